package com.talvovan.speedtest.check.wifi.meter.free.testspeed;

import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed.SpeedChangeListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Random;

/**
 * POSTs 1 MB bodies of random bytes to the URL again and again for TEST_DURATION_MS and measures
 * the rate in Mbps from the bytes written. At the end onUploadFinished is posted to the main
 * thread, unless endThread was called.
 */
public class HttpUploadTest extends HttpTransferThread {
    private static final int BODY_SIZE = 1024 * 1024;
    private static final int BLOCK_SIZE = 16 * 1024;

    public static long TEST_DURATION_MS = 3000;

    private final byte[] body = new byte[BODY_SIZE];

    public HttpUploadTest(String url, SpeedChangeListener listener) {
        super(url, listener);
        new Random().nextBytes(body);
    }

    @Override
    long durationMs() {
        return TEST_DURATION_MS;
    }

    @Override
    void transfer() throws IOException {
        HttpURLConnection connection = open();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        connection.setFixedLengthStreamingMode(BODY_SIZE);
        try {
            OutputStream out = connection.getOutputStream();
            for (int offset = 0; offset < BODY_SIZE; offset += BLOCK_SIZE) {
                // Leaving mid-body: disconnect drops the unfinished request.
                if (timeUp()) {
                    return;
                }
                out.write(body, offset, BLOCK_SIZE);
                count(BLOCK_SIZE);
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

    @Override
    void finished() {
        listener.onUploadFinished();
    }

    /**
     * Mbps over the last ~100 ms of writing.
     */
    public double getInstantUploadRate() {
        return instantRate;
    }

    /**
     * Mbps over the whole run; 0 until the run has ended.
     */
    public double getFinalUploadRate() {
        return finalRate;
    }
}
