// Stand-in for the SignalR Java client (not served by Maven Central): written from HubServer's calls.
package microsoft.aspnet.signalr.client.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the hub: its verb, its URL and the headers that Credentials add to it.
 */
public class Request {
    private final String verb;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public Request(String verb, String url) {
        this.verb = verb;
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getVerb() {
        return verb;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
