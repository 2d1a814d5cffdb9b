// Stand-in for the Google Play Billing Library 1.x (not served by any registry here): told about new
// purchases.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
