/*
 * Handles the shop's buy button. After a 500 ms debounce it parses the selected item number from a
 * TextView. For items 2 to 6 it compares the trophyTotal stored in TNTnew.prefs2 with
 * GameConstants.towerSellPrice for that item. On success it commits the reduced balance together
 * with the item's credit, plays the build sound, posts a message and updates trophyTotalText. On a
 * shortage it plays the error sound, posts a message, simulates a click on backgroundView and
 * redisplays the balance. Item 1 instead starts a payment through panelHolder with no balance
 * check, and refreshShopItems runs after the switch on each click that gets past the debounce and
 * parsing.
 */
package com.brivira.farmTD3;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

final class ShopPurchaseListener implements View.OnClickListener {
        
        /**
         * Its text must be a plain decimal integer, or Integer.parseInt throws
         * NumberFormatException and the click ends before refreshShopItems.
         */
        final TextView itemIdView;
        /**
         * screen supplies the activity used for sounds, messages and views, and the lastTime field
         * the debounce reads and writes.
         */
        final ItemShopClickListener screen;
        
        ShopPurchaseListener(ItemShopClickListener uiRef, TextView itemId) {
                super();
                screen = uiRef;
                itemIdView = itemId;
        }

        @Override
        public final void onClick(View v) {
                // ignore clicks that come within 500 ms of the previous one
                if ((System.currentTimeMillis() - screen.lastTime) < 500) {
                        return;
                }
                // The time is recorded before any purchase logic, so rejected clicks also start a
                // new window. For example, clicks at 0 ms and 300 ms run only once, and a third
                // click at 600 ms runs again.
                screen.lastTime = System.currentTimeMillis();
                // Numbers such as 0 or 7 match no case, so nothing is bought, but refreshShopItems
                // still runs.
                switch (Integer.parseInt((String) itemIdView.getText())) {
                case 2:
                        // towerSellPrice is the trophy cost and towerBuildCost the quantity
                        // granted; the SelectItem listeners display these same two arrays for
                        // items 2 to 5.
                        final int boostCost = (GameConstants.towerSellPrice[2]);
                        // When TNTnew.prefs2 is null, this case and every other case do nothing,
                        // not even play a sound.
                        if (TNTnew.prefs2 != null) {
                                // The comparison is >=, so a balance equal to the price is enough
                                // and leaves 0. For example, a balance of 50 with price 30 and
                                // quantity 3 adds 3 to "shengminghuifu" and leaves 20.
                                if (TNTnew.prefs2.getInt("trophyTotal", 0) >= boostCost) {
                                        screen.activity
                                                .playSound(screen.activity.buildSoundId);
                                        // The message shows the quantity towerBuildCost[2], not
                                        // the price.
                                        screen.activity
                                                .postText("成功购买"
                                                        + (GameConstants.towerBuildCost[2])
                                                        + "个生命恢复");
                                        // Both getInt reads below return pre-purchase values
                                        // because editor changes are not visible until commit, and
                                        // one commit writes the credit and the deduction together.
                                        final SharedPreferences.Editor editor = TNTnew.prefs2.edit();
                                        editor
                                                .putInt(
                                                        "shengminghuifu",
                                                        (GameConstants.towerBuildCost[2])
                                                                + TNTnew.prefs2.getInt(
                                                                        "shengminghuifu", 0));
                                        editor.putInt("trophyTotal",
                                                TNTnew.prefs2.getInt("trophyTotal", 0)
                                                        - boostCost);
                                        // commit writes synchronously, so the trophyTotalText
                                        // update just below reads the new balance.
                                        editor.commit();
                                        if (TNTnew.prefs2 != null) {
                                                screen.activity.trophyTotalText
                                                        .setText(String.valueOf(TNTnew.prefs2.getInt(
                                                                "trophyTotal", 0)));
                                        }
                                } else {
                                        screen.activity.postText("你的勋章不足请购买...");
                                        screen.activity
                                                .playSound(screen.activity.errorSoundId);
                                        // performClick runs backgroundView's click listener as
                                        // though the user had tapped it.
                                        screen.activity.backgroundView
                                                .performClick();
                                        // The unchanged balance is redisplayed so the label
                                        // matches stored data even though nothing was bought.
                                        screen.activity.trophyTotalText
                                                .setText(String.valueOf(TNTnew.prefs2.getInt(
                                                        "trophyTotal", 0)));

                                }
                        }

                        break;
                case 3:
                        if (TNTnew.prefs2 != null) {
                                // Item 3 credits the key "daoju_number4"; key numbers do not
                                // follow item numbers, since item 4 uses "daoju_number3" and item
                                // 5 uses "daoju_number2".
                                int nangua_cost = (GameConstants.towerSellPrice[3]);
                                if (TNTnew.prefs2.getInt("trophyTotal", 0) >= nangua_cost) {
                                        screen.activity
                                                .playSound(screen.activity.buildSoundId);
                                        screen.activity
                                                .postText("成功购买"
                                                        + (GameConstants.towerBuildCost[3])
                                                        + "个南瓜卫士");
                                        final SharedPreferences.Editor editorz = TNTnew.prefs2.edit();
                                        // A missing key reads as 0, so the first purchase stores
                                        // exactly towerBuildCost[3].
                                        editorz
                                                .putInt(
                                                        "daoju_number4",
                                                        TNTnew.prefs2
                                                                .getInt("daoju_number4", 0)
                                                                + (GameConstants.towerBuildCost[3]));
                                        editorz
                                                .putInt(
                                                        "trophyTotal",
                                                        TNTnew.prefs2.getInt("trophyTotal", 0)
                                                                - nangua_cost);
                                        editorz.commit();
                                        if (TNTnew.prefs2 != null) {
                                                screen.activity.trophyTotalText
                                                        .setText(String.valueOf(TNTnew.prefs2.getInt(
                                                                "trophyTotal", 0)));
                                        }

                                } else {
                                        // In this branch the error sound plays before the message
                                        // is posted, while cases 2 and 5 post the message first;
                                        // this changes only the order of feedback.
                                        screen.activity
                                                .playSound(screen.activity.errorSoundId);
                                        screen.activity.postText("你的勋章不足请购买...");
                                        screen.activity.backgroundView
                                                .performClick();
                                        screen.activity.trophyTotalText
                                                .setText(String.valueOf(TNTnew.prefs2.getInt(
                                                        "trophyTotal", 0)));

                                }

                        }

                        break;

                case 5:
                        if (TNTnew.prefs2 != null) {

                                final int cost5 = (GameConstants.towerSellPrice[5]);

                                if (TNTnew.prefs2.getInt("trophyTotal", 0) >= cost5) {
                                        screen.activity.postText("成功购买"
                                                + (GameConstants.towerBuildCost[5]) + "个辣椒炸弹");
                                        final SharedPreferences.Editor editor = TNTnew.prefs2.edit();
                                        // Item 5 is credited to "daoju_number2", starting from 0
                                        // when the key is absent.
                                        editor
                                                .putInt(
                                                        "daoju_number2",
                                                        TNTnew.prefs2.getInt("daoju_number2", 0)
                                                                + (GameConstants.towerBuildCost[5]));
                                        editor
                                                .putInt("trophyTotal",
                                                        TNTnew.prefs2.getInt("trophyTotal", 0) - cost5);
                                        editor.commit();
                                        screen.activity.playSound(screen.activity.buildSoundId);
                                        if (TNTnew.prefs2 != null) {
                                                screen.activity.trophyTotalText
                                                        .setText(String.valueOf(TNTnew.prefs2.getInt(
                                                                "trophyTotal", 0)));
                                        }

                                } else {
                                        screen.activity.postText("你的勋章不足请购买...");
                                        screen.activity
                                                .playSound(screen.activity.errorSoundId);
                                        screen.activity.backgroundView
                                                .performClick();
                                        screen.activity.trophyTotalText
                                                .setText(String.valueOf(TNTnew.prefs2.getInt(
                                                        "trophyTotal", 0)));

                                }
                        }

                        break;

                case 4:
                        if (TNTnew.prefs2 != null) {
                                final int cost = (GameConstants.towerSellPrice[4]);
                                if (TNTnew.prefs2.getInt("trophyTotal", 0) >= cost) {
                                        screen.activity.postText("成功购买"
                                                + (GameConstants.towerBuildCost[4]) + "个闪电风暴");
                                        final SharedPreferences.Editor editor = TNTnew.prefs2.edit();
                                        // Item 4 is credited to "daoju_number3" with
                                        // towerBuildCost[4] units.
                                        editor
                                                .putInt(
                                                        "daoju_number3",
                                                        TNTnew.prefs2.getInt("daoju_number3", 0)
                                                                + (GameConstants.towerBuildCost[4]));
                                        editor
                                                .putInt("trophyTotal",
                                                        TNTnew.prefs2.getInt("trophyTotal", 0) - cost);
                                        editor.commit();
                                        screen.activity.playSound(screen.activity.buildSoundId);
                                        if (TNTnew.prefs2 != null) {
                                                screen.activity.trophyTotalText
                                                        .setText(String.valueOf(TNTnew.prefs2.getInt(
                                                                "trophyTotal", 0)));
                                        }
                                } else {

                                        screen.activity
                                                .playSound(screen.activity.errorSoundId);
                                        screen.activity.postText("你的勋章不足请购买...");
                                        screen.activity.backgroundView
                                                .performClick();
                                        screen.activity.trophyTotalText
                                                .setText(String.valueOf(TNTnew.prefs2.getInt(
                                                        "trophyTotal", 0)));

                                }

                        }

                        break;

                case 6:
                        if (TNTnew.prefs2 != null) {
                                // jinchan is a one-time purchase: once the flag is true, further
                                // clicks get the error sound and a message, and no trophies are
                                // taken.
                                if (!TNTnew.prefs2.getBoolean("jinchan", false)) {

                                        // The price comes from towerSellPrice[6], but no quantity
                                        // is added; a successful purchase only sets the flag.
                                        if (TNTnew.prefs2.getInt("trophyTotal", 0) >= (GameConstants.towerSellPrice[6])) {

                                                screen.activity.postText("成功购买金铲子");
                                                screen.activity.playSound(screen.activity.buildSoundId);
                                                final SharedPreferences.Editor editor = TNTnew.prefs2.edit();
                                                // The flag and the deduction go through one editor,
                                                // so they are committed together.
                                                editor.putBoolean("jinchan", true);
                                                editor
                                                        .putInt("trophyTotal",
                                                                TNTnew.prefs2.getInt("trophyTotal", 0)
                                                                        - (GameConstants.towerSellPrice[6]));
                                                editor.commit();
                                                if (TNTnew.prefs2 != null) {
                                                        screen.activity.trophyTotalText
                                                                .setText(String.valueOf(TNTnew.prefs2
                                                                        .getInt("trophyTotal", 0)));
                                                }

                                        } else {
                                                screen.activity
                                                        .playSound(screen.activity.errorSoundId);
                                                screen.activity.postText("你的勋章不足请购买...");
                                                screen.activity.backgroundView
                                                        .performClick();
                                                screen.activity.trophyTotalText
                                                        .setText(String.valueOf(TNTnew.prefs2.getInt(
                                                                "trophyTotal", 0)));

                                        }
                                } else {
                                        // This already-owned branch neither performs the
                                        // backgroundView click nor refreshes trophyTotalText.
                                        screen.activity
                                                .playSound(screen.activity.errorSoundId);
                                        screen.activity.postText("你已经购买过金铲，无需重复购买...");

                                }
                        }
                        break;
                // Item 1 skips the trophy check and passes "pay_tf" to panelHolder.pay. Only a
                // non-null TNTnew.prefs2 is required, and no trophies change here.
                case 1:
                        if (TNTnew.prefs2 != null) {
                                screen.activity.playSound(screen.activity.buildSoundId);
                                screen.activity.panelHolder.pay("pay_tf");

                        }
                }
                // This runs for every item number, including failed purchases and unknown numbers,
                // but not for debounced clicks or unparsable text.
                screen.activity.refreshShopItems();
        }
}
