/*
 * A projectile sprite aimed at a PlantTower target by a Monster. startAnimation sets its looping
 * image and effect. Each update then either moves it toward the target or, once it is close
 * enough, switches to an explosion that follows the target for ten updates. After that the target
 * turret is removed and view.particleCount is decremented. drawSprite draws the sprite plus its
 * effect, mirrored by flipScale to face the target.
 */
package com.brivira.farmTD3;

import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.jiangshi.nongchan3.R;

/**
 *
 * 子弹的对象.
 *
 */
public final class ProjectileSprite extends Sprite2{

	/**
	 * 轨迹时间.
	 */
	private long duration;

	/**
	 * 子弹当前轨迹的开始点x坐标.
	 */
	private float startX;

	/**
	 * 子弹当前轨迹的开始点y坐标
	 */
	private float startY;

	/**
	 * 子弹的特效.
	 */
	private Drawable effect;

	/**
	 * 子弹播放阶段.
	 */
	private int phase;

	/**
	 * 子弹的目标.
	 */
	private PlantTower target;
	private Monster owner;

	/**
	 * 子弹状态-这是爆炸播放.
	 */
	private int state;

	/**
	 * ProjectileSprite构造方法.
	 * @param renderer 游戏渲染类
	 * @param target 攻击目标
	 * @param owner 攻击者.
	 */
	public ProjectileSprite(GameEngine renderer, PlantTower target, Monster owner) {
		super(renderer);
		this.target = target;
		this.owner = owner;
	}

	/**
	 * 开始子弹动画.
	 */
	public final void startAnimation() {
		phase = 1;
		switch (phase) {
		case 1:
			AnimationDrawable animation = view.getAnimation(R.anim.chopper_boss_arctic);
			animation.setOneShot(false);
			animation.setCallback(view.view);
			if (!animation.isRunning()) {
				animation.start(); // 开始动画
			}
			this.setImage(animation); // 设置drawable
			this.effect = view.getDrawable2(R.anim.boosexmaoyan);
			// With this divisor, each update advances speedMult * time / 10^9 cells.
			duration = 1000 * 1000 * 1000;// 时间
			break;
		}
	}

	/**
	 * 设置Position.
	 * @param x 横坐标
	 * @param y 纵坐标
	 */
	public final void setPosition(float x, float y) {
		posX = x;
		posY = y;
		this.startX = x;
		this.startY = y;
	}

	/**
	 * 更新状态.
	 * @param time 时间片段
	 */
	public final void update(long time) {
		// State 11 is set on arrival and counts down. Updates at 11 through 2 keep the sprite on
		// the target, and the update at 11 also switches to the explosion animation. The update
		// that finds 1 removes the target and resets state to 0.
		if (state > 1) {
			if (state == 11) {
				Drawable drawable = view.getDrawable2(R.anim.boosexplosion);
				if (!((AnimationDrawable) drawable).isRunning()) {

					((AnimationDrawable) drawable).setCallback(this.view.view);
					((AnimationDrawable) drawable).setOneShot(false); // 动画播放的次数 false为循环
					((AnimationDrawable) drawable).start(); // 开始动画
				}
				this.setImage(drawable);
			}
			posX = target.x;
			posY = target.y;
			state -= 1;
		} else {
			if (state == 1) {
				view.particleCount -= 1;
				if (target != null) {
					view.removeTurret(target);
				}
				state = 0;
			} else if (phase == 1) {
				double distX = posX - target.x;
				double distY = posY - target.y;
				double distance = Math.sqrt(distX * distX + distY * distY);
				// Direction in degrees plus 90, so that below sin gives distX/distance and cos
				// gives -distY/distance. Together they form a unit step from the projectile toward
				// the target.
				float angle = (float) (360 * Math.atan2(distY, distX) / (2 * Math.PI)) + 90;

				/**
				 * 移动时，取得子弹到攻击目标的两点间角度值.
				 */
				double jiaodu = Math.atan2(-distY, -distX);
				Log.v("BeeProjectile.java   84", "@#$% jiaodu1==" + jiaodu);

				// Faces right (1) when the target lies within 90 degrees of straight right;
				// otherwise it is mirrored (-1).
				if (jiaodu >= 0 && jiaodu <= Math.PI / 2 || jiaodu < 0 && jiaodu > -Math.PI / 2) {
					this.flipScale = 1;
				} else {
					this.flipScale = -1;
				}

				double distRate = (double) (view.speedMult * time) / duration;
				// The projectile arrives when this update's step in pixels would reach the
				// target's edge, taken as half its frame width from its centre.
				if (distRate * view.cellWidth > distance - target.frameWidth / 2) {
					if (phase == 1) {
						state = 11;
					}

				} else {
					double radians = Math.PI / 180 * angle;
					// Example: the projectile is 30 px right of and 40 px below the target, with
					// equal cell width and height and a 10 px step. x then moves by -6 and y by
					// -8, straight at the target.
					float newX = (float) (Math.round(Math.sin(radians) * distRate * view.cellWidth));
					posX -= newX;
					float newY = (float) (Math.round(distRate * Math.cos(radians) * view.cellHeight));
					posY += newY;
				}
			}
		}
	}

	/**
	 * 绘制子弹特效.
	 */
	@Override
	public final void drawSprite(Canvas canvas) {
		super.drawSprite(canvas);
		if (this.drawMode != 3 && this.effect != null) {
			// The effect is centred on the position, shifted by offsetX and offsetY fractions of
			// its own size.
			int y = (int) ((posY + offsetY * effect.getIntrinsicHeight()) - effect.getIntrinsicHeight() / 2);
			int x = (int) ((posX + offsetX * effect.getIntrinsicWidth()) - effect.getIntrinsicWidth() / 2);
			if (!((AnimationDrawable) effect).isRunning()) {
				((AnimationDrawable) effect).setCallback(this.view.view);

				((AnimationDrawable) effect).setOneShot(false);
				((AnimationDrawable) effect).start();
			}
			canvas.save();
			boolean rotate = this.rotationLocked;
			boolean tilt = this.tilted;
			// Mirroring about posX flips the effect in place instead of moving it sideways.
			canvas.scale(this.flipScale, 1, posX, posY);
			effect.setBounds(x, y, x + effect.getIntrinsicWidth(), y + effect.getIntrinsicHeight());
			effect.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 *  设置攻击目标
	 * @param target 目标炮塔.
	 */
	public final void setTarget(PlantTower target) {
		this.target = target;
		// Resetting state to 0 cancels any explosion countdown still running for the previous
		// target.
		state = 0;
	}

}
