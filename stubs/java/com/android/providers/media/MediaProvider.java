// Stand-in for Android's media provider (authority "media"), which the host (Robolectric) does not serve:
// answers MediaStore queries from the image and video files in the shared DCIM, Pictures and Movies
// folders, rescanned on each query, and opens a file by its id. The host registers it, as a device would:
// Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MediaProvider extends ContentProvider {
    private static final String[] DIRS = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES,
            Environment.DIRECTORY_MOVIES};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, relative_path TEXT,"
                + " _display_name TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, width INTEGER,"
                + " height INTEGER, duration INTEGER, date_added INTEGER)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        // Thumbnail queries give null here, while the platform provider answers them with a
        // cursor.
        if (uri.getPathSegments().contains("thumbnails")) return null;   // no thumbnails kept
        scan();
        // Every uri reads the same files table, so an images uri also returns videos, and a video
        // uri returns images, unless the selection filters on media_type; the platform provider
        // keeps these collections apart.
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    // Oldest file first, so that newer files get larger ids, as in the media store.
    private void scan() {
        db.delete("files", null, null);
        List<File> files = new ArrayList<>();
        for (String dir : DIRS) collect(Environment.getExternalStoragePublicDirectory(dir), files);
        files.sort(Comparator.comparingLong(File::lastModified).thenComparing(File::getPath));
        for (File f : files) {
            String mime = URLConnection.guessContentTypeFromName(f.getName());
            if (mime == null || !(mime.startsWith("image/") || mime.startsWith("video/"))) continue;
            boolean video = mime.startsWith("video/");
            String parent = f.getParentFile().getAbsolutePath();
            String root = Environment.getExternalStoragePublicDirectory(DIRS[0]).getParent();
            ContentValues v = new ContentValues();
            v.put("_data", f.getAbsolutePath());
            v.put("relative_path", parent.substring(root.length() + 1) + "/");
            v.put("_display_name", f.getName());
            v.put("mime_type", mime);
            v.put("media_type", video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            v.put("_size", f.length());
            v.put("date_added", f.lastModified() / 1000);
            if (video) {
                MediaMetadataRetriever r = new MediaMetadataRetriever();
                try {
                    r.setDataSource(f.getAbsolutePath());
                    v.put("duration", parseLong(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                    v.put("width", parseLong(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                    v.put("height", parseLong(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                } catch (RuntimeException ignored) {
                    // unreadable video: no duration, so it is not offered
                } finally {
                    try { r.release(); } catch (Exception ignored) { }
                }
            } else {
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                try (InputStream in = new BufferedInputStream(new FileInputStream(f))) {
                    BitmapFactory.decodeStream(in, null, o);
                } catch (IOException ignored) {
                    // unreadable picture: no size
                }
                v.put("width", o.outWidth);
                v.put("height", o.outHeight);
            }
            db.insert("files", null, v);
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) collect(f, out);
            else out.add(f);
        }
    }

    private static long parseLong(String s) {
        return s == null ? 0 : Long.parseLong(s);
    }

    /**
     * Only the id at the end of the uri is used, and mode is ignored, so the file always opens
     * read-only, while the platform provider also honours write modes.
     */
    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = db.query("files", new String[]{"_data"}, "_id=?",
                new String[]{String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /**
     * getType, insert, delete and update do nothing here and return null or 0, while the platform
     * provider gives MIME types and changes rows.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
