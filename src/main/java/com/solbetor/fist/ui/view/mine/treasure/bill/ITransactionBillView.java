/*
 * View contract for a paged transaction list. A refresh delivers the first page with the total
 * page count, or reports empty or failed. A load-more delivers a further page to append, or
 * reports failure.
 */
package com.solbetor.fist.ui.view.mine.treasure.bill;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.entry.TransactionInfo;

import java.util.List;

public interface ITransactionBillView extends IBaseView {
    void refreshRequestSucceed(List<TransactionInfo> billList,int totalPage);
    void refreshRequestFailed(String msg);
    void refreshRequestEmpty();

    void loadMoreRequestSucceed(List<TransactionInfo> billList);
    void loadMoreRequestFailed(String msg);
}
