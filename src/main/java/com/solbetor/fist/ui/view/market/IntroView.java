/*
 * Intro contract with one callback that receives the intro as a String.
 */
package com.solbetor.fist.ui.view.market;

import com.solbetor.fist.base.IBaseView;

public interface IntroView extends IBaseView {
    /**
     * 标的简介回调
     *
     * @param data
     */
    void introCallback(String data);
}
