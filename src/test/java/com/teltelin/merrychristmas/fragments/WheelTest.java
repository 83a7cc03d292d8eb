package com.teltelin.merrychristmas.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import app.ui.PrefsHelper;

import com.google.android.gms.ads.MobileAds;
import com.teltelin.merrychristmas.AppTestBase;
import com.teltelin.merrychristmas.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

public class WheelTest extends AppTestBase {

    /** Turns the wheel by 2000 + value * 3600 degrees. */
    private static class FixedRandom extends Random {
        final float value;

        FixedRandom(float value) {
            this.value = value;
        }

        @Override
        public float nextFloat() {
            return value;
        }
    }

    private WheelFragment openWheel(float value) {
        start();
        click(R.id.wheelView);
        WheelFragment wheel = (WheelFragment) current();
        wheel.random = new FixedRandom(value);
        return wheel;
    }

    /** Spins by a tap on the wheel. */
    private String spin() {
        return spin(R.id.tv);
    }

    /**
     * Taps this view (the wheel or its pointer), lets the spin (5137 ms) run out and returns the
     * title of the newest dialog.
     */
    private String spin(int target) {
        click(target);
        // Robolectric's legacy view animation already runs to its end when the looper idles;
        // the spin's 5137 ms are covered in any case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialogTitle)).getText().toString();
    }

    @Test
    public void spinOnceADayThenVideoOfferAndRewardLetItSpinAgain() {
        openWheel(0f); // 2000 degrees: stops at 200, a losing sector
        assertEquals(activity.getString(R.string.unlucky), spin());
        assertFalse(PrefsHelper.isFrameRemoved(activity));

        // Shown at once, without a spin: a day less the moment since the first spin (wall clock).
        assertTrue(spin().matches("Next spin in 23:59:\\d\\d"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositive).performClick();
        idle();
        assertEquals(activity.getString(R.string.noads), ShadowToast.getTextOfLatestToast());

        MobileAds.getRewardedVideoAdInstance(activity).getRewardedVideoAdListener().onRewarded(null);
        assertEquals(activity.getString(R.string.unlucky), spin());
    }

    @Test
    public void pointerTapSpinsLikeTheWheel() {
        openWheel(0f);
        assertEquals(activity.getString(R.string.unlucky), spin(R.id.tv2));
    }

    @Test
    public void leavingDuringTheSpinShowsNoDialog() {
        openWheel(0f);
        activity.findViewById(R.id.tv).performClick();
        click(R.id.backbutton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(current() instanceof MainPageFragment);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void winningSectorUnlocksFramesAndLiftsTheDailyLimit() {
        openWheel(165f / 3600); // 2165 degrees: stops at 5, the winning sector
        assertEquals(activity.getString(R.string.congrats), spin());
        assertTrue(PrefsHelper.isFrameRemoved(activity));
        // With the frames unlocked the wheel spins again the same day.
        assertEquals(activity.getString(R.string.youarelucky), spin());
    }
}
