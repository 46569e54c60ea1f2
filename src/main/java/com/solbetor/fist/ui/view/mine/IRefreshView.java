package com.solbetor.fist.ui.view.mine;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.entry.Res;

import java.util.List;

public interface IRefreshView extends IBaseView {

    /**
     * Refresh success passes the page count with the list; load-more passes the list alone.
     */
    void refreshRequestSucceed(List<Res> resList, int totalPage);

    void refreshRequestEmpty();

    void refreshRequestFailed(String errorMsg);

    void loadMoreRequestSucceed(List<Res> resList);

    void loadMoreRequestFailed(String errorMsg);
}
