// Stand-in for the Google Play Billing Library 1.x helper (not served by any registry here):
// logging and reading a purchase update intent.
package com.android.billingclient.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class BillingHelper {

    private BillingHelper() {
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** The int extra "RESPONSE_CODE"; ERROR (with a warning) when the intent has none. */
    public static int getResponseCodeFromIntent(Intent intent, String tag) {
        if (intent == null || !intent.hasExtra("RESPONSE_CODE")) {
            logWarn(tag, "Intent has no response code.");
            return BillingClient.BillingResponse.ERROR;
        }
        return intent.getIntExtra("RESPONSE_CODE", BillingClient.BillingResponse.ERROR);
    }

    /**
     * The purchases in the String list "INAPP_PURCHASE_DATA_LIST", one JSON each. Null for a null
     * bundle or a purchase that isn't valid JSON; empty when the list is missing.
     */
    public static List<Purchase> extractPurchases(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        List<Purchase> purchases = new ArrayList<>();
        ArrayList<String> dataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (dataList == null) {
            return purchases;
        }
        for (String data : dataList) {
            try {
                purchases.add(new Purchase(data));
            } catch (JSONException e) {
                logWarn("BillingHelper", "Got an exception trying to decode the purchase: " + e);
                return null;
            }
        }
        return purchases;
    }
}
