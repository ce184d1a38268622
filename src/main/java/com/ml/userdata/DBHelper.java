package com.ml.userdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ml.utils.AESEncodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts that logged in on this device (name, encoded password, flag), newest first, for the
 * account list of the login screen.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "ml_userdata.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE = "users";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (username TEXT PRIMARY KEY, password TEXT, flag INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Never null; empty when no account is saved. */
    public String[] queryAllUserName() {
        List<String> names = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"username"}, null, null, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return names.toArray(new String[0]);
    }

    /** The saved password, or "" when the name is not saved. */
    public String queryPasswordByName(String username) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"password"}, "username = ?",
                new String[]{username}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return AESEncodeUtils.dec(cursor.getString(0));
            }
            return "";
        } finally {
            cursor.close();
        }
    }

    /** Saves the account, or replaces its password and flag and moves it to the top. */
    public void insertOrUpdate(String username, String password, int flag) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", AESEncodeUtils.aes(password));
        values.put("flag", flag);
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void cleanup() {
        close();
    }
}
