/*
 * Links the SMS code field to the login screen. A send request goes to the presenter's
 * sendSmsCode, and a completed code is handed to LoginActivity.onSmsCodeComplete.
 */
package app.login.ui;

import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.login.view.LoginActivity;

public class SmsCodeInputListener implements SmsCodeInput.OnCodeListener {
    public final LoginActivity loginActivity;
    public SmsCodeInputListener(LoginActivity activity) {
        loginActivity = activity;
    }
    @Override
    public void onSendCode() {
        loginActivity.presenter.sendSmsCode();
    }
    @Override
    public void onCodeComplete() {
        loginActivity.onSmsCodeComplete();
    }
}
