/*
 * Shows a small popup holding the loading layout with its dot progress bar. The constructor
 * measures the content once, so showUp can centre the popup horizontally above a given view with
 * its bottom edge on the view's top. dismissPopupWindow closes it when it is showing and does
 * nothing otherwise.
 */
package com.solbetor.fist.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.widget.dot.DilatingDotsProgressBar;

/**
 * 功能：地图加载过程的加载框
 */

public class MapProgressPopupWindow extends PopupWindow {

    private int popupWidth, popupHeight;
    private View view;
    private DilatingDotsProgressBar dilatingDotsProgressBar;

    public MapProgressPopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.ppw_map_progress, null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true); // 设置PopupWindow可触摸
        setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(new BitmapDrawable());
        view.setFocusableInTouchMode(true);
        // Passing 0 for both specs means UNSPECIFIED, so the view reports its natural size before
        // the popup is ever laid out; showUp relies on these measured values.
        view.measure(0,0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
    }


    /**
     * Example: a parent at screen (100, 500) that is 200 wide, with an 80×40 popup, gives x = 100
     * + 100 − 40 = 160 and y = 500 − 40 = 460.
     */
    public void showUp(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
    }

    public void dismissPopupWindow(){
        LogUtils.i("11111");
        // The isShowing check makes repeated calls harmless once the popup is closed.
        if (isShowing()){
            dismiss();
        }

    }
}
