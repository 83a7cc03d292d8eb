/*
 * Exercises the settings fragment through its views: the volume slider and music switch with their
 * effect on the activity's MediaPlayer, the timed music credit, and the purchase flags that hide
 * store buttons and ad areas. Completed purchases are fed straight to the fragment's
 * onPurchasesUpdated, because the billing client used in these tests answers every launched
 * purchase USER_CANCELED with no purchases and returns an empty history. Each test starts from
 * openSettings, which goes through the home screen.
 */
package com.teltelin.merrychristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ramotion.fluidslider.FluidSlider;
import com.teltelin.merrychristmas.fragments.SettingsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import app.ui.PrefsHelper;

public class SettingsTest extends AppTestBase {

    /**
     * Starts the app, taps the settings tile and fails at once unless the settings fragment became
     * the current one.
     */
    private SettingsFragment openSettings() {
        start();
        click(R.id.settingsButton);
        assertTrue(current() instanceof SettingsFragment);
        return (SettingsFragment) current();
    }

    /**
     * getDeclaredField searches only the activity's own runtime class, not its superclasses, so a
     * "player" field declared higher up would throw NoSuchFieldException. The field is read anew
     * on each call, so a player replaced by the app is seen.
     */
    private MediaPlayer player() throws Exception {
        Field f = activity.getClass().getDeclaredField("player");
        f.setAccessible(true);
        return (MediaPlayer) f.get(activity);
    }

    /**
     * Returns the resource id the on/off image's drawable was created from, which lets the test
     * tell the two speech icons apart.
     */
    private int icon() {
        return shadowOf(((ImageView) activity.findViewById(R.id.onoff)).getDrawable()).getCreatedFromResId();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void volumeSliderAndMusicSwitch() throws Exception {
        openSettings();
        ((FluidSlider) activity.findViewById(R.id.volumeslider)).setPosition(0.5f);
        assertEquals(50, PrefsHelper.getVolume(activity));
        ShadowMediaPlayer music = shadowOf(player());
        assertEquals(0.05f, music.getLeftVolume(), 1e-6);
        assertEquals(0.05f, music.getRightVolume(), 1e-6);

        // The switch toggles twice. After the first tap the flag read by isMuted is false, the off
        // icon shows and the player is stopped. After the second tap the flag is true, the on icon
        // is back and music plays.
        assertEquals(R.drawable.speech_on_male, icon());
        click(R.id.onoff);
        assertFalse(PrefsHelper.isMuted(activity));
        assertEquals(R.drawable.speech_off_male, icon());
        assertEquals(ShadowMediaPlayer.State.STOPPED, music.getState());
        click(R.id.onoff);
        assertTrue(PrefsHelper.isMuted(activity));
        assertEquals(R.drawable.speech_on_male, icon());
        assertTrue(player().isPlaying());
        // The player is read again after the restart, and it still carries the 0.05 volume.
        assertEquals(0.05f, shadowOf(player()).getLeftVolume(), 1e-6);

        // "Background Music": its link shows the music credit for a second.
        TextView label = activity.findViewById(R.id.music);
        ((Spanned) label.getText()).getSpans(0, label.length(), ClickableSpan.class)[0].onClick(label);
        // The credit shows at once after the link's click and is hidden after 1100 ms of main
        // looper time.
        assertEquals(View.VISIBLE, visibility(R.id.copyrightt));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, visibility(R.id.copyrightt));
    }

    @Test
    public void completedPurchasesUnlockAndHide() {
        SettingsFragment settings = openSettings();
        settings.onPurchasesUpdated(BillingClient.BillingResponse.OK, Arrays.asList(new Purchase("mc.frame")));
        assertTrue(PrefsHelper.isFrameRemoved(activity));
        assertEquals(View.GONE, visibility(R.id.frameButton));
        // Removing the frame alone leaves the ad area visible.
        assertEquals(View.VISIBLE, visibility(R.id.adLayout));

        settings.onPurchasesUpdated(BillingClient.BillingResponse.OK, Arrays.asList(new Purchase("mc.remove.ads")));
        assertTrue(PrefsHelper.isAdsRemoved(activity));
        assertEquals(View.GONE, visibility(R.id.removeButton));
        // Only the ads purchase hides adLayout.
        assertEquals(View.GONE, visibility(R.id.adLayout));

        settings.onPurchasesUpdated(BillingClient.BillingResponse.OK, Arrays.asList(new Purchase("mc.premium")));
        assertTrue(PrefsHelper.isPremiumRemoved(activity));
        // Premium hides the whole remove-ads block and shows the thanks view instead.
        assertEquals(View.GONE, visibility(R.id.removeAdsLayout));
        assertEquals(View.VISIBLE, visibility(R.id.thanks));
    }

    @Test
    public void storeAttemptsStayLockedAndEmptyRestoreSaysSo() {
        openSettings();
        click(R.id.removeButton);
        click(R.id.frameButton);
        // Premium asks for confirmation first, so its dialog's positive button must be pressed
        // before its purchase is launched; idle then delivers the posted store answers.
        click(R.id.premiumButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositive).performClick();
        idle();
        // Each of the three reached the store and came back unpaid.
        assertEquals(3, ShadowLog.getLogsForTag("prc").stream().filter(l -> l.msg.equals("SATIN AL CANCEL")).count());
        assertFalse(PrefsHelper.isAdsRemoved(activity));
        assertFalse(PrefsHelper.isFrameRemoved(activity));
        assertFalse(PrefsHelper.isPremiumRemoved(activity));
        // Nothing was bought, so all store buttons and both ad areas stay shown.
        for (int id : new int[]{R.id.removeButton, R.id.frameButton, R.id.removeAdsLayout, R.id.adLayout}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
        assertEquals(View.GONE, visibility(R.id.thanks));

        // Restoring with an empty purchase history must show exactly one toast.
        assertEquals(0, ShadowToast.shownToastCount());
        click(R.id.restoreButton);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
