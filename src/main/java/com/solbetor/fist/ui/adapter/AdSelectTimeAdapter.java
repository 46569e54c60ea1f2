/*
 * A RecycleAdapter whose holder writes the DaySet's formatted date straight into the row. The row
 * layout's root view must be a TextView, because refresh casts itemView directly.
 */
package com.solbetor.fist.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbetor.fist.widget.menology.data.DaySet;

import java.util.List;

/**
 * Grid of chosen days, one cell per DaySet showing its formatted date.
 */
public class AdSelectTimeAdapter extends RecycleAdapter<DaySet> {
    public AdSelectTimeAdapter(Context context, List<DaySet> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getLayout(parent);
        // refresh reads getData() at bind time, so it shows whatever list the adapter holds when
        // the row is bound.
        return new RecycleViewHolder(v) {
            @Override
            public void refresh(int position) {
                ((TextView) itemView).setText(getData().get(position).getFormatDate());
            }
        };
    }
}
