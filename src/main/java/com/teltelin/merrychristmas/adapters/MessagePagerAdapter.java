/*
 * Builds pager pages on demand. instantiateItem inflates item_message_page, sets the message text,
 * adds the page to the container and returns the view itself as the page key. destroyItem removes
 * that same view, and isViewFromObject compares by identity, which works because the key and the
 * page are one object.
 */
package com.teltelin.merrychristmas.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.teltelin.merrychristmas.R;

import java.util.ArrayList;

/**
 * One pager page per message, showing its text.
 */
public class MessagePagerAdapter extends PagerAdapter {

    private final ArrayList<String> messages;
    private final Context context;

    public MessagePagerAdapter(ArrayList<String> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_message_page, container, false);
        TextView text = page.findViewById(R.id.messageText);
        text.setText(messages.get(position));
        // inflate ran with attachToRoot false, and the pager expects instantiateItem to add its
        // page, so without this line the page never appears.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
