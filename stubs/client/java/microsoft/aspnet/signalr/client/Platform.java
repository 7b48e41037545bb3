// Stand-in for the SignalR Java client (not served by Maven Central): written from HubServer's calls.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;

/**
 * Takes the platform component the app loads. The stand-in's plain socket works the same on
 * every platform, so the component is not kept.
 */
public class Platform {
    public static void loadPlatformComponent(AndroidPlatformComponent platformComponent) {
    }
}
