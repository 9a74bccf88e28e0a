/*
 * Handles a tap on the captcha refresh control. It logs a tracking event only when captcha is
 * enabled. It then shows a loading dialog and requests a new captcha, unless one is already
 * loading.
 */
package app.login.ui;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import tech.palm.lib.athena.AthenaImpl;

public class CaptchaCodeListener implements CaptchaCodeInput.OnRefreshListener {
    public final LoginActivity loginActivity;
    public CaptchaCodeListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onRefresh() {
        if (loginActivity.presenter.captchaEnabled) {
            //埋点
            AthenaImpl.getInstance(loginActivity).picVerifyCl();
        }
        // This guard stops repeated taps from stacking dialogs and sending duplicate requests.
        if (!loginActivity.presenter.isCaptchaLoading()) {
            loginActivity.showLoadingDialog(loginActivity.getString(R.string.xn_loading));
            loginActivity.presenter.requestCaptcha(null);
        }
    }
}
