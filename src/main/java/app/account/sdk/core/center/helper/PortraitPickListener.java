/*
 * Links PortraitPicker to the presenter: onPicked starts uploadPortrait, which reads the picker's
 * copied file back through the center's getOutFile.
 */
package app.account.sdk.core.center.helper;

import com.transsion.xuanniao.account.center.view.UserCenterActivity;

/**
 * Uploads a picked portrait through the center's presenter.
 */
public class PortraitPickListener {
    public final UserCenterActivity activity;

    public PortraitPickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    public void onPicked() {
        activity.presenter.uploadPortrait();
    }
}
