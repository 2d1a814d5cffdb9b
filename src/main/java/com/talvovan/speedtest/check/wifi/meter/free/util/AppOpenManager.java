/*
 * Loads and shows one full-screen app-open ad whenever the app process comes back to the
 * foreground. The constructor subscribes to per-activity callbacks, which keep currentActivity
 * pointing at the latest started or resumed activity. It also subscribes to the process lifecycle,
 * whose ON_START calls onStart. fetchAd caches a loaded ad in appOpenAd and stamps loadTime, and
 * isAdAvailable treats that ad as usable for four hours. showAdIfAvailable either shows the cached
 * ad on currentActivity or starts a new load. Dismissing the ad clears the cache and immediately
 * fetches the next one.
 */
package com.talvovan.speedtest.check.wifi.meter.free.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.talvovan.speedtest.check.wifi.meter.free.SpeedTestApplication;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.MainActivity;
import com.talvovan.speedtest.check.wifi.meter.free.features.splash.SplashActivity;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Null means no ad is cached; it is set by the load callback and reset to null when the shown
     * ad is dismissed.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Stays null after any activity is destroyed until another activity starts or resumes.
     */
    private Activity currentActivity;
    private final SpeedTestApplication application;

    /**
     * Static, so it is shared by every instance; it is set when the ad appears and cleared on
     * dismissal, which stops a second show from starting on top of it.
     */
    public static boolean isShowingAd = false;

    /**
     * Replaced by a new callback on each fetchAd call that passes the availability check.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenManager(SpeedTestApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }


    /**
     * Wall-clock milliseconds of the last successful load; it is 0 until the first ad arrives.
     */
    public long loadTime = 0;

    /**
     * Works in milliseconds, for example with numHours 4 the limit is 14,400,000, so an ad loaded
     * 3 hours ago (10,800,000) passes and one loaded 5 hours ago (18,000,000) does not.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        Date date = new Date();
        long dateDifference = date.getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Returns early while a fresh ad is cached, so a stale ad older than four hours is the only
     * cached one that gets replaced.
     */
    public void fetchAd(){
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // Stamping here starts the four-hour freshness window used by isAdAvailable.
                loadTime = (new Date()).getTime();
            }

            // A failed load leaves appOpenAd as it was, so the next showAdIfAvailable call falls
            // through to fetchAd and retries.
            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = getAdRequest();
        // Loads with the application context rather than an activity, in portrait orientation.
        AppOpenAd.load(
                application, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }


    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The ad is shown only when the stored "EXTRA_REMOVE_ADS" value reads false; because the
        // default passed is true, an unset value also suppresses it, as does the foreground
        // activity being the splash or main screen.
        if(!(currentActivity instanceof SplashActivity) && !(currentActivity instanceof MainActivity)  && !AppPreference.getInstance(application).getKeyRate("EXTRA_REMOVE_ADS",true)){
            showAdIfAvailable();
        }
    }

    public void showAdIfAvailable() {

        // When nothing fresh is cached, or an ad is already on screen, nothing is shown and a load
        // is started for a later foregrounding.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // appOpenAd must be cleared before fetchAd, otherwise isAdAvailable
                            // would still be true and fetchAd would return without loading.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            appOpenAd.show(currentActivity,  fullScreenContentCallback);

        } else {
            fetchAd();
        }
    }
}
