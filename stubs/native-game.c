/*
 * Stand-in for the native cocos2d-x game, which is not in this repository: each native method of
 * AppActivity logs its name and arguments through android.util.Log under the tag "NativeGame".
 */
#include <jni.h>
#include <stdio.h>

static void log_call(JNIEnv *env, const char *message) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d,
            (*env)->NewStringUTF(env, "NativeGame"), (*env)->NewStringUTF(env, message));
}

#define CALLBACK(name) \
    JNIEXPORT void JNICALL Java_com_velbevex_boboiboy_AppActivity_##name(JNIEnv *env, jclass cls) { \
        log_call(env, #name); \
    }

CALLBACK(onAdMobAdsViewed)
CALLBACK(onUnityAdsSkipped)
CALLBACK(onUnityAdsViewed)
CALLBACK(onActivityResume)
CALLBACK(onActivityPause)

JNIEXPORT void JNICALL Java_com_velbevex_boboiboy_AppActivity_requestPermissionsCallback(
        JNIEnv *env, jclass cls, jint requestCode, jboolean result) {
    char message[64];
    snprintf(message, sizeof message, "requestPermissionsCallback %d %s", requestCode, result ? "true" : "false");
    log_call(env, message);
}

JNIEXPORT void JNICALL Java_com_velbevex_boboiboy_AppActivity_onGameSharingEvent(
        JNIEnv *env, jclass cls, jint event) {
    char message[64];
    snprintf(message, sizeof message, "onGameSharingEvent %d", event);
    log_call(env, message);
}

JNIEXPORT void JNICALL Java_com_velbevex_boboiboy_AppActivity_setUpBreakpad(
        JNIEnv *env, jobject activity, jstring filesPath) {
    const char *path = (*env)->GetStringUTFChars(env, filesPath, NULL);
    char message[1024];
    snprintf(message, sizeof message, "setUpBreakpad %s", path);
    (*env)->ReleaseStringUTFChars(env, filesPath, path);
    log_call(env, message);
}
