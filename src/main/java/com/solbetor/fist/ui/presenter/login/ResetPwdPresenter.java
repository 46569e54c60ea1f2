/*
 * Sends a phone number, captcha and new password to the server to reset a password. It passes the
 * response data to the view's success callback, or the error message to its failure callback.
 */
package com.solbetor.fist.ui.presenter.login;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.ui.view.login.IResetPwdView;

public class ResetPwdPresenter extends BasePresenter<IResetPwdView> {
    public void requestResetPwd(String phone, String captcha, String pwd) {
        final IResetPwdView baseView = getView();
        addSubscription(apiService.resetPwd(phone, captcha, pwd), new BaseObserver<Response<String>>(baseView) {
            @Override
            public void onSuccess(Response<String> response) {
                baseView.resetPwdSucceedCallback(response.getData());
            }

            @Override
            public void onError(String msg) {
                baseView.resetPwdFailCallback(msg);
            }
        });
    }
}
