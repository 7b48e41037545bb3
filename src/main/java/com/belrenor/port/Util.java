/*
 * Static helpers that copy local files, map paths to the URI strings the app loads, and place a
 * file in its type folder on the device and on the server. createFilePath is the base step:
 * createServerFilePath and createServerThumbPath call it, then swap the WebAddresses.ROOT_PATH
 * prefix for "~/Upload/", the same "~/" form that createUri expands. Two methods read the last
 * saved version from shared preferences and grade how far it is from the installed one.
 */
package com.belrenor.port;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import ideal.IDE.Utility.FileTools;
import ideal.IDE.Utility.PhoneInfo;
import ideal.IDE.Utility.StringTools;
import ideal.IDE.Utility.TryParse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Util {
    /**
     * Creates the destination's parent folders, then streams the file in 1 KB chunks. Returns true
     * only when the whole copy finishes, and false after any IOException, leaving whatever was
     * already written.
     */
    public static boolean copyFile(String sourcePath, String destinationPath) {
        boolean isSuccessful = false;
        File source = new File(sourcePath);
        File destination = new File(destinationPath);
        destination.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            isSuccessful = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isSuccessful;
    }

    public static String createUri(String path) {
        String uri;
        if (StringTools.isNullOrWhiteSpace(path)) {
            uri = "";
        } else if (path.startsWith("http://") || path.startsWith("https://")) {
            uri = path;
        } else if (path.startsWith("~/")) {
            uri = path.replace("~/", WebAddresses.URL_WEB_HUB);
        } else {
            if (TryParse.toInteger(path)) {
                uri = "drawable://" + path;
            } else {
                File file = new File(path);
                if (file.exists()) {
                    uri = Uri.fromFile(file).toString();
                    uri = Uri.decode(uri);
                } else {
                    uri = "";
                }
            }
        }
        return uri;
    }

    /**
     * Keeps only the file name and puts it under the local folder for its type. For example,
     * "/tmp/a/pic.jpg" seen as an Image gives IMAGE_PATH + "pic.jpg". Unrecognised types fall back
     * to the Archive folder.
     */
    public static String createFilePath(String filePath) {
        String path;
        switch (FileTools.getFileType(filePath)) {
            case Image:
                path = WebAddresses.IMAGE_PATH + new File(filePath).getName();
                break;
            case Audio:
                path = WebAddresses.AUDIO_PATH + new File(filePath).getName();
                break;
            case Video:
                path = WebAddresses.VIDEO_PATH + new File(filePath).getName();
                break;
            case TextDocument:
                path = WebAddresses.DOCUMENT_PATH + new File(filePath).getName();
                break;
            case Application:
                path = WebAddresses.APPLICATION_PATH + new File(filePath).getName();
                break;
            case Archive:
                path = WebAddresses.ARCHIVE_PATH + new File(filePath).getName();
                break;
            default:
                path = WebAddresses.ARCHIVE_PATH + new File(filePath).getName();
                break;
        }
        return path;
    }

    public static String createServerFilePath(String filePath) {
        return createFilePath(filePath).replace(WebAddresses.ROOT_PATH, "~/Upload/");
    }

    /**
     * Only image and video paths get a thumbnail: "~/Upload/Video/clip.mp4" becomes
     * "~/Upload/Thumb/clip.mp4", keeping the original extension, and every other type yields "".
     */
    public static String createServerThumbPath(String filePath) {
        String path = createFilePath(filePath).replace(WebAddresses.ROOT_PATH, "~/Upload/");
        if (path.contains("/Image/") || path.contains("/Video/")) {
            path = path.replace("/Image/", "/Thumb/").replace("/Video/", "/Thumb/");
        } else {
            path = "";
        }
        return path;
    }

    public static String getLastVersion(Context context) {
        String version = null;
        try {
            // The preferences file is named after the package and is private to the app. A missing
            // "version" key or any failure yields null.
            SharedPreferences shared = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            version = shared.getString("version", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    // 0: same version, 1: third part differs, 2: first or second part differs
    public static int checkVersioning(Context context) {
        int status = 0;
        try {
            String lastVersion = getLastVersion(context);
            // With nothing saved yet, the status stays 0. Parts are compared as strings from left
            // to right, so a stored "1.2.3" against an installed "1.2.4" gives 1, and against
            // "1.3.0" gives 2. A version with fewer than three parts throws, and the catch returns
            // the status reached so far.
            if (!StringTools.isNullOrWhiteSpace(lastVersion)) {
                String[] versions = lastVersion.split("\\.");
                String[] currents = PhoneInfo.getPackageVersionName(context).split("\\.");
                if (!versions[0].equals(currents[0])) {
                    status = 2;
                } else if (!versions[1].equals(currents[1])) {
                    status = 2;
                } else if (!versions[2].equals(currents[2])) {
                    status = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return status;
    }
}
