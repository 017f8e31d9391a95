/*
 * Stand-in for Vuforia's libQCAR, which PoseDetection and Sio2Viewer load. Its Java side is the
 * stand-in class com.qualcomm.QCAR.QCAR (stubs/java), which is plain Java, and no class of the app
 * declares a native method of it, so the library is empty: it only has to load.
 */
