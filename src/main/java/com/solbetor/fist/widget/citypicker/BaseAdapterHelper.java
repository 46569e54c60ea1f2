/*
 * Wraps one ListView row. get inflates a new row when there is no recycled one; otherwise it
 * returns the helper stored in the recycled row's tag. Child views are looked up by id once and
 * then cached, and setText and setTextColor return the helper so calls can be chained.
 */
package com.solbetor.fist.widget.citypicker;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one ListView row and its views, found once by id.
 */
public class BaseAdapterHelper {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private BaseAdapterHelper(View convertView) {
        this.convertView = convertView;
        // The tag is how get finds the helper again, so every convertView passed to get must be a
        // row created here.
        convertView.setTag(this);
    }

    static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new BaseAdapterHelper(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (BaseAdapterHelper) convertView.getTag();
    }

    public View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = convertView.findViewById(viewId);
            views.put(viewId, v);
        }
        // The cast is unchecked: the caller's expected type must match the real view, or the
        // assignment at the call site throws.
        return (T) v;
    }

    public BaseAdapterHelper setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }
}
