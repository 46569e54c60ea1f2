/*
 * onBindViewHolder records each holder it binds, along with the position the holder now shows.
 * notifyData walks those holders and resets only their time text from the current data, so the
 * countdown changes without a full rebind or any row animation. setData replaces the list, while
 * addDataList appends to it and announces just the inserted range.
 */
package com.solbetor.fist.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbetor.fist.R;
import com.solbetor.fist.pojo.dto.AppointmentDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookings whose placement is running, each with its counted-down time; notifyData rewrites the
 * shown times in place once a second.
 */
public class ApplyProcessedAdapter extends RecyclerView.Adapter<ApplyProcessedAdapter.ProcessedViewHolder> {
    /**
     * Every distinct holder ever bound. Entries are never removed, and recycled holders stay in
     * the list with their latest position.
     */
    private List<ProcessedViewHolder> myViewHolderList = new ArrayList<>();
    private Context context;
    private List<AppointmentDto> data = new ArrayList<>();

    public ApplyProcessedAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AppointmentDto> data) {
        // The caller's list is kept as-is, so a later addDataList adds to that same list object.
        this.data = data;
        notifyDataSetChanged();
    }

    public void addDataList(List<AppointmentDto> data) {
        this.data.addAll(data);
        // The start index is computed after addAll: with 10 old items and 5 new, the size is 15,
        // so the range starts at 10 with 5 items.
        notifyItemRangeInserted(this.data.size() - data.size(), data.size());
    }

    public List<AppointmentDto> getDataList() {
        return data;
    }

    @Override
    public ProcessedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProcessedViewHolder(LayoutInflater.from(context).inflate(R.layout.holder_mine_throw_being, parent, false));
    }

    @Override
    public void onBindViewHolder(ProcessedViewHolder holder, int position) {
        // Lets notifyData know which row this holder shows right now.
        holder.position = position;
        if (!myViewHolderList.contains(holder)) {
            myViewHolderList.add(holder);
        }
        holder.tvTitle.setText(data.get(position).getRes().getTitle());
        holder.tvTime.setText(data.get(position).getTime());
    }

    public void notifyData() {
        for (ProcessedViewHolder holder : myViewHolderList) {
            // Skips holders left pointing past the end after setData installs a shorter list.
            if (holder.position < data.size()) {
                holder.tvTime.setText(data.get(holder.position).getTime());
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ProcessedViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private int position;

        ProcessedViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_res_title);
            tvTime = itemView.findViewById(R.id.tv_throw_time);
        }
    }
}
