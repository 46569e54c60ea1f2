/*
 * Runs a one-to-one chat screen about a single resource. It reads the resource id and the other
 * party from the launching Intent, shows the resource's header card, and lists messages in a
 * RecyclerView backed by ChatAdapter. Rows come from four sources: the local session cache at
 * start, older server history on pull-to-refresh (prepended), incoming broadcasts (appended), and
 * the user's own sends (appended). Outgoing text, image, file and audio messages appear at once
 * with SENDING status, go out through WebSocketManager, and are then switched to SENT or FAILED by
 * updateMsg, which finds the row by uuid. onCreate must bind views and create the adapter in
 * initContent before initCache fills it, and onDestroy removes the receivers that registerBR
 * added.
 */
package com.solbetor.fist.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbetor.fist.R;
import com.solbetor.fist.api.APIService;
import com.solbetor.fist.api.ApiRetrofit;
import com.solbetor.fist.api.RxSubscriber;
import com.solbetor.fist.constants.AppConst;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.model.SessionMessage;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.entry.ChatMsg;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.chat.AudioMsgBody;
import com.solbetor.fist.pojo.entry.chat.FileMsgBody;
import com.solbetor.fist.pojo.entry.chat.ImageMsgBody;
import com.solbetor.fist.pojo.entry.chat.Message;
import com.solbetor.fist.pojo.entry.chat.MsgSendStatus;
import com.solbetor.fist.pojo.entry.chat.MsgType;
import com.solbetor.fist.pojo.entry.chat.TextMsgBody;
import com.solbetor.fist.pojo.enums.MsgTypeEnum;
import com.solbetor.fist.pojo.enums.SendTypeEnum;
import com.solbetor.fist.pojo.socket.request.ChatEntryRequestSocket;
import com.solbetor.fist.tools.Base64Util;
import com.solbetor.fist.tools.ChatCacheUtil;
import com.solbetor.fist.tools.ChatUiHelper;
import com.solbetor.fist.tools.FileUtils;
import com.solbetor.fist.tools.GlideImageLoader;
import com.solbetor.fist.tools.LogUtil;
import com.solbetor.fist.tools.PictureFileUtil;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.adapter.ChatAdapter;
import com.solbetor.fist.websocket.WebSocketManager;
import com.solbetor.fist.websocket.common.ICallback;
import com.solbetor.fist.widget.MediaManager;
import com.solbetor.fist.widget.RecordButton;
import com.solbetor.fist.widget.StateButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements OnRefreshListener so that the swipe gesture on mSwipeRefresh calls onRefresh, which
 * fetches older history.
 */
public class ChatActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Marker ids written into Message.senderId and targetId: own rows get senderId "right" and
     * received rows get "left". They are not user ids; the real ids travel separately in
     * ChatEntryRequestSocket.
     */
    public static final String mMsgLeft = "left";
    public static final String mMsgRight = "right";
    /**
     * Set here and again in onCreate from the same singleton, so it is ready before any request
     * method runs.
     */
    protected APIService apiService = ApiRetrofit.getInstance().getApiService();

    /**
     * onCreate fills these: resId, receiverId and receiverName from Intent extras, and the rest
     * from the cached user. Any of them stays null when its extra or the cache is missing, and is
     * then passed along as null to the cache lookup and the socket requests.
     */
    private String resId, receiverId, userId, receiverName, userName, avatarUrl;
    private TextView tvToolbarTitle;
    private Toolbar mToolbar;

    /**
     * Header card for the resource, filled by requestData. The deposit row is made visible only
     * when the deposit is above zero.
     */
    @BindView(R.id.ll_res_deposit)
    LinearLayout llBail;
    @BindView(R.id.tv_res_deposit)
    TextView tvBail;
    @BindView(R.id.tv_res_code)
    TextView tvResCode;
    @BindView(R.id.tv_res_title)
    TextView tvTitle;
    @BindView(R.id.tv_res_price)
    TextView tvPrice;
    @BindView(R.id.iv_res_pic)
    ImageView ivResHomePic;


    /**
     * Chat views are bound by ButterKnife.bind in initContent. They are null until that call, so
     * nothing earlier in onCreate may touch them.
     */
    @BindView(R.id.rv_chat_list)
    RecyclerView mRvChat;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.swipe_chat)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.llContent)
    LinearLayout mLlContent;
    @BindView(R.id.btn_send)
    StateButton mBtnSend;
    @BindView(R.id.rlEmotion)
    LinearLayout mLlEmotion;
    @BindView(R.id.llAdd)
    LinearLayout mLlAdd;
    @BindView(R.id.ivEmo)
    ImageView mIvEmo;
    @BindView(R.id.ivAdd)
    ImageView mIvAdd;
    @BindView(R.id.bottom_layout)
    RelativeLayout mRlBottomLayout;
    /**
     * Hold-to-record button. Its finish listener in initChatUi sends the recording as an audio
     * message.
     */
    @BindView(R.id.btnAudio)
    RecordButton mBtnAudio;
    /**
     * Input-bar audio toggle handed to ChatUiHelper. It is a different view from ivAudio, which is
     * the icon inside a message row.
     */
    @BindView(R.id.chat_ivAudio)
    ImageView mIvAudio;

    /**
     * Icon of the audio row that is playing now, or null when nothing plays. The item click
     * listener and the playback completion callback share it, and it acts as the play/stop toggle.
     */
    private ImageView ivAudio;

    /**
     * Created in initContent with an empty list. Every load and send path adds to it, and
     * updateMsg redraws rows in it.
     */
    private ChatAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        mToolbar = findViewById(R.id.toolbar);
        tvToolbarTitle = findViewById(R.id.toolbar_title);
        apiService = ApiRetrofit.getInstance().getApiService();

        // Registers the four incoming-message receivers. Each one is removed again by unRegisterBR
        // in onDestroy.
        registerBR();

        // These extras are set by the caller; a missing extra leaves the field null.
        resId = getIntent().getStringExtra("resId");
        receiverId = getIntent().getStringExtra("receiverId");
        receiverName = getIntent().getStringExtra("receiverName");
        // The header request starts before the views are bound. Its result is delivered through
        // the main-thread scheduler, so it can only run after onCreate returns, by which time
        // ButterKnife has bound tvTitle and the other header views.
        requestData(resId);

        // The logged-in user's id, name and avatar go into every outgoing request, and initCache
        // also uses userId to look up the session.
        UserCache userCache = CacheManager.getInstance(UIUtils.getContext()).getUserCacheInfo();
        if (userCache != null) {
            userId = userCache.getId();
            avatarUrl = userCache.getAvatar();
            userName = userCache.getName();
        }

        // Order matters here: initContent binds the views and creates mAdapter, and initCache then
        // adds to that adapter.
        initContent();
        initCache();

        /* 设置Toolbar */
        tvToolbarTitle.setText(receiverName);
        // The back arrow only finishes the Activity; onDestroy then unregisters the receivers.
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Rebuilds the locally cached session for this user, receiver and resource. Each
     * SessionMessage is mapped by msgType to a Message, and its side comes from its flag: RIGHT
     * builds an own row, anything else a received row. Types outside the four handled ones are
     * skipped. The batch is placed in front of any existing rows, and the refresh spinner is
     * stopped.
     */
    public void initCache() {
        // The result is iterated without a null check, so getCurrentSession must return a list. An
        // empty list adds nothing.
        List<SessionMessage> sessionList = CacheManager.getInstance(UIUtils.getContext()).getCurrentSession(userId, receiverId, resId);
        List<Message> mReceiveMsgList = new ArrayList();
        for (int i = 0; i < sessionList.size(); i++) {
            SessionMessage sessionMessage = sessionList.get(i);
            if (sessionMessage.getMsgType() == MsgTypeEnum.TEXT_MSG.getType()) {
                Message message = null;
                /* Right */
                if (sessionMessage.getFlag() == SendTypeEnum.RIGHT.value())
                    message = getBaseSendMessage(MsgType.TEXT, MsgSendStatus.DEFAULT);
                    /* Left */
                else
                    message = getBaseReceiveMessage(MsgType.TEXT, MsgSendStatus.DEFAULT);
                // Without a stored createTime, the row keeps the build time set by
                // getBaseSendMessage or getBaseReceiveMessage. onRefresh reads that time as its
                // anchor if this row ends up on top.
                if (sessionMessage.getCreateTime() != null)
                    message.setSentTime(sessionMessage.getCreateTime().getTime());
                TextMsgBody textMsgBody = new TextMsgBody();
                textMsgBody.setMessage(sessionMessage.getMsg());
                message.setBody(textMsgBody);
                mReceiveMsgList.add(message);
            } else if (sessionMessage.getMsgType() == MsgTypeEnum.IMAGE_MSG.getType()) {
                Message message = null;
                /* Right */
                if (sessionMessage.getFlag() == SendTypeEnum.RIGHT.value())
                    message = getBaseSendMessage(MsgType.IMAGE, MsgSendStatus.DEFAULT);
                    /* Left */
                else
                    message = getBaseReceiveMessage(MsgType.IMAGE, MsgSendStatus.DEFAULT);
                if (sessionMessage.getCreateTime() != null)
                    message.setSentTime(sessionMessage.getCreateTime().getTime());
                ImageMsgBody imageMsgBody = new ImageMsgBody();
                // Cached images keep their location in thumbPath. History rows in onRefresh and
                // the user's own image sends fill thumbUrl instead.
                imageMsgBody.setThumbPath(sessionMessage.getFileUrl());
                message.setBody(imageMsgBody);
                mReceiveMsgList.add(message);
            } else if (sessionMessage.getMsgType() == MsgTypeEnum.FILE_MSG.getType()) {
                Message message = null;
                /* Right */
                if (sessionMessage.getFlag() == SendTypeEnum.RIGHT.value())
                    message = getBaseSendMessage(MsgType.FILE, MsgSendStatus.DEFAULT);
                    /* Left */
                else
                    message = getBaseReceiveMessage(MsgType.FILE, MsgSendStatus.DEFAULT);
                if (sessionMessage.getCreateTime() != null)
                    message.setSentTime(sessionMessage.getCreateTime().getTime());
                FileMsgBody fileMsgBody = new FileMsgBody();
                fileMsgBody.setDisplayName(sessionMessage.getFileName());
                fileMsgBody.setLocalPath(sessionMessage.getFileUrl());
                // Size is set to the fixed value 12 rather than read from the file. The audio
                // branch below likewise fixes duration at 7.
                fileMsgBody.setSize(12);
                message.setBody(fileMsgBody);
                mReceiveMsgList.add(message);
            } else if (sessionMessage.getMsgType() == MsgTypeEnum.VOICE_MSG.getType()) {
                Message message = null;
                /* Right */
                if (sessionMessage.getFlag() == SendTypeEnum.RIGHT.value())
                    message = getBaseSendMessage(MsgType.AUDIO, MsgSendStatus.DEFAULT);
                    /* Left */
                else
                    message = getBaseReceiveMessage(MsgType.AUDIO, MsgSendStatus.DEFAULT);
                if (sessionMessage.getCreateTime() != null)
                    message.setSentTime(sessionMessage.getCreateTime().getTime());
                AudioMsgBody audioMsgBody = new AudioMsgBody();
                audioMsgBody.setLocalPath(sessionMessage.getFileUrl());
                audioMsgBody.setDuration(7);
                message.setBody(audioMsgBody);
                mReceiveMsgList.add(message);
            }
        }
        // addData(0, list) inserts the batch above any rows already present and keeps the cache's
        // order within the batch.
        mAdapter.addData(0, mReceiveMsgList);
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receivers under the same four keys used in registerBR, so BroadcastManager
        // keeps no handler that touches this finished Activity's views.
        unRegisterBR();
    }

    private void registerBR() {
        // Each action carries its payload in the "result" extra: the text for receive_msg, and a
        // location string for the image, file and voice actions. Every handler builds one
        // left-side row, appends it at the end, scrolls to it and stops the spinner.
        BroadcastManager.getInstance(UIUtils.getContext()).register("receive_msg", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String result = intent.getStringExtra("result");
                List<Message> mReceiveMsgList = new ArrayList();
                Message message = null;
                message = getBaseReceiveMessage(MsgType.TEXT, MsgSendStatus.DEFAULT);
                TextMsgBody textMsgBody = new TextMsgBody();
                textMsgBody.setMessage(result);
                message.setBody(textMsgBody);
                mReceiveMsgList.add(message);
                mAdapter.addData(mReceiveMsgList);
                mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
                mSwipeRefresh.setRefreshing(false);
            }
        });

        BroadcastManager.getInstance(UIUtils.getContext()).register("receive_image_msg", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String result = intent.getStringExtra("result");
                LogUtils.i(result);
                List<Message> mReceiveMsgList = new ArrayList();
                Message message = null;
                message = getBaseReceiveMessage(MsgType.IMAGE, MsgSendStatus.DEFAULT);
                ImageMsgBody imageMsgBody = new ImageMsgBody();
                imageMsgBody.setThumbPath(result);
                message.setBody(imageMsgBody);
                mReceiveMsgList.add(message);
                mAdapter.addData(mReceiveMsgList);
                mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
                mSwipeRefresh.setRefreshing(false);
            }
        });

        BroadcastManager.getInstance(UIUtils.getContext()).register("receive_file_msg", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String result = intent.getStringExtra("result");
                List<Message> mReceiveMsgList = new ArrayList();
                Message message = null;
                // The display name comes from the result path, and the size is fixed at 12.
                String fileName = FileUtils.getFileName(result);
                message = getBaseReceiveMessage(MsgType.FILE, MsgSendStatus.DEFAULT);
                FileMsgBody fileMsgBody = new FileMsgBody();
                fileMsgBody.setDisplayName(fileName);
                fileMsgBody.setSize(12);
                fileMsgBody.setLocalPath(result);
                message.setBody(fileMsgBody);
                mReceiveMsgList.add(message);
                mAdapter.addData(mReceiveMsgList);
                mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
                mSwipeRefresh.setRefreshing(false);
            }
        });

        BroadcastManager.getInstance(UIUtils.getContext()).register("receive_voice_msg", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String result = intent.getStringExtra("result");
                List<Message> mReceiveMsgList = new ArrayList();
                Message message = null;
                message = getBaseReceiveMessage(MsgType.AUDIO, MsgSendStatus.DEFAULT);
                AudioMsgBody audioMsgBody = new AudioMsgBody();
                audioMsgBody.setLocalPath(result);
                // Incoming voice rows always show duration 7, because only the path is read from
                // the Intent.
                audioMsgBody.setDuration(7);
                message.setBody(audioMsgBody);
                mReceiveMsgList.add(message);
                mAdapter.addData(mReceiveMsgList);
                mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
                mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    private void unRegisterBR() {
        BroadcastManager.getInstance(UIUtils.getContext()).unregister("receive_msg");
        BroadcastManager.getInstance(UIUtils.getContext()).unregister("receive_image_msg");
        BroadcastManager.getInstance(UIUtils.getContext()).unregister("receive_file_msg");
        BroadcastManager.getInstance(UIUtils.getContext()).unregister("receive_voice_msg");
    }

    /**
     * Binds the views, creates the adapter with an empty list, and wires up refresh, the input UI
     * and audio playback.
     */
    protected void initContent() {
        // This must run before any @BindView field is read, because this call assigns them.
        ButterKnife.bind(this);

        mAdapter = new ChatAdapter(this, new ArrayList<Message>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvChat.setLayoutManager(linearLayoutManager);
        mRvChat.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(this);

        initChatUi();

        // Child clicks are treated as taps on an audio row. The first tap starts playback and
        // animation on the tapped row. The next tap, on any row, stops playback and resets the
        // icon without starting a new sound.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A non-null ivAudio means playback is in progress, so this tap only stops it.
                if (ivAudio != null) {
                    ivAudio.setBackgroundResource(R.mipmap.audio_animation_list_right_3);
                    ivAudio = null;
                    MediaManager.reset();
                } else {
                    ivAudio = view.findViewById(R.id.ivAudio);

                    // Resets whatever MediaManager held before the new sound is started.
                    MediaManager.reset();

                    ivAudio.setBackgroundResource(R.drawable.audio_animation_right_list);

                    // Starts the frame animation on the row's icon. It runs until playback
                    // completes or the next tap resets the icon.
                    AnimationDrawable background = (AnimationDrawable) ivAudio.getBackground();
                    background.start();

                    //开始播放录音, 历史消息只有远程地址
                    AudioMsgBody audioMsgBody = (AudioMsgBody) mAdapter.getData().get(position).getBody();
                    // The body must be an AudioMsgBody. A local path wins over the remote URL, so
                    // own recordings and broadcast voice rows play from their path, and history
                    // rows play from their URL.
                    MediaManager.playSound(ChatActivity.this, audioMsgBody.getLocalPath() != null ? audioMsgBody.getLocalPath() : audioMsgBody.getRemoteUrl(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            //播放完成
                            LogUtil.d("开始播放结束");
                            //重置音频图标
                            ivAudio.setBackgroundResource(R.mipmap.audio_animation_list_right_3);
                            // Cleared so that the next tap starts playback again instead of
                            // stopping it.
                            ivAudio = null;
                            MediaManager.release();
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads older messages above the current top item and uses that item's sentTime as the anchor.
     * With an empty list the anchor is the current time. History rows, and cached rows that carry
     * one, get the message's own time; every other Message gets the time it is built here.
     */
    @Override
    public void onRefresh() {

        // Example: a top row with sentTime 1500 gives the string "1500". The leading empty string
        // converts either long into text.
        String sendTime = "" + (mAdapter.getData().isEmpty() ? System.currentTimeMillis() : mAdapter.getData().get(0).getSentTime());
        final List<Message> mReceiveMsgList = new ArrayList();
        // The request runs on the io scheduler and its callbacks run on the main thread, so
        // onSuccess can change the adapter directly.
        apiService.getHistoryChatMsg(sendTime, userId, resId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new RxSubscriber<Response<List<ChatMsg>>>() {

                    @Override
                    public void onSuccess(Response<List<ChatMsg>> response) {
                        // The data list is iterated without a null check. An empty list adds no
                        // rows, and onFinish still runs afterwards.
                        List<ChatMsg> chatMsgList = response.getData();
                        for (int i = 0; i < chatMsgList.size(); i++) {
                            ChatMsg chatMsg = chatMsgList.get(i);
                            // Rows the user sent go on the right, as in initCache.
                            boolean own = chatMsg.getSenderId() != null && chatMsg.getSenderId().equals(userId);
                            if (chatMsg.getMsgType() == MsgTypeEnum.TEXT_MSG.getType()) {
                                Message message = null;
                                message = own ? getBaseSendMessage(MsgType.TEXT, MsgSendStatus.DEFAULT) : getBaseReceiveMessage(MsgType.TEXT, MsgSendStatus.DEFAULT);
                                // createTime is dereferenced here without the null check that
                                // initCache uses, so every history row must carry it.
                                message.setSentTime(chatMsg.getCreateTime().getTime());
                                TextMsgBody textMsgBody = new TextMsgBody();
                                textMsgBody.setMessage(chatMsg.getMsg());
                                message.setBody(textMsgBody);
                                mReceiveMsgList.add(message);
                            } else if (chatMsg.getMsgType() == MsgTypeEnum.VOICE_MSG.getType()) {
                                Message message = null;
                                message = own ? getBaseSendMessage(MsgType.AUDIO, MsgSendStatus.DEFAULT) : getBaseReceiveMessage(MsgType.AUDIO, MsgSendStatus.DEFAULT);
                                message.setSentTime(chatMsg.getCreateTime().getTime());
                                AudioMsgBody audioMsgBody = new AudioMsgBody();
                                // History voice rows get only a remote URL, which the playback
                                // listener falls back to because localPath stays null.
                                audioMsgBody.setRemoteUrl(chatMsg.getFileUrl());
                                audioMsgBody.setDuration(7);
                                message.setBody(audioMsgBody);
                                mReceiveMsgList.add(message);
                            } else if (chatMsg.getMsgType() == MsgTypeEnum.IMAGE_MSG.getType()) {
                                Message message = null;
                                message = own ? getBaseSendMessage(MsgType.IMAGE, MsgSendStatus.DEFAULT) : getBaseReceiveMessage(MsgType.IMAGE, MsgSendStatus.DEFAULT);
                                message.setSentTime(chatMsg.getCreateTime().getTime());
                                ImageMsgBody imageMsgBody = new ImageMsgBody();
                                imageMsgBody.setThumbUrl(chatMsg.getFileUrl());
                                message.setBody(imageMsgBody);
                                mReceiveMsgList.add(message);
                            } else if (chatMsg.getMsgType() == MsgTypeEnum.FILE_MSG.getType()) {
                                Message message = null;
                                message = own ? getBaseSendMessage(MsgType.FILE, MsgSendStatus.DEFAULT) : getBaseReceiveMessage(MsgType.FILE, MsgSendStatus.DEFAULT);
                                message.setSentTime(chatMsg.getCreateTime().getTime());
                                FileMsgBody fileMsgBody = new FileMsgBody();
                                // History file rows get a display name and the fixed size, but no
                                // local path or URL.
                                fileMsgBody.setDisplayName(chatMsg.getFileName());
                                fileMsgBody.setSize(12);
                                message.setBody(fileMsgBody);
                                mReceiveMsgList.add(message);
                            }
                        }
                        // Prepends in server order, so the loaded batch sits above the rows that
                        // were on top before.
                        mAdapter.addData(0, mReceiveMsgList);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils.i(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        // Stops the spinner that the swipe gesture started.
                        mSwipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Hooks the input-bar widgets into ChatUiHelper and adds the list behaviours that depend on
     * it.
     */
    private void initChatUi() {
        final ChatUiHelper mUiHelper = ChatUiHelper.with(this);
        mUiHelper.bindContentLayout(mLlContent)
                .bindttToSendButton(mBtnSend)
                .bindEditText(mEtContent)
                .bindBottomLayout(mRlBottomLayout)
                .bindEmojiLayout(mLlEmotion)
                .bindAddLayout(mLlAdd)
                .bindToAddButton(mIvAdd)
                .bindToEmojiButton(mIvEmo)
                .bindAudioBtn(mBtnAudio)
                .bindAudioIv(mIvAudio)
                .bindEmojiData();

        //底部布局弹出,聊天列表上滑
        mRvChat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The list's bottom edge moving up means a keyboard or bottom panel took space.
                // The scroll is posted so it runs after the new layout, and it is skipped for an
                // empty list, where it would target index -1.
                if (bottom < oldBottom) {
                    mRvChat.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter.getItemCount() > 0) {
                                mRvChat.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                            }
                        }
                    });
                }
            }
        });

        mRvChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the list closes the panels and the keyboard. Returning false lets the
                // RecyclerView still handle the touch and scroll.
                mUiHelper.hideBottomLayout(false);
                mUiHelper.hideSoftInput();
                mEtContent.clearFocus();
                mIvEmo.setImageResource(R.mipmap.ic_emoji);
                return false;
            }
        });

        mBtnAudio.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int time) {

                LogUtil.d("录音结束回调");
                File file = new File(audioPath);
                // Only a recording whose file exists is sent. Exceptions from encoding or sending
                // are printed, and no row is added if encoding fails first.
                if (file.exists()) {
                    try {
                        sendAudioMessage(audioPath, time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Send takes the text as typed and clears the field right after queuing it. Photo and file
     * open pickers whose results come back in onActivityResult, and video and location only show a
     * toast.
     */
    @OnClick({R.id.btn_send, R.id.rlPhoto, R.id.rlFile, R.id.rlVideo, R.id.rlLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                sendTextMsg(mEtContent.getText().toString());
                mEtContent.setText("");
                break;
            case R.id.rlPhoto:
                PictureFileUtil.openGalleryPic(ChatActivity.this, REQUEST_CODE_IMAGE);
                break;
            case R.id.rlFile:
                PictureFileUtil.openFile(ChatActivity.this, REQUEST_CODE_FILE);
                break;
            case R.id.rlVideo:
                UIUtils.showToastSafely("功能正在紧张的开发中");
                break;
            case R.id.rlLocation:
                UIUtils.showToastSafely("功能正在紧张的开发中");
                break;
        }
    }

    /**
     * Request codes matched in onActivityResult; the image picker uses 0.
     */
    public static final int REQUEST_CODE_VEDIO = 1111;
    public static final int REQUEST_CODE_FILE = 2222;
    public static final int REQUEST_CODE_IMAGE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return another result code and are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    // Each selected path is sent as its own image message. A failure on one path
                    // is printed and does not stop the rest.
                    List<String> filePaths = data.getStringArrayListExtra("selectItems");
                    for (String path : filePaths) {
                        LogUtil.d("获取图片路径成功:" + path);
                        try {
                            // 执行操作,发送图片
                            sendImageMessage(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case REQUEST_CODE_FILE:
                    // The system file picker (PictureFileUtil.openFile) answers with a file Uri.
                    String filePath = data.getData() != null ? data.getData().getPath() : data.getStringExtra("result_file_path");
                    LogUtil.d("获取到的文件路径:" + filePath);
                    try {
                        // 执行操作,发送文件
                        sendFileMessage(mMsgLeft, mMsgRight, filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Optimistic send: the row appears at once with SENDING and is updated later by the socket
     * callback. msgId is the current time in milliseconds as text, so 1234 gives "1234".
     */
    private void sendTextMsg(String msg) {
        String msgId = Long.toString(System.currentTimeMillis());
        Message mMessgae = getBaseSendMessage(MsgType.TEXT, MsgSendStatus.SENDING);
        TextMsgBody textMsgBody = new TextMsgBody();
        textMsgBody.setMessage(msg);
        mMessgae.setBody(textMsgBody);
        mAdapter.addData(mMessgae);
        mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);

        // The request carries the real user ids and names. The Message row uses only the
        // left/right markers.
        final ChatEntryRequestSocket chatEntryRequestSocket = new ChatEntryRequestSocket();
        chatEntryRequestSocket.setResId(resId);
        chatEntryRequestSocket.setMsgId(msgId);
        chatEntryRequestSocket.setMsg(msg);
        chatEntryRequestSocket.setSenderId(userId);
        chatEntryRequestSocket.setSenderName(userName);
        chatEntryRequestSocket.setHomeUrl(avatarUrl);
        chatEntryRequestSocket.setReceiverId(receiverId);
        chatEntryRequestSocket.setReceiverName(receiverName);
        chatEntryRequestSocket.setMsgType(MsgTypeEnum.TEXT_MSG.getType());
        // Both callbacks refer to this exact Message object. updateMsg changes its status in place
        // and locates its row by uuid.
        WebSocketManager.getInstance().sendReq("text_msg", chatEntryRequestSocket, new ICallback() {

            @Override
            public void onSuccessd(Object data) {
                UIUtils.showToastSafely("发送消息成功");
                // For text, the session cache is updated on both success and failure, with a null
                // path because text has no file.
                ChatCacheUtil.updateSessionCacheBySend(chatEntryRequestSocket, null);

                updateMsg(mMessgae, MsgSendStatus.SENT);
                // clearFocus is posted to the EditText so that it runs on the main thread, not on
                // the callback's thread.
                mEtContent.post(new Runnable() {
                    @Override
                    public void run() {
                        mEtContent.clearFocus();
                    }
                });
            }

            @Override
            public void onFail(String errMsg) {
                UIUtils.showToastSafely("发送消息失败");
                ChatCacheUtil.updateSessionCacheBySend(chatEntryRequestSocket, null);

                updateMsg(mMessgae, MsgSendStatus.FAILED);
            }
        });
    }

    /**
     * The whole image is encoded to Base64 before the row is added. An encoding exception
     * therefore reaches onActivityResult with the list unchanged.
     */
    private void sendImageMessage(final String imagePath) throws Exception {

        String msgId = Long.toString(System.currentTimeMillis());
        String images = Base64Util.imageToBase64(imagePath);
        Message mMessgae = getBaseSendMessage(MsgType.IMAGE, MsgSendStatus.SENDING);
        ImageMsgBody imageMsgBody = new ImageMsgBody();
        // The local path is stored in thumbUrl, the same field that history rows fill with a
        // server URL.
        imageMsgBody.setThumbUrl(imagePath);
        mMessgae.setBody(imageMsgBody);
        mAdapter.addData(mMessgae);
        mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);

        final ChatEntryRequestSocket chatEntryRequestSocket = new ChatEntryRequestSocket();
        chatEntryRequestSocket.setResId(resId);
        chatEntryRequestSocket.setMsgId(msgId);
        chatEntryRequestSocket.setMsgType(MsgTypeEnum.IMAGE_MSG.getType());
        chatEntryRequestSocket.setSenderId(userId);
        chatEntryRequestSocket.setSenderName(userName);
        chatEntryRequestSocket.setReceiverId(receiverId);
        chatEntryRequestSocket.setReceiverName(receiverName);
        chatEntryRequestSocket.setFileBase64(images);
        chatEntryRequestSocket.setFileExtension(FileUtils.getFileExtension(imagePath));
        chatEntryRequestSocket.setFileName(FileUtils.getFileName(imagePath));
        WebSocketManager.getInstance().sendReq("image_msg", chatEntryRequestSocket, new ICallback() {

            @Override
            public void onSuccessd(Object data) {
                UIUtils.showToastSafely("发送图片成功");
                // Unlike text and audio, images are written to the cache only on success, with the
                // local path.
                ChatCacheUtil.updateSessionCacheBySend(chatEntryRequestSocket, imagePath);

                updateMsg(mMessgae, MsgSendStatus.SENT);
            }

            @Override
            public void onFail(String errMsg) {
                UIUtils.showToastSafely("发送图片失败");
                updateMsg(mMessgae, MsgSendStatus.FAILED);
            }
        });
    }

    /**
     * Same flow as sendImageMessage, applied to the file at fileKey with the same Base64 encoder.
     * The row shows the file's real name and length instead of the fixed size used elsewhere.
     */
    private void sendFileMessage(String senderId, String targetId, final String fileKey) throws Exception {
        final String msgId = Long.toString(System.currentTimeMillis());
        String files = Base64Util.imageToBase64(fileKey);
        Message mMessgae = getBaseSendMessage(MsgType.FILE, MsgSendStatus.SENDING);
        FileMsgBody fileMsgBody = new FileMsgBody();
        fileMsgBody.setLocalPath(fileKey);
        fileMsgBody.setDisplayName(FileUtils.getFileName(fileKey));
        fileMsgBody.setSize(FileUtils.getFileLength(fileKey));
        mMessgae.setBody(fileMsgBody);
        mAdapter.addData(mMessgae);
        mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);

        final ChatEntryRequestSocket chatEntryRequestSocket = new ChatEntryRequestSocket();
        chatEntryRequestSocket.setResId(resId);
        chatEntryRequestSocket.setMsgId(msgId);
        chatEntryRequestSocket.setMsgType(MsgTypeEnum.FILE_MSG.getType());
        chatEntryRequestSocket.setSenderId(userId);
        chatEntryRequestSocket.setSenderName(userName);
        chatEntryRequestSocket.setReceiverId(receiverId);
        chatEntryRequestSocket.setReceiverName(receiverName);
        chatEntryRequestSocket.setFileBase64(files);
        chatEntryRequestSocket.setFileExtension(FileUtils.getFileExtension(fileKey));
        chatEntryRequestSocket.setFileName(FileUtils.getFileName(fileKey));
        WebSocketManager.getInstance().sendReq("file_msg", chatEntryRequestSocket, new ICallback() {

            @Override
            public void onSuccessd(Object data) {
                UIUtils.showToastSafely("发送文件成功");
                // The cache is written only on success, with the local file path.
                ChatCacheUtil.updateSessionCacheBySend(chatEntryRequestSocket, fileKey);

                updateMsg(mMessgae, MsgSendStatus.SENT);
            }

            @Override
            public void onFail(String errMsg) {
                UIUtils.showToastSafely("发送文件失败");
                updateMsg(mMessgae, MsgSendStatus.FAILED);
            }
        });
    }

    /**
     * time is the recording length handed over by RecordButton. It is shown in the row and sent as
     * the duration.
     */
    private void sendAudioMessage(final String audioPath, final int time) throws Exception {
        final String msgId = Long.toString(System.currentTimeMillis());
        String audios = Base64Util.imageToBase64(audioPath);
        Message mMessgae = getBaseSendMessage(MsgType.AUDIO, MsgSendStatus.SENDING);
        AudioMsgBody audioMsgBody = new AudioMsgBody();
        audioMsgBody.setLocalPath(audioPath);
        audioMsgBody.setDuration(time);
        mMessgae.setBody(audioMsgBody);
        mAdapter.addData(mMessgae);
        mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);

        final ChatEntryRequestSocket chatEntryRequestSocket = new ChatEntryRequestSocket();
        chatEntryRequestSocket.setResId(resId);
        chatEntryRequestSocket.setMsgId(msgId);
        chatEntryRequestSocket.setMsgType(MsgTypeEnum.VOICE_MSG.getType());
        chatEntryRequestSocket.setSenderId(userId);
        chatEntryRequestSocket.setSenderName(userName);
        chatEntryRequestSocket.setReceiverId(receiverId);
        chatEntryRequestSocket.setReceiverName(receiverName);
        chatEntryRequestSocket.setFileBase64(audios);
        chatEntryRequestSocket.setFileExtension(FileUtils.getFileExtension(audioPath));
        chatEntryRequestSocket.setFileName(FileUtils.getFileName(audioPath));
        chatEntryRequestSocket.setDuration(time);
        // Audio uses the action name audio_msg_action, while the other sends use text_msg,
        // image_msg and file_msg.
        WebSocketManager.getInstance().sendReq("audio_msg_action", chatEntryRequestSocket, new ICallback() {

            @Override
            public void onSuccessd(Object data) {
                UIUtils.showToastSafely("发送声音成功");
                ChatCacheUtil.updateSessionCacheBySend(chatEntryRequestSocket, audioPath);

                updateMsg(mMessgae, MsgSendStatus.SENT);
            }

            @Override
            public void onFail(String errMsg) {
                UIUtils.showToastSafely("发送声音失败");

                // Like text, audio is also written to the cache on failure, with its local path.
                ChatCacheUtil.updateSessionCacheBySend(chatEntryRequestSocket, audioPath);

                updateMsg(mMessgae, MsgSendStatus.FAILED);
            }
        });
    }

    /**
     * Builds an own-side row with the right marker as sender, a random uuid that updateMsg matches
     * on, and the current time. onRefresh may read that time back as its anchor.
     */
    private Message getBaseSendMessage(MsgType msgType, MsgSendStatus sendStatus) {
        Message message = new Message();
        message.setUuid(UUID.randomUUID() + "");
        message.setSenderId(mMsgRight);
        message.setTargetId(mMsgLeft);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(sendStatus);
        message.setMsgType(msgType);
        return message;
    }

    /**
     * Mirror of getBaseSendMessage with the markers swapped, so the left marker is the sender.
     */
    private Message getBaseReceiveMessage(MsgType msgType, MsgSendStatus sendStatus) {
        Message message = new Message();
        message.setUuid(UUID.randomUUID() + "");
        message.setSenderId(mMsgLeft);
        message.setTargetId(mMsgRight);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(sendStatus);
        message.setMsgType(msgType);
        return message;
    }

    /**
     * Sets the status on the object in place, then redraws the row that holds this uuid. The loop
     * keeps the last match. When no match is found, position stays 0, so row 0 is redrawn.
     */
    private void updateMsg(final Message mMessgae, final MsgSendStatus sendStatus) {
        // Socket callbacks arrive on worker threads, so the row is redrawn on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMessgae.setSentStatus(sendStatus);
                int position = 0;
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    Message message = mAdapter.getData().get(i);
                    if (mMessgae.getUuid().equals(message.getUuid())) {
                        position = i;
                    }
                }
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Fetches the resource shown in the header card. A null data payload leaves the header as laid
     * out, and failures are not reported.
     */
    public void requestData(String resId) {
        apiService.getResById(resId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new RxSubscriber<Response<Res>>() {
                    @Override
                    public void onSuccess(Response<Res> response) {

                        Res data = response.getData();
                        if (data == null)
                            return;

                        tvResCode.setText(data.getResNum());
                        tvTitle.setText(data.getTitle());
                        // The price text is lastPrice followed by a per-day suffix.
                        tvPrice.setText(data.getLastPrice() + "元/天");

                        // The deposit row appears only when the resource has a user with a bail
                        // above zero. Otherwise it keeps the visibility set in the layout.
                        if (data.getUser() != null && data.getUser().getBail() != null) {
                            int bail = data.getUser().getBail().intValue();
                            if (bail > 0) {
                                llBail.setVisibility(View.VISIBLE);
                                tvBail.setText("保证金" + bail + "元");
                            }
                        }

                        if (data.getUrls() != null && data.getUrls().size() > 0) {
                            // Only the first URL is used. AppConst.getResUrl combines it with the
                            // resource id, and GlideImageLoader draws it rounded, with
                            // bg_default_res passed in both fallback image slots.
                            String imageUrl = AppConst.getResUrl(data.getId(), data.getUrls().get(0));
                            GlideImageLoader.displayRoundedImage(ChatActivity.this, imageUrl, ivResHomePic, 15, R.mipmap.bg_default_res, R.mipmap.bg_default_res);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                    }
                });
    }
}
