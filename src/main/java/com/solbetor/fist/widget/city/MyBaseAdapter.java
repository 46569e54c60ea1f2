/*
 * Base for ListView adapters that keep their items in an internal list. The count and items come
 * from that list, and the position doubles as the id. Subclasses supply getView using the shared
 * inflater. addDATA and removeAllDATA change the list without notifying the view, so callers must
 * call notifyDataSetChanged afterwards.
 */
package com.solbetor.fist.widget.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list that rows are added to and cleared from.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    private final List<T> data = new ArrayList<>();

    public MyBaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addDATA(T item) {
        data.add(item);
    }

    public void removeAllDATA() {
        data.clear();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
