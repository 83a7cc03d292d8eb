/*
 * Shows a fixed list of recipes. Each time the view is created, the list field is emptied and
 * refilled with FoodItem objects built from string and drawable resources, then handed to
 * FoodListAdapter and set on the ListView. Tapping a row opens FoodDetailFragment for the item at
 * that position through showFragment with true, and the back button calls goBack.
 * FoodListFragment_ViewBinding fills the view fields during ButterKnife.bind, which must come
 * before the first use of back and lv.
 */
package com.teltelin.merrychristmas.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import app.core.data.model.FoodItem;

import com.teltelin.merrychristmas.R;
import com.teltelin.merrychristmas.adapters.FoodListAdapter;
import com.teltelin.merrychristmas.coreclasses.BaseFragment;

import java.util.ArrayList;

public class FoodListFragment extends BaseFragment {

    ImageView back;
    ListView lv;

    RelativeLayout rootView;
    FoodListAdapter adapter;
    /**
     * Created once per fragment instance and kept when the view is re-created; without the clear
     * in onCreateView, each return would append another full copy of the recipes.
     */
    ArrayList<FoodItem> recipes = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_recipe,
                container, false);
        ButterKnife.bind(this, rootView);
        back.setOnClickListener(v-> goBack());

        // The view is made again when the back stack returns here: start from an empty list.
        recipes.clear();
        recipes.add(new FoodItem(getStringRes(R.string.f15_name),
                getStringRes(R.string.f15_ingredients), getStringRes(R.string.f15_desc),
                getStringRes(R.string.f15_duration), getStringRes(R.string.f15_copyright), R.drawable.f15, R.drawable.f15 ));
        recipes.add(new FoodItem(getStringRes(R.string.f16_name),
                getStringRes(R.string.f16_ingredients), getStringRes(R.string.f16_desc),
                getStringRes(R.string.f16_duration), getStringRes(R.string.f16_copyright), R.drawable.f16, R.drawable.f16 ));
        // Positions follow the order of these calls, not the numbers in the resource names: f15 is
        // 0, f16 is 1, this item is 2, f1 is 3, and f17, added last, is 14 of the fifteen.
        recipes.add(new FoodItem(getStringRes(R.string.toffee_name),
                getStringRes(R.string.toffee_ingredients), getStringRes(R.string.toffee_desc),
                getStringRes(R.string.toffee_duration), getStringRes(R.string.toffee_copyright), R.drawable.toffee, R.drawable.toffee ));
        recipes.add(new FoodItem(getStringRes(R.string.f1_name),
                getStringRes(R.string.f1_ingredients), getStringRes(R.string.f1_desc),
                getStringRes(R.string.f1_duration), getStringRes(R.string.f1_copyright),R.drawable.f1, R.drawable.f1 ));
        recipes.add(new FoodItem(getStringRes(R.string.f3_name),
                getStringRes(R.string.f3_ingredients), getStringRes(R.string.f3_desc),
                getStringRes(R.string.f3_duration), getStringRes(R.string.f3_copyright), R.drawable.f3, R.drawable.f3 ));
        recipes.add(new FoodItem(getStringRes(R.string.f4_name),
                getStringRes(R.string.f4_ingredients), getStringRes(R.string.f4_desc),
                getStringRes(R.string.f4_duration), getStringRes(R.string.f4_copyright), R.drawable.f4, R.drawable.f4 ));
        recipes.add(new FoodItem(getStringRes(R.string.f5_name),
                getStringRes(R.string.f5_ingredients), getStringRes(R.string.f5_desc),
                getStringRes(R.string.f5_duration), getStringRes(R.string.f5_copyright), R.drawable.f5, R.drawable.f5 ));
        recipes.add(new FoodItem(getStringRes(R.string.f6_name),
                getStringRes(R.string.f6_ingredients), getStringRes(R.string.f6_desc),
                getStringRes(R.string.f6_duration), getStringRes(R.string.f6_copyright), R.drawable.f6, R.drawable.f6 ));
        recipes.add(new FoodItem(getStringRes(R.string.f7_name),
                getStringRes(R.string.f7_ingredients), getStringRes(R.string.f7_desc),
                getStringRes(R.string.f7_duration), getStringRes(R.string.f7_copyright), R.drawable.f7, R.drawable.f7 ));
        recipes.add(new FoodItem(getStringRes(R.string.f8_name),
                getStringRes(R.string.f8_ingredients), getStringRes(R.string.f8_desc),
                getStringRes(R.string.f8_duration), getStringRes(R.string.f8_copyright), R.drawable.f8, R.drawable.f8 ));
        recipes.add(new FoodItem(getStringRes(R.string.f9_name),
                getStringRes(R.string.f9_ingredients), getStringRes(R.string.f9_desc),
                getStringRes(R.string.f9_duration), getStringRes(R.string.f9_copyright), R.drawable.f9, R.drawable.f9 ));
        recipes.add(new FoodItem(getStringRes(R.string.f10_name),
                getStringRes(R.string.f10_ingredients), getStringRes(R.string.f10_desc),
                getStringRes(R.string.f10_duration), getStringRes(R.string.f10_copyright), R.drawable.f10, R.drawable.f10 ));
        recipes.add(new FoodItem(getStringRes(R.string.f11_name),
                getStringRes(R.string.f11_ingredients), getStringRes(R.string.f11_desc),
                getStringRes(R.string.f11_duration), getStringRes(R.string.f11_copyright), R.drawable.f11, R.drawable.f11 ));
        recipes.add(new FoodItem(getStringRes(R.string.f12_name),
                getStringRes(R.string.f12_ingredients), getStringRes(R.string.f12_desc),
                getStringRes(R.string.f12_duration), getStringRes(R.string.f12_copyright), R.drawable.f12, R.drawable.f12 ));
        // To add a recipe, add one more call here with its own string and drawable resources; it
        // takes the next position at the end.
        recipes.add(new FoodItem(getStringRes(R.string.f17_name),
                getStringRes(R.string.f17_ingredients), getStringRes(R.string.f17_desc),
                getStringRes(R.string.f17_duration), getStringRes(R.string.f17_copyright),R.drawable.f17, R.drawable.f17 ));


        // The adapter is built from the filled list, so every add must come before this line.
        adapter = new FoodListAdapter(getActivity(),recipes);
        adapter.notifyDataSetChanged();
        lv.setAdapter(adapter);

        // position indexes recipes directly, so it must match the order the adapter shows; the
        // chosen FoodItem goes to newInstance, which puts it in the detail fragment's arguments.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            showFragment(FoodDetailFragment.newInstance(recipes.get(position)), true);
        });

        return rootView;
    }

    /**
     * Only calls super; the list is built in onCreateView, not here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }




}
