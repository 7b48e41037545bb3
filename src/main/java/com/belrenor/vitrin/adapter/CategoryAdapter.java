/*
 * Backs a list widget with the public courseLevels list, one list_category row per level. For a
 * recycled row, getView takes the cached ViewHolder from the row's tag; otherwise it inflates a
 * new row and stores a holder as its tag. It then writes the level name, clears the detail text,
 * and either loads the icon or clears it.
 */
package com.belrenor.vitrin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenor.vitrin.MainApplication;
import com.belrenor.vitrin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import ideal.Common.CourseLevel;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Context context;
    /**
     * Filled directly by callers. The list does not signal changes, so notifyDataSetChanged must
     * be called on the adapter after it is edited while shown.
     */
    public ArrayList<CourseLevel> courseLevels;

    public CategoryAdapter(Context context){
        this.context = context;
        courseLevels = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return courseLevels.size();
    }

    @Override
    public Object getItem(int position) {
        return courseLevels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseLevel courseLevel = courseLevels.get(position);

        // A fresh holder is built on each call but discarded when a recycled row already carries
        // one.
        ViewHolder holder = new ViewHolder();
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.list_category, parent, false);

            holder.imgIcon = row.findViewById(R.id.imgIcon);
            holder.lblDetail = row.findViewById(R.id.lblDetail);
            holder.lblTitle = row.findViewById(R.id.lblTitle);

            row.setTag(holder);
        }
        else {
            // The cast holds because every row this adapter inflates gets its holder set as the
            // tag in the branch above.
            holder = (ViewHolder) row.getTag();
        }
        holder.lblTitle.setText(courseLevel.getLevelName());
        // Cleared on every bind so a recycled row does not keep detail text from a previous item.
        holder.lblDetail.setText("");

        // A null, empty or whitespace-only icon counts as missing and takes the else branch.
        if (!StringTools.isNullOrWhiteSpace(courseLevel.getIcon())) {
            ImageLoader.getInstance().displayImage(StringTools
                            .createUri(courseLevel.getIcon().replace("~/", "http://content-server.example/")), holder.imgIcon,
                    MainApplication.getDefaultDisplayImageOptions().build());
        } else {
            // Example: a row first bound to a level with an icon, then recycled for a level with a
            // blank icon, would otherwise keep showing the old image.
            holder.imgIcon.setImageBitmap(null);
        }

        return row;
    }


    static class ViewHolder {
        ImageView imgIcon;
        TextView lblTitle;
        TextView lblDetail;
    }
}
