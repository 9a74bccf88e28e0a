/*
 * Returns true for the back key, which marks it handled so the brand note stays open; any other
 * key returns false and gets the dialog's normal handling.
 */
package app.account.sdk.core.brand.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the brand note open on back.
 */
public class BrandUpgradeKeyListener implements DialogInterface.OnKeyListener {
    public final BrandUpgradeDialog noteDialog;

    public BrandUpgradeKeyListener(BrandUpgradeDialog noteDialog) {
        this.noteDialog = noteDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
