/*
 * Drives DownloadDialog end to end against a BackEndServer seeded with two identical 20000-byte
 * files. The server's proxy settings are copied into the system properties so the dialog's
 * requests go through them. Each test calls run(), which registers a listener, queues url/path
 * pairs, shows the dialog in a fresh activity and then waits until the dialog is no longer added.
 * The listener writes one entry into seen for each reported file (its name, the count label, the
 * file percent and the total percent) and one for the final tally. The tests compare seen with the
 * expected list, the latest alert message and the bytes on disk.
 */
package ideal.IDE.Dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.belrenor.vitrin.AppTest.waitFor;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import backend.BackEndServer;

import ideal.IDE.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

/** Downloads from the back-end stand-in, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    /**
     * A content id is appended to this base. The ids c1 and c2 exist in the seed folder, while
     * "none" does not and so fails.
     */
    private static final String URL = "http://files.example/DownloadFile/?contentID=";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackEndServer server;
    private final byte[] data = new byte[20000];
    private final List<String> seen = new ArrayList<>();
    private DownloadDialog dialog;
    /**
     * Read by the listener after each completed file. Only the cancel test sets it, and otherwise
     * it stays false.
     */
    private boolean cancelAfterFirst;

    @Before
    public void startServer() throws Exception {
        File seed = folder.newFolder("seed");
        // A fixed seed gives the same 20000 bytes on every run, and both served files hold exactly
        // these bytes.
        new Random(9).nextBytes(data);
        new File(seed, "files").mkdir();
        Files.write(new File(seed, "files/c1").toPath(), data);
        Files.write(new File(seed, "files/c2").toPath(), data);
        server = new BackEndServer(seed);
        server.start(0);
        // Every key added here is cleared again after each test, so no later test is routed to a
        // stopped server.
        System.getProperties().putAll(server.proxySettings());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears each key the server supplied, leaving system properties as they were before
        // startServer, apart from any values that were overwritten.
        server.proxySettings().keySet().forEach(System::clearProperty);
    }

    /**
     * Called from inside the listener, so it captures each label as it stands at the moment a file
     * completes.
     */
    private String text(int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    /** Shows the dialog for the files and waits until it has closed. */
    private void run(String... urlsAndPaths) throws InterruptedException {
        dialog = new DownloadDialog(new DownloadDialog.OnDownloadFileCompleteListener() {
            @Override
            public void onDownloadComplete(int successCount, int total) {
                seen.add(successCount + " of " + total);
            }

            @Override
            public void onDownloadFileComplete(String url, String filePath, boolean success, Object tag) {
                seen.add(new File(filePath).getName() + " " + text(R.id.lblTotalCount) + " "
                        + text(R.id.lblPercent) + " " + text(R.id.lblTotalPercent));
                // Clicking Cancel inside the first file's completion callback stops the list
                // before the second file finishes.
                if (cancelAfterFirst)
                    dialog.getDialog().findViewById(R.id.btnCancel).performClick();
            }
        });
        // Arguments come in url, path pairs. An odd count would index past the end of the array.
        for (int i = 0; i < urlsAndPaths.length; i += 2)
            dialog.addDownloadFile(urlsAndPaths[i], urlsAndPaths[i + 1]);
        dialog.show(Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager(), "download");
        shadowOf(Looper.getMainLooper()).idle(); // show() adds the dialog when the looper runs
        // The dialog removes itself once the list is finished or cancelled, which is the point
        // where seen is complete.
        waitFor(() -> !dialog.isAdded());
        assertFalse(dialog.isAdded());
    }

    private static String alert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Gives the message of the newest AlertDialog only while it is showing, and null
        // otherwise.
        return alert.isShowing() ? shadowOf(alert).getMessage().toString() : null;
    }

    /** Each file and the whole list reach 100 %; a missing file is counted as not downloaded. */
    @Test
    public void downloadsEachFileShowingItsAndTheTotalProgress() throws Exception {
        File dir = folder.newFolder("into");
        File book = new File(folder.getRoot(), "down/book.zip");
        // book.zip is saved into a "down" folder that does not exist yet. The path ending in "/"
        // takes the server's file name. The "none" id fails.
        run(URL + "c1", book.getPath(), URL + "c2", dir.getPath() + "/", URL + "none", dir.getPath() + "/x");
        // Only the two successful files produce entries. The total percent is truncated: 1 of 3
        // gives 33 and 2 of 3 gives 66, not 67.
        assertEquals(List.of("book.zip 1/3 100% 33%", "c2 2/3 100% 66%", "2 of 3"), seen);
        assertArrayEquals(data, Files.readAllBytes(book.toPath()));
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "c2").toPath())); // named by the server
        assertEquals("1 file(s) could not be downloaded", alert());
    }

    /** A file that cannot be saved (its folder is a plain file) does not stop the files after it. */
    @Test
    public void aFileThatCannotBeSavedDoesNotStopTheRest() throws Exception {
        File second = new File(folder.getRoot(), "second");
        // The parent of "first" is the plain file "plain", so the first file cannot be written.
        // Only the second is reported, as 2/2 with a 100% total.
        run(URL + "c1", folder.newFile("plain").getPath() + "/first", URL + "c2", second.getPath());
        assertEquals(List.of("second 2/2 100% 100%", "1 of 2"), seen);
        assertArrayEquals(data, Files.readAllBytes(second.toPath()));
    }

    /** Cancel stops the list while the second file is on its way and tells how many are left. */
    @Test
    public void cancelStopsTheDownload() throws Exception {
        // Never counted down, so the request for c2 can leave await only through an interrupt.
        // After one, the flag is set again and the request carries on with the saved selector.
        CountDownLatch never = new CountDownLatch(1);
        // The current default selector is kept so it can be delegated to and restored in finally.
        ProxySelector proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() { // holds the second request until cancelled
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    if (uri.toString().endsWith("c2"))
                        never.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return proxies.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            File second = new File(folder.getRoot(), "second");
            cancelAfterFirst = true;
            run(URL + "c1", new File(folder.getRoot(), "first").getPath(), URL + "c2", second.getPath());
            assertEquals(List.of("first 1/2 100% 50%"), seen);
            assertEquals("1 file(s) could not be downloaded", alert());
            // The second file must not have been written in full, whether it is missing or
            // partial.
            assertFalse(second.length() == data.length);
        } finally {
            // Restored even when an assertion fails, so later tests resolve proxies normally.
            ProxySelector.setDefault(proxies);
        }
    }
}
