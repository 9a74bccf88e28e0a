package com.transsion.xuanniao.account.login.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hoffnung.tpms_sdk.TPMSDelegator;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.AccountInput;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.CountryData;
import com.transsion.xuanniao.account.model.data.LoginRes;
import com.transsion.xuanniao.account.model.data.PolicyRes;

import app.account.manager.AccountManager;
import app.account.util.BrandUtils;
import app.account.util.EllipsizeCallback;
import app.account.util.EllipsizeLayoutListener;
import app.account.view.ClickableLinkMovementMethod;
import app.account.view.DebouncedClickableSpan;
import app.login.mvp.LoginPresenter;
import app.login.mvp.LoginView;
import app.login.ui.AccountCountryListener;
import app.login.ui.AccountInputCallback;
import app.login.ui.CaptchaCodeListener;
import app.login.ui.DeveloperPolicyTracker;
import app.login.ui.DialogClickListener;
import app.login.ui.PrivacyPolicyTracker;
import app.login.ui.PrivacyPolicyClickListener;
import app.login.ui.SmsCodeCallback;
import app.login.ui.SmsCodeInputListener;
import app.login.ui.TpmsSyncCallback;
import app.login.ui.UserAgreementClickListener;
import app.login.ui.UserAgreementTracker;

/**
 * The login screen: phone number with its country, SMS code or password, captcha when the server
 * asks for one, and the agreement checkbox. A login returns RESULT_OK.
 */
public class LoginActivity extends BaseActivity implements LoginView {
    public LoginPresenter presenter;
    /**
     * onActivityResult takes a country only from a result under this request code.
     */
    public int countryRequestCode = 1;
    public AccountInput accountInput;
    public SmsCodeInput smsCodeInput;
    public CaptchaCodeInput captchaInput;
    public EditText passwordView;
    public CheckBox agreementCheck;
    public TextView switchView;
    public boolean passwordMode;
    public LegalLinks legalLinks = new LegalLinks();
    /** The window's height, taken at the first layout; the keyboard check compares with it. */
    public int windowHeight;
    /** The agreement row, which the floating terms line sits on while the keyboard is closed. */
    public View anchorView;
    /** The terms line that floats above the open keyboard. */
    public TextView floatingView;
    public ViewPropertyAnimator animator;
    public int currentTransY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_login);
        getActionBar().setTitle(BrandUtils.replaceBrandName(getString(R.string.xn_login_app)));
        presenter = new LoginPresenter();
        // The presenter reaches this screen only through view, so it is set before any tap or
        // presenter call can happen.
        presenter.view = this;
        accountInput = findViewById(R.id.accountInput);
        accountInput.countryListener = new AccountCountryListener(this);
        accountInput.inputListener = new AccountInputCallback(this);
        smsCodeInput = findViewById(R.id.smsCodeInput);
        smsCodeInput.codeListener = new SmsCodeInputListener(this);
        smsCodeInput.inputListener = new SmsCodeCallback(this);
        captchaInput = findViewById(R.id.captchaInput);
        captchaInput.refreshListener = new CaptchaCodeListener(this);
        passwordView = findViewById(R.id.password);
        agreementCheck = findViewById(R.id.agreementCheck);
        switchView = findViewById(R.id.switchMode);
        // In password mode the switch leads back to the SMS code login through the
        // forgotten-password path; otherwise to the password login.
        switchView.setOnClickListener(v -> {
            if (passwordMode) {
                showForgotPage();
            } else {
                showPasswordLogin();
            }
        });
        // The presenter reads the inputs through the getters below and is told which mode is
        // shown.
        findViewById(R.id.loginButton).setOnClickListener(v -> presenter.login(passwordMode));
        TextView agreementText = findViewById(R.id.agreementText);
        // Labels and listeners pair up by position: the user agreement first, then the privacy
        // policy.
        agreementText.setText(links(getString(R.string.xn_agreement), new int[]{R.string.xn_user_agreement,
                R.string.xn_privacy_policy}, new UserAgreementClickListener(this), new PrivacyPolicyClickListener(this)));
        agreementText.setMovementMethod(ClickableLinkMovementMethod.getInstance());
        anchorView = findViewById(R.id.agreementRow);
        floatingView = findViewById(R.id.floatingTerms);
        floatingView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
        String appName = BrandUtils.replaceBrandName(getString(R.string.xn_app_name));
        // The listener gets the line built with an empty name and the full app name;
        // EllipsizeHandler sets the final text with the name cut to fit.
        floatingView.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeLayoutListener(floatingView,
                termsLine(""), 3, appName, new EllipsizeHandler(this)));
        // Listens on the decor view so every layout change of the window, the keyboard opening
        // among them, is seen.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        CountryData.Country country = presenter.initCountry();
        // initCountry may find no country; the button then stays without a country until one is
        // picked.
        if (country != null) {
            accountInput.setCountry(getString(country.nameRes), country.code);
        }
    }

    /**
     * Takes the country the country select screen returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection or another request leaves the country unchanged; data is read only
        // on RESULT_OK.
        if (requestCode == countryRequestCode && resultCode == RESULT_OK) {
            // Once countryCode is set, showCountryList no longer opens the list.
            presenter.countryCode = data.getStringExtra("key_cc");
            presenter.countryName = data.getStringExtra("key_name_en");
            accountInput.setCountry(data.getStringExtra("key_name"), presenter.countryCode);
        }
    }

    /**
     * The floating terms line for the app name: the name, then the app's three legal links.
     */
    public String termsLine(String appName) {
        // The format takes the app name first, then the three titles in the order LegalLinks lists
        // them.
        return getString(R.string.xn_floating_terms, appName, getString(legalLinks.userAgreementTitleRes),
                getString(legalLinks.privacyPolicyTitleRes), getString(legalLinks.developerPolicyTitleRes));
    }

    /**
     * The text with each label (a string resource found in it) made a link to its listener.
     */
    public SpannableString links(String text, int[] labels, DebouncedClickableSpan.SpanClickListener... listeners) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < labels.length; i++) {
            String label = getString(labels[i]);
            // The last occurrence of a title gets the link. Every label must occur in the text,
            // else start is -1 and setSpan throws; there must be a listener for each label.
            int start = text.lastIndexOf(label);
            spannable.setSpan(new DebouncedClickableSpan(this, listeners[i]), start, start + label.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * All six code digits are in: the keyboard closes, so the login button shows.
     */
    public void onSmsCodeComplete() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(smsCodeInput.codeView.getWindowToken(), 0);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showPasswordLogin() {
        showMode(true);
    }

    /**
     * A forgotten password: back to the SMS code login, which needs none.
     */
    @Override
    public void showForgotPage() {
        showMode(false);
    }

    /**
     * A new number registers with its first SMS code login: the SMS code login.
     */
    @Override
    public void showRegisterPage() {
        showMode(false);
    }

    /**
     * Shows the password field (password) or the SMS code row, with the captcha when it is on.
     */
    void showMode(boolean password) {
        passwordMode = password;
        passwordView.setVisibility(password ? View.VISIBLE : View.GONE);
        smsCodeInput.setVisibility(password ? View.GONE : View.VISIBLE);
        // The captcha row shows only in SMS code mode and only while the presenter has the captcha
        // on.
        captchaInput.setVisibility(!password && presenter.captchaEnabled ? View.VISIBLE : View.GONE);
        switchView.setText(password ? R.string.xn_sms_login : R.string.xn_password_login);
    }

    /**
     * Starts (start) or stops the resend countdown; delay is its length in seconds.
     */
    @Override
    public void showCountdown(boolean start, long delay) {
        // A stop is a countdown of 0, which enables the send button again; the long is cut to an
        // int.
        smsCodeInput.showCountdown(start ? (int) delay : 0);
    }

    @Override
    public void resetCountdown() {
        showCountdown(false, 0);
    }

    /**
     * Shows the given seconds left and counts on from there.
     */
    @Override
    public void updateCountdown(long seconds) {
        showCountdown(true, seconds);
    }

    /**
     * Counts down the given seconds; isResetData empties the code field first.
     */
    @Override
    public void startCountdown(boolean isResetData, long seconds) {
        if (isResetData) {
            // Emptied before the countdown so the field waits for the new code.
            smsCodeInput.codeView.setText("");
        }
        showCountdown(true, seconds);
    }

    /**
     * Shows the captcha row with the picture; the server sends the picture itself, so no url is
     * loaded.
     */
    @Override
    public void showCaptcha(String url, Bitmap bm) {
        captchaInput.setVisibility(View.VISIBLE);
        captchaInput.imageView.setImageBitmap(bm);
    }

    @Override
    public String getAccount() {
        // Spaces around the number are dropped; the password and codes are taken exactly as typed.
        return accountInput.numberView.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordView.getText().toString();
    }

    @Override
    public String getSmsCode() {
        return smsCodeInput.codeView.getText().toString();
    }

    @Override
    public String getCaptchaCode() {
        return captchaInput.codeView.getText().toString();
    }

    /**
     * Seconds left before the code can be sent again.
     */
    @Override
    public int getCountdown() {
        return smsCodeInput.countdown;
    }

    /**
     * Opens country select, prefilled with the current country, unless the user has left or has
     * picked a country meanwhile.
     */
    @Override
    public void showCountryList() {
        // isFinishing keeps the list from opening over a closing screen; a non-empty countryCode
        // means a country was already picked.
        if (!isFinishing() && presenter.countryCode.isEmpty()) {
            new AccountCountryListener(this).onCountryClick();
        }
    }

    /**
     * Opens the policy's page: the user agreement for "usage", else the privacy policy.
     */
    @Override
    public void showPasswordPolicy(PolicyRes res, String policyType) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Anything but "usage", null too, opens the privacy policy title; the title travels as a
        // resource id in an int extra.
        intent.putExtra("title", "usage".equals(policyType) ? R.string.xn_user_agreement : R.string.xn_privacy_policy);
        intent.putExtra("url", res.url);
        startActivity(intent);
    }

    @Override
    public void clearInputs() {
        accountInput.numberView.setText("");
        smsCodeInput.codeView.setText("");
        passwordView.setText("");
        captchaInput.codeView.setText("");
    }

    /**
     * The code is on its way: the resend countdown starts from 60 seconds.
     */
    @Override
    public void onCodeSent() {
        // 60 seconds pass before a new code can be asked for, and the old code is cleared.
        startCountdown(true, 60);
    }

    /**
     * The captcha passed: its field is emptied for the next one.
     */
    @Override
    public void onVerifyPass() {
        captchaInput.codeView.setText("");
    }

    /**
     * A captcha is wanted or was wrong: the captcha row shows with an empty field.
     */
    @Override
    public void onVerifyFailed() {
        captchaInput.setVisibility(View.VISIBLE);
        captchaInput.codeView.setText("");
    }

    /**
     * Keeps the verified account as the logged-in one.
     */
    @Override
    public void onAccountVerified(AccountRes result) {
        AccountManager.InstanceHolder.instance.saveAccount(result);
    }

    /**
     * Ends the login: keeps the token and account, marks the login (and an upgrade, for the
     * account center's notice), syncs the settings, opens the merged-accounts notice when the
     * answer lists any, and returns RESULT_OK.
     */
    @Override
    public void checkLogin(String token, LoginRes loginRes) {
        AccountManager.InstanceHolder.instance.saveToken(token);
        onAccountVerified(loginRes.account);
        SharedPreferences.Editor editor = AccountManager.InstanceHolder.instance.prefs().edit()
                .putBoolean("is_logged_in", true);
        if (loginRes.upgraded) {
            // An answer that is no upgrade leaves any earlier key_tudc_relogin value as it was.
            editor.putBoolean("key_tudc_relogin", true);
        }
        // apply writes to disk in the background; reads through the same preferences see the new
        // values at once.
        editor.apply();
        TPMSDelegator.synchronizeSetting(this, new TpmsSyncCallback(this));
        // A null or empty list opens no notice; the notice is started before finish so it opens as
        // this screen closes.
        if (loginRes.getLoginedThird() != null && !loginRes.getLoginedThird().isEmpty()) {
            startActivity(new Intent(this, LoginSuccessfullyActivity.class).putExtra("loginRes", loginRes));
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shows the message in the error dialog; its button only closes it.
     */
    @Override
    public void showErrorMessage(int code, String msg) {
        // The code is not shown; the message alone reaches the user.
        new PromptDialog.Builder(this, R.style.dialog_soft_input).setMessage(msg)
                .setPositiveButton(getString(R.string.xn_login_ok), new DialogClickListener(this)).show();
    }

    @Override
    public void showLoading() {
        showLoadingDialog(getString(R.string.xn_loading));
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public boolean isAgreementChecked() {
        return agreementCheck.isChecked();
    }

    /**
     * Sets the floating terms line, with its links, once its app name is fitted to it.
     */
    public static class EllipsizeHandler implements EllipsizeCallback {
        public final LoginActivity activity;

        public EllipsizeHandler(LoginActivity activity) {
            this.activity = activity;
        }

        /**
         * appName is the app's name, cut with an ellipsis when it is too long for the line.
         */
        public void onEllipsizeResult(String appName) {
            LegalLinks links = activity.legalLinks;
            // The same three titles in the same order termsLine fills in; each tracker is matched
            // to its title by position.
            activity.floatingView.setText(activity.links(activity.termsLine(appName), new int[]{links.userAgreementTitleRes,
                    links.privacyPolicyTitleRes, links.developerPolicyTitleRes}, new UserAgreementTracker(activity),
                    new PrivacyPolicyTracker(activity), new DeveloperPolicyTracker(activity)));
        }
    }
}
