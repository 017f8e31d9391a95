/*
 * Stand-in for the app's Vuforia image-target library libImageTargets (not in the project): the
 * native methods of com.pridevan.tracking.pose.PoseDetection. There is no camera and no tracker
 * behind it: the tracker initialises (initTracker gives 1) and then finds nothing, a data set
 * "loads" when its file can be read, camera focus and flash calls fail (false), OpenGL ES 1.x is
 * reported, and the lifecycle calls do nothing.
 */
#include <jni.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_pridevan_tracking_pose_PoseDetection_initTracker(JNIEnv *env, jobject self) {
    return 1;
}

JNIEXPORT jint JNICALL Java_com_pridevan_tracking_pose_PoseDetection_loadTrackerData(JNIEnv *env, jobject self,
        jstring location, jint type) {
    if (location == NULL)
        return 0;
    const char *path = (*env)->GetStringUTFChars(env, location, NULL);
    int readable = access(path, R_OK) == 0;
    (*env)->ReleaseStringUTFChars(env, location, path);
    return readable;
}

JNIEXPORT jint JNICALL Java_com_pridevan_tracking_pose_PoseDetection_getOpenGlEsVersionNative(JNIEnv *env,
        jobject self) {
    return 1;
}

JNIEXPORT jboolean JNICALL Java_com_pridevan_tracking_pose_PoseDetection_setFocusMode(JNIEnv *env, jobject self,
        jint mode) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_pridevan_tracking_pose_PoseDetection_activateFlash(JNIEnv *env, jobject self,
        jboolean flash) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_pridevan_tracking_pose_PoseDetection_autofocus(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_setActivityPortraitMode(JNIEnv *env,
        jobject self, jboolean portrait) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_initApplicationNative(JNIEnv *env,
        jobject self, jint width, jint height) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_initApplicationNative1(JNIEnv *env,
        jobject self, jint width, jint height) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_deinitApplicationNative(JNIEnv *env,
        jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_onQCARInitializedNative(JNIEnv *env,
        jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_destroyTrackerData(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_deinitTracker(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_switchDatasetAsap(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_startCamera(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_stopCamera(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_setProjectionMatrix(JNIEnv *env,
        jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_activityPaused(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_activityResumed(JNIEnv *env, jobject self) {}
