package com.solbetor.fist.ui.view;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.dto.AssertDto;
import com.solbetor.fist.pojo.dto.UserAssertDto;
import com.solbetor.fist.pojo.entry.Res;

import java.util.List;

public interface ITreasureManageView extends IBaseView {
    void investTreasureCallback(List<AssertDto> assertDto);

    void requestSucceedCallback(UserAssertDto data);

    void finishRefresh();

    void selfTreasureCallback(List<Res> resList);

    /**
     * Supplies the item and the count needed for a buy-back; needCount is a boxed Double, so
     * it may be null.
     */
    void requestSucceedBuyBackInfo(final Res res, final Double needCount);

    void requestSucceedBroadcastBuyBack();

    void requestCancelBuyBackSucceed(final String id);

    void requestAgreeBuyBackSucceed();
}
