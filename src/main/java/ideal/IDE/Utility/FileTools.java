/*
 * Classifies paths by extension and MIME type, opens a file in another app, copies files, formats
 * sizes and media durations, and hides a folder from media scanning. getFileType builds on
 * getMimeType, which builds on getExtension. The size and duration formatters route their String
 * and File overloads into a single numeric version. Copy failures and missing viewer apps are
 * reported as null or false instead of thrown.
 */
package ideal.IDE.Utility;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import ideal.IDE.Enum.FileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileTools {

    /**
     * The extension is lowercased before the lookup, so "A.JPG" and "a.jpg" resolve alike.
     * Extensions unknown to Android's MIME table yield null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = getExtension(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }
    /**
     * The suffix checks run before any MIME test, so .mkv, office documents, .pdf, .zip and .rar
     * get fixed types whatever the MIME table says. After that the MIME prefix decides:
     * "image/png" gives Image, and "application/json" gives Application.
     */
    public static FileType getFileType(String url) {
        String mime = getMimeType(url);
        if (url.toLowerCase().endsWith(".mkv"))
            return FileType.Video;
        if (url.toLowerCase().endsWith(".pdf")
                || url.toLowerCase().endsWith(".doc")
                || url.toLowerCase().endsWith(".docx")
                || url.toLowerCase().endsWith(".xls")
                || url.toLowerCase().endsWith(".xlsx"))
            return FileType.TextDocument;
        if (url.toLowerCase().endsWith(".zip")
                || url.toLowerCase().endsWith(".rar"))
            return FileType.Archive;
        if (mime == null)
            return FileType.Unknown;
        if (mime.startsWith("image"))
            return FileType.Image;
        if (mime.startsWith("audio"))
            return FileType.Audio;
        if (mime.startsWith("video"))
            return FileType.Video;
        if (mime.startsWith("archive"))
            return FileType.Archive;
        if (mime.startsWith("text"))
            return FileType.TextDocument;
        if (mime.startsWith("document"))
            return FileType.TextDocument;
        if (mime.startsWith("application"))
            return FileType.Application;

        return FileType.Unknown;
    }

    /**
     * Returns everything after the last dot, anywhere in the path. "a.tar.gz" gives "gz". A path
     * with no dot returns itself whole, because lastIndexOf gives -1 and substring starts at 0. A
     * dot in a folder name also counts: "dir.v2/file" gives "v2/file".
     */
    public static String getExtension(String url) {
        return url.substring(url.lastIndexOf(".") + 1);
    }

    public static boolean lunchFile(Context context, String filePath){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = getMimeType(filePath);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent j = Intent.createChooser(intent, "Open File");
        // Returns false only when nothing can handle the chooser; any other exception propagates
        // to the caller.
        try {
            context.startActivity(j);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Copy a file from asset to external storage
     * @param context
     * @param assetsFilePath a file path in assets folder
     * @param desFileName
     * @return the file that is copied or null (if copy process occurs error)
     */
    public static File copyFromAssets(Context context, String assetsFilePath, String desFileName) {
        // desFileName is used as a full path, and an existing file there is overwritten.
        AssetManager assetManager = context.getAssets();//assets directory of the project
        //Copy the file into the destination
        File _file = new File(desFileName);
        try (InputStream myInput = assetManager.open(assetsFilePath);
             OutputStream myOutput = new FileOutputStream(_file)) {
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read reports the end of the stream.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null on failure, but a partly written destination file may be left on disk.
            _file = null;
        }
        return _file;
    }

    /**
     * Copy a file to another
     * @param src source file
     * @param dst destination file
     * @return true if copy successful otherwise false
     */
    public static boolean copy(File src, File dst) {
        // try-with-resources closes both streams on every path. Catching Exception turns a missing
        // source or an unwritable destination into false. dst is truncated before writing.
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Null or whitespace input gives "". Without a '/' the whole string is kept apart from any
     * query part.
     */
    public static String getFileName(String fileUrl) {
        String result;
        if(StringTools.isNullOrWhiteSpace(fileUrl)){
            result = "";
        }else{
            result = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
            if (result.indexOf('?') != -1) {
                //http://fa.wikipedia.org/wiki/file.jpg?uselang=fa&test=4
                //=> file.jpg
                result = result.substring(0, result.indexOf('?'));
            }
        }
        return result;
    }

    /**
     * format a file length given in Byte
     * @param fileUrl file length in Byte
     * @return result contains GB, MB, KB
     */
    public static String getFileSizeString(long  fileUrl) {
        // Picks the largest unit whose integer quotient is non-zero. For 1,572,864 bytes the GB
        // quotient is 0 and the MB quotient is 1, so the result is "1.5MB". Anything under 1 MB
        // falls to KB, and 0 gives "0.0KB". Values are rounded up to two places by
        // roundToDecimalPlace.
        String result;
        long fileSize = fileUrl;
        fileSize = fileSize/1024;
        fileSize = fileSize/1024;
        fileSize = fileSize/1024;

        if (fileSize != 0) {
            result = "" + MathTools.roundToDecimalPlace(
                    (float) fileUrl / (1024f * 1024f * 1024f), 2) + "GB";
        } else {
            fileSize = fileUrl;
            fileSize = fileSize / 1024;
            fileSize = fileSize / 1024;
            if (fileSize != 0) {
                result = ""
                        + MathTools.roundToDecimalPlace(
                        (float) fileUrl / (1024f * 1024f), 2) + "MB";
            } else {
                result = ""
                        + MathTools.roundToDecimalPlace(
                        (float) fileUrl / 1024f, 2) + "KB";
            }
        }
        return result;
    }

    /**
     * get file length in Byte
     * @param fileUrl
     * @return result contains GB, MB, KB
     */
    public static String getFileSizeString(String fileUrl) {
        // File.length() is 0 for a missing path, so a bad path gives "0.0KB".
        File file = new File(fileUrl);
        return getFileSizeString(file.length());
    }

    /**
     * get file length in Byte
     * @param file
     * @return result contains GB, MB, KB
     */
    public static String getFileSizeString(File file) {
        return getFileSizeString(file.length());
    }

    /**
     * The duration metadata is a millisecond string. It is parsed by TryParse.toLong with 0 as the
     * default.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public static long getMediaDuration(String filePath) {
        //Return the time of Audio and Video
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            return TryParse.toLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0);
        } finally {
            // The retriever is released whether or not setDataSource succeeded. Errors during
            // release are printed and swallowed so they do not replace the returned value.
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getMediaDurationString(String filePath) {
        long duration = getMediaDuration(filePath);
        return getMediaDurationString(duration);
    }

    /**
     * Takes milliseconds. 3,725,000 ms is 3725 s, which gives "1:2:05". Minutes are not padded,
     * and the hours part is dropped below one hour, so 65,000 ms gives "1:05".
     */
    public static String getMediaDurationString(long duration) {
        long allsecond = duration / 1000;
        long hour = allsecond / 3600;
        long minutes = (allsecond - hour * 3600) / 60;
        long second = allsecond - (hour * 3600 + minutes * 60);
        if (hour > 0) {
            return String.format("%s:%s:%s", hour, minutes, StringTools.padLeft(
                    second + "", 2, '0'));
        }
        return String.format("%s:%s", minutes, StringTools.padLeft(
                second + "", 2, '0'));
    }

    public static boolean createNoMedia(String directory) {
        boolean result;

        String fileName = directory;
        String fileName_Visible = directory;
        // Handles a trailing slash, so both "/x" and "/x/" lead to "/x/.nomedia".
        if(fileName.endsWith("/")){
            fileName += "_.nomedia";
            fileName_Visible += ".nomedia";
        }
        else{
            fileName += "/_.nomedia";
            fileName_Visible += "/.nomedia";
        }

        File newFile = new File(fileName);
        File newFile_Visible = new File(fileName_Visible);

        try {
            // The file is created under the name "_.nomedia" and then renamed to ".nomedia". If
            // ".nomedia" already exists, neither step runs.
            if (!newFile.exists() && !newFile_Visible.exists()) {
                newFile.createNewFile();
                newFile.renameTo(newFile_Visible);
            }
            // Retries the rename when "_.nomedia" was left behind by an earlier rename that did
            // not take effect.
            if(newFile.exists() && !newFile_Visible.exists()){
                newFile.renameTo(newFile_Visible);
            }
            // true means only that no exception was thrown. The boolean results of createNewFile
            // and renameTo are not checked.
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
}
