/*
 * Holds the head image and message text of a snapshot row. The constructor does not fill the two
 * fields; SnapshotHolder_ViewBinding sets them through their package-level access.
 */
package com.solbetor.fist.ui.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetor.fist.R;

public class SnapshotHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_snapshot_head)
    ImageView ivHead;
    @BindView(R.id.tv_snapshot_msg)
    TextView tvMsg;

    public SnapshotHolder(@NonNull View itemView) {
        super(itemView);
    }
}
