/*
 * Keeps one shared instance that builds a full-screen category popup on demand. Each _show call
 * runs _createView, which inflates the layout and creates a new PopupWindow. It fills a
 * five-column grid from MyApp's in-memory list and connects the cancel area to the MenuListener
 * before the window is shown. _close dismisses the window and clears the reference, so _isShowing
 * then reports false. All state lives in fields of the singleton, so it is shared by every caller
 * of getInstance.
 */
package com.solbetor.fist.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solbetor.fist.R;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.pojo.entry.TypeRes;

import java.util.List;

public class PopupMenuUtil {

    private static final String TAG = "PopupMenuUtil";
    private View rootVew;
    private PopupWindow popupWindow;
    private RecyclerView rvMenu;
    private RelativeLayout rlCancel;
    /**
     * Called by the cancel click handler without a null check, so setMenuListener must run before
     * _show.
     */
    private MenuListener mMenuListener;
    private MenuAdapter menuAdapter;

    public interface MenuListener {
        void onCancelClick();

        void onMenuItemClick(int index);
    }

    public static PopupMenuUtil getInstance() {
        return MenuUtilHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that creation happen once.
     */
    private static class MenuUtilHolder {
        public static PopupMenuUtil INSTANCE = new PopupMenuUtil();
    }

    /**
     * Built on the first _createView call and reused afterwards; top and bottom hold pixel values,
     * not dp.
     */
    float[] animatorProperty = null;

    int top = 0;
    int bottom = 0;


    public void setMenuListener(MenuListener mMenuListener) {
        this.mMenuListener = mMenuListener;
    }

    private void _createView(Context mContext) {
        rootVew = LayoutInflater.from(mContext).inflate(R.layout.popup_menu, null);
        popupWindow = new PopupWindow(rootVew, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Not focusable and not closed by outside touches, so the popup is closed only through
        // code such as _close.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);

        // Runs once per singleton: after the first call animatorProperty is non-null, so later
        // contexts reuse the pixel values from the first context's density.
        if (animatorProperty == null) {
            top = dip2px(mContext, 310);
            bottom = dip2px(mContext, 210);
            // translationY keyframes in pixels: starting from the converted bottom offset, then
            // moving through 60 and -30 before settling at 0.
            animatorProperty = new float[]{bottom, 60, -30, -30, 0};
        }

        rvMenu = rootVew.findViewById(R.id.rv_menu);
        rlCancel = rootVew.findViewById(R.id.rl_cancel);

        rvMenu.setLayoutManager(new GridLayoutManager(mContext, 5));

        menuAdapter = new MenuAdapter(mContext, R.layout.holder_menu);
        // The grid shows whatever the shared application list holds when the view is built; later
        // changes to that list are not observed here.
        List<TypeRes> resTypeList = MyApp.getInstance().resTypeList;
        menuAdapter.setDataList(resTypeList);
        rvMenu.setAdapter(menuAdapter);

        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuListener.onCancelClick();
            }
        });
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel. For example, 310 dp at
     * density 2.0 gives 620.5, which becomes 620, and 210 dp at density 1.5 gives 315.5, which
     * becomes 315.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private Toast toast = null;

    /**
     * Reuses one Toast, so a new message replaces the text of the current one instead of queueing
     * another toast; the Toast keeps the context it was first made with.
     */
    private void showToast(Context mContext, String msg) {
        if (this.toast == null) {
            this.toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        } else {
            this.toast.setText(msg);
        }
        this.toast.show();
    }

    public void _show(Context context, View window_view) {
        // A new view and window are built on every call, so the grid and listener wiring always
        // reflect the current list.
        _createView(context);

        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(window_view, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void _close() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Clearing the reference makes _isShowing return false and lets the next _show build a
            // new window.
            popupWindow = null;
        }
    }

    public boolean _isShowing() {
        if (popupWindow == null) {
            return false;
        }
        return popupWindow.isShowing();
    }

    /**
     * Slides v from its resting position down by bottom pixels over num milliseconds.
     */
    private void _closeAnimation(View v, int num, int bottom) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", 0, bottom);
        animator.setDuration(num);
        animator.start();
    }

    private class MViewClick implements View.OnClickListener {
        public MViewClick(int index, Context mContext) {
            this.index = index;
            this.context = mContext;
        }

        public int index;
        public Context context;

        @Override
        public void onClick(View view) {
            switch (index) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
            }
        }
    }

    /**
     * Plays the given translationY keyframes in order across num milliseconds.
     */
    private void _startAnimation(View v, int num, float[] f) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", f);
        animator.setDuration(num);
        animator.start();
    }

    /**
     * Inner (non-static) class, so each instance needs an enclosing PopupMenuUtil, such as the
     * singleton.
     */
    public class AddMenuEvent {
        private int index;

        public AddMenuEvent(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    public class MenuAdapter extends RcvSingleBaseAdapter<TypeRes> {

        public MenuAdapter(Context mContext, int layoutId) {
            super(mContext, layoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder viewHolder, TypeRes item, int position) {
            viewHolder.setTvText(R.id.tv_category, item.getTypeName());
            // As in the other menu, the image path is the fixed base address followed by the
            // entry's url.
            viewHolder.setIvImage(R.id.iv_category, "http://files.example/category/" + item.getUrl());
        }

    }

}
