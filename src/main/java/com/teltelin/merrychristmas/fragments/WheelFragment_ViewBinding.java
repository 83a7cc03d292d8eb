package com.teltelin.merrychristmas.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltelin.merrychristmas.R;

/**
 * ButterKnife finds this class by its name. The ids backbutton, tv and tv2 must exist in
 * fragment_wheel as ImageViews.
 */
public class WheelFragment_ViewBinding implements Unbinder {
    public WheelFragment_ViewBinding(WheelFragment target, View source) {
        target.back = Utils.findRequiredViewAsType(source, R.id.backbutton, "field 'back'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", ImageView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", ImageView.class);
    }

    /**
     * The body is empty, so the fragment keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
