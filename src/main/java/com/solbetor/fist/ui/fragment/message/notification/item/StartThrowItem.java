/*
 * Turns a THROW_START notification into a list row. isForViewType matches the type code, and
 * bindViewHolder shows the title, the appointment and approval dates when present, the day count
 * and a fixed started status.
 */
package com.solbetor.fist.ui.fragment.message.notification.item;

import android.content.Context;

import com.solbetor.fist.R;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.itemview.BaseItemView;
import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.pojo.enums.NotificationTypeEnum;
import com.solbetor.fist.tools.DateUtil;

public class StartThrowItem extends BaseItemView<Notification> {

    public StartThrowItem(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public boolean isForViewType(Notification item, int position) {
        return item.getType() == NotificationTypeEnum.THROW_START.getType();
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, Notification data, int position) {
        holder.setTvText(R.id.tv_item_title,data.getResTitle());
        // Each date is checked for null before formatting, so a missing date leaves its view as it
        // was.
        if (data.getAppointmentThrowTime() != null){
            holder.setTvText(R.id.tv_1_left,"预约时间" + DateUtil.DateToStr(data.getAppointmentThrowTime()));
        }
        if (data.getAppointmentPassTime() != null){
            holder.setTvText(R.id.tv_2_left,"预约通过时间" + DateUtil.DateToStr(data.getAppointmentPassTime()));
        }
        // This label ends in a space, so 6 days renders as "预约天数 6".
        holder.setTvText(R.id.tv_1_right,"预约天数 " + data.getAppointmentThrowDays());
        holder.setTvText(R.id.tv_2_right,"状态开始投放");
    }

}
