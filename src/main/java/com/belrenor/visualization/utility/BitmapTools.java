package com.belrenor.visualization.utility;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * A memory cache of bitmaps keyed by file path, and the resize of a bitmap to a view's width. The
 * cache takes an eighth of the heap and weighs each bitmap in kilobytes.
 */
public class BitmapTools {
    private final LruCache<String, Bitmap> mMemoryCache;

    public BitmapTools() {
        final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public Bitmap getBitmapFromCache(String key) {
        return mMemoryCache.get(key);
    }

    public void putBitmapToCache(Bitmap bitmap, String key) {
        mMemoryCache.put(key, bitmap);
    }

    /**
     * Scales the bitmap to the given width, keeping its aspect ratio. A size of 0 or less (a view
     * not measured yet) leaves the bitmap as it is.
     */
    public Bitmap getBitmapOnSize(Bitmap bitmap, int size) {
        if (size <= 0 || size == bitmap.getWidth()) return bitmap;
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * size / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, size, height, true);
    }
}
