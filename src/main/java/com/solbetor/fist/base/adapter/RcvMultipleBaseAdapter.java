package com.solbetor.fist.base.adapter;

import android.content.Context;

import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.itemview.BaseItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * An RcvBaseAdapter whose rows are drawn by item views: each row takes the first added item view
 * that accepts it, and the view type is that item view's index.
 */
public class RcvMultipleBaseAdapter<T> extends RcvBaseAdapter<T> {

    private List<BaseItemView<T>> itemViews = new ArrayList<>();

    public RcvMultipleBaseAdapter(Context context) {
        super(context, 0);
    }

    public void addItemView(BaseItemView<T> itemView) {
        itemViews.add(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        T item = getDataList().get(position);
        for (int i = 0; i < itemViews.size(); i++) {
            if (itemViews.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalStateException("No item view accepts the item at position " + position);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return itemViews.get(viewType).getLayoutId();
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, T data, int position) {
        itemViews.get(holder.getItemViewType()).bindViewHolder(holder, data, position);
    }
}
