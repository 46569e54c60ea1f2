/*
 * Loads a user's notifications one page at a time for a list that supports refresh and load-more.
 * refresh and loadMore differ only in the flag they pass to requestData. requestData subscribes to
 * the service call. On reply, it sends success or failure to the refresh or load-more callback of
 * the view it captured when the request started.
 */
package com.solbetor.fist.ui.presenter.message;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.ui.view.message.IRefreshMoreVIew;

import java.util.List;

public class NotificationPresenter extends BasePresenter<IRefreshMoreVIew<Notification>> {

    public void refresh(String userId, String sortBy, String order, int pageSize, int page) {
        requestData(true, userId, sortBy, order, pageSize, page);
    }

    public void loadMore(String userId, String sortBy, String order, int pageSize, int page) {
        requestData(false, userId, sortBy, order, pageSize, page);
    }

    /**
     * This method takes pageSize before page, but getNotificationList receives page before
     * pageSize, so reordering either list swaps the two numbers.
     */
    protected void requestData(boolean isRefresh, String userId, String sortBy,
                               String order, final int pageSize, int page) {

        final IRefreshMoreVIew baseView = getView();

        addSubscription(apiService.getNotificationList(userId, sortBy, order, page, pageSize),
                new BaseObserver<Response<Page<Notification>>>(baseView) {

                    @Override
                    public void onSuccess(Response<Page<Notification>> result) {
                        Page<Notification> notifications = result.getData();
                        List<Notification> elements = notifications.getRecords();
                        int total = notifications.getTotal();
                        // Rounds the page count up: total 25 with pageSize 10 gives 25 % 10 = 5,
                        // so 2 + 1 = 3 pages, while total 20 gives exactly 2 and total 0 gives 0.
                        // pageSize must be non-zero, since integer division by zero throws
                        // ArithmeticException.
                        int pageAmount = total % pageSize == 0 ? (total / pageSize) : (total / pageSize + 1);
                        if (isRefresh) {
                            baseView.refreshSucceed(elements, pageAmount);
                        } else {
                            // Load-more gets no page count; the view receives only the new
                            // records, passed on without checking.
                            baseView.loadMoreSucceed(elements);
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        if (isRefresh) {
                            baseView.refreshFailed(msg);
                        } else {
                            baseView.loadMoreFailed(msg);
                        }
                    }
                }
        );
    }
}
