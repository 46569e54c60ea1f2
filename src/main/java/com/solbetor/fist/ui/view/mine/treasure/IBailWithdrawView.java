/*
 * View callbacks for a withdrawal attempt: a failure message, or the resulting balance.
 */
package com.solbetor.fist.ui.view.mine.treasure;

import com.solbetor.fist.base.IBaseView;

public interface IBailWithdrawView extends IBaseView {
    void withdrawFailedCallback(String message);
    void withdrawSucceedCallback(Double balance);
}
