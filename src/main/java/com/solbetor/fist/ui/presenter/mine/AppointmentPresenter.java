/*
 * Pages through a user's appointments of a given type and lets the user cancel one. refresh and
 * loadMore pass the type and paging values to requestData. Its observer sorts the reply into a
 * filled refresh, an empty refresh, a load-more result or a failure, and reports it to the view.
 * cancelAppointment is a separate request whose outcome goes to its own pair of view callbacks.
 */
package com.solbetor.fist.ui.presenter.mine;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.dto.AppointmentDto;
import com.solbetor.fist.ui.view.mine.IAppointmentView;

import java.util.List;

public class AppointmentPresenter extends BasePresenter<IAppointmentView> {
    /**
     * appointmentType comes first here but is moved after userId for requestData, matching the
     * order getAppointmentList takes.
     */
    public void refresh(int appointmentType, String userId, String sortBy, String order, int pageSize, int page) {
        requestData(true, userId, appointmentType, sortBy, order, pageSize, page);
    }

    public void loadMore(int appointmentType, String userId, String sortBy, String order, int pageSize, int page) {
        requestData(false, userId, appointmentType, sortBy, order, pageSize, page);
    }

    protected void requestData(boolean isRefresh, String userId, int appointmentType,
                               String sortBy, String order, final int pageSize, int page) {

        final IAppointmentView baseView = getView();

        // page is passed before pageSize, opposite to requestData's parameters.
        addSubscription(apiService.getAppointmentList(userId, appointmentType, sortBy, order, page, pageSize),
                new BaseObserver<Response<Page<AppointmentDto>>>(baseView) {
                    @Override
                    public void onSuccess(Response<Page<AppointmentDto>> result) {
                        Page<AppointmentDto> appointmentDtoPage = result.getData();
                        int total = appointmentDtoPage.getTotal();
                        List<AppointmentDto> elements = appointmentDtoPage.getRecords();
                        // Rounds up, e.g. total 11 with pageSize 5 gives 2 + 1 = 3 pages; pageSize
                        // must be non-zero or the modulo throws ArithmeticException.
                        int pageAmount = total % pageSize == 0 ? (total / pageSize) : (total / pageSize + 1);
                        if (isRefresh) {
                            // A refresh whose records are null or empty calls refreshRequestEmpty
                            // instead of refreshRequestSucceed, and the null check runs first so
                            // size() is never called on null.
                            if (elements != null && elements.size() > 0) {
                                baseView.refreshRequestSucceed(elements, pageAmount);
                            } else {
                                baseView.refreshRequestEmpty();
                            }
                        } else {
                            // Load-more passes the records unchecked, null or empty included, and
                            // with no page count.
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

    public void cancelAppointment(String appointmentId) {
        final IAppointmentView baseView = getView();
        addSubscription(apiService.cancelAppointment(appointmentId), new BaseObserver<Response<String>>(baseView) {
            @Override
            public void onSuccess(Response<String> result) {
                // The view receives the reply's string payload as given; a failure passes only the
                // message.
                baseView.cancelAppointmentSucceed(result.getData());
            }

            @Override
            public void onError(String msg) {
                baseView.cancelAppointmentFail(msg);
            }
        });
    }
}
