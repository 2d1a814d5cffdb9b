// Stand-in for an internal logging class of the Google Mobile Ads SDK (not served by any registry
// here): zzc logs an error message with its throwable.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzaza {

    private zzaza() {
    }

    public static void zzc(String msg, Throwable throwable) {
        Log.e("Ads", msg, throwable);
    }
}
