// Stand-in for the SignalR Java client's hub proxy (the library is not served by Maven Central):
// own code, written from what com.belrenor.port.HubServer calls. See HubConnection for the protocol.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import microsoft.aspnet.signalr.client.SignalRFuture;

/**
 * Calls the hub's methods and runs the handlers subscribed to its events. Handlers run on the
 * connection's reading thread, with the event's arguments read by Gson into the given classes.
 */
public class HubProxy {
    private final HubConnection connection;
    private final String hubName;
    private final Map<String, List<Subscription>> subscriptions = new HashMap<String, List<Subscription>>();

    private interface Subscription {
        void run(JsonArray args);
    }

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    String getHubName() {
        return hubName;
    }

    public SignalRFuture<Void> invoke(String method, Object... args) {
        return connection.invoke(method, args, Void.class);
    }

    /**
     * The future completes with the hub's answer read as resultClass.
     */
    public <E> SignalRFuture<E> invoke(Class<E> resultClass, String method, Object... args) {
        return connection.invoke(method, args, resultClass);
    }

    public <E1, E2> void on(String eventName, final SubscriptionHandler2<E1, E2> handler, final Class<E1> parameter1, final Class<E2> parameter2) {
        subscribe(eventName, new Subscription() {
            @Override
            public void run(JsonArray args) {
                handler.run(arg(args, 0, parameter1), arg(args, 1, parameter2));
            }
        });
    }

    public <E1, E2, E3> void on(String eventName, final SubscriptionHandler3<E1, E2, E3> handler, final Class<E1> parameter1, final Class<E2> parameter2, final Class<E3> parameter3) {
        subscribe(eventName, new Subscription() {
            @Override
            public void run(JsonArray args) {
                handler.run(arg(args, 0, parameter1), arg(args, 1, parameter2), arg(args, 2, parameter3));
            }
        });
    }

    void dispatch(String eventName, JsonArray args) {
        List<Subscription> handlers;
        synchronized (this) {
            handlers = new ArrayList<Subscription>(subscriptions.getOrDefault(eventName, Collections.<Subscription>emptyList()));
        }
        for (Subscription handler : handlers) {
            try {
                handler.run(args);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void subscribe(String eventName, Subscription subscription) {
        if (!subscriptions.containsKey(eventName))
            subscriptions.put(eventName, new ArrayList<Subscription>());
        subscriptions.get(eventName).add(subscription);
    }

    private <E> E arg(JsonArray args, int index, Class<E> type) {
        return args != null && index < args.size() ? connection.gson.fromJson(args.get(index), type) : null;
    }
}
