// Stand-in for the Facebook Audience Network SDK (not served by any registry here): SDK settings.
// There are no test ads here, so a test device changes nothing.
package com.facebook.ads;

public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
