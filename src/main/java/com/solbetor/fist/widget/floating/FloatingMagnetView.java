/*
 * A FrameLayout that forwards its own clicks to a MagnetViewListener, passing itself; with no
 * listener set, taps do nothing. FloatingView reads the listener back through the package-private
 * getter so it can report removal.
 */
package com.solbetor.fist.widget.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The floating view's frame; a tap goes to its listener.
 */
public class FloatingMagnetView extends FrameLayout {

    private MagnetViewListener magnetViewListener;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (magnetViewListener != null) {
                    magnetViewListener.onClick(FloatingMagnetView.this);
                }
            }
        });
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.magnetViewListener = listener;
    }

    /**
     * Package-private so that FloatingView.remove can call onRemove on this same listener.
     */
    MagnetViewListener getMagnetViewListener() {
        return magnetViewListener;
    }
}
