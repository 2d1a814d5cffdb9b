// Stand-in for the Google Play Billing Library 1.x (not served by any registry here): the client
// used here. The store is unavailable: setup finishes with BILLING_UNAVAILABLE, the client is never
// ready and holds no purchases. Purchase updates still arrive as broadcasts of
// ACTION_PURCHASES_UPDATED (extras "RESPONSE_CODE" and "INAPP_PURCHASE_DATA_LIST", read by
// BillingHelper), which the receiver registered in startConnection passes to the listener.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.billing.purchase.BillingBroadcastManager;

import java.util.ArrayList;

public class BillingClientImpl extends BillingClient {
    public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    private final BillingBroadcastManager broadcastManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        broadcastManager = new BillingBroadcastManager(context.getApplicationContext(), listener);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Registers the purchase receiver once, then posts BILLING_UNAVAILABLE to the listener on the
     * main looper.
     */
    @Override
    public void startConnection(final BillingClientStateListener listener) {
        BillingBroadcastManager.PurchaseReceiver receiver = broadcastManager.receiver;
        if (!receiver.registered) {
            IntentFilter filter = new IntentFilter(ACTION_PURCHASES_UPDATED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                broadcastManager.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                broadcastManager.context.registerReceiver(receiver, filter);
            }
            receiver.registered = true;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.BILLING_UNAVAILABLE);
            }
        });
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.BILLING_UNAVAILABLE, new ArrayList<Purchase>());
    }

    /** Posts BILLING_UNAVAILABLE with no details to the listener on the main looper. */
    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResponse.BILLING_UNAVAILABLE, null);
            }
        });
    }

    @Override
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        return BillingResponse.BILLING_UNAVAILABLE;
    }
}
