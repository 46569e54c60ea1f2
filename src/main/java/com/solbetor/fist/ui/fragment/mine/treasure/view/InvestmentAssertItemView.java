/*
 * Shows one held asset in the investment list when its status is NORMAL or OTHER. A tap on the
 * appointment button builds an AppointmentDetail and passes it to an AppointmentClickListener.
 * bindViewHolder fills the text views from the AssertDto and its Res. It works out the total value
 * as amount times last price, and the usable amount as amount minus the frozen amount. The face
 * URL and the listener are read inside the click handler, not at bind time, so setting either one
 * after binding still affects the next tap.
 */
package com.solbetor.fist.ui.fragment.mine.treasure.view;

import android.content.Context;
import android.view.View;

import com.google.common.collect.Lists;
import com.solbetor.fist.R;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.itemview.BaseItemView;
import com.solbetor.fist.pojo.dto.AssertDto;
import com.solbetor.fist.pojo.entry.AppointmentDetail;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.SubscribeDate;
import com.solbetor.fist.pojo.enums.AssertStatusEnum;
import com.solbetor.fist.pojo.enums.SubscribeDateTypeEnum;
import com.solbetor.fist.tools.DateUtil;

import java.util.List;

/**
 * 投资页面的item：用户购买的资产
 */
public class InvestmentAssertItemView extends BaseItemView<AssertDto> {

    private Context mContext;

    private AppointmentClickListener mAppointmentClickListener;

    private String mFaceUrl;

    public InvestmentAssertItemView(Context mContext) {
        super(mContext, R.layout.holder_mine_treasure_invest);
        this.mContext = mContext;
    }

    public InvestmentAssertItemView(Context mContext, String faceUrl) {
        super(mContext, R.layout.holder_mine_treasure_invest);
        this.mContext = mContext;
        this.mFaceUrl = faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.mFaceUrl = faceUrl;
    }

    @Override
    public boolean isForViewType(AssertDto item, int position) {
        // Assets in the APPLY_BACK_BUY status do not match here; the check in
        // InvestmentFreezeAssertItemView picks them up instead.
        return item.getStatus() == AssertStatusEnum.NORMAL.getType() ||
                item.getStatus() == AssertStatusEnum.OTHER.getType();
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, AssertDto itemData, int position) {
        Res res = itemData.getRes();
        Double amount = itemData.getAmount();
        // For example, 3 units at a last price of 2.5 give 7.5.
        Double totalCash = amount * res.getLastPrice();
        // For example, an amount of 10 with 4 frozen leaves 6 usable.
        Double useCount = itemData.getAmount() - itemData.getFreezeAmount();

        // Appending "" turns each value into text, so a null value shows as the word null.
        holder.setTvText(R.id.tv_treasure_investment_title, res.getTitle() + "");
        holder.setTvText(R.id.tv_treasure_investment_total_count, itemData.getAmount() + "");
        holder.setTvText(R.id.tv_treasure_investment_cur_price, res.getLastPrice() + "");
        holder.setTvText(R.id.tv_treasure_investment_use_count, useCount + "");
        holder.setTvText(R.id.tv_treasure_investment_total_cash, "" + totalCash);
        holder.setTvText(R.id.tv_treasure_investment_average_price, itemData.getBuyAveragePrice() + "");
        holder.setTvText(R.id.tv_appointment_amount, itemData.getAppointmentAmount() + "");

        holder.setOnClickListener(R.id.btn_treasure_appointment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //封装预约详情
                Res res = itemData.getRes();
                // Each date is sorted three ways by its type, and only the counts of remainDates
                // and total, plus the sales strings, reach the detail.
                List<SubscribeDate> subscribeDates = itemData.getSubscribeDateList();
                List<SubscribeDate> remainDates = Lists.newArrayList();
                List<SubscribeDate> total = Lists.newArrayList();
                List<String> sales = Lists.newArrayList();
                // Dates of type CAN_APPOINTMENT count as remaining. Every other type is added to
                // sales as a formatted date. Every type except NO_CAN_APPOINTMENT counts toward
                // total. For example, the types CAN, CAN, NO_CAN give remain 2, total 2 and one
                // sales entry.
                for (int i = 0; i < subscribeDates.size(); i++) {
                    SubscribeDate subscribeDate = subscribeDates.get(i);
                    if (subscribeDate.getType() == SubscribeDateTypeEnum.CAN_APPOINTMENT.type) {
                        remainDates.add(subscribeDate);
                    }else{
                        // The current date arrives in Greenwich form; it is parsed to a Date first
                        // and then formatted as a string by DateUtil.
                        sales.add(DateUtil.DateToStr(DateUtil.GreenwichToDate(subscribeDate.getCurrentDate())));
                    }
                    if (subscribeDate.getType() != SubscribeDateTypeEnum.NO_CAN_APPOINTMENT.type) {
                        total.add(subscribeDate);
                    }
                }

                AppointmentDetail appointmentDetail = new AppointmentDetail();
                appointmentDetail.setApplicant(itemData.getUserId());
                appointmentDetail.setResId(res.getId());
                appointmentDetail.setFaceUrl(mFaceUrl);
                // The user name comes from the asset's user, while the user id on the next line
                // comes from the Res.
                appointmentDetail.setResUserName(itemData.getUser().getNickname());
                appointmentDetail.setResUserId(itemData.getRes().getUserId());
                appointmentDetail.setTotal(total.size());
                appointmentDetail.setRemain(remainDates.size());
                appointmentDetail.setMinThrowDays(res.getMinThrowDays());
                appointmentDetail.setStartTime(res.getStartTime());
                appointmentDetail.setEndTime(res.getEndTime());
                appointmentDetail.setCurrentPrice(res.getLastPrice());
                appointmentDetail.setAveragePrice(itemData.getBuyAveragePrice());
                appointmentDetail.setSales(sales);

                // With no listener set, the detail is built and then dropped.
                if (mAppointmentClickListener != null) {
                    mAppointmentClickListener.itemOnClick(appointmentDetail);
                }
            }
        });
    }

    public void setAppointmentClickListener(AppointmentClickListener appointmentClickListener) {
        this.mAppointmentClickListener = appointmentClickListener;
    }
}
