/*
 * Stand-in for libanylineCore, the native core of the scanner SDK (io.anyline2.core), which is not
 * part of this project's sources. It implements the native calls the SDK makes up to and around
 * its licence check, and its licence check always refuses:
 * - the licence error codes (license_exceptionJNI);
 * - the app environment the core is set up with (kept as the JSON it was given, until reset);
 * - the licence check: init refuses every key with a LicenseException (LicenseKeyInvalid); the
 *   check is never initialized, so every query that needs a licence refuses too
 *   (LicenseNotInitialized). The key and the other arguments, the obfuscated one included, are
 *   passed on untouched: nothing is read from them, decoded or decided from them;
 * - the native halves of the SDK's Java callbacks (network interface, plug-in callback, asset
 *   delegate), which connect to their Java objects; none is called back, as nothing is done that
 *   would need them;
 * - the JSON validation of configs, as far as it can be done without the SDK's schemas (which are
 *   not in the sources): a config must be a well-formed JSON object;
 * - the plug-in type a config names (by the key of its plug-in config);
 * - the scan controller, whose creation refuses with a LicenseException (LicenseNotInitialized),
 *   so no plug-in runs and the recognition engine behind it is not rebuilt.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

/* licence error codes, in the order of license_error_codes */
enum {
    LicenseKeyInvalid,
    LicenseKeyExpired,
    LicenseNotInitialized,
    LicenseOfflineLimitExceeded,
    LicenseNotAuthorized,
    LicenseCallNotVerified,
    LicenseInvalid,
    LicenseBarbarianInvalid,
    LicenseOnlineCheckFailed
};

/* plug-in types, in the order of PluginType */
enum { BARCODE, ID, OCR, METER, LICENSE_PLATE, TIRE };

#define JNI_FN(cls, name) Java_io_anyline2_core_##cls##_##name

static void throw_license_exception(JNIEnv *env, int code, const char *reason) {
    jclass cls = (*env)->FindClass(env, "io/anyline2/core/LicenseException");
    if (cls == NULL) return;
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
    if (init == NULL) return;
    jstring message = (*env)->NewStringUTF(env, reason);
    jobject exception = (*env)->NewObject(env, cls, init, code, message);
    if (exception != NULL) (*env)->Throw(env, (jthrowable) exception);
}

static void throw_java(JNIEnv *env, const char *cls_name, const char *message) {
    jclass cls = (*env)->FindClass(env, cls_name);
    if (cls != NULL) (*env)->ThrowNew(env, cls, message);
}

/* ---- licence error codes ---- */

JNIEXPORT jint JNICALL JNI_FN(license_1exceptionJNI, LicenseKeyInvalid_1get)(JNIEnv *e, jclass c) { return LicenseKeyInvalid; }
JNIEXPORT jint JNICALL JNI_FN(license_1exceptionJNI, LicenseKeyExpired_1get)(JNIEnv *e, jclass c) { return LicenseKeyExpired; }
JNIEXPORT jint JNICALL JNI_FN(license_1exceptionJNI, LicenseNotInitialized_1get)(JNIEnv *e, jclass c) { return LicenseNotInitialized; }
JNIEXPORT jint JNICALL JNI_FN(license_1exceptionJNI, LicenseOfflineLimitExceeded_1get)(JNIEnv *e, jclass c) { return LicenseOfflineLimitExceeded; }
JNIEXPORT jint JNICALL JNI_FN(license_1exceptionJNI, LicenseNotAuthorized_1get)(JNIEnv *e, jclass c) { return LicenseNotAuthorized; }
JNIEXPORT jint JNICALL JNI_FN(license_1exceptionJNI, LicenseCallNotVerified_1get)(JNIEnv *e, jclass c) { return LicenseCallNotVerified; }
JNIEXPORT jint JNICALL JNI_FN(license_1exceptionJNI, LicenseInvalid_1get)(JNIEnv *e, jclass c) { return LicenseInvalid; }
JNIEXPORT jint JNICALL JNI_FN(license_1exceptionJNI, LicenseBarbarianInvalid_1get)(JNIEnv *e, jclass c) { return LicenseBarbarianInvalid; }
JNIEXPORT jint JNICALL JNI_FN(license_1exceptionJNI, LicenseOnlineCheckFailed_1get)(JNIEnv *e, jclass c) { return LicenseOnlineCheckFailed; }

/* ---- app environment ---- */

static char *environment_json = NULL;

JNIEXPORT void JNICALL JNI_FN(app_1environmentJNI, AppEnvironment_1initWithJsonString)(JNIEnv *env, jclass c, jstring json) {
    free(environment_json);
    environment_json = NULL;
    if (json == NULL) return;
    const char *chars = (*env)->GetStringUTFChars(env, json, NULL);
    if (chars == NULL) return;
    environment_json = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, json, chars);
}

JNIEXPORT void JNICALL JNI_FN(app_1environmentJNI, AppEnvironment_1reset)(JNIEnv *env, jclass c) {
    free(environment_json);
    environment_json = NULL;
}

/* ---- licence check ---- */

/* the one licence check of the process; it is never initialized */
static struct { int initialized; } license_check = { 0 };

JNIEXPORT jlong JNICALL JNI_FN(license_1checkJNI, LicenseCheck_1getInstance)(JNIEnv *env, jclass c) {
    return (jlong) (intptr_t) &license_check;
}

JNIEXPORT void JNICALL JNI_FN(license_1checkJNI, LicenseCheck_1init)(JNIEnv *env, jclass c, jlong self, jobject self_,
        jstring license_key, jstring files_dir, jstring package_name, jstring platform, jlong network_interface, jstring argument) {
    /* every key is refused, whatever it holds; nothing of the arguments is read */
    license_check.initialized = 0;
    throw_license_exception(env, LicenseKeyInvalid, "The license key is not valid.");
}

JNIEXPORT jboolean JNICALL JNI_FN(license_1checkJNI, LicenseCheck_1isInitialized)(JNIEnv *env, jclass c, jlong self, jobject self_) {
    return license_check.initialized ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL JNI_FN(license_1checkJNI, LicenseCheck_1reset)(JNIEnv *env, jclass c, jlong self, jobject self_) {
    license_check.initialized = 0;
}

static void refuse_not_initialized(JNIEnv *env) {
    throw_license_exception(env, LicenseNotInitialized, "The license is not initialized.");
}

JNIEXPORT void JNICALL JNI_FN(license_1checkJNI, LicenseCheck_1isValid)(JNIEnv *env, jclass c, jlong self, jobject self_, jstring scope) {
    refuse_not_initialized(env);
}

JNIEXPORT jboolean JNICALL JNI_FN(license_1checkJNI, LicenseCheck_1showPopup)(JNIEnv *env, jclass c, jlong self, jobject self_) {
    refuse_not_initialized(env);
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL JNI_FN(license_1checkJNI, LicenseCheck_1showWatermark)(JNIEnv *env, jclass c, jlong self, jobject self_) {
    refuse_not_initialized(env);
    return JNI_FALSE;
}

JNIEXPORT jlong JNICALL JNI_FN(license_1checkJNI, LicenseCheck_1getLicenseInfo)(JNIEnv *env, jclass c, jlong self, jobject self_) {
    refuse_not_initialized(env);
    return 0;
}

JNIEXPORT jstring JNICALL JNI_FN(license_1checkJNI, LicenseCheck_1getLicenseString)(JNIEnv *env, jclass c, jlong self, jobject self_) {
    refuse_not_initialized(env);
    return NULL;
}

/* ---- native halves of the Java callbacks (directors) ---- */

typedef struct {
    jobject self; /* the Java object, weakly or strongly referenced */
    int weak;
} director;

static jlong new_director(void) {
    return (jlong) (intptr_t) calloc(1, sizeof(director));
}

static void delete_director(JNIEnv *env, jlong ptr) {
    director *d = (director *) (intptr_t) ptr;
    if (d == NULL) return;
    if (d->self != NULL) {
        if (d->weak) (*env)->DeleteWeakGlobalRef(env, (jweak) d->self);
        else (*env)->DeleteGlobalRef(env, d->self);
    }
    free(d);
}

static void connect_director(JNIEnv *env, jlong ptr, jobject self, jboolean weak) {
    director *d = (director *) (intptr_t) ptr;
    if (d == NULL) return;
    if (d->self != NULL) {
        if (d->weak) (*env)->DeleteWeakGlobalRef(env, (jweak) d->self);
        else (*env)->DeleteGlobalRef(env, d->self);
    }
    d->weak = weak ? 1 : 0;
    d->self = weak ? (jobject) (*env)->NewWeakGlobalRef(env, self) : (*env)->NewGlobalRef(env, self);
}

JNIEXPORT jlong JNICALL JNI_FN(network_1interfaceJNI, new_1NetworkInterface)(JNIEnv *env, jclass c) {
    return new_director();
}

JNIEXPORT void JNICALL JNI_FN(network_1interfaceJNI, delete_1NetworkInterface)(JNIEnv *env, jclass c, jlong ptr) {
    delete_director(env, ptr);
}

JNIEXPORT void JNICALL JNI_FN(network_1interfaceJNI, NetworkInterface_1director_1connect)(JNIEnv *env, jclass c,
        jobject self, jlong ptr, jboolean mem_own, jboolean weak_global) {
    connect_director(env, ptr, self, weak_global);
}

JNIEXPORT void JNICALL JNI_FN(network_1interfaceJNI, NetworkInterface_1change_1ownership)(JNIEnv *env, jclass c,
        jobject self, jlong ptr, jboolean take) {
    /* owned by Java: a weak reference, so the Java object can be collected; else a strong one */
    connect_director(env, ptr, self, take);
}

JNIEXPORT jlong JNICALL JNI_FN(anyline_1core_1customJNI, new_1PluginCallback)(JNIEnv *env, jclass c) {
    return new_director();
}

JNIEXPORT void JNICALL JNI_FN(anyline_1core_1customJNI, destroy_1PluginCallback)(JNIEnv *env, jclass c, jlong ptr) {
    delete_director(env, ptr);
}

JNIEXPORT void JNICALL JNI_FN(anyline_1core_1customJNI, AnylineCoreCallbackConnector_1init_1PluginCallback)(JNIEnv *env, jclass c,
        jobject self, jlong ptr, jboolean mem_own, jboolean weak_global) {
    connect_director(env, ptr, self, weak_global);
}

JNIEXPORT jlong JNICALL JNI_FN(asset_1delegate_1customJNI, new_1AssetDelegate)(JNIEnv *env, jclass c) {
    return new_director();
}

JNIEXPORT void JNICALL JNI_FN(asset_1delegate_1customJNI, destroy_1AssetDelegate)(JNIEnv *env, jclass c, jlong ptr) {
    delete_director(env, ptr);
}

JNIEXPORT void JNICALL JNI_FN(asset_1delegate_1customJNI, AnylineCoreAssetDelegate_1init_1AssetDelegate)(JNIEnv *env, jclass c,
        jobject self, jlong ptr, jboolean mem_own, jboolean weak_global) {
    connect_director(env, ptr, self, weak_global);
}

/* ---- JSON validation ---- */

typedef struct {
    int success;
    char *error;
} validation_result;

/* a recursive-descent check of JSON syntax; returns the position after the value, or NULL */
static const char *json_value(const char *p, int depth);

static const char *json_space(const char *p) {
    while (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r') p++;
    return p;
}

static const char *json_string(const char *p) {
    if (*p != '"') return NULL;
    p++;
    while (*p != '"') {
        if (*p == '\0' || (unsigned char) *p < 0x20) return NULL;
        if (*p == '\\') {
            p++;
            if (*p == 'u') {
                for (int i = 1; i <= 4; i++) {
                    char h = p[i];
                    if (!((h >= '0' && h <= '9') || (h >= 'a' && h <= 'f') || (h >= 'A' && h <= 'F'))) return NULL;
                }
                p += 4;
            } else if (strchr("\"\\/bfnrt", *p) == NULL || *p == '\0') {
                return NULL;
            }
        }
        p++;
    }
    return p + 1;
}

static const char *json_number(const char *p) {
    const char *start = p;
    if (*p == '-') p++;
    if (*p == '0') p++;
    else if (*p >= '1' && *p <= '9') while (*p >= '0' && *p <= '9') p++;
    else return NULL;
    if (*p == '.') {
        p++;
        if (!(*p >= '0' && *p <= '9')) return NULL;
        while (*p >= '0' && *p <= '9') p++;
    }
    if (*p == 'e' || *p == 'E') {
        p++;
        if (*p == '+' || *p == '-') p++;
        if (!(*p >= '0' && *p <= '9')) return NULL;
        while (*p >= '0' && *p <= '9') p++;
    }
    return p > start ? p : NULL;
}

static const char *json_object(const char *p, int depth) {
    p = json_space(p + 1);
    if (*p == '}') return p + 1;
    for (;;) {
        p = json_string(json_space(p));
        if (p == NULL) return NULL;
        p = json_space(p);
        if (*p != ':') return NULL;
        p = json_value(p + 1, depth + 1);
        if (p == NULL) return NULL;
        p = json_space(p);
        if (*p == '}') return p + 1;
        if (*p != ',') return NULL;
        p++;
    }
}

static const char *json_array(const char *p, int depth) {
    p = json_space(p + 1);
    if (*p == ']') return p + 1;
    for (;;) {
        p = json_value(p, depth + 1);
        if (p == NULL) return NULL;
        p = json_space(p);
        if (*p == ']') return p + 1;
        if (*p != ',') return NULL;
        p++;
    }
}

static const char *json_value(const char *p, int depth) {
    if (depth > 512) return NULL;
    p = json_space(p);
    switch (*p) {
        case '{': return json_object(p, depth);
        case '[': return json_array(p, depth);
        case '"': return json_string(p);
        case 't': return strncmp(p, "true", 4) == 0 ? p + 4 : NULL;
        case 'f': return strncmp(p, "false", 5) == 0 ? p + 5 : NULL;
        case 'n': return strncmp(p, "null", 4) == 0 ? p + 4 : NULL;
        default: return json_number(p);
    }
}

/* arguments: the config's JSON, the folder of the schemas and the schema's name */
JNIEXPORT jlong JNICALL JNI_FN(json_1validatorJNI, JsonValidator_1validate)(JNIEnv *env, jclass c,
        jstring json, jstring schema_folder, jstring schema_name) {
    validation_result *result = calloc(1, sizeof(validation_result));
    const char *text = json != NULL ? (*env)->GetStringUTFChars(env, json, NULL) : NULL;
    const char *start = text != NULL ? json_space(text) : NULL;
    const char *end = start != NULL && *start == '{' ? json_value(start, 0) : NULL;
    if (end != NULL && *json_space(end) == '\0') {
        result->success = 1;
    } else {
        result->success = 0;
        result->error = strdup("The configuration is not a well-formed JSON object.");
    }
    if (text != NULL) (*env)->ReleaseStringUTFChars(env, json, text);
    return (jlong) (intptr_t) result;
}

JNIEXPORT jboolean JNICALL JNI_FN(json_1validatorJNI, JsonValidationResult_1success_1get)(JNIEnv *env, jclass c, jlong ptr, jobject self) {
    validation_result *result = (validation_result *) (intptr_t) ptr;
    return result != NULL && result->success ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jstring JNICALL JNI_FN(json_1validatorJNI, JsonValidationResult_1error_1get)(JNIEnv *env, jclass c, jlong ptr, jobject self) {
    validation_result *result = (validation_result *) (intptr_t) ptr;
    return (*env)->NewStringUTF(env, result != NULL && result->error != NULL ? result->error : "");
}

JNIEXPORT void JNICALL JNI_FN(json_1validatorJNI, delete_1JsonValidationResult)(JNIEnv *env, jclass c, jlong ptr) {
    validation_result *result = (validation_result *) (intptr_t) ptr;
    if (result == NULL) return;
    free(result->error);
    free(result);
}

/* ---- scan controller ---- */

/* the plug-in type of a plug-in config: the type of the plug-in config key it holds */
JNIEXPORT jint JNICALL JNI_FN(scan_1controllerJNI, ScanController_1getPluginTypeForJsonConfig)(JNIEnv *env, jclass c, jstring json) {
    static const struct { const char *key; int type; } keys[] = {
        { "\"barcodeConfig\"", BARCODE },
        { "\"meterConfig\"", METER },
        { "\"odometerConfig\"", METER },
        { "\"universalIdConfig\"", ID },
        { "\"mrzConfig\"", ID },
        { "\"japaneseLandingPermissionConfig\"", ID },
        { "\"vehicleRegistrationCertificateConfig\"", ID },
        { "\"licensePlateConfig\"", LICENSE_PLATE },
        { "\"tinConfig\"", TIRE },
        { "\"tireSizeConfig\"", TIRE },
        { "\"commercialTireIdConfig\"", TIRE },
        { "\"tireMakeConfig\"", TIRE },
        { "\"vinConfig\"", OCR },
        { "\"containerConfig\"", OCR },
        { "\"ocrConfig\"", OCR },
    };
    if (json == NULL) {
        throw_java(env, "java/lang/IllegalArgumentException", "No plug-in config.");
        return -1;
    }
    const char *text = (*env)->GetStringUTFChars(env, json, NULL);
    int type = -1;
    for (size_t i = 0; text != NULL && i < sizeof(keys) / sizeof(keys[0]); i++) {
        if (strstr(text, keys[i].key) != NULL) {
            type = keys[i].type;
            break;
        }
    }
    if (text != NULL) (*env)->ReleaseStringUTFChars(env, json, text);
    if (type < 0) throw_java(env, "java/lang/IllegalArgumentException", "The plug-in config names no plug-in.");
    return type;
}

/* a scan controller needs an initialized licence, which there never is */
JNIEXPORT jlong JNICALL JNI_FN(scan_1controllerJNI, new_1ScanController_1_1SWIG_10)(JNIEnv *env, jclass c,
        jstring config, jstring assets, jstring schemas, jlong callback, jboolean wait_for_result) {
    refuse_not_initialized(env);
    return 0;
}

JNIEXPORT jlong JNICALL JNI_FN(scan_1controllerJNI, new_1ScanController_1_1SWIG_11)(JNIEnv *env, jclass c,
        jstring config, jstring assets, jstring schemas, jlong callback) {
    refuse_not_initialized(env);
    return 0;
}

JNIEXPORT void JNICALL JNI_FN(scan_1controllerJNI, delete_1ScanController)(JNIEnv *env, jclass c, jlong ptr) {
    /* no scan controller is ever made */
}
