/*
 * Single-callback contract that delivers a date as a String, not a parsed date type.
 */
package com.solbetor.fist.ui.view.market;

import com.solbetor.fist.base.IBaseView;

public interface IDatePutView extends IBaseView {
    /**
     * 入库日期回调
     *
     * @param date
     */
    void datePutCallback(String date);
}
