package com.talvovan.speedtest.check.wifi.meter.free.features.wifi;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aaronjwood.portauthority.db.Database;
import com.aaronjwood.portauthority.network.Host;
import com.aaronjwood.portauthority.parser.Parser;
import com.aaronjwood.portauthority.response.MainAsyncResponse;
import com.analytic.tracker.analystic.AnalyticsManager;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.features.cross.CrossActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.HostAdapter;
import com.talvovan.speedtest.check.wifi.meter.free.util.DownloadOUIsAsyncTask;
import com.talvovan.speedtest.check.wifi.meter.free.util.EventsManager;
import com.talvovan.speedtest.check.wifi.meter.free.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Wi-Fi devices screen: shows the router's MAC and vendor and lists every host on the device's
 * subnet that answers a reachability check.
 */
public class WifiActivity extends AppCompatActivity implements MainAsyncResponse {
    private static final String TAG = "WifiActivity";
    private static final int REACHABLE_TIMEOUT_MS = 500;
    private static final int SCAN_THREADS = 16;
    private static final String NO_MAC = "00:00:00:00:00:00";

    private TextView txtNetworkName;
    private TextView txtRouterMac;
    private TextView txtRouterVendor;
    private TextView txtDevicesCount;
    private RecyclerView recyclerHosts;

    /**
     * The hosts found by the current scan; HostAdapter adds its blank row after them.
     */
    private final List<Host> hosts = new ArrayList<>();
    private HostAdapter hostAdapter;
    private Database db;
    private ExecutorService executor;
    private AnalyticsManager analyticsManager;
    /**
     * Raised by every scan on the UI thread; results from an older scan are dropped.
     */
    private volatile int scanGeneration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wifi);
        analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(EventsManager.wifiScreenShow());

        txtNetworkName = findViewById(R.id.txt_network_name);
        txtRouterMac = findViewById(R.id.txt_router_mac);
        txtRouterVendor = findViewById(R.id.txt_router_vendor);
        txtDevicesCount = findViewById(R.id.txt_devices_count);
        recyclerHosts = findViewById(R.id.recycler_hosts);

        View.OnClickListener listener = this::onViewClicked;
        findViewById(R.id.img_back).setOnClickListener(listener);
        findViewById(R.id.img_reset).setOnClickListener(listener);
        findViewById(R.id.img_ads_cross).setOnClickListener(listener);
        findViewById(R.id.layout_change_wifi).setOnClickListener(listener);
        findViewById(R.id.layout_network_status).setOnClickListener(listener);
        findViewById(R.id.layout_devices_connected).setOnClickListener(listener);

        txtNetworkName.setText(NetworkUtils.getNetworkName(this).split("-")[0]);

        hostAdapter = new HostAdapter(this, hosts);
        recyclerHosts.setLayoutManager(new LinearLayoutManager(this));
        recyclerHosts.setAdapter(hostAdapter);

        executor = Executors.newFixedThreadPool(SCAN_THREADS);
        db = Database.getInstance(this);
        // The vendor list is downloaded only once; the task calls setupMac when it is done.
        if (db.countOuis() == 0) {
            new DownloadOUIsAsyncTask(db, new Parser(), this).execute();
        } else {
            setupMac();
        }
        scan();
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Shows the router's MAC (the BSSID of the current Wi-Fi connection) and its vendor.
     */
    public void setupMac() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String bssid = info == null ? null : info.getBSSID();
        // 02:00:00:00:00:00 is what Android reports when the real BSSID is hidden or unknown.
        if (bssid == null || bssid.equals("02:00:00:00:00:00")) {
            txtRouterMac.setText("Unknown");
            txtRouterVendor.setText("Unknown vendor");
            return;
        }
        txtRouterMac.setText(bssid);
        String vendor = db.selectVendor(bssid);
        txtRouterVendor.setText(vendor != null ? vendor : "Unknown vendor");
    }

    /**
     * Checks every host address of the current DHCP subnet in the background. Each reachable one
     * is passed to processFinish.
     */
    private void scan() {
        final int generation = ++scanGeneration;
        hosts.clear();
        hostAdapter.notifyDataSetChanged();
        updateDevicesCount();

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // No Wi-Fi lease, so there is no subnet to scan.
        if (dhcpInfo == null || dhcpInfo.ipAddress == 0) {
            return;
        }
        // DhcpInfo holds addresses as little-endian ints (first octet in the lowest byte).
        int ip = Integer.reverseBytes(dhcpInfo.ipAddress);
        int mask = Integer.reverseBytes(dhcpInfo.netmask);
        if (mask == 0) {
            mask = 0xFFFFFF00;
        }
        // Subnets larger than a /22 are narrowed to the /22 around this device: at most 1022 hosts.
        if (Integer.bitCount(mask) < 22) {
            mask = 0xFFFFFC00;
        }
        int network = ip & mask;
        int broadcast = network | ~mask;
        for (int address = network + 1; address < broadcast; address++) {
            final int hostAddress = address;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    checkHost(generation, hostAddress);
                }
            });
        }
    }

    private void checkHost(final int generation, int address) {
        if (generation != scanGeneration) {
            return;
        }
        try {
            InetAddress inetAddress = InetAddress.getByAddress(new byte[]{
                    (byte) (address >>> 24), (byte) (address >>> 16), (byte) (address >>> 8), (byte) address});
            if (!inetAddress.isReachable(REACHABLE_TIMEOUT_MS)) {
                return;
            }
            String ip = inetAddress.getHostAddress();
            String mac = readMacFromArp(ip);
            String vendor = mac == null ? null : db.selectVendor(mac);
            final Host host = new Host(inetAddress.getCanonicalHostName(), ip, vendor != null ? vendor : "Unknown");
            // The generation is compared on the UI thread, where scan changes it, so a rescan
            // cannot be mixed with hosts from the scan before it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (generation == scanGeneration) {
                        processFinish(host);
                    }
                }
            });
        } catch (IOException e) {
            Log.d(TAG, "Host check failed", e);
        }
    }

    /**
     * Looks the IP up in the kernel's ARP table. Returns null when it is not there or the file
     * cannot be read (newer Android versions deny it).
     */
    private String readMacFromArp(String ip) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length >= 4 && columns[0].equals(ip) && !columns[3].equals(NO_MAC)) {
                    return columns[3];
                }
            }
        } catch (IOException e) {
            Log.d(TAG, "Cannot read the ARP table", e);
        }
        return null;
    }

    private void updateDevicesCount() {
        txtDevicesCount.setText(String.valueOf(hosts.size()));
    }

    /**
     * Adds one reachable host to the list. checkHost calls it on the UI thread.
     */
    @Override
    public void processFinish(Host host) {
        hosts.add(host);
        hostAdapter.notifyDataSetChanged();
        updateDevicesCount();
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_reset:
                analyticsManager.trackEvent(EventsManager.wifiIconResetClicked());
                scan();
                break;
            case R.id.layout_change_wifi:
                analyticsManager.trackEvent(EventsManager.wifiIconChangeWifiClicked());
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.img_ads_cross:
                analyticsManager.trackEvent(EventsManager.wifiIconAdClicked());
                startActivity(new Intent(this, CrossActivity.class));
                break;
            case R.id.layout_network_status:
                analyticsManager.trackEvent(EventsManager.wifiNetworkStatusClicked());
                break;
            case R.id.layout_devices_connected:
                analyticsManager.trackEvent(EventsManager.wifiScreenWifiConnectedClicked());
                break;
        }
    }
}
