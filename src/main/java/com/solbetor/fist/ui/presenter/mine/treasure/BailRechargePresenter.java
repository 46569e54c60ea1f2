/*
 * Sends a bail recharge of the given amount for a user, then passes the Double returned in the
 * response to the view on success, or the error message on failure.
 */
package com.solbetor.fist.ui.presenter.mine.treasure;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.ui.view.mine.treasure.IBailRechargeView;

public class BailRechargePresenter extends BasePresenter<IBailRechargeView> {

    public void requestBailRecharge(String userId, Double amount) {
        IBailRechargeView view = getView();
        addSubscription(apiService.bailRecharge(userId, amount), new BaseObserver<Response<Double>>(view) {
            @Override
            public void onSuccess(Response<Double> result) {
                // The value shown comes from the response data, not from the amount that was sent.
                view.rechargeSucceedCallback(result.getData());
            }

            @Override
            public void onError(String message) {
                view.rechargeFailedCallback(message);
            }
        });
    }
}
