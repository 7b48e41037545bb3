/*
 * Tests BucketHelper.loadBucketEntries against a fake media store. MediaStoreTable is an in-memory
 * SQLite table, registered as a content provider under the "media" authority, that runs whatever
 * projection, selection and order it is given. setUp inserts five rows in four buckets, using
 * MediaStore's media types 1 for image, 3 for video and 2 for audio, and creates each file on
 * disk. The tests check how images and videos are grouped into folders, that a folder keeps its
 * path through a Parcel, and that FilePickerActivity shows the image folders in a grid and opens
 * one.
 */
package com.belrenor.visualization.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.widget.GridView;
import android.widget.ListView;

import com.belrenor.visualization.R;
import com.belrenor.visualization.activity.FilePickerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BucketHelperTest {
    /** The device's media store, as a table that runs the queries it is given. */
    public static class MediaStoreTable extends ContentProvider {
        /**
         * Created in onCreate with a null path, so it is an in-memory database that lives only as
         * long as the provider.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names follow MediaStore's file columns so that the helper's queries can run
            // against this table unchanged.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, bucket_id INTEGER, media_type INTEGER,"
                    + " bucket_display_name TEXT, _data TEXT, datetaken INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("files");
            // The URI is ignored, so every query reads the one table; grouping and having are left
            // null, and the selection arguments pass straight through.
            return qb.query(db, projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Rows go straight into the table whatever the URI, and the given URI is returned.
            db.insert("files", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deletes and updates change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MediaStoreTable media;
    private File camera;

    /**
     * Creates the empty file first, so the stored _data path exists on disk. The row is then
     * inserted through the provider directly, not through a ContentResolver.
     */
    private void add(int bucket, int mediaType, String name, File file, long date) throws Exception {
        file.createNewFile();
        ContentValues v = new ContentValues();
        v.put("bucket_id", bucket);
        v.put("media_type", mediaType);
        v.put("bucket_display_name", name);
        v.put("_data", file.getPath());
        v.put("datetaken", date);
        media.insert(null, v);
    }

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registering under "media" routes resolver queries on MediaStore URIs, which use that
        // authority, to this table.
        media = Robolectric.setupContentProvider(MediaStoreTable.class, "media");
        camera = tmp.newFolder("Camera");
        File pictures = tmp.newFolder("Pictures"), movies = tmp.newFolder("Movies");
        // Camera holds two images taken at 100 and 300 and Pictures one at 200. Movies holds one
        // video at 400, and an audio row in bucket 4 points into the movies folder.
        add(1, 1, "Pictures", new File(pictures, "p.png"), 200);
        add(2, 1, "Camera", new File(camera, "a.jpg"), 100);
        add(2, 1, "Camera", new File(camera, "b.jpg"), 300);
        add(3, 3, "Movies", new File(movies, "m.mp4"), 400);
        add(4, 2, "Music", new File(movies, "s.mp3"), 500);
    }

    @Test
    public void groupsImagesAndVideosIntoFoldersNewestFirst() {
        ArrayList<FileCategory> images = BucketHelper.loadBucketEntries(
                RuntimeEnvironment.getApplication().getContentResolver(), FileType.Image.getValue());
        // Camera comes first because its newest image (300) is newer than Pictures' only image
        // (200). Its count is 2 and its path is the folder of its files.
        assertEquals(2, images.size());
        assertEquals("Camera", images.get(0).name);
        assertEquals(2, images.get(0).count);
        assertEquals(camera.getPath(), images.get(0).path);
        assertEquals("Pictures", images.get(1).name);

        ArrayList<FileCategory> videos = BucketHelper.loadBucketEntries(
                RuntimeEnvironment.getApplication().getContentResolver(), FileType.Video.getValue());
        // Only the Movies bucket counts as video; the audio row is left out although its file lies
        // in the same folder.
        assertEquals(1, videos.size());
        assertEquals("Movies", videos.get(0).name);

        // handed on in a Bundle, a folder keeps the path that opens it
        Parcel parcel = Parcel.obtain();
        // The list is written and then read back through FileCategory.CREATOR; setDataPosition(0)
        // rewinds the parcel before reading.
        parcel.writeTypedList(images);
        parcel.setDataPosition(0);
        assertEquals(camera.getPath(), parcel.createTypedArrayList(FileCategory.CREATOR).get(0).path);
        parcel.recycle();
    }

    @Test
    public void filePickerShowsTheImageFoldersAndOpensOne() {
        // With FILE_TYPE Image, SEARCH_OPTIONS CurrentAndSubDirectory and no ROOT_PATH, the picker
        // shows image folders in grdCategory instead of a file list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilePickerActivity.class)
                .putExtra(FilePickerActivity.FILE_TYPE, FileType.Image.getValue())
                .putExtra(FilePickerActivity.SEARCH_OPTIONS, SearchOption.CurrentAndSubDirectory.getValue());
        FilePickerActivity a = Robolectric.buildActivity(FilePickerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView folders = a.findViewById(R.id.grdCategory);
        assertEquals(2, folders.getAdapter().getCount());
        // Position 0 is Camera, and opening it lists its two files with a.jpg first.
        folders.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ListView files = a.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.lstFile);
        assertEquals(2, files.getAdapter().getCount());
        assertEquals("a.jpg", ((File) files.getAdapter().getItem(0)).getName());
    }
}
