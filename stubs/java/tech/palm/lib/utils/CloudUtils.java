// Plain stand-in for the vendor library (Palm lib utils), which is not on any public registry.
package tech.palm.lib.utils;

import android.content.Context;
import android.provider.Settings;

public final class CloudUtils {

    private CloudUtils() {
    }

    /** Returns whether the cloud sync switch setting is on. */
    public static boolean isCloudSyncOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "cloud_sync_switch", 0) == 1;
    }
}
