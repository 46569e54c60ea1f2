/*
 * Lists the signed-in user's message snapshots (system notices, comment replies and private chats)
 * and opens the matching screen when one is tapped. finishCreateView builds the RecyclerView and
 * its adapters, attaches the click handler, and then loads snapshots from CacheManager into
 * snapshotList, which both the adapter and the click handler use. A tap marks that snapshot read
 * in the cache, navigates, reloads the list and broadcasts "read_msg". A "receive_sync_msg"
 * broadcast, listened for from onCreate to onDestroy, also reloads it. MessageAdapter picks one of
 * three item views for each snapshot by its snapshot type.
 */
package com.solbetor.fist.ui.fragment.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solbetor.fist.R;
import com.solbetor.fist.application.BaseApplication;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.adapter.RcvMultipleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.itemview.BaseItemView;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.Snapshot;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.enums.ClientMsgTypeEnum;
import com.solbetor.fist.pojo.enums.SnapshotEnum;
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.activity.ChatActivity;
import com.solbetor.fist.ui.fragment.MainFragment;
import com.solbetor.fist.ui.fragment.message.comment.CommentReplyFragment;
import com.solbetor.fist.ui.fragment.message.notification.SystemNotificationFragment;
import com.solbetor.fist.ui.presenter.MessageTabPresenter;

import java.util.List;

public class MessageFragment extends BaseFragment {


    @BindView(R.id.recyclerview)
    LRecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Holds the rows. It is wrapped by mLRecyclerViewAdapter, which is what the RecyclerView and
     * the click listener work with.
     */
    private MessageAdapter rcvMultipleBaseAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * The same list that initData hands to the adapter. The click handler indexes it with the
     * clicked position, so it matches the rows because both are replaced together.
     */
    private List<Snapshot> snapshotList;


    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so the receiver spans the fragment's
        // whole life rather than only its view's.
        registerBR();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBR();
    }

    @Override
    public void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "消息", false);

        // Order matters: initView creates both adapters, initListener needs mLRecyclerViewAdapter,
        // and initData needs rcvMultipleBaseAdapter.
        initView();
        initListener();
        initData();
    }

    @Override
    protected MessageTabPresenter createPresenter() {
        return new MessageTabPresenter();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        CacheManager instance = CacheManager.getInstance(UIUtils.getContext());
        UserCache userCacheInfo = instance.getUserCacheInfo();
        // With no cached user nothing is loaded, and the list keeps whatever it held before, which
        // may be nothing.
        if (userCacheInfo != null) {
            // Snapshots come from CacheManager keyed by the current user's id.
            snapshotList = instance.getUserChatSnapshot(userCacheInfo.getId());
            rcvMultipleBaseAdapter.setDataList(snapshotList);
        }
    }


    /**
     * 初始化事件监听器
     */
    protected void initListener() {
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

                // The position is used directly as an index into snapshotList, the list last given
                // to the adapter.
                Snapshot snapshot = snapshotList.get(i);

                CacheManager instance = CacheManager.getInstance(getContext());
                UserCache userCacheInfo = instance.getUserCacheInfo();

                //判断如果是系统通知快照
                if (snapshot.getSnapshotType() == SnapshotEnum.SYSTEM_MSG.type) {
                    //进行重设当前已读变量
                    instance.readCurrentSystemNotification(userCacheInfo.getId());
                    //跳转fragment
                    ((MainFragment) getParentFragment()).startBrotherFragment(SystemNotificationFragment.newInstance());
                }
                //判断如果是评论回复快照
                if (snapshot.getSnapshotType() == SnapshotEnum.COMMENTS_MSG.type) {
                    //进行重设当前已读变量
                    instance.readCurrentCommentNotification(userCacheInfo.getId());
                    //跳转fragment
                    ((MainFragment) getParentFragment()).startBrotherFragment(CommentReplyFragment.newInstance());
                }

                //判断如果是私信快照，点击item进入Activity
                if (snapshot.getSnapshotType() == SnapshotEnum.CHAT_MSG.type) {

                    // ChatActivity is addressed to the snapshot's sender: fromId becomes
                    // receiverId and fromName becomes receiverName, so a snapshot from user 42
                    // opens a chat with receiverId 42.
                    Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                    intent.putExtra("resId", snapshot.getResId());
                    intent.putExtra("receiverId", snapshot.getFromId());
                    intent.putExtra("receiverName", snapshot.getFromName());

                    //进行重设当前已读变量
                    instance.readCurrentChatSnapshot(userCacheInfo.getId(), snapshot.getFromId());

                    getActivity().startActivity(intent);
                }

                //点击完成之后，再重新进行设置快照数据
                initData();
                //进行点击完成之后，广播改变聊天界面消息已读未读
                BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("read_msg");
            }
        });

    }


    /**
     * 初始化组件
     */

    protected void initView() {


        // Item views are registered in the MessageAdapter constructor. LRecyclerViewAdapter wraps
        // it to supply the item click callback that initListener sets.
        rcvMultipleBaseAdapter = new MessageAdapter(getContext());

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(rcvMultipleBaseAdapter);
        mRecyclerView.setLoadingMoreProgressStyle(-1);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        DividerDecoration divider = new DividerDecoration.Builder(BaseApplication.getContext())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.default_adapter_divider).build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
        // Pull-to-refresh and load-more are both off, so rows change only through initData.
        mRecyclerView.setPullRefreshEnabled(false);

        mRecyclerView.setLoadMoreEnabled(false); //true开启加载更多

    }

    public class MessageAdapter extends RcvMultipleBaseAdapter {

        /**
         * Registers one item view for each snapshot type. Each one decides through isForViewType
         * whether a row is its own, by comparing the snapshot's type with SYSTEM_MSG, COMMENTS_MSG
         * or CHAT_MSG.
         */
        public MessageAdapter(Context context) {
            super(context);

            addItemView(new SystemNotificationItemView(context));
            addItemView(new CommentNotificationItemView(context));
            addItemView(new ChatMessageItemView(context));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message_tab;
    }


    /**
     * Row for a system notice, from holder_snapshot_system: message text, short date and unread
     * badge.
     */
    public class SystemNotificationItemView extends BaseItemView<Snapshot> {

        public SystemNotificationItemView(Context context) {
            super(context, R.layout.holder_snapshot_system);
        }

        @Override
        public boolean isForViewType(Snapshot data, int position) {
            return data.getSnapshotType() == SnapshotEnum.SYSTEM_MSG.getType();
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, Snapshot data, int position) {

            holder.setTvText(R.id.tv_snapshot_msg, data.getMsg());

            // With a null createTime the time view is not written at all.
            if (data.getCreateTime() != null) {
                String shortDate = DateUtil.getShortDate(data.getCreateTime());
                holder.setTvText(R.id.tv_snapshot_time, shortDate);
            }

            // Badge rule, the same in all three views: a count of 3 shows "3", while a count of 0
            // or null hides the badge with GONE so it takes no space.
            if (data.getCount() != null && data.getCount() > 0) {
                holder.setVisibility(R.id.tvCount, View.VISIBLE);
                holder.setTvText(R.id.tvCount, data.getCount() + "");
            } else {
                holder.setVisibility(R.id.tvCount, View.GONE);
            }
        }
    }


    /**
     * Row for a comment reply, from holder_snapshot_comment; unlike the other rows, it puts the
     * sender into its title.
     */
    public class CommentNotificationItemView extends BaseItemView<Snapshot> {

        public CommentNotificationItemView(Context context) {
            super(context, R.layout.holder_snapshot_comment);
        }

        @Override
        public boolean isForViewType(Snapshot data, int position) {
            return data.getSnapshotType() == SnapshotEnum.COMMENTS_MSG.getType();
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, Snapshot data, int position) {

            // The title is the prefix "回复: " followed by the sender's name.
            holder.setTvText(R.id.tv_snapshot_title, "回复: " + data.getFromName());
            holder.setTvText(R.id.tv_snapshot_msg, data.getMsg());

            if (data.getCreateTime() != null) {
                String shortDate = DateUtil.getShortDate(data.getCreateTime());
                holder.setTvText(R.id.tv_snapshot_time, shortDate);
            }

            if (data.getCount() != null && data.getCount() > 0) {
                holder.setVisibility(R.id.tvCount, View.VISIBLE);
                holder.setTvText(R.id.tvCount, data.getCount() + "");
            } else {
                holder.setVisibility(R.id.tvCount, View.GONE);
            }
        }
    }


    /**
     * Row for a private chat, from holder_snapshot: message, sender name, optional consult label,
     * date, badge and avatar.
     */
    public class ChatMessageItemView extends BaseItemView<Snapshot> {

        public ChatMessageItemView(Context context) {
            super(context, R.layout.holder_snapshot);
        }

        @Override
        public boolean isForViewType(Snapshot data, int position) {
            return data.getSnapshotType() == SnapshotEnum.CHAT_MSG.getType();
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, Snapshot data, int position) {

            holder.setTvText(R.id.tv_snapshot_msg, data.getMsg());
            holder.setTvText(R.id.tv_snapshot_sender, data.getFromName());

            // The null check comes before the comparison. The label is written only for CONSULT
            // messages; otherwise that view is left as it is.
            if (data.getClientMsgType() != null && data.getClientMsgType() == ClientMsgTypeEnum.CONSULT.type) {
                holder.setTvText(R.id.tv_snapshot_consult_type, "客户咨询");
            }

            if (data.getCreateTime() != null) {
                String shortDate = DateUtil.getShortDate(data.getCreateTime());
                holder.setTvText(R.id.tv_snapshot_time, shortDate);
            }

            if (data.getCount() != null && data.getCount() > 0) {
                holder.setVisibility(R.id.tvCount, View.VISIBLE);
                holder.setTvText(R.id.tvCount, data.getCount() + "");
            } else {
                holder.setVisibility(R.id.tvCount, View.GONE);
            }

            // The avatar is loaded from the snapshot's home URL.
            holder.setIvImageToDisk(R.id.iv_snapshot_head, data.getHomeUrl());
        }
    }


    //------------------------------------------------------------------------需要更新私信快照处理的广播

    //注册广播
    private void registerBR() {
        BroadcastManager instance = BroadcastManager.getInstance(UIUtils.getContext());
        // On each "receive_sync_msg" broadcast the list is rebuilt from CacheManager through
        // initData.
        instance.register("receive_sync_msg", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //获取广播的内容
                intent.getStringExtra("result");
                initData();

            }
        });
    }

    //注销广播
    private void unRegisterBR() {
        BroadcastManager instance = BroadcastManager.getInstance(UIUtils.getContext());
        // Removes the receiver by the same action name it was registered under.
        instance.unregister("receive_sync_msg");
    }
}
