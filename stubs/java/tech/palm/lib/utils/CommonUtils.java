// Plain stand-in for the vendor library (Palm lib utils), which is not on any public registry.
package tech.palm.lib.utils;

import java.lang.reflect.Method;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** Reads a system property via reflection; returns "" on any failure. */
    public static String SystemPropertiesGet(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Throwable t) {
            return "";
        }
    }
}
