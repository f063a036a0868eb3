package com.brivira.farmTD3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.JallatroSession;

// Activity for the plant-defense game: handles taps and drags to place or
// upgrade plants, plays UI sounds and drives the guided tutorial.
public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
	public TNTView gameView;

	public int gridRow;
	public int gridCol;
	public boolean dragging;
	protected int clickSoundId;
	protected int errorSoundId;

	public float touchRawX;
	public float touchRawY;

	private SoundPool soundPool;
	public PlantTower selectedTower;

	protected FrameLayout altPanel;
	protected FrameLayout defaultPanel;
	protected Button actionButton;
	protected Button buttonRightArrow;

	public int gameState;

	public static SharedPreferences prefs2;

	public boolean panelClosed;
	public ImageButton menuButton;
	public ImageButton optionButton;
	public ImageButton extraButton;
	public boolean autoNext;
	public boolean isPlantMode;
	public boolean isRunning = false;
	/** 1-based index of the row last matched by findSlotIndex */
	public int activeSlotIndex;
	public boolean drawingEnabled = false;
	/**
	 * Counts ACTION_MOVE events during a plant-button gesture. handlePlantTouch treats fewer than
	 * 8 as a tap and resets the drag at 20 or more.
	 */
	public int moveCount = 0;
	private RelativeLayout[] layoutRows;
	Button mainMenuButton;

	BitmapDrawable backDrawable;
	private BitmapDrawable back2Drawable;
	private BitmapDrawable sellIcon;
	private BitmapDrawable sellIconGold;
	private FrameLayout guideFrame;
	private ImageView guideImage;
	private ImageView guideArrow;
	private RelativeLayout guideIntroLayout;
	BitmapDrawable guideDrawableM;
	BitmapDrawable guideDrawableN;
	BitmapDrawable guideDrawableO;
	BitmapDrawable guideDrawableK;
	BitmapDrawable guideBitmap2;
	BitmapDrawable guideBitmap1;
	private LinearLayout resultPanelA;
	private LinearLayout resultPanelB;
	private View overlayView;
	public double anchorY;
	public double anchorX;
	Resources resources;

	protected LinearLayout actionRow1;
	protected LinearLayout actionRow2;
	protected LinearLayout actionRow3;
	protected LinearLayout actionRow4;
	protected LinearLayout fangzhiFrame;
	protected LinearLayout infoPanel;
	protected ImageView plantImage;
	protected ImageButton calabashButton2;
	protected ImageButton cornButton2;
	protected ImageButton peanutButton2;
	protected ImageButton tomatoButton2;
	public ImageView iconView;
	public ImageView badgeView;
	protected TextView hintText;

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
				advanceGuide();
				// Centre of the tapped cell, with rows counted up from an eight-row bottom edge.
				// With cellWidth 60, cellHeight 50, column 5 and row 3: anchorX = 30 + 300 = 330,
				// and anchorY = 400 - 25 - 150 = 225.
				anchorX = (this.gameView.renderer.cellWidth / 2.0D + this.gridCol * this.gameView.renderer.cellWidth);
			     anchorY = (8.0D * this.gameView.renderer.cellHeight
			        - this.gameView.renderer.cellHeight / 2.0D - this.gridRow * this.gameView.renderer.cellHeight);
				if(GameEngine.stage == 1){
					GameEngine.stage = 2;
					int bE = this.clickSoundId;
					// Sounds play only when the pool exists and GameSettings.musicEnabled is set.
					if(this.soundPool != null){
		    			if (GameSettings.musicEnabled) {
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
				if(gameView.renderer.cash >= GameSettings.towerCooldownTable[0][0][0]){
					// A build is allowed only when y lies strictly between one cell height and
					// colCount cell heights.
					if(event.getRawY() < gameView.renderer.cellHeight * GameSettings.colCount
							&& event.getRawY() > gameView.renderer.cellHeight){
						if (gameView.renderer.canBuildAt(event.getRawX(), event.getRawY())) {
							GameEngine renderer = gameView.renderer;
							int hitState = gameView.renderer.hitState;
							int test  = renderer.hitTest(event);
							// A plant is built only when hitTest returns 0.
							if(test == 0){
								this.selectedTower = this.gameView.renderer.buildTurret(0);
								boolean test2 = gameView.renderer.snapTurret(this.selectedTower, event.getRawX(), event.getRawY());
								if(test2){
									gameView.renderer.resetTurret(selectedTower);
									gameView.renderer.addCash(-GameSettings.towerCooldownTable[0][0][0]);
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
				this.selectedTower = gameView.renderer.towerAt(event.getRawX(), event.getRawY());
				if(selectedTower == null){
					return true;
				}
				this.gameView.renderer.showDownMarker = false;
				if (this.fangzhiFrame.getVisibility() == View.VISIBLE) {
					this.fangzhiFrame.setVisibility(View.INVISIBLE);
					this.panelClosed = true;
					this.gameView.renderer.setSnap(false);
					this.dragging = false;
					gameView.renderer.showSelection = false;
					gameView.renderer.selectedTower = 0;
					this.gameView.renderer.downBitmapExtra = null;
				}

			    this.gameView.renderer.showSelection = true;
			    // The renderer's selectedTower is 1-based. As the reset paths show, 0 means
			    // nothing is selected.
			    this.gameView.renderer.selectedTower = this.selectedTower.gridY + 1;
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
					this.sellIconGold.setTargetDensity((int) GameSettings.density);
	      			this.actionButton.setBackgroundDrawable(sellIconGold);
	      		}
	      		else{
	      			if(sellIcon == null){
	      				Bitmap jj2 = GameResources.loadScaledBitmap(R.drawable.weapondel_image);
	      				this.sellIcon = new BitmapDrawable(jj2);
	      			}
					sellIcon.setAntiAlias(true);
					sellIcon.setTargetDensity((int) GameSettings.density);
	      			this.actionButton.setBackgroundDrawable(sellIcon);
	      		}
			    int bE = this.clickSoundId;
			    if(this.soundPool != null){
	      			if (GameSettings.musicEnabled) {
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
				if (isPlantLocked(selectedTower.gridY, selectedTower.gridX, 1)== true) {
				     PlantTower tower = this.selectedTower;
				     this.openBuyDialog(selectedTower.gridY, selectedTower.gridX, 1, true);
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
					 this.selectedTower.setMode(1);
					 // The upgrade cost is read at [type][tier][1], the same branch that setMode
					 // and isPlantLocked use here.
					 this.gameView.renderer.addCash(-GameSettings.towerCooldownTable[selectedTower.gridY][selectedTower.gridX][1]);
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
    			if (GameSettings.musicEnabled) {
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
				this.back2Drawable.setTargetDensity((int) GameSettings.density);
			}
			mainMenuButton.setBackgroundDrawable(back2Drawable);
		}
		if (event.getAction() == MotionEvent.ACTION_UP && (mainMenuButton.equals(view))) {
			if(backDrawable == null){
				Bitmap b1 = GameResources.loadScaledBitmap(R.drawable.back1);
				this.backDrawable = new BitmapDrawable(b1);
				this.backDrawable.setAntiAlias(true);
				this.backDrawable.setTargetDensity((int) GameSettings.density);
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
		((BitmapDrawable) drawable).setTargetDensity((int) GameSettings.density);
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
		        	if (gameView.renderer.cash >= GameSettings.towerCooldownTable[0][0][0]) {
		    	        this.selectedTower = gameView.renderer.buildTurret(0);
		    	        // Placement uses the coordinates saved by the last handleTouchDown, not
		    	        // this event's. They are raised by one cell height, so the plant lands a
		    	        // row above the finger.
		    	        if(this.gameView.renderer.snapTurret(this.selectedTower, this.touchRawX, this.touchRawY - (float) this.gameView.renderer.cellHeight)){
			    	        this.gameView.renderer.resetTurret(this.selectedTower);
			    	        this.defaultPanel.setVisibility(View.VISIBLE);
			    	        this.altPanel.setVisibility(View.INVISIBLE);
			    	    	gameView.renderer.addCash(-GameSettings.towerCooldownTable[0][0][0]);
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
			    	    	if (GameSettings.musicEnabled) {
			    	    		this.soundPool.play(bF, 1.0f, 1.0f, 0, 0, 1.0f);
			    	    	}
			    	    }
			    		this.postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
				     	resetRound();
		    		 }
		    	} else if (this.cornButton2.equals(view) && !this.gameView.renderer.paused) {
		    		if (gameView.renderer.cash >= GameSettings.towerCooldownTable[1][0][0]) {
		    			this.selectedTower = this.gameView.renderer.buildTurret(1);
		    			if(this.gameView.renderer.snapTurret(this.selectedTower, this.touchRawX, this.touchRawY - (float) this.gameView.renderer.cellHeight)){
					        this.gameView.renderer.resetTurret(this.selectedTower);
					        this.defaultPanel.setVisibility(View.VISIBLE);
					        this.altPanel.setVisibility(View.INVISIBLE);
			    	    	gameView.renderer.addCash(-GameSettings.towerCooldownTable[1][0][0]);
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
			    	    	if (GameSettings.musicEnabled) {
			    	    		this.soundPool.play(bF, 1.0f, 1.0f, 0, 0, 1.0f);
			    	    	}
			    	    }
			    		this.postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
				     	resetRound();
		    		 }
		    	} else if (this.peanutButton2.equals(view) && !this.gameView.renderer.paused) {
		    		if (gameView.renderer.cash >= GameSettings.towerCooldownTable[2][0][0]) {
		    			this.selectedTower = gameView.renderer.buildTurret(2);
		    			if(this.gameView.renderer.snapTurret(this.selectedTower, this.touchRawX, this.touchRawY - (float) this.gameView.renderer.cellHeight)){
					     this.gameView.renderer.resetTurret(this.selectedTower);
					     this.altPanel.setVisibility(View.INVISIBLE);
			    	     gameView.renderer.addCash(-GameSettings.towerCooldownTable[2][0][0]);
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
			    	    	if (GameSettings.musicEnabled) {
			    	    		this.soundPool.play(bF, 1.0f, 1.0f, 0, 0, 1.0f);
			    	    	}
			    	    }
			    		this.postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
				     	resetRound();
		    		}
		    	} else if (this.tomatoButton2.equals(view) && !this.gameView.renderer.paused) {
		    			if (gameView.renderer.cash >= GameSettings.towerCooldownTable[3][0][0]) {
			    			this.selectedTower = gameView.renderer.buildTurret(3);
			    			if(this.gameView.renderer.snapTurret(this.selectedTower, this.touchRawX, this.touchRawY - (float) this.gameView.renderer.cellHeight)){
						     this.gameView.renderer.resetTurret(this.selectedTower);
						     this.altPanel.setVisibility(View.INVISIBLE);
				    	     gameView.renderer.addCash(-GameSettings.towerCooldownTable[3][0][0]);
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
				    	    	if (GameSettings.musicEnabled) {
				    	    		this.soundPool.play(bF, 1.0f, 1.0f, 0, 0, 1.0f);
				    	    	}
				    	    }
				    		this.postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
					     	resetRound();
			    		}
		    	} else if (this.panelClosed) {
	    		 this.fangzhiFrame.setVisibility(View.INVISIBLE);
	    	     this.gameView.renderer.setSnap(false);
	    	    this.gameView.renderer.unpause();
	    	    this.dragging = false;
	    	    this.panelClosed = false;
	    	    moveCount = 0;
				this.gameView.renderer.showSelection = false;
				this.gameView.renderer.selectedTower = 0;
		    	}
		        if(this.selectedTower != null){
		        	this.selectedTower.setGridPosition((int) event.getRawX(),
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

	// Opens a jallatro session whose listener reports back with the given code.
	static void openJallatroSession(TNTnew activity, int code) {
		// The listener gets the activity, the code and the session itself, and is attached before
		// start so it receives whatever start reports.
		JallatroSession session = new JallatroSession(activity);
		session.setListener(new JallatroListener(activity, code, session));
		session.start();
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
		return GameSettings.selectedIndex * value / 800;
	}
}
