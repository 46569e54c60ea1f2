/*
 * Plots a list of Unit values as one polyline, with each label drawn under its point. feedWithAnim
 * replaces the data and runs a 600 ms animator whose value, stored in progress, widens a clip so
 * the line grows from left to right. onDraw recomputes the scale and every position from the units
 * on each frame.
 */
package com.solbetor.fist.widget.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of values against x labels; feedWithAnim draws the line from left to right.
 */
public class SuitLines extends View {
    private final List<Unit> units = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The fraction of the plot width that is shown, from 0 to 1; it starts at 1, so data drawn
     * without the animation appears whole.
     */
    private float progress = 1f;

    public SuitLines(Context context) {
        this(context, null);
    }

    public SuitLines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.parseColor("#1E88E5"));
        textPaint.setTextSize(10 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Returns the live list, so changes made through it appear only at the next redraw.
     */
    public List<Unit> getUnits() {
        return units;
    }

    public void feedWithAnim(List<Unit> data) {
        units.clear();
        units.addAll(data);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (units.isEmpty()) return;
        // Scans every value for the largest and smallest, which set the vertical scale.
        float max = Float.MIN_VALUE, min = Float.MAX_VALUE;
        for (Unit u : units) {
            max = Math.max(max, u.getValue());
            min = Math.min(min, u.getValue());
        }
        // A band two text sizes tall at the bottom holds the labels, and a margin of the same size
        // is left on the left, right and top.
        float textHeight = textPaint.getTextSize() * 2;
        float pad = textPaint.getTextSize() * 2;
        float w = getWidth() - 2 * pad, h = getHeight() - textHeight - pad;
        // Points are spread evenly: five units over a 400 px plot give a step of 100, and a single
        // unit sits at x = pad.
        float step = units.size() > 1 ? w / (units.size() - 1) : 0;
        Path path = new Path();
        for (int i = 0; i < units.size(); i++) {
            float x = pad + i * step;
            // The largest value sits at the top edge and the smallest at pad + h; with values 0 to
            // 10 and h 200, the value 5 lands at pad + 100. Equal values give a flat line at
            // mid-height.
            float y = max == min ? pad + h / 2 : pad + h * (max - units.get(i).getValue()) / (max - min);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
            canvas.drawText(units.get(i).getXLabel(), x, getHeight() - textPaint.getTextSize() / 2, textPaint);
        }
        canvas.save();
        // The clip's right edge follows progress, plus 1 px so the final point is kept at progress
        // 1; the labels are drawn before the clip and so appear all at once.
        canvas.clipRect(0, 0, pad + w * progress + 1, getHeight());
        canvas.drawPath(path, linePaint);
        canvas.restore();
    }
}
