/*
 * Opens the privacy policy from the upgrade notice, its URL picked from the app's language at
 * construction, or English when that is empty.
 */
package app.account.sdk.core.notice.dialog;

import android.content.Context;

import com.transsion.xuanniao.account.R;

/**
 * The privacy policy link of the upgrade notice.
 */
public class TudcPolicyClick extends LegalLinkClick {
    public final TudcUpgradeDialog dialog;

    public TudcPolicyClick(TudcUpgradeDialog dialog, Context context) {
        super(context, R.string.xn_privacy_policy, privacyUrl(context));
        this.dialog = dialog;
    }
}
