// Stand-in for the SignalR Java client (not served by Maven Central): written from HubServer's calls.
package microsoft.aspnet.signalr.client;

/**
 * The logger that logs nothing; the stand-in client does no logging of its own.
 */
public class NullLogger {
}
