package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.transsion.xuanniao.account.R;

/**
 * The SMS code row: the 6-digit code field and the send button, which shows the resend countdown.
 */
public class SmsCodeInput extends LinearLayout {
    public final EditText codeView;
    public final Button sendButton;
    /** Seconds left before the code can be sent again; 0 when it can. */
    public int countdown;
    public OnCodeListener codeListener;
    public OnInputListener inputListener;
    /**
     * Each tick lowers the count by one through showCountdown, which posts the next tick until 0
     * is reached.
     */
    public final Runnable tick = () -> showCountdown(countdown - 1);

    public SmsCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeView = new EditText(context);
        codeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeView.setHint(R.string.xn_code_hint);
        // The field holds at most six characters, the length afterTextChanged waits for.
        codeView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        codeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves six digits, a paste or an edit inside a full
                // code too; codeListener must be set first.
                if (s.length() == 6) {
                    codeListener.onCodeComplete();
                }
            }
        });
        sendButton = new Button(context);
        sendButton.setText(R.string.xn_send_code);
        sendButton.setOnClickListener(v -> codeListener.onSendCode());
        addView(codeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(sendButton);
    }

    /**
     * Disables the send button and counts the seconds down on it, one a second; at 0 (or when
     * called with 0) the button says "send" and is enabled again.
     */
    public void showCountdown(int seconds) {
        // A negative count is treated as 0.
        countdown = Math.max(seconds, 0);
        // Drops a pending tick, so a new countdown never runs next to an old one and counts two
        // seconds each second.
        removeCallbacks(tick);
        sendButton.setEnabled(countdown == 0);
        if (countdown == 0) {
            sendButton.setText(R.string.xn_send_code);
        } else {
            sendButton.setText(getContext().getString(R.string.xn_resend_in, countdown));
            // From 3 the button reads 3, 2 and 1 a second apart, then send again and is enabled.
            postDelayed(tick, 1000);
        }
    }

    public interface OnCodeListener {
        void onSendCode();

        /** All six digits are in. */
        void onCodeComplete();
    }

    /**
     * Told of the code's input; nothing is asked of it yet.
     */
    public interface OnInputListener {
    }
}
