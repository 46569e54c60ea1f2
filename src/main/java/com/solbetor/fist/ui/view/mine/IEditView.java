/*
 * Edit contract: success carries no data, failure carries a reason string.
 */
package com.solbetor.fist.ui.view.mine;

import com.solbetor.fist.base.IBaseView;

public interface IEditView extends IBaseView {

    void editSucceedCallback();

    void editFailCallback(String failReason);
}
