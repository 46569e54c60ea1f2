/*
 * Displays a SYSTEM_MSG notification in a list row, matched by type code, with a fixed title and
 * the message content.
 */
package com.solbetor.fist.ui.fragment.message.notification.item;

import android.content.Context;

import com.solbetor.fist.R;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.itemview.BaseItemView;
import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.pojo.enums.NotificationTypeEnum;

/**
 * description：系统通知
 */
public class SystemMsgItem extends BaseItemView<Notification> {

    public SystemMsgItem(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public boolean isForViewType(Notification item, int position) {
        return item.getType() == NotificationTypeEnum.SYSTEM_MSG.getType();
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, Notification data, int position) {
        // The title here is a constant and not the resource title that the other rows show.
        holder.setTvText(R.id.tv_item_title,"系统通知");
        // Only two views are written, so tv_2_left and both right-hand cells are not touched here.
        holder.setTvText(R.id.tv_1_left,"系统内容" + data.getContent());

    }

}
