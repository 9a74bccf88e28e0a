/*
 * Confirm of the brand note, which stores have_agree_brand as true in the AccountPrefs
 * preferences, the file AccountManager and clearAccountData also use.
 */
package app.account.sdk.core.center.helper;

import android.content.Context;
import android.content.DialogInterface;

import com.transsion.xuanniao.account.center.view.UserCenterActivity;

/**
 * Confirm of the brand note: remembers that the user agreed.
 */
public class BrandConfirmListener implements DialogInterface.OnClickListener {
    public final UserCenterActivity activity;

    public BrandConfirmListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The application context reaches the same preferences whatever screen is passed, and
        // apply writes the change in the background.
        activity.getApplicationContext().getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("have_agree_brand", true).apply();
    }
}
