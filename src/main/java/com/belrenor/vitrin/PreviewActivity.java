/*
 * Shows a preview screen for one content item, named by the "contentId" and "contentName" intent
 * extras, and lets the user fetch the files it needs before running it. onCreate starts
 * LoadGeneralContent, which loads the item in the background and then starts PrepareContent.
 * PrepareContent syncs local records from the server copy and returns a queue of downloads for
 * files missing on disk. The Download button starts downloadNext, which runs one file at a time;
 * each success in onDownloadComplete saves the file path, drops the queue head and calls
 * downloadNext again. customActionView picks the buttons from the queue state, and the tasks and
 * callbacks share the content, serverContent, downloaderQueue and destroyed fields.
 */
package com.belrenor.vitrin;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belrenor.port.ClientService;
import com.nostra13.universalimageloader.core.ImageLoader;

import ideal.BusinessLogic.ProcessDeleteContentLink;
import ideal.BusinessLogic.ProcessDeleteContentValue;
import ideal.BusinessLogic.ProcessGetAllContentLink;
import ideal.BusinessLogic.ProcessGetAllContentValue;
import ideal.BusinessLogic.ProcessGetContentByID;
import ideal.BusinessLogic.ProcessInsertContentLink;
import ideal.BusinessLogic.ProcessSaveContent;
import ideal.BusinessLogic.ProcessSaveContentValue;
import ideal.Common.Content;
import ideal.Common.ContentLink;
import ideal.Common.ContentPropertyItems;
import ideal.Common.ContentTypeItems;
import ideal.Common.ContentValue;
import ideal.IDE.Connect.ConnectTools;
import ideal.IDE.Connect.FileDownloader;
import ideal.IDE.Utility.MathTools;
import ideal.IDE.Utility.StringTools;
import ideal.IDE.Utility.TaskTools;
import ideal.IDE.Utility.TryParse;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is itself the progress and completion listener of every FileDownloader it starts,
 * so both callbacks below must tell apart success, failure and a destroyed screen.
 */
public class PreviewActivity extends AppCompatActivity implements FileDownloader.OnDownloadCompleteListener, FileDownloader.OnDownloadProgressListener {
    private TextView lblTitle;
    private TextView lblDetail;
    private TextView lblPrice;
    private TextView lblProgressName;
    private TextView lblProgressValue;
    private TextView lblTotalProgressValue;
    private TextView lblDownload;
    private TextView lblDownloadUnit;
    private TextView lblRate;
    private TextView lblRateCount;
    private TextView lblBuy;
    private TextView lblBuyUnit;
    private TextView lblConnectionError;
    private Button btnRun;
    private Button btnDemo;
    private Button btnUpdate;
    private Button btnBuy;
    private Button btnDownload;
    private Button btnRetry;
    private ProgressBar progressMain;
    private ProgressBar progressTotal;
    private ImageView imgIcon;
    private ProgressBar pbLoading;
    private ImageButton btnCloseProgress;

    private View lytProgress;
    private View lytAction;
    private View loading;
    /**
     * Read from the intent in onCreate before any task runs, because getLocalFullArbook filters
     * the local tables by it.
     */
    private String contentID;
    /**
     * The item on display; LoadGeneralContent sets it, and PrepareContent may replace it with the
     * server copy or a fresh local read.
     */
    private Content content;
    /**
     * Server copy fetched in LoadGeneralContent, possibly null; PrepareContent compares its
     * identity with content to tell whether the displayed item came from the local database.
     */
    private Content serverContent;

    /**
     * Null when PrepareContent found no user or no local record; empty when nothing is missing.
     * The head is the active download and is removed only after it completes successfully.
     */
    private Queue<FileDownloader> downloaderQueue;
    /**
     * Set in onDestroy so download callbacks that arrive later stop before touching views or
     * starting tasks.
     */
    private boolean destroyed;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initialComponents();

        contentID = getIntent().getExtras().getString("contentId");
        String contentName = getIntent().getExtras().getString("contentName");
        // Shows the passed name at once; bindForm later overwrites it with the loaded title.
        lblTitle.setText(contentName);
        getSupportActionBar().setTitle(contentName);

        TaskTools.execute(new LoadGeneralContent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Closes the screen when the loading panel is hidden yet no item was ever set.
        if (loading.getVisibility() == View.GONE && content == null)
            finish();
    }

    @Override
    protected void onDestroy() {
        // Set before stopping, so that if stop reports an incomplete download, onDownloadComplete
        // only deletes the partial file and returns without starting PrepareContent.
        destroyed = true;
        if (downloaderQueue != null && !downloaderQueue.isEmpty())
            downloaderQueue.peek().stop();
        super.onDestroy();
    }

    private void initialComponents() {
        lblTitle = findViewById(R.id.lblTitle);
        lblDetail = findViewById(R.id.lblDetail);
        lblPrice = findViewById(R.id.lblPrice);
        lblProgressName = findViewById(R.id.lblProgressName);
        lblProgressValue = findViewById(R.id.lblProgressValue);
        lblTotalProgressValue = findViewById(R.id.lblTotalProgressValue);
        lblDownload = findViewById(R.id.lblDownload);
        lblDownloadUnit = findViewById(R.id.lblDownloadUnit);
        lblRate = findViewById(R.id.lblRate);
        lblRateCount = findViewById(R.id.lblRateCount);
        lblBuy = findViewById(R.id.lblBuy);
        lblBuyUnit = findViewById(R.id.lblBuyUnit);
        lblConnectionError = findViewById(R.id.lblConnectionError);

        btnRun = findViewById(R.id.btnRun);
        btnDemo = findViewById(R.id.btnDemo);
        btnUpdate = findViewById(R.id.btnUpdate);
        btnBuy = findViewById(R.id.btnBuy);
        btnRetry = findViewById(R.id.btnRetry);
        btnDownload = findViewById(R.id.btnDownload);

        progressMain = findViewById(R.id.progressMain);
        progressTotal = findViewById(R.id.progressTotal);
        pbLoading = findViewById(R.id.pbLoading);

        imgIcon = findViewById(R.id.imgIcon);

        btnCloseProgress = findViewById(R.id.btnCloseProgress);

        lytAction = findViewById(R.id.lytAction);
        lytProgress = findViewById(R.id.lytProgress);
        loading = findViewById(R.id.loading);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole load, server fetch included.
                TaskTools.execute(new LoadGeneralContent());
            }
        });

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloaderQueue != null && !downloaderQueue.isEmpty()) {
                    // The total bar's maximum is the queue length at start, and each success adds
                    // one; with 3 files the bar fills in steps of a third.
                    progressTotal.setMax(downloaderQueue.size());
                    progressTotal.setProgress(0);

                    lytProgress.setVisibility(View.VISIBLE);
                    lytAction.setVisibility(View.GONE);

                    progressTotal.setVisibility(View.VISIBLE);
                    lblProgressValue.setVisibility(View.VISIBLE);
                    lblTotalProgressValue.setVisibility(View.VISIBLE);

                    btnCloseProgress.setVisibility(View.VISIBLE);
                    downloadNext();
                }
            }
        });

        btnCloseProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the current file without clearing the queue; the resulting failed
                // completion deletes the partial file and reruns PrepareContent, which rebuilds
                // the queue from the files on disk.
                if (downloaderQueue != null && !downloaderQueue.isEmpty())
                    downloaderQueue.peek().stop();
            }
        });

        btnRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PreviewActivity.this, ArActivity.class);
                // Passes the loaded item's ID and title, not the intent's values, because
                // PrepareContent may have replaced content.
                intent.putExtra("contentId", content.getContentID());
                intent.putExtra("contentName", content.getTitle());
                startActivity(intent);
            }
        });
    }

    /**
     * Peeks instead of removing, so the running downloader stays at the head where onDestroy and
     * the close button can reach it; onDownloadComplete removes it on success.
     */
    private void downloadNext() {
        if (downloaderQueue.isEmpty())
            customActionView();
        else {
            // The count includes the file about to start, so with 3 queued the label ends in 3 and
            // drops to 2 once the first completes.
            lblTotalProgressValue.setText(getString(R.string.title_remaining) + ": " + downloaderQueue.size());
            FileDownloader fileDownloader = downloaderQueue.peek();
            // Only the thumbnail and main-file downloaders carry a Content key; the tracking-file
            // downloaders have none, so the name label keeps the previous title for them.
            if (fileDownloader.getKey() != null && fileDownloader.getKey() instanceof Content) {
                Content key = (Content) fileDownloader.getKey();
                lblProgressName.setText(key.getTitle());
            }

            fileDownloader.setOnDownloadProgressListener(this);
            fileDownloader.setOnDownloadCompleteListener(this);

            // Resume is off, so every start fetches the whole file; a failed partial file is
            // deleted in onDownloadComplete anyway.
            fileDownloader.setDownloadWithResume(false);
            // Clears the indeterminate mode that PrepareContent.onPreExecute set.
            progressMain.setIndeterminate(false);
            progressTotal.setIndeterminate(false);

            progressMain.setProgress(0);
            lblProgressValue.setText("0%");
            fileDownloader.start();
        }
    }

    /**
     * Picks the visible buttons from downloaderQueue: null means no prepared list, empty means
     * everything is on disk, and non-empty means files remain.
     */
    private void customActionView() {
        if (downloaderQueue == null) {
            lytProgress.setVisibility(View.GONE);
            lytAction.setVisibility(View.VISIBLE);

            btnRun.setVisibility(View.GONE);
            btnDemo.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
            btnBuy.setVisibility(View.GONE);
            btnDownload.setVisibility(View.GONE);

            // Only a price value of exactly "0" shows Download; any other value, null included,
            // shows Buy.
            if ("0".equals(Util.getContentValueByProperty(content, ContentPropertyItems.Price.getValue())))
                btnDownload.setVisibility(View.VISIBLE);
            else
                btnBuy.setVisibility(View.VISIBLE);
        } else {
            // An empty queue shows only Run, both after PrepareContent found nothing missing and
            // when downloadNext drains the queue.
            if (downloaderQueue.isEmpty()) {
                lytProgress.setVisibility(View.GONE);
                lytAction.setVisibility(View.VISIBLE);

                btnRun.setVisibility(View.VISIBLE);
                btnDemo.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.GONE);
                btnBuy.setVisibility(View.GONE);
                btnDownload.setVisibility(View.GONE);
            } else {
                lytProgress.setVisibility(View.GONE);
                lytAction.setVisibility(View.VISIBLE);

                btnRun.setVisibility(View.GONE);
                btnDemo.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.GONE);
                btnBuy.setVisibility(View.GONE);
                btnDownload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the header from content; it is called again after PrepareContent because content may
     * have changed.
     */
    private void bindForm() {
        try {
            getSupportActionBar().setTitle(content.getTitle());
            lblTitle.setText(content.getTitle());

            // The count is scaled by 1,000,000 or 1,000 and shown with the matching unit label;
            // with whole-number counts, 2,500 displays as 2 beside the thousand label.
            if (content.getDownloaded() >= 1000000) {
                lblDownload.setText(content.getDownloaded() / 1000000 + "");
                lblDownloadUnit.setText(R.string.title_billion);
            } else if (content.getDownloaded() >= 1000) {
                lblDownload.setText(content.getDownloaded() / 1000 + "");
                lblDownloadUnit.setText(R.string.title_thousand);
            } else {
                lblDownload.setText(content.getDownloaded() + "");
                lblDownloadUnit.setText(R.string.title_digit);
            }

            lblDetail.setText(content.getDes());

            String price = Util.getContentValueByProperty(content, ContentPropertyItems.Price.getValue());
            // A blank or "0" price shows the free label; otherwise the text is parsed as a double
            // (0 if unparsable), formatted with no decimals and given a currency suffix.
            if (!StringTools.isNullOrWhiteSpace(price) && !price.equals("0"))
                lblPrice.setText(StringTools.decimalFormat(TryParse.toDouble(price, 0), 0) + "ريال");
            else
                lblPrice.setText(R.string.title_free);

            // A server-relative icon path beginning "~/" is expanded to the server address; a
            // local path stored after a thumbnail download passes through unchanged.
            ImageLoader.getInstance().displayImage(StringTools.createUri(content.getIcon().replace("~/", "http://content-server.example/")), imgIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadComplete(FileDownloader fileDownloader, boolean completed) {
        if (!completed)
            new File(fileDownloader.getFilePath()).delete();
        if (destroyed)
            return;
        if (!completed) {
            // On failure the whole list is rebuilt instead of retrying the head; files already
            // saved now exist on disk and are not queued again.
            TaskTools.execute(new PrepareContent());
            return;
        }

        progressMain.setProgress(100);
        lblProgressValue.setText("100%");
        // The total bar grows by one per file, matching the maximum set from the queue size.
        progressTotal.incrementProgressBy(1);

        if (fileDownloader.getKey() != null && fileDownloader.getKey() instanceof Content) {
            Content key = (Content) fileDownloader.getKey();
            // Paths under MainApplication.THUMB_PATH are stored as the item's icon and others as
            // its content file; saving the path lets a later PrepareContent see the local file.
            if (fileDownloader.getFilePath().startsWith(MainApplication.THUMB_PATH))
                key.setIcon(fileDownloader.getFilePath());
            else
                key.setContentFile(fileDownloader.getFilePath());

            ProcessSaveContent p = new ProcessSaveContent(this);
            p.add(key);
            p.Invoke();
        }

        // Removal happens only here, after the save, so a failed or stopped file never leaves the
        // queue through this path.
        downloaderQueue.remove();
        downloadNext();
    }

    @Override
    public void onDownloadProgress(FileDownloader fileDownloader, float progress) {
        if (destroyed)
            return;
        // The bar takes the truncated percentage and the label the value rounded to one decimal
        // place; 42.37 gives a bar of 42 and a label near 42.4%.
        progressMain.setProgress((int) progress);
        lblProgressValue.setText(MathTools.roundToDecimalPlace(progress, 1) + "%");
    }

    /**
     * Builds the full local record of the current item on the calling thread: item row, its
     * values, its links and each linked item with its own values. Returns null when the item is
     * not stored locally, and both background tasks call it.
     */
    private Content getLocalFullArbook() {
        ProcessGetContentByID p = new ProcessGetContentByID(this, contentID);
        p.Invoke();

        Content content = p.getContent();
        if (content != null) {
            //get local content values
            ProcessGetAllContentValue pcv = new ProcessGetAllContentValue(this);
            // The ID is placed straight into a LIKE clause, so an ID holding a percent or
            // underscore sign would match more rows.
            pcv.setFilter(String.format("ContentID Like '%s'", contentID));
            pcv.Invoke();
            content.contentValues = pcv.getContentValueList();

            //get local content links
            ProcessGetAllContentLink pcl = new ProcessGetAllContentLink(this);
            pcl.setFilter(String.format("ContentID Like '%s'", content.getContentID()));
            pcl.Invoke();
            content.contentLinks = pcl.getContentLinkList();

            for (ContentLink contentLink : content.contentLinks) {
                // The linked item may come from the server or the database; if none is found,
                // linkContent stays null and PrepareContent skips that link.
                contentLink.linkContent = Util.getContentFromServerORdb(this, contentLink.getLinkID());
                if (contentLink.linkContent != null) {
                    //get local linked content values
                    ProcessGetAllContentValue pvl = new ProcessGetAllContentValue(this);
                    pvl.setFilter(String.format("ContentID Like '%s'", contentLink.getLinkID()));
                    pvl.Invoke();
                    contentLink.linkContent.contentValues = pvl.getContentValueList();
                }
            }

        }

        return content;
    }

    /*
     * async tasks
     */

    class LoadGeneralContent extends AsyncTask<Void, Void, Content> {
        @Override
        protected void onPreExecute() {
            loading.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.VISIBLE);
            lblConnectionError.setVisibility(View.GONE);
            btnRetry.setVisibility(View.GONE);
        }

        @Override
        protected Content doInBackground(Void... params) {
            // Stores the server copy in a field for PrepareContent to compare later; the
            // AtomicReference argument is created fresh here and never read afterwards.
            serverContent = ClientService.getAR(PreviewActivity.this, MainApplication.getUser_2(), contentID, new AtomicReference<>());
            Content localFullArbook = getLocalFullArbook();
            // The local record is preferred; the server copy is shown only when the item is not
            // stored locally.
            if (localFullArbook == null)
                localFullArbook = serverContent;
            return localFullArbook;
        }

        @Override
        protected void onPostExecute(Content arbook) {
            if (arbook == null) {
                // With no item, an offline device gets the error text and retry button, while an
                // online one closes the screen.
                if (!ConnectTools.isOnline(PreviewActivity.this)) {
                    pbLoading.setVisibility(View.GONE);
                    lblConnectionError.setVisibility(View.VISIBLE);
                    btnRetry.setVisibility(View.VISIBLE);
                } else
                    finish();
            } else {
                content = arbook;
                bindForm();

                loading.setVisibility(View.GONE);
                TaskTools.execute(new PrepareContent());
            }
        }
    }

    /**
     * Brings local records in line with the server copy, then builds the queue of files missing on
     * disk; the result goes to downloaderQueue.
     */
    class PrepareContent extends AsyncTask<Void, Void, Queue<FileDownloader>> {
        @Override
        protected void onPreExecute() {
            lytAction.setVisibility(View.GONE);
            lytProgress.setVisibility(View.VISIBLE);

            btnCloseProgress.setVisibility(View.GONE);

            lblTotalProgressValue.setVisibility(View.GONE);
            lblProgressValue.setVisibility(View.GONE);
            progressTotal.setVisibility(View.GONE);

            lblProgressName.setText(R.string.title_preparing);
            // Indeterminate "preparing" state until downloadNext or customActionView changes the
            // panel.
            progressMain.setIndeterminate(true);
        }

        @Override
        protected Queue<FileDownloader> doInBackground(Void... params) {
            Queue<FileDownloader> fileDownloaderList = null;
            // Without a user nothing is synced or queued; customActionView then shows Buy or
            // Download by price.
            if (MainApplication.getUser_2() == null)
                return fileDownloaderList;

            boolean newArbook = false;
            ProcessSaveContent psc = new ProcessSaveContent(PreviewActivity.this);
            ProcessSaveContentValue pscv = new ProcessSaveContentValue(PreviewActivity.this);

            // Syncs only when the server copy exists, differs from the displayed object (so
            // content is the local record) and is owned by the current user.
            if (serverContent != null && serverContent != content && content.getOwnerID().equals(MainApplication.getUser_2().getResourceID())) {
                serverContent.setOwnerID(MainApplication.getUser_2().getResourceID());

                // Local values and links are deleted one at a time before the server's are
                // written, so values or links the server no longer has are not left behind.
                ProcessDeleteContentValue prv = new ProcessDeleteContentValue(PreviewActivity.this);
                for (ContentValue contentValue : content.contentValues) {
                    prv.setContentValue(contentValue);
                    prv.Invoke();
                }
                for (ContentValue contentValue : serverContent.contentValues) {
                    pscv.add(contentValue);
                }

                ProcessDeleteContentLink pcl = new ProcessDeleteContentLink(PreviewActivity.this);
                for (ContentLink contentLink : content.contentLinks) {
                    pcl.setContentLink(contentLink);
                    pcl.Invoke();
                }

                ProcessInsertContentLink pil = new ProcessInsertContentLink(PreviewActivity.this);
                for (ContentLink contentLink : serverContent.contentLinks) {
                    pil.setContentLink(contentLink);
                    pil.Invoke();

                    // Linked items and their values go into the same batch savers that run after
                    // this block.
                    if (contentLink.linkContent != null) {
                        psc.add(contentLink.linkContent);
                        for (ContentValue contentValue : contentLink.linkContent.contentValues) {
                            pscv.add(contentValue);
                        }
                    }
                }

                // The server item replaces the local one only when its modify date is newer;
                // newArbook then forces the tracking files to be fetched again below.
                if (serverContent.getOAModifyDate() > content.getOAModifyDate()) {
                    newArbook = true;
                    psc.add(serverContent);
                    content = serverContent;
                }
            }

            // Both savers run even when the sync block was skipped, and before the reread below,
            // so the reread sees the saved data.
            psc.setCheckModify(true);
            psc.Invoke();
            pscv.Invoke();

            //prepare download list
            fileDownloaderList = new LinkedList<>();

            // Plans downloads from the freshly reread local record, not the server object; if the
            // item is not stored locally, null is returned and no queue is made.
            Content arbook = getLocalFullArbook();
            if (arbook == null)
                return null;

            content = arbook;
            if (!new File(content.getIcon()).exists()) {
                // The thumbnail target is the item's file path with "Image" replaced by "Thumb";
                // the Content key lets the completion handler record where the file landed.
                FileDownloader fileDownloader = new FileDownloader("https://content-server.example/DownloadFile/?contentID=" + content.getContentID() + "&mod=thumb", Util.createFilePath(content.getIcon()).replace("Image", "Thumb"));
                fileDownloader.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());
                fileDownloader.setKey(content);

                fileDownloaderList.add(fileDownloader);
            }
            if (!new File(content.getContentFile()).exists()) {
                FileDownloader fileDownloader = new FileDownloader("https://content-server.example/DownloadFile/?contentID=" + content.getContentID(), Util.createFilePath(content.getContentFile()));
                fileDownloader.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());
                fileDownloader.setKey(content);

                fileDownloaderList.add(fileDownloader);
            }

            // Each linked item gets the same thumbnail and file checks; links without a resolved
            // item are skipped.
            for (ContentLink contentLink : content.contentLinks) {
                if (contentLink.linkContent == null)
                    continue;

                if (!new File(contentLink.linkContent.getIcon()).exists()) {
                    FileDownloader fileDownloader = new FileDownloader("https://content-server.example/DownloadFile/?contentID=" + contentLink.linkContent.getContentID() + "&mod=thumb", Util.createFilePath(contentLink.linkContent.getIcon()).replace("Image", "Thumb"));
                    fileDownloader.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());
                    fileDownloader.setKey(contentLink.linkContent);

                    fileDownloaderList.add(fileDownloader);
                }
                if (!new File(contentLink.linkContent.getContentFile()).exists()) {
                    FileDownloader fileDownloader = new FileDownloader("https://content-server.example/DownloadFile/?contentID=" + contentLink.linkContent.getContentID(), Util.createFilePath(contentLink.linkContent.getContentFile()));
                    fileDownloader.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());
                    fileDownloader.setKey(contentLink.linkContent);

                    fileDownloaderList.add(fileDownloader);
                }

                // For AR links three tracking files named after the linked ID are also queued; a
                // newer server item queues them even when present. They carry no key, so
                // completion saves no path for them.
                if (contentLink.linkContent.getTypeID() == ContentTypeItems.AR.getValue()) {
                    if (newArbook || !new File(Util.createFilePath(contentLink.linkContent.getContentID() + ".iset")).exists()) {
                        FileDownloader fileDownloader = new FileDownloader("https://content-server.example/DownloadFile/?contentID=" + contentLink.linkContent.getContentID() + "&mod=iset", Util.createFilePath(contentLink.linkContent.getContentID() + ".iset"));
                        fileDownloader.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());

                        fileDownloaderList.add(fileDownloader);
                    }

                    if (newArbook || !new File(Util.createFilePath(contentLink.linkContent.getContentID() + ".fset")).exists()) {
                        FileDownloader fileDownloader = new FileDownloader("https://content-server.example/DownloadFile/?contentID=" + contentLink.linkContent.getContentID() + "&mod=fset", Util.createFilePath(contentLink.linkContent.getContentID() + ".fset"));
                        fileDownloader.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());

                        fileDownloaderList.add(fileDownloader);
                    }

                    if (newArbook || !new File(Util.createFilePath(contentLink.linkContent.getContentID() + ".fset3")).exists()) {
                        FileDownloader fileDownloader = new FileDownloader("https://content-server.example/DownloadFile/?contentID=" + contentLink.linkContent.getContentID() + "&mod=fset3", Util.createFilePath(contentLink.linkContent.getContentID() + ".fset3"));
                        fileDownloader.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());

                        fileDownloaderList.add(fileDownloader);
                    }

                    // The ArConfig value is read as JSON with an "objects" array; every entry
                    // whose contentType is not "text" names another item whose thumbnail and file
                    // are queued when missing.
                    String config = Util.getContentValueByProperty(contentLink.linkContent, ContentPropertyItems.ArConfig.getValue());
                    if (!StringTools.isNullOrEmpty(config)) {
                        JsonParser parser = new JsonParser();
                        JsonObject o = parser.parse(config).getAsJsonObject();
                        JsonArray jsonArray = o.getAsJsonArray("objects");

                        if (jsonArray != null)
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                if (!jsonObject.get("contentType").getAsString().equals("text")) {
                                    // This local contentID hides the field of the same name inside
                                    // the loop.
                                    String contentID = jsonObject.get("contentID").getAsString();
                                    Content contentObj = Util.getContentFromServerORdb(PreviewActivity.this, contentID);
                                    if (contentObj != null) {

                                        // Only objects with a non-blank icon get a thumbnail
                                        // download, while the main file is always checked.
                                        if (!StringTools.isNullOrWhiteSpace(contentObj.getIcon()) && !new File(contentObj.getIcon()).exists()) {
                                            FileDownloader fileDownloader = new FileDownloader("https://content-server.example/DownloadFile/?contentID=" + contentObj.getContentID() + "&mod=thumb", Util.createFilePath(contentObj.getIcon()).replace("Image", "Thumb"));
                                            fileDownloader.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());
                                            fileDownloader.setKey(contentObj);

                                            fileDownloaderList.add(fileDownloader);
                                        }
                                        if (!new File(contentObj.getContentFile()).exists()) {
                                            FileDownloader fileDownloader = new FileDownloader("https://content-server.example/DownloadFile/?contentID=" + contentObj.getContentID(), Util.createFilePath(contentObj.getContentFile()));
                                            fileDownloader.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());
                                            fileDownloader.setKey(contentObj);

                                            fileDownloaderList.add(fileDownloader);
                                        }
                                    }
                                }
                            }
                    }
                }
            }

            return fileDownloaderList;
        }

        @Override
        protected void onPostExecute(Queue<FileDownloader> fileDownloaders) {
            // Downloading does not start here; the queue waits for the Download button, and
            // bindForm reruns because content may have been replaced.
            downloaderQueue = fileDownloaders;
            bindForm();
            customActionView();
        }
    }

}
