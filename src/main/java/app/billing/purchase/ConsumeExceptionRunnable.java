/*
 * Reports a consumption that failed with a RemoteException. When run, it logs a warning with the
 * exception text and tells the consume listener that the purchase token failed with code -1.
 */
package app.billing.purchase;

import android.os.RemoteException;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.util.BillingHelper;

import app.util.helpers.Utils2;

public class ConsumeExceptionRunnable implements Runnable {
    public final RemoteException exception;
    public final ConsumeResponseListener listener;
    public final String token;

    public ConsumeExceptionRunnable(BillingClientImpl billingClient,
                             RemoteException exception,
                             ConsumeResponseListener listener,
                            String token) {
        this.exception = exception;
        this.listener = listener;
        this.token = token;
    }
    @Override
    public void run() {
        // The warning text is the fixed prefix followed by the exception's toString, joined
        // through Utils2.newBuilderWith.
        BillingHelper.logWarn("BillingClient", Utils2.newBuilderWith("Error consuming purchase; ex: ").append(exception).toString());
        listener.onConsumeResponse(-1, token);
    }
}
