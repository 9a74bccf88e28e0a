// Plain stand-in for the vendor library (Transsion Athena), which is not on any public registry.
package com.transsion.athenacust;

import android.os.Bundle;
import android.util.Log;

public class AthenaCust {

    private static final String TAG = "com.palm.id.log";

    private final String eventName;
    private final int tid;
    private Bundle bundle;

    /** Creates an event with the given name and tracking id. */
    public AthenaCust(String eventName, int tid) {
        this.eventName = eventName;
        this.tid = tid;
    }

    /** Keeps the event parameters; returns this. */
    public AthenaCust trackCommon(Bundle bundle, Object extra) {
        this.bundle = bundle;
        return this;
    }

    /** Logs the event. */
    public void submit() {
        Log.d(TAG, "AthenaCust submit " + eventName + " tid=" + tid + " bundle=" + bundle);
    }
}
