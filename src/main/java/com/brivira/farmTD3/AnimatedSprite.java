/*
 * Walks a sprite through a table of segments, each pointing to a TableData table of steps, and
 * kills eligible monsters it touches. setData installs the segment table and resets to the first
 * step. setFrame clamps the indices and positions the sprite. Once active is true, update turns
 * elapsed time into whole steps, carries leftover time in accumulator, and rolls over into
 * following segments. After the last segment it deactivates the sprite.
 */
package com.brivira.farmTD3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;

import com.jiangshi.nongchan3.R;

public final class AnimatedSprite extends com.brivira.farmTD3.Sprite2 {
	protected AnimationDrawable animation;
	public int frameIndex;
	public int frameStep;
	protected double speed;
	public int[][] extraData;
	private long lastRefresh;
	public boolean active;
	public boolean paused;
	/**
	 * Segment table: rows 0 and 1 give the first two setPosition arguments per segment, row 2 the
	 * TableData id of its step table, and [3][0] the segment count.
	 */
	protected int[][] mapData;
	/**
	 * Step table of the current segment: rows 0 and 1 give the last two setPosition arguments per
	 * step, and [3][0] is the step count.
	 */
	private int[][] stepData;
	/**
	 * Elapsed time not yet spent on a whole step, kept so fractional steps add up across updates.
	 */
	private long accumulator;
	public int range;
	public Paint paint3;

	public AnimatedSprite(GameEngine gameEngine, int[][] data) {
		super(gameEngine);
		// Left false, so update does nothing until other code sets active to true.
		this.active = false;
		this.paused = false;
		this.extraData = null;
		this.range = 50;
		this.paint3 = new Paint();
		this.paint3.setAntiAlias(true);
		this.paint3.setARGB(90, 200, 0, 0);
		this.setData(data);
		this.rotationLocked = false;
	}

	/**
	 * Clamps index and step to the last valid entry when they run past the end; negative values
	 * are not clamped.
	 */
	private void setFrame(int index, int step) {
		this.frameIndex = index;
		this.frameStep = step;
		if(this.frameIndex >= this.mapData[3][0]) {
			this.frameIndex = this.mapData[3][0] - 1;
		}

		this.stepData = TableData.getTable(this.mapData[2][this.frameIndex]);
		if(this.frameStep >= this.stepData[3][0]) {
			this.frameStep = this.stepData[3][0] - 1;
		}

		super.setPosition(this.mapData[0][this.frameIndex], this.mapData[1][this.frameIndex], this.stepData[0][this.frameStep], this.stepData[1][this.frameStep]);
	}

	public final void update(long elapsed) {
		if(this.active) {
			// Calls playSound with nanguaSound at most once per 1000 ms while active.
			if(System.currentTimeMillis() - this.lastRefresh > 1000L) {
				this.view.playSound(this.view.host.nanguaSound);
				this.lastRefresh = System.currentTimeMillis();
			}

			// With speed 4 and speedMult 1, frameNanos is 1e9 / 120 = 8,333,333. A zero product
			// divides to infinity, which casts to Long.MAX_VALUE, so steps stays 0.
			long frameNanos = (long)(1.0E9D / (30.0D * (this.speed * (double)this.view.speedMult)));
			int steps = (int)((elapsed + this.accumulator) / frameNanos);
			// For example, elapsed 20,000,000 with an empty accumulator gives 2 steps and leaves
			// 3,333,334 for the next update.
			this.accumulator = elapsed + this.accumulator - steps * frameNanos;
			if(this.active && steps > 0) {
				int speedMult;
				// Overflowing steps wrap into the following segments, loading each segment's step
				// table in turn, so a large elapsed value can skip several segments.
				if(this.frameStep + steps >= this.stepData[3][0]) {
					this.frameStep += steps;
					while(this.active && this.frameStep >= this.stepData[3][0]) {
						this.frameStep -= this.stepData[3][0];
						++this.frameIndex;
						// Past the last segment, the sprite stops, switches to drawMode 3 and
						// rewinds to segment 0, step 0; active false also ends the loop.
						if(this.frameIndex >= this.mapData[3][0]) {
							this.active = false;
							this.drawMode = 3;
							this.setFrame(0, 0);
						} else {
							this.stepData = TableData.getTable(this.mapData[2][this.frameIndex]);
						}
					}
				} else {
					this.frameStep += steps;
				}

				if(this.active) {
					// Spins 20 degrees per step, subtracting 360 once it passes 360.
					this.rotation += (float)(20 * steps);
					if(this.rotation > 360.0F) {
						this.rotation -= 360.0F;
					}

					this.setFrame(this.frameIndex, this.frameStep);

					for(int i = 0; i < this.view.targetCount; ++i) {
						double dx = ((Monster)this.view.targets.get(i)).posX - this.posX;
						double dy = ((Monster)this.view.targets.get(i)).posY - this.posY;
						double distance = Math.sqrt(dx * dx + dy * dy);
						speedMult = this.view.speedMult;
						double speedCopy = this.speed;
						// A monster in drawMode 1 whose kind is not 0, 3, 6, 9, 11 or 19 is killed
						// outright (hp 0, awardKill, drawMode 20) when it lies within half its own
						// width or half this sprite's width, or when step count minus segment
						// index is below its routeIndex.
						if(((Monster)this.view.targets.get(i)).drawMode == 1 && (distance < (double)(((Monster)this.view.targets.get(i)).width / 2) || distance < (double)(this.width / 2) || this.stepData[3][0] - this.frameIndex < ((Monster)this.view.targets.get(i)).routeIndex) && ((Monster)this.view.targets.get(i)).kind != 3 && ((Monster)this.view.targets.get(i)).kind != 6 && ((Monster)this.view.targets.get(i)).kind != 9 && ((Monster)this.view.targets.get(i)).kind != 11 && ((Monster)this.view.targets.get(i)).kind != 19 && ((Monster)this.view.targets.get(i)).kind != 0) {
							((Monster)this.view.targets.get(i)).hp = (double)0.0F;
							this.view.awardKill((Monster)this.view.targets.get(i));
							((Monster)this.view.targets.get(i)).drawMode = 20;
						}
					}
				}
			}

		}
	}

	@Override
	public final void drawSprite(Canvas canvas) {
		super.drawSprite(canvas);
	}

	/**
	 * Replaces the segment table and rewinds to segment 0, step 0 without clamping. It also resets
	 * speed to 4 and reloads the looping animation image.
	 */
	public final void setData(int[][] data) {
		this.mapData = data;
		this.frameIndex = 0;
		this.frameStep = 0;
		this.stepData = TableData.getTable(this.mapData[2][this.frameIndex]);
		this.setPosition(this.mapData[0][this.frameIndex], this.mapData[1][this.frameIndex], this.stepData[0][this.frameStep], this.stepData[1][this.frameStep]);
		this.speed = (double)4.0F;
		this.animation = (AnimationDrawable)this.view.resources.getDrawable(R.anim.tag_nangua);
		this.setImage(this.animation);
	}
}
