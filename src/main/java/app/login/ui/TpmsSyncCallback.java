/*
 * Receives the result of a TPMSDelegator settings sync and only writes it to the debug log, with
 * the code on failure. The activity passed to the constructor is not kept.
 */
package app.login.ui;

import android.util.Log;

import com.hoffnung.tpms_sdk.TPMSDelegator;
import com.transsion.xuanniao.account.login.view.LoginActivity;

public class TpmsSyncCallback implements TPMSDelegator.Callback {
    public TpmsSyncCallback(LoginActivity activity) {

    }
    @Override
    public void onSuccess() {
        Log.d("com.palm.id.log","synchronizeSetting onSuccess");
    }
    @Override
    public void onFail(int code) {
        Log.d("com.palm.id.log","synchronizeSetting onFail code  = " + code);
    }
}
