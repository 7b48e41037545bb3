/*
 * STAND-IN, not the real back end: a small HTTP server (the JDK's com.sun.net.httpserver) that
 * answers the calls of com.belrenor.port.ClientService and the file paths of ideal.IDE.Connect.
 * The app keeps its own URLs and reaches this server as its HTTP proxy (http.proxyHost /
 * http.proxyPort), so requests arrive with absolute URLs and are routed on host + path.
 * HTTPS URLs come through its HTTPS proxy port (https.proxyHost / https.proxyPort): it answers
 * the CONNECT, speaks TLS as the named host with the certificate the build makes
 * (target/stub-tls.p12) and hands the inner requests as they are to its HTTP side.
 * It keeps one store of JSON records per kind (Content, User, Curriculum, ...), keyed by the id
 * field(s), fills it from a seed folder and from what is posted, and answers gets from it.
 * README.md ("Back-end stand-in") gives the seed format and how to start it alone.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class BackEndServer {
    /** The hosts that the app's code names; requests for any other host get 404. */
    static final List<String> HOSTS = Arrays.asList("portal.example", "download.example",
            "classroom.example", "files.example", "content-server.example");
    /** Calls answered without a signed-in user; every other call needs a valid Authorization. */
    static final List<String> OPEN = Arrays.asList("GetVersion", "signUp", "activation",
            "GetVitrinCategory", "getVitrinContent", "getAR", "getOnlineCourses", "getCourseLevel",
            "GetCourse", "searchCourse", "GetCourseInfo");
    /** Calls whose replies are compressed although the request has no mode=compress. */
    static final List<String> ALWAYS_COMPRESSED = Arrays.asList("getProfile", "GetContact", "postSystemLog");
    /** Key fields of the kinds whose id is not simply <Kind>ID. */
    static final Map<String, String> KEYS = new HashMap<>();
    static {
        KEYS.put("CourseLevel", "LevelID");
        KEYS.put("CurriculumCalendar", "CalendarID");
        KEYS.put("ConnectGroup", "GroupID");
        KEYS.put("ConnectUserGroup", "GroupID,UserID");
        KEYS.put("ConnectHistory", "ConnectID,UserID");
        KEYS.put("ServiceConnect", "ConnectID");
        KEYS.put("StudentAttendance", "AttendanceID");
        KEYS.put("StudentDiscipline", "DisciplineID");
        KEYS.put("StudentClass", "StudentID,CurriculumID");
        KEYS.put("StudentExam", "StudentID,ExamID,QuestionID");
        KEYS.put("ExamQuestion", "ExamID,QuestionID");
        KEYS.put("ResourceValue", "ResourceID,PropertyID");
        KEYS.put("ResourceLink", "ResourceID,LinkID");
        KEYS.put("PreRegister", "ResourceID,CourseID");
        KEYS.put("OrderCode", "Code");
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, List<JsonObject>> store = new HashMap<>();
    private final Map<String, String> activationCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final File files;
    private String version = "1.0.0";
    private HttpServer http;
    /** The certificate and key of the https hosts, made by the build (pom.xml, keytool). */
    static final File KEYSTORE = new File("target/stub-tls.p12");
    static final String KEYSTORE_PASSWORD = "standin";
    private ServerSocket tunnels;
    private SSLContext tls;
    private final ExecutorService threads = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });

    /**
     * seed: a folder with one <Kind>.json file per kind (a JSON array of records in the app's
     * UPPER_CAMEL_CASE field names), an optional version.txt and a files/ folder. null starts
     * empty, with its files in a new temporary folder.
     */
    public BackEndServer(File seed) throws IOException {
        if (seed == null)
            seed = Files.createTempDirectory("backend").toFile();
        files = new File(seed, "files");
        files.mkdirs();
        File[] jsons = seed.listFiles((dir, name) -> name.endsWith(".json"));
        for (File json : jsons == null ? new File[0] : jsons) {
            String kind = json.getName().replace(".json", "");
            for (JsonElement record : JsonParser.parseString(read(json)).getAsJsonArray())
                save(kind, canon(record, entity(kind)).getAsJsonObject());
        }
        File versionFile = new File(seed, "version.txt");
        if (versionFile.exists())
            version = read(versionFile).trim();
    }

    /** Starts on 127.0.0.1 at port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            try {
                route(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                reply(exchange, 500, "" + e, false);
            } finally {
                exchange.close();
            }
        });
        http.start();
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, KEYSTORE_PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        threads.execute(() -> {
            while (!tunnels.isClosed())
                try {
                    Socket client = tunnels.accept();
                    threads.execute(() -> tunnel(client));
                } catch (IOException e) {
                    // closed by stop()
                }
        });
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            tunnels.close();
        } catch (IOException e) {
            // already closed
        }
        threads.shutdownNow();
    }

    /**
     * The JVM settings that point the app at this stand-in: its HTTP and HTTPS proxy ports and the
     * trust store that holds its certificate. Set them before the first HTTPS use in a JVM (the
     * JDK keeps the first default SSLContext), e.g. System.getProperties().putAll(proxySettings()).
     */
    public Map<String, String> proxySettings() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("http.proxyHost", "127.0.0.1");
        settings.put("http.proxyPort", "" + http.getAddress().getPort());
        settings.put("https.proxyHost", "127.0.0.1");
        settings.put("https.proxyPort", "" + tunnels.getLocalPort());
        settings.put("javax.net.ssl.trustStore", KEYSTORE.getAbsolutePath());
        settings.put("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        return settings;
    }

    /** The code that signUp sent "by SMS" to this number, or null. */
    public synchronized String activationCode(String phoneNumber) {
        return activationCodes.get(phoneNumber);
    }

    public synchronized List<JsonObject> records(String kind) {
        return new ArrayList<>(list(kind));
    }

    /** Usage: BackEndServer [seedFolder] [port]; then run the app with the printed proxy settings. */
    public static void main(String[] args) throws IOException {
        BackEndServer server = new BackEndServer(args.length > 0 ? new File(args[0]) : null);
        int port = server.start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Back-end stand-in on 127.0.0.1:" + port + "; run the app with"
                + server.proxySettings().entrySet().stream().map(e -> " -D" + e.getKey() + "=" + e.getValue()).collect(Collectors.joining()));
    }

    // ---------------------------------------------------------------- routing

    private void route(HttpExchange ex) throws Exception {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ("" + ex.getRequestHeaders().getFirst("Host")).split(":")[0];
        String path = uri.getPath();
        Map<String, String> query = parseForm(uri.getRawQuery());
        if (!HOSTS.contains(host)) {
            reply(ex, 404, "unknown host " + host, false);
        } else if (path.equals("/ClientService/DownloadLastVitrin")) {
            sendFile(ex, new File(files, "vitrin.apk"));
        } else if (path.startsWith("/ClientService/")) {
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            form.putAll(query);
            call(ex, path.substring("/ClientService/".length()), form);
        } else if (!authorized(ex)) {
            reply(ex, 401, "Unauthorized", false);
        } else if (path.startsWith("/DownloadFile/")) {
            String mod = query.get("mod");
            sendFile(ex, new File(files, query.get("contentID") + (mod == null ? "" : "." + mod)));
        } else if (path.startsWith("/UploadFile/")) {
            upload(ex);
        } else if (path.startsWith("/FileInfo/")) {
            String name = query.getOrDefault("fileName", path.substring("/FileInfo/".length()));
            File file = new File(files, name);
            ex.getResponseHeaders().set("Content-Length", "" + file.length());
            ex.sendResponseHeaders(file.exists() ? 200 : 404, -1);
        } else {
            sendFile(ex, new File(files, path));
        }
    }

    /** A wrong Authorization fails; none at all passes here (each call decides if it needs one). */
    private boolean authorized(HttpExchange ex) {
        return ex.getRequestHeaders().getFirst("Authorization") == null || user(ex) != null;
    }

    private synchronized JsonObject user(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic "))
            return null;
        String pair = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()
                .replace('-', '+').replace('_', '/')), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        if (colon < 0)
            return null;
        JsonObject user = find("User", "Username", pair.substring(0, colon));
        return user != null && md5(pair.substring(colon + 1)).equalsIgnoreCase(passwordHash(user)) ? user : null;
    }

    // ---------------------------------------------------------------- HTTPS proxy

    /**
     * One HTTPS proxy connection: "CONNECT host:port" is answered 200, then the socket speaks TLS
     * as that host and its requests (relative path + Host header) go unchanged to the HTTP side.
     */
    private void tunnel(Socket client) {
        try (Socket raw = client) {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int b = raw.getInputStream().read();
                if (b < 0)
                    return;
                head.write(b);
            }
            String[] request = head.toString(StandardCharsets.ISO_8859_1).split("\\s+");
            if (!request[0].equals("CONNECT")) {
                raw.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            String[] hostPort = request[1].split(":");
            Socket secure = tls.getSocketFactory().createSocket(raw, hostPort[0], Integer.parseInt(hostPort[1]), true);
            ((SSLSocket) secure).setUseClientMode(false);
            Socket inner = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
            threads.execute(() -> pipe(secure, inner));
            pipe(inner, secure);
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Copies until either side ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try (Socket a = from; Socket b = to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other direction closed them
        }
    }

    // ---------------------------------------------------------------- ClientService calls

    private synchronized void call(HttpExchange ex, String method, Map<String, String> form) throws Exception {
        boolean compress = "compress".equals(form.get("mode")) || ALWAYS_COMPRESSED.contains(method);
        JsonObject user = user(ex);
        boolean sent = ex.getRequestHeaders().getFirst("Authorization") != null;
        if (user == null && (sent || !OPEN.contains(method))) {
            reply(ex, 401, "Unauthorized", compress);
            return;
        }
        String userID = user == null ? null : str(user, "UserID");
        String resourceID = user == null ? null : str(user, "ResourceID");
        switch (method) {
            case "GetVersion":
                reply(ex, 200, gson.toJson(version), compress);
                return;
            case "Login":
                reply(ex, 200, gson.toJson(withoutPassword(user)), compress);
                return;
            case "ChangePassword":
                if (!form.get("oldPassword").equalsIgnoreCase(passwordHash(user))) {
                    reply(ex, 401, "Unauthorized", compress);
                    return;
                }
                user.remove("Password");
                user.addProperty("PasswordMD5", form.get("newPassword"));
                reply(ex, 200, "1", compress);
                return;
            case "signUp": {
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                activationCodes.put(form.get("phoneNumber"), code);
                System.out.println("Activation code for " + form.get("phoneNumber") + ": " + code);
                reply(ex, 200, "1", compress);
                return;
            }
            case "activation":
                activation(ex, form, compress);
                return;
            case "saveResourceName": {
                JsonObject resource = resource(form.get("resourceID"), user);
                resource.addProperty("ResourceName", form.get("resourceName"));
                resource.addProperty("Des", form.get("des"));
                if (form.containsKey("icon"))
                    resource.addProperty("Icon", form.get("icon"));
                user.add("Resource", resource);
                reply(ex, 200, "1", compress);
                return;
            }
            case "getProfile": {
                JsonObject resource = find("Resource", "ResourceID", form.getOrDefault("resourceID", resourceID));
                reply(ex, resource == null ? 404 : 200, resource == null ? "no such resource" : gson.toJson(resource), compress);
                return;
            }
            case "GetVitrinCategory":
            case "getOnlineCourses":
                reply(ex, 200, gson.toJson(list("CourseLevel")), compress);
                return;
            case "getCourseLevel":
                replyList(ex, "CourseLevel", "ParentID = " + form.get("parentID"), form, compress);
                return;
            case "getVitrinContent":
                reply(ex, 200, gson.toJson(list("Content")), compress);
                return;
            case "getAR": {
                JsonObject content = find("Content", "ContentID", form.get("arID"));
                reply(ex, content == null ? 404 : 200, content == null ? "no such content" : gson.toJson(content), compress);
                return;
            }
            case "getMyVitrinContent": {
                List<String> mine = list("OrderCode").stream().filter(c -> userID.equals(str(c, "UserID")))
                        .map(c -> str(c, "ContentID")).collect(Collectors.toList());
                reply(ex, 200, gson.toJson(list("Content").stream()
                        .filter(c -> mine.contains(str(c, "ContentID"))).collect(Collectors.toList())), compress);
                return;
            }
            case "setVitrinOrderCode": {
                JsonObject order = find("OrderCode", "Code", form.get("code"));
                if (order == null || str(order, "UserID") != null) {
                    reply(ex, 200, order == null ? "0" : "1", false);
                } else {
                    order.addProperty("UserID", userID);
                    reply(ex, 200, gson.toJson(find("Content", "ContentID", str(order, "ContentID"))), compress);
                }
                return;
            }
            case "GetContact":
                reply(ex, 200, gson.toJson(list("User").stream().filter(u -> u != user)
                        .map(this::withoutPassword).collect(Collectors.toList())), compress);
                return;
            case "postSystemLog": {
                JsonArray results = new JsonArray();
                for (JsonElement log : JsonParser.parseString(decompress(form.get("systemLogs"))).getAsJsonArray()) {
                    save("SystemLog", log.getAsJsonObject());
                    results.add(true);
                }
                reply(ex, 200, gson.toJson(results), compress);
                return;
            }
            case "GetWorkLoad": {
                JsonObject curriculum = find("Curriculum", "CurriculumID", form.get("curriculumID"));
                reply(ex, curriculum == null ? 404 : 200, curriculum == null ? "no such curriculum" : str(curriculum, "WorkLoad"), compress);
                return;
            }
            case "GetCourse":
            case "GetCourseInfo": {
                boolean byID = !"0".equals(form.get("courseID"));
                List<JsonObject> courses = select("Course", byID ? "CourseID = " + form.get("courseID")
                        : "CourseCode = '" + form.get("courseCode") + "'", form);
                if (method.equals("GetCourse"))
                    reply(ex, 200, gson.toJson(courses), compress);
                else
                    reply(ex, courses.isEmpty() ? 404 : 200, courses.isEmpty() ? "no such course" : gson.toJson(courses.get(0)), compress);
                return;
            }
            case "searchCourse": {
                String search = form.get("search").toLowerCase(Locale.ROOT);
                reply(ex, 200, gson.toJson(list("Course").stream().filter(c -> c.entrySet().stream()
                        .anyMatch(e -> e.getValue().isJsonPrimitive() && e.getValue().getAsString().toLowerCase(Locale.ROOT).contains(search)))
                        .collect(Collectors.toList())), compress);
                return;
            }
            case "GetGroups":
                reply(ex, 200, result(1, gson.toJson(list("ConnectGroup"))), compress);
                return;
            case "Register": {
                JsonObject register = new JsonObject();
                register.addProperty("ResourceID", form.get("studentID"));
                register.addProperty("CourseID", Long.parseLong(form.get("courseID")));
                register.addProperty("IsVerify", false);
                save("PreRegister", register);
                reply(ex, 200, result(1, gson.toJson(register)), compress);
                return;
            }
            case "verifyStudent": {
                int verified = 0;
                for (JsonElement studentID : JsonParser.parseString(form.get("studentIDs")).getAsJsonArray()) {
                    JsonObject register = find("PreRegister", "ResourceID,CourseID", studentID.getAsString() + "," + form.get("courseID"));
                    if (register != null) {
                        register.addProperty("IsVerify", true);
                        verified++;
                    }
                }
                reply(ex, 200, result(1, "" + verified), compress);
                return;
            }
            case "PostResourceValue": {
                JsonObject value = new JsonObject();
                value.addProperty("ResourceID", resourceID);
                value.addProperty("PropertyID", Long.parseLong(form.get("propertyID")));
                value.addProperty("Value", form.get("value"));
                save("ResourceValue", value);
                reply(ex, 200, result(1, gson.toJson(value)), compress);
                return;
            }
            case "PostPaymentRequest":
                // no payment is ever made here: every request is answered unpaid
                reply(ex, 200, result(0, "unpaid"), compress);
                return;
            case "PostCourse": {
                String id = save("Course", canon(JsonParser.parseString(form.get("course")), entity("Course")).getAsJsonObject());
                reply(ex, 200, result(1, id), compress);
                return;
            }
            case "PostComment": {
                JsonObject comment = new JsonObject();
                comment.addProperty("CourseID", Long.parseLong(form.get("courseID")));
                comment.addProperty("UserID", userID);
                comment.addProperty("Rate", Float.parseFloat(form.get("rate")));
                comment.addProperty("Comment", form.get("comment"));
                save("Comment", comment);
                reply(ex, 200, result(1, gson.toJson(comment)), compress);
                return;
            }
            case "DeleteConnectUserGroup": {
                JsonObject record = canon(JsonParser.parseString(form.get("connectUserGroup")), entity("ConnectUserGroup")).getAsJsonObject();
                String key = key("ConnectUserGroup", record);
                boolean removed = list("ConnectUserGroup").removeIf(r -> key("ConnectUserGroup", r).equals(key));
                reply(ex, 200, removed ? "1" : "0", compress);
                return;
            }
            case "GetStudentClass":
                if ("count".equals(form.get("mode"))) {
                    reply(ex, 200, "" + select("StudentClass", form.get("filter"), form).size(), false);
                    return;
                }
                break;
        }
        if (method.startsWith("Get")) {
            replyList(ex, method.substring(3), form.get("filter"), form, compress);
        } else if (method.startsWith("Post")) {
            String kind = method.substring(4);
            String posted = form.get(Character.toLowerCase(kind.charAt(0)) + kind.substring(1));
            String id = save(kind, canon(JsonParser.parseString(posted), entity(kind)).getAsJsonObject());
            reply(ex, 200, id.matches("-?\\d+") ? id : "1", compress);
        } else {
            reply(ex, 404, "no such call " + method, compress);
        }
    }

    /** Checks the code that signUp gave this number and answers the user (made on first use) with a password. */
    private void activation(HttpExchange ex, Map<String, String> form, boolean compress) throws IOException {
        String phoneNumber = form.get("phoneNumber");
        if (form.get("activeCode") == null || !form.get("activeCode").equals(activationCodes.get(phoneNumber))) {
            reply(ex, 401, "wrong activation code", compress);
            return;
        }
        activationCodes.remove(phoneNumber);
        JsonObject user = find("User", "Username", phoneNumber);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("Username", phoneNumber);
            user.addProperty("ResourceID", UUID.randomUUID().toString());
            user.addProperty("Enable", true);
            save("User", user);
        }
        String password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        user.remove("PasswordMD5");
        user.addProperty("Password", password);
        JsonObject resource = resource(str(user, "ResourceID"), user);
        if (str(resource, "ResourceName") == null)
            resource.addProperty("ResourceName", phoneNumber);
        user.add("Resource", resource);
        reply(ex, 200, gson.toJson(user), compress);
    }

    /** The Resource record of that id, made from the user's own when missing. */
    private JsonObject resource(String resourceID, JsonObject user) {
        JsonObject resource = find("Resource", "ResourceID", resourceID);
        if (resource == null) {
            resource = user.has("Resource") && user.get("Resource").isJsonObject() ? user.getAsJsonObject("Resource") : new JsonObject();
            resource.addProperty("ResourceID", resourceID);
            save("Resource", resource);
        }
        return resource;
    }

    private String result(int status, String data) {
        JsonObject result = new JsonObject();
        result.addProperty("Status", status);
        result.addProperty("Data", data);
        return gson.toJson(result);
    }

    private JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("Password");
        copy.remove("PasswordMD5");
        return copy;
    }

    private String passwordHash(JsonObject user) {
        return user.has("PasswordMD5") ? str(user, "PasswordMD5") : md5(str(user, "Password"));
    }

    // ---------------------------------------------------------------- the store

    private List<JsonObject> list(String kind) {
        return store.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private String[] keyFields(String kind) {
        return KEYS.getOrDefault(kind, kind + "ID").split(",");
    }

    private String key(String kind, JsonObject record) {
        return key(keyFields(kind), record);
    }

    private static String key(String[] fields, JsonObject record) {
        return Arrays.stream(fields).map(f -> str(record, f)).collect(Collectors.joining(","));
    }

    private JsonObject find(String kind, String fields, String value) {
        for (JsonObject record : list(kind))
            if (key(fields.split(","), record).equals(value))
                return record;
        return null;
    }

    /**
     * Adds or replaces the record with the same key; a single numeric key that is 0 or missing
     * gets the next number, a single text key that is empty gets a new UUID. Returns the key.
     */
    private String save(String kind, JsonObject record) {
        String[] fields = keyFields(kind);
        String id = str(record, fields[0]);
        if (fields.length == 1 && (id == null || id.isEmpty() || id.equals("0"))) {
            JsonElement value = get(record, fields[0]);
            Field f = field(entity(kind), fields[0]);
            record.remove(value == null ? fields[0] : name(record, fields[0]));
            if (f != null ? f.getType().isPrimitive() || Number.class.isAssignableFrom(f.getType())
                    : value == null || value.isJsonNull() || value.getAsJsonPrimitive().isNumber())
                record.addProperty(fields[0], list(kind).stream().mapToLong(r -> number(str(r, fields[0]))).max().orElse(0) + 1);
            else
                record.addProperty(fields[0], UUID.randomUUID().toString());
        }
        String key = key(kind, record);
        List<JsonObject> records = list(kind);
        records.removeIf(r -> key(kind, r).equals(key));
        records.add(record);
        return key;
    }

    private static long number(String text) {
        try {
            return text == null ? 0 : (long) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The name under which a record holds a field, matched without regard to case, or null. */
    static String name(JsonObject record, String field) {
        for (String name : record.keySet())
            if (name.equalsIgnoreCase(field))
                return name;
        return null;
    }

    static JsonElement get(JsonObject record, String field) {
        String name = name(record, field);
        return name == null ? null : record.get(name);
    }

    /** The value of a field as text; null for null or absent. */
    static String str(JsonObject record, String field) {
        JsonElement value = get(record, field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private void replyList(HttpExchange ex, String kind, String filter, Map<String, String> form, boolean compress) throws IOException {
        reply(ex, 200, gson.toJson(select(kind, filter, form)), compress);
    }

    /** Filter, then sort, then the page (pageIndex from 0; pageSize 0 gives all). */
    private List<JsonObject> select(String kind, String filter, Map<String, String> form) {
        List<JsonObject> result = list(kind).stream().filter(r -> matches(r, filter)).collect(Collectors.toList());
        String sort = form.get("sort");
        if (sort != null && !sort.trim().isEmpty()) {
            Comparator<JsonObject> order = null;
            for (String part : sort.split(",")) {
                String[] words = part.trim().split("\\s+");
                Comparator<JsonObject> by = (a, b) -> compare(str(a, words[0]), str(b, words[0]));
                if (words.length > 1 && words[1].equalsIgnoreCase("desc"))
                    by = by.reversed();
                order = order == null ? by : order.thenComparing(by);
            }
            result.sort(order);
        }
        int pageSize = (int) number(form.get("pageSize"));
        if (pageSize > 0) {
            int from = Math.min(result.size(), (int) number(form.get("pageIndex")) * pageSize);
            result = result.subList(from, Math.min(result.size(), from + pageSize));
        }
        return result;
    }

    private static final Pattern CONDITION = Pattern.compile("\\s*\\[?(\\w+)]?\\s*(<=|>=|<>|!=|=|<|>|(?i:like))\\s*(.*?)\\s*");

    /** Conditions "Field op value" joined by AND; op is =, <>, !=, <, >, <=, >= or LIKE (% and _); a value may be quoted or Guid("..."). */
    private static boolean matches(JsonObject record, String filter) {
        if (filter == null || filter.trim().isEmpty())
            return true;
        for (String condition : filter.split("(?i)\\s+and\\s+")) {
            Matcher m = CONDITION.matcher(condition);
            if (!m.matches())
                throw new IllegalArgumentException("unreadable filter: " + condition);
            String value = m.group(3).replaceAll("^Guid\\((.*)\\)$", "$1").replaceAll("^'(.*)'$", "$1").replaceAll("^\"(.*)\"$", "$1");
            String actual = str(record, m.group(1));
            if (actual == null)
                return false;
            String op = m.group(2).toUpperCase(Locale.ROOT);
            int c = compare(actual, value);
            boolean ok;
            switch (op) {
                case "LIKE":
                    ok = actual.toLowerCase(Locale.ROOT).matches(Pattern.quote(value.toLowerCase(Locale.ROOT))
                            .replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"));
                    break;
                case "=": ok = c == 0; break;
                case "<>": case "!=": ok = c != 0; break;
                case "<": ok = c < 0; break;
                case ">": ok = c > 0; break;
                case "<=": ok = c <= 0; break;
                default: ok = c >= 0;
            }
            if (!ok)
                return false;
        }
        return true;
    }

    /** Numbers by value, true/false as 1/0, the rest as text. */
    private static int compare(String a, String b) {
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        a = a.equals("true") ? "1" : a.equals("false") ? "0" : a;
        b = b.equals("true") ? "1" : b.equals("false") ? "0" : b;
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    // ---------------------------------------------------------------- field names

    /** The app's entity class of a kind, when it is on the class path. */
    private static Class<?> entity(String kind) {
        try {
            return Class.forName("ideal.Common." + kind, false, BackEndServer.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /**
     * Posted JSON comes in the client's names (Jackson: "contentID", "oamodifyDate"; Gson:
     * "ContentID"). Each name is matched without case to a field of the entity class and written
     * as Gson's UPPER_CAMEL_CASE name of that field ("OAModifyDate"), as the client reads it.
     */
    static JsonElement canon(JsonElement element, Class<?> type) {
        if (element.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : element.getAsJsonArray())
                out.add(canon(item, type));
            return out;
        }
        if (!element.isJsonObject())
            return element;
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
            Field f = field(type, e.getKey());
            if (f == null)
                f = field(type, "is" + e.getKey());
            String name = f == null ? e.getKey() : f.getName();
            out.add(Character.toUpperCase(name.charAt(0)) + name.substring(1), canon(e.getValue(), f == null ? null : elementType(f)));
        }
        return out;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase(name))
                    return f;
        return null;
    }

    private static Class<?> elementType(Field f) {
        Type type = f.getGenericType();
        if (Collection.class.isAssignableFrom(f.getType()) && type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            return arg instanceof Class ? (Class<?>) arg : null;
        }
        return f.getType().isArray() ? f.getType().getComponentType() : f.getType();
    }

    // ---------------------------------------------------------------- files

    /** GET or HEAD of a file, with Range "bytes=N-" or "bytes=N-M" answered 206. */
    private void sendFile(HttpExchange ex, File file) throws IOException {
        if (!file.isFile()) {
            reply(ex, 404, "no such file", false);
            return;
        }
        long length = file.length(), from = 0, to = length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
        if (m.matches()) {
            from = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty())
                to = Math.min(to, Long.parseLong(m.group(2)));
            if (from > to) {
                reply(ex, 416, "range not satisfiable", false);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + file.getName());
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", "" + length);
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(m.matches() ? 206 : 200, to - from + 1);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(from);
            byte[] buffer = new byte[8192];
            for (long left = to - from + 1; left > 0; ) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                ex.getResponseBody().write(buffer, 0, read);
                left -= read;
            }
        }
    }

    /**
     * multipart/form-data from FileUploader: the file part is written into files/ under its
     * filename at the Offset header (0 starts the file anew); the reply is the length now held.
     */
    private void upload(HttpExchange ex) throws IOException {
        String type = "" + ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = new String(boundary, StandardCharsets.ISO_8859_1);
        long offset = number(ex.getRequestHeaders().getFirst("Offset"));
        File saved = null;
        for (int at = text.indexOf(delimiter); at >= 0; ) {
            int next = text.indexOf(delimiter, at + delimiter.length());
            if (next < 0)
                break;
            String part = text.substring(at + delimiter.length() + 2, next - 2);
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, Math.max(headersEnd, 0)));
            if (headersEnd >= 0 && name.find()) {
                saved = new File(files, name.group(1));
                saved.getParentFile().mkdirs();
                try (RandomAccessFile out = new RandomAccessFile(saved, "rw")) {
                    if (offset == 0)
                        out.setLength(0);
                    out.seek(offset);
                    out.write(part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
            at = next;
        }
        reply(ex, saved == null ? 400 : 200, saved == null ? "no file part" : "" + saved.length(), false);
    }

    // ---------------------------------------------------------------- helpers

    private static void reply(HttpExchange ex, int status, String body, boolean compress) throws IOException {
        byte[] bytes = (compress ? compress(body) : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        boolean withBody = bytes.length > 0 && !ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, withBody ? bytes.length : -1);
        if (withBody)
            ex.getResponseBody().write(bytes);
    }

    /** The form of ideal.IDE.Utility.ZipTools: GZIP of the UTF-8 text, then Base64 with no line breaks. */
    static String compress(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    static String decompress(String text) throws IOException {
        try (InputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(text)))) {
            return new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty())
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return form;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(("" + text).getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xFF));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
