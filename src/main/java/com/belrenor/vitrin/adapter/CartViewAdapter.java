/*
 * Feeds a RecyclerView with one recycle_item row per Content in the public contents list, with
 * each row wrapped in a CartViewHolder. The owner sets contents before the view is attached.
 * getItemCount reads its size, and onBindViewHolder fills in the title, a fixed price text and a
 * fixed rate, then loads the icon through the shared ImageLoader. Tapping any row starts
 * PreviewActivity from the adapter's context, with no extras on the intent.
 */
package com.belrenor.vitrin.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrenor.vitrin.PreviewActivity;
import com.belrenor.vitrin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import ideal.Common.Content;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;

public class CartViewAdapter extends RecyclerView.Adapter<CartViewHolder> {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Public, and ViewSetAdapter replaces it with its own list. It starts empty, so an adapter
     * that is never filled shows zero rows.
     */
    public ArrayList<Content> contents;

    public CartViewAdapter(Context context) {
        this.context = context;
        contents = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item, parent, false);
        CartViewHolder holder = new CartViewHolder(view);
        // The listener is attached once per created view, not on each bind, so it has no position
        // and cannot tell which item was tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PreviewActivity.class);
                context.startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, final int position) {
        Content content = contents.get(position);
        holder.lblTitle.setText(content.getTitle());
        holder.lblPrice.setText("رایگان");
        holder.lblRate.setText("4.5");

        // A leading "~/" is the content server's base, as in the other adapters.
        String icon = content.getIcon() == null ? null : content.getIcon().replace("~/", "http://content-server.example/");
        // Unlike the list adapters, an icon that is null is still passed to the loader, and no
        // display options are given, so the loader's default options apply.
        ImageLoader.getInstance().displayImage(StringTools.createUri(icon), holder.imgIcon);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }
}
