/*
 * Base drawable for game objects that draws itself on a Canvas, with a shadow, horizontal
 * mirroring and an animation overlay built from frames. setImage must run before drawing, because
 * draw2 returns early while image is null. setPosition places the sprite from the engine's grid
 * metrics. setFacing picks the mirror direction, and draw2 then uses it to flip the image around
 * x. drawEffect alternates between two effect bitmaps above a given tower.
 */
package com.brivira.farmTD3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public class Sprite {

	protected GameEngine game;
	protected float x, y, angle;
	public double offsetX, offsetY;
	public int speedLevel = 1;
	private Matrix matrix = new Matrix();
	private Drawable image, shadowImage;
	private int shadowHeight, shadowWidth;
	public Drawable[] frames;
	protected int frameHeight, frameWidth;
	public int frameIndex;
	public long frameTime;
	public boolean flipH = false;
	private boolean selected;
	public final int maxHealth = 150;
	
	Drawable normalImage, currentImage;

	
	public int facing = 1;

	public long lastHitTime = 0;
	public int state;
	public int pendingCount;
	public Bitmap[] effectBitmaps;
	public boolean noRotation;
	public boolean hidden;
	
	
	int effectIndex;	
	long effectTime;
	public int dropCount;

	
	public Sprite(GameEngine game) {
		effectBitmaps = new Bitmap[2];
		noRotation = false;
		hidden = false;
		dropCount = 0;
		this.game = game;
		selected = false;
	}

	/**
	 * Centres the shadow horizontally on x using shadowHeight and vertically on y using
	 * shadowWidth. It also copies those bounds into game.spareA to game.spareD. The canvas is
	 * rotated by angle around the sprite unless noRotation is set.
	 */
	private void drawShadow(Canvas canvas) {
		if (shadowImage != null) {
			int left = (int) (y - shadowWidth / 2);
			int top = (int) (x - shadowHeight / 2);
			game.spareA = top;
			game.spareB = left;
			game.spareC = left + shadowWidth;
			game.spareD = top + shadowHeight;
			canvas.save();
			if (noRotation != true)
				canvas.rotate(angle, x, y);
			shadowImage.setBounds(top, left, top + shadowHeight, left
					+ shadowWidth);
			shadowImage.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Angles in (0, 180] give facing 1 and every other angle gives -1. In all cases the image is
	 * reset to normalImage.
	 */
	public final void setFacing(float angle) {
		if (angle > 0.0F && angle <= 90.0F) {
            currentImage = normalImage;
            facing = 1;
            image = currentImage;
		} else if (angle > 90.0F && angle <= 180.0F) {
            currentImage = normalImage;
            facing = 1;
		} else {
            currentImage = normalImage;
            facing = -1;
		}
        image = currentImage;
	}

	/**
	 * The column is 15 steps plus one cellWidth for each checkpoint. For example, checkpointIndex
	 * 2 gives x = offsetX + 15*stepX + 2*cellWidth. The row counts down from 8 cell heights by
	 * gridY steps and gridX cells, and then moves up 20 pixels.
	 */
	public final void setPosition(int checkpointIndex, int gridX, int gridY) {
		x = (float) game.offsetX
				+ (float) (15D * game.stepX + (double) (checkpointIndex * game.cellWidth));
		y = (float) game.offsetY
				+ (float) (8D * game.cellHeight - (double) (game.stepY * gridY)- (double) (gridX * game.cellHeight)) - 20;
	}

	/**
	 * Draws nothing when state is 3 or no image is set. The shadow goes under the sprite normally
	 * and on top of it when selected is true.
	 */
	public void draw2(Canvas canvas) {
		if (state == 3)
			return;
		if (image == null)
			return;
		if (selected != true)
			drawShadow(canvas);

		// offsetX and offsetY are fractions of the frame size. With x = 100, frameWidth 40 and
		// offsetX 0.5, left = 100 + 20 - 20 = 100.
		int top = (int) (y + offsetY * (double) frameHeight - (double) (frameHeight / 2)); // top
		int left = (int) (x + offsetX * (double) frameWidth- (double) (frameWidth / 2)); // left

		canvas.save();

		if (currentImage != null) {

			// A facing value of -1 mirrors everything drawn until restore around the vertical line
			// through x.
			canvas.scale(facing, 1.0F, x, y);

		currentImage.setBounds(
				left,
				top,
				left + currentImage.getIntrinsicWidth(),
				top + currentImage.getIntrinsicHeight());
		currentImage.draw(canvas);

		// frameIndex moves forward every 150 ms and is never reset here. Once it reaches
		// frames.length, the overlay stops being drawn.
		if (frameIndex < frames.length) {
			frames[frameIndex].setBounds(
					(int) (x + offsetX * (double) frames[frameIndex].getIntrinsicWidth() - (double) (frames[frameIndex].getIntrinsicWidth() / 2)),
					(int) (y + offsetY * (double) frames[frameIndex].getIntrinsicHeight() - (double) (frames[frameIndex].getIntrinsicHeight() / 2)),
					(int) (x + offsetX * (double) frames[frameIndex].getIntrinsicWidth() + (double) (frames[frameIndex].getIntrinsicWidth() / 2)),
					(int) (y + offsetY * (double) frames[frameIndex].getIntrinsicHeight() + (double) (frames[frameIndex].getIntrinsicHeight() / 2)));
			frames[frameIndex].draw(canvas);
			
			if (System.currentTimeMillis() - frameTime > 150L) {
				frameIndex++;
				frameTime = System.currentTimeMillis();
			}
		}
		
		}

		canvas.restore();
		if (selected == true)
			drawShadow(canvas);
	}

	/**
	 * Draws the current effect bitmap to the left of the tower, 30 base pixels out, scaled from an
	 * 800x480 layout. On a screen 1600 wide that offset is 60 pixels. Every 500 ms it draws once
	 * more and switches effectIndex between 0 and 1.
	 */
	public final void drawEffect(Canvas canvas, PlantTower obj) {
		if (canvas != null) {
			canvas.drawBitmap(effectBitmaps[effectIndex], obj.x + (30*GameConstants.screenWidth) / 800
					- (float) effectBitmaps[effectIndex].getWidth(), obj.y
					- (30*GameConstants.screenHeight) / 480, null);
			if (System.currentTimeMillis() - effectTime >= 500L) {
				canvas.drawBitmap(effectBitmaps[effectIndex], obj.x + (30*GameConstants.screenWidth) / 800
						- (float) effectBitmaps[effectIndex].getWidth(), obj.y
						- (30*GameConstants.screenHeight) / 480, null);
				effectIndex++;
				if (effectIndex > 1)
					effectIndex = 0;
				effectTime = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Sets the drawable and clears the shadow, the offsets and the selection. It records the frame
	 * size from the drawable's intrinsic size and makes the drawable both normalImage and
	 * currentImage. d must not be null.
	 */
	protected final void setImage(Drawable d) {
		image = d;
		shadowImage = null;
		offsetX = 0.0D;
		offsetY = 0.0D;
		selected = false;
		frameHeight = image.getIntrinsicHeight();
		frameWidth = image.getIntrinsicWidth();
		if (shadowImage != null) {
			shadowWidth = shadowImage.getIntrinsicWidth();
			shadowHeight = shadowImage.getIntrinsicHeight();
		}
		
		currentImage = null;
        normalImage = image;
        currentImage = normalImage;
	}

	public final void resetAngle() {
		angle = 0.0F;
	}
}
