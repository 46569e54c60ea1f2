/*
 * Callback that receives the Res bound to a SelfAssertItemView row when its manage button is
 * tapped.
 */
package com.solbetor.fist.ui.fragment.mine.treasure.view;

import com.solbetor.fist.pojo.entry.Res;

public interface BuyBackListener {
    void buyBackClick(Res res);
}
