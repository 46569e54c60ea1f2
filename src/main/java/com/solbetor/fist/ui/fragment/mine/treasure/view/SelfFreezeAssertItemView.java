/*
 * Shows a self-held Res in the BACK status, where a buy-back is frozen. It displays how many days
 * the issue runs, taken from its start and end times, along with the issuance price and the
 * buy-back days still left. The cancel button passes the Res to the nested CancelBuyBackListener,
 * which is read when the tap happens.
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
 * 自持页面的item：回购被冻结
 */
public class SelfFreezeAssertItemView extends BaseItemView<Res> {

    private Context mContext;

    private CancelBuyBackListener cancelBuyBackListener;

    public void setCancelBuyBackListener(CancelBuyBackListener cancelBuyBackListener) {
        this.cancelBuyBackListener = cancelBuyBackListener;
    }

    public SelfFreezeAssertItemView(Context mContext) {
        super(mContext, R.layout.holder_mine_treasure_self_freeze);
        this.mContext = mContext;
    }

    @Override
    public boolean isForViewType(Res item, int position) {
        return item.getStatus() == ResStatusEnum.BACK.getType().intValue();
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, Res itemData, int position) {
        // Start and end times are strings holding millisecond timestamps; parseLong throws
        // NumberFormatException if either one is not numeric.
        Long endTime = Long.parseLong(itemData.getEndTime());
        Long startTime = Long.parseLong(itemData.getStartTime());
        // The divisor is 86,400,000 ms per day, and integer division drops part days; for example,
        // a span of 2.5 days shows as 2天.
        Long totalDay = (endTime-startTime)/(24*60*60*1000);

        // For example, 10 sold minus 3 already bought back leaves 7 days.
        int remainBackDay = itemData.getSellAmount() -itemData.getBackAmount();

        holder.setTvText(R.id.tv_issue_total_days,totalDay+"天");
        holder.setTvText(R.id.tv_issue_price,itemData.getIssuancePrice()+"元");
        holder.setTvText(R.id.tv_remain_back_days,remainBackDay+"天");

        holder.setOnClickListener(R.id.bt_cancel_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelBuyBackListener != null) {
                    cancelBuyBackListener.cancelBuyBackClick(itemData);
                }
            }
        });
    }

    public interface CancelBuyBackListener{
        void cancelBuyBackClick(Res res);
    }
}
