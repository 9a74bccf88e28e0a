// Plain stand-in for the vendor library (TPMS SDK), which is not on any public registry.
package com.hoffnung.tpms_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TPMSDelegator {

    private TPMSDelegator() {
    }

    public interface Callback {

        /** Called when the sync succeeds. */
        void onSuccess();

        /** Called when the sync fails with the given code. */
        void onFail(int code);
    }

    /** Stand-in for the settings sync: posts onSuccess() on the main looper. */
    public static void synchronizeSetting(Context context, Callback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
