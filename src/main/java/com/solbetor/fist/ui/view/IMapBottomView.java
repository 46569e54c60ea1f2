/*
 * Map bottom view contract that adds nothing beyond IBaseView.
 */
package com.solbetor.fist.ui.view;

import com.solbetor.fist.base.IBaseView;

public interface IMapBottomView extends IBaseView {

}
