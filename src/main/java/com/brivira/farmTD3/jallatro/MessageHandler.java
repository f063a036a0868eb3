package com.brivira.farmTD3.jallatro;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.GameConstants;
import com.brivira.farmTD3.GameResources;

/**
 * SignInDialog's handler. 0 ends the loading overlay and draws the days, 1 shows the reward once
 * its animation has ended (AnimationWaitThread), 2 marks the day just claimed and plays the reward
 * animation, 3 (sign-in failed) and 4 (list only) end the loading overlay.
 */
final class MessageHandler extends Handler
{
  final SignInDialog dialog;

  MessageHandler(SignInDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    // dismiss() clears the dialog's handler; a message still queued then is dropped.
    if (this.dialog.handler == null)
      return;
    switch (msg.what)
    {
    case 0:
      this.dialog.hideTips();
      this.dialog.setRewardContent(this.dialog.rewardNames, this.dialog.rewardIconRes);
      this.dialog.updateDays(this.dialog.claimedCount);
      break;
    case 1:
      // The reward of the day just claimed: day claimedCount, index claimedCount - 1.
      int i = -1 + this.dialog.claimedCount;
      this.dialog.rewardImage.setBackgroundResource(this.dialog.rewardIconRes[i]);
      String str = String.valueOf(this.dialog.rewardCounts[i]);
      String[] digits = new String[str.length()];
      for (int j = 0; j < str.length(); j++)
        digits[j] = String.valueOf(str.charAt(j));
      BitmapDrawable countDrawable = new BitmapDrawable(BitmapUtils.joinFramesScaled(GameResources.loadDecodedBitmap(this.dialog.game, R.drawable.shopping_daoju_number), 10, digits));
      countDrawable.setTargetDensity((int)GameConstants.density);
      this.dialog.rewardCountImage.setBackgroundDrawable(countDrawable);
      this.dialog.rewardDescText.setText(this.dialog.rewardNames[i]);
      this.dialog.congratsImage.setVisibility(View.VISIBLE);
      this.dialog.rewardBadge.setVisibility(View.VISIBLE);
      this.dialog.rewardImage.setVisibility(View.VISIBLE);
      this.dialog.rewardCountImage.setVisibility(View.VISIBLE);
      this.dialog.rewardDescText.setVisibility(View.VISIBLE);
      break;
    case 2:
      this.dialog.updateDays(this.dialog.claimedCount);
      SignInDialog.showRewardAnimation(this.dialog);
      break;
    case 3:
    case 4:
      this.dialog.hideTips();
      break;
    default:
      break;
    }
  }
}
