/*
 * Runs UserCenterActivity end to end under Robolectric against the account server from ServerRule.
 * logIn starts the center logged out and follows it to the login screen it opens. There it logs in
 * with a password, feeds the result back, and resumes the center until the presenter holds an
 * account loaded from the server. The kept controller lets tests pause, resume and recreate that
 * same center. The tests cover the rows and hints built from the account, and the brand note and
 * the notices with their order across resumes. They also cover logout with and without a reachable
 * server, and the portrait flow from permission request through photo, upload, download and
 * preview. Saved state is read straight from the AccountPrefs shared preferences.
 */
package com.transsion.xuanniao.account.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.ServerRule;
import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.account.manager.AccountManager;
import app.account.sdk.core.center.helper.PortraitPicker;
import app.account.sdk.core.event.AccountEvent;
import app.account.storage.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Set by logIn, and used afterwards to move the same center through further lifecycle steps.
     */
    ActivityController<UserCenterActivity> controller;

    /**
     * This prefs file holds the login flag, the saved cloud config, the time difference and the
     * agreed versions the tests check.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AccountPrefs", 0);
    }

    /**
     * Starts the center logged out, logs in on the login screen it opens with a password, and
     * comes back to the center.
     */
    UserCenterActivity logIn(String phone, String password) throws Exception {
        // The SIM operator is set before the center starts, so every screen built afterwards sees
        // the same SIM.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("62130");
        controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
        UserCenterActivity center = controller.get();
        // When logged out, the center starts the login screen first; that Intent is reused both to
        // build the screen and to deliver its result back.
        Intent login = shadowOf(center).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Switches the login screen to password entry, then ticks the agreement and fills in the
        // number and password.
        screen.switchView.performClick();
        screen.agreementCheck.setChecked(true);
        screen.accountInput.numberView.setText(phone);
        screen.passwordView.setText(password);
        screen.findViewById(R.id.loginButton).performClick();
        ServerRule.waitFor(screen::isFinishing);
        // The center is paused and stopped as if covered by the login screen, then receives the
        // result and is restarted and resumed. The test then waits until the presenter's account
        // carries an id.
        controller.pause().stop();
        shadowOf(center).receiveResult(login, shadowOf(screen).getResultCode(), null);
        controller.restart().resume();
        ServerRule.waitFor(() -> center.presenter.account != null && center.presenter.account.xuanniaoId != null);
        return center;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void loginGateAccountRowsAndLogout() throws Exception {
        // A cancelled login makes the center finish.
        UserCenterActivity cancelled = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        UserCenterActivity center = logIn("8012345678", "secret123");
        assertEquals("Ada", text(center, R.id.nickName));
        assertEquals("8012345678", text(center, R.id.accountId));
        // Before any avatar is uploaded the info hint shows. The safety hint is hidden for an
        // account with a password and a phone. The cloud hint shows while cloud sync is off.
        assertEquals(View.VISIBLE, center.findViewById(R.id.perfectInfo).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.perfectSafe).getVisibility());
        assertEquals(View.VISIBLE, center.findViewById(R.id.cloudOpen).getVisibility());
        // No config was saved: the resume fetched it and saved the time difference.
        ServerRule.waitFor(() -> prefs().contains("key_time_diff"));

        // The brand note: confirm waits for the agreement, back keeps it open.
        AlertDialog note = dialog();
        // -1 is AlertDialog.BUTTON_POSITIVE, and it stays disabled until the agreement box is
        // ticked.
        assertFalse(note.getButton(-1).isEnabled());
        ((CheckBox) note.findViewById(R.id.agreementCheck)).setChecked(true);
        assertTrue(note.getButton(-1).isEnabled());
        note.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(note.isShowing());
        note.getButton(-1).performClick();
        // The click's work is posted to the main looper, and idling runs it before the saved flag
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs().getBoolean("have_agree_brand", false));

        // Each row is paired with the screen its tap must open.
        Object[][] rows = {{R.id.infoL, PersonInfoActivity.class}, {R.id.safeCenterL, SafeCenterActivity.class},
                {R.id.privacyCenterL, PrivacyCenterActivity.class}};
        for (Object[] row : rows) {
            center.findViewById((Integer) row[0]).performClick();
            Intent opened = shadowOf(center).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            Thread.sleep(1100);
        }

        // The menu action in the action bar's custom view opens the option popup; tapping its
        // first item here logs out.
        center.getActionBar().getCustomView().findViewById(R.id.menu_action).performClick();
        ListView options = center.optionPopup.getContentView().findViewById(R.id.optionListView);
        options.performItemClick(null, 0, 0);
        ServerRule.waitFor(center::isFinishing);
        // Logout clears the login flag and the stored account, and its ACTION_LOGOUT broadcast is
        // the first one sent.
        assertFalse(prefs().getBoolean("is_logged_in", true));
        assertNull(AccountManager.InstanceHolder.instance.getAccount());
        assertEquals(AccountEvent.ACTION_LOGOUT, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void securityHintFollowsPasswordAndContacts() throws Exception {
        UserCenterActivity center = logIn("8012345678", "secret123");
        AccountRes account = center.presenter.account;
        // With neither phone nor email the safety hint asks for a contact. Once the password is
        // also missing, the hint asks for the password instead, so that hint takes priority.
        account.phone = null;
        account.email = null;
        center.showAccount(account, null);
        assertEquals(center.getString(R.string.xn_set_safe), text(center, R.id.perfectSafe));
        account.existPassword = false;
        center.showAccount(account, null);
        assertEquals(center.getString(R.string.xn_set_pwd), text(center, R.id.perfectSafe));
        // The cloud hint follows the cloud sync setting.
        Settings.System.putInt(center.getContentResolver(), "cloud_sync_switch", 1);
        // showAccount reads the setting again on each call, so the cloud hint hides without a
        // restart.
        center.showAccount(account, null);
        assertEquals(View.GONE, center.findViewById(R.id.cloudOpen).getVisibility());

        // Without a password personal info waits for one: the dialog opens the set-password screen.
        center.findViewById(R.id.infoL).performClick();
        // The positive button of the password prompt starts the set-password screen.
        dialog().getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent setPassword = shadowOf(center).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), setPassword.getComponent().getClassName());
        // Once a password is set, the center goes on to personal info by itself.
        shadowOf(center).receiveResult(setPassword, Activity.RESULT_OK, null);
        assertEquals(PersonInfoActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticesShowByConditionAndOrder() throws Exception {
        // A fresh saved config with privacy version 2, none accepted yet: it is not fetched again.
        prefs().edit().putString("key_cloud_config", "{\"privacyVersion\":\"2\",\"validPeriod\":3600000,\"timeStamp\":"
                + System.currentTimeMillis() + "}").apply();
        UserCenterActivity center = logIn("244123456", "merge2024");
        // The login marked the account upgraded: that notice wins on this resume and shows once.
        assertTrue(center.tudcUpgradeDialog.promptDialog.isShowing());
        // Only one notice shows at a time: the privacy update dialog has not even been built on
        // this resume.
        assertNull(center.privacyUpdateDialog);
        // key_tudc_relogin is cleared while the upgrade notice is up, which is what keeps it from
        // coming back.
        assertFalse(prefs().getBoolean("key_tudc_relogin", true));
        TextView tips = (TextView) center.tudcUpgradeDialog.promptDialog.findViewById(R.id.tips);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        // The link in the notice's text opens a web page.
        assertEquals(WebViewActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        center.tudcUpgradeDialog.promptDialog.getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(center.tudcUpgradeDialog.promptDialog.isShowing());

        // On the next resume, with the upgrade notice done, the privacy update shows because
        // version 2 is not yet accepted.
        controller.pause().resume();
        assertTrue(center.privacyUpdateDialog.promptDialog.isShowing());
        center.privacyUpdateDialog.promptDialog.getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting stores the config's version as the agreed one, so the following resume shows
        // no notice.
        assertEquals("2", PrefsHelper.getInstance(center).getAgreedPrivacyVersion());
        controller.pause().resume();
        assertFalse(center.privacyUpdateDialog.promptDialog.isShowing());
        // The time difference is only saved when the config is fetched, and the fresh saved one
        // never was.
        assertFalse(prefs().contains("key_time_diff"));

        // Lowering the agreed version to 1 brings the notice back; declining it with the negative
        // button (-2) finishes the center.
        prefs().edit().putString("key_privacy_version", "1").apply();
        controller.pause().resume();
        center.privacyUpdateDialog.promptDialog.getButton(-2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(center.isFinishing());
    }

    @Test
    public void forcedLogoutEndsTheSessionWhenTheServerFails() throws Exception {
        UserCenterActivity center = logIn("8012345678", "secret123");
        // With the server gone, a normal logout fails and the center stays; a forced logout still
        // ends the session and clears the login flag.
        serverRule.server.stop();
        center.presenter.logout(false);
        // Gives the failing request time to come back before the main looper runs its answer.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(center.isFinishing());
        center.presenter.logout(true);
        ServerRule.waitFor(center::isFinishing);
        assertFalse(prefs().getBoolean("is_logged_in", true));
    }

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        UserCenterActivity center = logIn("8012345678", "secret123");
        center.findViewById(R.id.portrait).performClick();
        // Tapping the portrait first asks for the camera permission with the picker's request
        // code.
        assertEquals(PortraitPicker.REQUEST_PERMISSIONS, shadowOf(center).getLastRequestedPermission().requestCode);
        String[] camera = {Manifest.permission.CAMERA};
        // A refused camera leaves the gallery.
        center.onRequestPermissionsResult(PortraitPicker.REQUEST_PERMISSIONS, camera, new int[]{-1});
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(center).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        // 0 is PERMISSION_GRANTED, so a choice dialog appears; its first item starts the camera
        // with EXTRA_OUTPUT set to the picker's imageUri.
        center.onRequestPermissionsResult(PortraitPicker.REQUEST_PERMISSIONS, camera, new int[]{0});
        shadowOf(dialog()).clickOnItem(0);
        Intent photo = shadowOf(center).getNextStartedActivity();
        assertEquals(center.portraitPicker.imageUri, photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The center is rebuilt while the camera runs; the picker's state survives.
        String photoPath = center.portraitPicker.currentPhotoPath;
        // recreate destroys the activity and builds it again from saved state; the new picker must
        // still know where the photo goes.
        center = controller.recreate().get();
        assertEquals(photoPath, center.portraitPicker.currentPhotoPath);
        // The photo is unlike the 48-pixel placeholder: 64 pixels of solid red.
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The picture is written to the saved path, where the camera would have put it.
        try (FileOutputStream out = new FileOutputStream(photoPath)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result goes to the rebuilt center, which uploads the picture; the account then
        // carries an avatar URL.
        shadowOf(center).receiveResult(photo, Activity.RESULT_OK, null);
        // center has been reassigned, so the lambdas need this final copy.
        UserCenterActivity shown = center;
        ServerRule.waitFor(() -> shown.presenter.account.avatarUrl != null);
        ImageView portrait = shown.findViewById(R.id.portrait);
        // The avatar is downloaded into the cache and shown from it.
        ServerRule.waitFor(() -> portrait.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth() == 64);
        assertEquals(Color.RED, ((BitmapDrawable) portrait.getDrawable()).getBitmap().getPixel(32, 32));
        // The downloaded copy is cached under Pictures/OriPicture/avatar, named by the phone
        // number followed by -0.
        assertTrue(new File(shown.getExternalFilesDir("Pictures"), "OriPicture/avatar/8012345678-0.png").isFile());
        // The picker's output file is gone once the avatar has been handled.
        assertFalse(shown.portraitPicker.outFile.exists());
        // With an avatar set, the info hint hides.
        assertEquals(View.GONE, shown.findViewById(R.id.perfectInfo).getVisibility());
        // With an avatar a tap opens its preview.
        Thread.sleep(1100);
        portrait.performClick();
        Intent preview = shadowOf(shown).getNextStartedActivity();
        // The preview receives the avatar URL as its url extra.
        assertEquals(shown.presenter.account.avatarUrl, preview.getStringExtra("url"));
    }
}
