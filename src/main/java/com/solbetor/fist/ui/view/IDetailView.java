/*
 * Callback contract for a detail screen, covering loading data, adding and cancelling a favorite,
 * committing a comment, buying and selling. Loading data has only a success hook, which takes a
 * ResDto. The other five operations each pair a success hook with a failure hook that takes a
 * message string. Successes carry a favorite id, a CommentsInfo or an AssertBalanceDto, except
 * cancel-favorite success, which also takes only a string.
 */
package com.solbetor.fist.ui.view;

import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.dto.AssertBalanceDto;
import com.solbetor.fist.pojo.dto.ResDto;
import com.solbetor.fist.pojo.entry.CommentsInfo;

public interface IDetailView extends IBaseView {
    /**
     * 填充界面数据
     *
     * @param data
     */
    void requestDataCallBack(ResDto data);

    /**
     * 添加收藏成功
     *
     * @param favoriteId
     */
    void addFavoriteSuccessCallBack(String favoriteId);

    /**
     * 添加收藏失败
     */
    void addFavoriteFailCallBack(String msg);

    /**
     * 取消收藏成功
     */
    void cancelFavoriteSuccessCallBack(String msg);

    /**
     * 取消收藏失败
     */
    void cancelFavoriteFailCallBack(String msg);

    /**
     * 提交评论成功
     */
    void commitCommentSuccessCallBack(CommentsInfo commentsInfo);

    /**
     * 提交评论失败
     */
    void commitCommentFailCallBack(String msg);

    /**
     * 投资标的成功
     */
    void buyResSuccessCallBack(AssertBalanceDto assertBalanceDto);

    /**
     * 购买标的失败
     */
    void buyResFailCallBack(String msg);

    /**
     * 投资回购成功
     */
    void sellResSuccessCallBack(AssertBalanceDto assertBalanceDto);
    /**
     * 回购标的失败
     */
    void sellResFailCallBack(String msg);
}
