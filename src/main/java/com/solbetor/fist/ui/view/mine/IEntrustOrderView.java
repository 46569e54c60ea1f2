/*
 * Paged EntrustOrder list contract with the same refresh, empty and load-more hooks as
 * IAppointmentView, plus revoking an entrust order.
 */
package com.solbetor.fist.ui.view.mine;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.entry.EntrustOrder;

import java.util.List;

public interface IEntrustOrderView extends IBaseView {
    void refreshRequestSucceed(List<EntrustOrder> orderList, int totalPage);

    void refreshRequestEmpty();

    void refreshRequestFailed(String failReason);

    void loadMoreRequestSucceed(List<EntrustOrder> orderList);

    void loadMoreRequestFailed(String failReason);

    /**
     * Success returns the int position with the response; the failure hook gets only the reason.
     */
    void revocationEntrustSucceed(String response, int position);

    void revocationEntrustFail(String failReason);
}
