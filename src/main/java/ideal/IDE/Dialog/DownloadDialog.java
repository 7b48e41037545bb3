/*
 * Downloads a queued list of URLs to local paths one after another on a background AsyncTask,
 * showing per-file and overall progress in a dialog. Callers queue entries with addDownloadFile
 * before the dialog is shown. onCreateView then sizes the overall bar from that list and starts
 * the single Download task. The task saves each response and publishes (file index, percent)
 * pairs, which onProgressUpdate turns into labels, bar positions and per-file callbacks; it counts
 * successes in the shared successCount. When the loop ends, onPostExecute reports totals, closes
 * the dialog and shows how many files failed. The cancel button or any dismissal cancels the task
 * instead.
 */
package ideal.IDE.Dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import ideal.IDE.R;
import ideal.IDE.Utility.FileTools;
import ideal.IDE.Utility.StringTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

public class DownloadDialog extends DialogFragment {

    /**
     * Optional receiver of per-file and whole-batch results. When it is null, callbacks are
     * skipped, and onDetach clears it so none reach a detached host.
     */
    private OnDownloadFileCompleteListener listener;
    /**
     * The task reads this queue by index. It must be filled before the dialog's view is created,
     * because the overall bar's maximum is fixed from its size at that point.
     */
    private ArrayList<DownloadFile> downloadFiles;
    /**
     * Counts files written completely. The background task increments it, and it is compared with
     * the queue size to count failures.
     */
    private int successCount;
    private Download download;
    TextView lblFileName;
    TextView lblTotalCount;
    TextView lblPercent;
    ProgressBar progressFile;
    ProgressBar progressTotal;
    Button btnCancel;
    TextView lblTotalPercent;
    private int index;
    boolean isCanceled = false;


    /**
     * The listener may be null; the queue starts empty.
     */
    public DownloadDialog(OnDownloadFileCompleteListener listener) {
        this.listener = listener;
        this.downloadFiles = new ArrayList<DownloadFile>();
        this.download = new Download();
    }

    public DownloadDialog() {
        this(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_download, container, false);
        lblFileName = v.findViewById(R.id.lblFileName);
        lblTotalCount = v.findViewById(R.id.lblTotalCount);
        lblPercent = v.findViewById(R.id.lblPercent);
        lblTotalPercent = v.findViewById(R.id.lblTotalPercent);
        progressFile = v.findViewById(R.id.progressFile);
        progressTotal = v.findViewById(R.id.progressTotal);
        btnCancel = v.findViewById(R.id.btnCancel);
        getDialog().setTitle(R.string.action_download);
        getDialog().setCanceledOnTouchOutside(false);

        // Reset so the failure count is measured against the whole queue.
        successCount = 0;
        // Each file owns 100 units of the overall bar, so three files give a maximum of 300.
        progressTotal.setMax(downloadFiles.size() * 100);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first means the failure message counts only files finished so far.
                // dismiss also triggers onDismiss, which calls cancelDownload again.
                cancelDownload();
                showMessage();
                dismiss();
            }
        });

        // With an empty queue nothing starts, and the dialog stays open with empty bars until it
        // is closed.
        if (downloadFiles.size() > 0) {
            download();
        }
        return v;
    }

    /**
     * Shows 1/N before the first progress update arrives, then starts the task from the UI thread,
     * as AsyncTask requires.
     */
    private void download() {
        progressFile.setProgress(0);
        lblTotalCount.setText("1/" + downloadFiles.size());
        if (download != null)
            download.execute();
    }

    /**
     * Only a running task is cancelled. cancel(true) also interrupts its thread, and the loop
     * stops at its next isCancelled check. A cancelled task skips onPostExecute, so
     * onDownloadComplete is not called.
     */
    private void cancelDownload() {
        isCanceled = true;
        if (download != null && download.getStatus() == AsyncTask.Status.RUNNING) {
            download.cancel(true);
        }
    }

    /**
     * Failures are the queue size minus successCount: 5 queued with 3 written shows 2 with the
     * error text. When every file succeeded, no dialog appears, and files never reached after a
     * cancel count as failures.
     */
    private void showMessage() {
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        if (successCount < downloadFiles.size()) {
            ab.setMessage((downloadFiles.size() - successCount) + " " + getActivity().getResources().getString(R.string.message_DownloadError))
                    .setNeutralButton(getActivity().getResources().getString(R.string.btn_OK), null)
                    .show();

        }
    }

    /**
     * Any dismissal of the dialog stops the download.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        cancelDownload();
        super.onDismiss(dialog);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }


    /**
     * The path may name a file or an existing directory. For a directory, the file name is
     * resolved at download time and appended to it.
     */
    public void addDownloadFile(String fileURL, String filePath) {
        downloadFiles.add(new DownloadFile(fileURL, filePath));
    }

    /**
     * The tag is handed back unchanged in onDownloadFileComplete.
     */
    public void addDownloadFile(String fileURL, String filePath, Object tag) {
        downloadFiles.add(new DownloadFile(fileURL, filePath, tag));
    }

    public void clearDownloadList() {
        this.downloadFiles.clear();
    }

    /**
     * Strips any directory part, treating backslashes as separators, and rejects current- or
     * parent-directory names: "..\x\b.txt" gives "b.txt", "a/.." gives null, and null stays null.
     */
    private static String baseFileName(String name) {
        if (name == null)
            return null;
        String base = new File(name.replace('\\', '/')).getName();
        if (base.equals(".") || base.equals(".."))
            return null;
        return base;
    }

    private class Download extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Files are processed strictly in order. A failure on one moves on to the next unless
            // the task was cancelled.
            for (int i = 0; i < downloadFiles.size(); i++) {
                InputStream in = null;
                FileOutputStream out = null;
                HttpURLConnection urlConnection = null;
                try {
                    // Announces the file at 0% so the labels switch and the file bar resets before
                    // any bytes arrive.
                    publishProgress(i, 0);
                    DownloadFile downloadFile = downloadFiles.get(i);
                    long total = 0;

                    URL url = new URL(downloadFile.getFileURL());

                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.connect();

                    // A non-200 answer skips the file without writing anything. It is not counted,
                    // so it appears in the failure total.
                    if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        continue;
                    }
                    // This is -1 when the server sends no length; then only 0 and 100 are
                    // published for the file.
                    final int lengthOfFile = urlConnection.getContentLength();

                    // downlod the file
                    in = urlConnection.getInputStream();
                    File file = new File(downloadFile.getFilePath());
                    // For an existing directory target, the name comes from Content-Disposition,
                    // else from the URL, else from a random UUID. The name is concatenated
                    // directly, so the directory path needs a trailing separator.
                    if (file.isDirectory()) {
                        file.mkdirs();
                        String disposition = urlConnection.getHeaderField("Content-Disposition");
                        String dispositionName = null;
                        // Takes the text after the first '=' up to any ';', drops quotes and
                        // strips directory parts: attachment; filename="a.txt"; size=9 gives
                        // a.txt.
                        if (disposition != null && disposition.indexOf("=") != -1) {
                            String[] parts = disposition.split("=");
                            if (parts.length > 1) {
                                String value = parts[1];
                                int semicolon = value.indexOf(';');
                                if (semicolon != -1)
                                    value = value.substring(0, semicolon);
                                dispositionName = baseFileName(value.replace("\"", "").trim());
                            }
                        }
                        if (!StringTools.isNullOrWhiteSpace(dispositionName)) {
                            downloadFile.setFilePath(downloadFile.getFilePath() + dispositionName);
                        } else {
                            String urlFileName = baseFileName(FileTools.getFileName(downloadFile.getFileURL()));
                            if (!StringTools.isNullOrWhiteSpace(urlFileName))
                                downloadFile.setFilePath(downloadFile.getFilePath() + urlFileName);
                            else
                                downloadFile.setFilePath(downloadFile.getFilePath() + UUID.randomUUID());
                        }
                    } else {
                        file.getParentFile().mkdirs();
                    }

                    // Any existing file at the path is overwritten.
                    out = new FileOutputStream(downloadFile.getFilePath());

                    // Copies in 4096-byte chunks. The percent is computed in long, so 3000 of
                    // 12000 bytes gives 3000*100/12000 = 25 without overflow on large files.
                    byte data[] = new byte[4096];
                    int count;
                    while ((count = in.read(data)) != -1) {
                        out.write(data, 0, count);
                        total += count;
                        // publishing the progress; 100 is published once, after the file is closed
                        if (lengthOfFile > 0 && total != lengthOfFile)
                            publishProgress(i, (int) (total * 100 / lengthOfFile));
                        // a cancelled task stops the whole download, leaving the current file unfinished
                        if (isCancelled())
                            return null;
                    }
                    in.close();
                    out.close();
                    publishProgress(i, 100);
                    // Counted only after a full read and close; an exception before this point
                    // leaves the count unchanged.
                    successCount = successCount + 1;
                } catch (Exception e) {
                    // Errors such as a bad URL, a refused connection or a failed write are logged,
                    // and the loop continues with the next file.
                    e.printStackTrace();
                    // a cancelled task stops the whole download
                    if (isCancelled())
                        return null;
                } finally {
                    // A return from inside the loop still passes through here, so streams left
                    // open by an exception or a cancel are released.
                    try {
                        if (out != null)
                            out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (in != null)
                            in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (urlConnection != null)
                        urlConnection.disconnect();
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread. Overall progress is the index times 100 plus the file percent:
         * index 1 of 3 at 40% gives 140 of 300, shown as 46%.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {

            // The name was fixed when the entry was queued. For a directory target it is the
            // directory's last segment, not the resolved file name.
            lblFileName.setText(downloadFiles.get(values[0]).getName());
            lblTotalCount.setText((values[0] + 1) + "/" + (downloadFiles.size()));
            progressFile.setProgress(values[1]);
            progressTotal.setProgress((values[0] * 100) + values[1]);
            lblPercent.setText(values[1] + "%");
            lblTotalPercent.setText(((progressTotal.getProgress() * 100) / progressTotal.getMax()) + "%");
            // The per-file callback fires once a file is complete (its 100 is published after
            // closing it), and it always reports success as true.
            if (values[1] == 100 && listener != null)
                listener.onDownloadFileComplete(downloadFiles.get(values[0]).getFileURL(),downloadFiles.get(values[0]).getFilePath(), true,downloadFiles.get(values[0]).getTag());

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs only when the loop finished without cancellation. The listener hears the totals
            // before the dialog closes and the failure message appears.
            if (listener != null)
                listener.onDownloadComplete(successCount, downloadFiles.size());
            dismiss();
            showMessage();

        }
    }

    /**
     * One queue entry. filePath starts as the caller gave it, and the task may replace it with the
     * resolved full path, which later callbacks report.
     */
    private class DownloadFile {

        private String fileURL;
        private String filePath;
        private Object tag;
        private String name;

        private DownloadFile(String fileURL, String filePath) {
            this.fileURL = fileURL;
            this.filePath = filePath;
            this.name = new File(filePath).getName();
        }

        public DownloadFile(String fileURL, String filePath, Object tag) {
            this.fileURL = fileURL;
            this.filePath = filePath;
            this.tag = tag;
            this.name = new File(filePath).getName();
        }

        public DownloadFile(String fileURL, String filePath, Object tag, String name) {
            this.fileURL = fileURL;
            this.filePath = filePath;
            this.tag = tag;
            this.name = name;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        private DownloadFile() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFileURL() {
            return fileURL;
        }

        public void setFileURL(String fileURL) {
            this.fileURL = fileURL;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    /**
     * onDownloadComplete gets the success count and queue size after a full pass.
     * onDownloadFileComplete gets an entry's URL, final path and tag once that file is written.
     */
    public interface OnDownloadFileCompleteListener {
        public void onDownloadComplete(int successCount, int total);

        public void onDownloadFileComplete(String url,String filePath, boolean success,Object tag);
    }
}
