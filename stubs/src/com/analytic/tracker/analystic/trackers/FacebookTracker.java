// Stand-in for the analytics tracker library (not served by any registry here): the Facebook
// tracker. There is no Facebook SDK here, so it takes every event as it is and logs its name.
package com.analytic.tracker.analystic.trackers;

import android.util.Log;

import com.analytic.tracker.analystic.Event;

public class FacebookTracker {
    private static final String TAG = "FacebookTracker";

    public boolean acceptEvent(Event event) {
        return true;
    }

    public Event transformEvent(Event event) {
        return event;
    }

    public void postEvent(Event event) {
        Log.i(TAG, event.getName());
    }
}
