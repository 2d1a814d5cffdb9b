/*
 * Adapts a FirebaseTracker into an RxJava Predicate, so a stream filter keeps only events for
 * which that tracker's acceptEvent returns true.
 */
package app.analytics.bridge;

import com.analytic.tracker.analystic.Event;
import com.analytic.tracker.analystic.trackers.FirebaseTracker;

import io.reactivex.functions.Predicate;

public class FirebaseAcceptPredicate implements Predicate<Event> {
    public final FirebaseTracker tracker;

    public FirebaseAcceptPredicate(FirebaseTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final boolean test(Event event) {
        return tracker.acceptEvent(event);
    }
}
