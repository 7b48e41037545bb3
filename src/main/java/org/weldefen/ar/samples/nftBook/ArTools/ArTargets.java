package org.weldefen.ar.samples.nftBook.ArTools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.weldefen.ar.base.WeldeFen;

/**
 * One page of the book: its NFT data set (the .fset, .fset3 and .iset files) is added to the
 * engine as a marker, and the items placed on it are drawn where the engine sees the page.
 * Items are placed in pixels of the page image at the given dpi, x to the right and y up from its
 * bottom-left corner.
 */
public class ArTargets {

    final int id;
    final float dpi;
    final int markerID;
    final ArrayList<Item> items = new ArrayList<Item>();
    /** Uptime at which the page came into view, 0 while it is out of view. */
    long visibleSince;
    private final float[] screen = new float[16];

    /**
     * flag is false at every caller; what it would switch is not known.
     */
    public ArTargets(IDEArInterface arInterface, int id, float dpi, File fset, File fset3, File iset, boolean flag) throws FileNotFoundException {
        for (File f : new File[]{fset, fset3, iset})
            if (!f.isFile()) throw new FileNotFoundException(f.getPath());
        this.id = id;
        this.dpi = dpi;
        String path = fset.getPath();
        markerID = WeldeFen.getInstance().addMarker("nft;" + path.substring(0, path.lastIndexOf('.')));
        arInterface.targets.add(this);
    }

    void Draw(Canvas c, Context ctx, float[] projection) {
        WeldeFen engine = WeldeFen.getInstance();
        float[] pose = projection != null && engine.queryMarkerVisible(markerID) ? engine.queryMarkerTransformation(markerID) : null;
        if (pose == null) {
            visibleSince = 0;
            for (Item item : items) item.shown = false;
            return;
        }
        if (visibleSince == 0) visibleSince = SystemClock.uptimeMillis();
        android.opengl.Matrix.multiplyMM(screen, 0, projection, 0, pose, 0);
        for (Item item : items) {
            // The item's own space: pixels from its top-left corner, y down, turned by its rotation.
            float[] dst = new float[8];
            project(item.x, item.y + item.h, c, dst, 0);
            project(item.x + item.w, item.y + item.h, c, dst, 2);
            project(item.x + item.w, item.y, c, dst, 4);
            project(item.x, item.y, c, dst, 6);
            item.onScreen.setPolyToPoly(new float[]{0, 0, item.w, 0, item.w, item.h, 0, item.h}, 0, dst, 0, 4);
            item.onScreen.preRotate(item.rotation);
            item.shown = true;
            int saved = c.save();
            c.concat(item.onScreen);
            item.Draw(c, ctx);
            c.restoreToCount(saved);
        }
    }

    /**
     * The canvas point of a point of the page image: pixels at dpi to millimetres, through the
     * engine's pose and projection, then from clip space to the canvas.
     */
    private void project(float x, float y, Canvas c, float[] out, int at) {
        float[] p = new float[4];
        android.opengl.Matrix.multiplyMV(p, 0, screen, 0, new float[]{x * 25.4f / dpi, y * 25.4f / dpi, 0, 1}, 0);
        out[at] = (p[0] / p[3] + 1) / 2 * c.getWidth();
        out[at + 1] = (1 - p[1] / p[3]) / 2 * c.getHeight();
    }

    boolean touch(float x, float y) {
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            if (item.shown && item.contains(x, y)) {
                item.touch();
                return true;
            }
        }
        return false;
    }

    /**
     * Something placed on a page: (x, y) is its bottom-left corner, w and h its size, rotation in
     * degrees clockwise about its top-left corner.
     */
    public abstract static class Item {
        final ArTargets target;
        final float x;
        final float y;
        final float w;
        final float h;
        final float rotation;
        final Matrix onScreen = new Matrix();
        boolean shown;

        Item(ArTargets target, float x, float y, float w, float h, float rotation) {
            this.target = target;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.rotation = rotation;
            target.items.add(this);
        }

        /** Draws the item in its own space (see ArTargets.Draw); nothing by default. */
        void Draw(Canvas c, Context ctx) {
        }

        void touch() {
        }

        boolean contains(float screenX, float screenY) {
            Matrix inverse = new Matrix();
            if (!onScreen.invert(inverse)) return false;
            float[] p = {screenX, screenY};
            inverse.mapPoints(p);
            return p[0] >= 0 && p[0] <= w && p[1] >= 0 && p[1] <= h;
        }
    }
}
