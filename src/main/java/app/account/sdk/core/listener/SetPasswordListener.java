/*
 * Starts the set-password screen for a result, so the screen that showed the dialog gets the
 * outcome in onActivityResult under the request code given here.
 */
package app.account.sdk.core.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.transsion.xuanniao.account.center.view.SetPasswordActivity;

/**
 * "Set password" of a set-password dialog: opens the set-password screen for the request code.
 */
public class SetPasswordListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int requestCode;

    public SetPasswordListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The request code lets the caller tell this result apart from other activities it starts.
        activity.startActivityForResult(new Intent(activity, SetPasswordActivity.class), requestCode);
    }
}
