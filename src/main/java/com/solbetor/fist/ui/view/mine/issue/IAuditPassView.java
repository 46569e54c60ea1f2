/*
 * View callbacks for a list of resources that passed audit: whether a chosen resource may be
 * edited, and the outcome of deleting one by list position.
 */
package com.solbetor.fist.ui.view.mine.issue;

import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.ui.view.mine.IRefreshView;

public interface IAuditPassView extends IRefreshView {
    void noCanEdit();
    void canEdit(Res res);
    void deleteResSucceedCallback(int position);
    void deleteResFailCallback(String message);
}
