package app.account.network;

import android.content.Context;

/**
 * Receives one server answer on the main thread. The context shows the no-network prompt; the data
 * class is what the answer's data is turned into.
 */
public abstract class ApiCallback {
    public final Context context;
    /**
     * This may be null, and then the data stays null even on success.
     */
    public final Class<?> dataClass;

    public ApiCallback(Context context, Class<?> dataClass) {
        this.context = context;
        this.dataClass = dataClass;
    }

    /**
     * Called after onResult, whatever the result.
     */
    public abstract void onFinish();

    /**
     * code 0 is success; on a failure data is null and message says why.
     */
    public abstract void onResult(int code, Object result, String message);
}
