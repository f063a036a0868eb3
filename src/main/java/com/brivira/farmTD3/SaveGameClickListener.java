/*
 * Save button: ends the level, writes the renderer's state through a preferences editor and
 * records the score, then reloads the level screen.
 */
package com.brivira.farmTD3;

import android.content.SharedPreferences;
import android.view.View;

final class SaveGameClickListener implements View.OnClickListener {
   SaveGameClickListener(TNTnew t) {
      this.game = t;
   }

   public final void onClick(View v) {
      this.game.playSound(this.game.clickSoundId);
      this.game.gameView.renderer.levelEnded = true;
      // When prefs2 is null nothing is saved, but the level still ends and the screen still
      // reloads.
      if (TNTnew.prefs2 != null) {
         SharedPreferences.Editor editor = TNTnew.prefs2.edit();
         this.game.gameView.renderer.saveState(editor);
         this.game.gameView.renderer.recordScore();
      }

      this.game.reloadLevelScreen();
   }

   final TNTnew game;
}
