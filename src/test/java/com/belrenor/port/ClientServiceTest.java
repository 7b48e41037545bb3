/*
 * Runs ClientService calls against a BackEndServer seeded with one user, two course levels and two
 * contents. Each test gets a fresh seed folder and server, and the proxy system properties are set
 * at start and cleared at the end. The tests cover login and refused calls, showcase reads,
 * posting records and then querying them, and batched system logs whose stored fields are checked
 * by decompressing them with ZipTools.
 */
package com.belrenor.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.JsonObject;

import backend.BackEndServer;
import ideal.Common.Content;
import ideal.Common.CourseLevel;
import ideal.Common.StudentAttendance;
import ideal.Common.SystemLog;
import ideal.Common.User;
import ideal.IDE.Utility.ZipTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

/** ClientService against the back-end stand-in, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class ClientServiceTest {
    /**
     * TemporaryFolder gives each test its own seed directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackEndServer server;
    private Context context;
    /**
     * Holds the seeded credentials and is passed to calls that need authorization; a test may
     * change its password.
     */
    private User ali;

    @Before
    public void startServer() throws Exception {
        File seed = folder.newFolder("seed");
        // The seed JSON is written with single quotes, which write turns into double quotes.
        write(seed, "User.json", "[{'UserID':'u1','Username':'ali','Password':'secret','ResourceID':'r1',"
                + "'Resource':{'ResourceID':'r1','ResourceName':'Ali'}}]");
        // The second level names the first as its parent. The test expects the levels back in seed
        // order.
        write(seed, "CourseLevel.json", "[{'LevelID':1,'LevelName':'Stories'},{'LevelID':2,'LevelName':'Science','ParentID':1}]");
        write(seed, "Content.json", "[{'ContentID':'c1','Title':'Book one','TypeID':3,'OAModifyDate':5,"
                + "'ContentLinks':[{'ContentID':'c1','LinkID':'c2'}]},{'ContentID':'c2','Title':'Page'}]");
        server = new BackEndServer(seed);
        // Port 0 lets the server pick a free port.
        server.start(0);
        // These properties apply to the whole JVM, so stopServer must clear them again.
        System.getProperties().putAll(server.proxySettings());
        context = RuntimeEnvironment.getApplication();
        ali = new User();
        ali.setUsername("ali");
        ali.setPassword("secret");
    }

    @After
    public void stopServer() {
        server.stop();
        // Only the keys this server set are cleared; other system properties stay as they are.
        server.proxySettings().keySet().forEach(System::clearProperty);
    }

    static void write(File dir, String name, String text) throws Exception {
        // Every apostrophe is replaced, so seed text cannot contain a literal apostrophe.
        Files.write(new File(dir, name).toPath(), text.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void loginChecksTheBasicAuthorization() {
        AtomicReference<Object> message = new AtomicReference<>();
        // A correct login returns the seeded user with its resource attached and without its
        // password.
        User user = ClientService.login(context, "ali", "secret", message);
        assertEquals("u1", user.getUserID());
        assertEquals("Ali", user.resource.getResourceName());
        assertNull(user.getPassword());

        // A wrong password gives null and puts the server's error text into message.
        assertNull(ClientService.login(context, "ali", "wrong", message));
        assertEquals("Unauthorized", message.get());
        // a call made with a wrong password is refused too; its error comes compressed as asked
        ali.setPassword("wrong");
        // message is cleared here, so the next assertion proves that this second call set it.
        message.set(null);
        assertNull(ClientService.getMyVitrinContent(context, ali, message));
        assertEquals("Unauthorized", message.get());
    }

    @Test
    public void showcaseCategoriesContentsAndAR() {
        AtomicReference<Object> message = new AtomicReference<>();
        // The showcase reads are called with null where getAR below gets the seeded user.
        List<CourseLevel> categories = ClientService.getVitrinCategory(context, null, message);
        assertEquals(Arrays.asList("Stories", "Science"), Arrays.asList(categories.get(0).getLevelName(), categories.get(1).getLevelName()));
        assertEquals(2, ClientService.getVitrinContent(context, null, message).size());
        Content ar = ClientService.getAR(context, ali, "c1", message);
        assertEquals("Book one", ar.getTitle());
        assertEquals(5, ar.getOAModifyDate());
        assertEquals("c2", ar.contentLinks.get(0).getLinkID());
        // An unknown content ID gives null, not an exception.
        assertNull(ClientService.getAR(context, ali, "nothing", message));
    }

    @Test
    public void postedSchoolDataIsAnsweredByLaterGets() {
        AtomicReference<Object> message = new AtomicReference<>();
        String[][] rows = {{"s1", "B"}, {"s2", "C"}, {"s1", "A"}};
        for (int i = 0; i < rows.length; i++) {
            StudentAttendance attendance = new StudentAttendance();
            attendance.setStudentID(rows[i][0]);
            attendance.setAttendanceDate(rows[i][1]);
            // Each post returns the new record's ID, counting from 1 in posting order.
            assertEquals(Long.valueOf(i + 1), ClientService.postStudentAttendance(context, attendance, ali, message));
        }
        // The rows for s1 are B (ID 1) and A (ID 3); in descending date order B comes first.
        // Getting A with ID 3 shows that these paging arguments skip the first row and return one.
        ArrayList<StudentAttendance> page = ClientService.getStudentAttendance(context, "StudentID = 's1'", "AttendanceDate DESC", null, 1, 1, ali, message);
        assertEquals(1, page.size());
        assertEquals("A", page.get(0).getAttendanceDate());
        assertEquals(3, page.get(0).getAttendanceID());

        // contents are posted through Jackson ("oamodifyDate") and read back through Gson ("OAModifyDate")
        Content content = new Content();
        content.setContentID("c9");
        content.setTitle("Notes");
        content.setOwnerID("r1");
        content.setOAModifyDate(42);
        assertNotNull(ClientService.postContent(context, content, ali, message));
        // 'no%' matches the title "Notes", so the server's LIKE ignores case here.
        ArrayList<Content> found = ClientService.getContent(context, "OwnerID = 'r1' AND Title LIKE 'no%'", null, null, 0, 0, ali, message);
        assertEquals(1, found.size());
        assertEquals(42, found.get(0).getOAModifyDate());
    }

    @Test
    public void systemLogsAreSentInBatchesAndStored() throws Exception {
        // The fixed seed makes the 300,000 random letters the same on every run. Random letters do
        // not compress well, so each log stays large after compression.
        Random random = new Random(1);
        ArrayList<SystemLog> logs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            StringBuilder data = new StringBuilder();
            for (int j = 0; j < 300_000; j++)
                data.append((char) ('a' + random.nextInt(26)));
            SystemLog log = new SystemLog();
            log.setRequest("call" + i);
            log.setRequestData("request" + i);
            log.setResponseData(data.toString());
            logs.add(log);
        }
        ArrayList<Boolean> results = ClientService.postSystemLog(context, logs, ali, new AtomicReference<>());
        // One true per log, in the order the logs were given.
        assertEquals(Arrays.asList(true, true, true), results);
        List<JsonObject> stored = server.records("SystemLog");
        assertEquals(3, stored.size());
        // The server stores these fields in ZipTools' compressed form, so they are decompressed
        // before being compared with what was sent.
        assertEquals("request2", ZipTools.decompressString(stored.get(2).get("RequestData").getAsString()));
        assertEquals(logs.get(2).getResponseData(), ZipTools.decompressString(stored.get(2).get("ResponseData").getAsString()));
    }
}
