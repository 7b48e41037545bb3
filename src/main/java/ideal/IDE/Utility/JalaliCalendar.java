package ideal.IDE.Utility;

import ideal.IDE.IdealPersianDate;

import java.util.GregorianCalendar;

/**
 * A calendar whose YEAR, MONTH (0-based, Farvardin = 0) and DAY_OF_MONTH are read in the Persian
 * calendar. It holds the instant as a GregorianCalendar, so the other fields (HOUR_OF_DAY,
 * MINUTE, DAY_OF_WEEK, ...) and getTime() are the Gregorian ones. The Gregorian to Persian
 * conversion is IdealPersianDate's.
 */
public class JalaliCalendar extends GregorianCalendar {

    /**
     * Reads a Persian date and an optional time as TimePickerFragment writes them:
     * "yyyy/MM/dd" or "yyyy/MM/dd HH:mm" or "yyyy/MM/dd HH:mm:ss", e.g. "1403/01/01 09:05".
     */
    public static JalaliCalendar valueOf(String dateTime) {
        String[] parts = dateTime.trim().split("\\s+");
        String[] date = parts[0].split("/");
        int year = Integer.parseInt(date[0]);
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(date[2]);
        int target = year * 10000 + month * 100 + day;

        JalaliCalendar calendar = new JalaliCalendar();
        calendar.clear();
        // The Persian year starts on 19-22 March, Farvardin to Shahrivar have 31 days and the
        // later months 30. Starting a few days early, the loop then steps forward to the date.
        int dayOfYear = month <= 6 ? (month - 1) * 31 + day - 1 : 186 + (month - 7) * 30 + day - 1;
        calendar.set(year + 621, MARCH, 18);
        calendar.add(DAY_OF_MONTH, dayOfYear);
        while (persianOrdinal(calendar) < target)
            calendar.add(DAY_OF_MONTH, 1);

        if (parts.length > 1) {
            String[] time = parts[1].split(":");
            calendar.set(HOUR_OF_DAY, Integer.parseInt(time[0]));
            calendar.set(MINUTE, Integer.parseInt(time[1]));
            if (time.length > 2)
                calendar.set(SECOND, Integer.parseInt(time[2]));
        }
        return calendar;
    }

    @Override
    public int get(int field) {
        if (field == YEAR || field == MONTH || field == DAY_OF_MONTH) {
            IdealPersianDate persianDate = toPersian();
            if (field == YEAR)
                return persianDate.getYear();
            if (field == MONTH)
                return persianDate.getMonth() - 1;
            return persianDate.getDay();
        }
        return super.get(field);
    }

    private IdealPersianDate toPersian() {
        return new IdealPersianDate(super.get(YEAR), super.get(MONTH) + 1, super.get(DAY_OF_MONTH),
                super.get(HOUR_OF_DAY), super.get(MINUTE), super.get(SECOND));
    }

    private static int persianOrdinal(JalaliCalendar calendar) {
        IdealPersianDate persianDate = calendar.toPersian();
        return persianDate.getYear() * 10000 + persianDate.getMonth() * 100 + persianDate.getDay();
    }
}
