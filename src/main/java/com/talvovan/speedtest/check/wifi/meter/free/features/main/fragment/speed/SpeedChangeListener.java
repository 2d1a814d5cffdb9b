package com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed;

import com.talvovan.speedtest.check.wifi.meter.free.data.model.Address;
import com.talvovan.speedtest.check.wifi.meter.free.database.Result;

import java.util.List;

/**
 * The speed screen as seen by its presenter and by the test threads. Every call arrives on the
 * main thread.
 */
public interface SpeedChangeListener {
    void onGetDataFromApiCompleted(List<Address> data);

    void apiLoadFaild();

    void showDateFailToast();

    void onPingChange(double rate);

    void onPingComplete();

    void onDownloadRequest();

    void onDownloadRateChange(double rate);

    void onDownloadFinished();

    void onUploadRequest();

    void onUploadRateChange(double rate);

    void onUploadFinished();

    void callActivityCompleteFail(Result result);
}
