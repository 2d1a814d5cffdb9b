/*
 * Builds a one-line description of the active connection and turns the little-endian IPv4 ints of
 * the Wi-Fi APIs into dotted text. getNetworkName asks ConnectivityManager first. On Wi-Fi it
 * combines the SSID, device address and gateway from WifiManager through formatIp. On other
 * connected types it labels the type and lets getLocalIpAddress scan the network interfaces.
 */
package com.talvovan.speedtest.check.wifi.meter.free.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtils {
    public static final String NOT_CONNECT = "Not Connect";

    /**
     * "Not Connect" without a connection. Otherwise the network's name and the device's internal
     * IP, then on Wi-Fi the gateway's IP, joined by "-" (for example "Home-192.168.1.5-192.168.1.1"),
     * the form that DetailHistoryActivity splits. A "-" inside the name becomes a space so the
     * parts stay apart.
     */
    public static String getNetworkName(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both end in the "Not Connect" result
        // below.
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NOT_CONNECT;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            String ssid = wifiInfo == null ? null : wifiInfo.getSSID();
            // An SSID the system hides or cannot read becomes "Wifi".
            if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) {
                ssid = "Wifi";
            } else if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            // Without WifiInfo the address is 0, which formats as 0.0.0.0.
            String name = ssid.replace('-', ' ') + "-" + formatIp(wifiInfo == null ? 0 : wifiInfo.getIpAddress());
            // A zero gateway is left out, so the result then has two parts instead of three.
            if (dhcpInfo != null && dhcpInfo.gateway != 0) {
                name = name + "-" + formatIp(dhcpInfo.gateway);
            }
            return name;
        }
        // Mobile data is labelled 4G whatever its generation; other types use the system's type
        // name.
        String name = info.getType() == ConnectivityManager.TYPE_MOBILE ? "4G" : info.getTypeName();
        String ip = getLocalIpAddress();
        return ip == null ? name.replace('-', ' ') : name.replace('-', ' ') + "-" + ip;
    }

    /**
     * WifiManager and DhcpInfo hold IPv4 addresses as little-endian ints.
     */
    public static String formatIp(int ipAddress) {
        // Each byte is masked after the shift, so sign extension does not matter: 0x0501A8C0 gives
        // 192.168.1.5.
        return (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff)
                + "." + (ipAddress >> 24 & 0xff);
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
     * there is none or the lookup fails; the NullPointerException catch covers a null enumeration
     * from getNetworkInterfaces.
     */
    private static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return null;
        }
        return null;
    }
}
