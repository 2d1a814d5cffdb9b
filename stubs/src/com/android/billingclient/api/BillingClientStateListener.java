// Stand-in for the Google Play Billing Library 1.x (not served by any registry here): told how
// connecting to the store went.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int billingResponseCode);

    void onBillingServiceDisconnected();
}
