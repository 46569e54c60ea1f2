/*
 * Keeps one FloatingMagnetView for the whole process and moves it between activities' content
 * frames. The configuration calls (customView, icon, layoutParams, listener) return the same
 * instance for chaining. add() builds the view if none exists and puts it into the current
 * container; attach() moves it into a new frame and records that frame; detach() takes it out;
 * remove() drops it so the next add() builds a new one. Either order of add and attach works:
 * add() with no container only builds the view, and a later attach() inserts it.
 */
package com.solbetor.fist.widget.floating;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solbetor.fist.tools.UIUtils;

/**
 * One floating view shared by the activities: added once, then attached to the content frame of
 * the visible activity and detached when it stops.
 */
public class FloatingView implements IFloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    private FloatingMagnetView mEnFloatingView;
    private FrameLayout mContainer;
    /**
     * Used only when no layout id is set; add() then shows this resource in a plain ImageView.
     */
    private int mIconRes;
    /**
     * Zero means no custom layout, so add() falls back to the icon.
     */
    private int mLayoutId;
    private ViewGroup.LayoutParams mLayoutParams;

    public static FloatingView get() {
        return INSTANCE;
    }

    @Override
    public FloatingView customView(int layout) {
        mLayoutId = layout;
        return this;
    }

    @Override
    public FloatingView customView(FloatingMagnetView floatingMagnetView) {
        mEnFloatingView = floatingMagnetView;
        return this;
    }

    @Override
    public FloatingView icon(int iconRes) {
        mIconRes = iconRes;
        return this;
    }

    @Override
    public FloatingView listener(MagnetViewListener listener) {
        // The listener only reaches a view that already exists. If this is called before add() or
        // customView(FloatingMagnetView), there is no view and the listener is dropped.
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(listener);
        }
        return this;
    }

    @Override
    public FloatingView add() {
        // An existing view, whether given or built earlier, is reused as it is, so layout id and
        // icon only affect a view built here.
        if (mEnFloatingView == null) {
            mEnFloatingView = new FloatingMagnetView(UIUtils.getContext());
            if (mLayoutId != 0) {
                LayoutInflater.from(UIUtils.getContext()).inflate(mLayoutId, mEnFloatingView);
            } else {
                ImageView icon = new ImageView(UIUtils.getContext());
                icon.setImageResource(mIconRes);
                mEnFloatingView.addView(icon);
            }
            // Stored params take precedence; otherwise the view wraps its content in the
            // bottom-end corner of the frame.
            mEnFloatingView.setLayoutParams(mLayoutParams != null ? mLayoutParams
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        addViewToWindow(mEnFloatingView);
        return this;
    }

    @Override
    public FloatingView remove() {
        if (mEnFloatingView != null) {
            // Takes the view only out of the recorded container. The listener still hears
            // onRemove, and the reference is cleared even when the view was never shown.
            if (mContainer != null && ViewCompat.isAttachedToWindow(mEnFloatingView)) {
                mContainer.removeView(mEnFloatingView);
            }
            if (mEnFloatingView.getMagnetViewListener() != null) {
                mEnFloatingView.getMagnetViewListener().onRemove(mEnFloatingView);
            }
            mEnFloatingView = null;
        }
        return this;
    }

    @Override
    public FloatingView attach(Activity activity) {
        // Looks up the activity's content frame (android.R.id.content) and casts it to
        // FrameLayout.
        return attach((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    public FloatingView detach(Activity activity) {
        return detach((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    public FloatingView attach(FrameLayout container) {
        // A view already in another parent is first removed from it, since a view can have only
        // one parent. Attaching to its current parent changes nothing.
        if (container != null && mEnFloatingView != null && mEnFloatingView.getParent() != container) {
            if (mEnFloatingView.getParent() != null) {
                ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
            }
            container.addView(mEnFloatingView);
        }
        // Recorded even when there is no view yet, so a later add() lands in this container.
        mContainer = container;
        return this;
    }

    @Override
    public FloatingView detach(FrameLayout container) {
        if (container != null && mEnFloatingView != null && mEnFloatingView.getParent() == container) {
            container.removeView(mEnFloatingView);
        }
        // Detaching some other frame leaves the current container in place, so a new activity that
        // attaches before the old one detaches keeps the view.
        if (mContainer == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        // Applied to a view that already exists, and kept for views built later.
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public FloatingMagnetView getView() {
        return mEnFloatingView;
    }

    private void addViewToWindow(FloatingMagnetView view) {
        // Skips when there is no container yet or the view already has a parent, which also
        // prevents adding it twice.
        if (mContainer != null && view.getParent() == null) {
            mContainer.addView(view);
        }
    }
}
