/*
 * Lists a user's entrust orders page by page and revokes a single order. refresh and loadMore feed
 * requestData, which reports a filled, empty or failed refresh, or a load-more result, to the
 * view. revocationEntrustOrder deletes one order on the server. It then tells the view which list
 * position to drop and asks SyncManager to resync that user's data.
 */
package com.solbetor.fist.ui.presenter.mine;

import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.manager.SyncManager;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.EntrustOrder;
import com.solbetor.fist.ui.view.mine.IEntrustOrderView;

import java.util.List;

public class EntrustOrderPresenter extends BasePresenter<IEntrustOrderView> {
    public void refresh(String userId, String sortBy, String order, int pageSize, int page) {
        requestData(true, userId, sortBy, order, pageSize, page);
    }

    public void loadMore(String userId, String sortBy, String order, int pageSize, int page) {
        requestData(false, userId, sortBy, order, pageSize, page);
    }

    protected void requestData(boolean isRefresh, String userId, String sortBy,
                               String order, final int pageSize, int page) {

        final IEntrustOrderView baseView = getView();

        // The service is called with page before pageSize, opposite to requestData's own
        // parameters.
        addSubscription(apiService.getEntrustList(userId, sortBy, order, page, pageSize),
                new BaseObserver<Response<Page<EntrustOrder>>>(baseView) {
                    @Override
                    public void onSuccess(Response<Page<EntrustOrder>> result) {
                        Page<EntrustOrder> entrustOrderPage = result.getData();
                        int total = entrustOrderPage.getTotal();
                        List<EntrustOrder> elements = entrustOrderPage.getRecords();
                        // Rounds the page count up: total 30 and pageSize 10 give 3, and total 31
                        // gives 4. A pageSize of zero throws ArithmeticException.
                        int pageAmount = total % pageSize == 0 ? (total / pageSize) : (total / pageSize + 1);
                        if (isRefresh) {
                            // A refresh with no records goes to refreshRequestEmpty; getRecords
                            // must return a list here, as size() is called on it directly.
                            if (elements.size() > 0) {
                                baseView.refreshRequestSucceed(elements, pageAmount);
                            } else {
                                baseView.refreshRequestEmpty();
                            }
                        } else {
                            // Load-more forwards the records without a size check and without a
                            // page count.
                            baseView.loadMoreRequestSucceed(elements);
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        if (isRefresh) {
                            baseView.refreshRequestFailed(msg);
                        } else {
                            baseView.loadMoreRequestFailed(msg);
                        }
                    }
                }
        );
    }

    /**
     * removeIndex and userId are only carried into the success callback; the delete request itself
     * needs only entrustId.
     */
    public void revocationEntrustOrder(String entrustId, final int removeIndex, final String userId) {
        final IEntrustOrderView baseView = getView();
        addSubscription(apiService.deleteEntrustById(entrustId),
                new BaseObserver<Response<String>>(baseView) {
                    @Override
                    public void onSuccess(Response<String> result) {
                        baseView.revocationEntrustSucceed(result.getData(), removeIndex);
                        // Runs only on success and after the view has been told of the removal; a
                        // failed delete triggers no sync.
                        SyncManager.getInstance(MyApp.getContext()).syncData(userId);
                    }

                    @Override
                    public void onError(String msg) {
                        baseView.revocationEntrustFail(msg);
                    }
                }
        );
    }
}
