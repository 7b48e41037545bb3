/*
 * Formats a signed number of seconds as hours:minutes:seconds without wrapping hours at 24. For
 * example, -3725 becomes "-1:02:05".
 */
package ideal.IDE.Utility;

public class DateTime {
    public static String timeFormatDuration(long second) {
        String format = "%d:%02d:%02d";
        long absSecond = Math.abs(second);
        String result = String.format(format, absSecond / (60 * 60),
                (absSecond % (60 * 60)) / 60, absSecond % 60);
        if(second < 0){
            result = "-" + result; //For Negative Number
        }
        return result;
    }


}
