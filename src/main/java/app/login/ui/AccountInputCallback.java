/*
 * Keeps a LoginActivity for an AccountInput input listener. It overrides no methods here, so it
 * adds no behaviour of its own.
 */
package app.login.ui;

import com.transsion.xuanniao.account.comm.widget.AccountInput;
import com.transsion.xuanniao.account.login.view.LoginActivity;

public class AccountInputCallback implements AccountInput.OnInputListener {
    public final LoginActivity loginActivity;
    public AccountInputCallback(LoginActivity activity) {
        loginActivity = activity;
    }
}
