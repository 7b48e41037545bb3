/*
 * Returns the ASCII bell control character, code 7, as a char.
 */
package ideal.IDE.Data;

public class Delimeters {
    public static char beep() {
        return (char) 7;
    }
}
