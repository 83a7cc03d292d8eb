package com.teltelin.merrychristmas.adapters;

import android.content.Context;

import app.common.core.listeners.FrameSelectListener;

import com.teltelin.merrychristmas.R;

import java.util.ArrayList;

/**
 * The photo editor's frame choices; a tap calls onFrameSelected with the position.
 */
public class FrameAdapter extends ImageListAdapter {

    public FrameAdapter(Context context, ArrayList<Integer> drawableIds, FrameSelectListener listener) {
        super(context, drawableIds, R.layout.item_frame, listener::onFrameSelected);
    }
}
