/*
 * Sells the remove-ads in-app product and shows its prices on a full-screen page. onCreate binds
 * the views, starts a billing connection and reads which screen opened the page from the
 * "key_purcharse" extra. When the connection finishes, owned purchases set the "EXTRA_REMOVE_ADS"
 * preference, then the prices are loaded. Tapping buy queries the two SKUs and launches the flow
 * for the second returned entry. onPurchasesUpdated records the purchase and logs analytics tagged
 * by the opening screen. Fetched prices are saved in preferences and shown instead when the client
 * is not ready.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.purchase;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytic.tracker.analystic.AnalyticsManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bumptech.glide.Glide;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppPreference;
import com.talvovan.speedtest.check.wifi.meter.free.util.EventsManager;

import java.util.Arrays;
import java.util.List;

public class PurchaseActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    @BindView(R.id.btn_buy_now)
    public Button btnBuyNow;
    @BindView(R.id.img_bg_iap)
    public ImageView imgBgIap;
    @BindView(R.id.txt_price_origin)
    public TextView txtPriceOrigin;
    @BindView(R.id.txt_price_sale)
    public TextView txtPriceSale;
    /**
     * Built in setUpBillingClient with this activity as the purchase listener; both the buy path
     * and the price lookup check isReady before querying.
     */
    public BillingClient billingClientAll;
    private AnalyticsManager analyticsManager;
    /**
     * Code of the opening screen; onPurchasesUpdated compares it with "1", "2" and "3" to pick a
     * screen-specific analytics event.
     */
    public String data;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the framework rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_purchase);

        // Binding has to follow setContentView so the views exist, and precede setUpBillingClient,
        // whose callbacks write to btnBuyNow and the price labels.
        ButterKnife.bind(this);
        setUpBillingClient();
        Glide.with(this).load(R.drawable.bg_screen_iap).into(imgBgIap);
        analyticsManager = AnalyticsManager.getInstance();
        data = getIntent().getStringExtra("key_purcharse");
    }

    /**
     * Queries both SKUs again at click time and launches the purchase for list index 1, the same
     * entry getPriceFromServer shows as the sale price. Nothing happens if the response code is
     * not 0 (the library's OK code) or fewer than two entries come back.
     */
    private void buyRemoveAds() {
        if (billingClientAll.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Arrays.asList("remove_ads_sales", "remove_ads"))
                    .setType(BillingClient.SkuType.INAPP).build();
            billingClientAll.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
                    if (responseCode == 0 && list != null && list.size() > 1) {
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSku(list.get(1).getSku())
                                .setType(BillingClient.SkuType.INAPP)
                                .build();
                        billingClientAll.launchBillingFlow(PurchaseActivity.this, flowParams);
                    }
                }
            });
        } else {
            Toast.makeText(PurchaseActivity.this, "Billing client not ready", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both the buy button and the back arrow reach this method through the binding's click
     * listeners.
     */
    @OnClick({R.id.btn_buy_now, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_buy_now:
                analyticsManager.trackEvent(EventsManager.iapIconBuynowClick());
                buyRemoveAds();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void setUpBillingClient() {
        billingClientAll = BillingClient.newBuilder(this).setListener(this).build();
        final BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                // Runs whatever the setup response code is. Any owned SKU whose name contains
                // "remove_ads" matches, which covers both "remove_ads_sales" and "remove_ads".
                Purchase.PurchasesResult purchasesResult = billingClientAll.queryPurchases(BillingClient.SkuType.INAPP);
                List<Purchase> purchases = purchasesResult.getPurchasesList();
                if (purchases != null && purchases.size() > 0) {
                    for (int k = 0; k < purchases.size(); k++) {
                        if (purchases.get(k).getSku().contains("remove_ads")) {
                            AppPreference.getInstance(PurchaseActivity.this).setKeyRate("EXTRA_REMOVE_ADS", true);
                            updateStatusBuyNow();
                        }
                    }
                } else {
                    // A null or empty list clears the flag, so the preference follows the current
                    // purchase list on each connection.
                    AppPreference.getInstance(PurchaseActivity.this).setKeyRate("EXTRA_REMOVE_ADS", false);
                }
                // If setup failed, isReady is false here and getPriceFromServer shows the saved
                // prices instead.
                getPriceFromServer();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        };
        billingClientAll.startConnection(billingClientStateListener);
    }

    /**
     * Strikes through the whole text: price.indexOf(price) is 0, so for "1.89$" the span runs from
     * 0 to 5.
     */
    public void dashPriceOld(String price) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(price);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableStringBuilder.setSpan(
                strikethroughSpan,
                price.indexOf(price),
                price.indexOf(price) + price.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtPriceOrigin.setText(spannableStringBuilder);
    }

    public void getPriceFromServer() {
        if (billingClientAll.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Arrays.asList("remove_ads_sales", "remove_ads"))
                    .setType(BillingClient.SkuType.INAPP).build();
            SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
                    // Index 1 becomes the sale price and index 0 the struck-through original. Both
                    // are then saved under "price_sale" and "price_old" for use when billing is
                    // unavailable.
                    if (responseCode == 0 && list != null && list.size() > 1) {
                        txtPriceSale.setText(list.get(1).getPrice());
                        dashPriceOld(list.get(0).getPrice());

                        AppPreference.getInstance(PurchaseActivity.this).setMyString("price_sale", list.get(1).getPrice());
                        AppPreference.getInstance(PurchaseActivity.this).setMyString("price_old", list.get(0).getPrice());
                    }
                }
            };
            billingClientAll.querySkuDetailsAsync(params, skuDetailsResponseListener);
        } else {
            // Shows the last saved prices, or "1.19$" and "1.89$" if none have been saved yet.
            String priceSale = AppPreference.getInstance(PurchaseActivity.this).getMyString("price_sale", "1.19$");
            String priceOld = AppPreference.getInstance(PurchaseActivity.this).getMyString("price_old", "1.89$");
            txtPriceSale.setText(priceSale);
            dashPriceOld(priceOld);
        }
    }

    /**
     * Called both when an owned purchase is found at setup and after a new purchase; it changes
     * only the look, and the button stays clickable.
     */
    public void updateStatusBuyNow() {
        btnBuyNow.setText("PURCHASED");
        btnBuyNow.setTextColor(getResources().getColor(R.color.white));
        btnBuyNow.setBackgroundResource(R.drawable.bg_button_purchased);
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Any non-empty list is handled whatever the responseCode. Each matching SKU sends the
        // events again and sets the preference again.
        if (purchases != null && purchases.size() > 0) {

            for (int i = 0; i < purchases.size(); i++) {
                if (purchases.get(i).getSku().contains("remove_ads")) {
                    analyticsManager.trackEvent(EventsManager.iapBuyPurchased());
                    updateStatusBuyNow();
                    // "1", "2" and "3" select the main, settings and completion-screen events; any
                    // other value sends only the generic purchased event.
                    if(data.equals("1")){
                        analyticsManager.trackEvent(EventsManager.purchasedRemoveAdsMain());
                    } else if(data.equals("2")){
                        analyticsManager.trackEvent(EventsManager.purchasedRemoveAdsSettings());
                    } else if(data.equals("3")){
                        analyticsManager.trackEvent(EventsManager.purchasedRemoveAdsComplete());
                    }
                    AppPreference.getInstance(PurchaseActivity.this).setKeyRate("EXTRA_REMOVE_ADS", true);
                }
            }
        }
    }
}
