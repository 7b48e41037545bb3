/*
 * Backs a list widget with the public contents list, one list_content row per Content. getView
 * reuses a recycled row's cached ViewHolder from its tag, or inflates a row and tags it with a new
 * holder. It then sets the title and description and either loads the icon with the application's
 * default display options or clears it.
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

import ideal.Common.Content;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;

public class ContentAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Context context;
    /**
     * Filled directly by callers. After changes, the adapter must be notified, because the list
     * itself raises no events.
     */
    public ArrayList<Content> contents;

    public ContentAdapter(Context context){
        this.context = context;
        contents = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Content content = contents.get(position);

        // Replaced by the tagged holder whenever convertView is reused, so this new instance is
        // kept only for freshly inflated rows.
        ViewHolder holder = new ViewHolder();
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.list_content, parent, false);

            holder.imgIcon = row.findViewById(R.id.imgIcon);
            holder.lblDetail = row.findViewById(R.id.lblDetail);
            holder.lblTitle = row.findViewById(R.id.lblTitle);

            row.setTag(holder);
        }
        else {
            holder = (ViewHolder) row.getTag();
        }
        holder.lblTitle.setText(content.getTitle());
        // Set on every bind, so a recycled row always shows the description of its current item.
        holder.lblDetail.setText(content.getDes());

        // A blank or whitespace-only icon skips the loader entirely.
        if (!StringTools.isNullOrWhiteSpace(content.getIcon())) {
            ImageLoader.getInstance().displayImage(StringTools
                            .createUri(content.getIcon().replace("~/", "http://content-server.example/")), holder.imgIcon,
                    MainApplication.getDefaultDisplayImageOptions().build());
        } else {
            // Clearing the bitmap stops a recycled row from showing the icon of the item it showed
            // before.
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
