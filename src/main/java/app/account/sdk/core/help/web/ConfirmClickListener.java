package app.account.sdk.core.help.web;

import android.content.DialogInterface;

/**
 * "Got it": closes the no-network dialog and tells the page.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public NoNetDialog noNetDialog;

    public ConfirmClickListener(NoNetDialog noNetDialog) {
        this.noNetDialog = noNetDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses first, then tells the listener; both fields must be set by the time the user
        // can tap.
        noNetDialog.dialog.dismiss();
        noNetDialog.listener.onClosed();
    }
}
