/*
 * Shows a BACK_CASH notification as a list row, matched by type code in isForViewType.
 * bindViewHolder writes the title, the returned quantity, the resource number, the cash received
 * and the agreement date if one is set.
 */
package com.solbetor.fist.ui.fragment.message.notification.item;

import android.content.Context;

import com.solbetor.fist.R;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.itemview.BaseItemView;
import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.pojo.enums.NotificationTypeEnum;
import com.solbetor.fist.tools.DateUtil;

public class BackCashItem extends BaseItemView<Notification> {

    public BackCashItem(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public boolean isForViewType(Notification item, int position) {
        return item.getType() == NotificationTypeEnum.BACK_CASH.getType();
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, Notification data, int position) {
        holder.setTvText(R.id.tv_item_title,data.getResTitle());
        holder.setTvText(R.id.tv_1_left,"同意退回的数量" + data.getBackAmount());
        holder.setTvText(R.id.tv_2_left,"资源ID" + data.getResNum());
        // The cash figure comes straight from getBackMoney; nothing here computes it.
        holder.setTvText(R.id.tv_1_right,"获得现金" + data.getBackMoney());
        if (data.getAgreeBackTime() != null){
            // getShortDate is reached only with a non-null date; otherwise tv_2_right is left as
            // it was.
            holder.setTvText(R.id.tv_2_right,"同意时间" + DateUtil.getShortDate(data.getAgreeBackTime()));
        }
    }

}
