/*
 * Drives the home screen. onCreate removes the title bar, runs full screen, may show a
 * location-permission explainer, binds the views, sets up the ad slot and wires each tile to an
 * analytics event plus a screen launch or a custom tab. The ad slot is filled only when the stored
 * "EXTRA_REMOVE_ADS" flag reads false. initNativeAds requests a native ad,
 * mapUnifiedNativeAdToLayout fills the inflated ad view, and a failed load puts a cross-promotion
 * layout in the slot instead. The ad callbacks set checkLoadedAds, which lets onResume retry until
 * a load succeeds, and nativeAd holds the ad that onDestroy releases.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytic.tracker.analystic.AnalyticsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.talvovan.speedtest.check.wifi.meter.free.Glob;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.features.cross.CrossActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.SettingFragment;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.result.ResultsFragment;
import com.talvovan.speedtest.check.wifi.meter.free.features.purchase.PurchaseActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.wifi.WifiActivity;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppPreference;
import com.talvovan.speedtest.check.wifi.meter.free.util.EventsManager;
import com.talvovan.speedtest.check.wifi.meter.free.util.UserPreference;
import com.talvovan.speedtest.check.wifi.meter.free.util.UtilAdsCrossNative;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

public class HomeActivity extends AppCompatActivity {
    /**
     * Request code sent with the coarse-location request; it differs from FINE_LOCATION_REQUEST,
     * so a permission result can tell the two requests apart.
     */
    private static final int COARSE_LOCATION_REQUEST = 0x1;
    /**
     * Request code sent with the fine-location request, used on Android Q and later.
     */
    private static final int FINE_LOCATION_REQUEST = 0x2;
    @BindView(R.id.img_test_tab)
    public ImageView imgTestTab;
    @BindView(R.id.ic_menu)
    public ImageView icMenu;
    @BindView(R.id.layout_ads)
    public LinearLayout layoutAds;
    /**
     * Starts false, becomes true in onAdLoaded and false again in onAdFailedToLoad; while ads are
     * enabled and it is false, each onResume calls checkIAP and so issues a new ad request.
     */
    public boolean checkLoadedAds;
    @BindView(R.id.layout_check_result)
    public ConstraintLayout layoutCheckResult;
    @BindView(R.id.layout_no_ads)
    public ImageView layoutNoAds;
    @BindView(R.id.layout_test_speed)
    public ConstraintLayout layoutTestSpeed;
    @BindView(R.id.layout_wifi_devices)
    public ConstraintLayout layoutWifiDevices;
    @BindView(R.id.layout_test_tab)
    public ConstraintLayout layoutTestTab;
    private AnalyticsManager analyticsManager;
    /**
     * The native ad in the slot; destroyed when a new one replaces it or the screen is destroyed.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * The remove-ads flag defaults to true when nothing is stored, so with no saved value no ad is
     * requested and only the no-ads button is hidden. When the flag is false, it starts a load and
     * shows both the ad container and the no-ads button.
     */
    private void checkIAP() {
        if (!AppPreference.getInstance(this).getKeyRate("EXTRA_REMOVE_ADS", true)) {
            initNativeAds();
            layoutAds.setVisibility(View.VISIBLE);
            layoutNoAds.setVisibility(View.VISIBLE);
        } else {
            layoutNoAds.setVisibility(View.GONE);
        }
    }

    /**
     * Each call initializes Mobile Ads and sends a fresh request for the home-screen native unit.
     * The loaded listener puts the ad into layoutAds, and the AdListener records success or
     * failure in checkLoadedAds.
     */
    private void initNativeAds() {
        MobileAds.initialize(HomeActivity.this);
        AdLoader.Builder builder = new AdLoader.Builder(HomeActivity.this, getString(R.string.native_screen_home));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflated with no parent because the view is added to layoutAds by hand below,
                // after the container is emptied.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_layout, null);
                mapUnifiedNativeAdToLayout(unifiedNativeAd, adView);
                // The previous ad is destroyed before the field is overwritten, so at most one ad
                // is held and a reload does not leave the old ad alive.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                // If the bound container field is null when the callback runs, the ad is still
                // kept in nativeAd but is not shown.
                if (layoutAds != null) {
                    layoutAds.removeAllViews();
                    layoutAds.addView(adView);
                }
            }

        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Clearing the flag makes the next onResume request again, provided ads are still
                // enabled.
                checkLoadedAds = false;
                // Fall back to the cross-promotion layout.
                layoutAds.removeAllViews();
                // The slot is emptied in either case. The cross-promotion layout is built only
                // while the activity is not finishing, so no layout is made for a closing screen.
                if (!HomeActivity.this.isFinishing()) {
                    layoutAds.addView(UtilAdsCrossNative.getInstance().getLayoutCross(HomeActivity.this,
                            UtilAdsCrossNative.getInstance().getListCrossAdaptive(HomeActivity.this)));
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Marks success so that onResume stops issuing new requests for this activity
                // instance.
                checkLoadedAds = true;
                if (layoutAds != null) {
                    layoutAds.setVisibility(View.VISIBLE);
                }
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Click target for the cross-promotion icon: logs the icon event first and then starts
     * CrossActivity.
     */
    public static void openCrossActivity(HomeActivity activity, View view) {
        activity.analyticsManager.trackEvent(EventsManager.homeIconAdClicked());
        activity.startActivity(new Intent(activity, CrossActivity.class));
    }

    /**
     * Shows the location explainer at most until a choice is saved. It returns at once below
     * Android O, or when either the coarse or the fine dialog flag is already stored. Allow saves
     * the flag for the permission it picks and asks the system only when that permission is not
     * yet granted. Skip dismisses without saving a flag, so the dialog appears again the next time
     * this runs.
     */
    private void ssidAccess(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        boolean coarseDialogShot = UserPreference.getCoarseLocationPermDiag(context);
        boolean fineDialogShot = UserPreference.getFineLocationPermDiag(context);

        if ((coarseDialogShot || fineDialogShot)) {
            return;
        }

        // A dialog with a full-screen light theme and no title bar; all of its content comes from
        // the dialog_request_location layout.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_request_location);

        TextView tvPermission = dialog.findViewById(R.id.tv_permission);
        TextView tvLocation = dialog.findViewById(R.id.tv_location);

        // Paints the permission text with a two-color gradient that runs from the origin to the
        // text's measured width and its text-size height. CLAMP repeats the edge colors beyond
        // that span.
        Shader textShader = new LinearGradient(0, 0, tvPermission.getPaint().measureText(tvPermission.getText().toString()), tvPermission.getTextSize(),
                new int[]{
                        Color.parseColor("#00FFC2"),
                        Color.parseColor("#00E0FF"),
                }, null, Shader.TileMode.CLAMP);
        tvPermission.getPaint().setShader(textShader);

        // Same gradient for the location text, sized by that text's own measured width and size.
        Shader textShaderLocation = new LinearGradient(0, 0, tvLocation.getPaint().measureText(tvLocation.getText().toString()), tvLocation.getTextSize(),
                new int[]{
                        Color.parseColor("#00FFC2"),
                        Color.parseColor("#00E0FF"),
                }, null, Shader.TileMode.CLAMP);
        tvLocation.getPaint().setShader(textShaderLocation);


        dialog.findViewById(R.id.tv_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsManager.trackEvent(EventsManager.permissionAllow());
                dialog.dismiss();
                int requestPermId;
                String permKey;
                // On Android Q and later fine location is requested; on O through P coarse
                // location is requested. The matching flag is saved before the request, so the
                // explainer will not return whatever the system answer is.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    UserPreference.saveFineLocationPermDiag(context);
                    requestPermId = FINE_LOCATION_REQUEST;
                    permKey = Manifest.permission.ACCESS_FINE_LOCATION;

                } else {
                    UserPreference.saveCoarseLocationPermDiag(context);
                    requestPermId = COARSE_LOCATION_REQUEST;
                    permKey = Manifest.permission.ACCESS_COARSE_LOCATION;
                }

                // The system prompt is skipped when the permission is already granted.
                if (ContextCompat.checkSelfPermission(context, permKey) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{permKey}, requestPermId);
                }

            }
        });
        // Skip records its own event and only closes the dialog; no flag is written.
        dialog.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsManager.trackEvent(EventsManager.permisionSkip());
                dialog.dismiss();

            }
        });
        dialog.show();
        // The show event is logged after dialog.show().
        analyticsManager.trackEvent(EventsManager.permissionShow());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; requesting them after
        // content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        analyticsManager = AnalyticsManager.getInstance();
        // Runs before the layout is set. The dialog looks up views only in its own content, not in
        // the activity's views.
        ssidAccess(this);
        setContentView(R.layout.activity_home);
        analyticsManager.trackEvent(EventsManager.homeScreenShow());
        // Must follow setContentView, because the bound views must already exist. checkIAP and
        // every listener below read these fields.
        ButterKnife.bind(this);
        checkIAP();
        findViewById(R.id.img_ads_cross).setOnClickListener(view -> openCrossActivity(HomeActivity.this, view));
        layoutWifiDevices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsManager.trackEvent(EventsManager.homeWifiDevicesClicked());
                Intent intent = new Intent(HomeActivity.this, WifiActivity.class);
                // CLEAR_TOP brings an existing WifiActivity in the task forward and finishes the
                // activities above it, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        layoutTestSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsManager.trackEvent(EventsManager.homeTestSpeedClicked());
                Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                // Same CLEAR_TOP behavior for MainActivity, the speed-test screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        layoutTestTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Glob.LINK1 through openCustomTab; unlike the other tiles, this one logs no
                // analytics event.
                openCustomTab(Glob.LINK1);
            }
        });

        layoutNoAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analyticsManager.trackEvent(EventsManager.homeIconNoAdsClicked());
                Intent intent = new Intent(HomeActivity.this, PurchaseActivity.class);
                // Passes the extra key_purcharse with the value "1" to PurchaseActivity.
                intent.putExtra("key_purcharse", "1");
                startActivity(intent);
            }
        });
        icMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsManager.trackEvent(EventsManager.homeIconMenuClicked());
                startActivity(new Intent(HomeActivity.this, SettingFragment.class));
                // Slides the menu screen in from the left, with no exit animation for this screen
                // (0).
                overridePendingTransition(R.anim.anim_slide_in_left, 0);
            }
        });

        layoutCheckResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsManager.trackEvent(EventsManager.homeCheckResultClicked());
                Intent intent = new Intent(HomeActivity.this, ResultsFragment.class);
                // Marks the launch as coming from home through the FROM_HOME boolean extra.
                intent.putExtra("FROM_HOME", true);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_history, 0);
            }
        });

        // Loads the flipping animator, plays it on the test-tab image for 2500 ms at a constant
        // rate and starts it; any repeat settings come from the animator resource.
        ObjectAnimator anim = (ObjectAnimator) AnimatorInflater.loadAnimator(this,
                R.animator.flipping);
        anim.setTarget(imgTestTab);
        anim.setDuration(2500);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();

    }

    @Override
    public void onResume() {
        // Retries only when ads are enabled and no load has succeeded yet, so a screen that
        // already shows a loaded ad is not reloaded on each return.
        if (!AppPreference.getInstance(this).getKeyRate("EXTRA_REMOVE_ADS", true) && !checkLoadedAds) {
            checkIAP();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the ad that is still held; the SDK ad is not tied to the activity's lifecycle
        // by itself.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Opens url in a custom tab that has a share menu item, the accent toolbar color and the page
     * title. The keep-alive extra is added to the tab intent, and WebViewFallback handles the case
     * where no custom-tab browser is available.
     */
    public void openCustomTab(String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(getResources().getColor(R.color.accent))
                .setShowTitle(true)
                .build();
        CustomTabsHelper.addKeepAliveExtra(this, customTabsIntent.intent);
        CustomTabsHelper.openCustomTab(this, customTabsIntent,
                Uri.parse(url),
                new WebViewFallback());
    }

    /**
     * Tells the ad view which child plays each asset role, then sets the headline. Each optional
     * asset is filled in, or its view is hidden when the ad lacks that asset. setNativeAd comes
     * last, so the ad is registered against views that are already filled.
     */
    public void mapUnifiedNativeAdToLayout(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView
            adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The MediaView gets its content from the ad once setNativeAd is called, so it needs no
        // asset set here.
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_rating));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        // Optional assets are hidden when missing.
        if (unifiedNativeAd.getBody() == null) {
            // Views for missing optional assets are set to GONE, so they take no space in the
            // layout.
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }

        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
        }

        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        // The star rating arrives as a Double and is turned into the float that RatingBar takes.
        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        // The advertiser view follows the same rule: it is hidden when the ad has no advertiser
        // name.
        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
        }

        // Register the native ad with the view.
        adView.setNativeAd(unifiedNativeAd);
    }
}
