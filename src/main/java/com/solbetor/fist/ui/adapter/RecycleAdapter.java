/*
 * Base for list adapters with a single row layout. It holds the item list and layout id;
 * subclasses only build a holder from getLayout, and every bind calls that holder's refresh with
 * the row position. The holder constructor runs ButterKnife.bind, so subclass holders have their
 * annotated views filled on creation. The list is used in place, so it must be non-null and
 * modifiable, and the mutating methods change the caller's list.
 */
package com.solbetor.fist.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

public abstract class RecycleAdapter<E> extends RecyclerView.Adapter<RecycleAdapter.RecycleViewHolder> {

    private List<E> mDatas;
    private Context context;
    private int layoutId;

    public RecycleAdapter(Context context, List<E> datas, int layoutId) {
        this.context = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    public Context getContext() {
        return context;
    }

    public List<E> getData() {
        return mDatas;
    }

    public void setDate(List<E> datas) {
        this.mDatas = datas;
        this.notifyDataSetChanged();
    }

    public View getLayout(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public static class RecycleViewHolder extends RecyclerView.ViewHolder {
        public RecycleViewHolder(View itemView) {
            super(itemView);
            // Binding here means every subclass holder has its @BindView fields set before refresh
            // can run.
            ButterKnife.bind(this, itemView);
        }

        public void refresh(int position) {
        }
    }

    @Override
    public void onBindViewHolder(RecycleViewHolder holder, int position) {
        holder.refresh(position);
    }

    @Override
    public abstract RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType);


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Appends to the held list and reports the new range. Example: 10 items plus 5 gives
     * positionStart 10, and rows 10 to 14 are inserted.
     */
    public void loadMore(List<E> datas) {
        int positionStart = mDatas.size();
        int itemCount = datas.size();
        mDatas.addAll(datas);
        notifyItemChanged(positionStart, mDatas.size() - itemCount);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void loadFirst(List<E> datas) {
        // Clears and refills the same list object instead of replacing it, so other holders of
        // that reference see the new contents.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one are rebound, because their holders read data by position and
        // those indices have shifted down by one.
        notifyItemRangeChanged(position, mDatas.size());
    }

    public void addItem(E data) {
        addItem(mDatas.size(), data);
    }

    public void addItem(int position, E data) {
        mDatas.add(position, data);
        notifyItemInserted(position);
        // Rebinds the inserted row and every row after it. Example: 4 items, insert at 1, size
        // becomes 5, and rows 1 to 4 are rebound.
        notifyItemRangeChanged(position, mDatas.size() - position);
    }
}
