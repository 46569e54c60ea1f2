/*
 * Reuses the paged list logic of RefreshPresenter and adds one action: cancelling an application
 * for an item, which reports the row position on success or the server message on failure.
 */
package com.solbetor.fist.ui.presenter.mine.issue;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.ui.view.mine.issue.IAuditingView;

public class AuditingPresenter extends RefreshPresenter<IAuditingView> {

    public void requestDelete(int position, String resId, String userId){
        IAuditingView view = getView();
        // position plays no part in the request; only the two ids are sent, and position is echoed
        // to the success callback.
        addSubscription(apiService.cancelApplyRes(resId, userId), new BaseObserver<Response<String>>(view) {
            @Override
            public void onSuccess(Response<String> result) {
                view.deleteResSucceedCallback(position);
            }

            @Override
            public void onError(String message) {
                view.deleteResFailCallback(message);
            }
        });
    }

}
