/*
 * Closes the upgrade notice through its stored prompt dialog, which the center must have built
 * before this button can be pressed; nothing else happens.
 */
package app.account.sdk.core.notice.dialog;

import android.content.DialogInterface;

/**
 * "Got it" of the upgrade notice: closes it.
 */
public class TudcGotItListener implements DialogInterface.OnClickListener {
    public final TudcUpgradeDialog upgradeDialog;

    public TudcGotItListener(TudcUpgradeDialog upgradeDialog) {
        this.upgradeDialog = upgradeDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        upgradeDialog.promptDialog.dismiss();
    }
}
