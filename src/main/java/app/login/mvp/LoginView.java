/*
 * Declares what the login screen's view offers its presenter. This covers switching pages, driving
 * the SMS resend countdown and showing a captcha or policy. It also covers reading the entered
 * values and reporting the results of code sending, verification and login.
 */
package app.login.mvp;

import android.graphics.Bitmap;

import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.LoginRes;
import com.transsion.xuanniao.account.model.data.PolicyRes;

import app.account.mvp.MvpView;

/**
 * LoginView: Defines UI operations for the login screen.
 */
public interface LoginView extends MvpView {
    void showPasswordLogin();
    void showForgotPage();
    void showRegisterPage();

    /**
     * Countdown for resending the SMS code, in seconds.
     */
    void showCountdown(boolean start, long delay);
    void resetCountdown();
    void updateCountdown(long seconds);
    void startCountdown(boolean isResetData, long seconds);
    void showCaptcha(String url, Bitmap bm);

    String getAccount();
    String getPassword();
    String getSmsCode();
    String getCaptchaCode();
    int getCountdown();
    void showCountryList();
    void showPasswordPolicy(PolicyRes res, String policyType);
    void clearInputs();

    /**
     * These callbacks report the results of sending a code, verifying it, checking an account and
     * logging in.
     */
    void onCodeSent();
    void onVerifyPass();
    void onVerifyFailed();
    void onAccountVerified(AccountRes result);
    void checkLogin(String  token, LoginRes loginRes);

    /**
     * Error display, loading indicator and the state of the agreement checkbox.
     */
    void showErrorMessage(int code, String msg);
    void showLoading();
    void hideLoading();
    boolean isAgreementChecked();
}
