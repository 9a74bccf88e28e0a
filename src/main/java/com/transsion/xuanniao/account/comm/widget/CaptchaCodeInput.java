/*
 * Builds the captcha row in code: a digits-only answer field and, to its right, the picture.
 * Tapping the picture calls refreshListener, so that listener has to be set before the row can be
 * tapped.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.transsion.xuanniao.account.R;

/**
 * The captcha row: the answer field and the captcha picture, which a tap refreshes.
 */
public class CaptchaCodeInput extends LinearLayout {
    public final EditText codeView;
    public final ImageView imageView;
    public OnRefreshListener refreshListener;

    public CaptchaCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeView = new EditText(context);
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeView.setHint(R.string.xn_captcha_hint);
        imageView = new ImageView(context);
        imageView.setOnClickListener(v -> refreshListener.onRefresh());
        // Width 0 with weight 1 lets the field take all the width the picture leaves over.
        addView(codeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(imageView);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
