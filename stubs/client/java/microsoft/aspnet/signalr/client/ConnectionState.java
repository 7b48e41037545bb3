// Stand-in for the SignalR Java client (not served by Maven Central): written from HubServer's calls.
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting,
    Connected,
    Disconnected
}
