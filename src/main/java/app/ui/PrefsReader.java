package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads user preference object
 */
class PrefsReader {
    private SharedPreferences prefs;

    public PrefsReader(Context c) {
        // Reads the private "app_prefs" file, not the default preferences used by PrefsHelper;
        // returns 0 when the key is unset.
        prefs = c.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Returns value for cache location
     */
    public int getCacheLocation() {
        return prefs.getInt("key_cache_location", 0);
    }
}
