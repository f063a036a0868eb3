package com.brivira.farmTD3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.UnlockLevelDialog;

public class TNTnew extends Activity
  implements View.OnClickListener, View.OnTouchListener
{
  public static SharedPreferences prefs2;
  protected static int[] turretUpgradeA;
  protected static int[] turretUpgradeB;
  public BitmapDrawable bgDrawableA;
  public BitmapDrawable bgDrawableB;
  public BitmapDrawable bgDrawableC;
  public BitmapDrawable bgDrawableD;
  public BitmapDrawable bgDrawableE;
  public ShopViews levelHolder;
  public ViewController panelHolder;
  public ImageView backButton;
  protected int clickSoundId;
  protected int errorSoundId;
  public int buySoundId;
  protected Button actionButton;
  protected int artillerySoundId;
  public int gameState;
  protected int extraSoundId;
  protected ImageView cornIcon;
  public TNTView gameView;
  GalleryFlow levelGallery;
  private Button backButton2;
  private Button buttonRight;
  private BitmapDrawable drawableBackground;
  private BitmapDrawable menuShop2Drawable;
  private ImageButton closeButton;
  BitmapDrawable backDrawable;
  private BitmapDrawable back2Drawable;
  protected int selectedTurret;
  protected Button buyButton1;
  protected Button buyButton2;
  protected Button buyButton3;
  protected Button buyButton4;
  public AnimationDrawable effectAnimation;
  public int pendingLevel;
  private int menuSubState;
  private MediaPlayer bgmPlayer;
  private SoundPool soundPool;
  private Button helpButton;
  Button mainMenuButton;
  ImageButton musicButton;
  ImageButton shakeButton;
  ImageButton soundEffectsButton;
  private Button upgradeButtonA;
  private Button upgradeButtonB;
  ImageView effectView;
  private Button turretButton1;
  private Button turretButton2;
  private Button turretButton3;
  private Button turretButton4;
  private TranslateAnimation moveAnimation;
  private AlphaAnimation fadeAnimation;
  private AnimationSet animationSet;
  public float scale;
  public ImageButton buttonBack;
  public ImageButton buttonRightArrow;
  public ImageButton menuButton;
  public ImageView difficulty3LockView;
  public BitmapDrawable backgroundDrawable2;
  public int selectedIndex = 0;
  public boolean drawingEnabled = false;
  public int mode;
  public int level;
  public int difficulty;
  public int[] difficultyLevels;
  public int trophyTotal;
  public int difficulty2;

  /**
   * Routes touches on every registered view by the current screen in gameState. Action codes are
   * MotionEvent constants: 0 is down, 1 is up and 2 is move. Visibility 0 is VISIBLE and 4 is
   * INVISIBLE. A true result plays the click sound at the end, so branches that play their own
   * sound, or none, return false.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    boolean consumed = false;
    switch (this.gameState)
    {
    case 0:
      // Screen 0 leaves the event to the Activity's default handling and skips the click sound.
      return super.onTouchEvent(event);
    case 1:
      // The tower buttons are refreshed on every event of this screen, before the tool handler
      // sees it.
      refreshTowerButtons();
      consumed = handleToolTouch(v, event);
      break;
    case 2:
      if ((event.getAction() == 0) && (this.buttonBack.equals(v))) {
        consumed = true;
        // The difficulty images are loaded once and kept in fields. Pressing easy shows its
        // pressed image and resets the other two buttons to normal.
        if (this.bgDrawableC == null) {
          this.bgDrawableC = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu1_image2));
          this.bgDrawableC.setAntiAlias(true);
          this.bgDrawableC.setTargetDensity((int)GameConstants.density);
        }
        this.buttonBack.setBackgroundDrawable(this.bgDrawableC);
        if (this.bgDrawableA == null) {
          this.bgDrawableA = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu2_image1));
          this.bgDrawableA.setAntiAlias(true);
          this.bgDrawableA.setTargetDensity((int)GameConstants.density);
        }
        this.menuButton.setBackgroundDrawable(this.bgDrawableA);
        if (this.bgDrawableB == null) {
          this.bgDrawableB = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu3_image1));
          this.bgDrawableB.setAntiAlias(true);
          this.bgDrawableB.setTargetDensity((int)GameConstants.density);
        }
        this.buttonRightArrow.setBackgroundDrawable(this.bgDrawableB);
      } else if ((event.getAction() == 0) && (this.menuButton.equals(v))) {
        consumed = true;
        // Lock keys count maps from 1 while gallery positions start at 0, so the third map
        // (position 2) reads "nandulock23". A missing key counts as locked, so this difficulty
        // only shows as pressed once false has been stored for it.
        boolean difficultylock2 = prefs2.getBoolean("nandulock2" + (this.levelGallery.getSelectedItemPosition() + 1), true);
        if (!difficultylock2) {
          if (this.bgDrawableD == null) {
            this.bgDrawableD = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu2_image2));
            this.bgDrawableD.setAntiAlias(true);
            this.bgDrawableD.setTargetDensity((int)GameConstants.density);
          }
          this.menuButton.setBackgroundDrawable(this.bgDrawableD);
          if (this.backgroundDrawable2 == null) {
            this.backgroundDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu1_image1));
            this.backgroundDrawable2.setAntiAlias(true);
            this.backgroundDrawable2.setTargetDensity((int)GameConstants.density);
          }
          this.buttonBack.setBackgroundDrawable(this.backgroundDrawable2);
          if (this.bgDrawableB == null) {
            this.bgDrawableB = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu3_image1));
            this.bgDrawableB.setAntiAlias(true);
            this.bgDrawableB.setTargetDensity((int)GameConstants.density);
          }
          this.buttonRightArrow.setBackgroundDrawable(this.bgDrawableB);
        }
      } else if ((event.getAction() == 0) && (this.buttonRightArrow.equals(v))) {
        consumed = true;
        boolean difficultylock3 = prefs2.getBoolean("nandulock3" + (this.levelGallery.getSelectedItemPosition() + 1), true);
        if (!difficultylock3) {
          if (this.bgDrawableE == null) {
            this.bgDrawableE = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu3_image2));
            this.bgDrawableE.setAntiAlias(true);
            this.bgDrawableE.setTargetDensity((int)GameConstants.density);
          }
          this.buttonRightArrow.setBackgroundDrawable(this.bgDrawableE);
          if (this.backgroundDrawable2 == null) {
            this.backgroundDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu1_image1));
            this.backgroundDrawable2.setAntiAlias(true);
            this.backgroundDrawable2.setTargetDensity((int)GameConstants.density);
          }
          this.buttonBack.setBackgroundDrawable(this.backgroundDrawable2);
          BitmapDrawable difficulty2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu2_image1));
          difficulty2Drawable.setAntiAlias(true);
          difficulty2Drawable.setTargetDensity((int)GameConstants.density);
          this.menuButton.setBackgroundDrawable(difficulty2Drawable);
        }
      }
      if ((event.getAction() == 1) && (this.buttonBack.equals(v))) {
        // A released difficulty is recorded both as the current one and per map in
        // difficultyLevels, indexed by gallery position.
        this.difficulty = 1;
        this.difficultyLevels[this.levelGallery.getSelectedItemPosition()] = 1;

        if ((this.levelHolder != null) && (this.levelHolder.rowLayouts != null) && (this.levelHolder.rowLayouts[this.levelGallery.getSelectedItemPosition()] != null))
        {
          // Difficulty 1 always hides the selected map's row layout. Difficulties 2 and 3 only
          // show it while the map unlock is missing.
          this.levelHolder.rowLayouts[this.levelGallery.getSelectedItemPosition()].setVisibility(4);
        }
        boolean unlock = prefs2.getBoolean("maplock", false);
        // At difficulty 1 the first map never prompts for the map unlock. Every other map prompts
        // until "maplock" is stored as true.
        if ((!unlock) && (this.levelGallery.getSelectedItemPosition() + 1 != 1)) {
          UnlockLevelDialog mUnlockLevelDialog = new UnlockLevelDialog(this);
          mUnlockLevelDialog.setConfirmListener(new SelectMapClickListener(this, -1, mUnlockLevelDialog));
          mUnlockLevelDialog.showFullScreen();
        }

        updateDifficultyButtons(this.levelGallery.getSelectedItemPosition() + 1);
        ((MapListAdapter)this.levelGallery.getAdapter()).bindItemView(this.levelGallery.getSelectedView(), this.levelGallery.getSelectedItemPosition(), this.difficulty);
      } else if ((event.getAction() == 1) && (this.menuButton.equals(v))) {
        this.difficulty = 2;
        this.difficultyLevels[this.levelGallery.getSelectedItemPosition()] = 2;
        boolean unlock = prefs2.getBoolean("maplock", false);
        // Difficulties 2 and 3 prompt on every map, the first included, while "maplock" is unset,
        // and make that map's row layout visible.
        if (!unlock)
        {
          UnlockLevelDialog mUnlockLevelDialog = new UnlockLevelDialog(this);
          mUnlockLevelDialog.setConfirmListener(new SelectMapClickListener(this, -1, mUnlockLevelDialog));
          mUnlockLevelDialog.showFullScreen();
          if ((this.levelHolder != null) && (this.levelHolder.rowLayouts != null) && (this.levelHolder.rowLayouts[this.levelGallery.getSelectedItemPosition()] != null))
          {
            (this.levelHolder.rowLayouts[this.levelGallery.getSelectedItemPosition()]).setVisibility(0);
          }
        }
        ((MapListAdapter)this.levelGallery.getAdapter()).bindItemView(this.levelGallery.getSelectedView(), this.levelGallery.getSelectedItemPosition(), this.difficulty);
        updateDifficultyButtons(this.levelGallery.getSelectedItemPosition() + 1);
      } else if ((event.getAction() == 1) && (this.buttonRightArrow.equals(v))) {
        this.difficulty = 3;
        this.difficultyLevels[this.levelGallery.getSelectedItemPosition()] = 3;
        boolean unlock = prefs2.getBoolean("maplock", false);
        if (!unlock) {
          UnlockLevelDialog mUnlockLevelDialog = new UnlockLevelDialog(this);
          mUnlockLevelDialog.setConfirmListener(new SelectMapClickListener(this, -1, mUnlockLevelDialog));
          mUnlockLevelDialog.showFullScreen();
          if ((this.levelHolder != null) && (this.levelHolder.rowLayouts != null) && (this.levelHolder.rowLayouts[this.levelGallery.getSelectedItemPosition()] != null))
          {
            (this.levelHolder.rowLayouts[this.levelGallery.getSelectedItemPosition()]).setVisibility(0);
          }
        }
        ((MapListAdapter)this.levelGallery.getAdapter()).bindItemView(this.levelGallery.getSelectedView(), this.levelGallery.getSelectedItemPosition(), this.difficulty);
        updateDifficultyButtons(this.levelGallery.getSelectedItemPosition() + 1);
      }
      // The back, strengthen and close buttons are null-checked, and their press images are
      // applied independently of the difficulty handling above.
      if ((event.getAction() == 0) && (this.backButton2 != null) && 
        (this.backButton2.equals(v))) {
        // back2Drawable and backDrawable are shared by the back buttons of several screens, so the
        // first load serves all of them.
        if (this.back2Drawable == null) {
          this.back2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back2));
          this.back2Drawable.setAntiAlias(true);
          this.back2Drawable.setTargetDensity((int)GameConstants.density);
        }
        this.backButton2.setBackgroundDrawable(this.back2Drawable);
      } else if ((event.getAction() == 0) && (this.buttonRight != null) && 
        (this.buttonRight.equals(v))) {
        // Unlike the cached images, the strengthen button builds new drawables on every press and
        // release.
        BitmapDrawable menuShripDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.qianghua2));
        menuShripDrawable2.setAntiAlias(true);
        menuShripDrawable2.setTargetDensity((int)GameConstants.density);
        this.buttonRight.setBackgroundDrawable(menuShripDrawable2);
      }
      else if ((event.getAction() == 0) && (this.closeButton != null) && 
        (this.closeButton.equals(v))) {
        if (this.menuShop2Drawable == null) {
          this.menuShop2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.menu_shop2));
          this.menuShop2Drawable.setAntiAlias(true);
          this.menuShop2Drawable.setTargetDensity((int)GameConstants.density);
        }
        this.closeButton.setBackgroundDrawable(this.menuShop2Drawable);
      }

      if ((event.getAction() == 1) && (this.backButton2 != null) && (this.backButton2.equals(v))) {
        consumed = true;
        if (this.backDrawable == null) {
          this.backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
          this.backDrawable.setAntiAlias(true);
          this.backDrawable.setTargetDensity((int)GameConstants.density);
        }
        this.backButton2.setBackgroundDrawable(this.backDrawable);
        showMenuScreen();
      } else if ((event.getAction() == 1) && (this.buttonRight != null) && 
        (this.buttonRight.equals(v))) {
        consumed = true;
        BitmapDrawable menuShripDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.qianghua));
        menuShripDrawable.setAntiAlias(true);
        menuShripDrawable.setTargetDensity((int)GameConstants.density);
        this.buttonRight.setBackgroundDrawable(menuShripDrawable);

        showStrengthenPage(2);
      }
      else if ((event.getAction() == 1) && (this.closeButton != null) && 
        (this.closeButton.equals(v))) {
        // Opening the pay screen returns false, so no click sound plays over it.
        consumed = false;
        if (this.drawableBackground == null) {
          this.drawableBackground = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.menu_shop1));
          this.drawableBackground.setAntiAlias(true);
          this.drawableBackground.setTargetDensity((int)GameConstants.density);
        }
        this.closeButton.setBackgroundDrawable(this.drawableBackground);
        showPayScreen(1, 3, 0);
      }

      break;
    case 3:
      if ((event.getAction() == 0) && (this.mainMenuButton != null) && 
        (this.mainMenuButton.equals(v))) {
        if (this.back2Drawable == null) {
          this.back2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back2));
          this.back2Drawable.setAntiAlias(true);
          this.back2Drawable.setTargetDensity((int)GameConstants.density);
        }
        this.mainMenuButton.setBackgroundDrawable(this.back2Drawable);
      }
      // Every action other than up ends here unconsumed, after the pressed image has been applied.
      if (event.getAction() != 1) {
        consumed = false;
        break;
      }
      if ((this.mainMenuButton != null) && (this.mainMenuButton.equals(v))) {
        if (this.backDrawable == null) {
          this.backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
          this.backDrawable.setAntiAlias(true);
          this.backDrawable.setTargetDensity((int)GameConstants.density);
        }
        this.mainMenuButton.setBackgroundDrawable(this.backDrawable);
        // menuSubState picks the return target: 0 is the menu, 1 resets pendingLevel, 2 reloads
        // the level screen. Any other value only restores the button image but still counts as
        // consumed.
        switch (this.menuSubState) {
        case 0:
          showMenuScreen();
          break;
        case 1:
          resetLevel(false, this.pendingLevel);
          break;
        case 2:
          reloadLevelScreen();
          break;
        default:
          break;
        }
        consumed = true;
        break;
      }
      if ((this.closeButton != null) && (this.closeButton.equals(v))) {
        // The close button opens the pay screen on release and returns false, so no click sound is
        // played.
        showPayScreen(1, 5, 0);
        consumed = false;
        break;
      }
      consumed = false;
      break;
    case 4:
      if ((event.getAction() == 0) && (this.mainMenuButton.equals(v))) {
        if (this.back2Drawable == null) {
          this.back2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back2));
          this.back2Drawable.setAntiAlias(true);
          this.back2Drawable.setTargetDensity((int)GameConstants.density);
        }
        this.mainMenuButton.setBackgroundDrawable(this.back2Drawable);
      }

      if (event.getAction() == 1) {
        if (this.mainMenuButton.equals(v)) {
          if (this.backDrawable == null) {
            this.backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
            this.backDrawable.setAntiAlias(true);
            this.backDrawable.setTargetDensity((int)GameConstants.density);
          }
          this.mainMenuButton.setBackgroundDrawable(this.backDrawable);
          consumed = true;
          showMenuScreen();
        }
      }

      break;
    case 5:
      // Screens 5 and 10 share the same back-button handling.
      consumed = handleBackButton(v, event);
      break;
    case 6:
      // Screens 4 and 6 call equals on mainMenuButton without a null check, so it must be set
      // before either screen is entered. The same holds for the three toggle buttons in screen 6.
      if ((event.getAction() == 0) && (this.mainMenuButton.equals(v))) {
        if (this.back2Drawable == null) {
          this.back2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back2));
          this.back2Drawable.setAntiAlias(true);
          this.back2Drawable.setTargetDensity((int)GameConstants.density);
        }
        this.mainMenuButton.setBackgroundDrawable(this.back2Drawable);
      }

      if (event.getAction() == 1) {
        if (this.mainMenuButton.equals(v)) {
          if (this.backDrawable == null) {
            this.backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
            this.backDrawable.setAntiAlias(true);
            this.backDrawable.setTargetDensity((int)GameConstants.density);
          }
          this.mainMenuButton.setBackgroundDrawable(this.backDrawable);

          consumed = true;
          showMenuScreen();
        } else if (this.soundEffectsButton.equals(v)) {
          SharedPreferences.Editor prefsWriter = prefs2.edit();
          if (GameConstants.musicEnabled) {
            // The sound-effects button flips GameConstants.musicEnabled and stores it as
            // "yinxiao". That flag gates every SoundPool play in this method. The click sound at
            // the end reads the new value, so switching effects off is silent and switching them
            // on clicks.
            GameConstants.musicEnabled = false;
            this.soundEffectsButton.setBackgroundResource(R.drawable.sound_off);
          } else {
            this.soundEffectsButton.setBackgroundResource(R.drawable.sound_on);
            GameConstants.musicEnabled = true;
          }
          prefsWriter.putBoolean("yinxiao", GameConstants.musicEnabled);

          prefsWriter.commit();
          consumed = true;
        } else if (this.musicButton.equals(v)) {
          SharedPreferences.Editor prefsWriter = prefs2.edit();
          // The music button flips GameConstants.soundEnabled, stores it as "yinyue", and pauses
          // or resumes the background player at once when one exists.
          if (GameConstants.soundEnabled) {
            GameConstants.soundEnabled = false;
            this.musicButton.setBackgroundResource(R.drawable.music_off);
          } else {
            GameConstants.soundEnabled = true;
            this.musicButton.setBackgroundResource(R.drawable.music_on);
          }
          if (this.bgmPlayer != null) {
            if (GameConstants.soundEnabled) {
              this.bgmPlayer.start();
            }
            else {
              this.bgmPlayer.pause();
            }

          }

          prefsWriter.putBoolean("yinyue", GameConstants.soundEnabled);

          prefsWriter.commit();
          consumed = true;
        } else if (this.shakeButton.equals(v)) {
          SharedPreferences.Editor prefsWriter = prefs2.edit();
          // The vibration toggle leaves consumed false, so it plays no click sound.
          if (GameConstants.vibrateEnabled) {
            GameConstants.vibrateEnabled = false;
            this.shakeButton.setBackgroundResource(R.drawable.zhendong_off);
          } else {
            GameConstants.vibrateEnabled = true;
            this.shakeButton.setBackgroundResource(R.drawable.zhendong_on);
          }
          prefsWriter.putBoolean("zhendong", GameConstants.vibrateEnabled);
          prefsWriter.commit();
        }
      }

      break;
    case 7:
      if ((event.getAction() == 0) && (this.helpButton != null) && 
        (this.helpButton.equals(v))) {
        if (this.back2Drawable == null) {
          this.back2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back2));
          this.back2Drawable.setAntiAlias(true);
          this.back2Drawable.setTargetDensity((int)GameConstants.density);
        }
        this.helpButton.setBackgroundDrawable(this.back2Drawable);
      }

      if (event.getAction() == 1) {
        SharedPreferences.Editor prefsWriter;
        if (prefs2 != null) {
          prefsWriter = prefs2.edit();
        } else {
          prefsWriter = null;
        }
        if (this.upgradeButtonA.equals(v)) {
          if (turretUpgradeA[this.selectedTurret] < 5) {
            int buySound = this.buySoundId;
            // The buy sound plays before the price check, so it also sounds when the balance falls
            // short.
            if ((this.soundPool != null) && (GameConstants.musicEnabled)) {
              this.soundPool.play(buySound, 1.0F, 1.0F, 0, 0, 1.0F);
            }
            // cost of the next level; stays out of reach for an unknown turret
            int cost = 100000;
            // The cost tables are indexed by the level being bought, one above the current level.
            // The level is capped below 5, so buying from level 4 reads entry 5 and every table
            // needs at least six entries. A turret index outside 0..3 keeps the unreachable
            // default.
            switch (this.selectedTurret) {
            case 0:
              cost = GameConstants.turret1UpgradeACosts[turretUpgradeA[this.selectedTurret] + 1];
              break;
            case 1:
              cost = GameConstants.turret2UpgradeACosts[turretUpgradeA[this.selectedTurret] + 1];
              break;
            case 2:
              cost = GameConstants.turret3UpgradeACosts[turretUpgradeA[this.selectedTurret] + 1];
              break;
            case 3:
              cost = GameConstants.turret4UpgradeACosts[turretUpgradeA[this.selectedTurret] + 1];
              break;
            default:
              break;
            }
            // The balance is read from preferences rather than from this.trophyTotal, so the price
            // check always sees the stored value.
            if (cost <= prefs2.getInt("trophyTotal", 0)) {
              // The deduction is committed before the upgrade level rises, so the new balance is
              // already saved when the later steps run.
              this.trophyTotal = prefs2.getInt("trophyTotal", 0) - cost;
              prefsWriter.putInt("trophyTotal", this.trophyTotal);
              prefsWriter.commit();
              this.effectView.setVisibility(0);
              // Hiding the frame animation first stops any run still in progress. start() does
              // nothing on an animation that is already running, so without this a quick second
              // purchase would not replay the effect.
              this.effectAnimation.setVisible(false, true);
              this.effectView.setBackgroundDrawable(this.effectAnimation);
              this.effectAnimation.start();
              // The corn icon rises 150 pixels over 1500 ms while fading out over 1000 ms, so it
              // stays fully transparent for the last 500 ms of its travel.
              this.moveAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -150.0F);
              this.moveAnimation.setDuration(1500L);
              this.fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
              this.fadeAnimation.setDuration(1000L);
              this.animationSet = new AnimationSet(true);
              this.animationSet.addAnimation(this.moveAnimation);
              this.animationSet.addAnimation(this.fadeAnimation);
              this.cornIcon.startAnimation(this.animationSet);
              // Attaching the listener right after startAnimation is still in time, because the
              // set only begins on the next drawn frame.
              this.animationSet.setAnimationListener(new HideViewOnAnimationEndListener(this));
              turretUpgradeA[this.selectedTurret] = turretUpgradeA[this.selectedTurret] + 1;
              if ((this.gameView != null) && (this.gameView.renderer != null)) {
                updateStatus(this.gameView.renderer.statValue);
              }
              updateUpgradeState();
              int turret = this.selectedTurret;
              findViewById(R.id.turretname);
              if (this.gameView != null) {
                this.gameView.renderer.saveState(prefsWriter);
              }
            } else if ((turretUpgradeA[this.selectedTurret] < 5) && (cost > prefs2.getInt("trophyTotal", 0))) {
              onInsufficientTrophies(this.selectedTurret);
            }
          } else {
            // The branch is already at level 5, so only the error sound plays and nothing is
            // charged.
            int errorSound = this.errorSoundId;
            if ((this.soundPool != null) && (GameConstants.musicEnabled)) {
              this.soundPool.play(errorSound, 1.0F, 1.0F, 0, 0, 1.0F);
            }
          }
          refreshUpgradeView();
          // Upgrade presses return false so that the buy or error sound is not followed by the
          // click sound.
          consumed = false;
        } else if (this.upgradeButtonB.equals(v)) {
          if (turretUpgradeB[this.selectedTurret] < 5) {
            int buySound = this.buySoundId;
            if ((this.soundPool != null) && (GameConstants.musicEnabled)) {
              this.soundPool.play(buySound, 1.0F, 1.0F, 0, 0, 1.0F);
            }
            int cost = 100000;
            switch (this.selectedTurret) {
            case 0:
              cost = GameConstants.turret1UpgradeBCosts[turretUpgradeB[this.selectedTurret] + 1];
              break;
            case 1:
              cost = GameConstants.turret2UpgradeBCosts[turretUpgradeB[this.selectedTurret] + 1];
              break;
            case 2:
              cost = GameConstants.turret3UpgradeBCosts[turretUpgradeB[this.selectedTurret] + 1];
              break;
            case 3:
              cost = GameConstants.turret4UpgradeBCosts[turretUpgradeB[this.selectedTurret] + 1];
              break;
            default:
              break;
            }
            if (cost <= prefs2.getInt("trophyTotal", 0)) {
              this.trophyTotal = prefs2.getInt("trophyTotal", 0) - cost;
              prefsWriter.putInt("trophyTotal", this.trophyTotal);
              prefsWriter.commit();
              turretUpgradeB[this.selectedTurret] = turretUpgradeB[this.selectedTurret] + 1;
              this.effectView.setVisibility(0);
              this.effectAnimation.setVisible(false, true);
              this.effectView.setBackgroundDrawable(this.effectAnimation);
              this.effectAnimation.start();
              this.moveAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -150.0F);
              this.moveAnimation.setDuration(1500L);
              this.fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
              this.fadeAnimation.setDuration(1000L);
              this.animationSet = new AnimationSet(true);
              this.animationSet.addAnimation(this.moveAnimation);
              this.animationSet.addAnimation(this.fadeAnimation);
              this.cornIcon.startAnimation(this.animationSet);
              this.animationSet.setAnimationListener(new HideViewAfterAnimationListener(this));
              // In this branch the renderer state is saved before updateStatus runs. Branch A
              // saves it afterwards.
              if ((this.gameView != null) && (this.gameView.renderer != null)) {
                this.gameView.renderer.saveState(prefsWriter);
                updateStatus(this.gameView.renderer.statValue);
              }
              updateUpgradeState();
              int turret = this.selectedTurret;
              findViewById(R.id.turretname);
            } else if ((turretUpgradeB[this.selectedTurret] < 5) && (cost > prefs2.getInt("trophyTotal", 0))) {
              onInsufficientTrophies(this.selectedTurret);
            }
          } else {
            int errorSound = this.errorSoundId;
            if ((this.soundPool != null) && (GameConstants.musicEnabled)) {
              this.soundPool.play(errorSound, 1.0F, 1.0F, 0, 0, 1.0F);
            }
          }
          refreshUpgradeView();
          consumed = false;
        } else if ((this.turretButton1 != null) && (this.turretButton1.equals(v))) {
          showUpgradePage(0);
          consumed = true;
        } else if ((this.turretButton2 != null) && (this.turretButton2.equals(v))) {
          showUpgradePage(1);
          consumed = true;
        } else if ((this.turretButton3 != null) && (this.turretButton3.equals(v))) {
          showUpgradePage(2);
          consumed = true;
        } else if ((this.turretButton4 != null) && (this.turretButton4.equals(v))) {
          showUpgradePage(3);
          consumed = true;
        } else if ((this.helpButton != null) && (this.helpButton.equals(v))) {
          if (this.backDrawable == null) {
            this.backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
            this.backDrawable.setAntiAlias(true);
            this.backDrawable.setTargetDensity((int)GameConstants.density);
          }
          this.helpButton.setBackgroundDrawable(this.backDrawable);
          showStrengthenPage(this.menuSubState);
          consumed = true;
        } else {
          if ((this.closeButton != null) && (this.closeButton.equals(v))) {
            showPayScreen(1, 1, this.selectedTurret);
            consumed = false;
            // Breaking here skips the visibility refresh of the two upgrade buttons below.
            break;
          }
          consumed = false;
        }
      } else {
        consumed = false;
      }
      // upgrade buttons disappear once a branch reaches level 5
      if (turretUpgradeA[this.selectedTurret] >= 5) {
        this.upgradeButtonA.setVisibility(4);
      } else {
        this.upgradeButtonA.setVisibility(0);
      }
      if (turretUpgradeB[this.selectedTurret] >= 5) {
        this.upgradeButtonB.setVisibility(4);
      } else {
        this.upgradeButtonB.setVisibility(0);
      }
      break;
    case 8:
      // Screen 8 ignores all touches.
      consumed = false;
      break;
    case 10:
      consumed = handleBackButton(v, event);
      break;
    case 12:
    {
      int num = 0;
      if (event.getAction() == 1) {
        // The four buy buttons are checked together. If any of them is null, the shop neither
        // highlights a button nor starts a payment.
        if ((this.buyButton1 != null) && (this.buyButton2 != null) && (this.buyButton3 != null) && (this.buyButton4 != null)) {
          // On release all four buttons go back to their normal images before the payment for the
          // touched one starts. Fresh drawables are built on every event.
          BitmapDrawable buyDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.buygold1));
          buyDrawable1.setTargetDensity((int)GameConstants.density);
          BitmapDrawable buyDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.buygold1_2));
          buyDrawable2.setTargetDensity((int)GameConstants.density);
          BitmapDrawable buyDrawable3 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.buygold1_3));
          buyDrawable3.setTargetDensity((int)GameConstants.density);
          BitmapDrawable buyDrawable4 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.buygold1_4));
          buyDrawable4.setTargetDensity((int)GameConstants.density);
          this.buyButton1.setBackgroundDrawable(buyDrawable1);
          this.buyButton2.setBackgroundDrawable(buyDrawable2);
          this.buyButton3.setBackgroundDrawable(buyDrawable3);
          this.buyButton4.setBackgroundDrawable(buyDrawable4);
          if (this.buyButton1.equals(v)) {
            // num is set even when preferences are missing and no payment starts, so the click
            // sound still plays.
            if (prefs2 != null)
            {
              this.panelHolder.startPayment("rmb2");
            }
            num = 1;
          }
          else if (this.buyButton2.equals(v)) {
            System.out.println("-----------------充值2");
            if (prefs2 != null)
            {
              this.panelHolder.startPayment("rmb5");
            }
            num = 1;
          }
          else if (this.buyButton3.equals(v)) {
            System.out.println("-----------------充值3");
            if (prefs2 != null)
            {
              this.panelHolder.startPayment("rmb10");
            }
            num = 1;
          }
          else if (this.buyButton4.equals(v)) {
            System.out.println("-----------------充值4");
            if (prefs2 != null)
            {
              this.panelHolder.startPayment("rmb20");
            }
            num = 1;
          }

        }
      } else if ((this.buyButton1 != null) && (this.buyButton2 != null) && (this.buyButton3 != null) && (this.buyButton4 != null)) {
        BitmapDrawable buyDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.buygold1));
        buyDrawable1.setTargetDensity((int)GameConstants.density);
        BitmapDrawable buyDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.buygold1_2));
        buyDrawable2.setTargetDensity((int)GameConstants.density);
        BitmapDrawable buyDrawable3 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.buygold1_3));
        buyDrawable3.setTargetDensity((int)GameConstants.density);
        BitmapDrawable buyDrawable4 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.buygold1_4));
        buyDrawable4.setTargetDensity((int)GameConstants.density);
        this.buyButton1.setBackgroundDrawable(buyDrawable1);
        this.buyButton2.setBackgroundDrawable(buyDrawable2);
        this.buyButton3.setBackgroundDrawable(buyDrawable3);
        this.buyButton4.setBackgroundDrawable(buyDrawable4);
        // Down and move re-highlight the button under the finger after all four were reset. Any
        // other action, such as cancel, leaves all four normal.
        if ((event.getAction() == 0) || (event.getAction() == 2))
        {
          if (this.buyButton1.equals(v)) {
            BitmapDrawable buyDrawable12 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.buygold2));
            buyDrawable12.setTargetDensity((int)GameConstants.density);
            this.buyButton1.setBackgroundDrawable(buyDrawable12);
          } else if (this.buyButton2.equals(v)) {
            BitmapDrawable buyDrawable12 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.buygold1_2_2));
            buyDrawable12.setTargetDensity((int)GameConstants.density);
            this.buyButton2.setBackgroundDrawable(buyDrawable12);
          } else if (this.buyButton3.equals(v)) {
            BitmapDrawable buyDrawable12 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.buygold1_3_2));
            buyDrawable12.setTargetDensity((int)GameConstants.density);
            this.buyButton3.setBackgroundDrawable(buyDrawable12);
          } else if (this.buyButton4.equals(v)) {
            BitmapDrawable buyDrawable12 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.buygold1_4_2));
            buyDrawable12.setTargetDensity((int)GameConstants.density);
            this.buyButton4.setBackgroundDrawable(buyDrawable12);
          }
        }
      }

      if ((event.getAction() == 0) && (this.mainMenuButton != null) && (v.equals(this.mainMenuButton))) {
        if (this.back2Drawable == null) {
          this.back2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back2));
          this.back2Drawable.setAntiAlias(true);
          this.back2Drawable.setTargetDensity((int)GameConstants.density);
        }
        this.mainMenuButton.setBackgroundDrawable(this.back2Drawable);
      }

      int backclick = 0;
      if ((this.mainMenuButton != null) && (this.mainMenuButton.equals(v)) && 
        (event.getAction() == 1)) {
        if (this.backDrawable == null) {
          this.backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
          this.backDrawable.setAntiAlias(true);
          this.backDrawable.setTargetDensity((int)GameConstants.density);
        }
        this.mainMenuButton.setBackgroundDrawable(this.backDrawable);
        backclick = 1;
        // leave the shop for the screen it was opened from
        switch (this.mode) {
        case 1:
          if (this.difficulty2 == 0) {
            this.backButton.performClick();
          }
          else
            showUpgradePage(this.level);
          break;
        case 2:
          if (this.difficulty2 == 0) {
            this.backButton.performClick();
          }
          else
            resetLevel(false, this.pendingLevel);
          break;
        case 3:
          if (this.difficulty2 == 0) {
            this.backButton.performClick();
          }
          else
            reloadLevelScreen();
          break;
        case 4:
          if (this.difficulty2 == 0) {
            this.backButton.performClick();
          }
          else
            showMenuScreen();
          break;
        case 5:
          if (this.difficulty2 == 0) {
            this.backButton.performClick();
          }
          else
            showStrengthenPage(this.menuSubState);
          break;
        default:
          if (this.difficulty2 == 0) {
            this.backButton.performClick();
          }
          else
          {
            showMenuScreen();
            // Only the fallback path also releases the main views after showing the menu.
            releaseMainViews();
          }
          break;
        }
      }

      // The click sound plays only for a back release or a buy release.
      consumed = (backclick != 0) || (num != 0);
      break;
    }
    case 13:
      if ((this.gameView != null) && (this.gameView.renderer != null) && 
        (this.gameView.renderer.acceptingTouches) && (event.getAction() == 1)) {
        consumed = handleTouchDown(event);
        break;
      }
      consumed = false;
      break;
    default:
      consumed = false;
      break;
    }
    // This is the one place the click sound plays, and only while GameConstants.musicEnabled is
    // set.
    if (consumed) {
      int soundId = this.clickSoundId;
      if ((this.soundPool != null) && (GameConstants.musicEnabled)) {
        this.soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
      }
    }
    return consumed;
  }
}
