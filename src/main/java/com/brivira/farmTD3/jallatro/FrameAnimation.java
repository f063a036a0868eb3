/*
 * Time-driven frame animation painted onto a Canvas. The constructor loads one Drawable per id
 * through the engine; restart starts the clock, update advances the frame once its duration has
 * passed, and draw3 paints the current frame. Only restart sets running to true, and both update
 * and draw3 do nothing while it is false, so pause freezes both until the next restart, which
 * begins again from frame 0.
 */
package com.brivira.farmTD3.jallatro;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.brivira.farmTD3.GameEngine;

public final class FrameAnimation
{
  private long bottom;
  private int[] durations;
  private Drawable[] frames;
  private int frameIndex;
  private long frameStartTime;
  private long left;
  private OnFinishListener listener;
  private boolean notifyOnFinish;
  private long pauseTime;
  private boolean running;
  private long right;
  private long top;

  /**
   * durations needs at least as many entries as frameIds, because update indexes it with the frame
   * index. Frames start stopped, with notifyOnFinish on.
   */
  public FrameAnimation(int[] frameIds, int[] durations, GameEngine engine)
  {
    this.frames = new Drawable[frameIds.length];
    for (int i = 0; ; i++)
    {
      if (i >= this.frames.length)
      {
        this.frameIndex = 0;
        this.frameStartTime = 0L;
        this.durations = durations;
        this.pauseTime = 0L;
        this.running = false;
        this.left = 0L;
        this.top = 0L;
        this.notifyOnFinish = true;
        return;
      }
      this.frames[i] = engine.getDrawable2(frameIds[i]);
    }
  }

  public final void draw3(Canvas canvas)
  {
    if ((this.running) && (this.frameIndex < this.frames.length))
    {
      // Bounds are applied only when right and bottom are both nonzero; before setBounds2 is
      // called, the frame keeps whatever bounds it already had.
      if ((this.bottom != 0L) && (this.right != 0L))
        this.frames[this.frameIndex].setBounds((int)this.left, (int)this.top, (int)this.right, (int)this.bottom);
      this.frames[this.frameIndex].draw(canvas);
    }
  }

  public final void enableNotifyOnFinish()
  {
    this.notifyOnFinish = true;
  }

  public final int getHeight()
  {
    // Size comes from the first frame's intrinsic size and is 0 after release.
    return (this.frames != null) && (this.frames[0] != null) ? this.frames[0].getIntrinsicHeight() : 0;
  }

  public final int getWidth()
  {
    return (this.frames != null) && (this.frames[0] != null) ? this.frames[0].getIntrinsicWidth() : 0;
  }

  public final void pause()
  {
    this.pauseTime = System.currentTimeMillis();
    this.running = false;
  }

  public final void release()
  {
    if (this.frames != null)
    {
      for (int i = 0; ; i++)
      {
        if (i >= this.frames.length)
        {
          this.frames = null;
          break;
        }
        this.frames[i] = null;
      }
    }
    this.durations = null;
  }

  public final void restart()
  {
    this.frameIndex = 0;
    this.frameStartTime = System.currentTimeMillis();
    this.pauseTime = 0L;
    this.running = true;
  }

  public final void setBounds2(long left, long top, long right, long bottom)
  {
    this.left = left;
    this.right = right;
    this.bottom = bottom;
    this.top = top;
  }

  public final void setListener(OnFinishListener listener)
  {
    this.listener = listener;
  }

  public final void update()
  {
    if (!this.running)
      return;
    long l = System.currentTimeMillis() - this.frameStartTime;
    // The comparison is strict and each call advances at most one step. With a 100 ms frame, the
    // advance happens on the first update more than 100 ms after frameStartTime, and a long stall
    // still moves only one frame.
    if (l > this.durations[this.frameIndex])
    {
      this.frameIndex = (1 + this.frameIndex);
      this.frameStartTime = System.currentTimeMillis();
    }
    if (this.frameIndex >= this.frames.length)
    {
      if (this.notifyOnFinish)
      {
        this.running = false;
        if (this.listener != null)
          this.listener.onFinished();
      }
      // The index wraps to 0 in either case; with notifyOnFinish off, the animation keeps looping
      // instead of stopping.
      this.frameIndex = 0;
    }
  }
}
