/*
 * Full-screen message dialog with OK and cancel image buttons, a text area and an icon, all taken
 * from a fixed layout in the constructor. Callers set the text and the button listeners, then call
 * showFullScreen. dismiss closes the dialog and drops the view references, after which the setters
 * do nothing.
 */
package com.brivira.farmTD3.jallatro;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;

/**
 * 通用提示对话框
 * 
 */
public final class CommonDialog extends Dialog implements View.OnClickListener {

	private ImageButton okButton;

	private ImageButton cancelButton;

	private TextView messageView;

	public ImageView messageIcon;

	private Window window = null;

	Activity activity;

	public CommonDialog(Activity context) {
		super(context, R.style.dialog_fullscreen);
		setContentView(R.layout.tongyongdialog);
		activity = context;
		okButton = (ImageButton) findViewById(R.id.queding);
		cancelButton = (ImageButton) findViewById(R.id.quxiao);
		messageView = (TextView) findViewById(R.id.messagecontent);
		messageIcon = (ImageView) findViewById(R.id.messagedrawable);
	}

	public final void showFullScreen() {
		// Back does not cancel the dialog, so one of the button listeners has to dismiss it.
		this.setCancelable(false);
		window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		wl.alpha = 1.0f; // 设置本身透明度
		window.setAttributes(wl);
		this.setTitle("系统");
		this.show();
	}

	public final void setCancelListener(View.OnClickListener cancelListener) {
		// The null checks matter because dismiss clears these fields.
		if (cancelButton != null) {
			cancelButton.setOnClickListener(cancelListener);
		}
	}

	public final void setMessage(CharSequence message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	public final void setMessage(String message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	public final void setOkListener(View.OnClickListener okListener) {
		if (okButton != null) {
			okButton.setOnClickListener(okListener);
		}
	}

	@Override
	public final void dismiss() {
		// Once the backgrounds and references are cleared, the setters are inert, so a new
		// CommonDialog is needed for another message.
		super.dismiss();
		if (cancelButton != null) {
			cancelButton.setBackgroundDrawable(null);
			cancelButton = null;
		}
		if (okButton != null) {
			okButton.setBackgroundDrawable(null);
			okButton = null;
		}
		if (messageIcon != null) {
			messageIcon.setBackgroundDrawable(null);
			messageIcon = null;
		}
		messageView = null;
	}

	@Override
	public final void onClick(View v) {
	}

}
