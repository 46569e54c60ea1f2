/*
 * Search screen contract with load-more hooks only: a Res list on success, a message on failure.
 */
package com.solbetor.fist.ui.view.home;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.entry.Res;

import java.util.List;

public interface ISearchView extends IBaseView {

    void loadMoreRequestSucceed(List<Res> resList);

    void loadMoreRequestFailed(String result);
}
