/*
 * Paged Favorite list contract with refresh, empty and load-more hooks, where only refresh success
 * carries totalPage. Deleting a favorite reports a response string or a failure reason, with no
 * position passed.
 */
package com.solbetor.fist.ui.view.mine;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.entry.Favorite;

import java.util.List;

public interface IFavoriteView extends IBaseView {
    void refreshRequestSucceed(List<Favorite> favoriteList, int totalPage);

    void refreshRequestEmpty();

    void refreshRequestFailed(String failReason);

    void loadMoreRequestSucceed(List<Favorite> favoriteList);

    void loadMoreRequestFailed(String failReason);

    void deleteFavoriteSucceed(String response);

    void deleteFavoriteFail(String failReason);
}
