/*
 * Shows one folder's files as a list or a thumbnail grid, or shows a grid of file categories, and
 * passes taps to the host activity through FilePickerActivityListener. One factory stores a view
 * type in the arguments and the files in a field, and the other stores a category list in the
 * arguments. onCreateView finds all three views and wires their clicks. onActivityCreated then
 * builds the adapters and picks the view to show, based on whether categories were given and on
 * the view type. Folder taps and single-choice file taps go straight to the listener, while in
 * multiple-choice mode the host later collects the checked files with getCheckedPaths.
 */
package com.belrenor.visualization.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.SparseBooleanArray;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.belrenor.visualization.R;
import com.belrenor.visualization.activity.FilePickerActivity;
import com.belrenor.visualization.adapter.FileCategoryAdapter;
import com.belrenor.visualization.adapter.FileListAdapter;
import com.belrenor.visualization.data.ChoiceMode;
import com.belrenor.visualization.data.FileCategory;
import com.belrenor.visualization.data.FilePickerActivityListener;
import com.belrenor.visualization.data.ViewType;

import java.io.File;
import java.util.ArrayList;

public class FileListFragment extends Fragment {
    /**
     * Stays null for fragments made by the file-list factory, and that null decides in
     * onActivityCreated between the category grid and a file view.
     */
    private ArrayList<FileCategory> fileCategories = null;
    private FileListAdapter fileListAdapter;
    private FilePickerActivityListener mListener;
    private ArrayList<File> fileList;
    private ListView lstFile;
    private GridView grdFile;
    private GridView grdCategory;
    private FileCategoryAdapter fileCategoryAdapter;

    /**
     * The view type is stored in the arguments. The file list is kept only in a field, not in the
     * Bundle, and the fragment is retained so that the field outlives a rotation.
     */
    public static FileListFragment newInstance(ArrayList<File> files, int viewType) {

        Bundle args = new Bundle();
        args.putInt("viewType", viewType);
        FileListFragment fragment = new FileListFragment();

        fragment.setArguments(args);
        fragment.setRetainInstance(true);
        fragment.setFileList(files);

        return fragment;
    }

    /**
     * Category mode stores no view type, so later reads of "viewType" get the Bundle default of 0.
     * It sets no file list, so onActivityCreated substitutes an empty one, and the fragment is not
     * retained.
     */
    public static FileListFragment newInstance(ArrayList<FileCategory> fileCategories) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("fileCategories", fileCategories);
        FileListFragment fragment = new FileListFragment();

        fragment.setArguments(args);

        return fragment;
    }

    public ArrayList<File> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<File> fileList) {
        this.fileList = fileList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_list, container, false);

        // Returns null when the fragment came from the file-list factory, since that factory never
        // stores this key.
        this.fileCategories = getArguments().getParcelableArrayList("fileCategories");
        lstFile = view.findViewById(R.id.lstFile);
        grdFile = view.findViewById(R.id.grdFile);
        grdCategory = view.findViewById(R.id.grdCategory);

        // A tap on a folder navigates into it. A tap on a file returns it at once unless the list
        // is in multiple choice, where the tap only toggles the item's check mark.
        lstFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = (File) parent.getItemAtPosition(position);
                if (file.isDirectory()) {
                    mListener.openNewPath(file.getPath());
                } else if (((AbsListView) parent).getChoiceMode() != AbsListView.CHOICE_MODE_MULTIPLE) {
                    mListener.setResult(file.getPath());
                }
            }
        });
        // Same rules as the list, applied to the thumbnail grid.
        grdFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = (File) parent.getItemAtPosition(position);
                if (file.isDirectory()) {
                    mListener.openNewPath(file.getPath());
                } else if (((AbsListView) parent).getChoiceMode() != AbsListView.CHOICE_MODE_MULTIPLE) {
                    mListener.setResult(file.getPath());
                }
            }
        });
        // A category with an empty file list opens its folder path; otherwise the category object
        // itself is handed to the listener.
        grdCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileCategory fileCategory = (FileCategory) parent.getItemAtPosition(position);
                if (fileCategory.getList().size() == 0) {
                    mListener.openNewPath(fileCategory.path);
                } else {
                    mListener.openNewPath(fileCategory);
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        if (fileList == null) {
            // A list lost with the process shows empty.
            fileList = new ArrayList<File>();
        }
        // The file adapter is built even in category mode, where the view type reads as 0 and the
        // adapter is attached to no view; update() still reaches it.
        this.fileListAdapter = new FileListAdapter(getActivity(), getArguments().getInt("viewType"), fileList);

        if (fileCategories != null) {
            this.fileCategoryAdapter = new FileCategoryAdapter(getActivity(), fileCategories);

            grdCategory.setAdapter(this.fileCategoryAdapter);
            lstFile.setVisibility(View.GONE);
            grdFile.setVisibility(View.GONE);
            grdCategory.setVisibility(View.VISIBLE);
        } else {
            // A view type matching neither value attaches no adapter and leaves each view's
            // visibility as the layout set it.
            if (getArguments().getInt("viewType") == ViewType.ListView.getValue()) {
                lstFile.setAdapter(fileListAdapter);
                grdFile.setVisibility(View.GONE);
                grdCategory.setVisibility(View.GONE);
                lstFile.setVisibility(View.VISIBLE);

            } else if (getArguments().getInt("viewType") == ViewType.ThumbView.getValue()) {

                grdFile.setAdapter(fileListAdapter);
                lstFile.setVisibility(View.GONE);
                grdCategory.setVisibility(View.GONE);
                grdFile.setVisibility(View.VISIBLE);
            }

        }
        // With multiple choice a tap checks a file; the host returns the checked ones.
        if (getActivity().getIntent().getIntExtra(FilePickerActivity.CHOICE_MODE, 0) == ChoiceMode.MultiChoice.getValue()) {
            // Only the two file views switch mode; the category grid keeps its default, so
            // category taps always call openNewPath.
            lstFile.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            grdFile.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        }

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves mListener null.
        if (context instanceof FilePickerActivityListener) {
            mListener = (FilePickerActivityListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The paths of the files checked in the shown list or grid (multiple choice).
     */
    public String[] getCheckedPaths() {
        // When the list is not visible, the grid is read.
        AbsListView list = lstFile.getVisibility() == View.VISIBLE ? lstFile : grdFile;
        // Null when the view is not in a choice mode, which gives an empty result. Otherwise the
        // array maps positions to checked state and can keep false entries after unchecking.
        // Example: {0:true, 2:false, 5:true} with position 5 a folder yields only position 0's
        // path.
        SparseBooleanArray checked = list.getCheckedItemPositions();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; checked != null && i < checked.size(); i++) {
            File file = (File) list.getItemAtPosition(checked.keyAt(i));
            if (checked.valueAt(i) && !file.isDirectory()) paths.add(file.getPath());
        }
        return paths.toArray(new String[0]);
    }

    public void update(ArrayList<String> filePathList) {
        // Calls made before onActivityCreated has built the adapter are dropped.
        if (this.fileListAdapter != null) {
            this.fileListAdapter.update(filePathList);
        }
    }
}
