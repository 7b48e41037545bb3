package ideal.IDE.Connect;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Opens the HTTP and HTTPS connections that the transfer classes then set up. The JVM's proxy
 * settings apply as to any URL connection.
 */
public class HttpUtility {

    public static HttpURLConnection createHttpURLConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    public static HttpsURLConnection createHttpsURLConnection(String url) throws IOException {
        return (HttpsURLConnection) new URL(url).openConnection();
    }
}
