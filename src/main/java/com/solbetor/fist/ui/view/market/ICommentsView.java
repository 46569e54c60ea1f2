/*
 * Comments screen contract that receives a list of CommentsInfo.
 */
package com.solbetor.fist.ui.view.market;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.entry.CommentsInfo;
import com.solbetor.fist.pojo.entry.CommentsReply;

import java.util.List;

public interface ICommentsView extends IBaseView {
    void commentsCallback(List<CommentsInfo> commentsInfoList);

    /**
     * Success returns the new CommentsReply together with the int position passed back; failure
     * gets only a message.
     */
    void replySucceedCallback(CommentsReply commentsReply, int position);

    void replyFailCallback(String msg);
}
