/*
 * Adapts a FirebaseTracker into an RxJava mapping Function: each event in the stream is replaced
 * by whatever that tracker's transformEvent returns.
 */
package app.analytics.bridge;

import com.analytic.tracker.analystic.Event;
import com.analytic.tracker.analystic.trackers.FirebaseTracker;

import io.reactivex.functions.Function;

public class FirebaseTransformFunction implements Function<Event, Event> {
    public final FirebaseTracker tracker;

    public FirebaseTransformFunction(FirebaseTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final Event apply(Event event) {
        return tracker.transformEvent(event);
    }
}
