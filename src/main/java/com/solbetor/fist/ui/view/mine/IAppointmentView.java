/*
 * Paged appointment list contract: refresh success carries totalPage with the list, load-more
 * passes only the list, and an empty refresh has its own hook.
 */
package com.solbetor.fist.ui.view.mine;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.dto.AppointmentDto;

import java.util.List;

public interface IAppointmentView extends IBaseView {
    void refreshRequestSucceed(List<AppointmentDto> appointmentList, int totalPage);

    void refreshRequestEmpty();

    void refreshRequestFailed(String failReason);

    void loadMoreRequestSucceed(List<AppointmentDto> appointmentList);

    void loadMoreRequestFailed(String failReason);

    /**
     * Cancelling an appointment reports either a response string or a failure reason.
     */
    void cancelAppointmentSucceed(String response);

    void cancelAppointmentFail(String failReason);
}
