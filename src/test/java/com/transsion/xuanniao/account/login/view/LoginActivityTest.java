/*
 * Exercises LoginActivity against the test server run by ServerRule: SMS-code login, password
 * login, country choice, input checks, the resend countdown and the captcha. setUp sets the SIM
 * operator before building the activity, because the default country comes from it. sendCode and
 * logIn tap a button and wait for the loading dialog to close, which marks the end of the request.
 * error reads the message of the latest alert dialog. A successful login finishes with RESULT_OK
 * and leaves the account, token and logged-in flag in AccountManager's shared instance; a
 * merged-account login also opens LoginSuccessfullyActivity.
 */
package com.transsion.xuanniao.account.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.ServerRule;
import com.transsion.xuanniao.account.model.data.LoginRes;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.account.manager.AccountManager;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    Context context = RuntimeEnvironment.getApplication();
    LoginActivity activity;

    @Before
    public void setUp() {
        // This operator makes the default country Nigeria +234, as the first test checks.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("62130");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    void sendCode(String phone) throws Exception {
        activity.accountInput.numberView.setText(phone);
        activity.smsCodeInput.sendButton.performClick();
        // The loading dialog covers the request, so its closing shows the server has replied.
        ServerRule.waitFor(() -> !activity.loadingDialog.isShowing());
    }

    void logIn() throws Exception {
        activity.findViewById(R.id.loginButton).performClick();
        ServerRule.waitFor(() -> !activity.loadingDialog.isShowing());
    }

    /** The shown error dialog's message. */
    static String error() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already be dismissed, so null is returned unless it is still
        // showing.
        return dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    @Test
    public void logsInWithAnSmsCode() throws Exception {
        assertEquals("Nigeria +234", activity.accountInput.countryButton.getText().toString());
        sendCode("8012345678");
        // The server records the code it sent to each number, so the test can type the right one.
        String code = serverRule.server.lastSmsCode("8012345678");
        assertNotNull(code);
        activity.smsCodeInput.codeView.setText(code);
        activity.agreementCheck.setChecked(true);
        logIn();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Account state lands in AccountManager's shared instance, read here through its holder.
        AccountManager manager = AccountManager.InstanceHolder.instance;
        assertEquals("Ada", manager.getAccount().nickname);
        assertNotNull(manager.getEncryptedToken());
        assertTrue(manager.prefs().getBoolean("is_logged_in", false));
        // A plain login starts no follow-up screen, unlike the merged-account login below.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void countryPickChangesTheCode() {
        // The picker is handed the current dial code so that it can mark that row.
        activity.accountInput.countryButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CountrySelectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("234", intent.getStringExtra("countryCode"));
        // receiveResult delivers the picker's extras as if CountrySelectActivity had returned
        // them, and both the button and the presenter switch to Kenya.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent()
                .putExtra("key_cc", "254").putExtra("key_name", "Kenya").putExtra("key_name_en", "Kenya"));
        assertEquals("Kenya +254", activity.accountInput.countryButton.getText().toString());
        assertEquals("254", activity.presenter.getCountryCode());

        // Grenada's SIM gives its own dial code.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("35210");
        // initCountry reads the SIM operator when called, so changing it after creation changes
        // the result.
        assertEquals("1473", activity.presenter.initCountry().code);
    }

    @Test
    public void withoutSimCountryTheListOpens() throws Exception {
        // An empty operator gives no country, so once the country list arrives the picker opens on
        // its own.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("");
        LoginActivity noSim = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ServerRule.waitFor(() -> noSim.presenter.countryData != null);
        assertEquals(CountrySelectActivity.class.getName(),
                shadowOf(noSim).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numberAgreementAndCodeAreChecked() throws Exception {
        // With an empty number the send is refused with an error and the button stays enabled.
        activity.smsCodeInput.sendButton.performClick();
        assertEquals(context.getString(R.string.xn_phone_empty), error());
        assertTrue(activity.smsCodeInput.sendButton.isEnabled());

        sendCode("712345678");
        // The agreement box is still unchecked, so its error comes first even with a code typed.
        activity.smsCodeInput.codeView.setText("000000");
        logIn();
        assertEquals(context.getString(R.string.xn_agree_first), error());

        // Once the box is checked, the server rejects the made-up code and its message is shown as
        // is.
        activity.agreementCheck.setChecked(true);
        logIn();
        assertEquals("wrong SMS code", error());
        // The positive button closes the error, and the activity stays open for another try.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(error());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resendCountdownRunsToItsEnd() throws Exception {
        sendCode("712345678");
        // A sent code disables the button for 60 seconds, counting down in its label.
        assertFalse(activity.smsCodeInput.sendButton.isEnabled());
        assertEquals("Resend (60s)", activity.smsCodeInput.sendButton.getText().toString());
        // After 58 s the button is still counting; 3 more seconds pass the 60 s mark and enable it
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(activity.smsCodeInput.sendButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.smsCodeInput.sendButton.isEnabled());
        // A new send restarts the countdown at 60.
        sendCode("712345678");
        assertEquals(60, activity.getCountdown());
    }

    @Test
    public void captchaShowsRefreshesAndIgnoresTapsWhileLoading() throws Exception {
        // For this number the server asks for a captcha instead of sending a code, so the captcha
        // row appears with an image and the server's message.
        sendCode("9876543210");
        ServerRule.waitFor(() -> !activity.presenter.isCaptchaLoading());
        assertTrue(activity.captchaInput.isShown());
        assertNotNull(activity.captchaInput.imageView.getDrawable());
        assertEquals("captcha required or wrong", error());
        assertNull(serverRule.server.lastSmsCode("9876543210"));

        String first = serverRule.server.lastCaptcha();
        // With captchaLoading forced on, a tap on the image must neither show a dialog nor fetch a
        // captcha; reset clears the latest dialog so a new one would show up, and the sleep gives
        // a request time to reach the server.
        activity.presenter.captchaLoading = true;
        ShadowDialog.reset();
        activity.captchaInput.imageView.performClick();
        Thread.sleep(200);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(first, serverRule.server.lastCaptcha());

        // With the flag cleared, the tap fetches a new captcha, and typing the server's answer
        // lets the next send through.
        activity.presenter.captchaLoading = false;
        activity.captchaInput.imageView.performClick();
        ServerRule.waitFor(() -> !activity.presenter.isCaptchaLoading());
        String second = serverRule.server.lastCaptcha();
        assertNotEquals(first, second);
        activity.captchaInput.codeView.setText(second);
        sendCode("9876543210");
        assertNotNull(serverRule.server.lastSmsCode("9876543210"));
    }

    @Test
    public void passwordLoginAndMergedAccountsNotice() throws Exception {
        // The switch shows the password field in place of the SMS code.
        activity.switchView.performClick();
        assertTrue(activity.passwordView.isShown());
        activity.agreementCheck.setChecked(true);
        activity.accountInput.numberView.setText("244123456");
        activity.passwordView.setText("wrong");
        logIn();
        assertEquals("wrong password or unknown account", error());

        // This password logs in an account that the server reports as merged with two others.
        activity.passwordView.setText("merge2024");
        logIn();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SharedPreferences prefs = AccountManager.InstanceHolder.instance.prefs();
        // The merge sets key_tudc_relogin and passes the LoginRes to a notice screen.
        assertTrue(prefs.getBoolean("key_tudc_relogin", false));
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, ((LoginRes) notice.getSerializableExtra("loginRes")).getLoginedThird().size());

        // The notice is built from the same intent, lists both old IDs and closes on OK.
        LoginSuccessfullyActivity shown = Robolectric.buildActivity(LoginSuccessfullyActivity.class, notice).setup().get();
        String listed = ((TextView) shown.findViewById(R.id.oldAccounts)).getText().toString();
        assertTrue(listed, listed.contains("Old Phone ID") && listed.contains("Tablet ID"));
        shown.findViewById(R.id.okButton).performClick();
        assertTrue(shown.isFinishing());
    }
}
