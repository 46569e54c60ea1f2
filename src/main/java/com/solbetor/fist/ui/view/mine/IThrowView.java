/*
 * Paged ThrowManagementDto list contract with refresh, empty and load-more hooks, where only
 * refresh success carries totalPage.
 */
package com.solbetor.fist.ui.view.mine;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.dto.ThrowManagementDto;

import java.util.List;

public interface IThrowView extends IBaseView {
    void refreshRequestSucceed(List<ThrowManagementDto> throwList, int totalPage);

    void refreshRequestEmpty();

    void refreshRequestFailed(String failReason);

    void loadMoreRequestSucceed(List<ThrowManagementDto> throwList);

    void loadMoreRequestFailed(String failReason);

    /**
     * Passing and rejecting an entry each get their own success hook with a response string and
     * failure hook with a reason string.
     */
    void passThrowSucceed(String response);

    void passThrowFail(String failReason);

    void rejectThrowSucceed(String response);

    void rejectThrowFail(String failReason);
}
