package org.weldefen.ar.base;

import android.util.Log;

/**
 * The functions of the native WeldeFen library (libWeldeFenWrapper.so), which WeldeFen wraps.
 */
public class NativeInterface {

	private static final String TAG = "NativeInterface";

	/**
	 * Loads the native library. Returns false when it cannot be loaded.
	 */
	public static boolean loadNativeLibrary() {
		try {
			System.loadLibrary("WeldeFenWrapper");
			return (true);
		} catch (UnsatisfiedLinkError e) {
			Log.e(TAG, "Cannot load libWeldeFenWrapper: " + e.getMessage());
			return (false);
		}
	}

	public static native String arwGetWeldeFenVersion();

	public static native boolean arwInitialiseAR();

	public static native boolean arwInitialiseARWithOptions(int pattSize, int pattCountMax);

	public static native boolean arwChangeToResourcesDir(String resourcesDirectoryPath);

	public static native boolean arwStartRunning(String vconf, String cparaName, float nearPlane, float farPlane);

	public static native boolean arwIsRunning();

	public static native boolean arwStopRunning();

	public static native boolean arwShutdownAR();

	public static native float[] arwGetProjectionMatrix();

	/**
	 * Adds the marker that cfg describes ("nft;" and the path of its data set without extension)
	 * and returns its UID, or -1 when it cannot be added.
	 */
	public static native int arwAddMarker(String cfg);

	public static native boolean arwQueryMarkerVisibility(int markerUID);

	/**
	 * The marker's pose (a column-major 4x4 matrix, millimetres) in the last frame, or null when it
	 * was not visible.
	 */
	public static native float[] arwQueryMarkerTransformation(int markerUID);

	public static native boolean arwAcceptVideoImage(byte[] image, int width, int height, int cameraIndex, boolean cameraIsFrontFacing);

	public static native boolean arwCapture();

	public static native boolean arwUpdateAR();

	public static native boolean arwUpdateDebugTexture32(byte[] image);

	public static native void arwSetVideoDebugMode(boolean debug);

	public static native boolean arwGetVideoDebugMode();

	public static native void arwSetVideoThreshold(int threshold);

	public static native int arwGetVideoThreshold();
}
