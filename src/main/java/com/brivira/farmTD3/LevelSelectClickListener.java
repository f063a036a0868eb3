/*
 * Moves on to the level after levelId. A click within 1500 ms of the last accepted one is ignored.
 * Otherwise it plays the click, records the attempt, ends the current level with a score bonus and
 * computes the next level number. Past level 6 it shows a dialog wired to the two level-complete
 * listeners. Otherwise difficulty resets to 1, and saved preference flags choose between
 * resetLevel and openLevelPage.
 */
package com.brivira.farmTD3;

import android.view.View;

import com.brivira.farmTD3.jallatro.CommonDialog;

final class LevelSelectClickListener implements View.OnClickListener {
   LevelSelectClickListener(TNTnew t, String v) {
      this.game = t;
      this.levelId = v;
   }

   public final void onClick(View v) {
      // lastClickTime changes only when a click passes, so rapid taps do not push the 1500 ms
      // window further out.
      if (System.currentTimeMillis() - this.game.lastClickTime >= 1500) {
         this.game.lastClickTime = System.currentTimeMillis();
         this.game.playSound(this.game.clickSoundId);
         TNTnew.recordAttempt(this.game);
         this.game.gameView.renderer.levelEnded = true;
         // Same bonus as the continue button: cellSize*10 plus cash/10, truncated.
         this.game.gameView.renderer.score = this.game.gameView.renderer.score + (GameConstants.cellSize * 10) + (this.game.gameView.renderer.cash / 10);
         // levelId must parse as a decimal integer or parseInt throws; with "3" the next level is
         // 4, and "6" gives 7, which opens the dialog below.
         int nextLevelNumber = Integer.parseInt(this.levelId) + 1;
         if (nextLevelNumber > 6) {
            CommonDialog dialog = new CommonDialog(this.game);
            dialog.setMessage("敬请期待,点击确定返回关卡选择");
            dialog.setOkListener(new LevelCompleteOkClickListener(this, dialog));
            dialog.setCancelListener(new LevelCompleteCancelClickListener(this, dialog));
            dialog.showFullScreen();
            return;
         }
         this.game.difficulty = 1;
         // Level n is stored at index n-1, so level 4 sets difficultyLevels[3] to 1.
         this.game.difficultyLevels[nextLevelNumber - 1] = 1;
         // The key joins the level and the difficulty, for example fNewGame4difficulty1, and a
         // missing key counts as true.
         if (TNTnew.prefs2.getBoolean("fNewGame" + nextLevelNumber + "difficulty" + this.game.difficulty, true)) {
            // Level 1 always resets straight away, without looking at maplock.
            if (nextLevelNumber == 1) {
               TNTnew.resetLevel(this.game, true, nextLevelNumber);
            } else {
               TNTnew.prefs2.getBoolean("maplock" + nextLevelNumber, false);
               if (TNTnew.prefs2.getBoolean("maplock", false)) {
                  TNTnew.resetLevel(this.game, true, nextLevelNumber);
               } else {
                  TNTnew.openLevelPage(this.game, nextLevelNumber);
               }
            }
         } else if (TNTnew.prefs2 != null) {
            TNTnew.prefs2.getBoolean("maplock" + nextLevelNumber, false);
            if (TNTnew.prefs2.getBoolean("maplock", false)) {
               // Missing win or fail keys default to true, so a level with no saved record takes
               // this branch and resets with the main views hidden.
               if (TNTnew.prefs2.getBoolean("win" + nextLevelNumber + "difficulty" + this.game.difficulty, true) || TNTnew.prefs2.getBoolean("fail" + nextLevelNumber + "difficulty" + this.game.difficulty, true)) {
                  if (this.game.layoutMain != null) {
                     // The main and continue views are removed from layout before
                     // entering.
                     this.game.layoutMain.setVisibility(View.GONE);
                  }
                  if (this.game.continueGamesView != null) {
                     this.game.continueGamesView.setVisibility(View.GONE);
                  }
                  TNTnew.resetLevel(this.game, true, nextLevelNumber);
               } else {
                  TNTnew.resetLevel(this.game, false, nextLevelNumber);
               }
            } else {
               TNTnew.openLevelPage(this.game, nextLevelNumber);
            }
         } else {
            TNTnew.openLevelPage(this.game, nextLevelNumber);
         }
      }
   }

   final String levelId;
   final TNTnew game;
}
