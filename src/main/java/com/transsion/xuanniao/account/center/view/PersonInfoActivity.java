package com.transsion.xuanniao.account.center.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;

import app.account.center.PersonInfoModel;
import app.account.view.NicknameDialog;

/**
 * Personal info: the nickname and the account name of the `account` extra; the nickname row
 * renames. Returns RESULT_OK once a change was saved.
 */
public class PersonInfoActivity extends BaseActivity {
    public PersonInfoModel personInfoModel;
    public AccountRes account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_person_info);
        personInfoModel = new PersonInfoModel(this);
        findViewById(R.id.nicknameL).setOnClickListener(new NicknameItemListener(this));
        // The account extra must be present, because showAccount reads its fields straight away.
        showAccount((AccountRes) getIntent().getSerializableExtra("account"));
    }

    /**
     * Shows the account and keeps it as the one the rows edit.
     */
    public void showAccount(AccountRes account) {
        // Kept so the nickname row opens with the shown nickname, not the one from the intent.
        this.account = account;
        ((TextView) findViewById(R.id.nickName)).setText(account.nickname);
        ((TextView) findViewById(R.id.userName)).setText(account.username);
    }
    /**
     * The nickname row: opens the nickname dialog with the shown account's nickname.
     */
    public static class NicknameItemListener implements View.OnClickListener {
        public final PersonInfoActivity activity;

        public NicknameItemListener(PersonInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Reads account at tap time, so a later showAccount changes what the dialog starts
            // with.
            new NicknameDialog(activity, activity.account.nickname, new ConfirmCallback(this));
        }

        /**
         * Ties a nickname dialog to the row that opened it, so its OK reaches the screen's model.
         */
        public static class ConfirmCallback implements NicknameDialog.OnConfirmListener {
            /**
             * The dialog reaches the screen through this chain: callback, then row, then activity.
             */
            public final NicknameItemListener itemListener;

            public ConfirmCallback(NicknameItemListener itemListener) {
                this.itemListener = itemListener;
            }
        }
    }
}
