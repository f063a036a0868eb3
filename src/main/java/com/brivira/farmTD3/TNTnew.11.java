package com.brivira.farmTD3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.CommonDialog;
import java.util.ArrayList;
import java.util.Random;

/**
 * 游戏逻辑控制类
 */

public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
	// 游戏视图对象
	public TNTView gameView;
	FarmTD3_ct_Menu_View menuView;
	public int currentIndex;
	Resources resources;
	public LinearLayout layoutMain;
	private MediaPlayer bgMusicPlayer;

	private boolean keepPaused;
	public ImageView frameView;
	// 花生imagebutton
	protected ImageButton peanutButton;
	// 豆子imagebutton
	protected ImageButton calabashButton;
	// 玉米imagebutton
	protected ImageButton cornButton;
	// 番茄imagebutton
	protected ImageButton tomatoButton;

	private AlphaAnimation fadeAnimation;
	public TextView trophyTotalText;
	TextView labelText;
	protected ImageView iconView;
	// 水果选择区
	protected ImageButton calabashButton2;
	protected ImageButton cornButton2;
	protected ImageButton peanutButton2;
	protected ImageButton tomatoButton2;
	//水果一~四等级
	protected ImageView rankImageOne;
	protected ImageView rankImageTwo;
	protected ImageView huashengIconView;
	protected ImageView fanqieIconView;
	// 图片
	private BitmapDrawable wandouDrawable;
	private BitmapDrawable calabashDrawable;
	private BitmapDrawable yumiDrawable;
	private BitmapDrawable cornDrawable;
	private BitmapDrawable huashengDrawable;
	private BitmapDrawable peanutDrawable;
	private BitmapDrawable fanqieDrawable;
	private BitmapDrawable tomatoDrawable;
	// 按钮
	private ImageButton closeButton;
	public ImageButton buttonBack;
	public ImageButton buttonRightArrow;
	private Button backButton2;
	private Button buttonRight;
	boolean inputEnabled = true;
	public int difficulty;
	// 难度图标
	public ImageButton menuButton;
	public PlantTower selectedTower;

	public static SharedPreferences prefs2;
	public int[] difficultyLevels;

	Runnable pendingAction;
	protected int gridWidth;
	public int currentLevel2;
	public float scale;

	private static int pendingTrophies;
	public int currentLevel3;
	public int mapIndex;
	private int accumulatedTrophies;

	public ImageView difficulty1LockView;
	public ImageView centerImage;
	public ImageView difficulty3LockView;
	GalleryFlow levelGallery;

	//初级中级高级
	public BitmapDrawable bgDrawableA;
	public BitmapDrawable bgDrawableB;
	public BitmapDrawable bgDrawableC;
	public BitmapDrawable bgDrawableD;
	public BitmapDrawable drawableSlot6;
	ImageView continueGamesView_2;

	ArrayList itemList = new ArrayList();
	public int gameState;
	public int selectedIndex = 0;

	BitmapDrawable backDrawable;
	public BitmapDrawable backgroundDrawable;
	public BitmapDrawable backgroundDrawable2;

	/**
	 * Returns the SIM subscriber ID, or the device ID when the subscriber ID is null or empty.
	 * Both TelephonyManager calls need the phone-state permission.
	 */
	private static String getSubscriberOrDeviceId(Context paramContext) {
		TelephonyManager localTelephonyManager = (TelephonyManager) paramContext
				.getSystemService("phone");
		String subscriberId = localTelephonyManager.getSubscriberId();
		if (subscriberId == null || subscriberId.equals(""))
			return localTelephonyManager.getDeviceId();
		return subscriberId;
	}

	/**
	 * 启动背景音效
	 */
	private void startBackgroundMusic() {
		// 若已存在播放器，先释放
		if (bgMusicPlayer != null) {
			// The old player is released before it is replaced, so only one looping track plays
			// and its native resources are freed.
			bgMusicPlayer.release();
		}
		// 随机音效数组Id集合
		int[] arrBgId = { R.raw.bm1, R.raw.bm2, R.raw.bm3, R.raw.bm4,
				R.raw.bm5, R.raw.bm6, R.raw.bm7, R.raw.helicopter_idle_on_ground_2, R.raw.heroes_arrive, R.raw.sound_the_charge };
		// 获取随机音效数组Id数组的索引
		int idIndex = new Random().nextInt(arrBgId.length);
		// 获取音效文件id
		int resIdMusic = arrBgId[idIndex];

		// gameView must already be set, because its context is used to create the player.
		bgMusicPlayer = MediaPlayer.create(gameView.getContext(), resIdMusic);
		// 重复播放
		bgMusicPlayer.setLooping(true);
		// 播放音效
		bgMusicPlayer.start();
		// The player is always started first and then paused if needed, so it is already created
		// and looping when playback resumes. It stays paused while keepPaused is set or sound is
		// off.
		if (keepPaused || (!GameGlobals.soundEnabled)) {
			bgMusicPlayer.pause();
		}

	}

    /**
     * Moves the static pendingTrophies into accumulatedTrophies and zeroes it before saving, so
     * the same trophies are never added twice. It does nothing, and does not save, when
     * pendingTrophies is zero or negative.
     */
    private void collectTrophies(int value) {
        if (pendingTrophies > 0) {
            accumulatedTrophies += pendingTrophies;
            pendingTrophies = 0;
            saveProgress(value);
        }
    }

    /**
     * Each of the four towers is drawn at full alpha once renderer.progress reaches the first
     * entry of its row in towerCooldownTable, and at disabledAlpha otherwise. Rows 0 to 3 match
     * the wandou/calabash, yumi/corn, huasheng/peanut and fanqie/tomato buttons.
     */
    private void refreshTowerButtons() {
		if (gameView != null && gameView.renderer != null) {

			PlantTower towerView = selectedTower;
		}
    	if(gameView.renderer != null && gameView.renderer.progress >= GameGlobals.towerCooldownTable[0][0][0]){
    		// Alpha is set in both branches because these drawables are fields reused across
    		// calls, so a value from an earlier call would otherwise stay.
    		wandouDrawable.setAlpha(255);
    		 calabashButton.setBackgroundDrawable(wandouDrawable);
    		 calabashDrawable.setAlpha(255);
    			calabashDrawable
    					.setTargetDensity((int) GameGlobals.density);
    			calabashButton2.setBackgroundDrawable(calabashDrawable);
    			Drawable d0 = getPlantLevelDrawable(0, 0, 0);
    			// The colour filter is cleared so only the alpha decides whether the level icon
    			// looks enabled.
    			d0.setColorFilter(null);
    			d0.setAlpha(255);
    			rankImageOne.setBackgroundDrawable(d0);
    	}else{
    		wandouDrawable.setAlpha(GameGlobals.disabledAlpha);
    		 calabashButton.setBackgroundDrawable(wandouDrawable);
    		 calabashDrawable.setAlpha(GameGlobals.disabledAlpha);
    			calabashDrawable
    					.setTargetDensity((int) GameGlobals.density);
    			calabashButton2.setBackgroundDrawable(calabashDrawable);
    			
    			Drawable d0 = getPlantLevelDrawable(0, 0, 0);
    			d0.setColorFilter(null);
    			d0.setAlpha(GameGlobals.disabledAlpha);
    			rankImageOne.setBackgroundDrawable(d0);
    	}
    	// From here on renderer is dereferenced directly, so it must be non-null.
    	if(gameView.renderer.progress >= GameGlobals.towerCooldownTable[1][0][0]){
    		yumiDrawable.setAlpha(255);
    		cornButton.setBackgroundDrawable(yumiDrawable);
    		cornDrawable.setAlpha(255);
        		cornDrawable.setTargetDensity((int) GameGlobals.density);
        		cornButton2.setBackgroundDrawable(cornDrawable);
        		Drawable d0 = getPlantLevelDrawable(1, 0,
				0);
        		d0.setColorFilter(null);
        		d0.setAlpha(255);
        		rankImageTwo.setBackgroundDrawable(d0);
    	}else{
    		yumiDrawable.setAlpha(GameGlobals.disabledAlpha);
    		cornButton.setBackgroundDrawable(yumiDrawable);
    		cornDrawable.setAlpha(GameGlobals.disabledAlpha);
        		cornDrawable.setTargetDensity((int) GameGlobals.density);
        		cornButton2.setBackgroundDrawable(cornDrawable);
        		Drawable d0 = getPlantLevelDrawable(1, 0,
				0);
        		d0.setColorFilter(null);
        		d0.setAlpha(GameGlobals.disabledAlpha);
        		rankImageTwo.setBackgroundDrawable(d0);
    	}
    	if(gameView.renderer.progress >= GameGlobals.towerCooldownTable[2][0][0]){
    		huashengDrawable.setAlpha(255);
    		peanutButton.setBackgroundDrawable(huashengDrawable);
    		peanutDrawable.setAlpha(255);
        		peanutDrawable.setTargetDensity((int) GameGlobals.density);
        		peanutButton2.setBackgroundDrawable(peanutDrawable);
        		Drawable d0 = getPlantLevelDrawable(2, 0,
				0);
        		d0.setColorFilter(null);
        		d0.setAlpha(255);
        		huashengIconView.setBackgroundDrawable(d0);
    	}else{
    		huashengDrawable.setAlpha(GameGlobals.disabledAlpha);
    		peanutButton.setBackgroundDrawable(huashengDrawable);
    		peanutDrawable.setAlpha(GameGlobals.disabledAlpha);
        		peanutDrawable.setTargetDensity((int) GameGlobals.density);
        		peanutButton2.setBackgroundDrawable(peanutDrawable);
        		Drawable d0 = getPlantLevelDrawable(2, 0,
				0);
        		d0.setColorFilter(null);
        		d0.setAlpha(GameGlobals.disabledAlpha);
        		huashengIconView.setBackgroundDrawable(d0);
    	}
    	if(gameView.renderer.progress >= GameGlobals.towerCooldownTable[3][0][0]){
    		fanqieDrawable.setAlpha(255);
    		tomatoButton.setBackgroundDrawable(fanqieDrawable);
    		tomatoDrawable.setAlpha(255);
        		tomatoDrawable.setAntiAlias(true);
        		tomatoDrawable.setTargetDensity((int) GameGlobals.density);
        		tomatoButton2.setBackgroundDrawable(tomatoDrawable);
        		Drawable d0 = getPlantLevelDrawable(3, 0,
				0);
        		d0.setColorFilter(null);
        		d0.setAlpha(255);
        		fanqieIconView.setBackgroundDrawable(d0);
    	}else{
    		fanqieDrawable.setAlpha(GameGlobals.disabledAlpha);
    		tomatoButton.setBackgroundDrawable(fanqieDrawable);
    		tomatoDrawable.setAlpha(GameGlobals.disabledAlpha);
        		tomatoDrawable.setAntiAlias(true);
        		tomatoDrawable.setTargetDensity((int) GameGlobals.density);
        		tomatoButton2.setBackgroundDrawable(tomatoDrawable);
        		Drawable d0 = getPlantLevelDrawable(3, 0,
				0);
        		d0.setColorFilter(null);
        		d0.setAlpha(GameGlobals.disabledAlpha);
        		fanqieIconView.setBackgroundDrawable(d0);
    	}
    	
    }

    /**
     * Shown when there are not enough medals to upgrade. OK passes levelNum on to
     * DialogConfirmListener, and cancel only gets the dialog to close.
     */
    private void showUpgradeDialog(int levelNum) {
        CommonDialog upgradeDialog = new CommonDialog(TNTnew.this);
        upgradeDialog.setMessage(Html.fromHtml("抱歉!你现在没有足够的" + "<font color=\"#ffff00\">" + "勋章" + "</font>" + "来进行武器强化,请点击‘确认’按钮后进入充值页面进行购买."));
        // 设置点击确定按钮的监听器
        upgradeDialog.setOkListener(new DialogConfirmListener(TNTnew.this,
                levelNum, upgradeDialog));
        //设置点击取消按钮的监听器
        upgradeDialog.setCancelListener(new DialogDismissListener(
                TNTnew.this, upgradeDialog));
        upgradeDialog.showFullScreen();
    }

	/**
	 * Each bitmap drawable is created only on the first call and reused afterwards. Anti-aliasing
	 * and target density are applied on every call. The four tower buttons must already be bound.
	 */
	private void loadTowerDrawables() {
		if (wandouDrawable == null) {
			wandouDrawable = new BitmapDrawable(
					GameResources.getBitmap(R.drawable.wandou_2));
		}

		if (yumiDrawable == null) {
			yumiDrawable = new BitmapDrawable(
					GameResources.getBitmap(R.drawable.yumi_2));
		}

		if (huashengDrawable == null) {
			huashengDrawable = new BitmapDrawable(
					GameResources.getBitmap(R.drawable.huasheng_2));
		}

		if (fanqieDrawable == null) {
			fanqieDrawable = new BitmapDrawable(
					GameResources.getBitmap(R.drawable.fanqie_2));
		}
		if (calabashDrawable == null) {
			calabashDrawable = new BitmapDrawable(
					GameResources.getBitmap(R.drawable.calabash_attack_1_1_1_1));
		}
		if (cornDrawable == null) {
			cornDrawable = new BitmapDrawable(
					GameResources.getBitmap(R.drawable.corn_attack_1_1_1_1));
		}
		if (peanutDrawable == null) {
			peanutDrawable = new BitmapDrawable(
					GameResources.getBitmap(R.drawable.peanut_attack_1_1_1_1));
		}
		if (tomatoDrawable == null) {
			tomatoDrawable = new BitmapDrawable(
					GameResources.getBitmap(R.drawable.tomato_attack_1_1_1_1));
		}
		yumiDrawable.setAntiAlias(true);
		yumiDrawable.setTargetDensity( (int) GameGlobals.density);

		wandouDrawable.setAntiAlias(true);
		wandouDrawable.setTargetDensity( (int) GameGlobals.density);

		fanqieDrawable.setAntiAlias(true);
		fanqieDrawable.setTargetDensity( (int) GameGlobals.density);

		huashengDrawable.setAntiAlias(true);
		huashengDrawable.setTargetDensity( (int) GameGlobals.density);
		calabashButton.setBackgroundDrawable(wandouDrawable);
		cornButton.setBackgroundDrawable(yumiDrawable);
		peanutButton.setBackgroundDrawable(huashengDrawable);
		tomatoButton.setBackgroundDrawable(fanqieDrawable);

		// Splits a threshold into one-character strings, for example 150 becomes {"1", "5", "0"}.
		String cardsNeed01 = String.valueOf(GameGlobals.towerCooldownTable[0][0][0]);
		String[] cardsNeed0 = new String[cardsNeed01.length()];
		for ( int countTemp = 0; countTemp < cardsNeed01.length(); countTemp++) {
			cardsNeed0[countTemp] =String.valueOf(cardsNeed01.charAt(countTemp));
		}

		String cardsNeed11 = String.valueOf(GameGlobals.towerCooldownTable[1][0][0]);
		String[] cardsNeed1 = new String[cardsNeed11.length()];
		for ( int countTemp = 0; countTemp < cardsNeed11.length(); countTemp++) {
			cardsNeed1[countTemp] =String.valueOf(cardsNeed11.charAt(countTemp));
		}

		String cardsNeed21 = String.valueOf(GameGlobals.towerCooldownTable[2][0][0]);
		String[] cardsNeed2 = new String[cardsNeed21.length()];
		for ( int countTemp = 0; countTemp < cardsNeed21.length(); countTemp++) {
			cardsNeed2[countTemp] =String.valueOf(cardsNeed21.charAt(countTemp));
		}

		String cardsNeed31 = String.valueOf(GameGlobals.towerCooldownTable[3][0][0]);
		String[] cardsNeed3 = new String[cardsNeed31.length()];
		for ( int countTemp = 0; countTemp < cardsNeed31.length(); countTemp++) {
			cardsNeed3[countTemp] =String.valueOf(cardsNeed31.charAt(countTemp));
		}
	}

	/**
	 * selectedLevel is 1-based, so map 1 uses difficultyLevels[0]. A stored 3 or 2 is kept, and
	 * any other value is rewritten as 1. The chosen difficulty gets its "_image2" picture and the
	 * other two get "_image1". difficulty is set to match.
	 */
	private void updateDifficultyButtons(int selectedLevel) {
		//初级中级高级
		if (difficultyLevels[selectedLevel - 1] == 3) {
			if (backgroundDrawable2 == null) {
				backgroundDrawable2 = new BitmapDrawable(GameResources.getBitmap(R.drawable.nandu1_image1));
				backgroundDrawable2.setAntiAlias(true);
				backgroundDrawable2.setTargetDensity( (int) GameGlobals.density);
			}
			buttonBack.setBackgroundDrawable(backgroundDrawable2);
			// bgDrawableA and bgDrawableB are shared with other branches, so each is built only if
			// still null.
			if(bgDrawableA == null){
				bgDrawableA = new BitmapDrawable(GameResources.getBitmap(R.drawable.nandu2_image1));
				bgDrawableA.setAntiAlias(true);
				bgDrawableA.setTargetDensity( (int) GameGlobals.density);
			}
			menuButton.setBackgroundDrawable(bgDrawableA);
			if(backgroundDrawable == null){
				backgroundDrawable = new BitmapDrawable(GameResources.getBitmap(R.drawable.nandu3_image2));
				backgroundDrawable.setAntiAlias(true);
				backgroundDrawable.setTargetDensity( (int) GameGlobals.density);
			}
			buttonRightArrow.setBackgroundDrawable(backgroundDrawable);
			difficultyLevels[selectedLevel - 1] = 3;
			difficulty = 3;
		} else if (difficultyLevels[selectedLevel - 1] == 2) {
			if (backgroundDrawable2 == null) {
				backgroundDrawable2 = new BitmapDrawable(GameResources.getBitmap(R.drawable.nandu1_image1));
				backgroundDrawable2.setAntiAlias(true);
				backgroundDrawable2.setTargetDensity( (int) GameGlobals.density);
			}
			buttonBack.setBackgroundDrawable(backgroundDrawable2);
			if(bgDrawableD == null){
				bgDrawableD = new BitmapDrawable(GameResources.getBitmap(R.drawable.nandu2_image2));
				bgDrawableD.setAntiAlias(true);
				bgDrawableD.setTargetDensity( (int) GameGlobals.density);
			}
			menuButton.setBackgroundDrawable(bgDrawableD);
			if(bgDrawableB == null){
				bgDrawableB = new BitmapDrawable(GameResources.getBitmap(R.drawable.nandu3_image1));
				bgDrawableB.setAntiAlias(true);
				bgDrawableB.setTargetDensity( (int) GameGlobals.density);
			}
			buttonRightArrow.setBackgroundDrawable(bgDrawableB);
			difficultyLevels[selectedLevel - 1] = 2;
			
			difficulty = 2;
		} else {
			if (bgDrawableC == null) {
				bgDrawableC = new BitmapDrawable(GameResources.getBitmap(R.drawable.nandu1_image2));
				bgDrawableC.setAntiAlias(true);
				bgDrawableC.setTargetDensity( (int) GameGlobals.density);
			}
			buttonBack.setBackgroundDrawable(bgDrawableC);
			if(bgDrawableA == null){
				bgDrawableA = new BitmapDrawable(GameResources.getBitmap(R.drawable.nandu2_image1));
				bgDrawableA.setAntiAlias(true);
				bgDrawableA.setTargetDensity( (int) GameGlobals.density);
			}
			menuButton.setBackgroundDrawable(bgDrawableA);
			if(bgDrawableB == null){
				bgDrawableB = new BitmapDrawable(GameResources.getBitmap(R.drawable.nandu3_image1));
				bgDrawableB.setAntiAlias(true);
				bgDrawableB.setTargetDensity( (int) GameGlobals.density);
			}
			buttonRightArrow.setBackgroundDrawable(bgDrawableB);
			difficultyLevels[selectedLevel - 1] = 1;
			
			difficulty = 1;
		}
	}

	/** 关卡UI选择 */
	final void reloadLevelScreen() {
		if (gameView != null && gameView.renderer != null) {
			currentLevel2 = gameView.renderer.levelNumber - 1;
		}

		// The menu buttons and menu view are released before the shared menu resources they draw
		// from.
		releaseMenuButton();
		releaseControlButtons();
		// 然后再释放Menu对象
		if (menuView != null) {
			menuView.destroyDrawingCache();
			menuView = null;
		}
		// 释放Menu界面资源
		GameResources.getInstance().releaseMenuResources();
		release();
		releaseAllViews();
		releaseViews();
		releaseHdButton();
		releaseHdAndIconDrawable();
		releaseGallery();

		// Every findViewById below depends on this layout being set first.
		setContentView(R.layout.level);
		
		backButton2 = (Button) findViewById(R.id.level_back);
		buttonRight = (Button) findViewById(R.id.level_qianghua);
		closeButton = ((ImageButton) findViewById(R.id.goto_shop_id));
		// The shop animation is attached as the background and then started with looping, because
		// setOneShot(false) makes it repeat.
		AnimationDrawable gifframe = (AnimationDrawable) resources
				.getDrawable(R.anim.shop_animation);
		closeButton.setBackgroundDrawable(gifframe);
		gifframe.setOneShot(false);
		gifframe.start();
		layoutMain = (LinearLayout) findViewById(R.id.start_restart_game);

		ImageView restartGamesView = (ImageView) findViewById(R.id.restart_games);
		continueGamesView_2 = (ImageView) findViewById(R.id.continue_games);
		
		buttonBack = (ImageButton) findViewById(R.id.nandu1_id);
		menuButton = (ImageButton) findViewById(R.id.nandu2_id);
		buttonRightArrow = (ImageButton) findViewById(R.id.nandu3_id);
		// 难度锁
		difficulty1LockView = (ImageView) findViewById(R.id.nandu_lock1);
		centerImage = (ImageView) findViewById(R.id.nandu_lock2);
		difficulty3LockView = (ImageView) findViewById(R.id.nandu_lock3);
		//初级中级高级图
		if(bgDrawableC == null){
			bgDrawableC = new BitmapDrawable(GameResources.getBitmap(R.drawable.nandu1_image2));
			bgDrawableC.setAntiAlias(true);
			bgDrawableC.setTargetDensity( (int) GameGlobals.density);
		}
		if(bgDrawableA == null){
			bgDrawableA = new BitmapDrawable(GameResources.getBitmap(R.drawable.nandu2_image1));
			bgDrawableA.setAntiAlias(true);
			bgDrawableA.setTargetDensity( (int) GameGlobals.density);
		}
		if(bgDrawableB == null){
			bgDrawableB = new BitmapDrawable(GameResources.getBitmap(R.drawable.nandu3_image1));
			bgDrawableB.setAntiAlias(true);
			bgDrawableB.setTargetDensity( (int) GameGlobals.density);
		}
		
		if(drawableSlot6 == null){
			drawableSlot6 = new BitmapDrawable(GameResources.getBitmap(R.drawable.nandu_lock));
			drawableSlot6.setAntiAlias(true);
			drawableSlot6.setTargetDensity( (int) GameGlobals.density);
		}
		
		// prefs2 is static and must be set before this method runs. A missing "trophyTotal" shows
		// as 0.
		trophyTotalText = (TextView) findViewById(R.id.trophy_total_text);
		trophyTotalText.setText(String.valueOf(prefs2.getInt(
				"trophyTotal", 0)));

		gameState = 2;
		buttonBack.setOnTouchListener(this);
		menuButton.setOnTouchListener(this);
		buttonRightArrow.setOnTouchListener(this);

		loadMapBitmaps();
		levelGallery = ((GalleryFlow) findViewById(R.id.gallery_flow));
		if (levelGallery != null) {
			levelGallery.setGame(this);
			levelGallery.setSpacing(40);
			levelGallery.setFadingEdgeLength(2);
			levelGallery.setGravity(Gravity.CENTER_VERTICAL);
			MapListAdapter adapter = new MapListAdapter(this);
			levelGallery.setAdapter(adapter);
			
			// The selection is applied first, so getSelectedItemPosition below returns the
			// restored level.
			levelGallery.setSelection(currentLevel2);

			// -1 is MATCH_PARENT for the width. The height is two thirds of baseSize, for example
			// 480 * 320 / 480 = 320. Multiplying before dividing keeps integer precision.
			levelGallery.setLayoutParams(new FrameLayout.LayoutParams(-1, GameGlobals.baseSize * 320 / 480));
			// 将0~2转为1~3
			updateDifficultyButtons(levelGallery.getSelectedItemPosition() + 1);
			// While "maplock" is false, the difficulty 2 and 3 locks are always shown, and the
			// difficulty 1 lock is shown on every map except the first.
			if (prefs2 != null) {
				if (prefs2.getBoolean("maplock",
						false) == false && ((levelGallery.getSelectedItemPosition() + 1) != 1)) {
					difficulty1LockView.setBackgroundDrawable(drawableSlot6);
					difficulty1LockView.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the lock's space, so the difficulty buttons
					// do not shift.
					difficulty1LockView.setBackgroundDrawable(null);
					difficulty1LockView.setVisibility(View.INVISIBLE);
				}
				if (prefs2.getBoolean("maplock", false) == false) {
					centerImage.setBackgroundDrawable(drawableSlot6);
					centerImage.setVisibility(View.VISIBLE);
				} else {
					centerImage.setBackgroundDrawable(null);
					centerImage.setVisibility(View.INVISIBLE);
				}
				if (prefs2.getBoolean("maplock",
						false) == false) {
					difficulty3LockView.setBackgroundDrawable(drawableSlot6);
					difficulty3LockView.setVisibility(View.VISIBLE);
				} else {
					difficulty3LockView.setBackgroundDrawable(null);
					difficulty3LockView.setVisibility(View.INVISIBLE);
				}

			}
			if(backDrawable == null){
				backDrawable = new BitmapDrawable(GameResources.getBitmap(R.drawable.back1));
				backDrawable.setAntiAlias(true);
				backDrawable.setTargetDensity( (int) GameGlobals.density);
			}
			backButton2.setBackgroundDrawable(backDrawable);
			backButton2.setOnTouchListener(this);

			// Unlike the other button images, this drawable is built anew on every reload.
			Object localObject2 = new BitmapDrawable(GameResources.getBitmap(R.drawable.qianghua));
			((BitmapDrawable) localObject2).setAntiAlias(true);
			((BitmapDrawable) localObject2).setTargetDensity((int) GameGlobals.density);

			buttonRight.setBackgroundDrawable((Drawable) localObject2);
			buttonRight.setOnTouchListener(this);
			closeButton.setOnTouchListener(this);

			// Both listeners are given this activity, so they act on the current screen state.
			restartGamesView.setOnClickListener(new RestartLevelListener(TNTnew.this, restartGamesView));
			continueGamesView_2.setOnClickListener(new NextLevelListener(TNTnew.this));
		}
	}

}
