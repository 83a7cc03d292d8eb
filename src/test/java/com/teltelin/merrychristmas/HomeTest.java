/*
 * Drives ChristmasActivity through Robolectric and checks the home countdown, tile navigation,
 * alarm scheduling and cancelling, the alarm receiver's notification, background music across
 * pause and resume, push logging and the rate dialog. Tests that depend on time set SystemClock's
 * wall time, which the instrumented TimeUtils reads. They then run the main looper so that the
 * countdown's one-second tick fires and rewrites the labels. Each test gets cleared singletons and
 * playable media from AppTestBase's @Before, and most reach the UI through start(), click() and
 * idle().
 */
package com.teltelin.merrychristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.teltelin.merrychristmas.activities.ChristmasActivity;
import com.teltelin.merrychristmas.coreclasses.PreferenceStore;
import com.teltelin.merrychristmas.fcm.AlarmReceiver;
import com.teltelin.merrychristmas.fcm.MyFirebaseMessagingService;
import com.teltelin.merrychristmas.fragments.FoodListFragment;
import com.teltelin.merrychristmas.fragments.MainPageFragment;
import com.teltelin.merrychristmas.fragments.MessageFragment;
import com.teltelin.merrychristmas.fragments.PhotoFrameFragment;
import com.teltelin.merrychristmas.fragments.SettingsFragment;
import com.teltelin.merrychristmas.fragments.WheelFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Home screen, navigation, alarms, notifications, push, music and rate prompt. */
// Instrumented so that TimeUtils reads Robolectric's clock, which the tests set.
@Config(instrumentedPackages = "com.teltelin.merrychristmas.coreclasses.TimeUtils")
public class HomeTest extends AppTestBase {

    /** 24.12.2021 22:00 at +03:00, two hours before christmas2021Millis. */
    private static final long CHRISTMAS_EVE_22H = 1640372400000L;

    /**
     * Looks the id up through the activity, so it finds the view of whatever screen is shown now.
     * A missing id gives null and then a NullPointerException on getText.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countdownShowsTimeLeftToTheNextTarget() {
        // start() has already idled once with the default clock, so the time set next only shows
        // after the following idle runs the due tick.
        start();
        SystemClock.setCurrentTimeMillis(CHRISTMAS_EVE_22H);
        idle(); // the 1 s tick is due
        // CHRISTMAS_EVE_22H lies exactly 7,200,000 ms before the Christmas instant, so the labels
        // read 0 days, 2 hours and 0 minutes.
        assertEquals("0 days", text(R.id.daysLabel));
        assertEquals("2 hours", text(R.id.hoursLabel));
        assertEquals("0 minutes", text(R.id.minsLabel));
        assertEquals(activity.getString(R.string.christmas_in), text(R.id.remaining));
        // One simulated second also moves the wall clock, leaving 1 h 59 min 59 s. The labels drop
        // the seconds, so they read 1 hours and 59 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1 hours", text(R.id.hoursLabel));
        assertEquals("59 minutes", text(R.id.minsLabel));
        // With another screen on top, the countdown leaves the old home view alone.
        TextView hours = activity.findViewById(R.id.hoursLabel);
        click(R.id.messageView);
        // Blanking the label that was detached from the window makes any later write to it
        // visible, because the assert expects it to stay empty.
        hours.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", hours.getText().toString());
        // The test goes back home so that the next ticks write to the new home view, which text()
        // reads.
        click(R.id.backbutton);
        // At Christmas itself the next target is New Year; once all are past the labels stay.
        SystemClock.setCurrentTimeMillis(1640379600000L);
        // The clock now sits on the Christmas instant, CHRISTMAS_EVE_22H plus 7,200,000 ms, and
        // the next target is seven days ahead.
        idle();
        assertEquals("7 days", text(R.id.daysLabel));
        assertEquals(activity.getString(R.string.newyear_in), text(R.id.remaining));
        // This value is 604,800,000 ms, exactly seven days, after the Christmas instant. No target
        // lies ahead of it, so the tick leaves the 7 days written before.
        SystemClock.setCurrentTimeMillis(1640984400000L);
        idle();
        assertEquals("7 days", text(R.id.daysLabel));
    }

    @Test
    public void eachTileOpensItsScreenAndItsBackButtonReturnsHome() {
        start();
        // tiles and screens are parallel arrays paired by index. settingsButton and gingerView
        // both open SettingsFragment, and every screen must have a backbutton or click() fails.
        int[] tiles = {R.id.messageView, R.id.collageView, R.id.recipeView, R.id.wheelView, R.id.settingsButton,
                R.id.gingerView};
        Class<?>[] screens = {MessageFragment.class, PhotoFrameFragment.class, FoodListFragment.class,
                WheelFragment.class, SettingsFragment.class, SettingsFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            click(tiles[i]);
            assertEquals(screens[i], current().getClass());
            click(R.id.backbutton);
            assertTrue(current() instanceof MainPageFragment);
        }
    }

    @Test
    public void startSchedulesOnlyFutureAlarmsAndCancelAlarmsClearsThem() {
        // The clock is set before start() because the alarms are scheduled during start-up. At
        // 22:00 on Christmas Eve only the entries 4 and 5 are still ahead, so two alarms exist.
        SystemClock.setCurrentTimeMillis(CHRISTMAS_EVE_22H);
        start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertEquals(Arrays.asList(4, 5), PreferenceStore.getInstance().getIntList("alarmlist"));
        assertEquals(2, alarms.getScheduledAlarms().size());
        // peekNextScheduledAlarm gives the earliest alarm, which is the Christmas one, two hours
        // after the set clock.
        ShadowAlarmManager.ScheduledAlarm christmas = alarms.peekNextScheduledAlarm();
        assertEquals(1640379600000L, christmas.triggerAtTime);
        // The intent saved inside the PendingIntent is what AlarmReceiver receives when the alarm
        // fires.
        Intent fired = shadowOf(christmas.operation).getSavedIntent();
        assertEquals("Merry Christmas!!!", fired.getStringExtra("mesaj"));
        assertEquals(4, fired.getIntExtra("unique", -1));
        // cancelAlarms has to clear both the AlarmManager entries and the stored alarmlist.
        activity.cancelAlarms();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(PreferenceStore.getInstance().getIntList("alarmlist").isEmpty());
    }

    @Test
    public void alarmReceiverPostsTheHolidayNotification() {
        Context app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the extras an alarm carries. Its "unique" value, 5,
        // becomes the notification id, which is why getNotification(5) finds it.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class)
                .putExtra("mesaj", "Happy New Year!!!").putExtra("unique", 5));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(5);
        // The title stays the same whatever message the extra holds, and only the text follows
        // "mesaj".
        assertEquals("Merry Christmas", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Happy New Year!!!", n.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(ChristmasActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void musicLoopsAtStoredVolumeAndFollowsPauseAndResume() throws Exception {
        ActivityController<ChristmasActivity> controller = Robolectric.buildActivity(ChristmasActivity.class).setup();
        // The private field named player is read by reflection, so renaming that field breaks this
        // test.
        Field field = ChristmasActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer music = (MediaPlayer) field.get(controller.get());
        ShadowMediaPlayer player = shadowOf(music);
        assertEquals(R.raw.jinglebells, player.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(music.isLooping());
        // Only the left channel is checked against the 0.1 volume.
        assertEquals(0.1f, player.getLeftVolume(), 1e-6);
        // Pausing and resuming through the controller runs the activity's onPause and onResume,
        // which should pause the player and start it again.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        controller.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void pushMessagesAndTokensAreLogged() {
        // The service is built through Robolectric and created, as the system would do, before its
        // callbacks are called directly.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // An empty Bundle gives a message with no data. Its String.valueOf form is what the
        // service is expected to log.
        RemoteMessage message = new RemoteMessage(new Bundle());
        service.onMessageReceived(message);
        service.onNewToken("token-1");
        assertEquals(String.valueOf(message), ShadowLog.getLogsForTag("FCM RECEIVED").get(0).msg);
        // The tag "fcm token " ends in a space, and getLogsForTag only matches it exactly.
        assertEquals("token-1", ShadowLog.getLogsForTag("fcm token ").get(0).msg);
    }

    @Test
    public void ratePromptShowsOnceLaunchesAndDaysAreReached() {
        // This seeds the rate_prompt store with a first launch three days ago and five launches.
        // commit() writes synchronously, so the first start() below already reads these values.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_prompt", Context.MODE_PRIVATE).edit()
                .putLong("first_launch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3))
                .putInt("launches", 5).commit();
        start(); // 6th launch
        // The sixth launch shows no dialog even though three days have passed.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A second activity is built within the same test, and @Before does not run again between
        // the two launches. Only the launch count changed between them, so the seventh launch
        // crosses the threshold.
        start(); // 7th launch, 3 days after the first
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ratetitle), shadowOf(prompt).getTitle().toString());
        assertEquals(activity.getString(R.string.ratemessage), shadowOf(prompt).getMessage().toString());
    }
}
