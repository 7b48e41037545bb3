/*
 * Drives the app's activities under Robolectric against a BackEndServer that is rebuilt for every
 * test from a fresh copy of the seed folder, with the properties from server.proxySettings() set
 * as JVM system properties. start also clears the in-memory user and deletes everything under
 * MainApplication.ROOT_PATH. stop shuts the server down and removes those same properties, so
 * tests do not share state. Most tests build an activity, act on its views, then call waitFor,
 * which idles the main looper until background work shows up in views, toasts or started intents.
 * openTheBook saves a local book and opens its preview, and downloadTheBook continues from there.
 */
package com.belrenor.vitrin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrenor.visualization.widget.WidgetsTest;
import com.belrenor.vitrin.adapter.CartViewAdapter;
import com.belrenor.vitrin.adapter.CartViewHolder;
import com.belrenor.vitrin.service.ActivationService;

import backend.BackEndServer;
import ideal.BusinessLogic.ProcessGetContentByID;
import ideal.BusinessLogic.ProcessSaveContent;
import ideal.Common.Content;
import ideal.Common.User;
import ideal.IDE.Utility.Cryptography;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.weldefen.ar.samples.nftBook.nftBookActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** The app's screens, reached as the launcher and the code link them, against the seeded back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit gives each test a new empty folder and deletes it afterwards, so every server seed
     * copy lives only for one test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackEndServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        // The seed is copied into a subfolder of the temporary folder before the server is built
        // on it, so whatever the server writes changes only this copy.
        server = new BackEndServer(copySeed(folder.newFolder("seed").toPath()));
        server.start(0);
        // putAll merges the server's settings into the existing system properties. stop clears
        // exactly these keys again, which works only if proxySettings returns the same keys both
        // times.
        System.getProperties().putAll(server.proxySettings());
        app = RuntimeEnvironment.getApplication();
        // Clears any user an earlier test left in memory. Tests that need one call signIn, or let
        // the launcher restore it from the preference.
        MainApplication.setUser(null);
        // the app's folder is fixed when MainApplication loads, so earlier tests' downloads are still there
        try (Stream<Path> old = Files.walk(Paths.get(MainApplication.ROOT_PATH))) {
            // Sorting paths in reverse order puts each child before its parent, because a child's
            // path extends its parent's. Each directory is therefore already empty when delete
            // reaches it. A failed delete is ignored.
            old.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (java.nio.file.NoSuchFileException none) {
        }
    }

    @After
    public void stop() {
        server.stop();
        // Removes every key that start added, so the next test, or any code outside these tests,
        // does not keep using a server that has stopped.
        server.proxySettings().keySet().forEach(System::clearProperty);
    }

    /** The stand-in's seed (stubs/server/seed), copied so that a test's changes stay its own. */
    static File copySeed(Path to) throws Exception {
        // The path is relative, so it resolves against the working directory the tests run from.
        Path from = Paths.get("stubs/server/seed");
        try (Stream<Path> paths = Files.walk(from)) {
            // The cast turns the stream's iterator into an Iterable so it can drive a for-each
            // loop. Directories are skipped, and only the parents of files are created, so empty
            // seed folders are not copied.
            for (Path path : (Iterable<Path>) paths::iterator)
                if (!Files.isDirectory(path)) {
                    Files.createDirectories(to.resolve(from.relativize(path)).getParent());
                    // REPLACE_EXISTING lets the copy go into a folder that already holds files of
                    // the same name.
                    Files.copy(path, to.resolve(from.relativize(path)), StandardCopyOption.REPLACE_EXISTING);
                }
        }
        return to.toFile();
    }

    /** Idles the main looper until done holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is fixed once, so the 20 s covers the whole wait and not each idle pass.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            // done is tested before this assertion, so a condition that already holds returns at
            // once, even past the deadline. The test fails only while done is still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs the tasks posted to the main thread, such as results that background
            // work hands back. The sleep then gives threads off the main looper time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A showcase card loads its "~/" icon from the content server, as the lists do. */
    @Test
    public void cardShowsItsIconFromTheContentServer() throws Exception {
        // The "~/" icon prefix is the form this test expects the adapter to fetch from the content
        // server.
        Content book = new Content();
        book.setIcon("~/b1.thumb");
        CartViewAdapter cards = new CartViewAdapter(app);
        // The card's data is put straight into the adapter's public list, so no activity or
        // back-end list call is involved.
        cards.contents.add(book);
        RecyclerView strip = new RecyclerView(app);
        strip.setLayoutManager(new LinearLayoutManager(app));
        // The strip only supplies a parent for the view holder. Bind then starts the icon load for
        // position 0.
        CartViewHolder card = cards.onCreateViewHolder(strip, 0);
        cards.onBindViewHolder(card, 0);
        // The test passes as soon as the image view gets any drawable. Otherwise waitFor fails it
        // after 20 s.
        waitFor(() -> card.imgIcon.getDrawable() != null);
    }

    /** Signs the seeded reader in as the app keeps a user: in memory and in the "user" preference. */
    private User signIn() {
        User user = new User();
        user.setUserID("u1");
        user.setUsername("reader");
        user.setPassword("secret");
        user.setResourceID("r1");
        MainApplication.setUser(user);
        // The user's JSON goes through Cryptography.encriptToBase64 and is stored under "user".
        // commit writes it at once, and enterTheName reads it back with decriptFromBase64.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("user", Cryptography.encriptToBase64(MainApplication.getGson().toJson(user))).commit();
        return user;
    }

    /**
     * Throws ClassCastException if id names a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reset clears the latest toast after it is read, so the next call waits for a new toast. In
     * loginRightAndWrong, for example, a stale error toast would otherwise satisfy a later wait.
     */
    private String toast() throws InterruptedException {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    @Test
    public void categoryPageListsTheServersCategories() throws Exception {
        // setup takes the activity through create, start and resume, so its pages and their loads
        // are already running.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.pager);
        assertEquals("Categories", pager.getAdapter().getPageTitle(0));
        assertEquals("My showcase", pager.getAdapter().getPageTitle(1));

        ListView categories = main.findViewById(R.id.lstCategory);
        // The adapter is null until the categories arrive, so its presence marks the end of the
        // load.
        waitFor(() -> categories.getAdapter() != null);
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("Stories", text(categories.getAdapter().getView(0, null, categories), R.id.lblTitle));
        assertEquals("Science", text(categories.getAdapter().getView(1, null, categories), R.id.lblTitle));
    }

    @Test
    public void launcherMenuOpensTheLoginAndVersionScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so the second check below sees
        // only the version screen's intent.
        shadowOf(main).clickMenuItem(R.id.action_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_version);
        assertEquals(NewVersionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myShowcaseListsLocalAndServerContentsAndOpensThePreview() throws Exception {
        signIn();
        // With the user cleared from memory, the username check further down proves the launcher
        // read it back from the stored preference.
        MainApplication.setUser(null); // the launcher restores it from the preference
        Content notes = new Content();
        notes.setContentID("local1");
        notes.setTitle("My notes");
        notes.setOwnerID("r1");
        // Saves a content owned by r1 to the local store only, so the showcase has to merge it
        // with what the server returns.
        ProcessSaveContent save = new ProcessSaveContent(app);
        save.add(notes);
        save.Invoke();

        List<Runnable> tasks = new ArrayList<>();
        // Each AsyncTask's runnable is recorded and then still run on the thread pool, so the
        // count below reflects the loads the activity really started.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            tasks.add(task);
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, tasks.size()); // each page loads once as it shows: the categories and the showcase
        assertEquals("reader", MainApplication.getUser_2().getUsername());
        ListView contents = main.findViewById(R.id.lstContent);
        // Waiting for a count of 2, not just for an adapter, covers the merge of the local notes
        // with the server's book.
        waitFor(() -> contents.getAdapter() != null && contents.getAdapter().getCount() == 2);
        // The list order is not fixed, so stars is the index of the server's book (0 or 1) and 1 -
        // stars is the index of the notes. For example, if the notes come first, stars is 1 and 1
        // - stars is 0.
        int stars = "Stars and Planets".equals(((Content) contents.getItemAtPosition(0)).getTitle()) ? 0 : 1;
        assertEquals("My notes", ((Content) contents.getItemAtPosition(1 - stars)).getTitle());
        // the server's content is kept in the local store as the user's
        ProcessGetContentByID stored = new ProcessGetContentByID(app, "b2");
        stored.Invoke();
        assertEquals("r1", stored.getContent().getOwnerID());
        // No toast at all means the showcase load produced no error message.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The position is passed as both the position and the row id.
        contents.performItemClick(contents.getAdapter().getView(stars, null, contents), stars, stars);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("b2", preview.getStringExtra(MainApplication.ARG_NAME_CONTENT_ID));
        // its price shows at the first open, when only the server has the book's values, and at the next
        for (int open = 0; open < 2; open++) {
            PreviewActivity book = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
            waitFor(() -> book.findViewById(R.id.loading).getVisibility() == View.GONE
                    && book.findViewById(R.id.lytAction).getVisibility() == View.VISIBLE);
            // startsWith leaves room for any text that follows the number in the label.
            assertTrue(text(book.getWindow().getDecorView(), R.id.lblPrice).startsWith("480,000"));
        }
    }

    /** SignupActivity binds ActivationService; here the test plays the system and hands it the service's binder. */
    private ActivationService bindActivationService() {
        // The test calls this before it builds SignupActivity, so any bindService for this
        // component receives this service's binder.
        ActivationService service = Robolectric.buildService(ActivationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ActivationService.class),
                service.onBind(new Intent(app, ActivationService.class)));
        return service;
    }

    private SignupActivity signUpUpToTheCode(String mobile) throws Exception {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        Button verify = signup.findViewById(R.id.btnVerifyMobile);
        ((EditText) signup.findViewById(R.id.txtMobile)).setText("0912");
        assertFalse(verify.isEnabled());
        ((EditText) signup.findViewById(R.id.txtMobile)).setText(mobile);
        verify.performClick();
        // The code entry and the progress bar both show while the app waits for a code, either
        // typed or read from an SMS.
        waitFor(() -> signup.findViewById(R.id.lytActiveCode).getVisibility() == View.VISIBLE
                && signup.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE);
        return signup;
    }

    private void enterTheName(SignupActivity signup, String mobile) throws Exception {
        waitFor(() -> signup.findViewById(R.id.lytEnterName).getVisibility() == View.VISIBLE);
        // After the code is accepted, the in-memory user's username is the mobile number.
        assertEquals(mobile, MainApplication.getUser_2().getUsername());
        ((EditText) signup.findViewById(R.id.txtName)).setText("Sara");
        signup.findViewById(R.id.btnSaveName).performClick();
        waitFor(signup::isFinishing);
        // The result code the login screen waits for.
        assertEquals(MainApplication.LOGIN_OK_RESULT, shadowOf(signup).getResultCode());
        String stored = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("user", null);
        // The stored preference is undone in the reverse order of signIn: Base64 decryption first,
        // then JSON.
        User user = MainApplication.getGson().fromJson(Cryptography.decriptFromBase64(stored), User.class);
        assertEquals(mobile, user.getUsername());
        assertEquals("Sara", user.resource.getResourceName());
    }

    @Test
    public void signUpWithATypedActivationCode() throws Exception {
        bindActivationService();
        SignupActivity signup = signUpUpToTheCode("09120000002");
        Button send = signup.findViewById(R.id.btnActiveCode);
        ((EditText) signup.findViewById(R.id.txtActiveCode)).setText("000000");
        send.performClick();
        assertEquals(signup.getString(R.string.message_activation_error), toast());
        ((EditText) signup.findViewById(R.id.txtActiveCode)).setText(server.activationCode("09120000002"));
        send.performClick();
        assertEquals(signup.getString(R.string.message_register_success), toast());
        enterTheName(signup, "09120000002");
    }

    @Test
    public void signUpWithTheActivationCodeReadFromTheSms() throws Exception {
        bindActivationService();
        SignupActivity signup = signUpUpToTheCode("09120000003");
        // The broadcast's "pdus" extra carries an array of raw PDUs, which is how Android delivers
        // incoming SMS.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{smsPdu("+9830001234567890", "Active code:" + server.activationCode("09120000003"))});
        app.sendBroadcast(sms);
        enterTheName(signup, "09120000003");
    }

    /** An SMS-DELIVER PDU in the GSM 7-bit alphabet (letters, digits, space and ':' are as in ASCII). */
    static byte[] smsPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Drops the leading '+'. The number type octet written below marks the digits as
        // international instead.
        String digits = sender.substring(1);
        pdu.write(0x00); // no service centre
        pdu.write(0x04); // SMS-DELIVER
        // The address length counts digits, not octets. For "+9830001234567890" it is 16.
        pdu.write(digits.length());
        pdu.write(0x91); // international number
        for (int i = 0; i < digits.length(); i += 2)
            pdu.write((i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF) << 4 | (digits.charAt(i) - '0'));
        pdu.write(0x00); // protocol
        pdu.write(0x00); // 7-bit alphabet
        // These seven octets fill the service-centre time stamp field, which the layout places
        // between the coding scheme and the text length.
        pdu.write(new byte[]{0x62, 0x21, 0x71, 0x12, 0x00, 0x00, 0x00}, 0, 7);
        // In the 7-bit alphabet the length counts characters (septets), not octets.
        pdu.write(text.length());
        int bits = 0, buffer = 0;
        for (char c : text.toCharArray()) {
            // Characters are packed 7 bits each, low bits first. For "Ac", 'A' (0x41) makes buffer
            // 0x41 with 7 bits. 'c' (0x63 << 7 = 0x3180) makes it 0x31C1 with 14 bits. Octet 0xC1
            // is then written, leaving 0x31 with 6 bits.
            buffer |= c << bits;
            for (bits += 7; bits >= 8; bits -= 8, buffer >>>= 8)
                pdu.write(buffer & 0xFF);
        }
        // Fewer than 8 bits remain here, so buffer fits in one octet, which write truncates to
        // anyway.
        if (bits > 0)
            pdu.write(buffer);
        return pdu.toByteArray();
    }

    @Test
    public void loginRightAndWrong() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) login.findViewById(R.id.lblVersion)).getText().toString());
        ((EditText) login.findViewById(R.id.txtUsername)).setText("reader");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // The wrong password produces a toast and the login screen stays open.
        assertEquals(login.getString(R.string.message_wrong_username_password), toast());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.txtPassword)).setText("secret");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        // The resource ID comes from the server's record, while the password is the one typed.
        assertEquals("r1", MainApplication.getUser_2().getResourceID());
        assertEquals("secret", MainApplication.getUser_2().getPassword());
        assertNotNull(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("user", null));
    }

    @Test
    public void loginEndsOnceTheSignUpItOpenedIsDone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping register starts SignupActivity for a result and leaves the login screen open
        // behind it.
        login.findViewById(R.id.lblRegister).performClick();
        assertFalse(login.isFinishing());
        ShadowActivity.IntentForResult signup = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SignupActivity.class.getName(), signup.intent.getComponent().getClassName());
        // Handing back LOGIN_OK_RESULT makes the login screen finish at once and pass on the same
        // result code.
        shadowOf(login).receiveResult(signup.intent, MainApplication.LOGIN_OK_RESULT, null);
        assertTrue(login.isFinishing());
        assertEquals(MainApplication.LOGIN_OK_RESULT, shadowOf(login).getResultCode());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void addABookByOrderCode() throws Exception {
        signIn();
        OrderCodeActivity order = Robolectric.buildActivity(OrderCodeActivity.class).setup().get();
        EditText code = order.findViewById(R.id.txtCode);
        View send = order.findViewById(R.id.btnSendCode);
        // Pressing send with the field empty gives the empty-code toast before any lookup.
        send.performClick();
        assertEquals(order.getString(R.string.message_empty_code), toast());
        // The seed answers NOSUCH as unknown and USED as already used, each with its own toast.
        code.setText("NOSUCH");
        send.performClick();
        assertEquals(order.getString(R.string.message_wrong_order_code), toast());
        code.setText("USED");
        send.performClick();
        assertEquals(order.getString(R.string.message_used_order_code), toast());

        // the right code, scanned: a camera frame holding its QR code
        WidgetsTest.showQrCode(order.findViewById(R.id.qrReader), "GARDEN");
        assertEquals("GARDEN", code.getText().toString());
        send.performClick();
        waitFor(order::isFinishing);
        Intent preview = shadowOf(order).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("b1", preview.getStringExtra(MainApplication.ARG_NAME_CONTENT_ID));
        // Adding by code also saves the book locally as owned by r1.
        ProcessGetContentByID stored = new ProcessGetContentByID(app, "b1");
        stored.Invoke();
        assertEquals("r1", stored.getContent().getOwnerID());
    }

    /** The book the user added by its order code, previewed until its files are downloaded. */
    private PreviewActivity openTheBook() throws Exception {
        signIn();
        Content book = new Content();
        book.setContentID("b1");
        book.setTitle("The Garden Book");
        book.setOwnerID("r1");
        book.setIcon("b1.png");
        book.setContentFile("b1.pdf");
        book.setOAModifyDate(1);
        ProcessSaveContent save = new ProcessSaveContent(app);
        save.add(book);
        save.Invoke();

        Intent intent = new Intent(app, PreviewActivity.class)
                .putExtra(MainApplication.ARG_NAME_CONTENT_ID, "b1").putExtra(MainApplication.ARG_NAME_CONTENT_NAME, "The Garden Book");
        // The intent carries the ID and title, as an intent from the showcase or the order screen
        // would.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        Button download = preview.findViewById(R.id.btnDownload);
        // the layout shows the buttons before the book is loaded; loading is hidden once it is
        waitFor(() -> preview.findViewById(R.id.loading).getVisibility() == View.GONE
                && download.getVisibility() == View.VISIBLE && preview.findViewById(R.id.lytAction).getVisibility() == View.VISIBLE);
        assertEquals("The Garden Book", ((TextView) preview.findViewById(R.id.lblTitle)).getText().toString());
        assertEquals(preview.getString(R.string.title_free), ((TextView) preview.findViewById(R.id.lblPrice)).getText().toString());
        // Run stays hidden until the book's files are present.
        assertEquals(View.GONE, preview.findViewById(R.id.btnRun).getVisibility());
        return preview;
    }

    private PreviewActivity downloadTheBook() throws Exception {
        PreviewActivity preview = openTheBook();
        preview.findViewById(R.id.btnDownload).performClick();
        // Run appears only once the download has finished.
        waitFor(() -> preview.findViewById(R.id.btnRun).getVisibility() == View.VISIBLE);
        return preview;
    }

    @Test
    public void closingTheProgressStopsTheWholeDownload() throws Exception {
        PreviewActivity preview = openTheBook();
        Button download = preview.findViewById(R.id.btnDownload);
        download.performClick();
        // Closing the progress right after the click has to stop the download.
        preview.findViewById(R.id.btnCloseProgress).performClick();
        // Waits until the actions are back with either button visible. The assertion below then
        // shows that run never appeared, so the download did not finish.
        waitFor(() -> preview.findViewById(R.id.lytAction).getVisibility() == View.VISIBLE
                && (download.getVisibility() == View.VISIBLE || preview.findViewById(R.id.btnRun).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, preview.findViewById(R.id.btnRun).getVisibility());
    }

    @Test
    public void previewDownloadsTheBooksFilesIntoTheLocalStore() throws Exception {
        PreviewActivity preview = downloadTheBook();
        ProgressBar total = preview.findViewById(R.id.progressTotal);
        assertEquals(9, total.getMax()); // the book's and the page's thumb and file, the page's three AR files, the overlay's thumb and file
        assertEquals(9, total.getProgress());
        assertEquals("100%", ((TextView) preview.findViewById(R.id.lblProgressValue)).getText().toString());

        String root = MainApplication.ROOT_PATH;
        for (String file : Arrays.asList("Thumb/b1.png", "Document/b1.pdf", "Thumb/p1.png", "Image/p1.jpg",
                "Archive/p1.iset", "Archive/p1.fset", "Archive/p1.fset3", "Thumb/i1.png", "Image/i1.png"))
            assertTrue(file, new File(root + file).isFile());
        // The copy holds the bytes of the seed's book file.
        assertEquals("The Garden Book\n", new String(Files.readAllBytes(Paths.get(root + "Document/b1.pdf"))));
        ProcessGetContentByID stored = new ProcessGetContentByID(app, "i1");
        stored.Invoke();
        // After the download, the stored record points at the local absolute paths instead of the
        // server's names.
        assertEquals(root + "Image/i1.png", stored.getContent().getContentFile());
        assertEquals(root + "Thumb/i1.png", stored.getContent().getIcon());
    }

    @Test
    public void theArButtonOpensTheArScreenWithThePagesTargets() throws Exception {
        PreviewActivity preview = downloadTheBook();
        preview.findViewById(R.id.btnRun).performClick();
        Intent arIntent = shadowOf(preview).getNextStartedActivity();
        assertEquals(ArActivity.class.getName(), arIntent.getComponent().getClassName());

        ArActivity ar = Robolectric.buildActivity(ArActivity.class, arIntent).setup().get();
        // Besides the loading layout being hidden, the static TargetController must be this
        // screen's arInterface before the AR screen is checked.
        waitFor(() -> ar.findViewById(R.id.lytLoading).getVisibility() == View.GONE && nftBookActivity.TargetController == ar.arInterface);
        assertEquals("Page one", ((TextView) ar.findViewById(R.id.lblTitle)).getText().toString());
        assertEquals("1/1", ((TextView) ar.findViewById(R.id.lblCount)).getText().toString());
        // The AR screen is started through the application, so its intent is read from the
        // application's shadow and not from the activity's.
        Intent arScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(nftBookActivity.class.getName(), arScreen.getComponent().getClassName());
        // targets is private, so reflection reads it. The book has one page, which gives one
        // target.
        java.lang.reflect.Field targets = ar.arInterface.getClass().getDeclaredField("targets");
        targets.setAccessible(true);
        assertEquals(1, ((java.util.List<?>) targets.get(ar.arInterface)).size());
    }

    @Test
    public void versionScreenLearnsTheServersVersionAndDownloadsIt() throws Exception {
        NewVersionActivity version = Robolectric.buildActivity(NewVersionActivity.class).setup().get();
        assertEquals("Version 1.0.0", ((TextView) version.findViewById(R.id.lblVersion)).getText().toString());
        Button download = version.findViewById(R.id.btnDownload);
        // The download button appears only after the server's version has been fetched.
        waitFor(() -> download.getVisibility() == View.VISIBLE);
        assertEquals("Download Version 1.0.1", download.getText().toString());

        download.performClick();
        // The APK is expected in the public downloads folder, under a name that includes the new
        // version.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "vitrin_1.0.1.apk");
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(version).peekNextStartedActivity() != null);
        assertEquals("Vitrin 1.0.1\n", new String(Files.readAllBytes(apk.toPath())));
        Intent open = shadowOf(version).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, open.getAction());
        // The chooser wraps the intent that opens the downloaded APK, and that intent's data path
        // is the file's path.
        assertEquals(apk.getPath(), ((Intent) open.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getPath());
    }
}
