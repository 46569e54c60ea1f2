/*
 * Shows a full-screen popup with a five-column grid of category entries and forwards taps to a
 * MenuListener. The constructor inflates the layout, wires the adapter, and subscribes to the
 * database query. The query runs on an IO thread and delivers on the main thread, so the grid
 * fills in asynchronously after construction. If the query returns nothing, the grid uses the
 * application's in-memory list instead. showUp and dismissPopupWindow play opposite rotations of
 * the cancel icon, and dismissal waits for the reverse rotation to finish.
 */
package com.solbetor.fist.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solbetor.fist.R;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.listener.OnItemClickListener;
import com.solbetor.fist.dao.TypeResDao;
import com.solbetor.fist.pojo.entry.TypeRes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MenuPopupWindow extends PopupWindow {

    private View rootView;
    private RecyclerView rvMenu;
    private RelativeLayout rlCancel;
    /**
     * Called from the item and cancel click handlers with no null check, so setMenuListener must
     * run before the user can tap.
     */
    private MenuListener mMenuListener;
    private ImageView ivCancel;
    private MenuAdapter menuAdapter;

    public void setMenuListener(MenuListener mMenuListener) {
        this.mMenuListener = mMenuListener;
    }

    public interface MenuListener {
        void onCancelClick();

        void onMenuItemClick(int index, TypeRes typeRes);
    }

    public MenuPopupWindow(Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent because the PopupWindow, not a view hierarchy, hosts this
        // layout.
        rootView = mLayoutInflater.inflate(R.layout.popup_menu, null);

        setContentView(rootView);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes key events such as Back while it is showing.
        setFocusable(true);

        rlCancel = rootView.findViewById(R.id.rl_cancel);
        rvMenu = rootView.findViewById(R.id.rv_menu);
        ivCancel = rootView.findViewById(R.id.iv_cancel);

        rvMenu.setLayoutManager(new GridLayoutManager(context, 5));

        // 禁用过度滚动
        rvMenu.setOverScrollMode(View.OVER_SCROLL_NEVER);

        rvMenu.addItemDecoration(new GridAverageGapItemDecoration(10, 10, 1));

        menuAdapter = new MenuAdapter(context, R.layout.holder_menu);
        rvMenu.setAdapter(menuAdapter);

        TypeResDao resTypeDao = MyApp.getInstance().getAppDB().typeResDao();

        // The adapter starts empty; setDataList runs later on the main thread once the query
        // emits.
        resTypeDao.getTypeRes().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<TypeRes>>() {
            @Override
            public void accept(List<TypeRes> typeResList) {
                // A null or empty result falls back to the list held by MyApp, so the grid is not
                // left blank when the table has no rows.
                if (typeResList != null && typeResList.size() > 0) {
                    menuAdapter.setDataList(typeResList);
                } else {
                    menuAdapter.setDataList(MyApp.getInstance().resTypeList);
                }
            }

        });

        menuAdapter.setOnItemClickListener(new OnItemClickListener<TypeRes>() {
            @Override
            public void onItemClick(BaseViewHolder vh, TypeRes item, int position) {
                // position is the adapter index of the tapped entry, passed on together with the
                // entry itself.
                mMenuListener.onMenuItemClick(position, item);
            }
        });

        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuListener.onCancelClick();
            }
        });
    }

    public void showUp(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Placed at the screen origin; with MATCH_PARENT width and height the popup covers the
        // whole screen.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        // Rotates the cancel icon from 0 to 135 degrees over 200 ms as the popup opens;
        // dismissPopupWindow reverses this.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivCancel, "rotation", 0, 135);
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Use this instead of calling dismiss directly so the icon first rotates back from 135 to 0
     * degrees.
     */
    public void dismissPopupWindow() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivCancel, "rotation", 135, 0);
        animator.setDuration(100);
        animator.start();
        // The 100 ms delay matches the reverse animation's duration, so the window closes only
        // after the rotation finishes.
        ivCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                MenuPopupWindow.this.dismiss();
            }
        }, 100);
    }

    public class MenuAdapter extends RcvSingleBaseAdapter<TypeRes> {

        public MenuAdapter(Context mContext, int layoutId) {
            super(mContext, layoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder viewHolder, TypeRes item, int position) {
            viewHolder.setTvText(R.id.tv_category, item.getTypeName());
            // The image path is formed by appending the entry's url field to a fixed base address.
            viewHolder.setIvImageToMemory(R.id.iv_category, "http://files.example/category/" + item.getUrl());
        }
    }

}
