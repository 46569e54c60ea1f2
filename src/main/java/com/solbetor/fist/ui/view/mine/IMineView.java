/*
 * Profile contract for avatar upload results: success receives the url string, failure receives an
 * error string.
 */
package com.solbetor.fist.ui.view.mine;

import com.solbetor.fist.base.IBaseView;

public interface IMineView extends IBaseView {
    /**
     * 上传头像回调
     *
     * @param url
     */
    void updateAvatarSucceedCallback(String url);

    /**
     * 上传头像回调
     *
     * @param error
     */
    void updateAvatarFailCallback(String error);
}
