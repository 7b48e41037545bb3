package com.belrenor.visualization.data;

import java.util.Calendar;

/**
 * Single-method callback given the Calendar time that was long-clicked.
 */
public interface OnTimeLongClickListener {
    void onLongClick(Calendar time);
}
