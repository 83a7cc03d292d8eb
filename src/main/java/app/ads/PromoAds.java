/*
 * Shows house ads that promote other apps, using a banner image and a full-screen container
 * supplied by the caller. checkApps() walks appIds in order and sets up the first listed app that
 * is not installed, which sets the store link, name and images that the click handlers and
 * analytics events use. showBanner() and showInter() rerun that check each time, so a promoted app
 * the user has since installed is replaced by the next one, and nothing is shown once all listed
 * apps are installed. Closing the full-screen ad starts InterstitialManager's cooldown.
 */
package app.ads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.LayoutUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltelin.merrychristmas.R;

import lib.ui.messages.DialogUtils;

public class PromoAds {

    /**
     * Ids that callers put in appIds; their order there sets the promotion priority, and ids
     * matching none of these are ignored by checkApps().
     */
    public static int lcsId = 1;
    public static int lolQuizId = 0;
    public static int betterHalfId = 2;
    public static int eightBallId = 3;
    public static int loveGuideId = 5;


    AppCompatActivity activity;
    PackageManager packageManager;
    /**
     * Initial values are the ones setupLcs() also sets; each setup method overwrites storeUrl and
     * appName.
     */
    String storeUrl = "https://play.google.com/store/apps/details?id=com.sc.lcscalculator";
    String appName = "LCS";
    /**
     * Stays true when appIds is empty or every listed app is installed.
     */
    boolean allInstalled = true;
    ImageView bannerImage;
    LinearLayout interContainer;
    ImageView interImage;
    ImageView interClose;
    RelativeLayout interRoot;
    int[] appIds;


    public PromoAds(AppCompatActivity activity,
                    ImageView bannerImage,
                    LinearLayout interContainer,
                    ImageView interImage,
                    ImageView interClose,
                    RelativeLayout interRoot,
                    int[] appIds
    ) {
        this.activity = activity;
        this.bannerImage = bannerImage;
        this.interContainer = interContainer;
        this.interImage = interImage;
        this.interClose = interClose;
        this.interRoot = interRoot;
        this.appIds = appIds;
        // Posted to the UI thread because the setup methods it may call change views.
        activity.runOnUiThread(this::checkApps);
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed; any
     * exception here is treated as not installed.
     */
    private boolean isInstalled(String packageName, PackageManager pm) {
        boolean installed;
        try {
            pm.getPackageInfo(packageName, 0);
            installed = true;
            Log.d("INTER BANNER CUSTOM", packageName + " - true");
        } catch (Exception e) {
            installed = false;
            Log.d("INTER BANNER CUSTOM", packageName + " - false");

        }
        return installed;
    }

    void checkApps() {
        packageManager = activity.getPackageManager();
        // Reset before each scan so an earlier result does not persist.
        allInstalled = true;
        // Setting k to appIds.length ends the loop after the first uninstalled app, so only one
        // promotion is set up per check. Example: appIds {1, 3} with the first app installed and
        // the second not: index 0 passes, and index 1 calls setupEightBall and stops.
        for (int k = 0; k < appIds.length; k++) {

            if (appIds[k] == lolQuizId && !isInstalled("com.teltelin.lol.quiz.champions", packageManager)) {
                allInstalled = false;
                setupLolQuiz();
                k = appIds.length;
            } else if (appIds[k] == lcsId && !isInstalled("com.sc.lcscalculator", packageManager)) {
                allInstalled = false;
                setupLcs();
                k = appIds.length;
            } else if (appIds[k] == loveGuideId && !isInstalled("com.teltelin.valentine", packageManager)) {
                allInstalled = false;
                setupLoveGuide();
                k = appIds.length;
            } else if (appIds[k] == betterHalfId && !isInstalled("com.sc.betterhalf", packageManager)) {
                allInstalled = false;
                setupBetterHalf();
                k = appIds.length;
            } else if (appIds[k] == eightBallId && !isInstalled("com.teltelin.eightball", packageManager)) {
                allInstalled = false;
                setupEightBall();
                k = appIds.length;
            }
        }
    }

    /**
     * Every event is logged under the analytics name CUSTOM_ADS; the content type joins the
     * current appName and the action, such as appName-Banner-Click.
     */
    void logEvent(String e) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "1");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "CUSTOM_ADS");
        params.putString("content", "CUSTOM_ADS");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, (appName + "-" + e));
        FirebaseAnalytics.getInstance(activity).logEvent("CUSTOM_ADS", params);
    }

    /**
     * Registering again replaces the previous listener, and the handler reads storeUrl when
     * clicked, so it always opens the latest promoted app.
     */
    void setupBannerClick() {
        Log.d("BANNER CUSTOM", "INITIALIZED");
        activity.runOnUiThread(() -> {
            bannerImage.setOnClickListener(view -> {
                try {
                    logEvent("Banner-Click");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.create(activity, "", Toast.LENGTH_SHORT, true).show();
                }
            });
        });
    }

    void setupInterClick() {
        Log.d("INTER CUSTOM", "INITIALIZED");
        activity.runOnUiThread(() -> {
            LayoutUtils.fitLayoutToScreen(activity, interRoot);

            interImage.setOnClickListener(view -> {
                try {
                    logEvent("Inter-Click");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.create(activity, "", Toast.LENGTH_SHORT, true).show();
                }
            });
            interClose.setOnClickListener(view -> {
                Log.d("INTER CUSTOM", "HIDDEN");
                // Closing counts like dismissing a network interstitial and starts the shared
                // cooldown when a manager exists.
                if (InterstitialManager.getExisting() != null)
                    InterstitialManager.getExisting().startTimer();
                activity.runOnUiThread(() -> interContainer.setVisibility(View.GONE));

            });
        });
    }

    /**
     * Each setup method posts to the UI thread; when already on it, as within checkApps called
     * from showBanner, runOnUiThread runs the body at once, so the fields are set before the
     * caller continues.
     */
    void setupEightBall() {
        activity.runOnUiThread(() -> {
            appName = "8Ball";
            storeUrl = "https://play.google.com/store/apps/details?id=com.teltelin.eightball";
            interImage.setImageResource(R.drawable.ballinter);
            bannerImage.setImageResource(R.drawable.ballbanner);
            bannerImage.setBackgroundResource(R.drawable.ballbg);
            setupInterClick();
            setupBannerClick();
        });
    }

    void setupBetterHalf() {
        activity.runOnUiThread(() -> {
            appName = "BetterHalf";
            storeUrl = "https://play.google.com/store/apps/details?id=com.sc.betterhalf";
            interImage.setImageResource(R.drawable.bhinter);
            bannerImage.setImageResource(R.drawable.bhlogo);
            bannerImage.setBackgroundResource(R.drawable.bhbg);
            setupInterClick();
            setupBannerClick();
        });
    }

    void setupLcs() {
        activity.runOnUiThread(() -> {
            appName = "LCS";
            storeUrl = "https://play.google.com/store/apps/details?id=com.sc.lcscalculator";
            interImage.setImageResource(R.drawable.lcsinter);
            bannerImage.setImageResource(R.drawable.lcsbanner);
            bannerImage.setBackgroundResource(R.drawable.adbg);
            setupInterClick();
            setupBannerClick();
        });
    }

    void setupLolQuiz() {
        activity.runOnUiThread(() -> {
            appName = "LolQuiz";
            storeUrl = "https://play.google.com/store/apps/details?id=com.teltelin.lol.quiz.champions";
            interImage.setImageResource(R.drawable.lolquizinter);
            bannerImage.setImageResource(R.drawable.lolquizbanner);
            bannerImage.setBackgroundResource(R.drawable.adbg);
            setupInterClick();
            setupBannerClick();
        });
    }

    void setupLoveGuide() {
        activity.runOnUiThread(() -> {
            appName = "LoveGuide";
            storeUrl = "https://play.google.com/store/apps/details?id=com.teltelin.valentine";
            interImage.setImageResource(R.drawable.lginter);
            bannerImage.setImageResource(R.drawable.lgimg);
            bannerImage.setBackgroundResource(R.drawable.lgbg);
            setupInterClick();
            setupBannerClick();
        });
    }

    public void showBanner() {
        activity.runOnUiThread(() -> {
            checkApps();
            String event;
            // When every listed app is installed, the banner's visibility is left unchanged and
            // only the event is logged.
            if (!allInstalled) {
                bannerImage.setVisibility(View.VISIBLE);
                event = "Banner-Shown";

            } else {
                event = "ALL-APPS-ARE-INSTALLED";
            }
            logEvent(event);
        });
    }

    public void showInter()

    {
        activity.runOnUiThread(() -> {
            checkApps();
            String event;
            // The container stays visible until the close handler set in setupInterClick() hides
            // it.
            if (!allInstalled) {
                Log.d("INTER CUSTOM", "SHOWN");
                interContainer.setVisibility(View.VISIBLE);
                event = "Inter-Shown";
            } else {
                event = "ALL-APPS-ARE-INSTALLED";
            }
            logEvent(event);
        });
    }
}
