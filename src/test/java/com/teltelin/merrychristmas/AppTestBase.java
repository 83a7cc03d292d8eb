package com.teltelin.merrychristmas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.teltelin.merrychristmas.activities.ChristmasActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Test helper: each test starts the app as a user would, with the process-wide singletons
 * (built once per process in the app) cleared, and raw media that Robolectric's player can play:
 * one loop lasts an hour, since its player adds pending events at every loop of a looping sound.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ChristmasActivity activity;

    @Before
    public void resetProcessState() throws Exception {
        setStatic("com.teltelin.merrychristmas.coreclasses.PreferenceStore", "instance", null);
        setStatic("app.ads.InterstitialManager", "instance", null);
        // FileProvider keeps the roots it read, folders of an earlier test here, for the process.
        setStatic("androidx.core.content.FileProvider", "sCache", new HashMap<>());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    protected static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Launches ChristmasActivity through its whole start. */
    protected ChristmasActivity start() {
        activity = Robolectric.buildActivity(ChristmasActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Clicks the view with this id on the current screen. */
    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
