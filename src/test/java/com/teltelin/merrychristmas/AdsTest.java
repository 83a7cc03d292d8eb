/*
 * Robolectric tests of the ad flow in ChristmasActivity. Each test presets ad preferences through
 * AdPrefs or PrefsHelper, starts the activity through AppTestBase, and drives it with clicks and
 * looper time. It then checks view visibility and the stored counters. A screen change is
 * simulated by opening settings and pressing back. The After hook empties the Firestore
 * collections so one test's documents cannot feed the next.
 */
package com.teltelin.merrychristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.teltelin.merrychristmas.activities.ChristmasActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdPrefs;
import app.ads.InterstitialManager;
import app.ui.PrefsHelper;

public class AdsTest extends AppTestBase {

    /** The Firestore stand-in keeps its documents for the whole process. */
    @After
    public void clearFirestore() throws Exception {
        // Reflection reaches the private collections field, and the map is cleared in place on the
        // shared instance.
        Field f = FirebaseFirestore.class.getDeclaredField("collections");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(FirebaseFirestore.getInstance())).clear();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Opens settings and goes back home: one screen change. */
    private void screenChange() {
        click(R.id.settingsButton);
        click(R.id.backbutton);
    }

    /**
     * Advances the main looper's virtual clock, running every task due within that span without
     * real waiting.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bothNetworksFailingShowPromoBannerOfFirstAppNotInstalled() throws Exception {
        // Installing this package makes the promo skip it, so the drawable and store link asserted
        // below belong to the first app in the list that is not installed.
        PackageInfo eightBall = new PackageInfo();
        eightBall.packageName = "com.teltelin.eightball";
        shadowOf(app().getPackageManager()).installPackage(eightBall);
        // Banner ratio 0 keeps the banner off AdMob as its first choice, as the Firestore test
        // shows with b set to 0 giving isBannerAdmob false.
        AdPrefs.setBannerRatio(0, app());
        start();
        // Facebook failed at once; AdMob answers after ~60 s of looper time. An AdMob SDK that an
        // earlier test in this JVM started never answers again: its no-fill then comes through
        // the banner's own listener.
        for (int i = 0; i < 2 && visibility(R.id.customBanner) != View.VISIBLE; i++) {
            Thread.sleep(250);
            idleFor(70);
        }
        // If the AdMob answer never came, the banner's own failure listener is called directly,
        // then the looper idles so the promo banner is shown.
        if (visibility(R.id.customBanner) != View.VISIBLE) {
            ViewGroup admob = activity.findViewById(R.id.admobBanner);
            ((PublisherAdView) admob.getChildAt(0)).getAdListener().onAdFailedToLoad(3);
            idle();
        }
        ImageView banner = activity.findViewById(R.id.customBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.GONE, visibility(R.id.fbBanner));
        assertEquals(View.GONE, visibility(R.id.admobBanner));
        // Checks the promo picture by the resource id its drawable was created from, which
        // Robolectric's drawable shadow records.
        assertEquals(R.drawable.lgimg, shadowOf(banner.getDrawable()).getCreatedFromResId());

        banner.performClick();
        // getNextStartedActivity returns null if the click started no activity, so the next line
        // would then fail with NullPointerException.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.teltelin.valentine", store.getDataString());
    }

    @Test
    public void aReloadedBannerReplacesTheOldOne() {
        // Banner ratio 100 chooses AdMob, so the banner view lives inside admobBanner.
        AdPrefs.setBannerRatio(100, app());
        start();
        ViewGroup admob = activity.findViewById(R.id.admobBanner);
        View first = admob.getChildAt(0);
        // Opening settings reloads the banner. The old view must be removed, so the child count
        // stays 1 and the child is a new object.
        click(R.id.settingsButton);
        assertEquals(1, admob.getChildCount());
        assertNotSame(first, admob.getChildAt(0));
    }

    @Test
    public void afterARecreateThePromoInterstitialShowsOnTheNewActivity() {
        // Builds, sets up and recreates the activity, then keeps the new instance. The promo must
        // appear on that instance, not on the destroyed one.
        activity = Robolectric.buildActivity(ChristmasActivity.class).setup().recreate().get();
        idle();
        // Event 3 and fail count 2 are the state the next test reaches after five screen changes,
        // so here a single change shows the promo.
        AdPrefs.setEvent(3, app());
        AdPrefs.setFailCount(2, app());
        click(R.id.settingsButton);
        assertEquals(View.VISIBLE, visibility(R.id.customAdLayout));
    }

    @Test
    public void interstitialWaitsForEventsAndCooldownThenPromo() {
        AdPrefs.setInterRatio(0, app());
        start();
        // With interstitial ratio 0, the first three changes are refused and raise the event count
        // to 1, 2 and 3. No load is tried, so the fail count stays 0.
        for (int i = 0; i < 3; i++) {
            screenChange(); // refused: counts an event
        }
        assertEquals(3, AdPrefs.getEvent(activity));
        assertEquals(0, AdPrefs.getFailCount(activity));
        screenChange(); // allowed, nothing loaded: counts a fail
        screenChange();
        assertEquals(2, AdPrefs.getFailCount(activity));
        assertEquals(View.GONE, visibility(R.id.customAdLayout));
        // This is the third allowed change, with two fails already counted. It reaches the fail
        // limit and shows the promo interstitial instead of a network ad.
        screenChange(); // maxFails: the promo interstitial
        assertEquals(View.VISIBLE, visibility(R.id.customAdLayout));

        idleFor(30); // that cooldown (27 s) is over: the close button starts the next
        // isInter is true once the cooldown has passed. Closing the promo starts the next
        // cooldown, turning it false.
        assertTrue(AdPrefs.isInter(activity));
        click(R.id.customAdClose);
        assertEquals(View.GONE, visibility(R.id.customAdLayout));
        assertFalse(AdPrefs.isInter(activity));
        for (int i = 0; i < 4; i++) {
            screenChange(); // the event count is reached, but it is cooling down
        }
        // The fail count went back to 0 with the promo, and changes during the cooldown add no
        // fail because no load is tried.
        assertEquals(0, AdPrefs.getFailCount(activity));
        idleFor(30);
        // Sixty seconds of looper time have now passed since the close. This change tries a load,
        // fails, and counts fail 1.
        screenChange();
        assertEquals(1, AdPrefs.getFailCount(activity));
    }

    @Test
    public void firestoreDocumentSetsRatiosAndTimerAndRollsAgain() {
        // Keys i, b and t become the interstitial ratio, banner ratio and interstitial timer, as
        // the assertions below check. The values are Long because Firestore stores integers as
        // longs.
        Map<String, Object> doc = new HashMap<>();
        doc.put("i", 100L);
        doc.put("b", 0L);
        doc.put("t", 5000L);
        FirebaseFirestore.getInstance().collection("mcandroid").document("x").set(doc);
        // The local ratios are set opposite to the document, so the assertions prove the document
        // overwrote them at start.
        AdPrefs.setInterRatio(0, app());
        AdPrefs.setBannerRatio(100, app());
        start();
        assertEquals(100, AdPrefs.getInterRatio(activity));
        assertEquals(0, AdPrefs.getBannerRatio(activity));
        assertEquals(5000L, AdPrefs.getInterTimer(activity));
        // The ratios also choose the networks: 100 gives AdMob for interstitials and 0 gives a
        // network other than AdMob for banners.
        assertTrue(AdPrefs.isInterAdmob(activity));
        assertFalse(AdPrefs.isBannerAdmob(activity));
    }

    @Test
    public void removedAdsHideTheAreaAndCreateNoManager() {
        // Saved before start, so the activity reads the setting when it is created.
        PrefsHelper.saveAdsRemoved(true, app());
        start();
        click(R.id.settingsButton);
        assertEquals(View.GONE, visibility(R.id.adLayout));
        // A null result shows no interstitial manager was built, even after a screen change.
        assertNull(InterstitialManager.getExisting());
    }
}
