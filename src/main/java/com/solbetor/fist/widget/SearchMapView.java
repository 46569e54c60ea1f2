/*
 * Adds no behaviour of its own: both constructors pass straight to SearchView, so it lays out and
 * reports events exactly as that class does.
 */
package com.solbetor.fist.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The map screen's search box.
 */
public class SearchMapView extends SearchView {

    public SearchMapView(Context context) {
        super(context);
    }

    public SearchMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
