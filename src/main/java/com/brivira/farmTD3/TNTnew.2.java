package com.brivira.farmTD3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.jiangshi.nongchan3.R;

/**
 * Activity that handles clicks and touches on its own views. The eight plant tables below are
 * parallel arrays of 28 entries each. One index selects a plant's name, attack, speed, range,
 * attack type, description, image and title from all of them, so any entry added, removed or moved
 * in one table must be matched in every other. The images group them in sevens: indices 0-6 use
 * calabash drawables, 7-13 corn, 14-20 peanut and 21-27 tomato.
 */
public class TNTnew extends Activity implements View.OnClickListener,
		View.OnTouchListener {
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
	public final int capacity = 40;
	boolean initialized = false;
	public int mode = 0;
	public int level = 0;
	Toast toast = null;
	private boolean loaded = false;
	public boolean bonusCollected = false;
	public int coinCount;
	public int rate = 0;
	/**
	 * Static handle assigned in the constructor, so each newly built instance replaces the
	 * previous one.
	 */
	public static TNTnew instance;
	/**
	 * Starts as a drawable resource id, not a count or position.
	 */
	public int levelIndex = R.drawable.startlogo1_1;
	boolean dataLoaded = true;
	public int difficulty = 1;
	/**
	 * Six entries, each starting at 1, the same default as difficulty.
	 */
	public int[] difficultyLevels = new int[] { 1, 1, 1, 1, 1, 1 };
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
	public final int pestKindOne = 1;
	public final int pestKindThree = 3;
	public final int pestKindFour = 4;
	public final int pestKindFive = 5;

	/**
	 * Ten levels with values 1 to 10.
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
	protected int maxWaves = 10;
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
	 */
	public Vibrator vibrator = null;
	/**
	 * Built in the constructor as a ProgressLoop bound to this activity.
	 */
	Runnable pendingAction;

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

}
