/*
 * Robolectric tests that walk the speed-test result, history and detail screens as a user would.
 * Results are stored through DataManager's ResultDao or passed as Gson JSON extras. Screens are
 * reached by clicking and following started intents with the Robo helpers, and each screen's text
 * fields are read back in a fixed order. Result names use the "name-internal IP-gateway IP" form,
 * which the screens are expected to split on "-". CheckTempSpeed's static flags outlive a test, so
 * setUp clears them first.
 */
package com.talvovan.speedtest.check.wifi.meter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.talvovan.speedtest.check.wifi.meter.free.data.manager.DataManager;
import com.talvovan.speedtest.check.wifi.meter.free.data.manager.ResultDao;
import com.talvovan.speedtest.check.wifi.meter.free.database.Result;
import com.talvovan.speedtest.check.wifi.meter.free.features.complete.CheckTempSpeed;
import com.talvovan.speedtest.check.wifi.meter.free.features.complete.CompleteActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.detailhistory.DetailHistoryActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.HomeActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.MainActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.result.ResultsFragment;
import com.talvovan.speedtest.check.wifi.meter.free.features.purchase.PurchaseActivity;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppPreference;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Sharing needs both storage permissions; they are requested together, and assertShares grants
     * them together.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final android.app.Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        CheckTempSpeed.checkSpeed = false;
        CheckTempSpeed.checkTestReTry = false;
    }

    @Test
    public void resultScreenShowsTheFinishedTestAndRetries() {
        HomeActivity home = Robo.launchHome();
        // The second value, shown in the ping field, is rounded to two decimals (12.346 becomes
        // 12.35), while 60.5 and 7 appear as given.
        Result r = new Result("Home-192.168.1.5-192.168.1.1", 12.346, 60.5, 7, "01/02/2024 10:00");
        home.startActivity(new Intent(home, CompleteActivity.class).putExtra("data", new Gson().toJson(r)));
        CompleteActivity c = Robo.startNext(home, CompleteActivity.class);
        // Both IP rows carry a label and a tab before the address; a download of 60.5 falls in the
        // Strong band.
        assertEquals(Arrays.asList("01/02/2024 10:00", "12.35", "60.5", "7", "Home",
                "Internal IP \t 192.168.1.5", "External IP \t 192.168.1.1", "Strong"), details(c));
        // Opening the result screen sets checkSpeed.
        assertTrue(CheckTempSpeed.checkSpeed);
        // In this test EXTRA_REMOVE_ADS is not set to false, and the remove-ads row is expected to
        // be hidden.
        assertEquals(View.GONE, c.findViewById(R.id.layout_remove_ads).getVisibility());
        // Retry sets checkTestReTry and closes the screen.
        Robo.click(c.findViewById(R.id.btn_start));
        assertTrue(CheckTempSpeed.checkTestReTry);
        assertTrue(c.isFinishing());
    }

    @Test
    public void resultScreenBandsIpPartsShareRemoveAdsAndBack() throws Exception {
        // The remove-ads click at the end of this test relies on this flag being false.
        AppPreference.getInstance(app).setKeyRate("EXTRA_REMOVE_ADS", false);
        // The download values sit at the band edges: 50 is still Normal and 50.01 is Strong, 5 is
        // still Normal and 4.99 is Weak, so both bounds are strict.
        String[][] cases = {{"Wifi", "50", "Normal"}, {"Wifi-10.0.0.2", "50.01", "Strong"},
                {"4G", "5", "Normal"}, {"4G-10.0.0.3", "4.99", "Weak"}};
        CompleteActivity c = null;
        for (String[] k : cases) {
            Result r = new Result(k[0], 1, Double.parseDouble(k[1]), 1, "t");
            c = Robolectric.buildActivity(CompleteActivity.class,
                    new Intent(app, CompleteActivity.class).putExtra("data", new Gson().toJson(r))).setup().get();
            List<String> d = details(c);
            assertEquals(k[2], d.get(d.size() - 1));
            // The screen splits the name on "-". The first part is the network name, and the IP
            // row shows only when a second part exists.
            String[] parts = k[0].split("-");
            assertEquals(parts[0], text(c, R.id.txt_name_internet));
            assertEquals(parts.length == 1 ? View.GONE : View.VISIBLE, c.findViewById(R.id.layout_ip).getVisibility());
            if (parts.length == 2) {
                assertEquals(parts[1], text(c, R.id.txt_ip_private));
            }
        }
        // Sharing is checked on the last screen built, the 4G case with an IP.
        assertShares(c);
        Robo.click(c.findViewById(R.id.layout_remove_ads));
        Intent buy = shadowOf(c).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("3", buy.getStringExtra("key_purcharse"));
        Robo.click(c.findViewById(R.id.img_back));
        // Back closes the screen without asking for a retry, unlike the start button in the first
        // test.
        assertTrue(c.isFinishing());
        assertFalse(CheckTempSpeed.checkTestReTry);
    }

    @Test
    public void historyFromHomeListsResultsNewestFirstAndOpensDetail() {
        ResultDao dao = DataManager.query().getResultDao();
        dao.insert(new Result("Old-10.0.0.2", 20, 3, 1, "t1"));
        // Inserted second, the "New" result must be listed first.
        long newId = dao.insert(new Result("New-10.0.0.3", 30, 40, 2, "t2"));
        HomeActivity home = Robo.launchHome();
        Robo.click(home.findViewById(R.id.layout_check_result));
        ResultsFragment h = Robo.startNext(home, ResultsFragment.class);
        assertEquals(View.GONE, h.findViewById(R.id.layout_nothing).getVisibility());
        // The list shows the two results plus a third child that has no txt_wifi_name view,
        // recorded here as null.
        assertEquals(Arrays.asList("New-10.0.0.3", "Old-10.0.0.2", null), rowNames(h));
        Robo.click(row(h, 0));
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(DetailHistoryActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen receives the whole Result as JSON under RESULT, including the database
        // id.
        Result sent = new Gson().fromJson(next.getStringExtra("RESULT"), Result.class);
        assertEquals(newId, sent.getId());
        assertEquals("New-10.0.0.3", sent.getName());
    }

    @Test
    public void historyEmptyStateStartAndDeleteAll() {
        // Built without FROM_HOME: the start button returns RESULT_OK to the caller and finishes
        // without starting anything.
        ResultsFragment h = Robolectric.buildActivity(ResultsFragment.class).setup().get();
        assertEquals(View.VISIBLE, h.findViewById(R.id.layout_nothing).getVisibility());
        Robo.click(h.findViewById(R.id.btn_start));
        assertEquals(Activity.RESULT_OK, shadowOf(h).getResultCode());
        assertTrue(h.isFinishing());
        assertNull(shadowOf(h).getNextStartedActivity());

        ResultDao dao = DataManager.query().getResultDao();
        dao.insert(new Result("A", 1, 1, 1, "t1"));
        dao.insert(new Result("B", 1, 1, 1, "t2"));
        h = Robolectric.buildActivity(ResultsFragment.class,
                new Intent(app, ResultsFragment.class).putExtra("FROM_HOME", true)).setup().get();
        Robo.click(h.findViewById(R.id.img_delete_all));
        // Cancelling the confirm dialog deletes nothing.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, dao.getAll().size());
        Robo.click(h.findViewById(R.id.img_delete_all));
        // Confirming empties the table and swaps the list for the empty-state layout.
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dao.getAll().isEmpty());
        assertEquals(View.VISIBLE, h.findViewById(R.id.layout_nothing).getVisibility());
        assertEquals(View.GONE, h.findViewById(R.id.list_results).getVisibility());
        // With FROM_HOME set, the start button opens MainActivity instead of returning a result.
        Robo.click(h.findViewById(R.id.btn_start));
        assertEquals(MainActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        assertTrue(h.isFinishing());
    }

    @Test
    public void detailFromHistoryRowDeletesOnlyThatResult() {
        ResultDao dao = DataManager.query().getResultDao();
        dao.insert(new Result("Old-10.0.0.2", 20, 3, 1.5, "t1"));
        long newId = dao.insert(new Result("New-10.0.0.3", 30, 40, 2, "t2"));
        HomeActivity home = Robo.launchHome();
        Robo.click(home.findViewById(R.id.layout_check_result));
        ResultsFragment h = Robo.startNext(home, ResultsFragment.class);
        // Row 1 is the older result, because the list is ordered newest first.
        Robo.click(row(h, 1));
        DetailHistoryActivity d = Robo.startNext(h, DetailHistoryActivity.class);
        // The ping 20 shows as "20" and the upload 1.5 as "1.5". With only one IP in the name, the
        // public IP field is empty and details drops it. A download of 3 is below 5, so the band
        // is Weak.
        assertEquals(Arrays.asList("t1", "20", "3", "1.5", "Old", "10.0.0.2", "Weak"), details(d));
        Robo.click(d.findViewById(R.id.img_delete));
        // Confirming deletes only the shown result and closes the screen.
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(d.isFinishing());
        List<Result> left = dao.getAll();
        assertEquals(1, left.size());
        assertEquals(newId, left.get(0).getId());
    }

    @Test
    public void detailSharesOnlyWithStoragePermission() throws Exception {
        Result r = new Result("Wifi", 1, 1, 1, "t");
        DetailHistoryActivity d = Robolectric.buildActivity(DetailHistoryActivity.class,
                new Intent(app, DetailHistoryActivity.class).putExtra("RESULT", new Gson().toJson(r))).setup().get();
        // Without storage permission the share click only requests it.
        Robo.click(d.findViewById(R.id.img_share));
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(d).getLastRequestedPermission().requestedPermissions));
        // A partial grant counts as a refusal and shows the allow-permission toast.
        d.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(d.getString(R.string.allow_permission_alert), ShadowToast.getTextOfLatestToast());
        // The only started activity is the permission request from the click; none follows it, so
        // nothing was shared.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(d).getNextStartedActivity().getAction());
        assertNull(shadowOf(d).getNextStartedActivity());
        assertShares(d);
    }

    /**
     * Expects a share click with storage granted to write a non-empty screenshot under SpeedTest
     * on external storage. The screenshot must then be sent as a content URI through the app's
     * FileProvider authority.
     */
    private static void assertShares(Activity a) throws ReflectiveOperationException {
        // FileProvider keeps parsed path configurations in a static cache. Clearing it makes the
        // provider read its paths again against this test's storage directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        File shot = new File(Environment.getExternalStorageDirectory(), "SpeedTest/screenshot.jpg");
        // Creates only the external storage root; the SpeedTest folder has to be made by the share
        // code itself.
        shot.getParentFile().getParentFile().mkdirs();
        shadowOf(a.getApplication()).grantPermissions(STORAGE);
        Robo.click(a.findViewById(R.id.img_share));
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.talvovan.speedtest.check.wifi.meter.free.provider", uri.getAuthority());
        assertTrue(shot.length() > 0);
    }

    /**
     * Idles the main looper after the click, so the button's handler and anything it posts finish
     * before the caller asserts.
     */
    private static void confirm(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the eight result fields in screen order and leaves out the empty ones, so expected
     * lists name only filled fields.
     */
    private static List<String> details(Activity a) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.txt_date, R.id.txt_ping, R.id.txt_download, R.id.txt_upload,
                R.id.txt_name_internet, R.id.txt_ip_private, R.id.txt_ip_public, R.id.txt_result_signal}) {
            String t = text(a, id);
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        return out;
    }

    /**
     * RecyclerView creates no children until it is measured and laid out, so it is given a 720 by
     * 1280 layout first; null means there is no child at that index.
     */
    private static View row(ResultsFragment h, int i) {
        RecyclerView list = h.findViewById(R.id.list_results);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(i);
    }

    private static List<String> rowNames(ResultsFragment h) {
        List<String> names = new ArrayList<>();
        // Lays the list out again for each index and stops at the first missing child.
        for (int i = 0; row(h, i) != null; i++) {
            TextView name = row(h, i).findViewById(R.id.txt_wifi_name);
            names.add(name == null ? null : name.getText().toString());
        }
        return names;
    }
}
