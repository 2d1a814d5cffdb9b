package com.talvovan.speedtest.check.wifi.meter.free.features.complete;

/**
 * Flags that the result screen leaves for the speed screen's next onResume: checkSpeed, a result
 * was shown; checkTestReTry, Retry was tapped.
 */
public class CheckTempSpeed {
    public static boolean checkSpeed;
    public static boolean checkTestReTry;
}
