package com.belrenor.visualization.data;

import java.util.Calendar;

/**
 * Single-method callback given the Calendar time of an add-event long click.
 */
public interface OnAddEventLongClickListener {
    void onLongClick(Calendar time);
}
