/*
 * Host callbacks: receive a finished test result, and preload a full-screen ad.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main;

import com.talvovan.speedtest.check.wifi.meter.free.database.Result;

public interface PageListener {
    void onTestSuccess(Result result);
    void loadFullAdsGoogleClickTest();
}
