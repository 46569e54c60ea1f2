/*
 * Shows a self-held Res whose status is PASS. It displays the total and sold amounts, the issuance
 * and last prices, and the income, which is the issuance price times the sold amount. Tapping the
 * manage button hands the whole bound Res to the BuyBackListener set by setBuyBackListener; if
 * none is set, the tap does nothing.
 */
package com.solbetor.fist.ui.fragment.mine.treasure.view;

import android.content.Context;
import android.view.View;

import com.solbetor.fist.R;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.itemview.BaseItemView;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.enums.ResStatusEnum;

/**
 *  自持资产
 */
public class SelfAssertItemView extends BaseItemView<Res> {

    private Context mContext;

    private BuyBackListener buyBackListener;

    public SelfAssertItemView(Context context) {
        super(context,R.layout.holder_mine_treasure_self);
        this.mContext = context;
    }

    public void setBuyBackListener(BuyBackListener buyBackListener) {
        this.buyBackListener = buyBackListener;
    }

    @Override
    public boolean isForViewType(Res item, int position) {
        // intValue() turns the enum's type into a plain number, so the check compares values
        // rather than boxed objects.
        return item.getStatus() == ResStatusEnum.PASS.getType().intValue();
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, Res itemData, int position) {

        // The cast makes the product use double arithmetic; for example, a price of 3 and 4 sold
        // give 12.0.
        Double totalIncome = (double) itemData.getIssuancePrice()*itemData.getSellAmount();

        holder.setTvText(R.id.tv_treasure_self_title,itemData.getTitle() + "");
        holder.setTvText(R.id.tv_treasure_self_total_days,itemData.getAmount() + "");
        holder.setTvText(R.id.tv_treasure_self_sold_days,itemData.getSellAmount() + "");
        holder.setTvText(R.id.tv_treasure_self_price,itemData.getIssuancePrice() + "");
        holder.setTvText(R.id.tv_treasure_self_last_price,itemData.getLastPrice() + "");
        holder.setTvText(R.id.tv_treasure_self_total_income,totalIncome + "");

        holder.setOnClickListener(R.id.btn_treasure_self_manager, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyBackListener != null){
                    // Passes the same Res object that was bound to this row.
                    buyBackListener.buyBackClick(itemData);
                }
            }
        });
    }
}
