/*
 * Drives the game loop on its own thread. It runs one initial checkTargets pass on a locked canvas
 * and sends a start signal to the engine. It then repeats update, draw and sleep until runFlag is
 * no longer 1. Drawing and checkTargets run while holding the SurfaceHolder's monitor, and locked
 * canvases are posted back in the exception paths too.
 */
package com.brivira.farmTD3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

public final class RenderThread extends Thread
{
	protected SurfaceHolder mSurfaceHolder;
	private GameEngine mGameEngine;
	private long mLastFrameNanos = 0;

	/**减速时设置的延迟值，恢复时清零**/
	private long mSlowDelay = 0;
	private long mSleepTime;
	public int runFlag = 1;

	public RenderThread(SurfaceHolder surfaceHolder, GameEngine gameEngine)
	{
		mSurfaceHolder = surfaceHolder;
		mGameEngine = gameEngine;
	}

	/**设置减速延迟并暂停游戏引擎**/
	public final void slowDown()
	{
		mSlowDelay = 500;
		mGameEngine.pause();
	}

	/**清除减速延迟**/
	public final void speedUp()
	{
		mSlowDelay = 0;
	}

	@Override
	public final void run()
	{
		Canvas canvas = null;
		try
		{
			canvas = mSurfaceHolder.lockCanvas(null);
			synchronized (mSurfaceHolder)
			{
				mGameEngine.checkTargets();
			}
			if (canvas != null)
			{
				mSurfaceHolder.unlockCanvasAndPost(canvas);
			}
		} catch (Exception e)
		{
			if (canvas != null)
			{
				mSurfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
		// The level start time is taken after the initial pass, just before the first frame.
		mGameEngine.sendText(102, "102");
		mGameEngine.levelStartTime = System.currentTimeMillis();

		while (runFlag == 1)
		{
			long timeDelta = System.nanoTime() - mLastFrameNanos;
			try
			{
				long beginTime = System.currentTimeMillis();
				mGameEngine.UpdaterealTick();

				canvas = mSurfaceHolder.lockCanvas(null);
				synchronized (mSurfaceHolder)
				{
					mGameEngine.draw(canvas);
					Paint p = new Paint();
				}

				if (canvas != null)
				{
					mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
				// Frames are padded to 40 ms, which caps the loop at 25 per second. For example, a
				// 15 ms frame sleeps 25 ms, while a frame over 40 ms starts the next one at once.
				mSleepTime = 40L - (System.currentTimeMillis() - beginTime);
				// sleep一会，以降低帧频
				try
				{
					if (mSleepTime > 0)
					{
						Thread.sleep(mSleepTime);
					}
				} catch (InterruptedException e)
				{
				}
				mLastFrameNanos = System.nanoTime();
			} catch (Exception e)
			{
				e.printStackTrace();
				try
				{
					if (canvas != null)
					{
						mSurfaceHolder.unlockCanvasAndPost(canvas);
					}
				} catch (Exception ex)
				{
					ex.printStackTrace();
					System.out.println("---------- mSurfaceHolder.unlockCanvasAndPost(canvas);-----------");   
				}
			}
			long now = System.nanoTime();
		}
	}
}
