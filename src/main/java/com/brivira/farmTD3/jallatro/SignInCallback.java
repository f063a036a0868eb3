/*
 * Receives the sign-in service's results, writes them into SignInDialog's shared fields, then
 * signals the dialog's handler with a message code. onShowListLoaded replaces the reward slots
 * with the server list. onSignInResult credits the claimed reward in the host's preferences on
 * success and records today's date under todayqiandao. Every send is skipped once dismiss has
 * cleared the handler.
 */
package com.brivira.farmTD3.jallatro;

import android.content.Context;
import android.content.SharedPreferences;

import com.jiangshi.nongchan3.R;
import com.jallatro.sdk.ShowItem;
import com.jallatro.sdk.SignInListener;

import java.util.ArrayList;
import java.util.Calendar;

final class SignInCallback
  implements SignInListener
{
  final SignInDialog dialog;

  SignInCallback(SignInDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onShowListLoaded(ArrayList items, int day, boolean signedToday, int mode)
  {
    // Mode 1 only sends message 4 and leaves every dialog field as it was.
    if (mode == 1)
    {
      if (this.dialog.handler != null)
        this.dialog.handler.sendEmptyMessage(4);
    }
    else
    {
      // todayIndex keeps the raw day, 0 included, while claimedCount is raised to at least 1;
      // updateDays and onClick treat todayIndex 0 as a case of its own.
      this.dialog.todayIndex = day;
      if (day <= 0)
        day = 1;
      // signedToday is stored in canSignToday, where true means today's sign-in is already done.
      this.dialog.canSignToday = signedToday;
      if (items != null)
      {
        for (int i = 0; i < items.size(); i++)
        {
          ShowItem item = (ShowItem)items.get(i);
          // Slot i takes the item's level as its amount. The id picks the name, icon and
          // preference key; any other id keeps the slot's defaults for those three.
          this.dialog.rewardCounts[i] = item.getLevel();
          switch (item.getId())
          {
          case 0:
            // Only id 0 puts the amount before the title; for example, level 3 gives "3" followed
            // by the title.
            this.dialog.rewardNames[i] = item.getLevel() + item.getTitle();
            this.dialog.rewardIconRes[i] = R.drawable.qiandao_xunzhang;
            this.dialog.rewardKeys[i] = "trophyTotal";
            break;
          case 1:
            this.dialog.rewardNames[i] = item.getTitle();
            this.dialog.rewardIconRes[i] = R.drawable.buy_hotpepper;
            this.dialog.rewardKeys[i] = "daoju_number2";
            break;
          case 2:
            this.dialog.rewardNames[i] = item.getTitle();
            this.dialog.rewardIconRes[i] = R.drawable.buy_pumpkin;
            this.dialog.rewardKeys[i] = "daoju_number4";
            break;
          case 3:
            this.dialog.rewardNames[i] = item.getTitle();
            this.dialog.rewardIconRes[i] = R.drawable.buy_lightning;
            this.dialog.rewardKeys[i] = "daoju_number3";
            break;
          case 4:
            this.dialog.rewardNames[i] = item.getTitle();
            this.dialog.rewardIconRes[i] = R.drawable.buy_jiaxue;
            this.dialog.rewardKeys[i] = "shengminghuifu";
            break;
          default:
            break;
          }
        }
      }
      this.dialog.claimedCount = day;
      if (this.dialog.handler != null)
        this.dialog.handler.sendEmptyMessage(0);
    }
  }

  @Override
  public final void onSignInResult(ArrayList items, String message, int code, int day)
  {
    this.dialog.todayIndex = day;
    if (day <= 0)
      day = 1;
    this.dialog.claimedCount = day;
    if (code == 0)
    {
      SharedPreferences prefs = this.dialog.game.getPreferences(Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      if (items.size() > 0)
      {
        // day is 1-based here. Day 3 adds rewardCounts[2] to the value stored under rewardKeys[2],
        // starting from 0 if that key is absent.
        int j = -1 + day;
        editor.putInt(this.dialog.rewardKeys[j], prefs.getInt(this.dialog.rewardKeys[j], 0) + this.dialog.rewardCounts[j]);
        editor.commit();
        if (this.dialog.handler != null)
          this.dialog.handler.sendEmptyMessage(2);
      }
      else
      {
        // Success with an empty list credits nothing, shows the server message and sends message 0
        // instead of 2.
        this.dialog.game.postText(message);
        if (this.dialog.handler != null)
          this.dialog.handler.sendEmptyMessage(0);
      }
      Calendar calendar = Calendar.getInstance();
      // Calendar.MONTH counts from 0, hence the +1. The fields are unpadded and joined with dots,
      // the same format updateDays writes.
      String str = calendar.get(1) + "." + (1 + calendar.get(2)) + "." + calendar.get(5);
      SharedPreferences.Editor dateEditor = prefs.edit();
      dateEditor.putString("todayqiandao", str);
      dateEditor.commit();
      this.dialog.canSignToday = true;
    }
    else
    {
      if (this.dialog.handler != null)
        this.dialog.handler.sendEmptyMessage(3);
      this.dialog.game.postText(message);
    }
  }
}
