/*
 * Opens an augmented-reality book named by the "contentId" intent extra and turns its stored
 * layouts into AR targets. onCreate restores the saved user and starts LoadAR. LoadAR assembles
 * the book and its linked pages from the local store, builds a target from each page's three
 * feature-set files, adds text, image, video and 3D overlays from the page's JSON layout, and then
 * calls RunAR. DownloadAR walks the same book outward through its links, fetches records missing
 * locally from the server, saves them, and creates file downloaders; it counts pending completions
 * so that LoadAR starts only after the walk and every counted download have finished. Both tasks
 * share contentID, contentIDs, arInterface and the loading views.
 */
package com.belrenor.vitrin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belrenor.port.ClientService;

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
import ideal.Common.User;
import ideal.IDE.Connect.FileDownloader;
import ideal.IDE.Utility.Cryptography;
import ideal.IDE.Utility.StringTools;
import ideal.IDE.Utility.TaskTools;
import ideal.IDE.Utility.TryParse;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicReference;

import org.weldefen.ar.samples.nftBook.ArTools.ArImage;
import org.weldefen.ar.samples.nftBook.ArTools.ArObject;
import org.weldefen.ar.samples.nftBook.ArTools.ArTag;
import org.weldefen.ar.samples.nftBook.ArTools.ArTargets;
import org.weldefen.ar.samples.nftBook.ArTools.ArVideo;
import org.weldefen.ar.samples.nftBook.ArTools.IDEArInterface;

public class ArActivity extends Activity {

    /**
     * Base resolution for all AR geometry: layout sizes given at another resolution are rescaled
     * to it by getSizeByDpi, and it is the fallback when a page has no readable DPI value.
     */
    private static final float DPI = 32;
    private TextView lblCount;
    private TextView lblTitle;
    private View lytLoading;

    /**
     * Root content taken from the "contentId" extra; getLocalFullArbook always starts from this
     * value.
     */
    private String contentID;
    /**
     * Work list for DownloadAR, seeded with the root ID; link IDs are appended while the list is
     * being walked.
     */
    private ArrayList<String> contentIDs;
    IDEArInterface arInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar);

        lytLoading = findViewById(R.id.lytLoading);
        lblCount = findViewById(R.id.lblCount);
        lblTitle = findViewById(R.id.lblTitle);

        //*********** lgin state load
        SharedPreferences sp = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The user is restored only when a value was saved; otherwise MainApplication keeps
        // whatever user it already has. The stored string is decrypted from Base64 before Gson
        // parses it into a User.
        if (sp.getString("user", null) != null) {
            String j = sp.getString("user", null);
            j = Cryptography.decriptFromBase64(j);
            User u = MainApplication.getGson().fromJson(j, User.class);

            MainApplication.setUser(u);
        }

        // getExtras() is dereferenced directly, so the activity must be launched with an extras
        // bundle that holds "contentId".
        contentID = getIntent().getExtras().getString("contentId");
        contentIDs = new ArrayList<>();
        contentIDs.add(contentID);
        // Created before any task runs, because LoadAR builds targets on it and later calls RunAR
        // on it.
        arInterface = new IDEArInterface(this);

        // Startup goes straight to LoadAR, which uses only what is already in the local store and
        // on disk.
        TaskTools.execute(new LoadAR());
    }

    /**
     * Returns null when contentID is not in the local store. Otherwise it fills the book's values
     * and links, resolves each link's content through Util.getContentFromServerORdb, and loads
     * that content's values locally. A link whose content cannot be resolved keeps a null
     * linkContent, which LoadAR skips.
     */
    private Content getLocalFullArbook() {
        Content arBook = null;

        ProcessGetContentByID processGetContentByID = new ProcessGetContentByID(this, contentID);
        processGetContentByID.Invoke();
        arBook = processGetContentByID.getContent();

        if (arBook != null) {
            ProcessGetAllContentValue processGetAllContentValue=new ProcessGetAllContentValue(this);
            // The LIKE pattern is the bare ID with no wildcards, so it selects the values of this
            // one content only.
            processGetAllContentValue.setFilter(String.format("ContentID Like '%s'",contentID));
            processGetAllContentValue.Invoke();
            arBook.contentValues=processGetAllContentValue.getContentValueList();

            ProcessGetAllContentLink processGetAllContentLink=new ProcessGetAllContentLink(this);
            processGetAllContentLink.setFilter(String.format("ContentID Like '%s'",arBook.getContentID()));
            processGetAllContentLink.Invoke();
            arBook.contentLinks=processGetAllContentLink.getContentLinkList();

            for (ContentLink contentLink : arBook.contentLinks){
                // Each link may cost a server round trip, so this method has to run off the UI
                // thread, as it does inside LoadAR.
                contentLink.linkContent=Util.getContentFromServerORdb(this, contentLink.getLinkID());

                if(contentLink.linkContent!=null){
                    ProcessGetAllContentValue processGetAllContentValue1=new ProcessGetAllContentValue(this);
                    processGetAllContentValue1.setFilter(String.format("ContentID Like '%s'",contentLink.getLinkID()));
                    processGetAllContentValue1.Invoke();
                    contentLink.linkContent.contentValues=processGetAllContentValue1.getContentValueList();
                }
            }
        }

        return arBook;
    }

    /**
     * downloadCount is the number of downloaders created and not yet reported complete, and
     * isFinish marks that doInBackground has returned. LoadAR is launched by onPostExecute or
     * onDownloadComplete, whichever sees isFinish true with downloadCount at zero.
     */
    public class DownloadAR extends AsyncTask<String, String, Void> implements FileDownloader.OnDownloadCompleteListener, FileDownloader.OnDownloadProgressListener {

        int downloadCount = 0;
        boolean isFinish = false;
        Stack<FileDownloader> fileDownloaders = new Stack<>();

        @Override
        protected void onPreExecute() {
            lytLoading.setVisibility(View.VISIBLE);
            // Shows the number of IDs known before the walk, which is just the root.
            lblCount.setText("" + contentIDs.size());
            lblTitle.setText(getString(R.string.message_updating));
        }

        @Override
        protected Void doInBackground(String... params) {

            // The bound is re-read on every pass because the loop appends link IDs to contentIDs,
            // so pages are visited after their book: with root B linking pages P1 and P2, the
            // order is B, P1, P2.
            for (int i = 0; i < contentIDs.size(); i++) {
                String contentID = contentIDs.get(i);
                boolean isNewConten = false;

                Content content = null;

                ProcessGetContentByID processGetContentByID = new ProcessGetContentByID(ArActivity.this, contentID);
                processGetContentByID.Invoke();
                content = processGetContentByID.getContent();

                String query = String.format("ContentID=Guid(\"%s\")", contentID);

                if ( content!=null) {
                    ProcessGetAllContentValue processGetAllContentValue=new ProcessGetAllContentValue(ArActivity.this);
                    processGetAllContentValue.setFilter(String.format("ContentID Like '%s'",contentID));
                    processGetAllContentValue.Invoke();
                    content.contentValues=processGetAllContentValue.getContentValueList();

                    // Only a book's links are followed; each link ID is appended so that this same
                    // loop later syncs that page.
                    if(content.getTypeID() == ContentTypeItems.ArBook.getValue()){
                        ProcessGetAllContentLink processGetAllContentLink=new ProcessGetAllContentLink(ArActivity.this);
                        processGetAllContentLink.setFilter(String.format("ContentID Like '%s'",content.getContentID()));
                        processGetAllContentLink.Invoke();
                        content.contentLinks=processGetAllContentLink.getContentLinkList();

                        for (ContentLink contentLink : content.contentLinks){
                            contentIDs.add(contentLink.getLinkID());
                        }
                    }
                }

                // The server is asked when nothing is stored locally, or when a stored book has no
                // links, which counts as an incomplete copy.
                if ( content == null || (content.getTypeID() == ContentTypeItems.ArBook.getValue() && content.contentLinks.size()==0)) {

                    AtomicReference errorMessage = new AtomicReference();

                    // A null result leaves content null, so this ID gets no downloads below.
                    content = ClientService.getAR(ArActivity.this, MainApplication.getUser_2(), contentID, errorMessage);

                    if (content != null) {
                        // Marks the record as freshly fetched, so each of its files is downloaded
                        // again below even if it exists, and in the page branch its values are
                        // saved once more.
                        isNewConten = true;

                        // The fetched record is stamped as owned by the current user before it is
                        // stored.
                        content.setOwnerID(MainApplication.getUser_2().getResourceID());

                        ProcessSaveContent processSaveContent=new ProcessSaveContent(ArActivity.this);
                        processSaveContent.add(content);
                        processSaveContent.setCheckModify(true);

                        ProcessSaveContentValue processSaveContentValue=new ProcessSaveContentValue(ArActivity.this);
                        for (ContentValue contentValue : content.contentValues){
                            processSaveContentValue.add(contentValue);
                        }

                        // Each link is inserted and its target ID appended so the walk also syncs
                        // that page. Linked content delivered along with the link is added to the
                        // same save batches.
                        ProcessInsertContentLink processInsertContentLink=new ProcessInsertContentLink(ArActivity.this);
                        for (ContentLink contentLink : content.contentLinks){
                            processInsertContentLink.setContentLink(contentLink);
                            processInsertContentLink.Invoke();

                            contentIDs.add(contentLink.getLinkID());

                            if(contentLink.linkContent!=null) {
                                processSaveContent.add(contentLink.linkContent);

                                for (ContentValue contentValue : contentLink.linkContent.contentValues){
                                    processSaveContentValue.add(contentValue);
                                }
                            }
                        }

                        // The collected values are written before the content records; both
                        // batches cover the fetched record and every embedded linked record.
                        processSaveContentValue.Invoke();

                        processSaveContent.Invoke();
                    }
                }

                // From here on the code creates FileDownloader instances and pushes them onto
                // fileDownloaders. Each one adds to downloadCount, and each one keyed with a
                // Content has that record updated and saved when it completes.
                if(content!=null){
                    // A thumbnail is fetched when the record is new or the file at its icon path
                    // is missing. The target path replaces every "Image" in the built path with
                    // "Thumb", because String.replace replaces all occurrences.
                    if (isNewConten || !new File(content.getIcon()).exists()) {
                        downloadCount++;
                        FileDownloader fileDownloader = new FileDownloader("http://files.example/DownloadFile/?contentID=" + content.getContentID() + "&mod=thumb", Util.createFilePath(content.getIcon()).replace("Image", "Thumb"));
                        fileDownloader.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());
                        fileDownloader.setOnDownloadCompleteListener(this);
                        fileDownloader.setOnDownloadProgressListener(this);
                        // The key lets onDownloadComplete find the record that should receive the
                        // saved path.
                        fileDownloader.setKey(content);
                        fileDownloaders.push(fileDownloader);
                    }

                    if (isNewConten || !new File(content.getContentFile()).exists()) {
                        downloadCount++;
                        FileDownloader fileDownloader = new FileDownloader("http://files.example/DownloadFile/?contentID=" + content.getContentID(), Util.createFilePath(content.getContentFile()));
                        fileDownloader.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());
                        fileDownloader.setOnDownloadCompleteListener(this);
                        fileDownloader.setOnDownloadProgressListener(this);
                        fileDownloader.setKey(content);
                        fileDownloaders.push(fileDownloader);
                    }

                    // Pages, unlike books, need the .iset, .fset and .fset3 files, the three
                    // extensions LoadAR checks before it builds a target. The files are named
                    // after the content ID.
                    if (content.getTypeID() != ContentTypeItems.ArBook.getValue()) {
                        if (isNewConten || !new File(Util.createFilePath(content.getContentID() + ".iset")).exists()) {
                            downloadCount++;
                            FileDownloader downloadIset = new FileDownloader("http://files.example/DownloadFile/?contentID=" + content.getContentID() + "&mod=iset", Util.createFilePath(content.getContentID() + ".iset"));
                            downloadIset.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());
                            downloadIset.setOnDownloadCompleteListener(this);
                            downloadIset.setOnDownloadProgressListener(this);
                            // This downloader has no key, so its completion only lowers
                            // downloadCount and saves nothing.
                            fileDownloaders.push(downloadIset);
                        }

                        if (isNewConten || !new File(Util.createFilePath(content.getContentID() + ".fset")).exists()) {
                            downloadCount++;
                            FileDownloader downloadFset = new FileDownloader("http://files.example/DownloadFile/?contentID=" + content.getContentID() + "&mod=fset", Util.createFilePath(content.getContentID() + ".fset"));
                            downloadFset.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());
                            downloadFset.setOnDownloadCompleteListener(this);
                            downloadFset.setOnDownloadProgressListener(this);
                            fileDownloaders.push(downloadFset);
                        }

                        if (isNewConten || !new File(Util.createFilePath(content.getContentID() + ".fset3")).exists()) {
                            downloadCount++;
                            FileDownloader downloadFset3 = new FileDownloader("http://files.example/DownloadFile/?contentID=" + content.getContentID() + "&mod=fset3", Util.createFilePath(content.getContentID() + ".fset3"));
                            downloadFset3.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());
                            downloadFset3.setOnDownloadCompleteListener(this);
                            downloadFset3.setOnDownloadProgressListener(this);
                            fileDownloaders.push(downloadFset3);
                        }

                        // Ends up holding the last ArConfig value among the page's values. If it
                        // stays empty, no overlay media are fetched for the page.
                        String arConfig = "";

                        for (ContentValue contentValue : content.contentValues) {
                            // For a freshly fetched page each value is saved again on its own, in
                            // addition to the batch save above.
                            if (isNewConten) {
                                ProcessSaveContentValue processSaveContentValue=new ProcessSaveContentValue(ArActivity.this);
                                processSaveContentValue.add(contentValue);
                                processSaveContentValue.Invoke();
                            }

                            if (contentValue.getPropertyID() == ContentPropertyItems.ArConfig.getValue())
                                arConfig = contentValue.getValue();
                        }

                        if (!StringTools.isNullOrEmpty(arConfig)) {
                            JsonParser parser = new JsonParser();
                            JsonObject json = parser.parse(arConfig).getAsJsonObject();
                            JsonArray jsonArray = json.getAsJsonArray("objects");

                            // A layout without an "objects" array adds no further downloads for
                            // this page.
                            if (jsonArray != null) {
                                for (int j = 0; j < jsonArray.size(); j++) {
                                    JsonObject object = jsonArray.get(j).getAsJsonObject();
                                    // Text objects need no files. Every other object names a
                                    // content record whose icon and file are fetched only when
                                    // missing on disk; the isNewConten override used for the page
                                    // itself does not apply here.
                                    if (!object.get("contentType").getAsString().equals("text")) {
                                        String conID = object.get("contentID").getAsString();
                                        Content cont = Util.getContentFromServerORdb(ArActivity.this, conID);

                                        if (cont != null) {
                                            if (!StringTools.isNullOrWhiteSpace(cont.getIcon()) && !new File(cont.getIcon()).exists()) {
                                                downloadCount++;
                                                FileDownloader downloadIcon = new FileDownloader("http://files.example/DownloadFile/?contentID=" + cont.getContentID() + "&mod=thumb", Util.createFilePath(cont.getIcon()).replace("Image", "Thumb"));
                                                downloadIcon.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());
                                                downloadIcon.setOnDownloadCompleteListener(this);
                                                downloadIcon.setOnDownloadProgressListener(this);
                                                downloadIcon.setKey(cont);
                                                fileDownloaders.push(downloadIcon);
                                            }

                                            if (!new File(cont.getContentFile()).exists()) {
                                                downloadCount++;
                                                FileDownloader downloadFile = new FileDownloader("http://files.example/DownloadFile/?contentID=" + cont.getContentID(), Util.createFilePath(cont.getContentFile()));
                                                downloadFile.setAuthorization(MainApplication.getUser_2().getUsername(), MainApplication.getUser_2().getPassword());
                                                downloadFile.setOnDownloadCompleteListener(this);
                                                downloadFile.setOnDownloadProgressListener(this);
                                                downloadFile.setKey(cont);
                                                fileDownloaders.push(downloadFile);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // After every record has been walked: if no downloader was counted, or all counted
            // ones have already reported, the view is opened now; otherwise onDownloadComplete
            // opens it.
            isFinish = true;

            if (isFinish && downloadCount == 0) {
                lytLoading.setVisibility(View.GONE);

                new LoadAR().execute(contentIDs.toArray(new String[contentIDs.size()]));
            }
        }

        @Override
        public void onDownloadComplete(FileDownloader fileDownloader, boolean b) {
            // Example: with three downloaders counted and isFinish already true, the third
            // completion takes downloadCount from 1 to 0 and starts LoadAR below.
            downloadCount--;

            Content cont = (Content) fileDownloader.getKey();
            if (cont != null) {
                // A path under THUMB_PATH is stored as the record's icon, and any other path as
                // its content file. The record is then saved with the new path.
                if (fileDownloader.getFilePath().startsWith(MainApplication.THUMB_PATH))
                        cont.setIcon(fileDownloader.getFilePath());
                else
                    cont.setContentFile(fileDownloader.getFilePath());

                ProcessSaveContent processSaveContent=new ProcessSaveContent(ArActivity.this);
                processSaveContent.add(cont);
                processSaveContent.Invoke();
            }

            // Fires here only if the walk finished before the last download, so onPostExecute
            // opens the view when the downloads finish first, and this callback opens it
            // otherwise.
            if (isFinish && downloadCount == 0) {
                lytLoading.setVisibility(View.GONE);

                new LoadAR().execute(contentIDs.toArray(new String[contentIDs.size()]));
            }
        }

        @Override
        public void onDownloadProgress(FileDownloader fileDownloader, float v) {

        }
    }

    // Scales a size measured at the given dpi to the base DPI
    private float getSizeByDpi(float size, float dpi) {
        // Example: a width of 300 laid out at 96 dpi becomes 32 * 300 / 96 = 100. At dpi 32 the
        // size is unchanged, and a dpi of zero gives an infinite or NaN result, since float
        // division does not throw.
        return (DPI * size) / dpi;
    }

    /**
     * Builds the AR scene from local data only. A page is skipped without a target unless all
     * three feature-set files exist under ARCHIVE_PATH, and RunAR is called afterwards whatever
     * was built.
     */
    class LoadAR extends AsyncTask<String, String, Void> {

        @Override
        protected void onPreExecute() {
            lytLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... params) {

            Content ar = getLocalFullArbook();

            if(ar!=null) {
                // j + 1 serves both as the progress counter and as the target number, so targets
                // are numbered from 1 in link order, with gaps where links are skipped.
                for (int j = 0; j < ar.contentLinks.size(); j++) {
                    Content content = ar.contentLinks.get(j).linkContent;
                    if (content == null)
                        continue;

                    // Example: the second of five links publishes "2/5" with that page's title.
                    publishProgress(j + 1 + "/" + ar.contentLinks.size(), content.getTitle());

                    if (new File(MainApplication.ARCHIVE_PATH + content.getContentID() + ".fset").exists() &&
                            new File(MainApplication.ARCHIVE_PATH + content.getContentID() + ".fset3").exists() &&
                            new File(MainApplication.ARCHIVE_PATH + content.getContentID() + ".iset").exists()) {

                        // The try sits inside the per-page loop. A failure such as a missing JSON
                        // field or an unparseable colour drops the rest of this page's overlays,
                        // but the next page is still processed.
                        try {

                            ArTargets targets = new ArTargets(arInterface, j + 1, DPI, new File(MainApplication.ARCHIVE_PATH + content.getContentID() + ".fset"), new File(MainApplication.ARCHIVE_PATH + content.getContentID() + ".fset3"), new File(MainApplication.ARCHIVE_PATH + content.getContentID() + ".iset"), false);
                            String arConfig = Util.getContentValueByProperty(content, ContentPropertyItems.ArConfig.getValue());
                            // The page's DPI property sets the scale of its layout. An absent or
                            // unparsable value falls back to DPI, which makes getSizeByDpi leave
                            // sizes unchanged.
                            float dpi = TryParse.toFloat(Util.getContentValueByProperty(content, ContentPropertyItems.DPI.getValue()), DPI);

                            if (!StringTools.isNullOrWhiteSpace(arConfig)) {
                                JsonParser parser = new JsonParser();
                                JsonObject json = parser.parse(arConfig).getAsJsonObject();

                                // Canvas size comes from the layout's background image. It is used
                                // to flip positions, because the layout measures top from the
                                // upper edge of the canvas.
                                float canvasW = json.getAsJsonObject("backgroundImage").get("width").getAsFloat();
                                float canvasH = json.getAsJsonObject("backgroundImage").get("height").getAsFloat();

                                JsonArray jsonArray = json.getAsJsonArray("objects");

                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject object = jsonArray.get(i).getAsJsonObject();

                                    float width = getSizeByDpi(object.get("width").getAsFloat() * object.get("scaleX").getAsFloat(), dpi);
                                    float height = getSizeByDpi(object.get("height").getAsFloat() * object.get("scaleY").getAsFloat(), dpi);
                                    // Example at dpi 32: canvas height 600, object top 100, height
                                    // 50 with scaleY 1 gives height 50 and top (600 - 100) - 50 =
                                    // 450, the object's lower edge measured from the bottom of the
                                    // canvas.
                                    float top = getSizeByDpi(canvasH - object.get("top").getAsFloat(), dpi) - height;
                                    float left = getSizeByDpi(canvasW - object.get("left").getAsFloat() - object.get("width").getAsFloat(), dpi);

                                    // Text objects become ArTag overlays; every other object is
                                    // looked up as a content record and mapped by its type.
                                    if (object.get("contentType").getAsString().equals("text")) {
                                        int tF = Typeface.NORMAL;

                                        // Bold and italic together give BOLD_ITALIC, either alone
                                        // gives BOLD or ITALIC, and anything else stays NORMAL.
                                        // Both fields must be present, because Gson's get returns
                                        // null for a missing member and getAsString then throws.
                                        if (object.get("fontWeight").getAsString().equals("bold") && object.get("fontStyle").getAsString().equals("italic"))
                                            tF = Typeface.BOLD_ITALIC;
                                        else if (object.get("fontWeight").getAsString().equals("bold"))
                                            tF = Typeface.BOLD;
                                        else if (object.get("fontStyle").getAsString().equals("italic"))
                                            tF = Typeface.ITALIC;

                                        // x is the layout's left value rescaled, and the font size
                                        // is rescaled like the geometry. The border is off, and
                                        // padding and view duration are fixed at 5.
                                        ArTag arTag = new ArTag(   // Create ArTags
                                                targets,
                                                object.get("text").getAsString(),
                                                getSizeByDpi(object.get("left").getAsFloat(),dpi),       // x
                                                top,                                                    // y
                                                width,                                                  // w
                                                height,                                                 // h
                                                object.get("angle").getAsFloat(),                       // Rotation
                                                getSizeByDpi(object.get("fontSize").getAsFloat(),dpi),  // Text Height
                                                Typeface.create(Typeface.DEFAULT, tF),                  // TextFont
                                                Color.parseColor(object.get("fill").getAsString()),     // TextColor
                                                0,                                                      // Border
                                                0,                                                      // borderColor
                                                5,                                                      // padding
                                                5                                                       // viewDuration
                                        );

                                    } else {
                                        String conID = object.get("contentID").getAsString();
                                        Content cont = Util.getContentFromServerORdb(ArActivity.this, conID);

                                        // Media are placed only when their file already exists
                                        // locally. The icon is optional and stays null when no
                                        // icon path is set or the file is missing.
                                        if (cont != null && new File(cont.getContentFile()).exists()) {
                                            Bitmap icon = null;
                                            if (!StringTools.isNullOrWhiteSpace(cont.getIcon()) && new File(cont.getIcon()).exists())
                                                icon = BitmapFactory.decodeFile(cont.getIcon());

                                            // Audio uses the video overlay, and any type other
                                            // than video, audio, image or 3D adds nothing.
                                            switch (ContentTypeItems.getById(cont.getTypeID())) {
                                                case Video:
                                                case Audio:
                                                    ArVideo arVideo = new ArVideo(
                                                            targets,
                                                            new File(cont.getContentFile()),
                                                            width,                                               // videoWidth
                                                            getSizeByDpi(object.get("left").getAsFloat(),dpi),   // newX
                                                            top,                                                 // newY
                                                            icon,                                                // newIcon
                                                            true                                                 // ismultyStreams
                                                    );
                                                    break;
                                                case Image:
                                                    ArImage arImage = new ArImage(
                                                            targets,
                                                            new File(cont.getContentFile()),  // ImageFile
                                                            getSizeByDpi(object.get("left").getAsFloat(),dpi),
                                                            top,
                                                            width,
                                                            height,
                                                            object.get("angle").getAsFloat()    // Rotation
                                                    );

                                                    break;
                                                case _3D:
                                                    // The 3D model gets an empty texture set and only a
                                                    // position; the layout's size and angle are not
                                                    // passed.
                                                    ArObject arObject = new ArObject(
                                                            targets,
                                                            new File(cont.getContentFile()),  // ObjFile
                                                            new File[0],                      // txrfileSet
                                                            getSizeByDpi(object.get("left").getAsFloat(),dpi),
                                                            top
                                                    );

                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                            ex.printStackTrace();
                        }
                    }

                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // values always arrive as the pair from publishProgress above: the "n/total" counter
            // and the page title.
            lblCount.setText(values[0]);
            lblTitle.setText(values[1]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // RunAR is called even when no page produced a target; its exceptions are only
            // printed.
            lytLoading.setVisibility(View.GONE);

            try {
                arInterface.RunAR();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
