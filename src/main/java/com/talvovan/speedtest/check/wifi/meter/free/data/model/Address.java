package com.talvovan.speedtest.check.wifi.meter.free.data.model;

/**
 * One speed-test server of the server list: its place, the "hostname:port" that ping connects to,
 * and the URLs that the download and upload tests use. Filled by Gson.
 */
public class Address {
    public String name;
    public double lat;
    public double lon;
    public String host;
    public String downloadUrl;
    public String uploadUrl;

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getHost() {
        return host;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
