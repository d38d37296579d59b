/*
 * Stores ad data in a SQLite database through DatabaseHelper and caches downloaded files on disk.
 * Instance methods use two tables: "ad" holds cached ad content, which is read newest-modified
 * first, and "ad_click" holds per-day click counters keyed by ad space, ad id and formatted date.
 * Static methods find a cache file path for a URL, downloading the file when asked, and decode
 * cached images into Drawables. getInstance builds one shared instance lazily from the first
 * Context it receives.
 */
package com.ralbenia.ad.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class AdStorage {
    /**
     * The shared object created by getInstance; nothing in this class clears it.
     */
    private static AdStorage instance;

    /**
     * Supplies the database handles for every query, insert, update and delete below.
     */
    private DatabaseHelper dbHelper;

    public AdStorage() {
    }

    private AdStorage(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * Only the first caller's context is used; later calls return the same object whatever context
     * they pass.
     */
    public static AdStorage getInstance(Context context) {
        if (instance == null) {
            instance = new AdStorage(context);
        }
        return instance;
    }

    /**
     * The caller owns the returned cursor and must close it, as the methods below do in finally
     * blocks.
     */
    private Cursor query(String tableName, String[] projection, String where,
            String[] whereArgs, String orderBy) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        AdLog.info("DBUtils", "query json.");

        return db.query(tableName, projection, where, whereArgs, null,
                null, orderBy);
    }

    /**
     * The caller's values are copied, so their map is left unchanged. The result is the row id
     * from SQLiteDatabase.insert, which is -1 on error. Null input inserts a row holding only the
     * two timestamps.
     */
    public final long insert(ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cloneValues;
        if (values != null) {
            cloneValues = new ContentValues(values);
        } else {
            cloneValues = new ContentValues();
        }
        // One timestamp is used for both columns, so a new row starts with created equal to
        // modified.
        Long now = Long.valueOf(System.currentTimeMillis());
        if (cloneValues.containsKey("created") == false) {
            cloneValues.put("created", now);
        }
        if (cloneValues.containsKey("modified") == false) {
            cloneValues.put("modified", now);
        }

        AdLog.info("DBUtils", "insert json.");

        return db.insert("ad", null, cloneValues);
    }

    /**
     * strWhere is passed through without bound arguments; null removes every row of the table.
     * Returns the number of rows deleted.
     */
    public final int delete(String strTable, String strWhere) {
        SQLiteDatabase mSQLiteDatabase = dbHelper.getWritableDatabase();

        if (strWhere != null) {
            AdLog.info("DBUtils", "delete * from " + strTable + " where "
                    + strWhere);
        } else {
            AdLog.info("DBUtils", "delete * from " + strTable);
        }
        return mSQLiteDatabase.delete(strTable, strWhere, null);
    }

    /**
     * Only the first row, the most recently modified ad, is read. Returns null when there is no
     * cursor or the table is empty; otherwise [0] is the processed ad text and [1] is the row's
     * _id as a string.
     */
    public final String[] getCachedAd() {
        String[] response = null;
        String[] from = { "_id", "ad" };
        Cursor cursor = query("ad", from, null, null, "modified DESC");
        if (cursor == null) {
            return response;
        }

        try {
            if (cursor.moveToFirst()) {
                String ad = cursor.getString(1);
                ad = AdUtils.extractImobContent(ad);

                response = new String[2];
                response[0] = ad;
                response[1] = String.valueOf(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }

        return response;
    }

    /**
     * Counts are kept per calendar day, keyed by AdUtils.formatDate, so clicks from an earlier day
     * are not counted. Returns 0 when today has no row; if several rows match, the most recently
     * modified one wins.
     */
    public final int getClickCount(String adSpaceId, String adId) {
        int count = 0;

        String[] from = { "_id", "count" };
        String where = "adspaceid" + "=?" + " AND " + "adid" + "=?"
                + " AND " + "date" + "=?";
        String[] whereArgs = { String.valueOf(adSpaceId), String.valueOf(adId),
                String.valueOf(AdUtils.formatDate(new Date())) };
        Cursor cursor = query("ad_click", from, where, whereArgs, "modified DESC");
        if (cursor == null) {
            return count;
        }

        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(1);
            }
        } finally {
            cursor.close();
        }

        return count;
    }

    /**
     * Inserts a row with count 1 for the first click of the day, or adds one to the existing row.
     * For example, a second click on the same day turns count 1 into 2.
     */
    public final void recordClick(String adSpaceId, String adId) {
        // The date is computed once, so the lookup and any inserted row use the same key even near
        // midnight.
        String date = AdUtils.formatDate(new Date());
        String[] from = { "_id", "count" };
        String where = "adspaceid" + "=?" + " AND " + "adid" + "=?"
                + " AND " + "date" + "=?";
        String[] whereArgs = { String.valueOf(adSpaceId), String.valueOf(adId),
                String.valueOf(date) };
        Cursor cursor = null;
        try {
            cursor = query("ad_click", from, where, whereArgs, "modified DESC");
            if (cursor == null) {
                return;
            }

            if (cursor.getCount() == 0) { // 没有点击纪录
                Long now = Long.valueOf(System.currentTimeMillis());
                ContentValues values = new ContentValues();
                values.put("adspaceid", adSpaceId);
                values.put("adid", adId);
                values.put("count", 1);
                values.put("date", date);
                values.put("created", now);
                values.put("modified", now);

                SQLiteDatabase db = dbHelper.getReadableDatabase();
                db.insert("ad_click", null, values);
            } else if (cursor.moveToFirst()) {
                int id = cursor.getInt(0);
                int count = cursor.getInt(1);
                count++;

                ContentValues values = new ContentValues();
                values.put("count", count);

                SQLiteDatabase db = dbHelper.getReadableDatabase();
                db.update("ad_click", values, "_id=?", new String[] { id + "" });
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks up an existing file only, because create is false, so it never downloads. Returns null
     * when the file is not cached or cannot be opened. pid becomes the file-name prefix.
     */
    public static Drawable loadCachedDrawable(Context context, String url,
            String pid) {
        Drawable drawable = null;

        String filePath = getCachedFilePath(context, url, pid, false);
        if (filePath != null) {
            File file = new File(filePath);
            FileInputStream input = null;
            try {
                input = new FileInputStream(file);
                drawable = Drawable.createFromStream(input, null);
            } catch (FileNotFoundException e) {
                AdLog.error("ImageCache", e.getMessage(), e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        AdLog.error("ImageCache", e.getMessage(), e);
                    }
                }
            }
        }

        return drawable;
    }

    /**
     * Uses an "allyesCache" folder on external storage when AdManager is enabled, write permission
     * is held and the card is mounted; otherwise it uses the app's cache dir. The name is the
     * URL's last segment, prefixed: url ".../img/banner.png" with prefix "42" gives
     * "42_banner.png". A hit returns the absolute path; a miss returns null unless create is true.
     */
    public static String getCachedFilePath(Context context, String url,
            String prefix, boolean create) {
        if (AdUtils.isEmpty(url)) {
            return null;
        }

        File parentFile = null;
        if (AdManager.isEnabled()
                && AdUtils.hasPermission(context,
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                && AdUtils.isSdCardMounted()) {
            String path = AdUtils.getSdCardPath() + File.separator
                    + "allyesCache";
            parentFile = new File(path);
            if (parentFile.exists() == false) {
                parentFile.mkdirs();
            }
        } else {
            parentFile = context.getCacheDir();
        }
        File cacheDir = new File(parentFile.getAbsolutePath());
        // listFiles returns null if the folder is missing or unreadable, which the null check
        // below handles.
        File[] files = cacheDir.listFiles();

        String fileName = (AdUtils.isEmpty(url) == true ? null : url
                .substring(url.lastIndexOf("/") + 1));
        fileName = (AdUtils.isEmpty(prefix) == true ? fileName : (prefix + "_" + fileName));

        if (files != null) {
            for (File file : files) {
                // The match ignores case, so "42_Banner.PNG" on disk matches "42_banner.png".
                if (file.getName().equalsIgnoreCase(fileName) == true) {
                    // Setting the modification time to now on each hit changes where the file
                    // falls when trimCache sorts by FileAgeComparator.
                    file.setLastModified(new Date().getTime());
                    return file.getAbsolutePath();
                }
            }
        }

        if (create == false) {
            return null;
        }

        try {
            // Caps the folder at 10 files in the internal cache and 50 on external storage. The
            // count comes from the listing taken before the download, so it does not include the
            // new file.
            final int MAX_COUNT = cacheDir.equals(context.getCacheDir()) ? 10 : 50;
            if (files != null && files.length >= MAX_COUNT) {
                trimCache(files);
            }

            String path = cacheDir.getPath() + File.separator + fileName;
            // A failed download, or any exception in this block, logs the error where one is
            // thrown and yields null.
            boolean success = FileDownloader.download(url, path);
            if (success == false) {
                return null;
            }

            return path;
        } catch (Exception e) {
            AdLog.error("ImageCache", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Sorts a copy of the listing with FileAgeComparator and deletes the first 30 percent,
     * rounded: 50 files gives 15 deleted, and 11 files gives round(3.3) = 3.
     */
    private static void trimCache(File[] files) {
        List<File> list = new ArrayList<File>();
        for (File file : files) {
            list.add(file);
        }

        Collections.sort(list, new FileAgeComparator());
        int size = Math.round(files.length * 0.3f);
        for (int i = 0; i < size; i++) {
            File file = list.get(i);
            file.delete();
        }
    }
}
