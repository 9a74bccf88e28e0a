/*
 * Shows a signed-in account's profile, avatar, security and cloud status, and starts the screens
 * that change them. Every entry point checks the "is_logged_in" flag in the "AccountPrefs" shared
 * preferences: without it the screen starts login and waits; with it, initContent builds the
 * layout, creates a UserCenterPresenter, shows the cached AccountManager account and asks the
 * presenter to refresh it. On each resume pending notices are shown, the cloud config may be
 * re-requested when a network is up, and the login flag is checked again. Child screens return
 * through onActivityResult, which reloads the account and redraws it with showAccount; the
 * presenter and this activity refer to each other until onDestroy.
 */
package com.transsion.xuanniao.account.center.view;

import app.account.sdk.core.center.presenter.UserCenterContract;
import app.login.mvp.CloudConfigCallback;
import app.account.sdk.core.center.presenter.UserCenterPresenter;
import app.account.sdk.core.center.helper.PortraitPicker;
import app.account.sdk.core.center.helper.BrandConfirmListener;
import app.account.sdk.core.center.helper.BrandLogoutListener;
import app.account.sdk.core.center.helper.PortraitPickListener;
import app.account.helper.TextUtilsHelper;
import app.account.network.ApiClient;
import app.account.storage.PrefsHelper;
import app.account.manager.AccountManager;
import app.account.sdk.core.common.brand.AvatarDownloadTask;
import app.account.util.BrandUtils;
import app.account.sdk.core.common.brand.DownloadCallback;
import app.account.view.ClickableLinkMovementMethod;
import app.account.sdk.core.common.widget.DebouncedClickListener;
import app.account.view.DebouncedClickableSpan;
import app.account.sdk.core.common.widget.OptionListAdapter;
import app.account.sdk.core.notice.dialog.PrivacyAcceptListener;
import app.account.sdk.core.notice.dialog.PrivacyAgreementClick;
import app.account.sdk.core.notice.dialog.PrivacyHelpClick;
import app.account.sdk.core.notice.dialog.PrivacyPolicyClick;
import app.account.sdk.core.notice.dialog.PrivacyRefuseListener;
import app.account.sdk.core.notice.dialog.PrivacyUpdateDialog;
import app.account.sdk.core.notice.dialog.TudcAgreementClick;
import app.account.sdk.core.notice.dialog.TudcGotItListener;
import app.account.sdk.core.notice.dialog.TudcLogoutListener;
import app.account.sdk.core.notice.dialog.TudcPolicyClick;
import app.account.sdk.core.notice.dialog.TudcUpgradeDialog;
import app.account.sdk.core.model.remote.ConfigRepository;
import app.account.sdk.core.event.AccountEvent;
import app.account.sdk.core.event.AccountNotifier;
import app.account.sdk.core.listener.NotSetPasswordListener;
import app.account.sdk.core.listener.SetPasswordListener;
import app.account.sdk.core.brand.dialog.AgreementCheckListener;
import app.account.sdk.core.brand.dialog.BrandAgreementClick;
import app.account.sdk.core.brand.dialog.BrandPolicyClick;
import app.account.sdk.core.brand.dialog.BrandUpgradeDialog;
import app.account.sdk.core.brand.dialog.BrandUpgradeKeyListener;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.transsion.core.utils.ScreenUtil;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.RoundImageView;
import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.CloudConfigRes;
import com.transsion.xuanniao.account.model.data.ConfigReq;
import com.transsion.xuanniao.account.model.data.OptionItem;

import java.io.File;
import java.util.List;

import tech.palm.lib.athena.AthenaImpl;
import tech.palm.lib.utils.CloudUtils;

/**
 * Implements UserCenterContract so the presenter, whose view field initContent points at this
 * instance, can call back into the screen; most callbacks read and write presenter.account as the
 * single copy of the shown account.
 */
public class UserCenterActivity extends BaseActivity implements UserCenterContract
{

    //REQUEST_CODE
    public int REQUEST_LOGIN = 1001;
    /**
     * Request codes are plain instance fields compared in one else-if chain in onActivityResult,
     * with TextUtilsHelper.REQUEST_SET_PASSWORD tested between them, so a code equal to an earlier
     * one in the chain would be handled by that earlier branch; REQUEST_TUDC_RE_LOGIN marks
     * content ready on RESULT_OK and finishes otherwise.
     */
    public int REQUEST_TUDC_RE_LOGIN = 1002;
    public int REQUEST_UPDATE_PRIVACY = 1003;
    public int REQUEST_RESET_PASSWORD = 1004;
    public int REQUEST_TUDC_PERSON_INFO = 1005;
    public int REQUEST_TUDC_CLOUD = 1006;
    public int REQUEST_USER_INFO_MODIFY = 1007;
    public int REQUEST_COMPLEX_VERIFY_RESET_PASSWORD = 1008;
    /**
     * Null until initContent runs, which happens only after login, so results and callbacks that
     * can arrive before that check it for null first.
     */
    public UserCenterPresenter presenter;
    /**
     * Built lazily on the first pending privacy notice and reused; its inner promptDialog is built
     * once and only reshown later.
     */
    public PrivacyUpdateDialog privacyUpdateDialog;
    /**
     * Built lazily on the first re-login notice; its logout callback goes through the static
     * logout helper.
     */
    public TudcUpgradeDialog tudcUpgradeDialog;
    /**
     * Created in initContent; its photo path, image Uri and output file are saved and restored
     * with the instance state.
     */
    public PortraitPicker portraitPicker;
    /**
     * True once initContent has set the layout, false again after onLoggedOut; onResume touches
     * views only when it is true because before setContentView the placeholder lookup finds
     * nothing.
     */
    public boolean contentReady;
    /**
     * Built on the first toggle of the action bar menu and then reused, so its option list is read
     * from the presenter only once.
     */
    public PopupWindow optionPopup;
    /**
     * Built the first time initContent decides the brand note must be shown, then reused on later
     * initContent calls.
     */
    public BrandUpgradeDialog brandUpgradeDialog;

    public static int photoRequestCount;

    @Override
    public void onCreate(Bundle bundle)
    {
        // The layout is not set here; it waits for the login state, so a signed-out user never
        // sees an empty account screen.
        super.onCreate(bundle);
        SharedPreferences sp = getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        if (!sp.getBoolean("is_logged_in", false))
        {
            // Login returns under REQUEST_LOGIN, where RESULT_OK builds the content and any other
            // result finishes this screen.
            startLogin();
        }
        else 
        {
            initContent();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs before the contentReady check, so notices can appear even while content is not
        // built; the method checks the login flag itself.
        showPendingNotices();
        if (contentReady)
        {
            // The placeholder view is sized to the status bar height, the same step initContent
            // does, so it matches again after each return to the screen.
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.placeholder).getLayoutParams();
            layoutParams.height = getStatusBarHeight();
            findViewById(R.id.placeholder).setLayoutParams(layoutParams);
            // The cloud config is fetched only when CloudConfigRes reports it stale and a usable
            // network is found below.
            if (CloudConfigRes.needRefresh(this))
            {
                // Stays false unless a network is confirmed: on API 23 and up only Wi-Fi,
                // cellular, VPN or Ethernet transports on the active network count; below that
                // NetworkInfo.isConnected decides; any exception leaves it false.
                boolean connected = false;
                // With no activity from the presenter there is no context for the connectivity
                // service, so connected stays false and no request is sent.
                Context context = presenter.getActivity();
                if (context != null) 
                {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) 
                    {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            {
                                Network activeNetwork = connectivityManager.getActiveNetwork();
                                if (activeNetwork != null) 
                                {
                                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                                    if (networkCapabilities != null) {
                                        connected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                                || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                                    }
                                }
                            }
                            else
                            {
                                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                                if (activeNetworkInfo != null) {
                                    connected = activeNetworkInfo.isConnected();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (connected) {
                    // The repository is created lazily on the presenter before the request so the
                    // CloudConfigCallback, which receives the presenter, has one to use.
                    if (presenter.configRepository == null) {
                        presenter.configRepository = new ConfigRepository();
                    }
                    UserCenterActivity activity = presenter.getActivity();
                    CloudConfigCallback callback = new CloudConfigCallback(presenter, activity, CloudConfigRes.class);
                    ConfigReq req = ConfigReq.generateReq(activity);
                    // The request built by ConfigReq.generateReq goes to the cloud config path,
                    // and its reply is delivered to the callback typed with CloudConfigRes.class.
                    new ApiClient(activity).request("/app/cloud/config", req, callback);
                }
            }
            // The login flag is read again after the content was built; if it has been cleared
            // meanwhile, login starts instead of reporting the screen view.
            SharedPreferences sp = getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
            if (sp.getBoolean("is_logged_in", false)) {
                // The userCenterShow event is reported only while still signed in, once per resume
                // with built content.
                AthenaImpl.getInstance(this).userCenterShow();
                return;
            }
            startLogin();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Without a successful login there is nothing to show, so a cancelled login closes this
        // screen.
        if (requestCode == REQUEST_LOGIN)
        {
            if (resultCode == RESULT_OK)
            {
                initContent();
            }
            else
            {
                finish();
            }
        }
        else if (requestCode == REQUEST_TUDC_RE_LOGIN)
        {
            // A successful re-login only marks the content ready; the views built before it are
            // kept.
            if (resultCode == RESULT_OK)
            {
                contentReady = true;
            }
            else 
            {
                finish();
            }
        }
        else if (requestCode == TextUtilsHelper.REQUEST_SET_PASSWORD)
        {
            // Setting a password from the profile flow marks the cached account as having one,
            // saves it, redraws, and continues to person info, which openPersonInfo blocks while
            // existPassword is false.
            if (resultCode == RESULT_OK && presenter != null)
            {
                AccountRes account = presenter.account;
                if (account != null)
                {
                    account.existPassword = true;
                }
                AccountManager.InstanceHolder.instance.saveAccount(account);
                showAccount(presenter.account, null);
                openPersonInfo();
            }
        }
        else if (requestCode == REQUEST_UPDATE_PRIVACY)
        {
            // After the privacy update screen the whole content is rebuilt with a new presenter,
            // whatever the result code.
            initContent();
        }
        else if (requestCode == REQUEST_RESET_PASSWORD)
        {
            // A successful reset signs the user out and closes the screen; otherwise the account
            // is reloaded from AccountManager without redrawing.
            if (resultCode == RESULT_OK)
            {
                onLoggedOut();
            }
            else if (presenter != null)
            {
                presenter.account = AccountManager.InstanceHolder.instance.getAccount();
            }
        }
        else if (requestCode == REQUEST_TUDC_PERSON_INFO)
        {
            // The security screen may have changed the account, so it is reloaded and redrawn
            // whatever the result code.
            if (presenter != null)
            {
                presenter.account = AccountManager.InstanceHolder.instance.getAccount();
                showAccount(presenter.account, null);
            }
        }
        else if (requestCode == REQUEST_TUDC_CLOUD)
        {
            // Same rule as the end of showAccount: the cloud hint and its red dot are shown only
            // while cloud sync is off.
            if (CloudUtils.isCloudSyncOn(this))
            {
                findViewById(R.id.cloudOpen).setVisibility(View.GONE);
                findViewById(R.id.cloudRedPoint).setVisibility(View.GONE);
            }
            else 
            {
                findViewById(R.id.cloudOpen).setVisibility(View.VISIBLE);
                findViewById(R.id.cloudRedPoint).setVisibility(View.VISIBLE);
            }
        }
        else if (requestCode == REQUEST_USER_INFO_MODIFY)
        {
            if (presenter != null)
            {
                presenter.account = AccountManager.InstanceHolder.instance.getAccount();
                showAccount(presenter.account, null);
            }
        }
        else if (requestCode == REQUEST_COMPLEX_VERIFY_RESET_PASSWORD)
        {
            // Same steps as the set-password branch, but the interrupted flow was cloud service,
            // so openCloudService runs again now that a password exists.
            if (resultCode == RESULT_OK && presenter != null)
            {
                AccountRes account = presenter.account;
                if (account != null)
                {
                    account.existPassword = true;
                }
                //setPasswordStatus
                AccountManager.InstanceHolder.instance.saveAccount(account);
                showAccount(presenter.account, null);
                openCloudService();
            }
        }
        // The picker receives every result after the chain, including codes already handled above,
        // so it has to tell its own requests apart.
        if (portraitPicker != null)
        {
            portraitPicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy()
    {
        // Dropping the presenter's reference means the presenter no longer holds this destroyed
        // activity.
        super.onDestroy();
        if (presenter != null)
        {
            presenter.view = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The action bar's up arrow closes the screen; the event still goes on to the superclass.
        if (menuItem.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the picker, which is only non-null once initContent has run.
        portraitPicker.onPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void showPendingNotices()
    {
        // Notices are shown only to a signed-in user; the TUDC re-login notice comes first, and
        // the privacy update is considered only when no re-login notice was pending.
        final SharedPreferences sp = getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
        if (sp.getBoolean("is_logged_in",false))
        {
            if (sp.getBoolean("key_tudc_relogin", false))
            {
                // The callback routes the dialog's logout choice through the static logout helper,
                // which picks force mode from resources.
                if (tudcUpgradeDialog == null) {
                    tudcUpgradeDialog = new TudcUpgradeDialog(this, new TudcUpgradeDialog.Callback() {
                        @Override
                        public void onLogout()
                        {
                            UserCenterActivity.logout(UserCenterActivity.this);
                        }
                    });
                }
                TudcUpgradeDialog upgradeDialog = tudcUpgradeDialog;
                // The show event is reported every time this branch runs, including when the
                // dialog is already on screen.
                AthenaImpl.getInstance(upgradeDialog.context).tudcUpgradeShow();
                PromptDialog existing = upgradeDialog.promptDialog;
                // The dialog is built and filled once; later calls only show it again if it was
                // hidden.
                if (existing == null)
                {
                    // Touches outside do not dismiss it, so the user has to choose one of the two
                    // buttons.
                    upgradeDialog.promptDialog = new PromptDialog.Builder(upgradeDialog.context, R.style.dialog_soft_input)
                            .setView(R.layout.xn_tudc_upgrade_dialog)
                            .setPositiveButton(upgradeDialog.context.getString(R.string.xn_got_it), new TudcGotItListener(upgradeDialog))
                            .setNegativeButton(upgradeDialog.context.getString(R.string.xn_logout),new TudcLogoutListener(upgradeDialog))
                            .setCanceledOnTouchOutside(false)
                            .show();
                    Context context = upgradeDialog.context;
                    ((TextView) upgradeDialog.promptDialog.findViewById(R.id.tvTitle)).setText(R.string.sdk_account_upgrade_title);
                    ((TextView) upgradeDialog.promptDialog.findViewById(R.id.updateDetail)).setText(BrandUtils.replaceBrandName(context.getString(R.string.sdk_account_upgrade_message)));
                    TextView tipsView = (TextView) upgradeDialog.promptDialog.findViewById(R.id.tips);
                    String policyText = context.getString(R.string.sdk_account_upgrade_policy);
                    String agreementLabel = context.getString(R.string.xn_user_agreement);
                    String policyLabel = context.getString(R.string.xn_privacy_policy);
                    // found is 1 only when both labels occur in the localized policy text,
                    // ignoring case; otherwise a built-in English sentence and labels are used so
                    // the index lookups below never return -1, which setSpan would reject.
                    int found = policyText.toLowerCase().indexOf(agreementLabel.toLowerCase()) == -1 || policyText.toLowerCase().indexOf(policyLabel.toLowerCase()) == -1 ? 0 : 1;
                    if (found == 0) {
                        policyText = "By tapping OK, you agree to the User Agreement and Privacy Policy";
                        agreementLabel = "User Agreement";
                        policyLabel = "Privacy Policy";
                    }
                    SpannableString spannableString = new SpannableString(policyText);
                    // Positions are searched in lower case and the span length comes from the
                    // label; for text "Read the User Agreement" and label "user agreement" the
                    // start is 9 and the span covers 9 to 23.
                    int agreementStart = policyText.toLowerCase().indexOf(agreementLabel.toLowerCase());
                    // Each label gets a color span and a debounced clickable span over the same
                    // range, so the highlighted text is exactly what reacts to taps.
                    spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.os_platform_basic_color_selector)), agreementStart, agreementStart + agreementLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new DebouncedClickableSpan(context, new TudcAgreementClick(upgradeDialog, context)), agreementStart, agreementStart + agreementLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int policyStart = policyText.toLowerCase().indexOf(policyLabel.toLowerCase());
                    spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.os_platform_basic_color_selector)), policyStart, policyStart + policyLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new DebouncedClickableSpan(context, new TudcPolicyClick(upgradeDialog, context)), policyStart, policyStart + policyLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipsView.setText(spannableString);
                    // Without a link movement method the TextView would not pass taps to the
                    // clickable spans.
                    tipsView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
                } else if (!existing.isShowing())
                {
                    upgradeDialog.promptDialog.show();
                }
                // The flag is cleared once the dialog is shown or reshown, so a later resume moves
                // on to the privacy check instead of repeating this notice.
                final SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("key_tudc_relogin", false);
                edit.apply();
                return;
            }
            // The refuse callback closes this screen, so a user who declines the updated privacy
            // terms cannot stay on it.
            if (CloudConfigRes.privacyNeedAgree(this))
            {
                if (privacyUpdateDialog == null) {
                    privacyUpdateDialog = new PrivacyUpdateDialog(this, new PrivacyUpdateDialog.Callback() {
                        @Override
                        public void onRefused() {
                            UserCenterActivity.this.finish();
                        }
                    });
                }
                PrivacyUpdateDialog updateDialog = privacyUpdateDialog;
                // The shown event carries the privacy version from CloudConfigRes so the report
                // identifies which terms were offered.
                AthenaImpl.getInstance(updateDialog.context).agreementUpShow(CloudConfigRes.privacyVersion(updateDialog.context));
                PromptDialog existing = updateDialog.promptDialog;
                if (existing == null)
                {
                    updateDialog.promptDialog = new PromptDialog.Builder(updateDialog.context, R.style.dialog_soft_input)
                            .setView(R.layout.xn_privacy_update_dialog)
                            .setTitle(updateDialog.context.getString(R.string.xn_privacy_update_title))
                            .setPositiveButton(updateDialog.context.getString(R.string.xn_accept),new PrivacyAcceptListener(updateDialog))
                            .setNegativeButton(updateDialog.context.getString(R.string.xn_refuse),new PrivacyRefuseListener(updateDialog))
                            .setCanceledOnTouchOutside(false)
                            .show();
                    TextView detailView = (TextView) updateDialog.promptDialog.findViewById(R.id.updateDetail);
                    Context context = updateDialog.context;
                    String detailText = context.getString(R.string.xn_privacy_update_detail);
                    String agreementLabel = context.getString(R.string.xn_user_agreement);
                    String policyLabel = context.getString(R.string.xn_privacy_policy);
                    int found = 0;
                    // Same check as in the re-login dialog: both labels must occur, ignoring case,
                    // or a built-in English text and labels replace them.
                    if (detailText.toLowerCase().indexOf(agreementLabel.toLowerCase()) != -1 && detailText.toLowerCase().indexOf(policyLabel.toLowerCase()) != -1) {
                        found = 1;
                    }
                    if (found == 0) {
                        detailText = "Palm ID has revised its policy and agreement. To continue using this service, please review and agree to the update. Check Privacy Policy and User Agreement for details.";
                        agreementLabel = "User Agreement";
                        policyLabel = "Privacy Policy";
                    }

                    // Brand names are replaced before the spans are placed, so the label positions
                    // are looked up in the text exactly as it is displayed.
                    String brandedDetail = BrandUtils.replaceBrandName(detailText);
                    SpannableString spannableString = new SpannableString(brandedDetail);
                    int agreementStart = brandedDetail.toLowerCase().indexOf(agreementLabel.toLowerCase());
                    spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.os_platform_basic_color_selector)), agreementStart, agreementStart + agreementLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new DebouncedClickableSpan(context, new PrivacyAgreementClick(updateDialog, context)), agreementStart, agreementStart + agreementLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int policyStart = brandedDetail.toLowerCase().indexOf(policyLabel.toLowerCase());
                    spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.os_platform_basic_color_selector)), policyStart, policyStart + policyLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new DebouncedClickableSpan(context, new PrivacyPolicyClick(updateDialog, context)), policyStart, policyStart + policyLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    detailView.setText(spannableString);
                    detailView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
                    TextView tipsView = (TextView) updateDialog.promptDialog.findViewById(R.id.tips);
                    String tipsText = context.getString(R.string.xn_privacy_update_tips);
                    String helpLabel = context.getString(R.string.xn_privacy_help);
                    String brandedTips = BrandUtils.replaceBrandName(tipsText);
                    // The help label is appended, not searched, so its start is simply the length
                    // of the branded tips; for 40 characters of tips and a 4-letter label the span
                    // covers 40 to 44, and the trailing space stays outside it.
                    SpannableString tipsSpannable = new SpannableString(brandedTips + helpLabel + " ");
                    int helpStart = brandedTips.length();
                    tipsSpannable.setSpan(new ForegroundColorSpan(context.getColor(R.color.os_platform_basic_color_selector)), helpStart, helpStart + helpLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipsSpannable.setSpan(new DebouncedClickableSpan(context, new PrivacyHelpClick(updateDialog, context)), helpStart, helpStart + helpLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipsView.setText(tipsSpannable);
                    tipsView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
                } else if (!existing.isShowing()) {
                    updateDialog.promptDialog.show();
                }
            }
        }
    }

    @Override
    public void onLoggedOut()
    {
        // Cleared first so a later onResume does not touch views of a signed-out screen.
        contentReady = false;
        TextUtilsHelper.clearAccountData(this);
        // Other components learn of the logout through AccountNotifier before the timeout flag is
        // reset and the screen closes.
        AccountNotifier.send(this, AccountEvent.logout(), null);
        SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE).edit();
        edit.putBoolean("is_login_time_out", false);
        if (edit != null)
        {
            edit.apply();
        }
        finish();
    }

    @Override
    public void showAccount(final AccountRes account, String from)
    {
        // A null account leaves every view as it was.
        if (account == null)
        {
            return;
        }
        final RoundImageView portrait = findViewById(R.id.portrait);
        Bitmap bmp = null;
        // The avatar is taken from a local cache under the app's external Pictures folder when
        // that folder is available; otherwise Glide loads it straight from the URL.
        if (BrandUtils.hasExternalPicturesDir(this))
        {
            if (!TextUtils.isEmpty(account.avatarUrl) && BrandUtils.hasExternalPicturesDir(this)) {
                String avatarUrl = account.avatarUrl;
                // The name keeps its leading slash: for a URL ending in "/img/p1.jpg" it is
                // "/p1.jpg", appended to the cache folder path.
                String fileName = avatarUrl.substring(avatarUrl.lastIndexOf("/"));
                String cachePath = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture/avatar/" + fileName;
                try {
                    bmp = BitmapFactory.decodeFile(cachePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // On a cache miss the whole avatar folder is deleted before the download, so at most
            // the current avatar remains cached.
            if (bmp == null) {
                if (BrandUtils.hasExternalPicturesDir(this)) {
                    File avatarDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture/avatar/");
                    if (avatarDir.exists()) {
                        TextUtilsHelper.deleteDir(avatarDir);
                    }
                }
                String url = account.avatarUrl;

                // The callback ignores its path argument and decodes the cache file again from the
                // account URL; if that fails, Glide loads the URL with the default portrait as
                // placeholder, fallback and error image.
                DownloadCallback callback = new DownloadCallback() {
                    @Override
                    public void onDownloaded(String path){
                        Context applicationContext = getApplicationContext();
                        Bitmap bitmap = null;
                        if (!TextUtils.isEmpty(account.avatarUrl) && BrandUtils.hasExternalPicturesDir(applicationContext)) {
                            String avatarUrl = account.avatarUrl;
                            String fileName = avatarUrl.substring(avatarUrl.lastIndexOf("/"));
                            String cachePath = applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture/avatar/" + fileName;
                            try {
                                bitmap = BitmapFactory.decodeFile(cachePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (bitmap==null) {
                            Glide.with(getApplicationContext())
                                    .load(account.avatarUrl)
                                    .apply(avatarOptions())
                                    .into(portrait);
                        }
                        else {
                            portrait.setImageBitmap(bitmap);
                        }
                    }
                };
                // Without a usable URL or cache folder nothing is downloaded and the callback runs
                // at once, which falls through to Glide.
                if (TextUtils.isEmpty(url) || url.lastIndexOf("/") == -1 || !BrandUtils.hasExternalPicturesDir(this)) {
                    callback.onDownloaded(null);
                } else {
                    String fileName = url.substring(url.lastIndexOf("/"));
                    File downloadFile = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture/avatar/" + fileName);
                    if (!downloadFile.exists()) {
                        downloadFile.mkdirs();
                    }
                    String path = downloadFile.getPath();
                    // The download runs on a new thread and reports back through the same callback
                    // once AvatarDownloadTask finishes.
                    new Thread(new AvatarDownloadTask(url, path, callback)).start();
                }
            } else {
                portrait.setImageBitmap(bmp);
            }
        } else {
            Glide.with(getApplicationContext())
                    .load(account.avatarUrl)
                    .apply(avatarOptions())
                    .into(portrait);
        }
        TextView nickNameView = findViewById(R.id.nickName);
        // An empty nickname falls back to the username; the account id line always shows the
        // username.
        if (TextUtils.isEmpty(account.nickname)) {
            nickNameView.setText(account.username);
        } else {
            nickNameView.setText(account.nickname);
        }
        ((TextView) findViewById(R.id.accountId)).setText(account.username);
        // ViewClickListener asks for the account with the "goPersonInfo" tag when none was loaded,
        // so seeing that tag here continues to the person info screen.
        if ("goPersonInfo".equals(from)) {
            openPersonInfo();
        }
        // The hints read presenter.account rather than the argument; an account without an avatar
        // URL shows the profile red dot and the completion prompt.
        AccountRes current = this.presenter.account;
        if (current != null && TextUtils.isEmpty(current.avatarUrl)) {
            findViewById(R.id.infoRedPoint).setVisibility(View.VISIBLE);
            findViewById(R.id.perfectInfo).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.infoRedPoint).setVisibility(View.GONE);
            findViewById(R.id.perfectInfo).setVisibility(View.GONE);
        }
        AccountRes info = this.presenter.account;
        // -1 means no security hint, 1 means no password, 2 means a password but neither phone nor
        // email; for a password with only an email set it stays -1.
        int tipType = -1;
        if (info != null) {//not null
            if (!info.existPassword) {//no password
                tipType = 1;
            } else if (!TextUtils.isEmpty(info.phone) || !TextUtils.isEmpty(info.email)) {// either phone or email
                tipType = -1;
            } else {//has password but no phone or email
                tipType = 2;
            }
        }
        ImageView safeRedPoint = findViewById(R.id.safeRedPoint);
        TextView perfectSafe = findViewById(R.id.perfectSafe);
        // Cases 1 and 2 both show the red dot, but with different prompt texts: set a password, or
        // improve account security.
        if (tipType == 1) {
            safeRedPoint.setVisibility(View.VISIBLE);
            perfectSafe.setText(getString(R.string.xn_set_pwd));
            perfectSafe.setVisibility(View.VISIBLE);
        } else {
            if (tipType == 2) {
                safeRedPoint.setVisibility(View.VISIBLE);
                perfectSafe.setText(getString(R.string.xn_set_safe));
                perfectSafe.setVisibility(View.VISIBLE);
            } else {
                safeRedPoint.setVisibility(View.GONE);
                perfectSafe.setVisibility(View.GONE);
            }
        }
        // The cloud hint and its red dot are shown only while cloud sync is off.
        if (CloudUtils.isCloudSyncOn(this)) {
            findViewById(R.id.cloudOpen).setVisibility(View.GONE);
            findViewById(R.id.cloudRedPoint).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.cloudOpen).setVisibility(View.VISIBLE);
        findViewById(R.id.cloudRedPoint).setVisibility(View.VISIBLE);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public File getOutFile() {
        // Returns the picker's current output file, the same file deleteOutFile removes and the
        // saved state keeps.
        return portraitPicker.outFile;
    }

    @Override
    public void deleteOutFile() {
        if (this.portraitPicker != null) {
            File file = this.portraitPicker.outFile;
            // Only an existing regular file is deleted; a missing or null file is left alone.
            if (file != null && file.isFile()) {
                file.delete();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Picker state is saved only when a picker exists and the external Pictures folder is
        // available, the same condition checked on restore.
        if (this.portraitPicker == null || !BrandUtils.hasExternalPicturesDir(this)) {
            return;
        }
        // Saving the photo path, image Uri and output file path lets a picker result that arrives
        // after the activity is recreated still find them.
        bundle.putString("currentPhotoPath", this.portraitPicker.currentPhotoPath);
        if (this.portraitPicker.imageUri != null) {
            bundle.putString("imageUri", this.portraitPicker.imageUri.toString());
        }
        if (this.portraitPicker.outFile != null) {
            bundle.putString("outFile", this.portraitPicker.outFile.getAbsolutePath());
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // On recreation onCreate runs before this, so the picker exists only when the user was
        // still signed in and initContent ran.
        if (this.portraitPicker == null || !BrandUtils.hasExternalPicturesDir(this)) {
            return;
        }
        if (bundle.containsKey("currentPhotoPath")) {
            this.portraitPicker.currentPhotoPath = bundle.getString("currentPhotoPath");
        }
        // An empty saved Uri string is skipped, leaving the picker's Uri as it was.
        if (bundle.containsKey("imageUri") && !TextUtils.isEmpty(bundle.getString("imageUri"))) {
            this.portraitPicker.imageUri = Uri.parse(bundle.getString("imageUri"));
        }
        if (bundle.containsKey("outFile")) {
            this.portraitPicker.outFile = new File(bundle.getString("outFile"));
        }
    }

    /**
     * Whether logout is forced comes from a resource flag, the same one the option menu's logout
     * reads.
     */
    public static void logout(UserCenterActivity activity) {
        boolean force = activity.getResources().getBoolean(R.bool.sdk_logout_is_force);
        activity.presenter.logout(force);
    }

    public final void startLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The caller's "source" extra is passed on, and "isFinish" is set to true for the login
        // screen.
        intent.putExtra("source", getIntent().getStringExtra("source"));
        intent.putExtra("isFinish", true);
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    public final void initContent() {
        // The layout must be set before any view lookup below, and the presenter must exist before
        // showAccount, which reads presenter.account.
        setContentView(R.layout.xn_activity_user_center);
        // Each call replaces the presenter, so after a privacy update result the account and any
        // presenter state start over from AccountManager.
        this.presenter = new UserCenterPresenter();
        this.presenter.view = this;
        initActionBar();
        DebouncedClickListener clickListener = new ViewClickListener();
        findViewById(R.id.infoL).setOnClickListener(clickListener);
        findViewById(R.id.warrantyCardL).setOnClickListener(clickListener);
        findViewById(R.id.cloudServicesL).setOnClickListener(clickListener);
        findViewById(R.id.safeCenterL).setOnClickListener(clickListener);
        findViewById(R.id.privacyCenterL).setOnClickListener(clickListener);
        findViewById(R.id.accountId).setOnClickListener(clickListener);
        findViewById(R.id.portrait).setOnClickListener(clickListener);
        // The picker is replaced together with the presenter, so picker state from a previous
        // build is dropped.
        this.portraitPicker = new PortraitPicker(this, new PortraitPickListener(this));

        findViewById(R.id.cloudServicesL).setVisibility(View.GONE);

        ((OverBoundNestedScrollView) findViewById(R.id.scrollView)).setUpOverScroll();
        // The cached account is shown at once and the presenter then refreshes it; the null tag
        // means no follow-up screen opens afterward.
        this.presenter.account = AccountManager.InstanceHolder.instance.getAccount();
        showAccount(this.presenter.account, null);
        this.presenter.requestAccount(null);
        if (TextUtilsHelper.isActionAvailable(this, "itel.intent.action.REPAIR_CARD")) {
        }
        this.contentReady = true;
        // contentReady is set before the placeholder is resized, so the next onResume repeats the
        // same sizing.
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.placeholder).getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        findViewById(R.id.placeholder).setLayoutParams(layoutParams);
        boolean showNote;
        try {
            showNote = false;
            // The brand note is shown only when a client id is present, the brand terms have not
            // been accepted, the user is signed in and the local brand id is empty or equals the
            // default brand string below; any exception means no note.
            if (!BrandUtils.isClientIdMissing(this) && !getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE).getBoolean("have_agree_brand", false)) {
                if (getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE).getBoolean("is_logged_in", false)) {
                    String brandId = AccountManager.InstanceHolder.instance.getLocalBrandId();
                    Log.d("com.palm.id.log", "needShowNote brandId = " + brandId);
                    if (TextUtils.isEmpty(brandId) || "Palm ID".equals(brandId)) {
                        showNote = true;
                    }
                }
            }
        } catch (Exception e) {
            showNote = false;
            Log.d("com.palm.id.log", Log.getStackTraceString(e));
        }
        if (showNote) {
            // The dialog gets confirm and logout listeners that act on this activity.
            if (brandUpgradeDialog == null) {
                brandUpgradeDialog = new BrandUpgradeDialog(this, new BrandConfirmListener(this), new BrandLogoutListener(this));
            }
            BrandUpgradeDialog noteDialog = brandUpgradeDialog;
            PromptDialog promptDialog = noteDialog.promptDialog;
            if (promptDialog == null) {
                // Buttons are added only for listeners that are set, and the key listener decides
                // what key presses do while the note is open.
                PromptDialog.Builder builder = new PromptDialog.Builder(noteDialog.context, R.style.dialog_soft_input)
                        .setView(R.layout.xn_brand_upgrade_note)
                        .setTitle(noteDialog.context.getString(R.string.xn_u_update))
                        .setCanceledOnTouchOutside(false)
                        .setOnKeyListener(new BrandUpgradeKeyListener(noteDialog));
                if (noteDialog.positiveListener != null) {
                    builder.setPositiveButton(noteDialog.context.getString(R.string.xn_confirm), noteDialog.positiveListener);
                }
                if (noteDialog.negativeListener != null) {
                    builder.setNegativeButton(noteDialog.context.getString(R.string.xn_logout), noteDialog.negativeListener);
                }
                noteDialog.promptDialog = builder.show();
                // When an agreement is needed, confirm stays disabled until the checkbox is ticked.
                noteDialog.confirmButton = noteDialog.promptDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                ((TextView) noteDialog.promptDialog.findViewById(R.id.note)).setText(BrandUtils.replaceBrandName(noteDialog.context.getString(R.string.xn_account_update_tips, "TECNO ID")));
                // When an agreement is needed the agreement text gets clickable spans for both
                // labels and the checkbox listener decides when confirm becomes enabled; otherwise
                // the whole agreement row is hidden.
                if (PrefsHelper.getInstance(noteDialog.context).needAgreement()) {
                    noteDialog.confirmButton.setEnabled(false);
                    ((CheckBox) noteDialog.promptDialog.findViewById(R.id.agreementCheck)).setOnCheckedChangeListener(new AgreementCheckListener(noteDialog));
                    noteDialog.agreementView = (TextView) noteDialog.promptDialog.findViewById(R.id.agreement);
                    String agreementLabel = noteDialog.context.getString(R.string.xn_user_agreement);
                    String policyLabel = noteDialog.context.getString(R.string.xn_privacy_policy);
                    String agreementText = BrandUtils.replaceBrandName(noteDialog.context.getString(R.string.xn_u_agreement, "TECNO ID", agreementLabel, policyLabel));
                    // Unlike the other dialogs these spans are clickable but not recolored, and
                    // the trailing space stays outside the policy span.
                    SpannableString spannableString = new SpannableString(agreementText + " ");
                    int agreementStart = agreementText.toLowerCase().indexOf(agreementLabel.toLowerCase());
                    spannableString.setSpan(new DebouncedClickableSpan(noteDialog.context, new BrandAgreementClick(noteDialog)), agreementStart, agreementStart + agreementLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int policyStart = agreementText.toLowerCase().indexOf(policyLabel.toLowerCase());
                    spannableString.setSpan(new DebouncedClickableSpan(noteDialog.context, new BrandPolicyClick(noteDialog)), policyStart, policyStart + policyLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    noteDialog.agreementView.setText(spannableString);
                    noteDialog.agreementView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
                } else {
                    noteDialog.promptDialog.findViewById(R.id.privacyL).setVisibility(View.GONE);
                }
            } else if (!promptDialog.isShowing()) {
                // An existing but hidden note is reshown rather than rebuilt.
                noteDialog.promptDialog.show();
            }
        }
    }

    public final void initActionBar() {
        ActionBar actionBar = getActionBar();
        // The custom view is on and the title and home are off in the first call, and the next
        // line turns home-as-up on.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
        // Home-as-up turns on the up arrow, which onOptionsItemSelected maps to finish.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setCustomView(R.layout.xn_user_center_action_bar);
        // Any exception while filling the custom view is swallowed, leaving the bar with the
        // display options and layout set above.
        try {
            ((TextView) actionBar.getCustomView().findViewById(R.id.title)).setText(BrandUtils.replaceBrandName(getString(R.string.xn_app_name)));
            View menuAction = actionBar.getCustomView().findViewById(R.id.menu_action);
            // The menu button opens the option popup only when logout is meant to be offered;
            // otherwise it is hidden.
            if (getResources().getBoolean(R.bool.sdk_logout_is_show)) {
                menuAction.setOnClickListener(view -> toggleOptionPopup());
            } else {
                menuAction.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
    }

    public final RequestOptions avatarOptions() {
        // The same default portrait is used while loading, for a null URL and after a failed load.
        return new RequestOptions()
                .placeholder(R.drawable.xn_portrait_default)
                .fallback(R.drawable.xn_portrait_default)
                .error(R.drawable.xn_portrait_default);
    }

    public final void openPersonInfo() {
        // A null account counts as having no password.
        boolean existPassword = (presenter.account != null) && presenter.account.existPassword;
        if (existPassword) {
            Intent intent = new Intent(this, PersonInfoActivity.class);
            intent.putExtra("account", this.presenter.account);
            // Person info returns under REQUEST_USER_INFO_MODIFY, whose branch reloads and redraws
            // the account.
            startActivityForResult(intent, this.REQUEST_USER_INFO_MODIFY);
            return;
        }
        // Without a password a set-password dialog opens instead, tagged "profile".
        TextUtilsHelper.showSetPasswordDialog(this, getString(R.string.xn_set_pwd_note_msg), "profile");
    }

    public final void openCloudService() {
        boolean existPassword = (presenter.account != null) && presenter.account.existPassword;
        if (existPassword) {
            Intent intent = new Intent("com.palm.id.action.CLOUD_SERVICE");
            // Limiting the intent to this app's own package means the cloud service action
            // resolves only inside this app.
            intent.setPackage(this.getPackageName());
            startActivityForResult(intent, this.REQUEST_TUDC_CLOUD);
            return;
        }
        // Without a password the no-password event is reported for "cloud", and the set-password
        // choice carries REQUEST_COMPLEX_VERIFY_RESET_PASSWORD, whose OK result marks the password
        // set and calls this method again.
        AthenaImpl.getInstance(this).noPasswordShow("cloud");
        new PromptDialog.Builder(this, R.style.dialog_soft_input)
                .setTitle(getString(R.string.xn_set_pwd_note))
                .setMessage(getString(R.string.xn_open_cloud_pwd_tips))
                .setPositiveButton(getString(R.string.xn_dialog_set_pwd), new SetPasswordListener(this, this.REQUEST_COMPLEX_VERIFY_RESET_PASSWORD))
                .setNegativeButton(getString(R.string.xn_not_set_pwd), new NotSetPasswordListener(this))
                .show();
    }

    public final void toggleOptionPopup() {
        if (this.optionPopup == null) {
            View content = LayoutInflater.from(this).inflate(R.layout.xn_option_list, null);
            ListView listView = content.findViewById(R.id.optionListView);
            this.optionPopup = new PopupWindow(this, null, 0, R.style.OsListPopupWindowStyle);
            // Width is 205/360 of the window width, multiplied before the integer division; a
            // 1080-pixel window gives 615.
            this.optionPopup.setWidth((ScreenUtil.getWinWidth() * 205) / 360);
            this.optionPopup.setContentView(content);
            this.optionPopup.setOutsideTouchable(true);
            // Focusable and outside-touchable together let a tap outside the popup dismiss it.
            this.optionPopup.setFocusable(true);
            OptionListAdapter adapter = new OptionListAdapter(this);
            listView.setAdapter(adapter);
            // Options are read from the presenter once when the popup is built; later changes to
            // the presenter's list are not shown.
            List optionItems = this.presenter.getOptionItems();
            adapter.items.addAll(optionItems);
            adapter.notifyDataSetChanged();
            listView.setOnItemClickListener((adapterView, view, position, id) -> onOptionItemClick(optionItems, adapterView, view, position, id));
        }
        // Each call flips the popup: a showing popup is dismissed, a hidden one is shown under the
        // action bar view, end-aligned and raised by 1 dp.
        if (this.optionPopup.isShowing()) {
            this.optionPopup.dismiss();
        } else {
            // The popup lines up with the end edge of the custom action bar view.
            this.optionPopup.showAsDropDown(getActionBar().getCustomView(), ScreenUtil.dip2px(0.0f), ScreenUtil.dip2px(-1.0f), Gravity.END);
        }
    }


    private void onOptionItemClick(List list,AdapterView adapterView, View view, int position, long id) {
        // An empty list only closes the popup.
        if (list == null || list.isEmpty()) {
            this.optionPopup.dismiss();
            return;
        }
        // The item is looked up again in the presenter's list at the clicked position rather than
        // in the list passed in.
        OptionItem item = presenter.getOptionItems().get(position);
        if (item == null) {
            this.optionPopup.dismiss();
            return;
        }
        // Option type 1 is logout: it reports the click and logs out in the mode the resource flag
        // selects.
        if (item.optionType == 1) {
            AthenaImpl.getInstance(this).logoutCl();
            boolean force = getResources().getBoolean(R.bool.sdk_logout_is_force);
            presenter.logout(force);
        }
        // The popup is dismissed on every path, whichever option was tapped.
        this.optionPopup.dismiss();
    }

    /**
     * Routes taps on the account screen rows through DebouncedClickListener, whose onSingleClick
     * receives them; the activity field is the enclosing screen, used for event reports.
     */
    public class ViewClickListener extends DebouncedClickListener {
        public final UserCenterActivity activity;

        public ViewClickListener() {
            this.activity = UserCenterActivity.this;
        }

        @Override
        public void onSingleClick(View view) {
            // With no account loaded yet, the account is requested with the "goPersonInfo" tag so
            // showAccount opens person info once it arrives.
            if (view.getId() == R.id.infoL) {
                AthenaImpl.getInstance(this.activity).ucPersonalInfoCl();
                if (UserCenterActivity.this.presenter.account == null) {
                    UserCenterActivity.this.presenter.requestAccount("goPersonInfo");
                } else {
                    UserCenterActivity.this.openPersonInfo();
                }
            } else if (view.getId() == R.id.warrantyCardL) {
                AthenaImpl.getInstance(this.activity).ucEleInsuranceCl();
                // The warranty screen opens only when some activity handles this action; otherwise
                // the tap is only reported.
                String warrantyAction = "itel.intent.action.REPAIR_CARD";
                if (TextUtilsHelper.isActionAvailable(UserCenterActivity.this, warrantyAction)) {
                    Intent intent = new Intent(warrantyAction);
                    startActivity(intent);
                }
            } else if (view.getId() == R.id.safeCenterL) {
                AthenaImpl.getInstance(this.activity).ucAccountSecurityCl();
                Intent intent = new Intent(UserCenterActivity.this, SafeCenterActivity.class);
                intent.putExtra("account", UserCenterActivity.this.presenter.account);
                // The security center returns under REQUEST_TUDC_PERSON_INFO, so the account is
                // reloaded and redrawn afterward.
                startActivityForResult(intent, REQUEST_TUDC_PERSON_INFO);
            } else if (view.getId() == R.id.privacyCenterL) {
                AthenaImpl.getInstance(this.activity).ucPrivacyCl();
                UserCenterActivity.this.startActivity(new Intent(UserCenterActivity.this, PrivacyCenterActivity.class));
            } else if (view.getId() == R.id.accountId) {
            } else {
                if (view.getId() == R.id.cloudServicesL) {
                    AthenaImpl.getInstance(this.activity).ucCloudCl();
                    UserCenterActivity.this.openCloudService();
                } else if (view.getId() == R.id.portrait) {
                    // With no account or no avatar URL, a tap starts the picker, but only when
                    // hasPermissions() returns true; otherwise nothing else happens here.
                    if (TextUtils.isEmpty(UserCenterActivity.this.presenter.account != null ? UserCenterActivity.this.presenter.account.avatarUrl : "")) {
                        AthenaImpl.getInstance(this.activity).ucModifyPhotoCl();
                        if (UserCenterActivity.this.portraitPicker.hasPermissions()) {
                            UserCenterActivity.this.portraitPicker.showPicker();
                            return;
                        }
                        return;
                    }
                    // An existing avatar opens the preview screen with its URL, an empty string
                    // when the account is null.
                    Intent intent = new Intent(UserCenterActivity.this, PortraitPreviewActivity.class);
                    AccountRes accountRes = UserCenterActivity.this.presenter.account;
                    String avatarUrl = "";
                    if (accountRes != null) {
                        avatarUrl = accountRes.avatarUrl;
                    }
                    intent.putExtra("url", avatarUrl);
                    startActivity(intent);
                }
            }
        }
    }
}
