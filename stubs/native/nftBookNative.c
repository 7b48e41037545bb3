/*
 * STAND-IN for the nftBook screen's native engine (libnftBookNative.so), whose functions
 * org.weldefen.ar.samples.nftBook.nftBookActivity declares. It tracks nothing and draws nothing:
 * every call is accepted and reports success. Built with the machine's gcc by the Maven build and
 * put into the resource package (target/resources.ap_) as lib/armeabi/libnftBookNative.so, where
 * nftBookActivity.initNativeLib finds it (see README).
 */
#include <jni.h>

#define FN(name) JNICALL Java_org_weldefen_ar_samples_nftBook_nftBookActivity_##name

JNIEXPORT jboolean FN(nativeCreate)(JNIEnv *env, jclass c, jobject ctx) { return JNI_TRUE; }
JNIEXPORT jboolean FN(nativeStart)(JNIEnv *env, jclass c) { return JNI_TRUE; }
JNIEXPORT jboolean FN(nativeStop)(JNIEnv *env, jclass c) { return JNI_TRUE; }
JNIEXPORT jboolean FN(nativeDestroy)(JNIEnv *env, jclass c) { return JNI_TRUE; }
JNIEXPORT void FN(nativeDisplayParametersChanged)(JNIEnv *env, jclass c, jint orientation, jint width, jint height, jint dpi) {}
JNIEXPORT void FN(nativeSurfaceCreated)(JNIEnv *env, jclass c) {}
JNIEXPORT void FN(nativeSurfaceChanged)(JNIEnv *env, jclass c, jint w, jint h) {}
JNIEXPORT void FN(nativeDrawFramemovie)(JNIEnv *env, jclass c, jint movieWidth, jint movieHeight, jint movieTexID, jfloatArray movieTexMtx,
        jint drawFormat, jfloat drawWidth, jfloat drawX, jfloat drawY, jfloat aspectRatio, jfloat depthRange, jobject effectInfo) {}
JNIEXPORT jboolean FN(nativeVideoInit)(JNIEnv *env, jclass c, jint w, jint h, jint cameraIndex, jboolean frontFacing) { return JNI_TRUE; }
JNIEXPORT void FN(nativeVideoFrame)(JNIEnv *env, jclass c, jbyteArray frame, jobject camParam) {}
JNIEXPORT void FN(nativeSetInternetState)(JNIEnv *env, jclass c, jint state) {}
JNIEXPORT void FN(nativeMovieInit)(JNIEnv *env, jclass c, jobject ctx, jobject movie) {}
JNIEXPORT void FN(nativeMovieFinal)(JNIEnv *env, jclass c) {}
