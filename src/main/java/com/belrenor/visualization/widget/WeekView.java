/*
 * Shows a paged week calendar: a ViewPager inflated into this LinearLayout holds one page per
 * week, and page position p stands for the week that lies (p − mPageMiddle) weeks after
 * mMiddleDate. The inner adapter builds each page as a WeekHeader row of weekday names and dates
 * above a ScrollView holding a WeekGrid of 24 hour rows by 7 day columns, with an optional month
 * watermark on top. Each grid posts a LoadEvent task that sorts the public events list and
 * computes button positions on a worker thread, then adds one button per event on the UI thread.
 * Pages share mDayWidth, written by the header and grid during measure, and mScrollY, which keeps
 * the pages at the same vertical scroll. Setters that only change a Paint show on the next redraw,
 * while update() makes the adapter rebuild all pages so that settings read at build time are read
 * again.
 */
package com.belrenor.visualization.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrenor.visualization.R;
import com.belrenor.visualization.data.DateTimeInterpreter;
import com.belrenor.visualization.data.Event;
import com.belrenor.visualization.data.OnAddEventClickListener;
import com.belrenor.visualization.data.OnAddEventLongClickListener;
import com.belrenor.visualization.data.OnEventClickListener;
import com.belrenor.visualization.data.OnEventLongClickListener;
import com.belrenor.visualization.data.OnWeekChangeListener;
import com.belrenor.visualization.data.WeekTitleInterpreter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class WeekView extends LinearLayout {

    /**
     * Background of each WeekGrid, read when a grid is created, so a change shows only on pages
     * built afterwards.
     */
    private int mDayBackgroundColor = Color.WHITE;
    /**
     * Background of each WeekHeader, likewise read only when a header is created.
     */
    private int mWeekHeaderBackgroundColor = Color.parseColor("#f1f1f1");
    private int mFontColor = Color.parseColor("#444444");
    /**
     * Text colour of the month watermark laid over each page's grid.
     */
    private int mWaterMarkColor = Color.parseColor("#59000000");
    /**
     * Spacing unit for the header: the header's height adds four of it, and its two text rows are
     * offset by one and three of it.
     */
    private int mTextPadding = getResources().getDimensionPixelSize(R.dimen.padding_large);
    /**
     * Last vertical scroll of the page being touched; the scroll listener copies it to the other
     * pages, and each new page scrolls to it after layout.
     */
    private int mScrollY = 0;
    private boolean mEnableAddEvent = true;
    /**
     * Read by WeekGrid.dispatchDraw on every draw, so toggling it shows on the next redraw.
     */
    private boolean mEnableNowLine = true;
    private boolean mEnableWaterMarkDate = true;
    /**
     * Applied to each page's ScrollView, on API 21 and up, when the page is built.
     */
    private boolean mNestedScrollingEnabled = true;

    private PagerTabStrip pagerTab;
    private ViewPager weekPager;
    /**
     * Width of one day column, (view width − hour column − border) / 7, rewritten by both
     * WeekHeader and WeekGrid in onMeasure. For a 1080 px page, a 100 px hour column and a 1 px
     * border it is 979 / 7 ≈ 139.86. It is 0 until the first measure, and pages, events and touch
     * handling read whatever value was measured last.
     */
    private float mDayWidth;
    private int mBorderWidth = 1;
    /**
     * Height of one hour row in pixels; the grid is 24 of these plus the border, and every
     * time-to-pixel conversion scales by it.
     */
    private int mHourHeight = getResources().getDimensionPixelSize(R.dimen.hour_height);
    private int mTodayTextColor = getResources().getColor(R.color.today_color_text);
    /**
     * Bounds of the sample string measured in init(); the width doubles as the width of the left
     * hour-label column on every page, and the height is used to centre the hour labels on their
     * lines.
     */
    private int mHourTxtWidth, mHourTxtHeight;
    private Typeface mTypeface = Typeface.DEFAULT;

    /**
     * Shared by every page, so a setter that changes one of these affects all pages on their next
     * redraw.
     */
    private Paint paintHourText, paintBorder, paintTodayCircle;
    private Paint paintMonthText, paintWeekText;
    private Paint paintNowLine;
    private Paint paintPast;

    private DateTimeInterpreter mDateTimeInterpreter;
    private OnAddEventClickListener mOnAddEventClickListener;
    private OnAddEventLongClickListener mOnAddEventLongClickListener;
    private OnEventClickListener mOnEventClickListener;
    private OnEventLongClickListener mOnEventLongClickListener;
    private WeekTitleInterpreter mWeekTitleInterpreter;
    private OnWeekChangeListener mOnWeekChangeListener;

    /**
     * Number of week pages; the default leaves a wide range of weeks on both sides of the starting
     * week, and setDuration replaces it.
     */
    private int mPageCount = 3000;
    /**
     * Page index that shows mMiddleDate's week: 3000 / 2 − 1 = 1499 by default, so 1499 pages lie
     * before it and 1500 after. setDuration sets it to 0.
     */
    private int mPageMiddle = (mPageCount / 2) - 1;
    private ScrollView mCurrentScrollView = null;
    /**
     * Reference date for page mPageMiddle; each page's week is found by adding whole weeks to a
     * copy of it, and its first-day-of-week setting decides on which weekday every page starts.
     */
    private Calendar mMiddleDate = Calendar.getInstance();

    /**
     * Events drawn on the grids. LoadEvent sorts this list in place on a worker thread each time a
     * page is built; edits show once pages are rebuilt, for example by update().
     */
    public ArrayList<Event> events = new ArrayList<>();

    public WeekView(Context context) {
        super(context);

        init();
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Inflates the pager once and creates every Paint again on each call; setFontColor and
     * setTypeface call it again to apply their values. The null check keeps the pager and adapter
     * from being inflated a second time.
     */
    private void init() {
        if (weekPager == null) {
            inflate(getContext(), R.layout.week_view_pager, this);
            weekPager = findViewById(R.id.weekPager);
            pagerTab = findViewById(R.id.pagerTab);

            // Attach adapter to view pager.
            weekPager.setAdapter(new weekPagerAdapter());
            // Opens on the page showing mMiddleDate's week, which is the current week until
            // setDuration changes it.
            weekPager.setCurrentItem(mPageMiddle);
        }

        // Prepare paint of header column.
        paintHourText = new Paint();
        paintHourText.setColor(mFontColor);  // text color
        paintHourText.setTextAlign(Paint.Align.CENTER);
        paintHourText.setTextSize(getResources().getDimension(R.dimen.hour_text_size));  // text size
        paintHourText.setAntiAlias(true);
        paintHourText.setTypeface(mTypeface);

        // Prepare paint of day/week cell.
        paintBorder = new Paint();
        paintBorder.setStrokeWidth(mBorderWidth);  // line width in cell
        paintBorder.setColor(Color.parseColor("#aaaaaa"));
        paintBorder.setStyle(Paint.Style.STROKE);

        // Prepare paint of the current time line.
        paintNowLine = new Paint();
        paintNowLine.setStrokeWidth(1.2f);
        paintNowLine.setColor(Color.parseColor("#2196F3"));
        paintNowLine.setStyle(Paint.Style.STROKE);

        paintPast = new Paint();
        paintPast.setColor(getResources().getColor(R.color.past_day_color));

        paintTodayCircle = new Paint();
        paintTodayCircle.setColor(getResources().getColor(R.color.today_color_background));
        paintTodayCircle.setAntiAlias(true);

        paintMonthText = new Paint();
        paintMonthText.setColor(mFontColor);
        paintMonthText.setTextAlign(Paint.Align.CENTER);
        paintMonthText.setTextSize(getResources().getDimension(R.dimen.month_text_size));
        paintMonthText.setAntiAlias(true);
        paintMonthText.setTypeface(mTypeface);

        paintWeekText = new Paint();
        paintWeekText.setColor(mFontColor);
        paintWeekText.setTextAlign(Paint.Align.CENTER);
        paintWeekText.setTextSize(getResources().getDimension(R.dimen.week_text_size));
        paintWeekText.setAntiAlias(true);
        paintWeekText.setTypeface(mTypeface);

        // Calculate the hour text width after hour text size was initialized
        Rect hourTxtRect = new Rect();
        // Measures an 8-character sample with the hour paint; its width becomes the hour column
        // width, and setHourTextSize does not remeasure it.
        paintHourText.getTextBounds("000::000", 0, 8, hourTxtRect);
        mHourTxtWidth = hourTxtRect.width();
        mHourTxtHeight = hourTxtRect.height();
        paintHourText.setTypeface(mTypeface);
    }

    /**
     * Whether nested scrolling is enabled on the scroll views of the week pages. Default is {@code true}.
     *
     * @return true if nested scrolling is enabled.
     */
    @Override
    public boolean isNestedScrollingEnabled() {
        return mNestedScrollingEnabled;
    }

    /**
     * Set whether nested scrolling is enabled on the scroll views of the week pages.
     *
     * @param nestedScrollingEnabled true if nested scrolling is enabled. Default is {@code true}
     */
    @Override
    public void setNestedScrollingEnabled(boolean nestedScrollingEnabled) {
        // Only stored; the value reaches pages when they are next instantiated, for example after
        // update().
        this.mNestedScrollingEnabled = nestedScrollingEnabled;
    }

    public boolean isEnableWaterMarkDate() {
        return mEnableWaterMarkDate;
    }

    public void setEnableWaterMarkDate(boolean enableWaterMarkDate) {
        // Read when a page is instantiated, so existing pages change only after update().
        this.mEnableWaterMarkDate = enableWaterMarkDate;
    }

    public int getDayBackgroundColor() {
        return mDayBackgroundColor;
    }

    public void setDayBackgroundColor(int dayBackgroundColor) {
        // Used by WeekGrid.init(), so only grids created after this call get the colour.
        this.mDayBackgroundColor = dayBackgroundColor;
    }

    public int getWeekHeaderBackgroundColor() {
        return mWeekHeaderBackgroundColor;
    }

    public void setWeekHeaderBackgroundColor(int weekHeaderBackgroundColor) {
        // Used by WeekHeader.init(), so only headers created after this call get the colour.
        this.mWeekHeaderBackgroundColor = weekHeaderBackgroundColor;
    }

    public int getDayBorderColor() {
        return paintBorder.getColor();
    }

    public void setDayBorderColor(int borderColor) {
        // The paint is shared with the grids' hour dots, which copy this colour each time they
        // draw.
        this.paintBorder.setColor(borderColor);
    }

    public int getFontColor() {
        return mFontColor;
    }

    public void setFontColor(int fontColor) {
        this.mFontColor = fontColor;
        // init() creates every paint again, so the new colour reaches the text paints. Border,
        // past-day, today and now-line paints return to their defaults, and the pages are
        // rebuilt.
        init();
        update();
    }

    public int getPastDayColor() {
        return paintPast.getColor();
    }

    public void setPastDayColor(int pastDayColor) {
        // paintPast shades past days and the elapsed part of today in WeekGrid.onDraw.
        this.paintPast.setColor(pastDayColor);
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        // Both the field and the stroke change: the field feeds the day width and grid height,
        // which are recomputed on the next measure, and the hour-dot radius of four border widths.
        this.mBorderWidth = borderWidth;
        paintBorder.setStrokeWidth(borderWidth);
    }

    public float getHourTextSize() {
        return paintHourText.getTextSize();
    }

    public void setHourTextSize(float hourTextSize) {
        // Changes the paint only; paintNowText, copied from this paint when a grid is created,
        // keeps its old size on existing grids.
        paintHourText.setTextSize(hourTextSize);
    }

    public float getMonthTextSize() {
        return paintMonthText.getTextSize();
    }

    public void setMonthTextSize(float monthTextSize) {
        paintMonthText.setTextSize(monthTextSize);
    }

    public float getWeekTextSize() {
        return paintWeekText.getTextSize();
    }

    public void setWeekTextSize(float weekTextSize) {
        paintWeekText.setTextSize(weekTextSize);
    }

    public int getTodayTextColor() {
        return mTodayTextColor;
    }

    public void setTodayTextColor(int todayTextColor) {
        // Used for the day-of-month text drawn over today's circle in WeekHeader.onDraw.
        this.mTodayTextColor = todayTextColor;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setTypeface(Typeface typeface) {
        // init() recreates every Paint with the new typeface and update() rebuilds the pages; as
        // with setFontColor, colours and text sizes set through the paint setters, and the
        // now-line width, return to their defaults.
        this.mTypeface = typeface;
        init();
        update();
    }

    public int getTodayBackgroundColor() {
        return paintTodayCircle.getColor();
    }

    public void setTodayBackgroundColor(int todayBackgroundColor) {
        paintTodayCircle.setColor(todayBackgroundColor);
    }

    public boolean isEnableAddEvent() {
        return mEnableAddEvent;
    }

    public void setEnableAddEvent(boolean enableAddEvent) {
        // update() rebuilds the pages, so each new WeekGrid reads the flag in init() and adds or
        // leaves out the touch handler and highlight view.
        mEnableAddEvent = enableAddEvent;
        update();
    }

    public boolean isEnableNowLine() {
        return mEnableNowLine;
    }

    public void setmEnableNowLine(boolean enableNowLine) {
        // Read on every grid redraw; no redraw is requested here.
        this.mEnableNowLine = enableNowLine;
    }

    public float getNowLineWidth() {
        return paintNowLine.getStrokeWidth();
    }

    public void setNowLineWidth(float width) {
        paintNowLine.setStrokeWidth(width);
    }

    public int getNowLineColor() {
        return paintNowLine.getColor();
    }

    public void setNowLineColor(int color) {
        // Only the line takes this colour at once; the time label's paint copied the now-line
        // colour when each grid was created.
        paintNowLine.setColor(color);
    }

    public PagerTabStrip getPagerTab() {
        return pagerTab;
    }

    public int getPagerTabVisibility() {
        return pagerTab.getVisibility();
    }

    public void setPagerTabVisibility(int visibility) {
        pagerTab.setVisibility(visibility);
    }

    public DateTimeInterpreter getDateTimeInterpreter() {
        // Creates a default interpreter on first use and keeps it, so callers never get null. Each
        // call formats with the current default locale: upper-case abbreviated weekday, two-digit
        // day of month, four-digit year, short month name, and short month with year for the
        // watermark.
        if (mDateTimeInterpreter == null) {
            mDateTimeInterpreter = new DateTimeInterpreter() {
                @Override
                public String interpretDayOfWeek(Calendar date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.getDefault());
                    return sdf.format(date.getTime()).toUpperCase();
                }

                @Override
                public String interpretDayOfMonth(Calendar date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.getDefault());
                    return sdf.format(date.getTime());
                }

                @Override
                public String interpretYear(Calendar date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
                    return sdf.format(date.getTime());
                }

                @Override
                public String interpretMonthName(Calendar date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.getDefault());
                    return sdf.format(date.getTime());
                }

                @Override
                public String interpretWaterMarkDate(Calendar date) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
                    return sdf.format(date.getTime());
                }
            };
        }

        return this.mDateTimeInterpreter;
    }

    public void setDateTimeInterpreter(DateTimeInterpreter interpreter) {
        this.mDateTimeInterpreter = interpreter;
    }

    public WeekTitleInterpreter getWeekTitleInterpreter() {
        // The default title is the month and year of the page's date plus its WEEK_OF_MONTH. The
        // date passed is mMiddleDate moved by whole weeks, not the week's first day, so the
        // weekday and time follow mMiddleDate and the week number is counted from that day.
        if (mWeekTitleInterpreter == null) {
            mWeekTitleInterpreter = new WeekTitleInterpreter() {
                @Override
                public String interpretWeekTitle(Calendar date, int position) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy MMM", Locale.getDefault());
                    return sdf.format(date.getTime()) + " Week:" + date.get(Calendar.WEEK_OF_MONTH);
                }
            };
        }

        return this.mWeekTitleInterpreter;
    }

    public void setWeekTitleInterpreter(WeekTitleInterpreter interpreter) {
        this.mWeekTitleInterpreter = interpreter;
    }

    public OnEventClickListener getOnEventClickListener() {
        // When no listener is set, a no-op one is stored and returned, so event buttons can call
        // through without a null check.
        if (mOnEventClickListener == null) {
            mOnEventClickListener = new OnEventClickListener() {
                @Override
                public void onClick(View v, Event event) {

                }
            };
        }
        return mOnEventClickListener;
    }

    public void setOnEventClickListener(OnEventClickListener onEventClickListener) {
        this.mOnEventClickListener = onEventClickListener;
    }

    public OnEventLongClickListener getOnEventLongClickListener() {
        // Same lazy no-op default as the click listener, used by the event buttons' long-click
        // handler.
        if (mOnEventLongClickListener == null) {
            mOnEventLongClickListener = new OnEventLongClickListener() {
                @Override
                public void onLongClick(View v, Event event) {

                }
            };
        }
        return mOnEventLongClickListener;
    }

    public void setOnEventLongClickListener(OnEventLongClickListener onEventLongClickListener) {
        this.mOnEventLongClickListener = onEventLongClickListener;
    }

    /**
     * Each non-null call adds another pager listener, and each of those calls whatever listener
     * the field holds at that moment; passing null removes every page change listener from the
     * pager.
     */
    public void setOnWeekChangeListener(OnWeekChangeListener onWeekChangeListener) {
        this.mOnWeekChangeListener = onWeekChangeListener;
        if (onWeekChangeListener != null) {
            weekPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Week start of the selected page: a copy of mMiddleDate moved to its first
                    // weekday, then shifted by the page's distance from mPageMiddle. With the
                    // defaults, selecting page 1501 reports the week two weeks after mMiddleDate's
                    // week. The time of day is kept from mMiddleDate.
                    Calendar tmpCalendar = Calendar.getInstance();
                    tmpCalendar.setTimeInMillis(mMiddleDate.getTimeInMillis());
                    tmpCalendar.setFirstDayOfWeek(mMiddleDate.getFirstDayOfWeek());
                    tmpCalendar.set(Calendar.DAY_OF_WEEK, mMiddleDate.getFirstDayOfWeek());
                    tmpCalendar.add(Calendar.WEEK_OF_YEAR, position - mPageMiddle);
                    mOnWeekChangeListener.weekChanged(tmpCalendar);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            weekPager.clearOnPageChangeListeners();
        }
    }

    public OnAddEventLongClickListener getOnTimeLongClickListener() {
        // Returns a stored no-op when none is set; WeekGrid.onTouch checks the field itself, so
        // after this call taps install a handler that calls the no-op.
        if (mOnAddEventLongClickListener == null) {
            mOnAddEventLongClickListener = new OnAddEventLongClickListener() {
                @Override
                public void onLongClick(Calendar calendar) {

                }
            };
        }
        return mOnAddEventLongClickListener;
    }

    /**
     * Read by WeekGrid.onTouch at the moment a cell is tapped, so it affects the next tap on any
     * page.
     */
    public void setOnTimetLongClickListener(OnAddEventLongClickListener mOnTimetLongClickListener) {
        this.mOnAddEventLongClickListener = mOnTimetLongClickListener;
    }

    public OnAddEventClickListener getOnTimeClickListener() {
        // Returns a stored no-op when none is set, like the long-click getter.
        if (mOnAddEventClickListener == null) {
            mOnAddEventClickListener = new OnAddEventClickListener() {
                @Override
                public void onClick(Calendar calendar) {

                }
            };
        }
        return mOnAddEventClickListener;
    }

    public void setOnTimeClickListener(OnAddEventClickListener mOnTimeClickListener) {
        // Read by WeekGrid.onTouch when a cell is tapped; the handler it installs passes the
        // tapped cell's week day and hour.
        this.mOnAddEventClickListener = mOnTimeClickListener;
    }

    /**
     * One page per week from the start's week to the end's week, with the first page showing the
     * start's week. 604800000 is the number of ms in 7 days; the week starts are compared and
     * rounded, as a daylight-saving change makes a week an hour short or long. For example, a
     * Saturday start and the following Tuesday end give 2 pages. A
     * negative span returns without changing anything. startCandar itself is stored, not copied,
     * so later changes to it, or calls to setFirstDayOfWeek, affect that object.
     */
    public void setDuration(Calendar startCandar, Calendar endCalendar) {
        long du = endCalendar.getTimeInMillis() - startCandar.getTimeInMillis();
        if (du < 0) return;

        // The clone takes the start's first-day-of-week so both week starts follow the same rule,
        // without changing the caller's end calendar.
        Calendar endWeek = (Calendar) endCalendar.clone();
        endWeek.setFirstDayOfWeek(startCandar.getFirstDayOfWeek());
        mPageCount = (int) Math.round((getFirstDateOfWeekCalendar(endWeek).getTimeInMillis() - getFirstDateOfWeekCalendar(startCandar).getTimeInMillis()) / 604800000d) + 1;
        // Page 0 now shows the start's week.
        mPageMiddle = 0;
        mMiddleDate = startCandar;
        // Rebuilds the pages with the new count and reference date.
        update();

        Calendar today = Calendar.getInstance();
        // Jumps only when today lies inside the range; goToDate also scrolls to the current time
        // of day.
        if (today.getTimeInMillis() >= startCandar.getTimeInMillis() && today.getTimeInMillis() <= endCalendar.getTimeInMillis()) {
            goToDate(today);
        }
    }

    public int getFirstDayOfWeek() {
        return mMiddleDate.getFirstDayOfWeek();
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        // Changes mMiddleDate in place, and after setDuration that is the caller's start calendar.
        // update() rebuilds the pages so headers, grids and titles use the new week start.
        mMiddleDate.setFirstDayOfWeek(firstDayOfWeek);
        update();
    }

    /**
     * Scrolls to the time of day, then selects the page by the whole weeks between the first day
     * of mMiddleDate's week and the first day of the date's week, rounded, as a daylight-saving
     * change makes a week an hour short or long. For example, 14:30 with 60 px per hour scrolls
     * to 870.
     */
    public void goToDate(Calendar cal) {
        Calendar date = (Calendar) cal.clone();
        // Works on a clone so the caller's calendar keeps its own week-start setting.
        date.setFirstDayOfWeek(mMiddleDate.getFirstDayOfWeek());
        long du = getFirstDateOfWeekCalendar(date).getTimeInMillis() - getFirstDateOfWeekCalendar(mMiddleDate).getTimeInMillis();
        int scrollY = (cal.get(Calendar.HOUR_OF_DAY) * mHourHeight) + (cal.get(Calendar.MINUTE) * mHourHeight / 60);
        // Only the current page is scrolled; its scroll listener then copies the offset to the
        // other pages. Before a scroll view has been chosen the time of day is not applied.
        if (mCurrentScrollView != null) {
            mCurrentScrollView.scrollTo(mCurrentScrollView.getScrollX(), scrollY);
        }
        // false means the jump is not animated.
        weekPager.setCurrentItem(mPageMiddle + (int) Math.round(du / 604800000d), false);
    }

    public void update() {
        // Every page is rebuilt, because getItemPosition returns POSITION_NONE, and each rebuilt
        // grid starts a fresh LoadEvent.
        weekPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Builds week pages on demand from mPageCount, mMiddleDate and mPageMiddle.
     */
    private class weekPagerAdapter extends PagerAdapter {

        /**
         * The pager, stored on each instantiateItem so the scroll listener can reach every live
         * page.
         */
        private ViewGroup mainContainer;

        /**
         * Attached to the current page's scroll view. When that view's offset changes, it stores
         * the new offset in mScrollY and scrolls each other live page to it; the inequality check
         * makes repeated callbacks with the same offset do nothing.
         */
        ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mScrollY != mCurrentScrollView.getScrollY()) {
                    mScrollY = mCurrentScrollView.getScrollY();
                    for (int i = 0; i < mainContainer.getChildCount(); i++) {
                        // Pager children without a tagged scroll view give null and are skipped.
                        ScrollView sv = (ScrollView) mainContainer.getChildAt(i).findViewWithTag("scrollView");
                        if (sv != null && sv != mCurrentScrollView) {
                            sv.scrollTo(0, mScrollY);
                        }
                    }
                }
            }
        };

        @Override
        public int getCount() {
            return mPageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page layout: a vertical LinearLayout holding the header, then a FrameLayout with the
            // scrolling grid and, optionally, a watermark over it.
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(VERTICAL);
            container.addView(layout);

            // Layout params exist only after addView, which is why each child is added before its
            // params are set.
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layout.requestLayout();

            // The position tag lets the current page be found below by
            // findViewWithTag(weekPager.getCurrentItem()).
            layout.setTag(position);

            mainContainer = container;

            // A date in the page's week, moved from mMiddleDate by the page's distance from the
            // middle page; header and grid snap it to the week's first day at midnight.
            Calendar tmpCalendar = Calendar.getInstance();
            tmpCalendar.setTimeInMillis(mMiddleDate.getTimeInMillis());
            tmpCalendar.setFirstDayOfWeek(mMiddleDate.getFirstDayOfWeek());
            tmpCalendar.add(Calendar.WEEK_OF_YEAR, position - mPageMiddle);

            WeekHeader weekHeader = new WeekHeader(getContext());
            layout.addView(weekHeader);
            layoutParams = weekHeader.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            weekHeader.requestLayout();
            weekHeader.setStartDate(tmpCalendar);

            FrameLayout frameLayout = new FrameLayout(getContext());
            layout.addView(frameLayout);
            layoutParams = frameLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.requestLayout();

            final ScrollView scrollView = new ScrollView(getContext());
            scrollView.setTag("scrollView");
            frameLayout.addView(scrollView);
            layoutParams = scrollView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            scrollView.requestLayout();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scrollView.setNestedScrollingEnabled(mNestedScrollingEnabled);
            }

            if (mEnableWaterMarkDate) {
                TextView waterMark = new TextView(getContext());
                waterMark.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
                waterMark.setTextColor(mWaterMarkColor);
                waterMark.setText(getDateTimeInterpreter().interpretWaterMarkDate(tmpCalendar));
                waterMark.setTypeface(mTypeface);
                frameLayout.addView(waterMark);
                layoutParams = waterMark.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                ((FrameLayout.LayoutParams) layoutParams).setMargins((int) mDayWidth / 2, 20, 0, 0);
                // The left margin is half the day width measured last, and the watermark sits
                // horizontally centred at the top, 20 px down.
                waterMark.requestLayout();
            }

            // setStartDate runs before the grid's posted LoadEvent executes, since that runnable
            // runs later on the UI thread.
            WeekGrid weekGrid = new WeekGrid(getContext());
            weekGrid.setStartDate(tmpCalendar);
            scrollView.addView(weekGrid);
            layoutParams = scrollView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            scrollView.requestLayout();

            // Posting waits until the new page is laid out, so the scroll view has content to
            // scroll into and the page opens at the offset the other pages share.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, mScrollY);
                }
            });

            // The shared listener is moved: detached from every live page, then attached to the
            // current item's scroll view if that page exists yet. If it does not,
            // mCurrentScrollView keeps its earlier value.
            for (int i = 0; i < container.getChildCount(); i++) {
                ScrollView sv = (ScrollView) container.getChildAt(i).findViewWithTag("scrollView");
                if (sv != null) {
                    sv.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
                }
            }

            View currentLayout = container.findViewWithTag(weekPager.getCurrentItem());
            if (currentLayout != null) {
                mCurrentScrollView = (ScrollView) currentLayout.findViewWithTag("scrollView");
                mCurrentScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
            }

            return layout;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that no existing page can be kept, so
            // notifyDataSetChanged destroys and re-creates every page.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title date is computed as in instantiateItem but not snapped, so the title
            // interpreter gets mMiddleDate's weekday and time.
            Calendar tmpCalendar = Calendar.getInstance();
            tmpCalendar.setTimeInMillis(mMiddleDate.getTimeInMillis());
            tmpCalendar.setFirstDayOfWeek(mMiddleDate.getFirstDayOfWeek());
            tmpCalendar.add(Calendar.WEEK_OF_YEAR, position - mPageMiddle);

            return getWeekTitleInterpreter().interpretWeekTitle(tmpCalendar, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {

        }
    };

    /**
     * Draws one week's weekday names and dates in a row above the grid, with a circle behind
     * today's date.
     */
    private class WeekHeader extends View {

        /**
         * First day of the week at midnight; onDraw walks it forward and back again, so each draw
         * ends with the same value.
         */
        private Calendar mStartDate;

        public WeekHeader(Context context) {
            super(context);

            init();
        }

        public WeekHeader(Context context, AttributeSet attrs) {
            super(context, attrs);

            init();
        }

        public WeekHeader(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            init();
        }

        public WeekHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);

            init();
        }

        /**
         * Until setStartDate runs, the header shows the current week.
         */
        private void init() {
            setBackgroundColor(mWeekHeaderBackgroundColor);
            if (mStartDate == null) {
                mStartDate = getFirstDateOfWeekCalendar(Calendar.getInstance());
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Also writes the shared mDayWidth. The height is both text sizes plus four paddings
            // plus the border; with sizes 14 and 12, padding 8 and a 1 px border that is 59 px.
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            mDayWidth = (parentWidth - mHourTxtWidth - mBorderWidth) / 7f;

            setMeasuredDimension(parentWidth, Math.round(paintMonthText.getTextSize() + paintWeekText.getTextSize() + mTextPadding * 4 + mBorderWidth));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Column i is centred at mHourTxtWidth + i · mDayWidth + mDayWidth / 2, leaving the
            // hour column empty; with a 100 px column and 140 px days the first centre is at 170.
            for (int i = 0; i < 7; i++) {
                // Draw the day of week text
                canvas.drawText(getDateTimeInterpreter().interpretDayOfWeek(mStartDate),
                        mHourTxtWidth + i * mDayWidth + mDayWidth / 2f,
                        mTextPadding + paintWeekText.getTextSize(),
                        paintWeekText);

                // Draw the day of month text
                if (isDateDayEqual(Calendar.getInstance(), mStartDate)) {
                    // Draw the circle behind the today text
                    canvas.drawCircle(mHourTxtWidth + i * mDayWidth + mDayWidth / 2f,
                            mTextPadding * 3 + paintMonthText.getTextSize() / 2f + paintWeekText.getTextSize() + 2f,
                            paintMonthText.getTextSize(),  //Circle radius
                            paintTodayCircle);
                    // paintMonthText is shared by all seven columns, so each column sets colour
                    // and typeface before drawing; today's date uses the today colour and a bold
                    // form of mTypeface.
                    paintMonthText.setColor(mTodayTextColor);
                    paintMonthText.setTypeface(Typeface.create(mTypeface, Typeface.BOLD));
                } else {
                    paintMonthText.setColor(mFontColor);
                    paintMonthText.setTypeface(Typeface.DEFAULT);
                }

                canvas.drawText(getDateTimeInterpreter().interpretDayOfMonth(mStartDate),
                        mHourTxtWidth + i * mDayWidth + mDayWidth / 2f,
                        mTextPadding * 3 + paintMonthText.getTextSize() + paintWeekText.getTextSize(),
                        paintMonthText);
                // Advances the date read by the next column; mStartDate itself is changed, not a
                // copy.
                mStartDate.add(Calendar.DATE, 1);
            }

            // Back the startDate to first date of week.
            mStartDate.add(Calendar.DATE, -7);

            // Draw the Line
            canvas.drawLine(
                    0, mTextPadding * 2 + paintWeekText.getTextSize() + mBorderWidth,
                    getWidth(), mTextPadding * 2 + paintWeekText.getTextSize() + mBorderWidth,
                    paintBorder);

            // Bottom border, kept inside the view by subtracting the border width.
            canvas.drawLine(
                    0, getHeight() - mBorderWidth,
                    getWidth(), getHeight() - mBorderWidth,
                    paintBorder);

            super.onDraw(canvas);
        }

        public Calendar getStartDate() {
            return mStartDate;
        }

        public void setStartDate(Calendar mStartDate) {
            // Stores a new calendar at the week's first day at midnight; the passed calendar is
            // not kept.
            this.mStartDate = getFirstDateOfWeekCalendar(mStartDate);
        }
    }

    /**
     * One week's scrollable body: hour rows, day columns, shading of past time, a now line redrawn
     * every minute, event buttons added by LoadEvent, and a highlight cell placed by touch.
     */
    private class WeekGrid extends FrameLayout implements OnTouchListener {

        /**
         * With mEndDate, the range LoadEvent loads: the week's first instant and its last day at
         * 23:59:59.
         */
        private Calendar mStartDate;
        private Calendar mEndDate;
        /**
         * Highlight cell moved to the last tapped hour; it exists only if adding events was
         * enabled when the grid was created.
         */
        private View viwAddEvent;
        private Paint paintSmallCircle;
        private Paint paintNowText;
        private Handler handlerTimer;
        private Runnable timerRunnable;
        /**
         * Worker that wakes each minute; started on attach and interrupted on detach.
         */
        private Thread timerThread;

        public WeekGrid(Context context) {
            super(context);

            init();
        }

        public WeekGrid(Context context, AttributeSet attrs) {
            super(context, attrs);

            init();
        }

        public WeekGrid(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            init();
        }

        public WeekGrid(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);

            init();
        }

        private void init() {
            // FrameLayout skips onDraw by default; without this the lines, labels and shading
            // would not be drawn.
            setWillNotDraw(false);
            setBackgroundColor(mDayBackgroundColor);

            if (mStartDate == null) {
                mStartDate = getFirstDateOfWeekCalendar(Calendar.getInstance());
                mEndDate = getEndDateOfWeekCalendar(mStartDate);
            }

            if (mEnableAddEvent && viwAddEvent == null) {
                viwAddEvent = new View(getContext());
                viwAddEvent.setBackgroundResource(R.drawable.week_view_hour_selector);
                viwAddEvent.setVisibility(View.GONE);
                // Placeholder click handler, replaced in onTouch when an add-event click listener
                // is set.
                viwAddEvent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                addView(viwAddEvent);
            }

            paintSmallCircle = new Paint();
            paintSmallCircle.setAntiAlias(true);

            // Copied from the hour paint at creation, so the time label matches the hour labels'
            // size and typeface, but in the now-line colour.
            paintNowText = new Paint(paintHourText);
            paintNowText.setColor(paintNowLine.getColor());

            if (mEnableAddEvent) {
                setOnTouchListener(this);
            } else {
                setOnTouchListener(null);
            }

            // Posted so it runs after the adapter has called setStartDate; reading mStartDate and
            // mEndDate at construction would load the current week instead.
            post(new Runnable() {
                @Override
                public void run() {
                    LoadEvent loadEvent = new LoadEvent(WeekGrid.this, mStartDate, mEndDate);
                    loadEvent.execute();
                }
            });

            // Redraws the grid so the current time line moves
            handlerTimer = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Runs on the looper of the thread that created the Handler in init(), not on
                    // the timer thread; returning false lets the Handler's own handleMessage run
                    // too, which does nothing by default.
                    invalidate();
                    return false;
                }
            });

            // Triggers a redraw at the start of every minute
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        while (handlerTimer != null) {
                            handlerTimer.sendEmptyMessage(0);
                            // Sleeps until the next whole minute: at 10:15:42 it waits 18 s.
                            // Interrupting the thread ends the sleep with InterruptedException,
                            // and the loop stops.
                            Thread.sleep((60 - Calendar.getInstance().get(Calendar.SECOND)) * 1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The thread is started once per attach; onDetachedFromWindow interrupts and drops it,
            // so a reattach starts a new one.
            if (timerThread == null) {
                timerThread = new Thread(timerRunnable);
                timerThread.start();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            if (timerThread != null) {
                timerThread.interrupt();
                timerThread = null;
            }
            super.onDetachedFromWindow();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // super measures the children, the highlight cell and event buttons, before the grid
            // sets its own size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            // 24 hour rows plus one border; with 60 px hours and a 1 px border that is 1441 px.
            int parentHeight = mHourHeight * 24 + mBorderWidth;
            mDayWidth = (parentWidth - mHourTxtWidth - mBorderWidth) / 7f;

            setMeasuredDimension(parentWidth, parentHeight);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Drawn after the children, so the hour dots, now line and time label sit on top of
            // event buttons.
            super.dispatchDraw(canvas);

            paintSmallCircle.setColor(paintBorder.getColor());

            // A dot at the hour column's edge on each of the 23 inner hour lines, with a radius of
            // four border widths.
            for (int j = 1; j <= 24; j++) {
                if (j < 24) {
                    canvas.drawCircle(
                            mHourTxtWidth + mBorderWidth,
                            mHourHeight * j + (mBorderWidth / 2),  // Center of cricle
                            mBorderWidth * 4,
                            paintSmallCircle);
                }
            }

            // Show the current time in a line
            if (mEnableNowLine) {
                Calendar now = Calendar.getInstance();
                paintSmallCircle.setColor(paintNowText.getColor());
                // The now line is drawn on every week page at today's time of day; 14:30 with 60
                // px hours gives y = 870.
                float todayPastHeight = (now.get(Calendar.HOUR_OF_DAY) + (now.get(Calendar.MINUTE) / 60f)) * mHourHeight;
                canvas.drawLine(mHourTxtWidth, todayPastHeight, canvas.getWidth(), todayPastHeight, paintNowLine);
                canvas.drawCircle(
                        mHourTxtWidth + mBorderWidth,
                        todayPastHeight + (paintSmallCircle.getStrokeWidth() / 2f),  // Center of cricle
                        mBorderWidth * 4,
                        paintSmallCircle);
                float minuteHeight = (now.get(Calendar.MINUTE) / 60f) * mHourHeight;
                // The time label shows at the full hour, or when it clears the neighbouring hour
                // labels. With 60 px hours and a 20 px label height the bounds are 20 / 2 + 2 = 12
                // and 60 − 12 = 48, so minutes 13 to 47 show it, as does minute 0.
                if (minuteHeight == 0 || (minuteHeight > mHourTxtHeight / 2 + 2 && minuteHeight < mHourHeight - mHourTxtHeight / 2 - 2)) {
                    canvas.drawText(
                            String.format(Locale.ENGLISH, "%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)),
                            mHourTxtWidth / 2,
                            mHourTxtHeight / 2 + todayPastHeight,
                            paintNowText);
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Shading the past day and past hour
            Calendar now = Calendar.getInstance();
            // Whole days of local time since the week start, rounded down. A negative value means a
            // future week, which gets no shading, and 7 or more shades the whole week.
            long daysBetween = (long) Math.floor((localTime(now) - localTime(mStartDate)) / 86400000d);
            if (daysBetween > 0 && daysBetween >= 7) {
                canvas.drawRect(mHourTxtWidth, 0, canvas.getWidth(), mHourHeight * 24, paintPast);
            } else if (daysBetween >= 0) {
                // Example: week from Monday, now Wednesday 09:30, 100 px hour column, 140 px days,
                // 60 px hours. daysBetween is 2, so x 100 to 380 is shaded fully, and the column
                // from 380 to 520 is shaded from 0 down to 570.
                float pastDaysPosition = mDayWidth * daysBetween + mHourTxtWidth;
                float todayPastHeight = (now.get(Calendar.HOUR_OF_DAY) + (now.get(Calendar.MINUTE) / 60f)) * mHourHeight;
                canvas.drawRect(mHourTxtWidth, 0, pastDaysPosition, mHourHeight * 24, paintPast);
                canvas.drawRect(pastDaysPosition, 0, pastDaysPosition + mDayWidth, todayPastHeight, paintPast);
            }
            // Eight vertical lines bound seven columns, the first at the hour column's edge;
            // shading is drawn first so the lines stay visible on it.
            for (int i = 0; i <= 7; i++) {
                float lineX = mHourTxtWidth + i * mDayWidth;
                canvas.drawLine(lineX, 0, lineX, mHourHeight * 24, paintBorder);
            }

            for (int j = 1; j <= 24; j++) {
                canvas.drawLine(
                        mHourTxtWidth, mHourHeight * j,
                        canvas.getWidth(), mHourHeight * j,
                        paintBorder);
                if (j < 24) {
                    // Labels 01:00 to 23:00 centred in the hour column, moved down by half the
                    // label height so each sits centred on its line.
                    canvas.drawText(
                            String.format(Locale.ENGLISH, "%02d:00", j),
                            mHourTxtWidth / 2,
                            mHourHeight * j + (mHourTxtHeight / 2),
                            paintHourText);
                }
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger release is handled; returning true for every action keeps the rest
            // of the gesture coming to this listener.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viwAddEvent.getLayoutParams();
                    // One cell plus a border width, so the highlight covers the cell's edges.
                    layoutParams.width = Math.round(mDayWidth) + mBorderWidth;
                    layoutParams.height = mHourHeight + mBorderWidth;
                    // Snaps to the hour row: with 60 px hours, y = 875 gives 14 · 60 = 840.
                    layoutParams.topMargin = (((int) event.getY() / mHourHeight) * mHourHeight);

                    // Snaps to the day column, and a touch in the hour column maps to the first
                    // day. With a 100 px hour column and 140 px days, x = 400 gives 100 + 2 · 140
                    // = 380; the compound assignment cuts the sum to int.
                    int x = mHourTxtWidth;
                    if (event.getX() > x) {
                        x += (int) ((event.getX() - mHourTxtWidth) / mDayWidth) * mDayWidth;
                    }
                    layoutParams.leftMargin = x;
                    layoutParams.gravity = Gravity.TOP;
                    viwAddEvent.setLayoutParams(layoutParams);
                    viwAddEvent.setVisibility(View.VISIBLE);
                    // Handlers are installed only when a listener is set at the time of the tap,
                    // and they read the shared layout params when clicked.
                    if (mOnAddEventClickListener != null) {
                        viwAddEvent.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Calendar tmpCalendar = Calendar.getInstance();
                                tmpCalendar.setTimeInMillis(mStartDate.getTimeInMillis());
                                // Rounding undoes the int truncation of leftMargin; with the
                                // numbers above, 280 / 140 = 2 days and 840 / 60 = 14 hours after
                                // the week start.
                                tmpCalendar.add(Calendar.DATE, Math.round((layoutParams.leftMargin - mHourTxtWidth) / mDayWidth));
                                tmpCalendar.add(Calendar.HOUR_OF_DAY, layoutParams.topMargin / mHourHeight);
                                mOnAddEventClickListener.onClick(tmpCalendar);
                            }
                        });
                    }
                    if (mOnAddEventLongClickListener != null) {
                        viwAddEvent.setOnLongClickListener(new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                Calendar tmpCalendar = Calendar.getInstance();
                                tmpCalendar.setTimeInMillis(mStartDate.getTimeInMillis());
                                tmpCalendar.add(Calendar.DATE, Math.round((layoutParams.leftMargin - mHourTxtWidth) / mDayWidth));
                                tmpCalendar.add(Calendar.HOUR_OF_DAY, layoutParams.topMargin / mHourHeight);
                                mOnAddEventLongClickListener.onLongClick(tmpCalendar);
                                // Returning false leaves the press unconsumed, so the release can
                                // still count as a click.
                                return false;
                            }
                        });
                    }
                    break;
            }
            return true;
        }

        public Calendar getStartDate() {
            return mStartDate;
        }

        public void setStartDate(Calendar mStartDate) {
            // Both bounds are recomputed together so LoadEvent reads a matching week.
            this.mStartDate = getFirstDateOfWeekCalendar(mStartDate);
            this.mEndDate = getEndDateOfWeekCalendar(this.mStartDate);
        }
    }

    /**
     * Finds the events of one grid's week on a worker thread and hands each one, with its computed
     * position, to the UI thread as a progress update.
     */
    private class LoadEvent extends AsyncTask<Void, EventLayout, Void> {

        Calendar startDate;
        Calendar endDate;
        ViewGroup container;

        public LoadEvent(ViewGroup container, Calendar startDate, Calendar endDate) {
            this.container = container;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Sorted in place so getConflictCount can walk earlier indexes of the same day; the
            // early return below relies on this order putting later starts after earlier ones.
            Collections.sort(events);
            for (int i = 0; i < events.size(); i++) {
                // Events starting before the week are skipped, and the first one starting after
                // its end stops the search.
                if (events.get(i).getStartDate().getTimeInMillis() >= startDate.getTimeInMillis()) {
                    if (events.get(i).getStartDate().getTimeInMillis() > endDate.getTimeInMillis()) return null;
                    Event event = events.get(i);

                    // Each overlap counted by getConflictCount narrows the button by a seventh of
                    // a day and moves it right by the same amount; with 140 px days and 3 overlaps
                    // that is 60 px.
                    int widthConflict = Math.round(getConflictCount(i) * mDayWidth / 7f);
                    // Whole-pixel offsets from midnight of the end and start times; 09:15 to 10:45
                    // with 60 px hours gives 555 and 645, a 90 px button.
                    int endHeight = (event.getEndDate().get(Calendar.HOUR_OF_DAY) * mHourHeight)
                            + (event.getEndDate().get(Calendar.MINUTE) * mHourHeight / 60);
                    int startHeight = (event.getStartDate().get(Calendar.HOUR_OF_DAY) * mHourHeight)
                            + (event.getStartDate().get(Calendar.MINUTE) * mHourHeight / 60);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Math.round(mDayWidth - widthConflict), endHeight - startHeight);
                    layoutParams.gravity = Gravity.TOP;
                    layoutParams.topMargin = startHeight;
                    // Whole days from the week start in local time, truncated: a Wednesday 09:15
                    // start in a week from Monday gives 2, so with 140 px days, a 100 px hour
                    // column and one overlap the left margin is 2 · 140 + 100 + 20 = 400.
                    long daysBetween = TimeUnit.DAYS.convert(localTime(event.getStartDate()) - localTime(startDate), TimeUnit.MILLISECONDS);
                    layoutParams.leftMargin = Math.round(daysBetween * mDayWidth + mHourTxtWidth + widthConflict);

                    EventLayout eventLayout = new EventLayout();
                    eventLayout.event = event;
                    eventLayout.layoutParams = layoutParams;

                    // Views may only be touched on the UI thread, so building the button is left
                    // to onProgressUpdate.
                    publishProgress(eventLayout);
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(EventLayout... values) {
            EventLayout eventLayout = values[0];
            final Event event = eventLayout.event;
            Button btnEvent = new Button(getContext());
            btnEvent.setText(event.getTitle());
            btnEvent.setBackgroundColor(event.getBackgroundColor());
            // A drawable, when given, replaces the plain background colour set just before.
            if (event.getBackground() != null)
                btnEvent.setBackgroundDrawable(event.getBackground());
            btnEvent.setGravity(event.getGravity());
            btnEvent.setIncludeFontPadding(false);
            btnEvent.setPadding(event.getPadding(), event.getPadding(), event.getPadding(), event.getPadding());
            btnEvent.setEnabled(event.isEnable());
            btnEvent.setVisibility(event.getVisibility());
            btnEvent.setTextColor(event.getTextColor());
            btnEvent.setTypeface(event.getTypeface());
            // A size of 0 means unset: the default dimension is written back into the event, so
            // later page builds find it set.
            if (event.getTextSize() == 0f) event.setTextSize(getResources().getDimension(R.dimen.event_text_size));
            // The size is in pixels, matching what getDimension returns.
            btnEvent.setTextSize(TypedValue.COMPLEX_UNIT_PX, event.getTextSize());
            // Both handlers go through the getters, which supply no-op listeners when none is set.
            btnEvent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOnEventClickListener().onClick(v, event);
                }
            });
            btnEvent.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getOnEventLongClickListener().onLongClick(v, event);
                    return false;
                }
            });
            // The grid given at construction receives the button with the params computed in
            // doInBackground.
            if (container != null) {
                container.addView(btnEvent);
                btnEvent.setLayoutParams(eventLayout.layoutParams);
            }
        }
    }

    /**
     * Pairs an event with the layout params computed for it, carried from doInBackground to
     * onProgressUpdate.
     */
    private class EventLayout {
        public Event event;
        public FrameLayout.LayoutParams layoutParams;
    }

    /**
     * Collects the events whose start and end both fall on the calendar's date, compared by year,
     * month and day, and returns them sorted.
     */
    private ArrayList<Event> getEventsOfDate(Calendar calendar) {
        ArrayList<Event> eventList = new ArrayList<>();

        if (events != null) {
            for (Event event : events) {
                if (calendar.get(Calendar.YEAR) == event.getStartDate().get(Calendar.YEAR)
                        && calendar.get(Calendar.MONTH) == event.getStartDate().get(Calendar.MONTH)
                        && calendar.get(Calendar.DATE) == event.getStartDate().get(Calendar.DATE)
                        && calendar.get(Calendar.YEAR) == event.getEndDate().get(Calendar.YEAR)
                        && calendar.get(Calendar.MONTH) == event.getEndDate().get(Calendar.MONTH)
                        && calendar.get(Calendar.DATE) == event.getEndDate().get(Calendar.DATE)) {
                    eventList.add(event);
                }
            }
        }

        Collections.sort(eventList);

        return eventList;
    }

    /**
     * Same calendar day by year and day of year, each read in its own calendar's fields.
     */
    private boolean isDateDayEqual(Calendar calendar1, Calendar calendar2) {
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Counts overlaps for the event at this index among earlier events in the sorted list that
     * start on the same day. An earlier event counts when its interval contains this event's
     * start, and its own count is added too. For A 09:00–11:00, B 09:30–10:30 and C 10:00–12:00, B
     * gives 1 and C gives 1 + 1 for B plus 1 for A, so 3. The backward walk stops at the first
     * event of another day.
     */
    private int getConflictCount(int eventIndex) {
        if (eventIndex == 0) return 0;

        int size = 0;
        Event event = events.get(eventIndex);

        for (int i = eventIndex - 1; i >= 0 && isDateDayEqual(event.getStartDate(), events.get(i).getStartDate()); i--) {
            if (event.getStartDate().getTimeInMillis() >= events.get(i).getStartDate().getTimeInMillis()
                    && event.getStartDate().getTimeInMillis() < events.get(i).getEndDate().getTimeInMillis()) {
                size = size + 1;
                size += getConflictCount(i);
            }
        }

        return size;
    }

    /**
     * Copy of the calendar moved to the first weekday of its week, by its own first-day setting,
     * at 00:00:00.000; for a Thursday with weeks starting Monday it gives that week's Monday.
     */
    private Calendar getFirstDateOfWeekCalendar(Calendar calendar) {
        Calendar tmpCalendar = Calendar.getInstance();
        tmpCalendar.setTimeInMillis(calendar.getTimeInMillis());
        tmpCalendar.setFirstDayOfWeek(calendar.getFirstDayOfWeek());
        tmpCalendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

        tmpCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tmpCalendar.set(Calendar.MINUTE, 0);
        tmpCalendar.set(Calendar.SECOND, 0);
        tmpCalendar.set(Calendar.MILLISECOND, 0);

        return tmpCalendar;
    }

    /**
     * The calendar's time as local wall-clock time, so that whole days between two dates are not
     * cut short by a daylight-saving change.
     */
    private static long localTime(Calendar calendar) {
        return calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
    }

    /**
     * Last day of the calendar's week at 23:59:59; the milliseconds keep the input's value, which
     * is 0 for week starts made by getFirstDateOfWeekCalendar.
     */
    private Calendar getEndDateOfWeekCalendar(Calendar calendar) {
        Calendar tmpCalendar = Calendar.getInstance();
        tmpCalendar.setTimeInMillis(calendar.getTimeInMillis());
        tmpCalendar.setFirstDayOfWeek(calendar.getFirstDayOfWeek());
        tmpCalendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        tmpCalendar.add(Calendar.DATE, 6);

        tmpCalendar.set(Calendar.HOUR_OF_DAY, 23);
        tmpCalendar.set(Calendar.MINUTE, 59);
        tmpCalendar.set(Calendar.SECOND, 59);

        return tmpCalendar;
    }
}
