package com.solbetor.fist.base.adapter.listener;

import com.solbetor.fist.base.adapter.holder.BaseViewHolder;

/**
 * Row click of an RcvBaseAdapter: the row's holder, its item and its position in the adapter's list.
 */
public interface OnItemClickListener<T> {
    void onItemClick(BaseViewHolder holder, T data, int position);
}
