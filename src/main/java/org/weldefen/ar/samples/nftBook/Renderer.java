/*
 * Bridges a GLSurfaceView to native rendering code. It forwards surface creation and resize to
 * native calls. On each frame it refreshes the movie texture when a controller is set, then calls
 * the native movie-draw function. Whether Vid is set decides whether the call gets fixed
 * placeholder geometry or the controller's texture and Vid's position.
 */
package org.weldefen.ar.samples.nftBook;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.weldefen.ar.samples.nftBook.ArTools.ArVideo;

// --------------------------- Renderer ------------------------------ //

public class Renderer implements GLSurfaceView.Renderer {
    /**
     * May stay null; onDrawFrame checks it before updating the texture. The activity sets it
     * before installing this renderer.
     */
    private MovieController mMovieController = null;
    /**
     * Sixteen zero floats, passed only when Vid is null together with texture ID 0.
     */
    float[] mGLTextureMtx = new float[16];

    /**
     * When null, frames are drawn with fixed placeholder values instead of the movie texture.
     */
    public ArVideo Vid;
    // Raw Callbacks
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        nftBookActivity.nativeSurfaceCreated();


    }
    public MovieController getMovieController() {
        return mMovieController;
    }

    public void setMovieController(MovieController mc) {
        mMovieController = mc;
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        nftBookActivity.nativeSurfaceChanged(w, h);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mMovieController != null) {
            mMovieController.updateTexture();
        }
        // Draw format 2 is passed to native code in both branches.
        int TextFormatPlane = 2;


        // Divides the placeholder X and Y: 394/2.4 ≈ 164.2 and 700/2.4 ≈ 291.7, with a fixed width
        // of 200.
        float asp=2.4f;
        if(Vid==null)
        {
            // Movie width, height and texture ID are all 0, and the aspect ratio and depth range
            // arguments are 0.
            nftBookActivity.nativeDrawFramemovie(0, 0, 0, mGLTextureMtx, TextFormatPlane, 200f, 394f/asp, 700f/asp, 0, 0, nftBookActivity.LW);

        }
        else
        {
            // Movie size, texture ID and texture matrix come from the controller; width, X and Y
            // come from Vid.
            nftBookActivity.nativeDrawFramemovie(mMovieController.mMovieWidth, mMovieController.mMovieHeight, mMovieController.mGLTextureID, mMovieController.mGLTextureMtx, TextFormatPlane, Vid.width(), Vid.left(), Vid.top(), 0, 0, nftBookActivity.LW);

        }

    }
}
