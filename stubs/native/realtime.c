/*
 * Stand-in for the app's native image-recognition library librealtime (not in the project):
 * the native methods of com.camera.util.RealTimeUtil and com.camera.util.DecodeHandler
 * (detectRealTime, detectedFeatures). It recognises nothing: the setup calls keep nothing, and
 * every frame gives 0, which DecodeHandler reports as "not found".
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_camera_util_RealTimeUtil_setConfig(JNIEnv *env, jobject self,
        jfloat videoWidth, jfloat videoHeight, jfloat resWidth, jint numLevels, jfloat threshold) {}

JNIEXPORT void JNICALL Java_com_camera_util_RealTimeUtil_init(JNIEnv *env, jobject self, jstring path) {}

JNIEXPORT void JNICALL Java_com_camera_util_RealTimeUtil_setFeature(JNIEnv *env, jobject self,
        jint id, jstring name) {}

JNIEXPORT void JNICALL Java_com_camera_util_RealTimeUtil_buildCluster(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_camera_util_RealTimeUtil_setCluster(JNIEnv *env, jobject self, jstring path) {}

JNIEXPORT void JNICALL Java_com_camera_util_RealTimeUtil_setratioThreshold(JNIEnv *env, jobject self,
        jfloat threshold) {}

JNIEXPORT void JNICALL Java_com_camera_util_RealTimeUtil_closeRealTime(JNIEnv *env, jobject self) {}

JNIEXPORT jint JNICALL Java_com_camera_util_DecodeHandler_detectRealTime(JNIEnv *env, jclass cls,
        jbyteArray in, jint width, jint height, jint xsize, jint ysize) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_camera_util_DecodeHandler_detectedFeatures(JNIEnv *env, jclass cls) {
    return 0;
}
