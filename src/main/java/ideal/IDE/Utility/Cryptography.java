package ideal.IDE.Utility;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password hashing (MD5 as lower-case hex of the UTF-8 text) and the Base64 form in which texts
 * such as the user's JSON are kept in the preferences. null gives null.
 */
public class Cryptography {
    public static String encryptToMD5(String text) {
        if (text == null)
            return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format("%02x", b & 0xFF));
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are always present on Android.
            throw new IllegalStateException(e);
        }
    }

    public static String encriptToBase64(String text) {
        if (text == null)
            return null;
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decriptFromBase64(String text) {
        if (text == null)
            return null;
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
