/*
 * Refreshable view with a single callback for cancelling an application.
 */
package com.solbetor.fist.ui.view.mine.reserve;

import com.solbetor.fist.ui.view.mine.IRefreshView;

public interface IApplyView extends IRefreshView {
    void cancelApply();
}
