/*
 * View callbacks reporting whether an apply request succeeded or failed with a message.
 */
package com.solbetor.fist.ui.view.mine.treasure;

import com.solbetor.fist.base.IBaseView;

public interface ITreasureAppointmentView extends IBaseView {
    void requestApplySucceedCallback();
    void requestApplyFailCallback(String msg);
}
