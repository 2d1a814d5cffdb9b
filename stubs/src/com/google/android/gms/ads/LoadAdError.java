// Stand-in for the Google Mobile Ads SDK (not served by any registry here): the error given to a
// failed load. Every load here fails with code 3, "No fill.".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
