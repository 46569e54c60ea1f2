/*
 * Pages through a user's throw records of a given type and answers pending ones. refresh and
 * loadMore pass the type and paging values to requestData. Its observer turns the reply into a
 * filled, empty or failed refresh, or a load-more result, on the view. rejectRequest and
 * agreeRequest each send one throwId to their own endpoint and report to their own pair of view
 * callbacks.
 */
package com.solbetor.fist.ui.presenter.mine;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.dto.ThrowManagementDto;
import com.solbetor.fist.ui.view.mine.IThrowView;

import java.util.List;

public class ThrowPresenter extends BasePresenter<IThrowView> {
    /**
     * throwType is the first parameter here but is placed after userId when forwarded, the order
     * getThrowList expects.
     */
    public void refresh(int throwType, String userId, String sortBy, String order, int pageSize, int page) {
        requestData(true, userId, throwType, sortBy, order, pageSize, page);
    }

    public void loadMore(int throwType, String userId, String sortBy, String order, int pageSize, int page) {
        requestData(false, userId, throwType, sortBy, order, pageSize, page);
    }

    protected void requestData(boolean isRefresh, String userId, int throwType,
                               String sortBy, String order, final int pageSize, int page) {

        final IThrowView baseView = getView();

        // page precedes pageSize in the service call, unlike in this method's parameters.
        addSubscription(apiService.getThrowList(userId, throwType, sortBy, order, page, pageSize),
                new BaseObserver<Response<Page<ThrowManagementDto>>>(baseView) {

                    @Override
                    public void onSuccess(Response<Page<ThrowManagementDto>> result) {
                        Page<ThrowManagementDto> throwManagementDtoPage = result.getData();
                        int total = throwManagementDtoPage.getTotal();
                        List<ThrowManagementDto> elements = throwManagementDtoPage.getRecords();
                        // Rounds up: total 12 and pageSize 5 give 12 / 5 = 2, plus 1 for the
                        // remainder of 2, so 3 pages. A pageSize of zero throws
                        // ArithmeticException.
                        int pageAmount = total % pageSize == 0 ? (total / pageSize) : (total / pageSize + 1);
                        if (isRefresh) {
                            // An empty refresh page is reported through refreshRequestEmpty;
                            // size() is called directly, so the records must be non-null.
                            if (elements.size() > 0) {
                                baseView.refreshRequestSucceed(elements, pageAmount);
                            } else {
                                baseView.refreshRequestEmpty();
                            }
                        } else {
                            // Load-more sends the records on without a size check or page count.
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

    /**
     * Rejects through rejectThrow; the view gets the reply's string payload on success or the
     * error message on failure.
     */
    public void rejectRequest(String throwId) {
        final IThrowView baseView = getView();
        addSubscription(apiService.rejectThrow(throwId), new BaseObserver<Response<String>>(baseView) {
            @Override
            public void onSuccess(Response<String> result) {
                baseView.rejectThrowSucceed(result.getData());
            }

            @Override
            public void onError(String msg) {
                baseView.rejectThrowFail(msg);
            }
        });
    }

    /**
     * Approves through passThrow, mirroring rejectRequest but reporting to the pass callbacks.
     */
    public void agreeRequest(String throwId) {
        final IThrowView baseView = getView();
        addSubscription(apiService.passThrow(throwId), new BaseObserver<Response<String>>(baseView) {
            @Override
            public void onSuccess(Response<String> result) {
                baseView.passThrowSucceed(result.getData());
            }

            @Override
            public void onError(String msg) {
                baseView.passThrowFail(msg);
            }
        });
    }
}
