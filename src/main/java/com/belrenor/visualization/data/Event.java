/*
 * Holds one calendar event's title, start, end and display settings. The class has setters only
 * for text size, so every other setting keeps the default given here. Sorting a list of events
 * uses compareTo, which puts them in order of start time.
 */
package com.belrenor.visualization.data;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import java.util.Calendar;

/**
 * One event of WeekView, shown as a button from its start to its end. The natural order is by
 * start, earlier first. A text size of 0 makes WeekView use its default size.
 */
public class Event implements Comparable<Event> {
    private String title;
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Parsed from a fixed hex value for each event. With no setter, every event keeps this colour.
     */
    private int backgroundColor = Color.parseColor("#2196F3");
    private Drawable background;
    private int gravity = Gravity.CENTER;
    private int padding;
    private boolean enable = true;
    private int visibility = View.VISIBLE;
    private int textColor = Color.WHITE;
    private Typeface typeface = Typeface.DEFAULT;
    /**
     * Stays 0 unless setTextSize is called.
     */
    private float textSize;

    public Event(String title, Calendar startDate, Calendar endDate) {
        this.title = title;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public int compareTo(Event another) {
        // Compares the two Calendar instants, so events with the same start compare as 0. A null
        // startDate on either side throws.
        return startDate.compareTo(another.startDate);
    }

    public String getTitle() {
        return title;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getGravity() {
        return gravity;
    }

    public int getPadding() {
        return padding;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getTextColor() {
        return textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
