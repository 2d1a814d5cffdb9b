/*
 * Holds one process-wide mutable static boolean, false at start.
 */
package com.talvovan.speedtest.check.wifi.meter.free.temp;

public class CheckShowScreenResult {
    public static boolean checkShow;
}
