/*
 * Draws one Bitmap onto a Canvas in several ways: stretched over the whole screen, at a given
 * spot, scaled about its centre, faded, or with timed idle animations (squash, swing,
 * rise-then-swing, flicker). The constructor fixes the drawn width and height once, from the
 * bitmap size and the GameConstants scale factors. Every draw method then reuses the single
 * destRect and paint. The animated methods advance by one step per call, so their speed follows
 * the caller's frame rate. drawBounce, drawSwing and drawRise share lastTime, moving, flipping,
 * swinging and angle, so one sprite should use only one of them.
 */
package com.brivira.farmTD3.jallatro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.brivira.farmTD3.GameConstants;

import java.util.Random;

/**
 * 图片精灵类
 * 
 */
public final class BitmapSprite {
	public float getWidth() {
		return width;
	}

	private float x;

	private float y;

	private Bitmap bitmap;

	private float width;

	private float height;

	private Rect destRect;

	private Paint paint;

	/**
	 * Start time of the last bounce, swing or rise. It begins at 0, so the first animated draw
	 * triggers at once, because the elapsed time is then the whole clock value.
	 */
	private long lastTime;

	// 是否正在进行回弹（或上升）动画
	private boolean flipping = false;

	// 每隔多少秒变动尺寸 30秒,1000 milliseconds*30 = 30seconds
	private final int shortInterval = 1000 * 30;

	// 每隔多少秒旋转 2分钟
	private final int longInterval = 1000 * 60 * 2;

	/**
	 * Current squash factor for drawBounce, moving between 1 and about 0.98.
	 */
	private float scale = 1;

	/**
	 * Direction flag: in drawBounce true means shrinking, while in drawSwing and drawRise true
	 * means the angle is decreasing.
	 */
	private boolean moving;

	private Random random = new Random();

	private boolean swinging = false;

	/**
	 * Rotation in degrees used by drawSwing and drawRise, held between -2 and 2.
	 */
	private float angle = 0.0f;

	// 回弹的偏移值
	private float offset = 0.0f;
	// 屏幕宽度是否大于800
	private boolean large = false;

	/**
	 * large is true only when GameConstants.screenWidth is over 800.
	 */
	public BitmapSprite(Bitmap bitmap) {
		super();
		this.bitmap = bitmap;
		if (GameConstants.screenWidth > 800) {
			large = true;
		}
		int width = bitmap.getWidth();
		int width1 = (int) (width * GameConstants.scaleX /GameConstants.scaleY);
		// Bitmaps denser than DENSITY_HIGH scale by scaleX alone, others by scaleX/scaleY. For
		// example, a 100 px wide low-density bitmap with scaleX 1.5 and scaleY 1.2 draws 125 px
		// wide.
		this.width = this.bitmap.getDensity() > DisplayMetrics.DENSITY_HIGH ? (int) (width * GameConstants.scaleX)
				: width1;

		int height = bitmap.getHeight();
		int height1 = (int) (height * GameConstants.unitWidth /GameConstants.scaleY);
		// Height follows the same density rule, with unitWidth in place of scaleX.
		this.height = this.bitmap.getDensity() > DisplayMetrics.DENSITY_HIGH ? (int) (height * GameConstants.unitWidth)
				: height1;
		this.paint = new Paint();
		paint.setAntiAlias(true);// AntiAlias
	}

	public final void draw(Canvas canvas) {
		if (destRect == null) {
			destRect = new Rect();
		}
		// The whole-screen rectangle is set before the null check, so a null bitmap or canvas
		// simply draws nothing.
		destRect.set(0, 0, GameConstants.screenWidth,
				GameConstants.screenHeight);
		if (bitmap == null || canvas == null) {
			return;
		}
		canvas.drawBitmap(bitmap, null, destRect, paint);
	}

	public final void drawAt(Canvas canvas, float x, float y) {
		this.x = x;
		this.y = y;
		if (destRect == null) {
			// Here x is the left edge but y is the vertical centre, unlike drawPlain, where y is
			// the top.
			destRect = new Rect((int) this.x, (int) (this.y - height / 2.0),
					(int) this.x + (int) width, (int) (this.y + height / 2.0));
		} else {
			destRect.set((int) this.x, (int) (this.y - height / 2.0),
					(int) this.x + (int) width, (int) (this.y + height / 2.0));
		}
		canvas.drawBitmap(bitmap, null, destRect, paint);
	}

	// 根据尺寸进行放大缩小
	public final void drawScaled(Canvas canvas, float x, float y, float scale) {
		// x and y are the top-left of the unscaled box, and the image shrinks or grows about its
		// centre: with width 100 and scale 0.5 it spans x+25 to x+75. The stored x and y are not
		// updated here.
		float tx1 = x + width / 2 - width * scale / 2;
		float tx2 = x + width / 2 + width * scale / 2;
		float ty1 = y + height / 2 - height / 2 * scale;
		float ty2 = y + height / 2 + height / 2 * scale;
		if (destRect == null) {
			destRect = new Rect();
		}
		destRect.set((int) tx1, (int) ty1, (int) tx2, (int) ty2);
		canvas.drawBitmap(bitmap, null, destRect, paint);
	}

	public final void drawWithAlpha(Canvas canvas, float x, float y, int alpha) {
		this.x = x;
		this.y = y;
		if (destRect == null) {
			destRect = new Rect((int) this.x, (int) this.y, (int) this.x
					+ (int) width, (int) this.y + (int) height);
		} else {
			destRect.set((int) this.x, (int) this.y, (int) this.x
					+ (int) width, (int) this.y + (int) height);
		}
		// paint is shared by every draw method, so alpha is put back to 255 after drawing.
		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, null, destRect, paint);
		paint.setAlpha(255);
	}

	public final float getHeight() {
		return height;
	}

	public final void drawPlain(Canvas canvas, float x, float y) {
		this.x = x;
		this.y = y;
		if (destRect == null) {
			destRect = new Rect((int) this.x, (int) this.y, (int) this.x
					+ (int) width, (int) this.y + (int) height);
		} else {
			destRect.set((int) this.x, (int) this.y, (int) this.x
					+ (int) width, (int) this.y + (int) height);
		}
		canvas.drawBitmap(bitmap, null, destRect, paint);
	}

	// 回弹，上下颠簸
	public final void drawBounce(Canvas canvas, float x, float y) {
		this.x = x;
		this.y = y;

		if (destRect == null) {
			destRect = new Rect();
		}

		// 进行图片回弹，间隔规定时间
		if (!flipping
				&& System.currentTimeMillis() - lastTime > random.nextFloat()
						* shortInterval) {
			// While idle, a new random threshold between 0 and 30 s is drawn on every call, so the
			// pause between bounces varies. The bounce restarts from full size.
			flipping = true;
			moving = true;
			scale = 1;

			lastTime = System.currentTimeMillis();
		}

		// 进行图片回弹事件触发
		if (flipping) {
			if (moving) {
				// Each frame shrinks by 0.005 until about 0.98, roughly four frames. The else
				// branch then grows back to 1 and ends the bounce.
				scale = scale - 0.005f;
				if (scale <= 0.98) {
					moving = false;
				}
			} else {
				scale = scale + 0.005f;
				if (scale >= 1) {
					flipping = false;
				}
			}
		}
		// 图片四个角的坐标进行相应的设置，进行图片的绘制
		float tx1 = this.x + width / 2 - width * scale / 2;
		float tx2 = this.x + width / 2 + width * scale / 2;
		// The bottom edge stays at y + height and the image stays centred horizontally, so it
		// squashes toward its base.
		float ty1 = this.y + height - height * scale;
		float ty2 = this.y + height;
		destRect.set((int) tx1, (int) ty1, (int) tx2, (int) ty2);
		canvas.drawBitmap(bitmap, null, destRect, paint);
	}

	/**
	 * 树形动画，水平旋转
	 * 
	 * @param canvas
	 * @param x
	 * @param y
	 */
	public final void drawSwing(Canvas canvas, float x, float y) {
		this.x = x;
		this.y = y;

		if (destRect == null) {
			destRect = new Rect();
		}

		// 进行树形动画，间隔规定时间
		if (!swinging
				&& System.currentTimeMillis() - lastTime > random.nextFloat()
						* longInterval) {
			// Same random trigger as drawBounce, but with a threshold of up to two minutes.
			swinging = true;
			moving = true;
			angle = 0;
			lastTime = System.currentTimeMillis();
		}

		if (swinging) {
			if (moving) {
				// One swing goes 0, -0.5 … -2, then -1.5 … 2, then 1.5, 1, 0.5, 0. The stop test
				// passes only on the way down, when angle is back at 0.
				angle = angle - 0.5f;
				// 触发水平旋转
				if (angle <= -2) {
					moving = false;
				}

				if (angle >= 0 && angle < 0.5) {
					swinging = false;
					// 恢复角度为0
					angle = 0f;
				}
			} else {
				angle = angle + 0.5f;
				// 进行另一边旋转
				if (angle >= 2) {
					moving = true;
				}

			}
		}

		float tx1 = this.x;
		float tx2 = this.x + width;
		float ty1 = this.y;
		float ty2 = this.y + height;
		canvas.save();
		// The pivot is the bottom centre, so the image sways about its base; save and restore keep
		// the rotation off later drawing.
		canvas.rotate(angle, this.x + width / 2, this.y + height);
		destRect.set((int) tx1, (int) ty1, (int) tx2, (int) ty2);
		canvas.drawBitmap(bitmap, null, destRect, paint);
		canvas.restore();
	}

	public final void drawRise(Canvas canvas, float x, float y) {
		this.x = x;
		this.y = y;

		if (destRect == null) {
			destRect = new Rect();
		}

		// 进行树形动画，间隔规定时间
		if (!swinging
				&& System.currentTimeMillis() - lastTime > random.nextFloat()
						* longInterval) {
			swinging = true;
			// In this method flipping marks the falling half of the rise.
			flipping = false;
			moving = true;
			offset = 0;
			lastTime = System.currentTimeMillis();
		}

		// The image rises 5 units per frame until offset reaches 30 units (six frames), then falls
		// back the same way. Only once back at 0 does it run the -2 to 2 swing of drawSwing, one
		// angle step per frame.
		float maxOffset = 30.0f * GameConstants.unitWidth;
		if (swinging) {
			if (!flipping) {
				offset = offset + 5.0f * GameConstants.unitWidth;
				// 图片的移动未完成
				if (offset >= maxOffset) {
					flipping = true;
				}
			} else {
				offset = offset - 5.0f * GameConstants.unitWidth;

				// 图片的移动已经完成
				if (offset <= 0) {
					// Clamping to 0 stops an overshooting step from dropping the image below y.
					offset = 0;
					if (moving) {
						angle = angle - 0.5f;
						// 触发水平旋转
						if (angle <= -2) {
							moving = false;
						}

						if (angle >= 0 && angle < 0.5) {
							swinging = false;
							flipping = false;
							// 恢复角度为0
							angle = 0f;
						}
					} else {
						angle = angle + 0.5f;
						// 进行另一边旋转
						if (angle >= 2) {
							moving = true;
						}
					}
				}
			}
		}

		float tx1 = this.x;
		float tx2 = this.x + width;
		float ty1 = this.y - offset;
		float ty2 = ty1 + height;

		canvas.save();
		// The pivot stays at the resting base y + height while the image is raised by offset.
		canvas.rotate(angle, this.x + width / 2, this.y + height);
		destRect.set((int) tx1, (int) ty1, (int) tx2, (int) ty2);
		canvas.drawBitmap(bitmap, null, destRect, paint);
		canvas.restore();
	}

	/**
	 * Alpha for drawFlicker, renewed at most every 200 ms.
	 */
	private int alpha = 0;

	private long lastAlphaTime = 0;

	/**
	 * 闪烁效果
	 * 
	 * @param canvas
	 * @param x
	 * @param y
	 */
	public final void drawFlicker(Canvas canvas, float x, float y) {
		this.x = x;
		this.y = y;
		if (destRect == null) {
			destRect = new Rect((int) this.x, (int) this.y, (int) this.x
					+ (int) width, (int) this.y + (int) height);
		} else {
			destRect.set((int) this.x, (int) this.y, (int) this.x
					+ (int) width, (int) this.y + (int) height);
		}

		if (System.currentTimeMillis() - lastAlphaTime > 200) {
			// nextInt(255) yields 0 to 254, so the flicker never reaches full opacity.
			alpha = random.nextInt(255);
			lastAlphaTime = System.currentTimeMillis();
		}

		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, null, destRect, paint);
		paint.setAlpha(255);
	}

}
