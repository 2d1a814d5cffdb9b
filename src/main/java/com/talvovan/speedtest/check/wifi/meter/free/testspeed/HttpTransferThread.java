package com.talvovan.speedtest.check.wifi.meter.free.testspeed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed.SpeedChangeListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Repeats one HTTP transfer for a bounded time and measures the rate in Mbps from the bytes the
 * subclass counts. An error ends the run early. At the end the subclass's finish callback is
 * posted to the main thread, unless endThread was called.
 */
abstract class HttpTransferThread extends Thread {
    private static final int TIMEOUT_MS = 5000;
    private static final long SAMPLE_NS = 100_000_000L;

    final String url;
    final SpeedChangeListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    /**
     * Read from the main thread while the transfer runs.
     */
    volatile double instantRate;
    volatile double finalRate;
    private long endNs;
    private long totalBytes;
    private long windowStartNs;
    private long windowBytes;

    HttpTransferThread(String url, SpeedChangeListener listener) {
        this.url = url;
        this.listener = listener;
    }

    abstract long durationMs();

    /**
     * One request; it returns early once timeUp() is true.
     */
    abstract void transfer() throws IOException;

    /**
     * Tells the listener that this phase is over; runs on the main thread.
     */
    abstract void finished();

    @Override
    public void run() {
        long startNs = System.nanoTime();
        endNs = startNs + durationMs() * 1_000_000L;
        windowStartNs = startNs;
        try {
            while (!timeUp()) {
                transfer();
            }
        } catch (IOException e) {
            Log.w(getClass().getSimpleName(), "Transfer with " + url + " failed: " + e);
        }
        finalRate = mbps(totalBytes, System.nanoTime() - startNs);
        mainHandler.post(() -> {
            if (!stopped) {
                finished();
            }
        });
    }

    HttpURLConnection open() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setUseCaches(false);
        return connection;
    }

    boolean timeUp() {
        return stopped || System.nanoTime() >= endNs;
    }

    /**
     * Adds transferred bytes; the instant rate is renewed every ~100 ms of data.
     */
    void count(int bytes) {
        totalBytes += bytes;
        windowBytes += bytes;
        long now = System.nanoTime();
        if (now - windowStartNs >= SAMPLE_NS) {
            instantRate = mbps(windowBytes, now - windowStartNs);
            windowStartNs = now;
            windowBytes = 0;
        }
    }

    private static double mbps(long bytes, long nanos) {
        return bytes * 8 / 1e6 / (nanos / 1e9);
    }

    public void endThread() {
        stopped = true;
    }
}
