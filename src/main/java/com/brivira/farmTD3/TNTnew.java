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

/**
 * The activity is itself the click and touch listener, so one onClick and one onTouch serve every
 * view registered with it. Each handler has to tell views apart by the View argument it receives.
 */
public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Static fields belong to the class, not to one activity object. They keep their values while
	 * the process lives, even when the system destroys and recreates the activity. Instance fields
	 * start over at their defaults on each new object.
	 */
	public static TNTnew instance;
	public static boolean isMusicEnabled;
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
	 */
	protected static int[] turretUpgradeA;
	protected static int[] turretUpgradeB;
	/**
	 * Private and static, so only this class can change the count, and every activity instance
	 * sees the same value.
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
	public boolean stateFlag;
	public long bannerStartTime;
	public long lastToolTime;
	public long gameTime;
	public boolean levelEnded;
	public boolean pumpkinUsed;
	public float touchRawX;
	public float touchRawY;
	public int gridCol;
	public int gridRow;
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
	public boolean bonusCollected;
	public SharedPreferences defaultPrefs;
	public ViewController panelHolder;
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
	public FrameLayout mainPanel;
	protected ImageView cornIcon;
	protected ImageView cashImage;
	protected ImageButton calabashButton;
	protected ImageButton cornButton;
	protected ImageButton peanutButton;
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
	public TNTView gameView;
	protected int subState;
	public MediaPlayer musicPlayer;
	public MediaPlayer effectPlayer;
	protected LinearLayout actionLayout;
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
	protected ImageView footerImage;
	protected LinearLayout fangzhiLayout1;
	protected LinearLayout fangzhiLayout2;
	protected LinearLayout fangzhiLayout3;
	protected LinearLayout fangzhiLayout4;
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
	protected ImageView rankImageOne;
	protected ImageView rankImageTwo;
	protected ImageView rankImageThree;
	protected ImageView rankImageFour;
	protected ImageView rankImageFive;
	public TextView trophyTotalText;
	public PlantTower selectedTower;
	public BitmapDrawable shopDrawable;
	/**
	 * The org.apache.http classes are not on the default classpath of newer Android releases.
	 * Using them there needs the legacy Apache HTTP library declared in the manifest.
	 */
	HttpClient httpClient;
	HttpGet httpGet;
	GalleryFlow levelGallery;
	FarmTD3_ct_Menu_View menuView;
	private Animation fadeAnimation;
	private FrameLayout mainFrame;
	private LinearLayout gameDownLayout;
	private LinearLayout dialogLayoutOne;
	private LinearLayout dialogLayoutTwo;
	private ImageView dialogImage;
	private Button backButton2;
	private Button dialogOkButton;
	private BitmapDrawable drawableBackground;
	private BitmapDrawable menuShop2Drawable;
	private ImageButton closeButton;
	BitmapDrawable backDrawable;
	private BitmapDrawable back2Drawable;
	float touchOffsetX;
	float touchOffsetY;
	ImageView continueGamesView;
	protected int hintIndex;
	public boolean hasBadge;
	protected Button upgradeButton1;
	protected Button upgradeButton2;
	protected Button upgradeButton3;
	protected Button upgradeButton4;
	public AnimationDrawable effectAnimation;
	public int selectedTurret;
	long lastTapTime;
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
	private BitmapDrawable winSelectDrawable;
	int animFrame;
	ImageView overlayImage;
	public int gameState;
	private ImageView levelPreviewImage;
	private TextView levelNameText;
	private LinearLayout levelInfoLayout;
	private RelativeLayout topBarLayout;
	private RelativeLayout bottomBarLayout;
	private ImageView levelIcon;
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
	private long lastClickTime;
	private String[] levelNames;
	private long pauseStartTime;
	private MediaPlayer menuMusicPlayer;
	private MediaPlayer gameMusicPlayer;
	private long lastSoundTime;
	private Drawable lockedDrawable;
	private Drawable unlockedDrawable;
	Resources res;
	private boolean soundLoaded;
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
	private Button actionButton;
	private Button cancelButton;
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
	private float dragX;
	private float dragY;
	private Button packButton1;
	private Button packButton2;
	private Button packButton3;
	private Button packButton4;
	LinearLayout mainLayout;
	private TranslateAnimation moveAnimation;
	private AlphaAnimation fadeAnimation2;
	private AnimationSet animationSet;
	private GameSpeedThread pendingEffect;
	public float alphaValue;
	public float scale;
	public LinearLayout layoutMain;
	protected TextView hintText2;
	public ImageButton buttonBack;
	public ImageButton buttonRightArrow;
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
	int lastSelectedIndex = -1;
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
	public int selectedIndex = 0;
	public long tickCounter = 0L;
	/**
	 * Explicitly true, unlike the false default of a boolean field, so the first draw pass can be
	 * told apart from later ones.
	 */
	boolean firstDraw = true;
	public boolean isRunning2 = false;
	long lastDrawTime = 0L;
	/**
	 * Blank final, so every constructor must assign it exactly once, and it cannot change
	 * afterwards. Methods such as onCreate cannot set it.
	 */
	public final int capacity;
	boolean initialized;
	public int levelNumber;
	Runnable pendingAction;
	public int mode;
	public int level;
	String[] plantNames;
	float[] attackValues;
	float[] speedValues;
	float[] rangeValues;
	String[] attackTypes;
	String[] plantDescriptions;
	int[] plantImageResIds;
	String[] plantTitles;
	Toast toast;
	private boolean loaded;
	public boolean autoNext;
	boolean dataLoaded;
	public int pendingLevel;
	public int[] levelStars;
	public int coinCount;
	public int bonusAmount;
	public long requestStartTime;
	private boolean gourdTutorialEnabled;
	private boolean cornTutorialEnabled;
	private boolean musicOn;
	private boolean eggplantTutorialEnabled;
	private boolean firstRun;
	private boolean netBusy;
	private boolean itemComboEnabled;
	private boolean chiliBombGuideEnabled;
	public boolean rewardPending;
	public boolean bonusCollected2;
	public boolean isPaused;
	/**
	 * The five pestKind values are blank finals as well. Each constructor must give each of them a
	 * value, and they stay fixed for the object's life.
	 */
	public final int pestKindOne;
	public final int pestKindTwo;
	public final int pestKindThree;
	public final int pestKindFour;
	public final int pestKindFive;
	/**
	 * The same rule applies to weaponLevel1 through weaponLevel10: each is assigned once during
	 * construction and is read-only afterwards.
	 */
	public final int weaponLevel1;
	public final int weaponLevel2;
	public final int weaponLevel3;
	public final int weaponLevel4;
	public final int weaponLevel5;
	public final int weaponLevel6;
	public final int weaponLevel7;
	public final int weaponLevel8;
	public final int weaponLevel9;
	public final int weaponLevel10;
	/**
	 * upgradeId1 through upgradeId28 follow the same rule. Adding another one means adding its
	 * assignment to every constructor, or the class will not compile.
	 */
	public final int upgradeId1;
	public final int upgradeId2;
	public final int upgradeId3;
	public final int upgradeId4;
	public final int upgradeId5;
	public final int upgradeId6;
	public final int upgradeId7;
	public final int upgradeId8;
	public final int upgradeId9;
	public final int upgradeId10;
	public final int upgradeId11;
	public final int upgradeId12;
	public final int upgradeId13;
	public final int upgradeId14;
	public final int upgradeId15;
	public final int upgradeId16;
	public final int upgradeId17;
	public final int upgradeId18;
	public final int upgradeId19;
	public final int upgradeId20;
	public final int upgradeId21;
	public final int upgradeId22;
	public final int upgradeId23;
	public final int upgradeId24;
	public final int upgradeId25;
	public final int upgradeId26;
	public final int upgradeId27;
	public final int upgradeId28;
	protected int pendingRow;
	protected int pendingCol;
	private boolean purchasing;
	public int coinTotal;
	int point;
	String externalTransactionId;
	private ProgressDialog progressDialog;
	/**
	 * Vibrator.vibrate needs the VIBRATE permission in the manifest; without it the call throws
	 * SecurityException.
	 */
	public Vibrator vibrator;
	Handler uiHandler;
}
