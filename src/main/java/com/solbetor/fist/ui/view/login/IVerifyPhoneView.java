/*
 * Phone verification contract with the same captcha hooks as IRegisterView, plus a verify step
 * whose success passes a data string.
 */
package com.solbetor.fist.ui.view.login;

import com.solbetor.fist.base.IBaseView;

public interface IVerifyPhoneView extends IBaseView {
    void getCaptchaSucceedCallback(String timeMillis);
    void getCaptchaFailCallback(String errorMsg);
    void verifyPhoneSucceedCallback(String data);
    void verifyPhoneFailCallback(String errorMsg);
}
