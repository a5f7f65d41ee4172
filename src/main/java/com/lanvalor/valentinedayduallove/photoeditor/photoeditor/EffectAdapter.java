/*
 * Shows one square thumbnail for each asset path, with sides equal to the given height. A tap
 * reports that path to the OnEffectClickListener. Each thumbnail is decoded from assets at bind
 * time through BitmapLoader.loadScaled.
 */
package com.lanvalor.valentinedayduallove.photoeditor.photoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The effect list: one square thumbnail, as tall as the list, for each asset path.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {

    private final String[] assetPaths;
    private final Context context;
    /**
     * Used as both the width and the height of each cell, and as the target size for decoding.
     */
    private final int height;
    private OnEffectClickListener onEffectClickListener;

    public EffectAdapter(String[] assetPaths, Context context, int height) {
        this.assetPaths = assetPaths;
        this.context = context;
        this.height = height;
    }

    public void setOnEffectClickListener(OnEffectClickListener listener) {
        this.onEffectClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(this.height, this.height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // loadScaled halves the size only while both sides stay at least height: a 512x512 asset
        // at height 120 decodes at 128x128, and CENTER_CROP fits it into the cell. A null result
        // leaves the cell empty.
        imageView.setImageBitmap(BitmapLoader.loadScaled(this.context, new int[]{this.height, this.height}, this.assetPaths[position]));
        // A new listener is set on every bind, so a recycled view reports the path for its current
        // position.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after the list is already
                // showing.
                if (onEffectClickListener != null) {
                    onEffectClickListener.onEffectClick(v, assetPaths[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.assetPaths.length;
    }

    public interface OnEffectClickListener {
        void onEffectClick(View view, String assetPath);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
