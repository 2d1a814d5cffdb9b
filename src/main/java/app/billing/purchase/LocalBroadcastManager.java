/*
 * Queues intents for receivers in the same process and delivers them on the main thread. A single
 * lazily created instance keeps two indexes, receiver to filters and action to receiver records,
 * plus a pending queue, all guarded by the receiverFilters monitor. A handler message drains the
 * queue. Unregistering removes a receiver from both indexes and marks its records dead.
 */
package app.billing.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalBroadcastManager {
    public final Context context;
    /**
     * Handler message code that drains pendingBroadcasts; any other code falls through to the
     * default Handler handling.
     */
    private static final int MSG_EXEC_PENDING_BROADCASTS = 1;

    /**
     * This map's monitor guards both indexes and the pending queue, not only this map.
     */
    public final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> receiverFilters = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actionReceivers = new HashMap<>();
    public final ArrayList<PendingBroadcast> pendingBroadcasts = new ArrayList<>();

    public final Handler handler;

    public static LocalBroadcastManager instance;

    public static final Object lock = new Object();

    /**
     * The lock makes concurrent first calls build a single instance. The application context is
     * kept so the singleton does not hold on to a short-lived context such as an activity.
     */
    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    public LocalBroadcastManager(Context context) {
        this.context = context;
        // Bound to the main looper, so every onReceive runs on the main thread, whichever thread
        // queued the broadcast.
        this.handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_EXEC_PENDING_BROADCASTS:
                        executePendingBroadcasts();
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receiverFilters) {
            // An unknown or already removed receiver returns here, so repeated unregister calls do
            // nothing.
            ArrayList<IntentFilter> filters = receiverFilters.remove(receiver);
            if (filters == null) {
                return;
            }
            for (int i = 0; i < filters.size(); i++) {
                IntentFilter filter = filters.get(i);
                for (int j = 0; j < filter.countActions(); j++) {
                    String action = filter.getAction(j);
                    ArrayList<ReceiverRecord> receivers = actionReceivers.get(action);
                    if (receivers != null) {
                        for (int k = 0; k < receivers.size(); k++) {
                            if (receivers.get(k).receiver == receiver) {
                                // A queued broadcast still holds the record; dead stops its delivery.
                                receivers.get(k).dead = true;
                                receivers.remove(k);
                                // Stepping back rechecks the slot after a removal: in [A, A, B],
                                // removing index 0 shifts the second A into index 0, and without
                                // k-- it would be skipped.
                                k--;
                            }
                        }
                        if (receivers.size() <= 0) {
                            actionReceivers.remove(action);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each pass copies and clears the queue under the lock, then calls receivers without holding
     * it, so other threads can register or queue in the meantime. Broadcasts queued during
     * delivery are taken up on the next pass.
     */
    private void executePendingBroadcasts() {
        while (true) {
            final PendingBroadcast[] brArray;
            synchronized (receiverFilters) {
                final int N = pendingBroadcasts.size();
                if (N <= 0) {
                    return;
                }
                brArray = new PendingBroadcast[N];
                pendingBroadcasts.toArray(brArray);
                pendingBroadcasts.clear();
            }
            for (int i=0; i<brArray.length; i++) {
                final PendingBroadcast br = brArray[i];
                for (int j=0; j<br.receivers.size(); j++) {
                    // Checked at delivery time, so if an earlier receiver in this pass unregisters
                    // another one, that receiver is skipped too.
                    if (!br.receivers.get(j).dead) {
                        br.receivers.get(j).receiver.onReceive(this.context, br.intent);
                    }
                }
            }
        }
    }

    public static class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean registered;
        /**
         * Set by unregisterReceiver and read by executePendingBroadcasts to skip delivery.
         */
        public boolean dead;
        public ReceiverRecord(IntentFilter _filter, BroadcastReceiver _receiver) {
            filter = _filter;
            receiver = _receiver;
        }
        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder(128);
            builder.append("Receiver{");
            builder.append(receiver);
            builder.append(" filter=");
            builder.append(filter);
            builder.append("}");
            return builder.toString();
        }
    }

    public static class PendingBroadcast {
        public final Intent intent;
        public final ArrayList<ReceiverRecord> receivers;
        public PendingBroadcast(Intent _intent, ArrayList<ReceiverRecord> _receivers) {
            intent = _intent;
            receivers = _receivers;
        }
    }
}
