/*
 * Publish screen contract: success takes no data, failure takes a message.
 */
package com.solbetor.fist.ui.view.issue;

import com.solbetor.fist.base.IBaseView;

public interface IPublishView extends IBaseView {
    void issueSucessCallback();
    void issueFailCallback(String msg);
}
