/*
 * Animates a coin gain: a coin icon with the amount beside it rises from its start point and then
 * vanishes. The constructor renders the amount once from digit frames. Each frame, the owner calls
 * update and then draw, and polls isFinished to know when to drop the popup. It then calls release
 * to let go of the drawables.
 */
package com.brivira.farmTD3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.BitmapUtils;

/**
 * 金币获取动画。finished为true时动画结束。
 */
public final class CoinPopup
{
	private BitmapDrawable valueImage;
	private Drawable icon;
	private double travel;
	private double posX;
	private double posY;
	private double riseSpeed;
	private double minY;
	private boolean finished;
	private long startTime;
	private int delayMs;
	private int value;

	public CoinPopup(double x, double y, GameEngine gameEngine, int nCoin)
	{
		this.posX = x;
		this.posY = y;
		this.riseSpeed = 10 * GameConstants.unitWidth;
		this.travel = 0.0D;
		this.minY = (this.posY - 60 * GameConstants.unitWidth);
		icon = gameEngine.getDrawable2(R.drawable.tubiao_jinbi);
		finished = false;
		value = nCoin;

		// The sign is dropped, so -5 and 5 show the same digits. Each digit becomes one string for
		// the frame joiner.
		String tempStr = String.valueOf(Math.abs(value));
		String[] str = new String[tempStr.length()];
		for (int i = 0; i < tempStr.length(); i++)
		{
			str[i] = String.valueOf(String.valueOf(tempStr).charAt(i));
		}

		delayMs = 0;
		startTime = System.currentTimeMillis();
		Bitmap temp = GameResources.loadNumberBitmap();
		temp = BitmapUtils.joinFramesScaled(temp, 13, str);
		valueImage = new BitmapDrawable(temp);
		valueImage.setTargetDensity((int) GameConstants.density);
	}

	/**动画运行**/
	public final void update()
	{
		if (finished)
		{
			return;
		}
		long currTime = System.currentTimeMillis();
		if (currTime - startTime > this.delayMs)
		{
			this.posY -= this.riseSpeed;
			// With a step of 10u and a limit 60u above the start, the sixth step lands exactly on
			// the limit and is kept. The seventh passes it, so posY is set to 0 and the animation
			// ends.
			if (this.posY - this.minY < 0)
			{
				this.posY = 0;
			}
			if (this.posY == 0)
			{
				finished = true;
			}
		}
	}

	/**绘制金币获取动画**/
	public final void draw(Canvas canvas)
	{
		if (finished)
		{
			return;
		}
		canvas.save();
		icon.setBounds((int) this.posX, (int) this.posY, (int) (this.posX + icon.getIntrinsicWidth()),
				(int) (this.posY + icon.getIntrinsicHeight()));
		icon.draw(canvas);
		// The amount sits to the right of the icon, centred on the icon's vertical middle.
		valueImage.setBounds((int) (this.posX + icon.getIntrinsicWidth()),
				(int) (this.posY + icon.getIntrinsicHeight() / 2 - this.valueImage.getIntrinsicHeight() / 2),
				(int) (this.posX + icon.getIntrinsicWidth() + valueImage.getIntrinsicWidth()),
				(int) (this.posY + icon.getIntrinsicHeight() / 2 + this.valueImage.getIntrinsicHeight() / 2));
		valueImage.draw(canvas);
		canvas.restore();
	}

	public final boolean isFinished()
	{
		return finished;
	}

	public final void release()
	{
		this.icon = null;
		this.valueImage = null;
	}
}
