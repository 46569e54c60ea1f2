/*
 * Abstract adapter that passes its context and item layout id unchanged to its parent adapter.
 */
package com.solbetor.fist.base.adapter;

import android.content.Context;

public abstract class RcvSingleBaseAdapter<T> extends RcvBaseAdapter<T> {

    public RcvSingleBaseAdapter(Context context, int mItemLayoutId) {
        super(context, mItemLayoutId);
    }
}
