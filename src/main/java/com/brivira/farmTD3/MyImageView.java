/*
 * ImageView that draws its background drawable rocking between -10 and 10 degrees around the
 * drawable's intrinsic centre, moving one degree per frame.
 */
package com.brivira.farmTD3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

	private int rotation = 0;
	private boolean rotatingForward = true;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// 이미지가 있는 경우 -10도에서 10도 사이로 기울여준다.
		// 제자리에서 기우뚱하는 움직임
		Drawable d = getBackground();
		
		if (d != null) {
			// The angle climbs to 10, holds one frame while it flips direction, falls to -10 and
			// flips again, so one full swing takes 42 frames.
			if (rotatingForward) {
				if (rotation < 10) {
					rotation++;
				} else {
					
					rotatingForward = false;
				}
			} else {
				
				if (rotation > -10) {
					
					rotation--;
				} else {
					rotatingForward = true;
				}
			}

			canvas.save();
			canvas.rotate(rotation, d.getIntrinsicWidth() / 2.0f, d.getIntrinsicHeight() / 2.0f);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			d.draw(canvas);
			canvas.restore();
		}

		// Invalidating from onDraw requests the next frame, which keeps the rocking running
		// continuously.
		super.invalidate();
	}
}
