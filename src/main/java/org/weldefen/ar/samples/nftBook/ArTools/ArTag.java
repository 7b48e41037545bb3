/*
 * Holds the text, font, colours and timing of a text item and draws it inside the space ArTargets
 * sets up. The border is optional, and the text's baseline comes from CustomResourceManager.Cen
 * for the paint and box height.
 */
package org.weldefen.ar.samples.nftBook.ArTools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;

import org.weldefen.ar.samples.nftBook.CustomResourceManager;

/**
 * A line of text in a box on a page, shown for viewDuration seconds from when the page comes into
 * view. Sizes are in pixels of the page image.
 */
public class ArTag extends ArTargets.Item {

    final String text;
    final float textHeight;
    final Typeface font;
    final int textColor;
    final int border;
    final int borderColor;
    final int padding;
    final int viewDuration;

    public ArTag(ArTargets target, String text, float x, float y, float w, float h, float rotation, float textHeight,
                 Typeface font, int textColor, int border, int borderColor, int padding, int viewDuration) {
        super(target, x, y, w, h, rotation);
        this.text = text;
        this.textHeight = textHeight;
        this.font = font;
        this.textColor = textColor;
        this.border = border;
        this.borderColor = borderColor;
        this.padding = padding;
        this.viewDuration = viewDuration;
    }

    @Override
    void Draw(Canvas c, Context ctx) {
        // ArTargets.Draw sets visibleSince before it calls this. 1000L keeps the product a long.
        // Example: with viewDuration 5, the tag disappears once 5000 ms have passed since the page
        // came into view.
        if (SystemClock.uptimeMillis() - target.visibleSince > viewDuration * 1000L) return;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A border of 0 draws no frame. Afterwards the style goes back to FILL so that the text is
        // filled, not outlined.
        if (border > 0) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(border);
            p.setColor(borderColor);
            c.drawRect(0, 0, w, h, p);
            p.setStyle(Paint.Style.FILL);
        }
        p.setColor(textColor);
        p.setTypeface(font);
        p.setTextSize(textHeight);
        // The text starts padding pixels from the left edge and is neither clipped nor wrapped to
        // w.
        c.drawText(text, padding, CustomResourceManager.Cen(p, h), p);
    }
}
