package com.teltelin.merrychristmas.coreclasses;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: the preference store, the text typeface and small helpers.
 */
public class BaseActivity extends AppCompatActivity {

    protected PreferenceStore appHelper;
    /**
     * No font file ships with the app, so texts use the system default.
     */
    public Typeface regularTypeface = Typeface.DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The store needs its context before the first getInstance call.
        PreferenceStore.context = getApplicationContext();
        appHelper = PreferenceStore.getInstance();
        super.onCreate(savedInstanceState);
    }

    public String getStringRes(int id) {
        return getResources().getString(id);
    }

    /**
     * Hides the soft keyboard of the focused view, if any view has focus.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
