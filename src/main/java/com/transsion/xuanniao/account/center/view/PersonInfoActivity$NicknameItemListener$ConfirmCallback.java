package com.transsion.xuanniao.account.center.view;

import app.account.view.NicknameDialog;

/**
 * Ties a nickname dialog to the row that opened it, so its OK reaches the screen's model.
 */
public class PersonInfoActivity$NicknameItemListener$ConfirmCallback implements NicknameDialog.OnConfirmListener {
    public final PersonInfoActivity$NicknameItemListener val$a;

    public PersonInfoActivity$NicknameItemListener$ConfirmCallback(PersonInfoActivity$NicknameItemListener a) {
        this.val$a = a;
    }
}
