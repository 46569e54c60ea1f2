/*
 * Draws a solid divider after each item of a RecyclerView. getItemOffsets reserves dividerHeight
 * px below each item when the orientation is 0, otherwise to its right. onDraw then fills that
 * same strip with the paint's colour for every child currently laid out.
 */
package com.solbetor.fist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider of dividerHeight px in one colour: orientation 0 draws a line under each row, any other
 * value a line to the right of each column.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final boolean horizontalLines;
    private final int dividerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, @ColorInt int dividerColor) {
        // Only 0 selects lines under rows; every other value gives vertical lines.
        this.horizontalLines = orientation == 0;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (horizontalLines) {
            // Space is reserved below every item, the last one included, so the list also ends
            // with a divider.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontalLines) {
                // The strip starts past the child's bottom margin and spans the parent's width
                // inside its padding; for example, bottom 100, margin 4 and height 2 fill y 104 to
                // 106.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
            } else {
                // Same rule sideways: the strip starts at the right edge plus the right margin and
                // spans the inner height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
