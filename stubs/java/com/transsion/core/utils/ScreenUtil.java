// Plain stand-in for the vendor library (Transsion core), which is not on any public registry.
package com.transsion.core.utils;

import android.content.res.Resources;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** Returns the screen width in pixels. */
    public static int getWinWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Converts dp to pixels using the system density. */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
