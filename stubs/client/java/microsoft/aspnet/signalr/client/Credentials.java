// Stand-in for the SignalR Java client (not served by Maven Central): written from HubServer's calls.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

/**
 * Adds its headers to each request the connection sends.
 */
public interface Credentials {
    void prepareRequest(Request request);
}
