/*
 * Gives each entry of a position-keyed colour map a fixed-size square swatch. A tap passes that
 * entry's gradient and position to PhotoEditorActivity.setBgGradient. Because positions are used
 * directly as map keys, the keys need to run from 0 to size-1.
 */
package com.lanvalor.valentinedayduallove.photoeditor.photoeditor;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * The colour overlay list: one swatch an entry, drawn as its gradient. Entry 0 removes the
 * overlay, so it shows the word None.
 */
public class BgColorAdapter extends RecyclerView.Adapter<BgColorAdapter.ViewHolder> {

    private final PhotoEditorActivity activity;
    /**
     * Keyed by adapter position; the item count is the map's size, so a missing key gives a null
     * gradient.
     */
    private final HashMap<Integer, int[]> colors;

    public BgColorAdapter(PhotoEditorActivity activity, HashMap<Integer, int[]> colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 48 dp in pixels, for example 96 px at density 2.
        int size = (int) (48 * this.activity.getResources().getDisplayMetrics().density);
        TextView swatch = new TextView(this.activity);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // These margins are raw pixels, not dp.
        params.setMargins(4, 4, 4, 4);
        swatch.setLayoutParams(params);
        swatch.setGravity(Gravity.CENTER);
        swatch.setTextColor(Color.WHITE);
        return new ViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final int[] gradient = this.colors.get(position);
        TextView swatch = (TextView) holder.itemView;
        swatch.setText(position == 0 ? "None" : "");
        // Entry 0's background is cleared explicitly, so a recycled swatch does not keep an old
        // gradient. The gradient runs from top-right to bottom-left.
        swatch.setBackground(position == 0 ? null : new GradientDrawable(GradientDrawable.Orientation.TR_BL, gradient));
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is sent along with the gradient, so the activity can tell entry 0
                // apart.
                activity.setBgGradient(gradient, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
