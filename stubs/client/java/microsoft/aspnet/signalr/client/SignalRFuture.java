// Stand-in for the SignalR Java client (not served by Maven Central): written from HubServer's calls.
package microsoft.aspnet.signalr.client;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * The outcome of a start or an invoke: get() waits for it, done() actions run with the value once
 * it succeeds (on the thread that completes it, or at once when it already has).
 */
public class SignalRFuture<V> {
    private final CompletableFuture<V> future = new CompletableFuture<V>();

    public V get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public SignalRFuture<V> done(final Action<V> action) {
        future.thenAccept(value -> {
            try {
                action.run(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return this;
    }

    public void setResult(V result) {
        future.complete(result);
    }

    public void triggerError(Throwable error) {
        future.completeExceptionally(error);
    }
}
