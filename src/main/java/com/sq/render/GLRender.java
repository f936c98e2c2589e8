/*
 * Renderer that drives the native engine from the GL thread. The first surface change creates the
 * engine with landscape dimensions, and later changes only resize it. Each frame renders natively,
 * finishes the activity when native code reports an exit or a non-zero status, and otherwise
 * sleeps to limit the frame rate.
 */
package com.sq.render;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.sq.jni.jni;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRender implements GLSurfaceView.Renderer
{
	private static final long NANOSECONDSPERSECOND = 1000000000L;
	private static final long NANOSECONDSPERMILLISECOND = 1000000L;

	// Frame interval in nanoseconds (about 36 frames per second)
	private static long animationInterval = 27777777L;
	/**
	 * Reset on every surface change so the first frame after it measures from that moment.
	 */
	private long m_nTimeLast = 0;

	boolean m_bSurfaceCreate = false;
	private Activity mActivity = null;

	public GLRender(Activity activity)
	{
		mActivity = activity;
	}

	public void setActivity(Activity activity)
	{
		mActivity = activity;
	}

	@Override
	public void onDrawFrame(GL10 gl) 
	{
		long nNow = System.nanoTime();
		long nIntervalTime = nNow - m_nTimeLast;
		
		//通过jni接口绘图
		int nExit = jni.nativeOnRender();
		//检测状态
		int nStatus = jni.nativeGetStatus();
		if (nStatus != 0 || nExit != 0)
		{
			mActivity.finish();
		}
		else if (nIntervalTime < animationInterval )
		{
			try 
			{
				// The sleep is twice the remaining gap. A 10,000,000 ns frame leaves 17,777,777
				// ns, and doubled and divided by 1,000,000 that is a 35 ms sleep.
				Thread.sleep((animationInterval - nIntervalTime) * 2 / NANOSECONDSPERMILLISECOND);
			} 
			catch(Exception e){}
		}
		m_nTimeLast = nNow;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		int tmp;
		// Forces landscape order, so 480x800 becomes 800x480.
		if (width < height)
		{
			tmp = width;
			width = height;
			height = tmp;
		}
		// nativeOnCreate runs once per renderer instance; later surface changes only call
		// nativeOnSize.
		if (m_bSurfaceCreate == false)
		{
			jni.nativeOnCreate(width, height);
			m_bSurfaceCreate = true;
		}
		
		jni.nativeOnSize(width, height);
		m_nTimeLast = System.nanoTime();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.e("GLRender", "onSurfaceCreated");

	}

}
