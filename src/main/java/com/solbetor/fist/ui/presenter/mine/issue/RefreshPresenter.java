/*
 * Generic paged-list presenter for any view implementing IRefreshView. refresh and loadMore both
 * funnel into requestData, which fetches one page from the market list service and routes the
 * outcome to separate refresh or load-more callbacks on the view. Subclasses in this package reuse
 * it and add their own item actions.
 */
package com.solbetor.fist.ui.presenter.mine.issue;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.ui.view.mine.IRefreshView;

import java.util.List;

public class RefreshPresenter<V extends IRefreshView> extends BasePresenter<V> {

    public void refresh(String userId, int type, String sortBy, String order, int pageSize, int pageNo){
        requestData(true, userId, type, sortBy, order, pageSize, pageNo);
    }

    public void loadMore(String userId, int type, String sortBy, String order, int pageSize, int pageNo){
        requestData(false, userId, type, sortBy, order, pageSize, pageNo);
    }

    /**
     * isRefresh selects which set of view callbacks gets the outcome; the caller chooses and
     * tracks pageNo.
     */
    protected void requestData(boolean isRefresh, String userId, int type, String sortBy, String order, int pageSize, int pageNo){
        V baseView = getView();
        // The service takes pageNo before pageSize, the reverse of this method's parameter order.
        addSubscription(apiService.getMarketList(userId, "", 0, type, sortBy, order, pageNo, pageSize), new BaseObserver<Response<Page<Res>>>(baseView) {
            @Override
            public void onSuccess(Response<Page<Res>> result) {
                Page<Res> data = result.getData();
                int total = data.getTotal();
                List<Res> records = data.getRecords();
                // Ceiling division: total 25 with pageSize 10 gives 2 + 1 = 3 pages, total 20
                // gives 2, total 0 gives 0; pageSize must not be zero.
                int totalPage = total % pageSize == 0 ? total / pageSize : (total / pageSize + 1);
                if (isRefresh){
                    // An empty first page goes to refreshRequestEmpty instead of a zero-row
                    // success.
                    if (records.size() > 0){
                        baseView.refreshRequestSucceed(records, totalPage);
                    } else {
                        baseView.refreshRequestEmpty();
                    }
                } else {
                    // Load-more passes records even when empty and sends no page count; only a
                    // refresh reports totalPage.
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
