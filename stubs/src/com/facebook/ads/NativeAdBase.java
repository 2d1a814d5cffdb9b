// Stand-in for the Facebook Audience Network SDK (not served by any registry here): what native and
// native banner ads share. With no ad network every loadAd fails with "no fill", so no asset is
// ever filled in.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener adListener;

    protected NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Posts the failure to the main looper. The listener set at the time of delivery gets it.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAdBase.this, new AdError(1001, "No fill"));
                }
            }
        });
    }

    public void unregisterView() {
    }

    /** A destroyed ad tells its listener nothing more. */
    public void destroy() {
        adListener = null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
