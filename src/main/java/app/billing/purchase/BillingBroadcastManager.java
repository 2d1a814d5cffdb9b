/*
 * Turns incoming purchase-update broadcasts into calls on a PurchasesUpdatedListener. The nested
 * receiver uses BillingHelper to read a response code and a purchase list from each intent. The
 * outer class owns the context, which the receiver uses to unregister itself.
 */
package app.billing.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.util.BillingHelper;

import java.util.List;

public class BillingBroadcastManager {
    public final Context context;
    public final PurchaseReceiver receiver;

    public BillingBroadcastManager(Context context, @NonNull PurchasesUpdatedListener listener) {
        this.context = context;
        receiver = new PurchaseReceiver(listener);
    }

    public void unregister() {receiver.unregister();}

    public class PurchaseReceiver extends BroadcastReceiver {
        public final PurchasesUpdatedListener listener;
        /**
         * Guards unregister: unregisterReceiver runs only while this is true, and the flag is then
         * reset, so a second call only logs a warning.
         */
        public boolean registered;

        public PurchaseReceiver(PurchasesUpdatedListener listener) {this.listener = listener;}

        void unregister() {
            if (this.registered) {
                context.unregisterReceiver(receiver);
                this.registered = false;
            } else {
                BillingHelper.logWarn("BillingBroadcastManager", "Receiver is not registered.");
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The response code and the purchases both come from this one intent and reach the
            // listener together in a single call.
            int responseCode = BillingHelper.getResponseCodeFromIntent(intent, "BillingBroadcastManager");
            List<Purchase> purchases = BillingHelper.extractPurchases(intent.getExtras());
            listener.onPurchasesUpdated(responseCode, purchases);
        }
    }
}
