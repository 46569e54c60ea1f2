/*
 * Shows one side of an order book from a list of EntrustOrder, each row a label, a price and an
 * amount. The side is fixed at construction. The buy side lists orders in list order, labelled 买1,
 * 买2 and so on. The sell side reverses the list, so its first order lands in the bottom row with
 * label 卖1.
 */
package com.solbetor.fist.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.pojo.entry.EntrustOrder;

import java.util.List;

public class QuotedAdapter extends RecycleAdapter<EntrustOrder> {
    private static final String TAG = "QuotedAdapter";
    public static final int QUOTED_TYPE_SELL = 0;
    public static final int QUOTED_TYPE_BUY = 1;
    /**
     * Either QUOTED_TYPE_SELL or QUOTED_TYPE_BUY; any value other than BUY takes the sell branch
     * in refresh.
     */
    private int type = QUOTED_TYPE_SELL;



    public QuotedAdapter(Context context, List<EntrustOrder> datas, int layoutId, int type) {
        super(context, datas, layoutId);
        this.type = type;
    }

    public class QuotedViewHolder extends RecycleViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_dmount)
        TextView tvDMount;

        public QuotedViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void refresh(int position) {
            if (QUOTED_TYPE_BUY == type) {
                tvType.setText("买" + (position + 1));
                tvPrice.setText(String.valueOf(getData().get(position).getPrice()));
                tvDMount.setText(String.valueOf(getData().get(position).getAmount()));
            } else {
                // Sell rows count down and read the list from the end. Example: with 5 orders,
                // position 0 shows label 卖5 and order index 4, and position 4 shows 卖1 and order
                // index 0.
                tvType.setText("卖" + (getData().size() - position));
                tvPrice.setText(String.valueOf(getData().get(getData().size() - position - 1).getPrice()));
                tvDMount.setText(String.valueOf(getData().get(getData().size() - position - 1).getAmount()));
            }
        }
    }


    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getLayout(parent);
        return new QuotedViewHolder(v);
    }

}
