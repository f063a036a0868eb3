package com.brivira.farmTD3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The activity is the click and touch listener for its own buttons, and it hands windows, dialogs
 * and the renderer the same instance.
 */
public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener{
	
	/**
	 * Shared by every instance and persisted in prefs2 under this name plus the index 0 to 4.
	 */
	protected static int[] turretUpgradeA;
	
	protected static int[] turretUpgradeB;
	public TNTView gameView;
	protected Handler messageHandler;
	public boolean autoNext;
	private Animation fadeAnimation;
	public ImageView backgroundView;
	BitmapDrawable backDrawable;
	BitmapDrawable bgDrawable;
	protected ImageView cornIcon;
	private ImageView buttonIcon4;
	private ImageView buttonIcon5;
	private ImageView buttonIcon3;
	private ImageView buttonIcon2;
	private ImageView buttonIcon1;
	ImageView effectView;
	protected ImageView daojuNumber1Image;
	protected ImageView daojuNumber2Image;
	protected ImageView daojuNumber3Image;
	protected ImageView daojuNumber4Image;
	protected ImageView bannerLeft;
	protected ImageView bannerRight;
	public ImageButton buttonRightArrow;
	public BitmapDrawable backgroundDrawable2;
	public ImageButton menuButton;
	private boolean interactionLocked = false;
	protected Button buyButton1;
	protected Button buyButton2;
	protected Button buyButton3;
	protected Button buyButton4;
	private BitmapDrawable attackFrame1 = null;
	private BitmapDrawable attackFrame2 = null;
	private BitmapDrawable attackFrame3 = null;
	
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
			screen.backDrawable.setTargetDensity((int) GameSettings.density);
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
	    switch(selectedTower.plantType) {
	        case 1:
	            switch(selectedTower.level) {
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
	            switch(selectedTower.level) {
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
	            switch(selectedTower.level) {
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
	            if (selectedTower.level == 0) {
	                selectedTower.level = 1;
	            }
	            switch (selectedTower.level) {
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
	private ImageView turretPotImage;
	public PlantTower selectedTower;
	private Button rightButton1;
	private Button rightButton2;
	private Button helpButton;
	private ImageButton closeButton;
	private ImageView towerImage;
	private FrameLayout overlayLayout;
	protected LinearLayout infoPanel;
	protected LinearLayout fangzhiFrame;
	protected LinearLayout actionRow1;
	protected LinearLayout actionRow2;
	protected LinearLayout actionRow3;
	protected LinearLayout actionRow4;
	protected Button actionButton;
	protected Button cancelButton2;
	private Button bottomButton1;
	private Button bottomButton2;
	private Button bottomButton3;
	private Button bottomButton4;
	public AnimationDrawable effectAnimation;
	LinearLayout mainLayout;
	private TextView label1;
	private TextView label2;
	private TextView label3;
	private TextView label4;
	public int levelCompleted;
	private ImageView buttonIcon6;
	private ImageView buttonIcon7;
	private ImageView buttonIcon8;
	private ImageView buttonIcon9;
	private ImageView buttonIcon10;
	private ImageView buttonIcon11;
	private ImageView buttonIcon12;
	Button mainMenuButton;
	ImageButton musicButton;
	ImageButton soundEffectsButton;
	ImageButton shakeButton;
	/**
	 * Set to 5 while the info screen is shown.
	 */
	public int gameState;
	public boolean dragging;
	public TextView trophyTotalText;
	public ImageView backButton;
	public ImageView centerImage;

	public ImageView difficulty1LockView;

	public ImageView difficulty3LockView;

	public int coinCount;
	public int roundCounter = 0;
	private boolean cornTutorialEnabled;
	
	/**
	 * Requires actionButton, the four action rows, fangzhiFrame and gameView.renderer to be set,
	 * because they are dereferenced before any null check. Clears the selection and the renderer's
	 * dialog, encyclopedia and pending state, so no panel or drag carries over.
	 */
	private void resetRound() {
	    this.actionButton.setVisibility(View.INVISIBLE);
	    this.actionRow1.setVisibility(View.INVISIBLE);
	    this.actionRow2.setVisibility(View.INVISIBLE);
	    this.actionRow3.setVisibility(View.INVISIBLE);
	    this.actionRow4.setVisibility(View.INVISIBLE);
	    this.fangzhiFrame.setVisibility(View.INVISIBLE);
	    GameRenderer renderer = this.gameView.renderer;
	    renderer.encyclopediaOpen = false;
	    this.autoNext = false;
	    this.dragging = false;
	    renderer.dialogShowing = false;
	    renderer.selectionMode = 0;
	    renderer.pendingData = null;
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
	 * Static so that the static upgrade loaders and all instances read the same preferences
	 * object.
	 */
	public static SharedPreferences prefs2;
	  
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
		com.brivira.farmTD3.jallatro.PopupDialog dialog = new com.brivira.farmTD3.jallatro.PopupDialog(screen);
		dialog.setClickListener(new PopupClickListener(screen, -1, dialog));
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
	        numbersDrawable.setTargetDensity((int) GameSettings.density);
	        daojuNumber1Image.setBackgroundDrawable(numbersDrawable);

	        String countCertain1 = String.valueOf(prefs2.getInt("daoju_number2", 0));
	        digits = new String[countCertain1.length()];
	        for (int index = 0; index < countCertain1.length(); index++) {
	            digits[index] = String.valueOf(countCertain1.charAt(index));
	        }
	        numbersDrawable = new BitmapDrawable(
	                com.brivira.farmTD3.jallatro.BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, com.jiangshi.nongchan3.R.drawable.xunzhang_numbers), 10, digits));
	        numbersDrawable.setTargetDensity((int) GameSettings.density);
	        daojuNumber2Image.setBackgroundDrawable(numbersDrawable);

	        String countCertain2 = String.valueOf(prefs2.getInt("daoju_number3", 0));
	        digits = new String[countCertain2.length()];
	        for (int index = 0; index < countCertain2.length(); index++) {
	            digits[index] = String.valueOf(countCertain2.charAt(index));
	        }
	        numbersDrawable = new BitmapDrawable(
	                com.brivira.farmTD3.jallatro.BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, com.jiangshi.nongchan3.R.drawable.xunzhang_numbers), 10, digits));
	        numbersDrawable.setTargetDensity((int) GameSettings.density);
	        daojuNumber3Image.setBackgroundDrawable(numbersDrawable);

	        String countCertain3 = String.valueOf(prefs2.getInt("daoju_number4", 0));
	        digits = new String[countCertain3.length()];
	        for (int index = 0; index < countCertain3.length(); index++) {
	            digits[index] = String.valueOf(countCertain3.charAt(index));
	        }
	        numbersDrawable = new BitmapDrawable(
	                com.brivira.farmTD3.jallatro.BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, com.jiangshi.nongchan3.R.drawable.xunzhang_numbers), 10, digits));
	        numbersDrawable.setTargetDensity((int) GameSettings.density);
	        daojuNumber4Image.setBackgroundDrawable(numbersDrawable);
	    }
	}
	
	public final void showItemDialog(int plantIndex) {
	    // Does nothing while the renderer is missing or still loading. Otherwise it sets blocking
	    // before the dialog appears, so the renderer pauses behind it.
	    if (gameView != null && gameView.renderer != null && !gameView.renderer.isLoading) {

	        if (gameView != null && gameView.renderer != null) {
	            gameView.renderer.blocking = true;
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
	        Toast.makeText(this, "手机未安装浏览器,请先安装浏览器!", 0).show();
	    }
	}
	
}
