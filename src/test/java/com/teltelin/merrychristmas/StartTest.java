/*
 * Starts the app and checks that the home fragment, under the tag "main_fragment", shows each of
 * its five tiles, including the settings button.
 */
package com.teltelin.merrychristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.teltelin.merrychristmas.fragments.MainPageFragment;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsHomeWithItsTiles() {
        start();
        assertTrue(current() instanceof MainPageFragment);
        assertEquals("main_fragment", current().getTag());
        for (int tile : new int[]{R.id.messageView, R.id.recipeView, R.id.collageView, R.id.wheelView, R.id.settingsButton}) {
            assertEquals(View.VISIBLE, activity.findViewById(tile).getVisibility());
        }
    }
}
