// Stand-in for the SignalR Java client (not served by Maven Central): written from HubServer's calls.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;

/**
 * Keeps the platform component the app loads. The stand-in's plain socket works the same on
 * every platform, so nothing else reads it.
 */
public class Platform {
    static AndroidPlatformComponent component;

    public static void loadPlatformComponent(AndroidPlatformComponent platformComponent) {
        component = platformComponent;
    }
}
