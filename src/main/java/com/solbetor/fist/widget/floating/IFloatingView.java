/*
 * Declares a fluent API for one floating view: every method except getView returns FloatingView,
 * so calls such as customView, icon, listener and add can be chained.
 */
package com.solbetor.fist.widget.floating;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface IFloatingView {
    FloatingView customView(@LayoutRes int layout);

    FloatingView customView(FloatingMagnetView floatingMagnetView);

    FloatingView icon(@DrawableRes int iconRes);

    FloatingView listener(MagnetViewListener listener);

    FloatingView add();

    FloatingView remove();

    /**
     * A view can be attached through an Activity or a FrameLayout container, and each attach has a
     * matching detach.
     */
    FloatingView attach(Activity activity);

    FloatingView detach(Activity activity);

    FloatingView attach(FrameLayout container);

    FloatingView detach(FrameLayout container);

    FloatingView layoutParams(ViewGroup.LayoutParams params);

    FloatingMagnetView getView();
}
