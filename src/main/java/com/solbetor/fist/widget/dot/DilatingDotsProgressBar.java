/*
 * Draws three dots spaced across the view's width, one at full radius and two at half radius, and
 * moves the full-size dot one place every 300 ms by redrawing itself while visible. show() makes
 * the view visible and starts the loop. Once hide() sets GONE, onDraw stops scheduling frames.
 */
package com.solbetor.fist.widget.dot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots that grow in turn while shown; show() and hide() switch it on and off.
 */
public class DilatingDotsProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frame;

    public DilatingDotsProgressBar(Context context) {
        this(context, null);
    }

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits both a sixth of the width and half the height. For example, 120×30 px
        // gives min(20, 15) = 15, so centres fall at x 20, 60 and 100 with radius 15 or 7.5.
        float r = Math.min(getWidth() / 6f, getHeight() / 2f);
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(getWidth() / 6f * (2 * i + 1), getHeight() / 2f, i == frame % 3 ? r : r / 2, paint);
        }
        if (getVisibility() == VISIBLE) {
            frame++;
            postInvalidateDelayed(300);
        }
    }
}
