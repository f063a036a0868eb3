/*
 * Callback that FrameAnimation.update calls once the last frame's time has elapsed.
 */
package com.brivira.farmTD3.jallatro;

public abstract interface OnFinishListener
{
  public abstract void onFinished();
}
