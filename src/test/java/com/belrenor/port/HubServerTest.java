/*
 * Tests the static HubServer client against a HubStandIn with two accounts, reached through the
 * signalr proxy system properties. The first test runs a second user in the same JVM through a
 * separate class loader. It checks that the listening user's callbacks arrive in order on the main
 * looper, and that message details are written to the shared local store. The other tests check
 * that a call after stop reconnects, and that a group's local icon path is rewritten. Each test
 * starts HubServer itself, and stopHub shuts down both sides.
 */
package com.belrenor.port;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static com.belrenor.vitrin.AppTest.waitFor;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hub.HubStandIn;
import ideal.BusinessLogic.ProcessGetUserByID;
import ideal.BusinessLogic.ProcessSaveUser;
import ideal.Common.ConnectGroup;
import ideal.Common.Message;
import ideal.Common.ServiceConnect;
import ideal.Common.StudentClass;
import ideal.Common.User;
import microsoft.aspnet.signalr.client.ConnectionState;

@RunWith(RobolectricTestRunner.class)
public class HubServerTest {
    HubStandIn hub;
    Context context = RuntimeEnvironment.getApplication();
    /**
     * These match the two accounts added to the hub in startHub: same IDs, usernames and
     * passwords.
     */
    User ann = user("a", "ann", "pw-a");
    User bob = user("b", "bob", "pw-b");
    /**
     * What bob's listeners received, each noted with whether it ran on the main looper.
     */
    List<String> got = new ArrayList<>();

    @Before
    public void startHub() throws IOException {
        hub = new HubStandIn().addUser("a", "ann", "pw-a").addUser("b", "bob", "pw-b");
        System.setProperty("signalr.proxyHost", "127.0.0.1");
        // start(0) returns the port the hub bound to, and that port is written to
        // signalr.proxyPort for the client.
        System.setProperty("signalr.proxyPort", "" + hub.start(0));
    }

    @After
    public void stopHub() throws IOException {
        // HubServer keeps its state in statics that outlive the test, so it is stopped after every
        // test, before the hub goes down.
        HubServer.stop();
        hub.stop();
    }

    @Test
    public void anotherUsersMessageAndClassReachTheListenersOnTheLooperOfStart() throws Exception {
        // The listeners are added after start. The events they note come from the second copy's
        // calls later in the test.
        HubServer.start(context, bob);
        HubServer.addOnUserConnectListener((userId, error) -> note("connect " + userId));
        HubServer.addOnUserDisconnectListener((userId, error) -> note("disconnect " + userId));
        HubServer.addOnGetMessageListener("t", (sc, error) -> note("message " + sc.getConnectID() + " " + sc.message.getText() + " from " + sc.getSenderID() + " to " + sc.getReceiverID()));
        HubServer.addOnStartClassListener("t", (classId, error) -> note("class " + classId));
        HubServer.addOnGetOnlineUsersListener((userIds, error) -> note("online " + Arrays.toString(userIds)));

        // ann is a second copy of HubServer (its own statics and connection) in this JVM; bob is
        // in her local store, as a contact is.
        ProcessSaveUser save = new ProcessSaveUser(context);
        // Saving user b first gives the shared store the record on which the message's OADate and
        // connect ID are checked below.
        save.add(user("b", "bob", ""));
        save.Invoke();
        // Reflection is needed because the second copy's classes differ from the HubServer this
        // test is compiled against; null as the target calls its static methods.
        Class<?> annHub = secondCopy().loadClass(HubServer.class.getName());
        annHub.getMethod("start", Context.class, User.class).invoke(null, context, ann);
        ServiceConnect sc = new ServiceConnect();
        sc.setConnectID("m1");
        sc.setSenderID("a");
        sc.setReceiverID("b");
        sc.setOADate(500);
        sc.message = new Message();
        sc.message.setText("hello");
        annHub.getMethod("sendMessage", ServiceConnect.class).invoke(null, sc);
        annHub.getMethod("startClass", long.class).invoke(null, 7L);

        // After this sleep the list is still empty, which shows delivery is queued on the main
        // looper rather than run when the event arrives.
        Thread.sleep(200);
        assertTrue("events wait for the looper", got.isEmpty());
        // Three events are expected, in this order: the sender's connection, the message and the
        // class.
        waitFor(() -> got.size() == 3);
        assertEquals(Arrays.asList("connect a on main", "message m1 hello from a to b on main", "class 7 on main"), got);
        ProcessGetUserByID p = new ProcessGetUserByID(context, "b");
        p.Invoke();
        // 500 is the OADate set on the message above.
        assertEquals(500, p.getUser().getLastMessageDate());
        assertEquals("m1", p.getUser().getLastConnectID());

        // Only a and b are connected to the hub, so c is dropped from the answer.
        HubServer.checkOnlineUsers(new ArrayList<>(Arrays.asList("a", "b", "c")));
        waitFor(() -> got.size() == 4);
        assertEquals("online [a, b] on main", got.get(3));

        // Stopping the second copy makes this copy receive the sender's disconnect.
        annHub.getMethod("stop").invoke(null);
        waitFor(() -> got.size() == 5);
        assertEquals("disconnect a on main", got.get(4));
    }

    @Test
    public void aCallAfterStopRebuildsTheConnection() throws Exception {
        HubServer.start(context, bob);
        HubServer.addOnStartClassListener("t", (classId, error) -> note("class " + classId));
        // The old connection object is kept so the test can show that a new one is built.
        Object first = HubServer.connection;
        HubServer.stop();
        // After stop the connection object is still there, but its state is Disconnected.
        assertEquals(ConnectionState.Disconnected, HubServer.connection.getState());

        // The call after stop builds a new connection instead of failing. The class listener added
        // before stop still receives the event.
        HubServer.startClass(9);
        assertNotSame(first, HubServer.connection);
        assertEquals(ConnectionState.Connected, HubServer.connection.getState());
        waitFor(() -> got.size() == 1);
        assertEquals("class 9 on main", got.get(0));

        StudentClass posted = new StudentClass();
        posted.setStudentID("b");
        posted.setCurriculumID(3);
        posted.setRegisterDate("1403/01/02 10:00");
        StudentClass[] answer = new StudentClass[1];
        // The answer comes back through the callback. Its CurriculumID compares equal to 3L, so it
        // is returned as a long.
        HubServer.postStudentClass(posted, studentClass -> answer[0] = studentClass);
        waitFor(() -> answer[0] != null);
        assertArrayEquals(new Object[]{"b", 3L, "1403/01/02 10:00"}, new Object[]{answer[0].getStudentID(), answer[0].getCurriculumID(), answer[0].getRegisterDate()});
    }

    @Test
    public void aGroupWithALocalIconIsSentWithItsServerThumbPath() throws Exception {
        HubServer.start(context, bob);
        ConnectGroup[] set = new ConnectGroup[1];
        HubServer.addOnSetGroupListener("t", (connectGroup, error) -> set[0] = connectGroup);
        ConnectGroup group = new ConnectGroup();
        group.setGroupID("g1");
        group.setIcon("/sdcard/DCIM/photo.jpg");
        HubServer.setConnectGroup(group);
        waitFor(() -> set[0] != null);
        // The stored icon is the server's thumb path, built from the group ID and the local file's
        // extension.
        assertEquals("~/Upload/Thumb/g1.jpg", set[0].getIcon());
    }

    void note(String event) {
        // The looper is checked as the listener runs, so each entry records the thread that
        // delivered it.
        got.add(event + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main"));
    }

    static User user(String id, String username, String password) {
        User u = new User();
        u.setUserID(id);
        u.setUsername(username);
        u.setPassword(password);
        return u;
    }

    /**
     * Loads HubServer and the hub client again, apart from this test's copy, so that a second user
     * runs in the same JVM; everything else is shared.
     */
    ClassLoader secondCopy() {
        // Every other class still comes from the parent, so both copies share the model classes,
        // the Android context and the local store.
        final ClassLoader parent = getClass().getClassLoader();
        return new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Names starting with HubServer's name, its nested and anonymous classes included,
                // and the SignalR client classes are defined anew; all others go to the parent as
                // usual.
                if (!name.startsWith(HubServer.class.getName()) && !name.startsWith("microsoft.aspnet.signalr."))
                    return super.loadClass(name, resolve);
                // The per-name lock and the findLoadedClass check keep a class from being defined
                // twice in this loader, which defineClass would refuse.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null)
                        return c;
                    // The class bytes are read through the parent's resources, so both copies run
                    // the same code.
                    try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] b = in.readAllBytes();
                        return defineClass(name, b, 0, b.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
    }
}
