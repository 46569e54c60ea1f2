package com.solbetor.fist.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing (all in dp): gapHorizontal between columns, gapVertical between rows and edgeSpacing
 * at the left and right edges, spread so that every column gets the same width.
 */
public class GridAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private final float gapHorizontal;
    private final float gapVertical;
    private final float edgeSpacing;

    public GridAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp, float edgeSpacingDp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.gapHorizontal = gapHorizontalDp * density;
        this.gapVertical = gapVerticalDp * density;
        this.edgeSpacing = edgeSpacingDp * density;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Each cell gives up the same width: left + right is equal for every column.
        float eachSpace = (2 * edgeSpacing + (spanCount - 1) * gapHorizontal) / spanCount;
        float left = edgeSpacing + column * (gapHorizontal - eachSpace);
        outRect.set(Math.round(left), position < spanCount ? 0 : Math.round(gapVertical),
                Math.round(eachSpace - left), 0);
    }
}
