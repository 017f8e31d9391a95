/*
 * Stand-in for libopenal (OpenAL audio), which PoseDetection and Sio2Viewer load. No Java class of
 * the app declares a native method of it, so the library is empty: it only has to load.
 */
