/*
 * Password reset contract: success and failure each receive a message string.
 */
package com.solbetor.fist.ui.view.login;

import com.solbetor.fist.base.IBaseView;

public interface IResetPwdView extends IBaseView {
    void resetPwdSucceedCallback(String msg);
    void resetPwdFailCallback(String msg);
}
