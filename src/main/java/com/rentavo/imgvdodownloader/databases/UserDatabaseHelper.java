/*
 * Owns a SQLite database holding one table. MainActivity inserts a row for each downloaded file
 * and reads every row back in ID order, so cards keep the order in which their posts were first
 * saved. The schema version is 1; raising it runs onUpgrade, which drops the table with every
 * stored row and then recreates it empty. Cursors returned here are open and must be closed by the
 * caller.
 */
package com.rentavo.imgvdodownloader.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One row per saved file. Columns, in this order: 0 id, 1 owner id, 2 post id, 3 user name,
 * 4 full name, 5 bare file name, 6 location, 7 caption, 8 profile picture URL.
 */
public class UserDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "downloads.db";
    private static final String TABLE_NAME = "media";

    public UserDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, MEDIA_ID TEXT, POST_ID TEXT,"
                + " USERNAME TEXT, FULL_NAME TEXT, FILE_NAME TEXT, LOCATION TEXT, CAPTION TEXT, PROFILE_PIC TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean insertData(String mediaId, String postId, String username, String fullName, String fileName,
                              String location, String caption, String profilePic) {
        ContentValues values = new ContentValues();
        values.put("MEDIA_ID", mediaId);
        values.put("POST_ID", postId);
        values.put("USERNAME", username);
        values.put("FULL_NAME", fullName);
        values.put("FILE_NAME", fileName);
        values.put("LOCATION", location);
        values.put("CAPTION", caption);
        values.put("PROFILE_PIC", profilePic);
        // insert returns -1 when it fails, so false means no row was added.
        return getWritableDatabase().insert(TABLE_NAME, null, values) != -1;
    }

    public Cursor getAllData() {
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY ID", null);
    }

    public Cursor SearchAllData(String postId) {
        // The post id is bound as an argument rather than pasted into the SQL, so quotes in an id
        // cannot break the query.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE POST_ID = ? ORDER BY ID", new String[]{postId});
    }

    public int deleteData(String fileName) {
        // Removes every row whose FILE_NAME matches and returns how many went; the file on disk is
        // not touched.
        return getWritableDatabase().delete(TABLE_NAME, "FILE_NAME = ?", new String[]{fileName});
    }
}
