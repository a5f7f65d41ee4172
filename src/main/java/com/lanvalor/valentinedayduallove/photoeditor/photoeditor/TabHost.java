/*
 * Lays out text tabs in one horizontal row and reports each tap to one listener with the tab's
 * position and title. addTab appends a tab whose index is the child count at that moment, so
 * indexes run 0, 1, 2 in the order tabs were added. Tapping a tab does not highlight it by itself:
 * the caller must call setTabSelected, which recolours every child.
 */
package com.lanvalor.valentinedayduallove.photoeditor.photoeditor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs; the selected one is drawn highlighted.
 */
public class TabHost extends LinearLayout {

    private OnTabClickListener onTabClickListener;

    public TabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(final String title) {
        // Captured once for the click handler, so the index a tab reports stays the one it had
        // when it was added.
        final int index = getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(8, 12, 8, 12);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(index, title);
                }
            }
        });
        tab.setTextColor(Color.WHITE);
        // Width 0 with weight 1 gives each tab an equal share of the row; three tabs each take a
        // third.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTabSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast relies on every child being a TextView, as addTab makes them.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.BLACK : Color.WHITE);
            // The selected tab is black on white; all others go back to white on transparent, so
            // exactly one tab is highlighted.
            tab.setBackgroundColor(i == index ? Color.WHITE : Color.TRANSPARENT);
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClick(int index, String title);
    }
}
