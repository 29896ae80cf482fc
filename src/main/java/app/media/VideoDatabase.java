/*
 * Records opened videos in a SQLite table, one uri and date text per row. open must run before
 * saveVideo, because the database field stays null until then.
 */
package app.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class VideoDatabase {
    public Context context;
    public SQLiteDatabase database;

    public VideoDatabase(Context context) {
        this.context = context;
    }

    /**
     * Opens (creating if needed) SM_Video.DB for writing.
     */
    public VideoDatabase open() {
        database = new VideoDbHelper(context).getWritableDatabase();
        return this;
    }

    public void saveVideo(String uri, String date) {
        String[] args = new String[]{uri};
        // An existing row for the same uri is deleted and inserted again rather than updated, so
        // it takes a fresh AUTOINCREMENT _id above any used before. For example, a row at _id 3,
        // when ids up to 7 have been used, comes back as _id 8 with the new date. Only the first
        // matching row is removed.
        Cursor cursor = this.database.rawQuery("SELECT _id , uri FROM Video WHERE uri=?", args);
        if (cursor.moveToFirst()) {
            String id = cursor.getString(0);
            cursor.close();
            Log.e("id" ,String.valueOf(id));
            long rowId = Long.parseLong(id);
            this.database.delete("Video", "_id=" + rowId, null);
            ContentValues contentValues = new ContentValues();
            contentValues.put("uri", uri);
            contentValues.put("date", date);
            this.database.insert("Video", null, contentValues);
            return;
        }
        cursor.close();
        ContentValues contentValues = new ContentValues();
        contentValues.put("uri", uri);
        contentValues.put("date", date);
        this.database.insert("Video", null, contentValues);
    }



}
