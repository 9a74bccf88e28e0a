/*
 * Opens the privacy policy under its title, its URL picked at construction from the app's
 * language, or the English one when that is empty.
 */
package app.account.sdk.core.notice.dialog;

import android.content.Context;

import com.transsion.xuanniao.account.R;

/**
 * The privacy policy link of the privacy update.
 */
public class PrivacyPolicyClick extends LegalLinkClick {
    public final PrivacyUpdateDialog dialog;

    public PrivacyPolicyClick(PrivacyUpdateDialog dialog, Context context) {
        super(context, R.string.xn_privacy_policy, privacyUrl(context));
        this.dialog = dialog;
    }
}
