/*
 * OK button of the same dialog: plays the click, reloads the level screen, then dismisses the
 * dialog.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class LevelCompleteOkClickListener implements View.OnClickListener {
   LevelCompleteOkClickListener(LevelSelectClickListener l, CommonDialog d) {
      this.levelSelectListener = l;
      this.dialog = d;
   }

   public final void onClick(View v) {
      this.levelSelectListener.game.playSound(this.levelSelectListener.game.clickSoundId);
      // The reload runs before dismiss, so the dialog is still open while the level screen is
      // rebuilt.
      this.levelSelectListener.game.reloadLevelScreen();
      this.dialog.dismiss();
   }

   final LevelSelectClickListener levelSelectListener;
   final CommonDialog dialog;
}
