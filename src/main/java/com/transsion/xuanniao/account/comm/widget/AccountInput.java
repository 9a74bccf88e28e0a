package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.transsion.xuanniao.account.R;

/**
 * The account row: a country button (name and dial code) and the phone number field.
 */
public class AccountInput extends LinearLayout {
    public final Button countryButton;
    public final EditText numberView;
    public OnCountryClickListener countryListener;
    public OnInputListener inputListener;

    public AccountInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        countryButton = new Button(context);
        // countryListener must be set before the first tap; the click calls it with no check.
        countryButton.setOnClickListener(v -> countryListener.onCountryClick());
        numberView = new EditText(context);
        numberView.setInputType(InputType.TYPE_CLASS_PHONE);
        numberView.setHint(R.string.xn_phone_hint);
        addView(countryButton);
        // Width 0 with weight 1: the number field takes all the width the country button leaves.
        addView(numberView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shows the country's name and dial code on the country button.
     */
    public void setCountry(String name, String code) {
        // The code comes without its plus; for example name India and code 91 show as India +91.
        countryButton.setText(name + " +" + code);
    }

    public interface OnCountryClickListener {
        void onCountryClick();
    }

    /**
     * Told of the number's input; nothing is asked of it yet.
     */
    public interface OnInputListener {
    }
}
