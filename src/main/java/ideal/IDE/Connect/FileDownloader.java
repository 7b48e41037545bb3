/*
 * Downloads one URL into a local file on a background AsyncTask, resuming a partial file when
 * possible. start() creates a Download task whose background step first calls checkResumeable, a
 * HEAD request that records the content length and range support and may turn a directory filePath
 * into a file path inside it. A GET over HTTP or HTTPS then streams the body into the file,
 * appending after a Range request when the server answers 206, and publishes percent progress. The
 * probe writes totalLength, resumable and filePath, and the transfer reads them; listeners receive
 * progress updates and a final success flag, which is false on cancellation.
 */
package ideal.IDE.Connect;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import ideal.IDE.Utility.TaskTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

public class FileDownloader {

    private String fileURL;
    /**
     * May name a directory. In that case the HEAD probe rewrites it to a file inside that
     * directory, so getFilePath can return a different value once a download has run.
     */
    private String filePath;

    /**
     * Basic authorization is sent only when both username and password are non-null and non-empty.
     */
    private String username;
    private String password ;

    /**
     * Content-Length from the last successful HEAD probe. HttpURLConnection reports -1 when the
     * length is unknown, and the field stays 0 if no probe got 200 or 204. It is the progress
     * denominator and the size that marks an existing file as complete.
     */
    private int totalLength;

    public boolean isDownloadWithResume() {
        return downloadWithResume;
    }

    public void setDownloadWithResume(boolean downloadWithResume) {
        this.downloadWithResume = downloadWithResume;
    }

    /**
     * Feeds the final AND in checkResumeable. When false, every transfer rewrites the file from
     * the start.
     */
    private boolean downloadWithResume = true;


    /**
     * True only when resume is enabled and the last HEAD probe returned an Accept-Ranges header
     * other than none.
     */
    private boolean resumable = false ;

    /**
     * Only the task from the most recent start call can be reached by stop.
     */
    private Download currentDownload;


    public String getFileURL() {
        return fileURL;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private OnDownloadCompleteListener onDownloadCompleteListener;
    private OnDownloadProgressListener onDownloadProgressListener;

    public FileDownloader(String fileURL,String filePath){
        this.fileURL = fileURL;
        this.filePath = filePath;
    }


    public void setOnDownloadCompleteListener(OnDownloadCompleteListener onDownloadCompleteListener) {
        this.onDownloadCompleteListener = onDownloadCompleteListener;
    }

    public void setOnDownloadProgressListener(OnDownloadProgressListener onDownloadProgressListener) {
        this.onDownloadProgressListener = onDownloadProgressListener;
    }

    public void setAuthorization(String username,String password)
    {
        this.username = username;
        this.password = password;
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public  interface OnDownloadCompleteListener{
        public void onDownloadComplete(FileDownloader downloader, boolean success);
    }

    public  interface OnDownloadProgressListener{
        public void onDownloadProgress(FileDownloader downloader,float progress);
    }

    /**
     * Opaque caller tag that is only stored and returned.
     */
    private Object key;

    /**
     * Builds a new task on each call, because an AsyncTask instance can execute only once.
     */
    public void start()
    {
        currentDownload = new Download();
        TaskTools.execute(currentDownload);
    }

    /**
     * cancel(true) requests an interrupt. The copy loop also checks isCancelled after each chunk,
     * and AsyncTask then calls onCancelled instead of onPostExecute.
     */
    public void stop()
    {
        if(currentDownload!=null && currentDownload.getStatus() != AsyncTask.Status.FINISHED)
        {
            currentDownload.cancel(true);
        }

    }

    /**
     * No parameters; progress values are percentages; the result is the success flag passed to the
     * completion listener.
     */
    private class Download extends AsyncTask<Void,Float,Boolean>
    {
        @Override
        protected Boolean doInBackground(Void... voids) {
            // These are process-wide defaults, so they disable keep-alive for every later HTTP
            // connection in the app, not just this download.
            System.setProperty("http.keepAlive", "false");
            HttpURLConnection.setDefaultRequestProperty("Connection", "Close");
            HttpsURLConnection.setDefaultRequestProperty("Connection", "Close");

            HttpURLConnection connection =null ;
            HttpsURLConnection sslConnection = null;
            boolean isSSlConnection = false;


            String combine = FileDownloader.this.username+":"+FileDownloader.this.password;
            String basicAuth = "Basic " + Base64.encodeToString((combine).getBytes(),Base64.NO_WRAP | Base64.URL_SAFE);

            try {

                // Runs before outputFile is built, because the probe can change filePath and sets
                // the totalLength and resumable fields used below. Its exceptions reach the catch
                // below and produce false.
                checkResumeable();

                // Counts bytes in the whole file, not only this response, so a resumed download
                // reports progress from its existing size.
                int totalRead = 0;
                if(FileDownloader.this.getFileURL().toLowerCase().startsWith("https://"))
                {
                    isSSlConnection =true;
                    sslConnection = HttpUtility.createHttpsURLConnection(FileDownloader.this.getFileURL());
                    sslConnection.setDoInput(true);
                    if(username!=null && !username.isEmpty() && password!=null && !password.isEmpty() )
                    {

                        sslConnection.setRequestProperty("Authorization",basicAuth);

                    }

                    final File outputFile = new File(FileDownloader.this.getFilePath());

                    // A non-empty file exactly totalLength long counts as finished, and no GET is
                    // sent. Otherwise the request asks for the rest: a 1000-byte file sends
                    // "bytes=1000-".
                    if(outputFile.exists() && outputFile.length()>0 && resumable){

                        if(outputFile.length()==totalLength)
                        {

                            return true;
                        }
                        else {

                            sslConnection.setRequestProperty("Range",String.format(Locale.US,"bytes=%s-", outputFile.length()));
                        }
                    }

                    // Only 200 and 206 are accepted. Any other status returns false without
                    // touching the file.
                    int responseCode = sslConnection.getResponseCode();
                    if (responseCode != HttpsURLConnection.HTTP_PARTIAL &&
                            responseCode!= HttpsURLConnection.HTTP_OK) {
                        return false;
                    }


                    final InputStream inputStream = sslConnection.getInputStream();
                    FileOutputStream outputStream ;

                    // The file is appended only if the server really answered 206. A 200 carries
                    // the whole body, so the file is truncated and totalRead stays 0. For example,
                    // a 206 after "bytes=1000-" appends and starts totalRead at 1000.
                    if(responseCode == HttpsURLConnection.HTTP_PARTIAL && outputFile.exists() && outputFile.length()!=0 && resumable)
                    {

                        outputStream = new FileOutputStream(outputFile.getPath(),true);
                        totalRead = (int) outputFile.length();
                    }
                    else {
                        outputStream = new FileOutputStream(outputFile.getPath());
                    }

                    try {
                    final int bufferSize = 4096;
                    final byte[] buffer = new byte[bufferSize];
                    int bytesRead = 0;

                    // Each read yields up to 4096 bytes. Progress is totalRead*100/totalLength, so
                    // 524288 of 1048576 gives 50.0. It is published only when the length is
                    // positive, because -1 or 0 would give a negative or infinite value.
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        totalRead += bytesRead;
                        Log.i("test","download : "+FileDownloader.this.totalLength+","+totalRead);
                       float progress =((float) totalRead *100)/FileDownloader.this.totalLength;
                       if(FileDownloader.this.totalLength>0)
                           publishProgress(progress);
                        outputStream.write(buffer, 0, bytesRead);

                        // A flush happens only when the running total is an exact multiple of 512
                        // KiB. Short reads or a resume offset that is not aligned can skip these
                        // flushes, and the final flush after the loop still writes everything.
                        if(totalRead%(512*1024)==0)
                        {
                            outputStream.flush();
                        }

                        // The check comes after the write, so the chunk just read stays on disk
                        // and a later resumed run continues after it.
                        if(isCancelled())
                            break;
                    }
                    outputStream.flush();
                    } finally {
                    outputStream.close();
                    inputStream.close();
                    }
                }
                else {

                    // Plain HTTP path. It repeats the HTTPS steps above, and also disables caching
                    // on the GET.
                    connection = HttpUtility.createHttpURLConnection(FileDownloader.this.getFileURL());
                    connection.setUseCaches(false);
                    connection.setDoInput(true);
                    if(username!=null && !username.isEmpty() && password!=null && !password.isEmpty() )
                    {

                        connection.setRequestProperty("Authorization",basicAuth);

                    }

                    final File outputFile = new File(FileDownloader.this.getFilePath());

                    if(outputFile.exists() && outputFile.length()>0 && resumable){

                        if(outputFile.length()==totalLength)
                        {

                            return true;
                        }
                        else {

                            connection.setRequestProperty("Range",String.format(Locale.US,"bytes=%s-", outputFile.length()));
                        }
                    }

                    int responseCode = connection.getResponseCode();
                    // HttpsURLConnection inherits these status constants from HttpURLConnection,
                    // so the comparison is the same as in the HTTPS branch.
                    if (responseCode != HttpsURLConnection.HTTP_PARTIAL &&
                            responseCode!= HttpsURLConnection.HTTP_OK) {
                        return false;
                    }



                    final InputStream inputStream = connection.getInputStream();
                    FileOutputStream outputStream ;

                    if(responseCode == HttpsURLConnection.HTTP_PARTIAL && outputFile.exists() && outputFile.length()!=0 && resumable)
                    {
                        outputStream = new FileOutputStream(outputFile.getPath(),true);
                        totalRead = (int) outputFile.length();
                    }
                    else {
                        outputStream = new FileOutputStream(outputFile.getPath());
                    }


                    try {
                    final int bufferSize = 4096;
                    final byte[] buffer = new byte[bufferSize];
                    int bytesRead = 0;

                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        totalRead += bytesRead;

                        Log.i("test","download : "+FileDownloader.this.totalLength+","+totalRead);
                        float progress =((float) totalRead *100)/ FileDownloader.this.totalLength;
                        if(FileDownloader.this.totalLength>0)
                         publishProgress(progress);

                        outputStream.write(buffer, 0, bytesRead);

                        if(totalRead%(512*1024)==0)
                        {
                            outputStream.flush();
                        }
                        if(isCancelled())
                            break;
                    }
                    outputStream.flush();
                    } finally {
                    outputStream.close();
                    inputStream.close();
                    }

                }

                // Also reached when the loop broke on cancellation. AsyncTask then routes the
                // result to onCancelled, which reports false.
                return true;
            } catch (Exception e) {

                return false;
            }
            finally {
                // Runs on every exit path, including the early returns for a complete file or a
                // bad status code.
                if(connection!=null)
                    connection.disconnect();
                if(isSSlConnection && sslConnection!=null)
                    sslConnection.disconnect();
            }
        }

        /**
         * Called on the UI thread with the values from publishProgress. Only the first value is
         * forwarded, since each call publishes one.
         */
        @Override
        protected void onProgressUpdate(Float... values) {

            if(onDownloadProgressListener!=null)
            {
                onDownloadProgressListener.onDownloadProgress(FileDownloader.this,values[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            if(onDownloadCompleteListener!=null)
            {
                onDownloadCompleteListener.onDownloadComplete(FileDownloader.this,aBoolean);
            }
        }

        /**
         * Replaces onPostExecute after stop, so the listener sees false even if the background
         * step returned true.
         */
        @Override
        protected void onCancelled(Boolean aBoolean) {
            if(onDownloadCompleteListener!=null)
            {
                onDownloadCompleteListener.onDownloadComplete(FileDownloader.this,false);
            }
        }
    }





    /**
     * Sends a HEAD request with the same authorization rule as the GET. Only on 200 or 204 does it
     * set totalLength, set resumable from Accept-Ranges (false when the header is missing or
     * "none"), and resolve filePath. With any other status the fields keep values from an earlier
     * probe of this instance. I/O and TLS setup errors propagate to doInBackground.
     */
    private void checkResumeable() throws NoSuchAlgorithmException, IOException, KeyManagementException {


        HttpURLConnection connection =null ;
        HttpsURLConnection sslConnection = null;

        String combine = FileDownloader.this.username+":"+FileDownloader.this.password;
        String basicAuth = "Basic " + Base64.encodeToString((combine).getBytes(),Base64.NO_WRAP | Base64.URL_SAFE);

        if(getFileURL().toLowerCase().startsWith("https://"))
        {
            sslConnection = HttpUtility.createHttpsURLConnection(getFileURL());
            sslConnection.setUseCaches(false);
            sslConnection.setDoInput(true);
            sslConnection.setRequestMethod("HEAD");

            if(username!=null && !username.isEmpty() && password!=null && !password.isEmpty() )
            {

                sslConnection.setRequestProperty("Authorization",basicAuth);

            }


            int httpStatus = sslConnection.getResponseCode(); // read length and range support only on 200 or 204
            if(httpStatus == HttpsURLConnection.HTTP_OK || httpStatus == HttpsURLConnection.HTTP_NO_CONTENT)
            {
                totalLength = sslConnection.getContentLength();
                final String disposition = sslConnection.getHeaderField("Content-Disposition");
                // The header is looked up twice; the null check guards the trim on the second
                // lookup.
                resumable = sslConnection.getHeaderField("Accept-Ranges")!=null && !"none".equalsIgnoreCase(sslConnection.getHeaderField("Accept-Ranges").trim());

                rematchFilePath(disposition);
            }

            sslConnection.disconnect();
        }
        else {
            connection = HttpUtility.createHttpURLConnection(getFileURL());
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setRequestMethod("HEAD");
            if(username!=null && !username.isEmpty() && password!=null && !password.isEmpty() )
            {

                connection.setRequestProperty("Authorization",basicAuth);

            }

            int httpStatus = connection.getResponseCode(); // read length and range support only on 200 or 204
            if(httpStatus == HttpURLConnection.HTTP_OK || httpStatus == HttpURLConnection.HTTP_NO_CONTENT)
            {
                totalLength = connection.getContentLength();
                final String disposition = connection.getHeaderField("Content-Disposition");
                resumable = connection.getHeaderField("Accept-Ranges")!=null && !"none".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges").trim());
                rematchFilePath(disposition);
            }


            connection.disconnect();
        }

        // Applied after either branch, so disabling resume wins over whatever the server
        // advertises.
        resumable = downloadWithResume&&resumable;

    }

    /**
     * Parses the start offset from a Range value. "bytes=500-999" takes the text between "bytes"+6
     * (just past "bytes=") and the first "-", giving 500. A null value or one without "bytes"
     * gives 0, and a non-numeric value throws NumberFormatException.
     */
    private int getStartPosition(String rangeHeader)
    {
        int position = 0;

        if(rangeHeader!=null && rangeHeader.indexOf("bytes")!=-1) {

            String value = rangeHeader.substring(rangeHeader.indexOf("bytes")+6,rangeHeader.indexOf("-"));

            position = Integer.valueOf(value.trim());
        }

        return position;
    }

    /**
     * Acts only when filePath names an existing directory, since isDirectory is false for missing
     * paths. It then appends "/" and a file name. Otherwise it only creates the parent directories
     * of the target file.
     */
    private void rematchFilePath(String disposition)
    {
        final File path = new File(getFilePath());
        if(path.isDirectory())
        {
            path.mkdirs();

            if(!getFilePath().endsWith("/"))
            {
                setFilePath(getFilePath()+"/");
            }
            // Takes the text after the first "=", drops quotes, URL-decodes it and keeps only its
            // last path segment. For example, attachment; filename="a%20b.zip" becomes "a b.zip".
            if(disposition!=null && disposition.indexOf("=")!=-1)
            {
                try {
                    setFilePath(getFilePath()+ fileNameOf(URLDecoder.decode(disposition.split("=")[1].replace("\"",""),"UTF-8")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    // Falls back to the last segment of the decoded URL path. Any failure here is
                    // swallowed, leaving filePath as the directory with a trailing slash.
                    URL u= new URL(URLDecoder.decode(getFileURL(),"UTF-8"));
                    File url = new File(u.getPath());
                    // This checks the URL's path against the local file system. The name is used
                    // unless that path is an existing local directory.
                    if (!url.isDirectory()) {

                        setFilePath(getFilePath() + fileNameOf(url.getName()));
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        // Builds a fourteen-digit local timestamp of year, month, day, hour,
                        // minute and second. One is added to the month because Calendar months
                        // start at zero.
                        setFilePath(getFilePath() + String.format("%04d%02d%02d%02d%02d%02d",
                                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE),
                                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)));
                    }
                }catch (Exception ex)
                {
                }
            }
        }
        else{
            path.getParentFile().mkdirs();
        }
    }

    /**
     * Keeps only the final path segment, so "dir/../x.bin" becomes "x.bin". A bare "." or ".."
     * becomes empty, which leaves the target as the directory path itself.
     */
    private static String fileNameOf(String name)
    {
        final String fileName = new File(name).getName();
        if(fileName.equals(".") || fileName.equals(".."))
        {
            return "";
        }
        return fileName;
    }






}
