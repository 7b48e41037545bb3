/*
 * Renders each ViewSet as a list_row holding a title and a horizontal RecyclerView. On every
 * getView it builds a new CartViewAdapter that shares the set's contents list, and a new
 * horizontal LinearLayoutManager, and attaches both to the row's inner RecyclerView. Each outer
 * row therefore scrolls sideways through that set's items, and CartViewAdapter handles item
 * binding and clicks.
 */
package com.belrenor.vitrin.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrenor.vitrin.R;

import ideal.Common.ViewSet;

import java.util.ArrayList;

public class ViewSetAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private String searchQuery;
    private Context context;
    public ArrayList<ViewSet> viewSets;

    public ViewSetAdapter(Context context) {
        this.context = context;
        viewSets = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return viewSets.size();
    }

    @Override
    public Object getItem(int position) {
        return viewSets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View row = convertView;
        ViewSet viewSet = viewSets.get(position);

        if (row == null) {
            row = inflater.inflate(R.layout.list_row, parent, false);
            holder = new ViewHolder();
            holder.cardView = row.findViewById(R.id.cardView);
            holder.lblTitle = row.findViewById(R.id.lblTitle);
            holder.lytHeader = row.findViewById(R.id.lytHeader);
            holder.lblMore = row.findViewById(R.id.lblMore);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.lblTitle.setText(viewSet.getTitle());

        // Tells the inner RecyclerView that its own size does not depend on adapter contents, so
        // changes to items do not trigger a new measure of the list.
        holder.cardView.setHasFixedSize(true);

        // A new manager is made on each bind and replaces the one a recycled row had before. A
        // layout manager can belong to only one RecyclerView at a time.
        LinearLayoutManager MyLayoutManager = new LinearLayoutManager(context);
        MyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The non-short-circuit & evaluates both sides. Since get(position) has already succeeded,
        // the size check is always true by the time this runs.
        if (viewSets.size() > 0 & holder.cardView != null) {
            CartViewAdapter cartViewAdapter = new CartViewAdapter(context);
            // The ViewSet's list object is shared, not copied, so later edits to viewSet.contents
            // show up once the inner adapter is notified.
            cartViewAdapter.contents = viewSet.contents;
            holder.cardView.setAdapter(cartViewAdapter);
        }

        // RecyclerView lays out items only once it has both an adapter and a layout manager, so
        // the inner list is drawn after this line.
        holder.cardView.setLayoutManager(MyLayoutManager);

        return row;
    }


    static class ViewHolder {
        LinearLayout lytHeader;
        TextView lblMore;
        RecyclerView cardView;
        TextView lblTitle;
    }
}
