/*
 * Builds a WeekView with one event at the start of the current week and one in the following week.
 * Every listener appends to a single list, so each check removes the call it expects from the
 * head. The title interpreter turns each day into a Persian month name. The test checks the
 * current month title, that only this week's event is drawn with the expected position and height,
 * and that a grid tap, a page change and goToDate each reach the right day and week.
 */
package com.belrenor.visualization.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrenor.visualization.R;
import com.belrenor.visualization.data.Event;

import ideal.IDE.IdealPersianDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeekViewTest {
    /**
     * Copies weekStart, moves it by the given number of days and sets the hour and minute; the
     * seconds and milliseconds stay zero from weekStart.
     */
    private static Calendar at(Calendar weekStart, int day, int hour, int minute) {
        Calendar c = (Calendar) weekStart.clone();
        c.add(Calendar.DATE, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    @Test
    public void showsTheWeeksEventsAndReportsClicksAndWeekChanges() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeekView weekView = new WeekView(activity);
        Calendar weekStart = Calendar.getInstance();
        // Moving to the first day of the week and then to midnight gives the start of the current
        // week, which is the origin for every date built with at().
        weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
        weekStart.set(Calendar.HOUR_OF_DAY, 0);
        weekStart.set(Calendar.MINUTE, 0);
        weekStart.set(Calendar.SECOND, 0);
        weekStart.set(Calendar.MILLISECOND, 0);
        Event math = new Event("math", at(weekStart, 0, 0, 0), at(weekStart, 0, 1, 30));
        weekView.events.add(math);
        // Day 8 lies in the next week, so it must not be drawn on the current page.
        weekView.events.add(new Event("next week", at(weekStart, 8, 9, 0), at(weekStart, 8, 10, 0)));
        List<Object> heard = new ArrayList<>();
        weekView.setOnEventClickListener((v, event) -> heard.add(event));
        weekView.setOnTimeClickListener(heard::add);
        weekView.setOnWeekChangeListener(heard::add);
        // Calendar months start at 0, hence the + 1 before building the Persian date.
        weekView.setWeekTitleInterpreter((day, position) -> new IdealPersianDate(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 0, 0, 0).getMonthName());
        activity.setContentView(weekView);
        // Idled more than once so that work posted during one pass also runs.
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = weekView.findViewById(R.id.weekPager);
        Calendar now = Calendar.getInstance();
        String month = new IdealPersianDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH), 0, 0, 0).getMonthName();
        assertEquals(month, ((TextView) weekView.getPagerTab().getChildAt(1)).getText().toString());

        // Pages are tagged with their position. Inside a page, the view tagged "scrollView" holds
        // the day grid as its first child.
        ViewGroup grid = (ViewGroup) ((ViewGroup) pager.findViewWithTag(pager.getCurrentItem())
                .findViewWithTag("scrollView")).getChildAt(0);
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof Button) buttons.add((Button) grid.getChildAt(i));
        }
        assertEquals(1, buttons.size());
        Button event = buttons.get(0);
        assertEquals("math", event.getText().toString());
        int hour = activity.getResources().getDimensionPixelSize(R.dimen.hour_height);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) event.getLayoutParams();
        assertEquals(0, lp.topMargin);
        // math runs from 0:00 to 1:30, so its top margin is 0 and its height is 1.5 hours; with an
        // hour_height of 60 px that is 90.
        assertEquals(hour * 3 / 2, lp.height);
        event.performClick();
        assertSame(math, heard.remove(0));

        // a tap on the grid picks the hour cell of that day; clicking it asks for a new event there
        long t = SystemClock.uptimeMillis();
        // x at width - 10 falls in the last day column (day 6) and y at 2.5 hours falls in the
        // 2:00 cell, so the tap should select day 6 at 2:00.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, grid.getWidth() - 10, hour * 2.5f, 0));
        // The grid's first child is the add-event view, which the tap makes visible.
        View addEvent = grid.getChildAt(0);
        assertEquals(View.VISIBLE, addEvent.getVisibility());
        addEvent.performClick();
        Calendar time = (Calendar) heard.remove(0);
        assertEquals(at(weekStart, 6, 2, 0).get(Calendar.DAY_OF_YEAR), time.get(Calendar.DAY_OF_YEAR));
        assertEquals(2, time.get(Calendar.HOUR_OF_DAY));

        // Moving one page forward reports the next week's start, day 7.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        Calendar week = (Calendar) heard.remove(0);
        assertEquals(at(weekStart, 7, 0, 0).get(Calendar.DAY_OF_YEAR), week.get(Calendar.DAY_OF_YEAR));

        // goToDate picks the date's own week, whatever day and hour the view was made on
        int middle = pager.getCurrentItem() - 1;
        weekView.goToDate(at(weekStart, 14, 0, 0));
        assertEquals(middle + 2, pager.getCurrentItem());
        weekView.goToDate(at(weekStart, 0, 0, 0));
        assertEquals(middle, pager.getCurrentItem());
    }
}
