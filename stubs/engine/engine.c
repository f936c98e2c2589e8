/*
 * Stand-in for the game's native engine (libsanguo.so), not a game: it exports every native of
 * com.sq.jni.jni so that the Java shell runs. It keeps what the shell hands it (screen size, pack
 * and run paths, platform, proxy, user id, touches, paused) and draws nothing. nativeOnRender and
 * nativeGetStatus answer 0 until nativeOnExit, then 1, so the renderer closes the game. The back
 * key (nativeOnKeyDown(-1)) opens the exit prompt the way the engine does: it calls the static
 * Java method com.sq.jni.PlatformCenter.exit(). There is no game server behind it: getUserID and
 * getServerID return fixed ids. One export is the stand-in's own, not the engine's:
 * standin.Engine.state() (stubs/host/standin/Engine.java) tells what the engine holds, as one line,
 * for the tests and the start command.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o libsanguo.so stubs/engine/engine.c
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define USER_ID 10001
#define SERVER_ID 1

static struct {
	int created;
	int width, height;
	char pack_path[1024];
	char run_path[1024];
	int platform;
	char proxy_host[256];
	int proxy_port;
	char user[256];
	int touches;	/* pointers down now */
	int touch_events;	/* touch calls seen */
	int last_key;
	int paused;
	int exiting;
	long frames;
} engine;

static void keep_string(JNIEnv *env, jstring value, char *buf, size_t len)
{
	const char *chars;

	buf[0] = '\0';
	if (value == NULL)
		return;
	chars = (*env)->GetStringUTFChars(env, value, NULL);
	if (chars == NULL)
		return;
	strncpy(buf, chars, len - 1);
	buf[len - 1] = '\0';
	(*env)->ReleaseStringUTFChars(env, value, chars);
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeOnCreate(JNIEnv *env, jclass cls, jint width, jint height)
{
	engine.created = 1;
	engine.width = width;
	engine.height = height;
	engine.exiting = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeOnPause(JNIEnv *env, jclass cls)
{
	engine.paused = 1;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeOnResume(JNIEnv *env, jclass cls)
{
	engine.paused = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeOnDestroy(JNIEnv *env, jclass cls)
{
	engine.created = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeOnExit(JNIEnv *env, jclass cls)
{
	engine.exiting = 1;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeOnSize(JNIEnv *env, jclass cls, jint width, jint height)
{
	engine.width = width;
	engine.height = height;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeOnRender(JNIEnv *env, jclass cls)
{
	if (engine.exiting)
		return 1;
	engine.frames++;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeOnKeyDown(JNIEnv *env, jclass cls, jint key)
{
	jclass center;
	jmethodID exit;
	jint result;

	engine.last_key = key;
	if (key != -1)
		return 0;
	/* back: the engine asks the player whether to leave */
	center = (*env)->FindClass(env, "com/sq/jni/PlatformCenter");
	if (center == NULL)
		return -1;
	exit = (*env)->GetStaticMethodID(env, center, "exit", "()I");
	if (exit == NULL)
		return -1;
	result = (*env)->CallStaticIntMethod(env, center, exit);
	(*env)->DeleteLocalRef(env, center);
	return (*env)->ExceptionCheck(env) ? -1 : result;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeOnKeyUp(JNIEnv *env, jclass cls, jint key)
{
	engine.last_key = key;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeGetStatus(JNIEnv *env, jclass cls)
{
	return engine.exiting ? 1 : 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeSetPackPath(JNIEnv *env, jclass cls, jstring path)
{
	keep_string(env, path, engine.pack_path, sizeof engine.pack_path);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeSetRunPath(JNIEnv *env, jclass cls, jstring path)
{
	keep_string(env, path, engine.run_path, sizeof engine.run_path);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_getUserID(JNIEnv *env, jclass cls)
{
	return USER_ID;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_getServerID(JNIEnv *env, jclass cls)
{
	return SERVER_ID;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeTouchesBegin(JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y)
{
	engine.touches++;
	engine.touch_events++;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeTouchesMove(JNIEnv *env, jclass cls, jintArray ids, jfloatArray xs, jfloatArray ys)
{
	engine.touch_events++;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeTouchesEnd(JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y)
{
	if (engine.touches > 0)
		engine.touches--;
	engine.touch_events++;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeTouchesCancel(JNIEnv *env, jclass cls, jintArray ids, jfloatArray xs, jfloatArray ys)
{
	engine.touches = 0;
	engine.touch_events++;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeSetProxy(JNIEnv *env, jclass cls, jstring host, jint port)
{
	keep_string(env, host, engine.proxy_host, sizeof engine.proxy_host);
	engine.proxy_port = port;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeSetPlatform(JNIEnv *env, jclass cls, jint platform)
{
	engine.platform = platform;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_setKugouID(JNIEnv *env, jclass cls, jstring id)
{
	keep_string(env, id, engine.user, sizeof engine.user);
	return 0;
}

JNIEXPORT jstring JNICALL Java_standin_Engine_state(JNIEnv *env, jclass cls)
{
	char text[3072];

	snprintf(text, sizeof text,
		"size=%dx%d pack=%s run=%s platform=%d proxy=%s:%d user=%s touches=%d events=%d key=%d paused=%d exit=%d",
		engine.width, engine.height, engine.pack_path, engine.run_path, engine.platform,
		engine.proxy_host, engine.proxy_port, engine.user, engine.touches, engine.touch_events,
		engine.last_key, engine.paused, engine.exiting);
	return (*env)->NewStringUTF(env, text);
}
