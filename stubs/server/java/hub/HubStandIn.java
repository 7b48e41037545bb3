// Stand-in for the school's real-time hub "ClassroomHub" that com.belrenor.port.HubServer talks to
// through the SignalR client stand-in (stubs/client/java/microsoft/aspnet/signalr/client; its
// HubConnection describes the line protocol). It accepts users whose Basic authorization matches a
// user it was given, relays each call as the event HubServer subscribes to for it, keeps the
// messages and student classes posted to it and answers from them.
package hub;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ideal.Common.ConnectGroup;
import ideal.Common.ConnectHistory;
import ideal.Common.ConnectUserGroup;
import ideal.Common.Exam;
import ideal.Common.ServiceConnect;
import ideal.Common.StudentAttendance;
import ideal.Common.StudentClass;
import ideal.Common.User;

public class HubStandIn {
    public static final String HUB_NAME = "ClassroomHub";
    /**
     * Calls relayed to every connected user as "on" + the call's name, with the call's argument.
     */
    static final List<String> RELAYED = Arrays.asList("startClass", "stopClass", "stopExam", "lockUser", "unlockUser", "lockGroup", "unlockGroup", "verifyRegister");

    /**
     * Payloads are read whatever the case of their names (as the client's Jackson or Gson wrote
     * them) and written as the client's Gson reads them (UPPER_CAMEL_CASE of the entity's field).
     */
    final ObjectMapper reader = new ObjectMapper()
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    final Gson writer = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).serializeNulls().create();

    private final Map<String, User> users = new HashMap<String, User>();
    private final List<Peer> peers = new CopyOnWriteArrayList<Peer>();
    final List<ServiceConnect> messages = new ArrayList<ServiceConnect>();
    final List<StudentClass> studentClasses = new ArrayList<StudentClass>();
    private ServerSocket server;

    /**
     * A user that may connect: username and password as the app sends them, userID as the hub
     * names the user in its events.
     */
    public synchronized HubStandIn addUser(String userID, String username, String password) {
        User user = new User();
        user.setUserID(userID);
        user.setUsername(username);
        user.setPassword(password);
        users.put(username, user);
        return this;
    }

    /**
     * Reads the users of a seed folder's User.json (the back-end stand-in's form:
     * [{"UserID":"u1","Username":"ali","Password":"secret"}]).
     */
    public HubStandIn(File seedFolder) throws IOException {
        File file = new File(seedFolder, "User.json");
        if (file.exists()) {
            try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
                for (User user : writer.fromJson(in, User[].class))
                    addUser(user.getUserID(), user.getUsername(), user.getPassword());
            }
        }
    }

    public HubStandIn() {
    }

    /**
     * Listens on 127.0.0.1 (port 0 for any free one) and gives the port.
     */
    public int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket socket = server.accept();
                        Thread serve = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "hub stand-in peer");
                        serve.setDaemon(true);
                        serve.start();
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "hub stand-in");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Peer peer : peers)
            peer.socket.close();
    }

    /**
     * The users connected now, by userID.
     */
    public List<String> onlineUsers() {
        List<String> online = new ArrayList<String>();
        for (Peer peer : peers)
            if (!online.contains(peer.userID))
                online.add(peer.userID);
        return online;
    }

    private void serve(Socket socket) {
        Peer peer = null;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = in.readLine();
            Map<String, String> headers = new HashMap<String, String>();
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0)
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            peer = new Peer(socket);
            String[] request = requestLine == null ? new String[0] : requestLine.split(" ");
            // A connection here is one plain request line naming the hub, then headers, on a bare
            // socket, unlike ASP.NET SignalR, which first negotiates over HTTP and then connects
            // through a transport such as WebSockets, Server-Sent Events or long polling.
            if (request.length != 3 || !request[0].equals("CONNECT") || !request[2].equals(HUB_NAME)) {
                peer.send("REFUSED no hub " + requestLine);
                return;
            }
            User user = authorize(headers.get("authorization"));
            if (user == null) {
                peer.send("REFUSED 401 wrong user name or password");
                return;
            }
            peer.userID = user.getUserID();
            peer.send("OK");
            for (Peer other : peers)
                other.event("onUserConnect", new JsonPrimitive(peer.userID));
            peers.add(peer);

            for (String line; (line = in.readLine()) != null; )
                call(peer, JsonParser.parseString(line).getAsJsonObject());
        } catch (IOException e) {
            // the peer went away
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (peer != null && peers.remove(peer)) {
                for (Peer other : peers)
                    other.event("onUserDisconnect", new JsonPrimitive(peer.userID));
            }
        }
    }

    private synchronized User authorize(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic "))
            return null;
        String userpass = new String(Base64.getUrlDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = userpass.indexOf(':');
        User user = colon < 0 ? null : users.get(userpass.substring(0, colon));
        return user != null && userpass.substring(colon + 1).equals(user.getPassword()) ? user : null;
    }

    private void call(Peer caller, JsonObject call) {
        JsonObject answer = new JsonObject();
        answer.add("id", call.get("id"));
        try {
            answer.add("result", answer(caller, call.get("method").getAsString(), call.getAsJsonArray("args")));
        } catch (Exception e) {
            answer.addProperty("error", e.toString());
        }
        caller.send(answer.toString());
    }

    /**
     * Does what the hub method does and gives its return value.
     */
    private synchronized JsonElement answer(Peer caller, String method, JsonArray args) throws IOException {
        switch (method) {
            case "sendMessage": {
                // The sender is the connected user. A message with a receiver goes to the receiver
                // and back to the sender; any other to every connected user.
                ServiceConnect message = read(args.get(0).getAsString(), ServiceConnect.class);
                message.setSenderID(caller.userID);
                messages.add(message);
                String receiver = message.getReceiverID();
                for (Peer peer : peers)
                    if (receiver == null || receiver.isEmpty() || peer == caller || peer.userID.equals(receiver))
                        peer.event("onGetMessage", new JsonPrimitive(writer.toJson(message)));
                break;
            }
            case "getMessages":
                // (status): the caller's received messages in that status; (oaDate, groupID): the
                // group's messages after oaDate. They come back as onGetMessage events.
                for (ServiceConnect message : messages) {
                    boolean wanted = args.size() == 1
                            ? caller.userID.equals(message.getReceiverID()) && message.getStatus() == args.get(0).getAsInt()
                            : args.get(1).getAsString().equals(message.getGroupID()) && message.getOADate() > args.get(0).getAsLong();
                    if (wanted)
                        caller.event("onGetMessage", new JsonPrimitive(writer.toJson(message)));
                }
                break;
            case "setConnectHistory": {
                ConnectHistory history = read(args.get(0).getAsString(), ConnectHistory.class);
                for (ServiceConnect message : messages)
                    if (message.getConnectID() != null && message.getConnectID().equals(history.getConnectID()))
                        message.setStatus(history.getStatus());
                relay("onSetConnectStatus", new JsonPrimitive(history.getConnectID()), new JsonPrimitive(history.getStatus()));
                break;
            }
            case "checkOnlineUsers": {
                JsonArray online = new JsonArray();
                List<String> onlineUsers = onlineUsers();
                for (JsonElement userID : args.get(0).getAsJsonArray())
                    if (onlineUsers.contains(userID.getAsString()))
                        online.add(userID);
                caller.event("onGetOnlineUsers", online);
                break;
            }
            case "postStudentClass": {
                // Kept in place of an earlier one of the same student and curriculum, and answered
                // in the client's form.
                StudentClass studentClass = read(args.get(0).toString(), StudentClass.class);
                studentClasses.remove(find(studentClass.getCurriculumID(), studentClass.getStudentID()));
                studentClasses.add(studentClass);
                return new JsonPrimitive(writer.toJson(studentClass));
            }
            case "register": {
                StudentClass studentClass = find(args.get(0).getAsLong(), args.get(1).getAsString());
                if (studentClass == null) {
                    studentClass = new StudentClass();
                    studentClass.setCurriculumID(args.get(0).getAsLong());
                    studentClass.setStudentID(args.get(1).getAsString());
                    studentClasses.add(studentClass);
                }
                relay("OnRegister", new JsonPrimitive(writer.toJson(studentClass)));
                break;
            }
            case "setAttendance":
                read(args.get(0).toString(), StudentAttendance.class);
                break;
            case "startExam": {
                Exam exam = new Exam();
                exam.setExamID(args.get(0).getAsString());
                relay("onStartExam", new JsonPrimitive(writer.toJson(exam)));
                break;
            }
            case "setGroup":
                relay("onSetGroup", new JsonPrimitive(writer.toJson(read(args.get(0).getAsString(), ConnectGroup.class))));
                break;
            case "joinGroup":
            case "leaveGroup":
                relay("on" + capitalize(method), new JsonPrimitive(writer.toJson(read(args.get(0).getAsString(), ConnectUserGroup.class))));
                break;
            default:
                if (!RELAYED.contains(method))
                    throw new IllegalArgumentException("The hub has no method " + method);
                relay("on" + capitalize(method), args.get(0));
        }
        return JsonNull.INSTANCE;
    }

    private void relay(String event, JsonElement... values) {
        for (Peer peer : peers)
            peer.event(event, values);
    }

    private StudentClass find(long curriculumID, String studentID) {
        for (StudentClass studentClass : studentClasses)
            if (studentClass.getCurriculumID() == curriculumID && studentClass.getStudentID() != null && studentClass.getStudentID().equals(studentID))
                return studentClass;
        return null;
    }

    private <T> T read(String json, Class<T> type) throws IOException {
        return reader.readValue(json, type);
    }

    private static String capitalize(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static class Peer {
        final Socket socket;
        final Writer out;
        String userID;

        Peer(Socket socket) throws IOException {
            this.socket = socket;
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized void send(String line) {
            try {
                out.write(line + "\n");
                out.flush();
            } catch (IOException e) {
                // the peer went away; its reading thread ends it
            }
        }

        /**
         * An event with its values and, last, the error (none).
         */
        void event(String name, JsonElement... values) {
            JsonObject event = new JsonObject();
            event.addProperty("event", name);
            JsonArray args = new JsonArray();
            for (JsonElement value : values)
                args.add(value);
            args.add(JsonNull.INSTANCE);
            event.add("args", args);
            send(event.toString());
        }
    }

    /**
     * Starts the hub alone: java hub.HubStandIn [seedFolder] [port]
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        HubStandIn hub = args.length > 0 ? new HubStandIn(new File(args[0])) : new HubStandIn();
        int port = hub.start(args.length > 1 ? Integer.parseInt(args[1]) : 8081);
        System.out.println("Hub stand-in " + HUB_NAME + " on 127.0.0.1:" + port + " for " + hub.users.keySet());
        Thread.currentThread().join();
    }
}
