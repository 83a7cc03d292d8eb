/*
 * Keeps the ad settings and counters in the default SharedPreferences, so they survive restarts
 * and are shared by the banner and interstitial managers. Setters write with commit(), which
 * blocks until the value is stored. roll() picks each network at random by the stored ratios, and
 * shouldShowInter() combines the event count with the cooldown flag that
 * InterstitialManager.startTimer() clears and its timer sets again.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Random;

public class AdPrefs {
    public static void setBannerRatio(int bannerRatio, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("banner_ratio", bannerRatio);
        editor.commit();
    }

    public static void setInterTimer(long interTimer, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("inter_timer", interTimer);
        editor.commit();
    }

    public static void setBannerAdmob(boolean isAdmob, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isbanneradmob", isAdmob);
        editor.commit();
    }

    /**
     * Defaults to false when the key has never been written.
     */
    public static boolean isAdsRemoved(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("chr_ads_removed", false);

    }



    /**
     * Falls back to defaultBannerRatio (60), read as a percentage by roll().
     */
    public static int getBannerRatio(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("banner_ratio", defaultBannerRatio);
    }

    public static void setEvent(int events, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("event", events);
        editor.commit();
    }

    public static void setInterAdmob(boolean isAdmob, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isinteradmob", isAdmob);
        editor.commit();
    }

    public static int getEvent(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("event", 0);
    }

    /**
     * Counts interstitial show attempts made while no ad was loaded; InterstitialManager.show()
     * gives up once it reaches maxFails.
     */
    public static void setFailCount(int fails, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("faile", fails);
        editor.commit();
    }

    /**
     * Cooldown flag: false while InterstitialManager's timer runs, true otherwise. Both managers'
     * constructors set it true, which also clears a cooldown left over if the app stopped before
     * the timer finished.
     */
    public static void setInter(boolean isActive, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("inter", isActive);
        editor.commit();
    }

    public static int getFailCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("faile", 0);
    }

    public static void setInterRatio(int interRatio, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("inter_ratio", interRatio);
        editor.commit();
    }

    public static int getInterRatio(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("inter_ratio", defaultInterRatio);
    }

    /**
     * Cooldown length in milliseconds for the CountDownTimer; the default 27000 is 27 seconds.
     */
    public static long getInterTimer(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong("inter_timer", defaultInterTimer);
    }

    /**
     * This and isInterAdmob default to false, so Facebook is the primary network until roll() has
     * run.
     */
    public static boolean isBannerAdmob(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("isbanneradmob", false);
    }

    public static boolean isInterAdmob(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("isinteradmob", false);
    }

    public static boolean isInter(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("inter", false);
    }

    /**
     * Number of show() calls with nothing loaded that InterstitialManager allows before reporting
     * failure and starting the cooldown.
     */
    static int maxFails = 2;
    /**
     * Events needed before shouldShowInter() may return true; InterstitialManager also preloads
     * from minEventsForInter - 2 = 1.
     */
    static int minEventsForInter = 3;
    /**
     * Percent chances that roll() picks AdMob over Facebook, for banners and interstitials.
     */
    static int defaultBannerRatio = 60;
    static int defaultInterRatio = 75;
    static long defaultInterTimer = 27000;

    /**
     * nextInt(100) gives 0 to 99, so a ratio of 60 picks AdMob for the 60 values 0 to 59 and
     * Facebook for the rest; a ratio of 0 never picks AdMob and 100 or more always does. The two
     * draws are independent.
     */
    public static void roll(Context context) {
        Random random = new Random();

        int interRatio = random.nextInt(100);
        if (interRatio < getInterRatio(context)) {
            AdPrefs.setInterAdmob(true, context);
        } else {
            AdPrefs.setInterAdmob(false, context);
        }

        int bannerRatio = random.nextInt(100);
        if (bannerRatio < getBannerRatio(context)) {
            AdPrefs.setBannerAdmob(true, context);
        } else {
            AdPrefs.setBannerAdmob(false, context);
        }
    }

    static void incrementEvent(Context context) {
        setEvent(getEvent(context) + 1, context);

    }

    static void incrementFailCount(Context context) {
        setFailCount(getFailCount(context) + 1, context);
    }

    /**
     * True only after at least minEventsForInter (3) events and outside the cooldown. Each false
     * result counts one more event; a true result counts none. From a reset count, calls 1 to 3
     * see 0, 1 and 2 and return false, and the 4th sees 3 and returns true if the cooldown is
     * over.
     */
    public static boolean shouldShowInter(Context context) {
        if (getEvent(context) >= minEventsForInter && isInter(context)) {
            return true;
        } else {
            AdPrefs.incrementEvent(context);
            return false;
        }
    }

}
