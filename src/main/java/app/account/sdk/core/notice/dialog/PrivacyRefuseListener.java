/*
 * Passes the refusal to the callback given to the update dialog; refusing saves no accepted
 * version, and the rest is up to that callback.
 */
package app.account.sdk.core.notice.dialog;

import android.content.DialogInterface;

/**
 * "Refuse" of the privacy update.
 */
public class PrivacyRefuseListener implements DialogInterface.OnClickListener {
    public final PrivacyUpdateDialog updateDialog;

    public PrivacyRefuseListener(PrivacyUpdateDialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        updateDialog.callback.onRefused();
    }
}
