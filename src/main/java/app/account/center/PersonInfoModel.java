package app.account.center;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;

import java.util.HashMap;

import app.account.manager.AccountManager;
import app.account.network.ApiCallback;
import app.account.network.ApiClient;

/**
 * Sends the personal info screen's changes to the server.
 */
public class PersonInfoModel {
    public final PersonInfoActivity activity;
    /** The nickname last sent. */
    public String nickname;

    public PersonInfoModel(PersonInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts params (the changed fields) with the saved token to /app/user/update. The answer's
     * account is saved, shown on the screen when flag is set, and the screen then returns RESULT_OK;
     * a refusal shows the server's message. key names the changed field in the log.
     */
    public void updateInfo(HashMap params, String key, boolean flag) {
        // The token is put into the caller's own map, so params holds a "token" entry after this
        // call.
        params.put("token", AccountManager.InstanceHolder.instance.getEncryptedToken());
        new ApiClient(activity).request("/app/user/update", params, new ApiCallback(activity, AccountRes.class) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onResult(int code, Object result, String message) {
                Log.d("com.palm.id.log", "update " + key + ": " + code);
                // Any non-zero code means nothing changed. The server's message is shown and no
                // account is saved.
                if (code != 0) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The account is saved even when flag is false, so the stored copy always follows
                // the server's answer.
                AccountManager.InstanceHolder.instance.saveAccount((AccountRes) result);
                if (flag) {
                    activity.showAccount((AccountRes) result);
                }
                // RESULT_OK is set only after a successful update, so the caller can tell whether
                // anything changed.
                activity.setResult(Activity.RESULT_OK);
            }
        });
    }
}
