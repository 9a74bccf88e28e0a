/*
 * Logout of the brand note, which passes the center to UserCenterActivity's static logout whatever
 * dialog or button index arrives.
 */
package app.account.sdk.core.center.helper;

import android.content.DialogInterface;

import com.transsion.xuanniao.account.center.view.UserCenterActivity;

/**
 * Logout of the brand note.
 */
public class BrandLogoutListener implements DialogInterface.OnClickListener {
    public final UserCenterActivity activity;

    public BrandLogoutListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserCenterActivity.logout(activity);
    }
}
