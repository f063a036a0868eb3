/*
 * Cancel button of the dialog shown when no level follows: plays the click sound through the
 * level-select listener's game and closes the dialog, leaving the current screen in place.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class LevelCompleteCancelClickListener implements View.OnClickListener {
   LevelCompleteCancelClickListener(LevelSelectClickListener l, CommonDialog d) {
      this.levelSelectListener = l;
      this.dialog = d;
   }

   public final void onClick(View v) {
      this.levelSelectListener.game.playSound(this.levelSelectListener.game.clickSoundId);
      this.dialog.dismiss();
   }

   final LevelSelectClickListener levelSelectListener;
   final CommonDialog dialog;
}
