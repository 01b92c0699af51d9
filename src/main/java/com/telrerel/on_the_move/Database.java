/*
 * Opens the bundled hotyoga.db through SQLiteAssetHelper and looks up a video's duration by its
 * name.
 */
package com.telrerel.on_the_move;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrerel.on_the_move.util.L;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class Database extends SQLiteAssetHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "hotyoga.db";

    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    public String getVideoDuration(String name) {

        String duration = "";



        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT duration FROM video where name =?";
        // The name is bound as a query parameter rather than joined into the SQL text.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(name)});

        // Every matching row overwrites duration, so the last row read wins; with no match the
        // empty string is returned.
        if (cursor.moveToFirst()) {
            do {
                duration = cursor.getString(0);
                L.m("here "+cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();


        return duration;

    }


}
