/*
 * Adapts a FacebookTracker into a disposable RxJava observer that hands each received event to the
 * tracker's postEvent.
 */
package app.analytics.bridge;

import com.analytic.tracker.analystic.Event;
import com.analytic.tracker.analystic.trackers.FacebookTracker;

import io.reactivex.observers.DisposableObserver;

public class FacebookEventObserver extends DisposableObserver<Event> {
    public final FacebookTracker tracker;

    public FacebookEventObserver(FacebookTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onNext(Event event) {
        tracker.postEvent(event);
    }
    /**
     * onError and onComplete have empty bodies, so a failed or finished stream ends without any
     * call on the tracker.
     */
    @Override
    public void onError(Throwable e) { }
    @Override
    public void onComplete() { }
}
