// Stand-in for Port Authority's host model (not served by any registry here): one reachable host of
// a network scan.
package com.aaronjwood.portauthority.network;

public class Host {
    private final String hostname;
    private final String ip;
    private final String vendor;

    public Host(String hostname, String ip, String vendor) {
        this.hostname = hostname;
        this.ip = ip;
        this.vendor = vendor;
    }

    public String getHostname() {
        return hostname;
    }

    public String getIp() {
        return ip;
    }

    public String getVendor() {
        return vendor;
    }
}
