/* Stand-in for the native TeltaTec engine: a JNI bridge that makes a com.teltatec.engine.Engine
 * (plain Java), keeps a global reference to it as the CppProxy handle, and forwards every
 * native_X(handle, args...) to the engine's X(args...). Java exceptions stay pending for the caller. */
#include <jni.h>
#include <stdint.h>

#define PROXY(name) Java_com_teltatec_android_TeltaTec_00024CppProxy_##name
#define T "Lcom/teltatec/android/"
#define LIST "Ljava/util/ArrayList;"
#define STR "Ljava/lang/String;"
#define UNPAREN(...) __VA_ARGS__

/* Looks up the engine's method; NULL with NoSuchMethodError pending if it is missing. */
static jmethodID method(JNIEnv *env, jobject engine, const char *name, const char *sig) {
    jclass cls = (*env)->GetObjectClass(env, engine);
    jmethodID id = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    return id;
}

/* FORWARD(C type, Call<Kind>Method, name, signature, (, params), (, args)) */
#define FORWARD(type, kind, name, sig, params, args) \
    JNIEXPORT type JNICALL PROXY(native_1##name)(JNIEnv *env, jobject self, jlong ref UNPAREN params) { \
        jobject obj = (jobject) (intptr_t) ref; \
        jmethodID mid = method(env, obj, #name, sig); \
        return mid ? (*env)->Call##kind##Method(env, obj, mid UNPAREN args) : (type) 0; \
    }
#define FORWARD_VOID(name, sig, params, args) \
    JNIEXPORT void JNICALL PROXY(native_1##name)(JNIEnv *env, jobject self, jlong ref UNPAREN params) { \
        jobject obj = (jobject) (intptr_t) ref; \
        jmethodID mid = method(env, obj, #name, sig); \
        if (mid) (*env)->CallVoidMethod(env, obj, mid UNPAREN args); \
    }

JNIEXPORT jobject JNICALL PROXY(create)(JNIEnv *env, jclass proxy) {
    jclass cls = (*env)->FindClass(env, "com/teltatec/engine/Engine");
    if (!cls) return NULL;
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    if (!init) return NULL;
    jobject engine = (*env)->NewObject(env, cls, init);
    if (!engine) return NULL;
    jobject handle = (*env)->NewGlobalRef(env, engine);
    (*env)->DeleteLocalRef(env, engine);
    jmethodID ctor = (*env)->GetMethodID(env, proxy, "<init>", "(J)V");
    jobject result = ctor ? (*env)->NewObject(env, proxy, ctor, (jlong) (intptr_t) handle) : NULL;
    if (!result) (*env)->DeleteGlobalRef(env, handle);
    return result;
}

JNIEXPORT void JNICALL PROXY(nativeDestroy)(JNIEnv *env, jobject self, jlong ref) {
    (*env)->DeleteGlobalRef(env, (jobject) (intptr_t) ref);
}

FORWARD(jobject, Object, fiducialTargets, "()" LIST, (), ())
FORWARD(jobject, Object, sizeOfFiducialSpace, "()" T "Size;", (), ())
FORWARD_VOID(setProcessInterface, "(" T "ProcessInterface;)V", (, jobject pi), (, pi))
FORWARD_VOID(setSyncEngine, "(" T "SyncEngine;)V", (, jobject syncEngine), (, syncEngine))
FORWARD(jobject, Object, processiOSFrame, "(" T "IOSFrame;)" T "Result;", (, jobject frame), (, frame))
FORWARD(jobject, Object, processAndroidFrame, "(" T "AndroidFrame;)" T "Result;", (, jobject frame), (, frame))
FORWARD_VOID(load, "(" STR ")V", (, jstring state), (, state))
FORWARD(jboolean, Boolean, loadAnswerSheet, "(" STR ")Z", (, jstring answerSheet), (, answerSheet))
FORWARD_VOID(updateQuestionCnt, "(I)V", (, jint questionCnt), (, questionCnt))
FORWARD(jboolean, Boolean, loadKeyList, "(" STR ")Z", (, jstring keyList), (, keyList))
FORWARD(jboolean, Boolean, loadQuizParams, "(" STR ")Z", (, jstring quizParams), (, quizParams))
FORWARD(jboolean, Boolean, loadAdjustedData, "(" STR ")Z", (, jstring data), (, data))
FORWARD(jobject, Object, viewFinderRectList, "(" T "Orientation;" T "Size;)" LIST,
        (, jobject orientation, jobject viewSize), (, orientation, viewSize))
FORWARD(jobject, Object, transform, "(" T "Orientation;" T "Size;" T "Orientation;" T "Size;" LIST ")" LIST,
        (, jobject from, jobject fromSize, jobject to, jobject toSize, jobject rects),
        (, from, fromSize, to, toSize, rects))
FORWARD_VOID(startAdjust, "()V", (), ())
FORWARD(jobject, Object, getQuizStat, "()" T "QuizStat;", (), ())
FORWARD(jobject, Object, calcQuizStat, "(" LIST ")" T "QuizStat;", (, jobject scores), (, scores))
FORWARD_VOID(loadGradedData, "(" STR ")V", (, jstring gradedData), (, gradedData))
FORWARD_VOID(sendMessage, "(I)V", (, jint what), (, what))
FORWARD(jobject, Object, draw, "(" STR LIST LIST "II)" STR,
        (, jstring answerSheet, jobject answers, jobject solution, jint width, jint height),
        (, answerSheet, answers, solution, width, height))
