/*
 * Copies the system DownloadManager's rows into a private SQLite table and reads them back.
 * saveToDatabase upserts the id, title and status of every download the system reports, and
 * getDownloads returns {title, status} arrays for display. Rows are never removed here, so a
 * download the system no longer reports stays listed.
 */
package com.prirera.killbackground.download;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's download state: the downloads the system DownloadManager reports, in the app's
 * database, one row per download id.
 */
public class PushManager {
    private static PushManager instance;
    private final Context context;
    private final SQLiteOpenHelper helper;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
        // Database version 1 with an empty onUpgrade; the table is created once, when the file is
        // first opened.
        helper = new SQLiteOpenHelper(this.context, "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE downloads (id INTEGER PRIMARY KEY, title TEXT, status INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The instance of the given context's application. */
    public static synchronized PushManager getInstance(Context context) {
        // A new instance replaces the old one when none exists or the application context differs.
        // Within one process the application context is the same, so callers share one instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public void saveToDatabase() {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        SQLiteDatabase db = helper.getWritableDatabase();
        // An empty Query selects every download; try-with-resources closes the cursor even if a
        // column lookup throws.
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query())) {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("id", cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)));
                values.put("title", cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE)));
                values.put("status", cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)));
                // CONFLICT_REPLACE makes id an upsert key: a download seen again overwrites its
                // own row. For example, id 7 moving from running to successful still keeps one
                // row.
                db.insertWithOnConflict("downloads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    /** The saved downloads as {title, status}, in id order. */
    public List<Object[]> getDownloads() {
        List<Object[]> downloads = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query("downloads", new String[]{"title", "status"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                // Column 0 is title and column 1 is status, in the order of the projection above.
                downloads.add(new Object[]{cursor.getString(0), cursor.getInt(1)});
            }
        }
        return downloads;
    }
}
