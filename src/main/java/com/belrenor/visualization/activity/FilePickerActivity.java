/*
 * Lets the user pick one or more files from device storage and returns the chosen paths to the
 * caller as an activity result. onCreate reads its options from the launching intent, then shows
 * either the given categories, media buckets from the content resolver, or a directory listing
 * started through openNewPath. LoadFiles builds the listing on a worker thread, from mFilePathList
 * or from createFilePathList, sorts it with sortFilePathList, and swaps a FileListFragment tagged
 * with its directory into the container. onBackStackChanged keeps the path label, the title and
 * mFileListFragment in step with the top back stack entry. The search bar reruns LoadFiles on each
 * edit, with the filter shared through mSearchFilter.
 */
package com.belrenor.visualization.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import com.belrenor.visualization.R;
import com.belrenor.visualization.data.BucketHelper;
import com.belrenor.visualization.data.ChoiceMode;
import com.belrenor.visualization.data.FileCategory;
import com.belrenor.visualization.data.FilePickerActivityListener;
import com.belrenor.visualization.data.FileType;
import com.belrenor.visualization.data.SearchOption;
import com.belrenor.visualization.data.SortType;
import com.belrenor.visualization.fragment.FileListFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class FilePickerActivity extends AppCompatActivity implements FilePickerActivityListener,
        FragmentManager.OnBackStackChangedListener {
    /**
     * Keys of the intent extras that configure the picker; FILE_PATH and FILE_PATH_LIST also key
     * the paths in the result intent.
     */
    public static final String TITLE = "title";
    public static final String ROOT_PATH = "rootPath";
    public static final String FILE_PATH = "filePath";
    public static final String FILE_PATH_LIST = "filePathList";
    public static final String SEARCH_FILTER = "searchFilter";
    public static final String CHOICE_MODE = "choiceMode";
    public static final String FILE_TYPE = "fileType";
    public static final String SEARCH_OPTIONS = "searchOption";
    public static final String VIEW_TYPE = "viewType";
    public static final String SORT_BY = "sortBy";
    public static final String AUTO_RUN = "autoRun";
    public static final String SHOW_FOLDER = "showFolder";
    public static final String SHOW_SORT_BAR = "showSortBar";
    public static final String SHOW_SEARCH_BAR = "showSearchBar";
    public static final String SHOW_EDIT_BAR = "showEditBar";
    public static final String SHOW_PATH = "showPath";
    public static final String SHOW_FILE_TITLE = "showFileTitle";
    public static final String SHOW_HIDDEN = "showHidden";
    public static final String FILE_CATEGORIES = "fileCategories";
    /**
     * Read once when the activity object is created; secondaryStorePath is null when the
     * SECONDARY_STORAGE environment variable is unset, and both openNewPath and createFilePathList
     * branch on that.
     */
    private String externalStorePath = Environment.getExternalStorageDirectory().getPath();
    private String secondaryStorePath = System.getenv("SECONDARY_STORAGE");
    /**
     * The media-bucket shortcut in onCreate applies only while this still equals "/storage/"
     * exactly, and onPostExecute pushes no back stack entry for a listing of this path.
     */
    private String mRootPath = "/storage/";

    /**
     * Written on the main thread by afterTextChanged and read on a worker thread by doInBackground
     * and createFilePathList; volatile makes each write visible to the next read. Matching against
     * it ignores case.
     */
    private volatile String mSearchFilter = "";
    /**
     * The newest LoadFiles task; a new task cancels this one in onPreExecute before taking its
     * place.
     */
    private LoadFiles mLoadFiles;
    private String mTitle = "Pick file";
    /**
     * These int options are compared with getValue() of FileType, ChoiceMode, SearchOption and
     * SortType; an intent extra overrides each.
     */
    private int mFileType = 0;
    private int mChoiceMode = 0;
    private int mSearchOption = 0;
    private int mViewType = 0;
    private int mSortBy = 0;
    private boolean mAutoRun = false;
    private boolean mShowFolder = true;
    private boolean mShowEditBar = false;
    private boolean mShowSortBar = false;
    private boolean mShowSearchBar = false;
    private boolean mShowPath = true;
    private boolean mShowFileTitle = true;
    private boolean mShowHidden = true;
    /**
     * When non-null, doInBackground lists these paths instead of scanning a directory.
     */
    private String[] mFilePathList;
    private ArrayList<FileCategory> mFileCategories = null;
    private TextView path;
    private View loading;
    private FileListFragment mFileListFragment;
    private EditText txtSearch;
    private boolean mSearchOpened;
    private MenuItem mSearchAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        path = findViewById(R.id.path);
        loading = findViewById(R.id.loading);

        Intent intent = getIntent();

        if (intent != null) {
            // A string extra is used only when present, so a missing extra keeps the default; the
            // int and boolean reads below get the same effect by passing the current field as the
            // default.
            if (intent.getStringExtra(ROOT_PATH) != null)
                mRootPath = intent.getStringExtra(ROOT_PATH);

            if (intent.getStringExtra(SEARCH_FILTER) != null)
                mSearchFilter = intent.getStringExtra(SEARCH_FILTER);

            if (intent.getStringExtra(TITLE) != null)
                mTitle = intent.getStringExtra(TITLE);

            mFileType = intent.getIntExtra(FILE_TYPE, mFileType);
            mChoiceMode = intent.getIntExtra(CHOICE_MODE, mChoiceMode);
            mSearchOption = intent.getIntExtra(SEARCH_OPTIONS, mSearchOption);
            mViewType = intent.getIntExtra(VIEW_TYPE, mViewType);
            mSortBy = intent.getIntExtra(SORT_BY, mSortBy);
            mAutoRun = intent.getBooleanExtra(AUTO_RUN, mAutoRun);
            mShowFolder = intent.getBooleanExtra(SHOW_FOLDER, mShowFolder);
            mShowEditBar = intent.getBooleanExtra(SHOW_EDIT_BAR, mShowEditBar);
            mShowSortBar = intent.getBooleanExtra(SHOW_SORT_BAR, mShowSortBar);
            mShowSearchBar = intent.getBooleanExtra(SHOW_SEARCH_BAR, mShowSearchBar);
            mShowPath = intent.getBooleanExtra(SHOW_PATH, mShowPath);
            mShowFileTitle = intent.getBooleanExtra(SHOW_FILE_TITLE, mShowFileTitle);
            mShowHidden = intent.getBooleanExtra(SHOW_HIDDEN, mShowHidden);
            // Null when the extra is absent, which selects one of the other two branches below.
            mFileCategories = intent.getParcelableArrayListExtra(FILE_CATEGORIES);

            if (intent.getStringArrayExtra(FILE_PATH_LIST) != null)
                mFilePathList = intent.getStringArrayExtra(FILE_PATH_LIST);
        }

        // Registered before any listing is committed, so each later push or pop updates the title,
        // path label and mFileListFragment.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        setTitle(mTitle);

        if (mShowPath) {
            path.setVisibility(View.VISIBLE);
        } else {
            path.setVisibility(View.GONE);
        }

        // Category and bucket fragments are tagged with mRootPath, the name onBackStackChanged
        // looks up once the back stack is empty; neither branch starts LoadFiles, so the loading
        // view is hidden at once.
        if(mFileCategories != null) {
            loading.setVisibility(View.GONE);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            mFileListFragment = FileListFragment.newInstance(mFileCategories);
            transaction.replace(R.id.container, mFileListFragment, mRootPath);
            transaction.commit();
        } else if(mSearchOption == SearchOption.CurrentAndSubDirectory.getValue() &&
                mRootPath.equals("/storage/") && mFilePathList == null && (mFileType == FileType.Image.getValue() || mFileType == FileType.Video.getValue())){

            loading.setVisibility(View.GONE);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Unlike the directory scan, the bucket query runs here on the main thread.
            mFileListFragment = FileListFragment.newInstance(BucketHelper.loadBucketEntries(getContentResolver(), mFileType));
            transaction.replace(R.id.container, mFileListFragment, mRootPath);
            transaction.commit();
        } else {
            // openNewPath may replace mRootPath with the external storage path before the first
            // listing starts.
            openNewPath(mRootPath);
        }

        // Sets up the shared ImageLoader singleton with default settings from this context;
        // commit() above only schedules the fragment, so this runs before the fragment's views are
        // created.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.file_picker_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true, so the three cases handled here return true and any other item falls to the
        // superclass.
        boolean handled = true;
        int id = item.getItemId();

        if (id == R.id.action_search) {

            // The same menu item toggles the bar: it closes an open bar, or opens it showing the
            // current filter.
            if (mSearchOpened) {
                closeSearchBar();
            } else {
                openSearchBar(mSearchFilter);
            }

        } else if (id == R.id.action_done) {
            // The done item is visible only in multi-choice mode; it returns every checked path of
            // the visible list and finishes.
            setResult(mFileListFragment.getCheckedPaths());
        } else if (id == android.R.id.home) {
            onBackPressed();
        } else
            handled = super.onOptionsItemSelected(item);

        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cached for openSearchBar and closeSearchBar, which swap its icon; neither can run before
        // the menu has been prepared.
        mSearchAction = menu.findItem(R.id.action_search);

        if (mShowSearchBar)
            mSearchAction.setVisible(true);
        else
            mSearchAction.setVisible(false);
        // The done item appears only when the choice mode is multi-choice.
        menu.findItem(R.id.action_done).setVisible(mChoiceMode == ChoiceMode.MultiChoice.getValue());

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Installs the search layout as the action bar's custom view and attaches a fresh
     * SearchWatcher each time it opens; the setText that follows reaches that watcher, so opening
     * the bar reloads the current folder with the restored filter.
     */
    private void openSearchBar(String text) {
        ActionBar mActionBar = getSupportActionBar();

        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.search_bar);
        txtSearch = mActionBar.getCustomView().findViewById(R.id.txtSearch);
        txtSearch.addTextChangedListener(new SearchWatcher());
        txtSearch.setText(text);
        txtSearch.requestFocus();

        mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_file_manager_action_close));

        mSearchOpened = true;
    }

    /**
     * Hides the custom view but keeps mSearchFilter, so the listing stays filtered and the next
     * open shows the same text again.
     */
    private void closeSearchBar() {
        getSupportActionBar().setDisplayShowCustomEnabled(false);

        mSearchAction.setIcon(getResources().getDrawable(R.drawable.ic_file_manager_action_search));

        mSearchOpened = false;
    }

    @Override
    public void setResult(String fileName) {
        Intent mIntent = new Intent();
        mIntent.putExtra(FILE_PATH, fileName);
        setResult(RESULT_OK, mIntent);

        if (mAutoRun)
            lunchFile(fileName);
        else
            finish();
    }

    @Override
    public void setResult(String[] fileNames) {
        Intent mIntent = new Intent();
        mIntent.putExtra(FILE_PATH_LIST, fileNames);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public void openNewPath(String directoryPath) {
        // True only when the path lies outside external storage, a secondary path is set and the
        // path lies outside that too. Say external is "/storage/emulated/0" and secondary
        // "/storage/sdcard1": for "/storage/" the test is true, and an empty or missing sdcard1
        // sends both the path and mRootPath to "/storage/emulated/0".
        if (!directoryPath.contains(externalStorePath) &&
                !(secondaryStorePath == null || directoryPath.contains(secondaryStorePath))) {
            File test = new File(secondaryStorePath);
            if (!test.exists() || test.listFiles() == null || test.listFiles().length == 0) {
                directoryPath = externalStorePath;
                mRootPath = externalStorePath;
            }
        }
        // The label shows the requested folder at once, before the background listing finishes.
        path.setText(directoryPath);
        execute(new LoadFiles(directoryPath, mSearchOption), (Void) null);
    }

    @Override
    public void openNewPath(FileCategory fileCategory) {
        String[] arr = new String[fileCategory.getList().size()];
        mFilePathList = fileCategory.getList().toArray(arr);
        LoadFiles loadFiles = new LoadFiles("", mSearchOption);
        execute(loadFiles, (Void) null);
    }

    /**
     * Builds a flat list of the folders and matching files under dir, descending into subfolders
     * only when searchOption is CurrentAndSubDirectory. java.io.File drops the trailing slash, so
     * the default root "/storage/" matches "/storage" here: with secondary storage set, the result
     * is just the two storage roots, unfiltered; otherwise external storage is scanned in its
     * place.
     */
    private ArrayList<File> createFilePathList(File dir, int searchOption) {
        ArrayList<File> files = new ArrayList<File>();
        if (dir.getPath().equals("/storage")) {
            if (secondaryStorePath != null) {
                files.add(new File(externalStorePath));
                files.add(new File(secondaryStorePath));
                return files;
            } else
                dir = new File(externalStorePath);
        }
        File[] fileNames = dir.listFiles();

        // listFiles gives null for a path that is not a readable directory, and the list then
        // stays empty.
        if (fileNames != null) {
            //check for Image, Video and Sound folder if exists '.nomedia' file and return an array that don't contains any files
            if (mFileType == FileType.Image.getValue() ||
                    mFileType == FileType.Video.getValue() ||
                    mFileType == FileType.Audio.getValue()) {
                // For image, video and audio picks, a .nomedia entry empties this folder's whole
                // contribution, subfolders included; the caller has already added the folder
                // itself when mShowFolder is set.
                for (final File fileName : fileNames) {
                    if (fileName.getName().equals(".nomedia"))
                        return files;
                }
            }
            // Folders pass no name or type filter, and with mShowFolder false they are left out of
            // the list but still searched. A file needs the filter inside its name, ignoring case,
            // e.g. "cat" matches "Concatenate.TXT", and must also pass checkFileType.
            for (final File fileName : fileNames) {
                if (fileName.isDirectory()) {
                    if (mShowFolder)
                        files.add(fileName);
                    if (searchOption == SearchOption.CurrentAndSubDirectory.getValue()) {
                        files.addAll(createFilePathList(fileName, searchOption));
                    }
                } else {
                    if (fileName.getName().toUpperCase().contains(mSearchFilter.toUpperCase()) &&
                            checkFileType(fileName.getPath(), mFileType)) {
                        files.add(fileName);
                    }
                }
            }
        }
        return files;
    }

    /**
     * Runs one listing on a worker thread and shows the result as a new FileListFragment;
     * directoryPath doubles as the fragment tag and back stack entry name.
     */
    class LoadFiles extends AsyncTask<Void, Void, ArrayList<File>> {
        private String directoryPath;
        private int searchOption;

        public LoadFiles(String directoryPath, int searchOption) {
            this.directoryPath = directoryPath;
            this.searchOption = searchOption;
        }

        @Override
        protected void onPreExecute() {
            // cancel(false) does not stop the old worker, but AsyncTask then skips its
            // onPostExecute, so only the newest task replaces the fragment.
            if (mLoadFiles != null)
                mLoadFiles.cancel(false);
            mLoadFiles = this;
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<File> doInBackground(Void... params) {
            ArrayList<File> fileNames = new ArrayList<File>();
            // Paths from a list are filtered by name only, with no type or folder check.
            if (mFilePathList != null) {
                ArrayList<String> originalFileNames = new ArrayList<String>(Arrays.asList(mFilePathList));

                for (String s : originalFileNames) {
                    File file = new File(s);
                    if (file.getName().toUpperCase().contains(mSearchFilter.toUpperCase())) {
                        fileNames.add(file);
                    }
                }
                fileNames = sortFilePathList(fileNames);
            } else {
                fileNames = createFilePathList(new File(directoryPath), this.searchOption);
                fileNames = sortFilePathList(fileNames);
            }
            return fileNames;
        }

        @Override
        protected void onPostExecute(ArrayList<File> fileNames) {
            loading.setVisibility(View.GONE);
            Log.i("test", "filenames :" + fileNames);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // The fragment is tagged with directoryPath so that onBackStackChanged can find it by
            // the name of the top back stack entry.
            mFileListFragment = FileListFragment.newInstance(fileNames, mViewType);
            transaction.replace(R.id.container, mFileListFragment, directoryPath);

            // The root listing gets no back stack entry, so going back from it leaves the
            // activity.
            if (!directoryPath.equals(mRootPath))
                transaction.addToBackStack(directoryPath);
            // A reload of the folder already on top of the back stack replaces its entry. The
            // listing is committed even after the activity state has been saved; exceptions are
            // printed.
            try{
                // Example: the back stack holds two entries and the top is
                // "/storage/emulated/0/DCIM"; a new search in that folder pops it and the commit
                // pushes a fresh one, so the count stays at two instead of becoming three.
                int count = fm.getBackStackEntryCount();
                if (count > 0 && directoryPath.equals(fm.getBackStackEntryAt(count - 1).getName())
                        && !fm.isStateSaved())
                    fm.popBackStack();
                transaction.commitAllowingStateLoss();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits entries into folders and files, sorts each group, and joins them with folders first
     * whatever the order. Name orders ignore case, so "apple" comes before "Banana". Size and
     * SizeDES order folders by name, ascending and descending, and files by length.
     * Collections.sort is stable, so equal keys keep their scan order, and an unknown mSortBy
     * leaves both groups as scanned.
     */
    private ArrayList<File> sortFilePathList(ArrayList<File> fileNames) {
        ArrayList<File> folders = new ArrayList<File>();
        ArrayList<File> files = new ArrayList<File>();

        for (File s : fileNames) {
            if (s.isDirectory())
                folders.add(s);
            else
                files.add(s);
        }

        ArrayList<File> sortedFilePathList = new ArrayList<File>();

        if (mSortBy == SortType.Name.getValue()) {
            Collections.sort(folders, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return lhs.getName().toUpperCase().compareTo(rhs.getName().toUpperCase());
                }
            });
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return lhs.getName().toUpperCase().compareTo(rhs.getName().toUpperCase());
                }
            });
        } else if (mSortBy == SortType.NameDES.getValue()) {
            Collections.sort(folders, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return rhs.getName().toUpperCase().compareTo(lhs.getName().toUpperCase());
                }
            });
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return rhs.getName().toUpperCase().compareTo(lhs.getName().toUpperCase());
                }
            });
        } else if (mSortBy == SortType.Date.getValue()) {
            Collections.sort(folders, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    // Oldest first: lastModified values 100 and 50 give the second file, then the
                    // first.
                    return Long.valueOf(lhs.lastModified()).compareTo(Long.valueOf(rhs.lastModified()));
                }
            });
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return Long.valueOf(lhs.lastModified()).compareTo(Long.valueOf(rhs.lastModified()));
                }
            });
        } else if (mSortBy == SortType.DateDES.getValue()) {
            Collections.sort(folders, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return Long.valueOf(rhs.lastModified()).compareTo(Long.valueOf(lhs.lastModified()));
                }
            });
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return Long.valueOf(rhs.lastModified()).compareTo(Long.valueOf(lhs.lastModified()));
                }
            });
        } else if (mSortBy == SortType.Size.getValue()) {
            Collections.sort(folders, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return lhs.getName().toUpperCase().compareTo(rhs.getName().toUpperCase());
                }
            });
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return Long.valueOf(lhs.length()).compareTo(Long.valueOf(rhs.length()));
                }
            });
        } else if (mSortBy == SortType.SizeDES.getValue()) {
            Collections.sort(folders, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return rhs.getName().toUpperCase().compareTo(lhs.getName().toUpperCase());
                }
            });
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return Long.valueOf(rhs.length()).compareTo(Long.valueOf(lhs.length()));
                }
            });
        }

        sortedFilePathList.addAll(folders);
        sortedFilePathList.addAll(files);


        return sortedFilePathList;
    }

    /**
     * Opens the file in whatever app handles ACTION_VIEW for its guessed type, in a new task; when
     * none exists the exception is dropped and the picker stays open with its result already set.
     */
    private void lunchFile(String fileName) {

        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        String mimeType = getMimeType(fileName);
        newIntent.setDataAndType(Uri.fromFile(new File(fileName)), mimeType);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(newIntent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * AllFile accepts every path; other types depend on the prefix from getMimeType. E.g.
     * "song.mp3" gets "audio/mpeg" from MimeTypeMap and passes only for Audio, while "REPORT.PDF"
     * gets "document" and passes for Text. Archive matches only zip and rar, the sole extensions
     * getMimeType maps to "archive", and any path with no known type fails.
     */
    private boolean checkFileType(String url, int fileType) {
        if (fileType != FileType.AllFile.getValue()) {
            String type = getMimeType(url);
            if (type == null) {
                return false;
            } else if (type.startsWith("image") && fileType == FileType.Image.getValue()) {
                return true;
            } else if (type.startsWith("audio") && fileType == FileType.Audio.getValue()) {
                return true;
            } else if (type.startsWith("video") && fileType == FileType.Video.getValue()) {
                return true;
            } else if (type.startsWith("archive") && fileType == FileType.Archive.getValue()) {
                return true;
            } else if (url.endsWith(".pdf") && fileType == FileType.Text.getValue()) {
                return true;
            } else if (type.startsWith("text") && fileType == FileType.Text.getValue()) {
                return true;
            } else if (type.startsWith("document") && fileType == FileType.Text.getValue()) {
                return true;
            } else
                return false;
        }

        return true;
    }

    /**
     * The extension is the text after the last dot, so a name without a dot uses the whole path,
     * e.g. "/sdcard/README", and MimeTypeMap then gives null. The bare words archive, video and
     * document are returned for the listed extensions; checkFileType tests their prefixes and
     * lunchFile puts them on the view intent.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = url.substring(url.lastIndexOf(".") + 1, url.length());

        switch (extension.toLowerCase()) {
            case "zip":
            case "rar":
                type = "archive";
                break;
            case "mkv":
                type = "video";//matroska
                break;
            case "pdf":
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
                type = "document";
                break;
            default:
                if (extension != null)
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
                break;
        }

        return type;
    }

    /**
     * Only afterTextChanged acts: it reloads the folder named by the visible fragment's tag, with
     * the configured search option when the trimmed text is empty and through all subfolders when
     * it is not.
     */
    private class SearchWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mFileListFragment != null) {
                mSearchFilter = txtSearch.getText().toString().trim();
                if (mSearchFilter.equals("")) {
                    LoadFiles loadFiles = new LoadFiles(mFileListFragment.getTag().toString(), mSearchOption);
                    execute(loadFiles, (Void) null);
                } else {
                    LoadFiles loadFiles = new LoadFiles(mFileListFragment.getTag().toString(), SearchOption.CurrentAndSubDirectory.getValue());
                    execute(loadFiles, (Void) null);
                }
            }
        }
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String strPath = mRootPath;
        if (fragmentManager.getBackStackEntryCount() > 0) {
            strPath = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            setTitle(new File(strPath).getName());
        } else {
            setTitle(mTitle);
        }
        path.setText(strPath);
        mFileListFragment = (FileListFragment) fragmentManager.findFragmentByTag(strPath);
    }

    /**
     * From API 11 tasks run on the shared thread pool instead of the default serial executor, so a
     * new listing does not wait behind a scan that is still running.
     */
    public static <P, T extends AsyncTask<P, ?, ?>>
    void execute(T task, P... params) {
        if (Build.VERSION.SDK_INT >= 11) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }

}
