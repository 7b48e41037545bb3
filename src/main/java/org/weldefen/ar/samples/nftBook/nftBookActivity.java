/*
 * Hosts the AR view and drives the native library's lifecycle: create, start, stop, destroy and
 * display changes. Each resume builds a fresh layer stack of a small camera surface, a full-screen
 * GL view and a transparent overlay, and each pause removes it again. A movie controller created
 * in onStart is handed to the renderer, paused with the GL view and finished in onStop. Static
 * fields share the context, GL view, renderer, target controller and LongWrapper with other
 * classes, and onDestroy clears them. Touch events and overlay drawing are forwarded to
 * TargetController whenever it is set.
 */
package org.weldefen.ar.samples.nftBook;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ideal.IDE.Utility.ZipTools;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.weldefen.ar.samples.nftBook.ArTools.IDEArInterface;
import org.weldefen.ar.samples.nftBook.ArTools.LongWrapper;

public class nftBookActivity extends Activity {

    // for Debugging.
    private final static String TAG = "nftBook";
    private static final String movieFile = "Data/sample.mp4";




    /**
     * Shared with the renderer. Null when the movie file could not be opened or after onStop.
     */
    static public MovieController movieController =null;
    private boolean movieControllerPausedByUs;

    //surfaces
    private CameraSurface camSurface;
    private FrameLayout mainLayout;
    public static GLSurfaceView glView;

    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public static Context act;

    /**
     * Rebuilt on every resume and removed on every pause.
     */
    Fronter FrontDrawer;

    LinearLayout main;
    Typeface TF;


    public static Renderer Activerenderer;
    public static IDEArInterface TargetController;
    /**
     * Passed as the last argument of each native movie draw. Replaced in onCreate and nulled in
     * onDestroy.
     */
    public static LongWrapper LW;

    /**
     * Loads the two libraries in order. If the normal load fails, both .so files are extracted
     * from the APK's lib/armeabi folder and loaded by absolute path, first from the files
     * directory and then from the cache directory. If both attempts fail, the original
     * UnsatisfiedLinkError is rethrown.
     */
    public static void initNativeLib(Context ctx) {
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("nftBookNative");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();

            ApplicationInfo info = ctx.getApplicationInfo();
            String lib1 = "libc++_shared.so";
            String lib2 = "libnftBookNative.so";
            String extracedLib1;
            String extracedLib2;

            String dest = ctx.getFilesDir().toString();
            try {

                 // Earlier copies are deleted so the extraction writes fresh files.
                 extracedLib1 = dest + File.separator + lib1;
                 extracedLib2 = dest + File.separator + lib2;
                (new File(extracedLib1)).delete();
                (new File(extracedLib2)).delete();

                ZipTools.extractFile(info.sourceDir, "lib/armeabi/" + lib1, dest);
                ZipTools.extractFile(info.sourceDir, "lib/armeabi/" + lib2, dest);
                System.load(extracedLib1);
                System.load(extracedLib2);


            } catch (Throwable e1) {
                // Second attempt uses the cache directory.
                dest = ctx.getCacheDir().toString();
                extracedLib1 = dest + File.separator + lib1;
                extracedLib2 = dest + File.separator + lib2;
                (new File(extracedLib1)).delete();
                (new File(extracedLib2)).delete();


                try {
                    ZipTools.extractFile(info.sourceDir, "lib/armeabi/" + lib1, dest);
                    ZipTools.extractFile(info.sourceDir, "lib/armeabi/" + lib2, dest);
                    System.load(extracedLib1);
                    System.load(extracedLib2);

                } catch (Throwable e2) {
                    Log.e("rest", "Exception in InstallInfo.init(): " + e2);
                    e2.printStackTrace();
                    // Rethrows the first link error, not the extraction error, so callers see the
                    // original failure.
                    throw e;

                    }

            }

        }
    }
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("load_ar", "onCreate");
        // Must run before any native method below is called.
        initNativeLib(this);
        Log.i("load_ar", "initNativeLib");
        nftBookActivity.LW = new LongWrapper();

        act=this;
        // Display parameters reach native code before nativeCreate.
        updateNativeDisplayParameters();




        main = new LinearLayout(this);
        setContentView(main);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        nativeCreate(this);


    }


    @Override
    public void onStart() {
        super.onStart();
        Log.i("load_ar", "onStart");
        // A new container is made on each start; onResume fills it and onPause empties it.
        mainLayout =new FrameLayout(this);
        main.addView(mainLayout);
        try{ // Load gh.mp4 from the ArAssets directory on external storage
            File sdcard = Environment.getExternalStorageDirectory();


            // Any IOException from the controller leaves it null, so the renderer skips the movie
            // update.
            File file = new File(sdcard,"/ArAssets/gh.mp4");

            nftBookActivity.movieController = new MovieController(file.getAbsolutePath());
            // Playback loops.
            movieController.mLoop = true;
            // Create the movieController in a paused state.
            movieController.mStartPaused = true;

        }catch (IOException ex){ // Could not play movie, skip
            movieController = null;
        }

        nativeStart();


        Log.i("load_ar", "end onStart");
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.i("load_ar", "onResume");
        // Reports internet state 0 to native code on every resume.
        nativeSetInternetState(0);
        camSurface=new CameraSurface(this);

        // A new GL view and renderer are built each time because onPause removes the old view.
        glView = new GLSurfaceView(this);

        Activerenderer = new Renderer();
        // Set before setRenderer; the value may be null.
        Activerenderer.setMovieController(movieController);
        glView.setRenderer(Activerenderer);
        glView.setZOrderMediaOverlay(true); // Needed for transparent overlay
        // The camera surface is fixed at 128 by 128 pixels.
        mainLayout.addView(camSurface,new ViewGroup.LayoutParams(128,128));

        mainLayout.addView(glView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        FrontDrawer = new Fronter(this);
        mainLayout.addView(FrontDrawer,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));


        if (glView != null) glView.onResume();
        // The controller receives the GL view only after the view has resumed.
        if (movieController != null) movieController.onResume(glView);

        // Keeps the overlay above the GL view.
        FrontDrawer.bringToFront();


        Log.i("load_ar", "end onResume");
    }



    @Override
    protected void onPause() {
        super.onPause();

        // The controller pauses before the GL view, the reverse of the resume order.
        if (movieController != null) movieController.onPause(glView);
        if (glView != null) glView.onPause();
        // Removing all three views lets the next onResume add fresh ones without duplicates.
        mainLayout.removeView(glView);
        mainLayout.removeView(camSurface);
        mainLayout.removeView(FrontDrawer);

    }

    @Override
    public void onStop() {
        super.onStop();
        if (movieController != null) {
            // Released here; the next onStart creates a new controller.
            movieController.finish();
            movieController = null;
        }
        nativeStop();
    }


    @Override
    public void onDestroy(){
        // Statics are cleared first, then native teardown runs. Any exception is swallowed and
        // skips the remaining steps.
        try{
            mainLayout.removeAllViews();
            main.removeAllViews();

            nftBookActivity.LW = null;
            nftBookActivity.Activerenderer = null;
            nftBookActivity.glView = null;
            nftBookActivity.act = null;
            nftBookActivity.movieController = null;
            nftBookActivity.TargetController = null;
            super.onDestroy();

            nativeDestroy();
            camSurface.surfaceDestroyed(null);
        }
        catch (Exception ignored ) {}
    }

    /**
     * Sends the rotation constant, the pixel width and height, and the density to native code.
     */
    private void updateNativeDisplayParameters() {


        Display d = getWindowManager().getDefaultDisplay();
        int orientation = d.getRotation();

        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        int dpi = dm.densityDpi;

        nativeDisplayParametersChanged(orientation, w, h, dpi);
    }
    @Override
    public void onConfigurationChanged(Configuration newC) {
        super.onConfigurationChanged(newC);
        // Re-sends the parameters so native code sees the new rotation and size.
        updateNativeDisplayParameters();

    }
    @Override
    public boolean onTouchEvent(MotionEvent e){
        // Touches go to the target controller first; the superclass result is still returned.
        if(TargetController!=null)
        {
            TargetController.touch(e);
        }
        return super.onTouchEvent(e);
    }
    ///////////////////////////////////////////////////////////////////


    public static native boolean nativeDestroy();

    public static native boolean nativeStart();

    public static native boolean nativeStop();


    public static native void nativeDisplayParametersChanged(int orientation, int width, int height, int dpi);


    public static native boolean nativeCreate(Context ctx);


    public static native void nativeSurfaceCreated();
    public static native void nativeSurfaceChanged(int w, int h);

    public static native void nativeDrawFramemovie(int movieFrameWidth, int movieFrameHeight, int movieFrameTexID, float[] movieFrameTexMtx, int drawFormat, float drawWidth, float drawX, float drawY, float aspectRatio, float depthRange, LongWrapper pEffectInfo);

    public static native boolean nativeVideoInit(int w, int h, int cameraIndex, boolean cameraIsFrontFacing);
    public static native void nativeVideoFrame(byte[] frame, LongWrapper pCamParam);


    public static native void nativeSetInternetState(int state);

    public static native void nativeMovieInit(Object ctx, Object movie);

    public static native void nativeMovieFinal();


    /**
     * Transparent overlay whose background drawable calls TargetController.Draw. A timer
     * invalidates it every 40 ms, about 25 redraws a second. The timer is cancelled when the view
     * is detached, which happens when onPause removes it.
     */
    class Fronter extends LinearLayout {
        private final Timer T=new Timer();

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            T.cancel();
        }

        public Fronter(Context context) {
            super(context);
            T.schedule(new TimerTask() {
                @Override
                public void run() {
                    // postInvalidate is used because the timer runs off the UI thread.
                    postInvalidate();
                }
            }, 40, 40);

            // Alpha and colour filter are ignored; the drawable reports itself as translucent so
            // the GL view shows through.
            setBackground(new Drawable() {
                @Override
                public void draw(Canvas c) {
                        if(TargetController!=null)
                        {
                            TargetController.Draw(c,getContext());
                        }

                }
                @Override
                public void setAlpha(int alpha) {}
                @Override
                public void setColorFilter(ColorFilter cf) {}
                @Override
                public int getOpacity() {
                    return PixelFormat.TRANSLUCENT;
                }
            }
            );

        }
    }


}
