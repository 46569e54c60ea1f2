/*
 * Fetches pages of market listings filtered by user, city, type and status and sorted as
 * requested. initData passes the records together with a total page count. refresh and loadMore
 * share requestData and differ only in which view callbacks receive the records or the error.
 */
package com.solbetor.fist.ui.presenter.market;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.ui.view.IMarketView;

import java.util.List;

public class MarketTabPresenter extends BasePresenter<IMarketView> {

    public void refresh(String userId, String city, int type, int status, String sortBy, String order, int pageSize, int pageNum){
        requestData(true,userId,city,type,status,sortBy,order,pageSize,pageNum);
    }

    public void loadMore(String userId, String city, int type, int status, String sortBy, String order, int pageSize, int pageNum){
        requestData(false,userId,city,type,status,sortBy,order,pageSize,pageNum);
    }

    public void initData(final String userId, final String city, final int type, final int status,
                         final String sortBy, final String order, final int pageSize, final int pageNum){
        final IMarketView baseView = getView();
        // The api takes pageNum before pageSize, the reverse of this method's parameter order.
        addSubscription(apiService.getMarketList(userId,city,type,status,sortBy,order,pageNum,pageSize), new BaseObserver<Response<Page<Res>>>(baseView) {
            @Override
            public void onSuccess(Response<Page<Res>> response) {
                Page<Res> resPage = response.getData();
                int total = resPage.getTotal();
                List<Res> resList = resPage.getRecords();
                // Ceiling division of total by pageSize: 25 records at 10 per page gives 25 % 10 =
                // 5, so 2 + 1 = 3 pages, while 20 records gives exactly 2. A pageSize of 0 throws
                // ArithmeticException.
                int totalPage = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
                baseView.initDataSucceed(resList,totalPage);
            }

            @Override
            public void onError(String msg) {
                baseView.showError(msg);
            }
        });

    }


    /**
     * isRefresh chooses both the success and the failure callback. The total count is ignored
     * here, so only initData reports a page count.
     */
    protected void requestData(final boolean isRefresh, String userId, String city, int type, int status, String sortBy, String order, int pageSize, int pageNum){
        final IMarketView baseView = getView();
        addSubscription(apiService.getMarketList(userId,city,type,status,sortBy,order,pageNum,pageSize),  new BaseObserver<Response<Page<Res>>>(baseView) {
            @Override
            public void onSuccess(Response<Page<Res>> response) {
                List<Res> resList = response.getData().getRecords();
                if (isRefresh){
                    baseView.refreshRequestSucceed(resList);
                }else {
                    baseView.loadMoreRequestSucceed(resList);
                }
            }

            @Override
            public void onError(String msg) {
                if (isRefresh){
                    baseView.refreshRequestFailed(msg);
                }else {
                    baseView.loadMoreRequstFailed(msg);
                }
            }
        });

    }

}
