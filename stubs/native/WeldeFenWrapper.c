/*
 * STAND-IN for the native WeldeFen library (libWeldeFenWrapper.so) behind
 * org.weldefen.ar.base.NativeInterface. It is no tracker and sees no camera: it keeps the state
 * the Java side sets (initialised, running, debug mode, threshold), accepts NFT markers
 * ("nft;<data set path without extension>") whose .fset, .fset3 and .iset files exist, and
 * reports every marker as out of view, with no projection. Built with the machine's gcc by the
 * Maven build into target/native (see README).
 */
#include <jni.h>
#include <string.h>
#include <sys/stat.h>

#define FN(name) JNICALL Java_org_weldefen_ar_base_NativeInterface_##name

static int inited, running, debugMode, threshold = 100, markerCount;

static int isFile(const char *base, const char *ext)
{
    char path[4096];
    struct stat st;
    if (strlen(base) + strlen(ext) >= sizeof(path)) return 0;
    strcpy(path, base);
    strcat(path, ext);
    return stat(path, &st) == 0 && S_ISREG(st.st_mode);
}

JNIEXPORT jstring FN(arwGetWeldeFenVersion)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, "stand-in"); }

JNIEXPORT jboolean FN(arwInitialiseAR)(JNIEnv *env, jclass c) { inited = 1; return JNI_TRUE; }

JNIEXPORT jboolean FN(arwInitialiseARWithOptions)(JNIEnv *env, jclass c, jint pattSize, jint pattCountMax) { inited = 1; return JNI_TRUE; }

JNIEXPORT jboolean FN(arwChangeToResourcesDir)(JNIEnv *env, jclass c, jstring dir)
{
    struct stat st;
    const char *path;
    int ok;
    if (dir == NULL) return JNI_FALSE;
    path = (*env)->GetStringUTFChars(env, dir, NULL);
    ok = stat(path, &st) == 0 && S_ISDIR(st.st_mode);
    (*env)->ReleaseStringUTFChars(env, dir, path);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean FN(arwStartRunning)(JNIEnv *env, jclass c, jstring vconf, jstring cparaName, jfloat nearPlane, jfloat farPlane)
{
    if (!inited) return JNI_FALSE;
    running = 1;
    return JNI_TRUE;
}

JNIEXPORT jboolean FN(arwIsRunning)(JNIEnv *env, jclass c) { return running ? JNI_TRUE : JNI_FALSE; }

JNIEXPORT jboolean FN(arwStopRunning)(JNIEnv *env, jclass c)
{
    int was = running;
    running = 0;
    return was ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean FN(arwShutdownAR)(JNIEnv *env, jclass c)
{
    running = 0;
    inited = 0;
    markerCount = 0;
    return JNI_TRUE;
}

JNIEXPORT jfloatArray FN(arwGetProjectionMatrix)(JNIEnv *env, jclass c) { return NULL; }

JNIEXPORT jint FN(arwAddMarker)(JNIEnv *env, jclass c, jstring cfg)
{
    const char *s;
    int ok;
    if (!inited || cfg == NULL) return -1;
    s = (*env)->GetStringUTFChars(env, cfg, NULL);
    ok = strncmp(s, "nft;", 4) == 0 && isFile(s + 4, ".fset") && isFile(s + 4, ".fset3") && isFile(s + 4, ".iset");
    (*env)->ReleaseStringUTFChars(env, cfg, s);
    return ok ? markerCount++ : -1;
}

JNIEXPORT jboolean FN(arwQueryMarkerVisibility)(JNIEnv *env, jclass c, jint uid) { return JNI_FALSE; }

JNIEXPORT jfloatArray FN(arwQueryMarkerTransformation)(JNIEnv *env, jclass c, jint uid) { return NULL; }

JNIEXPORT jboolean FN(arwAcceptVideoImage)(JNIEnv *env, jclass c, jbyteArray image, jint width, jint height, jint cameraIndex, jboolean frontFacing)
{
    /* An NV21 frame holds width*height*3/2 bytes. */
    return running && image != NULL && (*env)->GetArrayLength(env, image) >= width * height * 3 / 2 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean FN(arwCapture)(JNIEnv *env, jclass c) { return running ? JNI_TRUE : JNI_FALSE; }

JNIEXPORT jboolean FN(arwUpdateAR)(JNIEnv *env, jclass c) { return running ? JNI_TRUE : JNI_FALSE; }

JNIEXPORT jboolean FN(arwUpdateDebugTexture32)(JNIEnv *env, jclass c, jbyteArray image) { return JNI_FALSE; }

JNIEXPORT void FN(arwSetVideoDebugMode)(JNIEnv *env, jclass c, jboolean debug) { debugMode = debug; }

JNIEXPORT jboolean FN(arwGetVideoDebugMode)(JNIEnv *env, jclass c) { return debugMode ? JNI_TRUE : JNI_FALSE; }

JNIEXPORT void FN(arwSetVideoThreshold)(JNIEnv *env, jclass c, jint t) { threshold = t; }

JNIEXPORT jint FN(arwGetVideoThreshold)(JNIEnv *env, jclass c) { return threshold; }
