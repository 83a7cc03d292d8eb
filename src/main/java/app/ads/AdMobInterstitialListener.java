/*
 * Clears InterstitialManager's shared loading flag when an AdMob interstitial request ends, falls
 * back to Facebook when AdMob was the rolled primary network, and starts the show cooldown when
 * the ad is closed.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdMobInterstitialListener extends AdListener {
    final InterstitialManager manager;

    AdMobInterstitialListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded() {
        manager.loading = false;
        Log.d("INTER", "ADMOB LOADED");
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Must be cleared before loadFacebook, whose guard skips the request while a load is
        // marked in flight.
        manager.loading = false;
        Log.d("INTER", "ADMOB FAIL " + i);
        // Only the primary network falls back, so a failed fallback request does not bounce back.
        if (AdPrefs.isInterAdmob(manager.activity))
            manager.loadFacebook();
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdClosed() {
        manager.startTimer();
    }
}
