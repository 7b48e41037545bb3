/*
 * Holds the fixed server URLs and on-device storage folders the app builds paths from, together
 * with process-wide mutable state: the current Resource and child Resource, one shared progress
 * dialog, and online and syncing flags. Everything is static, so each value is shared by every
 * caller, and each folder constant is derived from ROOT_PATH. autoCopyFile copies a file into the
 * folder for its type and reports where it went.
 */
package com.belrenor.port;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import ideal.Common.Resource;
import ideal.IDE.Utility.FileTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;

public class WebAddresses {
    public static final String URL_WEB_SERVER = "http://classroom.example/ClientService/";
    public static final String URL_WEB_SITE = "http://classroom.example/";
    /**
     * The hub base is the site root, and Util.createUri substitutes it for "~/" in a path.
     */
    public static final String URL_WEB_HUB = URL_WEB_SITE;
    public static final String URL_WEB_PAYMENT = URL_WEB_SITE + "Payment.aspx?isDevice=1";
    public static final String URL_WEB_SITE_UPLOAD = URL_WEB_SITE + "UploadFile/";
    public static final String URL_WEB_SITE_DOWNLOAD = URL_WEB_SITE + "DownloadFile/";
    public static final String URL_WEB_SITE_FILE_INFO = URL_WEB_SITE + "FileInfo/";
    /**
     * Resolved once when the class loads, from the external storage directory, so every folder
     * constant below stays fixed for the life of the process.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "/Classroom/";
    public static final String THUMB_PATH = ROOT_PATH + "Thumb/";
    public static final String IMAGE_PATH = ROOT_PATH + "Image/";
    public static final String VIDEO_PATH = ROOT_PATH + "Video/";
    public static final String AUDIO_PATH = ROOT_PATH + "Audio/";
    public static final String APPLICATION_PATH = ROOT_PATH + "Application/";
    public static final String DOCUMENT_PATH = ROOT_PATH + "Document/";
    public static final String ARCHIVE_PATH = ROOT_PATH + "Archive/";
    public static final Locale LOCALE = new Locale("fa");
    private static Resource resource;
    private static Resource child;
    private static ProgressDialog progressDialog;
    /**
     * Both flags start false and are set directly by callers; this class never changes them.
     */
    public static boolean isOnline = false;
    public static boolean isSyncing = false;

    public static Resource getResource() {
        return resource;
    }

    public static void setResource(Resource resource) {
        WebAddresses.resource = resource;
    }

    public static Resource getChild() {
        return child;
    }

    public static void setChild(Resource child) {
        WebAddresses.child = child;
    }

    /**
     * Copies into the type folder under the same root as ROOT_PATH and returns the destination
     * path, or null when the copy threw.
     */
    public static String autoCopyFile(String sourcePath, boolean isRandomName) {
        File source = new File(sourcePath);
        String destinationPath = Environment.getExternalStorageDirectory() + "/Classroom/";
        String fileName = source.getName();
        // A random name is a UUID plus the source's extension, so repeated copies of same-named
        // files don't collide. Otherwise the source name is kept, and an existing file with that
        // name is overwritten.
        if (isRandomName)
            fileName = UUID.randomUUID().toString() + "." + FileTools.getExtension(sourcePath);
        // Archive files and any unrecognised type share the default branch.
        switch (FileTools.getFileType(sourcePath)) {
            case Image:
                destinationPath += "Image/";
                break;
            case Audio:
                destinationPath += "Audio/";
                break;
            case Video:
                destinationPath += "Video/";
                break;
            case TextDocument:
                destinationPath += "TextDocument/";
                break;
            case Application:
                destinationPath += "Application/";
                break;
            default:
                destinationPath += "Archive/";
        }
        destinationPath += fileName;
        File destination = new File(destinationPath);
        destination.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return destinationPath;
    }

    /**
     * Each call replaces the single shared dialog reference, so only the most recent dialog can be
     * closed through showDismiss.
     */
    public static void showProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
    }

    /**
     * Must follow showProgress: before any dialog exists the field is null, and this call throws.
     */
    public static void showDismiss() {
        progressDialog.dismiss();
    }
}
