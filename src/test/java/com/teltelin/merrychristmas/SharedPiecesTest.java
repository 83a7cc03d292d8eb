/*
 * Checks helpers shared across the app: swipe detection by distance and speed, dragging a view,
 * keyframe progress ranges, fitting a layout to 3:4 on tall and wide screens, ad network rolls and
 * the interstitial event count, and int lists kept in preferences. Touch input is built as
 * synthetic MotionEvents and fed to the listeners directly, with no real view hierarchy. Screen
 * sizes come from Robolectric qualifiers, so the layout numbers below follow from xhdpi, where 1
 * dp is 2 px.
 */
package com.teltelin.merrychristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.teltelin.merrychristmas.coreclasses.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.ads.AdPrefs;
import app.anim.core.Composition;
import app.anim.keyframe.Keyframe;
import app.anim.keyframe.ValueCallback;
import app.gesture.SwipeTouchListener;
import app.ui.DragTouchListener;
import app.ui.LayoutUtils;

/** The shared pieces other code calls. */
public class SharedPiecesTest extends AppTestBase {

    /**
     * Application context shared by the listeners, AdPrefs and PreferenceStore.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static MotionEvent event(int action, long time, float x, float y) {
        // Down time and meta state are always 0; only the action, event time and position vary.
        return MotionEvent.obtain(0, time, action, x, y, 0);
    }

    /** A straight fling from (200, 200) by (dx, dy) in ms milliseconds, in ten moves. */
    private static void fling(View.OnTouchListener listener, View view, float dx, float dy, long ms) {
        // A fling of (300, 40) in 100 ms moves by (30, 4) every 10 ms and lifts at (500, 240),
        // which is 3000 px/s along x.
        listener.onTouch(view, event(MotionEvent.ACTION_DOWN, 0, 200, 200));
        for (int i = 1; i <= 10; i++) {
            listener.onTouch(view, event(MotionEvent.ACTION_MOVE, ms * i / 10, 200 + dx * i / 10, 200 + dy * i / 10));
        }
        listener.onTouch(view, event(MotionEvent.ACTION_UP, ms, 200 + dx, 200 + dy));
    }

    @Test
    public void swipeCallsTheCallbackOfAFlingPastBothThresholds() {
        StringBuilder calls = new StringBuilder();
        SwipeTouchListener swipe = new SwipeTouchListener(app) {
            @Override public void onSwipeLeft() { calls.append('L'); }
            @Override public void onSwipeRight() { calls.append('R'); }
            @Override public void onSwipeUp() { calls.append('U'); }
            @Override public void onSwipeDown() { calls.append('D'); }
        };
        View view = new View(app);
        // Each fling reports its larger axis only, so (300, 40) is a right swipe and (40, -300) an
        // up swipe.
        fling(swipe, view, 300, 40, 100);
        fling(swipe, view, -300, 0, 100);
        fling(swipe, view, 40, -300, 100);
        fling(swipe, view, 0, 300, 100);
        assertEquals("RLUD", calls.toString());
        // A 90 px fling is too short even at 3000 px/s, and 160 px in 2000 ms is too slow, so
        // neither adds a call.
        fling(swipe, view, -90, 0, 30);   // fast but only 90 px
        fling(swipe, view, 0, 160, 2000); // 160 px but at 80 px/s
        assertEquals("RLUD", calls.toString());
    }

    @Test
    public void dragMovesTheViewWithTheFinger() {
        View view = new View(app);
        view.setX(50);
        view.setY(30);
        DragTouchListener drag = new DragTouchListener(view);
        // Down at (120, 200) then move to (200, 260) is a change of (80, 60), which takes the view
        // from (50, 30) to (130, 90).
        assertTrue(drag.onTouch(view, event(MotionEvent.ACTION_DOWN, 0, 120, 200)));
        assertTrue(drag.onTouch(view, event(MotionEvent.ACTION_MOVE, 10, 200, 260)));
        // The new position is read only after the looper idles, so updates posted by the listener
        // are applied.
        idle();
        assertEquals(130f, view.getX(), 0.01f);
        assertEquals(90f, view.getY(), 0.01f);
        drag.onTouch(view, event(MotionEvent.ACTION_UP, 20, 200, 260));
        assertFalse(drag.onTouch(view, event(MotionEvent.ACTION_MOVE, 30, 10, 10))); // drag ended
    }

    @Test
    public void keyframeProgressRangeAndValueCallback() {
        // Frames 40..70 of a composition spanning 10..130 cover progress 0.25 (inclusive) to 0.5 (exclusive).
        Keyframe<Float> keyframe = new Keyframe<>(new Composition(10, 130), 0f, 1f, new LinearInterpolator(), 40, 70f);
        assertEquals(0.25f, keyframe.getStartProgress(), 0f);
        assertEquals(0.5f, keyframe.getEndProgress(), 0f);
        assertFalse(keyframe.containsProgress(0.2499f));
        assertTrue(keyframe.containsProgress(0.25f));
        assertTrue(keyframe.containsProgress(0.4999f));
        assertFalse(keyframe.containsProgress(0.5f));
        assertFalse(keyframe.isHold());
        // With no interpolator and no end frame, the keyframe runs to progress 1 and counts as a
        // hold.
        Keyframe<Float> open = new Keyframe<>(new Composition(10, 130), 0f, 1f, null, 70, null);
        assertEquals(1f, open.getEndProgress(), 0f);
        assertTrue(open.isHold());
        // A callback built with a fixed value returns that value whatever frames and progress it
        // is given.
        assertEquals(Integer.valueOf(7), new ValueCallback<>(7).computeValue(0, 10, 1, 2, 0.5f, 0.5f, 0.5f));
    }

    @Test
    public void layoutFitsThreeByFourToTallAndWideScreens() {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        // At xhdpi the density is 2, so 40 dp gives 80 px.
        assertEquals(80, LayoutUtils.dpToPx(40));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(activity);
        LayoutUtils.fitLayoutToScreen(activity, layout);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().width);
        // Portrait is 720 x 1280 px. The width stays MATCH_PARENT and the height is (720 - 80) * 4
        // / 3 = 853 in integer arithmetic.
        assertEquals((720 - 80) * 4 / 3, layout.getLayoutParams().height);
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-xhdpi");
        LayoutUtils.fitLayoutToScreen(activity, layout);
        // Landscape's short side is also 720 px, so here the width becomes (720 - 80) * 3 / 4 =
        // 480 and the height fills.
        assertEquals((720 - 80) * 3 / 4, layout.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().height);
    }

    @Test
    public void adPrefsRollAndInterstitialEventCount() {
        // Ratios of 0 and 100 make the roll come out the same on every run, so each network choice
        // can be asserted.
        AdPrefs.setInterRatio(0, app);
        AdPrefs.setBannerRatio(100, app);
        AdPrefs.roll(app);
        assertFalse(AdPrefs.isInterAdmob(app));
        assertTrue(AdPrefs.isBannerAdmob(app));
        AdPrefs.setInterRatio(100, app);
        AdPrefs.setBannerRatio(0, app);
        AdPrefs.roll(app);
        assertTrue(AdPrefs.isInterAdmob(app));
        assertFalse(AdPrefs.isBannerAdmob(app));

        AdPrefs.setInter(true, app);
        // With interstitials on, the first three events return false and the fourth returns true;
        // switching them off makes even the next event false.
        for (int event = 0; event < 3; event++) {
            assertFalse(AdPrefs.shouldShowInter(app));
        }
        assertTrue(AdPrefs.shouldShowInter(app));
        AdPrefs.setInter(false, app);
        assertFalse(AdPrefs.shouldShowInter(app));
    }

    @Test
    public void preferenceStoreIntListRoundTrip() {
        // The store reads the static context, so it must be set before getInstance.
        PreferenceStore.context = app;
        PreferenceStore store = PreferenceStore.getInstance();
        store.putIntList("codes", new ArrayList<>(Arrays.asList(0, -7, 42)));
        // Zero and negative values survive the round trip in order, and a key never written gives
        // an empty list rather than null.
        assertEquals(Arrays.asList(0, -7, 42), store.getIntList("codes"));
        assertTrue(store.getIntList("missing").isEmpty());
    }
}
