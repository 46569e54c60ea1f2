package com.solbetor.fist.widget.citypicker;

/**
 * Told when a drop-down region popup closes.
 */
public interface OnDismissPopupWindowListener {
    void dismissPopupWindows();
}
