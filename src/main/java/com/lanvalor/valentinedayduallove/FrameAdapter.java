/*
 * Supplies a RecyclerView with 60 frame thumbnails, finding each drawable at bind time by the name
 * lframe plus the 1-based position. The selected item gets a white background and the rest stay
 * transparent; setSelectedPosition moves that highlight by refreshing the whole list.
 */
package com.lanvalor.valentinedayduallove;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The frame list: one thumbnail for each of the frames lframe1 to lframe60.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {

    private static final int FRAME_COUNT = 60;
    private final Context context;
    /**
     * Starts at 0, so the first frame is highlighted before anything is chosen.
     */
    private int selectedPosition = 0;

    public FrameAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // The old position is not kept, so a full refresh is what clears its white background.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.frame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 0 maps to lframe1 and position 59 to lframe60; getIdentifier returns 0 when no
        // drawable has that name.
        int resId = this.context.getResources().getIdentifier("lframe" + (position + 1), "drawable", this.context.getPackageName());
        holder.thumbnail.setImageResource(resId);
        holder.itemView.setBackgroundColor(position == this.selectedPosition ? Color.WHITE : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return FRAME_COUNT;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.ivFrameThumb);
        }
    }
}
