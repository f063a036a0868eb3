/*
 * Full-screen unlock prompt with a looping animated confirm button and a close button. The
 * constructor wires the close button to this dialog's onClick and sets the animation as the
 * confirm button's background. Callers supply the confirm action through setConfirmListener and
 * then call showFullScreen.
 */
package com.brivira.farmTD3.jallatro;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.GameConstants;

/*
 * 游戏解锁关卡提示框
 */
public final class UnlockLevelDialog extends Dialog implements
		View.OnClickListener {

	private ImageButton lockButton;

	private ImageButton confirmButton;

	private ImageButton closeButton;

	private Window window = null;

	Activity activity;

	public UnlockLevelDialog(Activity context) {
		super(context, R.style.dialog_fullscreen);
		setContentView(R.layout.jiesuoguanqiadialog);
		activity = context;
		confirmButton = (ImageButton) findViewById(R.id.queding);
		closeButton = (ImageButton) findViewById(R.id.closeid);
		closeButton.setOnClickListener(this);
		// The looping drawable is stopped here, and a HostAnimationStarter is posted to the
		// confirm button, so it runs later on the button's message queue, after the constructor
		// returns.
		AnimationDrawable button = (AnimationDrawable) activity.getResources()
				.getDrawable(R.anim.lingqu);
		button.setOneShot(false);
		button.stop();
		confirmButton.setBackgroundDrawable(button);
		confirmButton.post(new HostAnimationStarter(this, button));
	}

	public final void showFullScreen() {
		// Back does not cancel this dialog, so closing relies on the close button or the caller's
		// confirm listener.
		this.setCancelable(false);
		window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		wl.alpha = 1.0f; // 设置本身透明度
		// The window size is taken from GameConstants.screenWidth and
		// GameConstants.screenHeight, each less one.
		window.setLayout(GameConstants.screenWidth - 1,
				GameConstants.screenHeight - 1);
		window.setAttributes(wl);
		this.setTitle("系统");
		this.show();
	}

	public final void setConfirmListener(View.OnClickListener okListener) {
		if (confirmButton != null) {
			confirmButton.setOnClickListener(okListener);
		}
	}

	@Override
	public final void dismiss() {
		// Clearing the confirm button's background also detaches the animation drawable. The
		// fields are nulled, so later setConfirmListener calls do nothing.
		super.dismiss();
		if (lockButton != null) {
			lockButton.setBackgroundDrawable(null);
			lockButton = null;
		}
		if (confirmButton != null) {
			confirmButton.setBackgroundDrawable(null);
			confirmButton = null;
		}
		if (closeButton != null) {
			closeButton.setBackgroundDrawable(null);
			closeButton = null;
		}
	}

	@Override
	public final void onClick(View v) {
		// closeButton is null after dismiss, so late clicks are ignored.
		if (v == null || closeButton == null) {
			return;
		}
		if (closeButton.equals(v)) {
			dismiss();
		}
	}

}
