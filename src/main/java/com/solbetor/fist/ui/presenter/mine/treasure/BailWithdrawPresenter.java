/*
 * Requests a withdrawal of the given amount for a user through the service's withdraw call, then
 * reports the Double from the response or the failure message to the view.
 */
package com.solbetor.fist.ui.presenter.mine.treasure;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.ui.view.mine.treasure.IBailWithdrawView;

public class BailWithdrawPresenter extends BasePresenter<IBailWithdrawView> {

    public void requestBailWithdraw(String userId, Double amount) {
        IBailWithdrawView view = getView();
        addSubscription(apiService.withdraw(userId, amount), new BaseObserver<Response<Double>>(view) {
            @Override
            public void onSuccess(Response<Double> result) {
                // The callback receives the response data, not the requested amount.
                view.withdrawSucceedCallback(result.getData());
            }

            @Override
            public void onError(String message) {
                view.withdrawFailedCallback(message);
            }
        });
    }

}
