/*
 * Raises the difficulty of the same level after it ends. It plays the click, records the attempt,
 * adds the end bonus, then either opens the level page or resets the level depending on the
 * maplock flag.
 */
package com.brivira.farmTD3;

import android.view.View;

final class NextDifficultyClickListener implements View.OnClickListener {
   NextDifficultyClickListener(TNTnew t, String v) {
      this.game = t;
      this.levelId = v;
   }

   public final void onClick(View v) {
      this.game.playSound(this.game.clickSoundId);
      TNTnew.recordAttempt(this.game);
      this.game.gameView.renderer.levelEnded = true;
      // Same bonus as the other end-of-level buttons.
      this.game.gameView.renderer.score = this.game.gameView.renderer.score + (GameConstants.cellSize * 10) + (this.game.gameView.renderer.cash / 10);
      this.game.difficulty++;
      // Difficulty is capped at 3: from 3 the increment gives 4, which is pulled back to 3.
      if (this.game.difficulty > 3) {
         this.game.difficulty = 3;
      }
      // A missing maplock key reads as false, so the level page opens.
      if (!TNTnew.prefs2.getBoolean("maplock", false)) {
         TNTnew.openLevelPage(this.game, Integer.parseInt(this.levelId));
      } else {
         TNTnew.resetLevel(this.game, true, Integer.parseInt(this.levelId));
      }
   }

   final TNTnew game;
   final String levelId;
}
