/*
 * Rows live in an adapter-owned list: setDataList and addDataList copy items in and redraw every
 * row, and each bind passes the row's item to bindViewHolder and wires the row's click to the
 * listener if one is set.
 */
package com.solbetor.fist.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over its own copy of the data: the setters copy the caller's list and notify, and
 * getDataList returns the live list for callers that change it in place.
 */
public abstract class RcvBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private int itemLayoutId;
    /**
     * Never null: the setters and removeData change its contents but never replace it.
     */
    private List<T> dataList = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public RcvBaseAdapter(Context context, int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void setDataList(List<T> list) {
        addDataList(list, true);
    }

    public void addDataList(List<T> list) {
        addDataList(list, false);
    }

    /**
     * Appends the rows, after clearing the old ones when clear is true.
     */
    public void addDataList(List<T> list, boolean clear) {
        // Passing the adapter's own list back (from getDataList) skips the copy, which would
        // otherwise clear it before reading it or append it to itself, and just redraws. Example:
        // with rows [a, b], addDataList([c]) gives [a, b, c], setDataList([c]) gives [c], and
        // setDataList(null) gives [].
        if (list != dataList) {
            if (clear) {
                dataList.clear();
            }
            if (list != null) {
                dataList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void removeData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every view type gets the one layout given to the constructor; subclasses override this to
     * pick a layout per type.
     */
    protected int getItemLayoutId(int viewType) {
        return itemLayoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
        return new BaseViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        final T data = dataList.get(position);
        bindViewHolder(holder, data, position);
        if (onItemClickListener != null) {
            // Clicks are wired only if a listener is set when the row binds; the item and position
            // are captured then, while the listener field itself is read at click time.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder, data, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public abstract void bindViewHolder(BaseViewHolder holder, T data, int position);
}
