package com.transsion.xuanniao.account.center.view;

import android.view.View;

import app.account.view.NicknameDialog;

/**
 * The nickname row: opens the nickname dialog with the shown account's nickname.
 */
public class PersonInfoActivity$NicknameItemListener implements View.OnClickListener {
    public final PersonInfoActivity activity;

    public PersonInfoActivity$NicknameItemListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new NicknameDialog(activity, activity.account.nickname, new PersonInfoActivity$NicknameItemListener$ConfirmCallback(this));
    }
}
