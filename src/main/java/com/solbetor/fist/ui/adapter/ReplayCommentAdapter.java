package com.solbetor.fist.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.pojo.entry.detail.InfoBean;

import java.util.List;

/**
 * Shows replies to a forum post, one row per ReplyBean, with the sender's name and the reply text.
 */
public class ReplayCommentAdapter extends RecycleAdapter<InfoBean.ForumBean.ReplyBean> {
    public ReplayCommentAdapter(Context context, List<InfoBean.ForumBean.ReplyBean> datas, int layoutId) {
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
            // getFormUser() must be non-null for every reply, or binding the row throws.
            tvUserName.setText(getData().get(position).getFormUser().getName());
            tvUserContent.setText(getData().get(position).getContent());
        }
    }


    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getLayout(parent);
        return new ReplayCommentViewHolder(v);
    }
}
