package com.belrenor.visualization.data;

import java.util.Calendar;

/**
 * Turns a Calendar day and an int flag into a week title string.
 */
public interface WeekTitleInterpreter {

    public String interpretWeekTitle(Calendar day, int flag);
}
