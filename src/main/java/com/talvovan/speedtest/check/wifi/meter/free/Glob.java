package com.talvovan.speedtest.check.wifi.meter.free;

public class Glob {
    /**
     * Page opened in a custom tab by the home screen's test tile.
     */
    public static final String LINK1 = "https://www.speedtest-wifi-meter.example/test";
}
