/*
 * Reports a failed purchase consumption. When run, it logs a warning and passes the stored
 * response code and purchase token to the consume listener.
 */
package app.billing.purchase;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.util.BillingHelper;

public class ConsumeErrorRunnable implements Runnable{
    public final ConsumeResponseListener listener;
    public final int responseCode;
    public final String token;

    public ConsumeErrorRunnable(BillingClientImpl billingClient,
                         ConsumeResponseListener listener,
                         int  responseCode,
                         String token) {
        this.listener = listener;
        this.responseCode = responseCode;
        this.token = token;
    }
    @Override
    public void run() {
        BillingHelper.logWarn("BillingClient", "Error consuming purchase.");
        // The listener gets the response code captured at construction, unchanged, on whatever
        // thread runs this Runnable.
        listener.onConsumeResponse(responseCode, token);
    }
}
