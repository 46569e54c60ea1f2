/*
 * Inflates view_zoom_controls, a vertical pair of buttons, and handles both clicks itself. The
 * zoom-in button animates the attached map one level in; any other click zooms it one level out.
 */
package com.solbetor.fist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.solbetor.fist.R;

/**
 * Zoom-in and zoom-out buttons for a map view.
 */
public class ZoomControlsView extends LinearLayout implements View.OnClickListener {
    /**
     * Stays null until setMapView is called; until then, clicks return without doing anything.
     */
    private MapView mMapView;

    public ZoomControlsView(Context context) {
        this(context, null);
    }

    public ZoomControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_zoom_controls, this, true);
        findViewById(R.id.btn_zoom_in).setOnClickListener(this);
        findViewById(R.id.btn_zoom_out).setOnClickListener(this);
    }

    public void setMapView(MapView mapView) {
        mMapView = mapView;
    }

    @Override
    public void onClick(View v) {
        if (mMapView == null) {
            return;
        }
        // The id alone picks the direction, so a click from any view other than btn_zoom_in zooms
        // out.
        mMapView.getMap().animateMapStatus(v.getId() == R.id.btn_zoom_in
                ? MapStatusUpdateFactory.zoomIn() : MapStatusUpdateFactory.zoomOut());
    }
}
