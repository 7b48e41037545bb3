/*
 * Robolectric tests for the path, URI, version and copy helpers in Util and WebAddresses. The
 * expected local and server paths depend only on the file's name and extension, and URIs are
 * chosen by the prefix or shape of the input. The version test writes into the shared preferences
 * named after the application's package before each check. The copy test writes a three-byte file,
 * and its byte count shows that a copy is complete.
 */
package com.belrenor.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Local and server file paths, URIs, the version check and file copies. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * The folder part of the input is dropped and the extension picks the folder. A .jpg goes to
     * the image path and Image folder, .fset to the archive path, and .pdf to the Document folder.
     */
    @Test
    public void pathsFollowTheFilesType() {
        assertEquals(WebAddresses.IMAGE_PATH + "b.jpg", Util.createFilePath("/any/where/b.jpg"));
        assertEquals(WebAddresses.ARCHIVE_PATH + "p1.fset", Util.createFilePath("p1.fset"));
        assertEquals("~/Upload/Image/b.jpg", Util.createServerFilePath("b.jpg"));
        assertEquals("~/Upload/Thumb/b.jpg", Util.createServerThumbPath("b.jpg"));
        assertEquals("~/Upload/Document/x.pdf", Util.createServerFilePath("x.pdf"));
        // Only images get a thumbnail path; any other file gets the empty string.
        assertEquals("", Util.createServerThumbPath("x.pdf"));
    }

    @Test
    public void urisOfServerLocalAndResourcePaths() throws Exception {
        assertEquals("http://a.example/x.png", Util.createUri("http://a.example/x.png"));
        // A leading "~/" is replaced by the hub URL, so "~/Upload/x.png" becomes the hub URL
        // followed by "Upload/x.png".
        assertEquals(WebAddresses.URL_WEB_HUB + "Upload/x.png", Util.createUri("~/Upload/x.png"));
        // A string of digits is treated as a drawable resource id.
        assertEquals("drawable://12", Util.createUri("12"));
        // The space in the name checks that the decoded form of the file URI is returned, not the
        // percent-encoded one.
        File file = File.createTempFile("a b", ".png");
        assertEquals(Uri.decode(Uri.fromFile(file).toString()), Util.createUri(file.getPath()));
        // A path to a file that does not exist gives the empty string, and so does a blank string.
        assertEquals("", Util.createUri(file.getPath() + ".gone"));
        assertEquals("", Util.createUri(" "));
    }

    @Test
    public void versionCheckAgainstThePackagesVersion() {
        Context context = RuntimeEnvironment.getApplication();
        // With no version stored yet, the result is 0.
        assertEquals(0, Util.checkVersioning(context)); // nothing stored
        // Each pair holds the stored version and the code expected against the package's version:
        // "1.0.0" and "1.0" give 0, "1.0.7" gives 1, and "1.3.0" and "2.0.0" give 2.
        String[][] cases = {{"1.0.0", "0"}, {"1.0.7", "1"}, {"1.3.0", "2"}, {"2.0.0", "2"}, {"1.0", "0"}};
        for (String[] c : cases) {
            // commit() writes at once, so the next checkVersioning call reads the new "version"
            // value.
            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("version", c[0]).commit();
            // The stored version is the assertion message, so a failure names its case.
            assertEquals(c[0], Integer.parseInt(c[1]), Util.checkVersioning(context));
        }
    }

    @Test
    public void copiesMakeTheirFolders() throws Exception {
        File source = File.createTempFile("photo", ".jpg");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        // The folders "new/folder" do not exist yet, so copyFile must create them.
        File copy = new File(source.getParent(), "new/folder/photo.jpg");
        assertTrue(Util.copyFile(source.getPath(), copy.getPath()));
        assertEquals(3, copy.length());
        assertFalse(Util.copyFile(source.getPath() + ".gone", copy.getPath()));

        // The copy lands in a Classroom/Image folder and keeps its .jpg extension. A missing
        // source returns null, where copyFile returns false.
        String kept = WebAddresses.autoCopyFile(source.getPath(), true);
        assertTrue(kept, kept.contains("/Classroom/Image/") && kept.endsWith(".jpg"));
        assertEquals(3, new File(kept).length());
        assertNull(WebAddresses.autoCopyFile(source.getPath() + ".gone", true));
    }
}
