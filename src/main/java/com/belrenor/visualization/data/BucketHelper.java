/*
 * Groups the device's images or videos by folder (MediaStore bucket id) into FileCategory entries
 * and looks up a bucket's display name. loadBucketEntries picks a path by SDK level. On Honeycomb
 * and later it runs one grouped query on the Files table and filters rows with a media-type
 * bitmask. Earlier, it runs grouped queries on the image or video table, merges them into a
 * HashMap keyed by bucket id and sorts newest first. The selection strings put a GROUP BY inside
 * the WHERE clause, which relies on the provider wrapping the selection in parentheses.
 */
package com.belrenor.visualization.data;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Static methods to access to MediaProvider database to divide images/videos into groups (called
 * buckets) based on the folder they're in.
 */
public class BucketHelper {

    /**
     * True from API 11, where MediaStore.Files exists; both loadBucketEntries and getBucketName
     * branch on it.
     */
    public static final boolean HAS_MEDIA_PROVIDER_FILES_TABLE =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    /**
     * Column positions shared by both projections; INDEX_MEDIA_TYPE and INDEX_DATE_TAKEN are both
     * 1 because each projection puts a different column in that slot.
     */
    private static final int INDEX_BUCKET_ID = 0;
    private static final int INDEX_MEDIA_TYPE = 1;
    private static final int INDEX_BUCKET_NAME = 2;
    private static final int INDEX_BUCKET_DATA = 3;
    private static final int INDEX_BUCKET_COUNT = 4;
    private static final int INDEX_DATE_TAKEN = 1;
    /**
     * With BUCKET_GROUP_BY each result row is one bucket and media type pair; DATA comes from one
     * row of that group and COUNT gives the group's file count.
     */
    private static final String[] PROJECTION_BUCKET = {
        FileColumns.BUCKET_ID, FileColumns.MEDIA_TYPE, FileColumns.BUCKET_DISPLAY_NAME, FileColumns.DATA, "COUNT(" + FileColumns.BUCKET_ID + ")"
    };

    /**
     * Same layout for the per-type tables, with slot 1 holding the group's latest datetaken
     * instead of the media type.
     */
    private static final String[] PROJECTION_BUCKET_IN_ONE_TABLE = {
        ImageColumns.BUCKET_ID, "MAX(datetaken)", ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.DATA, "COUNT(" + ImageColumns.BUCKET_ID + ")"
    };
    private static final String EXTERNAL_MEDIA = "external";
    private static final String TAG = "BucketHelper";
    private static final String BUCKET_ORDER_BY = "MAX(datetaken) DESC";
    /**
     * Passed as the selection, so the WHERE becomes "(1) GROUP BY 1,(2)": always true, grouped by
     * projection columns 1 and 2, bucket id and media type.
     */
    private static final String BUCKET_GROUP_BY = "1) GROUP BY 1,(2";
    /**
     * Same trick, giving "(1) GROUP BY (1)", grouping by bucket id alone.
     */
    private static final String BUCKET_GROUP_BY_IN_ONE_TABLE = "1) GROUP BY (1";
    /**
     * type must equal FileType.Image or FileType.Video's value; any other value yields an empty
     * list on both paths, since no table is queried or every row fails the bitmask.
     */
    public static ArrayList<FileCategory> loadBucketEntries(
            ContentResolver resolver, int type) {
        return HAS_MEDIA_PROVIDER_FILES_TABLE
                ? loadBucketEntriesFromFilesTable(resolver, type) : loadBucketEntriesFromImagesAndVideoTable(resolver, type);
    }

    /**
     * Merges one table's grouped rows into buckets by id. A new id gets name, folder and icon from
     * the row's DATA path. An existing id keeps its fields and only has its date raised to the
     * larger value.
     */
    private static void updateBucketEntriesFromTable(ContentResolver resolver, Uri tableUri, HashMap<Integer, FileCategory> buckets) {
        Cursor cursor = resolver.query(tableUri, PROJECTION_BUCKET_IN_ONE_TABLE, BUCKET_GROUP_BY_IN_ONE_TABLE, null, null);
        FileCategory entry;
        if (cursor == null) {
            // A null cursor leaves buckets unchanged, so the caller gets whatever other tables
            // contributed.
            Log.w(TAG, "cannot open media database: " + tableUri);
        } else {
            try {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(INDEX_BUCKET_ID);
                    int dateTaken = cursor.getInt(INDEX_DATE_TAKEN);
                    entry = buckets.get(id);

                    if (entry == null) {

                        // Argument order is id, name, folder path (parent of DATA), icon (DATA
                        // itself), count; e.g. DATA "/sdcard/DCIM/a.jpg" gives path
                        // "/sdcard/DCIM".
                        entry = new FileCategory(id
                                , cursor.getString(INDEX_BUCKET_NAME)
                                , new File(cursor.getString(INDEX_BUCKET_DATA)).getParent()
                                , cursor.getString(INDEX_BUCKET_DATA)
                                , cursor.getInt(INDEX_BUCKET_COUNT));
                        buckets.put(id, entry);
                        entry.date = dateTaken;
                    } else {
                        entry.date = Math.max(entry.date, dateTaken);
                    }
                }
            } finally {
                // Close failures are swallowed so they cannot replace an exception thrown by the
                // loop.
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Used before Honeycomb; the two type checks are exclusive, so at most one table is read per
     * call.
     */
    private static ArrayList<FileCategory> loadBucketEntriesFromImagesAndVideoTable(
            ContentResolver resolver, int type) {
        HashMap<Integer, FileCategory> buckets = new HashMap<Integer, FileCategory>(64);
        if (type== FileType.Image.getValue()){
            updateBucketEntriesFromTable(
                    resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, buckets);
        }
        if (type== FileType.Video.getValue()) {
            updateBucketEntriesFromTable(
                    resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, buckets);
        }

        ArrayList<FileCategory> entries = new ArrayList<FileCategory>(buckets.values());
        // Descending by date: dates 300 and 100 compare as 100 - 300 = -200, so the 300 entry
        // sorts first.
        Collections.sort(entries, new Comparator<FileCategory>() {
            @Override
            public int compare(FileCategory entry1, FileCategory entry2){
                return entry2.date - entry1.date;
            }
        });
        return entries;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Uri getFilesContentUri() {
        return MediaStore.Files.getContentUri(EXTERNAL_MEDIA);
    } private static ArrayList<FileCategory> loadBucketEntriesFromFilesTable(
            ContentResolver resolver, int type) {
        // Reads every bucket and media type group from the Files table, newest group first, and
        // keeps the groups of the requested media type.
        Uri uri = getFilesContentUri();
        Cursor cursor = resolver.query(
                uri, PROJECTION_BUCKET, BUCKET_GROUP_BY, null, BUCKET_ORDER_BY);
        ArrayList<FileCategory> buffer;
        if (cursor == null) {
            Log.w(TAG, "cannot open local database: " + uri);
            buffer = new ArrayList<FileCategory>();
        } else {
            buffer = new ArrayList<FileCategory>();
            // Bit n set means media type n is accepted; e.g. Image sets only bit MEDIA_TYPE_IMAGE,
            // so video and non-media rows fail the test below.
            int typeBits = 0;
            if (type == FileType.Image.getValue()) {
                typeBits |= (1 << FileColumns.MEDIA_TYPE_IMAGE);
            }
            if (type== FileType.Video.getValue()) {
                typeBits |= (1 << FileColumns.MEDIA_TYPE_VIDEO);
            }
            try {
                while (cursor.moveToNext()) {
                    if ((typeBits & (1 << cursor.getInt(INDEX_MEDIA_TYPE))) == 0) {
                        continue;
                    }
                    FileCategory item = new FileCategory(cursor.getInt(INDEX_BUCKET_ID)
                            , cursor.getString(INDEX_BUCKET_NAME)
                            , new File(cursor.getString(INDEX_BUCKET_DATA)).getParent()
                            , cursor.getString(INDEX_BUCKET_DATA)
                            , cursor.getInt(INDEX_BUCKET_COUNT));
                    // contains relies on FileCategory.equals, which compares only id, so a second
                    // row for a bucket already added is dropped and the newer, earlier-sorted
                    // group wins.
                    if (!buffer.contains(item)) {
                        buffer.add(item);
                    }
                }
            } finally {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * Reads the display name of one bucket, asking the provider for a single row through the
     * "limit" query parameter and binding the id as a selection argument.
     */
    private static String getBucketNameInTable(ContentResolver resolver, Uri tableUri, int bucketId) {
        Uri uri = tableUri.buildUpon()
                .appendQueryParameter("limit", "1")
                .build();
        String selection = ImageColumns.BUCKET_ID + " = ?";
        String[] selectionArgs = {String.valueOf(bucketId)};
        Cursor cursor = resolver.query(
                uri, PROJECTION_BUCKET_IN_ONE_TABLE, selection, selectionArgs, null);
        String bucketName = null;
        try {
            // A null cursor or an empty result leaves bucketName null.
            if ((cursor != null) && cursor.moveToNext()) {
                bucketName = cursor.getString(INDEX_BUCKET_NAME);
            }
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bucketName;
    }

    /**
     * Never returns null: a missing bucket gives "". Before Honeycomb the image table is tried
     * first, then the video table.
     */
    public static String getBucketName(ContentResolver resolver, int bucketId) {
        String bucketName;
        if (HAS_MEDIA_PROVIDER_FILES_TABLE) {
            bucketName = getBucketNameInTable(resolver, getFilesContentUri(), bucketId);
            if (bucketName == null) bucketName = "";
        } else {
            bucketName = getBucketNameInTable(
                    resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketId);
            if (bucketName == null) {
                bucketName = getBucketNameInTable(
                        resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bucketId);
                if (bucketName == null) bucketName = "";
            }
        }

        return bucketName;
    }


}
