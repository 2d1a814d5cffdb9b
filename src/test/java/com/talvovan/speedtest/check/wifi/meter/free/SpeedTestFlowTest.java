/*
 * Runs the speed-test screen end to end under Robolectric against a local SpeedServer, which the
 * app reaches through the server-list URL stored in preferences. A test starts at the home screen
 * and opens MainActivity from the intent the speed tile starts. It then waits for the first
 * fragment, taps Start and pumps the main looper until the ping, download and upload phases finish
 * or fail. The static CheckTempSpeed flags, the shortened phase durations and the stored
 * preferences are shared state that setUp resets before each test; the server is stopped after
 * each test. Other tests cover leaving mid-test, failure messages, the rate prompt, tab switching
 * and the choice of nearest server.
 */
package com.talvovan.speedtest.check.wifi.meter.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.talvovan.speedtest.check.wifi.meter.free.data.manager.DataManager;
import com.talvovan.speedtest.check.wifi.meter.free.data.model.Address;
import com.talvovan.speedtest.check.wifi.meter.free.database.Result;
import com.talvovan.speedtest.check.wifi.meter.free.features.complete.CheckTempSpeed;
import com.talvovan.speedtest.check.wifi.meter.free.features.complete.CompleteActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.HomeActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.MainActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed.SpeedFragmentPresenter;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed.SpeedFragmentUpdate;
import com.talvovan.speedtest.check.wifi.meter.free.testspeed.HttpDownloadTest;
import com.talvovan.speedtest.check.wifi.meter.free.testspeed.HttpUploadTest;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppPreference;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import speedserver.SpeedServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestFlowTest {
    private SpeedServer server;
    private Context context;
    private AppPreference preference;

    @Before
    public void setUp() throws Exception {
        // The speed screen's remove-ads icon restarts its flip animation forever; with frames run
        // at once (Robolectric's default) idling the looper would never end.
        ShadowChoreographer.setPaused(true);
        ShadowLog.reset();
        // These flags are static and outlive a test, so they are reset before any screen reads
        // them.
        CheckTempSpeed.checkSpeed = false;
        CheckTempSpeed.checkTestReTry = false;
        // Each phase is cut to 800 ms, which keeps a full run well inside the 30 s waits below.
        HttpDownloadTest.TEST_DURATION_MS = 800;
        HttpUploadTest.TEST_DURATION_MS = 800;
        // Port 0 lets the system pick a free port. getPort returns the real one, and it goes into
        // the stored server-list URL so the app fetches its servers from this local server.
        server = SpeedServer.start(0);
        context = ApplicationProvider.getApplicationContext();
        preference = AppPreference.getInstance(context);
        preference.setMyString(Constants.KEY_SERVER_LIST_URL, "http://localhost:" + server.getPort() + "/servers");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SpeedFragmentUpdate speedFragment(MainActivity activity) {
        // Waits up to 2 s for MainActivity to attach a fragment and returns the first one; the
        // cast expects that first fragment to be the speed fragment.
        Robo.pumpUntil(() -> !activity.getSupportFragmentManager().getFragments().isEmpty(), 2000);
        return (SpeedFragmentUpdate) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Builds MainActivity from the exact intent the home tile started, so any extras the tile adds
     * reach the screen.
     */
    private ActivityController<MainActivity> openSpeedScreen() {
        HomeActivity home = Robo.launchHome();
        Robo.click(home.findViewById(R.id.layout_test_speed));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void startMeasuresPingDownloadUploadSavesAndShowsTheResult() {
        ActivityController<MainActivity> controller = openSpeedScreen();
        MainActivity main = controller.get();
        SpeedFragmentUpdate fragment = speedFragment(main);
        Robo.click(fragment.btnStart);
        // The run counts as finished once MainActivity starts another activity; peek leaves that
        // intent queued for the get on the next line.
        assertTrue("no result screen", Robo.pumpUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 30000));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), next.getComponent().getClassName());

        List<Result> saved = DataManager.query().getResultDao().getAll();
        assertEquals(1, saved.size());
        Result result = saved.get(0);
        assertTrue(result.getPing() > 0 && result.getDownload() > 0 && result.getUpload() > 0);
        // The saved rates are the final whole-phase rates, not the last 100 ms samples.
        assertEquals(fragment.downloadTest.getFinalDownloadRate(), result.getDownload(), 1e-9);
        assertEquals(fragment.uploadTest.getFinalUploadRate(), result.getUpload(), 1e-9);
        // After a run in which every phase measured a positive value, none of the three failure
        // flags is set.
        for (String flag : new String[]{"KEY_PING_FAIL", "KEY_DOWNLOAD_FAIL", "KEY_UPLOAD_FAIL"}) {
            assertFalse(flag, preference.getKeyRate(flag, false));
        }
        // After a single test, the stored download average matches that test's rate, cast to
        // float, within 0.01.
        assertEquals((float) result.getDownload(), preference.getPingAverage("KEY_DOWNLOAD_AVERAGE", 0f), 0.01f);
        // The result handed to CompleteActivity travels as JSON in the "data" extra and decodes to
        // the row just saved, matched by id.
        Result shown = new Gson().fromJson(next.getStringExtra("data"), Result.class);
        assertEquals(result.getId(), shown.getId());
        assertEquals(0, fragment.getStatus());

        // The result screen's Retry brings the user back to a new test.
        CompleteActivity complete = Robolectric.buildActivity(CompleteActivity.class, next).setup().get();
        // Building CompleteActivity sets the static checkSpeed flag that MainActivity reads when
        // it comes back.
        assertTrue(CheckTempSpeed.checkSpeed);
        Robo.click(complete.findViewById(R.id.btn_start));
        assertTrue(complete.isFinishing());
        // Walking MainActivity through stop and restart mimics returning to it after the result
        // screen finishes. After Retry the rate counter stays at 0, and a second test runs without
        // another tap and saves a second row.
        controller.pause().stop().restart().start().resume();
        assertEquals("rate prompt skipped on retry", 0, preference.getKeyShowAds("KEY_MAX_COUNT_RATE", 0));
        assertTrue(Robo.pumpUntil(() -> DataManager.query().getResultDao().getAll().size() == 2, 30000));
    }

    @Test
    public void leavingDuringPingOrRightAfterDownloadStopsTheTest() {
        ActivityController<MainActivity> controller = openSpeedScreen();
        SpeedFragmentUpdate fragment = speedFragment(controller.get());
        Robo.click(fragment.btnStart);
        // The first run is left as soon as the ping text appears, which is during the ping phase.
        assertTrue(Robo.pumpUntil(() -> fragment.txtPing.getText().length() > 0, 10000));
        controller.pause().stop().destroy();
        // A condition that is never true makes pumpUntil run the looper for the full 3 s, giving
        // work still in flight after destroy time to save if it were going to.
        Robo.pumpUntil(() -> false, 3000);

        controller = openSpeedScreen();
        SpeedFragmentUpdate second = speedFragment(controller.get());
        Robo.click(second.btnStart);
        // The second run is left once the download thread exists and has terminated, plus 100 ms;
        // the final empty-table check covers both runs.
        assertTrue(Robo.pumpUntil(() -> second.downloadTest != null
                && second.downloadTest.getState() == Thread.State.TERMINATED, 20000));
        Robo.pumpUntil(() -> false, 100);
        controller.pause().stop().destroy();
        Robo.pumpUntil(() -> false, 2500);
        assertTrue(DataManager.query().getResultDao().getAll().isEmpty());
    }

    @Test
    public void aResultOpensWhileTheNewInterstitialIsNotLoaded() {
        // Ads are turned on so MainActivity takes its interstitial path when a result arrives.
        preference.setKeyRate("EXTRA_REMOVE_ADS", false);
        MainActivity main = openSpeedScreen().get();
        speedFragment(main);
        // An earlier interstitial had loaded; the one requested for this test has not.
        main.checkLoadedFullAd = true;
        // A new interstitial is requested and never loads. onTestSuccess must still start
        // CompleteActivity at once, because the next intent is read without pumping the looper.
        main.loadFullAdsGoogleClickTest();
        main.onTestSuccess(new Result("Wifi", 12, 30, 8, "16/12/2026 10:00"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("no result screen", next);
        assertEquals(CompleteActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failuresShowTheirMessages() throws Exception {
        MainActivity main = openSpeedScreen().get();
        SpeedFragmentUpdate fragment = speedFragment(main);

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored. With no active network, Start shows
        // the not-connected toast and layoutNoSpeedTest instead of running a test.
        android.net.NetworkInfo active = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robo.click(fragment.btnStart);
        assertEquals(context.getString(R.string.not_connect_network), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragment.layoutNoSpeedTest.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(active);

        // With the local server stopped, the server-list fetch fails, and the api_load_faild
        // message is expected within 10 s.
        server.stop();
        Robo.click(fragment.btnStart);
        assertTrue(Robo.pumpUntil(() -> context.getString(R.string.api_load_faild).equals(ShadowToast.getTextOfLatestToast()), 10000));

        // A loopback socket with a backlog of 1 accepts one connection and answers with a
        // plain-text HTTP 400. The stored URL uses https, so this fetch fails differently from the
        // refused connection above, and the edit_date message is expected; try-with-resources
        // closes the socket after the check.
        try (ServerSocket plain = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket socket = plain.accept()) {
                    socket.getOutputStream().write("HTTP/1.1 400 Bad Request\r\n\r\n".getBytes());
                } catch (IOException ignored) {
                }
            }).start();
            preference.setMyString(Constants.KEY_SERVER_LIST_URL, "https://localhost:" + plain.getLocalPort() + "/servers");
            Robo.click(fragment.btnStart);
            assertTrue(Robo.pumpUntil(() -> context.getString(R.string.edit_date).equals(ShadowToast.getTextOfLatestToast()), 10000));
        }
        // None of the three failure paths saves a result.
        assertTrue(DataManager.query().getResultDao().getAll().isEmpty());
    }

    /**
     * Returns the latest dialog only if it is showing and contains layout_bad, which marks the
     * rate dialog; any other or dismissed dialog gives null.
     */
    private Dialog rateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.layout_bad) != null ? dialog : null;
    }

    /**
     * Sets the static flag as the result screen does, then pauses and resumes so MainActivity's
     * resume handling sees a return from a result.
     */
    private void backFromResult(ActivityController<MainActivity> controller) {
        CheckTempSpeed.checkSpeed = true;
        controller.pause().resume();
    }

    @Test
    public void ratePromptEverySecondResultOrAfterAFallbackUntilRated() {
        ActivityController<MainActivity> controller = openSpeedScreen();
        MainActivity main = controller.get();
        speedFragment(main);

        // The counter makes the prompt appear on every second return: the first return stores 1
        // and shows nothing, and the second shows the prompt and resets the counter to 0.
        backFromResult(controller);
        assertNull(rateDialog());
        assertEquals(1, preference.getKeyShowAds("KEY_MAX_COUNT_RATE", 0));

        backFromResult(controller);
        Dialog dialog = rateDialog();
        assertNotNull(dialog);
        assertEquals(0, preference.getKeyShowAds("KEY_MAX_COUNT_RATE", 0));
        // Choosing bad, then feedback, opens a chooser around an ACTION_SEND mail addressed to
        // Constants.MAIL_LIST, and records RATE_GOOD_EXCELLENT as false.
        Robo.click(dialog.findViewById(R.id.layout_bad));
        Robo.click(dialog.findViewById(R.id.layout_feedback));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(Constants.MAIL_LIST, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertFalse(preference.getKeyRate("RATE_GOOD_EXCELLENT", true));

        // With the counter at 0 this return would show nothing, but the set KEY_UPLOAD_FAIL flag
        // forces the prompt, and showing it clears the flag.
        preference.setKeyRate("KEY_UPLOAD_FAIL", true);
        backFromResult(controller);
        dialog = rateDialog();
        assertNotNull("a fallback value forces the prompt", dialog);
        assertFalse(preference.getKeyRate("KEY_UPLOAD_FAIL", false));
        // Choosing excellent, then feedback, opens this package's store page and records the
        // rating as true.
        Robo.click(dialog.findViewById(R.id.layout_excellent));
        Robo.click(dialog.findViewById(R.id.layout_feedback));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), store.getDataString());
        assertTrue(preference.getKeyRate("RATE_GOOD_EXCELLENT", false));

        // Two more returns would reach the every-second-return turn, yet no prompt shows once the
        // user has rated.
        backFromResult(controller);
        backFromResult(controller);
        assertNull("no prompt once rated", rateDialog());
    }

    @Test
    public void tabsSwapIconsAndLogTheirEvents() {
        MainActivity main = openSpeedScreen().get();
        speedFragment(main);
        // The log is cleared after the screen opens, so the exact event list below holds only what
        // the three tab taps produce.
        ShadowLog.reset();
        Robo.click(main.findViewById(R.id.layout_results));
        // Each tap swaps the tapped tab to its clicked icon and puts the previously selected tab
        // back to its plain icon.
        assertEquals(R.drawable.ic_resu_clicked, shadowOf(main.imgResults.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_speed, shadowOf(main.imgSpeed.getDrawable()).getCreatedFromResId());
        Robo.click(main.findViewById(R.id.layout_setting));
        assertEquals(R.drawable.ic_setting_clicked, shadowOf(main.imgSetting.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_resu, shadowOf(main.imgResults.getDrawable()).getCreatedFromResId());
        Robo.click(main.findViewById(R.id.layout_speed));
        assertEquals(R.drawable.ic_speed_clicked, shadowOf(main.imgSpeed.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("MainScr_IconResult_Click", "MainScreen_IconResults_Clicked",
                "MainScr_IconSetting_Click", "MainResults_IconSettings_Clicked", "OpenMain_HienThi"), Robo.events());
    }

    @Test
    public void nearestServerFollowsTheLastKnownLocation() {
        // Servers at fixed coordinates, so the nearest one to a given fix can be worked out by
        // hand.
        Address hanoi = address("hanoi", 21.03, 105.85);
        Address tokyo = address("tokyo", 35.68, 139.69);
        List<Address> servers = Arrays.asList(hanoi, tokyo);
        SpeedFragmentPresenter presenter = new SpeedFragmentPresenter();
        presenter.getDataFromApi(context, 1);

        // Before any location is known, the lookup returns the first entry, hanoi, as host,
        // download URL and upload URL.
        assertArrayEquals(new String[]{"hanoi:80", "http://hanoi/download", "http://hanoi/upload"},
                presenter.getNearestServer(servers));

        Application app = (Application) context;
        // Once fine location is granted and GPS reports a fix stamped with the current time, the
        // choice follows that fix. Osaka is about 1 degree of latitude and 4 of longitude from
        // Tokyo, against about 14 and 30 from Hanoi, so tokyo is picked.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location osaka = new Location(LocationManager.GPS_PROVIDER);
        osaka.setLatitude(34.69);
        osaka.setLongitude(135.50);
        osaka.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(osaka);
        assertEquals("tokyo:80", presenter.getNearestServer(servers)[0]);
    }

    /**
     * Builds an Address whose host and URLs derive from the name, so assertions can predict them;
     * "tokyo" gives host tokyo:80.
     */
    private static Address address(String name, double lat, double lon) {
        Address address = new Address();
        address.name = name;
        address.lat = lat;
        address.lon = lon;
        address.host = name + ":80";
        address.downloadUrl = "http://" + name + "/download";
        address.uploadUrl = "http://" + name + "/upload";
        return address;
    }
}
