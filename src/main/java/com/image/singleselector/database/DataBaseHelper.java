/*
 * Opens a local SQLite database holding one favorites table keyed by path, with a time and a
 * duration integer per row. getInstance hands out one shared helper; SQLiteOpenHelper runs
 * onCreate on the first open and onUpgrade when the version rises.
 */
package com.image.singleselector.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "gallery_favorite.db";

    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_NAME = "favorite_table";
    public static final String FAVORITE_PATH = "favorite_path";
    public static final String FAVORITE_TIME = "favorite_time";
    public static final String FAVORITE_DURATION = "favorite_duration";

    /**
     * The path is the primary key, so each path can have at most one row.
     */
    public static final String CREATE_FAVORITE = "CREATE TABLE " + TABLE_NAME + " (" + FAVORITE_PATH
            + " varchar(20) primary key, " + FAVORITE_TIME + " integer, " + FAVORITE_DURATION
            + " integer);";

    private static DataBaseHelper helper;

    public static DataBaseHelper getInstance(Context context) {
        if(helper == null) {
            synchronized (DataBaseHelper.class) {
                if(helper == null) {
                    // The application context is stored, so the shared instance does not hold onto
                    // a short-lived caller context.
                    helper = new DataBaseHelper(context.getApplicationContext());
                }
            }
        }
        return helper;
    }

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FAVORITE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all stored favorites, then recreates an empty table.
        String sql = "DROP TABLE IF EXISTS " +TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);
    }
}
