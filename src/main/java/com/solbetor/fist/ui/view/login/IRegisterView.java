/*
 * Registration contract with success and failure hooks for requesting a captcha and for
 * registering; captcha success passes a timeMillis string.
 */
package com.solbetor.fist.ui.view.login;

import com.solbetor.fist.base.IBaseView;

public interface IRegisterView extends IBaseView {
    void getCaptchaSucceedCallback(String timeMillis);
    void getCaptchaFailCallback(String errorMsg);
    void registerSucceedCallback(String msg);
    void registerFailCallback(String errorMsg);
}
