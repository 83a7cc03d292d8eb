package com.teltelin.merrychristmas.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.core.data.model.FoodItem;

import com.teltelin.merrychristmas.R;
import com.teltelin.merrychristmas.coreclasses.BaseFragment;
import com.teltelin.merrychristmas.views.roundedimage.RoundedImageView;

public class FoodDetailFragment extends BaseFragment{

    ImageView back;

    RoundedImageView img;
    TextView infoTitle;
    TextView copyright;
    TextView dir;
    TextView ing;
    TextView prep;

    RelativeLayout rootView;
    FoodItem recipe;


    /**
     * The recipe goes into the arguments, so a fragment rebuilt by the system keeps it.
     */
    public static FoodDetailFragment newInstance(FoodItem recipe){
        FoodDetailFragment f = new FoodDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("recipe", recipe);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_fooddetail,
                container, false);
        // Must run before any view field is used; the fields stay null until this call fills them.
        ButterKnife.bind(this, rootView);
        // Arguments exist only when the fragment came from newInstance; built any other way,
        // getArguments() is null and this line throws.
        recipe = (FoodItem) getArguments().getSerializable("recipe");

        back.setOnClickListener(v-> goBack());

        infoTitle.setText(recipe.getName());
        dir.setText(recipe.getDescription());
        ing.setText(recipe.getIngredients());
        copyright.setText(recipe.getCopyright());
        prep.setText(recipe.getDuration());
        img.setImageResource(recipe.getImageResource());


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }




}
