/*
 * Shows a list of ThrowManagementDto rows, each with an appointment time and a resource title.
 * Each holder records its bind position and is added once to myViewHolderList. notifyData uses
 * that list to rewrite the time text on those rows directly after the DTOs change, without
 * rebinding. setData must come before addDataList, which appends to the list already set.
 */
package com.solbetor.fist.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbetor.fist.R;
import com.solbetor.fist.pojo.dto.ThrowManagementDto;

import java.util.ArrayList;
import java.util.List;

public class ThrowingAdapter extends RecyclerView.Adapter<ThrowingAdapter.ThrowingViewHolder> {
    /**
     * Grows with each distinct holder that is bound, not with the data; recycled holders already
     * in it are not added again.
     */
    public List<ThrowingViewHolder> myViewHolderList = new ArrayList<>();
    private Context context;
    private List<ThrowManagementDto> data;

    public ThrowingAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ThrowManagementDto> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addDataList(List<ThrowManagementDto> data) {
        // Appends in place and reports the tail. Example: 10 rows plus 5 gives an insert of 5 rows
        // starting at 10.
        this.data.addAll(data);
        notifyItemRangeInserted(this.data.size() - data.size(), data.size());
    }

    @Override
    public ThrowingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_mine_throw_being, parent, false);
        return new ThrowingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThrowingViewHolder holder, int position) {
        // notifyData later uses this stored position to find the DTO for this holder.
        holder.setDataPosition(position);
        if (!myViewHolderList.contains(holder)) {
            myViewHolderList.add(holder);
        }
        // The time view is found once in the holder's constructor, but the title view is looked up
        // by id on every bind.
        holder.tvTime.setText(data.get(position).getAppointmentDto().getTime());
        ((TextView) holder.itemView.findViewById(R.id.tv_res_title)).setText(data.get(position).getRes().getTitle());
    }

    /**
     * Rewrites the time text directly on the tracked holders, without a RecyclerView notify. Each
     * holder uses the position it held at its last bind; one past the end of a shorter list is
     * left as it is.
     */
    public void notifyData() {
        for (int i = 0; i < myViewHolderList.size(); i++) {
            if (myViewHolderList.get(i).position < data.size()) {
                myViewHolderList.get(i).tvTime.setText(data.get(myViewHolderList.get(i).position).getAppointmentDto().getTime());
            }
        }

    }



    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ThrowingViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTime;
        private int position;

        private void setDataPosition(int position){
            this.position = position;
        }

        public ThrowingViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_throw_time);
        }
    }
}
