package app.account.sdk.core.notice.dialog;

import android.content.Context;

import com.transsion.xuanniao.account.R;

/**
 * The help link of the privacy update.
 */
public class PrivacyHelpClick extends LegalLinkClick {
    public final PrivacyUpdateDialog dialog;

    public PrivacyHelpClick(PrivacyUpdateDialog dialog, Context context) {
        super(context, R.string.xn_privacy_help, context.getString(R.string.xn_privacy_help_url));
        this.dialog = dialog;
    }
}
