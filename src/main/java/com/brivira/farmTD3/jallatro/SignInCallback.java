package com.brivira.farmTD3.jallatro;

import android.content.Context;
import android.content.SharedPreferences;

import com.jiangshi.nongchan3.R;
import com.jallatro.sdk.ShowItem;
import com.jallatro.sdk.SignInListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Forwards SignInManager results to the dialog as handler messages: 0 redraws the days, 2 means a
 * reward was granted, 3 means sign-in failed, and 4 is sent when the list call's last argument is
 * 1.
 */
final class SignInCallback
  implements SignInListener
{
  final SignInDialog dialog;

  SignInCallback(SignInDialog paramSignInDialog)
  {
    this.dialog = paramSignInDialog;
  }

  @Override
  public final void onShowListLoaded(ArrayList paramArrayList, int paramInt1, boolean paramBoolean, int paramInt2)
  {
    // When the last argument is 1, no state is stored; only message 4 is sent.
    if (paramInt2 == 1)
    {
      if (this.dialog.handler != null)
        this.dialog.handler.sendEmptyMessage(4);
    }
    else
    {
      // todayIndex keeps the raw value, while claimedCount gets it raised to at least 1.
      this.dialog.todayIndex = paramInt1;
      if (paramInt1 <= 0)
        paramInt1 = 1;
      this.dialog.canSignToday = paramBoolean;
      if (paramArrayList != null)
      {
        // Item i fills day i, so the list may hold at most seven items. Unknown ids update only
        // the count and keep that day's existing name, icon and key.
        for (int i = 0; i < paramArrayList.size(); i++)
        {
          ShowItem localShowItem = (ShowItem)paramArrayList.get(i);
          this.dialog.rewardCounts[i] = localShowItem.getLevel();
          switch (localShowItem.getId())
          {
          case 0:
            // The count is prefixed to the title, so a level of 5 gives "5" followed by the title.
            this.dialog.rewardNames[i] = localShowItem.getLevel() + localShowItem.getTitle();
            this.dialog.rewardIconRes[i] = R.drawable.qiandao_xunzhang;
            this.dialog.rewardKeys[i] = "trophyTotal";
            break;
          case 1:
            this.dialog.rewardNames[i] = localShowItem.getTitle();
            this.dialog.rewardIconRes[i] = R.drawable.buy_hotpepper;
            this.dialog.rewardKeys[i] = "daoju_number2";
            break;
          case 2:
            this.dialog.rewardNames[i] = localShowItem.getTitle();
            this.dialog.rewardIconRes[i] = R.drawable.buy_pumpkin;
            this.dialog.rewardKeys[i] = "daoju_number4";
            break;
          case 3:
            this.dialog.rewardNames[i] = localShowItem.getTitle();
            this.dialog.rewardIconRes[i] = R.drawable.buy_lightning;
            this.dialog.rewardKeys[i] = "daoju_number3";
            break;
          case 4:
            this.dialog.rewardNames[i] = localShowItem.getTitle();
            this.dialog.rewardIconRes[i] = R.drawable.buy_jiaxue;
            this.dialog.rewardKeys[i] = "shengminghuifu";
            break;
          default:
            break;
          }
        }
      }
      this.dialog.claimedCount = paramInt1;
      if (this.dialog.handler != null)
        this.dialog.handler.sendEmptyMessage(0);
    }
  }

  @Override
  public final void onSignInResult(ArrayList paramArrayList, String paramString, int paramInt1, int paramInt2)
  {
    // Same clamping as the list callback: todayIndex keeps the raw value, claimedCount gets at
    // least 1.
    this.dialog.todayIndex = paramInt2;
    if (paramInt2 <= 0)
      paramInt2 = 1;
    this.dialog.claimedCount = paramInt2;
    // 0 is the success path.
    if (paramInt1 == 0)
    {
      SharedPreferences localSharedPreferences = this.dialog.game.getPreferences(Context.MODE_PRIVATE);
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      if (paramArrayList.size() > 0)
      {
        // Adds the day's count to its stored value. With the initial arrays, day 3 adds 2 to
        // daoju_number2.
        int j = -1 + paramInt2;
        localEditor.putInt(this.dialog.rewardKeys[j], localSharedPreferences.getInt(this.dialog.rewardKeys[j], 0) + this.dialog.rewardCounts[j]);
        localEditor.commit();
        if (this.dialog.handler != null)
          this.dialog.handler.sendEmptyMessage(2);
      }
      else
      {
        // An empty list grants nothing. The service text is shown and the days are redrawn.
        this.dialog.game.postText(paramString);
        if (this.dialog.handler != null)
          this.dialog.handler.sendEmptyMessage(0);
      }
      // The date is saved and canSignToday is set even when the list is empty.
      Calendar localCalendar = Calendar.getInstance();
      String str = localCalendar.get(1) + "." + (1 + localCalendar.get(2)) + "." + localCalendar.get(5);
      SharedPreferences.Editor localEditor2 = localSharedPreferences.edit();
      localEditor2.putString("todayqiandao", str);
      localEditor2.commit();
      this.dialog.canSignToday = true;
    }
    else
    {
      // On failure, only todayIndex and claimedCount change. Message 3 is sent and the service
      // text is shown.
      if (this.dialog.handler != null)
        this.dialog.handler.sendEmptyMessage(3);
      this.dialog.game.postText(paramString);
    }
  }
}
