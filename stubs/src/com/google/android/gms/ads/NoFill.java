// Part of the stand-in for the Google Mobile Ads SDK (not served by any registry here): no ad
// network exists, so every load ends in this "no fill" failure.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

final class NoFill {
    private NoFill() {
    }

    /**
     * Posts the failure to the main looper. The listener is read at delivery, so one set after
     * loadAd is still told.
     */
    static void post(final Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) {
                current.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }
}
