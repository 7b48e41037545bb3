/*
 * Holds process-wide setup and shared values. onCreate configures the default font and the image
 * loader once. The static members give every screen the same request and result codes, storage
 * paths, intent argument names, image options, Gson settings and current user.
 */
package com.belrenor.vitrin;

import android.app.Application;
import android.os.Environment;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import ideal.Common.User;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MainApplication extends Application {
    /**
     * Built once when the class loads, with a trailing slash so the folder paths below append
     * directly.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "/Vitrin/";

    /**
     * These codes are compared directly in onActivityResult by LoginActivity and MyVitrinFragment,
     * so changing one affects every screen using it.
     */
    public static final int LOGIN_REQUEST=1;
    public static final int LOGIN_OK_RESULT=4;
    public static final int REGISTER_REQUEST=3;
    public static final int REGISTER_OK_RESULT=5;
    public static final int ORDER_CODE_REQUEST=2;

    public static final String THUMB_PATH = ROOT_PATH + "Thumb/";
    public static final String IMAGE_PATH = ROOT_PATH + "Image/";
    public static final String VIDEO_PATH = ROOT_PATH + "Video/";
    public static final String AUDIO_PATH = ROOT_PATH + "Audio/";
    public static final String APPLICATION_PATH = ROOT_PATH + "Application/";
    public static final String DOCUMENT_PATH = ROOT_PATH + "Document/";
    public static final String ARCHIVE_PATH = ROOT_PATH + "Archive/";
    public static final String ARG_NAME_CONTENT_ID = "contentId";
    public static final String ARG_NAME_CONTENT_ID_LIST = "contentIdList";
    public static final String ARG_NAME_TITLE = "title";
    public static final String ARG_NAME_CONTENT_NAME = "contentName";
    public static final int PERMISSION_REQUEST = 22;


    @Override
    public void onCreate() {
        super.onCreate();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/IRANSansMobile.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        // The image loader must be initialised before any screen displays an image; this uses its
        // default configuration.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());


    }

    /**
     * A fresh builder is returned on each call so callers can add options before build(). Images
     * fade in over 600 ms and are cached in memory and on disk.
     */
    public static DisplayImageOptions.Builder getDefaultDisplayImageOptions() {
        DisplayImageOptions.Builder option = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)
                .displayer(new FadeInBitmapDisplayer(600))
                .cacheInMemory(true)
                .cacheOnDisk(true);
        return option;
    }

    /**
     * Null until a login sets it; screens test for null to decide whether to ask for a login.
     */
    private static User user;

    public static User getUser_2() {
        return user;
    }

    public static void setUser(User _user) {
        user = _user;
    }

    /**
     * A new Gson is built on each call. UPPER_CAMEL_CASE maps a field userName to the key
     * UserName, and serializeNulls keeps null fields in the output.
     */
    public static Gson getGson() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .setPrettyPrinting()
                .serializeNulls()
                .create();
    }
}
