package com.talvovan.speedtest.check.wifi.meter.free.testspeed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed.SpeedChangeListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the URL again and again for TEST_DURATION_MS and measures the rate in Mbps. An error
 * ends the run early. At the end onDownloadFinished is posted to the main thread, unless
 * endThread was called.
 */
public class HttpDownloadTest extends Thread {
    private static final String TAG = "HttpDownloadTest";
    private static final int TIMEOUT_MS = 5000;
    private static final long SAMPLE_NS = 100_000_000L;

    public static long TEST_DURATION_MS = 3000;

    private final String url;
    private final SpeedChangeListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    private volatile double instantDownloadRate;
    private volatile double finalDownloadRate;

    public HttpDownloadTest(String url, SpeedChangeListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[64 * 1024];
        long startNs = System.nanoTime();
        long endNs = startNs + TEST_DURATION_MS * 1_000_000L;
        long totalBytes = 0;
        long windowStartNs = startNs;
        long windowBytes = 0;
        try {
            while (!stopped && System.nanoTime() < endNs) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setUseCaches(false);
                try (InputStream in = connection.getInputStream()) {
                    int n;
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        totalBytes += n;
                        windowBytes += n;
                        long now = System.nanoTime();
                        if (now - windowStartNs >= SAMPLE_NS) {
                            instantDownloadRate = mbps(windowBytes, now - windowStartNs);
                            windowStartNs = now;
                            windowBytes = 0;
                        }
                        if (now >= endNs) {
                            break;
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "Download from " + url + " failed: " + e);
        }
        finalDownloadRate = mbps(totalBytes, System.nanoTime() - startNs);
        if (!stopped) {
            mainHandler.post(listener::onDownloadFinished);
        }
    }

    private static double mbps(long bytes, long nanos) {
        return bytes * 8 / 1e6 / (nanos / 1e9);
    }

    /**
     * Mbps over the last ~100 ms of data.
     */
    public double getInstantDownloadRate() {
        return instantDownloadRate;
    }

    /**
     * Mbps over the whole run; 0 until the run has ended.
     */
    public double getFinalDownloadRate() {
        return finalDownloadRate;
    }

    public void endThread() {
        stopped = true;
    }
}
