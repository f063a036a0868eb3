/*
 * Click handler that dismisses the CommonDialog it was built with, which also clears that dialog's
 * button and icon references.
 */
package com.brivira.farmTD3.jallatro;

import android.view.View;

/**
 * 关闭对话框
 * 
 */
final class DialogDismissClickListener implements View.OnClickListener {
	final PlantUpgradeDialog owner;
	final CommonDialog dialog;

	DialogDismissClickListener(PlantUpgradeDialog owner,
			final CommonDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
