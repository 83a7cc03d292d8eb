/*
 * Looks up the back button and the ListView by id in the inflated recipe layout and assigns them
 * to FoodListFragment's fields; a missing or wrongly typed view makes the lookup throw, and unbind
 * does nothing.
 */
package com.teltelin.merrychristmas.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltelin.merrychristmas.R;

public class FoodListFragment_ViewBinding implements Unbinder {
    public FoodListFragment_ViewBinding(FoodListFragment foodListFragment, View view) {
        foodListFragment.back = Utils.findRequiredViewAsType(view, R.id.backbutton, "field 'back'", ImageView.class);
        foodListFragment.lv = Utils.findRequiredViewAsType(view, R.id.lv, "field 'lv'", ListView.class);
    }

    @Override
    public void unbind() {
    }
}
