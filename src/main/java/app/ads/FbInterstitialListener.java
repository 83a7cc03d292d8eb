/*
 * Handles Facebook interstitial events for InterstitialManager: a finished request clears the
 * shared loading flag, a failure falls back to AdMob only when Facebook was the rolled primary
 * network, and dismissing the ad starts the show cooldown.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FbInterstitialListener implements InterstitialAdListener {
    final InterstitialManager manager;

    FbInterstitialListener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("FBINTER", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("FBINTER", "Interstitial ad dismissed.");
        // The cooldown is measured from when the user closes the ad, not from when it was
        // displayed.
        manager.startTimer();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Cleared before loadAdMob, whose guard skips the request while a load is marked in
        // flight.
        manager.loading = false;
        if (!AdPrefs.isInterAdmob(manager.activity))
            manager.loadAdMob();
        Log.e("FBINTER", "Interstitial ad failed to load: " + adError.getErrorMessage());

    }

    @Override
    public void onAdLoaded(Ad ad) {
        manager.loading = false;
        Log.d("FBINTER", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d("FBINTER", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d("FBINTER", "Interstitial ad impression logged!");
    }
}
