/*
 * Wraps the asset and buy-back server calls for a treasure-management screen, each public method
 * starting one request through apiService and addSubscription and routing the outcome back to the
 * view. Every method reads the view once when the request is made, and the anonymous BaseObserver
 * callbacks reuse that captured reference. Success calls a view method specific to the request,
 * and every failure ends in view.showError with the message.
 */
package com.solbetor.fist.ui.presenter;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.dto.UserAssertDto;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.ui.view.ITreasureManageView;

public class TreasureManagePresenter extends BasePresenter<ITreasureManageView> {

    /**
     * isRefresh only decides whether finishRefresh is called, and that happens on both success and
     * error, so a refresh indicator stops whichever way the request ends.
     */
    public void requestData(String userId,final boolean isRefresh) {
        final ITreasureManageView view = getView();
        addSubscription(apiService.getAssertByUserId(userId), new BaseObserver<Response<UserAssertDto>>(view) {
            @Override
            public void onSuccess(Response<UserAssertDto> response) {
                if (isRefresh){
                    view.finishRefresh();
                }
                // The whole asset object goes to the view first, then its self-held list and its
                // investment list, each as a separate callback in that order.
                view.requestSucceedCallback(response.getData());
                view.selfTreasureCallback(response.getData().getSelfAssertsList());
                view.investTreasureCallback(response.getData().getInvestmentAssertList());
            }

            @Override
            public void onError(String msg) {
                if (isRefresh){
                    view.finishRefresh();
                }
                view.showError(msg);
            }
        });
    }

    public void requestGetBuyBackInfo(final Res res){
        final ITreasureManageView view = getView();
        addSubscription(apiService.getBuyBackInfo(res.getId()), new BaseObserver<Response<Double>>(view) {
            @Override
            public void onSuccess(Response<Double> response) {
                // The Res that started the request is handed back with the returned Double, so the
                // view can tie the figure to the item it asked about.
                view.requestSucceedBuyBackInfo(res,response.getData());
            }

            @Override
            public void onError(String msg) {
                view.showError(msg);
            }
        });
    }

    public void requestApplyBuyBack(Res res){
        final ITreasureManageView view = getView();
        // Both ids come from the Res: its owner's user id and its own id.
        addSubscription(apiService.broadcastBuyBack(res.getUserId(),res.getId()), new BaseObserver<Response<String>>(view) {
            @Override
            public void onSuccess(Response<String> response) {
                view.requestSucceedBroadcastBuyBack();
            }

            @Override
            public void onError(String msg) {
                view.showError(msg);
            }
        });
    }

    public void requestCancelBuyBack(Res res){
        final ITreasureManageView view = getView();
        addSubscription(apiService.cancelBuyBack(res.getUserId(),res.getId()), new BaseObserver<Response<String>>(view) {
            @Override
            public void onSuccess(Response<String> response) {
                // Unlike applying, cancelling forwards the server's string data to the view.
                view.requestCancelBuyBackSucceed(response.getData());
            }

            @Override
            public void onError(String msg) {
                view.showError(msg);
            }
        });
    }

    public void requestAgreeBuyBack(String userId,String resId){
        final ITreasureManageView view = getView();
        // Takes the two ids as plain strings rather than reading them from a Res.
        addSubscription(apiService.agreeBuyBack(userId,resId), new BaseObserver<Response<String>>(view) {
            @Override
            public void onSuccess(Response<String> response) {
                view.requestAgreeBuyBackSucceed();
            }

            @Override
            public void onError(String msg) {
                view.showError(msg);
            }
        });

    }

}
