// Stand-in for the analytics tracker library (not served by any registry here): sends each tracked
// event to the Firebase and Facebook trackers, through one Rx chain per tracker built from the
// app.analytics.bridge steps (filter, map, observer). Delivery is synchronous, on the caller's
// thread.
package com.analytic.tracker.analystic;

import com.analytic.tracker.analystic.trackers.FacebookTracker;
import com.analytic.tracker.analystic.trackers.FirebaseTracker;

import app.analytics.bridge.FacebookAcceptPredicate;
import app.analytics.bridge.FacebookEventObserver;
import app.analytics.bridge.FacebookTransformFunction;
import app.analytics.bridge.FirebaseAcceptPredicate;
import app.analytics.bridge.FirebaseEventObserver;
import app.analytics.bridge.FirebaseTransformFunction;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class AnalyticsManager {
    private static AnalyticsManager instance;

    private final Subject<Event> subject = PublishSubject.<Event>create().toSerialized();

    private AnalyticsManager() {
        FirebaseTracker firebaseTracker = new FirebaseTracker();
        subject.filter(new FirebaseAcceptPredicate(firebaseTracker))
                .map(new FirebaseTransformFunction(firebaseTracker))
                .subscribe(new FirebaseEventObserver(firebaseTracker));
        FacebookTracker facebookTracker = new FacebookTracker();
        subject.filter(new FacebookAcceptPredicate(facebookTracker))
                .map(new FacebookTransformFunction(facebookTracker))
                .subscribe(new FacebookEventObserver(facebookTracker));
    }

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void trackEvent(Event event) {
        subject.onNext(event);
    }
}
