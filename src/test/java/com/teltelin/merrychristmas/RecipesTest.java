/*
 * Drives the recipe screens in Robolectric. It builds the activity and opens the recipe list from
 * its home tile, then checks the rows against the fixed key order in ORDER. It opens the third
 * recipe and checks every detail field and its image, recreates the activity to see the detail
 * survive, and returns to the list. It relies on the activity field and the click, current and
 * idle helpers of AppTestBase.
 */
package com.teltelin.merrychristmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltelin.merrychristmas.activities.ChristmasActivity;
import com.teltelin.merrychristmas.fragments.FoodDetailFragment;
import com.teltelin.merrychristmas.fragments.FoodListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RecipesTest extends AppTestBase {

    // The order in which FoodListFragment adds its recipes.
    private static final String[] ORDER = {"f15", "f16", "toffee", "f1", "f3", "f4", "f5", "f6", "f7",
            "f8", "f9", "f10", "f11", "f12", "f17"};

    /**
     * Reads the shown text of a view by id, so the id must belong to a TextView or the cast throws
     * ClassCastException.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks a string resource up by name at run time, so "toffee" plus "_name" reaches
     * R.string.toffee_name. An unknown name makes getIdentifier return 0, and getString(0) then
     * throws Resources.NotFoundException.
     */
    private String res(String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private void assertListInCodeOrder() {
        ListView lv = activity.findViewById(R.id.lv);
        // The adapter must hold exactly the 15 keys of ORDER, no more and no fewer.
        assertEquals(ORDER.length, lv.getAdapter().getCount());
        for (int i = 0; i < ORDER.length; i++) {
            // Each row is built fresh from the adapter (no recycled view), and its rowName text
            // must equal the key's "_name" string at the same index, so order as well as content
            // is checked.
            TextView name = lv.getAdapter().getView(i, null, lv).findViewById(R.id.rowName);
            assertEquals(res(ORDER[i] + "_name"), name.getText().toString());
        }
    }

    @Test
    public void listOpensDetailAndBackReturns() {
        // setup() takes the activity through create, start and resume; the controller is kept so
        // the activity can be recreated later.
        ActivityController<ChristmasActivity> controller = Robolectric.buildActivity(ChristmasActivity.class).setup();
        activity = controller.get();
        click(R.id.recipeView);
        assertTrue(current() instanceof FoodListFragment);
        assertListInCodeOrder();

        ListView lv = activity.findViewById(R.id.lv);
        // Position 2 is "toffee" in ORDER, which is why every detail check below uses the toffee
        // strings; idle lets the fragment change run.
        lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
        idle();
        assertTrue(current() instanceof FoodDetailFragment);
        assertEquals(res("toffee_name"), text(R.id.infoTitle));
        assertEquals(res("toffee_desc"), text(R.id.dir));
        assertEquals(res("toffee_ingredients"), text(R.id.ing));
        assertEquals(res("toffee_duration"), text(R.id.prep));
        assertEquals(res("toffee_copyright"), text(R.id.copyright));
        ImageView img = activity.findViewById(R.id.img);
        // getCreatedFromResId proves the image was loaded from R.drawable.toffee rather than from
        // any other drawable.
        assertEquals(R.drawable.toffee, shadowOf(img.getDrawable()).getCreatedFromResId());
        // Rebuilt, as on a rotation, the detail keeps its recipe.
        activity = controller.recreate().get();
        // The rebuilt activity's fragments are restored before its views are read.
        idle();
        assertEquals(res("toffee_name"), text(R.id.infoTitle));

        // Back must restore the list unchanged, so the full order check runs again.
        click(R.id.backbutton);
        assertTrue(current() instanceof FoodListFragment);
        assertListInCodeOrder();
    }
}
