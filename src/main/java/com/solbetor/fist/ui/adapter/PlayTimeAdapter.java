/*
 * Lists play time slots, each row showing a start time and an end time from one PlayBean.
 * RecycleAdapter fills the ButterKnife fields when the holder is built and calls refresh on each
 * bind.
 */
package com.solbetor.fist.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.pojo.entry.detail.InfoBean;

import java.util.List;

public class PlayTimeAdapter extends RecycleAdapter<InfoBean.PlayTimeBean.PlayBean> {
    public PlayTimeAdapter(Context context, List<InfoBean.PlayTimeBean.PlayBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Inner rather than static, so refresh can read the adapter's list through getData.
     */
    public class PlayTimeViewHolder extends RecycleViewHolder {
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;

        public PlayTimeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void refresh(int position) {
            // Concatenating with an empty string hands setText the value's text form, whatever
            // type the getter returns.
            tvStartTime.setText(getData().get(position).getFormTime() + "");
            tvEndTime.setText(getData().get(position).getToTime() + "");

        }
    }


    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getLayout(parent);
        return new PlayTimeViewHolder(v);
    }
}
