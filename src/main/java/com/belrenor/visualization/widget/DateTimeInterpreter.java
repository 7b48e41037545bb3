/*
 * Turns a Calendar date into display strings for its day of month, weekday, month name and year.
 */
package com.belrenor.visualization.widget;

import java.util.Calendar;

public interface DateTimeInterpreter {
    String interpretDayOfMonth(Calendar date);

    String interpretDayOfWeek(Calendar date);

    String interpretMonthName(Calendar date);

    String interpretYear(Calendar date);
}
