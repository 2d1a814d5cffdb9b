package com.talvovan.speedtest.check.wifi.meter.free;

public class Constants {
    /**
     * Recipients of the feedback mail sent from the rate dialog.
     */
    public static final String[] MAIL_LIST = {"feedback@speedtest-wifi-meter.example"};

    /**
     * Preference key (AppPreference.getMyString) of the URL that lists the speed-test servers.
     */
    public static final String KEY_SERVER_LIST_URL = "KEY_SERVER_LIST_URL";
    public static final int SPEED_SERVER_DEFAULT_PORT = 8080;
    /**
     * The speed server stand-in (stubs/server) on this machine, at its default port.
     */
    public static final String DEFAULT_SERVER_LIST_URL = "http://localhost:" + SPEED_SERVER_DEFAULT_PORT + "/servers";
}
