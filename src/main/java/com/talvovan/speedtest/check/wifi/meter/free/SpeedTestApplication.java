package com.talvovan.speedtest.check.wifi.meter.free;

import android.app.Application;

import com.talvovan.speedtest.check.wifi.meter.free.data.manager.DataManager;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppOpenManager;

/**
 * Opens the results database and registers the app-open ad manager once per process.
 */
public class SpeedTestApplication extends Application {
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        DataManager.init(this);
        appOpenManager = new AppOpenManager(this);
    }
}
