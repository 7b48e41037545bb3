package ideal.IDE.Utility;

/**
 * When a color is converted to an integer, the order or color items is ARGB ;
 * Alpha value is at highest places and blue value is at lowest place.
 */
public class ColorTools {
    /**
     * Always gives eight hex digits, alpha first. For example 0xFF00FF00 gives "#FF00FF00" and
     * 0xFF gives "#000000FF".
     */
    public static String toHexString (int color) {
        return String.format("#%08X", (0xFFFFFFFF & color));
    }
}
