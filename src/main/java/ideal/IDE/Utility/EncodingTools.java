package ideal.IDE.Utility;

/**
 * Text typed or received in Persian may hold Persian (U+06F0-U+06F9) or Arabic-Indic
 * (U+0660-U+0669) digits. Dates and filters are stored and compared with ASCII digits.
 */
public class EncodingTools {
    /**
     * Replaces each Persian or Arabic-Indic digit with the ASCII digit of the same value; other
     * characters are kept. null gives null.
     */
    public static String DecodeToUnicodeDigits(String text) {
        if (text == null)
            return null;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= '\u06F0' && chars[i] <= '\u06F9')
                chars[i] = (char) ('0' + chars[i] - '\u06F0');
            else if (chars[i] >= '\u0660' && chars[i] <= '\u0669')
                chars[i] = (char) ('0' + chars[i] - '\u0660');
        }
        return new String(chars);
    }
}
