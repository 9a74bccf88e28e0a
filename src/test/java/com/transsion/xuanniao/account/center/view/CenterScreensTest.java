/*
 * Drives the account center's screens under Robolectric against the account server that ServerRule
 * starts for each test. login sends a password login through ApiClient, runs the main looper until
 * the answer arrives and saves the token, so screens opened afterwards act for that account. Each
 * test starts an activity with an Intent through start, acts on its views or dialogs, and waits
 * for background answers with ServerRule.waitFor. It then compares the screen, the server's stored
 * account and AccountManager's copy. Covered are renaming, the security and privacy centers, the
 * portrait preview, and setting a password with its local and server-side checks.
 */
package com.transsion.xuanniao.account.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.ServerRule;
import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

import app.account.manager.AccountManager;
import app.account.network.ApiCallback;
import app.account.network.ApiClient;
import app.core.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class CenterScreensTest {
    /**
     * The account number that login and the server lookups use.
     */
    static final String PHONE = "8012345678";

    @Rule
    public ServerRule serverRule = new ServerRule();

    Context context = RuntimeEnvironment.getApplication();

    /** Logs the seeded account in with the password, saves the token, and returns its account. */
    AccountRes login(String password) throws Exception {
        // init comes before any request so the manager has its context and prefs when saveToken
        // runs.
        AccountManager.InstanceHolder.instance.init(context);
        HashMap<String, String> req = new HashMap<>();
        req.put("countryCode", "234");
        req.put("account", PHONE);
        req.put("password", password);
        // A one-element array lets the anonymous callback, which may only capture effectively
        // final locals, hand the answer back.
        JsonObject[] answer = new JsonObject[1];
        // With JsonObject as the result type, the test reads token and account straight from the
        // answer; onFinish has nothing to do here.
        new ApiClient(context).request("/app/login/password", req, new ApiCallback(context, JsonObject.class) {
            public void onFinish() {}

            public void onResult(int code, Object result, String message) {
                answer[0] = (JsonObject) result;
            }
        });
        // The answer comes from a background thread; waitFor runs the main looper until onResult
        // has filled the slot, or fails after its tries.
        ServerRule.waitFor(() -> answer[0] != null);
        AccountManager.InstanceHolder.instance.saveToken(answer[0].get("token").getAsString());
        // The answer's account part becomes an AccountRes, which the tests pass to screens as
        // their account extra.
        return new Gson().fromJson(answer[0].get("account"), AccountRes.class);
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass only fills in the component and keeps the caller's extras; setup takes the
        // activity through create, start and resume.
        return Robolectric.buildActivity(type, intent.setClass(context, type)).setup().get();
    }

    String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the nickname dialog (it shows the current name), types the name and confirms. */
    void rename(PersonInfoActivity activity, String name) {
        // Tapping the nickname row opens an AlertDialog, and Robolectric keeps the latest one so
        // its views and buttons can be reached.
        activity.findViewById(R.id.nicknameL).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = dialog.findViewById(R.id.nicknameEdit);
        assertEquals("Ada", input.getText().toString());
        input.setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming closes the dialog at once, before any server answer and whatever the name.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void personInfoRenamesThroughTheDialog() throws Exception {
        PersonInfoActivity activity = start(PersonInfoActivity.class, new Intent().putExtra("account", login("secret123")));
        assertEquals("Ada", text(activity, R.id.nickName));
        assertEquals(PHONE, text(activity, R.id.userName));

        rename(activity, "Grace");
        // The shown name changes only after the server answers, so the test waits for it before
        // comparing the server, the manager and the result.
        ServerRule.waitFor(() -> text(activity, R.id.nickName).equals("Grace"));
        assertEquals("Grace", serverRule.server.account(PHONE).get("nickname"));
        assertEquals("Grace", AccountManager.InstanceHolder.instance.getAccount().nickname);
        // The account names no gender, so the old server is sent 2, secret.
        assertEquals(2, AccountManager.InstanceHolder.instance.getAccount().getOlderGender());
        // RESULT_OK tells the opener the account changed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyNicknameIsSentAndRefused() throws Exception {
        PersonInfoActivity activity = start(PersonInfoActivity.class, new Intent().putExtra("account", login("secret123")));
        rename(activity, "");
        // The empty name is kept in the model and still sent; the server refuses it, and its
        // message comes back as a toast.
        assertEquals("", activity.personInfoModel.nickname);
        ServerRule.waitFor(() -> "empty nickname".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal nothing has changed: the server keeps the old name, the screen shows
        // it, and the result is cancelled.
        assertEquals("Ada", serverRule.server.account(PHONE).get("nickname"));
        assertEquals("Ada", text(activity, R.id.nickName));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void safeCenterShowsPhoneEmailAndPasswordState() throws Exception {
        SafeCenterActivity activity = start(SafeCenterActivity.class, new Intent().putExtra("account", login("secret123")));
        assertEquals(PHONE, text(activity, R.id.phone));
        assertEquals("ada@example.com", text(activity, R.id.email));
        assertEquals(activity.getString(R.string.xn_pwd_is_set), text(activity, R.id.password));

        // An account with only a phone shows the not-linked and no-password texts, which shows the
        // screen builds its rows from the account extra.
        AccountRes bare = new AccountRes();
        bare.phone = "712345678";
        activity = start(SafeCenterActivity.class, new Intent().putExtra("account", bare));
        assertEquals(activity.getString(R.string.xn_not_linked), text(activity, R.id.email));
        assertEquals(activity.getString(R.string.xn_pwd_not_set), text(activity, R.id.password));
    }

    @Test
    public void privacyCenterRowsOpenTheirPages() {
        // No login is needed, since the privacy center only opens pages.
        PrivacyCenterActivity activity = start(PrivacyCenterActivity.class, new Intent());
        activity.findViewById(R.id.userAgreementL).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.privacyPolicyL).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        // These are the bundled English pages, with the default brand folder that the legal URL
        // rewrite inserts after /legal/.
        String legal = AppConfig.instance.serverUrl + "/legal/tecno-id/legal-agreement/";
        assertEquals(legal + "user-agreement-en.html", agreement.getStringExtra("url"));
        // Each page is opened in WebViewActivity with its title resource as an int extra.
        assertEquals(R.string.xn_user_agreement, agreement.getIntExtra("title", -1));
        assertEquals(legal + "privacy-policy-en.html", policy.getStringExtra("url"));
        assertEquals(R.string.xn_privacy_policy, policy.getIntExtra("title", -1));
    }

    @Test
    public void portraitPreviewShowsThePicture() throws Exception {
        File file = File.createTempFile("avatar", ".png");
        // A real 40x30 PNG in a temp file, handed over as a file URI.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        PortraitPreviewActivity activity = start(PortraitPreviewActivity.class, new Intent().putExtra("url", file.toURI().toString()));
        // Loading finishes off the main thread, so the test waits until a drawable is set.
        ServerRule.waitFor(() -> activity.imageView.getDrawable() != null);
        // Glide fits the 40x30 picture to the view.
        assertEquals(30 * activity.imageView.getDrawable().getIntrinsicWidth(), 40 * activity.imageView.getDrawable().getIntrinsicHeight());
    }

    /**
     * Opens a fresh set-password screen, types both fields and taps save; the caller then checks
     * the error text or waits for the screen to finish.
     */
    SetPasswordActivity typePasswords(String first, String second) {
        SetPasswordActivity activity = start(SetPasswordActivity.class, new Intent());
        activity.password.setText(first);
        activity.passwordAgain.setText(second);
        activity.findViewById(R.id.save).performClick();
        return activity;
    }

    @Test
    public void setPasswordIsSavedOnTheServer() throws Exception {
        login("secret123");
        SetPasswordActivity activity = typePasswords("newpass77", "newpass77");
        // The screen finishes only after the server accepts the password.
        ServerRule.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        login("newpass77"); // fails unless the server took the new password
    }

    @Test
    public void setPasswordRefusesEmptyDifferentAndShortEntries() throws Exception {
        login("secret123");
        // Empty and mismatched entries are refused at once with the screen's own strings, without
        // waiting for the server.
        assertEquals(context.getString(R.string.xn_pwd_empty), typePasswords("", "").error.getText().toString());
        assertEquals(context.getString(R.string.xn_pwd_mismatch), typePasswords("newpass77", "newpass78").error.getText().toString());
        // A three-letter password passes those checks, so this refusal carries the server's length
        // message. The screen stays open and the server keeps the old password.
        SetPasswordActivity tooShort = typePasswords("abc", "abc");
        ServerRule.waitFor(() -> tooShort.error.getText().toString().contains("6 to 32"));
        assertFalse(tooShort.isFinishing());
        assertEquals("secret123", serverRule.server.account(PHONE).get("password"));
    }
}
