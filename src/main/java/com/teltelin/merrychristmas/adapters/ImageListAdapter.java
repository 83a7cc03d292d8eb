package com.teltelin.merrychristmas.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltelin.merrychristmas.R;

import java.util.ArrayList;

/**
 * The shape FrameAdapter and EmojiAdapter share: one picture per drawable id, in an item layout
 * holding an ImageView itemImage; a tap reports the item's position.
 */
abstract class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageHolder> {

    interface PositionListener {
        void onSelected(int position);
    }

    private final Context context;
    private final ArrayList<Integer> drawableIds;
    private final int itemLayout;
    private final PositionListener listener;

    ImageListAdapter(Context context, ArrayList<Integer> drawableIds, int itemLayout, PositionListener listener) {
        this.context = context;
        this.drawableIds = drawableIds;
        this.itemLayout = itemLayout;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        holder.image.setImageResource(drawableIds.get(position));
        // The lists never change after construction, so the bound position stays valid.
        holder.itemView.setOnClickListener(v -> listener.onSelected(position));
    }

    @Override
    public int getItemCount() {
        return drawableIds.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.itemImage);
        }
    }
}
