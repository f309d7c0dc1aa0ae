package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Cocos2d-x's Java layer (Cocos2dxGLSurfaceView), not the real engine: the GL view
 * that hands input to the engine. Without a renderer there is no GL thread, so queued events run
 * on the view's own engine thread instead: one thread, one event at a time, in queue order, off
 * the UI thread, as the engine's GL thread runs them.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private final ExecutorService mEngineThread;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		// A single thread with a FIFO queue keeps the order; it ends when idle and starts again
		// for the next event.
		ThreadPoolExecutor engineThread = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
				new LinkedBlockingQueue<>(), runnable -> {
					Thread thread = new Thread(runnable, "Cocos2dxEngineThread");
					thread.setDaemon(true);
					return thread;
				});
		engineThread.allowCoreThreadTimeOut(true);
		mEngineThread = engineThread;
	}

	@Override
	public void queueEvent(Runnable event) {
		mEngineThread.execute(event);
	}
}
