package com.belrenor.visualization.data;

import android.view.View;

/**
 * Single-method callback given the clicked View and its Event.
 */
public interface OnEventClickListener {
    void onClick(View view, Event event);
}
