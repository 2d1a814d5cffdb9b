/*
 * Hosts the speed-test pager and its three tab buttons, opens the completion screen with the
 * finished result, and decides whether an interstitial ad is shown first. The speed page reports
 * back through PageListener. loadFullAdsGoogleClickTest preloads an ad. onTestSuccess stores the
 * result and the time and calls startActivityResult, which either shows the ad (whose close
 * handler then calls successUpdate) or calls successUpdate at once. Tab taps and pager swipes both
 * go through changePage, which redraws the tab icons and may finish a pending result hand-off.
 * Lifecycle callbacks limit ad display to the foreground and rebuild the pages after a long stop.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.analytic.tracker.analystic.AnalyticsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.Gson;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.database.Result;
import com.talvovan.speedtest.check.wifi.meter.free.features.complete.CompleteActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.SettingFragment;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.result.ResultsFragment;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed.SpeedFragmentUpdate;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppPreference;
import com.talvovan.speedtest.check.wifi.meter.free.util.EventsManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, PageListener {

    @BindView(R.id.img_results)
    public ImageView imgResults;
    @BindView(R.id.img_setting)
    public ImageView imgSetting;
    @BindView(R.id.img_speed)
    public ImageView imgSpeed;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    /**
     * Set to true by every pager page selection and cleared only by the speed branch of
     * changePage. Together with checkTestSuccess, it lets a return to the speed page finish a
     * pending hand-off exactly once.
     */
    public boolean checkSpeedOnly;
    public int countResult;
    public int countSettings;
    public InterstitialAd mInterstitialAd;

    private SpeedFragmentUpdate speedFragment;
    private ResultsFragment speedResult;
    private SettingFragment speedSettings;

    private FragmentStatePagerAdapter fragmentStatePagerAdapter;

    private final int RESULT_TAB = 1;
    private final int SETTING_TAB = 2;
    private final int SPEED_TAB = 0;

    /**
     * True from onTestSuccess until successUpdate or the speed branch of changePage clears it.
     */
    private boolean checkTestSuccess;

    /**
     * Set only by the ad listener when a load finishes while the activity is in the foreground,
     * and cleared when a load fails; startActivityResult requires it before showing the ad.
     */
    public boolean checkLoadedFullAd = false;
    /**
     * True from onResume until onStop, so an ad is neither flagged as loaded nor shown while the
     * activity is not visible.
     */
    public boolean checkPermisShowFullAd = true;

    private boolean checkSelectedSpeedTest = true;

    public int count = 0;
    /**
     * Holds the tab shown before the latest tap. The click handlers update it only after
     * sendTabEvent has read it, so the analytics can tell which tab the user came from.
     */
    private int currentTab = 0;
    public Handler handler = new Handler();
    /**
     * Resets count to 0 and removes any still-pending posts of itself from handler.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            count = 0;
            handler.removeCallbacks(runnable);
        }
    };

    /**
     * Time of the last onTestSuccess; changePage subtracts it from endTime to choose the hand-off
     * path.
     */
    private long startTime;
    private long endTime;
    private Result result;

    private boolean permissShowAds;
    private boolean checkAdsFullFB;

    private AnalyticsManager analyticsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, or the
        // window rejects the request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // initFragment uses viewpager, so it has to run after ButterKnife.bind has filled the
        // bound fields.
        initFragment();

        analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(EventsManager.showMainScreen());

        // Both counters default to 0 when nothing has been saved under their keys.
        countResult = AppPreference.getInstance(this).getKeyShowAds("EXTRA_KEY_ADS_RESULT", 0);
        countSettings = AppPreference.getInstance(this).getKeyShowAds("EXTRA_KEY_ADS_SETTINGS", 0);
    }

    /**
     * onRestart calls this again, so each call builds new fragment instances, replaces the adapter
     * and replaces the page-change listener of the same pager.
     */
    private void initFragment() {
        final List<Fragment> fragments = new ArrayList<>();
        speedFragment = new SpeedFragmentUpdate();
        speedResult = new ResultsFragment();
        speedSettings = new SettingFragment();
        if (!isFinishing()) {
            speedFragment.setListener(this);
        }

        // Only the speed page goes into the list the adapter reads, so getItem(SPEED_TAB) in
        // sendTabEvent returns this same speedFragment instance.
        fragments.add(speedFragment);
        fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // Keeps up to two pages on each side of the current one attached instead of destroying
        // them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(fragmentStatePagerAdapter);
        // Removing old listeners first stops repeated initFragment calls from stacking several
        // page-change listeners that would each run changePage.
        viewpager.clearOnPageChangeListeners();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks the change as coming from the pager, which changePage needs before it will
                // finish a pending result hand-off on the speed page.
                checkSpeedOnly = true;
                changePage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void loadAdsInterstitial() {
        // Each call replaces any earlier ad object and listener with fresh ones;
        // loadInterstitialAd then starts the load on the new object.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_screen_click_go));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad resets the stored click counter and then opens the completion
                // screen, so a shown ad delays the hand-off rather than replacing it.
                AppPreference.getInstance(MainActivity.this).setKeyShowAds("EXTRA_KEY_ADS_FULL_CLICK_GO", 0);
                successUpdate();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                checkLoadedFullAd = false;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // An ad that finishes loading after onStop stays unflagged, so startActivityResult
                // skips it.
                if (mInterstitialAd.isLoaded() && checkPermisShowFullAd) {
                    checkLoadedFullAd = true;
                }
            }
        });
    }


    private void loadInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void loadFullAdsGoogleClickTest() {
        // The remove-ads preference defaults to true when unset, so ads are requested only after
        // it has been stored as false.
        if (!AppPreference.getInstance(this).getKeyRate("EXTRA_REMOVE_ADS", true)) {
            loadSuccessAds();
        }
    }

    private void loadSuccessAds() {
        loadAdsInterstitial();
        loadInterstitialAd();
    }

    private final static int SPEED_ORDER = 0;
    private final static int RESULT_ORDER = 1;
    private final static int SETTING_ORDER = 2;

    private int selectTab = 0;

    /**
     * Tab taps and pager swipes both come here. It stores the position in selectTab for
     * sendTabEvent, logs a click event, moves the pager and swaps the three icons so that only the
     * chosen one shows its clicked drawable. A position other than 0, 1 or 2 changes only
     * selectTab.
     */
    public void changePage(int position) {
        selectTab = position;
        switch (position) {
            case SPEED_ORDER:
                checkSelectedSpeedTest = true;
                analyticsManager.trackEvent(EventsManager.mainSpeedClick());
                viewpager.setCurrentItem(SPEED_ORDER);
                imgSpeed.setImageResource(R.drawable.ic_speed_clicked);
                imgResults.setImageResource(R.drawable.ic_resu);
                imgSetting.setImageResource(R.drawable.ic_setting);

                // Both flags are cleared first so the hand-off runs once. Example: a test that
                // succeeded at t=10000 ms and reaches this branch at t=11500 ms gives 1500 > 1000,
                // so successUpdate opens the completion screen directly. At t=10400 ms the gap is
                // 400, which is not above 1000, so startActivityResult runs and may show an ad
                // first.
                if (checkSpeedOnly && checkTestSuccess) {
                    checkSpeedOnly = false;
                    checkTestSuccess = false;
                    endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1000) {
                        successUpdate();
                    } else {
                        startActivityResult();
                    }
                }
                break;
            case RESULT_ORDER:
                checkSelectedSpeedTest = false;
                analyticsManager.trackEvent(EventsManager.mainResultClick());
                viewpager.setCurrentItem(RESULT_ORDER);
                imgSpeed.setImageResource(R.drawable.ic_speed);
                imgResults.setImageResource(R.drawable.ic_resu_clicked);
                imgSetting.setImageResource(R.drawable.ic_setting);

                break;
            case SETTING_ORDER:
                checkSelectedSpeedTest = false;
                analyticsManager.trackEvent(EventsManager.mainSettingClick());
                viewpager.setCurrentItem(SETTING_ORDER);
                imgSpeed.setImageResource(R.drawable.ic_speed);
                imgResults.setImageResource(R.drawable.ic_resu);
                imgSetting.setImageResource(R.drawable.ic_setting_clicked);
                break;
        }
    }

    @OnClick({R.id.layout_speed, R.id.layout_results, R.id.layout_setting})
    @Optional
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_results) {
            resultClick();
        } else if (id == R.id.layout_setting) {
            settingsClick();
        } else if (id == R.id.layout_speed) {
            // Each tab path runs changePage, then sendTabEvent, then updates currentTab. This
            // order lets sendTabEvent read the new tab from selectTab and the previous tab from
            // currentTab.
            changePage(SPEED_TAB);
            sendTabEvent();
            currentTab = SPEED_TAB;
        }
    }

    private void resultClick() {
        changePage(RESULT_TAB);
        sendTabEvent();
        currentTab = RESULT_TAB;
    }

    private void settingsClick() {

        changePage(SETTING_TAB);
        sendTabEvent();
        currentTab = SETTING_TAB;
    }

    @Override
    public void onStop() {
        super.onStop();
        checkPermisShowFullAd = false;
        // Records when the activity left the screen; onRestart measures the time away from this
        // value.
        AppPreference.getInstance(this).setMyLong("key_call_init_fragment", System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPermisShowFullAd = true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Example: a stop stored at 1000000 ms and a restart at 1400000 ms give a gap of 400000,
        // which is above 300000, so the pages are rebuilt. With no stored value the default of 0
        // also exceeds the limit.
        long currentTime = System.currentTimeMillis();
        long beforeTime = AppPreference.getInstance(this).getMyLong("key_call_init_fragment", 0L);
        AppPreference.getInstance(this).setMyLong("key_call_init_fragment", currentTime);
        // Rebuild the pages after more than five minutes in the background
        if (currentTime - beforeTime > 5 * 60 * 1000) {
            initFragment();
        }

    }

    @Override
    public void onTestSuccess(Result result) {
        // The result is kept for successUpdate, and startTime is the value that changePage later
        // compares against.
        this.result = result;
        startTime = System.currentTimeMillis();

        checkTestSuccess = true;
        analyticsManager.trackEvent(EventsManager.forwardScreenSuccess());
        startActivityResult();
    }


    private void startActivityResult() {
        AppPreference.getInstance(this).getKeyShowAds("EXTRA_KEY_ADS_FULL_CLICK_GO", 0);
        // With remove-ads true (also the default), the completion screen opens at once. Otherwise
        // the ad is shown only if it was flagged as loaded, the activity is in the foreground and
        // the SDK still reports it loaded. checkLoadedFullAd is set only by an existing ad's
        // listener, so the short-circuit never reads mInterstitialAd while it is null.
        if (AppPreference.getInstance(this).getKeyRate("EXTRA_REMOVE_ADS", true)) {
            successUpdate();
        } else {
            if (checkLoadedFullAd && checkPermisShowFullAd && mInterstitialAd.isLoaded()) {
                // successUpdate is not called here; onAdClosed calls it once the ad is dismissed.
                mInterstitialAd.show();
            } else {
                successUpdate();
            }
        }
    }

    public void successUpdate() {
        checkTestSuccess = false;
        // The result reaches CompleteActivity as a JSON string under the "data" extra.
        Gson gson = new Gson();
        String dataJson = gson.toJson(result);
        Intent intent = new Intent(MainActivity.this, CompleteActivity.class);
        intent.putExtra("data", dataJson);
        startActivity(intent);
    }

    /**
     * Logs one analytics event for the tab just chosen (selectTab). The event depends on the tab
     * the user came from (currentTab) and on the speed page's status: 0, 1 or 2 selects the
     * not-tested, download or upload variant, and any other status logs nothing. Example: tapping
     * Settings from the speed tab while the status is 1 logs the download setting event, while
     * tapping Settings from Results logs the plain setting event.
     */
    private void sendTabEvent() {
        switch (selectTab) {
            case RESULT_TAB:
                switch (((SpeedFragmentUpdate) fragmentStatePagerAdapter.getItem(SPEED_TAB)).getStatus()) {
                    case 0:
                        analyticsManager.trackEvent(EventsManager.notTestResultTabClick());
                        break;

                    case 1:
                        analyticsManager.trackEvent(EventsManager.downloadTestResultTabClick());
                        break;

                    case 2:
                        analyticsManager.trackEvent(EventsManager.uploadTestResultTabClick());
                        break;
                    default:
                        break;
                }
                break;

            case SETTING_TAB:
                if (currentTab == SPEED_TAB) {
                    switch (((SpeedFragmentUpdate) fragmentStatePagerAdapter.getItem(SPEED_TAB)).getStatus()) {
                        case 0:
                            analyticsManager.trackEvent(EventsManager.notTestSettingTabClick());
                            break;

                        case 1:
                            analyticsManager.trackEvent(EventsManager.downloadTestSettingTabClick());
                            break;

                        case 2:
                            analyticsManager.trackEvent(EventsManager.uploadTestSettingTabClick());
                            break;

                        default:
                            break;
                    }
                } else {
                    analyticsManager.trackEvent(EventsManager.settingTabClick());
                }
                break;
            case SPEED_TAB:
                // A return to the speed tab is logged only when it comes from Results; arriving
                // from Settings or from the speed tab itself logs nothing.
                if (currentTab == RESULT_TAB) {
                    analyticsManager.trackEvent(EventsManager.speedTabClick());
                }
                break;
            default:
                break;
        }
    }
}
