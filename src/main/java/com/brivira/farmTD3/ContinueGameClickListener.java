/*
 * Continue button: plays the click, records the attempt, ends the level with a score bonus, then
 * reloads the level screen.
 */
package com.brivira.farmTD3;

import android.view.View;

final class ContinueGameClickListener implements View.OnClickListener {
   ContinueGameClickListener(TNTnew t) {
      this.game = t;
   }

   public final void onClick(View v) {
      this.game.playSound(this.game.clickSoundId);
      TNTnew.recordAttempt(this.game);
      this.game.gameView.renderer.levelEnded = true;
      // The bonus is cellSize*10 plus cash/10 by integer division, so cash 255 adds 25.
      this.game.gameView.renderer.score = this.game.gameView.renderer.score + (GameConstants.cellSize * 10) + (this.game.gameView.renderer.cash / 10);
      this.game.reloadLevelScreen();
   }

   final TNTnew game;
}
