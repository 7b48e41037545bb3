/*
 * Robolectric tests that run FilePickerActivity over a temporary folder tree. setUp builds root
 * with three files of different sizes, two folders and two files inside sub. start launches the
 * picker on that root with each test's extras, and the helpers read the file list from the
 * fragment in R.id.container and click entries by name. AsyncTasks run inline and the main looper
 * is idled after each step, so a listing is complete before it is checked. The tests cover moving
 * between folders, sorting, filtering by type, searching and the result the picker returns.
 */
package com.belrenor.visualization.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrenor.visualization.R;
import com.belrenor.visualization.data.ChoiceMode;
import com.belrenor.visualization.data.FileType;
import com.belrenor.visualization.data.SortType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {
    /**
     * TemporaryFolder removes the whole tree after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File root;
    private ActivityController<FilePickerActivity> controller;

    @Before
    public void setUp() throws Exception {
        // AsyncTask work runs on the calling thread, so once the looper idles, background listings
        // have finished.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = tmp.newFolder("root");
        // The sizes 10, 30 and 20 bytes put the files in a size order that differs from their name
        // order.
        write(new File(root, "a.txt"), 10);
        write(new File(root, "b.png"), 30);
        write(new File(root, "c.zip"), 20);
        // zdir stays empty, while sub holds a .png and an .mp3 for the navigation and search
        // tests.
        new File(root, "zdir").mkdir();
        new File(root, "sub").mkdir();
        write(new File(root, "sub/d.png"), 5);
        write(new File(root, "sub/e.mp3"), 5);
    }

    /**
     * Writes size zero bytes; only the length matters.
     */
    private static void write(File f, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
    }

    /**
     * The extras are added after ROOT_PATH, so they add to the root, and an extra with the same
     * key would replace it. The controller is kept so that a test can recreate the activity.
     */
    private FilePickerActivity start(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilePickerActivity.class)
                .putExtra(FilePickerActivity.ROOT_PATH, root.getPath()).putExtras(extras);
        controller = Robolectric.buildActivity(FilePickerActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looked up again on every call so it reads the fragment that is current after a navigation.
     */
    private static ListView list(FilePickerActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.lstFile);
    }

    private static List<String> names(FilePickerActivity a) {
        ListView l = list(a);
        List<String> names = new ArrayList<>();
        // The adapter's items are File objects, and only their names are compared.
        for (int i = 0; i < l.getAdapter().getCount(); i++) names.add(((File) l.getAdapter().getItem(i)).getName());
        return names;
    }

    private static void click(FilePickerActivity a, String name) {
        // The position and id are both the entry's index in the list currently shown.
        int i = names(a).indexOf(name);
        list(a).performItemClick(null, i, i);
        idle();
    }

    /**
     * The default order puts folders first and then files, each by name. A folder click shows its
     * contents, with the full path in R.id.path and the folder name as the title, and back returns
     * to the parent.
     */
    @Test
    public void listsAFolderGoesIntoAFolderAndBack() {
        FilePickerActivity a = start(new Intent());
        assertEquals(Arrays.asList("sub", "zdir", "a.txt", "b.png", "c.zip"), names(a));
        click(a, "sub");
        assertEquals(Arrays.asList("d.png", "e.mp3"), names(a));
        assertEquals(new File(root, "sub").getPath(), ((TextView) a.findViewById(R.id.path)).getText().toString());
        assertEquals("sub", a.getTitle().toString());
        a.onBackPressed();
        idle();
        assertEquals(root.getPath(), ((TextView) a.findViewById(R.id.path)).getText().toString());
        assertEquals("c.zip", names(a).get(4));
        click(a, "sub");
        // recreate() yields a new activity instance, so the reference must be replaced before it
        // is read.
        a = controller.recreate().get(); // the screen turns, and it starts again from the root
        idle();
        assertEquals(Arrays.asList("sub", "zdir", "a.txt", "b.png", "c.zip"), names(a));
    }

    @Test
    public void sortsAndFiltersByFileType() {
        // Fixed times make the date order repeatable: b.png is oldest, then c.zip, then a.txt.
        new File(root, "b.png").setLastModified(1000000L);
        new File(root, "c.zip").setLastModified(2000000L);
        new File(root, "a.txt").setLastModified(3000000L);
        new File(root, "sub").setLastModified(500000L); // folders too: their times otherwise depend on when the files were written
        new File(root, "zdir").setLastModified(600000L);
        // By size descending, the files come out b.png, c.zip, a.txt (30, 20, 10 bytes). By date
        // they come out in the same order (1000000, 2000000, 3000000), and folders lead in both
        // cases.
        assertEquals(Arrays.asList("zdir", "sub", "b.png", "c.zip", "a.txt"),
                names(start(new Intent().putExtra(FilePickerActivity.SORT_BY, SortType.SizeDES.getValue()))));
        assertEquals(Arrays.asList("sub", "zdir", "b.png", "c.zip", "a.txt"),
                names(start(new Intent().putExtra(FilePickerActivity.SORT_BY, SortType.Date.getValue()))));
        // A type filter still lists every folder but keeps only the files of that type.
        assertEquals(Arrays.asList("sub", "zdir", "b.png"),
                names(start(new Intent().putExtra(FilePickerActivity.FILE_TYPE, FileType.Image.getValue()))));
        assertEquals(Arrays.asList("sub", "zdir", "c.zip"),
                names(start(new Intent().putExtra(FilePickerActivity.FILE_TYPE, FileType.Archive.getValue()))));
    }

    @Test
    public void searchesTheFolderAndItsSubFolders() {
        // SHOW_SEARCH_BAR makes the action_search item available; its click shows the custom
        // search view.
        FilePickerActivity a = start(new Intent().putExtra(FilePickerActivity.SHOW_SEARCH_BAR, true));
        assertTrue(shadowOf(a).clickMenuItem(R.id.action_search));
        EditText txtSearch = a.getSupportActionBar().getCustomView().findViewById(R.id.txtSearch);
        // "PNG" matches b.png and sub/d.png, so matching ignores case and reaches into subfolders.
        // Folders stay listed.
        txtSearch.setText("PNG");
        idle();
        assertEquals(Arrays.asList("sub", "zdir", "b.png", "d.png"), names(a));
    }

    @Test
    public void returnsThePickedPathOrTheCheckedPaths() {
        FilePickerActivity a = start(new Intent());
        // In the default mode, one click on a file finishes the picker with its path in FILE_PATH.
        click(a, "b.png");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(new File(root, "b.png").getPath(),
                shadowOf(a).getResultIntent().getStringExtra(FilePickerActivity.FILE_PATH));

        // In multi-choice mode, clicks only check files. action_done then returns all checked
        // paths in FILE_PATH_LIST, here a.txt followed by c.zip.
        a = start(new Intent().putExtra(FilePickerActivity.CHOICE_MODE, ChoiceMode.MultiChoice.getValue()));
        click(a, "a.txt");
        click(a, "c.zip");
        assertFalse(a.isFinishing());
        assertTrue(shadowOf(a).clickMenuItem(R.id.action_done));
        assertTrue(a.isFinishing());
        assertArrayEquals(new String[]{new File(root, "a.txt").getPath(), new File(root, "c.zip").getPath()},
                shadowOf(a).getResultIntent().getStringArrayExtra(FilePickerActivity.FILE_PATH_LIST));
    }
}
