/*
 * Queries the MediaStore files table for images, videos or both, depending on PhotoConfig.Mode,
 * and turns each row into a SelectMediaEntity. loadAllMediaData picks a projection by API level,
 * builds a WHERE clause with getSelectionArgsForAllMediaCondition, and binds the media-type values
 * from getSelectionArgs. Clause and arguments must therefore have the same number of placeholders.
 * GIFs, generic image types, zero-size files and videos under 500 ms are filtered out in SQL. A
 * failing row is skipped, a failing query returns what was collected so far, and the cursor is
 * closed in finally.
 */
package com.valtaza.picselect.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.blankj.utilcode.util.LogUtils;
import com.valtaza.picselect.config.PhotoConfig;
import com.valtaza.picselect.constants.MediaType;
import com.valtaza.picselect.entity.SelectMediaEntity;

import java.util.ArrayList;
import java.util.List;

public class MediaLoadManager {


    /**
     * Used on Android Q and later, where RELATIVE_PATH is added as index 9. Its first nine entries
     * match PROJECTION in order, which lets column indices be looked up by these names for either
     * projection.
     */
    private static String[] Q_PROJECTION = new String[]{
        MediaStore.Files.FileColumns.DATA,
        MediaStore.MediaColumns.DURATION,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT,
        MediaStore.MediaColumns.SIZE,
        MediaStore.Files.FileColumns._ID,
        MediaStore.MediaColumns.DATE_ADDED,
        MediaStore.MediaColumns.RELATIVE_PATH
    };

    private static String[] PROJECTION = new String[]{
        MediaStore.Files.FileColumns.DATA,
        MediaStore.MediaColumns.DURATION,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT,
        MediaStore.MediaColumns.SIZE,
        MediaStore.Files.FileColumns._ID,
        MediaStore.MediaColumns.DATE_ADDED
    };

    /**
     * Puts RELATIVE_PATH at index 3, so its indices do not line up with the other two projections.
     */
    private static String[] IMAGE_PROJECTION = new String[]{
        MediaStore.Files.FileColumns.DATA,
        MediaStore.MediaColumns.DURATION,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.RELATIVE_PATH,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.MediaColumns.WIDTH,
        MediaStore.MediaColumns.HEIGHT,

        MediaStore.MediaColumns.SIZE,
        MediaStore.Files.FileColumns._ID,
        MediaStore.MediaColumns.DATE_ADDED
    };


    /**
     * Each =? takes one argument from getSelectionArgs, in order. VIDEO yields one placeholder,
     * bound to MEDIA_TYPE_VIDEO. For ALL, the first ? belongs to the image branch and the second
     * to the video branch, matching SELECTION_ALL_ARGS.
     */
    private static String getSelectionArgsForAllMediaCondition(PhotoConfig.Mode mode) {

        if (mode == PhotoConfig.Mode.PHOTO) {
            return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                " AND " + MediaStore.MediaColumns.MIME_TYPE + NOT_GIF +
                ") AND " + MediaStore.MediaColumns.SIZE + ">0";
        } else if (mode == PhotoConfig.Mode.VIDEO) {
            // Duration is in milliseconds, so clips shorter than half a second are dropped.
            return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                " AND " + MediaStore.MediaColumns.DURATION + ">=" +
                500 + " )" +
                "  AND " + MediaStore.MediaColumns.SIZE + ">0";

        } else {
            // Both branches sit inside an outer bracket so that the size test applies to both.
            // Without it, SQL's AND-over-OR precedence would attach _size>0 to the video branch
            // only.
            return "(("
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + " AND " + MediaStore.MediaColumns.MIME_TYPE + NOT_GIF + ") "
                + "OR "
                + " ("
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + " AND " + MediaStore.MediaColumns.DURATION + ">=" +
                500 + " )"
                + " ) AND " + MediaStore.MediaColumns.SIZE
                + ">0";
        }
    }

    /**
     * Order matters: the image value comes first and the video value second, as the ALL clause
     * expects.
     */
    private final static String[] SELECTION_ALL_ARGS = {
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    private final static String[] SELECTION_VIDEO_ARGS = {
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    private final static String[] SELECTION_IMAGE_ARGS = {
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    };


    /**
     * Any mode other than PHOTO or VIDEO, including null, gets both values; the clause builder
     * likewise falls to its ALL branch for such a mode.
     */
    private static String[] getSelectionArgs(PhotoConfig.Mode mode) {
        if (mode == PhotoConfig.Mode.PHOTO) {
            return SELECTION_IMAGE_ARGS;
        } else if (mode == PhotoConfig.Mode.VIDEO) {
            return SELECTION_VIDEO_ARGS;
        }

        return SELECTION_ALL_ARGS;
    }

    private static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Both strings begin with the comparison operator because they are appended directly after a
     * MIME column name.
     */
    private static final String NOT_GIF_UNKNOWN = "!='image/*'";
    private static final String NOT_GIF = "!='image/gif' AND " +
        MediaStore.MediaColumns.MIME_TYPE + NOT_GIF_UNKNOWN;


    public static List<SelectMediaEntity> loadAllMediaData(Context context,PhotoConfig.Mode mode) {

        List<SelectMediaEntity> result = new ArrayList<>();
        Cursor data = null;
        try {

            // The external files table covers images and videos in one query, and _id DESC lists
            // the highest ids first.
            data = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                isAndroidQ() ? Q_PROJECTION : PROJECTION,
                getSelectionArgsForAllMediaCondition(mode), getSelectionArgs(mode), "_id DESC");


            if (data != null) {

                // Indices are resolved by column name, so Q_PROJECTION names also work with
                // PROJECTION. getColumnIndexOrThrow throws if a name is absent, which ends the
                // whole scan in the outer catch.
                int dataColumn = data.getColumnIndexOrThrow(Q_PROJECTION[0]);
                int durationColumn = data.getColumnIndexOrThrow(Q_PROJECTION[1]);
                int nameColumn = data.getColumnIndexOrThrow(Q_PROJECTION[2]);
                int mimeTypeColumn = data.getColumnIndexOrThrow(Q_PROJECTION[3]);
                int widthColumn = data.getColumnIndexOrThrow(Q_PROJECTION[4]);
                int heightColumn = data.getColumnIndexOrThrow(Q_PROJECTION[5]);

                int sizeColumn = data.getColumnIndexOrThrow(Q_PROJECTION[6]);
                int idColumn = data.getColumnIndexOrThrow(Q_PROJECTION[7]);
                int dateColumn = data.getColumnIndexOrThrow(Q_PROJECTION[8]);

                // Stays -1 below Q, where the projection has no RELATIVE_PATH column.
                int relPathColumn = -1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    relPathColumn = data.getColumnIndexOrThrow(Q_PROJECTION[9]);
                }

                while (data.moveToNext()) {
                    SelectMediaEntity entity = null;
                    try {
                        String path = data.getString(dataColumn);
                        String name = data.getString(nameColumn);
                        long
                            duration = data.getLong(durationColumn);
                        // Android Q 及以上使用相对路径
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && relPathColumn != -1) {
                            // From here path holds the relative folder, not a file path; the
                            // absolute DATA value is still passed separately as the third
                            // constructor argument.
                            path = data.getString(relPathColumn);
                        }
                        String mimeType = data.getString(mimeTypeColumn);
                        int width = data.getInt(widthColumn);
                        int height = data.getInt(heightColumn);
                        long size = data.getLong(sizeColumn);
                        int id = data.getInt(idColumn);
                        // DATE_ADDED is in seconds since the epoch, read here as an int.
                        int date = data.getInt(dateColumn);

                        // Any MIME type not starting with "video", images included, gets an Images
                        // content URI. A null MIME type throws here, and only this row is skipped.
                        if (mimeType.startsWith("video")) {
                            // Builds the content URI from the row id; for example, id 42 gives the
                            // video external content URI ending in /42, stored as the entity's
                            // first field.
                            Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                            entity = new SelectMediaEntity(contentUri.toString(), path, data.getString(dataColumn), mimeType, duration, name, size, width, height, date);
                            entity.setType(MediaType.Type.VIDEO);
                        } else {

                            Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            entity = new SelectMediaEntity(contentUri.toString(), path, data.getString(dataColumn), mimeType, duration, name, size, width, height, date);
                            entity.setType(MediaType.Type.IMAGE);
                        }

                        result.add(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        } catch (Exception e) {
            // Reached when the query or a column lookup fails; the list collected so far, possibly
            // empty, is still returned.
            LogUtils.e("扫描异常：" + e.toString());
        } finally {
            if (data != null) {
                data.close();
                data = null;
            }
        }

        return result;
    }


    /**
     * Same as loadAllMediaData in PHOTO mode: images only, no videos.
     */
    public static List<SelectMediaEntity> loadPhotoMediaData(Context context) {
        return loadAllMediaData(context,PhotoConfig.Mode.PHOTO);
    }

}
