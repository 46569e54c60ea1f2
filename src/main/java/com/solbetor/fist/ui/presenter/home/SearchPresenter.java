/*
 * Pages through a filtered, sorted resource search: loadMore sends one page request through
 * apiService and hands either that page's records or the error message to the view.
 */
package com.solbetor.fist.ui.presenter.home;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.ui.view.home.ISearchView;

import java.util.List;

public class SearchPresenter extends BasePresenter<ISearchView> {

    /**
     * loadMore takes size before page, but searchRes receives them as page then size; keep that
     * mapping when changing either signature.
     */
    public void loadMore(String startTime,String endTime, String city, int type,
                         int status, String sortBy, String order, final int size, final int page){
        final ISearchView view = getView();
        addSubscription(apiService.searchRes(startTime,endTime,city,type,status,sortBy,order,page,size), new BaseObserver<Response<Page<Res>>>(view) {
            @Override
            public void onSuccess(Response<Page<Res>> response) {
                Page<Res> resPage = response.getData();
                int totalSize = resPage.getTotal();
                List<Res> resList = resPage.getRecords();
                int m = totalSize % size;
                int totalPage;
                if ( m == 0){
                    totalPage = totalSize / size ;
                }else {
                    totalPage = (totalSize / size) + 1 ;
                }

                // The view receives only this page's records list.
                view.loadMoreRequestSucceed(resList);
            }

            @Override
            public void onError(String msg) {
                // Failures go to loadMoreRequestFailed rather than the generic showError.
                view.loadMoreRequestFailed(msg);
            }
        });
    }
}
