// Stand-in for the Google Mobile Ads SDK (not served by any registry here): the status handed to an
// initialization listener. Callers read nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
