/*
 * SurfaceView that owns the GameEngine and runs it on a RenderThread whose life follows the
 * surface. The thread is started when the surface is created, and stopped with runFlag 2 and
 * joined when it is destroyed.
 */
package com.brivira.farmTD3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class TNTView extends SurfaceView implements SurfaceHolder.Callback {

	private String tag = "TNTView";
	protected RenderThread gameThread;
	
	public GameEngine renderer;

	Context context;

	public TNTView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public TNTView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * 거의 Surface holder callback선언 등의 원초적인
	 * 앱구현과 관련된 내용
	 */
	private void initView() {
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		renderer = new GameEngine();
		renderer.init(this,this.context.getResources());
		this.gameThread = new RenderThread(holder, renderer);
		setFocusable(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
		synchronized(holder){
			// Runs locked on the holder; note the size is passed height first, then width.
			renderer.setScreenSize(height, width);
		}
	}
 
 // Surface 생성 시 스레드를 시작한다. 종료된 스레드는 새로 만든다.
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
		// A Thread can be started only once, so a thread stopped by surfaceDestroyed is replaced
		// before start.
		if (gameThread.runFlag == 2) {
			gameThread = new RenderThread(getHolder(), renderer);
		}
		gameThread.start();
    }

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		// 스레드 중단하고 빠져 나오도록 한다.
		gameThread.runFlag = 2;
		
		try {
			// join blocks until the render thread exits, so this callback returns only after
			// drawing has stopped; any exception from the wait is ignored.
			gameThread.join();
		} catch (Exception e) {}
	}

	@Override
	public boolean verifyDrawable(Drawable dr) {
		// Accepting any non-null drawable lets animations that use this view as their callback
		// invalidate it.
		return (dr != null);
	}
}
