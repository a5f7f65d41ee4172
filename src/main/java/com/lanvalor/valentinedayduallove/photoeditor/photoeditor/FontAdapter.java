/*
 * Lists fonts from assets/fonts, showing each row in its own typeface and the last tapped row in
 * yellow. All typefaces are loaded once in the constructor. A tap records the selection and hands
 * the typeface and position to PhotoEditorActivity.applyFont.
 */
package com.lanvalor.valentinedayduallove.photoeditor.photoeditor;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The font list: one row a font from assets/fonts, shown in its own typeface.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {

    private final PhotoEditorActivity activity;
    private final ArrayList<FontItem> fontItems;
    private final Typeface[] typefaces;
    /**
     * Number of rows; it must not exceed fontItems.size(), because the constructor reads that many
     * items.
     */
    private final int count;
    /**
     * -1 means no row is highlighted until the first tap.
     */
    private int selectedPosition = -1;

    public FontAdapter(PhotoEditorActivity activity, ArrayList<FontItem> fontItems, int count) {
        this.activity = activity;
        this.fontItems = fontItems;
        this.count = count;
        this.typefaces = new Typeface[count];
        for (int i = 0; i < count; i++) {
            // Loading every font here means binding a row does no asset reads.
            this.typefaces[i] = Typeface.createFromAsset(activity.getAssets(), "fonts/" + fontItems.get(i).getName());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(this.activity);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(24, 16, 24, 16);
        textView.setTextSize(18);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TextView textView = (TextView) holder.itemView;
        String name = this.fontItems.get(position).getName();
        final Typeface typeface = this.typefaces[position];
        // Shows the file name without .ttf, so Script.ttf appears as Script.
        textView.setText(name.replace(".ttf", ""));
        textView.setTypeface(typeface);
        // The colour follows selectedPosition as it stands when the row is bound.
        textView.setTextColor(position == this.selectedPosition ? Color.YELLOW : Color.WHITE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is saved before the callback, so the next bind of this row shows it
                // highlighted.
                selectedPosition = position;
                activity.applyFont(typeface, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
