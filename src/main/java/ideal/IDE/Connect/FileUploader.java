/*
 * Uploads one file and optional text fields to a URL as a multipart/form-data POST, running the
 * transfer in an AsyncTask started by start(). Callers configure the instance first through the
 * setters (credentials, form fields, headers, file part, listeners) and then call start().
 * doInBackground opens one connection per request and writes the fields and a slice of the file,
 * and the finish methods send the closing boundary and read the reply into response. In resumable
 * mode the file goes in 65536-byte requests, starting from the length a HEAD request to
 * fileInfoUrl reports; otherwise the whole file goes in one request. Progress and the final result
 * reach the two listener interfaces on the UI thread.
 */
package ideal.IDE.Connect;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import ideal.IDE.Utility.TaskTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

public class FileUploader
{
    /**
     * Multipart separator: "b" followed by the 32 hex digits of a random UUID, so 33 characters.
     * It is fixed for the life of the instance and reused by every request.
     */
    private final String boundary;
    private String requestURL;
    /**
     * Charset of the writer that encodes part headers and form values, and the charset declared on
     * each text/plain part.
     */
    private String charset = "UTF-8";
    private String fieldName;
    private String fileName;
    /**
     * Set by connectToHTTP or connectToHTTPS for each request. Header text goes through writer,
     * which wraps this stream, while file bytes are written to this stream directly.
     */
    private OutputStream outputStream;
    private PrintWriter writer;
    /**
     * Body of the last 200 response, with its lines joined and line breaks dropped.
     */
    private String response;
    /**
     * Bytes per request, used only in resumable mode.
     */
    private int chunkSize = 65536;
    private Map<String, String> formFields;
    /**
     * Caller headers plus Offset and FileLength, which doInBackground overwrites before each
     * request.
     */
    private Map<String, String> headers;
    private Upload currentUpload;
    private OnUploadProgressListener onUploadProgressListener;
    private OnUploadCompleteListener onUploadCompleteListener;
    private String username;
    private String password;
    private File uploadFile = null;
    private String fileInfoUrl = null;
    /**
     * Selects chunked mode. Whichever setFilePart overload was called last decides its value.
     */
    private boolean resumable = false;
    /**
     * Opaque tag the caller can attach and read back from the FileUploader passed to the
     * listeners.
     */
    private Object key;

    public FileUploader(final String requestURL)
    {
        this.requestURL = requestURL;
        formFields = new HashMap<>();
        headers = new HashMap<>();
        boundary = "b" +
                   UUID.randomUUID()
                       .toString()
                       .replace("-", "")
                       .replace(" ", "");
    }

    public String getRequestURL()
    {
        return requestURL;
    }

    public String getUsername()
    {
        return username;
    }

    public String getPassword()
    {
        return password;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public String getFileName()
    {
        return fileName;
    }

    public String getResponse()
    {
        return response;
    }

    public Object getKey()
    {
        return key;
    }

    public void setKey(final Object key)
    {
        this.key = key;
    }

    public File getUploadFile()
    {
        return uploadFile;
    }

    /**
     * Add credentials as basic authorization settings.
     *
     * @param username Username
     * @param password Password
     */
    public void setAuthorization(final String username,
                                 final String password)
    {
        // These are sent only when both are non-null and non-empty; see the connect methods.
        this.username = username;
        this.password = password;
    }

    /**
     * Adds a form field to the request
     *
     * @param name  field name
     * @param value field value
     */
    public void addFormField(final String name,
                             final String value)
    {
        // A repeated name replaces the earlier value, because the map holds one value per key.
        // Every field is resent in each chunk request.
        formFields.put(name, value);
    }

    /**
     * Adds a upload file section to the request (non-resumable file)
     *
     * @param fieldName   field name attribute in request
     * @param uploadFile  a File to be uploaded
     * @param newFileName new file name.
     */
    public void setFilePart(final String fieldName,
                            final File uploadFile,
                            final String newFileName)
    {
        this.uploadFile = uploadFile;
        this.fieldName = fieldName;
        // Switches off chunking even if the four-argument overload was called earlier. fileInfoUrl
        // keeps its old value, but it is read only in resumable mode.
        this.resumable = false;
        // A null or blank name is replaced with the file's own name when the upload runs.
        fileName = newFileName;
    }

    /**
     * Adds a upload file section to the request (this file is resumable if uploading is stopped for any reason.)
     *
     * @param fieldName   field name attribute in request
     * @param uploadFile  a File to be uploaded
     * @param newFileName new file name.
     * @param fileInfoUrl Server url of file uploading info. You must implement a function in server that return file length as integer parameter.
     */
    public void setFilePart(final String fieldName,
                            final File uploadFile,
                            final String newFileName,
                            final String fileInfoUrl)
    {
        this.uploadFile = uploadFile;
        this.fieldName = fieldName;
        this.resumable = true;
        this.fileName = newFileName;
        this.fileInfoUrl = fileInfoUrl;
    }

    public void setOnUploadProgressListener(final OnUploadProgressListener onUploadProgressListener)
    {
        this.onUploadProgressListener = onUploadProgressListener;
    }

    public void setOnUploadCompleteListener(final OnUploadCompleteListener onUploadCompleteListener)
    {
        this.onUploadCompleteListener = onUploadCompleteListener;
    }

    public void addHeaderField(final String name,
                               final String value)
    {
        // Headers with the same name replace each other. The task itself writes Offset and
        // FileLength here, so a caller value under those names is overwritten.
        headers.put(name, value);
    }

    /**
     * Starts uploading in the background.
     */
    public void start()
    {
        // Each call creates a fresh task, since an AsyncTask can execute only once. The writer,
        // outputStream and response fields are shared with any task still running from an earlier
        // call.
        currentUpload = new Upload();
        TaskTools.execute(currentUpload);
    }

    /**
     * stop current uploading. **** You can resume upload if resumable ****
     */
    public void stop()
    {
        if (currentUpload != null)
        {
            // cancel(true) sets the flag that the read loop checks between 4096-byte buffers, and
            // it interrupts the worker. In resumable mode a later start() asks the server how many
            // bytes it holds and continues from there.
            currentUpload.cancel(true);
        }
    }

    private void finishHttp(final HttpURLConnection connection) throws IOException
    {
        // Ends the last part with CRLF, then writes the closing delimiter "--boundary--". Flushing
        // is explicit because PrintWriter autoflush applies only to println, printf and format,
        // not to append.
        writer.append(LINE_FEED)
              .flush();
        writer.append("--" + boundary + "--")
              .append(LINE_FEED);
        // Closing the writer closes the request body, and getResponseCode then waits for the
        // server's reply.
        writer.close();

        // checks server's status code first
        int status = connection.getResponseCode();
        // Only 200 counts as success. Any other status, including other 2xx codes, becomes an
        // IOException that doInBackground catches and turns into a false result.
        if (status == HttpURLConnection.HTTP_OK)
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            response = "";
            String line;
            while ((line = reader.readLine()) != null)
            {
                // readLine strips line terminators, so a reply of several lines becomes one
                // string.
                response += line;
            }
            reader.close();
            connection.disconnect();
        }
        else
        {
            connection.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }
    }

    /**
     * Takes the same steps as finishHttp for an HTTPS connection: closing delimiter, status check,
     * then the body read into response.
     */
    private void finishHttps(final HttpsURLConnection sslConnection) throws IOException
    {

        writer.append(LINE_FEED)
              .flush();
        writer.append("--" + boundary + "--")
              .append(LINE_FEED);
        writer.close();

        // checks server's status code first
        int status = sslConnection.getResponseCode();
        if (status == HttpsURLConnection.HTTP_OK)
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(sslConnection.getInputStream()));
            response = "";
            String line;
            while ((line = reader.readLine()) != null)
            {
                response += line;
            }
            reader.close();
            sslConnection.disconnect();
        }
        else
        {
            sslConnection.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }
    }

    private HttpsURLConnection connectToHTTPS() throws IOException, NoSuchAlgorithmException, KeyManagementException
    {
        HttpsURLConnection sslConnection;
        // The string is built even when credentials are missing, but the header is attached only
        // under the check below. URL_SAFE makes Base64 use '-' and '_' in place of '+' and '/'.
        String userpass = username + ":" + password;
        String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);

        sslConnection = HttpUtility.createHttpsURLConnection(requestURL);
        sslConnection.setUseCaches(false);
        sslConnection.setDoOutput(true); // indicates POST method
        sslConnection.setDoInput(true);
        sslConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        sslConnection.setRequestProperty("User-Agent", "CodeJava Agent");

        if (username != null && !username.isEmpty() && password != null && !password.isEmpty())
        {
            sslConnection.setRequestProperty("Authorization", basicAuth);
        }

        for (Map.Entry<String, String> entry : headers.entrySet())
        {
            // Caller headers are applied after the fixed ones, so a caller Content-Type or
            // User-Agent replaces them.
            sslConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        // getOutputStream connects, so every request property must be set before this line.
        outputStream = sslConnection.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
        return sslConnection;
    }

    /**
     * Does the same setup as connectToHTTPS on a plain HttpURLConnection; the scheme of requestURL
     * decides which one doInBackground calls.
     */
    private HttpURLConnection connectToHTTP() throws IOException, NoSuchAlgorithmException, KeyManagementException
    {
        HttpURLConnection connection;
        String userpass = username + ":" + password;
        String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);


        connection = HttpUtility.createHttpURLConnection(requestURL);
        connection.setUseCaches(false);
        connection.setDoOutput(true); // indicates POST method
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("User-Agent", "CodeJava Agent");

        if (username != null && !username.isEmpty() && password != null && !password.isEmpty())
        {
            connection.setRequestProperty("Authorization", basicAuth);
        }
        for (Map.Entry<String, String> entry : headers.entrySet())
        {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        // Opening the body stream here also fixes the headers, including this request's Offset and
        // FileLength.
        outputStream = connection.getOutputStream();
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
        return connection;
    }

    /**
     * Sends a HEAD request to fileInfoUrl and returns the reply's Content-Length as the resume
     * offset. It returns 0 when fileInfoUrl is null or blank, when the status is not 200, or when
     * any exception occurs, so the upload then starts from the first byte. Example: a server
     * reporting 65536 makes the next request skip the first 65536 bytes of the file.
     */
    private int getServerFileLength()
    {
        int result = 0;
        int status;
        String userpass = username + ":" + password;
        String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);

        if (fileInfoUrl != null && !fileInfoUrl.trim()
                                               .equals(""))
        {
            try
            {
                // The scheme is matched case-insensitively to choose between HTTPS and plain HTTP.
                if (fileInfoUrl.toLowerCase()
                               .startsWith("https://"))
                {
                    HttpsURLConnection sslConnection = HttpUtility.createHttpsURLConnection(fileInfoUrl);
                    if (username != null && !username.isEmpty() && password != null && !password.isEmpty())
                    {
                        sslConnection.setRequestProperty("Authorization", basicAuth);
                    }
                    sslConnection.setRequestMethod("HEAD");
                    status = sslConnection.getResponseCode();
                    if (status == HttpsURLConnection.HTTP_OK)
                    {
                        sslConnection.disconnect();
                        // For a HEAD reply the length comes from the Content-Length header, since
                        // there is no body.
                        result = sslConnection.getContentLength();
                    }
                }
                else
                {
                    HttpURLConnection connection = HttpUtility.createHttpURLConnection(fileInfoUrl);
                    connection.setRequestMethod("HEAD");
                    if (username != null && !username.isEmpty() && password != null && !password.isEmpty())
                    {
                        connection.setRequestProperty("Authorization", basicAuth);
                    }
                    status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK)
                    {
                        connection.disconnect();
                        result = connection.getContentLength();
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * complete is the task's result. It is true when the send loop finished, and false after an
     * exception, a non-200 status, or a cancel detected after a request.
     */
    public interface OnUploadCompleteListener
    {
        public void onUploadComplete(FileUploader fu,
                                     boolean complete);
    }

    /**
     * progress is the percentage of the file sent, from 0 to 100, computed from the byte offset.
     */
    public interface OnUploadProgressListener
    {
        public void onUploadProgress(FileUploader fu,
                                     float progress);
    }

    private static final String LINE_FEED = "\r\n";

    /**
     * One run sends the whole remaining upload as a series of requests. Its Float progress values
     * go to the progress listener and its Boolean result goes to the complete listener.
     */
    private class Upload extends AsyncTask<Void, Float, Boolean>
    {
        @Override
        protected Boolean doInBackground(final Void... voids)
        {
            // These are process-wide settings, so they also apply to other connections the app
            // opens after this point.
            System.setProperty("http.keepAlive", "false");
            HttpURLConnection.setDefaultRequestProperty("Connection", "Close");
            HttpsURLConnection.setDefaultRequestProperty("Connection", "Close");
            HttpURLConnection connection = null;
            HttpsURLConnection sslConnection = null;
            // offset is the index of the next file byte to send, and currentChunkSize caps the
            // bytes sent per request.
            int offset = 0;
            long currentChunkSize = 0;
            long fileLength = 0;
            // With no file, or a file that does not exist, fileLength stays 0. The loop below then
            // never runs and the task returns true without sending a request.
            if (uploadFile != null && uploadFile.exists())
            {
                currentChunkSize = uploadFile.length();
                fileLength = uploadFile.length();
            }

            // Resumable mode sends at most chunkSize bytes per request and starts where the server
            // says it stopped. Otherwise one request carries the whole file from byte 0.
            if (resumable)
            {
                currentChunkSize = chunkSize;
                offset = getServerFileLength();
            }

            // Each pass is one POST. Example: resumable, a 150000-byte file and a server reporting
            // 0 give requests at offsets 0, 65536 and 131072, and the last one carries 18928
            // bytes. The non-resumable path makes a single pass.
            while (offset < fileLength)
            {
                try
                {
                    // Headers are rewritten on every pass so each request carries its own starting
                    // offset and the full file length. They must be in place before connecting.
                    addHeaderField("Offset", offset + "");
                    addHeaderField("FileLength", fileLength + "");

                    if (requestURL.toLowerCase()
                                  .startsWith("https://"))
                    {
                        sslConnection = connectToHTTPS();
                    }
                    else
                    {
                        connection = connectToHTTP();
                    }

                    // form fields
                    for (Map.Entry<String, String> entry : formFields.entrySet())
                    {
                        writer.append("--" + boundary)
                              .append(LINE_FEED);
                        writer.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"")
                              .append(LINE_FEED);
                        writer.append("Content-Type: text/plain; charset=" + charset)
                              .append(LINE_FEED);
                        writer.append(LINE_FEED);
                        writer.append(entry.getValue())
                              .append(LINE_FEED);
                        writer.flush();
                    }

                    if (uploadFile != null && uploadFile.exists())
                    {
                        if (fileName == null || fileName.trim()
                                                        .equals(""))
                        {
                            fileName = uploadFile.getName();
                        }
                        // Send file
                        writer.append("--" + boundary)
                              .append(LINE_FEED);
                        writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" +
                                      fileName + "\"")
                              .append(LINE_FEED);
                        // The MIME type is guessed from the file's real name, not from fileName.
                        writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(uploadFile.getName()))
                              .append(LINE_FEED);
                        writer.append("Content-Transfer-Encoding: binary")
                              .append(LINE_FEED);
                        writer.append(LINE_FEED);
                        // The part headers sit in the writer's buffer. Flushing here puts them on
                        // the stream before the raw file bytes, which go directly to outputStream
                        // and would otherwise come first.
                        writer.flush();

                        FileInputStream inputStream = new FileInputStream(uploadFile);
                        try
                        {
                        // A new stream is opened for each request and moved to offset, so bytes
                        // read but not sent in the previous pass are read again.
                        inputStream.skip(offset);
                        int bytesRead = -1;
                        byte[] buffer = new byte[4096];
                        int bufferLength = 0;
                        while (!isCancelled())
                        {
                            // A buffer is written only if it still fits in the chunk; a read that
                            // would overflow it is dropped and ends the chunk, as does end of
                            // file. Example with chunkSize 65536: sixteen full 4096-byte reads
                            // fill the chunk exactly, and the seventeenth read is discarded and
                            // read again by the next request.
                            if ((bytesRead = inputStream.read(buffer)) != -1 && bufferLength + bytesRead <= currentChunkSize)
                            {
                                outputStream.write(buffer, 0, bytesRead);
                                bufferLength += bytesRead;
                                offset += bytesRead;
                                Log.i("test", "fileLength:" + fileLength + "  bytesReaded:" + offset + "");
                                // Gives the percentage of the whole file: offset 32768 of 131072
                                // gives 25.0.
                                publishProgress(100f * offset / fileLength);
                            }
                            else
                            {
                                break;
                            }
                        }
                        outputStream.flush();
                        }
                        finally
                        {
                            inputStream.close();
                        }
                    }

                    // Only the branch chosen above holds a connection, so only one finish method
                    // runs.
                    if (connection != null)
                    {
                        finishHttp(connection);
                    }

                    if (sslConnection != null)
                    {
                        finishHttps(sslConnection);
                    }

                    // A cancel during the read loop still completes the request with the bytes
                    // written so far, and then the task stops with false.
                    if (isCancelled())
                    {
                        return false;
                    }
                }
                catch (Exception ex)
                {
                    // Any failure, including a non-200 status from the finish methods, ends the
                    // whole upload; the code retries nothing.
                    ex.printStackTrace();
                    return false;
                }
            }
            // Reached when offset reaches fileLength, or at once when there was nothing to send.
            return true;
        }

        @Override
        protected void onProgressUpdate(final Float... values)
        {
            // Runs on the UI thread. values[0] is the single percentage passed to publishProgress.
            if (onUploadProgressListener != null)
            {
                onUploadProgressListener.onUploadProgress(FileUploader.this, values[0]);
            }
        }

        @Override
        protected void onPostExecute(final Boolean aBoolean)
        {
            // Not called after stop(), because a cancelled AsyncTask runs onCancelled instead.
            if (onUploadCompleteListener != null)
            {
                onUploadCompleteListener.onUploadComplete(FileUploader.this, aBoolean);
            }
        }
    }
}
