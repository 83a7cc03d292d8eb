/*
 * Supplies each screen with its host's callbacks, the shared preference store and the typeface,
 * all taken in onAttach. The helper methods only forward to the ActivityCallbacks listener. None
 * of them can be used before the fragment is attached.
 */
package com.teltelin.merrychristmas.coreclasses;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.teltelin.merrychristmas.activities.ChristmasActivity;

/**
 * Base of the app's screens. The host activity must be a BaseActivity implementing
 * ActivityCallbacks.
 */
public class BaseFragment extends Fragment {

    protected ActivityCallbacks listener;
    protected PreferenceStore helper;
    protected Typeface regularTypeface;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ActivityCallbacks. The cast to
        // BaseActivity below likewise requires that host type.
        listener = (ActivityCallbacks) context;
        // The context is set only while it is still null, so a context set earlier is kept and
        // getInstance below has one either way.
        if (PreferenceStore.context == null) {
            PreferenceStore.context = context.getApplicationContext();
        }
        helper = PreferenceStore.getInstance();
        regularTypeface = ((BaseActivity) context).regularTypeface;
    }

    public String getStringRes(int id) {
        return getResources().getString(id);
    }

    public int getColorRes(int id) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        return ContextCompat.getColor(requireContext(), id);
    }

    public ChristmasActivity getChristmasActivity() {
        return listener.getChristmasActivity();
    }

    public void showFragment(Fragment fragment, boolean showBackStack) {
        listener.showDialog(fragment, showBackStack);
    }

    /**
     * A screen's back button: the activity pops the back stack.
     */
    public void goBack() {
        listener.goBack();
    }

    public void showInterstitialAd() {
        listener.showInterstitial();
    }
}
