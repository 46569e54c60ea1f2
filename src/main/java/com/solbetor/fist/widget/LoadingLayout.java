/*
 * FrameLayout that puts full-size empty and error texts and a centred progress bar over its
 * content. The constructor adds these three overlays and starts in SUCCESS. setStatus shows at
 * most one overlay and brings it to the front. The content views inflated from XML are added after
 * the constructor, so they sit above the overlays until one is raised. A tap on the error text
 * calls the reload listener, if one is set.
 */
package com.solbetor.fist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a list and shows over it the empty, error (tap to reload) or loading state; the content
 * state shows the list alone and is the initial one.
 */
public class LoadingLayout extends FrameLayout {

    public static final int SUCCESS = 0;
    public static final int EMPTY = 1;
    public static final int ERROR = 2;
    /**
     * LOADING is 4, not 3. setStatus compares values only for equality, so a value that matches no
     * constant hides all three overlays.
     */
    public static final int LOADING = 4;

    public interface OnReloadListener {
        void onReload(View v);
    }

    private final TextView emptyView;
    private final TextView errorView;
    private final ProgressBar loadingView;
    private OnReloadListener onReloadListener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyView = stateText(context, "暂无数据");
        errorView = stateText(context, "加载失败，点击重试");
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the error text does nothing.
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setStatus(SUCCESS);
    }

    private TextView stateText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // The opaque background stops the content under a full-size overlay from showing through.
        view.setBackgroundColor(0xFFFFFFFF);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setStatus(int status) {
        emptyView.setVisibility(status == EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(status == ERROR ? VISIBLE : GONE);
        loadingView.setVisibility(status == LOADING ? VISIBLE : GONE);
        if (status != SUCCESS) {
            // The shown overlay has to be raised, because the content views are added after it and
            // would otherwise cover it. SUCCESS raises nothing, since all overlays are hidden.
            bringChildToFront(status == EMPTY ? emptyView : status == ERROR ? errorView : loadingView);
        }
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }
}
