/*
 * Holds the process-wide bridge to the native tracking library. A static block loads the library
 * once, and a lazily created single instance drives it through NativeInterface. Calls must go in
 * order: initialiseNative or initialiseNativeWithOptions, then initialiseAR with the frame size
 * and camera, then convertAndDetect for each camera frame, with marker queries after it, and
 * finally cleanup. The two static flags gate the calls, so most methods return false, -1 or null
 * until native setup has succeeded. The frame size stored by initialiseAR is reused for each
 * submitted frame and for the debug image buffers.
 */
package org.weldefen.ar.base;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

/**
 * Wraps WeldeFen in a singleton.
 */
public class WeldeFen {
	
	//
	// Static Members.
	//
	
	private static final String TAG = "WeldeFen";

	/**
	 * Set once by the static block. If it is false, neither initialise method touches the native
	 * side.
	 */
	private static boolean loadedNative = false;
	/**
	 * True from a successful initialise call until cleanup. The forwarding methods check it before
	 * calling into native code.
	 */
	private static boolean initedNative = false;
	
	/**
	 * Initialises the static components of this class.
	 */
	static {        
        // Load the native library.
        loadedNative = NativeInterface.loadNativeLibrary();
        if (!loadedNative) Log.e(TAG, "Loading native library failed!");
        else Log.i(TAG, "Loaded native library.");
        
        instance = null;
	}

	/**
	 * Returns a reference to the WeldeFen interface object, creating it on first use.
	 */
	public static WeldeFen getInstance() {
		// Created on first use. The constructor does no native work, so native setup waits for
		// initialiseNative.
		if (instance == null) instance = new WeldeFen();
		return (instance);
	}

	//
	// Members.
	//

	private Bitmap debugBitmap = null;
	/**
	 * The native side fills this with 4 bytes per pixel, and only the first three of each group
	 * are read when the bitmap is built.
	 */
	private byte[] debugImageData;
	private int[] debugImageColors;
	/**
	 * Frame geometry and camera details saved by initialiseAR and passed with every frame in
	 * convertAndDetect.
	 */
	private int frameWidth;
	private int frameHeight;
	private int cameraIndex;
	private boolean cameraIsFrontFacing;
	
	private static WeldeFen instance;  

	//
	// Methods.
	//
  
	private WeldeFen() {
		// Prevent instantiation from outside 
		Log.i(TAG, "WeldeFen constructor");
	}  

	public boolean initialiseNative(String resourcesDirectoryPath) {
		
		if (!loadedNative) return (false);
		
		// Initialise native interface.
        boolean success = NativeInterface.arwInitialiseAR();
        if (!success) {
        	Log.e(TAG, "Error initialising native library!");
        } else {
        	Log.i(TAG, "WeldeFen version: " + NativeInterface.arwGetWeldeFenVersion());
        	// A failed change of working directory is only logged: native setup still counts as
        	// done and the method returns true.
        	success = NativeInterface.arwChangeToResourcesDir(resourcesDirectoryPath);
        	if (!success) Log.i(TAG, "Error while attempting to change working directory to resources directory.");
        	initedNative = true;
        	return (true);
        }		
        return (false); 
	}
	
	/**
	 * Same flow as initialiseNative, but pattSize and pattCountMax are passed to the native
	 * initialiser.
	 */
	public boolean initialiseNativeWithOptions(String resourcesDirectoryPath, int pattSize, int pattCountMax) {
		
		if (!loadedNative) return (false);
		
		// Initialise native interface.
        boolean success = NativeInterface.arwInitialiseARWithOptions(pattSize, pattCountMax);
        if (!success) {
        	Log.e(TAG, "Error initialising native library!");
        } else {
        	Log.i(TAG, "WeldeFen version: " + NativeInterface.arwGetWeldeFenVersion());
        	success = NativeInterface.arwChangeToResourcesDir(resourcesDirectoryPath);
        	if (!success) Log.i(TAG, "Error while attempting to change working directory to resources directory.");
        	initedNative = true;
        	return (true);
        }		
        return (false); 
	}


	public boolean nativeInitialised() {
		return (initedNative); 
	}

	public boolean initialiseAR(int width, int height, String cameraParaFileName, int cameraIndex, boolean cameraIsFrontFacing) {
		
		boolean success;
		
		// Needs native setup first. Nothing is stored if it has not happened.
		if (!initedNative) {
			Log.e(TAG, "Cannot initialise camera because native interface not inited.");
			return (false);			
		}

		// The size and camera are stored before video starts, and they stay set even if starting
		// fails.
		this.frameWidth = width;
		this.frameHeight = height;
		this.cameraIndex = cameraIndex;
		this.cameraIsFrontFacing = cameraIsFrontFacing;

		// Start tracking.
		success = NativeInterface.arwStartRunning("-format=NV21", cameraParaFileName, 10.0f, 10000.0f);
		if (!success) {
			Log.e(TAG, "Error starting video");
			return (false);
		}

		// Buffers are sized from the frame: 640x480 gives 1,228,800 bytes for the 4-byte pixels
		// and 307,200 ints for the colours.
		debugImageData = new byte[frameWidth*frameHeight*4];
		debugImageColors = new int[frameWidth*frameHeight];
		debugBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);

		return (true);
	}
	
	/**
	 * Returns null unless native setup is done and the native side wrote a new debug image.
	 * Otherwise it converts that image in place and returns the shared debugBitmap field itself.
	 */
	public Bitmap updateDebugBitmap() {
		Bitmap bitmap = null;
		if (initedNative) {
			if (NativeInterface.arwUpdateDebugTexture32(debugImageData)) {
				int w = debugBitmap.getWidth();
				int h = debugBitmap.getHeight();
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						// The byte index is four times the pixel index: at x=2, y=1 in a 640-wide
						// frame, idx2 is 642 and idx1 is 2568.
						int idx1 = 4*(y*w+x);
						int idx2 = y*w+x;
						// The & 0xff turns signed bytes into 0 to 255. Alpha is forced to opaque
						// and the fourth byte is ignored.
						debugImageColors[idx2] = Color.argb(255, debugImageData[idx1] & 0xff, debugImageData[idx1+1] & 0xff, debugImageData[idx1+2] & 0xff);
					}
				}
				debugBitmap.setPixels(debugImageColors, 0, w, 0, 0, w, h);
				bitmap = debugBitmap;
			}
		}
		return (bitmap);
	}

	public Bitmap getDebugBitmap() {
		return (debugBitmap);
	}

	public void setDebugMode(boolean debug) {
		if (initedNative) NativeInterface.arwSetVideoDebugMode(debug); 			
	}

	public boolean getDebugMode() {
		return (initedNative ? NativeInterface.arwGetVideoDebugMode() : false); 
	}

	public void setThreshold(int threshold) {
		if (initedNative) NativeInterface.arwSetVideoThreshold(threshold);		
	}

	public int getThreshold() {
		// -1 marks that native setup has not happened.
		return (initedNative ? NativeInterface.arwGetVideoThreshold() : -1); 
	}

	public float[] getProjectionMatrix() {
		return (initedNative ? NativeInterface.arwGetProjectionMatrix() : null); 
	}

	public int addMarker(String cfg) {
		// Gives -1 without native setup, and otherwise whatever value the native call returns.
		return (initedNative ? NativeInterface.arwAddMarker(cfg) : -1); 
	}


	public boolean queryMarkerVisible(int markerUID) {
		return (initedNative ? NativeInterface.arwQueryMarkerVisibility(markerUID) : false);  
	}

	public float[] queryMarkerTransformation(int markerUID) {
		return (initedNative ? NativeInterface.arwQueryMarkerTransformation(markerUID) : null);		
	}

	public boolean isRunning() {
		return (initedNative ? NativeInterface.arwIsRunning() : false);
	}

	public boolean convertAndDetect(byte[] frame) {
		// Steps run in order and stop at the first failure: the frame is handed over with the
		// stored size and camera, then captured, and only then is the AR update run and its result
		// returned. A null frame or any failed step gives false.
		return (initedNative && frame != null && NativeInterface.arwAcceptVideoImage(frame, frameWidth, frameHeight, cameraIndex, cameraIsFrontFacing) && NativeInterface.arwCapture() ? NativeInterface.arwUpdateAR() : false);
	}

	/**
	 * Stops video, then shuts down native code, before dropping the bitmap. A second call does
	 * nothing until native setup runs again, and the library stays loaded so it can.
	 */
	public void cleanup() {
		if (initedNative) {
			
            // Stop tracking.
            NativeInterface.arwStopRunning();
            
            NativeInterface.arwShutdownAR();

            // The bitmap only exists once initialiseAR has succeeded.
            if (debugBitmap != null) {
                debugBitmap.recycle();
                debugBitmap = null;
            }
		
            initedNative = false;
		}
	}
}
