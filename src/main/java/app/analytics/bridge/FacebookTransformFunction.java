/*
 * Adapts a FacebookTracker into an RxJava mapping Function: each event in the stream is replaced
 * by whatever that tracker's transformEvent returns.
 */
package app.analytics.bridge;

import com.analytic.tracker.analystic.Event;
import com.analytic.tracker.analystic.trackers.FacebookTracker;

import io.reactivex.functions.Function;

public class FacebookTransformFunction implements Function<Event, Event> {
    public final FacebookTracker tracker;

    public FacebookTransformFunction(FacebookTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final Event apply(Event event) {
        return tracker.transformEvent(event);
    }

}
