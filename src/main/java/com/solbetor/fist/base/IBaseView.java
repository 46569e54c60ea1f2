package com.solbetor.fist.base;

/**
 * The view side of a presenter: every screen shows a request's error message.
 */
public interface IBaseView {
    void showError(String msg);
}
