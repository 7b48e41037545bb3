/*
 * Converts fixed Gregorian dates to Persian ones through IdealPersianDate and compares the short
 * date strings. The dates cover days on either side of the Persian year start, a year whose last
 * month has a 30th day, and years before 1996. It also checks the month and weekday names and the
 * time and Gregorian date formats.
 */
package ideal.IDE;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IdealPersianDateTest {

    private static String persian(int year, int month, int day) {
        // The time is set to midnight, since only the date fields matter here.
        return new IdealPersianDate(year, month, day, 0, 0, 0).toShortDateString();
    }

    /** Gregorian to Persian across both year starts and both leap rules. */
    @Test
    public void convertsKnownDates() {
        assertEquals("1403/01/01", persian(2024, 3, 20));
        assertEquals("1402/12/29", persian(2024, 3, 19));
        assertEquals("1402/01/01", persian(2023, 3, 21));
        // The day before 1404/01/01 is the 30th of the last month, which makes 1403 a leap year.
        assertEquals("1403/12/30", persian(2025, 3, 20));
        assertEquals("1402/10/11", persian(2024, 1, 1));
        assertEquals("1403/10/12", persian(2025, 1, 1));
        assertEquals("1402/08/01", persian(2023, 10, 23));
        assertEquals("1371/01/01", persian(1992, 3, 21)); // a leap year before 1996
        assertEquals("1371/10/11", persian(1993, 1, 1));
        IdealPersianDate date = new IdealPersianDate(2024, 3, 20, 9, 5, 7);
        assertEquals("\u0641\u0631\u0648\u0631\u062f\u064a\u0646", date.getMonthName());
        assertEquals("\u0686", date.getWeekDayShort()); // a Wednesday
        assertEquals("09:05:07", date.toLongTimeString());
        // Despite the Persian object, this format prints the Gregorian fields it was built from.
        assertEquals("2024/03/20", date.toShortNationalDateString());
    }
}
