/*
 * Handles the phone check before a password reset. getVerifyCaptcha requests a reset captcha for
 * the phone, and requestVerifyPhone sends the phone with the entered captcha to
 * getVerfiyResetCaptcha for checking. Both forward the response data on success, and the error
 * message on failure, to the view.
 */
package com.solbetor.fist.ui.presenter.login;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.ui.view.login.IVerifyPhoneView;

public class VerifyPhonePresenter extends BasePresenter<IVerifyPhoneView> {
    public void getVerifyCaptcha(String phone) {
        final IVerifyPhoneView baseView = getView();
        addSubscription(apiService.getResetCaptcha(phone), new BaseObserver<Response<String>>(baseView) {
            @Override
            public void onSuccess(Response<String> response) {
                baseView.getCaptchaSucceedCallback(response.getData());
            }

            @Override
            public void onError(String msg) {
                baseView.getCaptchaFailCallback(msg);
            }
        });
    }

    public void requestVerifyPhone(String phone, String captcha) {
        final IVerifyPhoneView baseView = getView();
        // Only the server decides whether the captcha matches; nothing is checked locally.
        addSubscription(apiService.getVerfiyResetCaptcha(phone, captcha), new BaseObserver<Response<String>>(baseView) {
            @Override
            public void onSuccess(Response<String> response) {
                baseView.verifyPhoneSucceedCallback(response.getData());
            }

            @Override
            public void onError(String msg) {
                baseView.verifyPhoneFailCallback(msg);
            }
        });
    }
}
