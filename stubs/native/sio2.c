/*
 * Stand-in for the SIO2 3D engine library libsio2 (not in the project), which PoseDetection and
 * Sio2Viewer load. It holds the native methods of com.garritor.staticmodel.Sio2Viewer and
 * Sio2SurfaceViewStatic and those of com.pridevan.util.jni.TrackingJNIHandler (which loads no
 * library itself; its methods bind to this one once a screen has loaded it). It draws nothing
 * and tracks nothing: no target is ever detected (false, no trackable id, no model-view matrix),
 * the draw calls report nothing drawn (false / 0), and scene, touch and lifecycle calls are
 * taken and ignored.
 */
#include <jni.h>

#define HANDLER(name) Java_com_pridevan_util_jni_TrackingJNIHandler_##name

JNIEXPORT jboolean JNICALL HANDLER(isImageDetected)(JNIEnv *env, jobject self) { return JNI_FALSE; }

JNIEXPORT jstring JNICALL HANDLER(getTrackableId)(JNIEnv *env, jobject self) { return NULL; }

JNIEXPORT jboolean JNICALL HANDLER(getModelViewMatrix)(JNIEnv *env, jobject self, jfloatArray modelView,
        jfloatArray translate, jint width) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL HANDLER(drawSio2Video)(JNIEnv *env, jobject self, jboolean firstTime,
        jint orientation, jboolean cameraIsUsed, jboolean useWiFi, jobjectArray cloudParams, jstring keyDir,
        jstring configPath, jint equSize) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL HANDLER(drawWithOutTracking__Ljava_lang_String_2Ljava_lang_String_2F)(JNIEnv *env,
        jobject self, jstring framePath, jstring frameName, jfloat sio2Version) {
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL HANDLER(drawWithOutTracking__Ljava_lang_String_2Ljava_lang_String_2FII_3Ljava_lang_String_2)(
        JNIEnv *env, jobject self, jstring imageBuffer, jstring imageBufferSize, jfloat scaleFactor,
        jint frameWidth, jint frameHeight, jobjectArray versionData) {
    return 0;
}

JNIEXPORT void JNICALL HANDLER(passValuesToJNI)(JNIEnv *env, jobject self, jfloat a, jfloat b, jfloat d,
        jfloat e, jstring x, jint y) {}

JNIEXPORT void JNICALL HANDLER(getFrameData)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL HANDLER(initRendering)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL HANDLER(updateRendering)(JNIEnv *env, jobject self, jint width, jint height) {}

JNIEXPORT void JNICALL HANDLER(endCurrentFrame)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL HANDLER(drawVideo)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL HANDLER(Init)(JNIEnv *env, jobject self, jstring signatureFilePath,
        jint extractSignatures, jint createIndexFile, jstring matchingMode, jint cpus) {}

JNIEXPORT void JNICALL HANDLER(InitWithOutTracking)(JNIEnv *env, jobject self, jstring imagePath, jint wid,
        jint hei, jstring method, jint warpSize, jint blurFactor, jfloat shrinkRatio, jfloat matchRatio,
        jint extrancnt, jint extranWarpSize, jfloat maxDescrDistScale) {}

JNIEXPORT void JNICALL HANDLER(CloseSio2WithOutTracking)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL HANDLER(CloseSio2)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL HANDLER(ParseXml)(JNIEnv *env, jobject self, jstring imagePath, jstring imageName,
        jstring dataType, jstring barCode) {}

JNIEXPORT void JNICALL HANDLER(passDefaultViewArray)(JNIEnv *env, jobject self, jfloatArray defaultView) {}

JNIEXPORT void JNICALL Java_com_garritor_staticmodel_Sio2Viewer_sio2StaticActivityPaused(JNIEnv *env,
        jobject self) {}

JNIEXPORT void JNICALL Java_com_garritor_staticmodel_Sio2Viewer_sio2StaticActivityResumed(JNIEnv *env,
        jobject self) {}

JNIEXPORT void JNICALL Java_com_garritor_staticmodel_Sio2SurfaceViewStatic_ToucheBeganWithOutTracking(JNIEnv *env,
        jobject self, jfloat x, jfloat y, jint tapCount, jint translationType) {}

JNIEXPORT void JNICALL Java_com_garritor_staticmodel_Sio2SurfaceViewStatic_ToucheMovedWithOutTracking(JNIEnv *env,
        jobject self, jfloat x, jfloat y, jint tapCount, jint translationType) {}

JNIEXPORT void JNICALL Java_com_garritor_staticmodel_Sio2SurfaceViewStatic_ToucheEndedWithOutTracking(JNIEnv *env,
        jobject self, jfloat x, jfloat y, jint tapCount) {}
