/*
 * Full-screen seven-day sign-in dialog. open creates a SignInManager with a SignInCallback, shows
 * the loading overlay and requests the reward list. The callback fills this dialog's
 * package-visible reward arrays and state fields, then signals the handler built in the
 * constructor. Card taps in onClick compare the card index with claimedCount, todayIndex and
 * canSignToday to either start a sign-in or post a notice. The reward arrays and view arrays all
 * hold seven entries, one per card, and are indexed by day position. dismiss clears the handler
 * and then detaches drawables and nulls the view references.
 */
package com.brivira.farmTD3.jallatro;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.GameConstants;
import com.brivira.farmTD3.GameResources;
import com.brivira.farmTD3.TNTnew;
import com.jallatro.sdk.SignInManager;

import java.util.Calendar;

public final class SignInDialog extends Dialog
  implements View.OnClickListener
{
  private ImageButton closeButton;
  private ImageView[] countImages;
  private ImageView[] claimMarks;
  private TextView[] rewardTexts;
  private RelativeLayout catalogBackground;
  private LinearLayout[] cards;
  private ImageButton nextButton;
  private TextView[] dayLabels;
  private ImageView[] rewardIcons;
  private ImageButton prevButton;
  /**
   * Host activity, used for resources, preferences, sounds and postText notices.
   */
  TNTnew game;
  /**
   * Set by SignInCallback; true means today's sign-in is already done, which rules out the sign-in
   * branch in onClick.
   */
  boolean canSignToday;
  /**
   * Count of claimed days as reported by the callbacks, which clamp it to at least 1; onClick
   * treats card claimedCount as the one to claim.
   */
  int claimedCount;
  /**
   * Raw day value from the service; 0 selects special cases in updateDays and onClick, and
   * updateDays caps the value at 6.
   */
  int todayIndex;
  /**
   * Parallel per-card reward tables, where index i belongs to card i: icon, preference key
   * credited on a claim, amount and display name. The constructor sets defaults, and
   * onShowListLoaded overwrites them.
   */
  int[] rewardIconRes;
  String[] rewardKeys;
  int[] rewardCounts;
  String[] rewardNames;
  LinearLayout guideTip;
  LinearLayout rewardTip;
  ImageView rewardImage;
  ImageView guideImage;
  ImageView congratsImage;
  ImageView rewardBadge;
  ImageView rewardCountImage;
  TextView rewardDescText;
  RelativeLayout loadingView;
  /**
   * Created in open; onClick calls signIn on it, and its results come back through SignInCallback.
   */
  private SignInManager signService;
  private Window dialogWindow;
  /**
   * Null after dismiss.
   */
  Handler handler;

  /**
   * Inflates the layout and collects the seven-element view arrays by id, resetting each to an
   * empty state: plain card backgrounds, empty texts, claim marks gone, and no icons or count
   * images. The reward tip and the loading overlay are also hidden, so nothing beyond the bare
   * cards shows until open starts the guide animation.
   */
  public SignInDialog(TNTnew game)
  {
    super(game, R.style.dialog_fullscreen);
    // Default rewards for days 1 to 7, in card order.
    this.rewardNames = new String[] { "3勋章", "5勋章", "辣椒炸弹", "南瓜守卫", "闪电风暴", "生命恢复", "20勋章" };
    this.rewardCounts = new int[] { 3, 5, 2, 2, 2, 2, 20 };
    this.rewardKeys = new String[] { "trophyTotal", "trophyTotal", "daoju_number2", "daoju_number4", "daoju_number3", "shengminghuifu", "trophyTotal" };
    this.rewardIconRes = new int[] { R.drawable.qiandao_xunzhang, R.drawable.qiandao_xunzhang, R.drawable.buy_hotpepper, R.drawable.buy_pumpkin, R.drawable.buy_lightning, R.drawable.buy_jiaxue, R.drawable.qiandao_xunzhang };
    this.handler = new MessageHandler(this);
    this.dialogWindow = null;
    // The layout is inflated first so the findViewById lookups below can resolve.
    setContentView(R.layout.qiandaodialog);
    this.game = game;
    this.cards = new LinearLayout[7];
    this.cards[0] = ((LinearLayout)findViewById(R.id.card1));
    this.cards[1] = ((LinearLayout)findViewById(R.id.card2));
    this.cards[2] = ((LinearLayout)findViewById(R.id.card3));
    this.cards[3] = ((LinearLayout)findViewById(R.id.card4));
    this.cards[4] = ((LinearLayout)findViewById(R.id.card5));
    this.cards[5] = ((LinearLayout)findViewById(R.id.card6));
    this.cards[6] = ((LinearLayout)findViewById(R.id.card7));
    for (int i = 0; i < this.cards.length; i++)
      this.cards[i].setBackgroundResource(R.drawable.card_1);
    // Card taps are routed to onClick, which identifies the card by comparing views.
    for (int i = 0; i < this.cards.length; i++)
      this.cards[i].setOnClickListener(this);
    this.rewardTexts = new TextView[7];
    this.rewardTexts[0] = ((TextView)findViewById(R.id.lingqucontent1));
    this.rewardTexts[1] = ((TextView)findViewById(R.id.lingqucontent2));
    this.rewardTexts[2] = ((TextView)findViewById(R.id.lingqucontent3));
    this.rewardTexts[3] = ((TextView)findViewById(R.id.lingqucontent4));
    this.rewardTexts[4] = ((TextView)findViewById(R.id.lingqucontent5));
    this.rewardTexts[5] = ((TextView)findViewById(R.id.lingqucontent6));
    this.rewardTexts[6] = ((TextView)findViewById(R.id.lingqucontent7));
    for (int i = 0; i < this.rewardTexts.length; i++)
      this.rewardTexts[i].setText("");
    this.claimMarks = new ImageView[7];
    this.claimMarks[0] = ((ImageView)findViewById(R.id.lingqu1));
    this.claimMarks[1] = ((ImageView)findViewById(R.id.lingqu2));
    this.claimMarks[2] = ((ImageView)findViewById(R.id.lingqu3));
    this.claimMarks[3] = ((ImageView)findViewById(R.id.lingqu4));
    this.claimMarks[4] = ((ImageView)findViewById(R.id.lingqu5));
    this.claimMarks[5] = ((ImageView)findViewById(R.id.lingqu6));
    this.claimMarks[6] = ((ImageView)findViewById(R.id.lingqu7));
    for (int i = 0; i < this.claimMarks.length; i++)
      this.claimMarks[i].setVisibility(View.GONE);
    this.closeButton = ((ImageButton)findViewById(R.id.closeid));
    this.closeButton.setOnClickListener(this);
    this.rewardIcons = new ImageView[7];
    this.rewardIcons[0] = ((ImageView)findViewById(R.id.jiangli1));
    this.rewardIcons[1] = ((ImageView)findViewById(R.id.jiangli2));
    this.rewardIcons[2] = ((ImageView)findViewById(R.id.jiangli3));
    this.rewardIcons[3] = ((ImageView)findViewById(R.id.jiangli4));
    this.rewardIcons[4] = ((ImageView)findViewById(R.id.jiangli5));
    this.rewardIcons[5] = ((ImageView)findViewById(R.id.jiangli6));
    this.rewardIcons[6] = ((ImageView)findViewById(R.id.jiangli7));
    for (int i = 0; i < this.rewardIcons.length; i++)
      this.rewardIcons[i].setBackgroundDrawable(null);
    this.loadingView = ((RelativeLayout)findViewById(R.id.loading));
    this.guideImage = ((ImageView)findViewById(R.id.jiaoxuetishirenwu));
    this.countImages = new ImageView[7];
    this.countImages[0] = ((ImageView)findViewById(R.id.daojucheng_number_id1));
    this.countImages[1] = ((ImageView)findViewById(R.id.daojucheng_number_id2));
    this.countImages[2] = ((ImageView)findViewById(R.id.daojucheng_number_id3));
    this.countImages[3] = ((ImageView)findViewById(R.id.daojucheng_number_id4));
    this.countImages[4] = ((ImageView)findViewById(R.id.daojucheng_number_id5));
    this.countImages[5] = ((ImageView)findViewById(R.id.daojucheng_number_id6));
    this.countImages[6] = ((ImageView)findViewById(R.id.daojucheng_number_id7));
    for (int i = 0; i < this.countImages.length; i++)
      this.countImages[i].setBackgroundDrawable(null);
    this.guideTip = ((LinearLayout)findViewById(R.id.jiaoxuetishi));
    this.rewardTip = ((LinearLayout)findViewById(R.id.jianglitishi));
    this.rewardImage = ((ImageView)findViewById(R.id.jiangPin));
    this.rewardCountImage = ((ImageView)findViewById(R.id.jiangPin_number_id));
    this.rewardDescText = ((TextView)findViewById(R.id.jiangpintishineirong));
    this.congratsImage = ((ImageView)findViewById(R.id.gongxi));
    this.rewardBadge = ((ImageView)findViewById(R.id.jiangPincheng_id));
    // The reward tip starts hidden; the loading overlay is hidden at the end of the constructor
    // and shown by startGuideAnimation.
    this.rewardTip.setVisibility(View.GONE);
    this.catalogBackground = ((RelativeLayout)findViewById(R.id.tujianBackGround));
    this.dayLabels = new TextView[7];
    this.dayLabels[0] = ((TextView)findViewById(R.id.day1));
    this.dayLabels[1] = ((TextView)findViewById(R.id.day2));
    this.dayLabels[2] = ((TextView)findViewById(R.id.day3));
    this.dayLabels[3] = ((TextView)findViewById(R.id.day4));
    this.dayLabels[4] = ((TextView)findViewById(R.id.day5));
    this.dayLabels[5] = ((TextView)findViewById(R.id.day6));
    this.dayLabels[6] = ((TextView)findViewById(R.id.day7));
    this.loadingView.setVisibility(View.GONE);
  }

  /**
   * Shows the loading overlay with the looping guide animation while a request is pending. Called
   * from open before loadShowList and from onClick before signIn.
   */
  private void startGuideAnimation()
  {
    this.loadingView.setVisibility(View.VISIBLE);
    AnimationDrawable guideAnimation = (AnimationDrawable)this.game.getResources().getDrawable(R.anim.guid_animation);
    guideAnimation.setOneShot(false);
    // Stopping first makes the following start run from frame 0.
    guideAnimation.stop();
    this.guideImage.setBackgroundDrawable(guideAnimation);
    guideAnimation.start();
    // The guide tip is shown and every reward element is hidden, so a reward tip left from an
    // earlier claim does not stay over the loading state.
    this.guideTip.setVisibility(View.VISIBLE);
    this.rewardTip.setVisibility(View.GONE);
    this.congratsImage.setVisibility(View.INVISIBLE);
    this.rewardBadge.setVisibility(View.INVISIBLE);
    this.rewardImage.setVisibility(View.INVISIBLE);
    this.rewardCountImage.setVisibility(View.INVISIBLE);
    this.rewardDescText.setVisibility(View.INVISIBLE);
  }

  // Shows the reward overlay and waits for its one-shot animation to reach the last frame.
  static void showRewardAnimation(SignInDialog dialog)
  {
    dialog.game.playSound(dialog.game.xingSound);
    dialog.loadingView.setVisibility(View.VISIBLE);
    AnimationDrawable guideAnimation = (AnimationDrawable)dialog.game.getResources().getDrawable(R.anim.guid_animation);
    guideAnimation.setOneShot(false);
    guideAnimation.stop();
    dialog.guideImage.setBackgroundDrawable(guideAnimation);
    guideAnimation.start();
    dialog.guideTip.setVisibility(View.GONE);
    // The overlay takes clicks so that onClick can close the reward tip once it is fully shown.
    dialog.loadingView.setOnClickListener(dialog);
    dialog.rewardTip.setVisibility(View.VISIBLE);
    AnimationDrawable rewardAnimation = (AnimationDrawable)dialog.game.getResources().getDrawable(R.anim.qiandaojianpin_animation);
    // One-shot, so it stops on its last frame, the state AnimationWaitThread waits for.
    rewardAnimation.setOneShot(true);
    rewardAnimation.stop();
    // Reward elements stay hidden while the animation plays; onClick's close branch requires
    // rewardImage to be visible.
    dialog.congratsImage.setVisibility(View.INVISIBLE);
    dialog.rewardBadge.setVisibility(View.INVISIBLE);
    dialog.rewardImage.setVisibility(View.INVISIBLE);
    dialog.rewardCountImage.setVisibility(View.INVISIBLE);
    dialog.rewardDescText.setVisibility(View.INVISIBLE);
    dialog.rewardTip.setBackgroundDrawable(rewardAnimation);
    rewardAnimation.start();
    // Polling runs off the UI thread, and the result arrives as message 1 on the handler.
    new AnimationWaitThread(dialog, rewardAnimation).start();
  }

  /**
   * The null checks let this run even after dismiss has cleared the views.
   */
  public final void hideTips()
  {
    if (this.loadingView != null)
      this.loadingView.setVisibility(View.GONE);
    if (this.guideTip != null)
      this.guideTip.setVisibility(View.GONE);
    if (this.rewardTip != null)
      this.rewardTip.setVisibility(View.GONE);
    if (this.congratsImage != null)
      this.congratsImage.setVisibility(View.INVISIBLE);
    if (this.rewardBadge != null)
      this.rewardBadge.setVisibility(View.INVISIBLE);
    if (this.rewardImage != null)
      this.rewardImage.setVisibility(View.INVISIBLE);
    if (this.rewardCountImage != null)
      this.rewardCountImage.setVisibility(View.INVISIBLE);
    if (this.rewardDescText != null)
      this.rewardDescText.setVisibility(View.INVISIBLE);
  }

  /**
   * claimedDays is the claimed-day count, 0 to 7; days 0 to claimedDays - 1 are drawn as claimed.
   * The remaining branches depend on canSignToday: false highlights today's card; true with a
   * nonzero todayIndex marks day claimedDays and stores today's date; true with todayIndex 0 shows
   * all seven days claimed.
   */
  public final void updateDays(int claimedDays)
  {
    this.claimedCount = claimedDays;
    for (int i = 0; i <= claimedDays - 1; i++)
    {
      this.claimMarks[i].setVisibility(View.VISIBLE);
      this.rewardTexts[i].setText(Html.fromHtml("已领取"));
      this.rewardTexts[i].setTextColor(-68998);
      this.cards[i].setBackgroundResource(R.drawable.card_3);
    }
    // All labels are reset on each call, so a 今天 label from a previous call is overwritten before
    // the new one is set.
    for (int i = 0; i <= 6; i++)
      this.dayLabels[i].setText("第" + (i + 1) + "天");
    if (!this.canSignToday)
    {
      // Caps the index to the last card; todayIndex 7 highlights card 6.
      if (this.todayIndex > 6)
        this.todayIndex = 6;
      this.dayLabels[this.todayIndex].setText("今天");
      this.claimMarks[this.todayIndex].setVisibility(View.GONE);
      this.rewardTexts[this.todayIndex].setTextColor(-9751806);
      this.rewardTexts[this.todayIndex].setText(Html.fromHtml("点击领取"));
      AnimationDrawable todayAnimation = (AnimationDrawable)this.game.getResources().getDrawable(R.anim.qiandaodangri_animation);
      this.cards[this.todayIndex].setBackgroundDrawable(todayAnimation);
      // The start is posted to the card's queue rather than done inline, after the drawable has
      // been set as its background.
      this.cards[this.todayIndex].post(new DialogAnimationStarter(this, todayAnimation));
    }
    else if (this.todayIndex != 0)
    {
      // Here claimedDays must be at least 1. Both callbacks clamp claimedCount before sending
      // message 0.
      this.rewardTexts[(-1 + claimedDays)].setText(Html.fromHtml("已领取"));
      this.rewardTexts[(-1 + claimedDays)].setTextColor(-68998);
      this.dayLabels[(-1 + claimedDays)].setText("今天");
      this.cards[(-1 + claimedDays)].setBackgroundResource(R.drawable.card_3);
      this.claimMarks[(-1 + claimedDays)].setVisibility(View.VISIBLE);
      // Today's date is stored as year.month.day under the same key that SignInCallback writes
      // after a claim.
      Calendar calendar = Calendar.getInstance();
      String str = calendar.get(1) + "." + (1 + calendar.get(2)) + "." + calendar.get(5);
      SharedPreferences.Editor editor = this.game.getPreferences(Context.MODE_PRIVATE).edit();
      editor.putString("todayqiandao", str);
      editor.commit();
    }
    else
    {
      // Done state: every card shows as claimed, and the day 7 label reads 今天.
      for (int k = 0; k < this.claimMarks.length; k++)
      {
        this.claimMarks[k].setVisibility(View.VISIBLE);
        this.rewardTexts[k].setText(Html.fromHtml("已领取"));
        this.rewardTexts[k].setTextColor(-68998);
        this.cards[k].setBackgroundResource(R.drawable.card_3);
      }
      this.dayLabels[6].setText("今天");
    }
  }

  /**
   * names and iconRes need at least seven entries each, one per card. The amounts come from
   * rewardCounts rather than from a parameter.
   */
  public final void setRewardContent(String[] names, int[] iconRes)
  {
    for (int i = 0; i < this.rewardTexts.length; i++)
    {
      if (this.rewardTexts[i] != null)
        this.rewardTexts[i].setText(Html.fromHtml(names[i]));
    }
    for (int j = 0; j < this.countImages.length; j++)
    {
      // One string per digit of the reward count, drawn from the digit strip image
      String str2 = String.valueOf(this.rewardCounts[j]);
      // A count of 20 becomes the strings "2" and "0".
      String[] digits = new String[str2.length()];
      for (int m = 0; m < str2.length(); m++)
        digits[m] = String.valueOf(str2.charAt(m));
      // The digit strip is decoded again for each card and passed, together with 10 and the digit
      // strings, to BitmapUtils.joinFramesScaled.
      BitmapDrawable countDrawable = new BitmapDrawable(BitmapUtils.joinFramesScaled(GameResources.loadDecodedBitmap(this.game, R.drawable.shopping_daoju_number), 10, digits));
      countDrawable.setTargetDensity((int)GameConstants.density);
      this.countImages[j].setBackgroundDrawable(countDrawable);
    }
    for (int k = 0; k < this.rewardIcons.length; k++)
    {
      if (this.rewardIcons[k] != null)
        this.rewardIcons[k].setBackgroundResource(iconRes[k]);
    }
  }

  /**
   * Order matters: the manager and its callback exist before loadShowList is sent, and the overlay
   * is already visible while the list loads. The window is set to offset 0,0 at full opacity, and
   * the dialog is made cancelable and then shown.
   */
  public final void open()
  {
    // The SIM subscriber id from the telephony service is passed to SignInManager along with a new
    // SignInCallback bound to this dialog.
    this.signService = new SignInManager(((TelephonyManager)this.game.getSystemService("phone")).getSubscriberId(), new SignInCallback(this));
    startGuideAnimation();
    this.signService.loadShowList();
    setCancelable(true);
    this.dialogWindow = getWindow();
    WindowManager.LayoutParams layoutParams = this.dialogWindow.getAttributes();
    layoutParams.x = 0;
    layoutParams.y = 0;
    layoutParams.alpha = 1.0F;
    this.dialogWindow.setAttributes(layoutParams);
    setTitle("系统");
    show();
  }

  /**
   * Closes the window, then detaches backgrounds, drops drawing caches, empties layouts and nulls
   * view references. hideTips still tolerates the cleared fields.
   */
  @Override
  public final void dismiss()
  {
    super.dismiss();
    // Cleared right after closing, so SignInCallback and AnimationWaitThread find it null and send
    // nothing when they finish later.
    this.handler = null;
    if (this.nextButton != null)
    {
      this.nextButton.setBackgroundDrawable(null);
      this.nextButton.destroyDrawingCache();
      this.nextButton = null;
    }
    if (this.prevButton != null)
    {
      this.prevButton.setBackgroundDrawable(null);
      this.prevButton.destroyDrawingCache();
      this.prevButton = null;
    }
    if (this.countImages != null)
    {
      for (int i = 0; i < this.countImages.length; i++)
      {
        if (this.countImages[i] != null)
        {
          this.countImages[i].setBackgroundDrawable(null);
          this.countImages[i].destroyDrawingCache();
          this.countImages[i] = null;
        }
      }
    }
    this.countImages = null;
    if (this.claimMarks != null)
    {
      for (int j = 0; j < this.claimMarks.length; j++)
      {
        if (this.claimMarks[j] != null)
        {
          this.claimMarks[j].setBackgroundDrawable(null);
          this.claimMarks[j].destroyDrawingCache();
          this.claimMarks[j] = null;
        }
      }
    }
    if (this.closeButton != null)
    {
      this.closeButton.setBackgroundDrawable(null);
      this.closeButton.destroyDrawingCache();
      this.closeButton = null;
    }
    if (this.guideTip != null)
    {
      this.guideTip.setBackgroundDrawable(null);
      this.guideTip.removeAllViews();
      this.guideTip.removeAllViewsInLayout();
      this.guideTip.destroyDrawingCache();
      this.guideTip = null;
    }
    if (this.rewardTip != null)
    {
      this.rewardTip.setBackgroundDrawable(null);
      this.rewardTip.removeAllViews();
      this.rewardTip.removeAllViewsInLayout();
      this.rewardTip.destroyDrawingCache();
      this.rewardTip = null;
    }
    if (this.rewardImage != null)
    {
      this.rewardImage.setBackgroundDrawable(null);
      this.rewardImage.destroyDrawingCache();
      this.rewardImage = null;
    }
    if (this.congratsImage != null)
    {
      this.congratsImage.setBackgroundDrawable(null);
      this.congratsImage.destroyDrawingCache();
      this.congratsImage = null;
    }
    if (this.rewardBadge != null)
    {
      this.rewardBadge.setBackgroundDrawable(null);
      this.rewardBadge.destroyDrawingCache();
      this.rewardBadge = null;
    }
    if (this.rewardCountImage != null)
    {
      this.rewardCountImage.setBackgroundDrawable(null);
      this.rewardCountImage.destroyDrawingCache();
      this.rewardCountImage = null;
    }
    this.rewardDescText = null;
    this.dayLabels = null;
    if (this.loadingView != null)
    {
      this.loadingView.setBackgroundDrawable(null);
      this.loadingView.removeAllViews();
      this.loadingView.removeAllViewsInLayout();
      this.loadingView.destroyDrawingCache();
      this.loadingView = null;
    }
    if (this.guideImage != null)
    {
      this.guideImage.setBackgroundDrawable(null);
      this.guideImage.destroyDrawingCache();
      this.guideImage = null;
    }
    if (this.rewardIcons != null)
    {
      for (int k = 0; k < this.rewardIcons.length; k++)
      {
        if (this.rewardIcons[k] != null)
        {
          this.rewardIcons[k].setBackgroundDrawable(null);
          this.rewardIcons[k].destroyDrawingCache();
          this.rewardIcons[k] = null;
        }
      }
    }
    this.rewardIcons = null;
    this.claimMarks = null;
    this.rewardTexts = null;
    LinearLayout[] cardViews = this.cards;
    if (cardViews != null)
    {
      for (int i1 = 0; i1 < cardViews.length; i1++)
      {
        if (cardViews[i1] != null)
        {
          cardViews[i1].setBackgroundDrawable(null);
          cardViews[i1].destroyDrawingCache();
          cardViews[i1].removeAllViews();
          cardViews[i1].removeAllViewsInLayout();
        }
        cardViews[i1] = null;
      }
    }
    this.cards = null;
    if (this.catalogBackground != null)
    {
      this.catalogBackground.setBackgroundDrawable(null);
      this.catalogBackground.destroyDrawingCache();
      this.catalogBackground.removeAllViews();
      this.catalogBackground.removeAllViewsInLayout();
      this.catalogBackground = null;
    }
  }

  /**
   * Dispatches by view identity to one of three targets: the overlay, the close button or one of
   * the seven cards.
   */
  @Override
  public final void onClick(View view)
  {
    if (view != null)
    {
      if ((this.loadingView != null) && (this.loadingView.equals(view)))
      {
        // 0 is View.VISIBLE. The tip closes only after the reward image has been shown, so taps
        // during the reward animation leave it open.
        if (this.rewardImage.getVisibility() == 0)
        {
          this.game.playSound(this.game.clickSoundId2);
          this.congratsImage.setVisibility(View.INVISIBLE);
          this.rewardBadge.setVisibility(View.INVISIBLE);
          this.rewardImage.setVisibility(View.INVISIBLE);
          this.rewardCountImage.setVisibility(View.INVISIBLE);
          this.rewardDescText.setVisibility(View.INVISIBLE);
          this.rewardTip.setVisibility(View.GONE);
          this.loadingView.setVisibility(View.INVISIBLE);
        }
        this.guideTip.setOnClickListener(null);
      }
      else if ((this.closeButton != null) && (this.closeButton.equals(view)))
      {
        this.game.playSound(this.game.clickSoundId2);
        dismiss();
      }
      else
      {
        boolean bool = false;
        for (int i = 0; i < this.cards.length; i++)
        {
          // Sign-in branch, checked first. It applies only while today is unsigned, for card
          // claimedCount, or for card 0 when todayIndex is 0. With claimedCount 2, tapping card 2
          // starts signIn.
          if ((this.cards[i] != null) && (view.equals(this.cards[i])) && (((!this.canSignToday) && (i == this.claimedCount)) || ((!this.canSignToday) && (this.todayIndex == 0) && (this.todayIndex == i))))
          {
            // The overlay shows while the request runs; the result comes back in
            // SignInCallback.onSignInResult.
            startGuideAnimation();
            this.signService.signIn();
            bool = true;
          }
          else if ((this.cards[i] != null) && (view.equals(this.cards[i])) && ((i <= -1 + this.claimedCount) || ((this.todayIndex == 0) && (this.canSignToday))))
          {
            this.game.postText("每天只可签到一次,不可反复签到!");
            bool = true;
          }
          else if ((this.cards[i] != null) && (view.equals(this.cards[i])) && (i > -1 + this.claimedCount))
          {
            this.game.postText("时间未到,请到时再来~!");
            bool = true;
          }
        }
        // The click sound plays only when the tap matched one of the three card cases.
        if (bool)
          this.game.playSound(this.game.clickSoundId2);
      }
    }
  }
}
