/*
 * Wraps its content, takes focus, closes on an outside touch, and places itself against an anchor
 * by indexing into offset tables. Instances come only from Builder.createPopupWindow, since the
 * constructor is private.
 */
package com.solbetor.fist.widget.smartpopupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup shown beside an anchor view. Vertical: 0 center, 1 above, 2 below, 3 align top,
 * 4 align bottom. Horizontal: 0 center, 1 left, 2 right, 3 align left, 4 align right.
 */
public class SmartPopupWindow extends PopupWindow {

    private SmartPopupWindow(View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showAtAnchorView(View anchor, int verticalPos, int horizontalPos) {
        View content = getContentView();
        // Measured before showing because the offsets need the content's size; unspecified specs
        // give its natural size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int cw = content.getMeasuredWidth(), ch = content.getMeasuredHeight();
        int aw = anchor.getWidth(), ah = anchor.getHeight();
        // Offsets are relative to the anchor's bottom-left corner, where showAsDropDown places the
        // popup by default. For example, an anchor 40 tall and content 100 tall give a centre y of
        // −70, so the popup spans −70 to 30 and its middle meets the anchor's middle at −20.
        // Positions outside 0–4 throw ArrayIndexOutOfBoundsException.
        int[] y = {-(ah + ch) / 2, -(ah + ch), 0, -ah, -ch};
        int[] x = {(aw - cw) / 2, -cw, aw, 0, aw - cw};
        showAsDropDown(anchor, x[horizontalPos], y[verticalPos]);
    }

    public static class Builder {
        private final View content;

        private Builder(View content) {
            this.content = content;
        }

        public static Builder build(Activity activity, View content) {
            return new Builder(content);
        }

        public SmartPopupWindow createPopupWindow() {
            return new SmartPopupWindow(content);
        }
    }
}
