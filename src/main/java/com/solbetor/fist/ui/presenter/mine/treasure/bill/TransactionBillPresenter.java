/*
 * Pages through a user's transaction records, typed as TransactionInfo, for an
 * ITransactionBillView. refresh and loadMore both call requestData, and its flag decides whether
 * results go to the refresh callbacks with a page count or to the load-more callbacks. Failures
 * are split the same way.
 */
package com.solbetor.fist.ui.presenter.mine.treasure.bill;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.TransactionInfo;
import com.solbetor.fist.ui.view.mine.treasure.bill.ITransactionBillView;

import java.util.List;

public class TransactionBillPresenter extends BasePresenter<ITransactionBillView> {


    public void refresh(String userId, String sortBy, String order, int pageSize, int pageNo){
        requestData(true, userId, sortBy, order, pageSize, pageNo);
    }

    public void loadMore(String userId, String sortBy, String order, int pageSize, int pageNo){
        requestData(false, userId, sortBy, order, pageSize, pageNo);
    }

    /**
     * Callers pass the page number; this presenter holds no paging state.
     */
    protected void requestData(boolean isRefresh, String userId, String sortBy, String order, int pageSize, int pageNo){
        ITransactionBillView baseView = getView();
        // getTransactionBill takes pageNo before pageSize, the reverse of this method's parameter
        // order.
        addSubscription(apiService.getTransactionBill(userId, sortBy, order, pageNo, pageSize), new BaseObserver<Response<Page<TransactionInfo>>>(baseView) {
            @Override
            public void onSuccess(Response<Page<TransactionInfo>> result) {
                Page<TransactionInfo> data = result.getData();
                int total = data.getTotal();
                List<TransactionInfo> records = data.getRecords();
                // Ceiling division: total 41 with pageSize 20 gives 2 + 1 = 3 pages, total 40
                // gives 2, total 0 gives 0; pageSize must not be zero.
                int totalPage = total % pageSize == 0 ? total / pageSize : (total / pageSize + 1);
                if (isRefresh){
                    // An empty first page is routed to refreshRequestEmpty so the view can show
                    // its empty state.
                    if (records.size() > 0){
                        baseView.refreshRequestSucceed(records, totalPage);
                    } else {
                        baseView.refreshRequestEmpty();
                    }
                } else {
                    // Load-more forwards records unchanged, even when the list is empty, and sends
                    // no page count.
                    baseView.loadMoreRequestSucceed(records);
                }
            }
            @Override
            public void onError(String message) {
                if (isRefresh){
                    baseView.refreshRequestFailed(message);
                } else {
                    baseView.loadMoreRequestFailed(message);
                }
            }
        });
    }

}
