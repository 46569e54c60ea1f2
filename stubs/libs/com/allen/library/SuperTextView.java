// Stand-in for SuperTextView: a row with a left label (and icon) and a right value text.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbetor.fist.R;

public class SuperTextView extends LinearLayout {
    private final TextView leftView, rightView;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        leftView = new TextView(context);
        rightView = new TextView(context);
        addView(leftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Only the left and right text and the left icon are read here; the library's
        // SuperTextView also reads centre text and many style attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftView.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        rightView.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        leftView.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(R.styleable.SuperTextView_sLeftIconRes), null, null, null);
        leftView.setCompoundDrawablePadding(getMinimumHeight() / 4);
        a.recycle();
    }

    public SuperTextView setRightString(String rightString) {
        rightView.setText(rightString);
        return this;
    }

    public String getRightString() {
        return rightView.getText().toString();
    }
}
