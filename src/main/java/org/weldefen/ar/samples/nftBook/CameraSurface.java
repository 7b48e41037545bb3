/*
 * Opens camera 0 when the surface is created and starts the preview once the surface size is
 * known. Each frame then goes both to nftBookActivity's native video code and to WeldeFen for
 * detection. The camera field is shared by all the callbacks, and null there means no camera is
 * open.
 */
package org.weldefen.ar.samples.nftBook;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.weldefen.ar.base.WeldeFen;

/**
 * Shows the camera's preview and hands every preview frame (NV21) to the engine.
 */
public class CameraSurface extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "CameraSurface";
    private static final int CAMERA_INDEX = 0;

    private Camera camera;

    public CameraSurface(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open(CAMERA_INDEX);
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            Log.e(TAG, "Cannot open the camera", e);
            // A half-opened camera is released here, so the later callbacks find null and return
            // at once.
            surfaceDestroyed(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (camera == null) return;
        // The preview is stopped before the engine and the callback are set up again, because
        // surfaceChanged can run more than once for one surface.
        camera.stopPreview();
        Camera.Size size = camera.getParameters().getPreviewSize();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(CAMERA_INDEX, info);
        boolean frontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Native video is initialised with the preview size before the callback below can deliver
        // its first frame.
        nftBookActivity.nativeVideoInit(size.width, size.height, CAMERA_INDEX, frontFacing);
        // No camera parameter file: the engine uses its default one.
        WeldeFen.getInstance().initialiseAR(size.width, size.height, null, CAMERA_INDEX, frontFacing);
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera cam) {
        // Both consumers get the same frame array: native video first, then detection.
        nftBookActivity.nativeVideoFrame(frame, nftBookActivity.LW);
        WeldeFen.getInstance().convertAndDetect(frame);
    }

    /**
     * Releases the camera; holder may be null.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera == null) return;
        // The callback is cleared first, so no frame reaches the engine while the camera is being
        // released.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
