/*
 * Shows a full-screen dialog where the player picks one of seven plants in a group, sees its stats
 * as rows of stars, and spends trophies kept in the activity's SharedPreferences to unlock that
 * plant or raise its level up to 5. showPlant must run first: it binds every view field, wires the
 * click listeners, records selectedGroup and selectedSlot, and ends with refreshPlantView.
 * refreshPlantView rebuilds the whole panel from the stored level, the unlock flag and the trophy
 * total. openDialog shows the window and marks the renderer as busy, and onClick handles taps on
 * the slot backgrounds, the upgrade button and the close button, writing new values with commit
 * and then redrawing. dismiss drops the view references and hands control back to the renderer,
 * while tutorialMode switches onClick to a fixed step sequence in which the step-1 level-up and
 * the step-3 unlock deduct no trophies.
 */
package com.brivira.farmTD3.jallatro;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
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

/**
 * The dialog is its own click listener, so every tap on a slot background, the upgrade button or
 * the close button arrives in onClick and is told apart by comparing the view against the stored
 * fields.
 */
public final class PlantUpgradeDialog extends Dialog implements View.OnClickListener {
   /**
    * One-based slot index (1..7) inside the current group, set by showPlant, by findClickedSlot,
    * by the tutorial steps, or moved to the prerequisite slot when an unlock is refused.
    */
   public int selectedSlot;
   /**
    * Group index chosen in showPlant; together with selectedSlot it forms the preference keys and
    * the table index selectedGroup * 7 + selectedSlot - 1.
    */
   public int selectedGroup;
   /**
    * Host activity, which supplies the preferences, resources, sounds, the renderer flags and the
    * score field that syncTrophies overwrites.
    */
   TNTnew game;
   RelativeLayout backgroundLayout;
   /**
    * Time in milliseconds of the last unlock or shortfall prompt, used to ignore upgrade taps that
    * follow within 1300 ms in normal mode or 1000 ms in tutorial mode.
    */
   private long lastClickTime;
   private TextView introText;
   /**
    * Seven slot backgrounds that take the taps, so a plant is picked by matching the tapped view
    * against this array, not against plantSlots.
    */
   private RelativeLayout[] plantBacks;
   private TextView needMedalText;
   /**
    * Shows the absolute value of the stored trophyTotal and is refreshed on each refreshPlantView.
    */
   public TextView totalMedalText;
   private LinearLayout statsLayout;
   private RelativeLayout upgradeArea;
   private ImageView upgradeButton;
   private TextView upgradeConditionText;
   private TextView needLevelText;
   private TextView plantRankText;
   private TextView plantNameText;
   private TextView unlockLevelText;
   private TextView skillContent;
   private ImageView plantImage;
   private ImageView needMedalImage;
   private ImageView[] attackStars;
   private ImageView[] rangeStars;
   private ImageView[] speedStars;
   /**
    * Seven slot icons: the background holds either the plant picture or a level backdrop, and the
    * image holds a lock graphic, a lock animation or the plant.
    */
   private ImageView[] plantSlots;
   private RelativeLayout maxLevelTip;
   private ImageButton closeButton;
   private LinearLayout guideTipLayout;
   private RelativeLayout guideLayout;
   private ImageView guideHand;
   private ImageView guideImage;
   /**
    * Twenty-eight entries in four blocks of seven, and every parallel table below is indexed the
    * same way, group * 7 + slot - 1, so they must keep equal length and order.
    */
   String[] plantNames = new String[]{"\u846b\u82a6", "\u4e2d\u7ea7\u846b\u82a6", "\u5144\u5f1f\u846b\u82a6", "\u51b0\u51bb\u846b\u82a6",
         "\u9ad8\u7ea7\u846b\u82a6", "\u5144\u5f1f\u846b\u82a6", "\u51b0\u51bb\u846b\u82a6", "\u7389\u7c73",
         "\u4e2d\u7ea7\u7389\u7c73", "\u5976\u916a\u7389\u7c73", "\u7389\u7c73\u55b7\u706b\u7b52",
         "\u9ad8\u7ea7\u7389\u7c73", "\u5976\u916a\u7389\u7c73", "\u7389\u7c73\u55b7\u706b\u7b52", "\u82b1\u751f",
         "\u4e2d\u7ea7\u82b1\u751f", "\u6cb9\u8102\u82b1\u751f", "\u82b1\u751f\u9171", "\u9ad8\u7ea7\u82b1\u751f",
         "\u6cb9\u8102\u82b1\u751f", "\u82b1\u751f\u9171", "\u8543\u8304", "\u4e2d\u7ea7\u8543\u8304",
         "\u5f3a\u9178\u8543\u8304", "\u9ad8\u751c\u8543\u8304", "\u9ad8\u7ea7\u8543\u8304",
         "\u5f3a\u9178\u8543\u8304", "\u9ad8\u751c\u8543\u8304"};
   /**
    * Base attack star counts per plant, in steps of 0.5; refreshPlantView adds 0.5 per level, so
    * at level 4 a base of 1.0 becomes 3.0.
    */
   float[] attackValues = new float[]{1.0F, 1.0F, 1.5F, 1.0F, 1.5F, 2.5F, 1.0F, 0.5F, 0.5F, 0.5F, 0.5F, 1.0F, 0.5F, 0.5F, 1.5F, 1.0F, 1.5F, 1.5F, 2.5F, 1.5F, 1.5F, 1.0F, 1.5F, 1.5F, 1.5F, 2.0F, 1.5F, 1.5F};
   /**
    * Base values read into the local named speed in both refreshPlantView and showPlant, and so
    * drawn on the speedStars row.
    */
   float[] rangeValues = new float[]{0.5F, 0.5F, 0.5F, 0.5F, 1.0F, 0.5F, 0.5F, 1.5F, 2.0F, 1.5F, 2.0F, 2.5F, 1.5F, 2.0F, 0.5F, 0.5F, 0.5F, 0.5F, 0.5F, 0.5F, 0.5F, 1.0F, 1.0F, 1.0F, 1.0F, 1.5F, 1.0F, 1.0F};
   /**
    * Base values read into the local named range, which is drawn on the rangeStars row.
    */
   float[] speedValues = new float[]{0.5F, 0.5F, 0.5F, 1.0F, 0.5F, 1.0F, 1.0F, 0.5F, 0.5F, 1.0F, 1.0F, 1.0F, 1.5F, 1.0F, 1.0F, 1.5F, 1.5F, 1.5F, 2.0F, 2.0F, 2.0F, 1.5F, 2.0F, 2.0F, 2.0F, 2.5F, 2.5F, 2.5F};
   /**
    * Effect label per plant, wrapped in a red font tag and shown through Html.fromHtml in the
    * skill text.
    */
   String[] plantEffects = new String[]{"\u65e0", "\u521d\u7ea7\u72d9\u51fb", "\u521d\u7ea7\u8fde\u51fb", "\u521d\u7ea7\u51b0\u51bb",
         "\u9ad8\u7ea7\u72d9\u51fb", "\u9ad8\u7ea7\u8fde\u51fb", "\u9ad8\u7ea7\u51b0\u51bb", "\u65e0",
         "\u521d\u7ea7\u901f\u5c04", "\u521d\u7ea7\u5b9a\u8eab", "\u521d\u7ea7\u706b\u7130",
         "\u9ad8\u7ea7\u901f\u5c04", "\u9ad8\u7ea7\u5b9a\u8eab", "\u9ad8\u7ea7\u706b\u7130", "\u65e0",
         "\u521d\u7ea7\u7fa4\u653b", "\u521d\u7ea7\u7fa4\u5b9a\u8eab", "\u521d\u7ea7\u7fa4\u51cf\u901f",
         "\u9ad8\u7ea7\u7fa4\u653b", "\u9ad8\u7ea7\u7fa4\u5b9a\u8eab", "\u9ad8\u7ea7\u7fa4\u51cf\u901f", "\u65e0",
         "\u521d\u7ea7\u9ad8\u4f24\u5bb3", "\u521d\u7ea7\u7fa4\u8150\u8680", "\u521d\u7ea7\u7fa4\u51cf\u901f",
         "\u9ad8\u7ea7\u9ad8\u4f24\u5bb3", "\u9ad8\u7ea7\u7fa4\u8150\u8680", "\u9ad8\u7ea7\u7fa4\u51cf\u901f"};
   String[] plantIntros = new String[]{"\u666e\u901a\u7684\u846b\u82a6, \u770b\u8d77\u6765\u6709\u70b9\u80c6\u5c0f\u4f46\u5b9e\u9645\u5374\u610f\u5916\u7684\u5f3a\u529b",
         "\u5728\u519b\u961f\u4e2d\u5f3a\u5316\u4e86\u5b9e\u529b, \u5c04\u7a0b\u5f97\u5230\u4e86\u63d0\u9ad8",
         "\u5c11\u89c1\u7684\u53cc\u751f\u846b\u82a6, \u4e00\u6b21\u53ef\u4ee5\u53d1\u5c04\u4e24\u9897\u5b50\u5f39",
         "\u5f97\u5230\u4e86\u5bd2\u971c\u4e4b\u529b\u7684\u846b\u82a6, \u6709\u51cf\u901f\u6548\u679c",
         "\u88c5\u5907\u4e86\u72d9\u51fb\u773c\u955c, \u5c04\u7a0b\u5f97\u5230\u4e86\u6781\u5927\u63d0\u9ad8",
         "\u53cc\u751f\u846b\u82a6\u7684\u5f3a\u5316\u7248, \u6bcf\u6b21\u53d1\u5c04\u4e24\u9897\u5f3a\u529b\u5b50\u5f39",
         "\u5bd2\u971c\u4e4b\u529b\u5f97\u5230\u4e86\u8fdb\u4e00\u6b65\u52a0\u5f3a\u7684, \u51cf\u901f\u6548\u679c\u6781\u5f3a",
         "\u5c04\u901f\u5f88\u5feb\u7684\u7389\u7c73, \u58f0\u79f0\u80fd\u7528\u773c\u795e\u6740\u6b7b\u654c\u4eba",
         "\u5e26\u4e0a\u4e86\u58a8\u955c\u7684\u7389\u7c73, \u5c04\u901f\u66f4\u5feb",
         "\u867d\u7136\u773c\u795e\u53d8\u5f97\u6175\u61d2, \u4f46\u624b\u4e2d\u7684\u5976\u916a\u5374\u80fd\u8ba9\u654c\u4eba\u505c\u6ede\u4e0d\u524d",
         "\u5f97\u5230\u4e86\u706b\u4e4b\u7cbe\u7075\u52a0\u62a4\u7684\u7389\u7c73, \u867d\u7136\u80fd\u55b7\u51fa\u706b\u7130, \u4f46\u7ecf\u5e38\u62c5\u5fc3\u662f\u5426\u4f1a\u628a\u81ea\u5df1\u70e4\u719f",
         "\u7ecf\u8fc7\u6539\u9020\u7684\u5f3a\u529b\u7389\u7c73, \u5c04\u901f\u8fbe\u5230\u4e86\u6781\u81f4, \u773c\u795e\u66f4\u52a0\u51f6\u6076",
         "\u5df2\u7ecf\u80fd\u591f\u5236\u4f5c\u66f4\u7cbe\u81f4\u7684\u5976\u916a, \u9999\u55b7\u55b7\u7684\u5976\u916a\u80fd\u591f\u8ba9\u654c\u4eba\u505c\u6ede\u66f4\u957f\u7684\u65f6\u95f4",
         "\u4e0e\u706b\u4e4b\u7cbe\u7075\u6210\u529f\u878d\u5408\u7684\u7389\u7c73, \u518d\u4e5f\u4e0d\u4f1a\u62c5\u5fc3\u662f\u5426\u4f1a\u628a\u81ea\u5df1\u70e4\u719f",
         "\u62e5\u6709\u95ea\u4eae\u5927\u773c\u775b\u7684\u82b1\u751f\u5c0f\u5f1f, \u4f46\u5374\u662f\u80fd\u7fa4\u4f53\u653b\u51fb\u7684\u72e0\u89d2\u8272",
         "\u88ab\u79d1\u5b66\u5bb6\u6539\u9020\u8fc7\u7684\u82b1\u751f\u5c0f\u5f1f, \u867d\u7136\u7cbe\u795e\u51fa\u4e86\u70b9\u95ee\u9898, \u4f46\u653b\u51fb\u5f97\u5230\u4e86\u5f88\u5927\u7684\u63d0\u9ad8",
         "\u4e0d\u613f\u51cf\u80a5\u7684\u82b1\u751f\u5c0f\u5f1f, \u80fd\u591f\u5229\u7528\u6cb9\u8102\u8ba9\u654c\u4eba\u6253\u6ed1, \u9047\u5230\u706b\u7130\u4f1a\u4ea7\u751f\u66f4\u5927\u4f24\u5bb3",
         "\u62bd\u8102\u5931\u8d25\u7684\u82b1\u751f\u5c0f\u5f1f, \u8eab\u8fb9\u7684\u6cb9\u8102\u80fd\u591f\u4f7f\u654c\u4eba\u65e0\u6cd5\u524d\u8fdb",
         "\u82b1\u751f\u5c0f\u5f1f\u6539\u9020\u7248\u6700\u7ec8\u5f62\u6001, \u540c\u65f6\u62e5\u6709\u6b63\u5e38\u7684\u795e\u5fd7\u548c\u5f3a\u5927\u7684\u653b\u51fb\u529b, \u582a\u79f0\u82b1\u751f\u4e2d\u7684\u738b\u8005",
         "\u8fc7\u4e8e\u80a5\u80d6\u5df2\u7ecf\u65e0\u6cd5\u7741\u5f00\u773c\u775b, \u4f46\u80fd\u591f\u91ca\u653e\u66f4\u591a\u7684\u6cb9\u8102, \u9047\u5230\u706b\u7130\u4e5f\u4f1a\u4ea7\u751f\u8ddf\u66f4\u5927\u4f24\u5bb3",
         "\u610f\u8bc6\u5230\u6cb9\u8102\u7684\u7528\u5904\u632f\u594b\u8d77\u6765, \u80fd\u591f\u8ba9\u654c\u4eba\u7684\u505c\u6ede\u65f6\u95f4\u66f4\u957f",
         "\u5b64\u9ad8\u7684\u756a\u8304\u6218\u58eb, \u653b\u51fb\u5f88\u9ad8, \u4e0d\u592a\u770b\u5f97\u8d77\u5176\u4ed6\u690d\u7269",
         "\u5b89\u88c5\u4e86\u5f3a\u5316\u5668\u7684\u756a\u8304\u6218\u58eb, \u653b\u51fb\u5f97\u5230\u4e86\u8fdb\u4e00\u6b65\u63d0\u9ad8\u3002",
         "\u6ce8\u5c04\u4e86T\u75c5\u6bd2, \u5728\u5f3a\u5316\u4e86\u653b\u51fb\u7684\u540c\u65f6\u8fd8\u80fd\u653b\u51fb\u591a\u4e2a\u76ee\u6807",
         "\u88c5\u5907\u4e86\u9ad8\u751c\u55b7\u5c04\u5668, \u867d\u7136\u653b\u51fb\u63d0\u5347\u4e0d\u9ad8, \u4f46\u80fd\u540c\u65f6\u63a7\u5236\u591a\u4e2a\u76ee\u6807",
         "\u5bf9\u8eab\u4f53\u4e5f\u8fdb\u884c\u4e86\u5f3a\u5316, \u653b\u51fb\u8fbe\u5230\u4e86\u6781\u81f4",
         "\u9664\u4e86T\u75c5\u6bd2\u53c8\u878d\u5408\u4e86G\u75c5\u6bd2, \u5728\u80fd\u5bf9\u591a\u4e2a\u76ee\u6807\u9020\u6210\u9ad8\u4f24\u7684\u540c\u65f6\u8fd8\u589e\u52a0\u4e86\u5c04\u7a0b",
         "\u88c5\u5907\u4e86goale\u773c\u775b, \u901a\u8fc7\u536b\u661f\u8054\u7f51\u80fd\u591f\u63a7\u5236\u66f4\u591a\u7684\u76ee\u6807, \u4f24\u5bb3\u4e5f\u6709\u4e86\u5927\u5e45\u5ea6\u63d0\u9ad8"};
   /**
    * Drawable for each plant in the same 28-entry order; it is used for the large image, the slot
    * icons and the prerequisite icon beside the unlock cost.
    */
   int[] plantDrawables = new int[]{R.drawable.calabash_attack_1_1_1_1, R.drawable.calabash_attack_2_3_1_1, R.drawable.calabash_attack_2_1_1_1, R.drawable.calabash_attack_2_2_1_1, R.drawable.calabash_attack_3_3_1_1, R.drawable.calabash_attack_3_1_1_1, R.drawable.calabash_attack_3_2_1_1, R.drawable.corn_attack_1_1_1_1, R.drawable.corn_attack_2_1_1_1, R.drawable.corn_attack_2_3_1_1, R.drawable.corn_attack_2_2_1_1, R.drawable.corn_attack_3_1_1_1, R.drawable.corn_attack_3_3_1_1, R.drawable.corn_attack_3_2_1_1, R.drawable.peanut_attack_1_1_1_1, R.drawable.peanut_attack_2_1_1_1, R.drawable.peanut_attack_2_2_1_1, R.drawable.peanut_attack_2_3_1_1, R.drawable.peanut_attack_3_1_1_1, R.drawable.peanut_attack_3_2_1_1, R.drawable.peanut_attack_3_3_1_1, R.drawable.tomato_attack_1_1_1_1, R.drawable.tomato_attack_2_1_1_1, R.drawable.tomato_attack_2_2_1_1, R.drawable.tomato_attack_2_3_1_1, R.drawable.tomato_attack_3_1_1_1, R.drawable.tomato_attack_3_2_1_1, R.drawable.tomato_attack_3_3_1_1};
   /**
    * Rank label per plant, read only by showPlant with index slot - 1, without the group offset.
    */
   String[] plantRanks = new String[]{"\u4e00\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7",
         "\u4e09\u7ea7", "\u4e00\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e09\u7ea7",
         "\u4e09\u7ea7", "\u4e09\u7ea7", "\u4e00\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7",
         "\u4e09\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7", "\u4e00\u7ea7", "\u4e8c\u7ea7", "\u4e8c\u7ea7",
         "\u4e8c\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7", "\u4e09\u7ea7"};
   /**
    * Dot animation for the tutorial guide, reloaded from resources on every tutorial tap and
    * restarted on each new guide image.
    */
   public AnimationDrawable guideDotAnim;
   /**
    * Never assigned here, yet showPlant calls start on it in tutorial mode, so a caller has to set
    * it before showPlant runs with tutorialMode on.
    */
   public AnimationDrawable guideCharAnim;
   private LinearLayout guideCharBack;
   /**
    * Set by the caller before showPlant; it makes showPlant store level 4 for group 0 slot 1 and
    * routes onClick to the step sequence.
    */
   public boolean tutorialMode = false;
   /**
    * Tutorial progress: 0 waits for slot 1, 1 for the upgrade button, 2 for slot 3, 3 for the
    * upgrade button again, and 4 for the close button.
    */
   private int tutorialStep = 0;
   private Window window = null;

   /**
    * Only inflates the layout with the full-screen style; no view is bound until showPlant runs.
    */
   public PlantUpgradeDialog(TNTnew game) {
      super(game, R.style.dialog_fullscreen);
      this.setContentView(R.layout.qianghuadialog);
      this.game = game;
   }

   /**
    * Clears the background and drawing cache of each view and nulls each array element; the caller
    * still has to null the array field. An array that holds a null element throws here.
    */
   private static void recycleImageViews(ImageView[] views) {
      if (views != null) {
         for(int i = 0; i < views.length; ++i) {
            views[i].setBackgroundDrawable(null);
            views[i].destroyDrawingCache();
            views[i] = null;
         }
      }

   }

   /**
    * Matches the tapped view against the seven slot backgrounds and, on a hit, stores the
    * one-based slot in selectedSlot; with a null view or no match it returns false and leaves
    * selectedSlot untouched.
    */
   private boolean findClickedSlot(View view) {
      boolean found = false;
      if (this.plantBacks != null) {
         for(int i = 0; i < this.plantBacks.length; ++i) {
            if (view != null && this.plantBacks[i].equals(view)) {
               found = true;
               this.selectedSlot = i + 1;
               break;
            }
         }
      }

      return found;
   }

   // Plants are stored in groups of 7; group * 7 + slot - 1 is the index into the plant tables.
   private void refreshPlantView(int group, int slot) {
      // Preferences are read fresh on each call, so after onClick commits a new level or unlock
      // flag this redraw shows it straight away.
      SharedPreferences preferences = this.game.getPreferences(Context.MODE_PRIVATE);
      // Stored level for this plant, 0 when never upgraded; the buy paths stop raising it at 5.
      int level = preferences.getInt("qianghuazhiwutype" + group + "number" + slot, 0);
      // At level 5 the upgrade controls give way to the max-level tip.
      if (level >= 5) {
         // INVISIBLE keeps the layout space.
         this.upgradeArea.setVisibility(View.INVISIBLE);
         this.maxLevelTip.setVisibility(View.VISIBLE);
      } else {
         this.upgradeArea.setVisibility(View.VISIBLE);
         this.maxLevelTip.setVisibility(View.INVISIBLE);
      }

      // Worked index: group 1, slot 3 gives 1 * 7 + 3 - 1 = 9, the tenth entry of each table.
      int imageId = this.plantDrawables[group * 7 + slot - 1];
      String name = this.plantNames[group * 7 + slot - 1];
      String intro = this.plantIntros[group * 7 + slot - 1];
      // Each level adds half a star to every stat, so base 1.5 at level 3 gives 3.0 stars.
      float attack = (float)level * 0.5F + this.attackValues[group * 7 + slot - 1];
      float speed = (float)level * 0.5F + this.rangeValues[group * 7 + slot - 1];
      float range = (float)level * 0.5F + this.speedValues[group * 7 + slot - 1];

      // All five stars are reset to the empty graphic first, because the previous plant may have
      // filled more of them.
      for(int i = 0; i < this.attackStars.length; ++i) {
         this.attackStars[i].setBackgroundResource(R.drawable.star_1);
      }

      // The whole part of the value fills that many stars; for 2.5 this fills stars 0 and 1.
      for(int i = 1; i <= (int)attack; ++i) {
         this.attackStars[i - 1].setBackgroundResource(R.drawable.star_2);
      }

      // At the top level a leftover half is shown as a static star_3, and below the top level the
      // next star is animated instead.
      if (level >= 5) {
         if (attack > (float)((int)attack)) {
            // Adding 0.5 before truncation gives the index of the star after the full ones: 3.5
            // gives (int)4.0 - 1 = 3, the fourth star.
            this.attackStars[(int)((double)attack + 0.5D) - 1].setBackgroundResource(R.drawable.star_3);
         }
      } else {
         // A value with a half part uses xing_youban and a whole value uses xing_zuoban, and the
         // animation always sits on the star right after the full ones, at index (int)attack; for
         // 2.0 that is index 2.
         int animId = attack > (float)((int)attack) ? R.anim.xing_youban : R.anim.xing_zuoban;
         // A new AnimationDrawable is fetched from resources on each redraw, so each star row gets
         // its own instance.
         AnimationDrawable starAnim = (AnimationDrawable)this.game.getResources().getDrawable(animId);
         // The animation loops, and it is stopped before it is attached so that the posted task
         // can start it.
         starAnim.setOneShot(false);
         starAnim.stop();
         this.attackStars[(int)attack].setBackgroundDrawable(starAnim);
         // The start is queued with post on the star's message queue rather than run at once,
         // since the drawable has just been attached as the background.
         this.attackStars[(int)attack].post(new DrawableStartRunnable(this, starAnim));
      }

      // The range row repeats the attack steps, using the value taken from speedValues.
      for(int i = 0; i < this.rangeStars.length; ++i) {
         this.rangeStars[i].setBackgroundResource(R.drawable.star_1);
      }

      for(int i = 1; i <= (int)range; ++i) {
         this.rangeStars[i - 1].setBackgroundResource(R.drawable.star_2);
      }

      if (level >= 5) {
         if (range > (float)((int)range)) {
            this.rangeStars[(int)((double)range + 0.5D) - 1].setBackgroundResource(R.drawable.star_3);
         }
      } else {
         int animId = range > (float)((int)range) ? R.anim.xing_youban : R.anim.xing_zuoban;
         AnimationDrawable starAnim = (AnimationDrawable)this.game.getResources().getDrawable(animId);
         starAnim.setOneShot(false);
         starAnim.stop();
         this.rangeStars[(int)range].setBackgroundDrawable(starAnim);
         this.rangeStars[(int)range].post(new DrawableStartRunnable(this, starAnim));
      }

      // The speed row repeats the same steps with the value taken from rangeValues.
      for(int i = 0; i < this.speedStars.length; ++i) {
         this.speedStars[i].setBackgroundResource(R.drawable.star_1);
      }

      for(int i = 1; i <= (int)speed; ++i) {
         this.speedStars[i - 1].setBackgroundResource(R.drawable.star_2);
      }

      if (level >= 5) {
         if (speed > (float)((int)speed)) {
            this.speedStars[(int)((double)speed + 0.5D) - 1].setBackgroundResource(R.drawable.star_3);
         }
      } else {
         int animId = speed > (float)((int)speed) ? R.anim.xing_youban : R.anim.xing_zuoban;
         AnimationDrawable starAnim = (AnimationDrawable)this.game.getResources().getDrawable(animId);
         starAnim.setOneShot(false);
         starAnim.stop();
         this.speedStars[(int)speed].setBackgroundDrawable(starAnim);
         this.speedStars[(int)speed].post(new DrawableStartRunnable(this, starAnim));
      }

      // The effect label is wrapped in a red font tag, and Html.fromHtml turns it into styled
      // text.
      String effectHtml = "<font color=\"#ff0000\">" + this.plantEffects[group * 7 + slot - 1] + "</font>";
      this.skillContent.setText(Html.fromHtml(effectHtml));
      this.plantImage.setBackgroundResource(imageId);
      this.plantNameText.setText(name);
      // The rank line shows the name followed by the current level, for example the name then "
      // LV3".
      this.plantRankText.setText(name + "    LV" + level);
      this.unlockLevelText.setText("LV" + level);
      this.introText.setText(intro);
      // firstIndex is one-based here, so index - 1 is the table position and index - firstIndex is
      // the 0..6 slot position; for group 2 the loop runs from 15 to 21.
      int firstIndex = group * 7 + 1;
      // Backdrop per slot level: level 0 uses the empty drawable and levels 1 to 5 use the next
      // entries, read as levelBacks[slotLevel].
      int[] levelBacks = new int[]{R.drawable.empty, R.drawable.streng_tree_back_04, R.drawable.streng_tree_back_05, R.drawable.streng_tree_back_06, R.drawable.streng_tree_back_07, R.drawable.streng_tree_back_08, R.drawable.streng_tree_back_02};

      for(int index = firstIndex; index < (group + 1) * 7 + 1; ++index) {
         // The first slot of a group is always treated as unlocked, and every other slot needs its
         // stored jiesuo flag.
         if (!preferences.getBoolean("jiesuotype" + group + "number" + (index - firstIndex + 1), false) && index != firstIndex) {
            this.plantSlots[index - firstIndex].setBackgroundResource(this.plantDrawables[index - 1]);
            // Prerequisite rule: the slot three places earlier, clamped to slot 1, so slots 2 to 4
            // depend on slot 1 and slot 7 depends on slot 4.
            int prerequisite = index - firstIndex + 1 - 3;
            if (prerequisite <= 0) {
               prerequisite = 1;
            }

            // Once the prerequisite reaches level 5, the locked slot shows a looping lock
            // animation instead of the static lock image, to show that it can be unlocked.
            if (preferences.getInt("qianghuazhiwutype" + this.selectedGroup + "number" + prerequisite, 0) >= 5) {
               AnimationDrawable lockAnim = (AnimationDrawable)this.game.getResources().getDrawable(R.anim.qianghuasuoding);
               lockAnim.setOneShot(false);
               this.plantSlots[index - firstIndex].setImageDrawable(lockAnim);
               this.plantSlots[index - firstIndex].post(new DrawableStartRunnable(this, lockAnim));
            } else {
               this.plantSlots[index - firstIndex].setImageResource(R.drawable.streng_suo_1);
            }

            // For the selected locked slot the button switches to the unlock graphic and the cost
            // comes from the spawnDelays entry for that plant.
            if (this.selectedSlot == index - firstIndex + 1) {
               this.upgradeButton.setBackgroundResource(R.drawable.streng_bu3);
               String unlockCost = String.valueOf(GameConstants.spawnDelays[this.selectedGroup * 7 + this.selectedSlot - 1]);
               this.needMedalText.setText(unlockCost);
               this.upgradeConditionText.setText("\u89e3\u9501\u6761\u4ef6");
            }
         } else {
            // Unlocked slots show a backdrop picked by their own level with the plant drawn on
            // top.
            int slotLevel = preferences.getInt("qianghuazhiwutype" + group + "number" + (index - firstIndex + 1), 0);
            // Each redraw decodes a new bitmap and scales it with the global density, so that the
            // backdrop matches the other resources.
            BitmapDrawable levelBack = new BitmapDrawable(BitmapFactory.decodeResource(this.game.getResources(), levelBacks[slotLevel]));
            levelBack.setTargetDensity((int)GameConstants.density);
            levelBack.setAlpha(255);
            this.plantSlots[index - firstIndex].setBackgroundDrawable(levelBack);
            this.plantSlots[index - firstIndex].setImageResource(this.plantDrawables[index - 1]);
            // Cost tier from the selected slot: slot 1 is tier 0, slots 2 to 4 are tier 1, and
            // slots 5 to 7 are tier 2.
            int tier = 0;
            if (this.selectedSlot == 1) {
               tier = 0;
            } else if (this.selectedSlot >= 2 && this.selectedSlot <= 4) {
               tier = 1;
            } else if (this.selectedSlot >= 5) {
               tier = 2;
            }

            // Only the selected slot sets the cost text and the button; for it, level is the same
            // stored value that was read at the top.
            if (this.selectedSlot == index - firstIndex + 1) {
               if (level < 5) {
                  // Upgrade cost is indexed by group, tier and the current level, so the table
                  // needs at least five level entries per tier; slot 6 at level 2 reads
                  // towerDamageTable[group][2][2].
                  String upgradeCost = String.valueOf(GameConstants.towerDamageTable[this.selectedGroup][tier][level]);
                  this.needMedalText.setText(upgradeCost);
               } else {
                  // A level-5 plant drops its backdrop, so only the plant picture stays in that
                  // slot.
                  this.plantSlots[index - firstIndex].setBackgroundDrawable(null);
               }

               this.upgradeButton.setBackgroundResource(R.drawable.streng_bu1);
               this.upgradeConditionText.setText("\u5f3a\u5316\u6761\u4ef6");
               this.plantSlots[index - firstIndex].setImageResource(this.plantDrawables[index - 1]);
            }
         }
      }

      // Same prerequisite rule as above, computed for the plant that is displayed, to choose the
      // icon shown next to the unlock requirement.
      int requiredSlot = slot - 3;
      if (requiredSlot <= 0) {
         requiredSlot = 1;
      }

      // For a locked plant the panel shows the LV5 requirement and the prerequisite icon; the
      // colour depends on whether that prerequisite already meets it.
      if (!preferences.getBoolean("jiesuotype" + group + "number" + slot, false) && slot != 1) {
         this.unlockLevelText.setVisibility(View.VISIBLE);
         this.needMedalImage.setVisibility(View.VISIBLE);
         this.unlockLevelText.setText("LV5");
         // This check uses selectedSlot and selectedGroup, while the icon below uses the slot and
         // group parameters; every call in this file passes the selected pair.
         int selectedRequired = this.selectedSlot - 3;
         int prerequisite = selectedRequired <= 0 ? 1 : selectedRequired;
         // One text colour is used when the prerequisite is at level 5 and -65536 otherwise, for
         // both the level and the cost text.
         if (preferences.getInt("qianghuazhiwutype" + this.selectedGroup + "number" + prerequisite, 0) >= 5) {
            this.unlockLevelText.setTextColor(-15376637);
            this.needMedalText.setTextColor(-15376637);
         } else {
            this.unlockLevelText.setTextColor(-65536);
            this.needMedalText.setTextColor(-65536);
         }

         // Worked example: group 0, slot 6 gives requiredSlot 3, so the icon is the drawable at
         // index 2.
         this.needMedalImage.setBackgroundResource(this.plantDrawables[requiredSlot + group * 7 - 1]);
      } else {
         // Unlocked plants hide the requirement widgets and reset the cost colour, which a locked
         // plant may have changed.
         this.unlockLevelText.setVisibility(View.INVISIBLE);
         this.needMedalImage.setVisibility(View.INVISIBLE);
         this.needMedalText.setTextColor(-7845112);
      }

      // The total is shown through Math.abs, so a negative stored value appears without its sign.
      String trophyText = String.valueOf(Math.abs(preferences.getInt("trophyTotal", 0)));
      this.totalMedalText.setText(trophyText);

      // Highlights the background of the shown slot and resets the other six.
      for(int i = 0; i < this.plantBacks.length; ++i) {
         if (i == slot - 1) {
            this.plantBacks[i].setBackgroundResource(R.drawable.streng_tree_back_03);
         } else {
            this.plantBacks[i].setBackgroundResource(R.drawable.streng_tree_back_01);
         }
      }

   }

   /**
    * Copies the stored trophy total into the activity's score and, when a renderer exists, sends
    * it message code 209 with empty text; it is called after each upgrade-button press.
    */
   public final void syncTrophies() {
      SharedPreferences preferences = this.game.getPreferences(Context.MODE_PRIVATE);
      this.game.score = preferences.getInt("trophyTotal", 0);
      String.valueOf(Math.abs(this.game.score));
      if (this.game.gameView != null && this.game.gameView.renderer != null) {
         this.game.gameView.renderer.sendText(209, "");
      }

   }

   /**
    * Must be called before openDialog or any refresh, because it binds every view field that
    * refreshPlantView and onClick use, and dismiss clears them all again.
    */
   public final void showPlant(int group, int slot) {
      // These first texts and stats are read with index slot - 1 and no group offset;
      // refreshPlantView at the end overwrites the image, texts and stars using the group.
      int imageId = this.plantDrawables[slot - 1];
      String number = "No." + slot;
      String rank = this.plantRanks[slot - 1];
      String name = this.plantNames[slot - 1];
      String intro = this.plantIntros[slot - 1];
      float attack = this.attackValues[slot - 1];
      float speed = this.rangeValues[slot - 1];
      float range = this.speedValues[slot - 1];
      // In tutorial mode, level 4 is committed for group 0 slot 1 before the final refresh reads
      // it, so one free level-up in step 1 brings it to 5, which unlocks slots 2 to 4.
      if (this.tutorialMode) {
         SharedPreferences.Editor editor = this.game.getPreferences(Context.MODE_PRIVATE).edit();
         editor.putInt("qianghuazhiwutype0number1", 4);
         editor.commit();
      }

      String effectHtml = "<font color=\"#ff0000\">" + this.plantEffects[slot - 1] + "</font>";
      // Views are looked up again on each call, since dismiss nulls all of these fields.
      this.plantImage = (ImageView)this.findViewById(R.id.zhanshi_image);
      this.plantImage.setBackgroundResource(imageId);
      this.plantNameText = (TextView)this.findViewById(R.id.zhiwuname);
      this.plantNameText.setText(number);
      this.plantRankText = (TextView)this.findViewById(R.id.mingchengdengji);
      this.plantRankText.setText(rank);
      this.unlockLevelText = (TextView)this.findViewById(R.id.needxunzhanglevel);
      this.unlockLevelText.setText(name);
      this.introText = (TextView)this.findViewById(R.id.jieshao);
      this.introText.setText(intro);
      // Each stat row has exactly five stars, and the star indexing in refreshPlantView relies on
      // that length.
      this.attackStars = new ImageView[5];
      this.attackStars[0] = (ImageView)this.findViewById(R.id.gongji1);
      this.attackStars[1] = (ImageView)this.findViewById(R.id.gongji2);
      this.attackStars[2] = (ImageView)this.findViewById(R.id.gongji3);
      this.attackStars[3] = (ImageView)this.findViewById(R.id.gongji4);
      this.attackStars[4] = (ImageView)this.findViewById(R.id.gongji5);

      // Stars are filled from the base value only, with no level bonus; the final refresh redraws
      // them with the bonus.
      for(int i = 1; i <= (int)attack; ++i) {
         this.attackStars[i - 1].setBackgroundResource(R.drawable.star_2);
      }

      // Same half-star index as in refreshPlantView: 1.5 lights index (int)2.0 - 1 = 1.
      if (attack > (float)((int)attack)) {
         this.attackStars[(int)((double)attack + 0.5D) - 1].setBackgroundResource(R.drawable.star_3);
      }

      this.rangeStars = new ImageView[5];
      this.rangeStars[0] = (ImageView)this.findViewById(R.id.fanwei1);
      this.rangeStars[1] = (ImageView)this.findViewById(R.id.fanwei2);
      this.rangeStars[2] = (ImageView)this.findViewById(R.id.fanwei3);
      this.rangeStars[3] = (ImageView)this.findViewById(R.id.fanwei4);
      this.rangeStars[4] = (ImageView)this.findViewById(R.id.fanwei5);

      for(int i = 1; i <= (int)range; ++i) {
         this.rangeStars[i - 1].setBackgroundResource(R.drawable.star_2);
      }

      if (range > (float)((int)range)) {
         this.rangeStars[(int)((double)range + 0.5D) - 1].setBackgroundResource(R.drawable.star_3);
      }

      this.speedStars = new ImageView[5];
      this.speedStars[0] = (ImageView)this.findViewById(R.id.gongsu1);
      this.speedStars[1] = (ImageView)this.findViewById(R.id.gongsu2);
      this.speedStars[2] = (ImageView)this.findViewById(R.id.gongsu3);
      this.speedStars[3] = (ImageView)this.findViewById(R.id.gongsu4);
      this.speedStars[4] = (ImageView)this.findViewById(R.id.gongsu5);
      this.plantSlots = new ImageView[7];
      // Zero-based here, unlike the one-based firstIndex in refreshPlantView, so
      // plantDrawables[index] picks the group's seven plants directly.
      int firstIndex = group * 7;
      this.plantSlots[0] = (ImageView)this.findViewById(R.id.zhiwu1);
      this.plantSlots[1] = (ImageView)this.findViewById(R.id.zhiwu2);
      this.plantSlots[2] = (ImageView)this.findViewById(R.id.zhiwu3);
      this.plantSlots[3] = (ImageView)this.findViewById(R.id.zhiwu4);
      this.plantSlots[4] = (ImageView)this.findViewById(R.id.zhiwu5);
      this.plantSlots[5] = (ImageView)this.findViewById(R.id.zhiwu6);
      this.plantSlots[6] = (ImageView)this.findViewById(R.id.zhiwu7);

      // Every slot starts out showing the lock over its plant, and refreshPlantView then replaces
      // the icons of unlocked slots.
      for(int index = firstIndex; index < (group + 1) * 7; ++index) {
         this.plantSlots[index - firstIndex].setBackgroundResource(this.plantDrawables[index]);
         this.plantSlots[index - firstIndex].setImageResource(R.drawable.streng_suo_1);
      }

      this.plantBacks = new RelativeLayout[7];
      this.plantBacks[0] = (RelativeLayout)this.findViewById(R.id.zhiwuback1);
      this.plantBacks[1] = (RelativeLayout)this.findViewById(R.id.zhiwuback2);
      this.plantBacks[2] = (RelativeLayout)this.findViewById(R.id.zhiwuback3);
      this.plantBacks[3] = (RelativeLayout)this.findViewById(R.id.zhiwuback4);
      this.plantBacks[4] = (RelativeLayout)this.findViewById(R.id.zhiwuback5);
      this.plantBacks[5] = (RelativeLayout)this.findViewById(R.id.zhiwuback6);
      this.plantBacks[6] = (RelativeLayout)this.findViewById(R.id.zhiwuback7);

      // Listeners go on the slot backgrounds, which findClickedSlot and the tutorial steps compare
      // against.
      for(int i = 0; i < this.plantBacks.length; ++i) {
         this.plantBacks[i].setOnClickListener(this);
      }

      // The selection is stored before refreshPlantView, whose cost and highlight logic reads
      // these fields.
      this.selectedSlot = slot;
      this.selectedGroup = group;

      for(int i = 1; i <= (int)speed; ++i) {
         this.speedStars[i - 1].setBackgroundResource(R.drawable.star_2);
      }

      if (speed > (float)((int)speed)) {
         this.speedStars[(int)((double)speed + 0.5D) - 1].setBackgroundResource(R.drawable.star_3);
      }

      // The views below are bound here because dismiss and refreshPlantView dereference them; most
      // of them lack null checks in refreshPlantView.
      this.backgroundLayout = (RelativeLayout)this.findViewById(R.id.tujianBackGround);
      this.skillContent = (TextView)this.findViewById(R.id.jinengContent);
      this.totalMedalText = (TextView)this.findViewById(R.id.zongxunzhangnumber);
      this.needMedalText = (TextView)this.findViewById(R.id.needxunzhangnumber);
      this.needMedalImage = (ImageView)this.findViewById(R.id.needxunzhangimage);
      this.needLevelText = (TextView)this.findViewById(R.id.needxunzhanglevel);
      this.skillContent.setText(Html.fromHtml(effectHtml));
      this.statsLayout = (LinearLayout)this.findViewById(R.id.zhiwucanshu);
      this.statsLayout.setVisibility(View.VISIBLE);
      this.upgradeArea = (RelativeLayout)this.findViewById(R.id.qianghuaquyu);
      this.maxLevelTip = (RelativeLayout)this.findViewById(R.id.qiangmantishi);
      this.upgradeButton = (ImageView)this.findViewById(R.id.qianghuabutton);
      this.upgradeButton.setOnClickListener(this);
      this.closeButton = (ImageButton)this.findViewById(R.id.closeid);
      this.closeButton.setOnClickListener(this);
      this.upgradeConditionText = (TextView)this.findViewById(R.id.qianghuatiaojian);
      this.plantSlots[0].getBackground().getIntrinsicWidth();
      this.plantSlots[0].getBackground().getIntrinsicHeight();
      // Tutorial setup shows the first guide frame with a looping dot animation and a hand
      // animation whose start is queued with post.
      if (this.tutorialMode) {
         this.guideLayout = (RelativeLayout)this.findViewById(R.id.guide_framelayout);
         this.guideLayout.setVisibility(View.VISIBLE);
         this.guideDotAnim = (AnimationDrawable)this.game.getResources().getDrawable(R.anim.jiaoxuedian);
         this.guideDotAnim.setOneShot(false);
         this.guideDotAnim.stop();
         this.guideImage = (ImageView)this.findViewById(R.id.guide1_id);
         this.guideImage.setBackgroundDrawable(this.guideDotAnim);
         this.guideDotAnim.start();
         AnimationDrawable handAnim = (AnimationDrawable)this.game.getResources().getDrawable(R.anim.jiaoxuehand);
         handAnim.setOneShot(false);
         handAnim.stop();
         this.guideHand = (ImageView)this.findViewById(R.id.hand_id);
         this.guideHand.setBackgroundDrawable(handAnim);
         this.guideHand.post(new DrawableStartTask(this, handAnim));
         TNTnew activity = this.game;
         // The tip background is loaded through GameResources and scaled to the global density so
         // that it matches the other resources.
         Bitmap tipBitmap = GameResources.loadScaledBitmap(R.drawable.guide4);
         BitmapDrawable tipBack = new BitmapDrawable(tipBitmap);
         tipBack.setAntiAlias(true);
         tipBack.setTargetDensity((int)GameConstants.density);
         float scale = GameConstants.scaleX;
         float unit = GameConstants.unitWidth;
         this.guideTipLayout = (LinearLayout)this.findViewById(R.id.jiaoxuetishi);
         this.guideTipLayout.setBackgroundDrawable(tipBack);
         this.guideCharBack = (LinearLayout)this.findViewById(R.id.jiaoxuetishirenwuback);
         ImageView guideChar = (ImageView)this.findViewById(R.id.jiaoxuetishirenwu);
         // guideCharAnim has to be set already, or this line throws.
         guideChar.setBackgroundDrawable(this.guideCharAnim);
         this.guideCharAnim.start();
         TextView tipText = (TextView)this.findViewById(R.id.jiaoxuetishineirong);
         tipText.setText("\u89e3\u9501\u9700\u8981\u82b1\u8d3920\u52cb\u7ae0\u628a\u524d\u7f6e\u690d\u7269\u5f3a\u5316\u52305\u7ea7!");
         // The tip width is scaled from a 201-unit design size, for example 402 pixels when scaleX
         // is 2.
         tipText.setWidth((int)(201.0F * GameConstants.scaleX));
      }

      // The final redraw applies levels, lock states, costs and the slot highlight on top of the
      // base values set above.
      this.refreshPlantView(group, slot);
   }

   /**
    * Shows the dialog at the window origin at full opacity and sets the renderer's dialogShowing
    * flag first, when a renderer exists.
    */
   public final void openDialog() {
      this.setCancelable(true);
      this.window = this.getWindow();
      WindowManager.LayoutParams attributes = this.window.getAttributes();
      attributes.x = 0;
      attributes.y = 0;
      attributes.alpha = 1.0F;
      this.window.setAttributes(attributes);
      this.setTitle("\u7cfb\u7edf");
      if (this.game.gameView != null && this.game.gameView.renderer != null) {
         this.game.gameView.renderer.dialogShowing = true;
      }

      // Called after showPlant, since showing the window does not bind the fields that onClick
      // needs.
      this.show();
   }

   /**
    * Closes the window, then clears backgrounds, caches and references of every bound view, and
    * finally hands control back to the renderer.
    */
   @Override
   public final void dismiss() {
      // The window is closed first, and the views are stripped only after that.
      super.dismiss();
      if (this.plantImage != null) {
         this.plantImage.setBackgroundDrawable(null);
         this.plantImage.destroyDrawingCache();
         this.plantImage = null;
      }

      this.plantNameText = null;
      this.plantRankText = null;
      this.unlockLevelText = null;
      this.introText = null;
      // The star and slot arrays are emptied element by element and then nulled, so any later
      // refreshPlantView fails until showPlant binds them again.
      recycleImageViews(this.rangeStars);
      recycleImageViews(this.attackStars);
      recycleImageViews(this.speedStars);
      recycleImageViews(this.plantSlots);
      this.plantSlots = null;
      this.attackStars = null;
      this.rangeStars = null;
      this.speedStars = null;
      this.skillContent = null;
      if (this.totalMedalText != null) {
         this.totalMedalText.setBackgroundDrawable(null);
         this.totalMedalText.destroyDrawingCache();
         this.totalMedalText = null;
      }

      if (this.needMedalText != null) {
         this.needMedalText.setBackgroundDrawable(null);
         this.needMedalText.destroyDrawingCache();
         this.needMedalText = null;
      }

      if (this.needMedalImage != null) {
         this.needMedalImage.setBackgroundDrawable(null);
         this.needMedalImage.destroyDrawingCache();
         this.needMedalImage = null;
      }

      if (this.guideHand != null) {
         this.guideHand.setBackgroundDrawable(null);
         this.guideHand.destroyDrawingCache();
         this.guideHand = null;
      }

      this.needLevelText = null;
      if (this.statsLayout != null) {
         this.statsLayout.setBackgroundDrawable(null);
         this.statsLayout.destroyDrawingCache();
         // removeAllViews detaches the children of these containers, so this dialog's layout is of
         // no further use without a new inflate.
         this.statsLayout.removeAllViews();
         this.statsLayout = null;
      }

      if (this.upgradeArea != null) {
         this.upgradeArea.setBackgroundDrawable(null);
         this.upgradeArea.destroyDrawingCache();
         this.upgradeArea.removeAllViews();
         this.upgradeArea = null;
      }

      if (this.maxLevelTip != null) {
         this.maxLevelTip.setBackgroundDrawable(null);
         this.maxLevelTip.destroyDrawingCache();
         this.maxLevelTip.removeAllViews();
         this.maxLevelTip = null;
      }

      if (this.closeButton != null) {
         this.closeButton.setBackgroundDrawable(null);
         this.closeButton.destroyDrawingCache();
         this.closeButton = null;
      }

      this.upgradeConditionText = null;
      if (this.plantBacks != null) {
         for(int i = 0; i < this.plantBacks.length; ++i) {
            this.plantBacks[i].setBackgroundDrawable(null);
            this.plantBacks[i].destroyDrawingCache();
            this.plantBacks[i].removeAllViews();
            this.plantBacks[i].removeAllViewsInLayout();
            this.plantBacks[i] = null;
         }

         this.plantBacks = null;
      }

      if (this.guideCharBack != null) {
         this.guideCharBack.setBackgroundDrawable(null);
         this.guideCharBack.destroyDrawingCache();
         this.guideCharBack.removeAllViews();
         this.guideCharBack.removeAllViewsInLayout();
         this.guideCharBack = null;
      }

      if (this.guideTipLayout != null) {
         this.guideTipLayout.setBackgroundDrawable(null);
         this.guideTipLayout.destroyDrawingCache();
         this.guideTipLayout.removeAllViews();
         this.guideTipLayout.removeAllViewsInLayout();
         this.guideTipLayout = null;
      }

      if (this.guideCharAnim != null) {
         this.guideCharAnim = null;
      }

      if (this.backgroundLayout != null) {
         this.backgroundLayout.setBackgroundDrawable(null);
         this.backgroundLayout.destroyDrawingCache();
         this.backgroundLayout.removeAllViews();
         this.backgroundLayout.removeAllViewsInLayout();
         this.backgroundLayout = null;
      }

      // Undoes openDialog: it clears dialogShowing, asks for a redraw, hides the activity's action
      // layout and unpauses the renderer, each only when a renderer exists.
      if (this.game.gameView != null && this.game.gameView.renderer != null) {
         this.game.gameView.renderer.dialogShowing = false;
         this.game.gameView.renderer.needsRefresh = true;
         this.game.actionLayout.setVisibility(View.INVISIBLE);
         this.game.gameView.renderer.unpause();
      }

   }

   /**
    * Dispatches taps in a fixed order: tutorial mode first, then the upgrade button, then a slot
    * background, then the close button; a null view does nothing.
    */
   @Override
   public final void onClick(View view) {
      // Cost tier for the normal upgrade path; it starts at 2 so that slots 5 to 7 keep it when
      // the branches below set nothing.
      int tier = 2;
      // Set to 1 only after a paid unlock, so that the unlock animation is drawn after the redraw.
      int unlocked = 0;
      if (view != null) {
         // While the tutorial runs, only the view expected by the current step has any effect, and
         // every other tap is ignored.
         if (this.tutorialMode) {
            // New dot and hand animations are loaded on each tutorial tap and then attached to the
            // next guide frame.
            this.guideDotAnim = (AnimationDrawable)this.game.getResources().getDrawable(R.anim.jiaoxuedian);
            this.guideDotAnim.setOneShot(false);
            this.guideDotAnim.stop();
            AnimationDrawable handAnim = (AnimationDrawable)this.game.getResources().getDrawable(R.anim.jiaoxuehand);
            handAnim.setOneShot(false);
            handAnim.stop();
            if (this.tutorialStep == 0) {
               // Step 0 accepts only the first slot background; it selects slot 1, redraws, and
               // moves the guide to the second frame.
               if (this.plantBacks != null && this.plantBacks[0].equals(view)) {
                  this.tutorialStep = 1;
                  this.game.playSound(this.game.clickSoundId2);
                  this.selectedSlot = 1;
                  this.refreshPlantView(this.selectedGroup, 1);
                  this.guideImage.setVisibility(View.INVISIBLE);
                  this.guideHand.setVisibility(View.INVISIBLE);
                  this.guideLayout.setVisibility(View.INVISIBLE);
                  // Each step hides the current guide frame and reassigns guideLayout, guideImage
                  // and guideHand to the next frame's views, so later steps hide the right ones.
                  this.guideLayout = (RelativeLayout)this.findViewById(R.id.guide_framelayout2);
                  this.guideLayout.setVisibility(View.VISIBLE);
                  ((TextView)this.findViewById(R.id.jiaoxuetishineirong)).setText("\u606d\u559c\u60a8\u83b7\u5f97\u4e00\u6b21\u514d\u8d39\u5f3a\u5316\u673a\u4f1a,\u7acb\u77018\u52cb\u7ae0!");
                  this.game.getPreferences(Context.MODE_PRIVATE);
                  this.guideImage = (ImageView)this.findViewById(R.id.guide1_id2);
                  this.guideImage.setBackgroundDrawable(this.guideDotAnim);
                  this.guideDotAnim.start();
                  this.guideHand = (ImageView)this.findViewById(R.id.hand_id2);
                  this.guideHand.setBackgroundDrawable(handAnim);
                  this.guideHand.post(new DrawableStartTask(this, handAnim));
                  this.guideImage.setVisibility(View.VISIBLE);
                  this.guideHand.setVisibility(View.VISIBLE);
               }
            } else if (this.tutorialStep == 1) {
               // Step 1 uses a 1000 ms debounce, and the step advances to 2 after any press that
               // passes it, whether or not anything was bought.
               if (this.upgradeButton != null && this.upgradeButton.equals(view) && System.currentTimeMillis() - this.lastClickTime >= 1000L) {
                  SharedPreferences preferences = this.game.getPreferences(Context.MODE_PRIVATE);
                  int level = preferences.getInt("qianghuazhiwutype" + this.selectedGroup + "number" + this.selectedSlot, 0);
                  int prerequisite = this.selectedSlot - 3;
                  if (prerequisite <= 0) {
                     prerequisite = 1;
                  }

                  int trophies = preferences.getInt("trophyTotal", 0);
                  int unlockedNow;
                  // The unlock path matches the normal one, including the trophy check and the
                  // shortfall prompt.
                  if (!preferences.getBoolean("jiesuotype" + this.selectedGroup + "number" + this.selectedSlot, false) && this.selectedSlot != 1) {
                     if (preferences.getInt("qianghuazhiwutype" + this.selectedGroup + "number" + prerequisite, 0) >= 5) {
                        if (trophies >= GameConstants.spawnDelays[this.selectedGroup * 7 + this.selectedSlot - 1]) {
                           SharedPreferences.Editor editor = preferences.edit();
                           editor.putInt("trophyTotal", trophies - GameConstants.spawnDelays[this.selectedGroup * 7 + this.selectedSlot - 1]);
                           editor.putBoolean("jiesuotype" + this.selectedGroup + "number" + this.selectedSlot, true);
                           editor.commit();
                           this.game.updateSlotIcons();
                           this.lastClickTime = System.currentTimeMillis();
                           unlockedNow = 1;
                        } else {
                           this.lastClickTime = System.currentTimeMillis();
                           int missing = GameConstants.spawnDelays[this.selectedGroup * 7 + this.selectedSlot - 1] - trophies;
                           // The shortfall picks a code by bands: up to 20 gives rmb2, up to 55
                           // rmb5, up to 115 rmb10, and anything larger rmb20; a shortfall of 30
                           // picks rmb5.
                           String payCode = missing <= 20 ? "rmb2" : missing <= 55 ? "rmb5" : missing <= 115 ? "rmb10" : "rmb20";
                           CommonDialog dialog = new CommonDialog(this.game);
                           // The prompt's confirm listener receives the chosen code and the
                           // prompt, and cancel gets a listener holding the prompt.
                           dialog.setOkListener(new ItemSelectClickListener(this, payCode, dialog));
                           dialog.setCancelListener(new DialogDismissClickListener(this, dialog));
                           dialog.setMessage("\u60a8\u7684\u5f53\u524d\u52cb\u7ae0\u4e3a" + trophies + ",\u8fd8\u9700\u8981\u52cb\u7ae0" + missing + ",\u70b9\u51fb\u786e\u5b9a\u76f4\u63a5\u8d2d\u4e70!");
                           dialog.showFullScreen();
                           unlockedNow = 0;
                        }
                     } else {
                        // When the prerequisite is not yet at level 5, a message names that plant,
                        // and the selection moves to it, so the redraw below shows the plant to
                        // raise.
                        this.game.postText("\u89e3\u9501\u6761\u4ef6\u672a\u6ee1\u8db3\uff1a\u9700\u8981" + this.plantNames[this.selectedGroup * 7 + prerequisite - 1] + "\u5f3a\u5316\u5230LV5\u89e3\u9501");
                        this.selectedSlot = prerequisite;
                        unlockedNow = 0;
                     }
                  } else {
                     // Level-up in step 1 deducts no trophies; it only needs the level below 5 and
                     // either slot 1 or a prerequisite at level 5.
                     if (level < 5 && (preferences.getInt("qianghuazhiwutype" + this.selectedGroup + "number" + prerequisite, 0) >= 5 || this.selectedSlot == 1)) {
                        if (this.selectedSlot != 1 && (this.selectedSlot < 2 || this.selectedSlot > 4)) {
                           int slotCopy = this.selectedSlot;
                        }

                        // The level is raised by one and committed, so with the showPlant setup
                        // slot 1 goes from 4 to 5.
                        SharedPreferences.Editor editor = preferences.edit();
                        String levelKey = "qianghuazhiwutype" + this.selectedGroup + "number" + this.selectedSlot;
                        level++;
                        editor.putInt(levelKey, level);
                        editor.commit();
                     }

                     unlockedNow = 0;
                  }

                  // Redraws from the committed values before the unlock overlay, so the overlay is
                  // not replaced by the slot's lock image.
                  this.refreshPlantView(this.selectedGroup, this.selectedSlot);
                  if (unlockedNow != 0) {
                     this.plantSlots[this.selectedSlot - 1].setBackgroundResource(this.plantDrawables[this.selectedGroup * 4 + this.selectedSlot - 1]);
                     AnimationDrawable unlockAnim = (AnimationDrawable)this.game.getResources().getDrawable(R.anim.qianghuajiesuo);
                     unlockAnim.setOneShot(true);
                     this.plantSlots[this.selectedSlot - 1].setImageDrawable(unlockAnim);
                     this.plantSlots[this.selectedSlot - 1].post(new DrawableStartRunnable(this, unlockAnim));
                  }

                  // Pushes the new trophy total to the activity score after the preference write.
                  this.syncTrophies();
                  this.tutorialStep = 2;
                  this.game.playSound(this.game.clickSoundId2);
                  this.guideImage.setVisibility(View.INVISIBLE);
                  this.guideHand.setVisibility(View.INVISIBLE);
                  this.guideLayout.setVisibility(View.INVISIBLE);
                  this.guideLayout = (RelativeLayout)this.findViewById(R.id.guide_framelayout3);
                  this.guideLayout.setVisibility(View.VISIBLE);
                  ((TextView)this.findViewById(R.id.jiaoxuetishineirong)).setText("\u606d\u559c\u60a8\u5f3a\u5316\u6210\u529f\uff0c\u8bf7\u9009\u4e2d\u690d\u7269\u8fdb\u884c\u89e3\u9501~");
                  this.guideImage = (ImageView)this.findViewById(R.id.guide1_id3);
                  this.guideImage.setBackgroundDrawable(this.guideDotAnim);
                  this.guideDotAnim.start();
                  this.guideHand = (ImageView)this.findViewById(R.id.hand_id3);
                  this.guideHand.setBackgroundDrawable(handAnim);
                  this.guideHand.post(new DrawableStartTask(this, handAnim));
                  this.guideImage.setVisibility(View.VISIBLE);
                  this.guideHand.setVisibility(View.VISIBLE);
               }
            } else if (this.tutorialStep == 2) {
               // Step 2 accepts only the third slot background, the first locked plant that slot 1
               // at level 5 makes unlockable, and selects it.
               if (this.plantBacks != null && this.plantBacks[2].equals(view)) {
                  this.tutorialStep = 3;
                  this.game.playSound(this.game.clickSoundId2);
                  this.selectedSlot = 3;
                  this.refreshPlantView(this.selectedGroup, 3);
                  this.guideImage.setVisibility(View.INVISIBLE);
                  this.guideHand.setVisibility(View.INVISIBLE);
                  this.guideLayout.setVisibility(View.INVISIBLE);
                  this.guideLayout = (RelativeLayout)this.findViewById(R.id.guide_framelayout4);
                  this.guideLayout.setVisibility(View.VISIBLE);
                  ((TextView)this.findViewById(R.id.jiaoxuetishineirong)).setText("\u606d\u559c\u60a8\u83b7\u5f97\u4e00\u6b21\u514d\u8d39\u89e3\u9501\u673a\u4f1a,\u7acb\u770110\u52cb\u7ae0!");
                  this.guideImage = (ImageView)this.findViewById(R.id.guide1_id4);
                  this.guideImage.setBackgroundDrawable(this.guideDotAnim);
                  this.guideDotAnim.start();
                  this.guideHand = (ImageView)this.findViewById(R.id.hand_id4);
                  this.guideHand.setBackgroundDrawable(handAnim);
                  this.guideHand.post(new DrawableStartTask(this, handAnim));
                  this.guideImage.setVisibility(View.VISIBLE);
                  this.guideHand.setVisibility(View.VISIBLE);
               }
            } else if (this.tutorialStep == 3) {
               // Step 3 has the same debounce, and the step moves to 4 before the purchase logic
               // runs.
               if (this.upgradeButton != null && this.upgradeButton.equals(view) && System.currentTimeMillis() - this.lastClickTime >= 1000L) {
                  this.tutorialStep = 4;
                  this.game.playSound(this.game.clickSoundId2);
                  SharedPreferences preferences = this.game.getPreferences(Context.MODE_PRIVATE);
                  int level = preferences.getInt("qianghuazhiwutype" + this.selectedGroup + "number" + this.selectedSlot, 0);
                  int prerequisite = this.selectedSlot - 3;
                  if (prerequisite <= 0) {
                     prerequisite = 1;
                  }

                  int trophies = preferences.getInt("trophyTotal", 0);
                  int unlockedNow;
                  if (!preferences.getBoolean("jiesuotype" + this.selectedGroup + "number" + this.selectedSlot, false) && this.selectedSlot != 1) {
                     if (preferences.getInt("qianghuazhiwutype" + this.selectedGroup + "number" + prerequisite, 0) >= 5) {
                        // In step 3 the unlock only needs the prerequisite at level 5 and deducts
                        // no trophies.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("jiesuotype" + this.selectedGroup + "number" + this.selectedSlot, true);
                        editor.commit();
                        this.lastClickTime = System.currentTimeMillis();
                        this.game.updateSlotIcons();
                        unlockedNow = 1;
                     } else {
                        unlockedNow = 0;
                     }
                  } else if (level < 5 && (preferences.getInt("qianghuazhiwutype" + this.selectedGroup + "number" + prerequisite, 0) >= 5 || this.selectedSlot == 1)) {
                     // Level-ups in this step are charged like the normal path, using the same
                     // slot-to-tier mapping.
                     int upgradeTier;
                     if (this.selectedSlot == 1) {
                        upgradeTier = 0;
                     } else if (this.selectedSlot >= 2 && this.selectedSlot <= 4) {
                        upgradeTier = 1;
                     } else if (this.selectedSlot >= 5) {
                        upgradeTier = 2;
                     } else {
                        upgradeTier = 0;
                     }

                     // When the trophies cover the cost, the total is reduced and the level raised
                     // in one commit; otherwise the shortfall prompt opens.
                     if (trophies >= GameConstants.towerDamageTable[this.selectedGroup][upgradeTier][level]) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("trophyTotal", trophies - GameConstants.towerDamageTable[this.selectedGroup][upgradeTier][level]);
                        editor.putInt("qianghuazhiwutype" + this.selectedGroup + "number" + this.selectedSlot, level + 1);
                        editor.commit();
                        unlockedNow = 0;
                     } else {
                        this.lastClickTime = System.currentTimeMillis();
                        int missing = GameConstants.towerDamageTable[this.selectedGroup][upgradeTier][level] - trophies;
                        String payCode = missing <= 20 ? "rmb2" : missing <= 55 ? "rmb5" : missing <= 115 ? "rmb10" : "rmb20";
                        CommonDialog dialog = new CommonDialog(this.game);
                        dialog.setOkListener(new ItemSelectClickListener(this, payCode, dialog));
                        dialog.setCancelListener(new DialogDismissClickListener(this, dialog));
                        dialog.setMessage("\u60a8\u7684\u5f53\u524d\u52cb\u7ae0\u4e3a" + trophies + ",\u8fd8\u9700\u8981\u52cb\u7ae0" + missing + ",\u70b9\u51fb\u786e\u5b9a\u76f4\u63a5\u8d2d\u4e70!");
                        dialog.showFullScreen();
                        unlockedNow = 0;
                     }
                  } else {
                     unlockedNow = 0;
                  }

                  // Redraws, overlays the unlock animation when something was unlocked, and shows
                  // the last guide frame that points at the close button.
                  this.refreshPlantView(this.selectedGroup, this.selectedSlot);
                  if (unlockedNow != 0) {
                     this.plantSlots[this.selectedSlot - 1].setBackgroundResource(this.plantDrawables[this.selectedGroup * 4 + this.selectedSlot - 1]);
                     AnimationDrawable unlockAnim = (AnimationDrawable)this.game.getResources().getDrawable(R.anim.qianghuajiesuo);
                     unlockAnim.setOneShot(true);
                     this.plantSlots[this.selectedSlot - 1].setImageDrawable(unlockAnim);
                     this.plantSlots[this.selectedSlot - 1].post(new DrawableStartRunnable(this, unlockAnim));
                  }

                  this.syncTrophies();
                  this.guideImage.setVisibility(View.INVISIBLE);
                  this.guideHand.setVisibility(View.INVISIBLE);
                  this.guideLayout.setVisibility(View.INVISIBLE);
                  this.guideLayout = (RelativeLayout)this.findViewById(R.id.guide_framelayout5);
                  this.guideLayout.setVisibility(View.VISIBLE);
                  ((TextView)this.findViewById(R.id.jiaoxuetishineirong)).setText("\u606d\u559c\u60a8\u89e3\u9501\u4e86\u65b0\u690d\u7269~\u5feb\u56de\u53bb\u8bd5\u8bd5\u5427!");
                  this.guideImage = (ImageView)this.findViewById(R.id.guide1_id5);
                  this.guideImage.setBackgroundDrawable(this.guideDotAnim);
                  this.guideDotAnim.start();
                  this.guideHand = (ImageView)this.findViewById(R.id.hand_id5);
                  this.guideHand.setBackgroundDrawable(handAnim);
                  this.guideHand.post(new DrawableStartTask(this, handAnim));
                  this.guideImage.setVisibility(View.VISIBLE);
                  this.guideHand.setVisibility(View.VISIBLE);
               }
            } else if (this.tutorialStep == 4 && this.closeButton != null && view.equals(this.closeButton)) {
               // Only the close button ends the tutorial, through the same dismiss as the normal
               // close.
               this.tutorialStep = 4;
               this.game.playSound(this.game.clickSoundId2);
               this.dismiss();
            }
         } else if (this.upgradeButton != null && this.upgradeButton.equals(view)) {
            // Normal upgrade taps within 1300 ms of the last unlock or shortfall prompt are
            // dropped; a successful level-up does not update lastClickTime.
            if (System.currentTimeMillis() - this.lastClickTime >= 1300L) {
               this.game.playSound(this.game.clickSoundId2);
               SharedPreferences preferences = this.game.getPreferences(Context.MODE_PRIVATE);
               int level = preferences.getInt("qianghuazhiwutype" + this.selectedGroup + "number" + this.selectedSlot, 0);
               int prerequisite = this.selectedSlot - 3;
               if (prerequisite <= 0) {
                  prerequisite = 1;
               }

               int trophies = preferences.getInt("trophyTotal", 0);
               // Locked plant (any slot except 1 without its jiesuo flag): check the prerequisite,
               // then the trophies, then either unlock or prompt.
               if (!preferences.getBoolean("jiesuotype" + this.selectedGroup + "number" + this.selectedSlot, false) && this.selectedSlot != 1) {
                  if (preferences.getInt("qianghuazhiwutype" + this.selectedGroup + "number" + prerequisite, 0) >= 5) {
                     // The unlock cost is the spawnDelays entry for this plant; with 40 trophies
                     // and a cost of 30, 10 remain after the commit.
                     if (trophies >= GameConstants.spawnDelays[this.selectedGroup * 7 + this.selectedSlot - 1]) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("trophyTotal", trophies - GameConstants.spawnDelays[this.selectedGroup * 7 + this.selectedSlot - 1]);
                        editor.putBoolean("jiesuotype" + this.selectedGroup + "number" + this.selectedSlot, true);
                        editor.commit();
                        this.lastClickTime = System.currentTimeMillis();
                        this.game.updateSlotIcons();
                        unlocked = 1;
                     } else {
                        this.lastClickTime = System.currentTimeMillis();
                        int missing = GameConstants.spawnDelays[this.selectedGroup * 7 + this.selectedSlot - 1] - trophies;
                        // Same shortfall bands as the tutorial path; a shortfall of 120 picks
                        // rmb20.
                        String payCode = missing <= 20 ? "rmb2" : missing <= 55 ? "rmb5" : missing <= 115 ? "rmb10" : "rmb20";
                        CommonDialog dialog = new CommonDialog(this.game);
                        dialog.setOkListener(new ItemSelectClickListener(this, payCode, dialog));
                        dialog.setCancelListener(new DialogDismissClickListener(this, dialog));
                        dialog.setMessage("\u60a8\u7684\u5f53\u524d\u52cb\u7ae0\u4e3a" + trophies + ",\u8fd8\u9700\u8981\u52cb\u7ae0" + missing + ",\u70b9\u51fb\u786e\u5b9a\u76f4\u63a5\u8d2d\u4e70!");
                        dialog.showFullScreen();
                        this.lastClickTime = System.currentTimeMillis();
                     }
                  } else {
                     this.game.postText("\u89e3\u9501\u6761\u4ef6\u672a\u6ee1\u8db3\uff1a\u9700\u8981" + this.plantNames[this.selectedGroup * 7 + prerequisite - 1] + "\u5f3a\u5316\u5230LV5\u89e3\u9501");
                     // Moving the selection to the prerequisite makes the redraw below show the
                     // plant that needs levelling.
                     this.selectedSlot = prerequisite;
                  }
               } else if (level < 5 && (preferences.getInt("qianghuazhiwutype" + this.selectedGroup + "number" + prerequisite, 0) >= 5 || this.selectedSlot == 1)) {
                  // Slot 1 uses tier 0 and slots 2 to 4 tier 1, and slots 5 to 7 keep the initial
                  // tier 2; slot 6 at level 0 costs towerDamageTable[group][2][0].
                  if (this.selectedSlot == 1) {
                     tier = 0;
                  } else if (this.selectedSlot >= 2 && this.selectedSlot <= 4) {
                     tier = 1;
                  } else if (this.selectedSlot < 5) {
                     tier = 0;
                  }

                  // The trophy deduction and the level increase are written in one commit, so one
                  // is never saved without the other.
                  if (trophies >= GameConstants.towerDamageTable[this.selectedGroup][tier][level]) {
                     SharedPreferences.Editor editor = preferences.edit();
                     editor.putInt("trophyTotal", trophies - GameConstants.towerDamageTable[this.selectedGroup][tier][level]);
                     editor.putInt("qianghuazhiwutype" + this.selectedGroup + "number" + this.selectedSlot, level + 1);
                     editor.commit();
                  } else {
                     this.lastClickTime = System.currentTimeMillis();
                     int missing = GameConstants.towerDamageTable[this.selectedGroup][tier][level] - trophies;
                     String payCode = missing <= 20 ? "rmb2" : missing <= 55 ? "rmb5" : missing <= 115 ? "rmb10" : "rmb20";
                     CommonDialog dialog = new CommonDialog(this.game);
                     dialog.setOkListener(new ItemSelectClickListener(this, payCode, dialog));
                     dialog.setCancelListener(new DialogDismissClickListener(this, dialog));
                     dialog.setMessage("\u60a8\u7684\u5f53\u524d\u52cb\u7ae0\u4e3a" + trophies + ",\u8fd8\u9700\u8981\u52cb\u7ae0" + missing + ",\u70b9\u51fb\u786e\u5b9a\u76f4\u63a5\u8d2d\u4e70!");
                     dialog.showFullScreen();
                     this.lastClickTime = System.currentTimeMillis();
                  }
               }

               // Redraws from the committed values, which also moves the highlight when the
               // selection jumped to a prerequisite.
               this.refreshPlantView(this.selectedGroup, this.selectedSlot);
               // After a paid unlock the slot shows the plant as its background and a one-shot
               // unlock animation as its image, started through a posted task.
               if (unlocked != 0) {
                  this.plantSlots[this.selectedSlot - 1].setBackgroundResource(this.plantDrawables[this.selectedGroup * 7 + this.selectedSlot - 1]);
                  AnimationDrawable unlockAnim = (AnimationDrawable)this.game.getResources().getDrawable(R.anim.qianghuajiesuo);
                  unlockAnim.setOneShot(true);
                  this.plantSlots[this.selectedSlot - 1].setImageDrawable(unlockAnim);
                  this.plantSlots[this.selectedSlot - 1].post(new DrawableStartRunnable(this, unlockAnim));
               }

               // Runs after every press that passes the debounce, including failed ones, so the
               // activity score always matches the stored total.
               this.syncTrophies();
            }
         } else if (this.findClickedSlot(view)) {
            // A tapped slot background only reselects and redraws, and it writes nothing to
            // preferences.
            this.game.playSound(this.game.clickSoundId2);
            this.refreshPlantView(this.selectedGroup, this.selectedSlot);
         } else if (this.closeButton != null && view.equals(this.closeButton)) {
            // Outside the tutorial the close button dismisses at once, which also resumes the
            // renderer.
            this.dismiss();
         }
      }

   }
}
