// Stand-in for the Google Play Billing Library 1.x (not served by any registry here): receives the
// answer to a consume request.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
