package com.talvovan.speedtest.check.wifi.meter.free.testspeed;

import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed.SpeedChangeListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Downloads the URL again and again for TEST_DURATION_MS and measures the rate in Mbps. At the end
 * onDownloadFinished is posted to the main thread, unless endThread was called.
 */
public class HttpDownloadTest extends HttpTransferThread {
    public static long TEST_DURATION_MS = 3000;

    public HttpDownloadTest(String url, SpeedChangeListener listener) {
        super(url, listener);
    }

    @Override
    long durationMs() {
        return TEST_DURATION_MS;
    }

    @Override
    void transfer() throws IOException {
        HttpURLConnection connection = open();
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = connection.getInputStream()) {
            int n;
            while (!timeUp() && (n = in.read(buffer)) != -1) {
                count(n);
            }
        } finally {
            connection.disconnect();
        }
    }

    @Override
    void finished() {
        listener.onDownloadFinished();
    }

    /**
     * Mbps over the last ~100 ms of data.
     */
    public double getInstantDownloadRate() {
        return instantRate;
    }

    /**
     * Mbps over the whole run; 0 until the run has ended.
     */
    public double getFinalDownloadRate() {
        return finalRate;
    }
}
