package com.brivira.farmTD3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.GameSaveStore;
import com.brivira.farmTD3.jallatro.SignInDialog;
import com.jallatro.sdk.BillingSdk;
import com.jallatro.net.ApiUtils;

import java.lang.reflect.Array;
import java.util.Calendar;

public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static String appKey = "YOUR_APP_KEY";
	public static String appId = "YOUR_APP_ID";

	public LinearLayout actionLayout;
	Resources resources;

	public ImageView backButton;
	public ImageView centerImage;
	public ImageView difficulty1LockView;

	/**
	 * 游戏状态
	 */
	public int gameState;

	public SharedPreferences defaultPrefs;
	public static SharedPreferences prefs2;

	protected Handler messageHandler;

	FarmTD3_ct_Menu_View menuView;

	public MediaPlayer musicPlayer;
	public MediaPlayer effectPlayer;

	public PayManager panelHolder;

	private SoundPool soundPool; // 音源池
	protected int clickSoundId;
	public int soundStarId;
	public int clickSoundId2;

	protected int fanqieSound, suanfanqieSound, tianfanqieSound, huashengjiangSound,
			yuminailaoSound;
	protected int currentLevel0, currentStage;
	protected int gridWidth, huashengSound;
	protected int huashengYouSound, yumiSound, chanchuSound;
	protected int zhongzhiSound;
	protected int shengmingSound, lightningSlot, bishaSlot;
	protected int errorSoundId;
	public int goSound, successSound;
	protected int buildSoundId;
	public int failSound;
	public int buySoundId, xingSound, gaizhangSound;
	public int souSound, diaoluoxunzhangSound;
	public int shjianSound;
	protected int yumiHuoSound;
	public int nanguaSound;
	private boolean upgradeTutorialEnabled;

	public boolean drawingEnabled = false;
	public int stepCount = 0;
	public float scale;

	public int mode;
	public int level;
	public int trophyTotal;
	public int pendingLevel;
	public int difficulty2;

	private boolean plantTutorialEnabled;
	public boolean pumpkinTutorialEnabled;
	public boolean lightningTutorialEnabled;
	public boolean healTutorialEnabled;

	protected LinearLayout infoPanel;
	protected LinearLayout fangzhiFrame;

	private boolean[][][] achievementFlags;
	private int[][] achievementCounts;
	protected static int[] turretUpgradeA;
	protected static int[] turretUpgradeB;

	private Drawable speedIcon1;
	private Drawable speedIcon2;
	private Drawable mutedDrawable;
	private Drawable playIcon;

	private boolean cornTutorialEnabled;
	private boolean gourdTutorialEnabled;
	private boolean tomatoTutorialEnabled;
	private boolean peanutTutorialEnabled;
	private boolean itemComboEnabled;
	private boolean chiliBombGuideEnabled;

	private String[][] hiScores;
	private String[] lastScores;
	private AlphaAnimation fadeAnimation2; // Alpha变幻动画
	public Vibrator vibrator;

	private MediaPlayer bgMusicPlayer, bgmPlayer;
	BillingSdk sdkHelper;

	public TNTView gameView;

	protected Button actionButton;
	protected ImageButton pauseWeaponButton;

	public static SharedPreferences prefs;

	private boolean keepPaused;
	private int menuSubState;
	private boolean interactionLocked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title feature has to be requested before any content view is set, which happens
		// later in showMenuScreen().
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置永远不灭

		// 获得首选项
		defaultPrefs = getPreferences(MODE_PRIVATE);
		// Mode 4 is Context.MODE_MULTI_PROCESS. Both this and defaultPrefs read the activity's own
		// preferences file.
		prefs = getPreferences(0x00000004);

		loadScreenSize();

		GameConstants.firstLaunch = false;
		appId = getResources().getString(R.string.appID);
		// The size is measured only when loadScreenSize() left both values at zero, and it is
		// saved under screenW/screenH so later launches reuse it.
		if (screenWidth == 0 && screenHeight == 0) {
			screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

			Editor editor = defaultPrefs.edit();
			if (defaultPrefs != null) {
				editor.putInt("screenW", screenWidth);
				editor.putInt("screenH", screenHeight);
				editor.commit();
			}
		}
		sdkHelper = (new BillingSdk(getApplicationContext(), appKey, appId, screenWidth, screenHeight));
		sdkHelper.setMode(1);
		sdkHelper
				.init();
		sdkHelper.initPayment();
		sdkHelper.checkNetwork();
		BillingSdk.logEvent("login","login", "0");
		panelHolder = PayManager.getInstance(this, this);

		// The volume keys then change the music stream, the same stream the SoundPool and players
		// use.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		resources = getResources();
		mutedDrawable = resources.getDrawable(R.drawable.zanting_1);
		playIcon = resources.getDrawable(R.drawable.bofang_1);
		speedIcon1 = resources.getDrawable(R.drawable.sudu_1);
		speedIcon2 = resources.getDrawable(R.drawable.sudu_2);

		prefs2 = this.getPreferences(MODE_PRIVATE);
		GameConstants.effectsEnabled = prefs2.getBoolean("yinxiao", true);
		GameConstants.bgmEnabled = prefs2.getBoolean("yinyue", true);
		GameConstants.vibrateEnabled = prefs2.getBoolean("zhendong", true);// 振动
		gourdTutorialEnabled = prefs2.getBoolean("huluqianghuajiaoxue", true);
		cornTutorialEnabled = prefs2.getBoolean("yumiqianghuajiaoxue", true);
		peanutTutorialEnabled = prefs2.getBoolean("huashengqianghuajiaoxue", true);
		tomatoTutorialEnabled = prefs2.getBoolean("fanqieqianghuajiaoxue", true);
		upgradeTutorialEnabled = prefs2.getBoolean("wanchengshengji", true);
		plantTutorialEnabled = prefs2.getBoolean("wanchengzhongzhi", true);
		itemComboEnabled = prefs2.getBoolean("daojuzuhe", true);
		pumpkinTutorialEnabled = prefs2.getBoolean("nanguaweishijiaoxue", true);
		lightningTutorialEnabled = prefs2.getBoolean("shandianfengbaojiaoxue", true);
		healTutorialEnabled = prefs2.getBoolean("shengminghuifujiaoxue", true);
		chiliBombGuideEnabled = prefs2.getBoolean("lajiaozhadanjiaoxue", true);

		// The flags are indexed [7][11][101], and achievementCounts uses the first two dimensions
		// of the same shape.
		achievementFlags = (boolean[][][]) Array.newInstance(boolean.class, new int[] { 7,11,101 });
		achievementCounts = new int[7][11];
		turretUpgradeA= new int[5];
		turretUpgradeB= new int[5];
		// High scores are 10 rows of 4 strings, and lastScores holds one row of 4.
		hiScores = (String[][]) Array.newInstance(String.class, 10, 4);
		lastScores = new String[4];
		// At most 10 samples can play at the same time.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100); // 实例音源池:10条音轨
		this.fanqieSound = this.soundPool.load(this, R.raw.fanqie, 5);
		this.suanfanqieSound = this.soundPool.load(this, R.raw.suanfanqie, 5);
		this.tianfanqieSound = this.soundPool.load(this, R.raw.tianfanqie, 5);
		// currentLevel0, currentStage and gridWidth receive sound IDs here, not level or layout
		// values.
		this.currentLevel0 = this.soundPool.load(this, R.raw.hulu, 5);
		this.currentStage = this.soundPool.load(this, R.raw.hulujiansu, 5);
		this.gridWidth = this.soundPool.load(this, R.raw.huluxiongdi, 5);
		this.huashengSound = this.soundPool.load(this, R.raw.huasheng, 5);
		this.huashengjiangSound = this.soundPool.load(this, R.raw.huashengjiang, 5);
		this.huashengYouSound = this.soundPool.load(this, R.raw.huashengyou, 5);
		this.yumiSound = this.soundPool.load(this, R.raw.yumi, 5);
		this.yumiHuoSound = this.soundPool.load(this, R.raw.yumihuo, 5);
		this.yuminailaoSound = this.soundPool.load(this, R.raw.yuminailao, 5);
		this.clickSoundId = this.soundPool.load(this, R.raw.anjian, 5);
		this.gaizhangSound = soundPool.load(this, R.raw.gaizhang, 5);
		this.diaoluoxunzhangSound = this.soundPool.load(this, R.raw.diaoluoxunzhang, 5);
		// The second click ID plays the same sample as clickSoundId.
		this.clickSoundId2 = clickSoundId;
		this.errorSoundId = this.soundPool.load(this, R.raw.cuowu, 5);
		this.buildSoundId = this.soundPool.load(this, R.raw.goumai, 5);
		this.buySoundId = this.soundPool.load(this, R.raw.qianghua, 5);
		this.zhongzhiSound = this.soundPool.load(this, R.raw.zhongzhi, 5);
		this.shengmingSound = this.soundPool.load(this, R.raw.shengmingzhiguodi, 5);
		this.chanchuSound = this.soundPool.load(this, R.raw.chanchu, 5);
		this.lightningSlot = this.soundPool.load(this, R.raw.shandian, 5);
		this.bishaSlot = this.soundPool.load(this, R.raw.lajiaozhandan, 5);
		this.souSound = this.soundPool.load(this, R.raw.sou, 5);
		this.shjianSound = this.soundPool.load(this, R.raw.shjian, 5);
		this.goSound = this.soundPool.load(this, R.raw.go, 5);
		this.successSound = this.soundPool.load(this, R.raw.chenggong, 5);
		this.failSound = this.soundPool.load(this, R.raw.shibai, 5);
		this.xingSound = this.soundPool.load(this, R.raw.xing, 5);
		this.nanguaSound = this.soundPool.load(this, R.raw.nanguashouwei, 5);
		this.soundStarId = this.soundPool.load(this, R.raw.summary_s, 5);

		this.messageHandler = new GameMessageHandler(this);

		showMenuScreen();

		System.out.println("手机分辨率是 宽=" + GameConstants.screenWidth + "  高="
				+ GameConstants.screenHeight);
		
		if (GameSaveStore.getInstance(this).load() != null) {
			GameConstants.activeSprites = GameSaveStore.getInstance(this).load().getSprites();
		}
		
		Editor m_edit = prefs2.edit();
		m_edit.commit();
		
		// abs() keeps the total non-negative even if a negative value was stored.
		this.trophyTotal = Math.abs(prefs2.getInt("trophyTotal", 0));
		
		loadTurretUpgrades();
		
		{//签到
			Calendar cal = Calendar.getInstance();
			// The key is year.month.day, with the month shifted to 1-based and no zero padding. It
			// must match the value stored under "todayqiandao" to suppress the dialog.
			String today = "" + cal.get(Calendar.YEAR) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.DAY_OF_MONTH);
			String last = prefs2.getString("todayqiandao", "");
			if(!today.equals(last)) {
				if(ApiUtils.isNetworkAvailable(this)) {
					SignInDialog sid = new SignInDialog(this);
					sid.open();
				} else {
					postText("签到功能需要联网,请先连接网络!");
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The click sound plays for every key, including keys that are then ignored or passed on.
		int sound = clickSoundId;
		if (soundPool != null && GameConstants.effectsEnabled) {
			soundPool.play(sound, 1, 1, 0, 0, 1);
		}
		// In state 13 every key is consumed and nothing else happens.
		if (gameState == 13) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (gameState == 7) {
				showStrengthenPage(menuSubState);
			} else if (gameState == 1) {
				// 结算中（状态1或2）时不响应返回键
				if(gameView.renderer.resultState!= 1 && gameView.renderer.resultState!=2){
				gameView.renderer.isPlacing = false;
				gameView.renderer.placingType = 0;
				gameView.renderer.selectedTarget = null;

				if (infoPanel.getVisibility() == View.VISIBLE) {
					infoPanel.setVisibility(View.INVISIBLE);
				}
				if (fangzhiFrame.getVisibility() == View.VISIBLE) {
					fangzhiFrame.setVisibility(View.INVISIBLE);
				}

					// This checks the state before togglePause(), so the overlay is shown when the
					// game is about to pause and hidden when it is about to resume.
					if (!gameView.renderer.paused) {
						actionLayout.setBackgroundResource(R.drawable.suspend_bg_blak);
						actionLayout.setVisibility(View.VISIBLE);
						
						pauseWeaponButton.setVisibility(View.VISIBLE);
						TextView textact = (TextView)findViewById(R.id.kaishiyouxitishi);
						textact.setText("★重新开始将丢失当前进度!");
						textact.setVisibility(View.VISIBLE);
					}else{
						actionLayout.setVisibility(View.INVISIBLE);
					}

				gameView.renderer.togglePause();
				// When keepPaused is set, the pause is toggled but the music is left as it is.
				if (!keepPaused) {
					if(gameView.renderer.paused){
							bgMusicPlayer.pause();
							if(musicPlayer!=null){
								musicPlayer.pause();
							}
							if(effectPlayer!=null){
								effectPlayer.pause();
							}
					}else{
						if(GameConstants.bgmEnabled){
						bgMusicPlayer.start();
						}
						// During a boss wave effectPlayer resumes instead of musicPlayer.
						if(gameView.renderer.bossWave&&GameConstants.effectsEnabled){
							effectPlayer.start();
						}else{
							if(musicPlayer!=null&&GameConstants.effectsEnabled){
								musicPlayer.start();
							}
						}
					}
				}
				
				}
				
			} else if (gameState == 0) {
				// Turret upgrades are written to prefs2 before the quit dialog opens, so they are
				// kept even if the app exits from that dialog.
				Editor m_edit = prefs2.edit();
				if (prefs2 != null) {
					for (int i = 0; i < 5; i++) {
						m_edit.putInt("turretUpgradeA"+i,
								turretUpgradeA[i]);
						m_edit.putInt("turretUpgradeB"+i,
								turretUpgradeB[i]);
					}
					m_edit.commit();
				}
				showQuitDialog();
			 }else if (this.gameState == 12) {
	                // In state 12, difficulty2 == 0 hands the key to backButton's click handler.
	                // Otherwise the mode picks the screen to return to.
	                switch (this.mode) {
	                case 1:
						if(this.difficulty2 == 0) {
							backButton.performClick();
						} else {
							showUpgradePage(this.level);
						}
						break;
	                case 2:
						if(this.difficulty2 == 0) {
							backButton.performClick();
						} else {
							resetLevel(false, this.pendingLevel);
						}
						break;
	                case 3:
						if(this.difficulty2 == 0) {
							backButton.performClick();
						} else {
							reloadLevelScreen();
						}
						break;
	                case 4:
						if(this.difficulty2 == 0) {
							backButton.performClick();
						} else {
							showMenuScreen();
						}
						break;
	                case 5:
						if(this.difficulty2 == 0) {
							backButton.performClick();
						} else {
							this.showStrengthenPage(menuSubState);
						}
						break;
	                default:
						if(this.difficulty2 == 0) {
							backButton.performClick();
						} else {
							showMenuScreen();
							releaseMainViews();
						}
	                }
			} else if (this.gameState == 3) {
				// menuSubState values other than 0–2 do nothing here, but the key still counts as
				// handled.
				switch (this.menuSubState) {
				case 0:
					showMenuScreen();
					break;
				case 1:
					this.resetLevel(false, this.pendingLevel);
					break;
				case 2:
					this.reloadLevelScreen();
					break;
				}
			} else {
				showMenuScreen();
			}
			handled = true;

		} else {
			if (keyCode == KeyEvent.KEYCODE_HOME && bgMusicPlayer != null) {
				bgMusicPlayer.pause();
			}
			if (musicPlayer != null) {
				musicPlayer.pause();
			}

		}
		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (bgMusicPlayer != null) {
			bgMusicPlayer.pause();
		}
		if (musicPlayer != null) {
			musicPlayer.pause();
		}
		if (effectPlayer != null) {
			effectPlayer.pause();
		}
		if (bgmPlayer != null) {
			bgmPlayer.pause();
		}

		// The game loop stops whenever the activity leaves the foreground, and onResume restarts
		// it.
		if(gameView!=null){
		gameView.gameThread.pauseLoop();
		}

		// The pause overlay is shown during play so the player comes back to a paused screen, but
		// not on the result screens (states 1 and 2).
		if (actionLayout != null && gameState == 1) {
			if(gameView.renderer.resultState!= 1 && gameView.renderer.resultState!=2){
				actionLayout.setBackgroundResource(R.drawable.suspend_bg_blak);
				actionLayout.setVisibility(View.VISIBLE);
				pauseWeaponButton.setVisibility(View.VISIBLE);
				TextView textact = (TextView)findViewById(R.id.kaishiyouxitishi);
				textact.setText("★重新开始将丢失当前进度!");
				textact.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("TNTnew.java ", "@!onResume");
		// Any interaction lock from before the pause is cleared on every resume.
		interactionLocked=false;
		
		if(gameView!=null){
		gameView.gameThread.resumeLoop();
		}
		
		if(menuView != null) {
			Log.v("TNTnew.java ", "@!onResume  my_menuview.setTouchstate");
			// The menu selection goes back to its first item whenever the activity returns.
			menuView.setSelectedItem(0);
		}
	}
}
