/*
 * Drives the settings screen, the remove-ads purchase screen and the cross-promotion screens under
 * Robolectric. Each test checks which intent a tap starts, what the purchase screen shows and
 * stores, and which analytics events are logged. Most tests reach a screen the way a user does,
 * through the shared Robo helpers: launch home, click a view, then take the activity that click
 * started. The remove-ads flag in AppPreference is the shared state that turns ad slots on or off,
 * so tests write it before launching the screen that reads it. Purchases are simulated with the
 * billing library's purchases-updated broadcast, and the main looper is idled so its receiver
 * runs.
 */
package com.talvovan.speedtest.check.wifi.meter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClientImpl;
import com.talvovan.speedtest.check.wifi.meter.free.data.model.ItemCross;
import com.talvovan.speedtest.check.wifi.meter.free.features.cross.CrossActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.cross.CrossAdapter;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.HomeActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.SettingFragment;
import com.talvovan.speedtest.check.wifi.meter.free.features.purchase.PurchaseActivity;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppPreference;
import com.talvovan.speedtest.check.wifi.meter.free.util.UtilAdsCrossAdaptive;
import com.talvovan.speedtest.check.wifi.meter.free.util.UtilAdsCrossNative;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsCrossPurchaseTest {
    /**
     * Store-page URL prefix; every store address checked below is this prefix followed by a
     * package name.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Clears Robolectric's captured log before each test so no output from an earlier test
        // carries over into the event checks.
        ShadowLog.reset();
    }

    /**
     * Goes from the home screen through the menu icon and returns the SettingFragment screen that
     * the click started.
     */
    private static SettingFragment openSettings() {
        HomeActivity home = Robo.launchHome();
        Robo.click(home.icMenu);
        return Robo.startNext(home, SettingFragment.class);
    }

    /**
     * The preference stores the inverse of "ads on": EXTRA_REMOVE_ADS true means ads are removed,
     * so setAdsOn(true) writes false.
     */
    private void setAdsOn(boolean on) {
        AppPreference.getInstance(app).setKeyRate("EXTRA_REMOVE_ADS", !on);
    }

    @Test
    public void settingsRowsOpenTheirTargets() {
        SettingFragment settings = openSettings();
        // This test writes no ad preference, and in that state both the ad slot and the remove-ads
        // row are hidden.
        assertEquals(View.GONE, settings.layoutAds.getVisibility());
        assertEquals(View.GONE, settings.layoutRemoveAds.getVisibility());

        // Each row is checked by the intent it starts: rate opens this package's store page, share
        // sends that same address as plain text, privacy opens a view URI and more apps opens
        // CrossActivity.
        Intent rate = Robo.clickNext(settings, R.id.layout_rate_app);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE + app.getPackageName(), rate.getDataString());
        Intent share = Robo.clickNext(settings, R.id.layout_share_app);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        Intent privacy = Robo.clickNext(settings, R.id.layout_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertNotNull(privacy.getData());
        assertEquals(CrossActivity.class.getName(),
                Robo.clickNext(settings, R.id.layout_more_app).getComponent().getClassName());
        // The back icon finishes the settings screen.
        Robo.click(settings.findViewById(R.id.img_back));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void adsOnSettingsFallBackToCrossCardAndPurchaseFindsStoreUnavailable() {
        setAdsOn(true);
        SettingFragment settings = openSettings();
        // With ads on, the ad slot is filled on the main looper, so the looper is idled before
        // counting children; the single child is the cross-promotion card, recognised by its
        // img_banner view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, settings.layoutAds.getChildCount());
        assertNotNull(settings.layoutAds.getChildAt(0).findViewById(R.id.img_banner));
        assertEquals(View.VISIBLE, settings.layoutRemoveAds.getVisibility());

        Robo.click(settings.layoutRemoveAds);
        // The flag is written as "ads removed" right after the tap, so the later check shows that
        // PurchaseActivity's start-up work on the main looper sets it back to false.
        setAdsOn(false);
        PurchaseActivity purchase = Robo.startNext(settings, PurchaseActivity.class);
        // Settings opens the purchase screen with "2" in this extra, while the home screen's
        // no-ads row passes "1".
        assertEquals("2", purchase.getIntent().getStringExtra("key_purcharse"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreference.getInstance(app).getKeyRate("EXTRA_REMOVE_ADS", true));
        // No prices are stored in this test, and the screen shows 1.19$ as the sale price and
        // 1.89$ as the original, which carries exactly one StrikethroughSpan.
        assertEquals("1.19$", purchase.txtPriceSale.getText().toString());
        CharSequence old = purchase.txtPriceOrigin.getText();
        assertEquals("1.89$", old.toString());
        assertEquals(1, ((Spanned) old).getSpans(0, old.length(), StrikethroughSpan.class).length);

        // The billing client is not ready here, so buying only shows a toast and the button keeps
        // its label.
        Robo.click(purchase.btnBuyNow);
        assertEquals("Billing client not ready", ShadowToast.getTextOfLatestToast());
        assertNotEquals("PURCHASED", purchase.btnBuyNow.getText().toString());
    }

    /**
     * Builds the billing library's purchases-updated broadcast: response code 0 is the library's
     * OK code, and the data list holds one JSON purchase with only a productId. Idling the main
     * looper afterwards lets the receiver handle it before the caller asserts.
     */
    private void sendPurchase(String productId) {
        Intent intent = new Intent(BillingClientImpl.ACTION_PURCHASES_UPDATED);
        intent.putExtra("RESPONSE_CODE", 0);
        intent.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST",
                new ArrayList<>(Arrays.asList("{\"productId\":\"" + productId + "\"}")));
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyADeliveredRemoveAdsPurchaseCounts() {
        // Prices written to preferences before launch replace the shown defaults: 0.99$ sale and
        // 2.49$ original.
        AppPreference.getInstance(app).setMyString("price_sale", "0.99$");
        AppPreference.getInstance(app).setMyString("price_old", "2.49$");
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class,
                new Intent(app, PurchaseActivity.class).putExtra("key_purcharse", "1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.99$", purchase.txtPriceSale.getText().toString());
        assertEquals("2.49$", purchase.txtPriceOrigin.getText().toString());

        // A purchase for any other product id leaves the button text and the remove-ads flag
        // unchanged. Only remove_ads sets the flag, relabels the button and logs both purchase
        // events.
        sendPurchase("coins");
        assertNotEquals("PURCHASED", purchase.btnBuyNow.getText().toString());
        assertFalse(AppPreference.getInstance(app).getKeyRate("EXTRA_REMOVE_ADS", true));

        sendPurchase("remove_ads");
        assertEquals("PURCHASED", purchase.btnBuyNow.getText().toString());
        assertTrue(AppPreference.getInstance(app).getKeyRate("EXTRA_REMOVE_ADS", false));
        assertTrue(Robo.events().containsAll(Arrays.asList("iap_buy_purchased", "MainScr_iconremoveads_Click_purchased")));
    }

    @Test
    public void crossActivityListsAppsAndOpensStorePages() {
        // Registering this package with the shadow package manager makes its row read INSTALLED,
        // while every other row reads Install.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.vault.privacy";
        shadowOf(app.getPackageManager()).installPackage(installed);
        HomeActivity home = Robo.launchHome();
        Robo.click(home.findViewById(R.id.img_ads_cross));
        CrossActivity cross = Robo.startNext(home, CrossActivity.class);
        RecyclerView list = cross.recyclerViewCross;
        // Measuring and laying out the list in a 1080 by 5000 pixel area gives room for all five
        // rows, so findViewHolderForAdapterPosition returns a bound holder for each position
        // rather than null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        assertEquals(5, list.getAdapter().getItemCount());
        // The set checks that the five rows are distinct apps: a repeated name would leave fewer
        // than five entries.
        Set<String> names = new HashSet<>();
        CrossAdapter.HistoryHolder qr = null;
        for (int i = 0; i < 5; i++) {
            CrossAdapter.HistoryHolder row = (CrossAdapter.HistoryHolder) list.findViewHolderForAdapterPosition(i);
            names.add(row.txtNameApp.getText().toString());
            assertTrue(row.txtDescription.getText().length() > 0);
            String pkg = row.item.package_name;
            assertEquals(pkg.equals("com.vault.privacy") ? "INSTALLED" : "Install", row.btnInstall.getText().toString());
            if (pkg.equals("media.hd.photo.selfie.camera.beauty")) {
                qr = row;
            }
        }
        assertEquals(5, names.size());

        // Tapping the row logs its install event and opens that app's store page.
        Robo.click(qr.layoutItemCross);
        assertTrue(Robo.events().contains("OtherappScr_AppQR_Install"));
        Intent store = shadowOf(cross).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + "media.hd.photo.selfie.camera.beauty", store.getDataString());

        // The ad-choice label appears on tap and hides itself later. It is still visible after 5 s
        // and gone after a further 1.5 s, so its hide delay falls between 5 and 6.5 s.
        Robo.click(cross.imgAdchoice);
        assertEquals(View.VISIBLE, cross.txtAdchoice.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, cross.txtAdchoice.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, cross.txtAdchoice.getVisibility());
        // Tapping the label opens a view intent with a data URI.
        Intent policy = Robo.clickNext(cross, R.id.txt_adchoice);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertNotNull(policy.getData());
        Robo.click(cross.findViewById(R.id.img_back));
        assertTrue(cross.isFinishing());
    }

    @Test
    public void vaultCardsOpenTheVaultStorePage() {
        HomeActivity home = Robo.launchHome();
        // Keeping only the vault entries from the native helper's list builds a one-app card whose
        // install button must open the vault app's store page.
        ArrayList<ItemCross> card = new ArrayList<>();
        for (ItemCross item : UtilAdsCrossNative.getInstance().getListCrossAdaptive(home)) {
            if (item.name_app.startsWith("Photo Vault")) {
                card.add(item);
            }
        }
        View nativeCard = UtilAdsCrossNative.getInstance().getLayoutCross(home, card);
        Robo.click(nativeCard.findViewById(R.id.btn_install));
        assertEquals(STORE + "com.vault.privacy", shadowOf(home).getNextStartedActivity().getDataString());

        card.clear();
        // The adaptive helper's list is filtered the same way; its banner must show the ic_vault
        // icon and open the same store page.
        for (ItemCross item : UtilAdsCrossAdaptive.getInstance().getListCrossAdaptive(home)) {
            if (item.name_app.startsWith("Photo Vault")) {
                card.add(item);
            }
        }
        View banner = UtilAdsCrossAdaptive.getInstance().getLayoutCross(home, card);
        assertEquals(R.drawable.ic_vault, shadowOf(((ImageView) banner.findViewById(R.id.img_icon_app)).getDrawable()).getCreatedFromResId());
        Robo.click(banner.findViewById(R.id.btn_install));
        assertEquals(STORE + "com.vault.privacy", shadowOf(home).getNextStartedActivity().getDataString());
        // Both install taps log the same event, so the last two logged events are identical.
        assertEquals(Arrays.asList("OtherappScr_AppRevert_Install", "OtherappScr_AppRevert_Install"),
                Robo.events().subList(Robo.events().size() - 2, Robo.events().size()));
    }
}
