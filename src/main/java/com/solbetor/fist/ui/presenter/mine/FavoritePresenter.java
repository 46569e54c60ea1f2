/*
 * Pages through a user's favorites and deletes single entries. refresh and loadMore differ only in
 * the flag given to requestData. Its observer computes the page count and sends the reply to the
 * refresh, empty, load-more or failure method of the view captured at request time.
 * deleteFavoriteById is an independent request with its own success and failure callbacks.
 */
package com.solbetor.fist.ui.presenter.mine;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.Favorite;
import com.solbetor.fist.ui.view.mine.IFavoriteView;

import java.util.List;

public class FavoritePresenter extends BasePresenter<IFavoriteView> {
    public void refresh(String userId, String sortBy, String order, int pageSize, int page) {
        requestData(true, userId, sortBy, order, pageSize, page);
    }

    public void loadMore(String userId, String sortBy, String order, int pageSize, int page) {
        requestData(false, userId, sortBy, order, pageSize, page);
    }

    /**
     * sortBy comes before order, as in the service call.
     */
    protected void requestData(boolean isRefresh, String userId, String sortBy, String order,
                               final int pageSize, int page) {

        final IFavoriteView baseView = getView();

        // page is passed before pageSize, the reverse of requestData's parameter order.
        addSubscription(apiService.getFavoritesList(userId, sortBy, order, page, pageSize),
                new BaseObserver<Response<Page<Favorite>>>(baseView) {

                    @Override
                    public void onSuccess(Response<Page<Favorite>> result) {
                        Page<Favorite> favoritePage = result.getData();
                        int total = favoritePage.getTotal();
                        List<Favorite> elements = favoritePage.getRecords();
                        // Ceiling division, e.g. total 9 with pageSize 4 is 2 full pages plus one
                        // partial, 3 in all; pageSize must be non-zero.
                        int pageAmount = total % pageSize == 0 ? (total / pageSize) : (total / pageSize + 1);
                        if (isRefresh) {
                            // An empty first page calls refreshRequestEmpty instead of
                            // refreshRequestSucceed; the records must be non-null, since size() is
                            // called on them directly.
                            if (elements.size() > 0) {
                                baseView.refreshRequestSucceed(elements, pageAmount);
                            } else {
                                baseView.refreshRequestEmpty();
                            }
                        } else {
                            // Load-more passes on whatever page came back, empty or not, with no
                            // page count.
                            baseView.loadMoreRequestSucceed(elements);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (isRefresh) {
                            baseView.refreshRequestFailed(msg);
                        } else {
                            baseView.loadMoreRequestFailed(msg);
                        }
                    }
                }
        );
    }

    public void deleteFavoriteById(String favoriteId, String userId) {
        final IFavoriteView baseView = getView();
        // Both favoriteId and userId go to the service; on success the view gets the reply's
        // string payload, on failure only the message.
        addSubscription(apiService.deleteFavoritesById(favoriteId, userId), new BaseObserver<Response<String>>(baseView) {
            @Override
            public void onSuccess(Response<String> s) {
                baseView.deleteFavoriteSucceed(s.getData());
            }

            @Override
            public void onError(String msg) {
                baseView.deleteFavoriteFail(msg);
            }
        });
    }
}
