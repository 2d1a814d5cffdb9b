// Stand-in for Port Authority's database (not served by any registry here): an SQLite table from
// OUI prefix (the first 6 hex digits of a MAC address, upper case) to vendor name.
package com.aaronjwood.portauthority.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

public class Database extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ouis.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_OUIS = "ouis";
    private static final String COLUMN_PREFIX = "prefix";
    private static final String COLUMN_VENDOR = "vendor";

    private static Database instance;

    private Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized Database getInstance(Context context) {
        if (instance == null) {
            instance = new Database(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_OUIS + " (" + COLUMN_PREFIX + " TEXT PRIMARY KEY, "
                + COLUMN_VENDOR + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OUIS);
        onCreate(db);
    }

    public void clearOuis() {
        getWritableDatabase().delete(TABLE_OUIS, null, null);
    }

    /** A prefix that is already stored gets the new vendor. */
    public void insertOui(String prefix, String vendor) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PREFIX, prefix);
        values.put(COLUMN_VENDOR, vendor);
        getWritableDatabase().insertWithOnConflict(TABLE_OUIS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The vendor for the first 6 hex digits of mac, in any case and with any separators
     * ("aa:bb:cc:...", "AA-BB-CC-...", "aabb.cc..."). Null when unknown or when mac has fewer than 6
     * hex digits.
     */
    public String selectVendor(String mac) {
        if (mac == null) {
            return null;
        }
        String digits = mac.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ROOT);
        if (digits.length() < 6) {
            return null;
        }
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT " + COLUMN_VENDOR + " FROM " + TABLE_OUIS + " WHERE " + COLUMN_PREFIX + " = ?",
                new String[]{digits.substring(0, 6)});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public long countOuis() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_OUIS);
    }
}
