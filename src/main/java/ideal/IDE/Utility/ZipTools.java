/*
 * Converts text to and from the GZIP-then-Base64 string form, and copies one zip entry out to a
 * directory. compressString and decompressString undo each other, and decompressString and
 * extractFile both move their bytes through the private copy loop.
 */
package ideal.IDE.Utility;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The compressed string form that the back end exchanges: the UTF-8 text, GZIP-compressed, then
 * Base64-encoded (no line breaks).
 */
public class ZipTools {

    public static String compressString(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(text.getBytes("UTF-8"));
        // The close must come before toByteArray: it finishes the deflater and writes the GZIP
        // trailer, and without it the output would be cut short.
        gzip.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static String decompressString(String compressed) throws IOException {
        // Base64.DEFAULT also accepts the NO_WRAP output. Data that is not GZIP makes this
        // constructor throw an IOException.
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(compressed, Base64.DEFAULT)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(gzip, bytes);
        gzip.close();
        // The bytes are decoded only once the whole stream has been read, so a multi-byte UTF-8
        // character split across two buffer reads still decodes correctly.
        return bytes.toString("UTF-8");
    }

    /**
     * Writes the entry entryName of the zip file zipPath into destDir under the entry's base name.
     */
    public static void extractFile(String zipPath, String entryName, String destDir) throws IOException {
        ZipFile zip = new ZipFile(zipPath);
        try {
            ZipEntry entry = zip.getEntry(entryName);
            // When the entry is missing the method throws, and the finally below still closes the
            // zip.
            if (entry == null)
                throw new IOException(entryName + " not found in " + zipPath);
            new File(destDir).mkdirs();
            InputStream in = zip.getInputStream(entry);
            // Only the entry's base name is kept, so an entry "a/b/c.txt" is written to
            // destDir/c.txt.
            OutputStream out = new FileOutputStream(new File(destDir, new File(entryName).getName()));
            try {
                copy(in, out);
            } finally {
                out.close();
            }
            // in is closed only when the copy succeeds; after a failure, zip.close closes the
            // streams it handed out.
            in.close();
        } finally {
            zip.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // The loop runs until read returns -1 and writes only the count actually read, so a short
        // last chunk is not padded. Neither stream is closed here.
        while ((read = in.read(buffer)) != -1)
            out.write(buffer, 0, read);
    }
}
