/*
 * Native method declarations for the engine library. GLRender drives the lifecycle and per-frame
 * calls, and GLSurface forwards key and touch input. As with any Java native method, the
 * implementing library must be loaded before the first call, or an UnsatisfiedLinkError is raised.
 */
package com.sq.jni;

public class jni
{
	public static native int nativeOnCreate(int width, int height);

	public static native int nativeOnPause();

	public static native int nativeOnResume();

	public static native int nativeOnDestroy();

	public static native int nativeOnExit();
 
	public static native int nativeOnSize(int width, int height);

	public static native int nativeOnRender();

	/**
	 * GLSurface sends -1 here for the back key.
	 */
	public static native int nativeOnKeyDown(int key);

	public static native int nativeOnKeyUp(int key);

	/**
	 * GLRender finishes the activity when this returns non-zero.
	 */
	public static native int nativeGetStatus();
	
	public static native int nativeSetPackPath(String packPath);
	
	public static native int nativeSetRunPath(String runPath);
	
	public static native int getUserID();
	
	public static native int getServerID();

	public static native int nativeTouchesBegin(int id, float x, float y);

	/**
	 * ids, xs and ys are parallel arrays with one entry per active pointer at the same index;
	 * nativeTouchesCancel takes the same layout.
	 */
	public static native int nativeTouchesMove(int[] ids, float[] xs, float[] ys);

	public static native int nativeTouchesEnd(int id, float x, float y);

	public static native int nativeTouchesCancel(int[] ids, float[] xs, float[] ys);
	
	public static native int nativeSetProxy(String host, int port);
	
	public static native int nativeSetPlatform(int nPlatform);

	public static native int setKugouID(String ID);
}
