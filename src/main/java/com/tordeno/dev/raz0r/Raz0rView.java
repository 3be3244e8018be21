/*
 * Hosts the game's GL surface and renders it itself, linking Android's view and GL threads to the
 * native side. Surface callbacks choose between a first native initialisation and a GL reload, and
 * always pass the new size on to the activity. Each frame first runs the work queued for the GL
 * thread and then ticks native code. Touch values are copied on the UI thread before they are
 * queued.
 */
package com.tordeno.dev.raz0r;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL view and its own renderer. The renderer runs on the GL thread: it initialises the native
 * side on the first surface, reloads GL on a later one, and ticks the native side every frame.
 * Touches are queued with RunOnGLThread, so the native side gets them on the GL thread.
 */
public class Raz0rView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	private final RazorNativeActivity activity;
	/**
	 * Set for every new surface and cleared by the first onSurfaceChanged after it. Later size
	 * changes of the same surface therefore neither initialise nor reload.
	 */
	private boolean surfaceIsNew = false;

	public Raz0rView(RazorNativeActivity context)
	{
		super(context);
		activity = context;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		surfaceIsNew = true;
	}

	/**
	 * The native side is initialised once, with the size of the first surface. A new surface after
	 * that means the GL context was lost, so GL is reloaded instead.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		if(surfaceIsNew)
		{
			surfaceIsNew = false;
			if(!RazorNativeActivity.NativeSideInitialised)
			{
				// NativeSideInitialised is read again after OnNativeInit gets NativeInit's result.
				// If it is still false, the boot image stays and the next new surface tries
				// initialising again.
				RazorNativeActivity.OnNativeInit(RazorNativeActivity.NativeInit(width, height, activity));
				if(RazorNativeActivity.NativeSideInitialised)
				{
					// Posted to the UI thread instead of running here on the GL thread.
					activity.runOnUiThread(new Runnable()
					{
						public void run()
						{
							RazorNativeActivity.RemoveBootImage();
						}
					});
				}
			}
			else
			{
				RazorNativeActivity.NativeReloadGL(width, height);
			}
		}
		activity.onSurfaceChanged(width, height);
	}

	public void onDrawFrame(GL10 gl)
	{
		// Queued runnables run before the tick, so touches queued since the last frame reach
		// native code before it advances.
		activity.RunAllGLRunnables();
		RazorNativeActivity.NativeTick(activity);
	}

	/**
	 * Down and up, also of a second finger, are sent for the pointer that changed; a move is sent
	 * for every pointer.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		// Example: a second finger landing gives ACTION_POINTER_DOWN with action index 1. It
		// becomes ACTION_DOWN and is sent with that pointer's coordinates and id, and the first
		// finger gets nothing new. Cancel and other actions are dropped but still consumed by
		// returning true.
		if(action == MotionEvent.ACTION_POINTER_DOWN)
			action = MotionEvent.ACTION_DOWN;
		else if(action == MotionEvent.ACTION_POINTER_UP)
			action = MotionEvent.ACTION_UP;

		if(action == MotionEvent.ACTION_MOVE)
		{
			for(int i = 0; i < event.getPointerCount(); i++)
				QueueTouch(action, event.getX(i), event.getY(i), event.getPointerId(i));
		}
		else if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)
		{
			int index = event.getActionIndex();
			QueueTouch(action, event.getX(index), event.getY(index), event.getPointerId(index));
		}
		return true;
	}

	/**
	 * Takes plain values rather than the MotionEvent, because Android recycles the event after
	 * onTouchEvent returns and the runnable runs later.
	 */
	private void QueueTouch(final int action, final float x, final float y, final int pointerId)
	{
		activity.RunOnGLThread(new Runnable()
		{
			public void run()
			{
				RazorNativeActivity.NativeTouchEvent(action, x, y, pointerId, false);
			}
		});
	}
}
