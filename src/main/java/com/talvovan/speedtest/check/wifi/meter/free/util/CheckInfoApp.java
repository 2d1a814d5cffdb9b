/*
 * Reports whether a package with the given name is installed: PackageManager returns its info when
 * it exists and throws NameNotFoundException when it does not, which maps to false.
 */
package com.talvovan.speedtest.check.wifi.meter.free.util;

import android.app.Activity;
import android.content.pm.PackageManager;

public class CheckInfoApp {
    public static boolean appInstalledOrNot(Activity activity, String uri) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
