/*
 * SQLite helper for the SDK's local store at schema version 2. The ad table holds cached responses
 * and ad_click holds click counts per ad space, ad and date. An upgrade from any older version
 * drops both tables and recreates them, so all cached ads and click records are lost.
 */
package com.ralbenia.ad.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "allyes_db.db", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // ShowAdTask stores the raw response text in the ad column; _id is the row id that
        // AdViewController later uses to delete the entry.
        db.execSQL("CREATE TABLE ad ("
                + "_id INTEGER PRIMARY KEY,"
                + "ad TEXT,"
                + "created INTEGER,"
                + "modified INTEGER"
                + ");");

        db.execSQL("CREATE TABLE ad_click ("
                + "_id INTEGER PRIMARY KEY,"
                + "adspaceid TEXT,"
                + "adid TEXT,"
                + "count INTEGER,"
                + "date TEXT,"
                + "created INTEGER,"
                + "modified INTEGER"
                + ");");

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db,
            int oldVersion, int newVersion) {
        Logger.d("DatabaseHelper", "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");

        db.execSQL("DROP TABLE IF EXISTS ad");
        db.execSQL("DROP TABLE IF EXISTS ad_click");
        onCreate(db);
    }
}
