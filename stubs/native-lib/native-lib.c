/*
 * Stand-in for the image search's native library "native-lib", which the project does not have.
 * Each native method gives one piece of the search request as the stand-in search server
 * (stubs/imagesearch/SearchServer.java) expects it: its own path, parameter names and values.
 * The server's host comes from the system property imagesearch.host or the environment variable
 * IMAGE_SEARCH_HOST (default localhost), its port from imagesearch.port or IMAGE_SEARCH_PORT
 * (default 80; the search request itself has no port, so the server must listen on 80 for it).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static void setting(JNIEnv *env, const char *property, const char *variable, const char *fallback,
                    char *out, size_t size) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, property));
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        snprintf(out, size, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
        return;
    }
    const char *fromEnvironment = getenv(variable);
    snprintf(out, size, "%s", fromEnvironment != NULL ? fromEnvironment : fallback);
}

/* "http://<host>:<port>" followed by suffix. */
static jstring serverUrl(JNIEnv *env, const char *suffix) {
    char host[256], port[16], url[600];
    setting(env, "imagesearch.host", "IMAGE_SEARCH_HOST", "localhost", host, sizeof host);
    setting(env, "imagesearch.port", "IMAGE_SEARCH_PORT", "80", port, sizeof port);
    snprintf(url, sizeof url, "http://%s:%s%s", host, port, suffix);
    return (*env)->NewStringUTF(env, url);
}

#define PIECE(name, text) \
    JNIEXPORT jstring JNICALL Java_com_mirarix_imagesearch_download_ImageSearch_ImageSearchClass_##name( \
            JNIEnv *env, jclass type) { return (*env)->NewStringUTF(env, text); }

PIECE(sm, "http")
PIECE(ss, "search")
PIECE(qq, "q")
PIECE(a1, "client")
PIECE(a3, "screenmirroring")
PIECE(a2, "locale")
PIECE(a6, "page")
PIECE(a7, "start")
PIECE(a4, "format")
PIECE(a5, "html")
PIECE(a10, "version")
PIECE(a8, "fields")
PIECE(a9, "id,tu,ou,pt")
PIECE(a11, "safe")
PIECE(a12, "on")
PIECE(a13, "like:")
PIECE(a14, "filters")
PIECE(a16, "ScreenMirroring image search")
PIECE(aRela, "")
PIECE(aRela1, "")

JNIEXPORT jstring JNICALL Java_com_mirarix_imagesearch_download_ImageSearch_ImageSearchClass_g(JNIEnv *env, jclass type) {
    char host[256];
    setting(env, "imagesearch.host", "IMAGE_SEARCH_HOST", "localhost", host, sizeof host);
    return (*env)->NewStringUTF(env, host);
}

JNIEXPORT jstring JNICALL Java_com_mirarix_imagesearch_download_ImageSearch_ImageSearchClass_a15(JNIEnv *env, jclass type) {
    return serverUrl(env, "/");
}

JNIEXPORT jstring JNICALL Java_com_mirarix_imagesearch_download_Activity_MainActivity_abcQ(JNIEnv *env, jclass type) {
    return serverUrl(env, "/suggest?q=");
}
