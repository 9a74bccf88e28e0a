/*
 * Hands the logout choice to the callback given to the upgrade notice; the logging out itself is
 * done by that callback, not here.
 */
package app.account.sdk.core.notice.dialog;

import android.content.DialogInterface;

/**
 * "Logout" of the upgrade notice.
 */
public class TudcLogoutListener implements DialogInterface.OnClickListener {
    public final TudcUpgradeDialog upgradeDialog;

    public TudcLogoutListener(TudcUpgradeDialog upgradeDialog) {
        this.upgradeDialog = upgradeDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        upgradeDialog.callback.onLogout();
    }
}
