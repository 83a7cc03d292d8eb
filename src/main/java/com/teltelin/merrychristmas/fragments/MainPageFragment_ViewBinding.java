/*
 * Fills MainPageFragment's fifteen view fields by looking up each id in the inflated main layout;
 * ButterKnife.bind finds this class by its name and calls the constructor with the fragment and
 * the root view.
 */
package com.teltelin.merrychristmas.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltelin.merrychristmas.R;

public class MainPageFragment_ViewBinding implements Unbinder {
    public MainPageFragment_ViewBinding(MainPageFragment mainPageFragment, View view) {
        // Each lookup throws if the id is absent from the layout or names a view of another type;
        // the quoted field name only appears in that error. The lookups are independent, so their
        // order does not matter.
        mainPageFragment.secsLabel = Utils.findRequiredViewAsType(view, R.id.secsLabel, "field 'secsLabel'", TextView.class);
        mainPageFragment.minsLabel = Utils.findRequiredViewAsType(view, R.id.minsLabel, "field 'minsLabel'", TextView.class);
        mainPageFragment.hoursLabel = Utils.findRequiredViewAsType(view, R.id.hoursLabel, "field 'hoursLabel'", TextView.class);
        mainPageFragment.daysLabel = Utils.findRequiredViewAsType(view, R.id.daysLabel, "field 'daysLabel'", TextView.class);
        mainPageFragment.daysBubble = Utils.findRequiredViewAsType(view, R.id.daysBubble, "field 'daysBubble'", LinearLayout.class);
        mainPageFragment.hoursBubble = Utils.findRequiredViewAsType(view, R.id.hoursBubble, "field 'hoursBubble'", LinearLayout.class);
        mainPageFragment.minsBubble = Utils.findRequiredViewAsType(view, R.id.minsBubble, "field 'minsBubble'", LinearLayout.class);
        mainPageFragment.secsBubble = Utils.findRequiredViewAsType(view, R.id.secsBubble, "field 'secsBubble'", LinearLayout.class);
        // The layout id is gingerView while the field is gingerview; renaming either side means
        // changing this line to match.
        mainPageFragment.gingerview = Utils.findRequiredViewAsType(view, R.id.gingerView, "field 'gingerview'", RelativeLayout.class);
        mainPageFragment.messageView = Utils.findRequiredViewAsType(view, R.id.messageView, "field 'messageView'", LinearLayout.class);
        mainPageFragment.recipeView = Utils.findRequiredViewAsType(view, R.id.recipeView, "field 'recipeView'", LinearLayout.class);
        mainPageFragment.collageView = Utils.findRequiredViewAsType(view, R.id.collageView, "field 'collageView'", LinearLayout.class);
        mainPageFragment.wheelView = Utils.findRequiredViewAsType(view, R.id.wheelView, "field 'wheelView'", LinearLayout.class);
        mainPageFragment.settingsButton = Utils.findRequiredViewAsType(view, R.id.settingsButton, "field 'settingsButton'", ImageView.class);
        mainPageFragment.remaining = Utils.findRequiredViewAsType(view, R.id.remaining, "field 'remaining'", TextView.class);
    }

    /**
     * Does nothing, so the fragment keeps these references after unbind; the next bind replaces
     * them.
     */
    @Override
    public void unbind() {
    }
}
