/*
 * Holds a consume result for later delivery. Running it passes the stored response code and
 * purchase token to the ConsumeResponseListener; unlike the error and exception runnables, it logs
 * nothing.
 */
package app.billing.purchase;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ConsumeResponseListener;

public class ConsumeResponseRunnable implements Runnable {
    public final ConsumeResponseListener listener;
    public final int responseCode;
    public final String token;

    public ConsumeResponseRunnable(BillingClientImpl billingClient,
                            ConsumeResponseListener listener,
                            int  responseCode,
                            String token) {
        this.listener = listener;
        this.responseCode = responseCode;
        this.token = token;
    }
    @Override
    public void run() {
        listener.onConsumeResponse(responseCode, token);
    }
}
