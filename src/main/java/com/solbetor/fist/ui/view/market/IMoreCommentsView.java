/*
 * More-comments contract that receives its data as one String rather than as CommentsInfo objects.
 */
package com.solbetor.fist.ui.view.market;

import com.solbetor.fist.base.IBaseView;

public interface IMoreCommentsView extends IBaseView {
    void moreCommentsCallback(String data);
}
