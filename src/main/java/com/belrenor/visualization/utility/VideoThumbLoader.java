/*
 * Loads video thumbnails into image views on background tasks, reusing a shared bitmap cache and
 * scaling new frames to each view's measured width. While paused, tasks skip the work and park
 * their path and view in a shared map, and resume restarts a task for each parked pair and empties
 * the map. A weak map of the latest path requested for each view keeps a slow task from painting a
 * view that has since been given another file.
 */
package com.belrenor.visualization.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class VideoThumbLoader {

    static BitmapTools bitmapTools = new BitmapTools();
    /**
     * Keyed by path, so two views waiting for the same file keep only the last view. Guarded by
     * its own lock because background tasks write to it.
     */
    static Map<String, ImageView> imageMaps =new HashMap<>();
    static volatile boolean pause = false;
    /**
     * The path most recently requested for each view, so a late task does not overwrite a reused view.
     */
    private static final Map<ImageView, String> requestedPaths = new WeakHashMap<>();

    public static void load(final Context context, final String filePath, final ImageView icon) {
        synchronized (requestedPaths) {
            requestedPaths.put(icon, new File(filePath).getPath());
        }
        // The task is made from the view's message queue, so its constructor reads the measured
        // width at that later point rather than at the time of the call.
        icon.post(new Runnable() {
            @Override
            public void run() {
                LoadThumbnail loadThumbnail = new LoadThumbnail(icon, new File(filePath));
                loadThumbnail.execute();
            }
        });
    }

    public static void pause(){
        pause = true;
    }

    public static void resume() {
        pause = false;
        // Parked tasks returned null and painted nothing, so this is their only retry.
        synchronized (imageMaps) {
        Log.i("test","icon count: "+ imageMaps.size());
        for (Map.Entry<String, ImageView> bitmapEntry : imageMaps.entrySet()) {
            Log.i("test","icon count: "+ bitmapEntry.getValue().getId());
            try {
                LoadThumbnail loadThumbnail = new LoadThumbnail(bitmapEntry.getValue(), new File(bitmapEntry.getKey()));
                loadThumbnail.execute();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        imageMaps.clear();
        }
    }


    static class LoadThumbnail extends AsyncTask<Void, Void, Bitmap> {

        private ImageView icon;
        private File file;

        private int size;

        public LoadThumbnail(ImageView icon, File file) {
            this.icon = icon;
            this.file = file;
            this.size = icon.getMeasuredWidth();
        }

        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;

            // Checked when the task runs, not when it was made, so a pause also affects tasks that
            // are queued but not yet started.
            if(pause){
                synchronized (imageMaps) {
                    imageMaps.put(file.getPath(), icon);
                }
            }else {
                bitmap = VideoThumbLoader.bitmapTools.getBitmapFromCache(file.getPath());
                if (bitmap == null) {
                    bitmap = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    if (bitmap != null) {
                        // Only freshly decoded frames are scaled and cached; a cached bitmap is
                        // returned as stored.
                        bitmap = VideoThumbLoader.bitmapTools.getBitmapOnSize(bitmap, size);
                        VideoThumbLoader.bitmapTools.putBitmapToCache(bitmap, file.getPath());
                    }
                }
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && icon != null) {
                String requested;
                synchronized (requestedPaths) {
                    requested = requestedPaths.get(icon);
                }
                // A view with no recorded path still gets the bitmap.
                if (requested == null || requested.equals(file.getPath())) {
                    icon.setImageBitmap(bitmap);
                }
            }
        }
    }

}
