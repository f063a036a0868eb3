package com.brivira.farmTD3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.BitmapUtils;

/**
 * Game screen activity that turns touches on the field into tower placing, dragging, selling and
 * the tower menu, and fills in the win screen. prefs2 must be assigned before a tower is tapped,
 * or reading it throws a NullPointerException.
 */
public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
	public static SharedPreferences prefs2 = null;
	
	protected FrameLayout defaultPanel;
	protected FrameLayout altPanel;
	protected Button cancelButton;
	protected Button actionButton;
	protected LinearLayout actionRow1;
	protected LinearLayout actionRow2;
	protected LinearLayout actionRow3;
	protected LinearLayout actionRow4;
	
	protected int clickSoundId;
	protected int errorSoundId;
	public TNTView gameView;
	public ImageView frameView;
	
	protected LinearLayout fangzhiFrame;
	protected LinearLayout infoPanel;
	
	public ImageButton buttonBack;
	public ImageButton buttonRightArrow;
	public ImageButton menuButton;
	private MediaPlayer bgmPlayer;
	public boolean autoNext;
	

	public double anchorX;
	public double anchorY;
	private boolean sellRequested;
	public float touchRawX;
	public float touchRawY;
	public int gridCol;
	public int gridRow;
	public int gameState;
	public int baseScore;
	public boolean bonusCollected;
	public PlantTower selectedTower;
	public boolean isPlantMode;
	public boolean panelClosed;
	private float downRawX;
	private float downRawY;
	public boolean dragging;
	public int selectedIndex = 0;

	
	private SoundPool soundPool;
	
	private BitmapDrawable attackFrame1 = null;
	private BitmapDrawable attackFrame2 = null;

	boolean inputEnabled = true;
	public boolean hasBadge = false;
	private int starCount;
	private boolean keepPaused;
	private BitmapDrawable sellIcon;
	private BitmapDrawable sellIconGold;
	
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
			gameView.renderer.score = gameView.renderer.score + (GameSettings.cellSize*10)+(gameView.renderer.cash/10);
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
			starCount +=  GameSettings.cellSize/2;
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
			bd.setTargetDensity((int)GameSettings.density);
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
			bd.setTargetDensity((int)GameSettings.density);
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
			bd.setTargetDensity((int)GameSettings.density);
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
				this.gameView.renderer.scrollStart = 0L;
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
					              - this.gameView.renderer.cellHeight);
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
									- this.gameView.renderer.cellHeight)) {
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
									this.gameView.renderer.setSnap(false);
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
									this.sellIconGold.setTargetDensity((int)GameSettings.density);
									this.actionButton.setBackgroundDrawable(this.sellIconGold);  
								}else{
									if (this.sellIcon==null) {
										this.sellIcon = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.weapondel_image));
									}
									this.sellIcon.setAntiAlias(true);
									this.sellIcon.setTargetDensity((int)GameSettings.density);
									this.actionButton.setBackgroundDrawable(this.sellIcon);  
								}
								if ((this.attackFrame2 == null) || (this.attackFrame1 == null) || (this.attackFrame1 == null)) {
									this.loadAttackAnimation();
								}
								this.updateSlotIcons();
								if (this.soundPool != null && GameSettings.soundEnabled) this.soundPool.play(clickSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
								if (this.autoNext) {
									this.gameView.renderer.selectedTower = 5;
									this.gameView.renderer.showSelection = true;
									this.selectedIndex = 0;
									this.gameView.renderer.selectedRange = this.selectedTower.range;
								}
								dirty = true;
							}else if (this.selectedTower != null || !(e.getRawX() < (float) this.gameView.renderer.cellWidth*GameSettings.fieldColumns) || !(e.getRawY()<(float) this.gameView.renderer.cellHeight*GameSettings.colCount) || !(e.getRawY()>this.gameView.renderer.cellHeight)) {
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
								this.gameView.renderer.setSnap(true);
								// A free spot toggles the build panel. Any other spot plays the
								// error sound and shows the down marker, timed from
								// markerStartTime.
								if (this.gameView.renderer.hitTest(e) == 0 && this.gameView.renderer.canBuild(e.getRawX(), e.getRawY())) {
									if (this.fangzhiFrame.getVisibility() == View.VISIBLE) {
										this.fangzhiFrame.setVisibility(View.INVISIBLE);
										this.panelClosed = true;
										this.gameView.renderer.setSnap(false);
										this.dragging = false;
										this.gameView.renderer.showSelection = false;
										this.gameView.renderer.selectedTower = 0;
										this.gameView.renderer.downBitmapExtra = null;
										this.selectedIndex = 0;
									}else{
										if (this.soundPool != null && GameSettings.soundEnabled) this.soundPool.play(clickSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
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
										this.gameView.renderer.setSnap(false);
										this.dragging = false;
										this.gameView.renderer.showSelection = false;
										this.gameView.renderer.selectedTower = 0;
										this.gameView.renderer.downBitmapExtra = null;
										this.selectedIndex = 0;
									}
									this.gameView.renderer.showDownMarker = false;
									dirty =  true;
								}else{
									if (soundPool != null && GameSettings.soundEnabled) soundPool.play(errorSoundId, 1.0F, 1.0F,0, 0, 1.0F);
									this.gameView.renderer.showDownMarker = true;
									this.gameView.renderer.markerStartTime = System.currentTimeMillis();
									this.fangzhiFrame.setVisibility(View.INVISIBLE);
									this.panelClosed = true;
									this.gameView.renderer.setSnap(false);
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
			if ((this.gameView == null) && (this.bgmPlayer != null) && (GameSettings.musicEnabled) && (hasFocus)) {
				this.bgmPlayer.start();
			}
		} else {
			if ((this.gameView == null) && (this.bgmPlayer != null) && (GameSettings.musicEnabled) && (hasFocus)) {
				this.bgmPlayer.start();
			}

		}
	}

}
