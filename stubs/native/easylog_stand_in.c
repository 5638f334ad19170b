/*
 * Stand-in for the pen-cap SDK's native core, libeasylog-sdk-android-interface (a vendor library
 * that is not available here). It implements only the JNI entry points the SDK's start path calls,
 * so that the Kotlin layer runs. The licence check stays in force: no licence is ever accepted,
 * every licence given is refused, and the core never holds a licence.
 *
 * Answers are serialized EasylogSdkCore messages (src/main/proto/easylog/easylog_sdk_core.proto):
 * PROTOALiBiDMResult { PairingStatus resultCode = 1; string resultMessage = 2; } and the empty
 * PROTOALiBiDMLicenseWrapper.
 *
 * Build: cc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *          -o libeasylog-sdk-android-interface.so easylog_stand_in.c
 */
#include <jni.h>
#include <string.h>

#define LICENSE_NOT_SET 3

/* PROTOALiBiDMResult with the given code and message (message shorter than 128 bytes). */
static jbyteArray result(JNIEnv *env, int code, const char *message) {
    unsigned char buf[160];
    size_t len = strlen(message), n = 0;
    if (code != 0) {
        buf[n++] = 0x08; /* field 1, varint */
        buf[n++] = (unsigned char) code;
    }
    buf[n++] = 0x12; /* field 2, length-delimited */
    buf[n++] = (unsigned char) len;
    memcpy(buf + n, message, len);
    n += len;
    jbyteArray out = (*env)->NewByteArray(env, (jsize) n);
    (*env)->SetByteArrayRegion(env, out, 0, (jsize) n, (const jbyte *) buf);
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_com_dortaria_alibidm_internal_ALiBiDMManagerInternal_initSdkInternal(
        JNIEnv *env, jobject self, jobject keystore, jobject bleWrapper, jobject deviceCallback,
        jobject eventsCallback, jstring databaseDirectory, jobject platformTimer, jobject appInfo) {
    return result(env, LICENSE_NOT_SET, "SDK started without a licence");
}

JNIEXPORT jbyteArray JNICALL Java_com_dortaria_alibidm_internal_ALiBiDMManagerInternal_setRawLicense(
        JNIEnv *env, jobject self, jstring license) {
    return result(env, LICENSE_NOT_SET, "licence refused");
}

JNIEXPORT jbyteArray JNICALL Java_com_dortaria_alibidm_internal_ALiBiDMManagerInternal_getLicenseInternal(
        JNIEnv *env, jobject self) {
    return (*env)->NewByteArray(env, 0); /* wrapper without a licence */
}

JNIEXPORT jboolean JNICALL Java_com_dortaria_alibidm_internal_ALiBiDMManagerInternal_exportLogsInternal(
        JNIEnv *env, jobject self, jstring directory) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_dortaria_alibidm_internal_ALiBiDMManagerInternal_forceBleStateRefreshInternal(
        JNIEnv *env, jobject self) {
}

JNIEXPORT jbyteArray JNICALL Java_com_dortaria_alibidm_internal_manager_device_DeviceManagerInternal_scanNewDeviceInternal(
        JNIEnv *env, jobject self) {
    return result(env, LICENSE_NOT_SET, "no licence: scanning refused");
}
