/*
 * Robolectric tests that fake a DHCP lease and a Wi-Fi connection through the WifiManager shadow,
 * seed the OUI database, then check what WifiActivity shows. The tests wait on the host count
 * before reading the host rows from the RecyclerView. The first test reaches the screen from
 * HomeActivity and follows its buttons. The second test rescans after changing the lease. The
 * third test runs DownloadOUIsAsyncTask by hand against a local HttpServer and checks the rows and
 * router vendor it leaves behind.
 */
package com.talvovan.speedtest.check.wifi.meter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.aaronjwood.portauthority.db.Database;
import com.aaronjwood.portauthority.parser.Parser;
import com.sun.net.httpserver.HttpServer;
import com.talvovan.speedtest.check.wifi.meter.free.features.cross.CrossActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.HomeActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.wifi.WifiActivity;
import com.talvovan.speedtest.check.wifi.meter.free.util.DownloadOUIsAsyncTask;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {
    /**
     * Sample manuf text for the download test. It holds a comment line, a long-named entry, a
     * dash-separated entry with only a short name, and a /36 block. It also holds an entry whose
     * long name ends in a '#' comment, and a /24 entry written as six bytes.
     */
    private static final String MANUF = "# Wireshark manuf\n\n00:00:0C\tCisco\tCisco Systems, Inc\n"
            + "AA-BB-CC\tAcme\n00:1B:C5:00:00:00/36\tIeeeReg\tSmall block\n"
            + "08:00:27\tPcsCompu\tPCS Systemtechnik GmbH # VirtualBox\nFC:FB:FB:00:00:00/24\tShort\tTwenty Four\n";
    private final Context app = ApplicationProvider.getApplicationContext();
    /**
     * The helpers below change this manager's shadow, and the activity reads the same system
     * service, so it sees the faked lease and connection.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private Database db;

    @Before
    public void setUp() throws Exception {
        // Clearing the static field makes getInstance build a new Database on this test's
        // application context instead of reusing one from an earlier test.
        Field instance = Database.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        db = Database.getInstance(app);
    }

    @Test
    public void wifiScreenFromHomeListsLoopbackHostsAndRouter() {
        db.insertOui("AABBCC", "Acme Routers");
        lease(0x0100007F);
        // The prefix AABBCC matches the row inserted above, so the router vendor should read Acme
        // Routers.
        router("aa:bb:cc:11:22:33");
        HomeActivity home = Robo.launchHome();
        Robo.click(home.findViewById(R.id.layout_wifi_devices));
        WifiActivity w = Robo.startNext(home, WifiActivity.class);
        assertTrue(Robo.pumpUntil(() -> text(w, R.id.txt_devices_count).equals("2"), 10000));
        TreeMap<String, String> hosts = rows(w);
        // TreeMap keys come back in string order, so this checks the exact set of scanned
        // addresses.
        assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2"), new ArrayList<>(hosts.keySet()));
        assertEquals("localhost", hosts.get("127.0.0.1"));
        assertEquals("aa:bb:cc:11:22:33", text(w, R.id.txt_router_mac));
        assertEquals("Acme Routers", text(w, R.id.txt_router_vendor));
        Robo.click(w.findViewById(R.id.layout_change_wifi));
        // getNextStartedActivity takes the start off the shadow's queue, so the next check sees
        // only the start made by the following click.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(w).getNextStartedActivity().getAction());
        Robo.click(w.findViewById(R.id.img_ads_cross));
        assertEquals(CrossActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rescanRebuildsTheListAndUnknownRouter() {
        db.insertOui("AABBCC", "Acme Routers");
        lease(0x0100007F);
        WifiActivity w = Robolectric.buildActivity(WifiActivity.class).setup().get();
        assertTrue(Robo.pumpUntil(() -> text(w, R.id.txt_devices_count).equals("2"), 10000));
        // This test sets no BSSID, so both router fields should show their fallback text.
        assertEquals("Unknown", text(w, R.id.txt_router_mac));
        assertEquals("Unknown vendor", text(w, R.id.txt_router_vendor));
        lease(0);
        Robo.click(w.findViewById(R.id.img_reset));
        // The condition never holds, so this call runs to its limit and gives the rescan time to
        // finish before the count is read.
        Robo.pumpUntil(() -> false, 1000);
        assertEquals("0", text(w, R.id.txt_devices_count));
        assertTrue(rows(w).isEmpty());
        lease(0x0100007F);
        Robo.click(w.findViewById(R.id.img_reset));
        assertTrue(Robo.pumpUntil(() -> text(w, R.id.txt_devices_count).equals("2"), 10000));
        // Waiting again after the count reaches 2 and then rereading it checks that the rescan
        // does not go on adding rows.
        Robo.pumpUntil(() -> false, 1000);
        assertEquals("2", text(w, R.id.txt_devices_count));
        assertEquals(2, rows(w).size());
    }

    @Test
    public void vendorListDownloadFeedsTheRouterVendor() throws Exception {
        // With this one row, the expected count after the download is this row plus four parsed
        // entries, which is 5.
        db.insertOui("000000", "Placeholder");
        router("08-00-27-aa-bb-cc");
        WifiActivity w = Robolectric.buildActivity(WifiActivity.class).setup().get();
        // 080027 has no row yet, so the vendor shows its fallback before the download.
        assertEquals("Unknown vendor", text(w, R.id.txt_router_vendor));
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/manuf", ex -> {
            byte[] body = MANUF.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/manuf";
        DownloadOUIsAsyncTask task = new DownloadOUIsAsyncTask(db, new Parser(), w);
        try {
            // Runs the task body directly on the test thread, and the finally block stops the
            // server even if the download throws.
            task.doInBackground(url, new Parser());
        } finally {
            server.stop(0);
        }
        // Called by hand because the task was never executed; the vendor check below depends on
        // this step refreshing the activity.
        task.onPostExecute(null);
        assertEquals("PCS Systemtechnik GmbH", text(w, R.id.txt_router_vendor));
        assertEquals(5, db.countOuis());
        assertEquals("Cisco Systems, Inc", db.selectVendor("00:00:0c:12:34:56"));
        assertEquals("Acme", db.selectVendor("aa-bb-cc-00-11-22"));
        assertEquals("Twenty Four", db.selectVendor("FCFBFB001122"));
        // The /36 line is not stored, so prefix 001BC5 has no vendor.
        assertNull(db.selectVendor("00:1B:C5:00:00:01"));
        // A second download of the same file must replace rows rather than add them, so the count
        // stays 5.
        task.doInBackground(url, new Parser());
        assertEquals(5, db.countOuis());
        assertEquals("Acme", db.selectVendor("AA:BB:CC:00:11:22"));
    }

    private void lease(int ip) {
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo stores the address in little-endian byte order, so 0x0100007F reads as
        // 127.0.0.1.
        dhcp.ipAddress = ip;
        dhcp.netmask = 0xFCFFFFFF;
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    private void router(String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static String text(WifiActivity w, int id) {
        return ((TextView) w.findViewById(id)).getText().toString();
    }

    /** IP -> host name of every host row; the trailing row must be the blank one. */
    private static TreeMap<String, String> rows(WifiActivity w) {
        RecyclerView list = w.findViewById(R.id.recycler_hosts);
        // Measuring and laying out within fixed 720 by 2560 bounds makes the RecyclerView create
        // its rows, so they can be read as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        TreeMap<String, String> hosts = new TreeMap<>();
        int n = list.getChildCount();
        // The loop stops before the last child, which is the blank row; with no hosts n is 1 and
        // the map comes back empty.
        for (int i = 0; i < n - 1; i++) {
            View row = list.getChildAt(i);
            hosts.put(((TextView) row.findViewById(R.id.tv_host_ip)).getText().toString(),
                    ((TextView) row.findViewById(R.id.tv_host_name)).getText().toString());
            assertEquals("Unknown", ((TextView) row.findViewById(R.id.tv_host_vendor)).getText().toString());
        }
        assertNull(list.getChildAt(n - 1).findViewById(R.id.tv_host_ip));
        return hosts;
    }
}
