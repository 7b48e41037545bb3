package com.belrenor.visualization.data;

import java.util.Calendar;

/**
 * Single-method callback given the first day, as a Calendar, of a changed week.
 */
public interface OnWeekChangeListener {
    void weekChanged(Calendar firstDay);
}
