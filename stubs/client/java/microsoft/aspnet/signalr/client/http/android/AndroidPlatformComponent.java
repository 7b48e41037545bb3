// Stand-in for the SignalR Java client (not served by Maven Central): written from HubServer's calls.
package microsoft.aspnet.signalr.client.http.android;

/**
 * Names the Android platform to Platform.loadPlatformComponent; it holds nothing.
 */
public class AndroidPlatformComponent {
}
