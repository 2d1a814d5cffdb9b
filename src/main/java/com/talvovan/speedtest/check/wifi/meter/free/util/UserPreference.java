/*
 * Keeps two boolean flags in AppPreference under fixed keys, one for coarse and one for fine
 * location, read and written through getKeyRate and setKeyRate. Reads default to false and the
 * save methods only ever write true, so once saved a flag stays set.
 */
package com.talvovan.speedtest.check.wifi.meter.free.util;

import android.content.Context;

/**
 * Remembers that the location rationale dialog was answered with Allow, one flag per permission.
 */
public class UserPreference {
    private static final String KEY_COARSE_LOCATION_DIALOG = "KEY_COARSE_LOCATION_DIALOG";
    private static final String KEY_FINE_LOCATION_DIALOG = "KEY_FINE_LOCATION_DIALOG";

    public static boolean getCoarseLocationPermDiag(Context context) {
        return AppPreference.getInstance(context).getKeyRate(KEY_COARSE_LOCATION_DIALOG, false);
    }

    public static void saveCoarseLocationPermDiag(Context context) {
        AppPreference.getInstance(context).setKeyRate(KEY_COARSE_LOCATION_DIALOG, true);
    }

    public static boolean getFineLocationPermDiag(Context context) {
        return AppPreference.getInstance(context).getKeyRate(KEY_FINE_LOCATION_DIALOG, false);
    }

    public static void saveFineLocationPermDiag(Context context) {
        AppPreference.getInstance(context).setKeyRate(KEY_FINE_LOCATION_DIALOG, true);
    }
}
