/*
 * finishCreateView reads resId from the arguments and asks the presenter for the comments, which
 * come back through commentsCallback. Each comment row nests a ReplayCommentAdapter for its
 * replies. Tapping a row opens a bottom-sheet reply box; submitting sends a CommentsReply and the
 * row position to the presenter. replySucceedCallback then appends the reply to that row, and
 * replyFailCallback shows the message. addComment appends a newly posted comment.
 */
package com.solbetor.fist.ui.fragment.market.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.entry.CommentsInfo;
import com.solbetor.fist.pojo.entry.CommentsReply;
import com.solbetor.fist.ui.adapter.ReplayCommentAdapter;
import com.solbetor.fist.ui.presenter.market.CommentPresenter;
import com.solbetor.fist.ui.view.market.ICommentsView;
import com.solbetor.fist.widget.CommentRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 评论: the resource's comments with their replies; tapping a comment replies to its writer.
 */
public class CommentFragment extends BaseFragment<ICommentsView, CommentPresenter> implements ICommentsView {

    @BindView(R.id.comment_list)
    CommentRecyclerView commentList;
    @BindView(R.id.tv_no_comment)
    TextView tvNoComment;

    private CommentAdapter adapter;
    /**
     * The most recent reply dialog, dismissed when a reply succeeds.
     */
    private BottomSheetDialog replyDialog;
    private String resId;

    public static CommentFragment newInstance(String resId) {
        Bundle args = new Bundle();
        args.putString("resId", resId);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }

    @Override
    protected void finishCreateView(Bundle state) {
        // Requires the fragment to be made through newInstance, because otherwise getArguments is
        // null here.
        resId = getArguments().getString("resId");
        adapter = new CommentAdapter(getContext(), R.layout.item_comment);
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentList.setAdapter(adapter);
        mPresenter.getCommentsInfo(resId);
    }

    @Override
    public void commentsCallback(List<CommentsInfo> commentsInfoList) {
        adapter.setDataList(commentsInfoList);
        // The empty hint follows the list the adapter holds after the set.
        tvNoComment.setVisibility(adapter.getDataList().isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void addComment(CommentsInfo comment) {
        // The list is non-empty after an add, so the hint is hidden unconditionally.
        adapter.addDataList(Collections.singletonList(comment));
        tvNoComment.setVisibility(View.GONE);
    }

    @Override
    public void replySucceedCallback(CommentsReply commentsReply, int position) {
        if (replyDialog != null) replyDialog.dismiss();
        // position is the one captured when the dialog was opened, so this assumes the comment
        // list has not changed since then.
        CommentsInfo comment = adapter.getDataList().get(position);
        // A null replies list means the comment has no replies yet, so one is created before
        // adding.
        if (comment.getReplies() == null) comment.setReplies(new ArrayList<CommentsReply>());
        comment.getReplies().add(commentsReply);
        // Rebinding the row rebuilds its nested reply adapter, which now includes the new reply.
        adapter.notifyItemChanged(position);
        showToast("回复成功");
    }

    @Override
    public void replyFailCallback(String msg) {
        showToast(msg);
    }

    private void showReplyDialog(final CommentsInfo comment, final int position) {
        // A null cached user means nobody is logged in, so no dialog opens.
        final UserCache user = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (user == null) {
            showToast("您还没有登入哦");
            return;
        }
        replyDialog = new BottomSheetDialog(getContext(), R.style.BottomSheetStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_dialog_layout, null);
        final EditText et = view.findViewById(R.id.dialog_comment_et);
        // The hint names the writer of the comment being replied to.
        et.setHint("回复 " + comment.getFromName());
        view.findViewById(R.id.dialog_comment_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et.getText().toString().trim();
                // The text is trimmed first, so input made only of whitespace is refused too.
                if (TextUtils.isEmpty(content)) {
                    showToast("回复内容不能为空");
                    return;
                }
                // The sender is the cached user, the receiver is the comment's writer, and
                // commentId ties the reply to the comment.
                CommentsReply reply = new CommentsReply().setResId(resId).setCommentId(comment.getId())
                        .setFromId(user.getId()).setFromName(user.getName()).setFromAvatar(user.getAvatar())
                        .setToId(comment.getFromId()).setToName(comment.getFromName()).setToAvatar(comment.getFromAvatar())
                        .setContent(content);
                // The position is passed through so that replySucceedCallback knows which row to
                // update.
                mPresenter.commitReply(reply, position);
            }
        });
        replyDialog.setContentView(view);
        replyDialog.show();
    }

    class CommentAdapter extends RcvSingleBaseAdapter<CommentsInfo> {

        CommentAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, final CommentsInfo comment, final int position) {
            holder.setTvText(R.id.tv_comment_name, comment.getFromName());
            holder.setTvText(R.id.tv_comment_content, comment.getContent());
            RecyclerView replies = holder.findViewById(R.id.reply_list);
            // A fresh layout manager and reply adapter are made on each bind, so the nested list
            // always shows the comment's current replies.
            replies.setLayoutManager(new LinearLayoutManager(getContext()));
            replies.setAdapter(new ReplayCommentAdapter(getContext(),
                    comment.getReplies() == null ? new ArrayList<CommentsReply>() : comment.getReplies(), R.layout.item_reply));
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // comment and position are the values captured at bind time.
                    showReplyDialog(comment, position);
                }
            });
        }
    }
}
