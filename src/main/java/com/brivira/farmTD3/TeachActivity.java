/*
 * Two-page tutorial shown in a ViewFlipper and paged by horizontal swipes, which GestureDetector
 * reports to onFling. A left swipe of at least 60 px advances pageIndex. Going past index 1 loads
 * the menu resources, starts TNTnew and finishes this activity. A right swipe of at least 60 px
 * goes back one page when not on the first. updateHelpImages sets both page images from pageIndex.
 */
package com.brivira.farmTD3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.jiangshi.nongchan3.R;

public class TeachActivity extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener {

	ViewFlipper flipper;
	private GestureDetector gestureDetector;
	private Drawable background;
	private ImageView page1View;
	private ImageView page2View;

	int pageIndex = 0;

	public final void updateHelpImages() {

		// Indexes 0 and 1 show help01 then help02, while indexes 2 through 5 show help02 on both
		// views.
		if (pageIndex == 0) {
			page1View.setBackgroundResource(R.drawable.help01);
			page2View.setBackgroundResource(R.drawable.help02);
		} else if (pageIndex == 1) {
			page1View.setBackgroundResource(R.drawable.help01);
			page2View.setBackgroundResource(R.drawable.help02);
		} else if (pageIndex == 2) {
			page1View.setBackgroundResource(R.drawable.help02);
			page2View.setBackgroundResource(R.drawable.help02);

		} else if (pageIndex == 3) {
			page1View.setBackgroundResource(R.drawable.help02);
			page2View.setBackgroundResource(R.drawable.help02);

		} else if (pageIndex == 4) {
			page1View.setBackgroundResource(R.drawable.help02);
			page2View.setBackgroundResource(R.drawable.help02);
			
		} else if (pageIndex == 5) {
			page1View.setBackgroundResource(R.drawable.help02);
			page2View.setBackgroundResource(R.drawable.help02);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen mode
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.teach_1);

		page1View = (ImageView) findViewById(R.id.teach_1);
		page2View = (ImageView) findViewById(R.id.teach_2);

		page1View.setBackgroundDrawable(background);
		gestureDetector = new GestureDetector(this);// 创建手指滑动监听类
		flipper = (ViewFlipper) findViewById(R.id.viewflipper);
		flipper.setOnClickListener(new TeachNextClickListener(this));
		// 初始化  视图壳
		updateHelpImages();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A finger moving left counts as a forward swipe; for example, down at x 300 and up at x
		// 220 gives 80.
		if ((e1.getX() - e2.getX()) >= 60.0F) {
			pageIndex = pageIndex + 1;

			// From page 1 the index becomes 2, which leaves the tutorial for the game; the
			// showNext block below is then skipped.
			if (pageIndex > 1) {
				GameResources.getInstance2().loadMenuResources(this);
				Intent gIntent = new Intent(this, TNTnew.class);
				startActivity(gIntent);
				this.finish();
			}

			if (pageIndex <= 1) {
				updateHelpImages();
				flipper.setInAnimation(getApplicationContext(), R.anim.push_left_in);
				flipper.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
				flipper.showNext();
			}
			return true;
		}
		// A backward swipe needs the finger to move at least 60 px to the right and is ignored on
		// the first page.
		if (pageIndex != 0 && (e1.getX() - e2.getX()) < -60.0F) {
			pageIndex = pageIndex - 1;
			flipper.setInAnimation(getApplicationContext(), R.anim.push_right_in);
			flipper.setOutAnimation(getApplicationContext(), R.anim.push_right_out);
			flipper.showPrevious();
			if (pageIndex < 0) {
				pageIndex = 1;
			}
			updateHelpImages();
			return true;
		}

		// do nothing
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		updateHelpImages();
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch that reaches the activity goes through the detector, which calls onFling and
		// the other callbacks above.
		return gestureDetector.onTouchEvent(event);// 注册手机手势事件
	}
}
