// Stand-in for the Google Mobile Ads SDK (not served by any registry here): a banner view. It is an
// empty FrameLayout; with no ad network every loadAd fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        NoFill.post(() -> adListener);
    }

    public void resume() {
    }

    /** A destroyed banner tells its listener nothing more. */
    public void destroy() {
        adListener = null;
    }
}
