// Stand-in for the SignalR Java client's hub connection (the library is not served by Maven
// Central): own code, written from what com.belrenor.port.HubServer calls. It talks to the hub
// stand-in (stubs/server/java/hub/HubStandIn.java) over one TCP socket, in a line protocol of its
// own (UTF-8, one message a line):
//   client -> hub, once: "CONNECT <url> <hub name>", one "Name: value" line for each header the
//                        Credentials add, an empty line; the hub answers "OK" or "REFUSED <why>"
//   client -> hub:       {"id":1,"method":"startClass","args":[7]}  (arguments as Gson writes them)
//   hub -> client:       {"id":1,"result":...} or {"id":1,"error":"..."}  (the answer to call 1)
//   hub -> client:       {"event":"onStartClass","args":[7,null]}  (runs the on(...) handlers)
// The code's URL stays; the system properties signalr.proxyHost and signalr.proxyPort, when set,
// make the connection reach the hub at that address instead (e.g. the stand-in on 127.0.0.1).
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.NullLogger;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;

public class HubConnection {
    static final int TIMEOUT_MILLIS = 10000;
    final Gson gson = new Gson();
    private final String url;
    private Credentials credentials;
    private StateChangedCallback stateChangedCallback;
    private HubProxy proxy;
    private ConnectionState state = ConnectionState.Disconnected;
    private Socket socket;
    private Writer writer;
    private int lastCallId;
    private final Map<Integer, Call<?>> calls = new HashMap<Integer, Call<?>>();

    /**
     * With useDefaultUrl the default path "signalr" is appended to url. The logger is not used.
     */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, NullLogger logger) {
        if (useDefaultUrl)
            url += (url.endsWith("/") ? "" : "/") + "signalr";
        this.url = queryString == null || queryString.isEmpty() ? url : url + "?" + queryString;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public HubProxy createHubProxy(String hubName) {
        proxy = new HubProxy(this, hubName);
        return proxy;
    }

    public void stateChanged(StateChangedCallback callback) {
        stateChangedCallback = callback;
    }

    public synchronized ConnectionState getState() {
        return state;
    }

    /**
     * Connects on a thread of its own. The future completes once the hub has accepted the
     * connection, or fails with the reason it could not.
     */
    public SignalRFuture<Void> start() {
        final SignalRFuture<Void> future = new SignalRFuture<Void>();
        final Socket s = new Socket();
        synchronized (this) {
            socket = s;
            setState(ConnectionState.Connecting);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                connect(s, future);
            }
        }, "hub connection");
        thread.setDaemon(true);
        thread.start();
        return future;
    }

    public void stop() {
        Socket s;
        synchronized (this) {
            s = socket;
        }
        if (s != null)
            disconnect(s);
    }

    <E> SignalRFuture<E> invoke(String method, Object[] args, Class<E> resultClass) {
        SignalRFuture<E> future = new SignalRFuture<E>();
        JsonObject call = new JsonObject();
        call.addProperty("method", method);
        call.add("args", gson.toJsonTree(args == null ? new Object[0] : args));
        try {
            synchronized (this) {
                if (state != ConnectionState.Connected)
                    throw new IOException("The connection to the hub is not active");
                call.addProperty("id", ++lastCallId);
                calls.put(lastCallId, new Call<E>(future, resultClass));
                writer.write(call + "\n");
                writer.flush();
            }
        } catch (IOException e) {
            future.triggerError(e);
        }
        return future;
    }

    private void connect(Socket s, SignalRFuture<Void> future) {
        try {
            URI uri = new URI(url);
            int defaultPort = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
            String host = System.getProperty("signalr.proxyHost", uri.getHost());
            int port = Integer.parseInt(System.getProperty("signalr.proxyPort", "" + defaultPort));
            s.connect(new InetSocketAddress(host, port), TIMEOUT_MILLIS);
            s.setSoTimeout(TIMEOUT_MILLIS);

            Request request = new Request();
            if (credentials != null)
                credentials.prepareRequest(request);
            StringBuilder head = new StringBuilder("CONNECT " + url + " " + proxy.getHubName() + "\n");
            for (Map.Entry<String, String> header : request.getHeaders().entrySet())
                head.append(header.getKey()).append(": ").append(header.getValue()).append('\n');
            Writer w = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            w.write(head.append('\n').toString());
            w.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String answer = reader.readLine();
            if (!"OK".equals(answer))
                throw new IOException("The hub refused the connection: " + answer);
            s.setSoTimeout(0);
            synchronized (this) {
                if (socket != s)
                    throw new IOException("The connection was stopped");
                writer = w;
                setState(ConnectionState.Connected);
            }
            future.setResult(null);

            for (String line; (line = reader.readLine()) != null; ) {
                JsonObject message = JsonParser.parseString(line).getAsJsonObject();
                if (message.has("event")) {
                    proxy.dispatch(message.get("event").getAsString(), message.getAsJsonArray("args"));
                } else {
                    Call<?> call;
                    synchronized (this) {
                        call = calls.remove(message.get("id").getAsInt());
                    }
                    if (call != null)
                        call.answer(message);
                }
            }
        } catch (Exception e) {
            future.triggerError(e);
        }
        disconnect(s);
    }

    /**
     * Closes s; if it is still this connection's socket, fails the calls that wait for an answer
     * and moves to Disconnected.
     */
    private void disconnect(Socket s) {
        List<Call<?>> open;
        try {
            s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        synchronized (this) {
            if (socket != s)
                return;
            socket = null;
            writer = null;
            open = new ArrayList<Call<?>>(calls.values());
            calls.clear();
            setState(ConnectionState.Disconnected);
        }
        for (Call<?> call : open)
            call.future.triggerError(new IOException("The connection to the hub was closed"));
    }

    private void setState(ConnectionState newState) {
        ConnectionState oldState = state;
        state = newState;
        if (stateChangedCallback != null && oldState != newState)
            stateChangedCallback.stateChanged(oldState, newState);
    }

    private class Call<E> {
        final SignalRFuture<E> future;
        final Class<E> resultClass;

        Call(SignalRFuture<E> future, Class<E> resultClass) {
            this.future = future;
            this.resultClass = resultClass;
        }

        void answer(JsonObject message) {
            if (message.has("error"))
                future.triggerError(new Exception(message.get("error").getAsString()));
            else
                future.setResult(resultClass == Void.class ? null : gson.fromJson(message.get("result"), resultClass));
        }
    }
}
