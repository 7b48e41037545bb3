/*
 * Declares decoding a whole image at a Uri into a Bitmap, with any failure reported as a checked
 * Exception.
 */
package com.belrenor.visualization.widget.ScaleImageView.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageDecoder {

    Bitmap decode(Context context, Uri uri) throws Exception;

}
