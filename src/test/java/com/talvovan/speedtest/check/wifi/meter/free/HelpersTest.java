/*
 * Robolectric unit tests for several helper classes, each building its objects directly and
 * checking results or log output. The trackers and the billing receiver are observed through
 * ShadowLog, which setUp empties so each test sees only its own lines. The billing runnables
 * report into a recording listener, Utils2 is checked on worked values, and
 * InterpolatedValueCallback is checked through a small linear subclass.
 */
package com.talvovan.speedtest.check.wifi.meter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.test.core.app.ApplicationProvider;

import app.animation.interpolation.InterpolatedValueCallback;
import app.billing.purchase.BillingBroadcastManager;
import app.billing.purchase.ConsumeErrorRunnable;
import app.billing.purchase.ConsumeExceptionRunnable;
import app.billing.purchase.ConsumeResponseRunnable;
import app.util.helpers.Utils2;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ConsumeResponseListener;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.talvovan.speedtest.check.wifi.meter.free.features.cross.CrossActivity;

import io.reactivex.Flowable;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.subscribers.TestSubscriber;

import java.util.ArrayList;
import java.util.List;

import jcifs.dcerpc.ndr.NdrBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Before
    public void setUp() {
        ShadowLog.reset();
    }

    /**
     * Messages logged under one tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void screenEventReachesBothTrackers() {
        // Setting up CrossActivity must log its screen event exactly once under each tracker tag.
        Robolectric.buildActivity(CrossActivity.class).setup();
        assertEquals(List.of("OtherappScr_Show"), logs("FirebaseTracker"));
        assertEquals(List.of("OtherappScr_Show"), logs("FacebookTracker"));
    }

    @Test
    public void unregisteredPurchaseReceiverGetsNoMoreBroadcasts() {
        Application app = ApplicationProvider.getApplicationContext();
        List<Integer> codes = new ArrayList<>();
        BillingBroadcastManager manager = new BillingBroadcastManager(app, (code, purchases) -> codes.add(code));
        // The receiver is registered by hand and flagged, so the manager's unregister has a
        // registration to undo.
        app.registerReceiver(manager.receiver, new IntentFilter(BillingClientImpl.ACTION_PURCHASES_UPDATED));
        manager.receiver.registered = true;
        Intent update = new Intent(BillingClientImpl.ACTION_PURCHASES_UPDATED).putExtra("RESPONSE_CODE", 7);
        app.sendBroadcast(update);
        // Broadcasts are delivered on the main looper, so it is idled before the callback is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7), codes);

        manager.unregister();
        assertFalse(manager.receiver.registered);
        // After unregistering, the same broadcast leaves the code list at the single 7.
        app.sendBroadcast(update);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7), codes);
        // A second unregister only logs a message instead of throwing.
        manager.unregister();
        assertEquals(List.of("Receiver is not registered."), logs("BillingBroadcastManager"));
    }

    @Test
    public void consumeRunnablesReportCodeAndToken() {
        List<String> calls = new ArrayList<>();
        ConsumeResponseListener listener = (code, token) -> calls.add(code + ":" + token);
        // The exception runnable takes no code and reports -1 with its token.
        new ConsumeResponseRunnable(null, listener, 0, "a").run();
        new ConsumeErrorRunnable(null, listener, 6, "b").run();
        new ConsumeExceptionRunnable(null, new RemoteException("gone"), listener, "c").run();
        assertEquals(List.of("0:a", "6:b", "-1:c"), calls);
    }

    @Test
    public void utils2StringAndArithmeticRules() {
        // The first argument does not change the result: 16 and 0 both give the plain
        // concatenation.
        assertEquals("a1b2", Utils2.concatMixedFive(16, "a", 1, "b", 2));
        assertEquals("x7y8", Utils2.concatMixedFive(0, "x", 7, "y", 8));
        assertEquals(10f, Utils2.scaleOffset(5, 2, 3, 1), 0f);
        // The expected values match int multiply, divide, then add: 7*3=21, 21/2=10, plus 1 gives
        // 11; Integer.MAX_VALUE*2 wraps to -2, and -2/2 gives -1.
        assertEquals(11, Utils2.scaleDivideOffset(7, 3, 2, 1));
        assertEquals(-1, Utils2.scaleDivideOffset(Integer.MAX_VALUE, 2, 2, 0));
        // A null string counts as four characters, so 4+2=6, while "abc" gives 3+2=5.
        assertEquals(6, Utils2.stringLengthPlus(null, 2));
        assertEquals(5, Utils2.stringLengthPlus("abc", 2));
        assertEquals(">String(String)", Utils2.appendSimpleNames(String.class, new StringBuilder(">"), "(", ")"));
        assertEquals("B", Utils2.applyToChar("abc", 1, c -> c.toString().toUpperCase()));
    }

    @Test
    public void utils2BufferStreamAndParcelRules() {
        NdrBuffer buffer = new NdrBuffer(new byte[64], 0);
        buffer.index = 2;
        // The original buffer moves from index 2 to 14, which is 12 further, or 4 times 3; the
        // derived buffer starts at 20 over the same byte array.
        NdrBuffer derived = Utils2.deriveAdvanced(4, 3, buffer, 20);
        assertEquals(14, buffer.index);
        assertEquals(20, derived.index);
        assertSame(buffer.buf, derived.buf);

        // A source that never emits means the only terminal signal is the one the helper sends.
        TestSubscriber<Object> subscriber = Flowable.never().test();
        Utils2.emitBackpressureError("too fast", subscriber);
        subscriber.assertError(MissingBackpressureException.class).assertErrorMessage("too fast");

        Object payload = new Object();
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(ObjectWrapper.wrap(payload).asBinder());
        // Rewinds so readWrapper reads the binder that was just written.
        parcel.setDataPosition(0);
        IObjectWrapper wrapper = Utils2.readWrapper(parcel);
        assertSame(payload, ObjectWrapper.unwrap(wrapper));
        // Passes only if the parcel went back to the pool, so that the next obtain hands out the
        // same instance.
        assertSame(parcel, Parcel.obtain());
    }

    @Test
    public void interpolatedValueCallbackEasesOverallProgress() {
        LottieFrameInfo<Float> frame = new LottieFrameInfo<Float>().set(0, 100, 0f, 1f, 0.9f, 0.9f, 0.5f);
        // Without an interpolator the overall progress 0.5 is used, not the keyframe progress 0.9:
        // 10+10*0.5=15.
        assertEquals(15f, new Lerp(10f, 20f).getValue(frame), 1e-4f);
        // With t*t the progress becomes 0.25, so 10+10*0.25=12.5.
        assertEquals(12.5f, new Lerp(10f, 20f, t -> t * t).getValue(frame), 1e-4f);
    }

    /**
     * Plain linear interpolation, so the expected values depend only on the progress the base
     * class passes in.
     */
    private static class Lerp extends InterpolatedValueCallback<Float> {
        Lerp(Float start, Float end) {
            super(start, end);
        }

        Lerp(Float start, Float end, android.view.animation.Interpolator interpolator) {
            super(start, end, interpolator);
        }

        @Override
        public Float interpolate(Float start, Float end, float progress) {
            return start + (end - start) * progress;
        }
    }
}
