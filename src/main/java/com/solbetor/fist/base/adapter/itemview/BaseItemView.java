package com.solbetor.fist.base.adapter.itemview;

import android.content.Context;

import com.solbetor.fist.base.adapter.holder.BaseViewHolder;

/**
 * One row kind of an RcvMultipleBaseAdapter: its layout, which items it shows, and how it binds them.
 */
public abstract class BaseItemView<T> {

    private int layoutId;

    public BaseItemView(Context context, int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public abstract boolean isForViewType(T item, int position);

    public abstract void bindViewHolder(BaseViewHolder holder, T data, int position);
}
