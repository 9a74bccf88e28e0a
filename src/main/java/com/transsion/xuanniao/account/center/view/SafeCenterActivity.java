package com.transsion.xuanniao.account.center.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;

/**
 * Account security: the phone, the email and whether a password is set, of the `account` extra.
 */
public class SafeCenterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_safe_center);
        // The caller must pass the account extra; its fields are read with no null check.
        AccountRes account = (AccountRes) getIntent().getSerializableExtra("account");
        // A null or empty phone or email shows as not linked, through show.
        show(R.id.phone, account.phone);
        show(R.id.email, account.email);
        ((TextView) findViewById(R.id.password)).setText(account.existPassword ? R.string.xn_pwd_is_set : R.string.xn_pwd_not_set);
    }

    /**
     * Shows the value in the text view, or "not linked" when it is empty.
     */
    public void show(int id, String value) {
        ((TextView) findViewById(id)).setText(TextUtils.isEmpty(value) ? getString(R.string.xn_not_linked) : value);
    }
}
