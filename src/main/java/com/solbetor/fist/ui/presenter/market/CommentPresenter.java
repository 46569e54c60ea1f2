/*
 * Loads comments for a resource and posts replies to them. getCommentsInfo fetches comments by pid
 * and passes the page's records to the view. commitReply wraps a reply in a Request and, on
 * success, hands the same reply object and group position back to the view.
 */
package com.solbetor.fist.ui.presenter.market;

import com.solbetor.fist.base.BaseObserver;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.CommentsInfo;
import com.solbetor.fist.pojo.entry.CommentsReply;
import com.solbetor.fist.pojo.entry.Request;
import com.solbetor.fist.pojo.entry.RequestUtil;
import com.solbetor.fist.ui.view.market.ICommentsView;

import java.util.List;

public class CommentPresenter extends BasePresenter<ICommentsView> {
    public void getCommentsInfo(String pid) {
        final ICommentsView baseView = getView();
        // Always asks for page 1 with 10 comments, oldest first by create_time, so any later
        // comments are not loaded.
        addSubscription(apiService.getResComments(pid, "create_time", "asc", 1, 10), new BaseObserver<Response<Page<CommentsInfo>>>(baseView) {
            @Override
            public void onSuccess(Response<Page<CommentsInfo>> response) {
                List<CommentsInfo> records = response.getData().getRecords();
                baseView.commentsCallback(records);
            }

            @Override
            public void onError(String msg) {
                baseView.showError(msg);
            }
        });
    }

    public void commitReply(final CommentsReply commentsReply, final int groupPosition) {
       Request request= RequestUtil.getRequest(commentsReply);
        final ICommentsView baseView = getView();
        // groupPosition is not sent to the server. It is only carried through to the success
        // callback, so the view receives the index it was called with.
        addSubscription(apiService.commitReplyInfo(request), new BaseObserver<Response<String>>(baseView) {

            @Override
            public void onSuccess(Response<String> response) {
                baseView.replySucceedCallback(commentsReply, groupPosition);
            }

            @Override
            public void onError(String msg) {
                baseView.replyFailCallback(msg);
            }
        });
    }
}
