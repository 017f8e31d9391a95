/*
 * Stand-in for the PowerVR shell library libPVRShell (a 3D renderer, not in the project): the
 * native methods of com.pridevan.newUI.PVRShell. It draws nothing. Init, view and render calls
 * succeed (RenderScene returning false would close the view); no define is set, so IsDefined is
 * always false; values, touches, paths, textures and model placement are taken and ignored.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_pridevan_newUI_PVRShell_SetInt(JNIEnv *env, jclass cls, jint id, jint value) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_pridevan_newUI_PVRShell_IsDefined(JNIEnv *env, jclass cls, jstring define) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_pridevan_newUI_PVRShell_Init(JNIEnv *env, jclass cls) { return JNI_TRUE; }

JNIEXPORT jboolean JNICALL Java_com_pridevan_newUI_PVRShell_InitApplication(JNIEnv *env, jclass cls) { return JNI_TRUE; }

JNIEXPORT jboolean JNICALL Java_com_pridevan_newUI_PVRShell_InitView(JNIEnv *env, jclass cls) { return JNI_TRUE; }

JNIEXPORT jboolean JNICALL Java_com_pridevan_newUI_PVRShell_RenderScene(JNIEnv *env, jclass cls) { return JNI_TRUE; }

JNIEXPORT jboolean JNICALL Java_com_pridevan_newUI_PVRShell_ReleaseView(JNIEnv *env, jclass cls) { return JNI_TRUE; }

JNIEXPORT jboolean JNICALL Java_com_pridevan_newUI_PVRShell_SetReadPath(JNIEnv *env, jclass cls, jstring path) { return JNI_TRUE; }

JNIEXPORT jboolean JNICALL Java_com_pridevan_newUI_PVRShell_SetWritePath(JNIEnv *env, jclass cls, jstring path) { return JNI_TRUE; }

JNIEXPORT void JNICALL Java_com_pridevan_newUI_PVRShell_HandleTouch(JNIEnv *env, jclass cls, jint screenWidth,
        jint screenHeight, jfloat x, jfloat y, jstring direction, jboolean move) {}

JNIEXPORT void JNICALL Java_com_pridevan_newUI_PVRShell_changeTexture(JNIEnv *env, jclass cls, jstring location) {}

JNIEXPORT void JNICALL Java_com_pridevan_newUI_PVRShell_loadBackTexture(JNIEnv *env, jclass cls, jstring location) {}

JNIEXPORT void JNICALL Java_com_pridevan_newUI_PVRShell_makeTransparent(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL Java_com_pridevan_newUI_PVRShell_orientationChange(JNIEnv *env, jclass cls, jboolean topUp,
        jboolean leftUp, jboolean rightUp) {}

JNIEXPORT void JNICALL Java_com_pridevan_newUI_PVRShell_rollBack(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL Java_com_pridevan_newUI_PVRShell_setModelPath(JNIEnv *env, jclass cls, jstring modelPath,
        jstring textureDirPath, jfloat zoom, jfloat posX, jfloat posY, jfloat posZ, jfloat rotX, jfloat rotY,
        jfloat rotZ) {}

JNIEXPORT void JNICALL Java_com_pridevan_newUI_PVRShell_zoomChange(JNIEnv *env, jclass cls, jfloat speed) {}
