/*
 * Shows an investment row whose asset owner has asked to buy it back, which is the APPLY_BACK_BUY
 * status. It displays the issue price and the amount to be paid back. Tapping agree sends only the
 * user id and res id through the nested AgreeBuyBackListener. That listener is read when the tap
 * happens, so it may be set after binding.
 */
package com.solbetor.fist.ui.fragment.mine.treasure.view;

import android.content.Context;
import android.view.View;

import com.solbetor.fist.R;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.itemview.BaseItemView;
import com.solbetor.fist.pojo.dto.AssertDto;
import com.solbetor.fist.pojo.enums.AssertStatusEnum;

/**
 * 投资页面的item：资产被申请回购
 */
public class InvestmentFreezeAssertItemView extends BaseItemView<AssertDto> {

    private Context mContext;

    private AgreeBuyBackListener agreeBuyBackListener;

    public void setAgreeBuyBackListener(AgreeBuyBackListener agreeBuyBackListener) {
        this.agreeBuyBackListener = agreeBuyBackListener;
    }

    public InvestmentFreezeAssertItemView(Context mContext) {
        super(mContext,R.layout.holder_mine_treasure_invest_freeze);
        this.mContext = mContext;
    }

    @Override
    public boolean isForViewType(AssertDto item, int position) {
        return item.getStatus() == AssertStatusEnum.APPLY_BACK_BUY.getType();
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, AssertDto itemData, int position) {
        // The payback is the issuance price times the held amount; for example, 2.0 times 5 shows
        // as "10.0元".
        Double shouldBackCash  = itemData.getRes().getIssuancePrice()*itemData.getAmount();
        holder.setTvText(R.id.tv_issue_price,itemData.getRes().getIssuancePrice()+"元");
        holder.setTvText(R.id.should_back_cash,shouldBackCash+"元");
        holder.setTvText(R.id.tv_own_days,itemData.getAmount()+"天");

        holder.setOnClickListener(R.id.tv_agree_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeBuyBackListener != null){
                    // Only the two ids are passed, so the receiver must look up anything else it
                    // needs.
                    agreeBuyBackListener.agreeBuyBackClick(itemData.getUserId(),itemData.getResId());
                }
            }
        });
    }

    public interface AgreeBuyBackListener {
        void agreeBuyBackClick(String userId,String resId);
    }
}
