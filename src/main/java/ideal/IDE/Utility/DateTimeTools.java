package ideal.IDE.Utility;

import android.content.Context;

import ideal.IDE.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class DateTimeTools {
    /**
     * Hours are not wrapped at 24, so 90061 gives "25:01:01" and -3725 gives "-1:02:05".
     */
    public static String timeFormatDuration(long second) {
        String format = "%d:%02d:%02d";
        long absSecond = Math.abs(second);
        String result = String.format(format, absSecond / (60 * 60),
                (absSecond % (60 * 60)) / 60, absSecond % 60);
        if (second < 0) {
            result = "-" + result; //For Negative Number
        }
        return result;
    }

    /**
     *
     * @param context
     * @param month
     *            (number between 0 to 11)
     * @return
     *         <ul>
     *         <li>January</li>
     *         <li>February</li>
     *         <li>March</li>
     *         <li>April</li>
     *         <li>May</li>
     *         <li>June</li>
     *         <li>July</li>
     *         <li>August</li>
     *         <li>September</li>
     *         <li>October</li>
     *         <li>November</li>
     *         <li>December</li>
     *         </ul>
     */
    public static String getMonthName(Context context, int month) {
        // A month outside 0-11 throws ArrayIndexOutOfBoundsException in the fa branch. The other
        // branch uses the default locale's DateFormatSymbols.
        String result;
        // Only the language of the default locale is checked, so any Persian locale takes the
        // resource array.
        if (Locale.getDefault().getLanguage().equals("fa")) {
            String[] mounthNames = context.getResources().getStringArray(
                    R.array.fa_month_names);
            result = mounthNames[month];
        } else {
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getMonths();
            result = months[month];
        }
        return result;
    }

    /**
     * get Month name in specific language
     * @param context
     * @param month (number between 0 to 11)
     * @param locale
     * @return
     *      <ul>
     *      <li>January</li>
     *      <li>February</li>
     *      <li>March</li>
     *      <li>April</li>
     *      <li>May</li>
     *      <li>June</li>
     *      <li>July</li>
     *      <li>August</li>
     *      <li>September</li>
     *      <li>October</li>
     *      <li>November</li>
     *      <li>December</li>
     *      </ul>
     */
    public static String getMonthName(Context context, int month, Locale locale) {
        String result;
        // The fa array is read through the context's resources. The passed locale only decides
        // which branch runs, not which resource variant is loaded.
        if(locale.getLanguage().equals("fa")){
            String [] mounthNames = context.getResources().getStringArray(R.array.fa_month_names);
            result = mounthNames[month];
        }
        else{
            DateFormatSymbols dfs = new DateFormatSymbols(locale);
            String [] months = dfs.getMonths();
            result = months[month];
        }
        return result;
    }

    /**
     *
     * @param context
     * @param month (number between 0 to 11)
     * @return
     *      <ul>
     *      <li>Jan</li>
     *      <li>Feb</li>
     *      <li>Mar</li>
     *      <li>Apr</li>
     *      <li>May</li>
     *      <li>Jun</li>
     *      <li>Jul</li>
     *      <li>Aug</li>
     *      <li>Sep</li>
     *      <li>Oct</li>
     *      <li>Nov</li>
     *      <li>Dec</li>
     *      </ul>
     */
    public static String getShortMonthName(Context context, int month) {
        String result;
        // The fa short names come from their own resource array. They use the same 0-11 index as
        // the full names.
        if (Locale.getDefault().getLanguage().equals("fa")) {
            String[] short_mounthNames = context.getResources()
                    .getStringArray(R.array.fa_short_month_names);
            result = short_mounthNames[month];
        } else {
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] months = dfs.getShortMonths();
            result = months[month];
        }
        return result;
    }

    /**
     *
     * @param context
     * @param month (number between 0 to 11)
     * @param locale
     * @return
     *      <ul>
     *      <li>Jan</li>
     *      <li>Feb</li>
     *      <li>Mar</li>
     *      <li>Apr</li>
     *      <li>May</li>
     *      <li>Jun</li>
     *      <li>Jul</li>
     *      <li>Aug</li>
     *      <li>Sep</li>
     *      <li>Oct</li>
     *      <li>Nov</li>
     *      <li>Dec</li>
     *      </ul>
     */
    public static String getShortMonthName(Context context, int month,
                                           Locale locale) {
        String result;
        // As in the default-locale form, but the branch and the DateFormatSymbols both follow the
        // given locale.
        if (locale.getLanguage().equals("fa")) {
            String[] short_mounthNames = context.getResources()
                    .getStringArray(R.array.fa_short_month_names);
            result = short_mounthNames[month];
        } else {
            DateFormatSymbols dfs = new DateFormatSymbols(locale);
            String[] months = dfs.getShortMonths();
            result = months[month];
        }
        return result;
    }

    /**
     * get week name
     * @param week (number between 1 to 7, 1 is Sunday)
     * @return
     *      <ul>
     *      <li>Sunday</li>
     *      <li>Monday</li>
     *      <li>Tuesday</li>
     *      <li>Wednesday</li>
     *      <li>Thursday</li>
     *      <li>Friday</li>
     *      <li>Saturday</li>
     *      </ul>
     */
    public static String getWeekName(int week) {
        String result;
        // The getWeekdays array is indexed by Calendar.DAY_OF_WEEK values, so
        // calendar.get(Calendar.DAY_OF_WEEK) can be passed straight in.
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] weekDays = dfs.getWeekdays();
        result = weekDays[week];

        return result;
    }

    /**
     * get week name
     * @param week (number between 1 to 7, 1 is Sunday) - 0 is empty
     * @param locale
     * @return
     *      <ul>
     *      <li>Sunday</li>
     *      <li>Monday</li>
     *      <li>Tuesday</li>
     *      <li>Wednesday</li>
     *      <li>Thursday</li>
     *      <li>Friday</li>
     *      <li>Saturday</li>
     *      </ul>
     */
    public static String getWeekName(int week, Locale locale) {
        String result;
        // The names follow the given locale, while the index still runs 1 (Sunday) to 7.
        DateFormatSymbols dfs = new DateFormatSymbols(locale);
        String[] weekDays = dfs.getWeekdays();
        result = weekDays[week];

        return result;
    }

    /**
     * get short week name
     * @param week (number between 1 to 7, 1 is Sunday)
     * @return
     *      <ul>
     *      <li>Sun</li>
     *      <li>Mon</li>
     *      <li>Tue</li>
     *      <li>Wed</li>
     *      <li>Thu</li>
     *      <li>Fri</li>
     *      <li>Sat</li>
     *      </ul>
     */
    public static String getShortWeekName(Context context, int week) {
        String week_name;
        // The fa resource array is indexed with the same 1-7 value as DateFormatSymbols, so its
        // layout must follow that 1-based order.
        if (Locale.getDefault().getLanguage().equals("fa")) {
            week_name = context.getResources().getStringArray(
                    R.array.fa_short_week_name)[week];
        } else {
            DateFormatSymbols dfs = new DateFormatSymbols();
            String[] weekDays = dfs.getShortWeekdays();
            week_name = weekDays[week];
        }
        return week_name;
    }

    /**
     * get short week name in specific language
     * @param context
     * @param week (number between 1 to 7, 1 is Sunday)
     * @param locale
     * @return
     *      <ul>
     *      <li>Sun</li>
     *      <li>Mon</li>
     *      <li>Tue</li>
     *      <li>Wed</li>
     *      <li>Thu</li>
     *      <li>Fri</li>
     *      <li>Sat</li>
     *      </ul>
     */
    public static String getShortWeekName(Context context, int week, Locale locale) {
        String result;

        // Same indexing rule as the default-locale form. Here the language of the given locale
        // picks the branch.
        if(locale.getLanguage().equals("fa")){
            String[] short_weekNames = context.getResources().getStringArray(R.array.fa_short_week_name);
            result = short_weekNames[week];
        }
        else{
            DateFormatSymbols dfs = new DateFormatSymbols(locale);
            String[] weekDays = dfs.getShortWeekdays();
            result = weekDays[week];
        }
        return result;
    }

    /**
     * @param DateUnit
     * <ul>
     * <li>Calendar.YEAR : 1</li>
     * <li>MONTH : 2</li>
     * <li>WEEK_OF_YEAR : 3</li>
     * <li>DATE : 5</li>
     * <li>DAY_OF_YEAR : 6</li>
     * <li>DAY_OF_WEEK : 7</li>
     * <li>DAY_OF_WEEK_IN_MONTH : 8</li>
     * <li>HOUR : 10</li>
     * <li>MINUTE : 12</li>
     * <li>SECOND : 13</li>
     * </ul>
     **/
    public static boolean isEqual(int DateUnit, long milliSeconds1,
                                  long milliSeconds2) {

        // Both calendars use the default time zone and locale. Results such as WEEK_OF_YEAR
        // therefore change with device settings.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(milliSeconds1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(milliSeconds2);


        boolean result;

        // Only the single named field is compared, never coarser ones. MONTH matches March of two
        // different years. HOUR is the 12-hour field, so 3 AM and 3 PM match. Unlisted units such
        // as HOUR_OF_DAY return false.
        switch (DateUnit) {
            case Calendar.YEAR:
                result = calendar1.get(Calendar.YEAR) == calendar2
                        .get(Calendar.YEAR);
                break;
            case Calendar.MONTH:
                result = calendar1.get(Calendar.MONTH) == calendar2
                        .get(Calendar.MONTH);
                break;
            case Calendar.WEEK_OF_YEAR:
                result = calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2
                        .get(Calendar.WEEK_OF_YEAR);
                break;
            case Calendar.DATE:
                result = calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE);
                break;
            case Calendar.DAY_OF_YEAR:
                result = calendar1.get(Calendar.DAY_OF_YEAR) == calendar2
                        .get(Calendar.DAY_OF_YEAR);
                break;
            case Calendar.DAY_OF_WEEK:
                result = calendar1.get(Calendar.DAY_OF_WEEK) == calendar2
                        .get(Calendar.DAY_OF_WEEK);
                break;
            case Calendar.DAY_OF_WEEK_IN_MONTH:
                result = calendar1.get(Calendar.DAY_OF_WEEK_IN_MONTH) == calendar2
                        .get(Calendar.DAY_OF_WEEK_IN_MONTH);
                break;
            case Calendar.HOUR:
                result = calendar1.get(Calendar.HOUR) == calendar2
                        .get(Calendar.HOUR);
                break;
            case Calendar.MINUTE:
                result = calendar1.get(Calendar.MINUTE) == calendar2
                        .get(Calendar.MINUTE);
                break;
            case Calendar.SECOND:
                result = calendar1.get(Calendar.SECOND) == calendar2
                        .get(Calendar.SECOND);
                break;

            default:
                result = false;
                break;
        }
        return result;
    }

    public static boolean isDayEqual(long milliSeconds1, long milliSeconds2) {
        boolean result = false;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(milliSeconds1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(milliSeconds2);

        // Year and day-of-year are checked together, so this means the same calendar day in the
        // default time zone.
        result = (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR))
                && (calendar1.get(Calendar.DAY_OF_YEAR) == calendar2
                .get(Calendar.DAY_OF_YEAR));

        return result;
    }

    /**
     * @param DateUnit
     * <ul>
     * <li>Calendar.YEAR : 1 = milliSecondsTo - milliSecondsFrom in years</li>
     * <li> MONTH : 2 = milliSecondsTo - milliSecondsFrom in months</li>
     * <li> WEEK_OF_YEAR : 3 = milliSecondsTo - milliSecondsFrom in weeks</li>
     * <li> DAY : 5 = milliSecondsTo - milliSecondsFrom in days</li>
     * <li> HOUR : 10 = milliSecondsTo - milliSecondsFrom in hours</li>
     * <li> MINUTE : 12 = milliSecondsTo - milliSecondsFrom in minutes</li>
     * <li> SECOND : 13 = milliSecondsTo - milliSecondsFrom in seconds</li>
     * <li> other values = milliSecondsTo - milliSecondsFrom in milliseconds</li>
     * </ul>
     */
    public static long getBetween(int DateUnit, long milliSecondsFrom,
                                  long milliSecondsTo) {
        // Units have fixed lengths: a year is 365 days and a month is 30 days. Division truncates
        // toward zero. For example 59 days in MONTH gives 1, and -59 days gives -1.
        long result = milliSecondsTo - milliSecondsFrom;

        switch (DateUnit) {
            case Calendar.YEAR:
                result = result / 365 / 24 / 60 / 60 / 1000;
                break;
            case Calendar.MONTH:
                result = result / 30 / 24 / 60 / 60 / 1000;
                break;
            case Calendar.WEEK_OF_YEAR:
                result = result / 7 / 24 / 60 / 60 / 1000;
                break;
            // DAY_OF_MONTH has the same value as Calendar.DATE (5), so either constant selects
            // days here.
            case Calendar.DAY_OF_MONTH:
                result = result / 24 / 60 / 60 / 1000;
                break;
            case Calendar.HOUR:
                result = result / 60 / 60 / 1000;
                break;
            case Calendar.MINUTE:
                result = result / 60 / 1000;
                break;
            case Calendar.SECOND:
                result = result / 1000;
                break;

            default:
                break;
        }
        return result;
    }

    /**
     *
     * @param DateUnit
     * <ul>
     * <li>Calendar.YEAR : 1 = from milliSeconds to the current time in years</li>
     * <li> MONTH : 2 = from milliSeconds to the current time in months</li>
     * <li> WEEK_OF_YEAR : 3 = from milliSeconds to the current time in weeks</li>
     * <li> DAY : 5 = from milliSeconds to the current time in days</li>
     * <li> HOUR : 10 = from milliSeconds to the current time in hours</li>
     * <li> MINUTE : 12 = from milliSeconds to the current time in minutes</li>
     * <li> SECOND : 13 = from milliSeconds to the current time in seconds</li>
     * </ul>
     */
    public static long getBetween(int DateUnit, long milliSeconds) {

        Calendar now = Calendar.getInstance();

        // The result is positive when the given time lies in the past.
        long result = getBetween(DateUnit, milliSeconds,
                now.getTimeInMillis());

        return result;
    }

}
