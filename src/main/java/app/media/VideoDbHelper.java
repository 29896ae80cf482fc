/*
 * Opens SM_Video.DB at schema version 1 and, on first use, creates the Video table with _id, uri
 * and date columns.
 */
package app.media;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDbHelper extends SQLiteOpenHelper {
    public static final String TABLE_VIDEO = "Video";

    public VideoDbHelper(Context context) {

        super(context, "SM_Video.DB",null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table Video(_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT , date TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it, so all saved rows are discarded.
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_VIDEO);
        db.execSQL("create table Video(_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT , date TEXT);");
    }
}
