package com.brivira.farmTD3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.jiangshi.nongchan3.R;
import java.util.ArrayList;

/**
 * Activity that shows the per-turret upgrade levels and the settings screen. It receives its own
 * click and touch events.
 */
public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
	public static SharedPreferences prefs2;
	public int gameState;
	public ImageView centerImage;
	public TextView trophyTotalText;

	protected	int selectedTurret;

	protected static int[] turretUpgradeA;
	protected static int[] turretUpgradeB;
	boolean dataLoaded;
	public int counter = 0;
	public int  score;
	BitmapDrawable backDrawable;
	private boolean id;
	Button mainMenuButton;
	ImageButton shakeButton;
	ImageButton musicButton;
	ImageButton soundEffectsButton;

	ArrayList itemList = new ArrayList();
	BitmapDrawable bgDrawable;
	Resources resources;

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
			activity.backDrawable = new BitmapDrawable(BitmapLoader.load(R.drawable.back1));
			activity.backDrawable.setAntiAlias(true);
			activity.backDrawable.setTargetDensity((int) GameConstants.screenDensity);
		}
		activity.mainMenuButton.setBackgroundDrawable(activity.backDrawable);
		// Each toggle icon mirrors the current GameConstants flag when the screen opens.
		if (GameConstants.musicEnabled) {
			activity.musicButton.setBackgroundResource(R.drawable.music_on);
		} else {
			activity.musicButton.setBackgroundResource(R.drawable.music_off);
		}
		if (GameConstants.soundEnabled) {
			activity.soundEffectsButton.setBackgroundResource(R.drawable.sound_on);
		} else {
			activity.soundEffectsButton.setBackgroundResource(R.drawable.sound_off);
		}
		if (GameConstants.vibrationEnabled) {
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
}
