/*
 * Shows a list of Snapshot messages, one text row each, on top of ListBaseAdapter. The base class
 * supplies the inflater, the mDataList items and the onBindItemHolder callback.
 */
package com.solbetor.fist.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbetor.fist.R;
import com.solbetor.fist.base.ListBaseAdapter;
import com.solbetor.fist.model.Snapshot;
import com.solbetor.fist.ui.holder.MessageHolder;

public class SnapshotAdapter extends ListBaseAdapter<Snapshot, MessageHolder> {

    public SnapshotAdapter(Context context) {
        super(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_snapshot;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The holder returned by the base call is discarded; the row is inflated here from
        // holder_snapshot instead.
        super.onCreateViewHolder(viewGroup, viewType);
        View v = getmInflater().inflate(R.layout.holder_snapshot, viewGroup, false);
        return new MessageHolder(v);
    }

    @Override
    public void onBindItemHolder(MessageHolder holder, int position) {
        // Only the message text is set, on a view looked up by id through the holder.
        Snapshot entity = mDataList.get(position);

        ((TextView)holder.getView(R.id.tv_snapshot_msg)).setText(entity.getMsg());
    }


}
