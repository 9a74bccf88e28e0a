/*
 * Shows one shared no-network prompt, reached through InstanceHolder.instance, whose positive
 * button opens the Wi-Fi settings screen.
 */
package app.account.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;

public class NetSettingDialog {
    public PromptDialog promptDialog;

    public void showNoNetworkDialog(Context context) {
        // A new dialog is built when none exists or the previous one is hidden, so it binds the
        // latest caller's context. A visible dialog is reused and not shown again.
        if (promptDialog == null || !promptDialog.isShowing()) {
            promptDialog = new PromptDialog.Builder(context, R.style.dialog_soft_input)
                    .setTitle(context.getString(R.string.xn_no_net))
                    .setMessage(context.getString(R.string.xn_set_net_note))
                    .setPositiveButton(context.getString(R.string.xn_set_net), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton(context.getString(R.string.xn_cancel), null)
                    .create();
        }

        if (!promptDialog.isShowing()) {
            promptDialog.show();
        }
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded.
         */
        public static NetSettingDialog instance = new NetSettingDialog();
    }
}
