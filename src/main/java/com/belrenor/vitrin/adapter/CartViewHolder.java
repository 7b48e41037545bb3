/*
 * Holds the views of one recycle_item row. Each is looked up by id once, when the holder is built,
 * so CartViewAdapter can set text and images on every bind without searching the view tree again.
 */
package com.belrenor.vitrin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrenor.vitrin.R;

public class CartViewHolder extends RecyclerView.ViewHolder {
    public TextView lblTitle;
    public TextView lblRate;
    public ImageView imgIcon;
    public ImageView imgMore;
    public TextView lblPrice;

    public CartViewHolder(View itemView) {
        super(itemView);
        lblTitle = itemView.findViewById(R.id.lblTitle);
        lblRate = itemView.findViewById(R.id.lblRate);
        imgIcon = itemView.findViewById(R.id.imgIcon);
        imgMore = itemView.findViewById(R.id.imgMore);
        lblPrice = itemView.findViewById(R.id.lblPrice);
    }
}
