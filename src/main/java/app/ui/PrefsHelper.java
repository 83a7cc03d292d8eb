/*
 * Static getters and setters over the app's default SharedPreferences for the mute, volume,
 * ads-removed, frame-removed and premium flags, plus a setter for any boolean key. Each setter
 * opens an editor, writes one key and calls commit, which writes synchronously and whose result is
 * ignored; each getter reads its key back with a fixed default.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Shared preferences read and write methods
 */
public class PrefsHelper {

    /**
     * Returns value for is sound muted key
     */
    public static boolean isMuted(Context c) {
        // Defaults to true, so before anything is saved this reports true; the activity starts its
        // music when this returns true.
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("chnew_mute", true);
    }

    /**
     * Store sound volume
     */
    public static void saveVolume(int volume, Context c) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Same key that getVolume reads, so both must keep the exact spelling.
        prefsEditor.putInt("volumm", volume);
        prefsEditor.commit();
    }

    /**
     * Stores a key
     */
    public static void savePreference(String key, boolean value, Context context) {
        // Writes any boolean under the caller's key; none of the getters here reads arbitrary keys
        // back.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    /**
     * Store boolean for is frame removed
     */
    public static void saveFrameRemoved(boolean b, Context c) {
        // Key matches isFrameRemoved, which returns false until this stores true.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("chr_frm_removed", b);
        prefsEditor.commit();
    }

    /**
     * Is ads already removed
     */
    public static boolean isAdsRemoved(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("chr_ads_removed", false);
    }

    /**
     * Returns value of volume slider
     */
    public static int getVolume(Context c) {
        // Defaults to 100 until saveVolume stores a value.
        return PreferenceManager.getDefaultSharedPreferences(c).getInt("volumm", 100);
    }

    /**
     * Store status of removing all ads
     */
    public static void saveAdsRemoved(boolean b, Context c) {
        // Shares its key with isAdsRemoved, which defaults to false.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("chr_ads_removed", b);
        prefsEditor.commit();
    }

    /**
     * Store mute flag
     */
    public static void saveMuted(boolean b, Context c) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("chnew_mute", b);
        prefsEditor.commit();
    }

    /**
     * Is frame removed
     */
    public static boolean isFrameRemoved(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("chr_frm_removed", false);
    }

    /**
     * Store flag of premium feature
     */
    public static void savePremiumRemoved(boolean b, Context c) {
        // Pairs with isPremiumRemoved on the same key, which defaults to false.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("chr_premium_removed", b);
        prefsEditor.commit();
    }

    /**
     * Is premium feature unlocked
     */
    public static boolean isPremiumRemoved(Context c) {
        return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("chr_premium_removed", false);
    }
}
