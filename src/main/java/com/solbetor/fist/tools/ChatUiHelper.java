/*
 * Holds the chat input views, which are set through a fluent chain that starts with
 * with(activity), and wires their listeners. The listeners read fields that other bind calls set:
 * a tap on the add or emoji button uses the bottom layout, both panels, the record button and the
 * text field. Every bind must therefore run before the user can touch the screen. Which panel or
 * mode is open is kept only in view visibility, never in fields.
 */
package com.solbetor.fist.tools;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solbetor.fist.widget.RecordButton;
import com.solbetor.fist.widget.StateButton;

/**
 * Input area of the chat screen: the send button shows only while there is text (the add button
 * takes its place otherwise), the emoji and add buttons toggle their panels in the bottom layout,
 * and the voice icon swaps the text field for the record button.
 */
public class ChatUiHelper {

    /**
     * Used only to reach the input method service.
     */
    private Activity mActivity;
    private StateButton mSendButton;
    private EditText mEditText;
    private RelativeLayout mBottomLayout;
    private LinearLayout mEmojiLayout;
    private LinearLayout mAddLayout;
    private ImageView mAddButton;
    private RecordButton mAudioButton;

    public static ChatUiHelper with(Activity activity) {
        ChatUiHelper helper = new ChatUiHelper();
        helper.mActivity = activity;
        return helper;
    }

    /**
     * Accepts the content layout but keeps no reference to it.
     */
    public ChatUiHelper bindContentLayout(LinearLayout contentLayout) {
        return this;
    }

    /**
     * The text watcher set in bindEditText shows and hides this button, so it must be bound before
     * any text is typed.
     */
    public ChatUiHelper bindttToSendButton(StateButton sendButton) {
        mSendButton = sendButton;
        return this;
    }

    public ChatUiHelper bindEditText(EditText editText) {
        mEditText = editText;
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so "  " keeps the send button hidden and
                // the add button shown.
                boolean hasText = s.toString().trim().length() > 0;
                mSendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
                // The null check lets the add button be bound after the text field.
                if (mAddButton != null) mAddButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }
        });
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // A touch on the field closes any open panel and raises the keyboard. Returning
                // false lets the EditText still handle the touch itself, such as focus and cursor
                // placement.
                hideBottomLayout(true);
                return false;
            }
        });
        return this;
    }

    public ChatUiHelper bindBottomLayout(RelativeLayout bottomLayout) {
        mBottomLayout = bottomLayout;
        return this;
    }

    public ChatUiHelper bindEmojiLayout(LinearLayout emojiLayout) {
        mEmojiLayout = emojiLayout;
        return this;
    }

    public ChatUiHelper bindAddLayout(LinearLayout addLayout) {
        mAddLayout = addLayout;
        return this;
    }

    public ChatUiHelper bindToAddButton(ImageView addButton) {
        mAddButton = addButton;
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(mAddLayout, mEmojiLayout);
            }
        });
        return this;
    }

    public ChatUiHelper bindToEmojiButton(ImageView emojiButton) {
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(mEmojiLayout, mAddLayout);
            }
        });
        return this;
    }

    public ChatUiHelper bindAudioBtn(RecordButton audioButton) {
        mAudioButton = audioButton;
        return this;
    }

    public ChatUiHelper bindAudioIv(ImageView audioIv) {
        audioIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record button's current visibility sets the direction: hidden means switch
                // to voice, visible means switch back to text.
                boolean toAudio = mAudioButton.getVisibility() != View.VISIBLE;
                // Panels close without reopening the keyboard, and the keyboard is then hidden in
                // both directions.
                hideBottomLayout(false);
                hideSoftInput();
                mAudioButton.setVisibility(toAudio ? View.VISIBLE : View.GONE);
                mEditText.setVisibility(toAudio ? View.GONE : View.VISIBLE);
            }
        });
        return this;
    }

    /**
     * The emoji panel has no content to fill.
     */
    public ChatUiHelper bindEmojiData() {
        return this;
    }

    /** Opens the given panel of the bottom layout (closing the other), or closes it when open. */
    private void showPanel(LinearLayout panel, LinearLayout other) {
        // The panel counts as open only when both the bottom layout and this panel are visible.
        // For example, with emoji showing, a tap on add gives false, so the panels are swapped
        // instead of closed.
        boolean open = mBottomLayout.getVisibility() == View.VISIBLE && panel.getVisibility() == View.VISIBLE;
        if (open) {
            hideBottomLayout(true);
            return;
        }
        hideSoftInput();
        // Opening any panel forces text mode: the record button is hidden and the text field
        // shown.
        mAudioButton.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        // The other panel is hidden first, so the two panels never show at once.
        other.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
        mBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Always hides the bottom layout and both panels. With showSoftInput true it also focuses the
     * text field and asks for the keyboard.
     */
    public void hideBottomLayout(boolean showSoftInput) {
        mBottomLayout.setVisibility(View.GONE);
        mEmojiLayout.setVisibility(View.GONE);
        mAddLayout.setVisibility(View.GONE);
        if (showSoftInput) {
            mEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditText, 0);
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
