/*
 * Opens the privacy policy from the brand note, giving the superclass the note's context, the
 * policy title and privacyUrl's address for that context.
 */
package app.account.sdk.core.brand.dialog;

import com.transsion.xuanniao.account.R;

import app.account.sdk.core.notice.dialog.LegalLinkClick;

/**
 * The privacy policy link of the brand note.
 */
public class BrandPolicyClick extends LegalLinkClick {
    public final BrandUpgradeDialog noteDialog;

    public BrandPolicyClick(BrandUpgradeDialog noteDialog) {
        super(noteDialog.context, R.string.xn_privacy_policy, privacyUrl(noteDialog.context));
        this.noteDialog = noteDialog;
    }
}
