package com.brivira.farmTD3;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.jallatro.sdk.BillingSdk;
import java.util.ArrayList;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import com.jiangshi.nongchan3.R;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import org.apache.http.HttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import android.widget.AbsoluteLayout;
import com.brivira.farmTD3.jallatro.BitmapUtils;
import com.brivira.farmTD3.jallatro.CommonDialog;
import android.os.Bundle;
import android.os.Message;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import java.util.Random;
import android.widget.ListView;
import com.brivira.farmTD3.jallatro.GameSaveStore;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.content.Intent;
import android.net.Uri;
import android.content.SharedPreferences.Editor;
import android.app.AlertDialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.EditText;
import com.brivira.farmTD3.jallatro.EncyclopediaDialog;
import com.jallatro.net.ApiUtils;
import com.jallatro.pay.PaymentManager;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import com.brivira.farmTD3.jallatro.SignInDialog;
import java.lang.reflect.Array;
import java.util.Calendar;
import com.brivira.farmTD3.jallatro.UnlockLevelDialog;

/**
 * The activity is itself the click and touch listener, so one onClick and one onTouch serve every
 * view registered with it. Each handler has to tell views apart by the View argument it receives.
 *
 * Activity that handles clicks and touches on its own views. The eight plant tables below are
 * parallel arrays of 28 entries each. One index selects a plant's name, attack, speed, range,
 * attack type, description, image and title from all of them, so any entry added, removed or moved
 * in one table must be matched in every other. The images group them in sevens: indices 0-6 use
 * calabash drawables, 7-13 corn, 14-20 peanut and 21-27 tomato.
 *
 * Activity that listens for clicks and touches. The methods shown here drop its views and
 * drawables. Each one nulls the fields it clears, so calling it again finds nothing left to do.
 *
 * Activity that holds the game view with its panels, buttons and music players, and implements
 * both the click and touch listener interfaces.
 *
 * Game activity that also handles clicks and touches, and holds the action panel, fail screen and
 * audio players for a level.
 *
 * 游戏主界面
 *
 * Activity for the plant-defense game: handles taps and drags to place or
 * upgrade plants, plays UI sounds and drives the guided tutorial.
 *
 * Game screen activity that receives clicks and touches and drives the tower menu on
 * gameView.renderer.
 *
 * 游戏逻辑控制类
 *
 * Activity that switches screens by replacing its content view. gameState records the current
 * screen: 0 menu, 3 strengthen page, 4 rank list, 7 upgrade page.
 *
 * Activity that shows the per-turret upgrade levels and the settings screen. It receives its own
 * click and touch events.
 *
 * Game activity that hosts TNTView and builds the tutorial overlay, the about screen and the
 * placement bar. It receives click and touch events for its own views.
 *
 * The activity is the click and touch listener for its own buttons, and it hands windows, dialogs
 * and the renderer the same instance.
 *
 * Game screen activity that turns touches on the field into tower placing, dragging, selling and
 * the tower menu, and fills in the win screen. prefs2 must be assigned before a tower is tapped,
 * or reading it throws a NullPointerException.
 */
public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Static fields belong to the class, not to one activity object. They keep their values while
	 * the process lives, even when the system destroys and recreates the activity. Instance fields
	 * start over at their defaults on each new object.
	 * Static handle assigned in the constructor, so each newly built instance replaces the
	 * previous one.
	 * Static handle to the activity. The hint timer reads gameTime through it.
	 */
	public static TNTnew instance;
	public static boolean bombActive;
	public static SharedPreferences prefs;
	public static String hintText;
	public static boolean hintVisible;
	/**
	 * This static pause flag is a separate field from the instance field isPaused. Only this one
	 * survives recreation, so the two can disagree.
	 */
	public static boolean gamePaused;
	public static SharedPreferences gameData;
	/**
	 * These static arrays stay null until assigned, and indexing them before then throws
	 * NullPointerException.
	 * Shared by every instance and persisted in prefs2 under this name plus the index 0 to 4.
	 */
	protected static int[] turretUpgradeA;
	protected static int[] turretUpgradeB;
	/**
	 * Private and static, so only this class can change the count, and every activity instance
	 * sees the same value.
	 * Pending trophies count
	 */
	private static int pendingTrophies;
	/**
	 * Both start at 0. Integer division by either before it is set throws ArithmeticException, and
	 * sizes computed from them come out as zero.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	// SDK configuration
	public static String appKey = "YOUR_APP_KEY";
	public static String appId = "YOUR_APP_ID";
	/** 初级中级高级 */
	public BitmapDrawable bgDrawableA;
	public BitmapDrawable bgDrawableB;
	public BitmapDrawable bgDrawableC;
	public BitmapDrawable bgDrawableD;
	public BitmapDrawable backgroundDrawable;
	public BitmapDrawable drawableSlot6;
	BitmapDrawable guideBitmap1;
	BitmapDrawable guideBitmap2;
	BitmapDrawable guideBitmap3;
	BitmapDrawable guideBitmap4;
	BitmapDrawable guideDrawable1;
	BitmapDrawable bgDrawable;
	BitmapDrawable guideDrawable2;
	BitmapDrawable guideDrawable3;
	BitmapDrawable guideDrawable4;
	AnimationDrawable handAnimation;
	AnimationDrawable guideAnimation;
	public ShopViews levelHolder;
	Dialog loadingDialog;
	// ProgressLoop animates loadingDialog while this is set.
	boolean loopActive;
	public boolean stateFlag;
	public long bannerStartTime;
	public long lastToolTime;
	public long gameTime;
	public boolean levelEnded;
	public boolean pumpkinUsed;
	public float touchRawX;
	public float touchRawY;
	/** Grid cell of the last tap; layoutPlants uses it to choose which edge case applies. */
	public int gridCol;
	public int gridRow;
	/**
	 * Screen position of the tapped cell, in pixels. The placement bar is positioned relative to
	 * it.
	 */
	public double anchorX;
	public double anchorY;
	public boolean dragging;
	public boolean panelClosed;
	public boolean isPlantMode;
	protected Button buttonSpeed;
	protected ImageView pumpkinIcon;
	protected ImageView resumeIcon;
	protected Button buttonVolume;
	protected Button buttonWave;
	protected Button buttonExit;
	public TextView lastScoreLabel;
	protected ImageView healIcon;
	public long elapsedMs;
	TextView statusText;
	public int currentIndex;
	public int currentPage;
	RelativeLayout rootLayout;
	public SharedPreferences defaultPrefs;
	BillingSdk sdkHelper;
	public boolean bannerActive;
	public long lastTimeMs;
	public ImageView backButton;
	protected int huashengYouSound;
	protected int yumiSound;
	protected int yumiHuoSound;
	protected int yuminailaoSound;
	protected int clickSoundId;
	protected int errorSoundId;
	protected int buildSoundId;
	protected int zhongzhiSound;
	/** 加血音效 */
	protected int shengmingSound;
	protected int chanchuSound;
	protected int lightningSlot;
	protected int bishaSlot;
	public int shjianSound;
	public int goSound;
	public int successSound;
	public int buySoundId;
	public int failSound;
	public int xingSound;
	public int souSound;
	public int nanguaSound;
	public int soundStarId;
	public int gaizhangSound;
	public int diaoluoxunzhangSound;
	protected FrameLayout defaultPanel;
	protected FrameLayout altPanel;
	/** 界面布局与元素 */
	public FrameLayout mainPanel;
	protected ImageView cornIcon;
	protected ImageView cashImage;
	/** 豆子imagebutton */
	protected ImageButton calabashButton;
	/** 玉米imagebutton */
	protected ImageButton cornButton;
	/** 花生imagebutton */
	protected ImageButton peanutButton;
	/** 番茄imagebutton */
	protected ImageButton tomatoButton;
	protected ImageView costIcon;
	protected Button buyButton1;
	protected Button buyButton2;
	protected Button buyButton3;
	protected Button buyButton4;
	protected ImageView iconImageTwo;
	protected ImageView iconImageThree;
	protected ImageView iconImageFour;
	protected int missileSoundId;
	public int tianfanqieSound;
	protected int suanfanqieSound;
	public int clickSoundId2;
	protected int artillerySoundId;
	protected int explodeSoundId;
	protected int huashengSound;
	protected int huashengJiangSound;
	protected int artillerySoundId2;
	protected int blastSoundId;
	protected int gunSoundId;
	protected int missileSoundId2;
	public ImageView titleImage;
	protected ImageView weapon1PriceImage;
	protected ImageView weapon2PriceImage;
	protected ImageView weapon3PriceImage;
	protected ImageView weapon4PriceImage;
	protected ImageButton pauseMenuButton;
	protected ImageButton pauseWeaponButton;
	protected ImageButton continueButton;
	protected LinearLayout pauseBgLayout;
	protected ImageView armorImage;
	protected ImageView goldImage;
	protected ImageView heartImage;
	protected ImageView damageImage;
	protected ImageView cannonImage;
	protected Handler messageHandler;
	protected ImageView bannerView;
	protected ImageView bannerLeft;
	protected ImageView bannerRight;
	protected ImageView enemyIcon;
	protected ImageView iconSlot2;
	protected int stateIndex;
	/**
	 * 游戏视图，主要用于游戏内部
	 * 游戏视图对象
	 */
	public TNTView gameView;
	protected int subState;
	public MediaPlayer musicPlayer;
	public MediaPlayer effectPlayer;
	protected LinearLayout infoPanel;
	protected LinearLayout actionRow1;
	protected LinearLayout actionRow2;
	protected LinearLayout actionRow3;
	protected LinearLayout actionRow4;
	public LinearLayout fangzhiFrame;
	protected ImageView iconSlot3;
	protected ImageView iconSlot4;
	protected ImageView levelImage;
	protected ImageView menuIcon;
	protected ImageView fanqieIconView;
	protected ImageView huashengIconView;
	protected LinearLayout fangzhiLayout1;
	protected LinearLayout fangzhiLayout2;
	protected LinearLayout fangzhiLayout3;
	protected LinearLayout fangzhiLayout4;
	/** 水果选择区 */
	protected ImageButton calabashButton2;
	protected ImageButton cornButton2;
	protected ImageButton peanutButton2;
	protected ImageButton tomatoButton2;
	protected ImageView daojuNumber1Image;
	protected ImageView daojuNumber2Image;
	protected ImageView daojuNumber3Image;
	protected ImageView daojuNumber4Image;
	public ImageView subtitleImage;
	protected int itemSlot;
	/** 水果一~四等级 */
	protected ImageView rankImageOne;
	protected ImageView rankImageTwo;
	protected ImageView rankImageThree;
	protected ImageView rankImageFour;
	protected ImageView rankImageFive;
	public TextView trophyTotalText;
	/** 已选择的塔 */
	public PlantTower selectedTower;
	public BitmapDrawable shopDrawable;
	// Shop page drawables and name view, filled by ItemShopClickListener and its item listeners.
	public BitmapDrawable chanziDrawable, jiaxueDrawable, lajiaoDrawable, nanguaDrawable, shadianDrawable;
	public BitmapDrawable xunzhangDrawable, nameDrawable;
	public ImageView buyDaojuNameView;
	// Storm overlay that GameEngine slides in from sliderOffset while bossAnimating is set.
	public Drawable sliderDrawable;
	public float sliderOffset;
	/**
	 * The org.apache.http classes are not on the default classpath of newer Android releases.
	 * Using them there needs the legacy Apache HTTP library declared in the manifest.
	 */
	HttpClient httpClient;
	HttpGet httpGet;
	FarmTD3_ct_Menu_View menuView;
	private FrameLayout mainFrame;
	private LinearLayout gameDownLayout;
	private LinearLayout dialogLayoutOne;
	private LinearLayout dialogLayoutTwo;
	private ImageView dialogImage;
	private Button backButton2;
	private Button dialogOkButton;
	private BitmapDrawable drawableBackground;
	private BitmapDrawable menuShop2Drawable;
	/** 按钮 */
	private ImageButton closeButton;
	BitmapDrawable backDrawable;
	private BitmapDrawable back2Drawable;
	float touchOffsetX;
	float touchOffsetY;
	ImageView continueGamesView;
	protected int hintIndex;
	protected Button upgradeButton1;
	protected Button upgradeButton2;
	protected Button upgradeButton3;
	protected Button upgradeButton4;
	public AnimationDrawable effectAnimation;
	public int selectedTurret;
	long lastSignClickMs;
	public BitmapDrawable backgroundDrawable2;
	private FrameLayout tipFrame;
	private ImageView tipImage1;
	private ImageView tipImage2;
	private RelativeLayout tipLayout;
	private LinearLayout.LayoutParams layoutParams;
	private LinearLayout resultPanelA;
	private LinearLayout resultPanelB;
	private int starCount;
	private ImageView gridCellImage1;
	private ImageView gridCellImage2;
	private ImageView gridCellImage3;
	private ImageView gridCellImage4;
	private ImageView gridCellImage5;
	private ImageView gridCellImage6;
	private ImageView gridCellImage7;
	private ImageView gridCellImage8;
	private ImageView gridCellImage9;
	private ImageView gridCellImage10;
	private ImageView gridCellImage11;
	private ImageView gridCellImage12;
	private ImageView gridCellImage13;
	private ImageView gridCellImage14;
	private ImageView gridCellImage15;
	private ImageView gridCellImage16;
	/** 图片 */
	private BitmapDrawable wandouDrawable;
	private BitmapDrawable yumiDrawable;
	private BitmapDrawable huashengDrawable;
	private BitmapDrawable fanqieDrawable;
	private BitmapDrawable calabashDrawable;
	private BitmapDrawable cornDrawable;
	private BitmapDrawable peanutDrawable;
	private BitmapDrawable tomatoDrawable;
	private BitmapDrawable sellIconGold;
	private BitmapDrawable sellIcon;
	BitmapDrawable towerDrawable1;
	BitmapDrawable towerDrawable2;
	BitmapDrawable towerDrawable3;
	BitmapDrawable towerDrawable4;
	BitmapDrawable towerDrawable5;
	BitmapDrawable towerDrawable6;
	/** 选关按钮图片 */
	private BitmapDrawable winSelectDrawable;
	int animFrame;
	ImageView overlayImage;
	/**
	 * 游戏状态
	 * Values set here are 13 while the guide runs, 1 after it ends and 10 on the about screen.
	 * Set to 5 while the info screen is shown.
	 */
	public int gameState;
	private ImageView levelPreviewImage;
	private TextView levelNameText;
	private LinearLayout levelInfoLayout;
	private RelativeLayout topBarLayout;
	private RelativeLayout bottomBarLayout;
	private TextView levelTitleText;
	private ImageView cupImage1;
	private ImageView cupImage2;
	private ImageView cupImage3;
	private ImageView cupImage4;
	private long levelStartTime;
	private ImageView slotImage1;
	private ImageView slotImage2;
	private ImageView slotImage3;
	private ImageView slotImage4;
	private ImageView slotImage5;
	private ImageView slotImage6;
	private ImageView slotImage7;
	private ImageView slotImage8;
	private ImageView slotImage9;
	private ImageView slotImage10;
	private ImageView slotImage11;
	private ImageView slotImage12;
	private boolean levelUnlocked;
	private View popupView;
	private ImageView[] starImages;
	private ImageView[] lockImages;
	private ImageView[] medalImages;
	private ImageView[] badgeImages;
	private ImageView descImage;
	private TextView descText;
	private ImageView goldIconImage;
	private TextView goldText;
	private ImageView trophyIconImage;
	private TextView trophyCountText;
	private ImageView scoreIconImage;
	private TextView scoreText;
	private int selectedLevel;
	private ImageView selectFrameImage;
	private TextView infoText1;
	private TextView infoText2;
	private TextView infoText3;
	private TextView infoText4;
	private ImageView[] digitImages1;
	private ImageView[] digitImages2;
	private ImageView[] digitImages3;
	private ImageView[] digitImages4;
	private TextView tipText;
	private RelativeLayout[] levelItemLayouts;
	private TextView titleText;
	private TextView contentText;
	private LinearLayout pageLayout1;
	private LinearLayout pageLayout2;
	private ImageView leftArrowImage;
	private ImageView rightArrowImage;
	LinearLayout pageIndicatorLayout;
	private String[] levelNames;
	private long pauseStartTime;
	private MediaPlayer menuMusicPlayer;
	private MediaPlayer gameMusicPlayer;
	private long lastSoundTime;
	private Drawable lockedDrawable;
	private Drawable unlockedDrawable;
	Resources res;
	/**
	 * 声音池
	 * 音源池
	 */
	private SoundPool soundPool;
	private TextView infoLabel1;
	private TextView infoLabel2;
	private TextView infoLabel3;
	private TextView infoLabel4;
	private TextView infoLabel5;
	private TextView infoLabel6;
	private TextView infoLabel7;
	private TextView infoLabel8;
	private TextView infoLabel9;
	private int selectedPlant;
	private Button buyButton;
	Button confirmButton;
	ImageButton leftButton;
	ImageButton rightButton;
	ImageButton startButton;
	private int pageCount;
	private long lastUpdateTime;
	long lastCheckTime;
	private long lastRefreshTime;
	private FrameLayout boomLayout;
	private FrameLayout shakeLayout;
	ImageView boomImage;
	private BitmapDrawable cardFrontDrawable;
	private BitmapDrawable cardBackDrawable;
	private Drawable highlightDrawable;
	private Drawable normalDrawable;
	private String[][] plantTexts;
	private ImageView bgImage;
	private ImageView bgInfoImage;
	private LinearLayout frontLayout;
	private LinearLayout penaltyLayout;
	private LinearLayout endInfoLayout;
	public Drawable drawableHolder;
	private boolean[][][] gridOccupied;
	private int[][] gridValues;
	float downX;
	float downY;
	private Button packButton1;
	private Button packButton2;
	private Button packButton3;
	private Button packButton4;
	LinearLayout mainLayout;
	private TranslateAnimation moveAnimation;
	/** Alpha变幻动画 */
	private AlphaAnimation fadeAnimation2;
	private AnimationSet animationSet;
	private GameSpeedThread pendingEffect;
	public float alphaValue;
	public float scale;
	public LinearLayout layoutMain;
	protected TextView hintText2;
	public ImageButton buttonBack;
	public ImageButton buttonRightArrow;
	/**
	 * 难度图标
	 * 菜单按钮
	 */
	public ImageButton menuButton;
	public ImageView difficulty1LockView;
	public ImageView centerImage;
	public ImageView difficulty3LockView;
	public int selectedDifficulty;
	public boolean ready;
	public int currentLevel;
	public BitmapDrawable baseDrawable;
	private int pumpkinTag = 0;
	/**
	 * Raw ArrayList, so elements are stored and returned as Object. Each read needs a cast, and
	 * the compiler does not check what gets added.
	 * Created along with the activity, so releaseGallery can clear it without a null check unless it
	 * is reassigned.
	 */
	ArrayList itemList = new ArrayList<>();
	public int pageIndex = 0;
	public boolean isRunning = false;
	public boolean drawingEnabled = false;
	private long lastDrawTimeMs = 0L;
	/**
	 * Starts at -1, which no array index can equal, so it differs from every real index until
	 * something is selected.
	 */
	int pendingIndex = -1;
	private boolean interactionLocked = false;
	private BitmapDrawable attackFrame0 = null;
	private BitmapDrawable attackFrame1 = null;
	private BitmapDrawable attackFrame2 = null;
	private BitmapDrawable attackFrame3 = null;
	/**
	 * Starts true, so input is accepted from the first event until something clears it.
	 */
	boolean inputEnabledFlag = true;
	int dragStartX = 0;
	int dragStartY = 0;
	/**
	 * Counts ACTION_MOVE events since the last reset; it is not a menu index. Five or more at
	 * release make the touch count as a drag.
	 */
	public int selectedIndex = 0;
	/** Counts updateGuide calls and drives the 10-call highlight cycle. */
	public long tickCounter = 0L;
	/**
	 * Explicitly true, unlike the false default of a boolean field, so the first draw pass can be
	 * told apart from later ones.
	 */
	boolean firstDraw = true;
	public boolean isRunning2 = false;
	long lastDrawTime = 0L;
	public int levelNumber;
	/** Built in the constructor as a ProgressLoop bound to this activity. */
	Runnable pendingAction;
	/**
	 * False while a new tower is being dragged onto the board. True while the menu of an already
	 * placed tower is open.
	 */
	public boolean autoNext;
	/** Level read from the running game by release(). It is written only when a game exists. */
	public int pendingLevel;
	public int[] levelStars;
	public int coinCount;
	public int bonusAmount;
	public long requestStartTime;
	public boolean rewardPending;
	public boolean bonusCollected2;
	public boolean isPaused;
	protected int pendingRow;
	protected int pendingCol;
	private boolean purchasing;
	public int coinTotal;
	int point;
	String externalTransactionId;
	private ProgressDialog progressDialog;
	Handler uiHandler;

	// 植物名称
	String[] plantNames = new String[] { "\u846b\u82a6", "\u4e2d\u7ea7\u846b\u82a6",
			"\u5144\u5f1f\u846b\u82a6", "\u51b0\u51bb\u846b\u82a6", "\u9ad8\u7ea7\u846b\u82a6",
			"\u5144\u5f1f\u846b\u82a6", "\u51b0\u51bb\u846b\u82a6", "\u7389\u7c73",
			"\u4e2d\u7ea7\u7389\u7c73", "\u5976\u916a\u7389\u7c73", "\u7389\u7c73\u55b7\u706b\u7b52",
			"\u9ad8\u7ea7\u7389\u7c73", "\u5976\u916a\u7389\u7c73", "\u7389\u7c73\u55b7\u706b\u7b52",
			"\u82b1\u751f", "\u4e2d\u7ea7\u82b1\u751f", "\u6cb9\u8102\u82b1\u751f", "\u82b1\u751f\u9171",
			"\u9ad8\u7ea7\u82b1\u751f", "\u6cb9\u8102\u82b1\u751f", "\u82b1\u751f\u9171", "\u8543\u8304",
			"\u4e2d\u7ea7\u8543\u8304", "\u5f3a\u9178\u8543\u8304", "\u9ad8\u751c\u8543\u8304",
			"\u9ad8\u7ea7\u8543\u8304", "\u5f3a\u9178\u8543\u8304", "\u9ad8\u751c\u8543\u8304" };
	// 植物攻击力
	float[] attackValues = new float[] { 1f, 1f, 1.5f, 1f, 1.5f, 2.5f, 1f,
			0.5f, 0.5f, 0.5f, 0.5f, 1f, 0.5f, 0.5f, 1.5f, 1f, 1.5f, 1.5f, 2.5f,
			1.5f, 1.5f, 1f, 1.5f, 1.5f, 1.5f, 2f, 1.5f, 1.5f };
	// 植物攻击速度
	float[] speedValues = new float[] { 0.5f, 0.5f, 0.5f, 0.5f, 1f, 0.5f, 0.5f,
			1.5f, 2f, 1.5f, 2f, 2.5f, 1.5f, 2f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f,
			0.5f, 0.5f, 1f, 1f, 1f, 1f, 1.5f, 1f, 1f };
	// 植物攻击范围
	float[] rangeValues = new float[] { 0.5f, 0.5f, 0.5f, 1f, 0.5f, 1f, 1f,
			0.5f, 0.5f, 1f, 1f, 1f, 1.5f, 1f, 1f, 1.5f, 1.5f, 1.5f, 2f, 2f,
			2f, 1.5f, 2f, 2f, 2f, 2.5f, 2.5f, 2.5f };
	// 植物攻击类别
	String[] attackTypes = new String[] { "\u65e0", "\u521d\u7ea7\u72d9\u51fb",
			"\u521d\u7ea7\u8fde\u51fb", "\u521d\u7ea7\u51b0\u51bb", "\u9ad8\u7ea7\u72d9\u51fb",
			"\u9ad8\u7ea7\u8fde\u51fb", "\u9ad8\u7ea7\u51b0\u51bb", "\u65e0",
			"\u521d\u7ea7\u901f\u5c04", "\u521d\u7ea7\u5b9a\u8eab", "\u521d\u7ea7\u706b\u7130",
			"\u9ad8\u7ea7\u901f\u5c04", "\u9ad8\u7ea7\u5b9a\u8eab", "\u9ad8\u7ea7\u706b\u7130", "\u65e0",
			"\u521d\u7ea7\u7fa4\u653b", "\u521d\u7ea7\u7fa4\u5b9a\u8eab", "\u521d\u7ea7\u7fa4\u51cf\u901f",
			"\u9ad8\u7ea7\u7fa4\u653b", "\u9ad8\u7ea7\u7fa4\u5b9a\u8eab", "\u9ad8\u7ea7\u7fa4\u51cf\u901f",
			"\u65e0", "\u521d\u7ea7\u9ad8\u4f24\u5bb3", "\u521d\u7ea7\u7fa4\u8150\u8680",
			"\u521d\u7ea7\u7fa4\u51cf\u901f", "\u9ad8\u7ea7\u9ad8\u4f24\u5bb3", "\u9ad8\u7ea7\u7fa4\u8150\u8680",
			"\u9ad8\u7ea7\u7fa4\u51cf\u901f" };
	// 植物描述
	String[] plantDescriptions = new String[] {
			"\u666e\u901a\u7684\u846b\u82a6\uff0c\u770b\u8d77\u6765\u6709\u70b9\u80c6\u5c0f\u4f46\u5b9e\u9645\u5374\u610f\u5916\u7684\u5f3a\u529b",
			"\u5728\u519b\u961f\u4e2d\u5f3a\u5316\u4e86\u5b9e\u529b\uff0c\u5c04\u7a0b\u5f97\u5230\u4e86\u63d0\u9ad8",
			"\u5c11\u89c1\u7684\u53cc\u751f\u846b\u82a6\uff0c\u4e00\u6b21\u53ef\u4ee5\u53d1\u5c04\u4e24\u9897\u5b50\u5f39",
			"\u5f97\u5230\u4e86\u5bd2\u971c\u4e4b\u529b\u7684\u846b\u82a6\uff0c\u6709\u51cf\u901f\u6548\u679c",
			"\u88c5\u5907\u4e86\u72d9\u51fb\u773c\u955c\uff0c\u5c04\u7a0b\u5f97\u5230\u4e86\u6781\u5927\u63d0\u9ad8",
			"\u53cc\u751f\u846b\u82a6\u7684\u5f3a\u5316\u7248\uff0c\u6bcf\u6b21\u53d1\u5c04\u4e24\u9897\u5f3a\u529b\u5b50\u5f39",
			"\u5bd2\u971c\u4e4b\u529b\u5f97\u5230\u4e86\u8fdb\u4e00\u6b65\u52a0\u5f3a\u7684\uff0c\u51cf\u901f\u6548\u679c\u6781\u5f3a",
			"\u5c04\u901f\u5f88\u5feb\u7684\u7389\u7c73\uff0c\u58f0\u79f0\u80fd\u7528\u773c\u795e\u6740\u6b7b\u654c\u4eba",
			"\u5e26\u4e0a\u4e86\u58a8\u955c\u7684\u7389\u7c73\uff0c\u5c04\u901f\u66f4\u5feb",
			"\u867d\u7136\u773c\u795e\u53d8\u5f97\u6175\u61d2\uff0c\u4f46\u624b\u4e2d\u7684\u5976\u916a\u5374\u80fd\u8ba9\u654c\u4eba\u505c\u6ede\u4e0d\u524d",
			"\u5f97\u5230\u4e86\u706b\u4e4b\u7cbe\u7075\u52a0\u62a4\u7684\u7389\u7c73\uff0c\u867d\u7136\u80fd\u55b7\u51fa\u706b\u7130\uff0c\u4f46\u7ecf\u5e38\u62c5\u5fc3\u662f\u5426\u4f1a\u628a\u81ea\u5df1\u70e4\u719f",
			"\u7ecf\u8fc7\u6539\u9020\u7684\u5f3a\u529b\u7389\u7c73\uff0c\u5c04\u901f\u8fbe\u5230\u4e86\u6781\u81f4\uff0c\u773c\u795e\u66f4\u52a0\u51f6\u6076",
			"\u5df2\u7ecf\u80fd\u591f\u5236\u4f5c\u66f4\u7cbe\u81f4\u7684\u5976\u916a\uff0c\u9999\u55b7\u55b7\u7684\u5976\u916a\u80fd\u591f\u8ba9\u654c\u4eba\u505c\u6ede\u66f4\u957f\u7684\u65f6\u95f4",
			"\u4e0e\u706b\u4e4b\u7cbe\u7075\u6210\u529f\u878d\u5408\u7684\u7389\u7c73\uff0c\u518d\u4e5f\u4e0d\u4f1a\u62c5\u5fc3\u662f\u5426\u4f1a\u628a\u81ea\u5df1\u70e4\u719f",
			"\u62e5\u6709\u95ea\u4eae\u5927\u773c\u775b\u7684\u82b1\u751f\u5c0f\u5f1f\uff0c\u4f46\u5374\u662f\u80fd\u7fa4\u4f53\u653b\u51fb\u7684\u72e0\u89d2\u8272",
			"\u88ab\u79d1\u5b66\u5bb6\u6539\u9020\u8fc7\u7684\u82b1\u751f\u5c0f\u5f1f\uff0c\u867d\u7136\u7cbe\u795e\u51fa\u4e86\u70b9\u95ee\u9898\uff0c\u4f46\u653b\u51fb\u5f97\u5230\u4e86\u5f88\u5927\u7684\u63d0\u9ad8",
			"\u4e0d\u613f\u51cf\u80a5\u7684\u82b1\u751f\u5c0f\u5f1f\uff0c\u80fd\u591f\u5229\u7528\u6cb9\u8102\u8ba9\u654c\u4eba\u6253\u6ed1\uff0c\u9047\u5230\u706b\u7130\u4f1a\u4ea7\u751f\u66f4\u5927\u4f24\u5bb3",
			"\u62bd\u8102\u5931\u8d25\u7684\u82b1\u751f\u5c0f\u5f1f\uff0c\u8eab\u8fb9\u7684\u6cb9\u8102\u80fd\u591f\u4f7f\u654c\u4eba\u65e0\u6cd5\u524d\u8fdb",
			"\u82b1\u751f\u5c0f\u5f1f\u6539\u9020\u7248\u6700\u7ec8\u5f62\u6001\uff0c\u540c\u65f6\u62e5\u6709\u6b63\u5e38\u7684\u795e\u5fd7\u548c\u5f3a\u5927\u7684\u653b\u51fb\u529b\uff0c\u582a\u79f0\u82b1\u751f\u4e2d\u7684\u738b\u8005",
			"\u8fc7\u4e8e\u80a5\u80d6\u5df2\u7ecf\u65e0\u6cd5\u7741\u5f00\u773c\u775b\uff0c\u4f46\u80fd\u591f\u91ca\u653e\u66f4\u591a\u7684\u6cb9\u8102\uff0c\u9047\u5230\u706b\u7130\u4e5f\u4f1a\u4ea7\u751f\u8ddf\u66f4\u5927\u4f24\u5bb3",
			"\u610f\u8bc6\u5230\u6cb9\u8102\u7684\u7528\u5904\u632f\u594b\u8d77\u6765\uff0c\u80fd\u591f\u8ba9\u654c\u4eba\u7684\u505c\u6ede\u65f6\u95f4\u66f4\u957f",
			"\u5b64\u9ad8\u7684\u756a\u8304\u6218\u58eb\uff0c\u653b\u51fb\u5f88\u9ad8\uff0c\u4e0d\u592a\u770b\u5f97\u8d77\u5176\u4ed6\u690d\u7269",
			"\u5b89\u88c5\u4e86\u5f3a\u5316\u5668\u7684\u756a\u8304\u6218\u58eb\uff0c\u653b\u51fb\u5f97\u5230\u4e86\u8fdb\u4e00\u6b65\u63d0\u9ad8\u3002",
			"\u6ce8\u5c04\u4e86T\u75c5\u6bd2\uff0c\u5728\u5f3a\u5316\u4e86\u653b\u51fb\u7684\u540c\u65f6\u8fd8\u80fd\u653b\u51fb\u591a\u4e2a\u76ee\u6807",
			"\u88c5\u5907\u4e86\u9ad8\u751c\u55b7\u5c04\u5668\uff0c\u867d\u7136\u653b\u51fb\u63d0\u5347\u4e0d\u9ad8\uff0c\u4f46\u80fd\u540c\u65f6\u63a7\u5236\u591a\u4e2a\u76ee\u6807",
			"\u5bf9\u8eab\u4f53\u4e5f\u8fdb\u884c\u4e86\u5f3a\u5316\uff0c\u653b\u51fb\u8fbe\u5230\u4e86\u6781\u81f4",
			"\u9664\u4e86T\u75c5\u6bd2\u53c8\u878d\u5408\u4e86G\u75c5\u6bd2\uff0c\u5728\u80fd\u5bf9\u591a\u4e2a\u76ee\u6807\u9020\u6210\u9ad8\u4f24\u7684\u540c\u65f6\u8fd8\u589e\u52a0\u4e86\u5c04\u7a0b",
			"\u88c5\u5907\u4e86goale\u773c\u775b\uff0c\u901a\u8fc7\u536b\u661f\u8054\u7f51\u80fd\u591f\u63a7\u5236\u66f4\u591a\u7684\u76ee\u6807\uff0c\u4f24\u5bb3\u4e5f\u6709\u4e86\u5927\u5e45\u5ea6\u63d0\u9ad8" };
	// 植物头像
	int[] plantImageResIds = new int[] { R.drawable.calabash_attack_1_1_1_1,
			R.drawable.calabash_attack_2_3_1_1,
			R.drawable.calabash_attack_2_1_1_1,
			R.drawable.calabash_attack_2_2_1_1,
			R.drawable.calabash_attack_3_3_1_1,
			R.drawable.calabash_attack_3_1_1_1,
			R.drawable.calabash_attack_3_2_1_1, R.drawable.corn_attack_1_1_1_1,
			R.drawable.corn_attack_2_1_1_1, R.drawable.corn_attack_2_3_1_1,
			R.drawable.corn_attack_2_2_1_1, R.drawable.corn_attack_3_1_1_1,
			R.drawable.corn_attack_3_3_1_1, R.drawable.corn_attack_3_2_1_1,
			R.drawable.peanut_attack_1_1_1_1,
			R.drawable.peanut_attack_2_1_1_1,
			R.drawable.peanut_attack_2_2_1_1,
			R.drawable.peanut_attack_2_3_1_1,
			R.drawable.peanut_attack_3_1_1_1,
			R.drawable.peanut_attack_3_2_1_1,
			R.drawable.peanut_attack_3_3_1_1,
			R.drawable.tomato_attack_1_1_1_1,
			R.drawable.tomato_attack_2_1_1_1,
			R.drawable.tomato_attack_2_2_1_1,
			R.drawable.tomato_attack_2_3_1_1,
			R.drawable.tomato_attack_3_1_1_1,
			R.drawable.tomato_attack_3_2_1_1,
			R.drawable.tomato_attack_3_3_1_1 };
	// 植物品质
	String[] plantTitles = new String[] { "\u4e00\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7",
			"\u4e8c\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7", "\u4e00\u7ea7",
			"\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7",
			"\u4e09\u7ea7", "\u4e00\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7",
			"\u4e09\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7", "\u4e00\u7ea7", "\u4e8c\u7ea7",
			"\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7" };
	/**
	 * Blank final, so every constructor must assign it exactly once, and it cannot change
	 * afterwards. Methods such as onCreate cannot set it.
	 */
	public final int capacity = 40;
	boolean initialized = false;
	public int mode = 0;
	/** 关卡 */
	public int level = 0;
	Toast toast = null;
	private boolean loaded = false;
	public boolean bonusCollected = false;
	public int rate = 0;
	/**
	 * Starts as a drawable resource id, not a count or position.
	 */
	public int levelIndex = R.drawable.startlogo1_1;
	boolean dataLoaded = true;
	/**
	 * 难度
	 * 游戏难度
	 */
	public int difficulty = 1;
	/**
	 * Six entries, each starting at 1, the same default as difficulty.
	 */
	public int[] difficultyLevels = new int[] { 1, 1, 1, 1, 1, 1 };
	/** 勋章总数 */
	public int score = 0;
	public int baseScore = 0;
	public long lastClickTime = 0;
	private boolean gourdTutorialEnabled = false;
	private boolean cornTutorialEnabled = false;
	private boolean musicOn = false;
	private boolean eggplantTutorialEnabled = false;
	private boolean firstRun = false;
	private boolean netBusy = false;
	private boolean itemComboEnabled = false;
	private boolean chiliBombGuideEnabled = false;
	public boolean isPaused2 = false;
	public boolean isWin = false;
	public boolean isLost = false;
	/**
	 * Only the values 1 to 5 matter here; the declaration order has no effect.
	 */
	public final int pestKindTwo = 2;
	/**
	 * The five pestKind values are blank finals as well. Each constructor must give each of them a
	 * value, and they stay fixed for the object's life.
	 */
	public final int pestKindOne = 1;
	public final int pestKindThree = 3;
	public final int pestKindFour = 4;
	public final int pestKindFive = 5;

	/**
	 * Ten levels with values 1 to 10.
	 * The same rule applies to weaponLevel1 through weaponLevel10: each is assigned once during
	 * construction and is read-only afterwards.
	 */
	public final int weaponLevel1 = 1;
	public final int weaponLevel2 = 2;
	public final int weaponLevel3 = 3;
	public final int weaponLevel4 = 4;
	public final int weaponLevel5 = 5;
	public final int weaponLevel6 = 6;
	public final int weaponLevel7 = 7;
	public final int weaponLevel8 = 8;
	public final int weaponLevel9 = 9;
	public final int weaponLevel10 = 10;
	/**
	 * Ids 1 to 28, the same count as the entries in each plant table.
	 * upgradeId1 through upgradeId28 follow the same rule. Adding another one means adding its
	 * assignment to every constructor, or the class will not compile.
	 */
	public final int upgradeId1 = 1;
	public final int upgradeId2 = 2;
	public final int upgradeId3 = 3;
	public final int upgradeId4 = 4;
	public final int upgradeId5 = 5;
	public final int upgradeId6 = 6;
	public final int upgradeId7 = 7;
	public final int upgradeId8 = 8;
	public final int upgradeId9 = 9;
	public final int upgradeId10 = 10;
	public final int upgradeId11 = 11;
	public final int upgradeId12 = 12;
	public final int upgradeId13 = 13;
	public final int upgradeId14 = 14;
	public final int upgradeId15 = 15;
	public final int upgradeId16 = 16;
	public final int upgradeId17 = 17;
	public final int upgradeId18 = 18;
	public final int upgradeId19 = 19;
	public final int upgradeId20 = 20;
	public final int upgradeId21 = 21;
	public final int upgradeId22 = 22;
	public final int upgradeId23 = 23;
	public final int upgradeId24 = 24;
	public final int upgradeId25 = 25;
	public final int upgradeId26 = 26;
	public final int upgradeId27 = 27;
	public final int upgradeId28 = 28;
	protected int slowCount = 10;
	public int difficulty2 = 1;
	protected int bishaCount = 0;
	private boolean soundLoaded = false;
	/**
	 * 8 * 1000 = 8000, written as a number of seconds times 1000.
	 */
	int connectTimeout = 8 * 1000;
	String payUrl = "http://pay.vendor.example/androidpay/payCode.jsp";

	/**
	 * Stays null until a dialog is created and assigned.
	 */
	private ProgressDialog loadingDialog2 = null;
	Handler handler;
	/**
	 * Null until assigned, so any use must not assume a vibrator is present.
	 * Vibrator.vibrate needs the VIBRATE permission in the manifest; without it the call throws
	 * SecurityException.
	 */
	public Vibrator vibrator = null;

	/**
	 * Java runs all field initializers before this body, so the plant tables and default flags are
	 * already set when this activity is handed to ProgressLoop and TowerRotateHandler.
	 */
	public TNTnew() {
		pendingAction = new ProgressLoop(this);
		// Set after pendingAction is built and before the handler is built, so TowerRotateHandler
		// is created after this activity is already reachable through instance.
		instance = this;
		handler = new TowerRotateHandler(this);
	}

  private Button buttonRight;
  Button mainMenuButton;
  RelativeLayout encyclopediaBackground;
  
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
  
  /** Strengthen panel slot views. */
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
  protected int calabashVolleySound;

	protected ImageView lightningIcon;
	protected ImageView bishaIcon;
	protected Button actionButton;
	protected Button cancelButton;
	protected Button cancelButton2;
	public LinearLayout actionLayout;
	protected LinearLayout anchorLayout;
	protected ImageView iconImageFive;
	private LinearLayout boshuLayout;
	private LinearLayout bottomLayoutTwo;
	/** 音乐播放器 */
	private MediaPlayer bgMusicPlayer;
	private MediaPlayer bgmPlayer;
	/**
	 * While true, release() pauses the background music again right after starting it.
	 */
	private boolean keepPaused;
	private TextView completedLevelText;
	private TextView interestText;
	private TextView nextLevelText;
	private TextView countText;
	/** 失败的 */
	private FrameLayout failFrameLayout;
	private ImageView hintImageOne;
	private ImageView gamesLifeNumImage;
	private LinearLayout infoLayoutThree;
	private LinearLayout infoLayoutFour;
	private LinearLayout infoLayoutFive;

	// Frees the game view, its sprites and all widgets, then resumes the background music.
	private void release() {
		// Every step is guarded by a null check and nulls its own field. A second call therefore
		// touches nothing but the background music.
		int i;
		// These two players are only paused here. They are neither released nor cleared, so their
		// fields stay set after release.
		if (bgMusicPlayer != null) {
			bgMusicPlayer.pause();
		}
		if (musicPlayer != null) {
			musicPlayer.pause();
		}
		
		if(gameView != null&&gameView.renderer != null){
			// Read the map before the game is stopped and destroyed below. Once gameView.renderer is
			// set to null, pendingLevel is the only copy left. With no game present it keeps its
			// earlier value.
			pendingLevel = gameView.renderer.mapId;
		}
		
		// The game is stopped before its sprite lists and cells are recycled and nulled. destroy()
		// is called only at the end, after every widget has been cleared.
		if(gameView!= null&&gameView.renderer != null)
			gameView.renderer.pause();
		
		if(gameView!= null&&gameView.renderer != null&&gameView.renderer.targets!=null){
			// Entries are cast to Sprite, so both lists may hold only Sprite objects or null. Null
			// entries are skipped, and the list is emptied afterwards even if it held only nulls.
			for(i = 0 ; i < gameView.renderer.targets.size() ; i++){
				if(gameView.renderer.targets.get(i)!=null)
					((Monster)gameView.renderer.targets.get(i)).release();
			}
			gameView.renderer.targets.clear();
			// The list field is left null rather than empty, so any code that reaches the game
			// after release must check it for null.
			gameView.renderer.targets = null;
		}
		if(gameView!= null&&gameView.renderer != null&&gameView.renderer.bullets!=null){
			for(i = 0 ; i < gameView.renderer.bullets.size() ; i++){
				if(gameView.renderer.bullets.get(i)!=null)
					((RotatingSprite)gameView.renderer.bullets.get(i)).recycle();
			}
			gameView.renderer.bullets.clear();
			gameView.renderer.bullets = null;
		}
		
		if(gameView!= null&&gameView.renderer != null&&gameView.renderer.turrets!=null){
			// Null slots in cells are skipped. The array itself is dropped rather than cleared.
			for(i = 0 ; i < gameView.renderer.turrets.length ; i++){
				if(gameView.renderer.turrets[i]!=null)
				gameView.renderer.turrets[i].releaseFrames();
			}
			gameView.renderer.turrets = null;
		}
		
		if(footerImage != null){
			// Clearing the background drops the view's reference to its drawable before the field
			// itself is nulled.
			footerImage.setBackgroundDrawable(null);
			footerImage.destroyDrawingCache();
			footerImage = null;
		}
		
		if(calabashButton != null){
			calabashButton.setBackgroundDrawable(null);
			calabashButton.destroyDrawingCache();
			calabashButton = null;
		}
		if(cornButton != null){
			cornButton.setBackgroundDrawable(null);
			cornButton.destroyDrawingCache();
			cornButton = null;
		}
		if(peanutButton != null){
			peanutButton.setBackgroundDrawable(null);
			peanutButton.destroyDrawingCache();
			peanutButton = null;
		}
		if(tomatoButton != null){
			tomatoButton.setBackgroundDrawable(null);
			tomatoButton.destroyDrawingCache();
			tomatoButton = null;
		}
		if(mainFrame != null){
			mainFrame.setBackgroundDrawable(null);
			// Removing the children detaches them from this frame, so nested views are no longer
			// held through it.
			mainFrame.removeAllViews();
			mainFrame.destroyDrawingCache();
			mainFrame = null;
		}
		if(gameDownLayout != null){
			gameDownLayout.setBackgroundDrawable(null);
			gameDownLayout.removeAllViews();
			gameDownLayout.destroyDrawingCache();
			gameDownLayout = null;
		}
		if(dialogLayoutOne != null){
			dialogLayoutOne.setBackgroundDrawable(null);
			dialogLayoutOne.clearAnimation();
			dialogLayoutOne.removeAllViews();
			dialogLayoutOne.destroyDrawingCache();
			dialogLayoutOne = null;
		}
		if(dialogLayoutTwo != null){
			dialogLayoutTwo.setBackgroundDrawable(null);
			dialogLayoutTwo.clearAnimation();
			dialogLayoutTwo.removeAllViews();
			dialogLayoutTwo.destroyDrawingCache();
			dialogLayoutTwo = null;
		}
		
		if(dialogImage != null){
			dialogImage.setBackgroundDrawable(null);
			dialogImage.clearAnimation();
			dialogImage.destroyDrawingCache();
			dialogImage = null;
		}
		
		if (this.healIcon != null) {
			this.healIcon.setBackgroundDrawable(null);
			// Image views also have their image cleared, not just the background. The field is
			// nulled whether or not the view existed.
			this.healIcon.setImageDrawable(null);
			this.healIcon.destroyDrawingCache();
		}
		this.healIcon = null;

		if (this.bishaIcon != null) {
			this.bishaIcon.setBackgroundDrawable(null);
			this.bishaIcon.setImageDrawable(null);
			this.bishaIcon.destroyDrawingCache();
		}
		this.bishaIcon = null;

		if (this.pumpkinIcon != null) {
			this.pumpkinIcon.setBackgroundDrawable(null);
			this.pumpkinIcon.setImageDrawable(null);
			this.pumpkinIcon.destroyDrawingCache();
		}
		this.pumpkinIcon = null;

		if (this.lightningIcon != null) {
			this.lightningIcon.setBackgroundDrawable(null);
			this.lightningIcon.setImageDrawable(null);
			this.lightningIcon.destroyDrawingCache();
		}
		this.lightningIcon = null;

		if(actionButton != null){
			actionButton.setBackgroundDrawable(null);
			actionButton.destroyDrawingCache();
			actionButton = null;
		}

		if (cancelButton != null) {
			cancelButton.setBackgroundDrawable(null);
			cancelButton.destroyDrawingCache();
			cancelButton.clearAnimation();
			cancelButton = null;
		}
		if (bannerLeft != null) {
			bannerLeft.setBackgroundDrawable(null);
			bannerLeft.setImageDrawable(null);
			bannerLeft.destroyDrawingCache();
			bannerLeft.clearAnimation();
			bannerLeft = null;
		}
	
		if (bannerRight != null) {
			bannerRight.setBackgroundDrawable(null);
			bannerRight.setImageDrawable(null);
			bannerRight.destroyDrawingCache();
			bannerRight.clearAnimation();
			bannerRight = null;
		}
		if (enemyIcon != null) {
			enemyIcon.setBackgroundDrawable(null);
			enemyIcon.setImageDrawable(null);
			enemyIcon.destroyDrawingCache();
			enemyIcon.clearAnimation();
			enemyIcon = null;
		}

		if (cancelButton2 != null) {
			cancelButton2.setBackgroundDrawable(null);
			cancelButton2.destroyDrawingCache();
			cancelButton2.clearAnimation();
			cancelButton2 = null;
		}
		if (upgradeButton2 != null) {
			upgradeButton2.setBackgroundDrawable(null);
			upgradeButton2.destroyDrawingCache();
			upgradeButton2.clearAnimation();
			upgradeButton2 = null;
		}

		// hintText2 is a text view, so only its background and animation are cleared, with no
		// drawing cache call.
		if (hintText2 != null) {
			hintText2.setBackgroundDrawable(null);
			hintText2.clearAnimation();
			hintText2 = null;
		}

		if (this.levelImage != null) {
			this.levelImage.setBackgroundDrawable(null);
			this.levelImage.setImageDrawable(null);
			this.levelImage.destroyDrawingCache();
		}
		this.levelImage = null;

		if (this.menuIcon != null) {
			this.menuIcon.setBackgroundDrawable(null);
			this.menuIcon.setImageDrawable(null);
			this.menuIcon.destroyDrawingCache();
		}
		this.menuIcon = null;

		if (this.cannonImage != null) {
			this.cannonImage.setBackgroundDrawable(null);
			this.cannonImage.setImageDrawable(null);
			this.cannonImage.destroyDrawingCache();
		}
		this.cannonImage = null;

		if (this.damageImage != null) {
			this.damageImage.setBackgroundDrawable(null);
			this.damageImage.setImageDrawable(null);
			this.damageImage.destroyDrawingCache();
		}
		this.damageImage = null;

		if (this.armorImage != null) {
			this.armorImage.setBackgroundDrawable(null);
			this.armorImage.setImageDrawable(null);
			this.armorImage.destroyDrawingCache();
		}
		this.armorImage = null;

		if (this.iconImageFour != null) {
			this.iconImageFour.setBackgroundDrawable(null);
			this.iconImageFour.setImageDrawable(null);
			this.iconImageFour.destroyDrawingCache();
		}
		this.iconImageFour = null;

		if (this.cashImage != null) {
			this.cashImage.setBackgroundDrawable(null);
			this.cashImage.setImageDrawable(null);
			this.cashImage.destroyDrawingCache();
		}
		this.cashImage = null;

		if (this.iconImageFive != null) {
			this.iconImageFive.setBackgroundDrawable(null);
			this.iconImageFive.setImageDrawable(null);
			this.iconImageFive.destroyDrawingCache();
		}
		this.iconImageFive = null;

		if (this.iconImageTwo != null) {
			this.iconImageTwo.setBackgroundDrawable(null);
			this.iconImageTwo.setImageDrawable(null);
			this.iconImageTwo.destroyDrawingCache();
		}
		this.iconImageTwo = null;

		if (this.iconImageThree != null) {
			this.iconImageThree.setBackgroundDrawable(null);
			this.iconImageThree.setImageDrawable(null);
			this.iconImageThree.destroyDrawingCache();
		}
		this.iconImageThree = null;
		
		if(defaultPanel != null){
			defaultPanel.setBackgroundDrawable(null);
			defaultPanel.clearAnimation();
			defaultPanel.removeAllViews();
			defaultPanel.destroyDrawingCache();
			defaultPanel = null;
		}
		if(altPanel != null){
			altPanel.setBackgroundDrawable(null);
			altPanel.clearAnimation();
			altPanel.removeAllViews();
			altPanel.destroyDrawingCache();
			altPanel = null;
		}
			
		if(fangzhiFrame != null){
			fangzhiFrame.setBackgroundDrawable(null);
			fangzhiFrame.clearAnimation();
			fangzhiFrame.removeAllViews();
			fangzhiFrame.destroyDrawingCache();
			fangzhiFrame = null;
		}
		if(infoPanel != null){
			infoPanel.setBackgroundDrawable(null);
			infoPanel.clearAnimation();
			infoPanel.removeAllViews();
			infoPanel.destroyDrawingCache();
			infoPanel = null;
		}
		
		if (calabashButton2 != null) {
			calabashButton2.setBackgroundDrawable(null);
			calabashButton2.clearAnimation();
			calabashButton2.destroyDrawingCache();
			calabashButton2 = null;
		}

		if (cornButton2 != null) {
			cornButton2.setBackgroundDrawable(null);
			cornButton2.clearAnimation();
			cornButton2.destroyDrawingCache();
			cornButton2 = null;
		}

		if (peanutButton2 != null) {
			peanutButton2.setBackgroundDrawable(null);
			peanutButton2.clearAnimation();
			peanutButton2.destroyDrawingCache();
			peanutButton2 = null;
		}

		if (tomatoButton2 != null) {
			tomatoButton2.setBackgroundDrawable(null);
			tomatoButton2.clearAnimation();
			tomatoButton2.destroyDrawingCache();
			tomatoButton2 = null;
		}

		if(actionLayout != null){
			actionLayout.setBackgroundDrawable(null);
			actionLayout.destroyDrawingCache();
			actionLayout.clearAnimation();
			actionLayout.removeAllViews();
			actionLayout = null;
		}

		if (pauseMenuButton != null) {
			pauseMenuButton.setBackgroundDrawable(null);
			pauseMenuButton.destroyDrawingCache();
			pauseMenuButton.clearAnimation();
			pauseMenuButton = null;
		}
		if (continueButton != null) {
			continueButton.setBackgroundDrawable(null);
			continueButton.destroyDrawingCache();
			continueButton.clearAnimation();
			continueButton = null;
		}
		if (pauseBgLayout != null) {
			pauseBgLayout.setBackgroundDrawable(null);
			pauseBgLayout.removeAllViews();
			pauseBgLayout = null;
		}

		if (pauseWeaponButton != null) {
			pauseWeaponButton.setBackgroundDrawable(null);
			pauseWeaponButton.destroyDrawingCache();
			pauseWeaponButton.clearAnimation();
			pauseWeaponButton = null;
		}

		if(actionRow1 != null){
			actionRow1.setBackgroundDrawable(null);
			actionRow1.destroyDrawingCache();
			actionRow1.removeAllViews();
			actionRow1.clearAnimation();
			actionRow1 = null;
		}
		if(actionRow2 != null){
			actionRow2.setBackgroundDrawable(null);
			actionRow2.destroyDrawingCache();
			actionRow2.removeAllViews();
			actionRow2.clearAnimation();
			actionRow2 = null;
		}
		if(actionRow3 != null){
			actionRow3.setBackgroundDrawable(null);
			actionRow3.destroyDrawingCache();
			actionRow3.removeAllViews();
			actionRow3.clearAnimation();
			actionRow3 = null;
		}
		if(actionRow4 != null){
			actionRow4.setBackgroundDrawable(null);
			actionRow4.destroyDrawingCache();
			actionRow4.removeAllViews();
			actionRow4.clearAnimation();
			actionRow4 = null;
		}
		if(goldImage != null){
			goldImage.setBackgroundDrawable(null);
			goldImage.destroyDrawingCache();
			goldImage.clearAnimation();
			goldImage = null;
		}
		if(bannerView != null){
			bannerView.setBackgroundDrawable(null);
			bannerView.destroyDrawingCache();
			bannerView.clearAnimation();
			bannerView = null;
		}
		if(iconSlot2 != null){
			iconSlot2.setBackgroundDrawable(null);
			iconSlot2.destroyDrawingCache();
			iconSlot2.clearAnimation();
			iconSlot2 = null;
		}
		if(heartImage != null){
			heartImage.setBackgroundDrawable(null);
			heartImage.destroyDrawingCache();
			heartImage.clearAnimation();
			heartImage = null;
		}
		if(iconSlot3 != null){
			iconSlot3.setBackgroundDrawable(null);
			iconSlot3.destroyDrawingCache();
			iconSlot3.clearAnimation();
			iconSlot3 = null;
		}

		if(iconSlot4 != null){
			iconSlot4.setBackgroundDrawable(null);
			iconSlot4.destroyDrawingCache();
			iconSlot4.clearAnimation();
			iconSlot4 = null;
		}

		if(rankImageOne != null){
			rankImageOne.setBackgroundDrawable(null);
			rankImageOne.destroyDrawingCache();
			rankImageOne.clearAnimation();
			rankImageOne = null;
		}
		if(rankImageTwo != null){
			rankImageTwo.setBackgroundDrawable(null);
			rankImageTwo.destroyDrawingCache();
			rankImageTwo.clearAnimation();
			rankImageTwo = null;
		}
		if(huashengIconView != null){
			huashengIconView.setBackgroundDrawable(null);
			huashengIconView.destroyDrawingCache();
			huashengIconView.clearAnimation();
			huashengIconView = null;
		}
		if(fanqieIconView != null){
			fanqieIconView.setBackgroundDrawable(null);
			fanqieIconView.destroyDrawingCache();
			fanqieIconView.clearAnimation();
			fanqieIconView = null;
		}
		if(costIcon != null){
			costIcon.setBackgroundDrawable(null);
			costIcon.destroyDrawingCache();
			costIcon.clearAnimation();
			costIcon = null;
		}
		if(fangzhiLayout1 != null){
			fangzhiLayout1.setBackgroundDrawable(null);
			fangzhiLayout1.destroyDrawingCache();
			fangzhiLayout1.removeAllViews();
			fangzhiLayout1.clearAnimation();
			fangzhiLayout1 = null;
		}
		if(fangzhiLayout2 != null){
			fangzhiLayout2.setBackgroundDrawable(null);
			fangzhiLayout2.destroyDrawingCache();
			fangzhiLayout2.removeAllViews();
			fangzhiLayout2.clearAnimation();
			fangzhiLayout2 = null;
		}
		if(anchorLayout != null){
			anchorLayout.setBackgroundDrawable(null);
			anchorLayout.destroyDrawingCache();
			anchorLayout.removeAllViews();
			anchorLayout.clearAnimation();
			anchorLayout = null;
		}
		if(fangzhiLayout4 != null){
			fangzhiLayout4.setBackgroundDrawable(null);
			fangzhiLayout4.destroyDrawingCache();
			fangzhiLayout4.removeAllViews();
			fangzhiLayout4.clearAnimation();
			fangzhiLayout4 = null;
		}
		if (this.daojuNumber1Image != null) {
			this.daojuNumber1Image.setBackgroundDrawable(null);
			this.daojuNumber1Image.setImageDrawable(null);
			this.daojuNumber1Image.destroyDrawingCache();
		}
		this.daojuNumber1Image = null;
		
		if (this.daojuNumber2Image != null) {
			this.daojuNumber2Image.setBackgroundDrawable(null);
			this.daojuNumber2Image.setImageDrawable(null);
			this.daojuNumber2Image.destroyDrawingCache();
		}
		this.daojuNumber2Image = null;
		
		if (this.daojuNumber3Image != null) {
			this.daojuNumber3Image.setBackgroundDrawable(null);
			this.daojuNumber3Image.setImageDrawable(null);
			this.daojuNumber3Image.destroyDrawingCache();
		}
		this.daojuNumber3Image = null;
		
		if (this.daojuNumber4Image != null) {
			this.daojuNumber4Image.setBackgroundDrawable(null);
			this.daojuNumber4Image.setImageDrawable(null);
			this.daojuNumber4Image.destroyDrawingCache();
		}
		this.daojuNumber4Image = null;
		
		if(this.mainPanel != null){
			mainPanel.setBackgroundDrawable(null);
			mainPanel.destroyDrawingCache();
			mainPanel.removeAllViews();
			mainPanel.clearAnimation();
			mainPanel = null;
		}
		if(failFrameLayout != null){
			failFrameLayout.setBackgroundDrawable(null);
			failFrameLayout.destroyDrawingCache();
			failFrameLayout.removeAllViews();
			failFrameLayout.clearAnimation();
			failFrameLayout = null;
		}
		// These text views are only dropped. No drawable, cache or animation is cleared on them.
		if(completedLevelText != null){
			completedLevelText = null;
		}
		if(interestText != null){
			interestText = null;
		}
		
		if(countText != null){
			countText = null;
		}
		
		if(nextLevelText!= null){
			nextLevelText = null;
		}
		
		if (this.hintImageOne != null) {
			this.hintImageOne.setBackgroundDrawable(null);
			this.hintImageOne.setImageDrawable(null);
			this.hintImageOne.destroyDrawingCache();
		}
		this.hintImageOne = null;
		
		if (this.gamesLifeNumImage != null) {
			this.gamesLifeNumImage.setBackgroundDrawable(null);
			this.gamesLifeNumImage.setImageDrawable(null);
			this.gamesLifeNumImage.destroyDrawingCache();
		}
		this.gamesLifeNumImage = null;
		
		if(infoLayoutThree != null){
			infoLayoutThree.setBackgroundDrawable(null);
			infoLayoutThree.destroyDrawingCache();
			infoLayoutThree.removeAllViews();
			infoLayoutThree.clearAnimation();
			infoLayoutThree = null;
		}
		if(infoLayoutFour != null){
			infoLayoutFour.setBackgroundDrawable(null);
			infoLayoutFour.destroyDrawingCache();
			infoLayoutFour.removeAllViews();
			infoLayoutFour.clearAnimation();
			infoLayoutFour = null;
		}
		if(infoLayoutFive != null){
			infoLayoutFive.setBackgroundDrawable(null);
			infoLayoutFive.destroyDrawingCache();
			infoLayoutFive.removeAllViews();
			infoLayoutFive.clearAnimation();
			infoLayoutFive = null;
		}
		
		if(boshuLayout != null){
			boshuLayout.setBackgroundDrawable(null);
			boshuLayout.destroyDrawingCache();
			boshuLayout.removeAllViews();
			boshuLayout.clearAnimation();
			boshuLayout = null;
		}
		if(bottomLayoutTwo != null){
			bottomLayoutTwo.setBackgroundDrawable(null);
			bottomLayoutTwo.destroyDrawingCache();
			bottomLayoutTwo.removeAllViews();
			bottomLayoutTwo.clearAnimation();
			bottomLayoutTwo = null;
		}
		
		// The game is destroyed only after its sprites, effects and cells have been recycled. It
		// is then detached from the view, so the view no longer refers to it.
		if(gameView != null&&gameView.renderer != null){
			gameView.renderer.release();
			gameView.renderer = null;
		}
		
		// gameView is public and becomes null here, as do mainPanel and actionLayout. Outside code
		// must check them for null after release.
		if(gameView != null){
			gameView.setBackgroundDrawable(null);
			gameView.destroyDrawingCache();
			gameView.clearAnimation();
			gameView = null;
		}

		// The background player is created on the first call only and kept in its field. Later
		// calls reuse the same instance.
		if (bgmPlayer == null) {
			bgmPlayer = MediaPlayer.create(TNTnew.this, com.jiangshi.nongchan3.R.raw.bm1);
		}

		// Loop the background music, but keep it paused while muted or sound is off.
		bgmPlayer.setLooping(true);
		// A player that is already playing is left as it is, whatever the mute state.
		if (!bgmPlayer.isPlaying()) {
			bgmPlayer.start();
			// Starting and then pausing at once leaves the player started but silent while
			// keepPaused is set or sound is off.
			if (keepPaused || !GameConstants.soundEnabled) {
				bgmPlayer.pause();
			}
		}
	}

	public BitmapDrawable backgroundDrawable3;
	public BitmapDrawable backgroundDrawable4;
	public BitmapDrawable backgroundDrawable5;
	public BitmapDrawable backgroundDrawable6;
	AnimationDrawable loadingAnimation;
	public int selectedPlantType;
	public int selectedPlantNumber;
	protected int menuState;
	public ImageView rechargeButton;
	private ImageView conditionIconImage;
	private RelativeLayout upgradePanel;
	private RelativeLayout maxLevelPanel;
	private ImageView peanutTab;
	private ImageView cornTab;
	private ImageView tomatoTab;
	private ImageView gourdTab;
	private TextView nameLevelText;
	private ImageView[] rangeStars;
	private ImageView[] speedStars;
	private ImageView[] plantSlots;
	private TextView attackTypeText;
	LinearLayout loadingLayout;
	private AlphaAnimation fadeAnimation;
	public int viewWidth;
	public int viewTop;
	String exchangeUrl = "http://pay.example/androidpay/exchange.jsp";

	// Shows the strengthen page of one plant: its stars, texts, slot row and unlock/upgrade condition
	private void refreshStrengthPanel(int plantType, int plantNumber) {
		switch (plantType) {
		case 0:
			gourdTab.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_hulu_2);
			break;
		case 1:
			cornTab.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_yumi_2);
			break;
		case 2:
			peanutTab.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_huasheng_2);
			break;
		case 3:
			tomatoTab.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_fanqie_2);
			break;
		default:
			break;
		}
		selectedPlantType = plantType;
		this.selectedPlantNumber = plantNumber;
		// the 强化 button (onClick) acts on currentIndex/currentPage
		currentIndex = plantType;
		currentPage = plantNumber;
		SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		int plantLevel = preferences.getInt("qianghuazhiwutype" + plantType + "number" + plantNumber, 0);
		if (plantLevel >= 5) {
			upgradePanel.setVisibility(View.INVISIBLE);
			maxLevelPanel.setVisibility(View.VISIBLE);
		} else {
			upgradePanel.setVisibility(View.VISIBLE);
			maxLevelPanel.setVisibility(View.INVISIBLE);
		}
		int imageResId = plantImageResIds[plantType * 7 + plantNumber - 1];
		String name = plantNames[plantType * 7 + plantNumber - 1];
		String description = plantDescriptions[plantType * 7 + plantNumber - 1];
		// every strengthen level adds half a star to each value
		float attackValue = plantLevel * 0.5F + attackValues[plantType * 7 + plantNumber - 1];
		float speedValue = plantLevel * 0.5F + speedValues[plantType * 7 + plantNumber - 1];
		float rangeValue = plantLevel * 0.5F + rangeValues[plantType * 7 + plantNumber - 1];
		for (int i = 0; i < attackStars.length; i++) {
			attackStars[i].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_1);
		}
		for (int i = 1; i <= (int) attackValue; i++) {
			attackStars[i - 1].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_2);
		}
		if (plantLevel >= 5) {
			if (attackValue > (int) attackValue) {
				attackStars[(int) (attackValue + 0.5) - 1].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_3);
			}
		} else {
			// the next star blinks to show what the next level gives
			int animResId = attackValue > (int) attackValue ? com.jiangshi.nongchan3.R.anim.xing_youban
					: com.jiangshi.nongchan3.R.anim.xing_zuoban;
			AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(animResId);
			drawable.setOneShot(false);
			drawable.stop();
			attackStars[(int) attackValue].setBackgroundDrawable(drawable);
			attackStars[(int) attackValue].post(new AttackStarAnimationRunnable(this, drawable));
		}
		for (int i = 0; i < rangeStars.length; i++) {
			rangeStars[i].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_1);
		}
		for (int i = 1; i <= (int) rangeValue; i++) {
			rangeStars[i - 1].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_2);
		}
		if (plantLevel >= 5) {
			if (rangeValue > (int) rangeValue) {
				rangeStars[(int) (rangeValue + 0.5) - 1].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_3);
			}
		} else {
			int animResId = rangeValue > (int) rangeValue ? com.jiangshi.nongchan3.R.anim.xing_youban
					: com.jiangshi.nongchan3.R.anim.xing_zuoban;
			AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(animResId);
			drawable.setOneShot(false);
			drawable.stop();
			rangeStars[(int) rangeValue].setBackgroundDrawable(drawable);
			rangeStars[(int) rangeValue].post(new RangeStarAnimationRunnable(this, drawable));
		}
		for (int i = 0; i < speedStars.length; i++) {
			speedStars[i].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_1);
		}
		for (int i = 1; i <= (int) speedValue; i++) {
			speedStars[i - 1].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_2);
		}
		if (plantLevel >= 5) {
			if (speedValue > (int) speedValue) {
				speedStars[(int) (speedValue + 0.5) - 1].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_3);
			}
		} else {
			int animResId = speedValue > (int) speedValue ? com.jiangshi.nongchan3.R.anim.xing_youban
					: com.jiangshi.nongchan3.R.anim.xing_zuoban;
			AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(animResId);
			drawable.setOneShot(false);
			drawable.stop();
			speedStars[(int) speedValue].setBackgroundDrawable(drawable);
			speedStars[(int) speedValue].post(new SpeedStarAnimationRunnable(this, drawable));
		}
		String effectHtml = "<font color=\"#ff0000\">" + attackTypes[plantType * 7 + plantNumber - 1] + "</font>";
		attackTypeText.setText(Html.fromHtml(effectHtml));
		plantImage.setBackgroundResource(imageResId);
		nameText.setText(name);
		nameLevelText.setText(name + "    LV" + plantLevel);
		levelText.setText("LV" + plantLevel);
		descText.setText(description);
		int firstIndex = plantType * 7 + 1;
		int[] levelBackgrounds = { com.jiangshi.nongchan3.R.drawable.empty, com.jiangshi.nongchan3.R.drawable.streng_tree_back_04,
				com.jiangshi.nongchan3.R.drawable.streng_tree_back_05,
				com.jiangshi.nongchan3.R.drawable.streng_tree_back_06,
				com.jiangshi.nongchan3.R.drawable.streng_tree_back_07,
				com.jiangshi.nongchan3.R.drawable.streng_tree_back_08,
				com.jiangshi.nongchan3.R.drawable.streng_tree_back_02 };
		for (int index = firstIndex; index < (plantType + 1) * 7 + 1; index++) {
			if (!preferences.getBoolean("jiesuotype" + plantType + "number" + (index - firstIndex + 1), false) && index != firstIndex) {
				plantSlots[index - firstIndex].setBackgroundResource(plantImageResIds[index - 1]);
				// a locked plant needs the plant three places before it at full level
				int requiredNumber = index - firstIndex + 1 - 3;
				if (requiredNumber <= 0) {
					requiredNumber = 1;
				}
				if (preferences.getInt("qianghuazhiwutype" + selectedPlantType + "number" + requiredNumber, 0) >= 5) {
					AnimationDrawable drawable = (AnimationDrawable) getResources()
							.getDrawable(com.jiangshi.nongchan3.R.anim.qianghuasuoding);
					drawable.setOneShot(false);
					plantSlots[index - firstIndex].setImageDrawable(drawable);
					plantSlots[index - firstIndex].post(new LockAnimationRunnable(this, drawable));
				} else {
					plantSlots[index - firstIndex].setImageResource(com.jiangshi.nongchan3.R.drawable.streng_suo_1);
				}
				if (this.selectedPlantNumber == index - firstIndex + 1) {
					conditionBg.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_bu3);
					String cost = String.valueOf(GameConstants.spawnDelays[selectedPlantType * 7 + this.selectedPlantNumber - 1]);
					conditionValueText.setText(cost);
					conditionLabel.setText("\u89e3\u9501\u6761\u4ef6");
				}
			} else {
				int slotLevel = preferences.getInt("qianghuazhiwutype" + plantType + "number" + (index - firstIndex + 1), 0);
				BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), levelBackgrounds[slotLevel]));
				drawable.setTargetDensity((int) GameConstants.density);
				drawable.setAlpha(255);
				plantSlots[index - firstIndex].setBackgroundDrawable(drawable);
				plantSlots[index - firstIndex].setImageResource(plantImageResIds[index - 1]);
				int costTier = 0;
				if (this.selectedPlantNumber == 1) {
					costTier = 0;
				} else if (this.selectedPlantNumber >= 2 && this.selectedPlantNumber <= 4) {
					costTier = 1;
				} else if (this.selectedPlantNumber >= 5) {
					costTier = 2;
				}
				if (this.selectedPlantNumber == index - firstIndex + 1) {
					if (plantLevel < 5) {
						String cost = String.valueOf(GameConstants.towerDamageTable[selectedPlantType][costTier][plantLevel]);
						conditionValueText.setText(cost);
					} else {
						plantSlots[index - firstIndex].setBackgroundDrawable(null);
					}
					conditionBg.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_bu1);
					conditionLabel.setText("\u5f3a\u5316\u6761\u4ef6");
				}
			}
		}
		int requiredNumber = plantNumber - 3;
		if (requiredNumber <= 0) {
			requiredNumber = 1;
		}
		if (!preferences.getBoolean("jiesuotype" + plantType + "number" + plantNumber, false) && plantNumber != 1) {
			levelText.setVisibility(View.VISIBLE);
			conditionIconImage.setVisibility(View.VISIBLE);
			levelText.setText("LV5");
			if (preferences.getInt("qianghuazhiwutype" + selectedPlantType + "number" + requiredNumber, 0) >= 5) {
				levelText.setTextColor(-15376637);
				conditionValueText.setTextColor(-15376637);
			} else {
				levelText.setTextColor(-65536);
				conditionValueText.setTextColor(-65536);
			}
			conditionIconImage.setBackgroundResource(plantImageResIds[requiredNumber + plantType * 7 - 1]);
		} else {
			levelText.setVisibility(View.INVISIBLE);
			conditionIconImage.setVisibility(View.INVISIBLE);
			conditionValueText.setTextColor(-7845112);
		}
		String trophies = String.valueOf(Math.abs(preferences.getInt("trophyTotal", 0)));
		trophyCountText.setText(trophies);
		for (int i = 0; i < layoutRows.length; i++) {
			if (i == plantNumber - 1) {
				layoutRows[i].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_tree_back_03);
			} else {
				layoutRows[i].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_tree_back_01);
			}
		}
	}

	private void showPayScreen(int startTab, int mode, int level) {
		releaseAllViews();
		releaseMenuButton();
		if (menuView != null) {
			menuView.destroyDrawingCache();
			menuView = null;
		}
		GameResources.getInstance2().releaseMenuResources();
		releaseMainViews();
		releaseViews();
		releaseGallery();
		releaseHdButton();
		releaseControlButtons();
		releaseHdAndIconDrawable();
		gameState = 12;
		this.mode = mode;
		this.level = level;
		setContentView(com.jiangshi.nongchan3.R.layout.paydj);
		findViewById(com.jiangshi.nongchan3.R.id.chongzhianddaoju).setPadding(0, (int) (6.0F * GameConstants.unitWidth), 0, 0);
		backButton = (ImageView) findViewById(com.jiangshi.nongchan3.R.id.daoju_pay);
		rechargeButton = backgroundView = (ImageView) findViewById(com.jiangshi.nongchan3.R.id.chongzhi_pay);
		trophyTotalText = (TextView) findViewById(com.jiangshi.nongchan3.R.id.trophy_total_text);
		trophyTotalText.setText(String.valueOf(prefs2.getInt("trophyTotal", 0)));
		BitmapDrawable itemDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.daoju1));
		itemDrawable.setTargetDensity((int) GameConstants.density);
		backButton.setBackgroundDrawable(itemDrawable);
		backButton.setOnClickListener(new ItemShopClickListener(this, 1, startTab));
		rechargeButton.setOnClickListener(new ItemShopClickListener(this, 0, startTab));
		mainLayout = (LinearLayout) findViewById(com.jiangshi.nongchan3.R.id.main_view);
		LayoutInflater layoutInflater = getLayoutInflater();
		layoutInflater.inflate(com.jiangshi.nongchan3.R.layout.b, null);
		mainLayout.addView(layoutInflater.inflate(com.jiangshi.nongchan3.R.layout.a, null), 0);
		BitmapDrawable goldDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.buygold1));
		goldDrawable1.setTargetDensity((int) GameConstants.density);
		BitmapDrawable goldDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.buygold1_2));
		goldDrawable2.setTargetDensity((int) GameConstants.density);
		BitmapDrawable goldDrawable3 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.buygold1_3));
		goldDrawable3.setTargetDensity((int) GameConstants.density);
		BitmapDrawable goldDrawable4 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.buygold1_4));
		goldDrawable4.setTargetDensity((int) GameConstants.density);
		mainLayout.findViewById(com.jiangshi.nongchan3.R.id.scrollview);
		BitmapDrawable rechargeDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.chongzhi2));
		rechargeDrawable.setTargetDensity((int) GameConstants.density);
		rechargeButton.setBackgroundDrawable(rechargeDrawable);
		mainLayout.setPadding(0, (int) (70.0F * GameConstants.unitWidth), 0, 0);
		buyButton1 = (Button) findViewById(com.jiangshi.nongchan3.R.id.jinbi1);
		buyButton2 = (Button) findViewById(com.jiangshi.nongchan3.R.id.jinbi2);
		buyButton3 = (Button) findViewById(com.jiangshi.nongchan3.R.id.jinbi3);
		buyButton4 = (Button) findViewById(com.jiangshi.nongchan3.R.id.jinbi4);
		buyButton1.setBackgroundDrawable(goldDrawable1);
		buyButton2.setBackgroundDrawable(goldDrawable2);
		buyButton3.setBackgroundDrawable(goldDrawable3);
		buyButton4.setBackgroundDrawable(goldDrawable4);
		mainMenuButton = (Button) findViewById(com.jiangshi.nongchan3.R.id.main_menu_button);
		buyButton1.setOnTouchListener(this);
		buyButton2.setOnTouchListener(this);
		buyButton3.setOnTouchListener(this);
		buyButton4.setOnTouchListener(this);
		if (backDrawable == null) {
			backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.back1));
			backDrawable.setAntiAlias(true);
			backDrawable.setTargetDensity((int) GameConstants.density);
		}
		mainMenuButton.setBackgroundDrawable(backDrawable);
		mainMenuButton.setOnTouchListener(this);
		if (startTab > 0) {
			backButton.performClick();
		}
	}

	private void openUnlockDialog(int plantType, int row, int column, boolean modal) {
		boolean cancelable = true;
		// ignore repeated taps within two seconds
		if (System.currentTimeMillis() - lastClickTime >= 2000L) {
			lastClickTime = System.currentTimeMillis();
			com.brivira.farmTD3.jallatro.PlantUpgradeDialog dialog = new com.brivira.farmTD3.jallatro.PlantUpgradeDialog(this);
			dialog.tutorialMode = modal;
			// the guide figure of the in-battle tutorial, which the guided mode shows too
			loadingAnimation = guideAnimation;
			if (loadingAnimation != null) {
				dialog.guideCharAnim = loadingAnimation;
				loadingAnimation.start();
			}
			switch (row + 1) {
			case 1:
				if (!prefs2.getBoolean("jiesuotype" + plantType + "number1", false)) {
					dialog.showPlant(plantType, 1);
					dialog.openDialog();
					gameView.renderer.dialogShowing = true;
				}
				break;
			case 2:
				if (!prefs2.getBoolean("jiesuotype" + plantType + "number" + (column + 2), false)) {
					dialog.showPlant(plantType, column + 2);
					dialog.openDialog();
					gameView.renderer.dialogShowing = true;
				}
				break;
			case 3:
				if (!prefs2.getBoolean("jiesuotype" + plantType + "number" + (column + 5), false)) {
					dialog.showPlant(plantType, column + 5);
					dialog.openDialog();
					gameView.renderer.dialogShowing = true;
				}
				break;
			default:
				break;
			}
			dialog.setCancelable(modal ? false : cancelable);
		}
	}

	// Marks the dialog as still showing so that the button press does not dismiss it
	private static void keepDialogOpen(DialogInterface dialog) {
		try {
			Field declaredField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			declaredField.setAccessible(true);
			declaredField.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void hideLoadingLayout(TNTnew activity) {
		activity.loadingLayout.setVisibility(View.INVISIBLE);
	}

	static void openPayScreen(TNTnew activity, int startTab, int mode, int level) {
		activity.showPayScreen(startTab, mode, level);
	}

	// The request runs off the UI thread; its toasts are posted back to the UI thread.
	static void redeemExchangeCode(TNTnew activity, String code, Context context, DialogInterface dialog) {
		new Thread(() -> fetchExchangeCode(activity, code, context, dialog)).start();
	}

	// Asks the exchange server what the code is worth and credits the reward
	private static void fetchExchangeCode(TNTnew activity, String code, Context context, DialogInterface dialog) {
		activity.httpClient = new DefaultHttpClient();
		activity.httpClient.getParams().setParameter("http.connection.timeout", activity.connectTimeout);
		activity.httpClient.getParams().setParameter("http.socket.timeout", activity.connectTimeout);
		activity.requestStartTime = System.currentTimeMillis();
		try {
			activity.httpGet = new HttpGet(activity.exchangeUrl + "?appid=" + appId + "&gameid=" + appKey + "&paycode="
					+ URLEncoder.encode(String.valueOf(code), "UTF-8") + "&gamename=farmtd3");
			HttpEntity entity = activity.httpClient.execute(activity.httpGet).getEntity();
			if (entity != null) {
				String response = EntityUtils.toString(entity);
				SharedPreferences.Editor editor = prefs2.edit();
				try {
					JSONArray jsonArray = new JSONObject(response).getJSONArray("paycode");
					if (jsonArray.length() > 0) {
						jsonArray.getString(0);
						int amount = Integer.parseInt(jsonArray.getString(1));
						jsonArray.getString(2);
						String codeType = jsonArray.getString(3);
						if (codeType.equals("cash")) {
							editor.putInt("trophyTotal", amount + prefs2.getInt("trophyTotal", 0));
							editor.commit();
							keepDialogOpen(dialog);
							activity.runOnUiThread(() -> Toast.makeText(context, "\u606d\u559c\u60a8,\u60a8\u5df2\u6210\u529f\u5151\u6362", Toast.LENGTH_SHORT).show());
						} else if (codeType.equals("pay_tf")) {
							editor.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 20);
							editor.putInt("shengminghuifu", prefs2.getInt("shengminghuifu", 0) + 2);
							editor.putInt("daoju_number4", prefs2.getInt("daoju_number4", 0) + 1);
							editor.putInt("daoju_number3", prefs2.getInt("daoju_number3", 0) + 1);
							editor.putInt("daoju_number2", prefs2.getInt("daoju_number2", 0) + 1);
							editor.commit();
							keepDialogOpen(dialog);
							activity.runOnUiThread(() -> Toast.makeText(context, "\u606d\u559c\u60a8,\u60a8\u5df2\u6210\u529f\u5151\u6362", Toast.LENGTH_SHORT).show());
						} else if (codeType.equals("game_jh")) {
							editor.putBoolean("maplock", true);
							editor.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 20);
							editor.putInt("shengminghuifu", prefs2.getInt("shengminghuifu", 0) + 2);
							editor.putInt("daoju_number4", prefs2.getInt("daoju_number4", 0) + 1);
							editor.putInt("daoju_number3", prefs2.getInt("daoju_number3", 0) + 1);
							editor.putInt("daoju_number2", prefs2.getInt("daoju_number2", 0) + 1);
							editor.commit();
							keepDialogOpen(dialog);
							activity.runOnUiThread(() -> Toast.makeText(context, "\u606d\u559c\u60a8,\u60a8\u5df2\u6210\u529f\u5151\u6362", Toast.LENGTH_SHORT).show());
						} else {
							activity.runOnUiThread(() -> Toast.makeText(context,
									"\u5151\u6362\u7801\u65e0\u6548,\u8bf7\u91cd\u65b0\u8f93\u5165\u5151\u6362\u7801.",
									Toast.LENGTH_SHORT).show());
						}
					}
				} catch (Exception e) {
					activity.runOnUiThread(() -> Toast.makeText(context,
							"\u5151\u6362\u8bbf\u95ee\u51fa\u9519,\u8bf7\u7a0d\u5019\u518d\u8bd5\u6216\u4e0e\u5ba2\u670d\u8054\u7cfb.",
							Toast.LENGTH_SHORT).show());
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			if (System.currentTimeMillis() - activity.requestStartTime < activity.connectTimeout) {
				activity.runOnUiThread(() -> Toast.makeText(context,
						"\u8fde\u63a5\u5151\u6362\u670d\u52a1\u5668\u5931\u8d25,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5.",
						Toast.LENGTH_SHORT).show());
			}
			e.printStackTrace();
			return;
		} finally {
			if (System.currentTimeMillis() - activity.requestStartTime >= activity.connectTimeout) {
				activity.runOnUiThread(() -> Toast.makeText(context,
						" \u8fde\u63a5\u670d\u52a1\u5668\u8d85\u65f6,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5.",
						Toast.LENGTH_SHORT).show());
			}
			activity.httpClient.getConnectionManager().shutdown();
		}
	}

	static void showFailDialog(TNTnew activity, String first, String second, String third) {
		activity.showFailDialog(first, second, third);
	}

	/**
	 * Pixel origin that updateSlotLayout places the action panel around.
	 */
	
	/**
	 * Grid position that selects the panel's placement and orientation in updateSlotLayout.
	 */
	public long startTime,lastTime;
	int[] values;
	
	/**
	 * Positions the action panel for plantTower around (anchorX, anchorY) and decides which rows
	 * are shown. The choice depends on gridRow, gridCol and plantTower.speedLevel.
	 */
	private void updateSlotLayout(PlantTower plantTower) {
		// If prefs2 is null the delete button keeps its current background. The "jinchan" flag,
		// default false, picks between the two images.
		if(prefs2!=null)
		{
			boolean jinchan=prefs2.getBoolean("jinchan", false);
			if( jinchan)
			{
				
				actionButton.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.weapondel_image1);
			}
			else
			{
				actionButton.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.weapondel_image);
			}
		}
		// Rows gridRow >= 6 and gridRow <= 1 lay the panel out horizontally (orientation 0). It
		// opens right of the anchor for gridCol <= 6 and left of it otherwise. Middle rows open
		// horizontally only at gridCol <= 1 (right) or gridCol > 11 (left), and stack vertically
		// in between.
		if (gridRow >= 6) {
			if (gridCol <= 6) {
				infoPanel.setOrientation(0);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				actionRow2.setLayoutParams(layoutParams);
				actionRow3.setLayoutParams(layoutParams);
				actionRow4.setLayoutParams(layoutParams);

				// getWidth and getHeight return 0 until the rows have been laid out, so on a first
				// call the panel sits exactly at the anchor with no offset.
				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) anchorX + actionRow4.getWidth() / 2, (int) anchorY - actionRow4.getHeight() / 2));

			} else {
				infoPanel.setOrientation(0);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				actionRow2.setLayoutParams(layoutParams);
				actionRow3.setLayoutParams(layoutParams);
				actionRow4.setLayoutParams(layoutParams);

				int count;
				if (plantTower.speedLevel != 1) {
					// count is 4 for modes 0 and 1, 2 for mode 2 and 1 for mode 3. Mode 1 is held
					// at 4 rather than 3. With rows 80 px wide and count 2, the panel's left edge
					// lands at anchorX - 200.
					count = 4 - plantTower.speedLevel;
				} else {
					count = 4;
				}
				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) (anchorX - count * actionRow4.getWidth() - actionRow4.getWidth() / 2),
						(int) anchorY - actionRow4.getHeight() / 2));
			}
			// default is written first but still only matches modes other than 2 and 3. Mode 2
			// then branches again on getMode() rather than on the mode field.
			switch (plantTower.speedLevel) {
			default: {
				actionRow1.setVisibility(View.VISIBLE);
				actionRow2.setVisibility(View.VISIBLE);
				actionRow3.setVisibility(View.VISIBLE);
				infoPanel.setVisibility(View.VISIBLE);
				actionRow4.setVisibility(View.VISIBLE);
				break;
			}
			case 2: {
				switch (plantTower.getDropCount()) {
				case 1: {
					actionRow1.setVisibility(View.VISIBLE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 0: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.VISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 2: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.VISIBLE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				default: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
				}
				}
				break;
			}
			case 3: {
				// INVISIBLE keeps the space of the three rows, so actionRow4 does not move. The
				// gridRow <= 1 branch uses GONE and collapses them instead.
				actionRow1.setVisibility(View.INVISIBLE);
				actionRow2.setVisibility(View.INVISIBLE);
				actionRow3.setVisibility(View.INVISIBLE);
				infoPanel.setVisibility(View.VISIBLE);
				actionRow4.setVisibility(View.VISIBLE);
				break;
			}
			}
		} else if (gridRow <= 1) {
			if (gridCol <= 6) {
				infoPanel.setOrientation(0);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				actionRow2.setLayoutParams(layoutParams);
				actionRow3.setLayoutParams(layoutParams);
				actionRow4.setLayoutParams(layoutParams);

				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) anchorX + actionRow4.getWidth() / 2, (int) anchorY - actionRow4.getHeight() / 2));
			} else {
				infoPanel.setOrientation(0);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				actionRow2.setLayoutParams(layoutParams);
				actionRow3.setLayoutParams(layoutParams);
				actionRow4.setLayoutParams(layoutParams);

				int count;
				if (plantTower.speedLevel != 1) {
					count = 4 - plantTower.speedLevel;
				} else {
					count = 4;
				}
				// The row size here comes from GameConstants, not from the measured views:
				// selectedIndex * 80 / 800. For example, 1280 gives 128, and count 4 puts the
				// panel at anchorX - 576. Multiply before dividing, because 1280 / 800 * 80 would
				// truncate to 80. The vertical offset works the same way, e.g. currentLevel 720
				// gives 120, halved to 60.
				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) (anchorX - count * (GameConstants.screenWidth * 80 / 800)
								- (GameConstants.screenWidth * 80 / 800) / 2),
						(int) anchorY - (GameConstants.screenHeight * 80 / 480) / 2));
			}
			switch (plantTower.speedLevel) {
			default: {
				actionRow1.setVisibility(View.VISIBLE);
				actionRow2.setVisibility(View.VISIBLE);
				actionRow3.setVisibility(View.VISIBLE);
				infoPanel.setVisibility(View.VISIBLE);
				actionRow4.setVisibility(View.VISIBLE);
				break;
			}
			case 2: {
				switch (plantTower.getDropCount()) {
				case 1: {
					actionRow1.setVisibility(View.VISIBLE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 0: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.VISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 2: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.VISIBLE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				default: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
				}
				}
				break;
			}
			case 3: {
				actionRow1.setVisibility(View.GONE);
				actionRow2.setVisibility(View.GONE);
				actionRow3.setVisibility(View.GONE);
				infoPanel.setVisibility(View.VISIBLE);
				actionRow4.setVisibility(View.VISIBLE);
				break;
			}
			}
		} else {
			if (gridCol <= 1) {
				infoPanel.setOrientation(0);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				actionRow2.setLayoutParams(layoutParams);
				actionRow3.setLayoutParams(layoutParams);
				actionRow4.setLayoutParams(layoutParams);

				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) anchorX + actionRow4.getWidth() / 2, (int) anchorY - actionRow4.getHeight() / 2));

				switch (plantTower.speedLevel) {
				default: {
					actionRow1.setVisibility(View.VISIBLE);
					actionRow2.setVisibility(View.VISIBLE);
					actionRow3.setVisibility(View.VISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 2: {
					switch (plantTower.getDropCount()) {
					case 1: {
						actionRow1.setVisibility(View.VISIBLE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					case 0: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.VISIBLE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					case 2: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.VISIBLE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					default: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
					}
					}
					break;
				}
				case 3: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				}
			} else if (gridCol > 11) {
				infoPanel.setOrientation(0);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				actionRow2.setLayoutParams(layoutParams);
				actionRow3.setLayoutParams(layoutParams);
				actionRow4.setLayoutParams(layoutParams);

				int count;
				if (plantTower.speedLevel != 1) {
					count = 4 - plantTower.speedLevel;
				} else {
					count = 4;
				}
				actionRow4.setVisibility(View.VISIBLE);
				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) (anchorX - count * (GameConstants.screenWidth * 80 / 800)
								- (GameConstants.screenWidth * 80 / 800) / 2),
						(int) anchorY - (GameConstants.screenHeight * 80 / 480) / 2));

				switch (plantTower.speedLevel) {
				default: {
					actionRow1.setVisibility(View.VISIBLE);
					actionRow2.setVisibility(View.VISIBLE);
					actionRow3.setVisibility(View.VISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 2: {
					switch (plantTower.getDropCount()) {
					case 1: {
						actionRow1.setVisibility(View.VISIBLE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					case 0: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.VISIBLE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					case 2: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.VISIBLE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					default: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
					}
					}
					break;
				}
				case 3: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				}
			} else {
				// Orientation 1 stacks the rows vertically. Rows 1, 3 and 4 get a left margin of
				// selectedIndex * 80 / 800, and row 2 gets none.
				infoPanel.setOrientation(1);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins((GameConstants.screenWidth * 80 / 800), 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams1.setMargins(0, 0, 0, 0);
				actionRow2.setLayoutParams(layoutParams1);
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams2.setMargins((GameConstants.screenWidth * 80 / 800), 0, 0, 0);
				actionRow3.setLayoutParams(layoutParams2);
				LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams3.setMargins((GameConstants.screenWidth * 80 / 800), 0, 0, 0);
				actionRow4.setLayoutParams(layoutParams3);
				infoPanel.setVisibility(View.VISIBLE);
				// The panel is shifted up and left by one and a half anchorLayout sizes, plus half
				// of the renderer's cellWidth and cellHeight. The (int) casts apply before the
				// halving, so the halving is integer division.
				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) (anchorX
								- anchorLayout.getWidth() * 3 / 2
								- (int) gameView.renderer.cellWidth / 2),
						(int) (anchorY
								- anchorLayout.getHeight() * 3 / 2
								- (int) gameView.renderer.cellHeight / 2)));
				switch (plantTower.speedLevel) {
				default: {
					actionRow1.setVisibility(View.VISIBLE);
					actionRow2.setVisibility(View.VISIBLE);
					actionRow3.setVisibility(View.VISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 2: {
					switch (plantTower.getDropCount()) {
					case 1: {
						actionRow1.setVisibility(View.VISIBLE);
						// INVISIBLE here, unlike GONE in the sibling cases, so rows 2 and 3 keep
						// their slots in the vertical stack.
						actionRow2.setVisibility(View.INVISIBLE);
						actionRow3.setVisibility(View.INVISIBLE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					case 0: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.GONE);
						LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams4.setMargins((GameConstants.screenWidth * 80 / 800), 0, 0, 0);
						actionRow3.setLayoutParams(layoutParams4);
						actionRow3.setVisibility(View.VISIBLE);
						infoPanel.setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// Rows 1 and 2 are gone, so row 4 is pushed down by row 3's current
						// height. That height is 0 if row 3 has not been measured yet.
						layoutParams5.setMargins((GameConstants.screenWidth * 80 / 800), actionRow3.getHeight(), 0,
								0);
						actionRow4.setLayoutParams(layoutParams5);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					case 2: {
						actionRow1.setVisibility(View.GONE);
						LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams4.setMargins((GameConstants.screenWidth * 80 / 800), 0, 0, 0);
						actionRow2.setLayoutParams(layoutParams4);
						actionRow2.setVisibility(View.VISIBLE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// Same as for row 3: row 4 is pushed down by row 2's current height, which
						// is 0 before the first layout pass.
						layoutParams5.setMargins((GameConstants.screenWidth * 80 / 800), actionRow2.getHeight(), 0,
								0);
						actionRow4.setLayoutParams(layoutParams5);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					default: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					}
					break;
				}
				case 3: {
					actionRow1.setVisibility(View.INVISIBLE);
					actionRow2.setVisibility(View.INVISIBLE);
					actionRow3.setVisibility(View.INVISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				}
			}
		}
	}

	/**
	 * Full-screen dialog showing an icon and an HTML message. OK goes to TrophyRedeemListener with
	 * index, and cancel goes to DialogCancelListener. Both listeners receive the dialog itself.
	 */
	private void showPopup(String message, final int index,int imageresid) {
		gameView.renderer.paused = true;
		final CommonDialog menu = new CommonDialog(this);
		menu.messageIcon.setBackgroundResource(imageresid);
		menu.messageIcon.setVisibility(View.VISIBLE);
		menu.setMessage(Html.fromHtml(message));
		TrophyRedeemListener okListener = new TrophyRedeemListener(this,index,menu);

		menu.setOkListener(okListener);
		DialogCancelListener cancelListener = new DialogCancelListener(this,menu);

		menu.setCancelListener(cancelListener);
		menu.showFullScreen();
	}
	
	/**
	 * Shows the fail screen, records the failure in prefs2 and fills in the three number images.
	 * prefs2 must be set before this runs.
	 */
	private void showFailDialog(String killString,String currentlevel,String baseScoreString) {
		int soundID = failSound;
		SoundPool soundPool2 = soundPool;
		if(soundPool2 != null && GameConstants.musicEnabled) {
			// Plays once (loop 0) at full volume and normal rate. It is skipped when the pool is
			// missing or GameConstants.musicEnabled is false.
			soundPool2.play(soundID, 1, 1, 0, 0, 1);
		}
		// Each player is paused only if it exists. None is stopped or released here.
		if(bgMusicPlayer!=null)
		bgMusicPlayer.pause();
		if(musicPlayer!=null)
		musicPlayer.pause();
		if(effectPlayer!=null)
		effectPlayer.pause();
		gameView.renderer.paused = true;
		gameView.renderer.levelEnded = false;
		FrameLayout obj = failFrameLayout;
		obj.setVisibility(View.VISIBLE);
		//切换到失败状态
		gameView.renderer.resultState = 2;
		SharedPreferences.Editor editor = prefs2.edit();
		// The key combines stage and difficulty, e.g. stage 3 on difficulty 1 gives
		// "fail3difficulty1". commit() writes synchronously, so the flag is stored before the
		// screen is built.
		editor.putBoolean("fail"+gameView.renderer.mapId+"difficulty"+difficulty, true);
		editor.commit();
	 	LinearLayout fail_bu_layout = (LinearLayout)findViewById(com.jiangshi.nongchan3.R.id.fail_bu_layout_id);
	 	
	 	ImageView fail_getjifen = (ImageView)findViewById(com.jiangshi.nongchan3.R.id.fail_getjifen_id);
	 	ImageView fail_getjinbin = (ImageView)findViewById(com.jiangshi.nongchan3.R.id.fail_getjinbin_id);
	 	ImageView fail_getxunzhang = (ImageView)findViewById(com.jiangshi.nongchan3.R.id.fail_getxunzhang_id);
	 	ImageView fail_restart_bu = (ImageView)findViewById(com.jiangshi.nongchan3.R.id.fail_restart_bu);
	 	ImageView fail_selectgrade_bu = (ImageView)findViewById(com.jiangshi.nongchan3.R.id.fail_selectgrade_bu);
	 	ImageView fail_qiangdu_bu = (ImageView)findViewById(com.jiangshi.nongchan3.R.id.fail_qiangdu_bu);
	 	// These fields are assigned before message 3 is queued. sendEmptyMessage returns at once
	 	// and the message is handled later, so anything that handling reads must already be set.
	 	buttonId=com.jiangshi.nongchan3.R.id.fail_restart_bu;
	 	winDrawableId=com.jiangshi.nongchan3.R.drawable.win_restart1;
	 	handler.sendEmptyMessage(3);
	 
	 	// Built once and reused on later failures.
	 	if(winSelectDrawable == null) {
			winSelectDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.win_select1));
			winSelectDrawable.setAntiAlias(true);
			winSelectDrawable.setTargetDensity((int)GameConstants.density);
		}
	 	fail_selectgrade_bu.setBackgroundDrawable(winSelectDrawable);
	 	boolean a2=true;
	 	// a2 is true only when turretUpgradeA0 to turretUpgradeA3 are all at least 5. A missing
	 	// key counts as 0.
	 	for (int i = 0; i < 4; i++) {
	 		 int turretUpgradeA=prefs2.getInt("turretUpgradeA"+i, 0);
	 		 if( turretUpgradeA<5)
	 		 {
	 			 a2=false;
	 			 break;
	 		 }
	 	 }
	 	boolean b2=true; 
	 	// This loop runs only while a2 holds. If a2 is false, b2 stays true, but the shop test
	 	// below still fails.
	 	for (int i = 0; i < 4&&a2==true; i++) {
	 		 int turretUpgradeB=prefs2.getInt("turretUpgradeB"+i, 0);
	 		 if( turretUpgradeB<5)
	 		 {
	 			 b2=false;
	 			 break;
	 		 }
	 	 }
	 	// If all eight upgrade values are 5 or more, the button shows lost_shop with
	 	// SaveAndRestartListener. Anything less shows lost_qianghua with ContinueListener.
	 	if(b2==true&&a2==true) {
			 //商店
	 		BitmapDrawable bd = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.lost_shop));
			bd.setAntiAlias(true);
			bd.setTargetDensity((int)GameConstants.density);
		 	fail_qiangdu_bu.setBackgroundDrawable(bd);
		 	fail_qiangdu_bu.setOnClickListener(new SaveAndRestartListener(this));
	 	}
	 	else {
	 		BitmapDrawable bd = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.lost_qianghua));
			bd.setAntiAlias(true);
			bd.setTargetDensity((int)GameConstants.density);
		 	fail_qiangdu_bu.setBackgroundDrawable(bd);
		 	fail_qiangdu_bu.setOnClickListener(new ContinueListener(this));
	 	}
	 	// Bottom padding scales with selectedIndex, e.g. 1280 * 35 / 800 = 56.
	 	fail_bu_layout.setPadding(0, 0, 0,GameConstants.screenWidth*35/800);
 		fail_restart_bu.setOnClickListener(new LevelSelectListener(this,currentlevel));
	 	fail_selectgrade_bu.setOnClickListener(new SaveGameClickListener(this));
	 	// Each character becomes its own string for joinFrames, e.g. "250" gives {"2","5","0"}. An
	 	// empty string gives an empty array.
	 	String [] str22 = new String[baseScoreString.length()];
	 	for (int x2 = 0; x2 < baseScoreString.length(); x2++) {
			str22[x2] = String.valueOf(baseScoreString.charAt(x2));
		}
		BitmapDrawable bd = new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, com.jiangshi.nongchan3.R.drawable.win_number),10, str22));
		bd.setAntiAlias(true);
		bd.setTargetDensity((int)GameConstants.density);
		fail_getjifen.setBackgroundDrawable(bd);
		//金币
		String [] str2 = new String[killString.length()];
	 	// killString is split the same way and shown in fail_getjinbin.
	 	for (int x = 0; x < killString.length(); x++) {
			str2[x] = String.valueOf(killString.charAt(x));
		}
		BitmapDrawable bd2 = new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, com.jiangshi.nongchan3.R.drawable.win_number),10, str2));
		bd2.setAntiAlias(true);
		bd2.setTargetDensity((int)GameConstants.density);
		fail_getjinbin.setBackgroundDrawable(bd2);
		
		//勋章
	 	String killString22 = String.valueOf(baseScore);
	 	
	 	// This image shows the baseScore field, not the baseScoreString parameter drawn above.
	 	String [] str223 = new String[killString22.length()];
	 	for (int x2 = 0; x2 < killString22.length(); x2++) {
			str223[x2] = String.valueOf(killString22.charAt(x2));
		}
		BitmapDrawable bd3= new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, com.jiangshi.nongchan3.R.drawable.win_number),10, str223));
		bd3.setAntiAlias(true);
		bd3.setTargetDensity((int)GameConstants.density);
		fail_getxunzhang.setBackgroundDrawable(bd3);
		
	}

	protected int calabashEffectSound, currentGrade;

	private BitmapDrawable restartDrawable, selectGradeDrawable;
	int buttonId = 0;
	int winDrawableId = 0;
	// Rocking of the button at buttonId: TowerRotateHandler turns it between -5 and 5 degrees.
	boolean rotatingForward;
	int rotationAngle;
	boolean inputEnabled = true;

	/**游戏运行到过关画面，显示过关画面及其UI元素的处理*/
	private void showWinScreen(String jinbi, String nandu, String guan,
			String jifen, String xunzhangCount) {
		int i = successSound;

		if (soundPool != null && GameConstants.musicEnabled) {

			// Full volume on both channels, no looping, normal rate.
			soundPool.play(i, 1.0f, 1.0f, 0, 0, 1.0f);
		}
		// Input is turned off and the renderer is marked as ended before the dialog is shown.
		inputEnabled = false;
		
		//修改游戏场景渲染器参数
		gameView.renderer.gameEnded = true;
		gameView.renderer.tickEnabled = false;
		gameView.renderer.resultState = 1;
		
		//暂停游戏音乐与音效
		if (bgMusicPlayer != null) {
			bgMusicPlayer.pause();
		}
		if (effectPlayer != null) {
			effectPlayer.pause();
		}
		if (musicPlayer != null) {
			musicPlayer.pause();
		}
		
		//修改本地缓存数据
		SharedPreferences.Editor editor = TNTnew.prefs2.edit();
		mainPanel.setVisibility(View.VISIBLE);
		starCount = 0;
		
		//获取勋章对象并设置动画对象
		ImageView xunzhangImageView = (ImageView) ((Activity) this)
				.findViewById(R.id.win_getxunzhang_image);
		AnimationDrawable xunzhangAnimationDrawable = gameView.renderer
				.getAnimation(com.jiangshi.nongchan3.R.anim.win_xunzhang);
		xunzhangAnimationDrawable.setOneShot(false);
		xunzhangImageView.setBackgroundDrawable(xunzhangAnimationDrawable);
		// Posted to the view's queue so the animation starts after the view is attached.
		// setOneShot(false) makes it loop.
		xunzhangImageView.post(new StartFrameAnimationOnceRunnable(this,
				xunzhangAnimationDrawable));

		LinearLayout linearlayout = (LinearLayout) findViewById(R.id.win_bu_layout_id);
		ImageView imageviewnext = (ImageView) findViewById(R.id.win_next_bu);
		ImageView imageviewselect1 = (ImageView) findViewById(R.id.win_restart_bu);
		ImageView imageviewselect = (ImageView) findViewById(R.id.win_selectgrade_bu);
		
		//根据难度设定过关窗口的重新开始按钮图片
		int restartDrawableId = R.drawable.win_restart1;
		// Difficulty 1 and 2 use lost_hard. Any other value keeps win_restart1.
		switch (difficulty) {
		case 3:
			restartDrawableId = R.drawable.win_restart1;
			break;
		case 2:
			restartDrawableId = R.drawable.lost_hard;
			break;
		case 1:
			restartDrawableId = R.drawable.lost_hard;
			break;
		}
		
		//设定过关窗口的重新开始按钮
		restartDrawable = new BitmapDrawable(GameResources.loadBitmap(restartDrawableId));
		restartDrawable.setAntiAlias(true);
		restartDrawable.setTargetDensity((int) GameConstants.density);
		
		//设定过关窗口的选择关卡按钮
		if (selectGradeDrawable == null) {
			selectGradeDrawable = new BitmapDrawable(GameResources.loadBitmap(R.drawable.win_select1));
			selectGradeDrawable.setAntiAlias(true);
			selectGradeDrawable.setTargetDensity((int) GameConstants.density);
		}
		
		//设置重新开始与选择关卡按钮的背景
		imageviewselect.setBackgroundDrawable(selectGradeDrawable);
		imageviewselect1.setBackgroundDrawable(restartDrawable);
		
		//记录下一关按钮及其图片，交由处理器处理
		buttonId = R.id.win_next_bu;
		winDrawableId = R.drawable.win_next1;
		handler.sendEmptyMessage(3);

		//调整按钮位置
		linearlayout.setPadding(0, 0, 0, GameConstants.screenWidth * 35 / 800);

		//获取游戏过关画面的五个星星
		findViewById(R.id.win_star1);
		findViewById(R.id.win_star2);
		findViewById(R.id.win_star3);
		findViewById(R.id.win_star4);
		findViewById(R.id.win_star5);

		//根据集中的数量进行星星设置
		if (GameConstants.cellSize <= 0) {
			// Stars are stored under "winstar" + level + "difficulty" + difficulty, so level 5 on
			// difficulty 2 uses "winstar5difficulty2". The cellSize bands map to 0 to 5 stars: up
			// to 0 gives 0, up to 2 gives 1, up to 4 gives 2, up to 7 gives 3, up to 9 gives 4,
			// and up to 10 gives 5. A value above 10 stores nothing. Each band writes only when
			// the stored count is not higher, so a better earlier result is kept: cellSize 3 gives
			// 2 stars, and a stored 4 stays 4.
			int star = TNTnew.prefs2.getInt((new StringBuilder()).append(
					"winstar").append(gameView.renderer.mapId).append("difficulty")
					.append(difficulty).toString(), 0);
			if (star <= 0) {
				editor.putInt((new StringBuilder()).append("winstar")
						.append(gameView.renderer.mapId).append("difficulty")
						.append(difficulty).toString(), 0);
				editor.commit();
			}
		} else if (GameConstants.cellSize <= 2) {
			int star = TNTnew.prefs2.getInt((new StringBuilder()).append(
					"winstar").append(gameView.renderer.mapId).append("difficulty")
					.append(difficulty).toString(), 0);
			if (star <= 1) {
				editor.putInt((new StringBuilder()).append("winstar")
						.append(gameView.renderer.mapId).append("difficulty")
						.append(difficulty).toString(), 1);
				editor.commit();
			}
		} else if (GameConstants.cellSize <= 4) {
			int star = TNTnew.prefs2.getInt((new StringBuilder()).append(

					"winstar").append(gameView.renderer.mapId).append("difficulty")
					.append(difficulty).toString(), 0);
			if (star <= 2) {
				editor.putInt((new StringBuilder()).append("winstar")
						.append(gameView.renderer.mapId).append("difficulty")
						.append(difficulty).toString(), 2);
				editor.commit();
			}
		} else if (GameConstants.cellSize <= 7) {
			int star = TNTnew.prefs2.getInt((new StringBuilder()).append(

					"winstar").append(gameView.renderer.mapId).append("difficulty")
					.append(difficulty).toString(), 0);
			if (star <= 3) {
				editor.putInt((new StringBuilder()).append("winstar")
						.append(gameView.renderer.mapId).append("difficulty")
						.append(difficulty).toString(), 3);
				editor.commit();
			}
		} else if (GameConstants.cellSize <= 9) {
			int star = TNTnew.prefs2.getInt((new StringBuilder()).append(

					"winstar").append(gameView.renderer.mapId).append("difficulty")
					.append(difficulty).toString(), 0);
			if (star <= 4) {
				editor.putInt((new StringBuilder()).append("winstar")
						.append(gameView.renderer.mapId).append("difficulty")
						.append(difficulty).toString(), 4);
				editor.commit();
			}
		} else if (GameConstants.cellSize <= 10) {
			int star = TNTnew.prefs2.getInt((new StringBuilder()).append(

					"winstar").append(gameView.renderer.mapId).append("difficulty")
					.append(difficulty).toString(), 0);
			if (star <= 5) {
				editor.putInt((new StringBuilder()).append("winstar")
						.append(gameView.renderer.mapId).append("difficulty")
						.append(difficulty).toString(), 5);
				editor.commit();
			}
		}
		
		//点击下一级按钮的处理
		imageviewnext.setOnClickListener(new LevelSelectClickListener(this, guan));
		
		//点击重新开始按钮的处理
		imageviewselect1.setOnClickListener(new NextDifficultyClickListener(this, guan));
		
		//点击选择关卡按钮的处理
		imageviewselect.setOnClickListener(new ContinueGameClickListener(this));
		
		//分割得分图像并进行获得的分数的更新
		String[] jifens = new String[jifen.length()];
		for (int r = 0; r < jifen.length(); r++) {
			jifens[r] = String.valueOf(jifen.charAt(r));
		}
		ImageView imageview8 = (ImageView) findViewById(R.id.win_getjifen_id);
		ImageView imageview9 = (ImageView) findViewById(R.id.win_getjinbin_id);
		ImageView imageview10 = (ImageView) findViewById(R.id.win_getxunzhang_id);
		BitmapDrawable bitmapdrawable7 = new BitmapDrawable(BitmapUtils
				.joinFrames(GameResources.loadDecodedBitmap(this,
						R.drawable.win_number), 10, jifens));
		bitmapdrawable7.setAntiAlias(true);
		bitmapdrawable7.setTargetDensity((int) GameConstants.density);
		imageview8.setBackgroundDrawable(bitmapdrawable7);
		
		//分割并设定得到的金币数量
		String[] jinbis = new String[jinbi.length()];
		for (int r = 0; r < jinbi.length(); r++) {
			jinbis[r] = String.valueOf(jinbi.charAt(r));
		}
		bitmapdrawable7 = new BitmapDrawable(BitmapUtils.joinFrames(
				GameResources.loadDecodedBitmap(this, R.drawable.win_number),
				10, jinbis));
		bitmapdrawable7.setAntiAlias(true);
		bitmapdrawable7.setTargetDensity((int) GameConstants.density);
		imageview9.setBackgroundDrawable(bitmapdrawable7);
		
		//分割并设定勋章数量
		String[] xunzhang = new String[xunzhangCount.length()];
		for (int r = 0; r < xunzhangCount.length(); r++) {
			xunzhang[r] = String.valueOf(xunzhangCount.charAt(r));
		}
		bitmapdrawable7 = new BitmapDrawable(BitmapUtils.joinFrames(
				GameResources.loadDecodedBitmap(this, R.drawable.win_number),
				10, xunzhang));
		bitmapdrawable7.setAntiAlias(true);
		bitmapdrawable7.setTargetDensity((int) GameConstants.density);
		imageview10.setBackgroundDrawable(bitmapdrawable7);

		//更新本地存储的相关数据
		editor.putBoolean((new StringBuilder()).append("win").append(
				gameView.renderer.mapId).append("difficulty").append(difficulty)
				.toString(), true);
		// Clearing the win on nandu "1" unlocks nandulock2 for this level, and "2" unlocks
		// nandulock3. Any other value unlocks nothing.
		if ("1".equals(nandu)) {
			editor.putBoolean((new StringBuilder()).append("nandulock2").append(
					gameView.renderer.mapId).toString(), false);
		}
		if ("2".equals(nandu)) {
			editor.putBoolean((new StringBuilder()).append("nandulock3").append(
					gameView.renderer.mapId).toString(), false);
		}
		editor.commit();
		
		//开始执行发送消息流程
		Message message = messageHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("key", 207);
		bundle.putString("text", "");
		bundle.putInt("viz", 0);
		message.setData(bundle);
		// Message key 207 is delivered 100 ms later, after the win screen has been set up.
		messageHandler.sendMessageDelayed(message, 100L);
	}

	public ImageButton optionButton;
	public ImageButton extraButton;
	/** 1-based index of the row last matched by findSlotIndex */
	public int activeSlotIndex;
	/**
	 * Counts ACTION_MOVE events during a plant-button gesture. handlePlantTouch treats fewer than
	 * 8 as a tap and resets the drag at 20 or more.
	 */
	public int moveCount = 0;

	private FrameLayout guideFrame;
	private ImageView guideImage;
	private ImageView guideArrow;
	private RelativeLayout guideIntroLayout;
	BitmapDrawable guideDrawableM;
	BitmapDrawable guideDrawableN;
	BitmapDrawable guideDrawableO;
	BitmapDrawable guideDrawableK;
	private View overlayView;
	Resources resources;

	protected ImageView plantImage;
	public ImageView iconView;
	public ImageView badgeView;

	/**
	 * Empties each view's images and also nulls the caller's array slots. A null array is ignored,
	 * but a null element throws.
	 */
	private static void clearImageViews(ImageView[] views) {
		if (views != null) {
			for (int i = 0; i < views.length; i++) {
				views[i].setBackgroundDrawable(null);
				views[i].setImageDrawable(null);
				views[i].destroyDrawingCache();
				views[i] = null;
			}
		}
	}

	// Steps through the guided tutorial: each stage reacts only to a tap on
	// its target cell (place, select, upgrade, then close the guide).
	private boolean handleTouchDown(MotionEvent event) {
		touchRawX = event.getRawX();
		touchRawY = event.getRawY();
		gridCol = gameView.renderer.toColumn(touchRawX);
		gridRow = gameView.renderer.rowAt(touchRawY);
		// Each stage reacts only to a tap on its own cell: stage 1 at column 5 row 3, stage 2 at
		// row 4, stage 3 at row 3 and stage 4 at row 4.
		if (GameEngine.stage == 1) {
			if (gridCol == 5 && gridRow == 3) {
				updateGuide();
				// Centre of the tapped cell, with rows counted up from an eight-row bottom edge.
				// With cellWidth 60, cellHeight 50, column 5 and row 3: anchorX = 30 + 300 = 330,
				// and anchorY = 400 - 25 - 150 = 225.
				anchorX = (this.gameView.renderer.cellWidth / 2.0D + this.gridCol * this.gameView.renderer.cellWidth);
			     anchorY = (8.0D * this.gameView.renderer.cellHeight
			        - this.gameView.renderer.cellHeight / 2.0D - this.gridRow * this.gameView.renderer.cellHeight);
				if(GameEngine.stage == 1){
					GameEngine.stage = 2;
					int bE = this.clickSoundId;
					// Sounds play only when the pool exists and GameConstants.musicEnabled is set.
					if(this.soundPool != null){
		    			if (GameConstants.musicEnabled) {
		    				this.soundPool.play(bE, 1.0f, 1.0f, 0, 0, 1.0f);
		    			}
		    		}
					this.fangzhiFrame.setVisibility(View.VISIBLE);
					this.dragging = true;
					this.gameView.renderer.showSelection = true;
					this.gameView.renderer.selectedTower = 1;
					this.gameView.renderer.selectedRange = 1;
					layoutPlants();
					return true;
				}
				return true;
			}
		}
		else if(GameEngine.stage == 2){
		     System.out.println("-------------1");
			if (gridCol == 5 && gridRow == 4) {
				anchorX = (this.gameView.renderer.cellWidth / 2.0D + this.gridCol * this.gameView.renderer.cellWidth);
			     anchorY = (8.0D * this.gameView.renderer.cellHeight
			        - this.gameView.renderer.cellHeight / 2.0D - this.gridRow * this.gameView.renderer.cellHeight);
				// The stage moves to 3 before the cash, height and hit checks, so the tutorial
				// advances even when no plant is built.
				GameEngine.stage = 3;
				this.drawingEnabled = false;
				this.isRunning = false;
				if(gameView.renderer.cash >= GameConstants.towerCooldownTable[0][0][0]){
					// A build is allowed only when y lies strictly between one cell height and
					// colCount cell heights.
					if(event.getRawY() < gameView.renderer.cellHeight * GameConstants.colCount
							&& event.getRawY() > gameView.renderer.cellHeight){
						if (gameView.renderer.canPlaceTurret(event.getRawX(), event.getRawY())) {
							GameEngine renderer = gameView.renderer;
							int hitState = gameView.renderer.bombMode;
							int test  = renderer.hitTest(event);
							// A plant is built only when hitTest returns 0.
							if(test == 0){
								this.selectedTower = this.gameView.renderer.buildTurret(0);
								boolean test2 = gameView.renderer.snapTurret(this.selectedTower, event.getRawX(), event.getRawY());
								if(test2){
									gameView.renderer.resetTurret(selectedTower);
									gameView.renderer.addCash(-GameConstants.towerCooldownTable[0][0][0]);
									this.autoNext = false;
									this.dragging = false;
									this.gameView.renderer.showSelection = false;
									this.gameView.renderer.selectedTower = 0;
									this.gameView.renderer.downBitmapExtra = null;
									this.fangzhiFrame.setVisibility(View.INVISIBLE);
								}
								// Cleared whether or not the snap succeeded, so a failed build
								// leaves no pending tower.
								selectedTower = null;
							}
						}
					}
				}
				return true;
			}
		}
		
		else if (GameEngine.stage == 3) {
			if (gridCol == 5 && gridRow == 3) {
				anchorX = (this.gameView.renderer.cellWidth / 2.0D + this.gridCol * this.gameView.renderer.cellWidth);
			     anchorY = (8.0D * this.gameView.renderer.cellHeight
			        - this.gameView.renderer.cellHeight / 2.0D - this.gridRow * this.gameView.renderer.cellHeight);
				// Set before the null check, so a tap on an empty target cell still moves to stage
				// 4.
				GameEngine.stage = 4;
		    	// Pick the plant under the finger
				this.selectedTower = gameView.renderer.turretAt(event.getRawX(), event.getRawY());
				if(selectedTower == null){
					return true;
				}
				this.gameView.renderer.showDownMarker = false;
				if (this.fangzhiFrame.getVisibility() == View.VISIBLE) {
					this.fangzhiFrame.setVisibility(View.INVISIBLE);
					this.panelClosed = true;
					this.gameView.renderer.setSnapPending(false);
					this.dragging = false;
					gameView.renderer.showSelection = false;
					gameView.renderer.selectedTower = 0;
					this.gameView.renderer.downBitmapExtra = null;
				}

			    this.gameView.renderer.showSelection = true;
			    // The renderer's selectedTower is 1-based. As the reset paths show, 0 means
			    // nothing is selected.
			    this.gameView.renderer.selectedTower = this.selectedTower.modeCount + 1;
			    this.actionButton.setVisibility(View.VISIBLE);
			    this.actionRow1.setVisibility(View.VISIBLE);
			    this.actionRow4.setVisibility(View.VISIBLE);
			    this.actionRow2.setVisibility(View.VISIBLE);
			    this.actionRow3.setVisibility(View.VISIBLE);
			    this.infoPanel.setVisibility(View.INVISIBLE);
			    updateSlotLayout(selectedTower);
			    this.autoNext = true;
	      		loadAttackAnimation();
	      		updateSlotIcons();
	      		// The "jinchan" preference picks the gold sell icon. Each icon is decoded once and
	      		// then kept in its field.
	      		if(prefs2.getBoolean("jinchan", false)){
	      			if(sellIconGold == null){
	      				Bitmap jj2 = GameResources.loadScaledBitmap(R.drawable.weapondel_image1);
	      				this.sellIconGold = new BitmapDrawable(jj2);
	      			}
					this.sellIconGold.setAntiAlias(true);
					this.sellIconGold.setTargetDensity((int) GameConstants.density);
	      			this.actionButton.setBackgroundDrawable(sellIconGold);
	      		}
	      		else{
	      			if(sellIcon == null){
	      				Bitmap jj2 = GameResources.loadScaledBitmap(R.drawable.weapondel_image);
	      				this.sellIcon = new BitmapDrawable(jj2);
	      			}
					sellIcon.setAntiAlias(true);
					sellIcon.setTargetDensity((int) GameConstants.density);
	      			this.actionButton.setBackgroundDrawable(sellIcon);
	      		}
			    int bE = this.clickSoundId;
			    if(this.soundPool != null){
	      			if (GameConstants.musicEnabled) {
	      				this.soundPool.play(bE, 1.0f, 1.0f, 0, 0, 1.0f);
	      			}
	      		}
			    return true;
			}
			
		}
		else if (GameEngine.stage == 4) {
			// Once the upgrade has completed and drawingEnabled is set, any tap moves on to stage
			// 5.
			if(drawingEnabled){
				GameEngine.stage = 5;
				return true;
			}
			if (gridCol == 5 && gridRow == 4) {
				// While this type's tier-1, branch-1 plant is still locked, the buy dialog opens
				// and the tutorial stays in stage 4. The next tap on the cell reads the flag
				// again.
				if (isPlantLocked(selectedTower.modeCount, selectedTower.speedLevel, 1)== true) {
				     PlantTower tower = this.selectedTower;
				     this.openUnlockDialog(selectedTower.modeCount, selectedTower.speedLevel, 1, true);
				     this.isRunning = true;
				     final TextView rm = (TextView)findViewById(R.id.jiaoxuetishineirong);
				     rm.setText("现在请您把它升级为更强力的植物吧~");
				 } else {
				     drawingEnabled = true;
				     anchorX = (this.gameView.renderer.cellWidth / 2.0D + this.gridCol * this.gameView.renderer.cellWidth);
				     anchorY = (8.0D * this.gameView.renderer.cellHeight
				        - this.gameView.renderer.cellHeight / 2.0D - this.gridRow * this.gameView.renderer.cellHeight);
				     if (this.selectedTower == null) {
				    	 return true;
				     }
				     updateSlotIcons();
					 this.selectedTower.setDropCount(1);
					 // The upgrade cost is read at [type][tier][1], the same branch that setMode
					 // and isPlantLocked use here.
					 this.gameView.renderer.addCash(-GameConstants.towerCooldownTable[selectedTower.modeCount][selectedTower.speedLevel][1]);
					 this.selectedTower.setLevel(2);
				     this.actionButton.setVisibility(View.INVISIBLE);
				     this.actionRow1.setVisibility(View.INVISIBLE);
				     this.actionRow2.setVisibility(View.INVISIBLE);
				     this.actionRow3.setVisibility(View.INVISIBLE);
				     this.actionRow4.setVisibility(View.INVISIBLE);
				     this.selectedTower = null;
				     this.autoNext = false;
				     this.gameView.renderer.selectedTower = 0;
				     this.gameView.renderer.downBitmapExtra = null;
				     this.gameView.renderer.showSelection = false;
				     this.moveCount = 0;
			
				     if(prefs2 != null){
				    	 SharedPreferences.Editor editor=prefs2.edit();
				         editor.putBoolean("guide", false);
				         editor.commit();
				     }
				     this.guideIntroLayout.setVisibility(View.INVISIBLE);
				     this.guideFrame.setVisibility(View.INVISIBLE);
				     this.guideArrow.setVisibility(View.INVISIBLE);
				     this.guideImage.setBackgroundDrawable(null);
					 // Stage 6 null-checks these views too, so its teardown still runs after this
					 // path has released them.
					 if(guideIntroLayout != null){
						guideIntroLayout.setVisibility(View.INVISIBLE);
						guideIntroLayout.removeAllViews();
						guideIntroLayout = null;
					 }
					 if(guideFrame != null){
						guideFrame.setVisibility(View.INVISIBLE);
						guideFrame.removeAllViews();
						guideFrame = null;
					 }
				     final TextView rm = (TextView)findViewById(R.id.jiaoxuetishineirong);
					 rm.setText("恭喜您完成引导课程~获得50勋章!");
					 SharedPreferences.Editor editor = prefs2.edit();
				     // A missing trophyTotal counts as 0, so a stored 120 becomes 170.
				     editor.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 50);
				     editor.commit();
				     this.refreshTrophyCount();
				     return true;
				 }
			}
		}
		else if(GameEngine.stage == 6){
			int bE = this.clickSoundId;
    		if(this.soundPool != null){
    			if (GameConstants.musicEnabled) {
    				this.soundPool.play(bE, 1.0f, 1.0f, 0, 0, 1.0f);
    			}
    		}
    		if(resultPanelA != null){
    			resultPanelA.setVisibility(View.INVISIBLE);
    			resultPanelA.removeAllViews();
    			resultPanelA.setBackgroundDrawable(null);
    			resultPanelA = null;
    		}
    		if(resultPanelB != null){
    			resultPanelB.setVisibility(View.INVISIBLE);
    			resultPanelB.removeAllViews();
    			resultPanelB.setBackgroundDrawable(null);
    			resultPanelB = null;
    		}
			this.gameState = 1;
			this.gameView.renderer.paused = false;
			this.gameView.renderer.guideActive = false;
			if(guideIntroLayout != null){
				guideIntroLayout.setVisibility(View.INVISIBLE);
				guideIntroLayout.removeAllViews();
				guideIntroLayout = null;
			}
			if(guideFrame != null){
				guideFrame.setVisibility(View.INVISIBLE);
				guideFrame.removeAllViews();
				guideFrame = null;
			}
			if(overlayView != null){
				overlayView.setBackgroundDrawable(null);
				overlayView = null;
			}
			guideDrawableM = null; 
			guideDrawableN = null;
			guideDrawableO = null;
			guideDrawableK = null;
			guideBitmap2 = null;
			guideBitmap1 = null;
			return true;
		}
		// Taps outside the target cell, and every tap in stage 5, are not consumed.
		return false;
	}

	// Finds which row the view is and stores its 1-based index in activeSlotIndex.
	private boolean findSlotIndex(View view) {
		// activeSlotIndex is written only on a match. It keeps its previous value when the view is
		// null, no row matches, or layoutRows is null.
		boolean found = false;
		if (layoutRows != null) {
			for (int i = 0; i < layoutRows.length; i++) {
				if (view == null || !(layoutRows[i].equals(view))) {
					continue;
				}
				found = true;
				this.activeSlotIndex = (i + 1);
				this.currentPage = this.activeSlotIndex;
				break;
			}
		}
		return found;
	}

	/**
	 * A press shows the back2 image, and a release restores back1 and opens the menu. Only the
	 * release is reported as handled.
	 */
	private boolean handleBackButton(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && (mainMenuButton.equals(view))) {
			if(back2Drawable == null){
				Bitmap b1 = GameResources.loadScaledBitmap(R.drawable.back2);
				this.back2Drawable = new BitmapDrawable(b1);
				this.back2Drawable.setAntiAlias(true);
				this.back2Drawable.setTargetDensity((int) GameConstants.density);
			}
			mainMenuButton.setBackgroundDrawable(back2Drawable);
		}
		if (event.getAction() == MotionEvent.ACTION_UP && (mainMenuButton.equals(view))) {
			if(backDrawable == null){
				Bitmap b1 = GameResources.loadScaledBitmap(R.drawable.back1);
				this.backDrawable = new BitmapDrawable(b1);
				this.backDrawable.setAntiAlias(true);
				this.backDrawable.setTargetDensity((int) GameConstants.density);
			}
			mainMenuButton.setBackgroundDrawable(backDrawable);
			showMenuScreen();
			return true;
		}
		return false;
	}
	
	public static boolean isTargetPlant(Monster monster) {
		return monster.kind == 3 || monster.kind == 6 || monster.kind == 9 || monster.kind == 11
				|| monster.kind == 19;
	}

	/**
	 * Returns the lv0-lv5 badge for the level stored under the qianghuazhiwutype key. Any level
	 * outside 1 to 5, including a missing key, shows lv0. A new bitmap is decoded on every call.
	 */
	private static Drawable getPlantLevelDrawable(int type, int tier, int branch) {
		int i5 = R.drawable.lv0;
		int level = 0;
		// Key suffix: tier 0 uses number1, tier 1 uses number(branch+2) and tier 2 uses
		// number(branch+5). For type 2, tier 1, branch 1 the key is "qianghuazhiwutype2number3".
		// With branch 0 to 2, the suffixes 1, 2-4 and 5-7 never collide.
		switch(tier + 1){
			case 1:
				level = prefs2.getInt("qianghuazhiwutype" + type + "number1", 0);
				break;
			case 2:
				level = prefs2.getInt("qianghuazhiwutype" + type + "number" + (branch + 2), 0);
				break;
			case 3: level = prefs2.getInt("qianghuazhiwutype" + type + "number" + (branch + 5), 0);
		}
		switch(level){
			case 1: i5 = R.drawable.lv1;
				break;
			case 2: i5 = R.drawable.lv2;
				break;
			case 3: i5 = R.drawable.lv3;
				break;
			case 4: i5 = R.drawable.lv4;
				break;
			case 5: i5 = R.drawable.lv5;
		}
		Bitmap jj2 = GameResources.loadScaledBitmap(i5);
		Drawable drawable = new BitmapDrawable(jj2);
		((BitmapDrawable) drawable).setTargetDensity((int) GameConstants.density);
		((BitmapDrawable) drawable).setAntiAlias(true);
		return drawable;
	}

	// Handles touches on the plant-selection buttons: picks the plant on press
	// and places it (or drops a failed placement) on release.
	private void handlePlantTouch(View view, MotionEvent event) {
		// On press, the button chooses plant index 1 to 4 for the renderer along with its drag
		// preview bitmap, which is decoded fresh each time.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.gameView.renderer.downBitmapExtra = null;
			if (this.calabashButton2.equals(view)) {
				this.gameView.renderer.selectedTower = 1;
				Bitmap jj2 = BitmapFactory
						.decodeResource(resources, R.drawable.calabash_attack_1_1_1_1);
				this.gameView.renderer.downBitmapExtra = jj2;
			}
			if (this.cornButton2.equals(view)) {
				this.gameView.renderer.selectedTower = 2;
				Bitmap jj2 = BitmapFactory
						.decodeResource(resources, R.drawable.corn_attack_1_1_1_1);
				this.gameView.renderer.downBitmapExtra = jj2;
			}
			if (this.peanutButton2.equals(view)) {
				this.gameView.renderer.selectedTower = 3;
				Bitmap jj2 = BitmapFactory.decodeResource(resources,
						R.drawable.peanut_attack_1_1_1_1);
				this.gameView.renderer.downBitmapExtra = jj2;
			}
			if (this.tomatoButton2.equals(view)) {
				this.gameView.renderer.selectedTower = 4;
				Bitmap jj2 = BitmapFactory.decodeResource(resources,
						R.drawable.tomato_attack_1_1_1_1);
				this.gameView.renderer.downBitmapExtra = jj2;
			}
		}
		// Fewer than 8 ACTION_MOVE events since the last reset count as a tap on the button.
		// Longer gestures are handled by the branches below.
		if (event.getAction() == MotionEvent.ACTION_UP && moveCount < 8) {
		     this.gameView.renderer.downBitmapExtra = null;
			 if (isPlantMode) {
		        if (this.calabashButton2.equals(view) && !this.gameView.renderer.paused) {
		        	// Each plant's price is the [index][0][0] entry of towerCooldownTable. It is
		        	// checked before building and subtracted only after a successful snap.
		        	if (gameView.renderer.cash >= GameConstants.towerCooldownTable[0][0][0]) {
		    	        this.selectedTower = gameView.renderer.buildTurret(0);
		    	        // Placement uses the coordinates saved by the last handleTouchDown, not
		    	        // this event's. They are raised by one cell height, so the plant lands a
		    	        // row above the finger.
		    	        if(this.gameView.renderer.snapTurret(this.selectedTower, this.touchRawX, this.touchRawY - (float) this.gameView.renderer.cellHeight)){
			    	        this.gameView.renderer.resetTurret(this.selectedTower);
			    	        this.defaultPanel.setVisibility(View.VISIBLE);
			    	        this.altPanel.setVisibility(View.INVISIBLE);
			    	    	gameView.renderer.addCash(-GameConstants.towerCooldownTable[0][0][0]);
			    	    	this.autoNext = false;
			    	        this.dragging = false;
			    	        this.fangzhiFrame.setVisibility(View.INVISIBLE);
							this.gameView.renderer.showSelection = false;
			    	     }
		    	         this.selectedTower = null;
		    	         this.gameView.renderer.showSelection = false;
		    	         this.gameView.renderer.selectedTower = 0;
		    	         this.gameView.renderer.downBitmapExtra = null;
		    	         moveCount = 0;
		    		 } else {
			    		int bF = this.errorSoundId;
			    	    if(this.soundPool != null){
			    	    	if (GameConstants.musicEnabled) {
			    	    		this.soundPool.play(bF, 1.0f, 1.0f, 0, 0, 1.0f);
			    	    	}
			    	    }
			    		this.postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
				     	resetRound();
		    		 }
		    	} else if (this.cornButton2.equals(view) && !this.gameView.renderer.paused) {
		    		if (gameView.renderer.cash >= GameConstants.towerCooldownTable[1][0][0]) {
		    			this.selectedTower = this.gameView.renderer.buildTurret(1);
		    			if(this.gameView.renderer.snapTurret(this.selectedTower, this.touchRawX, this.touchRawY - (float) this.gameView.renderer.cellHeight)){
					        this.gameView.renderer.resetTurret(this.selectedTower);
					        this.defaultPanel.setVisibility(View.VISIBLE);
					        this.altPanel.setVisibility(View.INVISIBLE);
			    	    	gameView.renderer.addCash(-GameConstants.towerCooldownTable[1][0][0]);
			    	    	this.autoNext = false;
			    	        this.dragging = false;
			    	        this.selectedTower = null;
			    	        this.fangzhiFrame.setVisibility(View.INVISIBLE);
			    	        this.gameView.renderer.selectedTower = 0;
							this.gameView.renderer.showSelection = false;
							moveCount = 0;
					     }
		    		 } else {
			    		int bF = this.errorSoundId;
			    	    if(this.soundPool != null){
			    	    	if (GameConstants.musicEnabled) {
			    	    		this.soundPool.play(bF, 1.0f, 1.0f, 0, 0, 1.0f);
			    	    	}
			    	    }
			    		this.postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
				     	resetRound();
		    		 }
		    	} else if (this.peanutButton2.equals(view) && !this.gameView.renderer.paused) {
		    		if (gameView.renderer.cash >= GameConstants.towerCooldownTable[2][0][0]) {
		    			this.selectedTower = gameView.renderer.buildTurret(2);
		    			if(this.gameView.renderer.snapTurret(this.selectedTower, this.touchRawX, this.touchRawY - (float) this.gameView.renderer.cellHeight)){
					     this.gameView.renderer.resetTurret(this.selectedTower);
					     this.altPanel.setVisibility(View.INVISIBLE);
			    	     gameView.renderer.addCash(-GameConstants.towerCooldownTable[2][0][0]);
			    	     this.autoNext = false;
			    	     this.dragging = false;
			    	     this.selectedTower = null;
			    	     this.fangzhiFrame.setVisibility(View.INVISIBLE);
			    	     this.gameView.renderer.selectedTower = 0;
						this.gameView.renderer.showSelection = false;
						moveCount = 0;
					    }
		    		} else {
			    		int bF = this.errorSoundId;
			    	    if(this.soundPool != null){
			    	    	if (GameConstants.musicEnabled) {
			    	    		this.soundPool.play(bF, 1.0f, 1.0f, 0, 0, 1.0f);
			    	    	}
			    	    }
			    		this.postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
				     	resetRound();
		    		}
		    	} else if (this.tomatoButton2.equals(view) && !this.gameView.renderer.paused) {
		    			if (gameView.renderer.cash >= GameConstants.towerCooldownTable[3][0][0]) {
			    			this.selectedTower = gameView.renderer.buildTurret(3);
			    			if(this.gameView.renderer.snapTurret(this.selectedTower, this.touchRawX, this.touchRawY - (float) this.gameView.renderer.cellHeight)){
						     this.gameView.renderer.resetTurret(this.selectedTower);
						     this.altPanel.setVisibility(View.INVISIBLE);
				    	     gameView.renderer.addCash(-GameConstants.towerCooldownTable[3][0][0]);
				    	     this.autoNext = false;
				    	     this.dragging = false;
				    	     this.selectedTower = null;
				    	     this.fangzhiFrame.setVisibility(View.INVISIBLE);
				    	     this.gameView.renderer.selectedTower = 0;
							this.gameView.renderer.showSelection = false;
							moveCount = 0;
						    }
			    		} else {
				    		int bF = this.errorSoundId;
				    	    if(this.soundPool != null){
				    	    	if (GameConstants.musicEnabled) {
				    	    		this.soundPool.play(bF, 1.0f, 1.0f, 0, 0, 1.0f);
				    	    	}
				    	    }
				    		this.postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
					     	resetRound();
			    		}
		    	} else if (this.panelClosed) {
	    		 this.fangzhiFrame.setVisibility(View.INVISIBLE);
	    	     this.gameView.renderer.setSnapPending(false);
	    	    this.gameView.renderer.unpause();
	    	    this.dragging = false;
	    	    this.panelClosed = false;
	    	    moveCount = 0;
				this.gameView.renderer.showSelection = false;
				this.gameView.renderer.selectedTower = 0;
		    	}
		        if(this.selectedTower != null){
		        	this.selectedTower.setPosition((int) event.getRawX(),
		    				(int) event.getRawY());
		        }
			} else {
				// Outside plant mode, a plant that cannot snap at the release point, one cell
				// above the finger, is sold and the panels are reset.
				if (!this.gameView.renderer.snapTurret(this.selectedTower,
							event.getRawX(),
						event.getRawY()
								- (float) this.gameView.renderer.cellHeight)) {
					this.gameView.renderer.sellTurret(this.selectedTower);
					this.selectedTower = null;
					this.defaultPanel.setVisibility(View.VISIBLE);
			        this.altPanel.setVisibility(View.INVISIBLE);
					this.gameView.renderer.showSelection = false;
					this.gameView.renderer.selectedTower = 0;
					moveCount = 0;
				}
			 }
	    }
		// A release after 8 to 19 moves matches neither this branch nor the tap branch above, so
		// the drag state and moveCount are left as they are.
		if(event.getAction() == MotionEvent.ACTION_UP && moveCount >= 20){
			this.autoNext = false;
		   this.dragging = false;
		   this.selectedTower = null;
		   this.fangzhiFrame.setVisibility(View.INVISIBLE);
		   this.gameView.renderer.selectedTower = 0;
		   this.gameView.renderer.downBitmapExtra = null;
		   this.gameView.renderer.showSelection = false;
		   moveCount = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Counts move events for the current gesture. Only the completion paths reset it to 0.
			moveCount++;
			if (this.calabashButton2.equals(view)) {
				this.gameView.renderer.selectedTower = 1;
			}
			if (this.cornButton2.equals(view)) {
				this.gameView.renderer.selectedTower = 2;
			}
			if (this.peanutButton2.equals(view)) {
				this.gameView.renderer.selectedTower = 3;
			}
			if (this.tomatoButton2.equals(view)) {
				this.gameView.renderer.selectedTower = 4;
			}
		}
	}

	
	// True when the plant's stored unlock flag is not set yet.
	private static boolean isPlantLocked(int type, int tier, int branch) {
		boolean jg = false;
		// Same suffix scheme as getPlantLevelDrawable, applied to the jiesuotype keys. A tier
		// outside 0 to 2 reads no key and counts as unlocked.
		switch(tier + 1){
			case 1:
				  jg = !prefs2.getBoolean("jiesuotype" + type + "number" + 1, false);
				break;
			case 2:
				  jg = !prefs2.getBoolean("jiesuotype" + type + "number" + (branch + 2), false);
				break;
			case 3: jg = !prefs2.getBoolean("jiesuotype" + type + "number" + (branch + 5), false);
		}
		return jg;
		
	}

	public static boolean hasSimCard(Context context) {
		TelephonyManager telephonymanager = (TelephonyManager) context
				.getSystemService("phone");
		int simState = telephonymanager.getSimState();
		// An absent, locked or not-yet-ready SIM gives false. "phone" is the value of
		// Context.TELEPHONY_SERVICE.
		return simState == TelephonyManager.SIM_STATE_READY;
	}

	public static int scaleForScreen(int value) {
		// Multiplies before dividing so integer truncation happens only once. For example,
		// selectedIndex 480 and value 100 give 48000 / 800 = 60. The product must fit in an int.
		return GameConstants.screenWidth * value / 800;
	}

    public ImageView backgroundView;
    public ImageView frameView;

    /**
     * Every path that finishes an action hides the rows and resets selectedTower, autoNext,
     * selectedTower, showSelection and selectedIndex together; a new branch must keep them in step.
     * selectedTower is dereferenced without a null check on the placement and menu paths.
     */
    private void handleTouch(View view, MotionEvent event) {
        // Runs on every event, so the menu (mode 5) stays up while the finger is down. A level 3
        // tower gets no upgrade menu.
        if (this.autoNext && this.selectedTower.speedLevel < 3) {
            this.gameView.renderer.selectedTower = 5;
            this.gameView.renderer.showSelection = true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.gameView.renderer.downBitmapExtra = null;
            // Checked before any button, so a release that follows a drag never sells or upgrades,
            // even when the finger ends over a button.
            if (this.selectedIndex >= 5) {
                // 手指移动过多，视为拖动：收起菜单并复位
                this.actionButton.setVisibility(View.INVISIBLE);
                this.actionRow1.setVisibility(View.INVISIBLE);
                this.actionRow2.setVisibility(View.INVISIBLE);
                this.actionRow3.setVisibility(View.INVISIBLE);
                this.actionRow4.setVisibility(View.INVISIBLE);
                this.selectedTower = null;
                this.autoNext = false;
                this.gameView.renderer.selectedTower = 0;
                this.gameView.renderer.showSelection = false;
                this.selectedIndex = 0;
            } else if (!this.autoNext) {
                // Raw coordinates are screen based, and one cellHeight shifts Y into board space. If
                // placement succeeds, nothing is reset here and the tower stays selected.
                if (!this.gameView.renderer.snapTurret(this.selectedTower, event.getRawX(),
                        event.getRawY() - (float) this.gameView.renderer.cellHeight)) {
                    // A failed placement drops the tower and shows the default panel again.
                    this.gameView.renderer.sellTurret(this.selectedTower);
                    this.selectedTower = null;
                    this.defaultPanel.setVisibility(View.VISIBLE);
                    this.altPanel.setVisibility(View.INVISIBLE);
                    this.gameView.renderer.selectedTower = 0;
                    this.gameView.renderer.showSelection = false;
                    this.selectedIndex = 0;
                }
            } else if (this.actionButton.equals(view)) {
                int soundId = this.chanchuSound;
                if (this.soundPool != null) {
                    if (GameConstants.musicEnabled) {
                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }
                // The rows hide but keep their layout space.
                this.actionButton.setVisibility(View.INVISIBLE);
                this.actionRow1.setVisibility(View.INVISIBLE);
                this.actionRow2.setVisibility(View.INVISIBLE);
                this.actionRow3.setVisibility(View.INVISIBLE);
                this.actionRow4.setVisibility(View.INVISIBLE);
                // With the "jinchan" flag set, the whole spend is refunded; otherwise, or when
                // prefs2 is null, half is refunded.
                if (prefs2 != null) {
                    if (prefs2.getBoolean("jinchan", false)) {
                        int a1 = 0;
                        // Sums the entries for levels 0 to level-1, all in the tower's current
                        // mode. The upgrade branches charge index L to go from level L up, so this
                        // sum is what the tower cost to reach its level. Example: a level 2 tower
                        // with entries 100 and 150 gives 250.
                        for (int index = this.selectedTower.speedLevel - 1; index >= 0; index--) {
                            a1 += GameConstants.towerCooldownTable[this.selectedTower.modeCount][index][this.selectedTower.dropCount];
                        }
                        this.gameView.renderer.addCash(a1);
                    } else {
                        int a1 = 0;
                        for (int index = this.selectedTower.speedLevel - 1; index >= 0; index--) {
                            a1 += GameConstants.towerCooldownTable[this.selectedTower.modeCount][index][this.selectedTower.dropCount];
                        }
                        // Integer division rounds odd totals down: 251 refunds 125.
                        this.gameView.renderer.addCash(a1 / 2);
                    }
                } else {
                    int a1 = 0;
                    for (int index = this.selectedTower.speedLevel - 1; index >= 0; index--) {
                        a1 += GameConstants.towerCooldownTable[this.selectedTower.modeCount][index][this.selectedTower.dropCount];
                    }
                    this.gameView.renderer.addCash(a1 / 2);
                }
                this.gameView.renderer.removeTurret(this.selectedTower);
                this.selectedTower = null;
                this.autoNext = false;
                this.gameView.renderer.selectedTower = 0;
                this.gameView.renderer.showSelection = false;
                this.selectedIndex = 0;
            } else if (this.selectedTower.speedLevel == 2) {
                switch (this.selectedTower.getDropCount()) {
                    case 0:
                        if (this.cancelButton2.equals(view)) {
                            // When isPlantLocked returns true, the buy dialog opens instead and
                            // no money is charged here.
                            if (isPlantLocked(this.selectedTower.modeCount, this.selectedTower.speedLevel, 0)) {
                                openUnlockDialog(this.selectedTower.modeCount, this.selectedTower.speedLevel, 0, false);
                            } else if (this.gameView.renderer.cash >= GameConstants.towerCooldownTable[this.selectedTower.modeCount][this.selectedTower.speedLevel][0]) {
                                int soundId = this.buildSoundId;
                                if (this.soundPool != null) {
                                    if (GameConstants.musicEnabled) {
                                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                }
                                this.actionButton.setVisibility(View.INVISIBLE);
                                this.actionRow1.setVisibility(View.INVISIBLE);
                                this.actionRow2.setVisibility(View.INVISIBLE);
                                this.actionRow3.setVisibility(View.INVISIBLE);
                                this.actionRow4.setVisibility(View.INVISIBLE);
                                this.gameView.renderer.addCash(-GameConstants.towerCooldownTable[this.selectedTower.modeCount][this.selectedTower.speedLevel][0]);
                                this.selectedTower.setLevel(3);
                                this.selectedTower = null;
                                this.autoNext = false;
                                this.gameView.renderer.selectedTower = 0;
                                this.gameView.renderer.showSelection = false;
                                this.selectedIndex = 0;
                            } else {
                                int soundId = this.errorSoundId;
                                if (this.soundPool != null) {
                                    if (GameConstants.musicEnabled) {
                                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                }
                                // Not enough money: only the error sound, the message and
                                // resetRound happen here. The selection fields are left as they
                                // are.
                                postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
                                resetRound();
                            }
                        }
                        break;
                    case 1:
                        if (this.cancelButton.equals(view)) {
                            if (isPlantLocked(this.selectedTower.modeCount, this.selectedTower.speedLevel, 1)) {
                                openUnlockDialog(this.selectedTower.modeCount, this.selectedTower.speedLevel, 1, false);
                            } else if (this.gameView.renderer.cash >= GameConstants.towerCooldownTable[this.selectedTower.modeCount][this.selectedTower.speedLevel][1]) {
                                int soundId = this.buildSoundId;
                                if (this.soundPool != null) {
                                    if (GameConstants.musicEnabled) {
                                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                }
                                this.actionButton.setVisibility(View.INVISIBLE);
                                this.actionRow1.setVisibility(View.INVISIBLE);
                                this.actionRow2.setVisibility(View.INVISIBLE);
                                this.actionRow3.setVisibility(View.INVISIBLE);
                                this.actionRow4.setVisibility(View.INVISIBLE);
                                this.gameView.renderer.addCash(-GameConstants.towerCooldownTable[this.selectedTower.modeCount][this.selectedTower.speedLevel][1]);
                                this.selectedTower.setLevel(3);
                                this.selectedTower = null;
                                this.autoNext = false;
                                this.gameView.renderer.selectedTower = 0;
                                this.gameView.renderer.showSelection = false;
                                this.selectedIndex = 0;
                            } else {
                                int soundId = this.errorSoundId;
                                if (this.soundPool != null) {
                                    if (GameConstants.musicEnabled) {
                                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                }
                                postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
                                resetRound();
                            }
                        }
                        break;
                    case 2:
                        if (this.upgradeButton2.equals(view)) {
                            if (isPlantLocked(this.selectedTower.modeCount, this.selectedTower.speedLevel, 2)) {
                                openUnlockDialog(this.selectedTower.modeCount, this.selectedTower.speedLevel, 2, false);
                            } else if (this.gameView.renderer.cash >= GameConstants.towerCooldownTable[this.selectedTower.modeCount][this.selectedTower.speedLevel][2]) {
                                int soundId = this.buildSoundId;
                                if (this.soundPool != null) {
                                    if (GameConstants.musicEnabled) {
                                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                }
                                this.actionButton.setVisibility(View.INVISIBLE);
                                this.actionRow1.setVisibility(View.INVISIBLE);
                                this.actionRow2.setVisibility(View.INVISIBLE);
                                this.actionRow3.setVisibility(View.INVISIBLE);
                                this.gameView.renderer.addCash(-GameConstants.towerCooldownTable[this.selectedTower.modeCount][this.selectedTower.speedLevel][2]);
                                this.selectedTower.setLevel(3);
                                this.actionRow4.setVisibility(View.INVISIBLE);
                                this.selectedTower = null;
                                this.autoNext = false;
                                this.gameView.renderer.selectedTower = 0;
                                this.gameView.renderer.showSelection = false;
                                this.selectedIndex = 0;
                            } else {
                                int soundId = this.errorSoundId;
                                if (this.soundPool != null) {
                                    if (GameConstants.musicEnabled) {
                                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                }
                                postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
                                resetRound();
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (this.selectedTower.speedLevel == 1) {
                if (this.cancelButton.equals(view)) {
                    if (isPlantLocked(this.selectedTower.modeCount, this.selectedTower.speedLevel, 1)) {
                        openUnlockDialog(this.selectedTower.modeCount, this.selectedTower.speedLevel, 1, false);
                    } else if (this.gameView.renderer.cash < GameConstants.towerCooldownTable[this.selectedTower.modeCount][this.selectedTower.speedLevel][1]) {
                        int soundId = this.errorSoundId;
                        if (this.soundPool != null) {
                            if (GameConstants.musicEnabled) {
                                this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                        postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
                        resetRound();
                    } else {
                        int soundId = this.buildSoundId;
                        if (this.soundPool != null) {
                            if (GameConstants.musicEnabled) {
                                this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                        this.selectedTower.setDropCount(1);
                        // Charged before setLevel(2), so the index is still the level 1 price.
                        this.gameView.renderer.addCash(-GameConstants.towerCooldownTable[this.selectedTower.modeCount][this.selectedTower.speedLevel][1]);
                        this.selectedTower.setLevel(2);
                        this.actionButton.setVisibility(View.INVISIBLE);
                        this.actionRow1.setVisibility(View.INVISIBLE);
                        this.actionRow2.setVisibility(View.INVISIBLE);
                        this.actionRow3.setVisibility(View.INVISIBLE);
                        this.actionRow4.setVisibility(View.INVISIBLE);
                        this.selectedTower = null;
                        this.autoNext = false;
                        this.gameView.renderer.selectedTower = 0;
                        this.gameView.renderer.showSelection = false;
                        this.selectedIndex = 0;
                    }
                } else if (this.cancelButton2.equals(view)) {
                    if (isPlantLocked(this.selectedTower.modeCount, this.selectedTower.speedLevel, 0)) {
                        openUnlockDialog(this.selectedTower.modeCount, this.selectedTower.speedLevel, 0, false);
                    } else if (this.gameView.renderer.cash >= GameConstants.towerCooldownTable[this.selectedTower.modeCount][this.selectedTower.speedLevel][0]) {
                        int soundId = this.buildSoundId;
                        if (this.soundPool != null) {
                            if (GameConstants.musicEnabled) {
                                this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                        this.gameView.renderer.addCash(-GameConstants.towerCooldownTable[this.selectedTower.modeCount][this.selectedTower.speedLevel][0]);
                        this.selectedTower.setDropCount(0);
                        this.selectedTower.setLevel(2);
                        this.actionButton.setVisibility(View.INVISIBLE);
                        this.actionRow1.setVisibility(View.INVISIBLE);
                        this.actionRow2.setVisibility(View.INVISIBLE);
                        this.actionRow3.setVisibility(View.INVISIBLE);
                        this.actionRow4.setVisibility(View.INVISIBLE);
                        this.selectedTower = null;
                        this.autoNext = false;
                        this.gameView.renderer.selectedTower = 0;
                        this.gameView.renderer.showSelection = false;
                    } else {
                        int soundId = this.errorSoundId;
                        if (this.soundPool != null) {
                            if (GameConstants.musicEnabled) {
                                this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                        postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
                        resetRound();
                    }
                    System.out.println("第一种升级路线");
                } else if (this.upgradeButton2.equals(view)) {
                    if (isPlantLocked(this.selectedTower.modeCount, this.selectedTower.speedLevel, 2)) {
                        openUnlockDialog(this.selectedTower.modeCount, this.selectedTower.speedLevel, 2, false);
                    } else if (this.gameView.renderer.cash >= GameConstants.towerCooldownTable[this.selectedTower.modeCount][this.selectedTower.speedLevel][2]) {
                        int soundId = this.buildSoundId;
                        if (this.soundPool != null) {
                            if (GameConstants.musicEnabled) {
                                this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                        System.out.println("第三种升级路线");
                        this.actionButton.setVisibility(View.INVISIBLE);
                        this.actionRow1.setVisibility(View.INVISIBLE);
                        this.actionRow2.setVisibility(View.INVISIBLE);
                        this.actionRow3.setVisibility(View.INVISIBLE);
                        this.actionRow4.setVisibility(View.INVISIBLE);
                        this.gameView.renderer.addCash(-GameConstants.towerCooldownTable[this.selectedTower.modeCount][this.selectedTower.speedLevel][2]);
                        this.selectedTower.setDropCount(2);
                        this.selectedTower.setLevel(2);
                        this.selectedTower = null;
                        this.autoNext = false;
                        this.gameView.renderer.selectedTower = 0;
                        this.gameView.renderer.showSelection = false;
                        this.selectedIndex = 0;
                    } else {
                        int soundId = this.errorSoundId;
                        if (this.soundPool != null) {
                            if (GameConstants.musicEnabled) {
                                this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                        postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
                        resetRound();
                    }
                }
            }
        }

        // Checked after the release handling. A move only raises the counter that the next release
        // reads.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            this.selectedIndex++;
        }
    }

    // 以 480 为基准按比例缩放
    public static int scaleToScreen(int size) {
        // Multiplies before dividing so integer rounding happens once. For example, size 60 at
        // currentLevel 800 gives 48000 / 480 = 100, and at 480 the size stays the same.
        return size * GameConstants.screenHeight / 480;
    }

    /**
     * Returns true only when there is an active network and it reports connected.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            // 网络可用就是网络已连接，所以先得到手机互联网连接信息
            ConnectivityManager connectManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = connectManager.getActiveNetworkInfo();
            // 没有活动网络时 ni 为空
            if (ni != null && ni.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            // Any exception, for instance a null service or a missing network-state permission,
            // counts as not connected.
            return false;
        }

        return false;
    }

	public boolean selectionActive;
	public int currentLevel2;
	public boolean lightningGuideEnabled;

	// Handles touches on the pause menu, the tool icons and the plant buttons.
	private boolean handleToolTouch(View view, MotionEvent event) {
		boolean handled = false;
		try {
			SharedPreferences.Editor editor1;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				gameView.renderer.downBitmapExtra = null;
				if (resumeIcon.equals(view) && gameView.renderer.levelEnded) {

					gameView.renderer.toggleSpeed();
					return true;

				}
				if (armorImage.equals(view) && gameView.renderer.levelEnded) {

					gameView.renderer.showSelection = false;
					gameView.renderer.selectedTower = 0;
					if (fangzhiFrame.getVisibility() == View.VISIBLE) {
						fangzhiFrame.setVisibility(View.INVISIBLE);
					}
					if (infoPanel.getVisibility() == View.VISIBLE) {
						infoPanel.setVisibility(View.INVISIBLE);
					}
					// paused is read before togglePause, so the menu is hidden when resuming and
					// shown with the restart warning when pausing.
					if (gameView.renderer.paused == true) {
						actionLayout.setVisibility(View.INVISIBLE);
					} else {

						actionLayout
								.setBackgroundResource(R.drawable.suspend_bg_blak);
						pauseWeaponButton.setVisibility(View.VISIBLE);
						TextView text1 = (TextView) this
								.findViewById(R.id.kaishiyouxitishi);
						text1.setText("★重新开始将丢失当前进度!");
						text1.setVisibility(View.VISIBLE);
						actionLayout.setVisibility(View.VISIBLE);
					}

					// Audio follows the state after the toggle. keepPaused suppresses all audio
					// changes. On resume, effectPlayer plays during a wave and musicPlayer
					// otherwise, both gated by musicEnabled, while bgMusicPlayer is gated by
					// soundEnabled.
					gameView.renderer.togglePause();

					if (this.keepPaused == false) {
						if (gameView.renderer.paused == true) {
							bgMusicPlayer.pause();
							if (musicPlayer != null) {
								musicPlayer.pause();
							}
							if (effectPlayer != null) {
								effectPlayer.pause();
							}
						} else {
							if (GameConstants.soundEnabled) {
								bgMusicPlayer.start();
							}
							if (gameView.renderer.waveActive
									&& GameConstants.musicEnabled) {
								effectPlayer.start();
							} else {
								if (musicPlayer != null
										&& GameConstants.musicEnabled) {
									musicPlayer.start();
								}
							}
						}
					}
					return true;

				}
				// 重新开始
				if (pauseMenuButton.equals(view)) {
					actionLayout.setVisibility(View.INVISIBLE);

					// The renderer state is written before resetLevel so the restart sees the
					// saved data. This is skipped when prefs2 is null.
					if (prefs2 != null) {
						editor1 = prefs2.edit();
						gameView.renderer.saveState(editor1);
					}
					this.resetLevel(true, gameView.renderer.mapId);
					return true;

				}
				// 继续
				if (continueButton.equals(view)) {

					actionLayout.setVisibility(View.INVISIBLE);

					gameView.renderer.togglePause();
					if (this.keepPaused == false) {
						if (gameView.renderer.paused == true) {
							bgMusicPlayer.pause();
							if (musicPlayer != null) {
								musicPlayer.pause();
							}
							if (effectPlayer != null) {
								effectPlayer.pause();
							}
						} else {
							if (GameConstants.soundEnabled) {
								bgMusicPlayer.start();
							}
							if (gameView.renderer.waveActive
									&& GameConstants.musicEnabled) {
								effectPlayer.start();
							} else {
								if (musicPlayer != null
										&& GameConstants.musicEnabled) {
									musicPlayer.start();
								}
							}
						}
					}
					return true;
				}

				if (pauseWeaponButton.equals(view)) {
					actionLayout.setVisibility(View.INVISIBLE);

					// Leaving through this button saves state and records the score before the
					// level screen is rebuilt.
					if (prefs2 != null) {
						editor1 = prefs2.edit();
						gameView.renderer.saveState(editor1);
						gameView.renderer.recordScore();
					}

					reloadLevelScreen();

					return true;

				}

				// While loadingPending or waveActive is set, all selection and drag state is
				// cleared and the touch is refused. This check comes after the pause menu handlers
				// so pause, restart and continue still work during a wave.
				if (gameView.renderer.loadingPending
						|| gameView.renderer.waveActive) {
					gameView.renderer.showDownMarker = false;
					selectionActive = false;
					dragging = false;
					gameView.renderer.showSelection = false;
					gameView.renderer.selectedTower = 0;
					gameView.renderer.downBitmapExtra = null;
					if (fangzhiFrame != null) {
						fangzhiFrame.setVisibility(View.INVISIBLE);
					}
					if (infoPanel != null) {
						infoPanel.setVisibility(View.INVISIBLE);
					}
					selectedTower = null;
					return false;
				}

				// 生命恢复
				if (healIcon.equals(view) && gameView.renderer.paused == false) {

					if (prefs2 != null) {
						if (prefs2.getInt("shengminghuifu", 0) > 0) {

							editor1 = prefs2.edit();
							// Heal is spent on DOWN, not UP, and only while cellSize is below 10.
							// It adds 5 and caps at 10, so 7 becomes 12 and is clamped back to 10.
							if (GameConstants.cellSize < 10) {
								editor1.putInt("shengminghuifu",
										prefs2.getInt("shengminghuifu", 0) - 1);
								GameConstants.cellSize += 5;
								if (GameConstants.cellSize > 10) {
									GameConstants.cellSize = 10;
								}
								BitmapDrawable drawable1 = new BitmapDrawable(
										GameResources
												.loadScaledBitmap(R.drawable.daoju_5));
								drawable1.setAntiAlias(true);
								drawable1
										.setTargetDensity((int) GameConstants.density);
								healIcon.setBackgroundDrawable(drawable1);
								gameView.renderer.sendText(111,
										String.valueOf(GameConstants.cellSize));

								soundLoaded = true;
								handled = true;

							} else {
								handled = false;
								postText("生命恢复道具在生命值小于10时才可以使用!");
							}

							// isLost serves as the heal tutorial flag. Its preference change rides
							// on the same editor and is committed together with the count change
							// below.
							if (isLost) {
								if (prefs2 != null) {
									editor1.putBoolean(
											"shengminghuifujiaoxue", false);
								}
								isLost = false;
								showStageDialog(5);
							}
							editor1.commit();
							updateCountDisplays();
						} else {
							soundLoaded = false;
							// The showPopup text depends on whether trophyTotal reaches 20. The
							// number passed with it differs for each tool: 2 heal, 3 pumpkin, 4
							// lightning, 5 chili bomb.
							if (prefs2.getInt("trophyTotal", 0) >= 20) {
								this.showPopup(
										"道具都用光啦!快补充点吧!"
												+ "您拥有"
												+ "<font color=\"#01fd13\">"
												+ prefs2.getInt("trophyTotal", 0)
												+ "</font>"
												+ "勋章"
												+ ",点击确定消耗"
												+ "<font color=\"#01fd13\">20</font>勋章获得"
												+ "<font color=\"#01fd13\">2</font>个"
												+ "<font color=\"#ff0000\">生命恢复</font>!使用后恢复"
												+ "<font color=\"#01fd13\">5</font>点生命。",
										2, R.drawable.daoju_5);
							} else {
								this.showPopup(
										"道具都用光啦!快补充点吧!"
												+ "您拥有"
												+ "<font color=\"#01fd13\">"
												+ prefs2.getInt("trophyTotal", 0)
												+ "</font>"
												+ "勋章不足"
												+ "<font color=\"#ff0000\">20</font>勋章，无法购买，点击确定获得"
												+ "<font color=\"#01fd13\">2</font>个"
												+ "<font color=\"#ff0000\">生命恢复</font>!仅需"
												+ "<font color=\"#ff0000\">2元</font>。使用后恢复"
												+ "<font color=\"#01fd13\">5</font>点生命。",
										2, R.drawable.daoju_5);
							}
						}
					}

					// The raw position is stored on DOWN and refreshed on MOVE, so the heal marker
					// follows the finger.
					Monster.offsetX2 = event.getRawX();
					Monster.offsetY2 = event.getRawY();
					return handled;
				}
				// 闪电
				if (lightningIcon.equals(view)
						&& gameView.renderer.paused == false
						&& gameView.renderer.bossAnimating == false) {
					Log.v("TntNew.java  7648", "???  leidian  down");
					gameView.renderer.downBitmapExtra = null;
					if (prefs2 != null) {
						if (prefs2.getInt("daoju_number3", 0) > 0) {

							// DOWN only prepares the lightning animation and arms it. Stock is
							// checked here but reduced on UP.
							if (gameView.renderer.bossAnim == null) {
								gameView.renderer.bossAnim = gameView.renderer
										.getAnimation(R.anim.lightning_and_storm_animation);
								gameView.renderer.host.sliderDrawable = gameView.renderer.resources
										.getDrawable(R.drawable.wuyun);
								gameView.renderer.bossAnim.setCallback(gameView);
							}
							soundLoaded = true;
						} else {
							if (prefs2.getInt("trophyTotal", 0) >= 20) {
								showPopup(
										"道具都用光啦!快补充点吧!"
												+ "您拥有"
												+ "<font color=\"#01fd13\">"
												+ prefs2.getInt("trophyTotal", 0)
												+ "</font>"
												+ "勋章"
												+ ",点击确定消耗"
												+ "<font color=\"#01fd13\">20</font>勋章获得"
												+ "<font color=\"#01fd13\">5</font>个"
												+ "<font color=\"#ff0000\">闪电风暴</font>!可秒杀空中一切怪物。",
										4, R.drawable.daoju_3);
							} else {
								showPopup(
										"道具都用光啦!快补充点吧!"
												+ "您拥有"
												+ "<font color=\"#01fd13\">"
												+ prefs2.getInt("trophyTotal", 0)
												+ "</font>"
												+ "勋章不足"
												+ "<font color=\"#ff0000\">20</font>勋章，无法购买，点击确定获得"
												+ "<font color=\"#01fd13\">5</font>个"
												+ "<font color=\"#ff0000\">闪电风暴</font>!仅需"
												+ "<font color=\"#ff0000\">2元</font>"
												+ "!可秒杀空中一切怪物。",
										4, R.drawable.daoju_3);
							}
							soundLoaded = false;
						}
					}
					return true;
				}

				// While a placed tower is selected, DOWN goes to handleTouch and never reaches the
				// tool or plant handlers below.
				if (selectedTower != null) {
					this.handleTouch(view, event);
					return false;
				}

				// 辣椒炸弹
				if (bishaIcon.equals(view) && selectedTower == null
						&& this.gameView.renderer.paused == false
						&& bombActive == false) {
					gameView.renderer.showDownMarker = false;
					selectionActive = false;
					dragging = false;
					gameView.renderer.showSelection = false;
					gameView.renderer.selectedTower = 0;
					gameView.renderer.downBitmapExtra = null;
					if (fangzhiFrame != null) {
						fangzhiFrame.setVisibility(View.INVISIBLE);
					}
					if (infoPanel != null) {
						infoPanel.setVisibility(View.INVISIBLE);
					}
					selectedTower = null;

					if (prefs2 != null) {
						if (prefs2.getInt("daoju_number2", 0) > 0) {
							soundLoaded = true;
							gameView.renderer.pointerX = event.getRawX();
							gameView.renderer.pointerY = event.getRawY();
							if (gameView.renderer.bombAnim == null) {
								gameView.renderer.bombAnim = gameView.renderer
										.getAnimation(R.anim.tag_bisha);
								gameView.renderer.bombAnim.setCallback(gameView);
							}
							gameView.renderer.bombAnim.stop();
							// bombMode 1 shows the bomb following the pointer, and 3 is the
							// cancelled state used below.
							gameView.renderer.bombMode = 1;

							// On the first press the tutorial dialog is shown and the arm is
							// cancelled right away (bombMode 3, soundLoaded false). The bomb is
							// only dropped on a later press.
							if (chiliBombGuideEnabled) {
								if (prefs2 != null) {
									editor1 = prefs2.edit();
									editor1.putBoolean("lajiaozhadanjiaoxue",
											false);
									editor1.commit();
								}
								chiliBombGuideEnabled = false;
								this.showStageDialog(4);
								if (gameView.renderer.bombAnim == null) {
									gameView.renderer.bombAnim = gameView.renderer
											.getAnimation(R.anim.tag_bisha);
									gameView.renderer.bombAnim
											.setCallback(gameView);
								}
								gameView.renderer.bombAnim.stop();
								gameView.renderer.bombMode = 3;
								bombActive = false;
								levelEnded = false;

								soundLoaded = false;
							}
						} else {
							soundLoaded = false;
							if (prefs2.getInt("trophyTotal", 0) >= 20) {
								this.showPopup(
										"道具都用光啦!快补充点吧!"
												+ "您拥有"
												+ "<font color=\"#01fd13\">"
												+ prefs2.getInt("trophyTotal", 0)
												+ "</font>"
												+ "勋章"
												+ ",点击确定消耗"
												+ "<font color=\"#01fd13\">20</font>勋章获得"
												+ "<font color=\"#01fd13\">5</font>个"
												+ "<font color=\"#ff0000\">辣椒炸弹</font>!可秒杀辣椒爆炸内地面怪物!",
										5, R.drawable.daoju_2);
							} else {
								this.showPopup(
										"道具都用光啦!快补充点吧!"
												+ "您拥有"
												+ "<font color=\"#01fd13\">"
												+ prefs2.getInt("trophyTotal", 0)
												+ "</font>"
												+ "勋章不足"
												+ "<font color=\"#ff0000\">20</font>勋章，无法购买，点击确定获得"
												+ "<font color=\"#01fd13\">5</font>个"
												+ "<font color=\"#ff0000\">辣椒炸弹</font>!仅需"
												+ "<font color=\"#ff0000\">2元</font>。可秒杀辣椒爆炸内地面怪物!",
										5, R.drawable.daoju_2);
							}
						}
					}
					return true;
				}
				// 南瓜卫士
				if (pumpkinIcon.equals(view)
						&& gameView.renderer.paused == false
						&& (gameView.renderer.boss != null
								&& gameView.renderer.boss.active == false || gameView.renderer.boss == null)) {
					if (prefs2 != null) {
						if (prefs2.getInt("daoju_number4", 0) > 0) {
							if (gameView.renderer.boss == null) {
								gameView.renderer.boss = new AnimatedSprite(
										gameView.renderer, TableData.map1Path);
								gameView.renderer.boss.drawMode = -1;
								gameView.renderer.fireCount = -1;
							} else {
								if (gameView.renderer.boss.drawMode == 3) {

									gameView.renderer.boss.drawMode = -1;
									gameView.renderer.fireCount = -1;
								}

							}
							// Phase 0 marks the pumpkin as armed. The UP handler acts only when
							// phase is 0, then moves it to phase 1 and sets it active. A finished
							// sprite at phase 3 passes through -1 before being re-armed here.
							gameView.renderer.boss.drawMode = 0;
							gameView.renderer.fireCount = 0;
							gameView.renderer.boss.paused = true;
							soundLoaded = true;
							return true;
						}
						if (prefs2.getInt("trophyTotal", 0) >= 20) {
							this.showPopup(
									"道具都用光啦!快补充点吧!"
											+ "您拥有"
											+ "<font color=\"#01fd13\">"
											+ prefs2.getInt("trophyTotal", 0)
											+ "</font>"
											+ "勋章"
											+ ",点击确定消耗"
											+ "<font color=\"#01fd13\">20</font>勋章获得"
											+ "<font color=\"#01fd13\">5</font>个"
											+ "<font color=\"#ff0000\">南瓜卫士</font>!可碾死地面所有怪物。",
									3, R.drawable.daoju_4);
						} else {
							this.showPopup(
									"道具都用光啦!快补充点吧!"
											+ "您拥有"
											+ "<font color=\"#01fd13\">"
											+ prefs2.getInt("trophyTotal", 0)
											+ "</font>"
											+ "勋章不足"
											+ "<font color=\"#ff0000\">20</font>勋章，无法购买，点击确定获得"
											+ "<font color=\"#01fd13\">5</font>个"
											+ "<font color=\"#ff0000\">南瓜卫士</font>!仅需"
											+ "<font color=\"#ff0000\">2元</font>。可碾死地面所有怪物。",
									3, R.drawable.daoju_4);
						}
						soundLoaded = false;
						return false;
					}
					return false;
				}
				if (selectionActive == false
						&& event.getAction() == MotionEvent.ACTION_DOWN
						&& menuIcon.equals(view)) {

					if (prefs2 != null) {
						editor1 = prefs2.edit();
						gameView.renderer.saveState(editor1);
						saveProgress(gameView.renderer.mapId);
					}

					this.showStrengthenPage(1);
					return true;
				}

				if (selectedTower == null) {

					if (selectedTower == null && calabashButton.equals(view)) {
						gameView.renderer.selectedTower = 1;
						gameView.renderer.downBitmapExtra = BitmapFactory
								.decodeResource(resources,
										R.drawable.calabash_attack_1_1_1_1);
					}
					if (selectedTower == null && peanutButton.equals(view)) {
						gameView.renderer.selectedTower = 3;
						gameView.renderer.downBitmapExtra = BitmapFactory
								.decodeResource(resources,
										R.drawable.peanut_attack_1_1_1_1);
						gameView.renderer.setSnapPending(true);
					}

					if (selectedTower == null && cornButton.equals(view)) {
						gameView.renderer.selectedTower = 2;
						gameView.renderer.downBitmapExtra = BitmapFactory
								.decodeResource(resources,
										R.drawable.corn_attack_1_1_1_1);
					}
					if (selectedTower == null && tomatoButton.equals(view)) {
						gameView.renderer.selectedTower = 4;
						gameView.renderer.downBitmapExtra = BitmapFactory
								.decodeResource(resources,
										R.drawable.tomato_attack_1_1_1_1);
					}
				}
				return false;
			}

			// Same clearing for non-DOWN events, so a drag begun before a wave started cannot
			// place a plant.
			if (gameView.renderer.loadingPending || gameView.renderer.waveActive) {
				gameView.renderer.showDownMarker = false;
				selectionActive = false;
				dragging = false;
				gameView.renderer.showSelection = false;
				gameView.renderer.selectedTower = 0;
				gameView.renderer.downBitmapExtra = null;
				if (fangzhiFrame != null) {
					fangzhiFrame.setVisibility(View.INVISIBLE);
				}
				if (infoPanel != null) {
					infoPanel.setVisibility(View.INVISIBLE);
				}
				selectedTower = null;
				return false;
			}

			if (healIcon.equals(view)
					&& event.getAction() == MotionEvent.ACTION_UP
					&& gameView.renderer.paused == false
					&& this.soundLoaded == true) {

				// Releasing the heal icon stops the marker following the finger. pendingEffect is
				// created at most once.
				Monster.muted = true;
				Monster.paused = false;
				gameView.renderer.downBitmapExtra = null;

				if (this.pendingEffect == null) {
					this.pendingEffect = new GameSpeedThread();
				}
			}

			Log.v("TntNew.java  8006", "???  bendai_jiaxue.equals(view)=="
					+ lightningIcon.equals(view)
					+ ",( motionevent.getAction() == 1)=="
					+ (event.getAction() == MotionEvent.ACTION_UP)
					+ ",(!mView.gEngine.paused)=="
					+ (!gameView.renderer.paused)
					+ ",( mView.gEngine.shandian_isdraw==false)=="
					+ (!gameView.renderer.bossAnimating));
			if (lightningIcon.equals(view)
					&& event.getAction() == MotionEvent.ACTION_UP
					&& gameView.renderer.paused == false
					&& gameView.renderer.bossAnimating == false) {
				Log.v("TntNew.java  8009", "???  leidian  up");

				if (this.soundLoaded == true) {

					// Lightning is spent only when isMonsterTargetPlant is true for
					// targets.get(1). Otherwise it is disarmed with the error sound and a message.
					if (!this.isTargetPlant((Monster) gameView.renderer.targets
							.get(1))) {
						this.soundLoaded = false;
						int sId = errorSoundId;
						if (soundPool != null && GameConstants.musicEnabled) {
							soundPool.play(sId, 1, 1, 0, 0, 1);
						}
						postText("此道具仅对飞行怪有效!");
					} else {

						if (gameView.renderer.bossAnim == null) {
							gameView.renderer.bossAnim = gameView.renderer
									.getAnimation(R.anim.lightning_and_storm_animation);
							gameView.renderer.host.sliderDrawable = gameView.renderer.resources
									.getDrawable(R.drawable.wuyun);
							gameView.renderer.bossAnim.setCallback(gameView);

						}
						gameView.renderer.bossAnim.stop();
						gameView.renderer.host.sliderOffset = GameConstants.screenWidth;
						gameView.renderer.host.scale = 0.0F;
						gameView.renderer.clearing = false;
						gameView.renderer.bossAnimating = true;
						this.playSound(lightningSlot);

						// The count drop and the tutorial flag reset go into one commit before the
						// displays refresh.
						editor1 = prefs2.edit();
						editor1.putInt("daoju_number3",
								prefs2.getInt("daoju_number3", 0) - 1);

						if (this.lightningGuideEnabled == true) {
							if (prefs2 != null) {
								editor1.putBoolean("shandianfengbaojiaoxue",
										false);
							}
							lightningGuideEnabled = false;
							showStageDialog(3);
						}

						editor1.commit();
						updateCountDisplays();
					}
				}
				handled = true;
			} else {
				handled = false;
			}

			// Both flags are cleared on every non-DOWN event. Only a successful chili bomb drop or
			// pumpkin release in this same call sets them again.
			levelEnded = false;
			pumpkinUsed = false;

			if (bishaIcon.equals(view) && selectedTower == null
					&& event.getAction() == MotionEvent.ACTION_UP
					&& gameView.renderer.paused == false
					&& this.soundLoaded == true) {

				// The chili bomb must be released strictly between cellHeight and cellHeight *
				// colCount vertically. Outside that band it is cancelled without spending stock.
				if (event.getRawY() < gameView.renderer.cellHeight
						* GameConstants.colCount
						&& event.getRawY() > gameView.renderer.cellHeight) {
					if (prefs2.getInt("daoju_number2", 0) > 0) {

						// Here a true result rejects the drop as ground-only, the opposite of the
						// lightning check.
						if (this.isTargetPlant((Monster) gameView.renderer.targets
								.get(1))) {

							if (gameView.renderer.bombAnim == null) {
								gameView.renderer.bombAnim = gameView.renderer
										.getAnimation(R.anim.tag_bisha);
								gameView.renderer.bombAnim.setCallback(gameView);
							}
							gameView.renderer.bombAnim.stop();
							gameView.renderer.bombMode = 3;
							bombActive = false;
							levelEnded = false;

							soundLoaded = false;
							playSound(errorSoundId);
							postText("此道具仅对地面怪有效!");
						} else {

							editor1 = prefs2.edit();

							editor1.putInt("daoju_number2",
									prefs2.getInt("daoju_number2", 0) - 1);
							editor1.commit();

							updateCountDisplays();

							soundLoaded = true;
							gameView.renderer.pointerX = event.getRawX();
							gameView.renderer.pointerY = event.getRawY();
							if (gameView.renderer.bombAnim == null) {
								gameView.renderer.bombAnim = gameView.renderer
										.getAnimation(R.anim.tag_bisha);
								gameView.renderer.bombAnim.setCallback(gameView);
							}
							gameView.renderer.bombAnim.stop();
							gameView.renderer.bombMode = 1;
							gameView.renderer.downBitmapExtra = null;
							// The animation is stopped before start so a one-shot run always
							// begins from its first frame.
							gameView.renderer.bombAnim.setOneShot(true);

							gameView.renderer.bombAnim.stop();
							gameView.renderer.bombAnim.start();
							bombActive = true;
							levelEnded = true;
							this.playSound(bishaSlot);
							// Drop time is recorded and bombActive and levelEnded set true.
							// These stay set until the reset at the next non-DOWN event.
							lastToolTime = System.currentTimeMillis();
						}
					} else {
						soundLoaded = false;
						if (prefs2.getInt("trophyTotal", 0) >= 20) {
							this.showPopup(
									"道具都用光啦!快补充点吧!"
											+ "您拥有"
											+ "<font color=\"#01fd13\">"
											+ prefs2.getInt("trophyTotal", 0)
											+ "</font>"
											+ "勋章"
											+ ",点击确定消耗"
											+ "<font color=\"#01fd13\">20</font>勋章获得"
											+ "<font color=\"#01fd13\">5</font>个"
											+ "<font color=\"#ff0000\">辣椒炸弹</font>!可秒杀辣椒爆炸内地面怪物!",
									5, R.drawable.daoju_2);
						} else {
							this.showPopup(
									"道具都用光啦!快补充点吧!"
											+ "您拥有"
											+ "<font color=\"#01fd13\">"
											+ prefs2.getInt("trophyTotal", 0)
											+ "</font>"
											+ "勋章不足"
											+ "<font color=\"#ff0000\">20</font>勋章，无法购买，点击确定获得"
											+ "<font color=\"#01fd13\">5</font>个"
											+ "<font color=\"#ff0000\">辣椒炸弹</font>!仅需"
											+ "<font color=\"#ff0000\">2元</font>。可秒杀辣椒爆炸内地面怪物!",
									5, R.drawable.daoju_2);
						}
					}
				} else {

					if (gameView.renderer.bombAnim == null) {
						gameView.renderer.bombAnim = gameView.renderer
								.getAnimation(R.anim.tag_bisha);
						gameView.renderer.bombAnim.setCallback(gameView);
					}
					gameView.renderer.bombAnim.stop();
					gameView.renderer.bombMode = 3;
					bombActive = false;
					levelEnded = false;
				}
			}

			if (pumpkinIcon.equals(view)
					&& event.getAction() == MotionEvent.ACTION_UP
					&& this.gameView.renderer.paused == false
					&& this.soundLoaded && !gameView.renderer.boss.active) {
				gameView.renderer.downBitmapExtra = null;
				pumpkinUsed = true;
				if (gameView.renderer.boss != null
						&& gameView.renderer.boss.drawMode == 0) {
					int[][] path;
					// Chooses the path from mapId and gridIndex. Maps 3 and 5 have three
					// variants and the others two. Any mapId outside 1 to 6 leaves path null.
					switch (gameView.renderer.mapId) {
					case 1:
						path = TableData.map1Path;
						break;
					case 2:
						System.out.println("nangua_tag===" + pumpkinTag);
						path = gameView.renderer.gridIndex == 0 ? TableData.map2PathA
								: TableData.map2PathB;
						break;
					case 3:
						path = gameView.renderer.gridIndex == 0 ? TableData.map3PathA
								: gameView.renderer.gridIndex == 1 ? TableData.map3PathB
										: TableData.map3PathC;
						break;
					case 4:
						path = gameView.renderer.gridIndex == 0 ? TableData.map4PathA
								: TableData.map4PathB;
						break;
					case 5:
						path = gameView.renderer.gridIndex == 0 ? TableData.map5PathA
								: gameView.renderer.gridIndex == 1 ? TableData.map5PathB
										: TableData.map5PathC;
						break;
					case 6:
						if (gameView.renderer.gridIndex == 0) {
							System.out
									.println("-------------------1----nangua_tag=="
											+ pumpkinTag);
							path = TableData.map6PathA;
							break;
						}
						System.out
								.println("-------------------2----nangua_tag=="
										+ pumpkinTag);
						path = TableData.map6PathB;
						break;
					default:
						path = null;
						break;
					}

					if (prefs2 != null) {
						if (prefs2.getInt("daoju_number4", 0) > 0) {

							// Pumpkin stock is reduced only when isMonsterTargetPlant is false for
							// targets.get(1). Otherwise the error sound plays and the tool is
							// disarmed.
							if (this.isTargetPlant((Monster) gameView.renderer.targets
									.get(1))) {

								soundLoaded = false;
								playSound(errorSoundId);
								postText("此道具仅对地面怪有效!");
							} else {
								editor1 = prefs2.edit();

								editor1.putInt("daoju_number4",
										prefs2.getInt("daoju_number4", 0) - 1);

								// isWin serves here as the pumpkin tutorial flag. Its preference
								// is cleared in the same commit that spends the item, and dialog 2
								// is shown once.
								if (isWin == true) {
									if (prefs2 != null) {
										editor1.putBoolean(
												"nanguaweishijiaoxue", false);
									}
									isWin = false;
									showStageDialog(2);
								}

								if (gameView.renderer.boss == null) {
									gameView.renderer.boss = new AnimatedSprite(
											gameView.renderer,
											TableData.map1Path);
									gameView.renderer.boss.drawMode = -1;
									gameView.renderer.fireCount = -1;
								} else {
									if (gameView.renderer.boss.drawMode == 3) {

										gameView.renderer.boss.drawMode = -1;
										gameView.renderer.fireCount = -1;
									}

								}
								editor1.commit();

								updateCountDisplays();

								gameView.renderer.boss.setData(path);
								gameView.renderer.boss.drawMode = 1;
								gameView.renderer.fireCount = 1;
								gameView.renderer.boss.active = true;
								soundLoaded = true;
							}
						} else {
							handled = false;
						}
					}

				}
			} else {
				handled = false;
			}

			if (calabashButton.equals(view) && selectedTower == null
					&& event.getAction() == MotionEvent.ACTION_UP
					&& gameView.renderer.paused == false) {

				gameView.renderer.showDownMarker = false;
				selectionActive = false;
				dragging = false;
				gameView.renderer.showSelection = false;
				gameView.renderer.selectedTower = 0;
				gameView.renderer.downBitmapExtra = null;

				// A drop counts only if rawY lies strictly between cellHeight and cellHeight *
				// colCount, rawX is below cellWidth * rowCount, canPlaceTurret accepts the point and
				// hitTest returns 0. For example, with cellHeight 40 and colCount 8, rawY must
				// fall in the open range 40 to 320.
				if ((event.getRawY() < gameView.renderer.cellHeight
						* GameConstants.colCount)
						&& (event.getRawX() < (float) gameView.renderer.cellWidth
								* GameConstants.rowCount)
						&& (event.getRawY() > gameView.renderer.cellHeight)
						&& gameView.renderer.canPlaceTurret(event.getRawX(),
								event.getRawY())) {

					if (gameView.renderer.hitTest(event) == 0) {

						// The entry at [plant][0][0] of towerCooldownTable is both the cash check
						// and the amount deducted. If cash falls short, the error sound plays and
						// resetRound runs.
						if (gameView.renderer.cash >= GameConstants.towerCooldownTable[0][0][0]) {
							selectedTower = gameView.renderer.buildTurret(0);
							// The y passed in is shifted up by one cellHeight, matching the lower
							// bound above. Cash is deducted only when snapTurret returns true, and
							// selectedTower is cleared either way so the next touch starts fresh.
							if (gameView.renderer.snapTurret(selectedTower,
									event.getRawX(), event.getRawY()
											- (float) gameView.renderer.cellHeight)) {
								gameView.renderer.resetTurret(selectedTower);

								gameView.renderer
										.addCash(-GameConstants.towerCooldownTable[0][0][0]);

								selectionActive = false;

								dragging = false;
								gameView.renderer.showSelection = false;
								gameView.renderer.selectedTower = 0;

							}
							selectedTower = null;
						} else {

							playSound(errorSoundId);
							this.postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
							resetRound();
						}
					}
				}
			} else {

				if (cornButton.equals(view) && selectedTower == null
						&& event.getAction() == MotionEvent.ACTION_UP
						&& gameView.renderer.paused == false
						&& gameView.renderer.canPlaceTurret(event.getRawX(),
								event.getRawY())) {

					if (gameView.renderer.hitTest(event) == 0) {

						gameView.renderer.showDownMarker = false;
						selectionActive = false;
						dragging = false;
						gameView.renderer.showSelection = false;
						gameView.renderer.selectedTower = 0;
						gameView.renderer.downBitmapExtra = null;

						if ((event.getRawY() < gameView.renderer.cellHeight
								* GameConstants.colCount)
								&& (event.getRawX() < (float) gameView.renderer.cellWidth
										* GameConstants.rowCount)
								&& (event.getRawY() > gameView.renderer.cellHeight)
								&& gameView.renderer.canPlaceTurret(
										event.getRawX(), event.getRawY())) {

							if (gameView.renderer.hitTest(event) == 0) {

								if (gameView.renderer.cash >= GameConstants.towerCooldownTable[1][0][0]) {
									selectedTower = gameView.renderer
											.buildTurret(1);
									if (gameView.renderer.snapTurret(
											selectedTower, event.getRawX(),
											event.getRawY()
													- (float) gameView.renderer.cellHeight)) {
										gameView.renderer
												.resetTurret(selectedTower);

										gameView.renderer
												.addCash(-GameConstants.towerCooldownTable[1][0][0]);
										selectionActive = false;

										dragging = false;

									}
									selectedTower = null;
								} else {
									this.playSound(errorSoundId);
									this.postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
									this.resetRound();
								}
							}
						}
					}
				}

				if (peanutButton.equals(view) && selectedTower == null
						&& event.getAction() == MotionEvent.ACTION_UP
						&& gameView.renderer.paused == false
						&& gameView.renderer.canPlaceTurret(event.getRawX(),
								event.getRawY())) {

					if (gameView.renderer.hitTest(event) == 0) {

						gameView.renderer.showDownMarker = false;
						selectionActive = false;
						dragging = false;
						gameView.renderer.showSelection = false;
						gameView.renderer.selectedTower = 0;
						gameView.renderer.downBitmapExtra = null;

						if ((event.getRawY() < gameView.renderer.cellHeight
								* GameConstants.colCount)
								&& (event.getRawX() < (float) gameView.renderer.cellWidth
										* GameConstants.rowCount)
								&& (event.getRawY() > gameView.renderer.cellHeight)
								&& gameView.renderer.canPlaceTurret(
										event.getRawX(), event.getRawY())) {

							if (gameView.renderer.hitTest(event) == 0) {

								if (gameView.renderer.cash >= GameConstants.towerCooldownTable[2][0][0]) {
									selectedTower = gameView.renderer
											.buildTurret(2);
									if (gameView.renderer.snapTurret(
											selectedTower, event.getRawX(),
											event.getRawY()
													- (float) gameView.renderer.cellHeight)) {

										gameView.renderer
												.addCash(-GameConstants.towerCooldownTable[2][0][0]);
										gameView.renderer
												.resetTurret(selectedTower);
										selectionActive = false;

										dragging = false;

										gameView.renderer.showSelection = false;

										gameView.renderer.selectedTower = 0;

									}
									// A peanut turret still at 0,0 after the snap attempt is
									// removed, so a failed placement leaves no turret behind.
									if (selectedTower.x == 0.0F
											&& selectedTower.y == 0.0F) {
										gameView.renderer
												.removeTurret(selectedTower);
									}
								} else {
									playSound(errorSoundId);
									postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
									this.resetRound();
								}

								selectedTower = null;

							}
						}
					}
				}

				// 西红柿
				if (tomatoButton.equals(view) && selectedTower == null
						&& event.getAction() == MotionEvent.ACTION_UP
						&& gameView.renderer.paused == false
						&& gameView.renderer.canPlaceTurret(event.getRawX(),
								event.getRawY())) {

					if (gameView.renderer.hitTest(event) == 0) {

						gameView.renderer.showDownMarker = false;
						selectionActive = false;
						dragging = false;
						gameView.renderer.showSelection = false;
						gameView.renderer.selectedTower = 0;
						gameView.renderer.downBitmapExtra = null;

						if ((event.getRawY() < gameView.renderer.cellHeight
								* GameConstants.colCount)
								&& (event.getRawX() < (float) gameView.renderer.cellWidth
										* GameConstants.rowCount)
								&& (event.getRawY() > gameView.renderer.cellHeight)
								&& gameView.renderer.canPlaceTurret(
										event.getRawX(), event.getRawY())) {

							if (gameView.renderer.hitTest(event) == 0) {

								if (gameView.renderer.cash >= GameConstants.towerCooldownTable[3][0][0]) {
									selectedTower = gameView.renderer
											.buildTurret(3);
									if (gameView.renderer.snapTurret(
											selectedTower, event.getRawX(),
											event.getRawY()
													- (float) gameView.renderer.cellHeight)) {

										gameView.renderer
												.resetTurret(selectedTower);
										gameView.renderer
												.addCash(-GameConstants.towerCooldownTable[3][0][0]);
										selectionActive = false;

										dragging = false;

									}
								} else {
									playSound(errorSoundId);
									postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
									this.resetRound();
								}

								selectedTower = null;

							}
						}
					}
				}
			}

			// On UP the finger goes to handleTouch if a tower is selected and to handlePlantTouch
			// otherwise. Either way the drag state is then cleared.
			if (selectedTower != null
					&& event.getAction() == MotionEvent.ACTION_UP
					&& gameView.renderer.paused == false) {
				gameView.renderer.downBitmapExtra = null;
				handleTouch(view, event);
				dragging = false;
				gameView.renderer.showSelection = false;
			}

			if (selectedTower == null
					&& event.getAction() == MotionEvent.ACTION_UP
					&& gameView.renderer.paused == false) {
				gameView.renderer.downBitmapExtra = null;
				this.handlePlantTouch(view, event);
				dragging = false;
				gameView.renderer.showSelection = false;
			}

			if (event.getAction() == MotionEvent.ACTION_MOVE
					&& gameView.renderer.paused == false) {
				if (selectedTower != null && gameView.renderer.paused == false) {
					this.handleTouch(view, event);
				}
				if (selectedTower == null) {
					this.handlePlantTouch(view, event);
				}

				if (bishaIcon.equals(view) && selectedTower == null
						&& this.soundLoaded == true) {
					gameView.renderer.pointerX = event.getRawX();
					gameView.renderer.pointerY = event.getRawY();
				}

				if (healIcon.equals(view) && selectedTower == null
						&& this.soundLoaded == true) {
					Monster.paused = true;

					Monster.offsetX2 = event.getRawX();
					Monster.offsetY2 = event.getRawY();
				}
				Log.v("TntNew.java  7648", "???  leidian1  move");
				if (lightningIcon.equals(view) && selectedTower == null
						&& gameView.renderer.bossAnimating == false) {
					Log.v("TntNew.java  7648", "???  leidian2  move");
				}

				// MOVE from a plant button starts a drag. The anchor is the raw position truncated
				// to whole pixels, and snapping is turned on.
				if (selectedTower == null && calabashButton.equals(view)) {
					anchorX = (int) event.getRawX();
					anchorY = (int) event.getRawY();
					dragging = true;
					gameView.renderer.selectedTower = 1;
					gameView.renderer.showSelection = true;
					gameView.renderer.setSnapPending(true);
				}
				// 花生
				if (selectedTower == null && peanutButton.equals(view)) {
					anchorX = (int) event.getRawX();
					anchorY = (int) event.getRawY();
					dragging = true;
					gameView.renderer.selectedTower = 3;
					gameView.renderer.showSelection = true;
					gameView.renderer.setSnapPending(true);
				}
				// 玉米
				if (selectedTower == null && cornButton.equals(view)) {
					anchorX = (int) event.getRawX();
					anchorY = (int) event.getRawY();
					dragging = true;
					gameView.renderer.showSelection = true;
					gameView.renderer.selectedTower = 2;
					gameView.renderer.setSnapPending(true);
				}
				// 西红柿
				if (selectedTower == null && tomatoButton.equals(view)) {
					anchorX = (int) event.getRawX();
					anchorY = (int) event.getRawY();
					dragging = true;
					gameView.renderer.selectedTower = 4;
					gameView.renderer.showSelection = true;
					gameView.renderer.setSnapPending(true);
					return handled;
				}
				return handled;
			}
			return handled;
		} catch (Exception e) {
			e.printStackTrace();
			return handled;
		}
	}

	TextView labelText;

	public int currentLevel3;
	public int mapIndex;
	/** Total accumulated trophies */
	private int accumulatedTrophies;

	ImageView continueGamesView_2;

	/**
	 * Returns the SIM subscriber ID, or the device ID when the subscriber ID is null or empty.
	 * Both TelephonyManager calls need the phone-state permission.
	 */
	private static String getSubscriberOrDeviceId(Context context) {
		TelephonyManager telephony = (TelephonyManager) context
				.getSystemService("phone");
		String subscriberId = telephony.getSubscriberId();
		if (subscriberId == null || subscriberId.equals(""))
			return telephony.getDeviceId();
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
		if (keepPaused || (!GameConstants.soundEnabled)) {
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
     * Each of the four towers is drawn at full alpha once renderer.cash reaches the first
     * entry of its row in towerCooldownTable, and at disabledAlpha otherwise. Rows 0 to 3 match
     * the wandou/calabash, yumi/corn, huasheng/peanut and fanqie/tomato buttons.
     */
    private void refreshTowerButtons() {
		if (gameView != null && gameView.renderer != null) {

			PlantTower towerView = selectedTower;
		}
    	if(gameView.renderer != null && gameView.renderer.cash >= GameConstants.towerCooldownTable[0][0][0]){
    		// Alpha is set in both branches because these drawables are fields reused across
    		// calls, so a value from an earlier call would otherwise stay.
    		wandouDrawable.setAlpha(255);
    		 calabashButton.setBackgroundDrawable(wandouDrawable);
    		 calabashDrawable.setAlpha(255);
    			calabashDrawable
    					.setTargetDensity((int) GameConstants.density);
    			calabashButton2.setBackgroundDrawable(calabashDrawable);
    			Drawable d0 = getPlantLevelDrawable(0, 0, 0);
    			// The colour filter is cleared so only the alpha decides whether the level icon
    			// looks enabled.
    			d0.setColorFilter(null);
    			d0.setAlpha(255);
    			rankImageOne.setBackgroundDrawable(d0);
    	}else{
    		wandouDrawable.setAlpha(GameConstants.disabledAlpha);
    		 calabashButton.setBackgroundDrawable(wandouDrawable);
    		 calabashDrawable.setAlpha(GameConstants.disabledAlpha);
    			calabashDrawable
    					.setTargetDensity((int) GameConstants.density);
    			calabashButton2.setBackgroundDrawable(calabashDrawable);
    			
    			Drawable d0 = getPlantLevelDrawable(0, 0, 0);
    			d0.setColorFilter(null);
    			d0.setAlpha(GameConstants.disabledAlpha);
    			rankImageOne.setBackgroundDrawable(d0);
    	}
    	// From here on renderer is dereferenced directly, so it must be non-null.
    	if(gameView.renderer.cash >= GameConstants.towerCooldownTable[1][0][0]){
    		yumiDrawable.setAlpha(255);
    		cornButton.setBackgroundDrawable(yumiDrawable);
    		cornDrawable.setAlpha(255);
        		cornDrawable.setTargetDensity((int) GameConstants.density);
        		cornButton2.setBackgroundDrawable(cornDrawable);
        		Drawable d0 = getPlantLevelDrawable(1, 0,
				0);
        		d0.setColorFilter(null);
        		d0.setAlpha(255);
        		rankImageTwo.setBackgroundDrawable(d0);
    	}else{
    		yumiDrawable.setAlpha(GameConstants.disabledAlpha);
    		cornButton.setBackgroundDrawable(yumiDrawable);
    		cornDrawable.setAlpha(GameConstants.disabledAlpha);
        		cornDrawable.setTargetDensity((int) GameConstants.density);
        		cornButton2.setBackgroundDrawable(cornDrawable);
        		Drawable d0 = getPlantLevelDrawable(1, 0,
				0);
        		d0.setColorFilter(null);
        		d0.setAlpha(GameConstants.disabledAlpha);
        		rankImageTwo.setBackgroundDrawable(d0);
    	}
    	if(gameView.renderer.cash >= GameConstants.towerCooldownTable[2][0][0]){
    		huashengDrawable.setAlpha(255);
    		peanutButton.setBackgroundDrawable(huashengDrawable);
    		peanutDrawable.setAlpha(255);
        		peanutDrawable.setTargetDensity((int) GameConstants.density);
        		peanutButton2.setBackgroundDrawable(peanutDrawable);
        		Drawable d0 = getPlantLevelDrawable(2, 0,
				0);
        		d0.setColorFilter(null);
        		d0.setAlpha(255);
        		huashengIconView.setBackgroundDrawable(d0);
    	}else{
    		huashengDrawable.setAlpha(GameConstants.disabledAlpha);
    		peanutButton.setBackgroundDrawable(huashengDrawable);
    		peanutDrawable.setAlpha(GameConstants.disabledAlpha);
        		peanutDrawable.setTargetDensity((int) GameConstants.density);
        		peanutButton2.setBackgroundDrawable(peanutDrawable);
        		Drawable d0 = getPlantLevelDrawable(2, 0,
				0);
        		d0.setColorFilter(null);
        		d0.setAlpha(GameConstants.disabledAlpha);
        		huashengIconView.setBackgroundDrawable(d0);
    	}
    	if(gameView.renderer.cash >= GameConstants.towerCooldownTable[3][0][0]){
    		fanqieDrawable.setAlpha(255);
    		tomatoButton.setBackgroundDrawable(fanqieDrawable);
    		tomatoDrawable.setAlpha(255);
        		tomatoDrawable.setAntiAlias(true);
        		tomatoDrawable.setTargetDensity((int) GameConstants.density);
        		tomatoButton2.setBackgroundDrawable(tomatoDrawable);
        		Drawable d0 = getPlantLevelDrawable(3, 0,
				0);
        		d0.setColorFilter(null);
        		d0.setAlpha(255);
        		fanqieIconView.setBackgroundDrawable(d0);
    	}else{
    		fanqieDrawable.setAlpha(GameConstants.disabledAlpha);
    		tomatoButton.setBackgroundDrawable(fanqieDrawable);
    		tomatoDrawable.setAlpha(GameConstants.disabledAlpha);
        		tomatoDrawable.setAntiAlias(true);
        		tomatoDrawable.setTargetDensity((int) GameConstants.density);
        		tomatoButton2.setBackgroundDrawable(tomatoDrawable);
        		Drawable d0 = getPlantLevelDrawable(3, 0,
				0);
        		d0.setColorFilter(null);
        		d0.setAlpha(GameConstants.disabledAlpha);
        		fanqieIconView.setBackgroundDrawable(d0);
    	}
    	
    }

    /**
     * Shown when there are not enough medals to upgrade. OK passes levelNum on to
     * DialogConfirmListener, and cancel only gets the dialog to close.
     */
    private void onInsufficientTrophies(int levelNum) {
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
					GameResources.loadScaledBitmap(R.drawable.wandou_2));
		}

		if (yumiDrawable == null) {
			yumiDrawable = new BitmapDrawable(
					GameResources.loadScaledBitmap(R.drawable.yumi_2));
		}

		if (huashengDrawable == null) {
			huashengDrawable = new BitmapDrawable(
					GameResources.loadScaledBitmap(R.drawable.huasheng_2));
		}

		if (fanqieDrawable == null) {
			fanqieDrawable = new BitmapDrawable(
					GameResources.loadScaledBitmap(R.drawable.fanqie_2));
		}
		if (calabashDrawable == null) {
			calabashDrawable = new BitmapDrawable(
					GameResources.loadScaledBitmap(R.drawable.calabash_attack_1_1_1_1));
		}
		if (cornDrawable == null) {
			cornDrawable = new BitmapDrawable(
					GameResources.loadScaledBitmap(R.drawable.corn_attack_1_1_1_1));
		}
		if (peanutDrawable == null) {
			peanutDrawable = new BitmapDrawable(
					GameResources.loadScaledBitmap(R.drawable.peanut_attack_1_1_1_1));
		}
		if (tomatoDrawable == null) {
			tomatoDrawable = new BitmapDrawable(
					GameResources.loadScaledBitmap(R.drawable.tomato_attack_1_1_1_1));
		}
		yumiDrawable.setAntiAlias(true);
		yumiDrawable.setTargetDensity( (int) GameConstants.density);

		wandouDrawable.setAntiAlias(true);
		wandouDrawable.setTargetDensity( (int) GameConstants.density);

		fanqieDrawable.setAntiAlias(true);
		fanqieDrawable.setTargetDensity( (int) GameConstants.density);

		huashengDrawable.setAntiAlias(true);
		huashengDrawable.setTargetDensity( (int) GameConstants.density);
		calabashButton.setBackgroundDrawable(wandouDrawable);
		cornButton.setBackgroundDrawable(yumiDrawable);
		peanutButton.setBackgroundDrawable(huashengDrawable);
		tomatoButton.setBackgroundDrawable(fanqieDrawable);

		// Splits a threshold into one-character strings, for example 150 becomes {"1", "5", "0"}.
		String cardsNeed01 = String.valueOf(GameConstants.towerCooldownTable[0][0][0]);
		String[] cardsNeed0 = new String[cardsNeed01.length()];
		for ( int countTemp = 0; countTemp < cardsNeed01.length(); countTemp++) {
			cardsNeed0[countTemp] =String.valueOf(cardsNeed01.charAt(countTemp));
		}

		String cardsNeed11 = String.valueOf(GameConstants.towerCooldownTable[1][0][0]);
		String[] cardsNeed1 = new String[cardsNeed11.length()];
		for ( int countTemp = 0; countTemp < cardsNeed11.length(); countTemp++) {
			cardsNeed1[countTemp] =String.valueOf(cardsNeed11.charAt(countTemp));
		}

		String cardsNeed21 = String.valueOf(GameConstants.towerCooldownTable[2][0][0]);
		String[] cardsNeed2 = new String[cardsNeed21.length()];
		for ( int countTemp = 0; countTemp < cardsNeed21.length(); countTemp++) {
			cardsNeed2[countTemp] =String.valueOf(cardsNeed21.charAt(countTemp));
		}

		String cardsNeed31 = String.valueOf(GameConstants.towerCooldownTable[3][0][0]);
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
				backgroundDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu1_image1));
				backgroundDrawable2.setAntiAlias(true);
				backgroundDrawable2.setTargetDensity( (int) GameConstants.density);
			}
			buttonBack.setBackgroundDrawable(backgroundDrawable2);
			// bgDrawableA and bgDrawableB are shared with other branches, so each is built only if
			// still null.
			if(bgDrawableA == null){
				bgDrawableA = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu2_image1));
				bgDrawableA.setAntiAlias(true);
				bgDrawableA.setTargetDensity( (int) GameConstants.density);
			}
			menuButton.setBackgroundDrawable(bgDrawableA);
			if(backgroundDrawable == null){
				backgroundDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu3_image2));
				backgroundDrawable.setAntiAlias(true);
				backgroundDrawable.setTargetDensity( (int) GameConstants.density);
			}
			buttonRightArrow.setBackgroundDrawable(backgroundDrawable);
			difficultyLevels[selectedLevel - 1] = 3;
			difficulty = 3;
		} else if (difficultyLevels[selectedLevel - 1] == 2) {
			if (backgroundDrawable2 == null) {
				backgroundDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu1_image1));
				backgroundDrawable2.setAntiAlias(true);
				backgroundDrawable2.setTargetDensity( (int) GameConstants.density);
			}
			buttonBack.setBackgroundDrawable(backgroundDrawable2);
			if(bgDrawableD == null){
				bgDrawableD = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu2_image2));
				bgDrawableD.setAntiAlias(true);
				bgDrawableD.setTargetDensity( (int) GameConstants.density);
			}
			menuButton.setBackgroundDrawable(bgDrawableD);
			if(bgDrawableB == null){
				bgDrawableB = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu3_image1));
				bgDrawableB.setAntiAlias(true);
				bgDrawableB.setTargetDensity( (int) GameConstants.density);
			}
			buttonRightArrow.setBackgroundDrawable(bgDrawableB);
			difficultyLevels[selectedLevel - 1] = 2;
			
			difficulty = 2;
		} else {
			if (bgDrawableC == null) {
				bgDrawableC = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu1_image2));
				bgDrawableC.setAntiAlias(true);
				bgDrawableC.setTargetDensity( (int) GameConstants.density);
			}
			buttonBack.setBackgroundDrawable(bgDrawableC);
			if(bgDrawableA == null){
				bgDrawableA = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu2_image1));
				bgDrawableA.setAntiAlias(true);
				bgDrawableA.setTargetDensity( (int) GameConstants.density);
			}
			menuButton.setBackgroundDrawable(bgDrawableA);
			if(bgDrawableB == null){
				bgDrawableB = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu3_image1));
				bgDrawableB.setAntiAlias(true);
				bgDrawableB.setTargetDensity( (int) GameConstants.density);
			}
			buttonRightArrow.setBackgroundDrawable(bgDrawableB);
			difficultyLevels[selectedLevel - 1] = 1;
			
			difficulty = 1;
		}
	}

	/**
	 * Opens the battle screen for a map: the game layout, whose TNTView engine reports to this
	 * activity, then a fresh start when newGame is set, or the state saved for that map and
	 * difficulty.
	 */
	final void resetLevel(boolean newGame, int map) {
		// Without "maplock" only map 1 at difficulty 1 starts; any other level opens the unlock dialog.
		if (!prefs2.getBoolean("maplock", false) && (map != 1 || difficulty != 1)) {
			showPopupDialog(this);
			return;
		}
		gameState = 1;
		GameEngine.setActivity(this);
		setContentView(R.layout.game);
		gameView = (TNTView) findViewById(R.id.gameView);
		armorImage = (ImageView) findViewById(R.id.armorImage);
		resumeIcon = (ImageView) findViewById(R.id.resumeIcon);
		cashImage = (ImageView) findViewById(R.id.cashImage);
		gamesLifeNumImage = (ImageView) findViewById(R.id.gamesLifeNumImage);
		iconImageTwo = (ImageView) findViewById(R.id.iconImageTwo);
		iconImageFour = (ImageView) findViewById(R.id.iconImageFour);
		iconImageFive = (ImageView) findViewById(R.id.iconImageFive);
		menuIcon = (ImageView) findViewById(R.id.menuIcon);
		hintText2 = (TextView) findViewById(R.id.hintText2);
		healIcon = (ImageView) findViewById(R.id.healIcon);
		lightningIcon = (ImageView) findViewById(R.id.lightningIcon);
		bishaIcon = (ImageView) findViewById(R.id.bishaIcon);
		pumpkinIcon = (ImageView) findViewById(R.id.pumpkinIcon);
		daojuNumber1Image = (ImageView) findViewById(R.id.daojuNumber1Image);
		daojuNumber2Image = (ImageView) findViewById(R.id.daojuNumber2Image);
		daojuNumber3Image = (ImageView) findViewById(R.id.daojuNumber3Image);
		daojuNumber4Image = (ImageView) findViewById(R.id.daojuNumber4Image);
		defaultPanel = (FrameLayout) findViewById(R.id.defaultPanel);
		altPanel = (FrameLayout) findViewById(R.id.altPanel);
		calabashButton = (ImageButton) findViewById(R.id.calabashButton);
		cornButton = (ImageButton) findViewById(R.id.cornButton);
		peanutButton = (ImageButton) findViewById(R.id.peanutButton);
		tomatoButton = (ImageButton) findViewById(R.id.tomatoButton);
		// Placement bar: one column per plant with its button, level icon and price.
		fangzhiFrame = (LinearLayout) findViewById(R.id.fangzhiFrame);
		fangzhiLayout1 = (LinearLayout) findViewById(R.id.fangzhiLayout1);
		fangzhiLayout2 = (LinearLayout) findViewById(R.id.fangzhiLayout2);
		anchorLayout = (LinearLayout) findViewById(R.id.anchorLayout);
		fangzhiLayout4 = (LinearLayout) findViewById(R.id.fangzhiLayout4);
		calabashButton2 = (ImageButton) findViewById(R.id.calabashButton2);
		cornButton2 = (ImageButton) findViewById(R.id.cornButton2);
		peanutButton2 = (ImageButton) findViewById(R.id.peanutButton2);
		tomatoButton2 = (ImageButton) findViewById(R.id.tomatoButton2);
		rankImageOne = (ImageView) findViewById(R.id.rankImageOne);
		rankImageTwo = (ImageView) findViewById(R.id.rankImageTwo);
		huashengIconView = (ImageView) findViewById(R.id.huashengIconView);
		fanqieIconView = (ImageView) findViewById(R.id.fanqieIconView);
		weapon1PriceImage = (ImageView) findViewById(R.id.weapon1PriceImage);
		weapon2PriceImage = (ImageView) findViewById(R.id.weapon2PriceImage);
		weapon3PriceImage = (ImageView) findViewById(R.id.weapon3PriceImage);
		weapon4PriceImage = (ImageView) findViewById(R.id.weapon4PriceImage);
		// Tower menu: rows for upgrade branches 1, 2 and 0, then the sell row.
		infoPanel = (LinearLayout) findViewById(R.id.infoPanel);
		actionRow1 = (LinearLayout) findViewById(R.id.actionRow1);
		actionRow2 = (LinearLayout) findViewById(R.id.actionRow2);
		actionRow3 = (LinearLayout) findViewById(R.id.actionRow3);
		actionRow4 = (LinearLayout) findViewById(R.id.actionRow4);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		upgradeButton2 = (Button) findViewById(R.id.upgradeButton2);
		cancelButton2 = (Button) findViewById(R.id.cancelButton2);
		actionButton = (Button) findViewById(R.id.actionButton);
		iconSlot2 = (ImageView) findViewById(R.id.iconSlot2);
		iconSlot3 = (ImageView) findViewById(R.id.iconSlot3);
		iconSlot4 = (ImageView) findViewById(R.id.iconSlot4);
		levelIcon = (ImageView) findViewById(R.id.levelIcon);
		bannerView = (ImageView) findViewById(R.id.bannerView);
		goldImage = (ImageView) findViewById(R.id.goldImage);
		bannerLeft = (ImageView) findViewById(R.id.bannerLeft);
		bannerRight = (ImageView) findViewById(R.id.bannerRight);
		enemyIcon = (ImageView) findViewById(R.id.enemyIcon);
		costIcon = (ImageView) findViewById(R.id.costIcon);
		dialogLayoutTwo = (LinearLayout) findViewById(R.id.dialogLayoutTwo);
		actionLayout = (LinearLayout) findViewById(R.id.actionLayout);
		continueButton = (ImageButton) findViewById(R.id.continueButton);
		pauseMenuButton = (ImageButton) findViewById(R.id.pauseMenuButton);
		pauseWeaponButton = (ImageButton) findViewById(R.id.pauseWeaponButton);
		mainPanel = (FrameLayout) findViewById(R.id.mainPanel);
		failFrameLayout = (FrameLayout) findViewById(R.id.failFrameLayout);
		View[] touchViews = { armorImage, resumeIcon, menuIcon, healIcon, lightningIcon, bishaIcon, pumpkinIcon,
				calabashButton, cornButton, peanutButton, tomatoButton, calabashButton2, cornButton2, peanutButton2,
				tomatoButton2, cancelButton, upgradeButton2, cancelButton2, actionButton, continueButton,
				pauseMenuButton, pauseWeaponButton };
		for (View v : touchViews) {
			v.setOnTouchListener(this);
		}
		loadTowerDrawables();
		updateCountDisplays();
		gameView.renderer.setHost(this);
		gameView.renderer.setHandler(messageHandler);
		gameView.renderer.setMapId(map);
		gameView.renderer.setMapConfig(map);
		if (newGame) {
			gameView.renderer.startGame(difficulty);
			// Lives and the start cash of this difficulty; getInstance rebuilds the cost table
			// resetGame takes the cash from.
			gameView.renderer.restoreGlobals(prefs2);
			gameView.renderer.getInstance();
			gameView.renderer.resetGame();
		} else {
			gameView.renderer.restoreState2(prefs2, map);
			// Only level 1 has the start countdown that clears loadingPending.
			gameView.renderer.loadingPending = gameView.renderer.level == 1;
		}
		// The menu music gives way to the battle music.
		if (bgmPlayer != null) {
			bgmPlayer.pause();
		}
		startBackgroundMusic();
	}

	static void resetLevel(TNTnew game, boolean newGame, int map) {
		game.resetLevel(newGame, map);
	}

	// Opens the level screen with the gallery on the given map.
	static void openLevelPage(TNTnew game, int map) {
		game.gameView.renderer.setMapId(map);
		game.reloadLevelScreen();
	}

	// The win panel's buttons call this after the win (message 10) has already saved the round
	// and entered it in the high-score list, so there is nothing left to record.
	static void recordAttempt(TNTnew game) {
	}

	/** 关卡UI选择 */
	final void reloadLevelScreen() {
		if (gameView != null && gameView.renderer != null) {
			currentLevel2 = gameView.renderer.mapId - 1;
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
		GameResources.getInstance2().releaseMenuResources();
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
			bgDrawableC = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu1_image2));
			bgDrawableC.setAntiAlias(true);
			bgDrawableC.setTargetDensity( (int) GameConstants.density);
		}
		if(bgDrawableA == null){
			bgDrawableA = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu2_image1));
			bgDrawableA.setAntiAlias(true);
			bgDrawableA.setTargetDensity( (int) GameConstants.density);
		}
		if(bgDrawableB == null){
			bgDrawableB = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu3_image1));
			bgDrawableB.setAntiAlias(true);
			bgDrawableB.setTargetDensity( (int) GameConstants.density);
		}
		
		if(drawableSlot6 == null){
			drawableSlot6 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.nandu_lock));
			drawableSlot6.setAntiAlias(true);
			drawableSlot6.setTargetDensity( (int) GameConstants.density);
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
			levelGallery.setLayoutParams(new FrameLayout.LayoutParams(-1, GameConstants.screenHeight * 320 / 480));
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
				backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
				backDrawable.setAntiAlias(true);
				backDrawable.setTargetDensity( (int) GameConstants.density);
			}
			backButton2.setBackgroundDrawable(backDrawable);
			backButton2.setOnTouchListener(this);

			// Unlike the other button images, this drawable is built anew on every reload.
			BitmapDrawable strengthenDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.qianghua));
			strengthenDrawable.setAntiAlias(true);
			strengthenDrawable.setTargetDensity((int) GameConstants.density);

			buttonRight.setBackgroundDrawable(strengthenDrawable);
			buttonRight.setOnTouchListener(this);
			closeButton.setOnTouchListener(this);

			// Both listeners are given this activity, so they act on the current screen state.
			restartGamesView.setOnClickListener(new RestartLevelListener(TNTnew.this, restartGamesView));
			continueGamesView_2.setOnClickListener(new NextLevelListener(TNTnew.this));
		}
	}

	private Animation animation;
	
    private int menuSubState;
	
	private ImageView towerImage;
	
	private ImageView turretPotImage;
	
	private Button helpButton;
	
	private Button rightButton1, rightButton2;
	
	private FrameLayout overlayLayout;
	
	ImageView effectView;
	
	private Button bottomButton1, bottomButton2, bottomButton3, bottomButton4;
	
	public int currentCounty;
	
	public boolean isGameProcess = false;
	
	public boolean isReplay = false;
	
	final void showStrengthenPage(int param)
    {
		// Views and bitmaps from whichever screen was showing are released before the new layout
		// is inflated.
		releaseMenuButton();     
        releaseControlButtons();
		if(menuView != null){
			menuView.destroyDrawingCache();
			menuView = null;
		}
		GameResources.getInstance2().releaseMenuResources();
		releaseViews();
		releaseHdButton();
		releaseHdAndIconDrawable();
		release();
		releaseGallery();
		releaseAllViews();
		GameResources.getInstance2().releaseMenuResources();
		final int plantCount = 7;
		this.setContentView(R.layout.qianghuayemian);		
		this.gameState = 3 ;
		this.menuSubState = param;
		// The page always opens on entry 0 of the plant tables, so every table needs at least one
		// element.
		int imageRes = plantImageResIds[0];
		String plantTitle = plantTitles[0];
		String plantName = plantNames[0];
		String plantDesc = plantDescriptions[0];
		float attack = attackValues[0];
		float speed = speedValues[0];
		float range = rangeValues[0];
		String attackType = "<font color=\"#ff0000\">" + attackTypes[0] + "</font>";
		imageHero = (ImageView)findViewById(R.id.zhanshi_image);
		imageHero.setBackgroundResource(imageRes);
		nameText = (TextView)findViewById(R.id.zhiwuname);
		final String planetName = "No.1";
		nameText.setText(planetName);
		levelText = (TextView)findViewById(R.id.mingchengdengji);
		levelText.setText(plantTitle);
		this.lvText = (TextView)findViewById(R.id.needxunzhanglevel);
		this.lvText.setText(plantName);
		descText = (TextView)findViewById(R.id.jieshao);
		descText.setText(plantDesc);

		attackStars = new ImageView[5];
		attackStars[0] = (ImageView)findViewById(R.id.gongji1);
		attackStars[1] = (ImageView)findViewById(R.id.gongji2);
		attackStars[2] = (ImageView)findViewById(R.id.gongji3);
		attackStars[3] = (ImageView)findViewById(R.id.gongji4);
		attackStars[4] = (ImageView)findViewById(R.id.gongji5);
		int attackInt = (int)attack;
		// Full stars come first. The half star below goes into the slot after the last full one.
		for(int i = 1;i <= attackInt;i++){
			int imageRes2 = R.drawable.star_2;
			attackStars[i - 1].setBackgroundResource(imageRes2);
		}
		// 小数部分显示半颗星
		if(attack > attackInt){
			// Worked example: attack 3.5 fills slots 0 to 2 with full stars, then (int)(3.5 + 0.5)
			// = 4 puts the half star in slot 3. The value must stay within 0 to 5, since only five
			// star slots exist.
			int starIndex = (int)(attack + 0.500000);
			int imageRes3 = R.drawable.star_3;
			attackStars[starIndex - 1].setBackgroundResource(imageRes3);
		}	
		this.imageSlotsB = new ImageView[5];
		this.imageSlotsB[0] = (ImageView)findViewById(R.id.fanwei1);
		this.imageSlotsB[1] = (ImageView)findViewById(R.id.fanwei2);
		this.imageSlotsB[2] = (ImageView)findViewById(R.id.fanwei3);
		this.imageSlotsB[3] = (ImageView)findViewById(R.id.fanwei4);
		this.imageSlotsB[4] = (ImageView)findViewById(R.id.fanwei5);
		
		int rangeInt = (int)range;
		for(int i = 1;i <= rangeInt;i++){	
			int imageRes2 = R.drawable.star_2;
			this.imageSlotsB[i - 1].setBackgroundResource(imageRes2);
		}
		
		if(range > rangeInt){
			// Same half-star rule as attack: range 2.5 gives full slots 0 and 1 and a half star in
			// slot 2.
			int starIndex = (int)(range + 0.500000);
			int imageRes2 = R.drawable.star_3;
			this.imageSlotsB[starIndex - 1].setBackgroundResource(imageRes2);
		}	
		
		this.imageSlotsC = new ImageView[5];
		this.imageSlotsC[0] = (ImageView)findViewById(R.id.gongsu1);
		this.imageSlotsC[1] = (ImageView)findViewById(R.id.gongsu2);
		this.imageSlotsC[2] = (ImageView)findViewById(R.id.gongsu3);
		this.imageSlotsC[3] = (ImageView)findViewById(R.id.gongsu4);
		this.imageSlotsC[4] = (ImageView)findViewById(R.id.gongsu5);
		
		this.imageSlotsD = new ImageView[7];
		this.imageSlotsD[0] = (ImageView)findViewById(R.id.zhiwu1);
		this.imageSlotsD[1] = (ImageView)findViewById(R.id.zhiwu2);
		this.imageSlotsD[2] = (ImageView)findViewById(R.id.zhiwu3);
		this.imageSlotsD[3] = (ImageView)findViewById(R.id.zhiwu4);
		this.imageSlotsD[4] = (ImageView)findViewById(R.id.zhiwu5);
		this.imageSlotsD[5] = (ImageView)findViewById(R.id.zhiwu6);
		this.imageSlotsD[6] = (ImageView)findViewById(R.id.zhiwu7);
		// plantCount must not exceed imageSlotsD.length (7) or plantImageResIds.length. Each slot
		// shows the plant picture as background with the lock image drawn over it.
		for(int i = 0;i < plantCount;i++){
			this.imageSlotsD[i + 0].setBackgroundResource(plantImageResIds[i]);
			this.imageSlotsD[i + 0].setImageResource(R.drawable.streng_suo_1);
		}
		
		this.layoutRows = new RelativeLayout[7];
		this.layoutRows[0] = (RelativeLayout)findViewById(R.id.zhiwuback1);
		this.layoutRows[1] = (RelativeLayout)findViewById(R.id.zhiwuback2);
		this.layoutRows[2] = (RelativeLayout)findViewById(R.id.zhiwuback3);
		this.layoutRows[3] = (RelativeLayout)findViewById(R.id.zhiwuback4);
		this.layoutRows[4] = (RelativeLayout)findViewById(R.id.zhiwuback5);
		this.layoutRows[5] = (RelativeLayout)findViewById(R.id.zhiwuback6);
		this.layoutRows[6] = (RelativeLayout)findViewById(R.id.zhiwuback7);
		for(int i = 0;i < this.layoutRows.length;i++){
			layoutRows[i].setOnClickListener(this);
		}
		int sealCount = 0;
		this.currentPage = 1;		
		this.currentIndex = 0;
		
		int speedInt = (int) speed;
		
		for(int i = 1;i <= speedInt;i++){	
			int imageRes3 = R.drawable.star_2;
			this.imageSlotsC[i - 1].setBackgroundResource(imageRes3);
		}
		
		if(speed > speedInt){
			// Same half-star rule, applied to attack speed.
			sealCount = (int)(speed + 0.500000);
			int imageRes3 = R.drawable.star_3;
			imageSlotsC[sealCount - 1].setBackgroundResource(imageRes3);
		}
		
		this.encyclopediaBackground = (RelativeLayout)findViewById(R.id.tujianBackGround);
		this.costText = (TextView)findViewById(R.id.jinengContent);
		this.textName = (TextView)findViewById(R.id.zongxunzhangnumber);
		this.conditionValueText = (TextView)findViewById(R.id.needxunzhangnumber);
		this.imageOverlay = (ImageView)findViewById(R.id.needxunzhangimage);
		this.needMedalLevelText = (TextView)findViewById(R.id.needxunzhanglevel);
		this.costText.setText(Html.fromHtml(attackType));
		this.layoutPanelLeft = (LinearLayout)findViewById(R.id.zhiwucanshu);
		this.layoutPanelLeft.setVisibility(View.VISIBLE);
		this.layoutPanelRight = (RelativeLayout)findViewById(R.id.qianghuaquyu);
		this.layoutPanelCenter = (RelativeLayout)findViewById(R.id.qiangmantishi);
		this.imageCoin = (ImageView)findViewById(R.id.qianghuayemianzhiwu3);
		this.cornIcon2 = (ImageView)findViewById(R.id.qianghuayemianzhiwu2);
		this.imageHeart = (ImageView)findViewById(R.id.qianghuayemianzhiwu4);
		this.gourdIcon = (ImageView)findViewById(R.id.qianghuayemianzhiwu1);
		this.imageCoin.setOnClickListener(this);
		this.cornIcon2.setOnClickListener(this);
		this.imageHeart.setOnClickListener(this);
		this.gourdIcon.setOnClickListener(this);
		this.conditionBg = (ImageView)findViewById(R.id.qianghuabutton);
		this.conditionLabel = (TextView)findViewById(R.id.qianghuatiaojian);
		this.conditionBg.setOnClickListener(this);
		this.mainMenuButton = (Button)findViewById(R.id.main_menu_button);
				
		// backDrawable is built once and reused by the strengthen, upgrade and rank screens. Only
		// the first screen to need it loads the bitmap.
		if(backDrawable == null){
			backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
			backDrawable.setAntiAlias(true);
			backDrawable.setTargetDensity((int)GameConstants.density);
		}
		this.mainMenuButton.setBackgroundDrawable(backDrawable);		
		this.closeButton = (ImageButton)findViewById(R.id.goto_shop_id);
		AnimationDrawable shopDrawable;
		shopDrawable = (AnimationDrawable) resources.getDrawable(R.anim.shop_animation);
		this.closeButton.setBackgroundDrawable(shopDrawable);
		this.mainMenuButton.setOnTouchListener(this);
		this.closeButton.setOnTouchListener(this);		
		findViewById(R.id.goto_upgrade_id).setOnTouchListener(this);
		// refreshStrengthPanel reads the views bound above under its own names
		gourdTab = gourdIcon; cornTab = cornIcon2; peanutTab = imageCoin; tomatoTab = imageHeart;
		upgradePanel = layoutPanelRight; maxLevelPanel = layoutPanelCenter;
		rangeStars = imageSlotsB; speedStars = imageSlotsC; plantSlots = imageSlotsD;
		attackTypeText = costText; plantImage = imageHero; conditionIconImage = imageOverlay; trophyCountText = textName;
		nameLevelText = levelText; levelText = lvText;
		refreshStrengthPanel(0, 1);	
    }

	/**
	 * Refills itemList from scratch with one anti-aliased drawable per entry in mapResIds, six in
	 * all. An entry whose bitmap is null is left out, so the list can end up shorter than six.
	 */
	private void loadMapBitmaps()
	  {
	    Bitmap bitmap;
	 
	    if ((this.itemList != null) && (this.itemList.size() > 0))
	      this.itemList.clear();
	    int[] mapResIds = { R.drawable.map1, R.drawable.map1, R.drawable.map1, R.drawable.map1, R.drawable.map1, R.drawable.map1 };
	    
	    for (int i = 0; i < mapResIds.length; i++) {
	      bitmap = ((BitmapDrawable)getResources().getDrawable(mapResIds[i])).getBitmap();
	      if (bitmap != null) {
	        BitmapDrawable bgDrawable = new BitmapDrawable(bitmap);
	        bgDrawable.setAntiAlias(true);
	        this.itemList.add(bgDrawable);
	      }
	    }
	  }

	/**
	 * turretType indexes turretUpgradeA and turretUpgradeB, so both arrays must be filled and long
	 * enough before this page opens.
	 */
	private void showUpgradePage(int turretType) {
		setContentView(R.layout.upgrade2);

		gameState = 7;

		selectedTurret = turretType;

		// The level-up animation is fetched on the first visit only and then kept.
		if (effectAnimation == null) {
			effectAnimation = (AnimationDrawable) getResources().getDrawable(
					R.anim.uplevel_animation);
		}

		turretPotImage = (ImageView) findViewById(R.id.turret_pot);
		
		rightButton1 = (Button) findViewById(R.id.upgrade_A_button);
		rightButton2 = (Button) findViewById(R.id.upgrade_B_button);
		helpButton = (Button) findViewById(R.id.main_menu_button);

		closeButton = (ImageButton) findViewById(R.id.goto_shop_id);
		AnimationDrawable shopDrawable1;
		shopDrawable1 = (AnimationDrawable) resources
				.getDrawable(R.anim.shop_animation);
		closeButton.setBackgroundDrawable(shopDrawable1);

		// The shop animation loops for as long as this page is shown.
		shopDrawable1.setOneShot(false);
		shopDrawable1.start();

		towerImage = (ImageView) findViewById(R.id.turret);

		overlayLayout = (FrameLayout) this
				.findViewById(R.id.turret_button_layout);

		effectView = (ImageView) this
				.findViewById(R.id.up_levelanimation_leyout_id);
		
		bottomButton2 = (Button) this.findViewById(R.id.upgrade2_lele_bu_id);
		bottomButton1 = (Button) this.findViewById(R.id.upgrade2_nuonuo_bu_id);
		bottomButton3 = (Button) this
				.findViewById(R.id.upgrade2_dingding_bu_id);
		bottomButton4 = (Button) this.findViewById(R.id.upgrade2_dudu_bu_id);
		// onTouch (state 7) knows these buttons under other names
		upgradeButtonA = rightButton1; upgradeButtonB = rightButton2;
		turretButton1 = bottomButton1; turretButton2 = bottomButton2; turretButton3 = bottomButton3; turretButton4 = bottomButton4;

		cornIcon = (ImageView) this.findViewById(R.id.up_succeed_imageview_id);
		
		bottomButton1.setOnTouchListener(this);
		bottomButton2.setOnTouchListener(this);
		bottomButton3.setOnTouchListener(this);
		bottomButton4.setOnTouchListener(this);
		
		rightButton1.setOnTouchListener(this);
		rightButton2.setOnTouchListener(this);

		closeButton.setOnTouchListener(this);
		
		// A turret at upgrade level 5 or higher hides that upgrade button. Visibility 4 is
		// View.INVISIBLE, so the button keeps its layout space. Visibility 0 is View.VISIBLE.
		if (turretUpgradeA[selectedTurret] >= 5) {
			rightButton1.setVisibility(View.INVISIBLE);
		} else {
			rightButton1.setVisibility(View.VISIBLE);
		}
		
		if (turretUpgradeB[selectedTurret] >= 5) {
			rightButton2.setVisibility(View.INVISIBLE);
		} else {
			rightButton2.setVisibility(View.VISIBLE);
		}
		
		if(backDrawable == null){
			backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
			backDrawable.setAntiAlias(true);
			backDrawable.setTargetDensity((int)GameConstants.density);
		}
		helpButton.setBackgroundDrawable(backDrawable);
		if(helpButton != null){
			helpButton.setOnTouchListener(this);
		}		
		
		int selectedTurret2 = selectedTurret;
		findViewById(R.id.turretname);
	  	 
	  	animation=null;
		initUpgradeViews();
		
	}

	private void showMenuScreen()
	{
		releaseMenuButton();	
		releaseControlButtons();
		releaseGallery();
		releaseViews();
		releaseHdButton();
		releaseHdAndIconDrawable();
		this.release();
		releaseAllViews();
		// Menu resources are loaded before menu1 is inflated, so they are in place when the menu
		// view is created.
		GameResources.getInstance2().loadMenuResources(this);
		this.setContentView(R.layout.menu1);
		this.gameState = 0;
		menuView = (FarmTD3_ct_Menu_View)findViewById(R.id.my_menuview_id);		
		menuView.setGameConfig(this);
		menuView.setHandler(this.messageHandler);
		menuView.bindTouchListener(new NoOpTouchListener(this), new MenuActionHandler(this));
		// prefs2 is static and must already be assigned before the menu screen is shown.
		GameEngine.instance.restoreGlobals(prefs2);
	 }
	
	final void showRankScreen()
	{
			// gameState is set before any release call, so it already reads 4 while the old screen
			// is torn down.
			gameState = 4;
			releaseMenuButton();
			releaseControlButtons();
			if(menuView != null){
				menuView.destroyDrawingCache();
				menuView = null;
			}
			GameResources.getInstance2().releaseMenuResources();
			releaseGallery();
			releaseViews();
			releaseHdButton();
			releaseHdAndIconDrawable();
			release();
			releaseAllViews();
			this.setContentView(R.layout.score1);
			this.mainMenuButton  = (Button)this.findViewById(R.id.main_menu_button);
			ImageView rankTitleImage = (ImageView)this.findViewById(R.id.rank_title_id);
			// Paddings scale with GameConstants.unitWidth. With a unitWidth of 2.0, 13 units give
			// 26 px.
			this.findViewById(R.id.rank_content).setPadding(0,  (int) (13 * GameConstants.unitWidth), 0, 0);
			this.findViewById(R.id.rank_headline_content).setPadding(0, (int) (23 * GameConstants.unitWidth), 0, 0);
			BitmapDrawable rankTitleImageDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.rank_title));
			rankTitleImageDrawable.setTargetDensity((int)GameConstants.density);
			rankTitleImage.setBackgroundDrawable(rankTitleImageDrawable);
			ImageView rankHeadlineImage = (ImageView)this.findViewById(R.id.rank_headline_id);
			BitmapDrawable rankHeadlineDrawable = new BitmapDrawable(GameResources.loadBitmap(R.drawable.rank_headline));
			rankHeadlineDrawable.setTargetDensity((int)GameConstants.density);
			rankHeadlineImage.setBackgroundDrawable(rankHeadlineDrawable);
			if(backDrawable == null){
				backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
				backDrawable.setAntiAlias(true);
				backDrawable.setTargetDensity((int)GameConstants.density);
			}
			this.mainMenuButton.setBackgroundDrawable(backDrawable);
			this.mainMenuButton.setOnTouchListener(this);
			// 将“更多”图标水平居中
			View rankMoreImage = (View)this.findViewById(R.id.rank_more_id);
			// Left padding is half the space left over after the headline width. For example, 480
			// minus 300, divided by 2, gives 90 px.
			int topMargin = (int)((GameConstants.screenWidth - rankHeadlineDrawable.getIntrinsicWidth()) / 2.0F);
			rankMoreImage.setPadding(topMargin, 0, 0, 0);
			
			ListView listView = (ListView)this.findViewById(R.id.rank_list_id);
			listView.setDividerHeight(0);
			listView.setDivider(null);
			// The adapter is attached only when saved data loads. Without saved data the list
			// stays empty, but lastScoreLabel is still looked up.
			GameData gameData = GameSaveStore.getInstance(this).load();
			lastScoreLabel = (TextView)this.findViewById(R.id.rankmyscore);
			if(gameData!=null){
			RankListAdapter listAdapter = new RankListAdapter(gameData,this);
			listView.setAdapter(listAdapter);
			}
		}

	public int counter = 0;
	private boolean id;
	ImageButton shakeButton;
	ImageButton musicButton;
	ImageButton soundEffectsButton;

	//Labels
	private TextView label1;
	private TextView label2;
	private TextView label3;
	private TextView label4;

	//Upgrade stars
	private ImageView buttonIcon1;
	private ImageView buttonIcon2;
	private ImageView buttonIcon3;
	private ImageView buttonIcon4;
	private ImageView buttonIcon5;
	private ImageView buttonIcon6;
	private ImageView buttonIcon7;
	private ImageView buttonIcon8;
	private ImageView buttonIcon9;
	private ImageView buttonIcon10;
	private ImageView buttonIcon11;
	private ImageView buttonIcon12;

	// Stores the levels, battle or not, since initUpgradeViews reloads them next, and hides an upgrade
	// button once its branch reaches level 5, as showUpgradePage does.
	private void updateUpgradeState() {
		saveTurretUpgrades();
		rightButton1.setVisibility(turretUpgradeA[selectedTurret] >= 5 ? 4 : 0);
		rightButton2.setVisibility(turretUpgradeB[selectedTurret] >= 5 ? 4 : 0);
	}

	// Stores the turret upgrade levels beside the renderer's state; they do not depend on the map.
	private void updateStatus(int map) {
		saveTurretUpgrades();
	}

	//Shows the upgrade labels and stars of the selected turret
	private void initUpgradeViews(){

		//Labels
		label1 = (TextView) findViewById(R.id.upgrade_A_text_A);
		label2 = (TextView) findViewById(R.id.upgrade_A_text_B);
		label3 = (TextView) findViewById(R.id.upgrade_B_text_A);
		label4 = (TextView) findViewById(R.id.upgrade_B_text_B);

		//Upgrade 1
		
		buttonIcon1 = (ImageView) findViewById(R.id.starA_1);
		buttonIcon2 = (ImageView) findViewById(R.id.starA_2);
		buttonIcon3 = (ImageView) findViewById(R.id.starA_3);
		buttonIcon4 = (ImageView) findViewById(R.id.starA_4);
		buttonIcon5 = (ImageView) findViewById(R.id.starA_5);
		buttonIcon6 = (ImageView) findViewById(R.id.starA_6);

		//Upgrade 2
		
		buttonIcon7 = (ImageView) findViewById(R.id.starB_1);
		buttonIcon8 = (ImageView) findViewById(R.id.starB_2);
		buttonIcon9 = (ImageView) findViewById(R.id.starB_3);
		buttonIcon10 = (ImageView) findViewById(R.id.starB_4);
		buttonIcon11 = (ImageView) findViewById(R.id.starB_5);
		buttonIcon12 = (ImageView) findViewById(R.id.starB_6);

		// Runs before any read of turretUpgradeA or turretUpgradeB below, which are indexed by
		// selectedTurret, so selectedTurret must be a valid index into both arrays.
		loadTurretUpgrades();

		//Upgrade A status:
		if (turretUpgradeA[selectedTurret] == 0) {
			// Level n lights the first n stars (star2) and leaves the rest dim (star1). Only
			// levels 0 to 6 are handled. Any other value leaves the stars with whatever
			// backgrounds they already had.
			buttonIcon1.setBackgroundResource(R.drawable.star1);
			buttonIcon2.setBackgroundResource(R.drawable.star1);
			buttonIcon3.setBackgroundResource(R.drawable.star1);
			buttonIcon4.setBackgroundResource(R.drawable.star1);
			buttonIcon5.setBackgroundResource(R.drawable.star1);
			buttonIcon6.setBackgroundResource(R.drawable.star1);

		} else
			if (turretUpgradeA[selectedTurret] == 1) {
				buttonIcon1.setBackgroundResource(R.drawable.star2);
				buttonIcon2.setBackgroundResource(R.drawable.star1);
				buttonIcon3.setBackgroundResource(R.drawable.star1);
				buttonIcon4.setBackgroundResource(R.drawable.star1);
				buttonIcon5.setBackgroundResource(R.drawable.star1);
				buttonIcon6.setBackgroundResource(R.drawable.star1);
			} else
				if (turretUpgradeA[selectedTurret] == 2) {
					buttonIcon1.setBackgroundResource(R.drawable.star2);
					buttonIcon2.setBackgroundResource(R.drawable.star2);
					buttonIcon3.setBackgroundResource(R.drawable.star1);
					buttonIcon4.setBackgroundResource(R.drawable.star1);
					buttonIcon5.setBackgroundResource(R.drawable.star1);
					buttonIcon6.setBackgroundResource(R.drawable.star1);
				} else
					if (turretUpgradeA[selectedTurret] == 3) {
						buttonIcon1.setBackgroundResource(R.drawable.star2);
						buttonIcon2.setBackgroundResource(R.drawable.star2);
						buttonIcon3.setBackgroundResource(R.drawable.star2);
						buttonIcon4.setBackgroundResource(R.drawable.star1);
						buttonIcon5.setBackgroundResource(R.drawable.star1);
						buttonIcon6.setBackgroundResource(R.drawable.star1);
					}else
						if (turretUpgradeA[selectedTurret] == 4) {
							buttonIcon1.setBackgroundResource(R.drawable.star2);
							buttonIcon2.setBackgroundResource(R.drawable.star2);
							buttonIcon3.setBackgroundResource(R.drawable.star2);
							buttonIcon4.setBackgroundResource(R.drawable.star2);
							buttonIcon5.setBackgroundResource(R.drawable.star1);
							buttonIcon6.setBackgroundResource(R.drawable.star1);
						}else
							if (turretUpgradeA[selectedTurret] == 5) {
								buttonIcon1.setBackgroundResource(R.drawable.star2);
								buttonIcon2.setBackgroundResource(R.drawable.star2);
								buttonIcon3.setBackgroundResource(R.drawable.star2);
								buttonIcon4.setBackgroundResource(R.drawable.star2);
								buttonIcon5.setBackgroundResource(R.drawable.star2);
								buttonIcon6.setBackgroundResource(R.drawable.star1);
							}else
								if (turretUpgradeA[selectedTurret] == 6) {
									buttonIcon1.setBackgroundResource(R.drawable.star2);
									buttonIcon2.setBackgroundResource(R.drawable.star2);
									buttonIcon3.setBackgroundResource(R.drawable.star2);
									buttonIcon4.setBackgroundResource(R.drawable.star2);
									buttonIcon5.setBackgroundResource(R.drawable.star2);
									buttonIcon6.setBackgroundResource(R.drawable.star2);
								}
		//Upgrade B status:
		if (turretUpgradeB[selectedTurret] == 0) {
			// Same star rule as upgrade A, applied to the second row using turretUpgradeB.
			buttonIcon7.setBackgroundResource(R.drawable.star1);
			buttonIcon8.setBackgroundResource(R.drawable.star1);
			buttonIcon9.setBackgroundResource(R.drawable.star1);
			buttonIcon10.setBackgroundResource(R.drawable.star1);
			buttonIcon11.setBackgroundResource(R.drawable.star1);
			buttonIcon12.setBackgroundResource(R.drawable.star1);
		} else
			if (turretUpgradeB[selectedTurret] == 1) {
				buttonIcon7.setBackgroundResource(R.drawable.star2);
				buttonIcon8.setBackgroundResource(R.drawable.star1);
				buttonIcon9.setBackgroundResource(R.drawable.star1);
				buttonIcon10.setBackgroundResource(R.drawable.star1);
				buttonIcon11.setBackgroundResource(R.drawable.star1);
				buttonIcon12.setBackgroundResource(R.drawable.star1);
			} else
				if (turretUpgradeB[selectedTurret] == 2) {
					buttonIcon7.setBackgroundResource(R.drawable.star2);
					buttonIcon8.setBackgroundResource(R.drawable.star2);
					buttonIcon9.setBackgroundResource(R.drawable.star1);
					buttonIcon10.setBackgroundResource(R.drawable.star1);
					buttonIcon11.setBackgroundResource(R.drawable.star1);
					buttonIcon12.setBackgroundResource(R.drawable.star1);
				} else
					if (turretUpgradeB[selectedTurret] == 3) {
						buttonIcon7.setBackgroundResource(R.drawable.star2);
						buttonIcon8.setBackgroundResource(R.drawable.star2);
						buttonIcon9.setBackgroundResource(R.drawable.star2);
						buttonIcon10.setBackgroundResource(R.drawable.star1);
						buttonIcon11.setBackgroundResource(R.drawable.star1);
						buttonIcon12.setBackgroundResource(R.drawable.star1);
					}else
						if (turretUpgradeB[selectedTurret] == 4) {
							buttonIcon7.setBackgroundResource(R.drawable.star2);
							buttonIcon8.setBackgroundResource(R.drawable.star2);
							buttonIcon9.setBackgroundResource(R.drawable.star2);
							buttonIcon10.setBackgroundResource(R.drawable.star2);
							buttonIcon11.setBackgroundResource(R.drawable.star1);
							buttonIcon12.setBackgroundResource(R.drawable.star1);
						}else
							if (turretUpgradeB[selectedTurret] == 5) {
								buttonIcon7.setBackgroundResource(R.drawable.star2);
								buttonIcon8.setBackgroundResource(R.drawable.star2);
								buttonIcon9.setBackgroundResource(R.drawable.star2);
								buttonIcon10.setBackgroundResource(R.drawable.star2);
								buttonIcon11.setBackgroundResource(R.drawable.star2);
								buttonIcon12.setBackgroundResource(R.drawable.star1);
							}else
								if (turretUpgradeB[selectedTurret] == 6) {
									buttonIcon7.setBackgroundResource(R.drawable.star2);
									buttonIcon8.setBackgroundResource(R.drawable.star2);
									buttonIcon9.setBackgroundResource(R.drawable.star2);
									buttonIcon10.setBackgroundResource(R.drawable.star2);
									buttonIcon11.setBackgroundResource(R.drawable.star2);
									buttonIcon12.setBackgroundResource(R.drawable.star2);
								}
		// The sixth star of each row is hidden after it is set. Only five show, which matches the
		// "< 5" cap on upgrades in the switch below.
		buttonIcon6.setVisibility(View.GONE);
		buttonIcon12.setVisibility(View.GONE);

		trophyTotalText = (TextView) findViewById(R.id.trophy_total_text);

		if (dataLoaded) {
			dataLoaded = false;
		}
		
		// Missing key reads as 0. Math.abs keeps the shown count non-negative for every value
		// except Integer.MIN_VALUE, which stays negative.
		trophyTotalText.setText(String.valueOf(Math.abs(prefs2.getInt("trophyTotal", 0))));
		// Cases 0 to 3 each read a different pair of GameConstants tables. Any other turret index
		// leaves all four labels unchanged, because there is no default case.
		switch (selectedTurret) {
		case 0:
			// Below level 5, the label reads the next level at index level + 1. Each multiplier
			// and threshold table therefore needs at least six entries (indices 0 to 5).
			if (turretUpgradeA[0] < 5) {
				// A multiplier m shows as "+(int)(100*m - 100)%". For example, 1.25 gives "+25%".
				// The cast truncates toward zero, so a product landing just under a whole number
				// loses one. A multiplier of exactly 0 shows "0" instead of "-100".
				label1.setText(resources.getString(R.string.damage) + "+" + (GameConstants.upgradeMultiplierA[turretUpgradeA[0]] == 0 ? "0":(int)(100*GameConstants.upgradeMultiplierA[turretUpgradeA[0]]-100)) + "%"+"→"+resources.getString(R.string.damage) + "+" + (GameConstants.upgradeMultiplierA[turretUpgradeA[0] + 1] == 0 ? "0":(int)(100*GameConstants.upgradeMultiplierA[turretUpgradeA[0] + 1]-100))+ "%");
				// Cost to reach the next level, taken from the threshold table at index level + 1.
				label2.setText("需要" + GameConstants.xpThresholdsA[turretUpgradeA[0] + 1] + "勋章");
				if(score > GameConstants.xpThresholdsA[turretUpgradeA[0] + 1]){
					label2.setTextColor(0xFFFBE97D);
					label1.setTextColor(0xFFFBE97D);
				}else{
					label2.setTextColor(0xFFFBE97D);
					label1.setTextColor(0xFFFBE97D);
				}
			} else {
				// At level 5 or more, label2 shows the last table entry as a raw number, not as a
				// percentage.
				label1.setText("已强化到最高级!");
				label2.setText(resources.getString(R.string.damage) + "+" + GameConstants.upgradeMultiplierA[GameConstants.upgradeMultiplierA.length - 1]);

			}
			if (turretUpgradeB[0] < 5) {
				// Format is the stat name, then "lv" with the next level number (level + 1), then
				// "X" and that level's multiplier. For example, level 2 with a table value of 1.5
				// at index 3 gives "lv3X1.5".
				label3.setText(resources.getString(R.string.range) + " lv" + (turretUpgradeB[0] + 1) + "X" + GameConstants.upgradeMultiplierB[turretUpgradeB[0] + 1]);
				label4.setText("需要" +  GameConstants.xpThresholdsB[turretUpgradeB[0] + 1] + "勋章");
				if(score > GameConstants.xpThresholdsB[turretUpgradeB[0] + 1]){
					label4.setTextColor(0xFFFBE97D);
				}else{
					label4.setTextColor(0xFFFBE97D);
				}
			} else {
				label3.setText("已强化到最高级!");
				// As with upgrade A, the maxed label prints the last multiplier entry unformatted.
				label4.setText(resources.getString(R.string.range) + "+" + GameConstants.upgradeMultiplierB[GameConstants.upgradeMultiplierB.length - 1]);

			}
			break;
		case 1:
			if (turretUpgradeA[1] < 5) {
				// Turret 1 uses sellMultiplierA and goldThresholdsA with the same percent formula
				// as case 0.
				label1.setText(resources.getString(R.string.damage) + "+" + (GameConstants.sellMultiplierA[turretUpgradeA[1]] == 0 ? "0":(int)(100*GameConstants.sellMultiplierA[turretUpgradeA[1]]-100)) + "%"+"→"+resources.getString(R.string.damage) + "+" + (GameConstants.sellMultiplierA[turretUpgradeA[1] + 1] == 0 ? "0":(int)(100*GameConstants.sellMultiplierA[turretUpgradeA[1] + 1]-100))+ "%");
				label2.setText("需要" + GameConstants.goldThresholdsA[turretUpgradeA[1] + 1] + "勋章");
				if(score > GameConstants.goldThresholdsA[turretUpgradeA[1] + 1]){
					label2.setTextColor(0xFFFBE97D);
				}else{
					label2.setTextColor(0xFFFBE97D);
				}
			} else {
				label1.setText("已强化到最高级!");
				label2.setText(resources.getString(R.string.damage) + "+" + GameConstants.sellMultiplierA[GameConstants.sellMultiplierA.length - 1]);
			}
			if (turretUpgradeB[1] < 5) {
				// This format puts a space before "X", unlike case 0.
				label3.setText(resources.getString(R.string.speed) + " lv" + (turretUpgradeB[1] + 1) + " X" + GameConstants.repairMultiplierB[turretUpgradeB[1] + 1]);
				label4.setText("需要" + GameConstants.goldThresholdsB[turretUpgradeB[1] + 1] + "勋章");
				if(score > GameConstants.goldThresholdsB[turretUpgradeB[1] + 1]){
					label4.setTextColor(0xFFFBE97D);
				}else{
					label4.setTextColor(0xFFFBE97D);
				}
			} else {
				label3.setText("已强化到最高级!");
				label4.setText(resources.getString(R.string.speed) + "+" + GameConstants.repairMultiplierB[GameConstants.repairMultiplierB.length - 1]);
			}
			break;
		case 2:
			if (turretUpgradeA[2] < 5) {
				// Turret 2 uses repairMultiplierA and timeThresholdsA for its first upgrade.
				label1.setText(resources.getString(R.string.damage) + "+" + (GameConstants.repairMultiplierA[turretUpgradeA[2]] == 0 ? "0":(int)(100*GameConstants.repairMultiplierA[turretUpgradeA[2]]-100)) + "%"+"→"+resources.getString(R.string.damage) + "+" + (GameConstants.repairMultiplierA[turretUpgradeA[2] + 1] == 0 ? "0":(int)(100*GameConstants.repairMultiplierA[turretUpgradeA[2] + 1]-100))+ "%");
				label2.setText("需要" + GameConstants.timeThresholdsA[turretUpgradeA[2] + 1] + "勋章");
				if(score > GameConstants.timeThresholdsA[turretUpgradeA[2] + 1]){
					label2.setTextColor(0xFFFBE97D);
				}else{
					label2.setTextColor(0xFFFBE97D);
				}
			} else {
				label1.setText("已强化到最高级!");
				label2.setText(resources.getString(R.string.damage) + "+" + GameConstants.repairMultiplierA[GameConstants.repairMultiplierA.length - 1]);
			}
			if (turretUpgradeB[2] < 5) {
				// The label combines two string resources, air and damage, before the level and
				// multiplier.
				label3.setText(resources.getString(R.string.air) + " " + resources.getString(R.string.damage) + " lv" + (turretUpgradeB[2] + 1) + " X" + GameConstants.sellMultiplierB[turretUpgradeB[2] + 1]);
				label4.setText("需要" + GameConstants.timeThresholdsB[turretUpgradeB[2] + 1] + "勋章");
				if(score > GameConstants.timeThresholdsB[turretUpgradeB[2] + 1]){
					label4.setTextColor(0xFFFBE97D);
				}else{
					label4.setTextColor(0xFFFBE97D);
				}
			} else {
				label3.setText("已强化到最高级!");
				label4.setText(resources.getString(R.string.air) + "+" + GameConstants.sellMultiplierB[GameConstants.sellMultiplierB.length - 1]);

			}
			break;
		case 3:
			if (turretUpgradeA[3] < 5) {
				// Turret 3 uses speedMultiplierA and scoreThresholdsA for its first upgrade.
				label1.setText(resources.getString(R.string.damage) + "+" + (GameConstants.speedMultiplierA[turretUpgradeA[3]] == 0 ? "0":(int)(100*GameConstants.speedMultiplierA[turretUpgradeA[3]]-100)) + "%"+"→"+resources.getString(R.string.damage) + "+" + (GameConstants.speedMultiplierA[turretUpgradeA[3] + 1] == 0 ? "0":(int)(100*GameConstants.speedMultiplierA[turretUpgradeA[3] + 1]-100))+ "%");
				label2.setText("需要" + GameConstants.scoreThresholdsA[turretUpgradeA[3] + 1] + "勋章");
				if(score > GameConstants.scoreThresholdsA[turretUpgradeA[3] + 1]){
					label2.setTextColor(0xFFFBE97D);
				}else{
					label2.setTextColor(0xFFFBE97D);
				}
			} else {
				label1.setText("已强化到最高级!");
				label2.setText(resources.getString(R.string.damage) + "+" + GameConstants.speedMultiplierA[GameConstants.speedMultiplierA.length - 1]);
			}
			if (turretUpgradeB[3] < 5) {
				// Turret 3's second upgrade uses the range label with speedMultiplierB and
				// scoreThresholdsB.
				label3.setText(resources.getString(R.string.range) + " lv" +  (turretUpgradeB[3] + 1) + " X" + GameConstants.speedMultiplierB[turretUpgradeB[3] + 1]);
				label4.setText("需要" +  GameConstants.scoreThresholdsB[turretUpgradeB[3] + 1] + "勋章");
				if(score > GameConstants.scoreThresholdsB[turretUpgradeB[3] + 1]){
					label4.setTextColor(0xFFFBE97D);
				}else{
					label4.setTextColor(0xFFFBE97D);
				}
			} else {
				label3.setText("已强化到最高级!");
				label4.setText(resources.getString(R.string.range) + "+" + GameConstants.speedMultiplierB[GameConstants.speedMultiplierB.length - 1]);
			}
			break;

		}

	}

	//Switches to the settings layout and binds its buttons
	static void showSettingsScreen(TNTnew activity) {
		// The content view must be replaced first, because findViewById below only finds views in
		// the current layout. gameState 6 marks the settings screen.
		activity.setContentView(R.layout.settings);
		activity.gameState = 6;
		activity.soundEffectsButton = (ImageButton) activity.findViewById(R.id.sound_effects_button);
		activity.musicButton = (ImageButton) activity.findViewById(R.id.sound_music_button);
		activity.shakeButton = (ImageButton) activity.findViewById(R.id.game_shake_button);
		activity.mainMenuButton = (Button) activity.findViewById(R.id.main_menu_button);
		// The back drawable is built once and reused on later visits to this screen. The float
		// screen density is truncated to an int for setTargetDensity.
		if (activity.backDrawable == null) {
			activity.backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
			activity.backDrawable.setAntiAlias(true);
			activity.backDrawable.setTargetDensity((int) GameConstants.density);
		}
		activity.mainMenuButton.setBackgroundDrawable(activity.backDrawable);
		// Each toggle icon mirrors the current GameConstants flag when the screen opens.
		if (GameConstants.soundEnabled) {
			activity.musicButton.setBackgroundResource(R.drawable.music_on);
		} else {
			activity.musicButton.setBackgroundResource(R.drawable.music_off);
		}
		if (GameConstants.musicEnabled) {
			activity.soundEffectsButton.setBackgroundResource(R.drawable.sound_on);
		} else {
			activity.soundEffectsButton.setBackgroundResource(R.drawable.sound_off);
		}
		if (GameConstants.vibrateEnabled) {
			activity.shakeButton.setBackgroundResource(R.drawable.zhendong_on);
		} else {
			activity.shakeButton.setBackgroundResource(R.drawable.zhendong_off);
		}
		// The buttons are bound with touch listeners, not click listeners, so the activity's
		// onTouch handles presses on this screen.
		activity.soundEffectsButton.setOnTouchListener(activity);
		activity.musicButton.setOnTouchListener(activity);
		activity.mainMenuButton.setOnTouchListener(activity);
		activity.shakeButton.setOnTouchListener(activity);
	}

    BitmapDrawable handDrawable;
    BitmapDrawable touchAreaDrawable1;
    BitmapDrawable touchAreaDrawable2;
    BitmapDrawable touchAreaDrawable3;
    private LinearLayout.LayoutParams introLayoutParams;
    /**
     * Resource id of the stage 6 intro background.
     */
    public int pendingBitmapId = 0;

    /**
     * Runs once per call from the game loop and drives the tutorial overlay by GameEngine.stage.
     * Stage 6 shows the intro panel, stage 5 tears the whole guide down, and every other stage
     * lazily builds the hand, highlight and tip bubble and then positions them. gameState 13 and
     * guideActive are set first, even on the stage 5 path, which then overwrites them.
     */
    private void updateGuide() {
        this.gameState = 13;
        this.gameView.renderer.guideActive = true;
        // The counter also advances in stages 5 and 6 but is reset to 0 only in the highlight
        // cycle below.
        this.tickCounter += 1L;
        if (GameEngine.stage == 6) {
            // Built only while the field is null, so repeated calls in stage 6 do not reload the
            // pendingBitmapId bitmap. The stage 5 teardown clears the field so the next entry
            // rebuilds it.
            if (this.guideIntroLayout == null) {
                this.guideIntroLayout = (RelativeLayout) findViewById(R.id.guide_introduce_layout);
                this.guideIntroLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams introParams = new LinearLayout.LayoutParams(-2, -2);
                // The intro panel sits 4 grid units right and 1 grid unit down; for cellWidth 40
                // and cellHeight 48, the margins are 160 and 48 px.
                introParams.setMargins((int) (4.0D * this.gameView.renderer.cellWidth), (int) (1.0D * this.gameView.renderer.cellHeight), 0, 0);
                BitmapDrawable introDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(this.pendingBitmapId));
                introDrawable.setAntiAlias(true);
                // The cast truncates a fractional density before it is used as the target density.
                introDrawable.setTargetDensity((int) GameConstants.density);
                this.guideIntroLayout.setLayoutParams(introParams);
                this.guideIntroLayout.setBackgroundDrawable(introDrawable);
            }
            if (this.overlayView == null) {
                this.overlayView = findViewById(R.id.teach);
            }
            if (this.overlayView != null) {
                this.overlayView.setBackgroundColor(R.drawable.backofteach);
            }
            // Stage 6 always leaves loaded false.
            this.loaded = false;
        } else if (GameEngine.stage != 5) {
            // Every view and drawable in this branch is looked up or decoded only while its field
            // is null, so per-tick calls reuse them.
            if (this.guideFrame == null) {
                this.guideFrame = ((FrameLayout) findViewById(R.id.guide_framelayout));
            }
            if (this.guideImage == null) {
                this.guideImage = ((ImageView) findViewById(R.id.guide1_id));
            }
            if (this.guideArrow == null) {
                this.guideArrow = ((ImageView) findViewById(R.id.hand_id));
            }
            if (this.guideIntroLayout == null) {
                this.guideIntroLayout = ((RelativeLayout) findViewById(R.id.guide_introduce_layout));
            }
            if (this.guideBitmap1 == null) {
                this.guideBitmap1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.guide1));
                this.guideBitmap1.setAntiAlias(true);
                this.guideBitmap1.setTargetDensity((int) GameConstants.density);
            }
            if (this.guideBitmap2 == null) {
                this.guideBitmap2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.guide2));
                this.guideBitmap2.setAntiAlias(true);
                this.guideBitmap2.setTargetDensity((int) GameConstants.density);
            }
            if (this.guideBitmap3 == null) {
                this.guideBitmap3 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.guide3));
                this.guideBitmap3.setAntiAlias(true);
                this.guideBitmap3.setTargetDensity((int) GameConstants.density);
            }
            if (this.guideBitmap4 == null) {
                this.guideBitmap4 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.guide4));
                this.guideBitmap4.setAntiAlias(true);
                this.guideBitmap4.setTargetDensity((int) GameConstants.density);
            }
            if (this.handDrawable == null) {
                this.handDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.hand));
                this.handDrawable.setAntiAlias(true);
                this.handDrawable.setTargetDensity((int) GameConstants.density);
            }
            if (this.bgDrawable == null) {
                this.bgDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.hand1));
                this.bgDrawable.setAntiAlias(true);
                this.bgDrawable.setTargetDensity((int) GameConstants.density);
            }
            if (this.touchAreaDrawable1 == null) {
                this.touchAreaDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.touch_area1));
                this.touchAreaDrawable1.setAntiAlias(true);
                this.touchAreaDrawable1.setTargetDensity((int) GameConstants.density);
            }
            if (this.touchAreaDrawable2 == null) {
                this.touchAreaDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.touch_area2));
                this.touchAreaDrawable2.setAntiAlias(true);
                this.touchAreaDrawable2.setTargetDensity((int) GameConstants.density);
            }
            if (this.touchAreaDrawable3 == null) {
                this.touchAreaDrawable3 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.touch_area3));
                this.touchAreaDrawable3.setAntiAlias(true);
                this.touchAreaDrawable3.setTargetDensity((int) GameConstants.density);
            }
            this.guideFrame.setVisibility(View.VISIBLE);
            if (this.overlayView == null) {
                this.overlayView = findViewById(R.id.teach);
            }
            this.overlayView.setBackgroundColor(R.drawable.backofteach);
            // Cycle the touch-area highlight every 10 ticks
            if (this.tickCounter / 10L == 1L) {
                // Worked cycle: calls 10–19 show area 1, calls 20–29 show area 2, and call 30
                // shows area 3 and resets the counter. Calls 1–9 after the reset change nothing,
                // so area 3 stays up for about as long as the others. The counter is reset only
                // here.
                this.guideImage.setBackgroundDrawable(this.touchAreaDrawable1);
            }
            if (this.tickCounter / 10L == 2L) {
                this.guideImage.setBackgroundDrawable(this.touchAreaDrawable2);
            }
            if (this.tickCounter / 10L == 3L) {
                this.guideImage.setBackgroundDrawable(this.touchAreaDrawable3);
                this.tickCounter = 0L;
            }
            // Made once. The hand alternates between the hand frame for 100 ms and the hand1 frame
            // for 300 ms in a loop, and it is started only after being set as the arrow's
            // background.
            if (this.handAnimation == null) {
                this.handAnimation = new AnimationDrawable();
                this.handAnimation.addFrame(this.handDrawable, 100);
                this.handAnimation.addFrame(this.bgDrawable, 300);
                this.handAnimation.setOneShot(false);
                this.handAnimation.stop();
                this.guideArrow.setBackgroundDrawable(this.handAnimation);
                this.handAnimation.start();
            }
            // Loops guide1 to guide3 at 300 ms each, 900 ms per cycle. It is started later, once
            // it is attached to the tip figure.
            if (this.guideAnimation == null) {
                this.guideAnimation = new AnimationDrawable();
                this.guideAnimation.addFrame(this.guideBitmap1, 300);
                this.guideAnimation.addFrame(this.guideBitmap2, 300);
                this.guideAnimation.addFrame(this.guideBitmap3, 300);
                this.guideAnimation.setOneShot(false);
                this.guideAnimation.stop();
            }
            // introLayoutParams doubles as a once-only flag. The whole tip-panel setup below runs
            // only on the first call that finds it null, so later calls per tick only re-place the
            // hand and the text.
            if (this.introLayoutParams == null) {
                this.introLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.introLayoutParams.setMargins((int) (7.0D * this.gameView.renderer.cellWidth), (int) (1.0D * this.gameView.renderer.cellHeight), 0, 0);
                this.guideIntroLayout.setLayoutParams(this.introLayoutParams);
                BitmapDrawable bubbleDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.guide4));
                bubbleDrawable.setAntiAlias(true);
                bubbleDrawable.setTargetDensity((int) GameConstants.density);
                this.resultPanelA = ((LinearLayout) findViewById(R.id.jiaoxuetishi));
                // The bubble is 201 * scaleX wide and 111 * unitWidth tall.
                LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams((int) (201.0F * GameConstants.scaleX), (int) (111.0F * GameConstants.unitWidth));
                // Centres the guide4 bubble vertically on the guide1 image. For cellHeight 48,
                // guide1 height 100 and guide4 height 60, the top margin is 48 + 50 - 30 = 68.
                bubbleParams.setMargins((int) (7.0D * this.gameView.renderer.cellWidth), (int) (1.0D * this.gameView.renderer.cellHeight + this.guideBitmap1.getIntrinsicHeight() / 2 - bubbleDrawable.getIntrinsicHeight() / 2), 0, 0);
                this.resultPanelA.setLayoutParams(bubbleParams);
                this.resultPanelA.setBackgroundDrawable(bubbleDrawable);
                this.resultPanelB = ((LinearLayout) findViewById(R.id.jiaoxuetishirenwuback));
                LinearLayout.LayoutParams figurePanelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Puts the second panel just right of the bubble, overlapping it by 20 * scaleX.
                // For cellWidth 40, bubble width 200 and scaleX 1.5, the left margin is 280 + 200
                // - 30 = 450.
                figurePanelParams.setMargins((int) (7.0D * this.gameView.renderer.cellWidth + bubbleDrawable.getIntrinsicWidth() - 20.0F * GameConstants.scaleX), (int) (1.0D * this.gameView.renderer.cellHeight), 0, 0);
                this.resultPanelB.setLayoutParams(figurePanelParams);
                ImageView tipFigure = (ImageView) findViewById(R.id.jiaoxuetishirenwu);
                tipFigure.setBackgroundDrawable(this.guideAnimation);
                this.guideAnimation.start();
            }
            // Stages 1 and 3 point the hand at grid position (5, 4) in grid units. Stages 2 and 4
            // point it at the first placement slot.
            if (GameEngine.stage == 1) {
                TextView tipTextView = (TextView) findViewById(R.id.jiaoxuetishineirong);
                tipTextView.setText("点击图示空白处，你可以种植一棵植物!");
                tipTextView.setWidth((int) (201.0F * GameConstants.scaleX));
                LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                double d1 = this.gameView.renderer.cellWidth;
                double d2 = this.gameView.renderer.cellHeight;
                frameParams.setMargins((int) (5.0D * this.gameView.renderer.cellWidth), (int) (4.0D * this.gameView.renderer.cellHeight), 0, 0);
                this.guideFrame.setLayoutParams(frameParams);
                FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(-2, -2);
                this.guideArrow.setLayoutParams(arrowParams);
            } else if (GameEngine.stage == 2) {
                TextView tipTextView = (TextView) findViewById(R.id.jiaoxuetishineirong);
                tipTextView.setText("请点击手指所指图标，种植该植物~");
                LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Stages 2 and 4 point the hand at the centre of the first placement slot. That
                // position comes from getLeft(), getWidth() and getTop(), which stay 0 until the
                // placement bar has been laid out. The correction uses integer division, so
                // selectedIndex 1280 gives 1280 * 22 / 800 = 35, not 35.2.
                frameParams.setMargins(this.fangzhiLayout1.getLeft() + this.fangzhiFrame.getLeft() + this.fangzhiLayout1.getWidth() / 2 - GameConstants.screenWidth * 22 / 800, this.fangzhiFrame.getTop() + this.fangzhiLayout1.getHeight() / 2 - GameConstants.screenHeight * 22 / 480, 0, 0);
                this.guideFrame.setLayoutParams(frameParams);
                FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(-2, -2);
                this.guideArrow.setLayoutParams(arrowParams);
            } else if (GameEngine.stage == 3) {
                TextView tipTextView = (TextView) findViewById(R.id.jiaoxuetishineirong);
                tipTextView.setText("点击有升级箭头的植物，升级它!");
                LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                frameParams.setMargins((int) (5.0D * this.gameView.renderer.cellWidth), (int) (4.0D * this.gameView.renderer.cellHeight), 0, 0);
                this.guideFrame.setLayoutParams(frameParams);
                FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(-2, -2);
                this.guideArrow.setLayoutParams(arrowParams);
            } else if (GameEngine.stage == 4) {
                LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                frameParams.setMargins(this.fangzhiLayout1.getLeft() + this.fangzhiFrame.getLeft() + this.fangzhiLayout1.getWidth() / 2 - GameConstants.screenWidth * 22 / 800, this.fangzhiFrame.getTop() + this.fangzhiLayout1.getHeight() / 2 - GameConstants.screenHeight * 22 / 480, 0, 0);
                TextView tipTextView;
                // In stage 4 the unlock hint is written only while isRunning is false.
                if (!isRunning) {
                    tipTextView = (TextView) findViewById(R.id.jiaoxuetishineirong);
                    tipTextView.setText("植物尚未解锁,点击进入强化面板解锁!");
                }
                if (this.guideFrame != null) {
                    this.guideFrame.setLayoutParams(frameParams);
                } else {
                    tipTextView = (TextView) findViewById(R.id.jiaoxuetishineirong);
                    tipTextView.setText("恭喜您完成引导课程~获得50勋章!");
                }
                FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(-2, -2);
                if (this.guideArrow != null) {
                    this.guideArrow.setLayoutParams(arrowParams);
                }
            }
        } else {
            // Stage 5 ends the guide. It restores gameState 1, hides the panels (4 is INVISIBLE),
            // empties them and drops the references. The null checks in the other branch then
            // reload every view and bitmap the next time the guide runs.
            this.gameState = 1;
            this.gameView.renderer.guideActive = false;
            if (this.resultPanelA != null) {
                this.resultPanelA.setVisibility(View.INVISIBLE);
                this.resultPanelA.removeAllViews();
                this.resultPanelA.setBackgroundDrawable(null);
                this.resultPanelA = null;
            }
            if (this.resultPanelB != null) {
                this.resultPanelB.setVisibility(View.INVISIBLE);
                this.resultPanelB.removeAllViews();
                this.resultPanelB.setBackgroundDrawable(null);
                this.resultPanelB = null;
            }
            this.gameView.renderer.guideActive = false;
            if (this.guideIntroLayout != null) {
                this.guideIntroLayout.setVisibility(View.INVISIBLE);
                this.guideIntroLayout.removeAllViews();
                this.guideIntroLayout = null;
            }
            if (this.guideFrame != null) {
                this.guideFrame.setVisibility(View.INVISIBLE);
                this.guideFrame.removeAllViews();
                this.guideFrame = null;
            }
            if (this.overlayView != null) {
                this.overlayView.setBackgroundDrawable(null);
                this.overlayView = null;
            }
            this.handDrawable = null;
            this.bgDrawable = null;
            this.guideAnimation = null;
            this.touchAreaDrawable1 = null;
            this.touchAreaDrawable2 = null;
            this.touchAreaDrawable3 = null;
            this.handDrawable = null;
            this.guideBitmap2 = null;
            this.guideBitmap1 = null;
            this.guideBitmap3 = null;
        }
    }

    /**
     * Switches the activity to the about layout. The findViewById calls must come after
     * setContentView or they find nothing from the new layout.
     */
    static void showAboutScreen(TNTnew tnew) {
        tnew.setContentView(R.layout.about);
        tnew.gameState = 10;
        tnew.mainMenuButton = (Button) tnew.findViewById(R.id.main_menu_button);
        // Cached on the activity, so repeated visits to the about screen decode back1 only once.
        if (tnew.backDrawable == null) {
            tnew.backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
            tnew.backDrawable.setAntiAlias(true);
            tnew.backDrawable.setTargetDensity((int) GameConstants.density);
        }
        tnew.statusText = (TextView) tnew.findViewById(R.id.version);
        try {
            // If the package lookup fails, the version view keeps its layout text and only a stack
            // trace is printed.
            PackageInfo packageInfo = tnew.getPackageManager().getPackageInfo(tnew.getPackageName(), 16384);
            tnew.statusText.setText("版本号：" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        tnew.mainMenuButton.setBackgroundDrawable(tnew.backDrawable);
        // The main-menu button reports through onTouch on this activity, not onClick.
        tnew.mainMenuButton.setOnTouchListener(tnew);
    }

    /**
     * Places the four-slot placement bar next to the tapped cell at anchorX/anchorY so it stays on
     * screen. Rows 6 and up, rows 1 and below, and the remaining middle rows are each split by
     * column: left edge (2 or less), right edge, or middle. Slot sizes come from
     * getWidth()/getHeight(), so they are 0 before the first layout pass.
     */
    private void layoutPlants() {
        int i;
        LinearLayout.LayoutParams slotParams;
        if (this.gridRow >= 6) {
            if (this.gridCol <= 2) {
                this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
                slotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                slotParams.setMargins(0, 0, 0, 0);
                this.fangzhiLayout1.setLayoutParams(slotParams);
                this.fangzhiLayout2.setLayoutParams(slotParams);
                this.anchorLayout.setLayoutParams(slotParams);
                this.fangzhiLayout4.setLayoutParams(slotParams);
                // The left edge opens the bar to the right of the anchor and centres it
                // vertically. For anchorX 100, anchorY 200 and a 60 px slot, the bar starts at x
                // 130 and y 170.
                this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) this.anchorX + this.fangzhiLayout1.getWidth() / 2, (int) this.anchorY - this.fangzhiLayout1.getHeight() / 2));
            } else if (this.gridCol >= 11) {
                this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
                slotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                slotParams.setMargins(0, 0, 0, 0);
                this.fangzhiLayout1.setLayoutParams(slotParams);
                this.fangzhiLayout2.setLayoutParams(slotParams);
                this.anchorLayout.setLayoutParams(slotParams);
                this.fangzhiLayout4.setLayoutParams(slotParams);
                // The right edge ends the bar left of the anchor. For anchorX 700 and 60 px slots,
                // x = 700 - 240 - 30 = 430.
                this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) (this.anchorX - this.anchorLayout.getWidth() * 4 - this.fangzhiLayout1.getWidth() / 2), (int) this.anchorY - this.fangzhiLayout1.getHeight() / 2));
            } else {
                this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
                slotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                slotParams.setMargins(0, 0, 0, 0);
                this.fangzhiLayout1.setLayoutParams(slotParams);
                this.fangzhiLayout2.setLayoutParams(slotParams);
                this.anchorLayout.setLayoutParams(slotParams);
                this.fangzhiLayout4.setLayoutParams(slotParams);
                // Rows 6 and up centre the four slots horizontally on the anchor (two slot widths
                // to the left) and put the bar half a slot height below anchorY.
                this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) (this.anchorX - this.anchorLayout.getWidth() * 2), (int) (this.anchorY + this.anchorLayout.getHeight() / 2.0F)));
            }
        } else if (this.gridRow <= 1) {
            if (this.gridCol <= 2) {
                this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
                slotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                slotParams.setMargins(0, 0, 0, 0);
                this.fangzhiLayout1.setLayoutParams(slotParams);
                this.fangzhiLayout2.setLayoutParams(slotParams);
                this.anchorLayout.setLayoutParams(slotParams);
                this.fangzhiLayout4.setLayoutParams(slotParams);
                this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) this.anchorX + this.fangzhiLayout1.getWidth() / 2, (int) this.anchorY - this.fangzhiLayout1.getHeight() / 2));
            } else if (this.gridCol > 10) {
                this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
                slotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                slotParams.setMargins(0, 0, 0, 0);
                this.fangzhiLayout1.setLayoutParams(slotParams);
                this.fangzhiLayout2.setLayoutParams(slotParams);
                this.anchorLayout.setLayoutParams(slotParams);
                this.fangzhiLayout4.setLayoutParams(slotParams);
                this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) (this.anchorX - this.anchorLayout.getHeight() * 4 - this.anchorLayout.getHeight() / 2), (int) this.anchorY - this.fangzhiLayout1.getHeight() / 2));
            } else {
                this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
                slotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                slotParams.setMargins(0, 0, 0, 0);
                this.fangzhiLayout1.setLayoutParams(slotParams);
                this.fangzhiLayout2.setLayoutParams(slotParams);
                this.anchorLayout.setLayoutParams(slotParams);
                this.fangzhiLayout4.setLayoutParams(slotParams);
                // Rows 1 and below use the same horizontal centring as rows 6 and up. The bar sits
                // 1.5 slot heights above anchorY: for anchorY 200 and height 60, y = 110.
                this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) (this.anchorX - this.anchorLayout.getWidth() * 2), (int) (this.anchorY - this.anchorLayout.getHeight() * 1.5F)));
            }
        } else if (this.gridCol <= 2) {
            this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
            slotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            slotParams.setMargins(0, 0, 0, 0);
            this.fangzhiLayout1.setLayoutParams(slotParams);
            this.fangzhiLayout2.setLayoutParams(slotParams);
            this.anchorLayout.setLayoutParams(slotParams);
            this.fangzhiLayout4.setLayoutParams(slotParams);
            this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) this.anchorX + this.fangzhiLayout1.getWidth() / 2, (int) this.anchorY - this.fangzhiLayout1.getHeight() / 2));
        } else if (this.gridCol > 11) {
            this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
            slotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            slotParams.setMargins(0, 0, 0, 0);
            this.fangzhiLayout1.setLayoutParams(slotParams);
            this.fangzhiLayout2.setLayoutParams(slotParams);
            this.anchorLayout.setLayoutParams(slotParams);
            this.fangzhiLayout4.setLayoutParams(slotParams);
            this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) (this.anchorX - this.anchorLayout.getHeight() * 4 - this.fangzhiLayout1.getWidth() / 2), (int) this.anchorY - this.fangzhiLayout1.getHeight() / 2));
        } else {
            // This is the only vertical arrangement. Slots 1, 3 and 4 are indented by
            // selectedIndex * 80 / 800 and slot 2 is not; selectedIndex 800 gives an 80 px indent.
            this.fangzhiFrame.setOrientation(LinearLayout.VERTICAL);
            slotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            slotParams.setMargins(GameConstants.screenWidth * 80 / 800, 0, 0, 0);
            this.fangzhiLayout1.setLayoutParams(slotParams);
            slotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            slotParams.setMargins(0, 0, 0, 0);
            this.fangzhiLayout2.setLayoutParams(slotParams);
            slotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            slotParams.setMargins(GameConstants.screenWidth * 80 / 800, 0, 0, 0);
            this.anchorLayout.setLayoutParams(slotParams);
            slotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            slotParams.setMargins(GameConstants.screenWidth * 80 / 800, 0, 0, 0);
            this.fangzhiLayout4.setLayoutParams(slotParams);
            // The interior case centres the column on the tapped cell: anchorX minus 1.5 slot
            // widths minus half a cell. For anchorX 700, slot width 60 and cellWidth 80, x = 700 -
            // 90 - 40 = 570. getWidth() * 3 / 2 is integer arithmetic and truncates.
            this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) (this.anchorX - this.anchorLayout.getWidth() * 3 / 2 - (int) this.gameView.renderer.cellWidth / 2), (int) (this.anchorY - this.anchorLayout.getHeight() * 3 / 2 - (int) this.gameView.renderer.cellHeight / 2)));
        }
        // Each price label: "11" marker followed by the price's digits
        String text = String.valueOf(GameConstants.towerCooldownTable[0][0][0]);
        String[] str_array_1 = new String[text.length() + 1];
        for (i = 0; i < text.length(); i++) {
            str_array_1[i + 1] = String.valueOf(text.charAt(i));
        }
        str_array_1[0] = "11";
        text = String.valueOf(GameConstants.towerCooldownTable[1][0][0]);
        String[] str_array_2 = new String[text.length() + 1];
        for (i = 0; i < text.length(); i++) {
            str_array_2[i + 1] = String.valueOf(text.charAt(i));
        }
        str_array_2[0] = "11";
        text = String.valueOf(GameConstants.towerCooldownTable[2][0][0]);
        String[] str_array_3 = new String[text.length() + 1];
        for (i = 0; i < text.length(); i++) {
            str_array_3[i + 1] = String.valueOf(text.charAt(i));
        }
        str_array_3[0] = "11";
        text = String.valueOf(GameConstants.towerCooldownTable[3][0][0]);
        String[] str_array_4 = new String[text.length() + 1];
        for (i = 0; i < text.length(); i++) {
            str_array_4[i + 1] = String.valueOf(text.charAt(i));
        }
        str_array_4[0] = "11";
        // down_yang is decoded again for each of the four labels instead of being reused. Each
        // join builds a new bitmap that becomes the price image's background.
        Bitmap bitmap_1 = GameResources.loadDecodedBitmap(this, R.drawable.down_yang);
        Bitmap bitmap_1_joined = BitmapUtils.joinFrames(bitmap_1, 11, str_array_1);
        BitmapDrawable bitmap_drawable_1 = new BitmapDrawable(bitmap_1_joined);
        bitmap_drawable_1.setAntiAlias(true);
        bitmap_drawable_1.setTargetDensity((int) GameConstants.density);
        this.weapon1PriceImage.setBackgroundDrawable(bitmap_drawable_1);
        bitmap_1 = GameResources.loadDecodedBitmap(this, R.drawable.down_yang);
        bitmap_1_joined = BitmapUtils.joinFrames(bitmap_1, 11, str_array_2);
        BitmapDrawable bitmap_drawable_2 = new BitmapDrawable(bitmap_1_joined);
        bitmap_drawable_2.setAntiAlias(true);
        bitmap_drawable_2.setTargetDensity((int) GameConstants.density);
        this.weapon2PriceImage.setBackgroundDrawable(bitmap_drawable_2);
        bitmap_1 = GameResources.loadDecodedBitmap(this, R.drawable.down_yang);
        bitmap_1_joined = BitmapUtils.joinFrames(bitmap_1, 11, str_array_3);
        BitmapDrawable bitmap_drawable_3 = new BitmapDrawable(bitmap_1_joined);
        bitmap_drawable_3.setAntiAlias(true);
        bitmap_drawable_3.setTargetDensity((int) GameConstants.density);
        this.weapon3PriceImage.setBackgroundDrawable(bitmap_drawable_3);
        bitmap_1 = GameResources.loadDecodedBitmap(this, R.drawable.down_yang);
        bitmap_1_joined = BitmapUtils.joinFrames(bitmap_1, 11, str_array_4);
        BitmapDrawable bitmap_drawable_4 = new BitmapDrawable(bitmap_1_joined);
        bitmap_drawable_4.setAntiAlias(true);
        bitmap_drawable_4.setTargetDensity((int) GameConstants.density);
        this.weapon4PriceImage.setBackgroundDrawable(bitmap_drawable_4);
    }

	/**
	 * Static so it can be called with any instance. It swaps the whole content view and sets
	 * gameState to 5.
	 */
	static void showInfoScreen(TNTnew screen) {
		screen.setContentView(com.jiangshi.nongchan3.R.layout.info);
		screen.gameState = 5;
		screen.mainMenuButton = (Button) screen.findViewById(com.jiangshi.nongchan3.R.id.main_menu_button);
		// backDrawable is built once and reused on later visits. The release methods null it, so
		// the next visit loads it again.
		if (screen.backDrawable == null) {
			screen.backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.back1));
			screen.backDrawable.setAntiAlias(true);
			screen.backDrawable.setTargetDensity((int) GameConstants.density);
		}
		screen.mainMenuButton.setBackgroundDrawable(screen.backDrawable);
		// The activity listens for touches on the button itself, so its onTouch must handle this
		// view while gameState is 5.
		screen.mainMenuButton.setOnTouchListener(screen);
	}
	
	// Loads the attack frames of the selected tower and returns its attack interval.
	private int loadAttackAnimation() {
	    int attackScaleInterval = 1000;
	    // For types 1 to 3, a level other than 1 or 2 matches no case: the interval stays at the
	    // default 1000 and the three frame fields keep whatever an earlier call left in them,
	    // possibly null.
	    switch(selectedTower.modeCount) {
	        case 1:
	            switch(selectedTower.speedLevel) {
	                case 1:
	                    attackScaleInterval = 1500;
	                    attackFrame1 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.corn_attack_2_3_1_1));
	                    attackFrame2 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.corn_attack_2_1_1_1));
	                    attackFrame3 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.corn_attack_2_2_1_1));
	                    break;
	                case 2:
	                    attackScaleInterval = 1500;
	                    attackFrame1 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.corn_attack_3_3_1_1));
	                    attackFrame2 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.corn_attack_3_1_1_1));
	                    attackFrame3 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.corn_attack_3_2_1_1));
	                    break;
	            }
	            break;
	        case 2:
	            switch(selectedTower.speedLevel) {
	                case 1:
	                    attackScaleInterval = 1500;
	                    attackFrame1 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.peanut_attack_2_2_1_1));
	                    attackFrame2 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.peanut_attack_2_1_1_1));
	                    attackFrame3 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.peanut_attack_2_3_1_1));
	                    break;
	                case 2:
	                    attackScaleInterval = 1500;
	                    attackFrame1 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.peanut_attack_3_2_1_1));
	                    attackFrame2 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.peanut_attack_3_1_1_1));
	                    attackFrame3 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.peanut_attack_3_3_1_1));
	                    break;
	            }
	            break;
	        case 3:
	            switch(selectedTower.speedLevel) {
	                case 1:
	                    attackScaleInterval = 6000;
	                    attackFrame1 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.tomato_attack_2_2_1_1));
	                    attackFrame2 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.tomato_attack_2_1_1_2));
	                    attackFrame3 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.tomato_attack_2_3_1_1));
	                    break;
	                case 2:
	                    attackScaleInterval = 6000;
	                    attackFrame1 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.tomato_attack_3_2_1_1));
	                    attackFrame2 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.tomato_attack_3_1_1_1));
	                    attackFrame3 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.tomato_attack_3_3_1_1));
	                    break;
	            }
	            break;
	        default:
	            // Any plantType other than 1, 2 or 3 lands here, and a level of 0 is raised to 1
	            // on the selected tower itself, so the tower keeps level 1 after this call.
	            if (selectedTower.speedLevel == 0) {
	                selectedTower.speedLevel = 1;
	            }
	            switch (selectedTower.speedLevel) {
	                case 1:
	                    attackScaleInterval = 250;
	                    attackFrame1 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.calabash_attack_2_1_1_1));
	                    attackFrame2 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.calabash_attack_2_3_1_1));
	                    attackFrame3 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.calabash_attack_2_2_1_1));
	                    break;
	                case 2:
	                    attackScaleInterval = 250;
	                    attackFrame1 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.calabash_attack_3_1_1_1));
	                    attackFrame2 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.calabash_attack_3_3_1_1));
	                    attackFrame3 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.calabash_attack_3_2_1_1));
	                    break;
	            }
	    }
	    return attackScaleInterval;
	}
	public int levelCompleted;

	public int roundCounter = 0;
	
	/**
	 * Requires actionButton, the four action rows, fangzhiFrame and gameView.renderer to be set,
	 * because they are dereferenced before any null check. Clears the selection and the renderer's
	 * dialog, encyclopedia and pending state, so no panel or drag carries over.
	 */
	void resetRound() {
	    this.actionButton.setVisibility(View.INVISIBLE);
	    this.actionRow1.setVisibility(View.INVISIBLE);
	    this.actionRow2.setVisibility(View.INVISIBLE);
	    this.actionRow3.setVisibility(View.INVISIBLE);
	    this.actionRow4.setVisibility(View.INVISIBLE);
	    this.fangzhiFrame.setVisibility(View.INVISIBLE);
	    GameEngine renderer = this.gameView.renderer;
	    renderer.showSelection = false;
	    this.autoNext = false;
	    this.dragging = false;
	    renderer.dialogShowing = false;
	    renderer.selectedTower = 0;
	    renderer.downBitmapExtra = null;
	    if (this.fangzhiFrame != null) {
	        this.fangzhiFrame.setVisibility(View.INVISIBLE);
	    }
	    if (this.infoPanel != null) {
	        this.infoPanel.setVisibility(View.INVISIBLE);
	    }
	    this.selectedTower = null;
	}

	/**
	 * OK leaves the game through ExitGameClickListener, and Cancel resets and dismisses through
	 * ResetAndDismissClickListener. The dialog can also be closed with the back key.
	 */
	final void showQuitDialog() {
		String message = getResources().getString(com.jiangshi.nongchan3.R.string.quit_title);
		getResources().getString(com.jiangshi.nongchan3.R.string.ok_title);
		getResources().getString(com.jiangshi.nongchan3.R.string.cancel_title);
		com.brivira.farmTD3.jallatro.CommonDialog dialog=new com.brivira.farmTD3.jallatro.CommonDialog(this);
		dialog.setMessage(message);
		dialog.setOkListener(new ExitGameClickListener(this));
		dialog.setCancelListener(new ResetAndDismissClickListener(this, dialog));
		dialog.showFullScreen();
		dialog.setCancelable(true);
	}
	
	/**
	 * When prefs2 is null both arrays are left as they are. Each array must hold at least 5
	 * entries, and a key that was never saved reads as 0.
	 */
	private static void loadTurretUpgrades() {
	  if (prefs2 != null) {
	    for (int i = 0; i < 5; i++) {
	      turretUpgradeA[i] = prefs2.getInt("turretUpgradeA" + i, 0);
	      turretUpgradeB[i] = prefs2.getInt("turretUpgradeB" + i, 0);
	    }
	  }
	}

	/**
	 * Expects prefs2 to be set. Keys match loadTurretUpgrades, so "turretUpgradeA0" to
	 * "turretUpgradeA4" and "turretUpgradeB0" to "turretUpgradeB4" round-trip. commit() writes
	 * synchronously on the calling thread.
	 */
	private static void saveTurretUpgrades() {
	    SharedPreferences.Editor editor = prefs2.edit();
	    if (prefs2 != null) {
	        for (int turretIndex = 0; turretIndex < 5; turretIndex++) {
	        	editor.putInt("turretUpgradeA" + turretIndex, turretUpgradeA[turretIndex]);
	        	editor.putInt("turretUpgradeB" + turretIndex, turretUpgradeB[turretIndex]);
	        }
             editor.commit();
	    }
	}
	
	/**
	 * Detaches the menu button's background and drops the cached drawable so the bitmap is no
	 * longer referenced from here. The button is null afterwards, so callers must not use it until
	 * the layout is rebuilt.
	 */
	private void releaseMenuButton(){
		if(mainMenuButton!=null){
			mainMenuButton.setBackgroundDrawable(null);
			mainMenuButton.destroyDrawingCache();
			mainMenuButton.clearAnimation();
			mainMenuButton =null;
		}
		
		if(backDrawable!=null){
			backDrawable = null;
		}
	}
	
	/**
	 * Each view loses its drawables before its field is cleared, so the bitmaps are no longer held
	 * by a view that may outlive this screen. After this every field it touches is null.
	 */
	private void releaseMainViews(){
		if(backButton!= null){
			backButton.setBackgroundDrawable(null);
			backButton.setImageDrawable(null);
			backButton.destroyDrawingCache();
		}
		backButton = null ;
		if(backgroundView!= null){
			backgroundView.setBackgroundDrawable(null);
			backgroundView.setImageDrawable(null);
			backgroundView.destroyDrawingCache();
		}
		backgroundView = null;	
		if(mainLayout!=null){
			mainLayout.setBackgroundDrawable(null);
			mainLayout.removeAllViews();
			mainLayout.destroyDrawingCache();
			mainLayout.clearAnimation();
			mainLayout = null;
		}
		
		if(mainMenuButton!=null){
			mainMenuButton.setBackgroundDrawable(null);
			mainMenuButton.destroyDrawingCache();
			mainMenuButton.clearAnimation();
			mainMenuButton =null;
		}
		
		if(buyButton1!=null){
			buyButton1.setBackgroundDrawable(null);	
			buyButton1.clearAnimation();
			buyButton1.destroyDrawingCache();
			buyButton1 = null;
		}
		
		if(buyButton2!=null){
			buyButton2.setBackgroundDrawable(null);	
			buyButton2.clearAnimation();
			buyButton2.destroyDrawingCache();
			buyButton2 = null;
		}
		
		if(buyButton3!=null){
			buyButton3.setBackgroundDrawable(null);	
			buyButton3.clearAnimation();
			buyButton3.destroyDrawingCache();
			buyButton3 = null;
		}
		
		if(buyButton4!=null){
			buyButton4.setBackgroundDrawable(null);	
			buyButton4.clearAnimation();
			buyButton4.destroyDrawingCache();
			buyButton4 = null;
		}
		
		if(mainMenuButton!=null){
			mainMenuButton.setBackgroundDrawable(null);
			mainMenuButton.clearAnimation();
			mainMenuButton.destroyDrawingCache();
			mainMenuButton =null;
		}
		
		if(backDrawable!=null){
			backDrawable = null;
		}
	}
	
	/**
	 * Static like showInfoScreen. The listener gets the dialog so it can dismiss it.
	 */
	static void showPopupDialog(TNTnew screen) {
		com.brivira.farmTD3.jallatro.UnlockLevelDialog dialog = new com.brivira.farmTD3.jallatro.UnlockLevelDialog(screen);
		dialog.setConfirmListener(new SelectMapClickListener(screen, -1, dialog));
		dialog.showFullScreen();
	}
	
	/**
	 * Clears the settings toggles together with the menu button and its drawable. Any later use
	 * needs the views looked up again.
	 */
	private void releaseControlButtons(){
		if(shakeButton!=null){
			shakeButton.setBackgroundDrawable(null);
			shakeButton.destroyDrawingCache();
			shakeButton.clearAnimation();
			shakeButton =null;
		}
		
		if(musicButton!=null){
			musicButton.setBackgroundDrawable(null);	
			musicButton.destroyDrawingCache();
			musicButton.clearAnimation();
			musicButton = null;
		}
		
		if(soundEffectsButton!=null){
			soundEffectsButton.setBackgroundDrawable(null);	
			soundEffectsButton.destroyDrawingCache();
			soundEffectsButton.clearAnimation();
			soundEffectsButton = null;
		}
		
		if(mainMenuButton!=null){
			mainMenuButton.setBackgroundDrawable(null);
			mainMenuButton.destroyDrawingCache();
			mainMenuButton.clearAnimation();
			mainMenuButton =null;
		}
		
		if(backDrawable!=null){
			backDrawable = null;
		}
	}
	
	/**
	 * Releases the in-game panel views and icons. Fields with no drawables, such as the labels and
	 * trophyTotalText, are only set to null.
	 */
	private void releaseAllViews(){
				if(effectAnimation!=null){
					effectAnimation =null;
				}
				
				if(turretPotImage!=null){
					turretPotImage.setBackgroundDrawable(null);
					turretPotImage.setImageDrawable(null);
					turretPotImage.destroyDrawingCache();
				}
				turretPotImage = null;
				if(rightButton1!=null){
					rightButton1.setBackgroundDrawable(null);
					rightButton1.destroyDrawingCache();
					rightButton1.clearAnimation();
					rightButton1 = null;
				}
				if(rightButton2!=null){
					rightButton2.setBackgroundDrawable(null);
					rightButton2.destroyDrawingCache();
					rightButton2.clearAnimation();
					rightButton2 = null;
				}
				if(helpButton!=null){
					helpButton.setBackgroundDrawable(null);
					helpButton.destroyDrawingCache();
					helpButton.clearAnimation();
					helpButton = null;
				}
				if(closeButton!=null){
					closeButton.setBackgroundDrawable(null);
					closeButton.destroyDrawingCache();
					closeButton.clearAnimation();
					closeButton = null;
				}

				if(towerImage!=null){
					towerImage.setBackgroundDrawable(null);
					towerImage.setImageDrawable(null);
					towerImage.destroyDrawingCache();
					
				}
				towerImage =null;
				
				if(overlayLayout!=null){
					overlayLayout.setBackgroundDrawable(null);
					overlayLayout.destroyDrawingCache();
					overlayLayout.clearAnimation();
					overlayLayout.removeAllViews();
					overlayLayout =null;
				}
				
				if(effectView!=null){
					effectView.setBackgroundDrawable(null);
					effectView.setImageDrawable(null);
					effectView.destroyDrawingCache();
					
				}
				effectView =null;
				
				if(bottomButton2!=null){
					bottomButton2.setBackgroundDrawable(null);
					bottomButton2.destroyDrawingCache();
					bottomButton2.clearAnimation();
					bottomButton2 = null;
				}
				if(bottomButton1!=null){
					bottomButton1.setBackgroundDrawable(null);
					bottomButton1.destroyDrawingCache();
					bottomButton1.clearAnimation();
					bottomButton1 = null;
				}
				if(bottomButton3!=null){
					bottomButton3.setBackgroundDrawable(null);
					bottomButton3.destroyDrawingCache();
					bottomButton3.clearAnimation();
					bottomButton3 = null;
				}
				if(bottomButton4!=null){
					bottomButton4.setBackgroundDrawable(null);
					bottomButton4.destroyDrawingCache();
					bottomButton4.clearAnimation();
					bottomButton4 = null;
				}
				
				if(cornIcon!=null){
					cornIcon.setBackgroundDrawable(null);
					cornIcon.setImageDrawable(null);
					cornIcon.destroyDrawingCache();
				}
				cornIcon = null;
				
				if(backDrawable!=null){
					backDrawable = null;
				}
				
				fadeAnimation = null;

				label1 =null;
				label2 =null;
				label3 =null;
				label4 =null;
				
				if(buttonIcon1!=null){
					buttonIcon1.setBackgroundDrawable(null);
					buttonIcon1.setImageDrawable(null);
					buttonIcon1.destroyDrawingCache();
				}
				buttonIcon1 = null;
				
				if(buttonIcon2!=null){
					buttonIcon2.setBackgroundDrawable(null);
					buttonIcon2.setImageDrawable(null);
					buttonIcon2.destroyDrawingCache();
				}
				buttonIcon2 = null;
				
				if(buttonIcon3!=null){
					buttonIcon3.setBackgroundDrawable(null);
					buttonIcon3.setImageDrawable(null);
					buttonIcon3.destroyDrawingCache();
				}
				buttonIcon3 = null;
				
				if(buttonIcon4!=null){
					buttonIcon4.setBackgroundDrawable(null);
					buttonIcon4.setImageDrawable(null);
					buttonIcon4.destroyDrawingCache();
				}
				buttonIcon4 = null;
				
				if(buttonIcon5!=null){
					buttonIcon5.setBackgroundDrawable(null);
					buttonIcon5.setImageDrawable(null);
					buttonIcon5.destroyDrawingCache();
				}
				buttonIcon5 = null;
				
				if(buttonIcon6!=null){
					buttonIcon6.setBackgroundDrawable(null);
					buttonIcon6.setImageDrawable(null);
					buttonIcon6.destroyDrawingCache();
				}
				buttonIcon6 = null;

				if(buttonIcon7!=null){
					buttonIcon7.setBackgroundDrawable(null);
					buttonIcon7.setImageDrawable(null);
					buttonIcon7.destroyDrawingCache();
				}
				buttonIcon7 = null;
				
				if(buttonIcon8!=null){
					buttonIcon8.setBackgroundDrawable(null);
					buttonIcon8.setImageDrawable(null);
					buttonIcon8.destroyDrawingCache();
				}
				buttonIcon8 = null;
				
				if(buttonIcon9!=null){
					buttonIcon9.setBackgroundDrawable(null);
					buttonIcon9.setImageDrawable(null);
					buttonIcon9.destroyDrawingCache();
				}
				buttonIcon9 = null;
				
				if(buttonIcon10!=null){
					buttonIcon10.setBackgroundDrawable(null);
					buttonIcon10.setImageDrawable(null);
					buttonIcon10.destroyDrawingCache();
				}
				buttonIcon10 = null;
				
				if(buttonIcon11!=null){
					buttonIcon11.setBackgroundDrawable(null);
					buttonIcon11.setImageDrawable(null);
					buttonIcon11.destroyDrawingCache();
				}
				buttonIcon11 = null;
				
				if(buttonIcon12!=null){
					buttonIcon12.setBackgroundDrawable(null);
					buttonIcon12.setImageDrawable(null);
					buttonIcon12.destroyDrawingCache();
				}
				buttonIcon12 = null;
				
				trophyTotalText = null;
				
	}
	
	public final void updateCountDisplays() {
	    // Only the first image is checked, so the other three number images must be set whenever
	    // this one is. A count that was never stored shows as "0".
	    if (daojuNumber1Image != null) {
	        String countCertain0 = String.valueOf(prefs2.getInt("shengminghuifu", 0));
	        // Splits the count into one string per character, e.g. 105 becomes {"1", "0", "5"}. A
	        // negative count would give a leading "-" entry.
	        String[] digits = new String[countCertain0.length()];
	        for (int index = 0; index < countCertain0.length(); index++) {
	            digits[index] = String.valueOf(countCertain0.charAt(index));
	        }
	        // A new bitmap is decoded and joined on every call, so each refresh allocates four
	        // drawables.
	        BitmapDrawable numbersDrawable = new BitmapDrawable(
	                com.brivira.farmTD3.jallatro.BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, com.jiangshi.nongchan3.R.drawable.xunzhang_numbers), 10, digits));
	        numbersDrawable.setTargetDensity((int) GameConstants.density);
	        daojuNumber1Image.setBackgroundDrawable(numbersDrawable);

	        String countCertain1 = String.valueOf(prefs2.getInt("daoju_number2", 0));
	        digits = new String[countCertain1.length()];
	        for (int index = 0; index < countCertain1.length(); index++) {
	            digits[index] = String.valueOf(countCertain1.charAt(index));
	        }
	        numbersDrawable = new BitmapDrawable(
	                com.brivira.farmTD3.jallatro.BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, com.jiangshi.nongchan3.R.drawable.xunzhang_numbers), 10, digits));
	        numbersDrawable.setTargetDensity((int) GameConstants.density);
	        daojuNumber2Image.setBackgroundDrawable(numbersDrawable);

	        String countCertain2 = String.valueOf(prefs2.getInt("daoju_number3", 0));
	        digits = new String[countCertain2.length()];
	        for (int index = 0; index < countCertain2.length(); index++) {
	            digits[index] = String.valueOf(countCertain2.charAt(index));
	        }
	        numbersDrawable = new BitmapDrawable(
	                com.brivira.farmTD3.jallatro.BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, com.jiangshi.nongchan3.R.drawable.xunzhang_numbers), 10, digits));
	        numbersDrawable.setTargetDensity((int) GameConstants.density);
	        daojuNumber3Image.setBackgroundDrawable(numbersDrawable);

	        String countCertain3 = String.valueOf(prefs2.getInt("daoju_number4", 0));
	        digits = new String[countCertain3.length()];
	        for (int index = 0; index < countCertain3.length(); index++) {
	            digits[index] = String.valueOf(countCertain3.charAt(index));
	        }
	        numbersDrawable = new BitmapDrawable(
	                com.brivira.farmTD3.jallatro.BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, com.jiangshi.nongchan3.R.drawable.xunzhang_numbers), 10, digits));
	        numbersDrawable.setTargetDensity((int) GameConstants.density);
	        daojuNumber4Image.setBackgroundDrawable(numbersDrawable);
	    }
	}
	
	public final void showItemDialog(int plantIndex) {
	    // Does nothing while the renderer is missing or still loading. Otherwise it sets dialogShowing
	    // before the dialog appears, so the renderer pauses behind it.
	    if (gameView != null && gameView.renderer != null && !gameView.renderer.loadingPending) {

	        if (gameView != null && gameView.renderer != null) {
	            gameView.renderer.dialogShowing = true;
	        }
	        com.brivira.farmTD3.jallatro.EncyclopediaDialog dialog = new com.brivira.farmTD3.jallatro.EncyclopediaDialog(this);
	        dialog.showPlantInfo(plantIndex);
	        dialog.showFullscreen();
	    }
	}
	
	/**
	 * messageHandler must be set before this is called. The receiver reads "key" and "text", and
	 * "viz" is always 0 here.
	 */
	public final void postMessage(int messageType, String messageText) {
		Message msg = this.messageHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("key", messageType);
		data.putString("text", messageText);
		data.putInt("viz", 0);
		msg.setData(data);
		this.messageHandler.sendMessage(msg);
	}
	
	public final void openMoreGames(Context context) {
	    String urlStr = context.getResources().getString(com.jiangshi.nongchan3.R.string.moregameurl);
	    try {
	        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlStr));
	        context.startActivity(intent);
	        // Only set when startActivity returned without throwing, so a failed launch leaves
	        // interaction unlocked.
	        interactionLocked = true;
	    } catch (Exception e) {
	        e.printStackTrace();
	        Toast.makeText(this, "手机未安装浏览器,请先安装浏览器!", Toast.LENGTH_SHORT).show();
	    }
	}

    public static boolean shits;
    public static boolean showHint; // 是否显示提示
    public boolean adsBonus;
    public PayManager panelHolder;
    /**
     * lastSoundAt0 to lastSoundAt4 hold System.nanoTime() of the last accepted gun, artillery,
     * blast, explode and missile sound, in that order. Case 15 checks them against a 100 ms
     * window.
     */
    private long lastSoundAt2;
    /**
     * Four slots filled by case 14: map title, "L" plus the third field, "D" plus the second
     * field, and the score.
     * 最后得分
     */
    private String[] lastScores;
    private long lastSoundAt0;
    private long lastSoundAt4;
    private Drawable mutedDrawable;
    private Drawable playIcon;
    private int bonusCount;
    private long lastSoundAt1;
    private long lastSoundAt3;
    private Drawable speedIcon1;
    private Drawable speedIcon2;
    /**
     * Ten rows of four strings, kept in descending order of column 3, the score as a decimal
     * string. Column 0 is the map title, and columns 1 and 2 are the third and second fields of
     * case 14. An empty string marks an unused row.
     */
    private String[][] rankData;
    /**
     * Indexed [mapId][renderer difficulty][id] with ids up to 100, so the last dimension needs at
     * least 101 entries. achievementCounts shares the first two indices. mapId is used unshifted,
     * so the first dimension must exceed the largest mapId.
     * 所有成就
     */
    private boolean[][][] achievementFlags;
    private int[][] achievementCounts;
    public boolean hasBadge = false;
    public int loadingImageId;

    // 处理界面消息：key 为消息类型，viz 为可见性，text 为参数
    public final void handleUiMessage(Message msg) {
        int j = msg.getData().getInt("key");
        int k = msg.getData().getInt("viz");
        String obj = msg.getData().getString("text");

        if (gameView == null) {
            if (j == 100) {
                // Reusing one Toast makes rapid messages replace the shown text instead of queuing
                // new toasts.
                if (toast == null) {
                    toast = Toast.makeText(this, obj, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(obj);
                }
                toast.show();
            } else if (j == 206) {
                // loadingDialog must already exist, and only its background is swapped for
                // loadingImageId.
                BitmapDrawable bd3 = new BitmapDrawable(GameResources.loadScaledBitmap(loadingImageId));
                bd3.setAntiAlias(true);
                bd3.setTargetDensity((int) GameConstants.density);
                loadingDialog.findViewById(R.id.games_loading_drawable).setBackgroundDrawable(bd3);
            } else if (j == 210) {
                if (textName != null) {
                    textName.setText(obj);
                }
                updateCountDisplays();
                // rewardPending is cleared before the restart so each grant restarts the level
                // once. A currentLevel3 above 0 resets that level, otherwise the level screen
                // reloads.
                if (rewardPending) {
                    rewardPending = false;
                    if (currentLevel3 > 0) {
                        resetLevel(true, currentLevel3);
                    } else {
                        reloadLevelScreen();
                    }
                }
                if (trophyTotalText != null) {
                    trophyTotalText.setText(String.valueOf(prefs2.getInt("trophyTotal", 0)));
                }
            } else if (j == 211) {
                refreshShopItems();
            } else if (j == 212) {
                // 设置最后一次得分
                lastScoreLabel.setText("最后一次得分:" + obj + " (黄色标亮显示)");
            } else if (j == 213) {
                if (soundPool != null && GameConstants.musicEnabled) {
                    soundPool.play(gaizhangSound, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            }
        } else {
            // showHint clears once 1500 ms have passed since gameTime, and gameTime then restarts
            // from now. gameTime is read through instance but written on this, so instance must be
            // this activity.
            if (showHint && System.currentTimeMillis() - TNTnew.instance.gameTime >= 1500) {
                gameTime = System.currentTimeMillis();
                showHint = false;
            }
            // While bannerActive, every message unpauses the renderer before the switch runs. A
            // case below that sets paused still wins for this message. The banner hides after 5000
            // ms from bannerStartTime.
            if (bannerActive) {
                gameView.renderer.unpause();
                if (System.currentTimeMillis() - bannerStartTime >= 5000) {
                    bannerStartTime = System.currentTimeMillis();
                    bannerActive = false;
                    TipBanner.current.visible = false;
                }
            }
            switch (j) {
                case 1:
                    // 目标策略显示
                    if (obj.equals("fastest")) {
                        resumeIcon.setBackgroundDrawable(speedIcon2);
                    } else {
                        resumeIcon.setBackgroundDrawable(speedIcon1);
                    }
                    break;
                case 2:
                    // 音乐图标显示
                    if (obj.equals("false")) {

                        armorImage.setBackgroundDrawable(mutedDrawable);
                    } else {
                        armorImage.setBackgroundDrawable(playIcon);

                    }
                    break;
                case 3:
                    // 提示信息显示
                    hintText2.setVisibility(k);
                    hintText2.setText(obj);
                    break;
                case 5:
                    // 计数显示
                    iconImageFour.setVisibility(k);

                    // Each character becomes one frame key without parsing, so the text must hold
                    // only characters the strip can draw. Empty text gives an empty array.
                    String[] splitNumber5 = new String[obj.length()];
                    for (int i24 = 0; i24 < obj.length(); i24++) {
                        splitNumber5[i24] = String.valueOf(String.valueOf(obj).charAt(i24));
                    }
                    Bitmap dijigeshu = GameResources.loadDecodedBitmap(this,
                            R.drawable.game_number);
                    // 将个数连接起来
                    Bitmap mergedBitmap5 = BitmapUtils.joinFrames(dijigeshu,
                            13, splitNumber5);
                    BitmapDrawable bd5 = new BitmapDrawable(mergedBitmap5);
                    bd5.setAntiAlias(true);

                    bd5.setTargetDensity((int) GameConstants.density);

                    iconImageFour.setBackgroundDrawable(bd5);

                    break;
                case 7: // 现金显示
                    cashImage.setVisibility(k);

                    // Unlike case 12, the text is not trimmed here, so surrounding spaces throw.
                    // The sign is dropped, so -35 shows as "35".
                    String stt5 = String.valueOf(Math.abs(Integer
                            .parseInt(obj)));

                    // 设置数字
                    String[] splitNumber6 = new String[stt5.length()];
                    for (int i23 = 0; i23 < stt5.length(); i23++) {
                        splitNumber6[i23] = String.valueOf(String.valueOf(
                                stt5).charAt(i23));
                    }
                    Bitmap dijigeshu2 = GameResources.loadDecodedBitmap(this,
                            R.drawable.game_number);

                    Bitmap mergedBitmap32 = BitmapUtils.joinFrames(
                            dijigeshu2, 13, splitNumber6);

                    BitmapDrawable bd6 = new BitmapDrawable(mergedBitmap32);
                    bd6.setAntiAlias(true);

                    bd6.setTargetDensity((int) GameConstants.density);

                    cashImage.setBackgroundDrawable(bd6);

                    break;
                case 8:
                    int ddd78 = Integer.parseInt(obj.trim());

                    String sdd78 = String.valueOf(ddd78);

                    // This builds one strip holding the value, frame 11, then the target, so the
                    // array length is digits of value + 1 + digits of target. Text "7" with a
                    // target of 30 gives {"7","11","3","0"}. Both mapId and the activity's
                    // difficulty are 1-based here, and a 0 would index -1.
                    String[] splitNumber8 = new String[sdd78.length() + 1
                            + String.valueOf(GameConstants.monsterSpeedTable[gameView.renderer.mapId - 1][difficulty - 1])
                                    .length()];
                    for (int i25 = 0; i25 < sdd78.length(); i25++) {
                        splitNumber8[i25] = String.valueOf(String.valueOf(
                                sdd78).charAt(i25));
                    }
                    // "11" is a frame key, not a digit, and it separates the two numbers.
                    splitNumber8[sdd78.length()] = "11";
                    for (int i26 = 0; i26 < String
                            .valueOf(GameConstants.monsterSpeedTable[gameView.renderer.mapId - 1][difficulty - 1])
                            .length(); i26++) {
                        splitNumber8[sdd78.length() + 1 + i26] = String
                                .valueOf(String
                                        .valueOf(GameConstants.monsterSpeedTable[gameView.renderer.mapId - 1][difficulty - 1])
                                        .charAt(i26));
                    }
                    Bitmap mergedBitmap82 = GameResources
                            .loadDecodedBitmap(this, R.drawable.game_number);
                    // 将个数连接起来
                    Bitmap mergedBitmap8 = BitmapUtils.joinFrames(
                            mergedBitmap82, 13, splitNumber8);
                    BitmapDrawable bd8 = new BitmapDrawable(mergedBitmap8);
                    bd8.setAntiAlias(true);
                    bd8.setTargetDensity((int) GameConstants.density);
                    iconImageTwo.setBackgroundDrawable(bd8);

                    break;
                case 10:
                    int sumid = Integer.parseInt(obj.trim());

                    // Only ids up to 100 are recorded, and each id counts once per map and
                    // difficulty, adding renderer.difficulty to the count. At difficulty 2, ids 5,
                    // 5, 6 raise the count by 4.
                    if (sumid <= 100) {
                        if (!achievementFlags[gameView.renderer.mapId][gameView.renderer.difficulty][sumid]) {
                            achievementFlags[gameView.renderer.mapId][gameView.renderer.difficulty][sumid] = true;
                            achievementCounts[gameView.renderer.mapId][gameView.renderer.difficulty] += gameView.renderer.difficulty;
                        }
                    }
                    // 胜利条件
                    if (sumid >= GameConstants.monsterSpeedTable[gameView.renderer.mapId - 1][difficulty - 1]) {
                        // The renderer is paused before the win screen is built, so play stops
                        // behind it.
                        gameView.renderer.paused = true;

                        // score grows by renderer.difficulty per win and is redrawn into
                        // iconImageFive.
                        score += gameView.renderer.difficulty;

                        String sdd10 = String.valueOf(score);
                        // 更新分数显示
                        String[] splitNumber10 = new String[sdd10.length()];
                        for (int i27 = 0; i27 < sdd10.length(); i27++) {
                            splitNumber10[i27] = String.valueOf(String
                                    .valueOf(score).charAt(i27));
                        }
                        Bitmap mergedBitmap102 = GameResources
                                .loadDecodedBitmap(this,
                                        R.drawable.game_number);
                        Bitmap mergedBitmap10 = BitmapUtils.joinFrames(
                                mergedBitmap102, 13, splitNumber10);
                        BitmapDrawable bd10 = new BitmapDrawable(
                                mergedBitmap10);
                        bd10.setAntiAlias(true);
                        bd10.setTargetDensity((int) GameConstants.density);
                        iconImageFive.setBackgroundDrawable(bd10);

                        // Without preferences nothing is saved, but the win screen still shows.
                        if (prefs2 != null) {
                            Editor editor = prefs2.edit();
                            gameView.renderer.saveState(editor);
                            gameView.renderer.recordScore();
                        }

                        String jinbi = String
                                .valueOf(Math.abs(gameView.renderer.cash));

                        String xunzhang = String
                                .valueOf(gameView.renderer.difficulty);
                        // From here to the end of the block, difficulty names this local string,
                        // which holds mapId, not the field. It is the third argument to
                        // showWinScreen.
                        String difficulty;
                        difficulty = String.valueOf(gameView.renderer.mapId);

                        String jifen = String.valueOf(gameView.renderer.score);

                        String haohuaji = String.valueOf(sumid);
                        // This is the same sum drawn on the tally screen in case 207.
                        String heshang = String.valueOf(baseScore
                                + gameView.renderer.difficulty);

                        // 显示胜利页面
                        showWinScreen(jinbi, xunzhang, difficulty, jifen,
                                heshang);

                    }
                    break;
                case 11:
                    // 准备完毕
                    ready = true;
                    break;
                case 12:
                    // The text is trimmed and its sign dropped before the digits are split.
                    String qianqians = String.valueOf(Math.abs(Integer
                            .parseInt(obj.trim())));

                    // 金钱显示数字
                    String[] splitNumber12 = new String[qianqians.length()];
                    for (int i28 = 0; i28 < splitNumber12.length; i28++) {
                        splitNumber12[i28] = String.valueOf(qianqians
                                .charAt(i28));
                    }

                    Bitmap mergedBitmap125 = GameResources
                            .loadDecodedBitmap(this, R.drawable.game_number);

                    // 将个数连接起来
                    Bitmap mergedBitmap12 = BitmapUtils.joinFrames(
                            mergedBitmap125, 13, splitNumber12);

                    BitmapDrawable bd12 = new BitmapDrawable(mergedBitmap12);
                    bd12.setAntiAlias(true);
                    bd12.setTargetDensity((int) GameConstants.density);
                    cashImage.setBackgroundDrawable(bd12);

                    // Tower buttons refresh on every cash update, and slot icons refresh only
                    // while autoNext is set.
                    refreshTowerButtons();

                    if (autoNext)
                        updateSlotIcons();
                    break;
                case 13:
                    int df1 = Integer.parseInt(obj.trim());

                    // 游戏地图状态保存
                    Editor editor = prefs2.edit();
                    if (gameView != null) {
                        gameView.renderer.saveState(editor);
                    }

                    showRankScreen();
                    break;
                case 14:
                    // The text must be four comma-separated integers: score, second field, third
                    // field, map. Fewer fields throw ArrayIndexOutOfBoundsException. The fourth
                    // field indexes levelTitles, so it must be 1 to 6.
                    String[] split5 = obj.split(",");
                    int jifen = Integer.parseInt(split5[0]);
                    int jinbi = Integer.parseInt(split5[1]);
                    int xunzhang = Integer.parseInt(split5[2]);
                    int difficulty = Integer.parseInt(split5[3]);

                    // 游戏地图状态保存
                    if (prefs2 != null) {
                        Editor editor2 = prefs2.edit();
                        gameView.renderer.saveState(editor2);
                    }
                    showRankScreen();

                    // Slot 0 is left null so that map numbers 1 to 6 index directly.
                    String[] levelTitles = new String[7];
                    levelTitles[1] = resources
                            .getString(R.string.map1_title);
                    levelTitles[2] = resources
                            .getString(R.string.map2_title);
                    levelTitles[3] = resources
                            .getString(R.string.map3_title);
                    levelTitles[4] = resources
                            .getString(R.string.map4_title);
                    levelTitles[5] = resources
                            .getString(R.string.map5_title);
                    levelTitles[6] = resources
                            .getString(R.string.map6_title);
                    lastScores[0] = levelTitles[difficulty];
                    lastScores[1] = "L" + xunzhang;
                    lastScores[2] = "D" + jinbi;
                    lastScores[3] = String.valueOf(jifen);

                    int zz;
                    // This finds the first row that is empty or holds a strictly lower score, so a
                    // tie goes below the existing entry. zz ending at 10 means all ten rows hold
                    // equal or higher scores, and the new result is not stored.
                    for (zz = 0; zz < 10; zz++) {
                        if (rankData[zz][3] == ""
                                || jifen > Integer.parseInt(rankData[zz][3]))
                            break;
                    }
                    // 更新排行榜分数
                    if (zz != 10) {
                        // Rows are shifted from the bottom up so each one is copied before it is
                        // overwritten, and the old row 9 drops off. With scores 900, 500, 300 and
                        // a new 600, zz is 1, and 500 and 300 move down to rows 2 and 3.
                        for (int m = 9; m > zz; m--) {
                            rankData[m][0] = rankData[m - 1][0];
                            rankData[m][1] = rankData[m - 1][1];
                            rankData[m][2] = rankData[m - 1][2];
                            rankData[m][3] = rankData[m - 1][3];
                        }
                        // 设置地图名称
                        rankData[zz][0] = levelTitles[difficulty];
                        rankData[zz][1] = "" + xunzhang;
                        rankData[zz][2] = "" + jinbi;
                        rankData[zz][3] = String.valueOf(jifen);
                        // Progress is saved only when the table actually changed.
                        saveProgress(gameView.renderer.mapId);

                    }

                    break;
                case 15:
                    // 播放音效，同一音效100毫秒内只播放一次
                    String sounds5 = obj.trim();
                    int soundsID = Integer.parseInt(sounds5);
                    if (!keepPaused) {
                        if (GameConstants.musicEnabled) {
                            // nanoTime is monotonic and ignores wall-clock changes. 100000000 ns
                            // is the 100 ms window.
                            long currentTimeMS = System.nanoTime();
                            if (soundsID == gunSoundId) {
                                if (currentTimeMS - lastSoundAt0 >= 100000000) {
                                    lastSoundAt0 = currentTimeMS;
                                } else {
                                    // Returning here ends the whole method. That only drops the
                                    // sound because no code follows the switch; code added after
                                    // it would be skipped too.
                                    return;
                                }
                            } else if (soundsID == artillerySoundId) {
                                if (currentTimeMS - lastSoundAt1 >= 100000000) {
                                    lastSoundAt1 = currentTimeMS;
                                } else {
                                    return;
                                }
                            } else if (soundsID == missileSoundId) {
                                if (currentTimeMS - lastSoundAt4 >= 100000000) {
                                    lastSoundAt4 = currentTimeMS;
                                } else {
                                    return;
                                }
                            } else if (soundsID == blastSoundId) {
                                if (currentTimeMS - lastSoundAt2 >= 100000000) {
                                    lastSoundAt2 = currentTimeMS;
                                } else {
                                    return;
                                }
                            } else if (soundsID == explodeSoundId) {
                                if (currentTimeMS - lastSoundAt3 >= 100000000) {

                                    lastSoundAt3 = currentTimeMS;
                                } else {
                                    return;
                                }
                            }
                            soundPool.play(soundsID, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    }
                    break;
                case 16:
                    // Background music is gated by soundEnabled, while sound effects check
                    // musicEnabled.
                    if (GameConstants.soundEnabled) {
                        String status = obj.trim();
                        bonusCount = Integer.parseInt(status);
                        startBackgroundMusic();
                    }
                    break;
                case 17:
                    // 功能图标声音的播放
                    if (GameConstants.musicEnabled) {
                        int iu5 = Integer.parseInt(obj.trim());
                        soundPool.play(iu5, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    break;
                case 100:
                    // Toast消息
                    Toast.makeText(this, obj, Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    dialogLayoutTwo.setVisibility(View.INVISIBLE);
                    gameView.renderer.notStarted = false;
                    break;
                case 111:
                    String[] splitNumber111;
                    // cellSize is the number drawn as the life counter.
                    String str1112 = String.valueOf(GameConstants.cellSize);
                    splitNumber111 = new String[str1112.length()];
                    for (int i28 = 0; i28 < str1112.length(); i28++) {
                        splitNumber111[i28] = String
                                .valueOf(str1112.charAt(i28));
                    }

                    Bitmap mergedBitmap129 = GameResources
                            .loadDecodedBitmap(this, R.drawable.game_number);
                    // 将个数连接起来
                    Bitmap mergedBitmap129_1 = BitmapUtils.joinFrames(
                            mergedBitmap129, 13, splitNumber111);

                    BitmapDrawable bd111 = new BitmapDrawable(
                            mergedBitmap129_1);
                    bd111.setAntiAlias(true);
                    bd111.setTargetDensity((int) GameConstants.density);
                    gamesLifeNumImage.setBackgroundDrawable(bd111);
                    // This test also covers 0 and below, so on depletion the warning sound and
                    // blinking icon run before the dialog below.
                    if (GameConstants.cellSize <= 5) {

                        if (soundPool != null && GameConstants.musicEnabled) {
                            soundPool.play(shengmingSound,
                                    1.0f, 1.0f, 0, 0, 1.0f);
                        }
                        AnimationDrawable animationDrawable = gameView.renderer
                                .getAnimation(R.anim.jiaxue_animation);
                        Bitmap crowAnimation = GameResources
                                .loadScaledBitmap(R.drawable.daoju_5);

                        BitmapDrawable bd2 = new BitmapDrawable(
                                crowAnimation);
                        bd2.setAntiAlias(true);
                        bd2.setTargetDensity((int) GameConstants.density);
                        Bitmap ss = GameResources
                                .loadScaledBitmap(R.drawable.daoju_5_2);

                        BitmapDrawable bd3 = new BitmapDrawable(ss);
                        bd3.setAntiAlias(true);
                        bd3.setTargetDensity((int) GameConstants.density);

                        animationDrawable.addFrame(bd2, 120);
                        animationDrawable.addFrame(bd3, 120);
                        animationDrawable.setOneShot(false);
                        // Stopping before starting restarts the two-frame loop, 120 ms per frame,
                        // from its first frame on every message.
                        animationDrawable.stop();
                        healIcon.setBackgroundDrawable(animationDrawable);
                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                    }
                    // When life is used up, the order is: use a held refill item, else the
                    // one-time gift, else the trophy or purchase offer.
                    if (GameConstants.cellSize <= 0) {
                        if (prefs2 != null) {
                            // 检测生命复苏数量
                            if (prefs2.getInt("shengminghuifu", 0) > 0) {

                                gameView.renderer.paused = true;
                                final CommonDialog resultDialog = new CommonDialog(
                                        this);
                                resultDialog.messageIcon
                                        .setBackgroundResource(R.drawable.daoju_5);
                                resultDialog.messageIcon
                                        .setVisibility(View.VISIBLE);
                                resultDialog
                                        .setMessage(Html
                                                .fromHtml(""
                                                        + "您还有"
                                                        + "<font color=\"#01fd13\">"
                                                        + prefs2.getInt(
                                                        "shengminghuifu",
                                                        0)
                                                        + "</font>"
                                                        + "个<font color=\"#ff0000\">生命恢复</font>道具，点确认立即使用<font color=\"#01fd13\">1</font>个并回复<font color=\"#01fd13\">5</font>点生命"));

                                resultDialog
                                        .setOkListener(new HealthRefillListener(
                                                this, resultDialog));

                                resultDialog
                                        .setCancelListener(new ResultDialogListener(
                                                this, resultDialog));

                                resultDialog.showFullScreen();
                            } else {
                                // 只赠送一次
                                if (!prefs2.getBoolean(
                                        "shengminghuifuzengsong", false)) {
                                    Editor editor5 = prefs2.edit();
                                    editor5.putBoolean(
                                            "shengminghuifuzengsong", true);
                                    editor5.putInt(
                                            "shengminghuifu",
                                            prefs2.getInt(
                                                    "shengminghuifu", 0) + 1);
                                    editor5.commit();
                                    gameView.renderer.paused = true;

                                    updateCountDisplays();

                                    AnimationDrawable animationDrawable = gameView.renderer
                                            .getAnimation(R.anim.jiaxue_animation);
                                    Bitmap crowAnimation = GameResources
                                            .loadScaledBitmap(R.drawable.daoju_5);

                                    BitmapDrawable bd2 = new BitmapDrawable(
                                            crowAnimation);
                                    bd2.setAntiAlias(true);
                                    bd2.setTargetDensity((int) GameConstants.density);
                                    Bitmap ss = GameResources
                                            .loadScaledBitmap(R.drawable.daoju_5_2);

                                    BitmapDrawable bd3 = new BitmapDrawable(
                                            ss);
                                    bd3.setAntiAlias(true);
                                    bd3.setTargetDensity((int) GameConstants.density);

                                    animationDrawable.addFrame(bd2, 120);
                                    animationDrawable.addFrame(bd3, 120);
                                    animationDrawable.setOneShot(false);
                                    animationDrawable.stop();
                                    healIcon.setBackgroundDrawable(animationDrawable);
                                    if (!animationDrawable.isRunning()) {
                                        animationDrawable.start();
                                    }

                                    final CommonDialog resultDialog222 = new CommonDialog(
                                            this);
                                    resultDialog222.messageIcon
                                            .setBackgroundResource(R.drawable.daoju_5);
                                    resultDialog222.messageIcon
                                            .setVisibility(View.VISIBLE);
                                    resultDialog222
                                            .setMessage(Html
                                                    .fromHtml("生命值已耗尽!赠送："
                                                            + "<font color=\"#ff0000\">生命恢复</font>"
                                                            + "<font color=\"#01fd13\">1</font>个恢复<font color=\"#01fd13\">5</font>点生命!点确定立即<font color=\"#ff0000\">复活</font>。"));

                                    resultDialog222
                                            .setOkListener(new HealthRefillListener2(
                                                    this, resultDialog222));

                                    resultDialog222
                                            .setCancelListener(new ResultDialogListener3(
                                                    this, resultDialog222));

                                    resultDialog222.showFullScreen();

                                } else {
                                    // Only this path saves state and records the score before
                                    // showing the offer.
                                    gameView.renderer.paused = true;
                                    if (prefs2 != null) {
                                        Editor et2 = prefs2.edit();
                                        gameView.renderer.saveState(et2);
                                        gameView.renderer.recordScore();
                                    }
                                    // 勋章消耗对话框
                                    final CommonDialog resultDialog22 = new CommonDialog(
                                            this);
                                    resultDialog22.messageIcon
                                            .setBackgroundResource(R.drawable.daoju_5);
                                    resultDialog22.messageIcon
                                            .setVisibility(View.VISIBLE);
                                    // The 20-trophy threshold only picks the message text. Both
                                    // texts share the same OK and cancel listeners.
                                    if (prefs2
                                            .getInt("trophyTotal", 0) >= 20) {
                                        resultDialog22
                                                .setMessage(Html
                                                        .fromHtml("生命值已耗尽!道具都用光啦!快补充点吧!"
                                                                + "您拥有<font color=\"#01fd13\">"
                                                                + prefs2.getInt(
                                                                "trophyTotal",
                                                                0)
                                                                + "</font>"
                                                                + "勋章,点击确定消耗<font color=\"#01fd13\">20</font>勋章获得<font color=\"#01fd13\">2</font>个<font color=\"#ff0000\">生命恢复</font>!使用后立即<font color=\"#ff0000\">复活</font>并恢复<font color=\"#01fd13\">5</font>点生命。"));
                                    } else {

                                        resultDialog22
                                                .setMessage(Html
                                                        .fromHtml("生命值已耗尽!道具都用光啦!快补充点吧!"
                                                                + "您拥有<font color=\"#01fd13\">"
                                                                + prefs2.getInt(
                                                                "trophyTotal",
                                                                0)
                                                                + "</font>"
                                                                + "勋章不足"
                                                                + "<font color=\"#ff0000\">20</font>勋章，点击确定获得<font color=\"#01fd13\">2</font>个<font color=\"#ff0000\">生命恢复</font>!仅需<font color=\"#ff0000\">2元</font>。使用后立即<font color=\"#ff0000\">复活</font>并恢复<font color=\"#01fd13\">5</font>点生命。"));
                                    }
                                    resultDialog22
                                            .setOkListener(new TrophyPurchaseListener(
                                                    this, resultDialog22));

                                    resultDialog22
                                            .setCancelListener(new ResultDialogListener(
                                                    this, resultDialog22));

                                    resultDialog22.showFullScreen();

                                }
                            }
                        } else {

                            // Without preferences no refill can be offered, so the level goes
                            // straight to the fail dialog.
                            String levelString = String.valueOf(gameView.renderer.level);
                            String jinbi22 = String.valueOf(Math.abs(gameView.renderer.cash));
                            String difficulty22 = String.valueOf(gameView.renderer.difficulty);
                            String mapId22 = String.valueOf(gameView.renderer.mapId);
                            String jifen22 = String.valueOf(gameView.renderer.score);
                            String haohuakill = String.valueOf(score);

                            showFailDialog(jinbi22, mapId22, jifen22);
                        }
                    }
                    break;

                case 201:
                    updateGuide();
                    break;
                case 202:
                    // Clears selection, drag and placement state, hides both panels and sets
                    // target to 3.
                    gameView.renderer.setSnapPending(false);
                    autoNext = false;
                    dragging = false;
                    gameView.renderer.repeatCount = 3;
                    shits = false;
                    adsBonus = false;
                    gameView.renderer.showSelection = false;
                    gameView.renderer.selectedTower = 0;
                    gameView.renderer.downBitmapExtra = null;
                    if (fangzhiFrame != null) {

                        fangzhiFrame.setVisibility(View.INVISIBLE);
                    }
                    if (infoPanel != null) {
                        infoPanel.setVisibility(View.INVISIBLE);
                    }
                    gameView.renderer.host.selectedTower = null;
                    break;
                case 203:
                    // 赠送南瓜守卫道具
                    if (!prefs2.getBoolean("nanguazengsong", false)) {
                        Editor edit3 = prefs2.edit();
                        edit3.putBoolean("nanguazengsong", true);
                        edit3.putInt("daoju_number4", prefs2.getInt(
                                "daoju_number4", 0) + 1);
                        edit3.commit();
                        updateCountDisplays();
                        gameView.renderer.paused = true;
                        final CommonDialog resultDialog35 = new CommonDialog(
                                this);

                        resultDialog35.messageIcon
                                .setBackgroundResource(R.drawable.daoju_4);
                        resultDialog35.messageIcon
                                .setVisibility(View.VISIBLE);
                        resultDialog35
                                .setMessage(Html
                                        .fromHtml("危险!即将入侵!赠送："
                                                + "<font color=\"#ff0000\">南瓜守卫</font>"
                                                + "<font color=\"#01fd13\">1</font>个碾压<font color=\"#ff0000\">地面</font>所有虫虫!"
                                                + "点确定立即使用。"));

                        resultDialog35
                                .setOkListener(new TowerPlaceListener(
                                        this, resultDialog35));

                        resultDialog35
                                .setCancelListener(new DismissDialogListener(
                                        this, resultDialog35));

                        resultDialog35.showFullScreen();
                    }
                    // 南瓜动画显示

                    AnimationDrawable animationDrawable3 = gameView.renderer
                            .getAnimation(R.anim.nanguashouwei_animation);
                    Bitmap ss = GameResources
                            .loadScaledBitmap(R.drawable.daoju_4_2);

                    BitmapDrawable bd35 = new BitmapDrawable(ss);
                    bd35.setAntiAlias(true);
                    bd35.setTargetDensity((int) GameConstants.density);
                    Bitmap crowAnimation = GameResources
                            .loadScaledBitmap(R.drawable.daoju_4);

                    BitmapDrawable bd357 = new BitmapDrawable(crowAnimation);
                    bd357.setAntiAlias(true);
                    bd357.setTargetDensity((int) GameConstants.density);

                    // Five one-shot frames of 100 ms, about 500 ms in total, ending on the daoju_4
                    // frame.
                    animationDrawable3.addFrame(bd357, 100);
                    animationDrawable3.addFrame(bd35, 100);
                    animationDrawable3.addFrame(bd357, 100);
                    animationDrawable3.addFrame(bd35, 100);
                    animationDrawable3.addFrame(bd357, 100);
                    animationDrawable3.setOneShot(true);
                    animationDrawable3.stop();
                    pumpkinIcon.setBackgroundDrawable(null);
                    pumpkinIcon.setBackgroundDrawable(animationDrawable3);
                    if (!animationDrawable3.isRunning()) {
                        animationDrawable3.start();
                    }

                    break;
                case 204:
                    // 闪电风暴道具
                    if (!prefs2.getBoolean("shandianzengsong", false)) {
                        Editor edit33 = prefs2.edit();
                        edit33.putInt("daoju_number3", prefs2.getInt(
                                "daoju_number3", 0) + 1);
                        edit33.putBoolean("shandianzengsong", true);
                        edit33.commit();
                        updateCountDisplays();
                        gameView.renderer.paused = true;
                        final CommonDialog resultDialog = new CommonDialog(this);
                        resultDialog.setMessage(Html.fromHtml("危险!即将入侵!赠送："
                                + "<font color=\"#ff0000\">闪电风暴</font>"
                                + "<font color=\"#01fd13\">1</font>个秒杀<font color=\"#ff0000\">空中</font>虫虫!"
                                + "点确定立即使用。"));
                        resultDialog.messageIcon
                                .setBackgroundResource(R.drawable.daoju_3);
                        resultDialog.messageIcon.setVisibility(View.VISIBLE);
                        resultDialog
                                .setOkListener(new StormItemListener(this, resultDialog));
                        resultDialog
                                .setCancelListener(new DismissDialogListener2(this, resultDialog));
                        resultDialog.showFullScreen();

                    }
                    // 闪电动画显示

                    AnimationDrawable animationDrawable32 = gameView.renderer
                            .getAnimation(R.anim.shandianfengbao_animation);
                    Bitmap ss2 = GameResources
                            .loadScaledBitmap(R.drawable.daoju_3_2);

                    BitmapDrawable bd352 = new BitmapDrawable(ss2);
                    bd352.setAntiAlias(true);
                    bd352.setTargetDensity((int) GameConstants.density);
                    Bitmap crowAnimation2 = GameResources
                            .loadScaledBitmap(R.drawable.daoju_3);

                    BitmapDrawable bd3572 = new BitmapDrawable(crowAnimation2);
                    bd3572.setAntiAlias(true);
                    bd3572.setTargetDensity((int) GameConstants.density);

                    animationDrawable32.addFrame(bd3572, 100);
                    animationDrawable32.addFrame(bd352, 100);
                    animationDrawable32.addFrame(bd3572, 100);
                    animationDrawable32.addFrame(bd352, 100);
                    animationDrawable32.addFrame(bd3572, 100);

                    animationDrawable32.setOneShot(true);
                    animationDrawable32.stop();

                    lightningIcon.setBackgroundDrawable(animationDrawable32);
                    if (!animationDrawable32.isRunning()) {
                        animationDrawable32.start();
                    }
                    break;
                case 205:
                    // 辣椒炸弹
                    if (!prefs2.getBoolean("lajiaozhandanzengsong", false)) {
                        // Here the pause comes before the preference edit, while cases 203 and 204
                        // pause after it.
                        gameView.renderer.paused = true;
                        Editor edit2 = prefs2.edit();
                        edit2.putBoolean("lajiaozhandanzengsong", true);
                        edit2.putInt("daoju_number2",
                                prefs2.getInt("daoju_number2", 0) + 1);
                        edit2.commit();
                        updateCountDisplays();
                        final CommonDialog resultDialog34 = new CommonDialog(this);
                        resultDialog34.setMessage(Html.fromHtml("危险!即将入侵!赠送："
                                + "<font color=\"#ff0000\">辣椒炸弹</font>"
                                + "<font color=\"#01fd13\">1</font>"
                                + "个，"
                                + "<font color=\"#ff0000\">需拖动到地面使用</font>!"
                                + "点确定立即获得。"));
                        resultDialog34.messageIcon
                                .setBackgroundResource(R.drawable.daoju_2);
                        resultDialog34.messageIcon.setVisibility(View.VISIBLE);
                        resultDialog34
                                .setOkListener(new CloseDialogListener(this, resultDialog34));
                        resultDialog34
                                .setCancelListener(new CloseDialogListener(this, resultDialog34));
                        resultDialog34.showFullScreen();
                    }
                    // 辣椒动画显示

                    AnimationDrawable animationDrawable35 = gameView.renderer
                            .getAnimation(R.anim.lajiaozhadan_animation);
                    Bitmap ss23 = GameResources
                            .loadScaledBitmap(R.drawable.daoju_2_2);

                    BitmapDrawable bd352233 = new BitmapDrawable(ss23);
                    bd352233.setAntiAlias(true);
                    bd352233.setTargetDensity((int) GameConstants.density);
                    Bitmap crowAnimation223 = GameResources
                            .loadScaledBitmap(R.drawable.daoju_2);

                    BitmapDrawable bd35722113 = new BitmapDrawable(crowAnimation223);
                    bd35722113.setAntiAlias(true);
                    bd35722113.setTargetDensity((int) GameConstants.density);

                    // Seven one-shot frames of 120 ms, 840 ms in total, ending on the daoju_2
                    // frame.
                    animationDrawable35.addFrame(bd35722113, 120);
                    animationDrawable35.addFrame(bd352233, 120);
                    animationDrawable35.addFrame(bd35722113, 120);
                    animationDrawable35.addFrame(bd352233, 120);
                    animationDrawable35.addFrame(bd35722113, 120);
                    animationDrawable35.addFrame(bd352233, 120);
                    animationDrawable35.addFrame(bd35722113, 120);
                    animationDrawable35.setOneShot(true);
                    animationDrawable35.stop();
                    bishaIcon.setBackgroundDrawable(animationDrawable35);
                    if (!animationDrawable35.isRunning()) {
                        animationDrawable35.start();
                    }
                    break;
                case 207:
                    // The tally only runs while inputEnabled is false. If it is true on entry,
                    // nothing is converted and the end branch below shows the stamp at once.
                    if (!inputEnabled) {
                        if (GameConstants.cellSize > 0) {

                            // Each tick converts two units into 200 score and lights one more
                            // star. A last single unit gives 100 and no star. With cellSize 5, the
                            // ticks go 3, 1, 0 for +200, +200, +100, and starCount rises by 2.
                            if (GameConstants.cellSize >= 2) {
                                GameConstants.cellSize -= 2;
                                gameView.renderer.score += 2 * 100;
                                if (soundPool != null && GameConstants.musicEnabled) {
                                    soundPool.play(soundStarId,
                                            1.0f, 1.0f, 0, 0, 1.0f);
                                }
                                starCount++;
                            } else {
                                GameConstants.cellSize--;
                                gameView.renderer.score += 100;
                            }

                            if (GameConstants.cellSize < 0) {
                                GameConstants.cellSize = 0;
                            }
                            ImageView zhangImageViewx1 = (ImageView) findViewById(R.id.win_star1);
                            ImageView zhangImageViewx2 = (ImageView) findViewById(R.id.win_star2);
                            ImageView zhangImageViewx3 = (ImageView) findViewById(R.id.win_star3);
                            ImageView zhangImageViewx4 = (ImageView) findViewById(R.id.win_star4);
                            ImageView zhangImageViewx5 = (ImageView) findViewById(R.id.win_star5);
                            // Only starCount values 0 to 5 change the stars. Above 5 they stay as
                            // last drawn.
                            if (starCount == 0) {
                                zhangImageViewx1
                                        .setBackgroundResource(R.drawable.win_star_l1);
                                zhangImageViewx2
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx3
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx4
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx5
                                        .setBackgroundResource(R.drawable.win_star_r1);
                            } else if (starCount == 1) {
                                zhangImageViewx1
                                        .setBackgroundResource(R.drawable.win_star_l);
                                zhangImageViewx2
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx3
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx4
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx5
                                        .setBackgroundResource(R.drawable.win_star_r1);
                            } else if (starCount == 2) {
                                zhangImageViewx1
                                        .setBackgroundResource(R.drawable.win_star_l);
                                zhangImageViewx2
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx3
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx4
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx5
                                        .setBackgroundResource(R.drawable.win_star_r1);
                            } else if (starCount == 3) {
                                zhangImageViewx1
                                        .setBackgroundResource(R.drawable.win_star_l);
                                zhangImageViewx2
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx3
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx4
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx5
                                        .setBackgroundResource(R.drawable.win_star_r1);
                            } else if (starCount == 4) {
                                zhangImageViewx1
                                        .setBackgroundResource(R.drawable.win_star_l);
                                zhangImageViewx2
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx3
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx4
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx5
                                        .setBackgroundResource(R.drawable.win_star_r1);
                            } else if (starCount == 5) {
                                zhangImageViewx1
                                        .setBackgroundResource(R.drawable.win_star_l);
                                zhangImageViewx2
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx3
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx4
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx5
                                        .setBackgroundResource(R.drawable.win_star_r);
                            }
                        } else {
                            // 金币按档位逐步换算为积分
                            if (gameView.renderer.cash > 1000) {
                                gameView.renderer.score += 100;
                                gameView.renderer.cash -= 1000;
                            }
                            if (gameView.renderer.cash > 100) {
                                gameView.renderer.score += 10;
                                gameView.renderer.cash -= 100;
                            } else if (gameView.renderer.cash > 10) {
                                gameView.renderer.score += 1;
                                gameView.renderer.cash -= 10;
                            } else {
                                gameView.renderer.cash = 0;
                            }

                        }
                        String jifen123 = String.valueOf(gameView.renderer.score);
                        splitNumber111 = new String[jifen123.length()];
                        for (int i28 = 0; i28 < jifen123.length(); i28++) {
                            splitNumber111[i28] = String
                                    .valueOf(jifen123.charAt(i28));
                        }
                        ImageView zhangImageViewx22 = (ImageView) findViewById(R.id.win_getjifen_id);
                        ImageView zhangImageViewx23 = (ImageView) findViewById(R.id.win_getjinbin_id);
                        ImageView zhangImageViewx24 = (ImageView) findViewById(R.id.win_getxunzhang_id);
                        // win_number is always joined with 10 here, while game_number is joined
                        // with 13 elsewhere. Each image must keep the count it is used with.
                        Bitmap dijigeshu777 = GameResources
                                .loadDecodedBitmap(this,
                                        R.drawable.win_number);
                        // 将个数连接起来
                        Bitmap dijigeshu7777 = BitmapUtils.joinFrames(
                                dijigeshu777, 10, splitNumber111);
                        BitmapDrawable dd = new BitmapDrawable(dijigeshu7777);
                        dd.setAntiAlias(true);
                        dd.setTargetDensity((int) GameConstants.density);
                        zhangImageViewx22.setBackgroundDrawable(dd);

                        String jinbi22 = String.valueOf(gameView.renderer.cash);
                        splitNumber111 = new String[jinbi22.length()];
                        for (int i28 = 0; i28 < jinbi22.length(); i28++) {
                            splitNumber111[i28] = String
                                    .valueOf(jinbi22.charAt(i28));
                        }
                        Bitmap dijigeshu779 = GameResources
                                .loadDecodedBitmap(this,
                                        R.drawable.win_number);
                        // 将个数连接起来
                        Bitmap dijigeshu7799 = BitmapUtils.joinFrames(
                                dijigeshu779, 10, splitNumber111);
                        BitmapDrawable dd9 = new BitmapDrawable(dijigeshu7799);
                        dd9.setAntiAlias(true);
                        dd9.setTargetDensity((int) GameConstants.density);
                        zhangImageViewx23.setBackgroundDrawable(dd9);

                        String xunzhang22 = String.valueOf(baseScore
                                + gameView.renderer.difficulty);
                        splitNumber111 = new String[xunzhang22.length()];
                        for (int i28 = 0; i28 < xunzhang22.length(); i28++) {
                            splitNumber111[i28] = String
                                    .valueOf(xunzhang22.charAt(i28));
                        }
                        Bitmap dijigeshu7779 = GameResources
                                .loadDecodedBitmap(this,
                                        R.drawable.win_number);
                        // 将个数连接起来
                        Bitmap dijigeshu77799 = BitmapUtils.joinFrames(
                                dijigeshu7779, 10, splitNumber111);
                        BitmapDrawable dd99 = new BitmapDrawable(dijigeshu77799);
                        dd99.setAntiAlias(true);
                        dd99.setTargetDensity((int) GameConstants.density);
                        zhangImageViewx24.setBackgroundDrawable(dd99);
                    }
                    Message msg2 = messageHandler.obtainMessage();
                    Bundle bundle4 = new Bundle();
                    bundle4.putInt("key", 207);
                    bundle4.putString("text", "");
                    bundle4.putInt("viz", 0);
                    msg2.setData(bundle4);
                    // The message reschedules itself: every 500 ms while life units remain, then
                    // every 10 ms while cash remains. When both are used up, or inputEnabled was
                    // true, it stops, clears inputEnabled and shows the stamp only if hasBadge is
                    // set.
                    if (GameConstants.cellSize > 0 && inputEnabled == false) {
                        messageHandler.sendMessageDelayed(msg2, 500);
                    } else if (gameView.renderer.cash > 0 && inputEnabled == false) {
                        messageHandler.sendMessageDelayed(msg2, 10);
                    } else {
                        inputEnabled = false;
                        ImageView zhangImageViewx2 = (ImageView) findViewById(R.id.win_zhang);
                        zhangImageViewx2.setVisibility(View.GONE);
                        if (hasBadge) {
                            zhangImageViewx2.setVisibility(View.VISIBLE);
                            AnimationDrawable animation = (AnimationDrawable) getResources().getDrawable(R.anim.win_gaizhang);
                            animation.setOneShot(true);
                            zhangImageViewx2.setBackgroundDrawable(animation);
                            // 使用 post 方法确保视图已经布局完成后再启动动画
                            zhangImageViewx2.post(new AnimationThenMessage(this, animation));
                        }
                    }

                    break;

                case 208:
                    int ghostTownId = 0;
                    com.brivira.farmTD3.jallatro.EncyclopediaDialog aboutVegetablesDialog = null;
                    // viz picks the id passed to showBossInfo, and unmatched values fall back to
                    // 1.
                    switch (k) {
                        case 1:
                            ghostTownId = 8;
                            break;
                        case 2:
                            ghostTownId = 1;
                            break;
                        case 3:
                            ghostTownId = 6;
                            break;
                        case 4:
                            ghostTownId = 9;
                            break;
                        case 5:
                            ghostTownId = 7;
                            break;
                        case 6:
                            ghostTownId = 4;
                            break;
                        case 7:
                            ghostTownId = 3;
                            break;
                        case 8:
                            ghostTownId = 5;
                            break;
                        case 9:
                            ghostTownId = 2;
                            break;
                        case 10:
                            ghostTownId = 10;
                            break;
                        default:
                            ghostTownId = 1;
                            break;
                    }
                    // The renderer is paused before the encyclopedia dialog opens.
                    if (gameView != null && gameView.renderer != null) {
                        gameView.renderer.paused = true;
                    }
                    aboutVegetablesDialog = new com.brivira.farmTD3.jallatro.EncyclopediaDialog(
                            this);

                    aboutVegetablesDialog.showBossInfo(ghostTownId);
                    aboutVegetablesDialog.showFullscreen();
                    break;
                case 209:
                    if (actionLayout != null)
                        actionLayout.setVisibility(View.INVISIBLE);
                    // The sign is dropped before drawing.
                    String hao111 = String.valueOf(Math.abs(score));
                    String[] splitNumber2 = new String[hao111.length()];
                    for (int i29 = 0; i29 < hao111.length(); i29++) {
                        splitNumber2[i29] = String.valueOf(String.valueOf(
                                hao111).charAt(i29));
                    }
                    Bitmap fen = GameResources.loadDecodedBitmap(this,
                            R.drawable.game_number);
                    // 将数字按顺序连接
                    Bitmap shuzi1 = BitmapUtils.joinFrames(fen, 13,
                            splitNumber2);
                    BitmapDrawable bd2111 = new BitmapDrawable(shuzi1);
                    bd2111.setAntiAlias(true);
                    bd2111.setTargetDensity((int) GameConstants.density);
                    if (iconImageFive != null) {
                        iconImageFive.setBackgroundDrawable(bd2111);
                    }

                    if (panelHolder != null && panelHolder.gameCallback != null && panelHolder.gameCallback.totalMedalText != null) {
                        panelHolder.gameCallback.totalMedalText.setText(String.valueOf(prefs2.getInt("trophyTotal", 0)));
                    }
                    break;
                case 210:
                    if (textName != null) {
                        textName.setText(obj);
                    }
                    if (trophyTotalText != null) {
                        trophyTotalText.setText(String.valueOf(prefs2.getInt("trophyTotal", 0)));
                    }
                    // In this branch, counts refresh after the reward restart, while the branch
                    // without gameView refreshes them before it.
                    if (rewardPending) {
                        rewardPending = false;
                        if (currentLevel3 > 0) {
                            resetLevel(true, currentLevel3);
                        } else {
                            reloadLevelScreen();
                        }
                    }
                    updateCountDisplays();
                    break;
                case 211:
                    refreshShopItems();
                    break;
                case 212:
                    // 设置最后一次得分
                    lastScoreLabel.setText("最后一次得分:" + obj + " (黄色标亮显示)");
                    break;
                case 213:
                    if (soundPool != null && GameConstants.musicEnabled) {
                        soundPool.play(gaizhangSound, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    protected ImageView levelIcon;
    public GalleryFlow levelGallery;
    /**
     * 玩家成绩表
     * 排行得分
     */
    private String[][] hiScores;

    /**
     * 向控件发送信息
     */
    public final void postText(String str) {
        Message message = messageHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("key", 100);
        b.putString("text", str);
        message.setData(b);
        messageHandler.sendMessage(message);
    }

    /**
     * 回调
     */
    public final void reportPurchase(String pointId, int payType, String currencyMoney, String channelId, String userId, String userParams) {
        SharedPreferences.Editor ca = prefs2.edit();
        if (ApiUtils.getPayChannel(this) == 1) {
            PaymentManager.instance.sendCallback(channelId, currencyMoney, payType, userId, getSubscriberOrDeviceId(this), userParams);
        } else if (ApiUtils.getPayChannel(this) == 2) {
            com.jallatro.billing.PayManager.instance.sendPayCallback(channelId, currencyMoney, payType, userId, getSubscriberOrDeviceId(this), userParams);
        }
        /**
         * 付费完成后，根据计费点给用户加相应的数量
         */
        if (payType == 2) {      //计费方式
            if (pointId.equals("rmb2")) {
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 20);
                ca.commit();
            } else if (pointId.equals("rmb5")) {
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 55);
                ca.commit();
            } else if (pointId.equals("rmb10")) {
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 115);
                ca.commit();
            } else if (pointId.equals("rmb20")) {
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 240);
                ca.commit();
            } else if (pointId.equals("pay_tf")) {
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 20);
                ca.putInt("shengminghuifu", prefs2.getInt("shengminghuifu", 0) + 2);
                ca.putInt("daoju_number4", prefs2.getInt("daoju_number4", 0) + 1);
                ca.putInt("daoju_number3", prefs2.getInt("daoju_number3", 0) + 1);
                ca.putInt("daoju_number2", prefs2.getInt("daoju_number2", 0) + 1);
                ca.commit();
                postMessage(211, "");
            } else if (pointId.equals("game_jh")) {
                ca.putBoolean("maplock", true);
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 20);
                ca.putInt("shengminghuifu", prefs2.getInt("shengminghuifu", 0) + 2);
                ca.putInt("daoju_number4", prefs2.getInt("daoju_number4", 0) + 1);
                ca.putInt("daoju_number3", prefs2.getInt("daoju_number3", 0) + 1);
                ca.putInt("daoju_number2", prefs2.getInt("daoju_number2", 0) + 1);
                ca.commit();
            } else if (pointId.equals("rmb5guanqiakaiqi")) {
                ca.putBoolean("maplock" + this.currentLevel3, true);
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 15);
                ca.commit();
                this.resetLevel(true, currentLevel3);
            } else if (pointId.equals("rmb2daoju")) {
                switch (coinCount) {
                    case 2:
                        ca.putInt("shengminghuifu", prefs2.getInt("shengminghuifu", 0) + 2);  //输入对应的道具
                        ca.commit();
                        break;
                    case 3:
                        ca.putInt("daoju_number4", prefs2.getInt("daoju_number4", 0) + 5);  //输入对应的道具
                        ca.commit();
                        break;
                    case 4:
                        ca.putInt("daoju_number3", prefs2.getInt("daoju_number3", 0) + 5);  //输入对应的道具
                        ca.commit();
                        break;
                    case 5:
                        ca.putInt("daoju_number2", prefs2.getInt("daoju_number2", 0) + 5);  //输入对应的道具
                        ca.commit();
                        break;
                }
                if (gameView != null && gameView.renderer != null) {
                    gameView.renderer.sendText(111, String.valueOf(GameConstants.cellSize));
                }
                if (panelHolder.gameCallback == null || panelHolder.gameCallback != null && !panelHolder.gameCallback.isShowing()) {
                    gameView.renderer.unpause();
                }
            }
            if (panelHolder.gameCallback != null) {
                panelHolder.gameCallback.syncTrophies();
            }
            refreshTrophyCount();
        }
    }

    public final void refreshGalleryItem() {
        ((MapListAdapter) levelGallery.getAdapter()).bindItemView(levelGallery.getSelectedView(), levelGallery.getSelectedItemPosition(), difficulty);
    }

    public final void showStageDialog(int currentStage) {
        if (gameView != null && gameView.renderer != null)
            gameView.renderer.paused = true;
        EncyclopediaDialog cd = new EncyclopediaDialog(this);
        cd.showPropInfo(currentStage);
        cd.showFullscreen();
    }

    /**
     * 更新图标
     */
    public final void updateSlotIcons() {
        if (gameView == null || gameView.renderer == null || attackFrame2 == null || cancelButton2 == null || selectedTower == null) {
            return;
        }
        if (selectedTower.speedLevel < 3) {
            String cooltime = String.valueOf(GameConstants.towerCooldownTable[selectedTower.modeCount][selectedTower.speedLevel][0]);
            String[] val = new String[cooltime.length() + 1];
            for (int i = 0; i < cooltime.length(); ++i) {
                val[i + 1] = String.valueOf(cooltime.charAt(i));
            }
            val[0] = "11";
            // 设置Paint使用的颜色滤镜
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter cmcf;
            cmcf = new ColorMatrixColorFilter(cm);
            BitmapDrawable suo;
            suo = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.streng_suo_5));
            suo.setAntiAlias(true);
            suo.setTargetDensity((int) GameConstants.density);
            BitmapDrawable bILcooltime;
            bILcooltime = new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.down_yang), 11, val));
            bannerLeft.setBackgroundDrawable(suo);
            bannerLeft.setVisibility(View.GONE);
            bannerRight.setBackgroundDrawable(suo);
            bannerRight.setVisibility(View.GONE);
            enemyIcon.setBackgroundDrawable(suo);
            enemyIcon.setVisibility(View.GONE);
            if (isPlantLocked(selectedTower.modeCount, selectedTower.speedLevel, 0)) {
                attackFrame2.setColorFilter(cmcf);
                attackFrame2.setAntiAlias(true);
                attackFrame2.setTargetDensity((int) GameConstants.density);
                cancelButton2.setBackgroundDrawable(attackFrame2);
                bannerRight.setVisibility(View.VISIBLE);
                bILcooltime.setColorFilter(cmcf);
                bILcooltime.setTargetDensity((int) GameConstants.density);
                bILcooltime.setAntiAlias(true);
                iconSlot2.setBackgroundDrawable(bILcooltime);
                Drawable cD = getPlantLevelDrawable(selectedTower.modeCount, selectedTower.speedLevel, 0);
                cD.setColorFilter(cmcf);
                levelIcon.setBackgroundDrawable(cD);
            } else {
                if ((GameConstants.towerCooldownTable[selectedTower.modeCount][selectedTower.speedLevel][0] > gameView.renderer.cash)) {
                    bILcooltime.setAlpha(GameConstants.disabledAlpha);
                    bILcooltime.setTargetDensity((int) GameConstants.density);
                    bILcooltime.setAntiAlias(true);
                    bILcooltime.setColorFilter(null);
                    iconSlot2.setBackgroundDrawable(bILcooltime);
                    attackFrame2.setColorFilter(null);
                    attackFrame2.setAlpha(GameConstants.disabledAlpha);
                    attackFrame2.setAntiAlias(true);
                    attackFrame2.setTargetDensity((int) GameConstants.density);
                    cancelButton2.setBackgroundDrawable(attackFrame2);
                    Drawable cD = getPlantLevelDrawable(selectedTower.modeCount, selectedTower.speedLevel, 0);
                    cD.setColorFilter(null);
                    cD.setAlpha(GameConstants.disabledAlpha);
                    levelIcon.setBackgroundDrawable(cD);
                } else {
                    bILcooltime.setAlpha(255);
                    bILcooltime.setTargetDensity((int) GameConstants.density);
                    bILcooltime.setAntiAlias(true);
                    bILcooltime.setColorFilter(null);
                    iconSlot2.setBackgroundDrawable(bILcooltime);
                    Drawable cD = getPlantLevelDrawable(selectedTower.modeCount, selectedTower.speedLevel, 0);
                    cD.setColorFilter(null);
                    cD.setAlpha(255);
                    levelIcon.setBackgroundDrawable(cD);
                    attackFrame2.setColorFilter(null);
                    attackFrame2.setAlpha(255);
                    attackFrame2.setAntiAlias(true);
                    attackFrame2.setTargetDensity((int) GameConstants.density);
                    cancelButton2.setBackgroundDrawable(attackFrame2);
                }
            }
            String cooltime2 = String.valueOf(GameConstants.towerCooldownTable[selectedTower.modeCount][selectedTower.speedLevel][1]);
            String[] val2 = new String[cooltime2.length() + 1];
            for (int i = 0; i < cooltime2.length(); ++i) {
                val2[i + 1] = String.valueOf(cooltime2.charAt(i));
            }
            val2[0] = "11";
            BitmapDrawable bILcooltime2;
            bILcooltime2 = new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.down_yang), 11, val2));
            if (this.isPlantLocked(selectedTower.modeCount, selectedTower.speedLevel, 1)) {
                attackFrame1.setColorFilter(cmcf);
                attackFrame1.setAntiAlias(true);
                attackFrame1.setTargetDensity((int) GameConstants.density);
                cancelButton.setBackgroundDrawable(attackFrame1);
                bannerLeft.setVisibility(View.VISIBLE);
                bILcooltime2.setColorFilter(cmcf);
                bILcooltime2.setTargetDensity((int) GameConstants.density);
                bILcooltime2.setAntiAlias(true);
                bannerView.setBackgroundDrawable(bILcooltime2);

                Drawable cD = getPlantLevelDrawable(selectedTower.modeCount, selectedTower.speedLevel, 1);
                cD.setColorFilter(cmcf);
                cD.setAlpha(255);
                iconSlot3.setBackgroundDrawable(cD);
            } else {
                if ((GameConstants.towerCooldownTable[selectedTower.modeCount][selectedTower.speedLevel][1] > gameView.renderer.cash)) {
                    bILcooltime2.setAlpha(GameConstants.disabledAlpha);
                    bILcooltime2.setTargetDensity((int) GameConstants.density);
                    bILcooltime2.setAntiAlias(true);
                    bILcooltime2.setColorFilter(null);
                    bannerView.setBackgroundDrawable(bILcooltime2);
                    Drawable cD = getPlantLevelDrawable(selectedTower.modeCount, selectedTower.speedLevel, 1);
                    cD.setColorFilter(null);
                    cD.setAlpha(GameConstants.disabledAlpha);
                    iconSlot3.setBackgroundDrawable(cD);
                    attackFrame1.setColorFilter(null);
                    attackFrame1.setAlpha(GameConstants.disabledAlpha);
                    attackFrame1.setAntiAlias(true);
                    attackFrame1.setTargetDensity((int) GameConstants.density);
                    cancelButton.setBackgroundDrawable(attackFrame1);
                } else {
                    bILcooltime2.setAlpha(255);
                    bILcooltime2.setColorFilter(null);
                    bILcooltime2.setTargetDensity((int) GameConstants.density);
                    bILcooltime2.setAntiAlias(true);
                    bannerView.setBackgroundDrawable(bILcooltime2);
                    Drawable cD = getPlantLevelDrawable(selectedTower.modeCount, selectedTower.speedLevel, 1);
                    cD.setColorFilter(null);
                    cD.setAlpha(255);
                    iconSlot3.setBackgroundDrawable(cD);
                    attackFrame1.setColorFilter(null);
                    attackFrame1.setAlpha(255);
                    attackFrame1.setAntiAlias(true);
                    attackFrame1.setTargetDensity((int) GameConstants.density);
                    cancelButton.setBackgroundDrawable(attackFrame1);

                }
            }
            String cooltime3 = String.valueOf(GameConstants.towerCooldownTable[selectedTower.modeCount][selectedTower.speedLevel][2]);
            String[] val3 = new String[cooltime3.length() + 1];
            for (int i = 0; i < cooltime3.length(); ++i) {
                val3[i + 1] = String.valueOf(cooltime3.charAt(i));
            }
            val3[0] = "11";
            BitmapDrawable bILcooltime3;
            bILcooltime3 = new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.down_yang), 11, val3));
            if (this.isPlantLocked(selectedTower.modeCount, selectedTower.speedLevel, 2)) {
                attackFrame3.setAntiAlias(true);
                attackFrame3.setColorFilter(cmcf);
                attackFrame3.setTargetDensity((int) GameConstants.density);
                upgradeButton2.setBackgroundDrawable(attackFrame3);
                enemyIcon.setVisibility(View.VISIBLE);
                bILcooltime3.setColorFilter(cmcf);
                bILcooltime3.setTargetDensity((int) GameConstants.density);
                bILcooltime3.setAntiAlias(true);
                goldImage.setBackgroundDrawable(bILcooltime3);

                Drawable cD = getPlantLevelDrawable(selectedTower.modeCount, selectedTower.speedLevel, 2);
                cD.setColorFilter(cmcf);
                cD.setAlpha(255);
                iconSlot4.setBackgroundDrawable(cD);
            } else {
                if ((GameConstants.towerCooldownTable[selectedTower.modeCount][selectedTower.speedLevel][2] > gameView.renderer.cash)) {
                    bILcooltime3.setAntiAlias(true);
                    bILcooltime3.setColorFilter(null);
                    bILcooltime3.setAlpha(GameConstants.disabledAlpha);
                    bILcooltime3.setTargetDensity((int) GameConstants.density);
                    goldImage.setBackgroundDrawable(bILcooltime3);
                    Drawable cD = getPlantLevelDrawable(selectedTower.modeCount, selectedTower.speedLevel, 2);
                    cD.setColorFilter(null);
                    cD.setAlpha(GameConstants.disabledAlpha);
                    iconSlot4.setBackgroundDrawable(cD);
                    attackFrame3.setColorFilter(null);
                    attackFrame3.setAlpha(GameConstants.disabledAlpha);
                    attackFrame3.setAntiAlias(true);
                    attackFrame3.setTargetDensity((int) GameConstants.density);
                    upgradeButton2.setBackgroundDrawable(attackFrame3);
                } else {
                    bILcooltime3.setAntiAlias(true);
                    bILcooltime3.setColorFilter(null);
                    bILcooltime3.setAlpha(255);
                    bILcooltime3.setTargetDensity((int) GameConstants.density);
                    goldImage.setBackgroundDrawable(bILcooltime3);
                    Drawable cD = getPlantLevelDrawable(selectedTower.modeCount, selectedTower.speedLevel, 2);
                    cD.setColorFilter(null);
                    cD.setAlpha(255);
                    iconSlot4.setBackgroundDrawable(cD);
                    attackFrame3.setAlpha(255);
                    attackFrame3.setColorFilter(null);
                    attackFrame3.setAntiAlias(true);
                    attackFrame3.setTargetDensity((int) GameConstants.density);
                    upgradeButton2.setBackgroundDrawable(attackFrame3);
                }
            }
            if (actionButton != null && costIcon != null) {
                // 之前各级已花费的总和，没有 jinchan 时只算一半
                int selected = 0;
                if (prefs2.getBoolean("jinchan", false)) {
                    for (int i = selectedTower.speedLevel - 1; i >= 0; --i) {
                        selected += GameConstants.towerCooldownTable[selectedTower.modeCount][i][selectedTower.dropCount];
                    }
                } else {
                    for (int i = selectedTower.speedLevel - 1; i >= 0; --i) {
                        selected += GameConstants.towerCooldownTable[selectedTower.modeCount][i][selectedTower.dropCount];
                    }
                    selected /= 2;
                }

                String coolTime = String.valueOf(selected);
                String[] val4 = new String[coolTime.length() + 1];
                for (int i = 0; i < coolTime.length(); ++i) {
                    val4[i + 1] = String.valueOf(coolTime.charAt(i));
                }
                val4[0] = "11";
                BitmapDrawable bILcooltime4;
                bILcooltime4 = new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.down_yang), 11, val4));
                bILcooltime4.setAntiAlias(true);
                bILcooltime4.setColorFilter(null);
                bILcooltime4.setAlpha(255);
                bILcooltime4.setTargetDensity((int) GameConstants.density);
                costIcon.setBackgroundDrawable(bILcooltime4);
            }
        }
    }

    /**
     * 兑换面板
     */
    public final void showExchangeDialog(final Context pContext) {
        final EditText inputServer = new EditText(pContext);
        AlertDialog.Builder chooseBuilder = new AlertDialog.Builder(pContext);
        chooseBuilder.setTitle("金币或激活码兑换");
        chooseBuilder.setMessage("请输入您获得的正确蓝鲸游戏兑换码并点击兑换即可获得相应的道具功能.\n(温馨提示:参加渠道活动、为游戏评5星、提出改进建议等都有可能获得蓝鲸游戏兑换码，客服:010-55501234)");
        chooseBuilder.setIcon(android.R.drawable.ic_dialog_info).setView(inputServer).setNegativeButton("取消", new ForceDialogShowingListener(this));
        chooseBuilder.setPositiveButton("兑换", new ExchangeCodeClickListener(this, inputServer, pContext));
        chooseBuilder.show();
    }

    /**
     * 刷新奖杯
     */
    public final void refreshTrophyCount() {
        score = getPreferences(Context.MODE_PRIVATE).getInt("trophyTotal", 0);
        String trophyTotal = String.valueOf(Math.abs(score));
        postMessage(210, trophyTotal);
        if (gameView != null && gameView.renderer != null) {
            gameView.renderer.sendText(209, "");
        }
    }

    public final void loadScreenSize() {
        if (defaultPrefs != null) {
            screenHeight = defaultPrefs.getInt("screenH", 0);
            screenWidth = defaultPrefs.getInt("screenW", 0);
        }
    }

    //读取存档数据
    protected final void loadSlotData(int slotIndex) {
        dataLoaded = true;
        if (prefs2 != null) {
            slowCount = prefs2.getInt("slow" + slotIndex, 0);
            bishaCount = prefs2.getInt("bisha" + slotIndex, 0);
            achievementFlags = new boolean[7][11][101];
            achievementCounts = new int[7][11];
            for (int i = 1; i <= 6; ++i) {
                for (int j = 1; j <= 10; ++j) {
                    for (int k = 1; k < 100; ++k) {
                        achievementFlags[i][j][k] = prefs2.getBoolean("tA" + slotIndex + i + "," + j + "," + k, false);
                        if (achievementFlags[i][j][k]) {
                            int[] counts = achievementCounts[i];
                            counts[j] += j;
                        }
                    }
                }
            }
            for (int i = 0; i < 10; ++i) {
                lastScores[0] = prefs2.getString("lastScore0" + slotIndex, "");
                lastScores[1] = prefs2.getString("lastScore1" + slotIndex, "");
                lastScores[2] = prefs2.getString("lastScore2" + slotIndex, "");
                lastScores[3] = prefs2.getString("lastScore3" + slotIndex, "");
                collectTrophies(slotIndex);
                hiScores[i][0] = prefs2.getString("hiScore0_" + slotIndex + i, "");
                hiScores[i][1] = prefs2.getString("hiScore1_" + slotIndex + i, "");
                hiScores[i][2] = prefs2.getString("hiScore2_" + slotIndex + i, "");
                hiScores[i][3] = prefs2.getString("hiScore3_" + slotIndex + i, "");
            }
        }
    }

	/**
	 * Fills the shop counters from stored item counts. The shared background drawable is built
	 * once and reused by the four item frames.
	 */
	public final void refreshShopItems(){
		if(shopDrawable==null){
			shopDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.shopping_cheng));
			shopDrawable.setAntiAlias(true);		
			shopDrawable.setTargetDensity((int) (GameConstants.density));
		}
		
		ImageView daojuchen2 = (ImageView) findViewById(R.id.daoju2chenghao);
		ImageView daojuShu2  = (ImageView) findViewById(R.id.daoju2shuliang);
		ImageView daojuchen3 = (ImageView) findViewById(R.id.daoju3chenghao);
		ImageView daojuShu3  = (ImageView) findViewById(R.id.daoju3shuliang);
		ImageView daojuchen4 = (ImageView) findViewById(R.id.daoju4chenghao);
		ImageView daojuShu4  = (ImageView) findViewById(R.id.daoju4shuliang);
		ImageView daojuchen5 = (ImageView) findViewById(R.id.daoju5chenghao);
		ImageView daojuShu5  = (ImageView) findViewById(R.id.daoju5shuliang);
		ImageView daojuchen6 = (ImageView) findViewById(R.id.daoju6chenghao);
		ImageView daojuShu6  = (ImageView) findViewById(R.id.daoju6shuliang);
		
		// Only daojuchen2 is checked, so the layout must contain either all of these views or none
		// of them.
		if(daojuchen2!=null){
			daojuchen2.setBackgroundDrawable(shopDrawable);
			daojuchen3.setBackgroundDrawable(shopDrawable);
			daojuchen4.setBackgroundDrawable(shopDrawable);
			daojuchen5.setBackgroundDrawable(shopDrawable);
			daojuchen6.setBackgroundDrawable(null);
			//生命恢复装备
			int daojushu=prefs2.getInt("shengminghuifu", 0);
			// The count is split into one string per digit, for example 305 becomes {"3","0","5"}
			// and 0 becomes {"0"}. These are handed to joinFrames with the number strip.
			String sssStr=String.valueOf(daojushu);
			String[] ccc=new String[sssStr.length()];
			for(int i=0;i<sssStr.length();i++){
				ccc[i]=String.valueOf(sssStr.charAt(i));
			}
			BitmapDrawable sBitd = null;
			sBitd=new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.shopping_daoju_number), 10, ccc));
			sBitd.setAntiAlias(true);
			sBitd.setTargetDensity((int) (GameConstants.density));
			daojuShu2.setBackgroundDrawable(sBitd);
			
			// Slots 3, 4 and 5 read daoju_number4, daoju_number3 and daoju_number2, in that order.
			int coinShu=prefs2.getInt("daoju_number4", 0);
			String sssStr2=String.valueOf(coinShu);
			String[] ccc2=new String[sssStr2.length()];
			for(int i2=0;i2<sssStr2.length();i2++){
				ccc2[i2]=String.valueOf(sssStr2.charAt(i2));
			}
			BitmapDrawable sBitd2 = null;
			sBitd2=new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.shopping_daoju_number), 10, ccc2));
			sBitd2.setAntiAlias(true);
			sBitd2.setTargetDensity((int) (GameConstants.density));
			daojuShu3.setBackgroundDrawable(sBitd2);
			
			int coinShu2=prefs2.getInt("daoju_number3", 0);
			String sssStr3=String.valueOf(coinShu2);
			String[] ccc3=new String[sssStr3.length()];
			for(int i3=0;i3<sssStr3.length();i3++){
				ccc3[i3]=String.valueOf(sssStr3.charAt(i3));
			}
			BitmapDrawable sBitd3 = null;
			sBitd3=new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.shopping_daoju_number), 10, ccc3));
			sBitd3.setAntiAlias(true);
			sBitd3.setTargetDensity((int) (GameConstants.density));
			daojuShu4.setBackgroundDrawable(sBitd3);
			
			int coinShu3=prefs2.getInt("daoju_number2", 0);
			String sssStr4=String.valueOf(coinShu3);
			String[] ccc4=new String[sssStr4.length()];
			for(int i4=0;i4<sssStr4.length();i4++){
				ccc4[i4]=String.valueOf(sssStr4.charAt(i4));
			}
			BitmapDrawable sBitd4 = null;
			sBitd4=new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.shopping_daoju_number), 10, ccc4));
			sBitd4.setAntiAlias(true);
			sBitd4.setTargetDensity((int) (GameConstants.density));
			daojuShu5.setBackgroundDrawable(sBitd4);
		
			// Slot 6 shows the bought image when the "jinchan" flag is set; otherwise it shows the
			// permanent-item image.
			int coinShu4=prefs2.getBoolean("jinchan", false)?R.drawable.yigoumai:R.drawable.shopping_yongjiu;
			BitmapDrawable sBitd5 = new BitmapDrawable(GameResources.loadScaledBitmap(coinShu4));
			sBitd5.setAntiAlias(true);
			sBitd5.setTargetDensity((int) (GameConstants.density));
			daojuShu6.setBackgroundDrawable(sBitd5);
		
		}
	}
	public ImageView footerImage;
	
	protected ImageView footerImage2;

    private long lastUpgradeClickTime;
    
    private TextView messageText;

	/**
	 * Writes one save slot; newloadIndex is appended to every per-slot key.
	 */
	protected final void saveProgress(int newloadIndex)
	{
		SharedPreferences.Editor editor = prefs2.edit();
		
		/* 将缓存的最高分写到XML文件中 */
		if (prefs2 != null) {
            // 保存基本游戏数据
            editor.putInt("trophyTotal", score);
            // 保存难度等级

            editor.putInt("newGameDifficulty"+newloadIndex, difficulty);
            editor.putInt("slow"+newloadIndex, slowCount);
            editor.putInt("bisha"+newloadIndex, bishaCount);
            // 保存升级数据
            for(int i=0;i<5;i++){
                // Both upgrade arrays must hold at least 5 entries.
                editor.putInt("turretUpgradeA"+i, turretUpgradeA[i]);
                editor.putInt("turretUpgradeB"+i, turretUpgradeB[i]);
            }

            // 保存成就数据
            for (int ii = 1; ii <= 6; ++ii) {
                for (int j = 1; j <= 10; ++j) {
                    for (int k = 1; k <= 100; ++k) {
                        // Keys are "tA" + slot + ii + "," + j + "," + k. ii is one digit, so slot
                        // and ii stay separable. The array must reach index [6][10][100], because
                        // all three loops start at 1.
                        editor.putBoolean(("tA" + newloadIndex) + ii + "," + j + "," + k, achievementFlags[ii][j][k]);
                    }
                }
            }
            // 保存排行榜数据
            for (int i = 0; i < 10; i++)
            {

                // i is below 10, so each key is the slot suffix followed by one digit. Slot 1, row
                // 0 gives "hiScore0_10".
                editor.putString("hiScore0_"+newloadIndex+i, hiScores[i][0]);
                editor.putString("hiScore1_"+newloadIndex+i, hiScores[i][1]);
                editor.putString("hiScore2_"+newloadIndex+i, hiScores[i][2]);
                editor.putString("hiScore3_"+newloadIndex+i, hiScores[i][3]);
            }
            editor.putString("lastScore0"+newloadIndex, lastScores[0]);
            editor.putString("lastScore1"+newloadIndex, lastScores[1]);
            editor.putString("lastScore2"+newloadIndex, lastScores[2]);
            editor.putString("lastScore3"+newloadIndex, lastScores[3]);

            // 提交保存的数据
            editor.commit();
            
            if (gameView != null) {
                gameView.renderer.saveState( editor);
            }
        }
	}

	/**
	 * Returns an empty string when the package lookup fails.
	 */
	public final String getVersionName() {
		PackageManager packageManager = getPackageManager();
		String versionName = "";
		try {
			versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * No sound plays when the pool is missing or music is turned off.
	 */
	public final void playSound(int id) {
		if (soundPool != null && GameConstants.musicEnabled ) {
			soundPool.play(id, 1, 1, 0, 0, 1);
		}
	}

	 @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	       switch(requestCode) {
	        case 128856:
	        	int loadIndex=gameView.renderer.mapId;
		        
	        	/*获得所有待处理的总分币数并累加到累加总分币数中
	        	 * */
	        	if (pendingTrophies > 0) {
	                accumulatedTrophies += pendingTrophies; // Accumulate pending trophies
	                pendingTrophies = 0; // Reset pending trophies count
	        		saveProgress(loadIndex);
	            }
				messageText.setText(hintText);
	            break;
	        }
	       
	    }

	@Override
	public void onClick(View v) {
		// The help button on state 8 opens strengthen page 1. It does not return, so the icon
		// reset below still runs.
		if(gameState==8&&v==helpButton){
			showStrengthenPage(1);
		}
		// Every click first resets the four plant icons to their _1 image, before the clicked view
		// is handled.
		if(imageCoin!=null)
		{
			imageCoin.setBackgroundResource(R.drawable.streng_huasheng_1);
		}
		if(cornIcon2!=null)
		{
			cornIcon2.setBackgroundResource(R.drawable.streng_yumi_1);
		}
		if(imageHeart!=null)
		{
			imageHeart.setBackgroundResource(R.drawable.streng_fanqie_1);
		}
		if(gourdIcon!=null)
		{
			gourdIcon.setBackgroundResource(R.drawable.streng_hulu_1);
		}
		if(v!=null)
		{
				if(conditionBg!=null && conditionBg.equals(v))
				{
					// Only the unlock and purchase-dialog paths set lastUpgradeClickTime, so only
					// those start this 1-second window. A level-up paid from trophies leaves the
					// window unchanged.
					if(System.currentTimeMillis() - lastUpgradeClickTime < 1000) {
						// Do not perform the operation if the interval is less than 1 second
						return;
					}
					SoundPool pool = soundPool;
					int soundId = clickSoundId2;
					if ((pool != null) && (GameConstants.musicEnabled)) {
						pool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
					SharedPreferences pref= getPreferences(MODE_PRIVATE);
					int plantLevel =pref.getInt("qianghuazhiwutype"+currentIndex+"number"+currentPage, 0);
			
					// preIndex is the prerequisite page, clamped to 1. Page 5 gives 2, and page 2
					// gives -1, which becomes 1.
					int preIndex= currentPage-3;
					if(preIndex<=0){
						preIndex=1;
					}
					int toNextLevelNeed;
					int trophyTotal ;
					// 是否刚刚解锁，用于播放解锁动画
					boolean showDonationDialog = false;
					
						// Page 1 never needs unlocking. Any other page unlocks only if the page
						// three to the left (preIndex) is at level 5 or more and the stored
						// trophyTotal covers the price.
						if(!pref.getBoolean("jiesuotype"+currentIndex+"number"+currentPage, false)&&currentPage!=1){
							int preLevel = pref.getInt("qianghuazhiwutype"+currentIndex+"number"+preIndex, 0);
							if(preLevel>=5){
								trophyTotal = pref.getInt("trophyTotal", 0);
								// Each plant type owns seven consecutive entries. For example,
								// type 2 page 3 reads index 2*7+3-1 = 16.
								toNextLevelNeed = GameConstants.spawnDelays[currentIndex*7+currentPage-1];
								if(trophyTotal>=toNextLevelNeed){
									SharedPreferences.Editor editor = pref.edit();
									editor.putInt("trophyTotal", trophyTotal -toNextLevelNeed);
									editor.putBoolean("jiesuotype"+currentIndex+"number"+currentPage, true);
									editor.commit();
									lastUpgradeClickTime = System.currentTimeMillis();
									updateSlotIcons();
									showDonationDialog=true;
								}
								else
								{
									lastUpgradeClickTime = System.currentTimeMillis();
									// The smallest tier whose bound covers the shortfall is
									// chosen. A shortfall of 20 or less gives rmb2, 21 to 55 gives
									// rmb5, 56 to 115 gives rmb10, and anything larger gives
									// rmb20.
									int  recharge= toNextLevelNeed-trophyTotal;
									String chargeSum="rmb20";
									if(recharge<=20){
										chargeSum="rmb2";
									}
									else if(recharge<=55){
										chargeSum="rmb5";
									}
									else if(recharge<=115){
										chargeSum="rmb10";
									}
									CommonDialog confirmDlg=new CommonDialog(this);
									TextPurchaseListener okListener=new TextPurchaseListener(this,chargeSum,confirmDlg);
									confirmDlg.setOkListener(okListener);
									DismissDialogClickListener cancelListener=new DismissDialogClickListener(this,confirmDlg);
									confirmDlg.setCancelListener(cancelListener);
									String message="您的当前勋章为"+trophyTotal+",还需要勋章"+recharge+",点击确定直接购买!";	       
									confirmDlg.setMessage(message);
									confirmDlg.showFullScreen();
								}
							}
							else if(pref .getInt("qianghuazhiwutype"+currentIndex+"number"+preIndex, 0)<5){
								postText("解锁条件未满足：需要"+plantNames[currentIndex*7+preIndex-1]+"强化到LV5解锁");
								currentPage=preIndex;
							}
						}
						 else if(plantLevel<5 &&(pref.getInt("qianghuazhiwutype"+currentIndex+"number"+preIndex, 0)>=5||currentPage==1)){
							 // This picks the cost row from the page. Page 1 uses row 0, pages 2
							 // to 4 use row 1, and page 5 and above use row 2.
							 int xiaoGuog=currentPage==1?0:(currentPage==2||currentPage==3||currentPage==4)?1:(currentPage>=5)?2:0;
							 toNextLevelNeed = GameConstants.towerDamageTable[currentIndex][xiaoGuog][plantLevel]
					                     ;
							 trophyTotal = pref.getInt("trophyTotal", 0);
								if(trophyTotal>=toNextLevelNeed){
									
									SharedPreferences.Editor editor = pref.edit();
									editor.putInt("trophyTotal", trophyTotal -toNextLevelNeed);
									editor.putInt("qianghuazhiwutype"+currentIndex+"number"+currentPage, plantLevel+1);
									editor.commit();
								}else{
						    		lastUpgradeClickTime = System.currentTimeMillis();
									 int  recharge= toNextLevelNeed-trophyTotal;
									 String chargeSum="rmb20";
										if(recharge<=20){
											chargeSum="rmb2";
										}
										else if(recharge<=55){
											chargeSum="rmb5";
										}
										else if(recharge<=115){
											chargeSum="rmb10";
										}
										
									CommonDialog confirmDlg=new CommonDialog(this);
									SelectItemClickListener okListener=new SelectItemClickListener(this,chargeSum,confirmDlg);
									confirmDlg.setOkListener(okListener);
									 CloseDialogClickListener cancelListener=new CloseDialogClickListener(this,confirmDlg);
									confirmDlg.setCancelListener(cancelListener);
									String message="您的当前勋章为"+trophyTotal+",还需要勋章"+recharge+",点击确定直接购买!";	       
									confirmDlg.setMessage(message);
									confirmDlg.showFullScreen();
									}
						}
							
					refreshStrengthPanel(currentIndex, currentPage);
					
					// The unlock animation plays only after a fresh unlock. It is one-shot and
					// started through post, not directly.
					if (showDonationDialog==true) {
						
					//更新背景
						imageSlotsD[currentPage-1].setBackgroundResource(this.plantImageResIds[currentIndex*7+currentPage-1]);
						
						Drawable unlockAnimation = getResources()
							.getDrawable(R.anim.qianghuajiesuo);
						((AnimationDrawable) unlockAnimation).setOneShot(true);
						imageSlotsD[currentPage-1].setImageDrawable(unlockAnimation);
						imageSlotsD[currentPage-1].post(new StartFrameAnimationRunnable(this, (AnimationDrawable)unlockAnimation));
					}

					refreshTrophyCount();
				}
				else if(this.findSlotIndex(v))
				{
					SoundPool pool = soundPool;
					int soundId = clickSoundId2;
					if ((pool != null) && (GameConstants.musicEnabled)) {
						pool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
					refreshStrengthPanel(currentIndex, currentPage);
				} else if(imageCoin!=null&&v.equals(imageCoin))
				{
					SoundPool pool = soundPool;
					int soundId = clickSoundId2;
					if ((pool != null) && (GameConstants.musicEnabled)) {
						pool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
					refreshStrengthPanel(2, 1);
				}else if(cornIcon2!=null&&v.equals(cornIcon2))
				{
					SoundPool pool = soundPool;
					int soundId = clickSoundId2;
					if ((pool != null) && (GameConstants.musicEnabled)) {
						pool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
					refreshStrengthPanel(1, 1);
				}else if(imageHeart!=null&&v.equals(imageHeart))
				{
					SoundPool pool = soundPool;
					int soundId = clickSoundId2;
					if ((pool != null) && (GameConstants.musicEnabled)) {
						pool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
					refreshStrengthPanel(3, 1);
				}else if(gourdIcon!=null&&v.equals(gourdIcon))
				{
					SoundPool pool = soundPool;
					int soundId = clickSoundId2;
					if ((pool != null) && (GameConstants.musicEnabled)) {
						pool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
					refreshStrengthPanel(0, 1);
				}
		}
	}

	protected int fanqieSound, huashengjiangSound;
	protected int calabashShotSound;
	private boolean upgradeTutorialEnabled;

	public int stepCount = 0;

	public int trophyTotal;

	private boolean plantTutorialEnabled;
	public boolean pumpkinTutorialEnabled;
	public boolean lightningTutorialEnabled;
	public boolean healTutorialEnabled;

	private boolean tomatoTutorialEnabled;
	private boolean peanutTutorialEnabled;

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
		GameConstants.musicEnabled = prefs2.getBoolean("yinxiao", true);
		GameConstants.soundEnabled = prefs2.getBoolean("yinyue", true);
		GameConstants.vibrateEnabled = prefs2.getBoolean("zhendong", true);// 振动
		gourdTutorialEnabled = prefs2.getBoolean("huluqianghuajiaoxue", true);
		cornTutorialEnabled = prefs2.getBoolean("yumiqianghuajiaoxue", true);
		peanutTutorialEnabled = prefs2.getBoolean("huashengqianghuajiaoxue", true);
		tomatoTutorialEnabled = prefs2.getBoolean("fanqieqianghuajiaoxue", true);
		upgradeTutorialEnabled = prefs2.getBoolean("wanchengshengji", true);
		plantTutorialEnabled = prefs2.getBoolean("wanchengzhongzhi", true);
		itemComboEnabled = prefs2.getBoolean("daojuzuhe", true);
		isWin = prefs2.getBoolean("nanguaweishijiaoxue", true);
		lightningGuideEnabled = isPaused2 = prefs2.getBoolean("shandianfengbaojiaoxue", true);
		isLost = prefs2.getBoolean("shengminghuifujiaoxue", true);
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
		this.calabashShotSound = this.soundPool.load(this, R.raw.hulu, 5);
		this.calabashEffectSound = this.soundPool.load(this, R.raw.hulujiansu, 5);
		this.calabashVolleySound = this.soundPool.load(this, R.raw.huluxiongdi, 5);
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
			GameConstants.highScores = GameSaveStore.getInstance(this).load().getSprites();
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
		if (soundPool != null && GameConstants.musicEnabled) {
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
				gameView.renderer.showSelection = false;
				gameView.renderer.selectedTower = 0;
				gameView.renderer.downBitmapExtra = null;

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
						if(GameConstants.soundEnabled){
						bgMusicPlayer.start();
						}
						// During a boss wave effectPlayer resumes instead of musicPlayer.
						if(gameView.renderer.waveActive&&GameConstants.musicEnabled){
							effectPlayer.start();
						}else{
							if(musicPlayer!=null&&GameConstants.musicEnabled){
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
		gameView.gameThread.slowDown();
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
		gameView.gameThread.speedUp();
		}
		
		if(menuView != null) {
			Log.v("TNTnew.java ", "@!onResume  my_menuview.setTouchstate");
			// The menu selection goes back to its first item whenever the activity returns.
			menuView.setSelectedItem(0);
		}
	}

  public BitmapDrawable bgDrawableE;
  protected int extraSoundId;
  private Button upgradeButtonA;
  private Button upgradeButtonB;
  private Button turretButton1;
  private Button turretButton2;
  private Button turretButton3;
  private Button turretButton4;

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
      if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.buttonBack.equals(v))) {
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
      } else if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.menuButton.equals(v))) {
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
      } else if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.buttonRightArrow.equals(v))) {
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
      if ((event.getAction() == MotionEvent.ACTION_UP) && (this.buttonBack.equals(v))) {
        // A released difficulty is recorded both as the current one and per map in
        // difficultyLevels, indexed by gallery position.
        this.difficulty = 1;
        this.difficultyLevels[this.levelGallery.getSelectedItemPosition()] = 1;

        if ((this.levelHolder != null) && (this.levelHolder.rowLayouts != null) && (this.levelHolder.rowLayouts[this.levelGallery.getSelectedItemPosition()] != null))
        {
          // Difficulty 1 always hides the selected map's row layout. Difficulties 2 and 3 only
          // show it while the map unlock is missing.
          this.levelHolder.rowLayouts[this.levelGallery.getSelectedItemPosition()].setVisibility(View.INVISIBLE);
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
      } else if ((event.getAction() == MotionEvent.ACTION_UP) && (this.menuButton.equals(v))) {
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
            (this.levelHolder.rowLayouts[this.levelGallery.getSelectedItemPosition()]).setVisibility(View.VISIBLE);
          }
        }
        ((MapListAdapter)this.levelGallery.getAdapter()).bindItemView(this.levelGallery.getSelectedView(), this.levelGallery.getSelectedItemPosition(), this.difficulty);
        updateDifficultyButtons(this.levelGallery.getSelectedItemPosition() + 1);
      } else if ((event.getAction() == MotionEvent.ACTION_UP) && (this.buttonRightArrow.equals(v))) {
        this.difficulty = 3;
        this.difficultyLevels[this.levelGallery.getSelectedItemPosition()] = 3;
        boolean unlock = prefs2.getBoolean("maplock", false);
        if (!unlock) {
          UnlockLevelDialog mUnlockLevelDialog = new UnlockLevelDialog(this);
          mUnlockLevelDialog.setConfirmListener(new SelectMapClickListener(this, -1, mUnlockLevelDialog));
          mUnlockLevelDialog.showFullScreen();
          if ((this.levelHolder != null) && (this.levelHolder.rowLayouts != null) && (this.levelHolder.rowLayouts[this.levelGallery.getSelectedItemPosition()] != null))
          {
            (this.levelHolder.rowLayouts[this.levelGallery.getSelectedItemPosition()]).setVisibility(View.VISIBLE);
          }
        }
        ((MapListAdapter)this.levelGallery.getAdapter()).bindItemView(this.levelGallery.getSelectedView(), this.levelGallery.getSelectedItemPosition(), this.difficulty);
        updateDifficultyButtons(this.levelGallery.getSelectedItemPosition() + 1);
      }
      // The back, strengthen and close buttons are null-checked, and their press images are
      // applied independently of the difficulty handling above.
      if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.backButton2 != null) && 
        (this.backButton2.equals(v))) {
        // back2Drawable and backDrawable are shared by the back buttons of several screens, so the
        // first load serves all of them.
        if (this.back2Drawable == null) {
          this.back2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back2));
          this.back2Drawable.setAntiAlias(true);
          this.back2Drawable.setTargetDensity((int)GameConstants.density);
        }
        this.backButton2.setBackgroundDrawable(this.back2Drawable);
      } else if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.buttonRight != null) && 
        (this.buttonRight.equals(v))) {
        // Unlike the cached images, the strengthen button builds new drawables on every press and
        // release.
        BitmapDrawable menuShripDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.qianghua2));
        menuShripDrawable2.setAntiAlias(true);
        menuShripDrawable2.setTargetDensity((int)GameConstants.density);
        this.buttonRight.setBackgroundDrawable(menuShripDrawable2);
      }
      else if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.closeButton != null) && 
        (this.closeButton.equals(v))) {
        if (this.menuShop2Drawable == null) {
          this.menuShop2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.menu_shop2));
          this.menuShop2Drawable.setAntiAlias(true);
          this.menuShop2Drawable.setTargetDensity((int)GameConstants.density);
        }
        this.closeButton.setBackgroundDrawable(this.menuShop2Drawable);
      }

      if ((event.getAction() == MotionEvent.ACTION_UP) && (this.backButton2 != null) && (this.backButton2.equals(v))) {
        consumed = true;
        if (this.backDrawable == null) {
          this.backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
          this.backDrawable.setAntiAlias(true);
          this.backDrawable.setTargetDensity((int)GameConstants.density);
        }
        this.backButton2.setBackgroundDrawable(this.backDrawable);
        showMenuScreen();
      } else if ((event.getAction() == MotionEvent.ACTION_UP) && (this.buttonRight != null) && 
        (this.buttonRight.equals(v))) {
        consumed = true;
        BitmapDrawable menuShripDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.qianghua));
        menuShripDrawable.setAntiAlias(true);
        menuShripDrawable.setTargetDensity((int)GameConstants.density);
        this.buttonRight.setBackgroundDrawable(menuShripDrawable);

        showStrengthenPage(2);
      }
      else if ((event.getAction() == MotionEvent.ACTION_UP) && (this.closeButton != null) && 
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
      if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.mainMenuButton != null) && 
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
      // the turret A/B upgrades of the plant shown; BACK there returns here (state 7)
      if (v.getId() == R.id.goto_upgrade_id) {
        showUpgradePage(this.currentIndex);
        consumed = true;
        break;
      }
      consumed = false;
      break;
    case 4:
      if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.mainMenuButton.equals(v))) {
        if (this.back2Drawable == null) {
          this.back2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back2));
          this.back2Drawable.setAntiAlias(true);
          this.back2Drawable.setTargetDensity((int)GameConstants.density);
        }
        this.mainMenuButton.setBackgroundDrawable(this.back2Drawable);
      }

      if (event.getAction() == MotionEvent.ACTION_UP) {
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
      if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.mainMenuButton.equals(v))) {
        if (this.back2Drawable == null) {
          this.back2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back2));
          this.back2Drawable.setAntiAlias(true);
          this.back2Drawable.setTargetDensity((int)GameConstants.density);
        }
        this.mainMenuButton.setBackgroundDrawable(this.back2Drawable);
      }

      if (event.getAction() == MotionEvent.ACTION_UP) {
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
      if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.helpButton != null) && 
        (this.helpButton.equals(v))) {
        if (this.back2Drawable == null) {
          this.back2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back2));
          this.back2Drawable.setAntiAlias(true);
          this.back2Drawable.setTargetDensity((int)GameConstants.density);
        }
        this.helpButton.setBackgroundDrawable(this.back2Drawable);
      }

      if (event.getAction() == MotionEvent.ACTION_UP) {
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
              cost = GameConstants.xpThresholdsA[turretUpgradeA[this.selectedTurret] + 1];
              break;
            case 1:
              cost = GameConstants.goldThresholdsA[turretUpgradeA[this.selectedTurret] + 1];
              break;
            case 2:
              cost = GameConstants.timeThresholdsA[turretUpgradeA[this.selectedTurret] + 1];
              break;
            case 3:
              cost = GameConstants.scoreThresholdsA[turretUpgradeA[this.selectedTurret] + 1];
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
              this.effectView.setVisibility(View.VISIBLE);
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
                updateStatus(this.gameView.renderer.mapId);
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
          initUpgradeViews();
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
              cost = GameConstants.xpThresholdsB[turretUpgradeB[this.selectedTurret] + 1];
              break;
            case 1:
              cost = GameConstants.goldThresholdsB[turretUpgradeB[this.selectedTurret] + 1];
              break;
            case 2:
              cost = GameConstants.timeThresholdsB[turretUpgradeB[this.selectedTurret] + 1];
              break;
            case 3:
              cost = GameConstants.scoreThresholdsB[turretUpgradeB[this.selectedTurret] + 1];
              break;
            default:
              break;
            }
            if (cost <= prefs2.getInt("trophyTotal", 0)) {
              this.trophyTotal = prefs2.getInt("trophyTotal", 0) - cost;
              prefsWriter.putInt("trophyTotal", this.trophyTotal);
              prefsWriter.commit();
              turretUpgradeB[this.selectedTurret] = turretUpgradeB[this.selectedTurret] + 1;
              this.effectView.setVisibility(View.VISIBLE);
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
                updateStatus(this.gameView.renderer.mapId);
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
          initUpgradeViews();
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
        this.upgradeButtonA.setVisibility(View.INVISIBLE);
      } else {
        this.upgradeButtonA.setVisibility(View.VISIBLE);
      }
      if (turretUpgradeB[this.selectedTurret] >= 5) {
        this.upgradeButtonB.setVisibility(View.INVISIBLE);
      } else {
        this.upgradeButtonB.setVisibility(View.VISIBLE);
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
      if (event.getAction() == MotionEvent.ACTION_UP) {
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
              this.panelHolder.pay("rmb2");
            }
            num = 1;
          }
          else if (this.buyButton2.equals(v)) {
            System.out.println("-----------------充值2");
            if (prefs2 != null)
            {
              this.panelHolder.pay("rmb5");
            }
            num = 1;
          }
          else if (this.buyButton3.equals(v)) {
            System.out.println("-----------------充值3");
            if (prefs2 != null)
            {
              this.panelHolder.pay("rmb10");
            }
            num = 1;
          }
          else if (this.buyButton4.equals(v)) {
            System.out.println("-----------------充值4");
            if (prefs2 != null)
            {
              this.panelHolder.pay("rmb20");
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
        if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE))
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

      if ((event.getAction() == MotionEvent.ACTION_DOWN) && (this.mainMenuButton != null) && (v.equals(this.mainMenuButton))) {
        if (this.back2Drawable == null) {
          this.back2Drawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back2));
          this.back2Drawable.setAntiAlias(true);
          this.back2Drawable.setTargetDensity((int)GameConstants.density);
        }
        this.mainMenuButton.setBackgroundDrawable(this.back2Drawable);
      }

      int backclick = 0;
      if ((this.mainMenuButton != null) && (this.mainMenuButton.equals(v)) && 
        (event.getAction() == MotionEvent.ACTION_UP)) {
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
        (this.gameView.renderer.guideActive) && (event.getAction() == MotionEvent.ACTION_UP)) {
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

	/**
	 * Static, so it is shared by every instance. showFailDialog uses it without a null check.
	 * May be null; the sale path then uses the half refund.
	 * Static so that the static upgrade loaders and all instances read the same preferences
	 * object.
	 */
	public static SharedPreferences prefs2 = null;
	
	private boolean sellRequested;
	private float downRawX;
	private float downRawY;

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int touchBehaviour = e.getAction();
		// Cleared on every event and set again only by an ACTION_UP that lands on no selected
		// tower.
		downRawX = -1;
		downRawY = -1;
		boolean dirty = false;
		// Level won: tally the result and show it on the win screen
		if(!inputEnabled){
			// Setting this back first makes the tally run once, on the first touch after the level
			// ends.
			inputEnabled = true;
			// Adds cellSize*10 plus a tenth of the cash, using integer division. With cellSize 4
			// and cash 250, the score gains 40 + 25 = 65.
			gameView.renderer.score = gameView.renderer.score + (GameConstants.cellSize*10)+(gameView.renderer.cash/10);
			ImageView  zhang =  (ImageView)findViewById(R.id.win_zhang);
			zhang.setVisibility(View.GONE);
			if (hasBadge) {
				zhang.setVisibility(View.VISIBLE);		
				AnimationDrawable run = (AnimationDrawable)this.getResources().getDrawable(R.anim.win_gaizhang);
				run.setOneShot(true);  
				zhang.setBackgroundDrawable(run);
				zhang.post(new StartAnimationAndSendDelayedMessageRunnable(this,run));
				}
			// Integer division, so a cellSize of 5 adds 2 stars. Only counts 0 to 5 change the
			// star images; any other count leaves them as they were.
			starCount +=  GameConstants.cellSize/2;
			ImageView  star1 =  (ImageView)findViewById(R.id.win_star1);
			ImageView  star2 =  (ImageView)findViewById(R.id.win_star2);
			ImageView  star3 =  (ImageView)findViewById(R.id.win_star3);
			ImageView  star4 =  (ImageView)findViewById(R.id.win_star4);
			ImageView  star5 =  (ImageView)findViewById(R.id.win_star5);
			if (starCount == 0) { 
				star1.setBackgroundResource(R.drawable.win_star_l1);
				star2.setBackgroundResource(R.drawable.win_star_m1);
				star3.setBackgroundResource(R.drawable.win_star_m1);
				star4.setBackgroundResource(R.drawable.win_star_m1);
				star5.setBackgroundResource(R.drawable.win_star_r1);
			}else if (starCount == 1) { 
				star1.setBackgroundResource(R.drawable.win_star_l);
				star2.setBackgroundResource(R.drawable.win_star_m1);
				star3.setBackgroundResource(R.drawable.win_star_m1);
				star4.setBackgroundResource(R.drawable.win_star_m1);
				star5.setBackgroundResource(R.drawable.win_star_r1);
			}else if (starCount == 2) { 
				star1.setBackgroundResource(R.drawable.win_star_l);
				star2.setBackgroundResource(R.drawable.win_star_m);
				star3.setBackgroundResource(R.drawable.win_star_m1);
				star4.setBackgroundResource(R.drawable.win_star_m1);
				star5.setBackgroundResource(R.drawable.win_star_r1);
			}else if (starCount == 3) { 
				star1.setBackgroundResource(R.drawable.win_star_l);
				star2.setBackgroundResource(R.drawable.win_star_m);
				star3.setBackgroundResource(R.drawable.win_star_m);
				star4.setBackgroundResource(R.drawable.win_star_m1);
				star5.setBackgroundResource(R.drawable.win_star_r1);
			}else if (starCount == 4) { 
				star1.setBackgroundResource(R.drawable.win_star_l);
				star2.setBackgroundResource(R.drawable.win_star_m);
				star3.setBackgroundResource(R.drawable.win_star_m);
				star4.setBackgroundResource(R.drawable.win_star_m);
				star5.setBackgroundResource(R.drawable.win_star_r1);
			}else if (starCount == 5) { 
				star1.setBackgroundResource(R.drawable.win_star_l);
				star2.setBackgroundResource(R.drawable.win_star_m);
				star3.setBackgroundResource(R.drawable.win_star_m);
				star4.setBackgroundResource(R.drawable.win_star_m);
				star5.setBackgroundResource(R.drawable.win_star_r);
			}
			gameView.renderer.cash = 0;
			String s = String.valueOf(gameView.renderer.score);
			// Splits the number into one string per character, in the order joinFrames expects for
			// its 10-frame digit strip.
			String ten2[] = new String[s.length()];
			for (int i = 0; i < s.length(); i++) {
				ten2[i] = String.valueOf(s.charAt(i));
			}
			ImageView  jifen =  (ImageView)findViewById(R.id.win_getjifen_id);
			ImageView  jinbin =  (ImageView)findViewById(R.id.win_getjinbin_id);
			ImageView  xunzhang =  (ImageView)findViewById(R.id.win_getxunzhang_id);
			Bitmap bm = GameResources.loadDecodedBitmap(this, R.drawable.win_number);
			bm = BitmapUtils.joinFrames(bm, 10, ten2);
			BitmapDrawable bd = new BitmapDrawable(bm);
			bd.setAntiAlias(true);
			bd.setTargetDensity((int)GameConstants.density);
			jifen.setBackgroundDrawable(bd);
			
			s = String.valueOf(gameView.renderer.cash);
			ten2 = new String[s.length()];
			for (int i = 0; i < s.length(); i++) {
				ten2[i] = String.valueOf(s.charAt(i));
			}
			bm = GameResources.loadDecodedBitmap(this, R.drawable.win_number);
			bm = BitmapUtils.joinFrames(bm, 10, ten2);
			bd = new BitmapDrawable(bm);
			bd.setAntiAlias(true);
			bd.setTargetDensity((int)GameConstants.density);
			jinbin.setBackgroundDrawable(bd);

			int showJf = baseScore +gameView.renderer.difficulty;
			s = String.valueOf(showJf);
			ten2 = new String[s.length()];
			for (int i = 0; i < s.length(); i++) {
				ten2[i] = String.valueOf(s.charAt(i));
			}
			bm = GameResources.loadDecodedBitmap(this, R.drawable.win_number);
			bm = BitmapUtils.joinFrames(bm, 10, ten2);
			bd = new BitmapDrawable(bm);
			bd.setAntiAlias(true);
			bd.setTargetDensity((int)GameConstants.density);
			xunzhang.setBackgroundDrawable(bd);	
			
		}
		// && binds tighter than ||, so this reads as (loadingPending or waveActive), each guarded
		// by the null checks. While either holds, a touch only clears the selection and hides the
		// panels.
		if ((this.gameView != null)
				&& (this.gameView.renderer != null)
				&& (this.gameView.renderer.loadingPending) || (this.gameView != null)
				&& (this.gameView.renderer != null)
				&& (this.gameView.renderer.waveActive)) {
			if (this.gameView.renderer.waitingForBanner){
				this.gameView.renderer.lastTime = 0L;
			}
			this.gameView.renderer.showDownMarker = false;
			this.autoNext = false;
			this.dragging = false;
			this.gameView.renderer.showSelection = false;
			this.gameView.renderer.selectedTower = 0;
			this.gameView.renderer.downBitmapExtra = null;
			if (this.fangzhiFrame != null) {
				this.fangzhiFrame.setVisibility(View.INVISIBLE);
			}

			if (this.infoPanel != null) {
				this.infoPanel.setVisibility(View.INVISIBLE);
			}
			this.selectedTower = null;

		} else if ((this.gameView != null)
				&& (this.gameView.renderer != null)
				&& (this.gameView.renderer.guideActive || (6 == GameEngine.stage && gameState==13))) {
			if (touchBehaviour == MotionEvent.ACTION_DOWN) {
				// Marks that a press started in this mode, so an ACTION_UP with no matching
				// ACTION_DOWN is ignored.
				this.bonusCollected = true;
			}
			if (touchBehaviour == MotionEvent.ACTION_UP
					&& this.bonusCollected) {
				handleTouchDown(e);
				this.bonusCollected = false;
			}

		} else {
			// Drops a press left over from guide mode so it can't complete a tap later.
			this.bonusCollected = false;
			if ((this.gameState == 1) && (this.gameState!=13)) {
				this.touchRawX = e.getRawX();
				this.touchRawY = e.getRawY();
				this.gridCol = this.gameView.renderer.toColumn(this.touchRawX);
				this.gridRow = this.gameView.renderer.rowAt(this.touchRawY);

				// Centre of the touched column. With cellWidth 80 and gridCol 2, this gives 40 +
				// 160 = 200.
				this.anchorX = (this.gameView.renderer.cellWidth / 2.0D + this.gridCol * this.gameView.renderer.cellWidth);

				// Rows count up from the bottom of an 8-row field. With cellHeight 60 and gridRow
				// 0, this gives 480 - 30 - 0 = 450.
				this.anchorY = (8.0D * this.gameView.renderer.cellHeight -
						this.gameView.renderer.cellHeight / 2.0D - this.gridRow
						* this.gameView.renderer.cellHeight);

				// Set when the tower menu is to be closed after this event
				boolean closeTowerMenu = false;
				if (!this.autoNext
						&& (touchBehaviour == MotionEvent.ACTION_MOVE || touchBehaviour == MotionEvent.ACTION_DOWN || this.gameView.renderer.bombMode==1))  {
					dirty = false;
					if(this.selectedTower != null){
						// Offset by one cell height so the tower is drawn above the finger instead
						// of under it.
						this.gameView.renderer.moveTurret(this.selectedTower, e.getRawX(), e.getRawY()
					              - (float) this.gameView.renderer.cellHeight);
						dirty = true;
					}

				} else {
					// autoNext is true while a tower menu is open. A second tap on the field sets
					// sellRequested and closes that menu.
					if(autoNext && this.actionButton.getVisibility() == View.VISIBLE){
						this.sellRequested = true;
						closeTowerMenu = true;
					}
					 
					if (!this.autoNext && touchBehaviour == MotionEvent.ACTION_UP){
						dirty = false;
						if (this.selectedTower != null) {
							// If the dropped tower can't snap to a valid cell, sellTurret removes
							// it and the default panel comes back.
							if (!this.gameView.renderer.snapTurret(this.selectedTower, e.getRawX(), e
									.getRawY()
									- (float) this.gameView.renderer.cellHeight)) {
								this.gameView.renderer.sellTurret(this.selectedTower);
								this.selectedTower = null;
								this.defaultPanel.setVisibility(View.VISIBLE);
								this.altPanel.setVisibility(View.INVISIBLE);
							}
							dirty = true;
						}else{
							this.downRawX = e.getRawX();
							this.downRawY = e.getRawY();
							this.selectedTower = this.gameView.renderer.turretAt(e.getRawX(), e.getRawY());
							if(this.selectedTower != null){
								// A tower was tapped: open its menu
								this.gameView.renderer.showDownMarker = false;
								// Tapping a tower while the build panel is open closes that panel
								// first, so only one of the two menus is ever shown.
								if (this.fangzhiFrame.getVisibility() == View.VISIBLE){
									this.fangzhiFrame.setVisibility(View.INVISIBLE);
									this.panelClosed = true;
									this.gameView.renderer.setSnapPending(false);
									this.dragging = false;
									this.gameView.renderer.showSelection = false;
									this.gameView.renderer.selectedTower = 0;
									this.gameView.renderer.downBitmapExtra = null;
									closeTowerMenu = true;
								}
								this.gameView.renderer.showSelection = true;
								this.gameView.renderer.selectedTower = (this.selectedTower.pendingCount + 1);
								this.actionButton.setVisibility(View.VISIBLE);
								this.actionRow1.setVisibility(View.VISIBLE);
								this.actionRow4.setVisibility(View.VISIBLE);
								this.actionRow2.setVisibility(View.VISIBLE);
								this.actionRow3.setVisibility(View.VISIBLE);
								this.infoPanel.setVisibility(View.INVISIBLE);
								this.updateSlotLayout(this.selectedTower);
								this.autoNext = true;
								this.loadAttackAnimation();
								if (prefs2.getBoolean("jinchan",false)){
									// The sell icons are loaded once and cached. Antialiasing and
									// density are applied again on each use.
									if (this.sellIconGold==null) {
										this.sellIconGold = new  BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.weapondel_image1));
									}
									this.sellIconGold.setAntiAlias(true);
									this.sellIconGold.setTargetDensity((int)GameConstants.density);
									this.actionButton.setBackgroundDrawable(this.sellIconGold);  
								}else{
									if (this.sellIcon==null) {
										this.sellIcon = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.weapondel_image));
									}
									this.sellIcon.setAntiAlias(true);
									this.sellIcon.setTargetDensity((int)GameConstants.density);
									this.actionButton.setBackgroundDrawable(this.sellIcon);  
								}
								if ((this.attackFrame2 == null) || (this.attackFrame1 == null) || (this.attackFrame1 == null)) {
									this.loadAttackAnimation();
								}
								this.updateSlotIcons();
								if (this.soundPool != null && GameConstants.soundEnabled) this.soundPool.play(clickSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
								if (this.autoNext) {
									this.gameView.renderer.selectedTower = 5;
									this.gameView.renderer.showSelection = true;
									this.selectedIndex = 0;
									this.gameView.renderer.selectedRange = this.selectedTower.range;
								}
								dirty = true;
							}else if (this.selectedTower != null || !(e.getRawX() < (float) this.gameView.renderer.cellWidth*GameConstants.rowCount) || !(e.getRawY()<(float) this.gameView.renderer.cellHeight*GameConstants.colCount) || !(e.getRawY()>this.gameView.renderer.cellHeight)) {
								// Tap outside the build area
								this.gameView.renderer.showDownMarker = false;
								this.dragging = false;
								this.fangzhiFrame.setVisibility(View.INVISIBLE);
								this.gameView.renderer.showSelection = false;
								this.gameView.renderer.selectedTower = 0;
								this.gameView.renderer.downBitmapExtra = null;
								dirty = false;
							}else if (!this.gameView.renderer.paused){
								// Tap inside the build area: toggle the build panel
								this.isPlantMode = true;
								this.gameView.renderer.setSnapPending(true);
								// A free spot toggles the build panel. Any other spot plays the
								// error sound and shows the down marker, timed from
								// markerStartTime.
								if (this.gameView.renderer.hitTest(e) == 0 && this.gameView.renderer.canPlaceTurret(e.getRawX(), e.getRawY())) {
									if (this.fangzhiFrame.getVisibility() == View.VISIBLE) {
										this.fangzhiFrame.setVisibility(View.INVISIBLE);
										this.panelClosed = true;
										this.gameView.renderer.setSnapPending(false);
										this.dragging = false;
										this.gameView.renderer.showSelection = false;
										this.gameView.renderer.selectedTower = 0;
										this.gameView.renderer.downBitmapExtra = null;
										this.selectedIndex = 0;
									}else{
										if (this.soundPool != null && GameConstants.soundEnabled) this.soundPool.play(clickSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
										this.fangzhiFrame.setVisibility(View.VISIBLE);
										this.dragging = true;
										this.gameView.renderer.showSelection = true;
										this.gameView.renderer.selectedTower = 1;
										this.gameView.renderer.selectedRange = 1;
									}
									// A sell tap made on the previous touch closes the panel that
									// this tap would have opened. The flag is cleared only here.
									if (this.sellRequested) {
										this.fangzhiFrame.setVisibility(View.INVISIBLE);
										this.panelClosed = true;
										this.sellRequested = false;
										this.gameView.renderer.setSnapPending(false);
										this.dragging = false;
										this.gameView.renderer.showSelection = false;
										this.gameView.renderer.selectedTower = 0;
										this.gameView.renderer.downBitmapExtra = null;
										this.selectedIndex = 0;
									}
									this.gameView.renderer.showDownMarker = false;
									dirty =  true;
								}else{
									if (soundPool != null && GameConstants.soundEnabled) soundPool.play(errorSoundId, 1.0F, 1.0F,0, 0, 1.0F);
									this.gameView.renderer.showDownMarker = true;
									this.gameView.renderer.markerStartTime = System.currentTimeMillis();
									this.fangzhiFrame.setVisibility(View.INVISIBLE);
									this.panelClosed = true;
									this.gameView.renderer.setSnapPending(false);
									this.dragging = false;
									this.gameView.renderer.showSelection = false;
									this.gameView.renderer.selectedTower = 0;
									this.gameView.renderer.downBitmapExtra = null;
									this.selectedIndex = 0;
									dirty = false;
								}
								this.layoutPlants();
							}else{
								// While paused, a tap inside the build area only drops the drag
								// bitmap.
								this.gameView.renderer.downBitmapExtra = null;
								dirty = false;
							}
						}
					}
				}

				// Applied after all branches, so the tower menu closes however closeTowerMenu was
				// set.
				if (closeTowerMenu) {
					this.actionButton.setVisibility(View.INVISIBLE);
					this.actionRow1.setVisibility(View.INVISIBLE);
					this.actionRow2.setVisibility(View.INVISIBLE);
					this.actionRow3.setVisibility(View.INVISIBLE);
					this.actionRow4.setVisibility(View.INVISIBLE);
					this.selectedTower = null;
					this.autoNext = false;
					this.gameView.renderer.showSelection = false;
					this.gameView.renderer.selectedTower = 0;
					this.gameView.renderer.downBitmapExtra = null;
					dirty = true;
				}
			}

		}
		return dirty;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		getSystemService(AUDIO_SERVICE);
		if (this.keepPaused) {
			this.keepPaused = false;
			if ((this.gameView == null) && (this.bgmPlayer != null) && (GameConstants.soundEnabled) && (hasFocus)) {
				this.bgmPlayer.start();
			}
		} else {
			if ((this.gameView == null) && (this.bgmPlayer != null) && (GameConstants.soundEnabled) && (hasFocus)) {
				this.bgmPlayer.start();
			}

		}
	}
}
