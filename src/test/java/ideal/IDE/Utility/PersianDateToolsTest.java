/*
 * Checks the Persian date helpers. JalaliCalendar parses "year/month/day hour:minute" strings as
 * Persian fields, while getTime() returns the matching Gregorian instant. EncodingTools turns
 * Persian and Arabic-Indic digits into ASCII. DateTimeTools and DateTime name months and weekdays
 * by locale, format durations given in seconds, and count whole units between two millisecond
 * instants.
 */
package ideal.IDE.Utility;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PersianDateToolsTest {

    /** The picker's string is read as a Persian date: its instant is Gregorian, its fields Persian. */
    @Test
    public void jalaliCalendarConvertsBothWays() {
        JalaliCalendar calendar = JalaliCalendar.valueOf("1403/12/30 09:05");
        GregorianCalendar gregorian = new GregorianCalendar(2025, Calendar.MARCH, 20, 9, 5);
        assertEquals(gregorian.getTime(), calendar.getTime());
        assertEquals(1403, calendar.get(Calendar.YEAR));
        // MONTH is zero-based, so 11 is the twelfth Persian month.
        assertEquals(11, calendar.get(Calendar.MONTH));
        assertEquals(30, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, calendar.get(Calendar.MINUTE));
        assertEquals(Calendar.THURSDAY, calendar.get(Calendar.DAY_OF_WEEK));

        // With no time part the value is midnight, and it is compared with a GregorianCalendar at
        // midnight.
        JalaliCalendar firstDay = JalaliCalendar.valueOf("1404/01/01");
        assertEquals(new GregorianCalendar(2025, Calendar.MARCH, 21).getTime(), firstDay.getTime());
        assertEquals(new GregorianCalendar(2023, Calendar.OCTOBER, 23).getTime(),
                JalaliCalendar.valueOf("1402/08/01").getTime());
    }

    /** Dates typed with Persian or Arabic-Indic digits are stored with ASCII digits. */
    @Test
    public void decodesPersianDigits() {
        assertEquals("1402/07/05 09:15", EncodingTools.DecodeToUnicodeDigits(
                "\u06f1\u06f4\u06f0\u06f2/\u06f0\u06f7/\u06f0\u06f5 \u0660\u0669:\u0661\u0665"));
    }

    /** Persian names come from the resource arrays, others from the locale. */
    @Test
    public void namesFollowTheLocale() {
        Context context = RuntimeEnvironment.getApplication();
        Locale fa = new Locale("fa");
        // For Persian the month index is zero-based into the resource array, while the English
        // call passes Calendar.MARCH.
        assertEquals("\u0641\u0631\u0648\u0631\u062f\u06cc\u0646", DateTimeTools.getMonthName(context, 0, fa));
        assertEquals("\u0627\u0633\u0641", DateTimeTools.getShortMonthName(context, 11, fa));
        assertEquals("\u0634", DateTimeTools.getShortWeekName(context, Calendar.SATURDAY, fa));
        assertEquals("Mar", DateTimeTools.getShortMonthName(context, Calendar.MARCH, Locale.ENGLISH));
        assertEquals("Sunday", DateTimeTools.getWeekName(Calendar.SUNDAY, Locale.ENGLISH));
        // 90061 s = 25 h (90000 s) + 1 min + 1 s. Hours are not wrapped at 24.
        assertEquals("25:01:01", DateTimeTools.timeFormatDuration(90061));
        // 3725 s = 1 h + 2 min + 5 s, and the sign goes before the hours.
        assertEquals("-1:02:05", DateTime.timeFormatDuration(-3725));
        long day = 24L * 60 * 60 * 1000;
        // 59 days count as one whole month between the two instants.
        assertEquals(1, DateTimeTools.getBetween(Calendar.MONTH, 0, 59 * day));
        // The extra 5 ms does not make a third day, so the count is 2.
        assertEquals(2, DateTimeTools.getBetween(Calendar.DAY_OF_MONTH, 0, 2 * day + 5));
    }
}
