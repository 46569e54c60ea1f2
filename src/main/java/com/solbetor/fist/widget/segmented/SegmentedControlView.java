/*
 * Lays out one TextView per item in a horizontal row and tracks the selected index. addItems
 * appends items and views together, so an item's position in items matches its child index. Each
 * click selects that position, restyles every child and then reports the item to the listener.
 * selected starts at 0, so the first segment is selected once items exist.
 */
package com.solbetor.fist.widget.segmented;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of segments of which one is selected; the first is selected at start.
 */
public class SegmentedControlView extends LinearLayout {
    private final List<SegmentedControlItem> items = new ArrayList<>();
    private OnSegItemClickListener listener;
    private int selected;

    public interface OnSegItemClickListener {
        void onItemClick(SegmentedControlItem item, int position);
    }

    public SegmentedControlView(Context context) {
        this(context, null);
    }

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItems(List<SegmentedControlItem> list) {
        for (SegmentedControlItem item : list) {
            // Captured per item so each click handler keeps its own index, counting items added by
            // earlier addItems calls.
            final int position = items.size();
            items.add(item);
            TextView tv = new TextView(getContext());
            tv.setText(item.getName());
            tv.setGravity(Gravity.CENTER);
            // 6 dp in pixels: at density 2 that is 12 px top and bottom and 24 px left and right.
            int pad = (int) (6 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItem(position);
                    if (listener != null) listener.onItemClick(items.get(position), position);
                }
            });
            addView(tv);
        }
        // Restyles all children, new ones included, while keeping the current selection.
        setSelectedItem(selected);
    }

    public int getSelectedItem() {
        return selected;
    }

    private void setSelectedItem(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TextView, which holds as long as only addItems adds views.
            TextView tv = (TextView) getChildAt(i);
            tv.setSelected(i == position);
            tv.setTextColor(i == position ? Color.WHITE : Color.parseColor("#1E88E5"));
            tv.setBackgroundColor(i == position ? Color.parseColor("#1E88E5") : Color.TRANSPARENT);
        }
    }

    public void setOnSegItemClickListener(OnSegItemClickListener listener) {
        this.listener = listener;
    }
}
