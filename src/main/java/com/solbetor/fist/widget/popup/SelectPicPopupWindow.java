/*
 * Inflates the popup layout and sends the camera, album and cancel items to one click listener,
 * which must tell them apart by view id and dismiss the window itself. The window spans the full
 * width, wraps its height, takes focus and has a transparent background. Showing it is left to the
 * caller.
 */
package com.solbetor.fist.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solbetor.fist.R;

/**
 * Bottom popup to take a photo or pick one from the album; every item goes to the given listener.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super();
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_pic, null);
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(itemsOnClick);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
