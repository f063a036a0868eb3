/*
 * Builds number images by cutting digit frames out of a horizontal strip and joining them left to
 * right into new ARGB_4444 bitmaps. joinFrames and joinFramesScaled crop one frame per digit
 * string and pass it to concatBitmaps. concatBitmaps either scales the first frame alone or
 * appends the new frame to the bitmap built so far. The mode argument picks the scale factors from
 * GameConstants. The result is null when no digits are given.
 */
package com.brivira.farmTD3.jallatro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.brivira.farmTD3.GameConstants;

public final class BitmapUtils {
	/**
	 * 按数字从横排的数字图片中截取帧并拼接
	 * 
	 * @param bitmap
	 *            数字图片
	 * @param figure
	 *            图片中的帧数
	 * @param picArray
	 *            要拼接的数字（0 对应第10帧）
	 * @return 拼接后的图片
	 */
	public static Bitmap joinFrames(Bitmap bitmap, int figure, String... picArray) {

		int nBmpWidth = bitmap.getWidth();
		int nBmpHeight = bitmap.getHeight();
		// Frame width is the strip width divided by figure, truncated: a 200 px strip with figure
		// 10 gives 20 px frames.
		int iw = (int) (nBmpWidth * 1f / figure);
		int ih = nBmpHeight;

		Bitmap nSprite = null;
		if (picArray.length > 0) {
			Bitmap sub = null;
			for (int i = 0; i < picArray.length; i++) {
				// Digit d maps to frame d-1 and 0 maps to the tenth frame. With 20 px frames, 3
				// crops from x 40 and 0 from x 180. A non-numeric string makes Integer.parseInt
				// throw.
				if (i % 2 != 0) {
					sub = Bitmap.createBitmap(bitmap, iw
							* (Integer.parseInt(picArray[i]) == 0 ? 9
									: Integer.parseInt(picArray[i]) - 1),
							0, iw, ih);
				} else {
					sub = Bitmap.createBitmap(bitmap, iw
							* (Integer.parseInt(picArray[i]) == 0 ? 9
									: Integer.parseInt(picArray[i]) - 1),
							0, iw, ih);
				}
				sub.setDensity((int) GameConstants.density);

				// Mode 1 scales by GameConstants.unitSize. Each call returns a new bitmap, which
				// becomes the left part of the next join.
				nSprite = concatBitmaps(nSprite, sub, 1);

			}
		}
		return nSprite;
	}

	/**
	 * 拼接图片
	 * 
	 * @param a
	 *            左边的图片，为null时只缩放b
	 * @param b
	 *            右边的图片
	 * @return 拼接后的图片
	 */
	public static Bitmap concatBitmaps(Bitmap a, Bitmap b, int mode) {
		Bitmap c = null;
		float widthScaled = GameConstants.scaleX;
		float heightScaled = GameConstants.unitWidth;
		switch (mode) {
		case 1:
			widthScaled = GameConstants.unitSize;
			heightScaled = GameConstants.unitSize;
			break;
		case 2:
			widthScaled = GameConstants.unitHeight;
			heightScaled = GameConstants.unitHeight;
			break;
		case 3:
			widthScaled = GameConstants.scaleX;
			heightScaled = GameConstants.unitWidth;
			break;
		case 4:
			widthScaled = 1f;
			heightScaled = 1f;
			break;
		default:
			widthScaled = GameConstants.scaleX;
			heightScaled = GameConstants.unitWidth;
			break;
		}
		// With no left image, b is just scaled by the mode factors into a new bitmap.
		if (a == null) {
			widthScaled = widthScaled * b.getWidth();
			heightScaled = heightScaled * b.getHeight();

			c = Bitmap.createBitmap((int) widthScaled, (int) heightScaled,
					Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(c);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			Rect destRect = new Rect(0, 0, (int) widthScaled,
					(int) heightScaled);
			canvas.drawBitmap(b, null, destRect, null);

		} else {
			float destWidth = 0;
			destWidth = a.getWidth() * widthScaled + b.getWidth() * widthScaled;
			// When the widths differ, a is treated as already scaled and kept at its own width,
			// and only b is scaled. With factor 2 and 20x30 frames, the first join gives 40x60 and
			// the second 40 + 40 = 80 wide.
			if (a.getWidth() != b.getWidth()) {
				destWidth = a.getWidth() + b.getWidth() * widthScaled;
			}

			// Height comes from b alone, so a is drawn stretched to b's scaled height.
			int destHeight = (int) (b.getHeight() * heightScaled);

			Rect destRect = new Rect(0, 0, (int) (a.getWidth() * widthScaled),
					destHeight);// 绘制左边图片的区域
			if (a.getWidth() != b.getWidth()) {
				destRect.set(0, 0, a.getWidth(),
						(int) (b.getHeight() * heightScaled));// 宽度不同时按左边图片原宽度绘制
			}
			c = Bitmap.createBitmap((int) destWidth, destHeight,
					Bitmap.Config.ARGB_4444);

			Canvas canvas = new Canvas(c);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(a, null, destRect, null);
			destRect.set((int) (a.getWidth() * widthScaled), 0,
					(int) destWidth, destHeight);
			if (a.getWidth() != b.getWidth()) {
				destRect.set(a.getWidth(), 0, (int) destWidth, destHeight);
			}
			canvas.drawBitmap(b, null, destRect, null);
		}
		return c;
	}

	public static Bitmap joinFramesScaled(Bitmap bitmap, int figure,
			String... picArray) {

		int nBmpWidth = bitmap.getWidth();
		int nBmpHeight = bitmap.getHeight();
		int iw = (int) (nBmpWidth * 1f / figure);
		int ih = nBmpHeight;

		Bitmap nSprite = null;
		if (picArray.length > 0) {
			Bitmap sub = null;
			for (int i = 0; i < picArray.length; i++) {
				if (i % 2 != 0) {
					sub = Bitmap.createBitmap(bitmap, iw
							* (Integer.parseInt(picArray[i]) == 0 ? 9
									: Integer.parseInt(picArray[i]) - 1),
							0, iw, ih);
				} else {
					sub = Bitmap.createBitmap(bitmap, iw
							* (Integer.parseInt(picArray[i]) == 0 ? 9
									: Integer.parseInt(picArray[i]) - 1),
							0, iw, ih);
				}

				// Mode 4 keeps the frames at their cropped size, and no density is set on the
				// crops.
				nSprite = concatBitmaps(nSprite, sub, 4);
			}
		}
		return nSprite;
	}
}
