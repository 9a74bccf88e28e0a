// Plain stand-in for the vendor library (Transsion core), which is not on any public registry.
package com.transsion.core.log;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    /** Logs a debug message. */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Logs a warning message. */
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
