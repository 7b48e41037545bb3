/*
 * Declares region decoding: init takes a Context and Uri and returns a Point, then decodeRegion
 * returns a Bitmap for a source Rect at a sample size, with isReady and recycle for its state.
 */
package com.belrenor.visualization.widget.ScaleImageView.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface ImageRegionDecoder {

    Point init(Context context, Uri uri) throws Exception;

    Bitmap decodeRegion(Rect sRect, int sampleSize);

    boolean isReady();

    void recycle();

}
