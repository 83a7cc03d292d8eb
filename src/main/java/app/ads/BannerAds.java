/*
 * Shows one banner at a time from AdMob or Facebook in two separate containers, starting with the
 * network AdPrefs.roll() stored and switching to the other on failure. Each load runs on the UI
 * thread, destroys the previous banner of that network and puts a fresh view in its container; the
 * listeners then set container visibility and report to the AdCallback. failCount is shared by
 * both listeners and counts consecutive failures across networks.
 */
package app.ads;

import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.teltelin.merrychristmas.R;

public class BannerAds {

    AppCompatActivity activity;
    LinearLayout fbContainer;
    LinearLayout adMobContainer;
    AdCallback callback;
    private AdView fbBanner;
    PublisherAdView adMobBanner;
    String fbPlacementId = "YOUR_FB_BANNER_PLACEMENT_ID";
    /**
     * Reset to 0 on any successful load and after failure has been reported.
     */
    int failCount = 0;

    /**
     * Also ends any interstitial cooldown flag and starts AdMob initialization without waiting for
     * its completion callback.
     */
    public BannerAds(AppCompatActivity activity, LinearLayout fbContainer, LinearLayout adMobContainer,  AdCallback callback) {
        this.activity = activity;
        this.fbContainer = fbContainer;
        this.callback = callback;
        this.adMobContainer = adMobContainer;
        AdPrefs.setInter(true, activity);
        MobileAds.initialize(activity, initializationStatus -> {
            Log.d("BANNER", "INITIALIZED");
        });
    }

    void loadAdMob() {
        Log.d("BANNER", "ADMOB REQUEST");
        // Runs on the UI thread because the banner view is created and added to the layout here.
        activity.runOnUiThread(() -> {

            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

            // The old view is destroyed before it is replaced so its resources are released.
            if (adMobBanner != null)
                adMobBanner.destroy();
            adMobBanner = new PublisherAdView(activity);
            // R.bool.isTablet selects the taller size; loadFacebook makes the same choice.
            if (activity.getResources().getBoolean(R.bool.isTablet))
                adMobBanner.setAdSizes(com.google.android.gms.ads.AdSize.LARGE_BANNER);
            else
                adMobBanner.setAdSizes(com.google.android.gms.ads.AdSize.BANNER);

            adMobBanner.setAdUnitId(getAdMobUnitId());
            adMobBanner.setAdListener(new AdMobBannerListener(this));
            adMobBanner.loadAd(adRequest);
            // Clearing first keeps exactly one banner in the container.
            adMobContainer.removeAllViews();
            adMobContainer.addView(adMobBanner);
        });
    }

    /**
     * Only the primary network is requested here; the listeners fall back to the other one.
     */
    public void load() {
        if (AdPrefs.isBannerAdmob(activity)) {
            loadAdMob();
        } else {
            loadFacebook();
        }

    }

    /**
     * Either banner is null if its network was never requested. Each load destroys the banner it
     * replaces, so only the latest ones are left.
     */
    public void destroy() {
        if (fbBanner != null)
            fbBanner.destroy();
        if (adMobBanner != null)
            adMobBanner.destroy();
    }

    String getAdMobUnitId() {
        return "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    }

    void loadFacebook() {

        Log.d("BANNER", "FB REQUEST");

        activity.runOnUiThread(() -> {
            if (fbBanner != null)
                fbBanner.destroy();
            if (activity.getResources().getBoolean(R.bool.isTablet)) {
                fbBanner = new AdView(activity, fbPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            } else {
                fbBanner = new AdView(activity, fbPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            }
            fbBanner.setAdListener(new FbBannerListener(this));
            fbBanner.loadAd();
            fbContainer.removeAllViews();
            fbContainer.addView(fbBanner);
        });

    }
}
