/*
 * Base RecyclerView adapter for one row layout: the row count comes from mDataList, which
 * subclasses fill, and each row is handed to onBindItemHolder by position.
 */
package com.solbetor.fist.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows inflate getLayoutId() into a SuperViewHolder and are bound by
 * onBindItemHolder.
 */
public abstract class ListBaseAdapter<T, VH extends SuperViewHolder> extends RecyclerView.Adapter<VH> {

    private LayoutInflater mInflater;
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder built is a plain SuperViewHolder cast to VH, so a VH subclass type would
        // fail where it is used; rows inflate without attaching to the parent, since RecyclerView
        // adds them itself.
        return (VH) new SuperViewHolder(mInflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItemHolder(holder, position);
    }

    public abstract void onBindItemHolder(VH holder, int position);

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
