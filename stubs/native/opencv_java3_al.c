/*
 * Stand-in for the SDK's image library libopencv_java3_al (OpenCV, which the native core of the
 * scanner SDK uses for its recognition engine). AnylineSdk loads it before libanylineCore; the
 * stand-in core (anyline_core.c) needs nothing of it, so it only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
