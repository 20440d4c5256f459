/*
 * Stand-in for the game's native engine, libarc: no game and no GL. It implements every native
 * method of com.lanbetor.project.NativeLib, keeps the few values the Java shell reads back, and
 * logs each call with its arguments, one line per call, through android.util.Log under the tag
 * "arc" (the host's log, where the real engine's log goes; Robolectric prints it on stderr).
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static jint gExit = 0;   /* returned by gameManage: above 0 ends the game */
static jint sdkCode = 0; /* returned by getSdkNumber: 1 asks the shell to open the buy screen */

static void arc_log(JNIEnv *env, const char *fmt, ...)
{
	char line[256];
	va_list args;
	va_start(args, fmt);
	vsnprintf(line, sizeof line, fmt, args);
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "arc"), (*env)->NewStringUTF(env, line));
}

#define ARC(ret, name) JNIEXPORT ret JNICALL Java_com_lanbetor_project_NativeLib_##name

ARC(jint, nativeGLInit)(JNIEnv *env, jobject self) { arc_log(env, "nativeGLInit()"); return 0; }
ARC(jint, nativeReloadGLTextures)(JNIEnv *env, jobject self) { arc_log(env, "nativeReloadGLTextures()"); return 0; }
ARC(void, sendScreenToJNI)(JNIEnv *env, jobject self, jint screen) { arc_log(env, "sendScreenToJNI(%d)", screen); }
ARC(void, minimizeGame)(JNIEnv *env, jobject self) { arc_log(env, "minimizeGame()"); }
ARC(void, reloadGame)(JNIEnv *env, jobject self) { arc_log(env, "reloadGame()"); }
ARC(void, gExitTo0)(JNIEnv *env, jobject self) { arc_log(env, "gExitTo0()"); gExit = 0; }
ARC(void, backToGame)(JNIEnv *env, jobject self, jint page) { arc_log(env, "backToGame(%d)", page); }
ARC(void, drawLoadingPage)(JNIEnv *env, jobject self) { arc_log(env, "drawLoadingPage()"); }
ARC(jint, getUrl)(JNIEnv *env, jobject self) { arc_log(env, "getUrl()"); return 0; }
ARC(jint, getSdkNumber)(JNIEnv *env, jobject self) { arc_log(env, "getSdkNumber()"); return sdkCode; }
ARC(void, sendIdiomaToJNI)(JNIEnv *env, jobject self, jint idioma) { arc_log(env, "sendIdiomaToJNI(%d)", idioma); }
ARC(void, sendPageToJni)(JNIEnv *env, jobject self, jint page) { arc_log(env, "sendPageToJni(%d)", page); }
ARC(jint, getPunts)(JNIEnv *env, jobject self) { arc_log(env, "getPunts()"); return 0; }
ARC(void, deleteText)(JNIEnv *env, jobject self) { arc_log(env, "deleteText()"); }
/* Back in the game from the buy screen: the buy request has been served. */
ARC(void, goToGame)(JNIEnv *env, jobject self) { arc_log(env, "goToGame()"); sdkCode = 0; }
ARC(void, saveRecord)(JNIEnv *env, jobject self, jbyteArray name)
{
	jsize length = (*env)->GetArrayLength(env, name);
	jbyte *bytes = (*env)->GetByteArrayElements(env, name, NULL);
	arc_log(env, "saveRecord(%.*s)", (int) length, (const char *) bytes);
	(*env)->ReleaseByteArrayElements(env, name, bytes, JNI_ABORT);
}
/* Back on the game's top screen leaves the game. */
ARC(void, manageBack)(JNIEnv *env, jobject self) { arc_log(env, "manageBack()"); gExit = 1; }
ARC(void, gameInit)(JNIEnv *env, jobject self) { arc_log(env, "gameInit()"); }
ARC(void, gameEnd)(JNIEnv *env, jobject self) { arc_log(env, "gameEnd()"); }
ARC(jint, gameManage)(JNIEnv *env, jobject self, jlong frame, jlong elapsed)
{
	arc_log(env, "gameManage(%lld, %lld)", (long long) frame, (long long) elapsed);
	return gExit;
}
/* A release (type 2) stands for the player pressing the in-game buy button. */
ARC(jint, nativeTouchEvent)(JNIEnv *env, jobject self, jint type, jfloat x, jfloat y)
{
	arc_log(env, "nativeTouchEvent(%d, %.1f, %.1f)", type, x, y);
	if (type == 2)
		sdkCode = 1;
	return 0;
}
ARC(jint, nativeResize)(JNIEnv *env, jobject self, jint w, jint h) { arc_log(env, "nativeResize(%d, %d)", w, h); return 0; }
