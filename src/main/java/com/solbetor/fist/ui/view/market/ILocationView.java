/*
 * Location hook with no arguments; it is distinct from com.solbetor.fist.ui.view.ILocationView.
 */
package com.solbetor.fist.ui.view.market;

import com.solbetor.fist.base.IBaseView;

public interface ILocationView extends IBaseView {
    void locationCallback();
}
