package com.teltelin.merrychristmas.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltelin.merrychristmas.R;

/**
 * ButterKnife finds this class by its name. The ids backbutton, tv (the wheel) and tv2 (the
 * pointer) must exist in fragment_wheel as ImageViews.
 */
public class WheelFragment_ViewBinding implements Unbinder {
    public WheelFragment_ViewBinding(WheelFragment target, View source) {
        target.back = Utils.findRequiredViewAsType(source, R.id.backbutton, "field 'back'", ImageView.class);
        target.wheel = Utils.findRequiredViewAsType(source, R.id.tv, "field 'wheel'", ImageView.class);
        target.pointer = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'pointer'", ImageView.class);
    }

    /**
     * The body is empty, so the fragment keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
