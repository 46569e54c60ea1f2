/*
 * Submits an appointment application. The ApplyAppointments input is first wrapped into a Request
 * by RequestUtil and then sent to the create call, and the outcome reaches the view as a bare
 * success signal or a failure message.
 */
package com.solbetor.fist.ui.presenter.mine.treasure;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.ApplyAppointments;
import com.solbetor.fist.pojo.entry.Request;
import com.solbetor.fist.pojo.entry.RequestUtil;
import com.solbetor.fist.ui.view.mine.treasure.ITreasureAppointmentView;

public class TreasureAppointmentPresenter extends BasePresenter<ITreasureAppointmentView> {

    public void applyAppointmentRequest(ApplyAppointments request){
        // The conversion runs synchronously, before the view is fetched or any request is
        // subscribed.
        Request appointmentRequest = RequestUtil.getRequest(request);
        ITreasureAppointmentView baseView = getView();
        addSubscription(apiService.createAppointment(appointmentRequest), new BaseObserver<Response<String>>(baseView) {
            @Override
            public void onSuccess(Response<String> result) {
                // The String body of the response is ignored, so success carries no data to the
                // view.
                baseView.requestApplySucceedCallback();
            }

            @Override
            public void onError(String message) {
                baseView.requestApplyFailCallback(message);
            }
        });
    }

}
