package org.weldefen.ar.samples.nftBook.ArTools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.IOException;

import org.weldefen.ar.samples.nftBook.MovieController;
import org.weldefen.ar.samples.nftBook.Renderer;
import org.weldefen.ar.samples.nftBook.nftBookActivity;

/**
 * A movie (or sound) on a page, videoWidth wide. Its icon is shown in its place (a square when it
 * has none); a tap starts it, which the renderer then draws there, and a second tap stops it.
 */
public class ArVideo extends ArTargets.Item {

    final File file;
    final Bitmap icon;

    /**
     * multiStreams is true at every caller; what it would switch is not known.
     */
    public ArVideo(ArTargets target, File file, float videoWidth, float x, float y, Bitmap icon, boolean multiStreams) {
        super(target, x, y, videoWidth, icon != null ? videoWidth * icon.getHeight() / icon.getWidth() : videoWidth, 0);
        this.file = file;
        this.icon = icon;
    }

    public float width() {
        return w;
    }

    public float left() {
        return x;
    }

    public float top() {
        return y;
    }

    @Override
    void Draw(Canvas c, Context ctx) {
        if (icon != null) c.drawBitmap(icon, null, new RectF(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    @Override
    void touch() {
        final Renderer renderer = nftBookActivity.Activerenderer;
        GLSurfaceView view = nftBookActivity.glView;
        if (renderer == null || view == null) return;
        MovieController movie = null;
        if (renderer.Vid != this) {
            try {
                movie = new MovieController(file.getPath());
            } catch (IOException e) {
                return;
            }
            movie.mLoop = true;
        }
        final MovieController next = movie;
        final MovieController previous = nftBookActivity.movieController;
        nftBookActivity.movieController = next;
        // Swapped on the GL thread, between two frames.
        view.queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.setMovieController(next);
                renderer.Vid = next != null ? ArVideo.this : null;
                if (previous != null) previous.finish();
            }
        });
    }
}
