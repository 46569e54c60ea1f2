package com.solbetor.fist.ui.presenter;

/**
 * Declares no members and extends no base class.
 */
public class PagePresenter {
}
