// Stand-in for Port Authority's download task (not served by any registry here): streams a
// Wireshark manuf file from a URL and stores each OUI it parses.
package com.aaronjwood.portauthority.async;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.aaronjwood.portauthority.db.Database;
import com.aaronjwood.portauthority.parser.Parser;
import com.aaronjwood.portauthority.response.MainAsyncResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class DownloadAsyncTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "DownloadAsyncTask";
    private static final int TIMEOUT_MS = 15000;

    protected Database db;
    protected WeakReference<MainAsyncResponse> delegate;
    protected Parser parser;

    /**
     * Reads url line by line and inserts each OUI that parser returns, all in one transaction. An
     * IOException is logged and rolls the transaction back, so the table stays as it was.
     */
    public void doInBackground(String url, Parser parser) {
        HttpURLConnection connection = null;
        SQLiteDatabase sqlite = db.getWritableDatabase();
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            sqlite.beginTransaction();
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] oui = parser.parseLine(line);
                    if (oui != null) {
                        db.insertOui(oui[0], oui[1]);
                    }
                }
                sqlite.setTransactionSuccessful();
            } finally {
                sqlite.endTransaction();
                reader.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not download the OUI list from " + url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
