/*
 * Runs the settings screen as a full-screen activity: ButterKnife binds its views, and a single
 * click handler logs an analytics event for each tap before going back, opening the store page,
 * sharing the store link, opening the cross-promotion, purchase or privacy screens. On create it
 * reads the EXTRA_REMOVE_ADS preference (default true); when that is true the ad area and
 * remove-ads row are hidden, otherwise it asks for a Facebook native ad, falls back to an AdMob
 * medium-rectangle banner on error, and then to a cross-promotion layout if the banner also fails.
 * After any ad loads, an overlay view is shown for one second. Both ad objects are destroyed with
 * the activity.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.analytic.tracker.analystic.AnalyticsManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.features.cross.CrossActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.purchase.PurchaseActivity;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppPreference;
import com.talvovan.speedtest.check.wifi.meter.free.util.EventsManager;
import com.talvovan.speedtest.check.wifi.meter.free.util.UtilAdsCrossNative;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the Facebook path or, after its error, the AdMob path fills layoutAds, so at most one ad
 * view sits in it at a time.
 */
public class SettingFragment extends AppCompatActivity {
    @BindView(R.id.img_line)
     public ImageView imgLine;
    @BindView(R.id.layout_ads)
     public LinearLayout layoutAds;
    @BindView(R.id.layout_more_app)
     public RelativeLayout layoutAdsCross;
    @BindView(R.id.layout_remove_ads)
     public RelativeLayout layoutRemoveAds;
    /**
     * Overlay made visible for one second each time an ad finishes loading, then hidden again by
     * hidenViewDisableAds.
     */
    @BindView(R.id.view_disable_ads)
    public View viewDisableAds;

    public Unbinder unbinder;
    public NativeAd nativeAd;
    private static final String ID_NATIVE_FACEBOOK = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";

    /**
     * Created only in showNativeGG, so it stays null when the Facebook ad loads; onDestroy checks
     * for that.
     */
    public AdView mAdView;
    /**
     * Set true by either ad's load callback and false by either ad's error callback.
     */
    public boolean checkLoadAdsBanner;
    private boolean checkLoadedAds;
    private boolean checkLoadedAdsBanner;

    private AnalyticsManager analyticsManager;
    private boolean checkCreated;

    /**
     * Called once from onCreate after views are bound; the preference read decides whether any ad
     * request is made at all.
     */
    private void checkReloadAds() {
        if (AppPreference.getInstance(this).getKeyRate("EXTRA_REMOVE_ADS", true)) {
            layoutAds.setVisibility(View.GONE);
            layoutRemoveAds.setVisibility(View.GONE);
        } else if (!AppPreference.getInstance(this).getKeyRate("EXTRA_REMOVE_ADS", true)) {
            showNativeFb();
        }
    }

    private void iBack() {
        finish();
        overridePendingTransition(0, R.anim.anim_slide_in_right);
    }

    /**
     * The template is inflated with attachToRoot false, so it is built but not shown until
     * onAdLoaded fills it and adds it to layoutAds.
     */
    private void showNativeFb() {
        RelativeLayout nativeAdView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_facebook_300_scale_result, layoutAds, false);
        nativeAd = new NativeAd(this, ID_NATIVE_FACEBOOK);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The Facebook error is what triggers the AdMob request, so the banner is only
                // tried after the native ad fails.
                checkLoadAdsBanner = false;
                showNativeGG();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the one currently held in
                // nativeAd.
                if (nativeAd != ad || nativeAdView == null) {
                    return;
                }
                checkLoadAdsBanner = true;
                layoutAds.setBackground(getResources().getDrawable(R.drawable.border_ads_facebook));
                layoutAds.setVisibility(View.VISIBLE);
                // Clears any earlier view registration on this ad before
                // registerViewForInteraction below binds the new views.
                nativeAd.unregisterView();
                // Searched in nativeAdView, which is not attached yet. Nothing is added if no
                // container is found.
                LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(SettingFragment.this, nativeAd, true);
                if (adChoicesContainer != null) {
                    adChoicesContainer.addView(adChoicesView, 0);
                }
                AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                // Only the call-to-action button, media and icon react to taps; title, body and
                // labels are shown but not clickable.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdIcon);
                nativeAd.registerViewForInteraction(
                        nativeAdView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
                if (nativeAdView != null) {
                    // Clears anything already in the container so the native ad view is its only
                    // child.
                    layoutAds.removeAllViews();
                    layoutAds.addView(nativeAdView);
                }
                hidenViewDisableAds();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * The timer runs for 1000 ms with a 1000 ms tick interval, so onTick does nothing useful and
     * only onFinish matters; each call starts its own independent timer.
     */
    public void hidenViewDisableAds() {
        viewDisableAds.setVisibility(View.VISIBLE);
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                viewDisableAds.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * System back goes through iBack so it uses the same exit animation as the on-screen back
     * icon.
     */
    @Override
    public void onBackPressed() {
        iBack();
    }

    @OnClick({R.id.img_back, R.id.layout_more_app, R.id.layout_remove_ads, R.id.layout_rate_app, R.id.layout_share_app,
            R.id.layout_privacy})
    public void onClick(View view) {
        // Each case logs its analytics event first, then starts the matching screen or intent; ids
        // not listed here fall through with no action.
        switch (view.getId()) {
            case R.id.img_back:
                analyticsManager.trackEvent(EventsManager.settingscrIconBackClick());
                iBack();
                break;
            case R.id.layout_rate_app:
                analyticsManager.trackEvent(EventsManager.rateApp());
                Intent intentRate = new Intent(Intent.ACTION_VIEW);
                intentRate.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intentRate);
                break;
            case R.id.layout_more_app:
                analyticsManager.trackEvent(EventsManager.clickIconOtherApp());
                startActivity(new Intent(SettingFragment.this, CrossActivity.class));
                break;
            case R.id.layout_remove_ads:
                analyticsManager.trackEvent(EventsManager.SettingScr_iconRemoveads());
                Intent intent = new Intent(this, PurchaseActivity.class);
                intent.putExtra("key_purcharse", "2");
                startActivity(intent);
                break;
            case R.id.layout_share_app:
                analyticsManager.trackEvent(EventsManager.shareApp());
                // ACTION_SEND with text/plain lets the user pick any app that accepts shared text.
                Intent intentShare = new Intent();
                intentShare.setAction(Intent.ACTION_SEND);
                intentShare.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                intentShare.setType("text/plain");
                startActivity(intentShare);
                break;
            case R.id.layout_privacy:
                analyticsManager.trackEvent(EventsManager.clickIconPolicy());
                Intent intentPolicy = new Intent(Intent.ACTION_VIEW);
                intentPolicy.setData(Uri.parse("https://privacy.example/policy"));
                startActivity(intentPolicy);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which otherwise throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_setting);
        // Binding has to finish before checkReloadAds, because that method and the ad callbacks
        // use layoutAds, layoutRemoveAds and viewDisableAds.
        ButterKnife.bind(this);

        checkCreated = true;

        analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(EventsManager.showScreenSettings());
        checkReloadAds();

    }

    /**
     * Releases the banner and the native ad, so neither keeps this screen alive.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds a new medium-rectangle banner on each call; the banner's ad unit id comes from the
     * banner_screen_settings string resource.
     */
    public void showNativeGG() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(getString(R.string.banner_screen_settings));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner is placed in the container right away, replacing earlier content, while the
        // load is still in progress.
        layoutAds.removeAllViews();
        layoutAds.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                layoutAds.setBackground(getResources().getDrawable(R.drawable.border_ads_facebook));
                layoutAds.setVisibility(View.VISIBLE);
                checkLoadAdsBanner = true;
                // Shows the one-second overlay and resumes the banner only while mAdView is still
                // set.
                if (mAdView != null) {
                    hidenViewDisableAds();
                    mAdView.resume();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                checkLoadAdsBanner = false;
                // On banner failure the container switches to the cross-promotion layout built by
                // UtilAdsCrossNative from its adaptive cross list.
                layoutAds.removeAllViews();
                layoutAds.addView(UtilAdsCrossNative.getInstance().getLayoutCross(SettingFragment.this, UtilAdsCrossNative.getInstance().getListCrossAdaptive(SettingFragment.this)));
            }
        });
    }
}
