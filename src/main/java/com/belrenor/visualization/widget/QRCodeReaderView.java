/*
 * Shows the camera preview on a SurfaceView and tries to decode a QR code from each frame with
 * zxing. The surface callbacks drive the camera. Creation opens it through CameraManager and
 * reports cameraNotFound on failure, a size change starts the preview, and destruction releases
 * it. onPreviewFrame wraps the whole frame as a luminance source, decodes it, and reports either
 * the result or a miss. The reader is reset after every attempt, whatever the outcome.
 */
package com.belrenor.visualization.widget;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Camera preview whose frames are decoded as QR codes with zxing. The camera is opened when the
 * surface is created and released when it is destroyed. Each preview frame (NV21, the camera's
 * default format) either gives the listener the code's text and points, in frame pixels, or tells
 * it that the frame held no code.
 */
@SuppressWarnings("deprecation")
public class QRCodeReaderView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);

        void cameraNotFound();

        /**
         * Called once for every frame in which no code is decoded.
         */
        void QRCodeNotFoundOnCamImage();
    }

    private OnQRCodeReadListener mOnQRCodeReadListener;
    private final QRCodeReader mQRCodeReader = new QRCodeReader();
    private final CameraManager mCameraManager = new CameraManager();

    public QRCodeReaderView(Context context) {
        super(context);
        // Registering here is what ties camera start and stop to the surface's life.
        getHolder().addCallback(this);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener onQRCodeReadListener) {
        mOnQRCodeReadListener = onQRCodeReadListener;
    }

    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When no listener is set, a failed open goes unreported.
        if (!mCameraManager.open(holder, this) && mOnQRCodeReadListener != null) {
            mOnQRCodeReadListener.cameraNotFound();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Runs on every surface change, including the first one after creation. startPreview does
        // nothing if open failed.
        mCameraManager.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the camera so the next surface, or another app, can open it.
        mCameraManager.close();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Without a listener the preview still runs, but frames are not decoded.
        if (mOnQRCodeReadListener == null) return;
        // The preview size is read on each frame so the luminance source matches the buffer's
        // dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop covers the whole frame (left 0, top 0, full width and height) and is not
        // mirrored, so a 640x480 frame is decoded in full.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // ReaderException covers a frame with no code as well as a code that fails format or
            // checksum checks. Both go to QRCodeNotFoundOnCamImage.
            Result result = mQRCodeReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            ResultPoint[] resultPoints = result.getResultPoints();
            PointF[] points = new PointF[resultPoints.length];
            for (int i = 0; i < resultPoints.length; i++) {
                points[i] = new PointF(resultPoints[i].getX(), resultPoints[i].getY());
            }
            mOnQRCodeReadListener.onQRCodeRead(result.getText(), points);
        } catch (ReaderException e) {
            mOnQRCodeReadListener.QRCodeNotFoundOnCamImage();
        } finally {
            // Done in finally so state from this frame does not carry into the next, whether
            // decoding succeeded or threw.
            mQRCodeReader.reset();
        }
    }

    /**
     * Holds the back camera while the surface exists; its frames go to the view.
     */
    public static class CameraManager {
        /**
         * Null whenever no camera is held: before open, after a failed open, and after close.
         */
        private Camera mCamera;

        /**
         * False when there is no camera or it cannot be opened.
         */
        boolean open(SurfaceHolder holder, Camera.PreviewCallback previewCallback) {
            try {
                // Camera.open() opens the first back-facing camera and returns null when the
                // device has none.
                mCamera = Camera.open();
                if (mCamera == null) return false;
                mCamera.setPreviewDisplay(holder);
                mCamera.setPreviewCallback(previewCallback);
                return true;
            } catch (Exception e) {
                // Releases a camera that opened but could not be bound to the surface, so it is
                // not left held.
                close();
                return false;
            }
        }

        void startPreview() {
            if (mCamera != null) mCamera.startPreview();
        }

        public void stopPreview() {
            if (mCamera != null) mCamera.stopPreview();
        }

        void close() {
            if (mCamera != null) {
                // The callback is cleared before release so no further frames reach the view.
                mCamera.setPreviewCallback(null);
                mCamera.release();
                // Nulling it turns a second close, startPreview and stopPreview into no-ops.
                mCamera = null;
            }
        }
    }
}
