/*
 * Holds a window-flag helper that lets an Activity's layout extend past the usual screen limits.
 */
package com.talvovan.speedtest.check.wifi.meter.free.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public final class ViewUtil {

    /**
     * On API 19 and above this sets FLAG_LAYOUT_NO_LIMITS on the activity's window. On older
     * versions the window is left unchanged.
     */
    public static void transparentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
