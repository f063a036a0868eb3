/*
 * Animates a medal icon with a rotating glow behind it, moving in a straight line from its start
 * point toward coordinate (0, 0). update advances the position and spin by one step per call once
 * more than interval milliseconds have passed since lastUpdateTime. draw paints the glow rotated
 * about the icon's centre and then the unrotated icon. Once both coordinates reach 0 the sprite is
 * finished, both methods do nothing, and recycle drops its drawables.
 */
package com.brivira.farmTD3;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jiangshi.nongchan3.R;

/**
 * 带旋转光芒的勋章图标，沿直线移向左上角，到达原点后结束
 */
public final class RotatingSprite {

	/**
	 * Spin in degrees, raised by 10 each step.
	 */
	private int angle = 0;
	private double posX;
	private double posY;
	private double speed;
	private double minX;
	private double minY;
	private double direction;
	private Drawable iconDrawable;
	private Drawable glowDrawable;
	private boolean finished;
	private int counter;
	private int interval;
	private long lastUpdateTime;
	private BitmapDrawable cachedDrawable;

	public RotatingSprite(double x, double y, GameEngine gameEngine, int intervalMillis) {
		super();
		posX = x;
		posY = y;
		speed = 8f * GameConstants.scaleX;
		minX = 0;
		minY = 0;
		// atan2 gets the x offset first, so direction is measured from the y axis: sin gives the x
		// share and cos the y share of each step. From (300, 400) with scaleX 1, a step of 8 moves
		// 4.8 left and 6.4 up.
		direction = Math.atan2(posX-minX, posY-minY);
		iconDrawable = gameEngine.getDrawable2(R.drawable.tubiao_xunzhang);
		glowDrawable = gameEngine.getDrawable2(R.drawable.guangmang);
		finished = false;
		counter = 0;
		interval = intervalMillis;
		lastUpdateTime = System.currentTimeMillis();
	}
	
	
	
	public void update() {
		if (finished) {
			return;
		}
		if (System.currentTimeMillis() - lastUpdateTime > interval) {
			angle += 10;
			if (angle > 360) {
				angle -= 360;
			}
			double tempX = speed * Math.sin(direction);
			double tempY = speed * Math.cos(direction);
			posX -= tempX;
			posY -= tempY;
			// Each axis is clamped at 0 on its own, and finished is set only when both are exactly
			// 0.
			if (posX - minX < 0) {
				posX = 0;
			}
			if (posY - minY < 0) {
				posY = 0;
			}
			if (posX == 0 && posY == 0) {
				finished = true;
			}
		}
	}

	public void draw(Canvas canvas) {
		if (finished) {
			return;
		}
		canvas.save();
		double cx = posX + iconDrawable.getIntrinsicWidth()/2;
		double cy = posY + iconDrawable.getIntrinsicHeight()/2;
		// The glow is centred on the icon centre and rotated about it; restore runs before the
		// icon is drawn so the icon itself stays unrotated.
		canvas.rotate(angle, (float) cx, (float) cy);
		glowDrawable.setBounds((int) (cx - glowDrawable.getIntrinsicWidth()/2),
						      (int) (cy - glowDrawable.getIntrinsicHeight()/2),
						      (int) (cx + glowDrawable.getIntrinsicWidth()/2),
						      (int) (cy + glowDrawable.getIntrinsicHeight()/2));
		glowDrawable.draw(canvas);
		canvas.restore();
		canvas.save();
		iconDrawable.setBounds((int) posX,
						      (int) posY,
						      (int) (posX + iconDrawable.getIntrinsicWidth()),
						      (int) (posY + iconDrawable.getIntrinsicHeight()));
		iconDrawable.draw(canvas);
		canvas.restore();
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	
	public void recycle() {
		iconDrawable = null;
		cachedDrawable = null;
		glowDrawable = null;
	}

}
