/*
 * Keeps at most one interstitial per network and decides on each show() call whether to display
 * one, preload, or give up for a cooldown. Loads run on the UI thread and share one loading flag,
 * which the two listeners clear when a request ends; a failed primary request makes its listener
 * try the other network. Closing an ad calls startTimer(), which resets the stored counters and
 * blocks showing until its CountDownTimer finishes.
 */
package app.ads;

import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Singleton, until destroy(), that loads and shows one interstitial, with the other network as
 * fallback. Showing is gated by the event count, cooldown flag and fail count kept in AdPrefs.
 */
public class InterstitialManager {
    /**
     * Shared by both networks: set when a request starts and cleared by the listener when it loads
     * or fails, so only one request is in flight at a time.
     */
    boolean loading = false;
    String fbPlacementId = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    InterstitialAd fbInterstitial;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    AppCompatActivity activity;
    AdCallback callback;
    CountDownTimer timer;
    private static InterstitialManager instance;

    /**
     * Activity and callback come from the first call after start or destroy(). Arguments on later
     * calls are ignored.
     */
    public static synchronized InterstitialManager getInstance(AppCompatActivity mActivity, AdCallback callback) {
        if (instance == null) {
            instance = new InterstitialManager(mActivity, callback);
        }
        return instance;
    }

    /**
     * Returns null when no instance exists, so callers check first, as PromoAds does.
     */
    public static synchronized InterstitialManager getExisting() {
        return instance;
    }

    /**
     * Clears any leftover cooldown flag and starts AdMob initialization without waiting for it.
     */
    private InterstitialManager(AppCompatActivity activity, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
        AdPrefs.setInter(true, activity);
        MobileAds.initialize(activity, initializationStatus -> Log.d("INTER", "INITIALIZED"));
    }

    void loadAdMob() {
        activity.runOnUiThread(() -> {
            // Does nothing while an AdMob ad is loaded or any request is pending; otherwise a new
            // InterstitialAd object is made for the request.
            if (adMobInterstitial == null || (!adMobInterstitial.isLoaded())) {
                if (!loading) {
                    Log.d("INTER", "RELOAD ADMOB");
                    loading = true;
                    adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                    adMobInterstitial.setAdUnitId(getAdMobUnitId());
                    adMobInterstitial.setAdListener(new AdMobInterstitialListener(this));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adRequest);
                }
            }
        });
    }

    /**
     * Requests the primary network chosen by AdPrefs.roll().
     */
    void load() {
        if (AdPrefs.isInterAdmob(activity))
            loadAdMob();
        else
            loadFacebook();
    }

    /**
     * After this, getInstance() builds a new manager from the arguments it is then given.
     */
    public void destroy() {
        adMobInterstitial = null;
        if (fbInterstitial != null) fbInterstitial.destroy();
        instance = null;
    }

    String getAdMobUnitId() {
        return "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    }

    void loadFacebook() {
        activity.runOnUiThread(() -> {
            if (fbInterstitial == null || !fbInterstitial.isAdLoaded()) {
                if (!loading) {
                    Log.d("INTER", "RELOAD FB");
                    loading = true;
                    fbInterstitial = new InterstitialAd(activity, fbPlacementId);
                    fbInterstitial.setAdListener(new FbInterstitialListener(this));
                    fbInterstitial.loadAd();
                }
            }
        });
    }

    /**
     * Starts the cooldown: showing is blocked, event and fail counts are reset, and any running
     * timer is replaced so only the latest cooldown re-enables showing. With the default 27000 ms,
     * showing is allowed again 27 seconds later.
     */
    public void startTimer() {
        AdPrefs.setInter(false, activity);
        AdPrefs.setEvent(0, activity);
        AdPrefs.setFailCount(0, activity);
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(AdPrefs.getInterTimer(activity), 1000) {

            @Override
            public void onTick(long miliis) {

            }

            @Override
            public void onFinish() {
                AdPrefs.setInter(true, activity);
            }
        }.start();
    }


    /**
     * When allowed, shows the primary network's ad if loaded, else the other's. With neither
     * loaded, each call adds one failure and reloads: fail counts 0 and 1 become 1 and 2 with a
     * reload each, and the third call, seeing 2 >= maxFails, reports onInterFailed and starts the
     * cooldown instead.
     */
    public void show() {
        Log.d("SHOWINTERSTITAL", "Event: " + AdPrefs.getEvent(activity) + "\nFail: " + AdPrefs.getFailCount(activity) + "\nIsAdmob :" + AdPrefs.isInterAdmob(activity));
        if (AdPrefs.shouldShowInter(activity)) {
            Log.d("INTER", "SHOULD SHOW TRUE");
            if (AdPrefs.isInterAdmob(activity)) {
                Log.d("INTER", "ADMOB INTER");
                if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    Log.d("INTER", "ADMOB SHOWN");
                    showAdMob();
                    return;
                } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    Log.d("INTER", "ADMOB NOT SHOWN");
                    showFacebook();
                    return;
                } else if (AdPrefs.getFailCount(activity) >= AdPrefs.maxFails) {
                    Log.d("INTER", "RESET FAIL");
                    callback.onInterFailed();
                    startTimer();
                    return;
                }
            } else {
                Log.d("INTER", "FB INTER");
                if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                    Log.d("INTER", "FB SHOWN");
                    showFacebook();
                    return;
                } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    Log.d("INTER", "FB NOT SHOWN");
                    showAdMob();
                    return;
                } else if (AdPrefs.getFailCount(activity) >= AdPrefs.maxFails) {
                    Log.d("INTER", "RESET FAIL");
                    callback.onInterFailed();
                    startTimer();
                    return;
                }
            }
            // Reached only when nothing was shown and the fail limit was not yet hit.
            Log.d("INTER", "DECIDE AGAIN");
            AdPrefs.incrementFailCount(activity);
        } else {
            Log.d("INTER", "SHOULD SHOW FALSE");
            // When not allowed, preloads once the event count reaches minEventsForInter - 2 = 1;
            // shouldShowInter has already added one event, so from a count of 0 this check sees 1
            // and the first call already preloads.
            if (AdPrefs.getEvent(activity) >= AdPrefs.minEventsForInter - 2) {
                Log.d("INTER", "DECIDE AGAIN -2");
            } else return;
        }
        // load() does nothing if the primary network already has an ad loaded or a request is
        // pending.
        load();
    }


    /**
     * Only called after show() has checked isLoaded().
     */
    void showAdMob() {
        activity.runOnUiThread(() -> {
            adMobInterstitial.show();
        });
    }

    void showFacebook() {
        activity.runOnUiThread(() -> {
            fbInterstitial.show();
        });
    }
}
