/*
 * Runs the server calls behind a resource detail screen. Each public method starts one request
 * through apiService and registers it with addSubscription. It then hands the unwrapped result to
 * the attached IDetailView through a matching success or failure callback. The view is read once,
 * when the request starts, so the callbacks go to that view. Comment and favorite payloads are
 * wrapped here with RequestUtil.getRequest. Buy and sell take a Request the caller has already
 * built. No method depends on another or on shared state.
 */
package com.solbetor.fist.ui.presenter;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.dto.AssertBalanceDto;
import com.solbetor.fist.pojo.dto.ResDto;
import com.solbetor.fist.pojo.entry.CommentsInfo;
import com.solbetor.fist.pojo.entry.EntrustOrder;
import com.solbetor.fist.pojo.entry.Favorite;
import com.solbetor.fist.pojo.entry.Request;
import com.solbetor.fist.pojo.entry.RequestUtil;
import com.solbetor.fist.ui.view.IDetailView;

public class DetailPresenter extends BasePresenter<IDetailView> {
    /**
     * Loads the detail for resId as seen by userId. On success the ResDto taken from the response
     * goes to requestDataCallBack. An error goes to the general showError rather than to a
     * dedicated failure callback.
     */
    public void requestData(String resId, String userId) {
        IDetailView view = getView();
        addSubscription(apiService.getResDetailById(resId, userId), new BaseObserver<Response<ResDto>>(view) {
            @Override
            public void onSuccess(Response<ResDto> userRes) {
                view.requestDataCallBack(userRes.getData());
            }

            @Override
            public void onError(String msg) {
                view.showError(msg);
            }
        });
    }

    /**
     * Sends a buy order exactly as given, with a raw Request type. The AssertBalanceDto from the
     * response goes to buyResSuccessCallBack, and any error message goes to buyResFailCallBack.
     */
    public void buyRes(Request r) {
        IDetailView view = getView();
        addSubscription(apiService.entrustBuy(r), new BaseObserver<Response<AssertBalanceDto>>(view) {
            @Override
            public void onSuccess(Response<AssertBalanceDto> assertBalanceDtoResponse) {
                AssertBalanceDto assertBalanceDto = assertBalanceDtoResponse.getData();
                view.buyResSuccessCallBack(assertBalanceDto);
            }

            @Override
            public void onError(String msg) {
                view.buyResFailCallBack(msg);
            }
        });
    }

    /**
     * Works the same way as buyRes but for selling. It takes a Request typed to EntrustOrder and
     * reports through the sell callbacks.
     */
    public void sellRes(Request<EntrustOrder> order) {
        IDetailView view = getView();
        addSubscription(apiService.entrustSell(order), new BaseObserver<Response<AssertBalanceDto>>(view) {
            @Override
            public void onSuccess(Response<AssertBalanceDto> assertBalanceDtoResponse) {
                AssertBalanceDto assertBalanceDto = assertBalanceDtoResponse.getData();
                view.sellResSuccessCallBack(assertBalanceDto);
            }

            @Override
            public void onError(String msg) {
                view.sellResFailCallBack(msg);
            }
        });
    }

    /**
     * Wraps the comment in a Request before sending it. The success callback gets the CommentsInfo
     * read from the response, not the object passed in here.
     */
    public void commitComment(CommentsInfo commentsInfo) {
        Request r = RequestUtil.getRequest(commentsInfo);
        IDetailView view = getView();
        addSubscription(apiService.commitCommentInfo(r), new BaseObserver<Response<CommentsInfo>>(view) {
            @Override
            public void onSuccess(Response<CommentsInfo> commentsInfoResponse) {
                CommentsInfo commentsInfoBack = commentsInfoResponse.getData();
                view.commitCommentSuccessCallBack(commentsInfoBack);
            }

            @Override
            public void onError(String msg) {
                view.commitCommentFailCallBack(msg);
            }
        });
    }

    /**
     * Wraps the favorite in a Request and sends it. The String in the response is passed on as
     * favoriteId, the same kind of value cancelFavorite takes as its first argument.
     */
    public void addFavorite(Favorite f) {
        Request r = RequestUtil.getRequest(f);
        IDetailView view = getView();
        addSubscription(apiService.addFavorites(r), new BaseObserver<Response<String>>(view) {
            @Override
            public void onSuccess(Response<String> stringResponse) {
                String favoriteId = stringResponse.getData();
                view.addFavoriteSuccessCallBack(favoriteId);
            }

            @Override
            public void onError(String msg) {
                view.addFavoriteFailCallBack(msg);
            }
        });
    }

    /**
     * Deletes the favorite with this id for the given user. The string from the response is
     * forwarded unchanged to cancelFavoriteSuccessCallBack.
     */
    public void cancelFavorite(String favoriteId, String UserId) {
        IDetailView view = getView();
        addSubscription(apiService.deleteFavoritesById(favoriteId, UserId), new BaseObserver<Response<String>>(view) {
            @Override
            public void onSuccess(Response<String> stringResponse) {
                String s = stringResponse.getData();
                view.cancelFavoriteSuccessCallBack(s);
            }

            @Override
            public void onError(String msg) {
                view.cancelFavoriteFailCallBack(msg);
            }
        });
    }
}
