/*
 * Wraps the JDK parse methods for long, double, float and int in two forms. One form returns the
 * parsed value or a caller-given default. The other only reports whether parsing succeeds. Any
 * exception, including the one raised for null input, yields the default or false.
 */
package ideal.IDE.Utility;

public class TryParse
{
    public static long toLong(String value, long def)
    {
        try
        {
            return Long.parseLong(value);
        }
        catch (Exception ex)
        {
            return def;
        }
    }

    public static boolean toLong(String value)
    {
        boolean result = true;
        try
        {
            Long.parseLong(value);
        }
        catch (Exception ex)
        {
            result = false;
        }
        return result;
    }

    public static double toDouble(String value, double def)
    {
        try
        {
            // Double.parseDouble trims whitespace and accepts exponents and "NaN", so " 1e3 "
            // gives 1000.0 rather than def.
            return Double.parseDouble(value);
        }
        catch (Exception ex)
        {
            return def;
        }
    }

    public static boolean toDouble(String value)
    {
        boolean result = true;
        try
        {
            Double.parseDouble(value);
        }
        catch (Exception ex)
        {
            result = false;
        }
        return result;
    }

    public static float toFloat(String value, float def)
    {
        try
        {
            return Float.parseFloat(value);
        }
        catch (Exception ex)
        {
            return def;
        }
    }

    public static boolean toFloat(String value)
    {
        boolean result = true;
        try
        {
            Float.parseFloat(value);
        }
        catch (Exception ex)
        {
            result = false;
        }
        return result;
    }

    public static int toInteger(String value, int def)
    {
        try
        {
            // Integer.parseInt does not trim, so " 5" returns def, as does the out-of-range
            // "2147483648".
            return Integer.parseInt(value);
        }
        catch (Exception ex)
        {
            return def;
        }
    }

    public static boolean toInteger(String value)
    {
        boolean result = true;
        try
        {
            Integer.parseInt(value);
        }
        catch (Exception ex)
        {
            result = false;
        }
        return result;
    }
}
