// Stand-in for the Google Mobile Ads SDK (not served by any registry here): an ad request. There is
// no ad network, so a request carries nothing the loaders read.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /** Accepted and ignored: there are no test ads to show. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
