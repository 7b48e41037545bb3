package com.belrenor.visualization.data;

import android.view.View;

/**
 * Single-method callback given the long-clicked View and its Event.
 */
public interface OnEventLongClickListener {

    void onLongClick(View view, Event event);
}
