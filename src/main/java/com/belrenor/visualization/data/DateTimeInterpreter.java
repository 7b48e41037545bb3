package com.belrenor.visualization.data;

import java.util.Calendar;

/**
 * An interface for providing custom formatting and any other customization for the
 * displayed date strings.
 *
 */
public interface DateTimeInterpreter {
    /**
     * Interpret the date to into string.
     *
     * @param date The date to format.
     * @return The formatted string.
     */
    public String interpretDayOfMonth(Calendar date);

    /**
     * Interpret the date day of week into string.
     *
     * @param day The date to format.
     * @return The formatted string.
     */
    public String interpretDayOfWeek(Calendar day);

    /**
     * Interpret the date year into string.
     *
     * @param day The date to format.
     * @return The formatted string.
     */
    public String interpretYear(Calendar day);

    /**
     * Interpret the date to into string.
     *
     * @param date The date to format.
     * @return The formatted string.
     */
    public String interpretWaterMarkDate(Calendar date);

    /**
     * Interpret the month name of the calendar.
     *
     * @param date The date to format.
     * @return The formatted string.
     */
    public String interpretMonthName(Calendar date);

}
