/*
 * Opens the user agreement from the upgrade notice, its URL chosen from the app's language at
 * construction, with English as the fallback.
 */
package app.account.sdk.core.notice.dialog;

import android.content.Context;

import com.transsion.xuanniao.account.R;

/**
 * The user agreement link of the upgrade notice.
 */
public class TudcAgreementClick extends LegalLinkClick {
    public final TudcUpgradeDialog dialog;

    public TudcAgreementClick(TudcUpgradeDialog dialog, Context context) {
        super(context, R.string.xn_user_agreement, agreementUrl(context));
        this.dialog = dialog;
    }
}
