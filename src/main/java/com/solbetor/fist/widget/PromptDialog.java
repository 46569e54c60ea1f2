/*
 * Shows a dialog with a title, an optional message, and confirm and cancel buttons, configured by
 * chained setters that each return the dialog. The message view starts hidden and becomes visible
 * only when a non-empty message is set. Both buttons share one click handler, which calls the
 * matching DialogInterface listener if one is set and then dismisses the dialog. The window width
 * is fixed at 800 pixels in the constructor.
 */
package com.solbetor.fist.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solbetor.fist.R;
import com.solbetor.fist.tools.StringUtils;
import com.solbetor.fist.tools.UIUtils;

public class PromptDialog extends Dialog {

    private View view;
    private TextView tvTitle, tvMessage, btnCancel, btnConfirm;
    private View.OnClickListener mLiser;

    private DialogInterface.OnClickListener mPositiveLiser, mNegativeLiser;

    public PromptDialog(Context context) {
        super(context, R.style.MyDialog);
        view = UIUtils.inflate(R.layout.z_alert_default);
        setContentView(view);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        btnCancel = findViewById(R.id.btnCancel);
        btnConfirm = findViewById(R.id.btnConfirm);
        // Hidden by default; setMessage shows it but never hides it again, so a later empty
        // message leaves an empty visible view.
        tvMessage.setVisibility(View.GONE);
        mLiser = new Liser();
        btnCancel.setOnClickListener(mLiser);
        btnConfirm.setOnClickListener(mLiser);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Raw pixels, not dp, so the dialog's share of the screen differs across screen densities.
        lp.width = 800;
        dialogWindow.setAttributes(lp);
    }

    public PromptDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public PromptDialog setMessage(String message) {
        tvMessage.setText(message);
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public PromptDialog setPositiveButton(String positiveMsg) {
        // Passing null clears any listener set earlier; the button will still dismiss the dialog.
        return setPositiveButton(positiveMsg, null);
    }

    public PromptDialog setPositiveButton(DialogInterface.OnClickListener positiveLiser) {
        // Passes an empty label so that only the listener changes; the text is set only when
        // StringUtils.isEmpty rejects the label.
        return setPositiveButton("", positiveLiser);
    }

    public PromptDialog setPositiveButton(String positiveMsg, DialogInterface.OnClickListener positiveLiser) {
        if (!StringUtils.isEmpty(positiveMsg)) {
            btnConfirm.setText(positiveMsg);
        }
        mPositiveLiser = positiveLiser;
        return this;
    }

    public PromptDialog setNegativeButton(String negativeMsg) {
        return setNegativeButton(negativeMsg, null);
    }

    public PromptDialog setNegativeButton(DialogInterface.OnClickListener negativeLiser) {
        // Like the positive variant, this keeps the current cancel text and replaces only the
        // listener.
        return setNegativeButton("", negativeLiser);
    }

    public PromptDialog setNegativeButton(String negativeMsg, DialogInterface.OnClickListener negativeLiser) {
        if (!StringUtils.isEmpty(negativeMsg)) {
            btnCancel.setText(negativeMsg);
        }
        mNegativeLiser = negativeLiser;
        return this;
    }

    public PromptDialog setCanceledOutside(boolean bool) {
        super.setCanceledOnTouchOutside(bool);
        return this;
    }

    public PromptDialog setCancel(boolean bool) {
        super.setCancelable(bool);
        return this;
    }

    private class Liser implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnCancel:
                    if (mNegativeLiser != null) {
                        // The which argument is the clicked view's id, not one of the
                        // DialogInterface button constants.
                        mNegativeLiser.onClick(PromptDialog.this, v.getId());
                    }
                    break;
                case R.id.btnConfirm:
                    if (mPositiveLiser != null) {
                        mPositiveLiser.onClick(PromptDialog.this, v.getId());
                    }
                    break;
            }
            // Runs after either button and regardless of whether a listener was set, so every
            // button tap closes the dialog.
            dismiss();
        }
    }

}
