// Stand-in for the SignalR Java client (not served by Maven Central): written from HubServer's calls.
package microsoft.aspnet.signalr.client;

/**
 * Runs with the value of a completed SignalRFuture.
 */
public interface Action<E> {
    void run(E obj) throws Exception;
}
