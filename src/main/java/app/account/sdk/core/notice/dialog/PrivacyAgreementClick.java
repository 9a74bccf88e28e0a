/*
 * Opens the user agreement under its title; its URL is chosen once at construction from the app's
 * language, falling back to English when that language has none.
 */
package app.account.sdk.core.notice.dialog;

import android.content.Context;

import com.transsion.xuanniao.account.R;

/**
 * The user agreement link of the privacy update.
 */
public class PrivacyAgreementClick extends LegalLinkClick {
    public final PrivacyUpdateDialog dialog;

    public PrivacyAgreementClick(PrivacyUpdateDialog dialog, Context context) {
        super(context, R.string.xn_user_agreement, agreementUrl(context));
        this.dialog = dialog;
    }
}
