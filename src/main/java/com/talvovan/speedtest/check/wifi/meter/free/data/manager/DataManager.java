/*
 * Keeps one process-wide SQLiteOpenHelper over speed_test.db, and that helper owns the single
 * ResultDao. init must run before any query() call, and query() hands back the current helper.
 * Raising the version drops and recreates the result table.
 */
package com.talvovan.speedtest.check.wifi.meter.free.data.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Entry point to the app's SQLite database. SpeedTestApplication calls init once; the screens then
 * reach the DAOs through query().
 */
public class DataManager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "speed_test.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which deletes every saved result.
     */
    private static final int DATABASE_VERSION = 1;
    private static DataManager instance;
    private final ResultDao resultDao;

    private DataManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        resultDao = new ResultDao(this);
    }

    public static synchronized void init(Context context) {
        if (instance != null) {
            // A second init closes the old helper before replacing it, so only one stays open.
            instance.close();
        }
        // The application context keeps this long-lived helper from holding on to an activity.
        instance = new DataManager(context.getApplicationContext());
    }

    public static synchronized DataManager query() {
        if (instance == null) {
            throw new IllegalStateException("DataManager.init was not called");
        }
        return instance;
    }

    public ResultDao getResultDao() {
        return resultDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ResultDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + ResultDao.TABLE);
        onCreate(db);
    }
}
