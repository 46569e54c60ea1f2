/*
 * View callbacks for a recharge attempt: a failure message, or the resulting balance.
 */
package com.solbetor.fist.ui.view.mine.treasure;

import com.solbetor.fist.base.IBaseView;

public interface IBailRechargeView extends IBaseView {
    void rechargeFailedCallback(String message);
    void rechargeSucceedCallback(Double balance);
}
