/*
 * BaseQuickAdapter calls convert for each row of item_chat, a layout that holds a body view for
 * every message type. Each bind first sets the row's side and the sending or failed indicators,
 * then shows the one body view for the message type and fills it. Every visibility is set on each
 * bind because rows are recycled.
 */
package com.solbetor.fist.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbetor.fist.R;
import com.solbetor.fist.pojo.entry.chat.AudioMsgBody;
import com.solbetor.fist.pojo.entry.chat.FileMsgBody;
import com.solbetor.fist.pojo.entry.chat.ImageMsgBody;
import com.solbetor.fist.pojo.entry.chat.Message;
import com.solbetor.fist.pojo.entry.chat.MsgSendStatus;
import com.solbetor.fist.pojo.entry.chat.MsgType;
import com.solbetor.fist.pojo.entry.chat.TextMsgBody;
import com.solbetor.fist.ui.activity.ChatActivity;

import java.util.List;

/**
 * Chat rows: sent messages (senderId ChatActivity.mMsgRight) on the right, received ones on the
 * left; one body view shown per message type. Only audio rows route child clicks, because the
 * activity's child-click handler plays the row's AudioMsgBody.
 */
public class ChatAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    private final Context context;

    public ChatAdapter(Context context, List<Message> data) {
        super(R.layout.item_chat, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        // equals is called on ChatActivity.mMsgRight, so a message with a null sender id is
        // treated as received.
        boolean right = ChatActivity.mMsgRight.equals(item.getSenderId());
        ((LinearLayout) helper.getView(R.id.ll_chat_row)).setGravity((right ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        // The progress and failure marks appear only on the user's own messages, and only for the
        // matching send status.
        helper.getView(R.id.chat_item_progress).setVisibility(right && item.getSentStatus() == MsgSendStatus.SENDING ? View.VISIBLE : View.GONE);
        helper.getView(R.id.chat_item_fail).setVisibility(right && item.getSentStatus() == MsgSendStatus.FAILED ? View.VISIBLE : View.GONE);

        TextView tvText = helper.getView(R.id.chat_item_text);
        ImageView ivImage = helper.getView(R.id.chat_item_image);
        TextView tvFile = helper.getView(R.id.chat_item_file);
        View audio = helper.getView(R.id.chat_item_audio);
        // All four body views are set every time, so a recycled row never keeps the previous
        // type's view. A type outside these four shows no body.
        tvText.setVisibility(item.getMsgType() == MsgType.TEXT ? View.VISIBLE : View.GONE);
        ivImage.setVisibility(item.getMsgType() == MsgType.IMAGE ? View.VISIBLE : View.GONE);
        tvFile.setVisibility(item.getMsgType() == MsgType.FILE ? View.VISIBLE : View.GONE);
        audio.setVisibility(item.getMsgType() == MsgType.AUDIO ? View.VISIBLE : View.GONE);

        if (item.getMsgType() == MsgType.TEXT) {
            tvText.setText(((TextMsgBody) item.getBody()).getMessage());
        } else if (item.getMsgType() == MsgType.IMAGE) {
            ImageMsgBody body = (ImageMsgBody) item.getBody();
            // The local thumbnail path is used first; the thumbnail URL is the fallback when the
            // path is null.
            Glide.with(context).load(body.getThumbPath() != null ? body.getThumbPath() : body.getThumbUrl()).into(ivImage);
        } else if (item.getMsgType() == MsgType.FILE) {
            FileMsgBody body = (FileMsgBody) item.getBody();
            // Shows the name, two spaces and the raw byte count, for example "a.pdf  2048B".
            tvFile.setText(body.getDisplayName() + "  " + body.getSize() + "B");
        } else if (item.getMsgType() == MsgType.AUDIO) {
            ((TextView) helper.getView(R.id.chat_item_duration)).setText(((AudioMsgBody) item.getBody()).getDuration() + "\"");
            // The duration is shown with a trailing double quote, for example 5". Only audio rows
            // register a child click.
            helper.addOnClickListener(R.id.chat_item_audio);
        }
    }
}
