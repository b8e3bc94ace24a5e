/*
 * Stand-in for the platform part of the native player (libsys4.4.so), which CorePlayer loads after
 * libcoreplayer at API 19 and up: the system screen capture. It captures nothing and writes a
 * plain grey picture of the asked size. Built by the Maven build with gcc into target/native.
 */
#include <jni.h>

#include "image.h"

JNIEXPORT jboolean JNICALL Java_cn_pellador_player_CorePlayer_ntSysCaptureInit(JNIEnv *env, jobject thiz) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_cn_pellador_player_CorePlayer_ntSysCapture(JNIEnv *env, jobject thiz, jstring path, jint w, jint h) {
    const char *s = (*env)->GetStringUTFChars(env, path, NULL);
    int ok = write_image(s, w, h) == 0;
    (*env)->ReleaseStringUTFChars(env, path, s);
    return ok;
}
