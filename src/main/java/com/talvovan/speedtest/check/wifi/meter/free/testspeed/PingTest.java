/*
 * The constructor splits an optional port off the host string. run then times up to count connects
 * with nanoTime, posting each as a millisecond sample. endThread sets a volatile flag that is
 * checked before each attempt and again before completion is reported.
 */
package com.talvovan.speedtest.check.wifi.meter.free.testspeed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed.SpeedChangeListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Measures latency as the time a TCP connect to "hostname[:port]" takes. Each sample and the end
 * of the run are reported to the listener on the main thread; a failed connect gives no sample.
 */
public class PingTest extends Thread {
    private static final String TAG = "PingTest";
    private static final int DEFAULT_PORT = 80;
    private static final int CONNECT_TIMEOUT_MS = 2000;
    private static final long PAUSE_MS = 200;

    private final String hostname;
    private final int port;
    private final int count;
    private final SpeedChangeListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public PingTest(String host, int count, SpeedChangeListener listener) {
        // Example: "host:8080" gives port 8080, while a leading colon or no colon keeps the whole
        // string with port 80. A port that is not a number throws NumberFormatException here.
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            this.hostname = host.substring(0, colon);
            this.port = Integer.parseInt(host.substring(colon + 1));
        } else {
            this.hostname = host;
            this.port = DEFAULT_PORT;
        }
        this.count = count;
        this.listener = listener;
    }

    @Override
    public void run() {
        for (int i = 0; i < count && !stopped; i++) {
            InetSocketAddress address = new InetSocketAddress(hostname, port);
            try (Socket socket = new Socket()) {
                long start = System.nanoTime();
                socket.connect(address, CONNECT_TIMEOUT_MS);
                // Only the connect is timed: 45,000,000 ns elapsed gives 45.0 ms.
                final double ms = (System.nanoTime() - start) / 1e6;
                mainHandler.post(() -> listener.onPingChange(ms));
            } catch (IOException e) {
                Log.w(TAG, "Connect to " + hostname + ":" + port + " failed: " + e);
            }
            // There is no pause after the last attempt. An interrupt during a pause ends the loop
            // early and still reaches the completion post.
            if (i < count - 1) {
                try {
                    Thread.sleep(PAUSE_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        // Posted after every sample post on the same handler, so the listener sees all samples
        // before completion.
        mainHandler.post(() -> {
            if (!stopped) {
                listener.onPingComplete();
            }
        });
    }

    /**
     * Stops after the current sample; onPingComplete is then not reported.
     */
    public void endThread() {
        stopped = true;
    }
}
