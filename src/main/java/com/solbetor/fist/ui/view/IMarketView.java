package com.solbetor.fist.ui.view;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.entry.Res;

import java.util.List;

/**
 * 描述：「市场」Tab页 view 层抽象接口
 */
public interface IMarketView extends IBaseView {

    /**
     * Only the initial load passes the page count with the list; refresh and load-more pass the list
     * alone.
     */
    void initDataSucceed(List<Res> resList, int totalPage);

    void refreshRequestSucceed(List<Res> resList);

    void refreshRequestFailed(String result);

    void loadMoreRequestSucceed(List<Res> resList);

    void loadMoreRequstFailed(String result);

}
