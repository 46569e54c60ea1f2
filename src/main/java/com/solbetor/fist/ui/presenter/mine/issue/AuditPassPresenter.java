/*
 * Drives a list screen of passed items. It inherits paged refresh and load-more from
 * RefreshPresenter and adds two one-shot requests whose outcomes go back to the view: one
 * unshelves an item and reports its list position, and the other asks whether an item may be
 * edited and hands that same item back on success.
 */
package com.solbetor.fist.ui.presenter.mine.issue;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.ui.view.mine.issue.IAuditPassView;

public class AuditPassPresenter extends RefreshPresenter<IAuditPassView> {

    /**
     * position is never sent to the server; it is only carried through to deleteResSucceedCallback
     * so the view knows which row to remove.
     */
    public void requestDelete(int position, String resId, String userId){
        IAuditPassView view = getView();
        addSubscription(apiService.unShelveRes(resId, userId), new BaseObserver<Response<String>>(view) {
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

    public void requestCanEdit(Res res) {
        IAuditPassView view = getView();
        // Reads both ids from res, so res must be non-null.
        addSubscription(apiService.canEdit(res.getId(), res.getUserId()), new BaseObserver<Response<String>>(view) {
            @Override
            public void onSuccess(Response<String> result) {
                // The response body is not read; a successful call alone means editable, and the
                // original res object is returned to the view.
                view.canEdit(res);
            }

            @Override
            public void onError(String message) {
                // The error message is dropped here, so the view learns only that editing is
                // refused, not why.
                view.noCanEdit();
            }
        });
    }
}
