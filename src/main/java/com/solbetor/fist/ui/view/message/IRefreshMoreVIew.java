/*
 * Generic refresh and load-more contract over item type T; only refresh success carries totalPage,
 * and there is no separate empty hook.
 */
package com.solbetor.fist.ui.view.message;

import com.solbetor.fist.base.IBaseView;

import java.util.List;

public interface IRefreshMoreVIew<T> extends IBaseView {

    void refreshSucceed(List<T> data, int totalPage);

    void refreshFailed(String errorMsg);

    void loadMoreSucceed(List<T> data);

    void loadMoreFailed(String errorMsg);

}
