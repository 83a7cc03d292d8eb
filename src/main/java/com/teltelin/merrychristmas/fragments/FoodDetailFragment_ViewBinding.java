/*
 * Fills FoodDetailFragment's package-private view fields from an inflated layout; ButterKnife.bind
 * locates this class by its name and calls the constructor with the fragment and its root view.
 */
package com.teltelin.merrychristmas.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltelin.merrychristmas.R;
import com.teltelin.merrychristmas.views.roundedimage.RoundedImageView;

public class FoodDetailFragment_ViewBinding implements Unbinder {
    public FoodDetailFragment_ViewBinding(FoodDetailFragment foodDetailFragment, View view) {
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name is only for that error message.
        foodDetailFragment.back = Utils.findRequiredViewAsType(view, R.id.backbutton, "field 'back'", ImageView.class);
        foodDetailFragment.img = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", RoundedImageView.class);
        foodDetailFragment.infoTitle = Utils.findRequiredViewAsType(view, R.id.infoTitle, "field 'infoTitle'", TextView.class);
        foodDetailFragment.copyright = Utils.findRequiredViewAsType(view, R.id.copyright, "field 'copyright'", TextView.class);
        foodDetailFragment.dir = Utils.findRequiredViewAsType(view, R.id.dir, "field 'dir'", TextView.class);
        foodDetailFragment.ing = Utils.findRequiredViewAsType(view, R.id.ing, "field 'ing'", TextView.class);
        foodDetailFragment.prep = Utils.findRequiredViewAsType(view, R.id.prep, "field 'prep'", TextView.class);
    }

    /**
     * Empty, so the fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
