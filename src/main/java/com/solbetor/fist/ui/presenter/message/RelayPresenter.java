/*
 * Fetches a user's reply notifications page by page for a refresh-and-load-more list. Both public
 * entry points call requestData with a flag. Its observer reads the returned page, computes how
 * many pages exist and calls the matching refresh or load-more method. That method belongs to the
 * view captured when the call was made.
 */
package com.solbetor.fist.ui.presenter.message;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.dto.NotificationReplyDto;
import com.solbetor.fist.ui.view.message.IRefreshMoreVIew;

import java.util.List;

public class RelayPresenter extends BasePresenter<IRefreshMoreVIew<NotificationReplyDto>> {
    public void refresh(String userId, String sortBy, String order, int pageSize, int page) {
        requestData(true, userId, sortBy, order, pageSize, page);
    }

    public void loadMore(String userId, String sortBy, String order, int pageSize, int page) {
        requestData(false, userId, sortBy, order, pageSize, page);
    }

    protected void requestData(boolean isRefresh, String userId, String sortBy,
                               String order, final int pageSize, int page) {
        final IRefreshMoreVIew baseView = getView();

        // getReplyList receives page before pageSize, the reverse of this method's own parameter
        // order.
        addSubscription(apiService.getReplyList(userId, sortBy, order, page, pageSize),
                new BaseObserver<Response<Page<NotificationReplyDto>>>(baseView) {
                    @Override
                    public void onSuccess(Response<Page<NotificationReplyDto>> result) {
                        Page<NotificationReplyDto> replyPage = result.getData();
                        List<NotificationReplyDto> elements = replyPage.getRecords();
                        int total = replyPage.getTotal();
                        // Ceiling division: total 7 and pageSize 3 give 2 full pages plus 1 for
                        // the remainder, so 3; a pageSize of zero throws ArithmeticException.
                        int pageAmount = total % pageSize == 0 ? (total / pageSize) : (total / pageSize + 1);
                        if (isRefresh) {
                            // A refresh hands over the records and page count even when the first
                            // page is empty; this presenter has no separate empty callback.
                            baseView.refreshSucceed(elements, pageAmount);
                        } else {
                            baseView.loadMoreSucceed(elements);
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        // The same flag picks the failure callback, so a failed load-more goes to
                        // loadMoreFailed rather than refreshFailed.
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
