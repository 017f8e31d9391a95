/*
 * Stand-in for the app's native library libyuv420sp2rgb (not in the project): the NV21
 * (YUV420SP) to RGB conversion that com.camera.util.DecodeHandler.yuv420sp2rgb declares.
 * Each pixel becomes three bytes R, G, B (ITU-R BT.601, video range) in rgb. Pixels that the
 * input or the output array cannot hold are left out. The format argument is not used.
 */
#include <jni.h>

static unsigned char clamp(int v) {
    return v < 0 ? 0 : v > 255 ? 255 : (unsigned char) v;
}

JNIEXPORT void JNICALL Java_com_camera_util_DecodeHandler_yuv420sp2rgb(JNIEnv *env, jclass cls,
        jbyteArray yuv420sp, jint width, jint height, jint format, jbyteArray rgb) {
    jsize inLength = (*env)->GetArrayLength(env, yuv420sp);
    jsize outLength = (*env)->GetArrayLength(env, rgb);
    jbyte *in = (*env)->GetByteArrayElements(env, yuv420sp, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, rgb, NULL);
    long frameSize = (long) width * height;
    long chromaStride = width + (width & 1);
    for (long y = 0; y < height; y++) {
        for (long x = 0; x < width; x++) {
            long i = y * width + x;
            long vu = frameSize + (y >> 1) * chromaStride + (x & ~1L);
            if (vu + 1 >= inLength || 3 * i + 2 >= outLength)
                continue;
            int c = ((unsigned char) in[i]) - 16;
            int v = ((unsigned char) in[vu]) - 128;
            int u = ((unsigned char) in[vu + 1]) - 128;
            if (c < 0)
                c = 0;
            out[3 * i] = (jbyte) clamp((298 * c + 409 * v + 128) >> 8);
            out[3 * i + 1] = (jbyte) clamp((298 * c - 100 * u - 208 * v + 128) >> 8);
            out[3 * i + 2] = (jbyte) clamp((298 * c + 516 * u + 128) >> 8);
        }
    }
    (*env)->ReleaseByteArrayElements(env, yuv420sp, in, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, rgb, out, 0);
}
