package com.talvovan.speedtest.check.wifi.meter.free.testspeed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed.SpeedChangeListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * POSTs 1 MB bodies of random bytes to the URL again and again for TEST_DURATION_MS and measures
 * the rate in Mbps from the bytes written. An error ends the run early. At the end
 * onUploadFinished is posted to the main thread, unless endThread was called.
 */
public class HttpUploadTest extends Thread {
    private static final String TAG = "HttpUploadTest";
    private static final int TIMEOUT_MS = 5000;
    private static final long SAMPLE_NS = 100_000_000L;
    private static final int BODY_SIZE = 1024 * 1024;
    private static final int BLOCK_SIZE = 16 * 1024;

    public static long TEST_DURATION_MS = 3000;

    private final String url;
    private final SpeedChangeListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    private volatile double instantUploadRate;
    private volatile double finalUploadRate;

    public HttpUploadTest(String url, SpeedChangeListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        byte[] body = new byte[BODY_SIZE];
        new Random().nextBytes(body);
        long startNs = System.nanoTime();
        long endNs = startNs + TEST_DURATION_MS * 1_000_000L;
        long totalBytes = 0;
        long windowStartNs = startNs;
        long windowBytes = 0;
        try {
            requests:
            while (!stopped && System.nanoTime() < endNs) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                connection.setFixedLengthStreamingMode(BODY_SIZE);
                try {
                    OutputStream out = connection.getOutputStream();
                    for (int offset = 0; offset < BODY_SIZE; offset += BLOCK_SIZE) {
                        // Leaving mid-body: disconnect drops the unfinished request.
                        if (stopped || System.nanoTime() >= endNs) {
                            break requests;
                        }
                        out.write(body, offset, BLOCK_SIZE);
                        totalBytes += BLOCK_SIZE;
                        windowBytes += BLOCK_SIZE;
                        long now = System.nanoTime();
                        if (now - windowStartNs >= SAMPLE_NS) {
                            instantUploadRate = mbps(windowBytes, now - windowStartNs);
                            windowStartNs = now;
                            windowBytes = 0;
                        }
                    }
                    out.close();
                    int code = connection.getResponseCode();
                    if (code >= 400) {
                        throw new IOException("HTTP " + code + " from " + url);
                    }
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[1024];
                        while (in.read(buffer) != -1) {
                            // the reply is not used
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "Upload to " + url + " failed: " + e);
        }
        finalUploadRate = mbps(totalBytes, System.nanoTime() - startNs);
        if (!stopped) {
            mainHandler.post(listener::onUploadFinished);
        }
    }

    private static double mbps(long bytes, long nanos) {
        return bytes * 8 / 1e6 / (nanos / 1e9);
    }

    /**
     * Mbps over the last ~100 ms of writing.
     */
    public double getInstantUploadRate() {
        return instantUploadRate;
    }

    /**
     * Mbps over the whole run; 0 until the run has ended.
     */
    public double getFinalUploadRate() {
        return finalUploadRate;
    }

    public void endThread() {
        stopped = true;
    }
}
