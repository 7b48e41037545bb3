/*
 * Pins the behaviour of the app's helper classes under Robolectric by feeding example inputs and
 * asserting the exact outputs. The tests share no state. Only zipRoundTrip writes files, and it
 * writes them in the application's cache directory.
 */
package ideal.IDE.Utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ideal.Common.User;
import ideal.IDE.Enum.FileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void stringRules() {
        // A tab and a space count as blank for isNullOrWhiteSpace, but a lone space is not empty
        // for isNullOrEmpty.
        assertTrue(StringTools.isNullOrWhiteSpace(" \t"));
        assertFalse(StringTools.isNullOrEmpty(" "));
        // The filters built by the save processes lose their trailing commas.
        assertEquals("1,2", StringTools.trimEnd("1,2,,", ','));
        // Trimming can use up the whole string, and the result is then an empty string, not null.
        assertEquals("", StringTools.trimEnd(",,", ','));
        // Only leading commas go, so the trailing comma of ",,a," stays.
        assertEquals("a,", StringTools.trimStart(",,a,", ','));
        // For 1234567.5 with two places, the thousands are grouped with commas and the fraction is
        // padded, giving 1,234,567.50.
        assertEquals("1,234,567.50", StringTools.decimalFormat(1234567.5, 2));
        assertEquals("007", StringTools.padLeft("7", 3, '0'));
        // After the separator, the null, empty and whitespace-only arguments are left out, so only
        // Tehran and Iran are joined.
        assertEquals("Tehran, Iran", StringTools.concate(", ", " ", null, "Tehran", "  ", "", "Iran"));
        // The bare "#" at the end is not returned, so a match needs at least one character after
        // the prefix.
        assertArrayEquals(new String[]{"#ab", "#c1"}, StringTools.findWordsStartWith("#", "x #ab y #c1 #"));
        assertEquals("", StringTools.createUri(" "));
        assertEquals("drawable://12", StringTools.createUri("12"));
    }

    @Test
    public void mathRules() {
        // Both results fit rounding toward positive infinity: 1.231 becomes 1.24, and -1.239
        // becomes -1.23 rather than -1.24.
        assertEquals(1.24, MathTools.roundToDecimalPlace(1.231, 2), 0);
        assertEquals(-1.23, MathTools.roundToDecimalPlace(-1.239, 2), 0);
        // These pairs agree with comparing after that upward rounding: 1.231 goes to 1.24 and so
        // misses 1.23.
        assertTrue(MathTools.equalByRound(1.234, 1.24));
        assertFalse(MathTools.equalByRound(1.231, 1.23));
        assertEquals(2, MathTools.getNumberOfDecimalPlaces(2.25));
        // The second line's offset (0,2) is added to the first's (1,0), so the resultant ends at
        // (1,2).
        MathTools.Line2D sum = MathTools.getResultantVector(
                new MathTools.Line2D(0, 0, 1, 0), new MathTools.Line2D(5, 5, 5, 7));
        assertEquals(1, sum.getX2(), 0);
        assertEquals(2, sum.getY2(), 0);
        assertEquals(90, MathTools.getAngleBetweenLines(
                new MathTools.Line2D(0, 0, 0, -1), new MathTools.Line2D(0, 0, -1, 0)), 1e-9);
        assertEquals(5, new MathTools.Line2D(0, 0, 3, 4).getLength(0), 0);
        assertEquals("#FF00FF00", ColorTools.toHexString(0xFF00FF00));
        // The output is padded to eight hex digits with alpha first, so 0xFF has zero alpha.
        assertEquals("#000000FF", ColorTools.toHexString(0xFF));
    }

    @Test
    public void tryParseFallsBack() {
        // The fallback comes back when parsing fails: "1.5" is not a whole number, so the result
        // is 3.
        assertEquals(12L, TryParse.toLong("12", 3));
        assertEquals(3L, TryParse.toLong("1.5", 3));
        assertEquals(-1, TryParse.toInteger(null, -1));
        assertEquals(2.5f, TryParse.toFloat("2.5", 0), 0);
        // The one-argument forms only report whether the text parses.
        assertFalse(TryParse.toDouble("x"));
        assertTrue(TryParse.toInteger("-4"));
    }

    @Test
    public void fileRules() {
        // The type follows the extension regardless of case, and an unlisted extension gives
        // Unknown.
        assertEquals(FileType.Image, FileTools.getFileType("/sdcard/a.JPG"));
        assertEquals(FileType.Video, FileTools.getFileType("b.mkv"));
        assertEquals(FileType.TextDocument, FileTools.getFileType("c.pdf"));
        assertEquals(FileType.Archive, FileTools.getFileType("d.zip"));
        assertEquals(FileType.Audio, FileTools.getFileType("e.mp3"));
        assertEquals(FileType.Unknown, FileTools.getFileType("f.qqq"));
        assertEquals("gz", FileTools.getExtension("a.tar.gz"));
        // The query after "?" is dropped before the name is taken.
        assertEquals("file.jpg", FileTools.getFileName("http://host/wiki/file.jpg?lang=fa"));
        // 1572864 / 1048576 = 1.5 gives 1.5MB, while 500 / 1024 ≈ 0.488 shows as 0.49KB.
        assertEquals("1.5MB", FileTools.getFileSizeString(1572864L));
        assertEquals("0.49KB", FileTools.getFileSizeString(500L));
        // 3725000 ms is 1 h 2 min 5 s, and only the seconds are padded.
        assertEquals("1:2:05", FileTools.getMediaDurationString(3725000L));
    }

    /** Passwords are sent and compared as MD5 hex; the user's JSON is kept as Base64. */
    @Test
    public void cryptographyRoundTrip() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", Cryptography.encryptToMD5("123456"));
        // The same Gson instance writes and reads, so the field names match on the way back.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
        User user = new User();
        user.setUsername("\u0639\u0644\u06cc");
        user.setPassword(Cryptography.encryptToMD5("pw"));
        String stored = Cryptography.encriptToBase64(gson.toJson(user));
        User read = gson.fromJson(Cryptography.decriptFromBase64(stored), User.class);
        assertEquals(user.getUsername(), read.getUsername());
        assertEquals(user.getPassword(), read.getPassword());
    }

    /** Server replies and system logs travel compressed; native libraries are taken out of the APK. */
    @Test
    public void zipRoundTrip() throws Exception {
        String json = "[{\"ContentID\":\"c1\",\"Title\":\"\u06a9\u062a\u0627\u0628\"}]";
        assertEquals(json, ZipTools.decompressString(ZipTools.compressString(json)));

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File apk = new File(dir, "app.apk");
        // Writes a small zip laid out like an APK, with one library entry.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("lib/armeabi/libx.so"));
        zip.write("elf".getBytes(StandardCharsets.UTF_8));
        zip.close();
        // Only the entry's file name is kept, so it lands at libs/libx.so.
        ZipTools.extractFile(apk.getPath(), "lib/armeabi/libx.so", dir + "/libs");
        assertEquals("elf", new String(Files.readAllBytes(new File(dir, "libs/libx.so").toPath()), StandardCharsets.UTF_8));
    }
}
