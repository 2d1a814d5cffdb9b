/*
 * Covers app start-up and the home screen under Robolectric: the splash hand-off, the
 * location-permission dialog and the home tiles. Tests launch activities with Robolectric or the
 * shared Robo helpers. They check the intents started, the dialogs shown, the location-dialog
 * choice stored in UserPreference and the events logged. The splash tests idle or pump the main
 * looper through the splash delay. The dialog test relies on the order of three launches that
 * share the stored choice.
 */
package com.talvovan.speedtest.check.wifi.meter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.talvovan.speedtest.check.wifi.meter.free.features.cross.CrossActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.HomeActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.MainActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.SettingFragment;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.result.ResultsFragment;
import com.talvovan.speedtest.check.wifi.meter.free.features.purchase.PurchaseActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.splash.SplashActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.wifi.WifiActivity;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppOpenManager;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppPreference;
import com.talvovan.speedtest.check.wifi.meter.free.util.UserPreference;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Clears Robolectric's captured log so the first logged event read below comes from this
        // test.
        ShadowLog.reset();
    }

    @Test
    public void splashShowsLogsAndHandsOverToHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        // Walks the splash's whole view tree collecting texts, so the app name is found wherever
        // it sits.
        Robo.collectTexts(splash.getWindow().getDecorView(), texts);
        assertTrue(texts.contains(app.getString(R.string.app_name)));
        assertEquals("SplashScr_Show", Robo.events().get(0));
        // The splash finishes within 5 s of pumped time, and the activity it started is
        // HomeActivity.
        assertTrue(Robo.pumpUntil(splash::isFinishing, 5000));
        Robo.startNext(splash, HomeActivity.class);

        assertTrue(app instanceof SpeedTestApplication);
        // Application's private lifecycle-callback list is read by reflection to show that an
        // AppOpenManager is registered.
        Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        callbacks.setAccessible(true);
        assertTrue(((List<?>) callbacks.get(app)).stream().anyMatch(c -> c instanceof AppOpenManager));
    }

    @Test
    public void splashClosedEarlyOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroying the splash before its delay runs, then idling 3 s, shows that no activity
        // starts afterwards.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void locationDialogShowsUntilAllow() {
        HomeActivity home = Robo.launchHome();
        // On this launch the no-ads row is hidden, the ad slot is empty and the location dialog is
        // showing.
        assertEquals(View.GONE, home.layoutNoAds.getVisibility());
        assertEquals(0, home.layoutAds.getChildCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Skip dismisses the dialog, stores false and requests no permission.
        Robo.click(dialog.findViewById(R.id.tv_skip));
        assertFalse(dialog.isShowing());
        assertFalse(UserPreference.getFineLocationPermDiag(app));
        assertNull(shadowOf(home).getLastRequestedPermission());

        // The next launch shows a new dialog; Allow stores true and requests fine location.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        Robo.click(again.findViewById(R.id.tv_allow));
        assertFalse(again.isShowing());
        assertTrue(UserPreference.getFineLocationPermDiag(app));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // After Allow, a third launch shows no new dialog, so the latest dialog is still the
        // previous one.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void allowWithPermissionHeldAsksNothing() {
        // With fine location already granted, Allow still stores the choice but requests nothing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Robo.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_allow));
        assertTrue(UserPreference.getFineLocationPermDiag(app));
        assertNull(shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void homeTilesOpenTheirScreensAndAdSlotFallsBackToCrossCard() {
        AppPreference.getInstance(app).setKeyRate("EXTRA_REMOVE_ADS", false);
        HomeActivity home = Robo.launchHome();
        // With ads on, the ad slot is filled on the main looper; after idling it holds the
        // cross-promotion card, recognised by img_banner.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.layoutAds.getChildCount());
        assertNotNull(home.layoutAds.getChildAt(0).findViewById(R.id.img_banner));

        // Each tile is checked by the class its intent targets. The results tile also sets
        // FROM_HOME to true, and the test tab opens Glob.LINK1 as a view intent.
        assertEquals(MainActivity.class.getName(), Robo.clickNext(home, R.id.layout_test_speed).getComponent().getClassName());
        assertEquals(WifiActivity.class.getName(), Robo.clickNext(home, R.id.layout_wifi_devices).getComponent().getClassName());
        Intent results = Robo.clickNext(home, R.id.layout_check_result);
        assertEquals(ResultsFragment.class.getName(), results.getComponent().getClassName());
        assertTrue(results.getBooleanExtra("FROM_HOME", false));
        assertEquals(SettingFragment.class.getName(), Robo.clickNext(home, R.id.ic_menu).getComponent().getClassName());
        Intent tab = Robo.clickNext(home, R.id.layout_test_tab);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Glob.LINK1, tab.getDataString());

        // With ads on, the no-ads row is visible, and tapping it opens PurchaseActivity with "1".
        // The ad-cross icon logs its event and opens CrossActivity.
        assertEquals(View.VISIBLE, home.layoutNoAds.getVisibility());
        Robo.click(home.layoutNoAds);
        assertEquals("1", Robo.startNext(home, PurchaseActivity.class).getIntent().getStringExtra("key_purcharse"));
        Robo.click(home.findViewById(R.id.img_ads_cross));
        assertTrue(Robo.events().contains("HomeScr_IconAD_Clicked"));
        Robo.startNext(home, CrossActivity.class);
    }
}
