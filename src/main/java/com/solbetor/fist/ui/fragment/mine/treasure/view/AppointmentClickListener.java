/*
 * Callback that receives the AppointmentDetail built by InvestmentAssertItemView when its
 * appointment button is tapped.
 */
package com.solbetor.fist.ui.fragment.mine.treasure.view;

import com.solbetor.fist.pojo.entry.AppointmentDetail;

public interface AppointmentClickListener {
    void itemOnClick(AppointmentDetail detail);
}
