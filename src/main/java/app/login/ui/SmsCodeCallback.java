/*
 * Keeps a LoginActivity for an SmsCodeInput input listener. It overrides no methods here, so it
 * adds no behaviour of its own.
 */
package app.login.ui;

import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.login.view.LoginActivity;

public class SmsCodeCallback implements SmsCodeInput.OnInputListener {
    public final LoginActivity loginActivity;
    public SmsCodeCallback(LoginActivity activity) {
        loginActivity = activity;
    }
}
