/*
 * Refreshable view that receives the outcome of deleting a resource, identified by list position.
 */
package com.solbetor.fist.ui.view.mine.issue;

import com.solbetor.fist.ui.view.mine.IRefreshView;

public interface IAuditingView extends IRefreshView {
    void deleteResSucceedCallback(int position);
    void deleteResFailCallback(String message);
}
