/*
 * Shows sticker drawables from an array of resource ids as fixed 64 dp squares. A tap reports the
 * position and resource id to the OnStickerClickListener.
 */
package com.lanvalor.valentinedayduallove.photoeditor.photoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One sticker kind's list of thumbnails.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    private final Context context;
    /**
     * Row order follows this array: position i shows resIds[i].
     */
    private final int[] resIds;
    private OnStickerClickListener onStickerClickListener;

    public StickerAdapter(Context context, int[] resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.onStickerClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp in pixels, for example 192 px at density 3.
        int size = (int) (64 * this.context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ((ImageView) holder.itemView).setImageResource(this.resIds[position]);
        // A recycled view gets a new listener on each bind, so it reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onStickerClickListener != null) {
                    // Passes both the index and the resource id, so the receiver does not need to
                    // look the id up.
                    onStickerClickListener.onStickerClick(position, resIds[position]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.resIds.length;
    }

    public interface OnStickerClickListener {
        void onStickerClick(int position, int resId);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
