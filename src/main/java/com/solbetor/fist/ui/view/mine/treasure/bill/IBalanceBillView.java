/*
 * View contract for a paged bill list. A refresh delivers the first page with the total page
 * count, or reports empty or failed. A load-more delivers a further page to append, or reports
 * failure.
 */
package com.solbetor.fist.ui.view.mine.treasure.bill;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.entry.Bill;

import java.util.List;

public interface IBalanceBillView extends IBaseView {
    void refreshRequestSucceed(List<Bill> billList,int totalPage);
    void refreshRequestFailed(String msg);
    void refreshRequestEmpty();

    void loadMoreRequestSucceed(List<Bill> billList);
    void loadMoreRequestFailed(String msg);
}
