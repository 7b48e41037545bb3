/*
 * Exercises FileDownloader, DownloadFile and FileUploader against a local BackEndServer. The JVM
 * reaches it through proxy system properties set in startServer and cleared in stopServer. The
 * server is seeded with one user and one file named c1 of 20000 random bytes. Each test starts a
 * transfer and uses waitFor until the completion listener has stored a result, then checks that
 * result and the bytes on disk.
 */
package ideal.IDE.Connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belrenor.vitrin.AppTest.waitFor;


import backend.BackEndServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

/** File transfer against the back-end stand-in, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackEndServer server;
    private File files;
    /**
     * Filled from Random seeded with 2, so every run serves the same 20000 bytes.
     */
    private final byte[] data = new byte[20000];

    @Before
    public void startServer() throws Exception {
        File seed = folder.newFolder("seed");
        // The credentials passed to setAuthorization below must match this single seeded user.
        Files.write(new File(seed, "User.json").toPath(), "[{\"UserID\":\"u1\",\"Username\":\"ali\",\"Password\":\"secret\"}]".getBytes());
        files = new File(seed, "files");
        files.mkdirs();
        new Random(2).nextBytes(data);
        Files.write(new File(files, "c1").toPath(), data);
        server = new BackEndServer(seed);
        server.start(0);
        // Copying proxySettings into the system properties routes the JVM's URL connections to
        // this server, whatever host a URL names.
        System.getProperties().putAll(server.proxySettings());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears each proxy key so later tests in the same JVM connect directly.
        server.proxySettings().keySet().forEach(System::clearProperty);
    }

    @Test
    public void fileDownloaderReportsProgressAndCompletion() throws Exception {
        // over HTTP (as ArActivity) and over HTTPS through the stand-in's tunnel (as PreviewActivity)
        for (String url : new String[]{"http://files.example/DownloadFile/?contentID=c1", "https://content-server.example/DownloadFile/?contentID=c1"}) {
            // url.charAt(4) is ':' for http and 's' for https, giving each pass its own target
            // file.
            File target = new File(folder.getRoot(), "down/" + url.charAt(4) + ".zip");
            FileDownloader downloader = new FileDownloader(url, target.getPath());
            downloader.setAuthorization("ali", "secret");
            List<Float> progress = new ArrayList<>();
            AtomicReference<Boolean> done = new AtomicReference<>();
            // progress keeps every percent reported; the last must be 100 and the first below it,
            // so at least one report came before the end.
            downloader.setOnDownloadProgressListener((d, percent) -> progress.add(percent));
            downloader.setOnDownloadCompleteListener((d, success) -> done.set(success));
            downloader.start();
            // Blocks until the completion listener has set done, so the checks below see a
            // finished transfer.
            waitFor(() -> done.get() != null);
            assertTrue(url, done.get());
            assertArrayEquals(data, Files.readAllBytes(target.toPath()));
            assertEquals(100f, progress.get(progress.size() - 1), 0.001f);
            assertTrue(progress.get(0) < 100f);
        }

        // a wrong password is refused
        AtomicReference<Boolean> done = new AtomicReference<>();
        FileDownloader refused = new FileDownloader("https://content-server.example/DownloadFile/?contentID=c1", new File(folder.getRoot(), "x").getPath());
        refused.setAuthorization("ali", "wrong");
        refused.setOnDownloadCompleteListener((d, success) -> done.set(success));
        refused.start();
        waitFor(() -> done.get() != null);
        assertFalse(done.get());
    }

    @Test
    public void downloadFileCompletesAPartialFile() throws Exception {
        File target = new File(folder.getRoot(), "part.bin");
        // The first 5000 bytes are already on disk. The result must equal all 20000 bytes, neither
        // duplicated nor cut short.
        Files.write(target.toPath(), Arrays.copyOf(data, 5000));
        DownloadFile download = new DownloadFile("http://files.example/DownloadFile/?contentID=c1", target.getPath());
        AtomicReference<Float> last = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>();
        // last holds 100 only if the latest report was 100; any later report below it sets null
        // and fails the check.
        download.setOnDownloadProgressListener((d, percent) -> last.set(percent == 100f ? percent : null));
        download.setOnDownloadCompleteListener((d, success) -> done.set(success));
        download.start();
        waitFor(() -> done.get() != null);
        assertTrue(done.get());
        assertEquals(100f, last.get(), 0);
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));

        // a file the server doesn't have ends as a failure
        done.set(null);
        DownloadFile missing = new DownloadFile("http://files.example/DownloadFile/?contentID=none", target.getPath());
        missing.setOnDownloadCompleteListener((d, success) -> done.set(success));
        missing.start();
        waitFor(() -> done.get() != null);
        assertFalse(done.get());
    }

    @Test
    public void fileUploaderSendsTheFile() throws Exception {
        File source = folder.newFile("notes.bin");
        Files.write(source.toPath(), data);
        FileUploader uploader = new FileUploader("http://classroom.example/UploadFile/");
        uploader.setAuthorization("ali", "secret");
        // The form field and the file part name the upload c7.bin; it is then looked for in the
        // seeded files folder.
        uploader.addFormField("contentID", "c7");
        uploader.setFilePart("file", source, "c7.bin");
        AtomicReference<Boolean> done = new AtomicReference<>();
        uploader.setOnUploadCompleteListener((u, complete) -> done.set(complete));
        uploader.start();
        waitFor(() -> done.get() != null);
        assertTrue(done.get());
        // The response text must be 20000, the byte count of the file sent.
        assertEquals("20000", uploader.getResponse());
        assertArrayEquals(data, Files.readAllBytes(new File(files, "c7.bin").toPath()));
    }
}
