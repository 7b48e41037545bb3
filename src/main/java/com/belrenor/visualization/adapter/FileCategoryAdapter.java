/*
 * Fills one grid cell per FileCategory from the list passed in, which it keeps by reference rather
 * than copying. getView reuses a recycled cell when one is passed, writes the name and count, and
 * then picks the thumbnail path by the MIME type of the category's icon file. Video files go to
 * VideoThumbLoader and image files to ImageLoader. Any other case, including a null icon or a type
 * that cannot be found, shows the folder drawable.
 */
package com.belrenor.visualization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenor.visualization.R;
import com.belrenor.visualization.activity.FilePickerActivity;
import com.belrenor.visualization.data.FileCategory;
import com.belrenor.visualization.utility.VideoThumbLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of folders (media buckets): each cell shows the folder's icon file, its name and its file
 * count. A video icon gets its thumbnail from VideoThumbLoader, any other from ImageLoader.
 */
public class FileCategoryAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<FileCategory> fileCategories;
    private final LayoutInflater inflater;

    public FileCategoryAdapter(Context context, ArrayList<FileCategory> fileCategories) {
        this.context = context;
        this.fileCategories = fileCategories;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return fileCategories.size();
    }

    public Object getItem(int position) {
        return fileCategories.get(position);
    }

    public long getItemId(int position) {
        // The row id is the category's own id, not its position.
        return fileCategories.get(position).id;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // attachToRoot is false because the grid adds the cell itself.
            row = inflater.inflate(R.layout.grid_file, parent, false);
        }
        ImageView icon = row.findViewById(R.id.icon);
        ((ImageView) row.findViewById(R.id.iconType)).setImageResource(R.drawable.ic_file_manager_folder);
        FileCategory fileCategory = fileCategories.get(position);
        ((TextView) row.findViewById(R.id.title)).setText(fileCategory.name);
        ((TextView) row.findViewById(R.id.detail)).setText(fileCategory.count + " item");

        // getMimeType is only called on a non-null path. A null icon leaves type null, and the
        // last branch then shows the folder drawable.
        String type = fileCategory.icon == null ? null : FilePickerActivity.getMimeType(fileCategory.icon);
        if (type != null && type.startsWith("video")) {
            // Set first so a recycled cell shows the video drawable instead of the previous row's
            // picture until VideoThumbLoader replaces it.
            icon.setImageResource(R.drawable.ic_file_manager_video);
            VideoThumbLoader.load(context, fileCategory.icon, icon);
        } else if (type != null && type.startsWith("image")) {
            ImageLoader.getInstance().displayImage("file://" + fileCategory.icon, icon,
                    new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.ic_file_manager_image)
                            .showImageOnFail(R.drawable.ic_file_manager_image)
                            .cacheInMemory(true).cacheOnDisk(true).build());
        } else {
            // Needed on a recycled cell, which may still hold another row's thumbnail.
            icon.setImageResource(R.drawable.ic_file_manager_folder);
        }
        return row;
    }
}
