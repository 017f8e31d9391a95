/*
 * Stand-in for the app's native image-recognition library librealtime (not in the project):
 * the native methods of com.camera.util.RealTimeUtil and com.camera.util.DecodeHandler that the
 * app calls. It recognises nothing: init takes the storage folder, setCluster loads the cluster
 * file (it must be a readable file, handed after an existing folder), setratioThreshold does
 * nothing, closeRealTime drops the folder and the cluster. A frame gives 0 ("not found") while a
 * cluster is loaded, and -1 (error) otherwise.
 */
#include <jni.h>
#include <stdio.h>
#include <sys/stat.h>

static int has_folder, has_cluster;

JNIEXPORT void JNICALL Java_com_camera_util_RealTimeUtil_init(JNIEnv *env, jobject self, jstring path) {
    struct stat st;
    const char *folder = path == NULL ? NULL : (*env)->GetStringUTFChars(env, path, NULL);
    has_folder = folder != NULL && stat(folder, &st) == 0 && S_ISDIR(st.st_mode);
    has_cluster = 0;
    if (folder != NULL) {
        (*env)->ReleaseStringUTFChars(env, path, folder);
    }
}

JNIEXPORT void JNICALL Java_com_camera_util_RealTimeUtil_setCluster(JNIEnv *env, jobject self, jstring path) {
    const char *file = path == NULL ? NULL : (*env)->GetStringUTFChars(env, path, NULL);
    FILE *cluster = has_folder && file != NULL ? fopen(file, "rb") : NULL;
    has_cluster = cluster != NULL && fgetc(cluster) != EOF;
    if (cluster != NULL) {
        fclose(cluster);
    }
    if (file != NULL) {
        (*env)->ReleaseStringUTFChars(env, path, file);
    }
}

JNIEXPORT void JNICALL Java_com_camera_util_RealTimeUtil_setratioThreshold(JNIEnv *env, jobject self,
        jfloat threshold) {}

JNIEXPORT void JNICALL Java_com_camera_util_RealTimeUtil_closeRealTime(JNIEnv *env, jobject self) {
    has_folder = has_cluster = 0;
}

JNIEXPORT jint JNICALL Java_com_camera_util_DecodeHandler_detectRealTime(JNIEnv *env, jclass cls,
        jbyteArray in, jint width, jint height, jint xsize, jint ysize) {
    return has_cluster ? 0 : -1;
}
