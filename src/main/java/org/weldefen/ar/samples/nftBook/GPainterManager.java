package org.weldefen.ar.samples.nftBook;

import android.graphics.Paint;

public class GPainterManager {

    /**
     * Height of one line of the paint's font, from the top of its ascent to the bottom of its
     * descent.
     */
    public static float FontHeight(Paint P) {
        Paint.FontMetrics fm = P.getFontMetrics();
        return fm.descent - fm.ascent;
    }
}
