/*
 * Draws three concentric rings and a radius line that turns while the view is running. start posts
 * a tick that adds 6 degrees to the angle and reposts itself every 33 ms, so a full turn takes 60
 * ticks, about two seconds. stop, and detaching from the window, remove the pending tick.
 */
package com.solbetor.fist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar: rings and a sweep line turning once every two seconds once started.
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            angle = (angle + 6) % 360;
            invalidate();
            // The tick reposts only while running, so after stop an already-running tick draws
            // once more and then ends the chain.
            if (running) {
                postDelayed(this, 33);
            }
        }
    };

    public RadarView(Context context) {
        super(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // The guard keeps a second start from posting a second chain of ticks, which would double
        // the speed.
        if (!running) {
            running = true;
            post(tick);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outer ring's radius is half the shorter side, so it fits the view; the rings sit at
        // r/3, 2r/3 and r.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3, paint);
        }
        // Angle 0 points right, and since screen y grows downward, the line turns clockwise.
        double a = Math.toRadians(angle);
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), paint);
    }
}
