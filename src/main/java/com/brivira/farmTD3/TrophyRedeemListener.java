/*
 * On a click, pauses the renderer and saves its state. If the stored trophyTotal is at least 20,
 * it deducts 20, credits an item counter chosen by index, hides the action layout, resumes the
 * renderer and refreshes the counters. Otherwise it calls panelHolder.pay with "rmb2daoju". Both
 * branches dismiss the dialog.
 */
package com.brivira.farmTD3;

import android.content.SharedPreferences;
import android.view.View;
import com.brivira.farmTD3.jallatro.CommonDialog;

/**
 * Handles redemption of rewards at the trophy shop in exchange for trophies.
 */
final class TrophyRedeemListener implements View.OnClickListener {
    final TNTnew activity;
    final int index;
    final CommonDialog dialog;

    TrophyRedeemListener(TNTnew a, int idMap, CommonDialog cD) {
        activity = a;
        index = idMap;
        dialog = cD;
    }

    public final void onClick(View thisView) {
        activity.playSound(activity.clickSoundId);
        activity.gameView.renderer.paused = true;
        // State is saved before any preference change, so the saved snapshot reflects the game as
        // it was before redemption.
        activity.gameView.renderer.saveState(TNTnew.prefs2.edit());

        // The switch reads coinCount, not index. Only values 2 to 5 credit anything; any other
        // value still costs 20 trophies.
        activity.coinCount = index;

        if (TNTnew.prefs2.getInt("trophyTotal", 0) >= 20) {
            // The deduction is committed on its own before the item counter is added.
            SharedPreferences.Editor writer = TNTnew.prefs2.edit();
            writer.putInt("trophyTotal",
                    TNTnew.prefs2.getInt("trophyTotal", 0) - 20);
            writer.commit();

            if (activity.gameView != null && activity.gameView.renderer != null) {
                activity.gameView.renderer.sendText(209, "");
            }

            switch (activity.coinCount) {
            case 2:
                // Case 2 adds 2, and cases 3 to 5 add 5 to their counter; daoju_number4 at 1, for
                // example, becomes 6.
                writer.putInt("shengminghuifu", TNTnew.prefs2.getInt("shengminghuifu", 0) + 2);
                writer.commit();
                break;
            case 3:
                writer.putInt("daoju_number4", TNTnew.prefs2.getInt("daoju_number4", 0) + 5);
                writer.commit();
                break;
            case 4:
                writer.putInt("daoju_number3", TNTnew.prefs2.getInt("daoju_number3", 0) + 5);
                writer.commit();
                break;
            case 5:
                writer.putInt("daoju_number2", TNTnew.prefs2.getInt("daoju_number2", 0) + 5);
                writer.commit();
                break;
            }

            activity.actionLayout.setVisibility(View.INVISIBLE);
            activity.gameView.renderer.unpause();
            activity.updateCountDisplays();
            activity.refreshTrophyCount();
        } else {
            // In this branch the renderer stays paused and the action layout stays as it was.
            activity.panelHolder.pay("rmb2daoju");
        }
        dialog.dismiss();
    }
}
