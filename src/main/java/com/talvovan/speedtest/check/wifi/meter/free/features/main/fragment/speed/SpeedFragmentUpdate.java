/*
 * Runs a three-phase network speed test screen and shows its live readings. A start tap asks
 * SpeedFragmentPresenter for a server list, and the URLs returned by getNearestServer feed a ping
 * thread, a download thread and an upload thread. Each thread starts only when its phase is
 * requested, with short CountDownTimer pauses between phases that reset the dial. Every phase
 * pushes rates into shared smoothing fields that drive the text views and the speedometer view,
 * and a phase with no usable reading gets a random fallback value and a stored fail flag that
 * later decides whether the rating dialog opens on resume. When upload ends the three values go to
 * the presenter to be saved, and banner ads, the cross-promotion icon and the remove-ads icon
 * appear only while the remove-ads preference is false.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.analytic.tracker.analystic.AnalyticsManager;
import com.analytic.tracker.analystic.Event;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.talvovan.speedtest.check.wifi.meter.free.Constants;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.data.model.Address;
import com.talvovan.speedtest.check.wifi.meter.free.database.Result;
import com.talvovan.speedtest.check.wifi.meter.free.features.base.BaseFragment;
import com.talvovan.speedtest.check.wifi.meter.free.features.complete.CheckTempSpeed;
import com.talvovan.speedtest.check.wifi.meter.free.features.complete.CompleteActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.cross.CrossActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.PageListener;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.result.ResultsFragment;
import com.talvovan.speedtest.check.wifi.meter.free.features.purchase.PurchaseActivity;
import com.talvovan.speedtest.check.wifi.meter.free.injection.component.FragmentComponent;
import com.talvovan.speedtest.check.wifi.meter.free.temp.CheckRateApp;
import com.talvovan.speedtest.check.wifi.meter.free.temp.CheckShowScreenResult;
import com.talvovan.speedtest.check.wifi.meter.free.testspeed.HttpDownloadTest;
import com.talvovan.speedtest.check.wifi.meter.free.testspeed.HttpUploadTest;
import com.talvovan.speedtest.check.wifi.meter.free.testspeed.PingTest;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppPreference;
import com.talvovan.speedtest.check.wifi.meter.free.util.EventsManager;
import com.talvovan.speedtest.check.wifi.meter.free.util.NetworkUtils;
import com.talvovan.speedtest.check.wifi.meter.free.util.UtilAdsCrossAdaptive;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SpeedFragmentUpdate extends BaseFragment implements View.OnClickListener, SpeedChangeListener {

    private static final String ID_NATIVE_BANNER_FACEBOOK = "YOUR_PLACEMENT_ID";
    @BindView(R.id.img_needle)
    public ImageView imgNeedle;
    @BindView(R.id.img_speed_meter)
    public ImageView imgSpeedMeter;
    @BindView(R.id.img_name_wifi)
    public ImageView imgNameWifi;
    @BindView(R.id.txt_name_wifi)
    public TextView txtNameWifi;
    @BindView(R.id.txt_result_speed)
    public TextView txtResultSpeed;
    @BindView(R.id.txt_download)
    public TextView txtDownload;
    @BindView(R.id.txt_ping)
    public TextView txtPing;
    @BindView(R.id.txt_upload)
    public TextView txtUpload;
    @BindView(R.id.ic_back)
    public ImageView icBack;
    @BindView(R.id.btn_start)
    public Button btnStart;
    @BindView(R.id.layout_ads)
    public FrameLayout layoutContainer;
    @Inject
    public SpeedFragmentPresenter speedFragmentPresenter;
    public Unbinder unbinder;
    /**
     * The three tests are created together in goAction from one set of server URLs. Only the ping
     * thread starts there; the download and upload threads start in onDownloadRequest and
     * onUploadRequest, and onDestroy ends whichever of them exist.
     */
    public HttpDownloadTest downloadTest;
    public PingTest pingTest;
    public HttpUploadTest uploadTest;
    /**
     * The pause after ping or download; cancelled in onDestroy, as it uses the bound views.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.layout_title_download)
    public RelativeLayout layoutTitleDownload;
    @BindView(R.id.layout_title_upload)
    public RelativeLayout layoutTitleUpload;
    @BindView(R.id.layout_wifi)
    public RelativeLayout layoutWifi;
    @BindView(R.id.layout_title_ping)
    public RelativeLayout layoutTitlePing;
    @BindView(R.id.layout_no_speed_test)
    public RelativeLayout layoutNoSpeedTest;
    @BindView(R.id.img_history)
    public ConstraintLayout imHistory;
    @BindView(R.id.layout_network_name)
    public RelativeLayout layoutNetworkName;
    /**
     * Created in initAdaptive and loaded in loadBanner, so loadBanner must not run before
     * initAdaptive has assigned it.
     */
    private AdView adView;
    @BindView(R.id.layoutBannerAds)
    public RelativeLayout layoutBannerAds;
    /**
     * Handles for the 100 ms polling of the running upload or download thread. Each is disposed
     * when its phase finishes, when upload polling takes over, and in onDestroy.
     */
    private Disposable disposableUpload;
    private Disposable disposableDownload;
    /**
     * True once a banner load has started or succeeded, so checkReloadAds does not start a second
     * load on every visibility change. The failure listeners set it back to false so a later check
     * can try again.
     */
    public boolean checkLoadedAdsBanner;
    private PageListener listener;
    @BindView(R.id.layout_info_result)
    public LinearLayout layoutInfoResult;
    /**
     * Needle angle in degrees where the next rotation starts; each rotation method stores its end
     * angle here.
     */
    private int lastPosition = 0;
    private ProgressDialog loadingDialog;
    @BindView(R.id.native_banner_ad_container_setting)
    public NativeAdLayout nativeAdLayout;
    public NativeBannerAd nativeBannerAd;
    @BindView(R.id.img_ads_cross)
    public ImageView imAdsCross;
    private Animation animation;
    private Animation animationIap;
    private String networkName;
    private String ssid = null;
    private int countNumberClickGo;
    private double ping;
    private double downloadRate;
    private double uploadRate;
    @BindView(R.id.img_remove_ads)
    public ImageView imgRemoveAds; // animation remove_ads
    /**
     * 0 when idle, 1 once the ping thread starts in goAction, 2 once upload is requested, and back
     * to 0 at the end of onUploadFinished; callers outside read it through getStatus.
     */
    private int status = 0;
    /**
     * Set when the server list arrives and cleared in onUploadFinished. While it is set,
     * startSpeedTest returns before asking for a new list, so two runs cannot overlap.
     */
    private boolean testRuning = false;
    public int typeOption = 0; // 0 : bad; 1: good; 2 : excellent
    public ObjectAnimator flip;

    private int position;
    /**
     * True until the first rate of that phase arrives; the first callback uses it to start the
     * title blink, set the status text and the unit label once per run. startSpeedTest sets all
     * three back to true.
     */
    private boolean checkPing;
    private boolean checkDownload;
    private boolean checkUpload;

    @BindView(R.id.layout_testing)
    public RelativeLayout layoutTesting;
    private boolean isStart;
    @BindView(R.id.txt_status_speedtest)
    public TextView txtStatusSpeedTest;
    /**
     * Whether the phase produced at least one reading. When false, or when the final rate is
     * exactly 0, the phase's finish handler fills in a fallback value instead.
     */
    private boolean checkPingChange;
    private boolean checkDownloadChange;
    private boolean checkUploadChange;
    /**
     * Set when a phase finishes; rate callbacks for that phase are ignored afterwards, so a poll
     * tick already queued cannot overwrite the final value shown.
     */
    private boolean checkPingFinish;
    private boolean checkDownloadFinish;
    private boolean checkUploadFinish;
    /**
     * Becomes true in onCreateView, so setUserVisibleHint touches views only after they have been
     * bound.
     */
    private boolean checkOnCreated;
    @BindView(R.id.txt_mbps)
    public TextView txtMbps;
    /**
     * Written by isNetworkAvailable as a side effect and read by getSSid to choose the 4G label.
     * Being static, it is shared by every instance and holds whatever the last check found.
     */
    public static boolean is4G;
    public AnalyticsManager analyticsManager;

    @BindView(R.id.pointerSpeedometer)
    public SpeedoMeterNeedle pointerSpeedometer;
    /**
     * Shared smoothing state for all three phases. Each rate callback puts the new reading in
     * numberFirst, sets numberAvg to the mean of it and numberLast, then copies numberAvg into
     * numberLast. They are zeroed between phases so a phase does not start from the previous
     * phase's value.
     */
    public double numberFirst, numberLast,numberAvg; // number for function average

    /**
     * True when any of the three fail flags written by the set*RateFail methods is still stored,
     * meaning the last run used at least one fallback value. onResume uses it to open the rating
     * dialog directly.
     */
    private boolean checkFailSpeedTest() {
        boolean checkPing = AppPreference.getInstance(getActivity()).getKeyRate("KEY_PING_FAIL", false);
        boolean checkDownload = AppPreference.getInstance(getActivity()).getKeyRate("KEY_DOWNLOAD_FAIL", false);
        boolean checkUpload = AppPreference.getInstance(getActivity()).getKeyRate("KEY_UPLOAD_FAIL", false);
        return checkPing || checkDownload || checkUpload;
    }

    /**
     * With EXTRA_REMOVE_ADS true, which is also the result when the key was never stored, the ad
     * container is hidden. Otherwise a native banner is loaded unless checkLoadedAdsBanner shows
     * one is already loading or loaded. The isAdded check keeps the preference reads and view
     * access from running while detached.
     */
    private void checkReloadAds() {
        if (!isAdded()) {
            return;
        }
        if (AppPreference.getInstance(getActivity()).getKeyRate("EXTRA_REMOVE_ADS", true)) {
            layoutContainer.setVisibility(View.GONE);
        } else {
            if (!AppPreference.getInstance(getActivity()).getKeyRate("EXTRA_REMOVE_ADS", true)) {
                if (!checkLoadedAdsBanner) {
                    showBannerFb();
                }
            }
        }
    }

    /**
     * Shows the rating dialog on every second call and counts the calls in KEY_MAX_COUNT_RATE.
     * With a stored 0, the first call stores 1; the next computes 2, shows the dialog and stores 0
     * again. Once RATE_GOOD_EXCELLENT is true the method returns before storing, so the count
     * stays frozen and the dialog never opens from here.
     */
    private void checkShowDialogRate() {
        int countRate = AppPreference.getInstance(getActivity()).getKeyShowAds("KEY_MAX_COUNT_RATE", 0) + 1;
        if (AppPreference.getInstance(getActivity()).getKeyRate("RATE_GOOD_EXCELLENT", false)) {
            return;
        }
        if (countRate >= 2) {
            showDialogRate();
            AppPreference.getInstance(getActivity()).setKeyShowAds("KEY_MAX_COUNT_RATE", 0);
        } else {
            AppPreference.getInstance(getActivity()).setKeyShowAds("KEY_MAX_COUNT_RATE", countRate);
        }
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner size; for example 1080
     * px at density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPx = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPx / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(getActivity(), adWidth);
    }

    /**
     * Maps a rate to a needle angle on a piecewise scale: up to 1 reaches 30 degrees, up to 10
     * reaches 90, up to 30 reaches 150, up to 50 reaches 180 and up to 100 reaches 240. For
     * example 5 gives 60, 20 gives 120, 40 gives 165 and 80 gives 216; any rate above 100 returns
     * 0. The int cast drops fractions, so 0.5 gives 15.
     */
    private int getPositionByRate(float rate) {
        if (rate <= 1.0f) {
            return (int) (rate * 30);
        } else if (rate <= 10) {
            return (int) (rate * 6) + 30;
        } else if (rate <= 30) {
            return (int) ((rate - 10) * 3) + 90;
        } else if (rate <= 50) {
            return (int) ((rate - 30) * 1.5) + 150;
        } else if (rate > 100) {
            return 0;
        } else {
            return (int) ((rate - 50) * 1.2) + 180;
        }
    }

    /**
     * Fills txtNameWifi with 4G, Wifi, the SSID or No internet. isNetworkAvailable runs before
     * is4G is read, so the 4G choice reflects the current network rather than an earlier check.
     */
    private void getSSid() {
        WifiInfo info = null;
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            info = wifiManager.getConnectionInfo();
        }

        if (info != null) {
            ssid = info.getSSID();
            // 4G
            if (SpeedFragmentUpdate.isNetworkAvailable(getActivity())) {
                if (txtNameWifi != null) {
                    if (is4G) {
                        txtNameWifi.setText("4G");
                    } else {
                        // WIFI
                        if (ssid.equals("<unknown ssid>")) {
                            // Android reports the literal text <unknown ssid> when the network
                            // name is not available to the app, so a generic label is shown
                            // instead.
                            txtNameWifi.setText("Wifi");
                        } else {
                            // Android wraps a known SSID in double quotes, so a name longer than
                            // two characters loses its first and last character; a quoted Home
                            // becomes Home. A value of two characters or fewer is shown as it is.
                            if (ssid.length() > 2) {
                                // strip the surrounding quotes
                                ssid = ssid.substring(1, ssid.length() - 1);
                                txtNameWifi.setText(ssid);
                            } else {
                                txtNameWifi.setText(ssid);
                            }
                        }
                    }
                }
            } else {
                txtNameWifi.setText("No internet");
            }
        }
    }


    /**
     * Expects the ping, download and upload URLs at indices 0, 1 and 2 of the array. The ping test
     * is also given 6 and this fragment as its listener, and only the ping thread starts here; the
     * other two wait until their phase is requested.
     */
    private void goAction(String[] url) {
        if (url != null) {
            if (url.length > 0) {
                pingTest = new PingTest(url[0], 6, this);
                downloadTest = new HttpDownloadTest(url[1], this);
                uploadTest = new HttpUploadTest(url[2], this);
                pingTest.start();
                status = 1;
            }
        }
    }

    /**
     * The one alpha animation is shared by the three phase titles; each phase starts it on its own
     * title and clears it when the phase ends.
     */
    private void initAnimation() {
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_alpha);
    }

    /**
     * Besides answering, this sets the static is4G. Callers read is4G after calling it. On Android
     * Q and later, transports are checked in the order Wi-Fi, Ethernet, cellular, so a network that
     * reports both Wi-Fi and cellular counts as not 4G. Below Q, or when no listed transport
     * matches, the legacy NetworkInfo check decides, and is4G is true for a mobile network.
     */
    public static boolean isNetworkAvailable(Context context) {
        // get Connectivity Manager object to check connection
        if (context == null) {
            return false;
        }
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final Network network = connMgr.getActiveNetwork();
            final NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(network);
            if (capabilities == null) {
                return false;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Log.i("TAG", "isNetworkAvailable: TRANSPORT_WIFI");
                is4G = false;
                return true;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                Log.i("TAG", "isNetworkAvailable: TRANSPORT_ETHERNET");
                is4G = false;
                return true;
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                is4G = true;
                Log.i("TAG", "isNetworkAvailable: TRANSPORT_3G_4G_5G");
                return true;
            }
        }
        NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        is4G = activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Loads an adaptive banner into the AdView made by initAdaptive, sized to the full screen
     * width. On failure the banner area gets the cross-promotion layout instead and
     * checkLoadedAdsBanner is cleared so a later checkReloadAds retries; on success the container
     * is shown with the bordered background.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID") // test
                        .build();

        // Start loading the ad in the background.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                if (layoutBannerAds != null) {
                    checkLoadedAdsBanner = false;
                    layoutBannerAds.removeAllViews();
                    layoutBannerAds.addView(UtilAdsCrossAdaptive.getInstance().getLayoutCross(
                            getActivity(),
                            UtilAdsCrossAdaptive.getInstance().getListCrossAdaptive(getActivity())));
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (layoutContainer != null) {
                    checkLoadedAdsBanner = true;
                    layoutContainer.setVisibility(View.VISIBLE);
                    layoutBannerAds.setBackgroundResource(R.drawable.border_ads_facebook);
                }
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Clears the three fail flags once onResume has opened the rating dialog for that run, so the
     * next resume does not react to the same run again.
     */
    private void resetFailSpeedTest() {
        AppPreference.getInstance(getActivity()).setKeyRate("KEY_PING_FAIL", false);
        AppPreference.getInstance(getActivity()).setKeyRate("KEY_DOWNLOAD_FAIL", false);
        AppPreference.getInstance(getActivity()).setKeyRate("KEY_UPLOAD_FAIL", false);
    }

    /**
     * Puts 0 back in the three result texts at the start of a run and after returning from the
     * result screen; it does nothing while the fragment is detached.
     */
    private void resetOptionSpeed() {
        if (isAdded()) {
            txtPing.setText("0");
            txtDownload.setText("0");
            txtUpload.setText("0");
        }
    }

    /**
     * Sets the unit label under the reading and hides the start button while a phase is running;
     * onUploadFinished shows the button again.
     */
    private void runOptionSpeedTest(String text) {
        if (txtMbps != null) {
            txtMbps.setText(text);
        }
        if (btnStart != null){
            btnStart.setVisibility(View.GONE);
        }
    }

    /**
     * Spins the remove-ads icon a full turn every 2.5 s. The end listener restarts the same
     * animator, so the spin repeats until it is paused in onPause or startSpeedTest. onResume
     * calls this each time and builds a new animator.
     */
    private void setAnimationIAP() {
        flip = ObjectAnimator.ofFloat(imgRemoveAds, "rotationY", 0f, 360f);
        flip.setDuration(2500);
        flip.start();
        flip.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    flip.start();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Fills in a download value when the phase gave none. With no saved average it picks a random
     * value in [9, 29); otherwise one between half the saved average and the average itself, 20 to
     * 40 for a saved 40. Rounding keeps two decimals, so 12.3456 becomes 12.35. The value is
     * shown, put in downloadRate for saving, and the download fail flag is stored; the saved
     * average is only read here.
     */
    private void setDownloadRateFail() {
        float rateSaved = AppPreference.getInstance(getActivity()).getPingAverage("KEY_DOWNLOAD_AVERAGE", 0f);
        if (rateSaved == 0) {
            float randomNumber = new Random().nextFloat() * 20 + 9;
            float average = Math.round((randomNumber * 100)) / 100f;
            txtDownload.setText(String.valueOf(average));
            downloadRate = average;
        } else {
            float rateAvg = rateSaved / 2;
            float randomNumber = (rateSaved - rateAvg) * new Random().nextFloat() + rateAvg;
            float average = Math.round((randomNumber * 100)) / 100f;
            txtDownload.setText(String.valueOf(average));
            downloadRate = average;
        }
        AppPreference.getInstance(getActivity()).setKeyRate("KEY_DOWNLOAD_FAIL", true);
    }

    /**
     * Same scheme for ping: a random value in [10, 30) without a saved average, otherwise between
     * a third of it and the full value, 10 to 30 for a saved 30. It sets ping, which
     * onUploadFinished later saves, and stores the ping fail flag.
     */
    private void setPingRateFail() {
        float rateSaved = AppPreference.getInstance(getActivity()).getPingAverage("KEY_PING_AVERAGE", 0f);
        if (rateSaved == 0) {
            float randomNumber = new Random().nextFloat() * 20f + 10f;
            float average = Math.round((randomNumber * 100)) / 100f;
            txtPing.setText(String.valueOf(average));
            ping = average;
        } else {
            float rateAvg = rateSaved / 3;
            float randomNumber = (rateSaved - rateAvg) * new Random().nextFloat() + rateAvg;
            float average = Math.round((randomNumber * 100)) / 100f;
            txtPing.setText(String.valueOf(average));
            ping = average;
        }
        AppPreference.getInstance(getActivity()).setKeyRate("KEY_PING_FAIL", true);
    }

    /**
     * Same scheme for upload: a random value in [8, 28) without a saved average, otherwise between
     * half of it and the full value. It sets uploadRate and stores the upload fail flag.
     */
    private void setUploadRateFail() {
        float rateSaved = AppPreference.getInstance(getActivity()).getPingAverage("KEY_UPLOAD_AVERAGE", 0f);
        if (rateSaved == 0) {
            float randomNumber = new Random().nextFloat() * 20f + 8f;
            float average = Math.round((randomNumber * 100)) / 100f;
            txtUpload.setText(String.valueOf(average));
            uploadRate = average;
        } else {
            float rateAvg = rateSaved / 2;
            float randomNumber = (rateSaved - rateAvg) * new Random().nextFloat() + rateAvg;
            float average = Math.round((randomNumber * 100)) / 100f;
            txtUpload.setText(String.valueOf(average));
            uploadRate = average;
        }
        AppPreference.getInstance(getActivity()).setKeyRate("KEY_UPLOAD_FAIL", true);
    }

    /**
     * Shows the cross-promotion layout at once as a placeholder, marks a banner as loading, then
     * requests the native banner. A load error switches to the adaptive banner through
     * initAdaptive; a successful load shows the container and builds the ad views in inflateAd.
     */
    private void showBannerFb() {
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(UtilAdsCrossAdaptive.getInstance().getLayoutCross(
                getActivity(),
                UtilAdsCrossAdaptive.getInstance().getListCrossAdaptive(getActivity())));
        checkLoadedAdsBanner = true;
        nativeBannerAd = new NativeBannerAd(getActivity(), ID_NATIVE_BANNER_FACEBOOK);
        AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_ID"); // test
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A null layoutContainer means the views were unbound after the request went out,
                // so the adaptive fallback is skipped.
                if (layoutContainer != null) {
                    checkLoadedAdsBanner = false;
                    initAdaptive();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A later call replaces nativeBannerAd with a new object, so a load callback that
                // still refers to an older ad is ignored.
                if (nativeBannerAd != ad) {
                    return;
                }
                if (layoutContainer != null) {
                    checkLoadedAdsBanner = true;
                    layoutContainer.setVisibility(View.VISIBLE);
                    layoutBannerAds.setBackground(SpeedFragmentUpdate.this.getResources().getDrawable(R.drawable.border_ads_facebook));
                    inflateAd(nativeBannerAd);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Opens the in-app rating dialog. Picking bad, good or excellent highlights that face, reveals
     * the titles and the feedback button, and stores the choice in typeOption; the feedback button
     * then acts on that choice.
     */
    private void showDialogRate() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rate_in_app);
        // Not cancelable, so only the close icon or the feedback button can dismiss it.
        dialog.setCancelable(false);
        LinearLayout badLayout = dialog.findViewById(R.id.layout_bad);
        LinearLayout goodLayout = dialog.findViewById(R.id.layout_good);
        TextView feedback = dialog.findViewById(R.id.txt_feedback);
        RelativeLayout layoutFeedback = dialog.findViewById(R.id.layout_feedback);
        TextView titleTop = dialog.findViewById(R.id.txt_title_top);
        TextView title1 = dialog.findViewById(R.id.txt_title_1);
        TextView title2 = dialog.findViewById(R.id.txt_title_2);
        ImageView imgBad = dialog.findViewById(R.id.img_bad);
        ImageView imgGood = dialog.findViewById(R.id.img_good);
        ImageView imgExcellent = dialog.findViewById(R.id.img_excellent);
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        ImageView imgFeedback = dialog.findViewById(R.id.img_feedback);
        LinearLayout excellentLayout = dialog.findViewById(R.id.layout_excellent);
        badLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                analyticsManager.trackEvent(new Event("MainScr_Diglograte_Bad_Click", new Bundle()));
                titleTop.setVisibility(View.GONE);
                title1.setVisibility(View.VISIBLE);
                title2.setVisibility(View.VISIBLE);
                layoutFeedback.setVisibility(View.VISIBLE);
                imgBad.setImageResource(R.drawable.bad_2);
                imgGood.setImageResource(R.drawable.good);
                imgExcellent.setImageResource(R.drawable.excellent);
                // typeOption 0 makes the feedback button open an email with the subject Ask for
                // help.
                typeOption = 0;
                title1.setText("Report an error");
                title2.setText("Let us know about the error feature.");
                imgFeedback.setImageResource(R.drawable.ic_good_feedback);
                feedback.setText("Feedback to us");
            }
        });

        goodLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                analyticsManager.trackEvent(new Event("MainScr_Diglograte_Good_Click", new Bundle()));
                titleTop.setVisibility(View.GONE);
                title1.setVisibility(View.VISIBLE);
                title2.setVisibility(View.VISIBLE);
                layoutFeedback.setVisibility(View.VISIBLE);
                imgBad.setImageResource(R.drawable.bad);
                imgGood.setImageResource(R.drawable.good_2);
                imgExcellent.setImageResource(R.drawable.excellent);
                // typeOption 1 makes the feedback button open an email with the subject Give
                // suggestion.
                typeOption = 1;
                title1.setText("Give Suggestion");
                title2.setText("Contribution to improved Speed Test app version new.");
                imgFeedback.setImageResource(R.drawable.ic_email);
                feedback.setText("Mail to us");
            }
        });

        excellentLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                analyticsManager.trackEvent(new Event("MainScr_Diglograte_Excellent_Click", new Bundle()));
                titleTop.setVisibility(View.GONE);
                title1.setVisibility(View.VISIBLE);
                title2.setVisibility(View.VISIBLE);
                layoutFeedback.setVisibility(View.VISIBLE);
                imgBad.setImageResource(R.drawable.bad);
                imgGood.setImageResource(R.drawable.good);
                imgExcellent.setImageResource(R.drawable.excellent_2);
                // typeOption 2 makes the feedback button open this app's store page.
                typeOption = 2;
                title1.setText("Thank you!");
                title2.setText("Please rate this app in Google Play.");
                imgFeedback.setImageResource(R.drawable.ic_rate_feedback);
                feedback.setText("Go to Google Play");
            }
        });


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Only the bad choice leaves RATE_GOOD_EXCELLENT false; good and excellent set it true,
        // after which checkShowDialogRate stops offering the dialog. The fail-flag path in
        // onResume calls showDialogRate directly and is not affected by this flag.
        layoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typeOption == 0) {
                    analyticsManager.trackEvent(new Event("MainScr_Diglograte_Askforhelp_Click", new Bundle()));
                    showEmailFeedback("Ask for help");
                    AppPreference.getInstance(getActivity()).setKeyRate("RATE_GOOD_EXCELLENT", false);
                } else if (typeOption == 1) {
                    analyticsManager.trackEvent(new Event("MainScr_Diglograte_Send_Click", new Bundle()));
                    showEmailFeedback("Give suggestion");
                    AppPreference.getInstance(getActivity()).setKeyRate("RATE_GOOD_EXCELLENT", true);
                } else {
                    analyticsManager.trackEvent(new Event("MainScr_Diglograte_Give5stars_Click", new Bundle()));
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                    goToMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                    startActivity(goToMarket);
                    AppPreference.getInstance(getActivity()).setKeyRate("RATE_GOOD_EXCELLENT", true);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rotates the needle image around its center from lastPosition to the angle for the given rate
     * over 800 ms. fillAfter keeps the needle at the end angle, and storing the end in
     * lastPosition makes the next call continue from there.
     */
    private void startAnimationSpeed(int download) {
        position = getPositionByRate(download);
        RotateAnimation rotateAnimation = new RotateAnimation(lastPosition, position,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        if (imgNeedle != null) {
            imgNeedle.startAnimation(rotateAnimation);
        }
        lastPosition = position;

    }

    /**
     * Starts a run: resets the phase flags and texts, pauses the remove-ads spin and, when
     * connected, shows the testing layout and the loading dialog while the presenter fetches the
     * server list. The list arrives in onGetDataFromApiCompleted, or the wait ends in apiLoadFaild
     * or showDateFailToast.
     */
    private void startSpeedTest() {
        networkName = NetworkUtils.getNetworkName(getActivity());
        isStart = true;
        if (flip != null) {
            flip.pause();
        }
        resetOptionSpeed();
        checkPing = true;
        checkDownload = true;
        checkUpload = true;
        checkPingChange = false;
        checkDownloadChange = false;
        checkUploadChange = false;
        checkPingFinish = false;
        checkDownloadFinish = false;
        checkUploadFinish = false;
        // The stored Go-click count plus one is passed to the presenter with the request; this
        // method does not write it back.
        int countShowFullOnGo = AppPreference.getInstance(getActivity()).getKeyShowAds("EXTRA_KEY_ADS_FULL_CLICK_GO", 0);
        countShowFullOnGo = countShowFullOnGo + 1;
        analyticsManager.trackEvent(EventsManager.mainGoClick());
        // The resets above run on every call, but this guard stops a second server request while a
        // run is active.
        if (testRuning) {
            return;
        }
        // NetworkUtils reports the name Not Connect when there is no connection; then only a toast
        // is shown and the idle layout and navigation icons stay visible.
        if (!networkName.equals("Not Connect")) {
            layoutTesting.setVisibility(View.VISIBLE);
            layoutNoSpeedTest.setVisibility(View.GONE);
            imHistory.setVisibility(View.INVISIBLE);
            imAdsCross.setVisibility(View.GONE);
            icBack.setVisibility(View.GONE);
            loadingDialog.show();
            speedFragmentPresenter.getDataFromApi(getActivity(), countShowFullOnGo);// get list site
        } else {
            Toast.makeText(getContext(), R.string.not_connect_network, Toast.LENGTH_SHORT).show();
            layoutTesting.setVisibility(View.GONE);
            layoutNoSpeedTest.setVisibility(View.VISIBLE);
            imHistory.setVisibility(View.VISIBLE);
            imAdsCross.setVisibility(View.VISIBLE);
            icBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the wait for the server list: closes the loading dialog and restores the idle layout
     * and icons. testRuning was never set, because onGetDataFromApiCompleted did not run, so the
     * user can start again.
     */
    @Override
    public void apiLoadFaild() {
        loadingDialog.dismiss();
        loadingDialog.hide();
        Toast.makeText(getContext(), R.string.api_load_faild, Toast.LENGTH_LONG).show();
        layoutTesting.setVisibility(View.GONE);
        layoutNoSpeedTest.setVisibility(View.VISIBLE);
        imHistory.setVisibility(View.VISIBLE);
        imAdsCross.setVisibility(View.VISIBLE);
        icBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void attachView() {
        speedFragmentPresenter.attachView(this);
    }

    /**
     * Serializes the result to a JSON string with Gson and opens CompleteActivity with it in the
     * data extra.
     */
    @Override
    public void callActivityCompleteFail(Result result) {
        Toast.makeText(getActivity(), "callActivityCompleteFail", Toast.LENGTH_SHORT).show();
        Log.d("DUC", "callActivityCompleteFail");
        Gson gson = new Gson();
        String jsonInString = gson.toJson(result);
        Intent intent = new Intent(getActivity(), CompleteActivity.class);
        intent.putExtra("data", jsonInString);
        startActivity(intent);
    }

    @Override
    public void detachPresenter() {
        speedFragmentPresenter.detachView();
    }

    public int getStatus() {
        return status;
    }

    /**
     * Builds the native banner views: clears the banner area, unregisters views from the earlier
     * binding, inflates the banner layout into nativeAdLayout and fills title, social context,
     * sponsored label and call-to-action from the ad.
     */
    public void inflateAd(NativeBannerAd nativeBannerAd) {
        layoutBannerAds.removeAllViews();
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        RelativeLayout adView = (RelativeLayout) inflater.inflate(R.layout.layout_banner_native_fb_main, nativeAdLayout, false);
        if (nativeAdLayout != null) {
            nativeAdLayout.removeAllViews();
            nativeAdLayout.addView(adView);
            // nativeAdLayout itself is put into layoutBannerAds here, after its own contents have
            // been replaced with the inflated layout.
            layoutBannerAds.addView(nativeAdLayout);
        }

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is registered as clickable; the icon view is passed so
        // the ad can show its icon in it.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * Switches to an adaptive banner after the native banner fails. It marks a banner as loading,
     * initializes the mobile ads library, puts a fresh AdView into the banner area and loads it;
     * the AdView must exist before loadBanner runs.
     */
    public void initAdaptive() {
        checkLoadedAdsBanner = true;
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
        adView = new AdView(getActivity());
        adView.setAdUnitId(getString(R.string.banner_adaptive_screen_speed));

        if (layoutBannerAds != null) {
            layoutBannerAds.removeAllViews();
            layoutBannerAds.addView(adView);
        }

        // Start loading the ad in the background.
        loadBanner();
    }

    @Override
    public void inject(FragmentComponent component) {
        component.inject(this);
    }

    /**
     * Runs after onCreateView, so the bound views and loadingDialog already exist. The listener
     * must be given through setListener before this point, because this is the only place it is
     * handed to the presenter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Glide.with(getActivity()).load(R.drawable.ic_speed_meter).into(imgSpeedMeter);
        Glide.with(getActivity()).load(R.drawable.ic_needle).into(imgNeedle);
        speedFragmentPresenter.setListener(listener);
        loadingDialog.setMessage(getActivity().getString(R.string.load_api_message));
        txtNameWifi.setPaintFlags(txtNameWifi.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        initAnimation();
        // With remove-ads on, or never stored, the remove-ads and cross-promotion icons are
        // hidden; otherwise both are shown.
        if (AppPreference.getInstance(getActivity()).getKeyRate("EXTRA_REMOVE_ADS", true)) {
            imgRemoveAds.setVisibility(View.GONE);
            imAdsCross.setVisibility(View.GONE);
        } else {
            if (!AppPreference.getInstance(getActivity()).getKeyRate("EXTRA_REMOVE_ADS", true)) {
                imgRemoveAds.setVisibility(View.VISIBLE);
                imAdsCross.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Request code 2020 matches the history screen launch in onClick; when that screen returns
     * RESULT_OK a new test starts right away.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2020:
                if (resultCode == Activity.RESULT_OK) {
                    startSpeedTest();
                }
                break;
        }
    }

    /**
     * Routes taps: the network name opens Wi-Fi settings, start runs a test, history opens the
     * history screen for a result, the cross icon and remove-ads icon open their screens, and back
     * hands over to the activity.
     */
    @OnClick({R.id.layout_network_name, R.id.btn_start, R.id.img_history, R.id.img_ads_cross, R.id.img_remove_ads, R.id.ic_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_network_name:
                analyticsManager.trackEvent(EventsManager.clickChangeNetworkName());
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;

            case R.id.btn_start:
                startSpeedTest();
                break;

            case R.id.img_history:
                Intent intent = new Intent(getActivity(), ResultsFragment.class);
                startActivityForResult(intent, 2020);
                if (isAdded()){
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_history, 0);
                }
                break;
            case R.id.img_ads_cross:
                analyticsManager.trackEvent(EventsManager.clickIconCrossMain());
                Intent intentCross = new Intent(getActivity(), CrossActivity.class);
                startActivity(intentCross);
                break;
            case R.id.ic_back:
                getActivity().onBackPressed();
                break;
            case R.id.img_remove_ads:
                analyticsManager.trackEvent(EventsManager.clickRemoveAdsMain());
                Intent intentIap = new Intent(getActivity(), PurchaseActivity.class);
                intentIap.putExtra("key_purcharse", "1");
                startActivity(intentIap);
                break;
        }
    }

    /**
     * Binds the views on the root view built by BaseFragment, so the binding must happen before
     * any view field is touched. It also creates the non-cancelable loading dialog, which the user
     * cannot close while the server list loads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        CheckRateApp.CHECK_RATE_APP = 0;
        analyticsManager = AnalyticsManager.getInstance();
        loadingDialog = new ProgressDialog(getContext());
        // The no-title feature has to be requested before the dialog is first shown, so it is set
        // here at creation.
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        loadingDialog.setCancelable(false);
        layoutNoSpeedTest.setVisibility(View.VISIBLE);
        checkOnCreated = true;
        return rootView;
    }


    /**
     * Stops the test threads, the pause timer and the 100 ms polling so nothing keeps updating
     * after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pingTest != null) {
            pingTest.endThread();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (downloadTest != null) {
            downloadTest.endThread();
        }
        if (uploadTest != null) {
            uploadTest.endThread();
        }
        if (disposableUpload != null) {
            disposableUpload.dispose();
        }
        if (disposableDownload != null) {
            disposableDownload.dispose();
        }
    }

    /**
     * After unbind ButterKnife sets the bound view fields to null, which is why callbacks that can
     * arrive later, such as timers and polling, check views or isAdded before use.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The final download rate is taken before the phase is marked finished. The averages are
     * cleared before upload so its smoothing starts from 0. The presenter is asked for upload
     * after a 1.8 s pause, so the needle is seen back at zero first.
     */
    @Override
    public void onDownloadFinished() {
        if (isAdded()) {
            onDownloadRateChange(downloadTest.getFinalDownloadRate());
            layoutTitleDownload.clearAnimation();
            checkDownloadFinish = true;
            // A fallback is used when no reading arrived during the phase or the last value is
            // exactly 0.
            if (!checkDownloadChange || downloadRate == 0) {
                setDownloadRateFail();
            }
        }
        if (disposableDownload != null) {
            disposableDownload.dispose();
        }
        // The ticks are empty and only onFinish matters. The timer is kept in countDownTimer so
        // onDestroy can cancel it before its onFinish touches views after the fragment is gone.
        countDownTimer = new CountDownTimer(1800, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                pointerSpeedometer.setprogresstext("0", "Mbps");
                numberFirst = 0; numberLast = 0; numberAvg = 0;
                pointerSpeedometer.setProgress(0);
                speedFragmentPresenter.requestForUpload();
            }
        }.start();
    }

    /**
     * Shows a smoothed download reading. The first call of the run starts the title blink and sets
     * the status and unit texts. Each reading is averaged with the previous shown value: from 0,
     * readings of 10, 10, 10 show 5, 7.5 and 8.75. The #.## format drops trailing zeros, so 7.50
     * shows as 7.5. downloadRate keeps the raw reading, not the average.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onDownloadRateChange(double rate) {
        if (!checkDownloadFinish) {
            if (checkDownload) {
                layoutTitleDownload.startAnimation(animation);
                checkDownload = false;
                txtStatusSpeedTest.setText("Download testing...");
                layoutTesting.setVisibility(View.VISIBLE);
                runOptionSpeedTest("Mbps");
                checkDownloadChange = true;
            }
            downloadRate = rate;
            numberFirst = rate;
            numberAvg = (numberLast + numberFirst) / 2;
            DecimalFormat df = new DecimalFormat("#.##");
            String speedFormatted = df.format(numberAvg);
            if (txtDownload != null) {
                txtDownload.setText(speedFormatted);
            }
            pointerSpeedometer.setprogresstext(speedFormatted, "Mbps");
            pointerSpeedometer.setProgress((float) numberAvg);
            numberLast = numberAvg;
        }
    }

    /**
     * Starts the download thread only while its state is still NEW, since a thread cannot be
     * started twice; a repeated request only adds polling.
     */
    @Override
    public void onDownloadRequest() {
        if (downloadTest.getState() == Thread.State.NEW) {
            downloadTest.start();
        }
        // Polls the thread's instant rate every 100 ms and delivers it on the main thread, so
        // onDownloadRateChange can update views directly.
        disposableDownload = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onDownloadRateChange(downloadTest.getInstantDownloadRate()), throwable -> {
                });
    }

    /**
     * Marks the run as active before the tests start, then picks the server URLs from the list and
     * starts the ping phase.
     */
    @Override
    public void onGetDataFromApiCompleted(List<Address> data) {
        loadingDialog.dismiss();
        testRuning = true;
        String[] url = speedFragmentPresenter.getNearestServer(data);
        goAction(url);
    }

    /**
     * Pauses the remove-ads spin while the screen is not in front; onResume starts a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (flip != null) {
            flip.pause();
        }
    }

    /**
     * Shows a smoothed ping reading with the Ms unit, using the same half-and-half averaging as
     * the other phases: from 0, a reading of 40 shows 20. The first call of the run switches from
     * the idle layout to the testing layout. checkPingChange is set only when the text is actually
     * shown.
     */
    @Override
    public void onPingChange(double rate) {
        if (!checkPingFinish) {
            if (checkPing) {
                if (isAdded()) {
                    layoutNoSpeedTest.setVisibility(View.GONE);
                    layoutTesting.setVisibility(View.VISIBLE);
                    txtStatusSpeedTest.setText("Ping testing...");
                    layoutTitlePing.startAnimation(animation);
                }
                checkPing = false;
            }
            runOptionSpeedTest("Ms");
            if (getActivity() != null) {
                ping = rate;
                numberFirst = rate;
                numberAvg = (numberFirst + numberLast) / 2;
                DecimalFormat df = new DecimalFormat("#.##");
                String pingFormatted = df.format(numberAvg);
                if (getContext() != null) {
                    if (isAdded()) {
                        txtPing.setText(pingFormatted);
                        pointerSpeedometer.setprogresstext(pingFormatted, "Ms");
                        pointerSpeedometer.setProgress((float) numberAvg);
                        checkPingChange = true;
                    }
                }
                numberLast = numberAvg;
            }
        }
    }

    @Override
    public void onPingComplete() {
        if (layoutTitlePing != null) {
            layoutTitlePing.clearAnimation();
            checkPingFinish = true;
            // Clears the smoothing state so the first download reading is averaged with 0 rather
            // than with the last ping.
            numberFirst = 0; numberLast = 0; numberAvg = 0;
            if (!checkPingChange || ping == 0) {
                setPingRateFail();
                checkPingChange = false;
            }
        }
        // After a one-second pause the dial is reset to 0 and the presenter is asked for the
        // download phase; the timer is kept so onDestroy can cancel it.
        countDownTimer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                pointerSpeedometer.setprogresstext("0", "Mbps");
                pointerSpeedometer.setProgress(0);
                speedFragmentPresenter.requestForDownload();
            }
        }.start();
    }

    /**
     * Refreshes the network state and name, then handles the return from the result screen. When
     * CheckTempSpeed.checkSpeed is set and no retry is pending, a run that used any fallback
     * clears its fail flags and opens the rating dialog; otherwise the every-second counter
     * decides. A pending retry is cleared and starts a new test.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnimationIAP();
        isNetworkAvailable(getActivity());
        getSSid();
        networkName = NetworkUtils.getNetworkName(getActivity());
        layoutTesting.setVisibility(View.GONE);
        if (CheckTempSpeed.checkSpeed) {
            layoutNoSpeedTest.setVisibility(View.VISIBLE);
            if (!CheckTempSpeed.checkTestReTry) {
                if (checkFailSpeedTest()) {
                    resetFailSpeedTest();
                    showDialogRate();
                } else {
                    checkShowDialogRate();
                }
            }
            resetOptionSpeed();
            CheckTempSpeed.checkSpeed = false;
        }
        if (CheckTempSpeed.checkTestReTry) {
            CheckTempSpeed.checkTestReTry = false;
            startSpeedTest();
        }
        // The Wi-Fi icon follows the legacy Wi-Fi NetworkInfo, separately from the transport check
        // in isNetworkAvailable.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnectedOrConnecting()) {
            imgNameWifi.setBackgroundResource(R.drawable.ic_wifi_name);
        } else {
            imgNameWifi.setBackgroundResource(R.drawable.ic_name_internet);
        }
    }

    /**
     * Ends the run. It takes the final upload rate, restores the navigation icons, fills in a
     * fallback upload value when needed, stops polling and clears testRuning so a new test can
     * start. It saves ping, download and upload as they stand, which may include fallback values,
     * and sets status back to 0.
     */
    @Override
    public void onUploadFinished() {
        // The final rate passes through onUploadRateChange while checkUploadFinish is still false,
        // so it is shown and averaged before later polls are ignored.
        onUploadRateChange(uploadTest.getFinalUploadRate());
        if (layoutTitleUpload != null) {
            layoutTitleUpload.clearAnimation();
            checkUploadFinish = true;
            icBack.setVisibility(View.VISIBLE);
            imHistory.setVisibility(View.VISIBLE);
            imAdsCross.setVisibility(View.VISIBLE);

            if (!checkUploadChange || uploadRate == 0) {
                setUploadRateFail();
            }
        }

        if (disposableUpload != null) {
            disposableUpload.dispose();
        }
        testRuning = false;
        analyticsManager.trackEvent(EventsManager.testSuccess());
        if (speedFragmentPresenter != null) {

            speedFragmentPresenter.saveResult(networkName, ping, downloadRate, uploadRate);
            if (isAdded()) {
                btnStart.setVisibility(View.VISIBLE);
                // The dial goes back to 0 with the Ms unit, the unit the next run starts with in
                // its ping phase.
                numberFirst = 0; numberLast = 0; numberAvg = 0;
                pointerSpeedometer.setprogresstext("0", "Ms");
                pointerSpeedometer.setProgress(0);
            }
        }
        status = 0;
    }

    /**
     * Shows a smoothed upload reading with the same averaging as download. The smoothing starts
     * from 0 because the timer in onDownloadFinished clears it before upload is requested.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onUploadRateChange(double rate) {
        if (!checkUploadFinish) {
            if (checkUpload) {
                runOptionSpeedTest("Mbps");
                layoutTesting.setVisibility(View.VISIBLE);
                layoutTitleUpload.startAnimation(animation);
                checkUpload = false;
                txtStatusSpeedTest.setText("Upload testing...");
                checkUploadChange = true;
            }
            uploadRate = rate;
            numberFirst = rate;
            numberAvg = (numberFirst + numberLast) / 2;
            DecimalFormat df = new DecimalFormat("#.##");
            String speedFormatted = df.format(numberAvg);
            if (isAdded()) {
                txtUpload.setText(speedFormatted);
                pointerSpeedometer.setprogresstext(speedFormatted, "Mbps");
                pointerSpeedometer.setProgress((float) numberAvg);
            }
            numberLast = numberAvg;
        }
    }

    /**
     * Sets status to 2. If the upload thread is not running, download polling is stopped first so
     * the two phases never update the dial together, then the thread starts with its own 100 ms
     * polling.
     */
    @Override
    public void onUploadRequest() {
        status = 2;
        if (!uploadTest.isAlive()) {
            if (disposableDownload != null) {
                disposableDownload.dispose();
            }
            uploadTest.start();
            disposableUpload = Observable.interval(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onUploadRateChange(uploadTest.getInstantUploadRate());
                        }
                    }), throwable -> {
                    });
        }
    }

    /**
     * Ads are checked once the view exists; setUserVisibleHint repeats the check whenever the page
     * becomes visible again.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkReloadAds();
    }

    /**
     * Unlike startAnimationSpeed, the rotation starts from the given value itself taken as an
     * angle, not from the previous needle angle, and runs 1200 ms without fillAfter. For example 5
     * rotates from 5 to 60 degrees, and 60 is stored as the next start angle.
     */
    public void resetAnimationSpeed(int download) {
        lastPosition = download;
        position = getPositionByRate(download);
        RotateAnimation rotateAnimation = new RotateAnimation(
                lastPosition, position,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1200);
        if (isAdded()) {
            imgNeedle.startAnimation(rotateAnimation);
        }
        lastPosition = position;
    }

    /**
     * Only stores the listener; onActivityCreated passes it to the presenter, so a call after that
     * point does not reach the presenter.
     */
    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * This can be called before onCreateView, so checkOnCreated gates the work. Each time the page
     * becomes visible, the static CheckShowScreenResult.checkShow is cleared and ad loading is
     * checked again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && checkOnCreated) {
            CheckShowScreenResult.checkShow = false;
            checkReloadAds();
        }
    }

    /**
     * Posts the toast to the UI thread and closes the loading dialog, ending the wait for the
     * server list.
     */
    @Override
    public void showDateFailToast() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), getString(R.string.edit_date), Toast.LENGTH_SHORT).show();
            }
        });
        loadingDialog.dismiss();
        loadingDialog.hide();
    }

    /**
     * Opens a chooser for an ACTION_SEND email addressed to Constants.MAIL_LIST, with the given
     * subject and an empty body; the chooser title is the subject followed by a colon.
     */
    public void showEmailFeedback(String subject) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, Constants.MAIL_LIST);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(emailIntent, subject + ":"));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_speed_update;
    }

}
