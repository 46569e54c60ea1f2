/*
 * Rows are bound by AddressViewHolder.refresh. A single index, mSelected, decides which row shows
 * the selected mark, and setDefSelect moves it and redraws every row. Taps go to an optional
 * OnItemListener with the row's position.
 */
package com.solbetor.fist.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbetor.fist.R;
import com.solbetor.fist.pojo.entry.map.LocationGpsBean;

import java.util.List;

/**
 * Addresses around a point: name and address per row, one row marked as the chosen one.
 */
public class AddressAdapter extends RecycleAdapter<LocationGpsBean> {

    public interface OnItemListener {
        void onClick(View view, int position);
    }

    /**
     * -1 means no row is marked; any index outside the list marks nothing either.
     */
    private int mSelected = -1;
    private OnItemListener mListener;

    public AddressAdapter(Context context, List<LocationGpsBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setDefSelect(int position) {
        mSelected = position;
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener listener) {
        mListener = listener;
    }

    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(getLayout(parent));
    }

    class AddressViewHolder extends RecycleViewHolder {
        AddressViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void refresh(final int position) {
            LocationGpsBean bean = getData().get(position);
            ((TextView) itemView.findViewById(R.id.tv_addr_name)).setText(bean.blackName);
            ((TextView) itemView.findViewById(R.id.tv_addr_detail)).setText(bean.address);
            // INVISIBLE rather than GONE keeps the mark's space, so unmarked rows keep the same
            // layout.
            itemView.findViewById(R.id.iv_addr_selected).setVisibility(position == mSelected ? View.VISIBLE : View.INVISIBLE);
            // The listener is replaced on each refresh and captures the bind-time position, which
            // becomes stale if rows move without being rebound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(v, position);
                    }
                }
            });
        }
    }
}
