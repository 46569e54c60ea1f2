/*
 * Loads a paged market list for a city, type and sort order and reports to IRefreshView. refresh
 * and loadMore differ only in the isRefresh flag they pass to requestData. That flag decides, when
 * the response arrives, which callbacks fire. The caller supplies currentPage for both, so the
 * next page number is tracked outside this class.
 */
package com.solbetor.fist.ui.presenter;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.ui.view.mine.IRefreshView;

import java.util.List;

public class RefreshPresenter extends BasePresenter<IRefreshView> {
    public void refresh(String cityCode, int type, String sortBy, String order, int pageSize, int currentPage) {
        requestData(true, cityCode, type, sortBy, order, pageSize, currentPage);
    }

    public void loadMore(String cityCode, int type, String sortBy,
                         String order, int pageSize, int currentPage) {
        requestData(false, cityCode, type, sortBy, order, pageSize, currentPage);
    }

    protected void requestData(final boolean isRefresh, String cityCode, int type, String sortBy, String order, final int pageSize, final int currentPage) {
        IRefreshView view = getView();
        // The second and third server arguments are fixed to null and 0 for every request.
        addSubscription(apiService.getMarketList(cityCode, null, 0, type, sortBy, order, currentPage, pageSize), new BaseObserver<Response<Page<Res>>>(view) {
            @Override
            public void onSuccess(Response<Page<Res>> response) {
                Page<Res> page = response.getData();
                int total = page.getTotal();
                List<Res> records = page.getRecords();
                // This is ceiling division: a total of 41 with pageSize 20 gives 2 + 1 = 3 pages.
                // A pageSize of 0 throws ArithmeticException.
                int totalPage = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
                // Only a refresh reports totalPage or separates out an empty page with
                // refreshRequestEmpty. A load-more passes on whatever records came back, even an
                // empty list.
                if (isRefresh) {
                    if (records.size() > 0) {
                        view.refreshRequestSucceed(records, totalPage);
                    } else {
                        view.refreshRequestEmpty();
                    }

                } else {
                    view.loadMoreRequestSucceed(records);
                }
            }

            @Override
            public void onError(String msg) {
                // The isRefresh value captured at request time routes the error to the matching
                // failure callback.
                if (isRefresh) {
                    view.refreshRequestFailed(msg);
                } else {
                    view.loadMoreRequestFailed(msg);
                }
            }
        });
    }

}
