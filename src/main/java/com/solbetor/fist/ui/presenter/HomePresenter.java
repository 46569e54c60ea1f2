/*
 * Makes three independent server calls for a home screen: a filtered, sorted and paged search, a
 * hot-items load and an app version check. Each result is unwrapped from its Response and passed
 * to the IHomeView read when that call starts. A failure goes to that call's own fail callback.
 * The search echoes every query argument back to the view together with the records and a computed
 * page count.
 */
package com.solbetor.fist.ui.presenter;

import com.google.common.collect.Lists;
import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.dto.HomeDto;
import com.solbetor.fist.pojo.entry.ApkVersion;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.ui.view.IHomeView;

import java.util.ArrayList;

public class HomePresenter extends BasePresenter<IHomeView> {
    /**
     * The parameters are final because the observer below reads them when the response arrives,
     * after this method has returned.
     */
    public void search(final String startTimeStamp, final String endTimeStamp, final String city, final int type, final int status,
                       final String sortBy, final String order, final int currentPage, final int pageSize) {
        IHomeView view = getView();
        addSubscription(apiService.searchRes(startTimeStamp, endTimeStamp, city, type, status,
                sortBy, order, currentPage,  pageSize), new BaseObserver<Response<Page<Res>>>(view) {
            @Override
            public void onSuccess(Response<Page<Res>> pageResponse) {
                Page<Res> page = pageResponse.getData();
                int total = page.getTotal();
                // Guava copies the page's records into a fresh ArrayList, which is what
                // searchResultSucceed receives.
                ArrayList<Res> records = Lists.newArrayList(page.getRecords());
                // This is ceiling division. A total of 25 with pageSize 10 gives 25 / 10 + 1 = 3
                // pages, a total of 20 gives 2, and a total of 0 gives 0. A pageSize of 0 throws
                // ArithmeticException here.
                int totalPage = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
                view.searchResultSucceed(records, totalPage, startTimeStamp, endTimeStamp, city, type, status, sortBy, order,currentPage, pageSize);
            }

            @Override
            public void onError(String msg) {
                view.searchResultFail(msg);
            }
        });
    }

    /**
     * Fetches the hot resources and passes the whole HomeDto to homeSucceedCallback without
     * changing it.
     */
    public void initData() {
        IHomeView view =getView();
        addSubscription(apiService.getHotRes(), new BaseObserver<Response<HomeDto>>(view) {
            @Override
            public void onSuccess(Response<HomeDto> listResponse) {
                HomeDto records = listResponse.getData();
                view.homeSucceedCallback(records);
            }

            @Override
            public void onError(String msg) {
                view.homeFailCallback(msg);
            }
        });
    }

    /**
     * Fetches the ApkVersion and hands it to the view unchanged. No comparison with the installed
     * app is made here.
     */
    public void requestVersion() {
        IHomeView view = getView();
        addSubscription(apiService.getApkVersion(), new BaseObserver<Response<ApkVersion>>(view) {
            @Override
            public void onSuccess(Response<ApkVersion> responseVersion) {
                ApkVersion apkVersion = responseVersion.getData();
                view.apkVersionSucceedCallback(apkVersion);
            }

            @Override
            public void onError(String msg) {
                view.apkVersionFailCallback(msg);
            }
        });
    }
}
