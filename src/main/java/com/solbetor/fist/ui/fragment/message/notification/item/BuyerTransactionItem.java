/*
 * Renders a TRANSACTION_BUY_SUCCEED notification as a list row. isForViewType matches the type
 * code, and bindViewHolder shows the traded amount, the price, a cash total it computes from the
 * two, and the trade time when it is set.
 */
package com.solbetor.fist.ui.fragment.message.notification.item;

import android.content.Context;

import com.solbetor.fist.R;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.itemview.BaseItemView;
import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.pojo.enums.NotificationTypeEnum;
import com.solbetor.fist.tools.DateUtil;

import java.math.BigDecimal;

public class BuyerTransactionItem extends BaseItemView<Notification> {

    public BuyerTransactionItem(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public boolean isForViewType(Notification item, int position) {
        return item.getType() == NotificationTypeEnum.TRANSACTION_BUY_SUCCEED.getType();
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, Notification data, int position) {
        holder.setTvText(R.id.tv_item_title,data.getResTitle());
        holder.setTvText(R.id.tv_1_left,"成交数量" + data.getTransactionAmount());
        // The total is price times amount in BigDecimal, whose scale is the sum of both scales, so
        // with an integer amount 2.50 × 4 gives 10.00. getTransactionPrice() must be non-null,
        // because it is dereferenced without a check.
        holder.setTvText(R.id.tv_2_left,"获得现金" + data.getTransactionPrice().multiply(BigDecimal.valueOf(data.getTransactionAmount())));
        holder.setTvText(R.id.tv_1_right,"成交价格" + data.getTransactionPrice());
        if (data.getTransactionTime() != null){
            holder.setTvText(R.id.tv_2_right,"成交时间" + DateUtil.DateTimeToStr(data.getTransactionTime()));
        }
    }

}
