package com.solbetor.fist.base.recycler;

import android.content.Context;

import com.solbetor.fist.base.adapter.RcvMultipleBaseAdapter;

/**
 * The multi-item adapter under the name the message tab's presenter uses.
 */
public class MultiItemCommonAdapter<T> extends RcvMultipleBaseAdapter<T> {

    public MultiItemCommonAdapter(Context context) {
        super(context);
    }
}
