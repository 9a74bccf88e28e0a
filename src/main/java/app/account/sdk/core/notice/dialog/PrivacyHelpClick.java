/*
 * Opens the help page under its title, at the configured server address plus a fixed path, read
 * once when the link is created.
 */
package app.account.sdk.core.notice.dialog;

import android.content.Context;

import com.transsion.xuanniao.account.R;

import app.core.config.AppConfig;

/**
 * The help link of the privacy update.
 */
public class PrivacyHelpClick extends LegalLinkClick {
    public final PrivacyUpdateDialog dialog;

    public PrivacyHelpClick(PrivacyUpdateDialog dialog, Context context) {
        super(context, R.string.xn_privacy_help, AppConfig.instance.serverUrl + "/legal/help.html");
        this.dialog = dialog;
    }
}
