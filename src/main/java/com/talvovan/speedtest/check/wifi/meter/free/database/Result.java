package com.talvovan.speedtest.check.wifi.meter.free.database;

/**
 * One finished speed test: network name, ping in ms, download and upload in Mbps, and the time
 * text. The id is the database row id; it is a plain field, so it survives Gson.
 */
public class Result {
    private long id;
    private String name;
    private double ping;
    private double download;
    private double upload;
    private String time;

    public Result() {
    }

    public Result(String name, double ping, double download, double upload, String time) {
        this.name = name;
        this.ping = ping;
        this.download = download;
        this.upload = upload;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public double getPing() {
        return ping;
    }

    public double getDownload() {
        return download;
    }

    public double getUpload() {
        return upload;
    }

    public String getTime() {
        return time;
    }
}
