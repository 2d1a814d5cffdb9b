/*
 * Holds one process-wide mutable static int, 0 at start.
 */
package com.talvovan.speedtest.check.wifi.meter.free.temp;

public class CheckRateApp {
    public static int CHECK_RATE_APP = 0;
}
