/*
 * Presenter bound to IMapBottomView that adds nothing to BasePresenter.
 */
package com.solbetor.fist.ui.presenter;

import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.ui.view.IMapBottomView;

public class MapBottomPresenter extends BasePresenter<IMapBottomView> {
}
