/*
 * Drives registration. getCaptchaRequest asks the server to send a registration captcha to a phone
 * number, and requestRegister submits phone, password, captcha and invitation code. Each call
 * subscribes through addSubscription and forwards either the response data or the error message to
 * the matching view callback.
 */
package com.solbetor.fist.ui.presenter.login;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.ui.view.login.IRegisterView;

public class RegisterPresenter extends BasePresenter<IRegisterView> {
    public void getCaptchaRequest(String phone) {
        final IRegisterView baseView = getView();
        // The view is captured in a final local before the request, so both callbacks report to
        // the view returned at call time.
        addSubscription(apiService.getRegisterCaptcha(phone), new BaseObserver<Response<String>>(baseView) {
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

    public void requestRegister(String phone, String pwd, String captcha, String invitationCode) {
        final IRegisterView baseView = getView();
        // The api takes captcha before pwd, the reverse of this method's parameter order.
        addSubscription(apiService.registerAccount(phone, captcha, pwd, invitationCode), new BaseObserver<Response<String>>(baseView) {
            @Override
            public void onSuccess(Response<String> response) {
                baseView.registerSucceedCallback(response.getData());
            }

            @Override
            public void onError(String msg) {
                baseView.registerFailCallback(msg);
            }
        });

    }
}
