/*
 * Reads and writes the result table, getting the database from the helper on each call. insert
 * fills a row from a Result and writes the new row id back into that Result. getAll rebuilds
 * Results in the order of its projection, and delete removes one row by that id, so a Result can
 * be deleted only once it carries its id.
 */
package com.talvovan.speedtest.check.wifi.meter.free.data.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvovan.speedtest.check.wifi.meter.free.database.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved speed-test results. Every value goes to SQLite as a bound parameter.
 */
public class ResultDao {
    static final String TABLE = "result";
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, ping REAL, download REAL, "
            + "upload REAL, time TEXT)";
    private final SQLiteOpenHelper helper;

    ResultDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Stores the result and gives it the new row id.
     */
    public long insert(Result result) {
        ContentValues values = new ContentValues();
        values.put("name", result.getName());
        values.put("ping", result.getPing());
        values.put("download", result.getDownload());
        values.put("upload", result.getUpload());
        values.put("time", result.getTime());
        // insertOrThrow throws SQLException on failure instead of returning -1, so the id set
        // below is a real row id.
        long id = helper.getWritableDatabase().insertOrThrow(TABLE, null, values);
        result.setId(id);
        return id;
    }

    /**
     * Newest first.
     */
    public List<Result> getAll() {
        List<Result> results = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE,
                new String[]{"id", "name", "ping", "download", "upload", "time"},
                null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                // Indices follow the projection: 0 id, 1 name, 2 ping, 3 download, 4 upload, 5
                // time.
                Result result = new Result(cursor.getString(1), cursor.getDouble(2),
                        cursor.getDouble(3), cursor.getDouble(4), cursor.getString(5));
                result.setId(cursor.getLong(0));
                results.add(result);
            }
        }
        return results;
    }

    public void delete(Result result) {
        // A Result that was never inserted keeps id 0, which matches no row because AUTOINCREMENT
        // ids start at 1.
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(result.getId())});
    }

    public void deleteAll() {
        // A null where clause deletes every row, and AUTOINCREMENT still continues from the old
        // highest id.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
