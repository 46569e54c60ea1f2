/*
 * Holder for message rows that adds nothing to SuperViewHolder beyond passing the item view up.
 */
package com.solbetor.fist.ui.holder;

import android.view.View;

import com.solbetor.fist.base.SuperViewHolder;

public class MessageHolder extends SuperViewHolder {

    public MessageHolder(View itemView) {
        super(itemView);
    }
}
