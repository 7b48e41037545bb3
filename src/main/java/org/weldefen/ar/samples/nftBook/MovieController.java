package org.weldefen.ar.samples.nftBook;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Plays a movie into an OpenGL texture (mGLTextureID, with its transform mGLTextureMtx) that
 * Renderer hands to the engine to draw.
 */
public class MovieController implements SurfaceTexture.OnFrameAvailableListener {

    public boolean mLoop;
    /** When true, the movie stays paused once its texture is ready. */
    public boolean mStartPaused;

    public int mMovieWidth;
    public int mMovieHeight;
    public int mGLTextureID;
    public float[] mGLTextureMtx = new float[16];

    private final MediaPlayer mPlayer;
    private SurfaceTexture mTexture;
    private boolean mFrameAvailable;

    public MovieController(String path) throws IOException {
        if (!new File(path).isFile()) throw new FileNotFoundException(path);
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
        } catch (IOException e) {
            mPlayer.release();
            throw e;
        }
        mMovieWidth = mPlayer.getVideoWidth();
        mMovieHeight = mPlayer.getVideoHeight();
    }

    /**
     * Called on the GL thread before each frame is drawn: makes the texture on the first call, then
     * takes the newest movie frame into it.
     */
    public void updateTexture() {
        if (mTexture == null) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            mGLTextureID = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mGLTextureID);
            mTexture = new SurfaceTexture(mGLTextureID);
            mTexture.setOnFrameAvailableListener(this);
            Surface surface = new Surface(mTexture);
            mPlayer.setSurface(surface);
            surface.release();
            mPlayer.setLooping(mLoop);
            nftBookActivity.nativeMovieInit(nftBookActivity.act, this);
            if (!mStartPaused) mPlayer.start();
        }
        synchronized (this) {
            if (!mFrameAvailable) return;
            mFrameAvailable = false;
        }
        mTexture.updateTexImage();
        mTexture.getTransformMatrix(mGLTextureMtx);
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        mFrameAvailable = true;
    }

    public void onResume(GLSurfaceView view) {
        if (mTexture != null && !mStartPaused) mPlayer.start();
    }

    public void onPause(GLSurfaceView view) {
        if (mPlayer.isPlaying()) mPlayer.pause();
    }

    public void finish() {
        mPlayer.release();
        if (mTexture != null) {
            mTexture.release();
            nftBookActivity.nativeMovieFinal();
        }
    }
}
