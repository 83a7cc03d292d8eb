/*
 * Exercises the messages screen reached from the home tile: ChristmasMessageLoader fills a
 * ViewPager, and the screen handles a page label, next and previous, sharing, copying,
 * text-to-speech, and taps made before the data arrives. The tests replace the AsyncTask executor
 * through ShadowPausedAsyncTask. They either run the loader's work on the calling thread or drop
 * it, and the loader's result then reaches the screen when click() idles the main looper. The last
 * test feeds the parser malformed XML directly and checks that no callback is made.
 */
package com.teltelin.merrychristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.ChristmasMessageLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

public class MessagesTest extends AppTestBase {

    // The first two messages of res/raw/christmas_messages.xml.
    private static final String FIRST = "Merry Christmas! May your home be filled with joy and warmth.";
    /**
     * FIRST and SECOND are compared with equals, so they must match the resource text character
     * for character.
     */
    private static final String SECOND = "Wishing you peace, love and happiness this Christmas.";

    private ViewPager openMessages() {
        // The loader's background work runs at once; its result arrives through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The executor override is set before the screen opens, so the loader's task runs on it
        // rather than on a real background thread.
        start();
        click(R.id.messageView);
        return activity.findViewById(R.id.messagePager);
    }

    private String pageLabel() {
        return ((TextView) activity.findViewById(R.id.pageNo)).getText().toString();
    }

    @Test
    public void messagesLoadPageShareAndCopy() {
        ViewPager pager = openMessages();
        // The resource holds 12 messages. The label shows the current position plus one, then a
        // slash, then the count.
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals("1 / 12", pageLabel());

        click(R.id.next);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 12", pageLabel());
        // Share sends the text of the current page, item 1 here, wrapped in a chooser.
        click(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(SECOND, send.getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.previous);
        assertEquals("1 / 12", pageLabel());
        // Tapping the message text copies the current page's text, FIRST again after going back,
        // and shows a toast.
        click(R.id.message);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FIRST, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speechReadsCurrentTextAndStopsOnPageChange() {
        openMessages();
        ImageView tts = activity.findViewById(R.id.tts);
        // While text is being spoken the button shows speech_off_male. When speech is stopped it
        // shows speech_on_male.
        click(R.id.tts);
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(FIRST, speech.getLastSpokenText());
        assertEquals(R.drawable.speech_off_male, shadowOf(tts.getDrawable()).getCreatedFromResId());
        assertFalse(speech.isStopped());

        // Changing page stops the speech and resets the icon, so a stale text is not read over the
        // new page.
        click(R.id.next);
        assertTrue(speech.isStopped());
        assertEquals(R.drawable.speech_on_male, shadowOf(tts.getDrawable()).getCreatedFromResId());
        // The toggle starts again from "off": the next tap reads the new page.
        click(R.id.tts);
        assertEquals(SECOND, speech.getLastSpokenText());
        // A second tap on the same page stops the speech instead of starting it again.
        click(R.id.tts);
        assertTrue(speech.isStopped());
        assertEquals(R.drawable.speech_on_male, shadowOf(tts.getDrawable()).getCreatedFromResId());
        click(R.id.backbutton); // leaving the screen shuts the engine down
        assertTrue(speech.isShutdown());
    }

    @Test
    public void tapsBeforeTheMessagesArriveDoNothing() {
        // This executor drops the task, so the screen never gets its messages.
        ShadowPausedAsyncTask.overrideExecutor(task -> { }); // the loader never delivers
        start();
        click(R.id.messageView);
        for (int id : new int[]{R.id.random, R.id.share, R.id.message, R.id.tts}) {
            // Each tap must return without throwing. Only share is also checked, by making sure no
            // activity was started.
            click(id);
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void xmlThatDoesNotParseNeverCallsBack() {
        AtomicBoolean called = new AtomicBoolean();
        // parseMessages is called directly with a string element that is never closed. The parse
        // fails, the callback is not made, and no exception reaches the test.
        new ChristmasMessageLoader(RuntimeEnvironment.getApplication(), list -> called.set(true), 0)
                .parseMessages("\n<resources><array><string>Merry</array></resources>");
        assertFalse(called.get());
    }
}
