/*
 * Collects form fields into one URL-encoded body and header fields into an insertion-ordered map.
 * post() then opens a connection through HttpUtility, writes the body and reads the reply. Fields
 * and headers are kept after post(), so calling it again resends them. responseCode stays -1 until
 * a post() reaches the point of reading a status.
 */
package ideal.IDE.Connect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One form POST (application/x-www-form-urlencoded) with header fields. post() sends it and
 * returns the response body whatever the status; getResponseCode() then gives that status.
 */
public class HttpPostData {
    private final String requestURL;
    private final String charset;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final StringBuilder form = new StringBuilder();
    private int responseCode = -1;

    public HttpPostData(String requestURL, String charset) {
        this.requestURL = requestURL;
        this.charset = charset;
    }

    /**
     * A null value is sent as an empty field.
     */
    public void addFormField(String name, String value) throws IOException {
        if (form.length() > 0)
            form.append('&');
        // Both name and value are encoded with the given charset. For example, name "a b" and
        // value "x&y" append a+b=x%26y. An unknown charset raises UnsupportedEncodingException
        // here.
        form.append(URLEncoder.encode(name, charset)).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, charset));
    }

    public void addHeaderField(String name, String value) {
        headers.put(name, value);
    }

    public String post() throws IOException {
        HttpURLConnection connection = HttpUtility.createHttpURLConnection(requestURL);
        try {
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // This is set before the custom headers, so an added Content-Type header replaces it.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            for (Map.Entry<String, String> header : headers.entrySet())
                connection.setRequestProperty(header.getKey(), header.getValue());
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes(charset));
            out.close();

            responseCode = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which can be null; in that
            // case the returned body is empty.
            InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1)
                    body.write(buffer, 0, read);
                in.close();
            }
            return body.toString(charset);
        } finally {
            // Runs even when writing or reading fails, so the connection is released on every
            // path.
            connection.disconnect();
        }
    }

    public int getResponseCode() {
        return responseCode;
    }
}
