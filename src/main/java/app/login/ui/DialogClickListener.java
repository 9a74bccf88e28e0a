/*
 * A dialog button listener that keeps a LoginActivity. Its onClick does nothing with the dialog,
 * the pressed button or the activity.
 */
package app.login.ui;

import android.content.DialogInterface;

import com.transsion.xuanniao.account.login.view.LoginActivity;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public final LoginActivity loginActivity;
    public DialogClickListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 点击后不做额外处理
    }
}
