package app.ui;

import android.content.Context;

/**
 * Cache location for the image picker, as stored in the user preferences
 */
public class PickerCache {

    public static int getCacheLocation(Context context) {
        return new PrefsReader(context).getCacheLocation();
    }
}
