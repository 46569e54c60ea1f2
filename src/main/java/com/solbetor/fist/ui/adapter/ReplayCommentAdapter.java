/*
 * Rows are bound through RecycleAdapter. The inner holder gets its views from the ButterKnife
 * binding run in the base constructor. refresh reads the reply at its position from the adapter's
 * list, and every row uses the layout id passed to the constructor.
 */
package com.solbetor.fist.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.pojo.entry.CommentsReply;

import java.util.List;

/**
 * Shows replies to a forum post, one row per CommentsReply, with the sender's name and the reply text.
 */
public class ReplayCommentAdapter extends RecycleAdapter<CommentsReply> {
    public ReplayCommentAdapter(Context context, List<CommentsReply> datas, int layoutId) {
        super(context, datas, layoutId);

    }

    public class ReplayCommentViewHolder extends RecycleViewHolder {
        @BindView(R.id.iv_user_avatar)
        ImageView ivUserAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_comment_content)
        TextView tvUserContent;

        public ReplayCommentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void refresh(int position) {
            // The item is read by position on each bind. Changes made through the base class's add
            // and remove methods therefore show once the affected rows are rebound.
            tvUserName.setText(getData().get(position).getFromName());
            tvUserContent.setText(getData().get(position).getContent());
        }
    }


    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getLayout(parent);
        return new ReplayCommentViewHolder(v);
    }
}
