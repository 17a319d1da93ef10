// Stand-in for the phone's media database (the MediaStore provider, authority "media"): an SQLite table of the
// files under external storage, scanned on each query, which answers queries with the caller's own selection and order.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import java.io.File;

public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _size INTEGER,"
                + " _display_name TEXT, date_modified INTEGER)");
        return true;
    }

    /**
     * Any content://media/<volume>/... Uri lists the files; one ending in a number (…/file/12) gives that row.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        scan();
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {last});
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Brings the table in line with the files now in external storage; rows of files gone are dropped. */
    private void scan() {
        db.beginTransaction();
        try {
            // -1 marks the rows not yet seen in this scan
            db.execSQL("UPDATE files SET _size = -1");
            walk(Environment.getExternalStorageDirectory());
            db.delete("files", "_size = -1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void walk(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                walk(f);
                continue;
            }
            ContentValues v = new ContentValues();
            v.put("_size", f.length());
            v.put("_display_name", f.getName());
            v.put("date_modified", f.lastModified() / 1000);
            if (db.update("files", v, "_data = ?", new String[] {f.getAbsolutePath()}) == 0) {
                v.put("_data", f.getAbsolutePath());
                db.insert("files", null, v);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The media database stand-in is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media database stand-in is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media database stand-in is read-only");
    }
}
