package com.transsion.xuanniao.account.comm.mvpbase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import app.account.manager.AccountManager;

/**
 * Base of the app's screens: status bar height, formatted strings and one loading dialog.
 */
public class BaseActivity extends Activity {
    public ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account store reads the app's preferences through the application context.
        AccountManager.InstanceHolder.instance.init(this);
    }

    /**
     * Height of the system status bar in pixels, 0 when the system does not say.
     */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so 0 also serves as the fallback
        // height.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The string resource formatted with the given arguments.
     */
    public String formatString(int resId, Object... args) {
        return getString(resId, args);
    }

    /**
     * Shows the loading dialog with the message; it can't be cancelled by the user.
     */
    public void showLoadingDialog(String message) {
        // The dialog is made once and reused, so repeated calls change the message instead of
        // stacking dialogs.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * Hides the loading dialog if it shows.
     */
    public void hideLoadingDialog() {
        // Does nothing when the dialog was never made or is already hidden, so callers need not
        // track its state.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
