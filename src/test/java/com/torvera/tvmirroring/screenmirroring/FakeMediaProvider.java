/*
 * Stands in for the platform media store: register() attaches it to the MediaStore authority, so
 * the app's resolver calls for media URIs reach it. Each URI is mapped by its second path segment
 * to one of three in-memory SQLite tables, and queries pass the app's projection, selection and
 * sort order straight to SQLite, so the app's own column names and ordering are what get
 * exercised.
 */
package com.torvera.tvmirroring.screenmirroring;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * A media store for tests: one in-memory SQLite table per media kind, queried as the app asks.
 */
public class FakeMediaProvider extends ContentProvider {
    /**
     * Opened in onCreate; in memory, so its contents are lost with the provider.
     */
    private SQLiteDatabase db;

    public static FakeMediaProvider register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // create(info) runs onCreate and registers the provider under the given authority.
        return Robolectric.buildContentProvider(FakeMediaProvider.class).create(info).get();
    }

    @Override
    public boolean onCreate() {
        // A null path opens an in-memory database.
        db = SQLiteDatabase.create(null);
        // All three tables share one column set covering the columns the app's queries name; a
        // query for any other column fails in SQLite.
        for (String table : new String[]{"audio", "video", "images"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _size INTEGER,"
                    + " height INTEGER, width INTEGER, duration INTEGER, _display_name TEXT, bucket_display_name TEXT,"
                    + " bucket_id TEXT, album TEXT, artist TEXT, mime_type TEXT, date_added INTEGER,"
                    + " date_modified INTEGER, datetaken INTEGER)");
        }
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the URI, as a content provider's insert returns.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
