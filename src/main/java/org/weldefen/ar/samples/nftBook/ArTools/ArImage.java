/*
 * Decodes an image file once when the item is built, then draws it scaled to fill the item's box.
 */
package org.weldefen.ar.samples.nftBook.ArTools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.File;
import java.io.IOException;

/**
 * A picture on a page, stretched to its box.
 */
public class ArImage extends ArTargets.Item {

    final Bitmap image;

    public ArImage(ArTargets target, File file, float x, float y, float w, float h, float rotation) throws IOException {
        super(target, x, y, w, h, rotation);
        image = BitmapFactory.decodeFile(file.getPath());
        // The super constructor has already put this item in the target's list, so it is taken out
        // again before throwing; no item without a bitmap stays in the list.
        if (image == null) {
            target.items.remove(this);
            throw new IOException("Cannot read the image " + file);
        }
    }

    @Override
    void Draw(Canvas c, Context ctx) {
        c.drawBitmap(image, null, new RectF(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
    }
}
