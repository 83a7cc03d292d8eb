/*
 * Mirrors AdMobBannerListener for Facebook banners: a first failure hands off to AdMob, a second
 * consecutive one hides both containers and reports failure, and a load shows the Facebook
 * container and hides AdMob's.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FbBannerListener implements AdListener {
    final BannerAds manager;

    FbBannerListener(BannerAds manager) {
        this.manager = manager;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        Log.d("BANNER", "FACEBOOK FAILED:\n" + ad + "\n" + adError.getErrorMessage() + " " + adError.getErrorCode());
        manager.fbContainer.setVisibility(View.GONE);
        manager.failCount++;
        Log.d("BANNER", "FAILCOUNTER: " + manager.failCount);
        // With AdMob primary, a failed AdMob load followed by this failure gives a count of 2 here
        // and ends the chain.
        if (manager.failCount < 2) {
            manager.loadAdMob();
        } else {
            manager.adMobContainer.setVisibility(View.GONE);
            manager.failCount = 0;
            manager.callback.onBannerFailed();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("BANNER", "FACEBOOK LOADED");
        // Resetting the count lets a later load fall back again after one failure.
        manager.failCount = 0;
        manager.fbContainer.setVisibility(View.VISIBLE);
        manager.adMobContainer.setVisibility(View.GONE);
        manager.callback.onBannerLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
