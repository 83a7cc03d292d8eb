/*
 * Reacts to AdMob banner load results for a BannerAds instance, switching its two containers and
 * sharing its failCount with the Facebook banner listener, so one failure on a network hands off
 * to the other and a second consecutive failure gives up.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdMobBannerListener extends AdListener {
    final BannerAds manager;

    AdMobBannerListener(BannerAds manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.d("BANNER", "ADMOB FAILED");
        manager.adMobContainer.setVisibility(View.GONE);
        manager.failCount++;
        Log.d("BANNER", "FAILCOUNTER: " + manager.failCount);
        // A count of 1 means this is the first failure in a row, so Facebook is tried; 2 means
        // Facebook already failed, so the count resets and failure is reported.
        if (manager.failCount < 2) {
            manager.loadFacebook();
        } else {
            manager.failCount = 0;
            manager.fbContainer.setVisibility(View.GONE);
            manager.callback.onBannerFailed();
        }
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();

    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("BANNER", "ADMOB LOADED");
        // Resetting the count lets a later failure fall back again.
        manager.failCount = 0;
        manager.fbContainer.setVisibility(View.GONE);
        manager.adMobContainer.setVisibility(View.VISIBLE);
        manager.callback.onBannerLoaded();
    }
}
