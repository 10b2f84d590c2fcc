/*
 * Binds a list of drawable ids to image items for a RecyclerView. Each bind sets the picture and a
 * click listener that creates a separate ImageView for that sticker, centres it on
 * FrameEditActivity.canvas and gives it its own MultiTouchListener. The same sticker can therefore
 * be added many times, and each copy moves on its own.
 */
package com.eldalix.frame;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldalix.MultiTouch.MultiTouchListener;

import java.util.ArrayList;

/**
 * The sticker strip: each item shows its sticker, and a tapped one is put on the editor's canvas,
 * where it moves, scales and rotates.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Integer> stickerIds;

    public ProductAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // Takes the strip's full height with a wrapped width; adjustViewBounds lets the width
        // follow the picture's aspect ratio.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int stickerId = stickerIds.get(position);
        holder.imageView.setImageResource(stickerId);
        // Set again on every bind, so a recycled holder adds the sticker for its current position
        // rather than one it showed before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(context);
                sticker.setImageResource(stickerId);
                // Centre gravity places each new sticker in the middle of the canvas until it is
                // moved.
                sticker.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                sticker.setOnTouchListener(new MultiTouchListener());
                // Relies on the static canvas being set by the editor before any tap; the sticker
                // goes on top of everything already there.
                FrameEditActivity.canvas.addView(sticker);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerIds.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
