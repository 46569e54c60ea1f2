/*
 * Paged Res list contract with the same signatures as IRefreshView: refresh success carries
 * totalPage, an empty refresh has its own hook, and load-more passes only the list.
 */
package com.solbetor.fist.ui.view.mine;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.entry.Res;

import java.util.List;

public interface IResIssueStatusView extends IBaseView {

    void refreshRequestSucceed(List<Res> resList, int totalPage);

    void refreshRequestEmpty();

    void refreshRequestFailed(String errorMsg);

    void loadMoreRequestSucceed(List<Res> resList);

    void loadMoreRequestFailed(String errorMsg);
}
