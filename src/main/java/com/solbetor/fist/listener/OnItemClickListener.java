package com.solbetor.fist.listener;

import android.view.View;

/**
 * Clicks of the picture grids (MyRecyclerViewAdapter, PicGridDragViewAdapter): the add tile, a tile's
 * delete button, a picture, and the home (first) picture.
 */
public interface OnItemClickListener {
    void onAddItemClick(View view, int position);

    void onDeleteItemClick(View view, int position);

    void onLookItemClick(View view, int position);

    void onHomeLookItemClick(View view, int position);
}
