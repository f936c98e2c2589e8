/*
 * GLSurfaceView that owns a GLRender and forwards the back key and touch input to native code.
 * Touch values are read on the UI thread, then handed to queueEvent so the native calls run on the
 * GL thread, the same thread that calls the renderer. setActivity must follow construction so the
 * renderer has an activity to finish when the engine exits.
 */
package com.sq.render;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sq.jni.jni;

public class GLSurface extends GLSurfaceView 
{
	private GLRender mRender;
	private Activity mActivity;

	public GLSurface(Context context) {
		super(context);
		init();
	}

	public GLSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setActivity(Activity activity){
		mActivity = activity;
		mRender.setActivity(mActivity);
	}
	
	private void init()
	{
		setFocusableInTouchMode(true);
		
		// mActivity is still null during construction. setActivity must be called before the
		// renderer can finish the activity.
		mRender= new GLRender(mActivity);
		setRenderer(mRender);
	}

	@Override
    public void onPause() {
    	queueEvent(new Runnable() {
            @Override
            public void run() {
            }
    	});
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    	queueEvent(new Runnable() {
            @Override
            public void run() {
            }
    	});

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back-key down is consumed and reported to native code as key -1; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	jni.nativeOnKeyDown(-1);
        } else {
        	result =  super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back-key up is consumed with no native call, so native code sees only the down event.
        if (keyCode == KeyEvent.KEYCODE_BACK){
        } else {
        	result= super.onKeyUp(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
    	//多点触摸处理
        int pointerNumber = event.getPointerCount();
        // Values are copied out of the event into final arrays because the queued runnables run
        // later on the GL thread.
        final int[] ids = new int[pointerNumber];
        final float[] xs = new float[pointerNumber];
        final float[] ys = new float[pointerNumber];
        for (int i = 0; i < pointerNumber; i++){
            ids[i] = event.getPointerId(i);
            xs[i] = event.getX(i);
            ys[i] = event.getY(i);
        }

        switch(event.getAction() & MotionEvent.ACTION_MASK){
	        case MotionEvent.ACTION_POINTER_DOWN:{
		        // Shifting by ACTION_POINTER_ID_SHIFT (8) yields the pointer index. Action 0x0105
		        // masks to 5 (ACTION_POINTER_DOWN) and shifts to index 1.
		        final int indexPointerDown = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		        final int idDown = event.getPointerId(indexPointerDown);
		        final float xDown = event.getX(indexPointerDown);
		        final float yDown = event.getY(indexPointerDown);
		        queueEvent(new Runnable(){
		            @Override
		            public void run() {
		                jni.nativeTouchesBegin(idDown, xDown, yDown);
		            }});
		        break;
	        }
	        case MotionEvent.ACTION_DOWN:{
		        // ACTION_DOWN is the first pointer of a gesture, so it is at index 0.
		        final int idDown = event.getPointerId(0);
		        final float xDown = xs[0];
		        final float yDown = ys[0];
		        queueEvent(new Runnable(){
		            @Override
		            public void run() {
		                jni.nativeTouchesBegin(idDown, xDown, yDown);
		            }});
	            break;
	        }
	        case MotionEvent.ACTION_POINTER_UP:{
		        final int indexPointerUp = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		        final int idPointerUp = event.getPointerId(indexPointerUp);
		        final float xPointerUp = event.getX(indexPointerUp);
		        final float yPointerUp = event.getY(indexPointerUp);
		        queueEvent(new Runnable(){											            
		            @Override
		            public void run() {
		                jni.nativeTouchesEnd(idPointerUp, xPointerUp, yPointerUp);
		            }});
		        break;
	        }
	        case MotionEvent.ACTION_UP:{
		        // ACTION_UP is the last remaining pointer, so it is at index 0.
		        final int idUp = event.getPointerId(0);
		        final float xUp = xs[0];
		        final float yUp = ys[0];
		        queueEvent(new Runnable(){
		            @Override
		            public void run() {
		                jni.nativeTouchesEnd(idUp, xUp, yUp);
		            }});
		        break;
	        }
	        case MotionEvent.ACTION_MOVE:{
	        	// A move event carries every active pointer, so all of them are sent at once.
	        	queueEvent(new Runnable(){
		            @Override
		            public void run() {
		                jni.nativeTouchesMove(ids, xs, ys);
		            }});
		        break;
	        }
	        case MotionEvent.ACTION_CANCEL:{
	        	queueEvent(new Runnable(){
	        		@Override
	        		public void run() {
	        			jni.nativeTouchesCancel(ids, xs, ys);
	        		}});
	        	break;
	        }
        }
        // Returning true for every action, including ACTION_DOWN, keeps the view receiving the
        // rest of the gesture.
        return true;
    }

    // Size changes are deliberately ignored here
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }
}
