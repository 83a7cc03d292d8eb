/*
 * Supplies one list row per FoodItem. getCount and getItem read straight from the list given to
 * the constructor, and getView fills a row_food layout with the recipe's thumbnail, name and
 * duration. The adapter keeps the caller's list reference, so edits to that list appear only after
 * the widget refreshes.
 */
package com.teltelin.merrychristmas.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.data.model.FoodItem;

import com.teltelin.merrychristmas.R;

import java.util.ArrayList;

/**
 * List rows of the recipes: picture, name and duration.
 */
public class FoodListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<FoodItem> recipes;

    public FoodListAdapter(Context context, ArrayList<FoodItem> recipes) {
        this.context = context;
        this.recipes = recipes;
    }

    @Override
    public int getCount() {
        return recipes.size();
    }

    @Override
    public Object getItem(int position) {
        return recipes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id does not follow its recipe if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new row is inflated only for a null convertView,
        // with attachToRoot false because the list attaches the row itself.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.row_food, parent, false);
        }
        FoodItem recipe = recipes.get(position);
        // All three views are set on every call, since a reused row still shows the previous
        // recipe.
        ImageView image = row.findViewById(R.id.rowImage);
        TextView name = row.findViewById(R.id.rowName);
        TextView duration = row.findViewById(R.id.rowDuration);
        image.setImageResource(recipe.getThumbResource());
        name.setText(recipe.getName());
        duration.setText(recipe.getDuration());
        return row;
    }
}
