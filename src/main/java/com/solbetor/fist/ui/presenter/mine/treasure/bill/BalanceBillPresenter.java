/*
 * Pages through a user's balance bill records for an IBalanceBillView. refresh and loadMore both
 * delegate to requestData, whose flag sends results either to the refresh callbacks, with a
 * computed page count, or to the load-more callbacks; failures follow the same split.
 */
package com.solbetor.fist.ui.presenter.mine.treasure.bill;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.Bill;
import com.solbetor.fist.ui.view.mine.treasure.bill.IBalanceBillView;

import java.util.List;

public class BalanceBillPresenter extends BasePresenter<IBalanceBillView> {


    public void refresh(String userId, String sortBy, String order, int pageSize, int pageNo){
        requestData(true, userId, sortBy, order, pageSize, pageNo);
    }

    public void loadMore(String userId, String sortBy, String order, int pageSize, int pageNo){
        requestData(false, userId, sortBy, order, pageSize, pageNo);
    }

    /**
     * Callers supply pageNo; this presenter keeps no paging state between calls.
     */
    protected void requestData(boolean isRefresh, String userId, String sortBy, String order, int pageSize, int pageNo){
        IBalanceBillView baseView = getView();
        // getBalanceBill takes pageNo before pageSize, the reverse of this method's parameter
        // order.
        addSubscription(apiService.getBalanceBill(userId, sortBy, order, pageNo, pageSize), new BaseObserver<Response<Page<Bill>>>(baseView) {
            @Override
            public void onSuccess(Response<Page<Bill>> result) {
                Page<Bill> data = result.getData();
                int total = data.getTotal();
                List<Bill> records = data.getRecords();
                // Ceiling division: total 31 with pageSize 15 gives 2 + 1 = 3 pages, total 30
                // gives 2, total 0 gives 0; pageSize must not be zero.
                int totalPage = total % pageSize == 0 ? total / pageSize : (total / pageSize + 1);
                if (isRefresh){
                    // A refresh with no rows triggers refreshRequestEmpty instead of the success
                    // callback.
                    if (records.size() > 0){
                        baseView.refreshRequestSucceed(records, totalPage);
                    } else {
                        baseView.refreshRequestEmpty();
                    }
                } else {
                    // Load-more passes the page straight through, empty or not, without a page
                    // count.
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
