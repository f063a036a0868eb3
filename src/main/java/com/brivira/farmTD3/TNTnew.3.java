package com.brivira.farmTD3;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Activity that listens for clicks and touches. The methods shown here drop its views and
 * drawables. Each one nulls the fields it clears, so calling it again finds nothing left to do.
 */
public class TNTnew
  extends Activity
  implements View.OnClickListener, View.OnTouchListener
{
  BitmapDrawable backDrawable;
  private BitmapDrawable drawableBackground;
  private Button backButton2;
  private Button buttonRight;
  Button mainMenuButton;
  public BitmapDrawable bgDrawableD;
  public BitmapDrawable bgDrawableC;
  public BitmapDrawable bgDrawableB;
  public BitmapDrawable bgDrawableA;
  public BitmapDrawable drawableSlot6;
  public BitmapDrawable backgroundDrawable;
  public TextView trophyTotalText;
  private ImageButton closeButton;
  public LinearLayout layoutMain;
  protected ImageView iconSlot2;
  ImageView continueGamesView;
  protected Button buttonVolume;
  protected Button buttonSpeed;
  protected Button buttonWave;
  protected Button buttonExit;
  public ImageButton buttonBack;
  public ImageButton menuButton;
  public ImageButton buttonRightArrow;
  public ImageView centerImage;
  public ImageView difficulty1LockView;
  public ImageView difficulty3LockView;
  public BitmapDrawable backgroundDrawable2;
  /**
   * Created along with the activity, so releaseGallery can clear it without a null check unless it
   * is reassigned.
   */
  ArrayList itemList = new ArrayList();
  RelativeLayout encyclopediaBackground;
  GalleryFlow levelGallery;
  
  // Drops the views and drawables of the detail screen so they can be collected
  private void releaseViews()
  {
    // Each view has its background detached and its drawing cache dropped before the field is
    // nulled, so the bitmaps are not held through this activity.
    if (this.imageHero != null)
    {
      this.imageHero.setBackgroundDrawable(null);
      this.imageHero.destroyDrawingCache();
      this.imageHero = null;
    }
    this.nameText = null;
    this.levelText = null;
    this.lvText = null;
    this.descText = null;
    
    // The arrays are passed to clearImageViews while the fields still hold them. The fields are
    // nulled only afterwards, so moving the nulling earlier would pass null.
    clearImageViews(this.imageSlotsB);
    clearImageViews(this.attackStars);
    clearImageViews(this.imageSlotsC);
    clearImageViews(this.imageSlotsD);
    
    this.imageSlotsD = null;
    this.attackStars = null;
    this.imageSlotsB = null;
    this.imageSlotsC = null;
    this.costText = null;
    if (this.textName != null)
    {
      this.textName.setBackgroundDrawable(null);
      this.textName.destroyDrawingCache();
      this.textName = null;
    }
    if (this.conditionValueText != null)
    {
      this.conditionValueText.setBackgroundDrawable(null);
      this.conditionValueText.destroyDrawingCache();
      this.conditionValueText = null;
    }
    if (this.imageOverlay != null)
    {
      this.imageOverlay.setBackgroundDrawable(null);
      this.imageOverlay.destroyDrawingCache();
      this.imageOverlay = null;
    }
    this.needMedalLevelText = null;
    // Layouts also lose their children, which releases the child views they held.
    if (this.layoutPanelLeft != null)
    {
      this.layoutPanelLeft.setBackgroundDrawable(null);
      this.layoutPanelLeft.destroyDrawingCache();
      this.layoutPanelLeft.removeAllViews();
      this.layoutPanelLeft = null;
    }
    if (this.layoutPanelRight != null)
    {
      this.layoutPanelRight.setBackgroundDrawable(null);
      this.layoutPanelRight.destroyDrawingCache();
      this.layoutPanelRight.removeAllViews();
      this.layoutPanelRight = null;
    }
    if (this.layoutPanelCenter != null)
    {
      this.layoutPanelCenter.setBackgroundDrawable(null);
      this.layoutPanelCenter.destroyDrawingCache();
      this.layoutPanelCenter.removeAllViews();
      this.layoutPanelCenter = null;
    }
    if (this.conditionBg != null)
    {
      this.conditionBg.setBackgroundDrawable(null);
      this.conditionBg.destroyDrawingCache();
      this.conditionBg = null;
    }
    this.conditionLabel = null;
    if (this.imageCoin != null)
    {
      this.imageCoin.setBackgroundDrawable(null);
      this.imageCoin.destroyDrawingCache();
      this.imageCoin = null;
    }
    if (this.cornIcon2 != null)
    {
      this.cornIcon2.setBackgroundDrawable(null);
      this.cornIcon2.destroyDrawingCache();
      this.cornIcon2 = null;
    }
    if (this.imageHeart != null)
    {
      this.imageHeart.setBackgroundDrawable(null);
      this.imageHeart.destroyDrawingCache();
      this.imageHeart = null;
    }
    if (this.gourdIcon != null)
    {
      this.gourdIcon.setBackgroundDrawable(null);
      this.gourdIcon.destroyDrawingCache();
      this.gourdIcon = null;
    }
    if (this.layoutRows != null)
    {
      // Every entry of layoutRows is dereferenced without a check, so all entries must be non-null
      // whenever the array itself is set.
      for (int i = 0; i < this.layoutRows.length; i++)
      {
        this.layoutRows[i].setBackgroundDrawable(null);
        this.layoutRows[i].destroyDrawingCache();
        this.layoutRows[i].removeAllViews();
        this.layoutRows[i].removeAllViewsInLayout();
        this.layoutRows[i] = null;
      }
      this.layoutRows = null;
    }
    if (this.encyclopediaBackground != null)
    {
      this.encyclopediaBackground.setBackgroundDrawable(null);
      this.encyclopediaBackground.destroyDrawingCache();
      this.encyclopediaBackground.removeAllViews();
      this.encyclopediaBackground.removeAllViewsInLayout();
      this.encyclopediaBackground = null;
    }
    // trophyTotalText is also nulled in releaseGallery. Either method can run first, since both
    // only assign null.
    this.trophyTotalText = null;
    if (this.buttonExit != null)
    {
      this.buttonExit.setBackgroundDrawable(null);
      this.buttonExit.destroyDrawingCache();
      // Buttons also have any attached animation cleared before their reference is dropped.
      this.buttonExit.clearAnimation();
      this.buttonExit = null;
    }
    if (this.buttonSpeed != null)
    {
      this.buttonSpeed.setBackgroundDrawable(null);
      this.buttonSpeed.destroyDrawingCache();
      this.buttonSpeed.clearAnimation();
      this.buttonSpeed = null;
    }
    if (this.buttonWave != null)
    {
      this.buttonWave.setBackgroundDrawable(null);
      this.buttonWave.destroyDrawingCache();
      this.buttonWave.clearAnimation();
      this.buttonWave = null;
    }
    if (this.buttonVolume != null)
    {
      this.buttonVolume.setBackgroundDrawable(null);
      this.buttonVolume.destroyDrawingCache();
      this.buttonVolume.clearAnimation();
      this.buttonVolume = null;
    }
    if (this.mainMenuButton != null)
    {
      this.mainMenuButton.setBackgroundDrawable(null);
      this.mainMenuButton.destroyDrawingCache();
      this.mainMenuButton.clearAnimation();
      this.mainMenuButton = null;
    }
    // closeButton is released here and again in releaseGallery. Each method checks for null before
    // touching it.
    if (this.closeButton != null)
    {
      this.closeButton.setBackgroundDrawable(null);
      this.closeButton.destroyDrawingCache();
      this.closeButton.clearAnimation();
      this.closeButton = null;
    }
    if (this.backDrawable != null) {
      this.backDrawable = null;
    }
  }
  
  /**
   * Releases only the main menu button. The background drawables are handled elsewhere.
   */
  private void releaseHdButton()
  {
    if (this.mainMenuButton != null)
    {
      this.mainMenuButton.setBackgroundDrawable(null);
      this.mainMenuButton.destroyDrawingCache();
      this.mainMenuButton.clearAnimation();
      this.mainMenuButton = null;
    }
    if (this.backDrawable == null) {
      this.backDrawable = null;
    }
  }
  
  /**
   * Releases the gallery screen: its buttons, lock images, background drawables, the item list and
   * the level gallery with its current holder.
   */
  private void releaseGallery()
  {
    if (this.backButton2 != null)
    {
      this.backButton2.setBackgroundDrawable(null);
      this.backButton2.destroyDrawingCache();
    }
    this.backButton2 = null;
    if (this.buttonRight != null)
    {
      this.buttonRight.setBackgroundDrawable(null);
      this.buttonRight.destroyDrawingCache();
    }
    this.buttonRight = null;
    if (this.closeButton != null)
    {
      this.closeButton.setBackgroundDrawable(null);
      this.closeButton.destroyDrawingCache();
    }
    this.closeButton = null;
    this.drawableBackground = null;
    this.layoutMain = null;
    // Unlike the buttons above, this view only has its background detached; its drawing cache is
    // not destroyed.
    if (this.continueGamesView != null) {
      this.continueGamesView.setBackgroundDrawable(null);
    }
    this.continueGamesView = null;
    if (this.centerImage != null)
    {
      this.centerImage.setBackgroundDrawable(null);
      this.centerImage.destroyDrawingCache();
      this.centerImage = null;
    }
    if (this.difficulty1LockView != null)
    {
      this.difficulty1LockView.setBackgroundDrawable(null);
      this.difficulty1LockView.destroyDrawingCache();
      this.difficulty1LockView = null;
    }
    if (this.difficulty3LockView != null)
    {
      this.difficulty3LockView.setBackgroundDrawable(null);
      this.difficulty3LockView.destroyDrawingCache();
      this.difficulty3LockView = null;
    }
    if (this.buttonBack != null) {
      this.buttonBack.setBackgroundDrawable(null);
    }
    if (this.buttonBack != null) {
      this.menuButton.setBackgroundDrawable(null);
    }
    if (this.buttonBack != null) {
      this.buttonRightArrow.setBackgroundDrawable(null);
    }
    if (this.backgroundDrawable2 != null) {
      this.backgroundDrawable2 = null;
    }
    if (this.bgDrawableA != null) {
      this.bgDrawableA = null;
    }
    if (this.bgDrawableB != null) {
      this.bgDrawableB = null;
    }
    if (this.bgDrawableC != null) {
      this.bgDrawableC = null;
    }
    if (this.bgDrawableD != null) {
      this.bgDrawableD = null;
    }
    if (this.backgroundDrawable != null) {
      this.backgroundDrawable = null;
    }
    if (this.drawableSlot6 != null) {
      this.drawableSlot6 = null;
    }
    this.trophyTotalText = null;
    this.buttonBack = null;
    this.menuButton = null;
    this.buttonRightArrow = null;
    // The list is emptied rather than nulled, so the same instance can be reused afterwards.
    if (this.itemList != null) {
      this.itemList.clear();
    }
    // The gallery is cleared before the field is nulled, and the nulling below runs even when the
    // gallery was never set.
    if (this.levelGallery != null)
    {
      // The cast requires the gallery's adapter to be a MapListAdapter. Any other adapter type
      // throws ClassCastException here.
      MapListAdapter adapter = (MapListAdapter)this.levelGallery.getAdapter();
      // Only the adapter's current holder is cleaned up. Views in any other holder are left to the
      // adapter.
      if ((adapter != null) && (adapter.currentHolder != null))
      {
        ShopViews holder = adapter.currentHolder;
        if (holder.rootLayout != null)
        {
          holder.rootLayout.removeAllViews();
          holder.rootLayout.setBackgroundDrawable(null);
          holder.rootLayout.destroyDrawingCache();
        }
        if (holder.rowLayouts != null)
        {
          // Unlike layoutRows in releaseViews, this array may contain null entries; they are
          // skipped.
          for (int i = 0; i < holder.rowLayouts.length; i++) {
            if (holder.rowLayouts[i] != null)
            {
              holder.rowLayouts[i].removeAllViews();
              holder.rowLayouts[i].setBackgroundDrawable(null);
              holder.rowLayouts[i].destroyDrawingCache();
              holder.rowLayouts[i] = null;
            }
          }
        }
        // Assigned null even when the array was already null. The three views below are cleared
        // but stay referenced by the holder.
        holder.rowLayouts = null;
        if (holder.iconImage != null)
        {
          holder.iconImage.setBackgroundDrawable(null);
          holder.iconImage.destroyDrawingCache();
        }
        if (holder.shovelImage != null)
        {
          holder.shovelImage.setBackgroundDrawable(null);
          holder.shovelImage.destroyDrawingCache();
        }
        if (holder.numberImage != null)
        {
          holder.numberImage.setBackgroundDrawable(null);
          holder.numberImage.destroyDrawingCache();
        }
        if (holder.badgeImage != null)
        {
          holder.badgeImage.setBackgroundDrawable(null);
          holder.badgeImage.destroyDrawingCache();
        }
        if (holder.coinImage != null)
        {
          holder.coinImage.setBackgroundDrawable(null);
          holder.coinImage.destroyDrawingCache();
        }
      }
      // The holder has to be read through getAdapter before the adapter is detached. After this
      // call, getAdapter would no longer return it, so the cleanup above could not run.
      this.levelGallery.setAdapter(null);
      this.levelGallery.clearAnimation();
      this.levelGallery.clearDisappearingChildren();
      this.levelGallery.destroyDrawingCache();
      this.levelGallery.removeAllViewsInLayout();
      this.levelGallery.setBackgroundDrawable(null);
    }
    this.levelGallery = null;
  }
  
  /**
   * Same steps as releaseHdButton for the main menu button, and it also drops the backDrawable
   * reference when one is set.
   */
  private void releaseHdAndIconDrawable()
  {
    if (this.mainMenuButton != null)
    {
      this.mainMenuButton.setBackgroundDrawable(null);
      this.mainMenuButton.destroyDrawingCache();
      this.mainMenuButton.clearAnimation();
      this.mainMenuButton = null;
    }
    if (this.backDrawable != null) {
      this.backDrawable = null;
    }
  }
  
  private ImageView[] imageSlotsD;
  private ImageView gourdIcon;
  private ImageView cornIcon2;
  private TextView textName;
  private TextView needMedalLevelText;
  private ImageView[] attackStars;
  private TextView lvText;
  private LinearLayout layoutPanelLeft;
  private RelativeLayout layoutPanelRight;
  private RelativeLayout layoutPanelCenter;
  private ImageView[] imageSlotsB;
  private TextView descText;
  private TextView costText;
  private TextView nameText;
  private TextView levelText;
  private ImageView imageHero;
  private ImageView imageOverlay;
  private TextView conditionLabel;
  private TextView conditionValueText;
  private ImageView[] imageSlotsC;
  private ImageView conditionBg;
  private ImageView imageCoin;
  private ImageView imageHeart;
  private RelativeLayout[] layoutRows;
  protected int gridWidth;
}
