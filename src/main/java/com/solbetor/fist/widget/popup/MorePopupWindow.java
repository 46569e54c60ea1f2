/*
 * Shows the "more" layout in a wrap-content popup, measured once in the constructor. showUp then
 * places it centred above a given view, with its bottom edge on that view's top, and
 * dismissPopupWindow closes it without checking whether it is showing.
 */
package com.solbetor.fist.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solbetor.fist.R;

public class MorePopupWindow extends PopupWindow {

    private int popupWidth, popupHeight;
    private View view;

    public MorePopupWindow(Context context) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.ppw_more, null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Measuring with UNSPECIFIED specs gives the content's natural size, so showUp can
        // position the popup before it has ever been laid out.
        view.measure(0,0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }


    public void showUp(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
    }

    public void dismissPopupWindow(){
            dismiss();

    }
}
