package com.teltelin.merrychristmas.adapters;

import android.content.Context;

import app.common.core.listeners.EmojiSelectListener;

import com.teltelin.merrychristmas.R;

import java.util.ArrayList;

/**
 * The photo editor's sticker choices; a tap calls onEmojiSelected with the position.
 */
public class EmojiAdapter extends ImageListAdapter {

    public EmojiAdapter(Context context, ArrayList<Integer> drawableIds, EmojiSelectListener listener) {
        super(context, drawableIds, R.layout.item_emoji, listener::onEmojiSelected);
    }
}
