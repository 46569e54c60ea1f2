/*
 * Makes the list take its full content height: each measure pass swaps the height spec for an
 * AT_MOST spec with a size too large to be a limit, while the width spec is passed through
 * unchanged.
 */
package com.solbetor.fist.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that measures all its rows, for lists placed inside a scrolling parent.
 */
public class CommentRecyclerView extends RecyclerView {

    public CommentRecyclerView(Context context) {
        super(context);
    }

    public CommentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 still fits in MeasureSpec's size bits, whose top two bits hold
        // the mode, so the value is not mistaken for another mode.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
