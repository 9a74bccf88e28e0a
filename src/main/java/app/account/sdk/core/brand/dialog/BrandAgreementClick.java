/*
 * Opens the user agreement from the brand note, giving the superclass the note's context, the
 * agreement title and agreementUrl's address for that context.
 */
package app.account.sdk.core.brand.dialog;

import com.transsion.xuanniao.account.R;

import app.account.sdk.core.notice.dialog.LegalLinkClick;

/**
 * The user agreement link of the brand note.
 */
public class BrandAgreementClick extends LegalLinkClick {
    public final BrandUpgradeDialog noteDialog;

    public BrandAgreementClick(BrandUpgradeDialog noteDialog) {
        super(noteDialog.context, R.string.xn_user_agreement, agreementUrl(noteDialog.context));
        this.noteDialog = noteDialog;
    }
}
