/*
 * Shows a fullscreen encyclopedia card for one plant, boss or prop, chosen by a 1-based index into
 * parallel lookup tables that the constructor builds. The constructor fills the tables and sets
 * the card layout. showFullscreen sets up the window, raises the game renderer's dialogShowing
 * flag and shows the dialog. One of showPlantInfo, showBossInfo or showPropInfo fills the shared
 * image, number, title and description views, lights a row of star images and reveals its own
 * parameter panel. Tapping the background runs dismiss, which drops every view reference, clears
 * backgrounds and lowers the renderer flag again.
 */
package com.brivira.farmTD3.jallatro;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.TNTnew;

/**
 * Full-screen, non-cancelable card dialog that closes when its background is tapped, because it
 * registers itself as that background's click listener.
 */
public final class EncyclopediaDialog extends Dialog implements View.OnClickListener {

	/**
	 * The view fields are looked up by the show methods and set back to null by dismiss, so each
	 * one stays null until a show method has run.
	 */
	private ImageView tujianImage;
	private TextView numberText;
	private TextView levelText;
	private TextView introduceTitle;
	private TextView introduceContent;
	private TextView skillContent;
	
	/**
	 * Three five-slot star rows used only by showPlantInfo, and filled from the attack, speed and
	 * range values after the upgrade bonus is added.
	 */
	private ImageView[] gongjiStars;
	private ImageView[] fanweiStars;
	private ImageView[] gongsuStars;
	
	/**
	 * Star rows used only by showPropInfo (nengli) and showBossInfo (yidong, xueliang, teji); a
	 * row the current card does not use stays null, which clearStars tolerates.
	 */
	private ImageView[] nengliStars;//道具
	private ImageView[] yidongStars;//boss
	private ImageView[] xueliangStars;//boss
	private ImageView[] tejiStars;//boss
	
	/**
	 * Holds whichever of the three parameter panels the last show method made visible, so dismiss
	 * can clear that panel.
	 */
	private LinearLayout parameterLayout;

	/**
	 * Root background view; it is the click target that closes the dialog.
	 */
	RelativeLayout backgroundLayout;

	/**
	 * Boss tables with 10 entries each, all indexed by bossIndex - 1; the star counts are whole
	 * numbers from 1 to 5 and fill that many slots.
	 */
	int[] bossMoveStars;
	int[] bossBloodStars;
	int[] bossSpecialStars;
	int[] bossImages;
	String[] bossNames;
	String[] bossDescriptions;
	
	/**
	 * Plant tables with 28 entries each (four groups of seven), all indexed by plantIndex - 1; the
	 * float levels may end in .5, which shows as a half star.
	 */
	String[] plantNames;
	float[] attackLevels;
	float[] speedLevels;
	float[] rangeLevels;
	String[] skillNames;
	String[] plantDescriptions;
	int[] plantImages;
	String[] plantLevels;
	
	/**
	 * Prop tables with 5 entries each, indexed by propIndex - 1.
	 */
	String[] propNames;
	String[] propDescriptions;
	int[] propEnergyStars;
	int[] propImages;

	/**
	 * Set by showFullscreen to the dialog's window so that its layout attributes can be changed.
	 */
	private Window window = null;
	/**
	 * Host activity; it supplies the preferences that store plant upgrade levels and the renderer
	 * whose dialogShowing flag this dialog toggles.
	 */
	TNTnew activity;

	/**
	 * Builds every lookup table before it sets the content view, so the show methods can use both
	 * the tables and findViewById as soon as construction ends.
	 */
	public EncyclopediaDialog(TNTnew activity) {
		super(activity, R.style.dialog_fullscreen);

		// Entry n - 1 of this table lines up with entry n - 1 of every other plant table, so
		// adding or reordering a plant means editing all eight plant tables the same way.
		this.plantNames = new String[]{"\u846b\u82a6", "\u4e2d\u7ea7\u846b\u82a6", "\u5144\u5f1f\u846b\u82a6", "\u51b0\u51bb\u846b\u82a6",
				"\u9ad8\u7ea7\u846b\u82a6", "\u5144\u5f1f\u846b\u82a6", "\u51b0\u51bb\u846b\u82a6", "\u7389\u7c73",
				"\u4e2d\u7ea7\u7389\u7c73", "\u5976\u916a\u7389\u7c73", "\u7389\u7c73\u55b7\u706b\u7b52",
				"\u9ad8\u7ea7\u7389\u7c73", "\u5976\u916a\u7389\u7c73", "\u7389\u7c73\u55b7\u706b\u7b52", "\u82b1\u751f",
				"\u4e2d\u7ea7\u82b1\u751f", "\u6cb9\u8102\u82b1\u751f", "\u82b1\u751f\u9171", "\u9ad8\u7ea7\u82b1\u751f",
				"\u6cb9\u8102\u82b1\u751f", "\u82b1\u751f\u9171", "\u8543\u8304", "\u4e2d\u7ea7\u8543\u8304",
				"\u5f3a\u9178\u8543\u8304", "\u9ad8\u751c\u8543\u8304", "\u9ad8\u7ea7\u8543\u8304",
				"\u5f3a\u9178\u8543\u8304", "\u9ad8\u751c\u8543\u8304"};
		// Base star values for attack, speed and range before the upgrade bonus; a base of 2.5
		// plus two levels gives 3.5, which shows as three full stars and one half star.
		this.attackLevels = new float[]{1, 1, 1.5f, 1, 1.5f, 2.5f, 1, 0.5f, 0.5f, 0.5f, 0.5f, 1, 0.5f, 0.5f, 1.5f, 1, 1.5f, 1.5f, 2.5f, 1.5f, 1.5f, 1, 1.5f, 1.5f, 1.5f, 2, 1.5f, 1.5f};
		this.speedLevels = new float[]{0.5f, 0.5f, 0.5f, 0.5f, 1, 0.5f, 0.5f, 1.5f, 2, 1.5f, 2, 2.5f, 1.5f, 2, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f, 1, 1, 1, 1, 1.5f, 1, 1};
		this.rangeLevels = new float[]{0.5f, 0.5f, 0.5f, 1, 0.5f, 1, 1, 0.5f, 0.5f, 1, 1, 1, 1.5f, 1, 1, 1.5f, 1.5f, 1.5f, 2, 2, 2, 1.5f, 2, 2, 2, 2.5f, 2.5f, 2.5f};
		// Skill label for each plant, wrapped in red HTML by showPlantInfo.
		this.skillNames = new String[]{"\u65e0", "\u521d\u7ea7\u72d9\u51fb", "\u521d\u7ea7\u8fde\u51fb", "\u521d\u7ea7\u51b0\u51bb",
				"\u9ad8\u7ea7\u72d9\u51fb", "\u9ad8\u7ea7\u8fde\u51fb", "\u9ad8\u7ea7\u51b0\u51bb", "\u65e0",
				"\u521d\u7ea7\u901f\u5c04", "\u521d\u7ea7\u5b9a\u8eab", "\u521d\u7ea7\u706b\u7130",
				"\u9ad8\u7ea7\u901f\u5c04", "\u9ad8\u7ea7\u5b9a\u8eab", "\u9ad8\u7ea7\u706b\u7130", "\u65e0",
				"\u521d\u7ea7\u7fa4\u653b", "\u521d\u7ea7\u7fa4\u5b9a\u8eab", "\u521d\u7ea7\u7fa4\u51cf\u901f",
				"\u9ad8\u7ea7\u7fa4\u653b", "\u9ad8\u7ea7\u7fa4\u5b9a\u8eab", "\u9ad8\u7ea7\u7fa4\u51cf\u901f", "\u65e0",
				"\u521d\u7ea7\u9ad8\u4f24\u5bb3", "\u521d\u7ea7\u7fa4\u8150\u8680", "\u521d\u7ea7\u7fa4\u51cf\u901f",
				"\u9ad8\u7ea7\u9ad8\u4f24\u5bb3", "\u9ad8\u7ea7\u7fa4\u8150\u8680", "\u9ad8\u7ea7\u7fa4\u51cf\u901f"};
		// Description text for each plant, shown as-is without HTML parsing.
		this.plantDescriptions = new String[]{"\u666e\u901a\u7684\u846b\u82a6\uff0c\u770b\u8d77\u6765\u6709\u70b9\u80c6\u5c0f\u4f46\u5b9e\u9645\u5374\u610f\u5916\u7684\u5f3a\u529b",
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
				"\u88c5\u5907\u4e86goale\u773c\u775b\uff0c\u901a\u8fc7\u536b\u661f\u8054\u7f51\u80fd\u591f\u63a7\u5236\u66f4\u591a\u7684\u76ee\u6807\uff0c\u4f24\u5bb3\u4e5f\u6709\u4e86\u5927\u5e45\u5ea6\u63d0\u9ad8"};
		// Image for each plant; each group of seven is ordered so that one tier-1 image comes
		// first, then three tier-2 and three tier-3 images, matching the repeating pattern in
		// plantLevels.
		this.plantImages = new int[]{R.drawable.calabash_attack_1_1_1_1, R.drawable.calabash_attack_2_3_1_1, R.drawable.calabash_attack_2_1_1_1, R.drawable.calabash_attack_2_2_1_1, R.drawable.calabash_attack_3_3_1_1, R.drawable.calabash_attack_3_1_1_1, R.drawable.calabash_attack_3_2_1_1, R.drawable.corn_attack_1_1_1_1, R.drawable.corn_attack_2_1_1_1, R.drawable.corn_attack_2_3_1_1, R.drawable.corn_attack_2_2_1_1, R.drawable.corn_attack_3_1_1_1, R.drawable.corn_attack_3_3_1_1, R.drawable.corn_attack_3_2_1_1, R.drawable.peanut_attack_1_1_1_1, R.drawable.peanut_attack_2_1_1_1, R.drawable.peanut_attack_2_2_1_1, R.drawable.peanut_attack_2_3_1_1, R.drawable.peanut_attack_3_1_1_1, R.drawable.peanut_attack_3_2_1_1, R.drawable.peanut_attack_3_3_1_1, R.drawable.tomato_attack_1_1_1_1, R.drawable.tomato_attack_2_1_1_1, R.drawable.tomato_attack_2_2_1_1, R.drawable.tomato_attack_2_3_1_1, R.drawable.tomato_attack_3_1_1_1, R.drawable.tomato_attack_3_2_1_1, R.drawable.tomato_attack_3_3_1_1};
		// Level label for each plant; the same seven-entry pattern repeats four times.
		this.plantLevels = new String[]{"\u4e00\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7",
				"\u4e09\u7ea7", "\u4e00\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e09\u7ea7",
				"\u4e09\u7ea7", "\u4e09\u7ea7", "\u4e00\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7",
				"\u4e09\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7", "\u4e00\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7",
				"\u4e8c\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7"};

		// Move, health and special star counts for each boss, in the same order as bossNames and
		// bossImages.
		this.bossMoveStars = new int[]{3, 3, 2, 3, 3, 3, 4, 3, 3, 5};
		this.bossBloodStars = new int[]{3, 2, 2, 2, 4, 2, 3, 4, 3, 5};
		this.bossSpecialStars = new int[]{3, 3, 4, 4, 3, 4, 1, 1, 4, 3};
		// Boss names; the descriptions in the next table are passed through Html.fromHtml together
		// with an extra note.
		this.bossNames = new String[]{"\u74e2\u866b\u8001\u5343", "\u8c46\u5a18\u7a7a\u5ba2", "\u8717\u725b\u5988\u5988",
				"\u9738\u738b\u8702", "\u94a2\u7532\u866b", "\u5927\u6bd2\u868a", "\u5de8\u578b\u8757\u866b",
				"\u5927\u9752\u866b", "\u5343\u8db3\u5df4\u58eb", "\u50f5\u5c38\u738b"};
		this.bossDescriptions = new String[]{"\u5584\u4e8e\u53d8\u5316\u7684\u8001\u5343\uff0c\u8840\u91cf\u5230\u4e00\u534a\u65f6\u5f00\u59cb\u98de\u884c\uff0c\u9ad8\u901f\u51b2\u523a!",
				"\u8c46\u5a18\u7a7a\u5ba2\uff0c\u7a7a\u4e2d\u7684\u8fd0\u8f93\u673a\uff0c\u901a\u5e38\u642d\u4e583\u540d\u8c46\u5a18\u4e58\u5ba2\u3002",
				"\u5c0f\u8717\u725b\u4eec\u7684\u5988\u5988\uff0c\u5979\u901a\u5e38\u628a\u5b9d\u5b9d\u4eec\u85cf\u8fdb\u539a\u58f3\u91cc\u3002\u5618~",
				"\u7a7a\u4e2d\u7684\u9738\u4e3b\uff0c\u5373\u4f7f\u88ab\u51fb\u843d\uff0c\u4e5f\u4f1a\u4e0e\u7684\u5bf9\u624b\u540c\u5f52\u4e8e\u5c3d\u3002",
				"\u6d51\u8eab\u7684\u7532\u58f3\u6bd4\u94c1\u7532\u8fd8\u8981\u575a\u786c\uff0c\u51b2\u523a\u662f\u5b83\u7684\u7279\u957f\u3002",
				"\u53e4\u8001\u7684\u8bc5\u5492\u5deb\u5e08\uff0c\u88ab\u51fb\u6740\u65f6\u80fd\u4f7f\u5468\u56f4\u690d\u7269\u964d\u7ea7\u3002",
				"\u5f3a\u5065\u6709\u529b\u7684\u53cc\u8db3\u8ba9\u5de8\u578b\u8757\u866b\u7684\u79fb\u52a8\u901f\u5ea6\u975e\u5e38\u5feb!",
				"\u770b\u8d77\u6765\u50bb\u50bb\u7684\u6837\u5b50\uff0c\u8f6f\u8f6f\u7684\u8eab\u4f53\u53ef\u4ee5\u5438\u6536\u4f24\u5bb3!",
				"\u9ad8\u901f\u7684\u8fd0\u8f93BUS\uff0c\u88c5\u8f7d\u7740\u866b\u866b\u5411\u524d\u51b2\u950b!",
				"\u866b\u866b\u53ec\u5524\u7684\u9ad8\u7aef\uff01\u5927\u6c14!\u4e0a\u6863\u6b21!\u7684\u50f5\u5c38\u7cbe\u82f1!"};

		this.bossImages = new int[]{R.drawable.bike_small_arctic_boss_flying1,
				R.drawable.damselfly_boss1, R.drawable.snail_boss1,
				R.drawable.chopper_boss_arctic_1, R.drawable.beatles_boss1,
				R.drawable.mosquito_boss1, R.drawable.locust_boss1,
				R.drawable.bigwalker_boss1, R.drawable.milleipede_boss1,
				R.drawable.corpse1};

		// Prop names and descriptions, shown as plain text.
		this.propNames = new String[]{"\u91d1\u94f2\u5b50", "\u5357\u74dc\u5b88\u536b", "\u95ea\u7535\u98ce\u66b4",
				"\u8fa3\u6912\u70b8\u5f39", "\u751f\u547d\u56de\u590d"};
		this.propDescriptions = new String[]{"\u94f2\u6389\u690d\u7269\u65f6\u91d1\u5e01\u8fd4\u8fd8\u5168\u989d\u91d1\u5e01\u3002",
				"\u5357\u74dc\u536b\u58eb\u4ece\u7ec8\u70b9\u5411\u8d77\u70b9\u51fa\u53d1\uff0c\u78be\u538b\u6cbf\u9014\u6240\u6709\u866b\u866b\u3002",
				"\u5168\u5c4f\u79d2\u6740\u7a7a\u4e2d\u866b\u866b\u4e0eboss\u3002",
				"\u62d6\u52a8\u56fe\u6807\u5230\u5730\u56fe\uff0c\u79d2\u6740\u8303\u56f4\u5185\u7684\u866b\u866b\u4e0eboss\u3002",
				"\u6b7b\u4ea1\u590d\u6d3b\uff0c\u5e76\u6062\u590d5\u70b9\u751f\u547d"};
		// Energy star count for each prop, drawn with the win_star_m image rather than star_2.
		this.propEnergyStars = new int[]{5, 4, 4, 4, 5};

		this.propImages = new int[]{R.drawable.buy_shovel,R.drawable.buy_pumpkin,R.drawable.buy_lightning,R.drawable.buy_hotpepper,R.drawable.buy_jiaxue};
		
		// The layout holds all three parameter panels; each show method makes only its own panel
		// visible.
		setContentView(R.layout.zhanshidialog);

		// The activity is stored after the content view is set; nothing before this point reads
		// it.
		this.activity = activity;
	}

	/**
	 * Removes the background from each star and empties every slot of the array; a null array,
	 * such as a row the current card never filled, is skipped.
	 */
	private static void clearStars(ImageView[] starImages) {
		if (starImages != null) {
			for (int i = 0; i < starImages.length; i++) {
				starImages[i].setBackgroundDrawable(null);
				starImages[i].destroyDrawingCache();
				// The slot is set to null as well, so the array no longer refers to the view.
				starImages[i] = null;
			}
		}
	}

	/**
	 * Shows the dialog at offset 0,0 with full opacity and sets the renderer flag first, so the
	 * game already sees a dialog open when show() draws it.
	 */
	public final void showFullscreen() {
		// The back key cannot close the dialog; the only close path in this class is the
		// background click handled in onClick.
		setCancelable(false);
		this.window = getWindow();
		WindowManager.LayoutParams lp = this.window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.alpha = 1.0F;
		this.window.setAttributes(lp);
		setTitle("系统");
		// Both the game view and its renderer may be null; the flag is only set when both exist,
		// and dismiss performs the matching reset under the same check.
		if ((this.activity.gameView != null) && (this.activity.gameView.renderer != null)) {
			this.activity.gameView.renderer.dialogShowing = true;
		}
		show();
	}

	/**
	 * Fills the card for plant index 1 to 28; any other index throws
	 * ArrayIndexOutOfBoundsException at the first table lookup.
	 */
	public final void showPlantInfo(int index) {
		// Upgrade levels are read from the activity's private preferences, so they come from the
		// same store the rest of the activity writes to through getPreferences.
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		// plants come in groups of seven per type
		int i = index % 7;
		// Maps a remainder of 0 to 7, so every plant gets a position from 1 to 7 within its group;
		// for example, index 7 gives position 7 and index 8 gives position 1.
		if (i == 0) {
			i = 7;
		}
		// The key combines the group number (index - 1) / 7 with the position; index 7 reads
		// qianghuazhiwutype0number7, index 8 reads qianghuazhiwutype1number1, and a missing key
		// gives level 0.
		int level = preferences.getInt("qianghuazhiwutype" + (index - 1) / 7 + "number" + i, 0);
		int imageRes = this.plantImages[(index - 1)];
		String numberLabel = "No." + index;
		String levelLabel = this.plantLevels[(index - 1)];
		// The title shows the upgrade level read from preferences, while levelLabel shows the
		// fixed tier label from plantLevels.
		String title = this.plantNames[(index - 1)] + "LV" + level;
		String description = this.plantDescriptions[(index - 1)];
		// Each upgrade level adds half a star to all three stats; for example, plant 3 has a base
		// attack of 1.5, and at level 2 that gives 2.5.
		float f1 = this.attackLevels[(index - 1)] + level * 0.5F;
		float f2 = this.speedLevels[(index - 1)] + level * 0.5F;
		float f3 = this.rangeLevels[(index - 1)] + level * 0.5F;
		String skillHtml = "<font color=\"#ff0000\">" + this.skillNames[(index - 1)] + "</font>";
		this.tujianImage = ((ImageView) findViewById(R.id.tujian_image));
		this.tujianImage.setBackgroundResource(imageRes);

		this.numberText = ((TextView) findViewById(R.id.tujian_number));
		this.numberText.setText(numberLabel);

		this.levelText = ((TextView) findViewById(R.id.tujian_level));
		this.levelText.setText(levelLabel);

		this.introduceTitle = ((TextView) findViewById(R.id.buy_daoju_introduce));
		this.introduceTitle.setText(title);

		this.introduceContent = ((TextView) findViewById(R.id.buy_daoju_introduce_content));
		this.introduceContent.setText(description);

		this.gongjiStars = new ImageView[5];
		this.gongjiStars[0] = ((ImageView) findViewById(R.id.gongji1));
		this.gongjiStars[1] = ((ImageView) findViewById(R.id.gongji2));
		this.gongjiStars[2] = ((ImageView) findViewById(R.id.gongji3));
		this.gongjiStars[3] = ((ImageView) findViewById(R.id.gongji4));
		this.gongjiStars[4] = ((ImageView) findViewById(R.id.gongji5));

		// The truncated value sets the number of full stars; 2.5 lights slots 1 and 2.
		for (int star = 1; star <= (int) f1; star++) {
			this.gongjiStars[(star - 1)].setBackgroundResource(R.drawable.star_2);
		}
		// a fractional value gets a half star
		if (f1 > (int) f1) {
			// Adding 0.5 and truncating gives the next slot; for 2.5, (int) 3.0 - 1 = 2, so the
			// third slot gets the half-star image.
			this.gongjiStars[((int) (f1 + 0.5D) - 1)].setBackgroundResource(R.drawable.star_3);
		}
		this.fanweiStars = new ImageView[5];
		this.fanweiStars[0] = ((ImageView) findViewById(R.id.fanwei1));
		this.fanweiStars[1] = ((ImageView) findViewById(R.id.fanwei2));
		this.fanweiStars[2] = ((ImageView) findViewById(R.id.fanwei3));
		this.fanweiStars[3] = ((ImageView) findViewById(R.id.fanwei4));
		this.fanweiStars[4] = ((ImageView) findViewById(R.id.fanwei5));
		// The range row follows the same full-star and half-star rule as attack, using f3.
		for (int star = 1; star <= (int) f3; star++) {
			this.fanweiStars[(star - 1)].setBackgroundResource(R.drawable.star_2);
		}
		if (f3 > (int) f3) {
			this.fanweiStars[((int) (f3 + 0.5D) - 1)].setBackgroundResource(R.drawable.star_3);
		}

		this.gongsuStars = new ImageView[5];
		this.gongsuStars[0] = ((ImageView) findViewById(R.id.gongsu1));
		this.gongsuStars[1] = ((ImageView) findViewById(R.id.gongsu2));
		this.gongsuStars[2] = ((ImageView) findViewById(R.id.gongsu3));
		this.gongsuStars[3] = ((ImageView) findViewById(R.id.gongsu4));
		this.gongsuStars[4] = ((ImageView) findViewById(R.id.gongsu5));
		// The speed row (gongsu) uses f2, which comes from speedLevels, even though its field sits
		// between attack and range.
		for (int star = 1; star <= (int) f2; star++) {
			this.gongsuStars[(star - 1)].setBackgroundResource(R.drawable.star_2);
		}
		if (f2 > (int) f2) {
			this.gongsuStars[((int) (f2 + 0.5D) - 1)].setBackgroundResource(R.drawable.star_3);
		}

		// Re-registers the click listener on each show, so tapping anywhere on the background
		// closes the card.
		this.backgroundLayout = ((RelativeLayout) findViewById(R.id.tujianBackGround));
		this.backgroundLayout.setOnClickListener(this);
		this.skillContent = ((TextView) findViewById(R.id.jinengContent));
		// Html.fromHtml turns the font tag built earlier into red text.
		this.skillContent.setText(Html.fromHtml(skillHtml));
		this.parameterLayout = ((LinearLayout) findViewById(R.id.zhiwucanshu));
		// Only the plant parameter panel is shown here.
		this.parameterLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the card for boss index 1 to 10; boss star counts are whole numbers, so there is no
	 * half-star step here.
	 */
	public final void showBossInfo(int index) {
		String numberLabel = "No." + index;
		int i = this.bossMoveStars[(index - 1)];
		int j = this.bossBloodStars[(index - 1)];
		int k = this.bossSpecialStars[(index - 1)];
		String name = this.bossNames[(index - 1)];
		String description = this.bossDescriptions[(index - 1)];
		int m = this.bossImages[(index - 1)];
		this.yidongStars = new ImageView[5];
		this.yidongStars[0] = ((ImageView) findViewById(R.id.yidong1));
		this.yidongStars[1] = ((ImageView) findViewById(R.id.yidong2));
		this.yidongStars[2] = ((ImageView) findViewById(R.id.yidong3));
		this.yidongStars[3] = ((ImageView) findViewById(R.id.yidong4));
		this.yidongStars[4] = ((ImageView) findViewById(R.id.yidong5));
		// Lights the first i slots of the move row; a count of 0 would leave the whole row unlit.
		for (int star = 1; star <= i; star++) {
			this.yidongStars[(star - 1)].setBackgroundResource(R.drawable.star_2);
		}

		this.xueliangStars = new ImageView[5];
		this.xueliangStars[0] = ((ImageView) findViewById(R.id.xueliang1));
		this.xueliangStars[1] = ((ImageView) findViewById(R.id.xueliang2));
		this.xueliangStars[2] = ((ImageView) findViewById(R.id.xueliang3));
		this.xueliangStars[3] = ((ImageView) findViewById(R.id.xueliang4));
		this.xueliangStars[4] = ((ImageView) findViewById(R.id.xueliang5));
		for (int star = 1; star <= j; star++) {
			this.xueliangStars[(star - 1)].setBackgroundResource(R.drawable.star_2);
		}

		this.tejiStars = new ImageView[5];
		this.tejiStars[0] = ((ImageView) findViewById(R.id.teji1));
		this.tejiStars[1] = ((ImageView) findViewById(R.id.teji2));
		this.tejiStars[2] = ((ImageView) findViewById(R.id.teji3));
		this.tejiStars[3] = ((ImageView) findViewById(R.id.teji4));
		this.tejiStars[4] = ((ImageView) findViewById(R.id.teji5));
		for (int star = 1; star <= k; star++) {
			this.tejiStars[(star - 1)].setBackgroundResource(R.drawable.star_2);
		}

		this.tujianImage = ((ImageView) findViewById(R.id.tujian_image));
		this.tujianImage.setBackgroundResource(m);

		this.numberText = ((TextView) findViewById(R.id.tujian_number));
		this.numberText.setText(numberLabel);

		// The same TextView is hidden here; no method in this class makes it visible again.
		this.levelText = ((TextView) findViewById(R.id.tujian_level));
		// Bosses have no level, but the text keeps its space in the layout.
		this.levelText.setVisibility(View.INVISIBLE);

		this.introduceTitle = ((TextView) findViewById(R.id.buy_daoju_introduce));
		this.introduceTitle.setText(name);

		this.introduceContent = ((TextView) findViewById(R.id.buy_daoju_introduce_content));
		// The boss description gets an HTML line break and red notes appended, so the whole string
		// goes through Html.fromHtml rather than plain setText.
		this.introduceContent.setText(Html.fromHtml(description
				+ "<br /><font color=\"#ff0000\">\u2605\u7279\u6b8a\u72b6\u6001\u7684\u4f1a\u6389\u843d</font><font color=\"#ff0000\">\u52cb\u7ae0</font><font color=\"#ff0000\">!<br/>\u2605\u4e0d\u540c\u96be\u5ea6\u6389\u843d\u6570\u91cf\u4e0d\u540c!</font>"));

		this.backgroundLayout = ((RelativeLayout) findViewById(R.id.tujianBackGround));
		this.backgroundLayout.setOnClickListener(this);
		// Reveals the boss panel (chongzicanshu) that holds the yidong, xueliang and teji rows.
		this.parameterLayout = ((LinearLayout) findViewById(R.id.chongzicanshu));
		this.parameterLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the card for prop index 1 to 5 and uses a single energy row (nengli) in place of the
	 * stat rows.
	 */
	public final void showPropInfo(int index) {
		String numberLabel = "No." + index;
		int i = this.propImages[(index - 1)];
		String name = this.propNames[(index - 1)];
		String description = this.propDescriptions[(index - 1)];
		int j = this.propEnergyStars[(index - 1)];

		this.tujianImage = ((ImageView) findViewById(R.id.tujian_image));

		this.tujianImage.setBackgroundResource(i);

		this.numberText = ((TextView) findViewById(R.id.tujian_number));
		this.numberText.setText(numberLabel);

		// Props have no tier label, so the level text is hidden just as it is for bosses.
		this.levelText = ((TextView) findViewById(R.id.tujian_level));
		this.levelText.setVisibility(View.INVISIBLE);

		this.introduceTitle = ((TextView) findViewById(R.id.buy_daoju_introduce));
		this.introduceTitle.setText(name);

		this.introduceContent = ((TextView) findViewById(R.id.buy_daoju_introduce_content));
		this.introduceContent.setText(description);

		this.nengliStars = new ImageView[5];
		this.nengliStars[0] = ((ImageView) findViewById(R.id.nengli1));
		this.nengliStars[1] = ((ImageView) findViewById(R.id.nengli2));
		this.nengliStars[2] = ((ImageView) findViewById(R.id.nengli3));
		this.nengliStars[3] = ((ImageView) findViewById(R.id.nengli4));
		this.nengliStars[4] = ((ImageView) findViewById(R.id.nengli5));
		// Lights j energy slots with win_star_m; the other slots keep whatever background the
		// layout gives them.
		for (int k = 1; k <= j; k++) {
			this.nengliStars[(k - 1)].setBackgroundResource(R.drawable.win_star_m);
		}
		this.backgroundLayout = ((RelativeLayout) findViewById(R.id.tujianBackGround));
		this.backgroundLayout.setOnClickListener(this);
		// Reveals the prop panel (daojucanshu) that contains the nengli row.
		this.parameterLayout = ((LinearLayout) findViewById(R.id.daojucanshu));
		this.parameterLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Closes the dialog, then removes backgrounds and references from every view the show methods
	 * touched, and clears the renderer flag so the game knows no dialog is open.
	 */
	@Override
	public final void dismiss() {
		// The parent dismissal runs first, so the window is already closing when the views are
		// cleared.
		super.dismiss();

		// The image is null if no show method ran before dismissal, so it is only cleared when
		// present.
		if (this.tujianImage != null) {
			this.tujianImage.setBackgroundDrawable(null);
			this.tujianImage.destroyDrawingCache();
			this.tujianImage = null;
		}

		this.numberText = null;
		this.levelText = null;
		this.introduceTitle = null;
		this.introduceContent = null;

		// Each array is passed to clearStars before its field is set to null; clearStars skips
		// arrays that the current card never created.
		clearStars(this.fanweiStars);
		clearStars(this.gongjiStars);
		clearStars(this.gongsuStars);
		this.gongjiStars = null;
		this.fanweiStars = null;
		this.gongsuStars = null;

		clearStars(this.nengliStars);
		clearStars(this.yidongStars);
		clearStars(this.xueliangStars);
		clearStars(this.tejiStars);
		this.nengliStars = null;
		this.yidongStars = null;
		this.xueliangStars = null;
		this.tejiStars = null;

		this.skillContent = null;

		// Only the panel revealed by the last show method is held here, and removeAllViews empties
		// its star rows from the layout.
		if (this.parameterLayout != null) {
			this.parameterLayout.setBackgroundDrawable(null);
			this.parameterLayout.destroyDrawingCache();
			this.parameterLayout.removeAllViews();
			this.parameterLayout = null;

		}

		// Removing the background's children empties the layout that was set in the constructor.
		if (this.backgroundLayout != null) {
			this.backgroundLayout.setBackgroundDrawable(null);
			this.backgroundLayout.destroyDrawingCache();
			this.backgroundLayout.removeAllViews();
			this.backgroundLayout = null;
		}
		// Uses the same null check as showFullscreen so that the flag set there is reset to false.
		if ((this.activity.gameView != null) && (this.activity.gameView.renderer != null)) {
			this.activity.gameView.renderer.dialogShowing = false;
		}
	}

	/**
	 * Any click on the registered background closes the card through dismiss.
	 */
	@Override
	public final void onClick(View view) {
		dismiss();
	}
}
