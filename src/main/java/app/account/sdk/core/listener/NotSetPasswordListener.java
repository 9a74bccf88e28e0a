/*
 * Dismisses the dialog whose button was pressed, using the dialog handed to the click, and opens
 * nothing else.
 */
package app.account.sdk.core.listener;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Not now" of a set-password dialog: closes it.
 */
public class NotSetPasswordListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public NotSetPasswordListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
