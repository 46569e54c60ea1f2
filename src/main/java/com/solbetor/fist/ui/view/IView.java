package com.solbetor.fist.ui.view;

import android.support.v7.widget.Toolbar;

/**
 * Description：所有view的父类
 */
public interface IView {

    /**
     * 展示Toast
     *
     * @param message 信息
     */
    void showMessage(String message);

    /**
     * 展示加载指示器
     */
    void showLoading();

    /**
     * 隐藏加载指示器
     */
    void hideLoading();

    /**
     * 设置toolBar
     *
     * @param toolbar
     * @param title
     * @param isShowBack
     */
    void setToolBar(Toolbar toolbar, String title, boolean isShowBack);

}
