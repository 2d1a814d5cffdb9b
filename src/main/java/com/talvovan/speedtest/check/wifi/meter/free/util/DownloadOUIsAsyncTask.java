/*
 * Runs the OUI (vendor prefix) download in the background. It first empties the stored OUIs, then
 * passes SERVICE and the parser to the inherited doInBackground(String, Parser). Afterwards it
 * asks the WifiActivity to set up its MAC display. The delegate is held through a WeakReference,
 * so if the activity has been collected, the post-execute step does nothing.
 */
package com.talvovan.speedtest.check.wifi.meter.free.util;

import android.util.Log;

import com.aaronjwood.portauthority.async.DownloadAsyncTask;
import com.aaronjwood.portauthority.db.Database;
import com.aaronjwood.portauthority.parser.Parser;
import com.aaronjwood.portauthority.response.MainAsyncResponse;
import com.talvovan.speedtest.check.wifi.meter.free.features.wifi.WifiActivity;

import java.lang.ref.WeakReference;

public class DownloadOUIsAsyncTask extends DownloadAsyncTask {

    private static final String SERVICE = "https://raw.githubusercontent.com/wireshark/wireshark/master/manuf";

    public DownloadOUIsAsyncTask(Database db, Parser parser, MainAsyncResponse delegate) {
        this.db = db;
        this.delegate = new WeakReference<>(delegate);
        this.parser = parser;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public Void doInBackground(Void... voids) {
        Log.d("ANRChecker"," doing background");
        // Runs before the download starts, so the old entries are gone whatever the download later
        // does.
        db.clearOuis();
        doInBackground(SERVICE, parser);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        MainAsyncResponse mainActivity = delegate.get();
        // The cast means the delegate must be a WifiActivity; any other MainAsyncResponse throws
        // ClassCastException here.
        if (null != mainActivity) {
            ((WifiActivity)mainActivity).setupMac();
        }
    }
}
