/*
 * Stand-in for the app's Vuforia image-target library libImageTargets (not in the project): the
 * native methods of com.pridevan.tracking.pose.PoseDetection. There is no camera and no tracker
 * behind it: the tracker initialises (initTracker gives 1) and then finds nothing, a data set
 * "loads" when its file can be read (storage type 1) or the app can open it among its assets
 * (type 0), camera focus calls fail (false), and the lifecycle calls do nothing.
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
    if (type == 0) {
        /* Storage type 0: a data set the app ships among its assets, opened by name. */
        jclass activity = (*env)->GetObjectClass(env, self);
        jmethodID getAssets = (*env)->GetMethodID(env, activity, "getAssets",
                "()Landroid/content/res/AssetManager;");
        jobject assets = (*env)->CallObjectMethod(env, self, getAssets);
        jclass assetManager = (*env)->FindClass(env, "android/content/res/AssetManager");
        jmethodID open = (*env)->GetMethodID(env, assetManager, "open", "(Ljava/lang/String;)Ljava/io/InputStream;");
        jobject in = assets == NULL ? NULL : (*env)->CallObjectMethod(env, assets, open, location);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
            return 0;
        }
        if (in == NULL)
            return 0;
        jclass stream = (*env)->GetObjectClass(env, in);
        (*env)->CallVoidMethod(env, in, (*env)->GetMethodID(env, stream, "close", "()V"));
        (*env)->ExceptionClear(env);
        return 1;
    }
    const char *path = (*env)->GetStringUTFChars(env, location, NULL);
    int readable = access(path, R_OK) == 0;
    (*env)->ReleaseStringUTFChars(env, location, path);
    return readable;
}

JNIEXPORT jboolean JNICALL Java_com_pridevan_tracking_pose_PoseDetection_setFocusMode(JNIEnv *env, jobject self,
        jint mode) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_pridevan_tracking_pose_PoseDetection_autofocus(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_setActivityPortraitMode(JNIEnv *env,
        jobject self, jboolean portrait) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_initApplicationNative1(JNIEnv *env,
        jobject self, jint width, jint height) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_deinitApplicationNative(JNIEnv *env,
        jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_onQCARInitializedNative(JNIEnv *env,
        jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_destroyTrackerData(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_deinitTracker(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_startCamera(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_stopCamera(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_setProjectionMatrix(JNIEnv *env,
        jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_activityPaused(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_pridevan_tracking_pose_PoseDetection_activityResumed(JNIEnv *env, jobject self) {}
