/*
 * Shows the installed version and lets the user download and open the latest one. On each resume
 * it asks the service for the latest version and stores it in the package's preferences under
 * version. customForm then relabels the download button and hides it when
 * com.belrenor.port.Util.checkVersioning returns 0. The button toggles between starting a
 * FileDownloader into the public Downloads folder and stopping it. The downloader reports progress
 * and completion through the listener methods, and a finished file is opened with
 * FileTools.lunchFile.
 */
package com.belrenor.vitrin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrenor.port.ClientService;
import com.belrenor.port.ClientServiceListener;

import ideal.IDE.Connect.ConnectTools;
import ideal.IDE.Connect.FileDownloader;
import ideal.IDE.Utility.FileTools;
import ideal.IDE.Utility.MessageBox;
import ideal.IDE.Utility.PhoneInfo;
import ideal.IDE.Utility.StringTools;

public class NewVersionActivity extends AppCompatActivity implements FileDownloader.OnDownloadProgressListener
        , FileDownloader.OnDownloadCompleteListener, ClientServiceListener.OnGetVersionListener {
    private TextView lblVersion;
    private Button btnDownload;
    private FileDownloader fileDownloader;
    private View lytDownload;
    private ProgressBar proDownload;
    private TextView lblDownloadPosition;
    private TextView lblPercent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_version);

        initializeComponent();
        lblVersion.setText(String.format("%s %s", getString(R.string.title_version), PhoneInfo.getPackageVersionName(this)));
        customForm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ClientService.GetVersion getVersionTask = new ClientService.GetVersion(NewVersionActivity.this, MainApplication.getUser_2(), this, false);
        getVersionTask.execute();
    }

    @Override
    protected void onDestroy() {
        // Listeners are cleared before stopping so the downloader can no longer call into this
        // activity's views once it is destroyed.
        if (fileDownloader != null) {
            fileDownloader.setOnDownloadProgressListener(null);
            fileDownloader.setOnDownloadCompleteListener(null);
            fileDownloader.stop();
        }
        super.onDestroy();
    }

    /**
     * Resets the screen to idle: progress hidden and the button labelled with Util.getLastVersion.
     * Runs again after a cancel, after a successful download and when a new version arrives.
     */
    private void customForm() {
        lytDownload.setVisibility(View.INVISIBLE);
        btnDownload.setText(String.format("%s %s %s", getString(R.string.title_download), getString(R.string.title_version), com.belrenor.port.Util.getLastVersion(this)));
        if (com.belrenor.port.Util.checkVersioning(this) == 0) {
            btnDownload.setVisibility(View.INVISIBLE);
        } else {
            btnDownload.setVisibility(View.VISIBLE);
        }
    }

    private void initializeComponent() {
        lblVersion = findViewById(R.id.lblVersion);
        lblPercent = findViewById(R.id.lblPercent);
        lblDownloadPosition = findViewById(R.id.lblDownloadPosition);
        proDownload = findViewById(R.id.proDownload);
        btnDownload = findViewById(R.id.btnDownload);
        lytDownload = findViewById(R.id.lytDownload);

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label holds the state: it reads as cancel only after a download was
                // started here, so the label decides between stopping and starting.
                String title = btnDownload.getText().toString();
                if (title.equals(getString(R.string.action_cancel))) {
                    if (fileDownloader != null)
                        fileDownloader.stop();
                    customForm();
                } else if (!ConnectTools.isOnline(NewVersionActivity.this)) {
                    MessageBox.show(NewVersionActivity.this, getString(R.string.message_online_warning));
                } else {
                    // The label changes before the download starts, so the next tap cancels it.
                    btnDownload.setText(getString(R.string.action_cancel));
                    DownloadLastVersion();
                }
            }
        });
    }

    private void DownloadLastVersion() {
        if (!ConnectTools.isOnline(this))
            MessageBox.show(this, getString(R.string.message_online_warning));
        else {
            // The target file name is built from the latest version: vitrin_, then that version,
            // then .apk, in the public Downloads directory.
            fileDownloader = new FileDownloader("http://download.example/ClientService/DownloadLastVitrin", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/vitrin_" + com.belrenor.port.Util.getLastVersion(this) + ".apk");
            fileDownloader.setOnDownloadProgressListener(this);
            fileDownloader.setOnDownloadCompleteListener(this);
            fileDownloader.start();
        }
    }

    @Override
    public void onDownloadProgress(FileDownloader fileDownloader, float downloadPercent) {
        // The progress area first becomes visible on the first report. The percentage is
        // truncated, so 42.7 shows as 42 %.
        lytDownload.setVisibility(View.VISIBLE);
        proDownload.setProgress((int) downloadPercent);
        lblPercent.setText((int) downloadPercent + " %");
    }

    @Override
    public void onDownloadComplete(FileDownloader fileDownloader, boolean success) {
        lytDownload.setVisibility(View.INVISIBLE);
        // On failure customForm is not called and the button still reads as cancel, so the next
        // tap only resets the form.
        if (success) {
            FileTools.lunchFile(this, fileDownloader.getFilePath());
            customForm();
        } else {
            MessageBox.show(this, getString(R.string.message_download_error));
        }
    }

    @Override
    public void onGetVersion(String version, String message) {
        // A blank or missing version is ignored, leaving the stored version and the form
        // unchanged.
        if (!StringTools.isNullOrWhiteSpace(version)) {
            SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            preferences.edit().putString("version", version).apply();
            customForm();
        }
    }
}
