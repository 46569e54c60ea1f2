// Stand-in for the Baidu map view: no tiles, it draws a plain ground, the markers and the location dot, and turns drags and taps into map gestures.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) { super(context); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public BaiduMap getMap() { return map; }

    /**
     * Does nothing in this stub, whereas the Baidu SDK shows or hides its zoom buttons.
     */
    public void showZoomControls(boolean show) { }

    public void setScaleControlPosition(Point point) { }

    /**
     * The lifecycle calls have empty bodies here, while the Baidu SDK resumes, pauses and releases
     * the map's rendering in them.
     */
    public void onResume() { }

    public void onPause() { }

    public void onDestroy() { }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() { map.fireLoaded(); }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        Projection p = map.getProjection();
        List<Marker> markers = new ArrayList<>();
        for (Overlay o : map.overlays) {
            if (o instanceof Marker) {
                markers.add((Marker) o);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) { return Integer.compare(a.zIndex, b.zIndex); }
        });
        for (Marker m : markers) {
            Point at = p.toScreenLocation(m.position);
            Bitmap b = m.icon != null ? m.icon.bitmap : null;
            if (b != null) {
                canvas.drawBitmap(b, at.x - m.anchorX * b.getWidth(), at.y - m.anchorY * b.getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(at.x, at.y, 12, paint);
            }
        }
        MyLocationData d = map.getLocationData();
        if (d != null) {
            Point at = p.toScreenLocation(new LatLng(d.latitude, d.longitude));
            paint.setColor(Color.BLUE);
            // The dot is a fixed 10 px circle, and accuracy is ignored, unlike the Baidu SDK's
            // location layer, which draws an accuracy circle.
            canvas.drawCircle(at.x, at.y, 10, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                map.touched(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    map.fireStart(BaiduMap.OnMapStatusChangeListener.REASON_GESTURE);
                }
                if (dragging) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY);
                }
                map.touched(event);
                if (dragging) {
                    map.fireFinish();
                } else {
                    map.tapped(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
