/*
 * Records acceptance by saving the current privacy version under the key that PrefsHelper reads
 * back as the agreed version, so needAgreement turns false once a non-empty version is saved.
 */
package app.account.sdk.core.notice.dialog;

import android.content.DialogInterface;

import com.transsion.xuanniao.account.model.data.CloudConfigRes;

import app.account.storage.PrefsHelper;

/**
 * "Accept" of the privacy update: saves the current privacy version as accepted.
 */
public class PrivacyAcceptListener implements DialogInterface.OnClickListener {
    public final PrivacyUpdateDialog updateDialog;

    public PrivacyAcceptListener(PrivacyUpdateDialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(updateDialog.context);
        // The put below writes through the editor that edit() opens, and apply() then writes it
        // and clears it.
        prefsHelper.edit();
        prefsHelper.editor.putString("key_privacy_version", CloudConfigRes.privacyVersion(updateDialog.context));
        prefsHelper.apply();
    }
}
