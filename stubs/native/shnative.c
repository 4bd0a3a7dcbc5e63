/*
 * Stand-in for the app's native library behind com.fenvator.stocknews.util.ShNative, which is not
 * in the project. Built by the build with the machine's gcc as libshnative.so. It keeps the app's
 * real values hidden: getAppKey and getAppSecret (j, k) answer empty strings. The two transforms
 * are real one-way digests (f: MD5, g: SHA-1, as lower-case hex), taken through the JVM's
 * MessageDigest. Natives that nothing calls are left out.
 */
#include <jni.h>
#include <stdio.h>

static int initialized;

static jstring digest(JNIEnv *env, const char *algorithm, jstring src) {
    jclass mdClass = (*env)->FindClass(env, "java/security/MessageDigest");
    jmethodID getInstance = (*env)->GetStaticMethodID(env, mdClass, "getInstance",
            "(Ljava/lang/String;)Ljava/security/MessageDigest;");
    jobject md = (*env)->CallStaticObjectMethod(env, mdClass, getInstance, (*env)->NewStringUTF(env, algorithm));
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray bytes = (jbyteArray) (*env)->CallObjectMethod(env, src, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    jmethodID digestMethod = (*env)->GetMethodID(env, mdClass, "digest", "([B)[B");
    jbyteArray hash = (jbyteArray) (*env)->CallObjectMethod(env, md, digestMethod, bytes);
    jsize length = (*env)->GetArrayLength(env, hash);
    jbyte *data = (*env)->GetByteArrayElements(env, hash, NULL);
    char hex[2 * 64 + 1];
    for (jsize i = 0; i < length && i < 64; i++) {
        sprintf(hex + 2 * i, "%02x", (unsigned char) data[i]);
    }
    hex[2 * length] = '\0';
    (*env)->ReleaseByteArrayElements(env, hash, data, JNI_ABORT);
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT void JNICALL Java_com_fenvator_stocknews_util_ShNative_a(JNIEnv *env, jclass cls, jobject ctx) {
    initialized = 1;
}

JNIEXPORT void JNICALL Java_com_fenvator_stocknews_util_ShNative_b(JNIEnv *env, jclass cls, jobject ctx) {
    initialized = 0;
}

JNIEXPORT jstring JNICALL Java_com_fenvator_stocknews_util_ShNative_f(JNIEnv *env, jclass cls, jstring src) {
    return digest(env, "MD5", src);
}

JNIEXPORT jstring JNICALL Java_com_fenvator_stocknews_util_ShNative_g(JNIEnv *env, jclass cls, jstring src) {
    return digest(env, "SHA-1", src);
}

JNIEXPORT jstring JNICALL Java_com_fenvator_stocknews_util_ShNative_j(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_fenvator_stocknews_util_ShNative_k(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}
