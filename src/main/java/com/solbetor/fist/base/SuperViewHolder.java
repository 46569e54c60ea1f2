/*
 * Finds child views of a RecyclerView item by id and remembers each found view in a SparseArray,
 * so later lookups for the same id skip the view-tree search.
 */
package com.solbetor.fist.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SuperViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public SuperViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
    }

    public <T extends View> T getView(int id) {
        View v = views.get(id);

        if (null == v) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }

        return (T)v;
    }
}
