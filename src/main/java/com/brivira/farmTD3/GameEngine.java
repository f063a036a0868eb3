/*
 * Runs one tower-defence match: it builds each level's monster wave, moves monsters and turrets on
 * a fixed 0.1-second logic tick, draws the map, sprites, banners and countdown each frame, and
 * reports score, cash, escapes and level to a UI Handler as Bundle messages. Monsters live in the
 * targets list, where the first targetCount entries are the ones in play, and turrets live in a
 * fixed array, while gameGrid records which cells are taken by turrets or by path cells. The code
 * needs setHost before init (init loads bitmaps through host), setHandler before anything that
 * sends a message, and setMapConfig and setMapId before startLevel runs through resetGame or
 * restoreState2. UpdaterealTick and draw are then called over and over; saveState and
 * restoreState2 keep a match in SharedPreferences under keys built from the map id and the host's
 * difficulty.
 */
package com.brivira.farmTD3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.BitmapSprite;
import com.brivira.farmTD3.jallatro.GameSaveStore;
import com.brivira.farmTD3.jallatro.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * Single engine reached through the static instance; the static cost tables are rebuilt whenever
 * the constructor or getInstance runs, so all engines share one copy of them.
 */
public final class GameEngine {
	/**
	 * Tables of five entries filled by the constructor and getInstance; resetGame reads buildCosts
	 * at index TNTnew.turretUpgradeB[4].
	 */
	public static float[] rateTable;
	public static int[] upgradeCosts;
	public static int[] sellCosts;
	public static int[] buildCosts;
	/**
	 * Every constructor stores itself here, and defaultEngine below is built during class
	 * initialisation, so this is non-null from then on and points at the newest engine.
	 */
	public static GameEngine instance = null;
	public static TNTnew activity = null;
	public static int stage = 1;
	/**
	 * Built while the class initialises, when activity is still null, so this construction skips
	 * the preferences read but leaves the cost tables filled before any other engine exists.
	 */
	public static GameEngine defaultEngine = new GameEngine();
	public static long maxTime = 500000000L;
	/**
	 * Its initialiser runs after defaultEngine is built; constructors, getInstance, restoreGlobals
	 * and restoreState2 overwrite it later.
	 */
	public static int savedCash = 500;

	/**
	 * Monster type for each level, read as waveTypes[level % length]; setMapConfig fills this and
	 * the next two arrays per map. Types 6, 9, 3, 11 and 19 are handled apart in startLevel, the
	 * bomb and the boss sweep.
	 */
	public int[] waveTypes;
	/**
	 * Boss candidates for even levels whose wave type is outside that set; startLevel places a
	 * boss from here only when there are at least two entries.
	 */
	public int[] spawnTypes;
	/**
	 * Boss candidates for even levels whose wave type is in the set; also used only with at least
	 * two entries.
	 */
	public int[] bossTypes;
	/**
	 * Walking routes per map: row 0 holds cell columns, row 1 cell rows and [3][0] the number of
	 * cells, as occupyCells reads them. startLevel picks one by level % length.
	 */
	public int[][][] mapGrids;
	public int gridIndex;
	/**
	 * Routes for waves of the special types, cycled by bossIndex rather than by level.
	 */
	public int[][][] bossGrids;
	/**
	 * 1 while the bomb is being aimed; draw shows its range at pointerX, pointerY until
	 * TNTnew.bombActive starts the blast, and sets it back to 0 when the blast ends.
	 */
	public int bombMode;
	/**
	 * Monsters among the first targetCount not in drawMode 3 at the last tick scan.
	 */
	public int aliveCount;
	public int displayedCash;
	protected boolean newGame;
	/**
	 * Game clock in nanoseconds: each logic tick adds 0.1 s times speedMult unless the wave banner
	 * is up, and a monster enters the field once this reaches its spawnTime. It returns to 0 when
	 * a level advances and in resetGame.
	 */
	public long gameTime;
	public TNTnew host;
	TNTView view;
	/**
	 * Number of used slots at the front of effects; updateEffects and draw stop at this count, and
	 * a level change zeroes it.
	 */
	protected int effectCount;
	protected Projectile[] effects;
	public ProjectileSprite[] particles;
	Resources resources;
	/**
	 * 游戏速度
	 */
	protected int speedMult;
	protected int capacity;
	/**
	 * Every monster of the current level in wave order; tick, draw and save code scan indexes 0 to
	 * targetCount - 1.
	 */
	protected ArrayList targets;
	/**
	 * Copy of targets rebuilt on each tick and ordered by distanceTravelled, smallest first,
	 * before the turrets run updateAttack.
	 */
	protected ArrayList sortedTargets;
	/**
	 * RotatingSprite objects; updateEffects recycles and removes each one once isFinished is true.
	 */
	protected ArrayList bullets;
	/**
	 * CoinPopup objects; updateEffects releases and removes each one once isFinished is true.
	 */
	protected ArrayList explosions;
	protected Monster[] spareTargets;
	/**
	 * Slots 0 to turretCount - 1 hold the live turrets; removeTurret closes the gap, while
	 * sellTurret only lowers the count.
	 */
	public int turretCount;
	/**
	 * Fixed at 126 slots by init; buildTurret reuses the object already in a slot before creating
	 * a new one.
	 */
	public PlantTower[] turrets;
	/**
	 * Pixel origin of the grid; setScreenSize sets both to 0.
	 */
	public int offsetX;
	public int offsetY;
	/**
	 * A thirtieth of a cell in pixels; the bomb radius is scaled by stepY.
	 */
	public double stepX;
	public double stepY;
	/**
	 * Cell size in pixels: width / 13.333 and height / 8, about 60 x 60 on an 800 x 480 screen.
	 */
	public double cellWidth;
	public double cellHeight;
	long lastFlashTime;
	public Bitmap downBitmap;
	public Bitmap downBitmapExtra;
	public Bitmap downNoBitmap;
	public AnimationDrawable warningAnim;
	public Drawable warningBackground;
	public BitmapSprite warningBanner;
	public Drawable upShine;
	public Drawable waveIcon;
	/**
	 * True while the wave banner crosses the screen; gameTime stands still and draw shows the
	 * banner.
	 */
	public boolean waveActive;
	/**
	 * Set by onTargetEscaped together with escapeTime; draw blinks the warning background for 1.5
	 * s from then.
	 */
	public boolean escapeFlash;
	public long escapeTime;
	public BitmapDrawable scoreDrawable;
	public BitmapDrawable tensDrawable;
	public BitmapDrawable onesDrawable;
	/**
	 * startLevel parks the banner at the right edge, and draw skips it while bannerX still equals
	 * the screen width.
	 */
	public float bannerX, bannerY;
	/**
	 * Canvas scale between 1 and 2, changed by draw over time from zoomStartTime in the sign of
	 * zoomDirection, about the pivot point.
	 */
	private float zoomScale;
	private long zoomStartTime;
	private float zoomPivotX;
	private float zoomPivotY;
	private int zoomDirection;
	public int offsetX1;
	public int offsetY1;
	public int level2;
	public int level3;
	public Bitmap bombBitmap;
	private int screenHeight;
	private int screenWidth;
	/**
	 * Kills this level, counted in awardKill, saved with the match and zeroed when a level
	 * advances.
	 */
	private int deadCount;
	/**
	 * True from buildTurret until resetTurret or sellTurret clears it.
	 */
	private boolean snapPending;
	/**
	 * Saved, posted with message 6 and written into score entries; resetGame zeroes it.
	 */
	private int escapes;
	private int frameCount;
	/**
	 * Occupancy by [column][row], 14 by 8: null is free, previewTurret marks path cells and any
	 * other turret marks its own cell.
	 */
	private PlantTower[][] gameGrid;
	/**
	 * nanoTime of the last frame update in updateEffects.
	 */
	private long lastUpdateNanos;
	private long lastFpsTime;
	/**
	 * nanoTime up to which logic ticks are used up; UpdaterealTick carries the part below 0.1 s
	 * forward here.
	 */
	private long lastTickTime;
	/**
	 * Background built by startLevel from the map's tile bitmap.
	 */
	private BitmapSprite mapDrawable;
	/**
	 * Receiver of everything sendMessage posts; it must be set before the first message.
	 */
	private Handler handler;
	private Paint fillPaint;
	public Paint rangePaint;
	private PlantTower previewTurret;
	/**
	 * nanoTime before which UpdaterealTick runs no ticks; set to waveDelay past the moment a level
	 * advances.
	 */
	private long nextWaveTime;
	/**
	 * Frames of the full-screen boss sweep that drawOverlays draws while bossAnimating is set.
	 */
	public AnimationDrawable bossAnim;
	protected AnimationDrawable bombAnim;
	/**
	 * Bomb aim point, read by draw and stepSlowTargets.
	 */
	public float pointerX, pointerY;
	/**
	 * Centre of the range circle drawOverlays draws while circleVisible is set.
	 */
	public float circleX, circleY;
	/**
	 * Extra animated sprite: while its drawMode is 1 it is updated and drawn, and the level cannot
	 * end.
	 */
	public AnimatedSprite boss;
	// The pumpkin item's step as its code sets it: -1 reset, 0 armed, 1 rolling.
	public int fireCount = 0;
	// Sprite.drawShadow and Sprite2.drawHighlight leave the last rectangle they drew here.
	public int spareA, spareB, spareC, spareD;
	public Drawable loadingDrawable3;
	public Drawable loadingDrawable2;
	public Drawable loadingDrawable1;
	public Drawable loadingDrawable0;
	public boolean levelEnded = true;
	// Raised while a dialog covers the game.
	public boolean dialogShowing = false;
	// Set when the upgrade dialog hands control back.
	public boolean needsRefresh = false;
	// The in-game item offer; closeItemPrompt clears it.
	public boolean itemPromptShown = false;
	// 1 while the win screen shows, 2 while the fail screen shows.
	public int resultState = 0;
	public boolean gameEnded = false;
	/**
	 * While true, UpdaterealTick runs no ticks, draw returns early on a null canvas and the level
	 * 1 countdown waits.
	 */
	public boolean notStarted = true;
	public boolean circleVisible = false;
	public boolean bossAnimating = false;
	public float circleRadius = 30.0F;
	/**
	 * Cleared by level 1's countdown in draw; UpdaterealTick runs no ticks while it is true.
	 */
	public boolean loadingPending = true;
	public int buildType = 0;
	/**
	 * 1 to 5 picks which range circle draw shows while showSelection is set.
	 */
	public int selectedTower = 0;
	public boolean showSelection = false;
	public int selectedRange = 0;
	public int deleteCount = 0;
	public int repeatCount = 3;
	public long gameStartMillis = 0L;
	/**
	 * Set when the tutorial starts; UpdaterealTick then posts message 201 on every call after the
	 * countdown.
	 */
	public boolean guideActive = false;
	private final int spawnStep = 5;
	private final int spawnLimit = 20;
	/**
	 * Counts special-type waves so each takes the next entry of bossGrids.
	 */
	public int bossIndex = 0;
	/**
	 * Moment the banner reached the centre; it is held there for 3 s divided by speedMult.
	 */
	public long lastTime = 0L;
	/**
	 * Last times notifyHit posted message 203 (A) and 204 (B); each is limited to one per 600 ms.
	 */
	private long lastTipTimeA = 0L;
	private long lastTipTimeB = 0L;
	/**
	 * Resource id to AnimationDrawable, so repeated lookups share one instance and its running
	 * state.
	 */
	Map animCache = new HashMap<>();
	Map drawableCache = new HashMap<>();
	/**
	 * Capped at 99,999,999 by addCash.
	 */
	public int cash = 0;
	/**
	 * Engine difficulty set by setDifficulty; restoreGlobals picks the starting cash from it,
	 * while startLevel's spawn spacing and the save keys use host.difficulty.
	 */
	protected int difficulty = 1;
	/**
	 * Set once the boss sweep starts killing monsters.
	 */
	public boolean clearing = false;
	/**
	 * Level number from 1; its parity and multiples of 10 decide boss waves in startLevel.
	 */
	protected int level = 1;
	/**
	 * Wall-clock start of the level; level 1's countdown is timed from it.
	 */
	public long levelStartTime = 0L;
	/**
	 * draw shows the down_no image at the anchor for 1 s after markerStartTime.
	 */
	public boolean showDownMarker = false;
	public long markerStartTime = 0L;
	/**
	 * True while the banner is held at the centre.
	 */
	public boolean waitingForBanner = false;
	/**
	 * 1 to 6 picks tiles, paths, blocked cells and boss routes; most lookups fall back to map 1
	 * for other values.
	 */
	protected int mapId = 1;
	public boolean paused = false;
	public boolean tickEnabled = true;
	public int particleCount = 0;
	/**
	 * resetGame sets it to 0 and restoreState2 reads it from the preferences; awardKill adds half
	 * of each reward.
	 */
	public int score = 698789410;
	/**
	 * recordScore counts each remaining escape as 100 points and cash at 0.1 per unit, written
	 * there as literals.
	 */
	final int lifeScoreFactor = 100;
	final float cashScoreFactor = 0.1F;
	/**
	 * Percent chance of an elite boss: it rises by 20 per boss wave up to 80 and drops back to 20
	 * after an elite.
	 */
	private int bossChance = 0;
	/**
	 * Rank from the last successful roll, 0 meaning a plain boss; a failed roll keeps the previous
	 * value.
	 */
	private int bossRank = 0;
	/**
	 * Monsters in play this level; startLevel sets it and addTarget raises it, and loops use it
	 * rather than targets.size().
	 */
	protected int targetCount = 10;

	/**
	 * Reads saved cash from the preferences key "cash" plus mapId, where mapId is 1 because the
	 * field initialiser has already run.
	 */
	public GameEngine() {
		// The newest engine is the shared one, so the menu reaches it through instance.
		instance = this;
		if (activity != null) {
			SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
			savedCash = prefs.getInt("cash" + mapId, 0);
			cash = prefs.getInt("cash" + mapId, 0);
		}
		rateTable = new float[] { 0.05f, 0.06f, 0.07f, 0.08f, 0.1f };
		upgradeCosts = new int[] { 0, 20, 250, 500, 1000 };
		// buildCosts[0] copies GameConstants.startCash as it is now; later changes by
		// restoreGlobals reach it only on the next constructor or getInstance call.
		buildCosts = new int[] { GameConstants.startCash, 750, 1000, 1500, 3000 };
		sellCosts = new int[] { 0, 20, 50, 100, 250 };
	}

	/**
	 * Posts one message whose Bundle holds the code under "key", the text under "text" and a
	 * visibility value under "viz"; the handler decides what each code shows. Codes used here
	 * include 5 for score, 6 for escapes, 7 and 12 for cash, 8 for level, 9 for difficulty text
	 * and 111 for GameConstants.cellSize.
	 */
	private void sendMessage(int what, String text, int visibility) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("key", what);
		b.putString("text", text);
		b.putInt("viz", visibility);
		msg.setData(b);
		handler.sendMessage(msg);

	}

	public static void setActivity(TNTnew activt) {

		activity = activt;
	}

	/**
	 * Resets a monster to wait at the start of route until appearTime and gives it level-scaled
	 * hp. Base hp uses integer division: level 5 gives (6 / 2 * 5 + 5) * 5 = 100 over baseHp. A
	 * boss multiplies that by (30 - level) / 20 + level / 3 in floats, capped at 10: level 5 gives
	 * 1.25 + 1.67 = 2.92, and from level 31 the cap applies.
	 */
	private void configureTarget(Monster monster, int[][] route, int type,
			long appearTime, boolean b, int level) {

		// drawMode 0 waits for spawnTime; the tick moves it to 1 (on the field), and drawMode 3
		// counts as gone.
		monster.drawMode = 0;

		monster.setRoute(route);
		monster.boss = b;
		monster.setRoutePosition(0, 0);

		monster.setSpawnTime(appearTime);
		monster.distanceTravelled = 0.0;
		int difficulty1 = difficulty;

		monster.setType(type);
		int bodycur = GameConstants.baseHp + ((level + 1) / 2 * level + level) * 5;
		float xueliangjia = (float) (30 - level) / 20 + (float) level / 3;
		if (b) {
			monster.initHp((int) (bodycur * ((xueliangjia > 10) ? 10
					: xueliangjia)));
		} else {
			monster.initHp(bodycur);
		}
		monster.targeted = false;
	}

	public static void moveTurret(PlantTower t, float x, float y) {

		t.setPosition(x, y);

	}

	// 把路径上的格子标记为不可种植
	private void occupyCells(int[][] cells) {
		// Marks the first cells[3][0] cells with previewTurret, so snapTurret treats them as
		// taken; cells[0] holds columns and cells[1] rows.
		int i = 0;
		while (i < cells[3][0]) {
			gameGrid[cells[0][i]][cells[1][i]] = previewTurret;
			i++;
		}
	}

	/**
	 * Draws the range circle and the boss sweep. While host.sliderOffset is positive the slider
	 * image is drawn shifted right by it, and UpdaterealTick moves it left; once at 0 the slider
	 * covers the screen and the current bossAnim frame is tiled in four equal columns. Pausing
	 * stops the animation and resuming restarts it.
	 */
	private void drawOverlays(Canvas canvas) {
		if (circleVisible) {
			canvas.drawCircle(circleX, circleY, circleRadius, rangePaint);
		}
		if (bossAnimating) {
			if (host.sliderOffset > 0.0F) {
				host.sliderDrawable.setBounds((int) host.sliderOffset, 0,
						(int) (host.sliderOffset + GameConstants.screenWidth),
						GameConstants.screenHeight);
				host.sliderDrawable.draw(canvas);

			} else {
				host.sliderDrawable.setBounds(0, 0, GameConstants.screenWidth,
						GameConstants.screenHeight);
				host.sliderDrawable.draw(canvas);
				if (paused) {
					bossAnim.stop();
				} else if (!(bossAnim.isRunning())) {
					bossAnim.start();
				}
				Drawable currentFrame = bossAnim.getCurrent();

				for (int f = 0; f < 4; f++) {
					currentFrame.setBounds(
							(int) (GameConstants.screenWidth * f * 1.0 / 4.0), 0,
							(int) (GameConstants.screenWidth * (f + 1) * 1.0 / 4.0),
							GameConstants.screenHeight);
					currentFrame.draw(canvas);
				}
			}
		}
	}

	/**
	 * 设置游戏中难度
	 */
	private void setDifficulty(int difficulty) {

		this.difficulty = difficulty;
		// The text is built from the field after the assignment above.
		sendMessage(9, resources.getString(R.string.difficulty) + ":"
				+ this.difficulty, 0);
	}

	/**
	 * Builds the wave for the current level: stops the music, picks the monster count and boss
	 * slot, rebuilds the grid, creates monsters with spawn times, marks path cells, loads the tile
	 * map, reports the state and starts the banner or the music. It reads the setMapConfig arrays,
	 * host, handler and the banner drawables from init, so those must be in place first.
	 */
	private void startLevel() {
		// The player is released so it is recreated below from the new wave's monster sound.
		if (host.musicPlayer != null) {
			host.musicPlayer.stop();
			host.musicPlayer.release();
			host.musicPlayer = null;
		}
		Random random = new Random();
		// The wave starts from an empty list.
		targets.clear();
		if (targets.size() > 16) {
			for (int i = 16; i < targets.size(); i++) {
				targets.remove(i);
			}
		}
		waitingForBanner = false;
		// The count steps up by five every five levels: levels 1 to 4 get 15, 5 to 9 get 20, level
		// 12 gets 25.
		targetCount = level / 5 * 5 + 15;
		int bossSlot;
		int bossType;
		// Every tenth level has 16 monsters with a type 10 boss in slot 10, and starts the warning
		// animation.
		if (level % 10 == 0) {
			warningAnim.setCallback(view);
			warningAnim.setOneShot(false);
			warningAnim.start();
			targetCount = 16;
			bossSlot = targetCount - 6;
			bossType = 10;
		} else if (level % 2 == 0) {
			// Even level whose wave type is outside 6, 9, 3, 11, 19: a random spawnTypes entry
			// becomes the boss in slot targetCount - 6. Map 1 level 4: waveTypes[4] is 16, so 15
			// monsters with the boss in slot 9, drawn from 8, 2 and 7.
			if (waveTypes[level % waveTypes.length] != 6 && waveTypes[level % waveTypes.length] != 9
					&& waveTypes[level % waveTypes.length] != 3 && waveTypes[level % waveTypes.length] != 11
					&& waveTypes[level % waveTypes.length] != 19) {
				if (spawnTypes.length > 1) {
					bossType = spawnTypes[random.nextInt(spawnTypes.length)];
					bossSlot = targetCount - 6;
				} else {
					bossSlot = -1;
					bossType = 1;
				}
			} else if (bossTypes.length > 1) {
				bossType = bossTypes[random.nextInt(bossTypes.length)];
				targetCount = 16;
				bossSlot = targetCount - 6;
			} else {
				bossSlot = -1;
				bossType = 1;
			}
		} else {
			// Odd levels have no boss slot; special wave types still fix the count at 16.
			if (waveTypes[level % waveTypes.length] == 6 || waveTypes[level % waveTypes.length] == 9
					|| waveTypes[level % waveTypes.length] == 3 || waveTypes[level % waveTypes.length] == 11
					|| waveTypes[level % waveTypes.length] == 19) {
				targetCount = 16;
			}
			bossSlot = -1;
			bossType = 1;
		}
		// Grid cells are cleared and re-marked from the live turrets, whose centerX and centerY
		// hold grid cells; path cells are marked after the tile map is chosen below.
		for (int col = 0; col < 13; col++) {
			for (int row = 0; row < 8; row++) {
				gameGrid[col][row] = null;
			}
		}
		for (int i = 0; i < turretCount; i++) {
			PlantTower pt = turrets[i];
			int gridX = turrets[i].centerX;
			int gridY = turrets[i].centerY;
			gameGrid[gridX][gridY] = pt;
		}
		// Slots 0 to targetCount - 1 get new monsters; configureTarget fills each one below.
		for (int i = 0; i < targetCount; i++) {
			targets.add(i, new Monster(this));
		}
		int[][] route = mapGrids[level % mapGrids.length];
		// Normal waves follow the level's route and record its index in gridIndex; special-type
		// waves take the next boss route.
		if (waveTypes[level % waveTypes.length] != 6 && waveTypes[level % waveTypes.length] != 9
				&& waveTypes[level % waveTypes.length] != 3 && waveTypes[level % waveTypes.length] != 11
				&& waveTypes[level % waveTypes.length] != 19) {
			gridIndex = level % mapGrids.length;
		} else {
			route = bossGrids[bossIndex % bossGrids.length];
			bossIndex++;
		}
		// 按难度决定怪物出场间隔
		float spacing;
		// Spawn gaps come from the host's difficulty: monster i appears at 1.5 s * (i + 1) - 1.5 s
		// * i * spacing, so the gap is 1.5 s * (1 - spacing). Spacing 0.1 gives 1.35 s, -0.3 gives
		// 1.95 s, and 1.0 puts every regular monster at 1.5 s.
		switch (host.difficulty) {
		case 1:
			spacing = -0.3F;
			break;
		case 2:
			spacing = 0.1F;
			break;
		case 3:
			spacing = 0.5F;
			break;
		default:
			spacing = 1.0F;
			break;
		}
		for (int i = 0; i < targetCount; i++) {
			// The last five slots hold type 0 monsters timed 0.75 s * (k + 1) - 0.9 s * k for k =
			// 0 to 4, that is 0.75, 0.6, 0.45, 0.3 and 0.15 s, so they enter before the rest of
			// the wave.
			if (i >= targetCount - 5) {
				Monster monster = (Monster) targets.get(i);
				configureTarget(monster, route, 0,
						3000000000L * (i - targetCount + 5 + 1) / 4L
								- (long) (3000000000L * (i - targetCount + 5) * 0.9 / 3.0),
						false, level);
			} else if (bossSlot != i) {
				Monster monster = (Monster) targets.get(i);
				int type = waveTypes[level % waveTypes.length];
				configureTarget(monster, route, type,
						3000000000L * (i + 1) / 2L - (long) (3000000000L * i * spacing / 2.0F), false, level);
			} else {
				// Elite roll for the boss slot: the chance resets to 20 after an elite, otherwise
				// it grows by 20 per boss wave up to 80. Only levels 2, 6, 10, 14 and so on roll,
				// with level 2 forced to 80; the rank ranges over 0-1 up to level 10, 0-2 up to 20
				// and 0-3 beyond, and becomes the monster's counter.
				if (bossRank > 0) {
					bossChance = 20;
				} else if (bossChance < 80) {
					bossChance += 20;
				} else {
					bossChance = 80;
				}
				Monster monster = (Monster) targets.get(i);
				if ((level - 2) % 4 == 0) {
					if (level == 2) {
						bossChance = 80;
					}
					if (random.nextInt(100) < bossChance) {
						if (level <= 10) {
							bossRank = random.nextInt(2);
						} else if (level <= 20) {
							bossRank = random.nextInt(3);
						} else {
							bossRank = random.nextInt(4);
						}
					}
					if (bossRank > 0) {
						monster.elite = true;
					} else {
						monster.elite = false;
					}
					monster.counter = bossRank;
				} else {
					monster.elite = false;
				}
				configureTarget(monster, route, bossType,
						3000000000L * (i + 1) / 2L - (long) (3000000000L * i * spacing / 2.0F), true, level);
			}
		}
		Bitmap bitmap;
		// Each map's tile image is loaded and its paths marked as taken; unknown ids fall back to
		// map 1.
		switch (this.mapId) {
		case 1:
			bitmap = GameResources.loadBitmapWithActivity(activity, R.drawable.tilemap1);
			if (TableData.map1Route != null) {
				occupyCells(TableData.map1Route);
				break;
			}
			System.out.println("\u8def\u5f84\u7b49\u4e8e\u7a7a-------------------");
			break;
		case 2:
			bitmap = GameResources.loadBitmapWithActivity(activity, R.drawable.tilemap2);
			occupyCells(TableData.map2Route1);
			break;
		case 3:
			bitmap = GameResources.loadBitmapWithActivity(activity, R.drawable.tilemap3);
			occupyCells(TableData.map3Route1);
			occupyCells(TableData.map3Route2);
			break;
		case 4:
			bitmap = GameResources.loadBitmapWithActivity(activity, R.drawable.tilemap4);
			occupyCells(TableData.map4Route1);
			occupyCells(TableData.map4Route2);
			break;
		case 5:
			bitmap = GameResources.loadBitmapWithActivity(activity, R.drawable.tilemap5);
			occupyCells(TableData.map5Route1);
			occupyCells(TableData.map5Route2);
			occupyCells(TableData.map5Route3);
			break;
		case 6:
			bitmap = GameResources.loadBitmapWithActivity(activity, R.drawable.tilemap6);
			occupyCells(TableData.map6Route1);
			occupyCells(TableData.map6Route2);
			break;
		default:
			bitmap = GameResources.loadBitmapWithActivity(activity, R.drawable.tilemap1);
			if (TableData.map1Route != null) {
				occupyCells(TableData.map1Route);
				break;
			}
			System.out.println("\u8def\u5f84\u7b49\u4e8e\u7a7a-------------------");
			break;
		}
		mapDrawable = new BitmapSprite(bitmap);
		levelStartTime = System.currentTimeMillis();
		// Pushes level, score, escapes, cash and difficulty to the UI.
		sendMessage(8, String.valueOf(level), 0);
		sendMessage(5, String.valueOf(score), 0);
		sendMessage(6, String.valueOf(escapes), 0);
		sendMessage(7, String.valueOf(cash), 0);
		sendMessage(9, resources.getString(R.string.difficulty) + ":" + difficulty, 0);
		// Music comes from monster 1's soundId and loops.
		if (host.musicPlayer == null) {
			host.musicPlayer = MediaPlayer.create(host, ((Monster) targets.get(1)).soundId);
			host.musicPlayer.setLooping(true);
		}
		if (host.effectPlayer == null) {
			host.effectPlayer = MediaPlayer.create(host, R.raw.jingbao);
		}
		// The banner starts parked at the right edge; draw shows it only after UpdaterealTick has
		// moved it.
		bannerX = GameConstants.screenWidth;
		bannerY = GameConstants.screenHeight / 2;
		boolean showWarning;
		// Level 1 uses the countdown in draw instead of a banner; later levels raise waveActive,
		// play the alarm and build the digit images.
		if (level > 1) {
			showWarning = true;
		} else {
			showWarning = false;
		}
		warningAnim.setCallback(view);
		warningAnim.setOneShot(false);
		warningAnim.start();
		if (!showWarning) {
			if (GameConstants.musicEnabled && host.musicPlayer != null) {
				host.musicPlayer.start();
			}
		} else {
			sendMessage(202, "", 0);
			String scoreText = String.valueOf(score);
			String[] scoreDigits = new String[scoreText.length()];
			for (int i = 0; i < scoreText.length(); i++) {
				scoreDigits[i] = String.valueOf(scoreText.charAt(i));
			}
			scoreDrawable = new BitmapDrawable(BitmapUtils.joinFrames(
					GameResources.loadDecodedBitmap(host, R.drawable.shopping_daoju_number), 10, scoreDigits));
			// The banner shows level - 1 in two parts: at level 7 the tens are "0" and the ones
			// "6", at level 15 "1" and "4". Below level 11 the tens part stays "0".
			String[] tensDigits = { "0" };
			String[] onesDigits = { String.valueOf(level - 1) };
			if (level >= 11) {
				String tensText = String.valueOf((level - 1) / 10);
				tensDigits = new String[tensText.length()];
				for (int i = 0; i < tensText.length(); i++) {
					tensDigits[i] = String.valueOf(tensText.charAt(i));
				}
				String onesText = String.valueOf((level - 1) % 10);
				onesDigits = new String[onesText.length()];
				for (int i = 0; i < onesText.length(); i++) {
					onesDigits[i] = String.valueOf(onesText.charAt(i));
				}
			}
			tensDrawable = new BitmapDrawable(BitmapUtils.joinFrames(
					GameResources.loadDecodedBitmap(host, R.drawable.shopping_daoju_number), 10, tensDigits));
			onesDrawable = new BitmapDrawable(BitmapUtils.joinFrames(
					GameResources.loadDecodedBitmap(host, R.drawable.shopping_daoju_number), 10, onesDigits));
			// Monster 1's image becomes the banner's wave icon.
			waveIcon = ((Monster) targets.get(1)).getImage();
			if (GameConstants.musicEnabled) {
				host.effectPlayer.setLooping(true);
				host.effectPlayer.start();
			}
		}
		this.waveActive = showWarning;
	}

	/**
	 * Advances frame-time animations by the nanoseconds since the last call, capped at 0.2 s, so a
	 * stall or the 0 that a reset leaves in lastUpdateNanos moves things by at most 0.2 s. While
	 * paused nothing moves and lastUpdateNanos stays put, so the first frame after resuming gets
	 * the capped gap.
	 */
	private void updateEffects() {
		long n = System.nanoTime();
		Iterator iter;
		if (!paused) {
			long d = n - lastUpdateNanos;

			if (d > 200000000L) {
				d = 200000000L;
			}

			for (int i1 = 0; i1 < effectCount; i1++) {
				this.effects[i1].update(d);
			}

			// Monsters with speed 0 are not moved.
			for (int j1 = 0; j1 < targetCount; j1++) {
				if (((Monster) targets.get(j1)).speed != 0.0) {
					((Monster) targets.get(j1)).update(d);
				}
			}

			// Finished bullets and popups are released and removed through the iterator, so
			// removal during the walk skips no element.
			iter = bullets.iterator();
			while (iter.hasNext()) {
				RotatingSprite flyer = (RotatingSprite) iter.next();
				flyer.update();
				if (flyer.isFinished()) {
					flyer.recycle();
					iter.remove();
				}
			}

			iter = explosions.iterator();
			while (iter.hasNext()) {
				CoinPopup explosion = (CoinPopup) iter.next();
				explosion.update();
				if (explosion.isFinished()) {
					explosion.release();
					iter.remove();
				}
			}

			for (int i1 = 0; i1 < turretCount; i1++) {
				turrets[i1].rotate(d);
			}

			for (int i1 = 0; i1 < particleCount; i1++)
				particles[i1].update(d);

			if (boss != null && boss.drawMode == 1) {
				boss.update(d);
			}
			lastUpdateNanos = n;
		}
	}

	/**
	 * Runs each monster's status effects once per UpdaterealTick call, over the whole list rather
	 * than only targetCount entries.
	 */
	private void tickTargets() {

		for (int k = 0; k < targets.size(); k++) {
			((Monster) targets.get(k)).updateEffects();
		}
	}

	// 辣椒炸弹范围内的怪物受到伤害
	private void stepSlowTargets() {
		// Called by draw on every frame of the bomb animation, so damage repeats per frame:
		// monsters on the field within bombRadius * stepY of the aim point lose hp + 0.1, while
		// bosses lose half their maximum hp each frame. Kinds 0, 3, 6, 9, 11 and 19 are not hurt.
		float range = (float) (GameConstants.bombRadius * this.stepY);
		Monster testTgt;
		for (int j1 = 0; j1 < this.targetCount; j1++) {
			testTgt = ((Monster) this.targets.get(j1));
			if (testTgt.drawMode == 1
					&& PlantTower.distance(testTgt.posX, testTgt.posY, this.pointerX, this.pointerY) < range) {
				// The remaining route cells times 30 plus the step in the current segment must
				// stay under 1,000,000 for the hit to apply.
				int slowHP = (testTgt.route[3][0] - testTgt.routeIndex) * 30;
				if (testTgt.stepInSegment + slowHP < 1000000 && this.targets.get(j1) != null
						&& ((Monster) this.targets.get(j1)).drawMode == 1) {
					final Monster targetHit = ((Monster) this.targets.get(j1));
					if (targetHit.kind != 6 && targetHit.kind != 9 && targetHit.kind != 3
							&& targetHit.kind != 0 && targetHit.kind != 11 && targetHit.kind != 19) {
						if (((Monster) this.targets.get(j1)).boss) {
							((Monster) this.targets.get(j1)).takeDamage(
									((Monster) this.targets.get(j1)).maxHp / 2.0 + 0.1,
									((Monster) this.targets.get(j1)).attacker);
						} else {
							((Monster) this.targets.get(j1)).takeDamage(
									((Monster) this.targets.get(j1)).hp + 0.1,
									((Monster) this.targets.get(j1)).attacker);
						}
					}
				}
			}
		}
	}

	/**
	 * Pixel x to grid column: with cellWidth 60 and offset 0, x 130 gives column 2.
	 */
	public final int toColumn(float rawX) {
		return (int) ((rawX - offsetX) / cellWidth);
	}

	/**
	 * Returns which numbered touch area (1 to 3) of the current map holds the touched cell, or 0;
	 * the first table listing the cell wins. Rows count up from the bottom: with height 480 and
	 * cellHeight 60, rawY 450 is row 0 and rawY 10 is row 7. The map id comes from view.renderer,
	 * not this engine's field.
	 */
	public final int hitTest(MotionEvent me) {
		int result = 0;
		int column = (int) ((me.getRawX() - offsetX) / cellWidth);
		float rawY = me.getRawY();
		int row = (int) ((screenHeight - (rawY + offsetY)) / cellHeight);
		// A labelled break leaves the whole switch; a plain break inside a loop leaves only the
		// loop and the case's own break follows, with the same result.
		mo1: switch (view.renderer.mapId) {
		case 1:
			for (int i = 0; i < TableData.map1Area2[1].length; i++) {
				if (column == TableData.map1Area2[0][i]
						&& row == TableData.map1Area2[1][i]) {
					result = 2;
					break;
				}
			}
			break;
		case 2:
			for (int i = 0; i < TableData.map2Area2[1].length; i++) {
				if (column == TableData.map2Area2[0][i]
						&& row == TableData.map2Area2[1][i]) {
					result = 2;
					break mo1;
				}
			}
			for (int i = 0; i < TableData.map2Area1[1].length; i++) {
				if (column == TableData.map2Area1[0][i]
						&& row == TableData.map2Area1[1][i]) {
					result = 1;
					break;
				}
			}
			break;
		case 3:
			for (int i = 0; i < TableData.map3Area1[1].length; i++) {
				if (column == TableData.map3Area1[0][i]
						&& row == TableData.map3Area1[1][i]) {
					result = 1;
					break mo1;
				}
			}
			for (int i = 0; i < TableData.map3Area2[1].length; i++) {
				if (column == TableData.map3Area2[0][i]
						&& row == TableData.map3Area2[1][i]) {
					result = 2;
					break mo1;
				}
			}
			for (int i = 0; i < TableData.map3Area3[1].length; i++) {
				if (column == TableData.map3Area3[0][i]
						&& row == TableData.map3Area3[1][i]) {
					result = 3;
					break;
				}
			}
			break;
		case 4:
			for (int i = 0; i < TableData.map4Area2[1].length; i++) {
				if (column == TableData.map4Area2[0][i]
						&& row == TableData.map4Area2[1][i]) {
					result = 2;
					break mo1;
				}
			}
			for (int i = 0; i < TableData.map4Area1[1].length; i++) {
				if (column == TableData.map4Area1[0][i]
						&& row == TableData.map4Area1[1][i]) {
					result = 1;
					break;
				}
			}
			break;
		case 5:
			for (int i = 0; i < TableData.map5Area1[1].length; i++) {
				if (column == TableData.map5Area1[0][i]
						&& row == TableData.map5Area1[1][i]) {
					result = 1;
					break mo1;
				}
			}
			for (int i = 0; i < TableData.map5Area2[1].length; i++) {
				if (column == TableData.map5Area2[0][i]
						&& row == TableData.map5Area2[1][i]) {
					result = 2;
					break mo1;
				}
			}
			for (int i = 0; i < TableData.map5Area3[1].length; i++) {
				if (column == TableData.map5Area3[0][i]
						&& row == TableData.map5Area3[1][i]) {
					result = 3;
					break;
				}
			}
			break;
		case 6:
			for (int i = 0; i < TableData.map6Area1[1].length; i++) {
				if (column == TableData.map6Area1[0][i]
						&& row == TableData.map6Area1[1][i]) {
					result = 1;
					break mo1;
				}
			}
			for (int i = 0; i < TableData.map6Area2[1].length; i++) {
				if (column == TableData.map6Area2[0][i]
						&& row == TableData.map6Area2[1][i]) {
					result = 2;
					break;
				}
			}
			break;

		default:
			break;
		}
		return result;

	}

	/**
	 * Finds the live turret on the grid cell under a screen point, with the same row-from-bottom
	 * math as hitTest; null when none matches.
	 */
	public final PlantTower turretAt(float x, float y) {
		int gridX = (int) ((x - offsetX) / cellWidth);
		int gridY = (int) ((screenHeight - (offsetY + y)) / cellHeight);
		PlantTower pt = null;
		for (int i = 0; i < turretCount; i++) {
			// The last turret on that cell wins, whatever its state.
			if (turrets[i].centerX == gridX && turrets[i].centerY == gridY) {
				pt = turrets[i];
			}
		}
		return pt;
	}

	/**
	 * Rebuilds the static tables and returns the shared engine, creating one only when none
	 * exists; since every constructor sets instance, this returns the newest engine rather than
	 * necessarily this one.
	 */
	public final GameEngine getInstance() {
		if (activity != null) {
			savedCash = activity.getPreferences(Context.MODE_PRIVATE).getInt("cash" + mapId, 0);
		}
		rateTable = new float[] { 0.05f, 0.06f, 0.07f, 0.08f, 0.1f };
		upgradeCosts = new int[] { 0, 20, 250, 500, 1000 };
		buildCosts = new int[] { GameConstants.startCash, 750, 1000, 1500, 3000 };
		sellCosts = new int[] { 0, 20, 50, 100, 250 };
		if (instance == null) {
			instance = new GameEngine();
		}
		return instance;
	}

	/**
	 * 设置每张地图的怪物种类和路径
	 */
	public final void setMapConfig(int mapConfig) {

		// Fills the per-map wave, boss and route arrays that startLevel indexes, so it must run
		// before startLevel. Maps 5 and 6 list special boss types, but only map 6 has the two or
		// more entries startLevel needs to place one.
		switch (mapConfig) {
		case 1:
			this.waveTypes = new int[] { 10, 1, 2, 8, 16 };
			this.spawnTypes = new int[] { 8, 2, 7 };
			this.bossTypes = new int[0];

			mapGrids = new int[1][][];
			mapGrids[0] = TableData.map1Route;

			bossGrids = new int[1][][];
			bossGrids[0] = TableData.map1BossRoute;
			break;
		case 2:
			this.waveTypes = new int[] { 10, 4, 9, 7, 17 };
			this.spawnTypes = new int[] { 2, 7, 5 };
			this.bossTypes = new int[0];
			mapGrids = new int[2][][];
			mapGrids[0] = TableData.map2Route1;
			mapGrids[1] = TableData.map2Route2;
			bossGrids = new int[1][][];
			bossGrids[0] = TableData.map2BossRoute;
			break;
		case 3:
			this.waveTypes = new int[] { 10, 1, 2, 8, 16 };
			this.spawnTypes = new int[] { 7, 5, 4 };
			this.bossTypes = new int[0];

			mapGrids = new int[3][][];
			mapGrids[0] = TableData.map3Route1;
			mapGrids[1] = TableData.map3Route2;
			mapGrids[2] = TableData.map3Route3;

			bossGrids = new int[2][][];
			bossGrids[0] = TableData.map3BossRoute1;
			bossGrids[1] = TableData.map3BossRoute2;
			break;
		case 4:
			this.waveTypes = new int[] { 10, 17, 12, 14, 13 };
			this.spawnTypes = new int[] { 5, 4, 1 };
			this.bossTypes = new int[0];
			mapGrids = new int[2][][];
			mapGrids[0] = TableData.map4Route1;
			mapGrids[1] = TableData.map4Route2;
			bossGrids = new int[2][][];
			bossGrids[0] = TableData.map4BossRoute1;
			bossGrids[1] = TableData.map4BossRoute2;
			break;
		case 5:
			this.waveTypes = new int[] { 10, 13, 19, 3, 15 };
			this.spawnTypes = new int[] { 4, 1 };
			this.bossTypes = new int[] { 6 };

			mapGrids = new int[3][][];
			mapGrids[0] = TableData.map5Route1;
			mapGrids[1] = TableData.map5Route2;
			mapGrids[2] = TableData.map5Route3;

			bossGrids = new int[3][][];
			bossGrids[0] = TableData.map5BossRoute1;
			bossGrids[1] = TableData.map5BossRoute2;
			bossGrids[2] = TableData.map5BossRoute3;
			break;
		case 6:
			this.waveTypes = new int[] { 10, 15, 11, 18, 4 };
			this.spawnTypes = new int[] { 1 };
			this.bossTypes = new int[] { 6, 3, 9 };

			mapGrids = new int[2][][];
			mapGrids[0] = TableData.map6Route1;
			mapGrids[1] = TableData.map6Route2;

			bossGrids = new int[2][][];
			bossGrids[0] = TableData.map6BossRoute1;
			bossGrids[1] = TableData.map6BossRoute2;
			break;

		default:
			this.waveTypes = new int[] { 10, 1, 2, 8, 16 };
			this.spawnTypes = new int[] { 8, 2 };
			this.bossTypes = new int[0];

			mapGrids = new int[1][][];
			mapGrids[0] = TableData.map1Route;

			bossGrids = new int[1][][];
			bossGrids[0] = TableData.map1BossRoute;
			break;
		}
	}

	/**
	 * Derives grid geometry from the screen and re-seats monsters and turrets so their pixels
	 * follow it; an 800 x 480 screen gives cells of about 60 x 60 and steps of 2 px. It reads the
	 * first targetCount entries of targets, so the list must be at least that long.
	 */
	public final void setScreenSize(int height, int width) {
		this.screenHeight = height;
		this.screenWidth = width;
		this.cellWidth = width / 13.333;
		this.cellHeight = height / 8.0;
		this.stepX = this.cellWidth / 30.0;
		this.stepY = this.cellHeight / 30.0;
		this.offsetX = (int) Math.round(width * 0.0);
		this.offsetY = (int) Math.round(height * 0.0);
		int i = 0;
		// Passing each monster its own route state back recomputes its pixel position for the new
		// cell size.
		while (i < targetCount) {
			((Monster) this.targets.get(i)).setRoutePosition(
					((Monster) targets.get(i)).routeIndex,
					((Monster) targets.get(i)).stepInSegment);
			++i;
		}
		i = 0;
		while (i < turretCount) {
			turrets[i].placeAt(turrets[i].centerX, turrets[i].centerY);
			turrets[i].setLevel(turrets[i].speedLevel);
			++i;
		}
	}

	/**
	 * Lets other classes post a message with visibility 0.
	 */
	public final void sendText(int what, String text) {

		sendMessage(what, text, 0);

	}

	/**
	 * Pauses, then writes the match under keys of field name + mapId + "difficulty" +
	 * host.difficulty, such as "level2difficulty3" for map 2 on difficulty 3; per-monster and
	 * per-turret keys append the index, as "targets2difficulty312state" for monster 12.
	 * "trophyTotal" is shared by all maps. A null editor writes nothing, and commit writes
	 * synchronously.
	 */
	public final void saveState(SharedPreferences.Editor editor) {

		if (null == editor)
			return;

		pause();

		editor.putBoolean("fNewGame" + mapId + "difficulty" + host.difficulty,
				newGame);

		editor.putInt("speedMult" + mapId + "difficulty" + host.difficulty,
				speedMult);

		editor.putLong("gameTime" + mapId + "difficulty" + host.difficulty,
				gameTime);

		editor.putInt("difficulty" + mapId + "difficulty" + host.difficulty,
				difficulty);

		editor.putInt("map" + mapId + "difficulty" + host.difficulty, mapId);

		editor.putInt("level" + mapId + "difficulty" + host.difficulty, level);

		// "gamesleft" holds GameConstants.cellSize, which onTargetEscaped lowers.
		editor.putInt("gamesleft" + mapId + "difficulty" + host.difficulty,
				GameConstants.cellSize);

		editor.putInt("escapes" + mapId + "difficulty" + host.difficulty,
				escapes);

		editor.putInt("cash" + mapId + "difficulty" + host.difficulty, cash);

		editor.putInt("score" + mapId + "difficulty" + host.difficulty, score);

		editor.putInt("deadCount" + mapId + "difficulty" + host.difficulty,
				deadCount);

		editor.putInt("bisha" + mapId + "difficulty" + host.difficulty,
				host.bishaCount);

		editor.putInt("slow" + mapId + "difficulty" + host.difficulty,
				host.slowCount);

		editor.putInt("turretCount" + mapId + "difficulty" + host.difficulty,
				turretCount);

		editor.putInt("trophyTotal", host.score);

		// Monsters keep only drawMode, route index, step and hp; restoreState2 rebuilds the rest
		// with a fresh startLevel.
		for (int i = 0; i < targetCount; i++) {
			editor.putInt("targets" + mapId + "difficulty" + host.difficulty
					+ i + "state", ((Monster) targets.get(i)).drawMode);
			editor.putInt("targets" + mapId + "difficulty" + host.difficulty
					+ i + "routePos", ((Monster) targets.get(i)).routeIndex);
			editor.putInt("targets" + mapId + "difficulty" + host.difficulty
					+ i + "mapPos", ((Monster) targets.get(i)).stepInSegment);
			editor.putFloat("targets" + mapId + "difficulty" + host.difficulty
					+ i + "health", (float) ((Monster) targets.get(i)).hp);
		}

		for (int i = 0; i < turretCount; i++) {
			editor.putInt("turrets" + mapId + "difficulty" + host.difficulty
					+ i + "type", this.turrets[i].modeCount);
			editor.putInt("turrets" + mapId + "difficulty" + host.difficulty
					+ i + "level", this.turrets[i].speedLevel);
			editor.putInt("turrets" + mapId + "difficulty" + host.difficulty
					+ i + "turretLevelType", this.turrets[i].dropCount);

			editor.putInt("turrets" + mapId + "difficulty" + host.difficulty
					+ i + "gX", this.turrets[i].centerX);
			editor.putInt("turrets" + mapId + "difficulty" + host.difficulty
					+ i + "gY", this.turrets[i].centerY);
		}

		Log.v("GameEngine.java  1489  saveState", "targetCount==" + targetCount
				+ ",turretCount==" + turretCount);

		editor.commit();
	}

	/**
	 * Sets up a fresh match's globals: 10 on GameConstants.cellSize, starting cash from the
	 * engine's own difficulty (400, 350, 300, otherwise 400), and the host's item counts and
	 * trophy total from the preferences.
	 */
	public final void restoreGlobals(SharedPreferences prefs) {

		GameConstants.cellSize = 10;
		switch (this.difficulty) {
		case 1:
			GameConstants.startCash = 400;
			break;
		case 2:
			GameConstants.startCash = 350;
			break;
		case 3:
			GameConstants.startCash = 300;
			break;
		default:
			GameConstants.startCash = 400;
			break;
		}
		TNTnew.instance.baseScore = 0;
		cash = GameConstants.startCash;
		savedCash = GameConstants.startCash;
		TNTnew.instance.slowCount = prefs.getInt("slow" + mapId, 0);
		TNTnew.instance.bishaCount = prefs.getInt("bisha" + mapId, 0);
		TNTnew.instance.score = prefs.getInt("trophyTotal", 0);

	}

	/**
	 * Reloads a match written by saveState; the parameter takes the place that mapId held in
	 * saveState's keys, and the host's difficulty fills the rest. It restores the scalars, runs
	 * startLevel to rebuild the level's monsters, then overwrites their state, position and hp by
	 * index up to the new targetCount.
	 */
	public final void restoreState2(SharedPreferences prefs, int difficulty) {

		newGame = prefs.getBoolean(
				"fNewGame" + difficulty + "difficulty" + host.difficulty, true);

		mapId = prefs.getInt("map" + difficulty + "difficulty" + host.difficulty, 1);
		GameConstants.cellSize = prefs.getInt("gamesleft" + difficulty + "difficulty"
				+ host.difficulty, 10);
		setDifficulty(host.difficulty);

		level = prefs.getInt("level" + difficulty + "difficulty" + host.difficulty, 0);

		score = prefs.getInt("score" + difficulty + "difficulty" + host.difficulty, 0);
		escapes = prefs.getInt("escapes" + difficulty + "difficulty" + host.difficulty, 0);
		sendMessage(111, "10", 0);
		cash = prefs.getInt("cash" + difficulty + "difficulty" + host.difficulty, 0);
		savedCash = prefs.getInt("cash" + difficulty + "difficulty" + host.difficulty, 0);

		host.slowCount = prefs.getInt("slow" + difficulty + "difficulty" + host.difficulty,
				0);
		host.bishaCount = prefs.getInt("bisha" + difficulty + "difficulty" + host.difficulty,
				0);
		host.score = prefs.getInt("trophyTotal", 0);

		// startLevel uses the level just restored and sets up the banner; the next lines drop the
		// banner so the resumed level starts without it.
		startLevel();

		waveActive = false;
		waitingForBanner = false;

		// Saved speeds 1, 2 and 4 update the speed label; other values set speedMult without a
		// message.
		switch (speedMult = prefs.getInt("speedMult" + difficulty + "difficulty"
				+ host.difficulty, 1)) {
		case 1:
			sendMessage(1, "fast", 0);
			break;
		case 2:
			sendMessage(1, "fastest", 0);
			break;
		case 4:
			sendMessage(1, "fastest", 0);
			break;
		}

		gameTime = prefs.getLong("gameTime" + difficulty + "difficulty"
				+ host.difficulty, 0);

		deadCount = prefs.getInt("deadCount" + difficulty + "difficulty" + host.difficulty,
				0);
		Log.v("deadCount", "=" + deadCount);

		// Missing keys leave a monster waiting in drawMode 0 at the route start with 100 hp.
		for (int i = 0; i < targetCount; i++) {
			((Monster) targets.get(i)).drawMode = prefs.getInt("targets" + difficulty
					+ "difficulty" + host.difficulty + i + "state", 0);
			((Monster) targets.get(i)).setRoutePosition(
					prefs.getInt("targets" + difficulty + "difficulty"
							+ host.difficulty + i + "routePos", 0),
					prefs.getInt("targets" + difficulty + "difficulty"
							+ host.difficulty + i + "mapPos", 0));
			((Monster) targets.get(i)).hp = prefs.getFloat("targets" + difficulty
					+ "difficulty" + host.difficulty + i + "health", 100.0F);
		}

		int a = prefs.getInt("turretCount" + difficulty + "difficulty"
				+ host.difficulty, 0);
		// buildTurret raises turretCount and plays the planting sound for each saved turret.
		turretCount = 0;

		for (int i = 0; i < a; i++) {
			PlantTower temp = buildTurret(prefs.getInt("turrets" + difficulty
					+ "difficulty" + host.difficulty + i + "type", 1));
			temp.placeAt(prefs.getInt("turrets" + difficulty + "difficulty"
					+ host.difficulty + i + "gX", 0), prefs.getInt("turrets"
					+ difficulty + "difficulty" + host.difficulty + i + "gY", 0));
			temp.place();
			temp.dropCount = prefs.getInt("turrets" + difficulty + "difficulty"
					+ host.difficulty + i + "turretLevelType", 0);
			temp.speedLevel = prefs.getInt("turrets" + difficulty + "difficulty"
					+ host.difficulty + a + "level", 1);
			temp.setLevel(prefs.getInt("turrets" + difficulty + "difficulty"
					+ host.difficulty + i + "level", 1));
			temp.resetTarget();
		}

		Log.v("GameEngine.java  restoreState()", "targetCount==" + targetCount
				+ ",turretCount==" + turretCount);

		snapPending = false;

		zoomDirection = 0;
		zoomScale = 1.0F;
		// Ticks resume from now, so the time the match spent saved does not turn into a burst of
		// ticks.
		lastTickTime = System.nanoTime();
	}

	/**
	 * Renders one frame in layer order: map, turrets with upgrade hints, particles, monsters,
	 * effects, boss sprite, bullets, popups, selection and drag markers, bomb, boss sweep, wave
	 * banner, escape flash and level 1's countdown. Besides drawing it changes the zoom, ends the
	 * bomb, applies bomb damage through stepSlowTargets and advances the countdown flags; it
	 * returns early only for a null canvas before the game has started.
	 */
	public final void draw(Canvas canvas) {
		if (canvas == null && notStarted) {
			return;
		}
		long now = System.nanoTime();
		frameCount++;
		// Once a second posts message 4 with the frame count and starts counting again.
		if (now - lastFpsTime > 1000000000L) {
			sendMessage(4, frameCount + "fps", 0);
			frameCount = 0;
			lastFpsTime = now;
		}
		int xm1;
		// 缩放
		if (zoomDirection != 0) {
			// zoomStartTime is taken at the first zoom frame; each frame adds the time since then
			// over 0.5 s, so with direction +1 a frame 0.25 s in adds 0.5 to the scale. The scale
			// is clamped to 1..2 and zooming stops at either end.
			if (zoomStartTime == 0L) {
				zoomStartTime = now;
			}
			zoomScale += (now - zoomStartTime) / 500000000f * zoomDirection;
			if (zoomScale < 1.0F) {
				zoomScale = 1.0F;
				zoomDirection = 0;
			}
			if (zoomScale > 2.0F) {
				zoomScale = 2.0F;
				zoomDirection = 0;
			}
		}

		if (zoomScale != 1.0F) {
			canvas.scale(Math.abs(zoomScale), Math.abs(zoomScale), zoomPivotX,
					zoomPivotY);
		}

		this.mapDrawable.draw(canvas);

		// 炮台排序
		for (int i = 0; i < turretCount; i++) {
			// Reorders turret slots in place for pairs where both have state 3: the earlier slot
			// swaps when its y is larger, or else when its x is larger, so later slots are drawn
			// over earlier ones.
			if (turrets != null) {
				PlantTower ti = turrets[i];
				for (int j = i + 1; j < turretCount; j++) {
					PlantTower tj = turrets[j];
					if (ti != null && ti.state == 3 && tj != null
							&& tj.state == 3) {
						if (ti.y > tj.y) {
							turrets[i] = tj;
							turrets[j] = ti;
							ti = tj;
						} else if (ti.x > tj.x) {
							turrets[i] = tj;
							turrets[j] = ti;
							ti = tj;
						}
					}
				}
			}
		}

		for (int i = 0; i < turretCount; i++) {
			if (turrets != null && turrets[i] != null) {
				turrets[i].draw2(canvas);
				// The upgrade hint shows when the turret is below level 3 and cash covers
				// towerUpgradeCostTable for its type, level and drop count.
				if (turrets != null && turrets[i] != null && turrets[i].speedLevel < 3
						&& cash >= GameConstants.towerUpgradeCostTable[turrets[i].modeCount][turrets[i].speedLevel][turrets[i].dropCount]) {
					previewTurret.drawEffect(canvas, turrets[i]);
				}
			}
		}

		for (int i = 0; i < particleCount; i++) {
			particles[i].drawSprite(canvas);
		}

		// Monsters are drawn from a copy ordered for overlap, which leaves targets in wave order.
		Monster[] mappedTargets = new Monster[targetCount];
		for (int i = 0; i < targetCount; i++) {
			((Monster) targets.get(i)).wasHit = false;
			mappedTargets[i] = ((Monster) targets.get(i));
		}

		// For monsters on the field, a pair swaps when the earlier one is lower with the same x,
		// further right with the same y, or both further right and lower; other pairs keep their
		// order. The monster settled at position i gets wasHit true.
		for (int i = 0; i < targetCount; i++) {
			Monster tempM = mappedTargets[i];
			for (int j = i + 1; j < targetCount; j++) {
				Monster tempN = mappedTargets[j];
				if (tempM == null) {
					continue;
				} else if (tempM.drawMode != 1) {
					continue;
				} else if (tempN == null) {
					continue;
				} else if (tempN.drawMode != 1) {
					continue;
				} else if (tempM.posY > tempN.posY && tempM.posX == tempN.posX) {
					mappedTargets[i] = tempN;
					mappedTargets[j] = tempM;
					tempM = tempN;
				} else if (tempM.posX > tempN.posX && tempM.posY == tempN.posY) {
					mappedTargets[i] = tempN;
					mappedTargets[j] = tempM;
					tempM = tempN;
				} else if (tempM.posX > tempN.posX && tempM.posY > tempN.posY) {
					mappedTargets[i] = tempN;
					mappedTargets[j] = tempM;
					tempM = tempN;
				}
			}
			tempM.wasHit = true;
		}

		for (int i = 0; i < targetCount; i++) {
			if (mappedTargets[i] != null) {
				mappedTargets[i].drawSprite(canvas);
			}
		}

		for (int i = 0; i < effectCount; i++) {
			effects[i].drawSprite(canvas);
		}

		// The boss animation gets its callback and is started on every frame it is drawn.
		if (boss != null && boss.drawMode == 1 && boss.active) {
			boss.drawSprite(canvas);
			boss.animation.setOneShot(false);
			boss.animation.setCallback(view);
			boss.animation.draw(canvas);
			boss.animation.start();
		}

		for (int i = 0; i < bullets.size(); i++) {
			RotatingSprite b = (RotatingSprite) bullets.get(i);
			b.draw(canvas);
		}

		for (xm1 = 0; xm1 < explosions.size(); xm1++) {
			((CoinPopup) explosions.get(xm1)).draw(canvas);
		}

		if (showSelection) {
			switch (selectedTower) {
			// Types 1 to 4 show the base range of that turret type (level 0, dropCount 0) in cell
			// widths. Type 5 uses selectedRange in pixels.
			case 1:
				canvas.drawCircle((int) this.host.anchorX,
						(int) this.host.anchorY,
						(int) (GameConstants.towerRangeTable[0][0][0] * cellWidth),
						rangePaint);
				break;
			case 2:
				canvas.drawCircle((int) this.host.anchorX,
						(int) this.host.anchorY,
						(int) (GameConstants.towerRangeTable[1][0][0] * cellWidth),
						rangePaint);
				break;
			case 3:
				canvas.drawCircle((int) this.host.anchorX,
						(int) this.host.anchorY,
						(int) (GameConstants.towerRangeTable[2][0][0] * cellWidth),
						rangePaint);
				break;
			case 4:
				canvas.drawCircle((int) this.host.anchorX,
						(int) this.host.anchorY,
						(int) (GameConstants.towerRangeTable[3][0][0] * cellWidth),
						rangePaint);
				break;
			case 5:
				canvas.drawCircle((int) this.host.anchorX,
						(int) this.host.anchorY, selectedRange, rangePaint);
				break;
			default:
				break;
			}
		}

		// The down_no marker shows for 1 s after markerStartTime on the anchor cell, offset by 30
		// scaled units.
		if (showDownMarker) {
			if (System.currentTimeMillis() - markerStartTime > 1000L) {
				showDownMarker = false;
			}
			Rect dst = new Rect(
					(int) host.anchorX
							- TNTnew.scaleForScreen(30),
					(int) host.anchorY
							- TNTnew.scaleToScreen(30),
					(int) (host.anchorX - TNTnew.scaleForScreen(30) + cellWidth),
					(int) (host.anchorY - TNTnew.scaleToScreen(30) + cellHeight));

			canvas.drawBitmap(downNoBitmap, null, dst, null);

		}
		// While dragging, the down image and its optional overlay mark the cell under the anchor.
		if (host.dragging) {
			lastFlashTime = System.currentTimeMillis();
			Rect dst = new Rect(
					(int) (host.anchorX - TNTnew.scaleForScreen(30)),
					(int) host.anchorY - TNTnew.scaleToScreen(30),
					(int) (host.anchorX - TNTnew.scaleForScreen(30) + cellWidth),
					(int) (host.anchorY - TNTnew.scaleToScreen(30) + cellHeight));
			canvas.drawBitmap(downBitmap, null, dst, null);
			if (downBitmapExtra != null) {
				canvas.drawBitmap(downBitmapExtra, null, dst, null);
			}
		}

		// 辣椒炸弹
		if (bombMode == 1 && !TNTnew.bombActive) {
			canvas.drawCircle(this.pointerX, this.pointerY,
					(int) (GameConstants.bombRadius * this.stepY), rangePaint);

			canvas.drawBitmap(bombBitmap, (int) this.pointerX
					- bombBitmap.getWidth() / 2, (int) this.pointerY
					- bombBitmap.getHeight() / 2, null);
		}
		if (TNTnew.bombActive) {
			this.bombAnim.setBounds(
					(int) this.pointerX - this.bombAnim.getIntrinsicWidth() / 2,
					(int) this.pointerY - this.bombAnim.getIntrinsicHeight()
							/ 2,
					(int) this.pointerX + this.bombAnim.getIntrinsicWidth() / 2,
					(int) this.pointerY
							+ this.bombAnim.getIntrinsicHeight() / 2);

			this.bombAnim.draw(canvas);
			stepSlowTargets();

			if (bombAnim.getCurrent() == bombAnim.getFrame(6)) {
				TNTnew.instance.lastToolTime = System.currentTimeMillis();
				TNTnew.bombActive = false;
				bombAnim.stop();
				bombMode = 0;
			}
		}

		drawOverlays(canvas);

		// Banner parts are placed by offsets from an 800 x 480 layout scaled with integer math: on
		// a 1280-wide screen the 45 px offset becomes 1280 * 45 / 800 = 72.
		if (waveActive && bannerX != GameConstants.screenWidth) {

			canvas.save();

			upShine.setBounds(0, 0, GameConstants.screenWidth,
					GameConstants.screenHeight);
			upShine.draw(canvas);

			warningBackground.setBounds(0, 0, GameConstants.screenWidth,
					GameConstants.screenHeight);
			warningBackground.draw(canvas);
			warningBanner.drawAt(canvas, bannerX, bannerY);

			float x1 = bannerX + GameConstants.screenWidth * 45 / 800;
			float y1 = bannerY + GameConstants.screenHeight * 57 / 480;
			warningAnim.setBounds((int) x1, (int) y1,
					(int) (x1 + warningAnim.getIntrinsicWidth()),
					(int) (y1 + warningAnim.getIntrinsicHeight()));
			warningAnim.draw(canvas);

			float x2 = bannerX + GameConstants.screenWidth * 220 / 800;
			float y2 = bannerY + GameConstants.screenHeight * 127 / 480;
			waveIcon.setBounds((int) x2,
					(int) (y2 - waveIcon.getIntrinsicHeight() * GameConstants.screenHeight / 480),
					(int) (x2 + waveIcon.getIntrinsicWidth() * GameConstants.screenWidth / 800),
					(int) y2);

			waveIcon.draw(canvas);

			float x3 = bannerX + GameConstants.screenWidth * 200 / 800;
			float y3 = bannerY - GameConstants.screenHeight * 70 / 480;
			tensDrawable.setBounds((int) (x3 - tensDrawable.getIntrinsicWidth() / 2),
					(int) (y3 - tensDrawable.getIntrinsicHeight() / 2),
					(int) (x3 + tensDrawable.getIntrinsicWidth() / 2),
					(int) (y3 + tensDrawable.getIntrinsicHeight() / 2));
			tensDrawable.draw(canvas);

			float x4 = bannerX + GameConstants.screenWidth * 236 / 800;
			float y4 = bannerY - GameConstants.screenHeight * 70 / 480;
			onesDrawable.setBounds((int) (x4 - onesDrawable.getIntrinsicWidth() / 2),
					(int) (y4 - onesDrawable.getIntrinsicHeight() / 2),
					(int) (x4 + onesDrawable.getIntrinsicWidth() / 2),
					(int) (y4 + onesDrawable.getIntrinsicHeight() / 2));
			onesDrawable.draw(canvas);

			float x5 = bannerX + GameConstants.screenWidth * 204 / 800;
			scoreDrawable.setBounds((int) (x5 - scoreDrawable.getIntrinsicWidth() / 2),
					(int) (bannerY - scoreDrawable.getIntrinsicHeight() / 2),
					(int) (x5 + scoreDrawable.getIntrinsicWidth() / 2),
					(int) (bannerY + scoreDrawable.getIntrinsicHeight() / 2));
			scoreDrawable.draw(canvas);

			canvas.restore();
		}

		// 怪物逃脱时闪烁警告背景
		if (escapeFlash) {
			// Blinks twice: the background shows from 0 to 0.5 s and from 1 to 1.5 s after
			// escapeTime, then the flag clears.
			if (System.currentTimeMillis() - escapeTime < 500L) {
				canvas.save();
				warningBackground.setBounds(0, 0, GameConstants.screenWidth,
						GameConstants.screenHeight);
				warningBackground.draw(canvas);
				canvas.restore();
			} else if (System.currentTimeMillis() - escapeTime < 1500L
					&& System.currentTimeMillis() - escapeTime > 1000L) {
				canvas.save();
				warningBackground.setBounds(0, 0, GameConstants.screenWidth,
						GameConstants.screenHeight);
				warningBackground.draw(canvas);
				canvas.restore();
			} else if (System.currentTimeMillis() - escapeTime > 1500L) {
				escapeFlash = false;
			}
		}
		// 第一关开始时的倒计时
		if (!this.notStarted && level == 1 && loadingPending && !paused
				&& null != targets && targets.get(0) != null) {

			// Level 1 countdown: loading3, 2, 1 and 0 appear at each whole second divided by
			// speedMult (at speed 2 each lasts 0.5 s), each loaded, centred and sounded once. At 4
			// s the go sound plays, the images are dropped, and tutorial message 201 is posted
			// when the guide preference is on, stage is not 5 and the map is 1.
			if (System.currentTimeMillis() - levelStartTime > 4000 / speedMult) {
				loadingPending = false;
				loadingDrawable0 = null;
				loadingDrawable1 = null;
				loadingDrawable2 = null;
				loadingDrawable3 = null;
				this.host.playSound(this.host.goSound);

				if (TNTnew.prefs2.getBoolean("guide", true)
						&& stage != 5 && mapId == 1 && !guideActive) {
					guideActive = true;
					sendMessage(201, "", 0);
				}

			} else if (System.currentTimeMillis() - levelStartTime > 3000
					/ speedMult) {
				if (null == loadingDrawable0) {
					this.host.playSound(this.host.shjianSound);
					loadingDrawable0 = (view.getResources().getDrawable(
							R.drawable.loading0));

					loadingDrawable0.setBounds(
							GameConstants.screenWidth / 2 - loadingDrawable0.getIntrinsicWidth()
									/ 2,
							GameConstants.screenHeight / 2 - loadingDrawable0.getIntrinsicHeight()
									/ 2,
							GameConstants.screenWidth / 2 - loadingDrawable0.getIntrinsicWidth()
									/ 2 + loadingDrawable0.getIntrinsicWidth(),
							GameConstants.screenHeight / 2 - loadingDrawable0.getIntrinsicHeight()
									/ 2 + loadingDrawable0.getIntrinsicHeight());

				}

				loadingDrawable0.draw(canvas);

			} else if (System.currentTimeMillis() - levelStartTime > 2000
					/ speedMult) {
				if (null == loadingDrawable1) {
					this.host.playSound(this.host.shjianSound);
					loadingDrawable1 = (view.getResources().getDrawable(
							R.drawable.loading1));

					loadingDrawable1.setBounds(
							GameConstants.screenWidth / 2 - loadingDrawable1.getIntrinsicWidth()
									/ 2,
							GameConstants.screenHeight / 2 - loadingDrawable1.getIntrinsicHeight()
									/ 2,
							GameConstants.screenWidth / 2 - loadingDrawable1.getIntrinsicWidth()
									/ 2 + loadingDrawable1.getIntrinsicWidth(),
							GameConstants.screenHeight / 2 - loadingDrawable1.getIntrinsicHeight()
									/ 2 + loadingDrawable1.getIntrinsicHeight());

				}

				loadingDrawable1.draw(canvas);
				System.out.println("-----------------------1");
			} else if (System.currentTimeMillis() - levelStartTime > 1000
					/ speedMult) {
				if (null == loadingDrawable2) {
					this.host.playSound(this.host.shjianSound);
					loadingDrawable2 = (view.getResources().getDrawable(
							R.drawable.loading2));

					loadingDrawable2.setBounds(
							GameConstants.screenWidth / 2 - loadingDrawable2.getIntrinsicWidth()
									/ 2,
							GameConstants.screenHeight / 2 - loadingDrawable2.getIntrinsicHeight()
									/ 2,
							GameConstants.screenWidth / 2 - loadingDrawable2.getIntrinsicWidth()
									/ 2 + loadingDrawable2.getIntrinsicWidth(),
							GameConstants.screenHeight / 2 - loadingDrawable2.getIntrinsicHeight()
									/ 2 + loadingDrawable2.getIntrinsicHeight());

				}

				loadingDrawable2.draw(canvas);
				System.out.println("-----------------------2");
			} else if (System.currentTimeMillis() - levelStartTime > 0
					/ speedMult) {
				if (null == loadingDrawable3) {
					this.host.playSound(this.host.shjianSound);
					loadingDrawable3 = (view.getResources().getDrawable(
							R.drawable.loading3));

					loadingDrawable3.setBounds(
							GameConstants.screenWidth / 2 - loadingDrawable3.getIntrinsicWidth()
									/ 2,
							GameConstants.screenHeight / 2 - loadingDrawable3.getIntrinsicHeight()
									/ 2,
							GameConstants.screenWidth / 2 - loadingDrawable3.getIntrinsicWidth()
									/ 2 + loadingDrawable3.getIntrinsicWidth(),
							GameConstants.screenHeight / 2 - loadingDrawable3.getIntrinsicHeight()
									/ 2 + loadingDrawable3.getIntrinsicHeight());

				}

				loadingDrawable3.draw(canvas);
			}
		}

	}

	public final void setHandler(Handler h) {

		this.handler = h;

	}

	/**
	 * Creates the lists, the 126 turret slots, 1000 effect slots, 10 particle slots and the 14 x 8
	 * grid, and loads the bitmaps and drawables the banner, bomb and markers need. fillPaint is
	 * opaque black; rangePaint is red at alpha 50.
	 */
	public final void init(TNTView parent, Resources r) {

		this.resources = r;
		// The route tables stay null until a TableData is built.
		new TableData();

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setARGB(255, 0, 0, 0);
		rangePaint = new Paint();
		rangePaint.setAntiAlias(true);
		rangePaint.setARGB(50, 200, 0, 0);

		this.targets = new ArrayList<>();

		this.bullets = new ArrayList<>();
		this.explosions = new ArrayList<>();
		// previewTurret is both the grid sentinel for path cells and the drawer of upgrade hints.
		// host must be set before init because of the loadBitmapWithActivity calls.
		spareTargets = new Monster[this.capacity];
		turretCount = 0;
		turrets = new PlantTower[126];

		this.view = parent;
		effects = new Projectile[1000];
		particles = new ProjectileSprite[10];

		this.gameGrid = new PlantTower[14][8];

		previewTurret = new PlantTower(this);
		newGame = true;

		previewTurret.effectBitmaps[0] = BitmapFactory.decodeResource(
				this.resources, R.drawable.up1);
		previewTurret.effectBitmaps[1] = BitmapFactory.decodeResource(
				this.resources, R.drawable.up2);
		bombBitmap = BitmapFactory.decodeResource(this.resources,
				R.drawable.chilli_bomb1);
		downBitmap = BitmapFactory.decodeResource(this.resources,
				R.drawable.down);

		downNoBitmap = GameResources.loadBitmapWithActivity(host,
				R.drawable.down_no);

		warningAnim = this.getAnimation(R.anim.baojing_animation);
		warningBanner = new BitmapSprite(GameResources.loadBitmapWithActivity(
				host, R.drawable.baojingtishikuang));
		warningBackground = this.resources
				.getDrawable(R.drawable.jingbaobackground);
		upShine = this.resources.getDrawable(R.drawable.up_shine9);
	}

	/**
	 * 怪物被打死的时候调用
	 */
	public final void awardKill(Monster monster) {

		// Posts message 15 with the explosion sound id, then pays for the kill.
		sendMessage(15,
				new StringBuilder().append(host.explodeSoundId).toString(), 0);

		// The reward is maxHp / (10 + level / 0.7) rounded half up: at level 7 the divisor is 20,
		// so 310 hp pays 16.
		int i = (int) ((int) monster.maxHp / (10 + level / 0.7) + 0.5);

		if (monster.boss) {

			// Bosses divide maxHp by an integer version of the boss multiplier first and multiply
			// the result by 5: at level 7 the factor is 23 / 20 + 7 / 3 = 1 + 2 = 3, so a 900 hp
			// boss pays (900 / 3 / 20 + 0.5) truncated, 15, times 5 = 75.
			int bodycur = (30 - level) / 20 + level / 3;

			bodycur = bodycur > 10 ? 10 : bodycur;

			i = (int) ((int) (monster.maxHp / bodycur)
					/ (10 + level / 0.7) + 0.5) * 5;
		}

		addCash(i);
		// Score grows by half the reward, truncated.
		score = (int) (i * 0.5f + score);
		sendMessage(5, new StringBuilder().append("").append(score)
				.toString(), 0);

		deadCount++;
	}

	/**
	 * Appends one more monster at index targetCount and counts it in; its hp uses the level
	 * argument in the formula configureTarget uses for non-bosses, and it is not marked boss.
	 */
	public final void addTarget(Monster monster, int[][] route, int type,
			long appearTime, int routePosition, int distanceTravelled, int level) {
		monster.drawMode = 0;
		monster.setRoute(route);
		monster.boss = false;
		monster.setSpawnTime(appearTime);
		monster.setRoutePosition(routePosition, distanceTravelled);
		int difficulty1 = difficulty;
		monster.setType(type);
		difficulty1 = difficulty;

		int level1 = this.level;

		if (this.level > 50) {
			level1 = this.level;
		}
		if (this.level > 100) {
			level1 = this.level;
		}
		if (this.level > 150) {
			level1 = this.level;
		}

		monster.initHp(GameConstants.baseHp + ((level + 1) / 2 * level + level) * 5);
		targets.add(targetCount, monster);

		targetCount++;
	}

	/**
	 * Finishes placing a turret and ends the snap state.
	 */
	public final void resetTurret(PlantTower pt) {
		pt.place();
		snapPending = false;
	}

	public final void setGridCell(PlantTower pt, int gridX, int gridY) {
		gameGrid[gridX][gridY] = pt;
	}

	public final void setSnapPending(boolean snapPending) {
		this.snapPending = snapPending;
	}

	/**
	 * Row counted up from the bottom of the screen, as in hitTest.
	 */
	public final int rowAt(float y) {
		return (int) ((screenHeight - (offsetY + y)) / cellHeight);
	}

	/**
	 * Replaces the effect and particle arrays with empty ones; effectCount and particleCount are
	 * not touched here.
	 */
	public final void resetTargets() {
		effects = new Projectile[1000];
		particles = new ProjectileSprite[10];
	}

	/**
	 * The amount may be negative; only the upper bound of 99,999,999 is applied. The total is
	 * copied to displayedCash and posted as message 12.
	 */
	public final void addCash(int amount) {
		cash += amount;
		if (cash > 99999999) {
			cash = 99999999;
		}
		displayedCash = cash;
		sendMessage(12, "" + cash, 0);
	}

	public final void setHost(TNTnew host) {
		this.host = host;
	}

	/**
	 * Kind 0 raises no tip. Bosses post 205 on every call; other monsters post 204 or 203
	 * depending on TNTnew.isTargetPlant, each at most once per 600 ms.
	 */
	public final void notifyHit(Monster monster) {
		if (monster.kind != 0) {
			if (monster.boss) {
				sendMessage(205, "", 0);
			} else if (TNTnew.isTargetPlant(monster)
					&& System.currentTimeMillis() - lastTipTimeB > 600L) {
				lastTipTimeB = System.currentTimeMillis();
				sendMessage(204, "", 0);
			} else if (!TNTnew.isTargetPlant(monster)
					&& System.currentTimeMillis() - lastTipTimeA > 600L) {
				lastTipTimeA = System.currentTimeMillis();
				sendMessage(203, "", 0);
			}
		}

	}

	/**
	 * Marks the turret with state 3 and lowers turretCount without moving it out of its slot, then
	 * hides the pause text and unpauses.
	 */
	public final void sellTurret(PlantTower pt) {

		pt.state = 3;
		turretCount--;
		sendMessage(3, "", 4);
		sendMessage(2, "false", 0);
		paused = false;
		snapPending = false;

	}

	/**
	 * A cell is placeable when no live turret sits there and the map's blocked table, row 0
	 * columns and row 1 rows, does not list it.
	 */
	public final boolean canPlaceTurret(float x, float y) {
		boolean placeable = false;
		int gridX = (int) ((x - offsetX) / cellWidth);
		int gridY = (int) ((screenHeight - (offsetY + y)) / cellHeight);
		if (turretAt(x, y) == null) {
			int[][] blocked;
			switch (mapId) {
			case 1:
				blocked = TableData.map1Blocked;
				break;
			case 2:
				blocked = TableData.map2Blocked;
				break;
			case 3:
				blocked = TableData.map3Blocked;
				break;
			case 4:
				blocked = TableData.map4Blocked;
				break;
			case 5:
				blocked = TableData.map5Blocked;
				break;
			case 6:
				blocked = TableData.map6Blocked;
				break;
			default:
				blocked = TableData.map1Blocked;
				break;
			}
			for (int i = 0; i < blocked[0].length; i++) {
				if (blocked[0][i] == gridX && blocked[1][i] == gridY) {
					return placeable;
				}
			}
			return true;
		}
		return placeable;
	}

	/**
	 * Places pt on a free cell near the touch. For r from 0 to 13 it tries each offset (l, i1) up
	 * to r, first (column + l, row + i1) with the row at most 6, then (column - l, row - i1) with
	 * both strictly positive; the first cell with no grid entry wins and is stored in gameGrid.
	 * Returns false when no cell is found.
	 */
	public final boolean snapTurret(PlantTower pt, float x, float y) {
		int gridX = (int) ((x - offsetX) / cellWidth);
		// The search starts one row below the touched cell.
		int gridY = (int) ((screenHeight - (offsetY + y)) / cellHeight) - 1;

		for (int r = 0; r < 14; r++) {

			for (int l = 0; l <= r; l++) {
				for (int i1 = 0; i1 <= r; i1++) {
					boolean inGrid = gridX + l >= 0 && (gridX + l) < 14 && gridY + i1 >= 0 && (gridY + i1) < 8;
					Log.v("GameEngine.java  snapTurret", "@@@" + "i==" + gridX + ",l==" + l + ",i1==" + i1
							+ ",gameGrid[" + (gridX + l) + "][" + (gridY + i1) + "]" + "=="
							+ (inGrid ? gameGrid[gridX + l][gridY + i1] : null));
					if (gridX + l >= 0 && (gridX + l) < 14 && gridY + i1 >= 0 && (gridY + i1) <= 6
							&& gameGrid[gridX + l][gridY + i1] == null) {
						pt.placeAt(gridX + l, gridY + i1);
						this.gameGrid[l + gridX][i1 + gridY] = pt;
						return true;
					}
					if (gridX - l > 0 && gridX - l < 14 && gridY - i1 > 0 && gridY - i1 < 8
							&& gameGrid[gridX - l][gridY - i1] == null) {
						pt.placeAt(gridX - l, gridY - i1);
						this.gameGrid[gridX - l][gridY - i1] = pt;
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Prepares the next turret slot: types 1 to 3 keep their number and any other becomes 0; it
	 * starts at cell 0,0 with state 0, counts as live, and raises snapPending until it is placed.
	 */
	public final PlantTower buildTurret(int turreType) {

		int i = this.host.zhongzhiSound;
		this.host.playSound(i);
		if (turrets[turretCount] == null) {
			turrets[turretCount] = new PlantTower(this);
		}
		switch (turreType) {
		case 1:
			turrets[turretCount].setType(1);
			break;
		case 2:
			turrets[turretCount].setType(2);
			break;
		case 3:
			turrets[turretCount].setType(3);
			break;
		default:
			turrets[turretCount].setType(0);
			break;
		}

		turrets[turretCount].state = 0;
		turrets[turretCount].placeAt(0, 0);

		turrets[turretCount].resetTarget();
		turretCount++;
		snapPending = true;

		return turrets[turretCount - 1];
	}

	/**
	 * Advances game logic on a fixed 0.1 s step: each call turns the time since lastTickTime,
	 * capped at 0.2 s, into zero, one or two ticks and carries the remainder. Before the ticks it
	 * drives the boss sweep and the wave banner; each tick spawns monsters, checks for the level's
	 * end, resets statuses, sorts monsters and runs turret attacks; afterwards it runs status
	 * effects and frame updates.
	 */
	public final void UpdaterealTick() {
		long margin = System.nanoTime();

		long intervalSince = margin - lastTickTime;
		// While the tutorial is active, message 201 is posted again on every call.
		if (guideActive && !loadingPending && !notStarted) {
			this.sendMessage(201, "", 0);
		}

		// Logic runs only when unpaused, no dialog shows, the post-level delay is over, the
		// countdown is done and the game has started.
		if (!paused && !dialogShowing && nextWaveTime <= margin && !loadingPending && !notStarted) {
			if (bossAnimating) {
				// The sweep slides in by screenWidth * 50 / 800 per call, 50 px on an 800-wide
				// screen, restarting the animation each time.
				if (host.sliderOffset > 0.0F) {
					host.sliderOffset -= (float) (GameConstants.screenWidth * 50 / 800);
					bossAnim.stop();
					bossAnim.start();
				} else {
					// Once in place, every call kills the special kinds 6, 9, 3, 11 and 19 on the
					// field (bosses lose half their current hp per call) until the last animation
					// frame shows.
					clearing = true;
					for (int i = 0; i < this.targetCount; i++) {
						Monster monster = (Monster) targets.get(i);
						if (monster != null && monster.drawMode == 1
								&& (monster.kind == 6 || monster.kind == 9 || monster.kind == 3
										|| monster.kind == 11 || monster.kind == 19)) {
							if (!monster.boss) {
								monster.takeDamage(monster.maxHp + 0.1, monster.getAttacker());
							} else {
								monster.takeDamage(monster.hp / 2.0 + 0.1, monster.getAttacker());
							}
						}
					}

					if (bossAnim.getCurrent() == bossAnim.getFrame(bossAnim
							.getNumberOfFrames() - 1)) {

						bossAnimating = false;

						bossAnim.stop();

					}

				}
			}

			if (waveActive) {
				// The banner moves left by speedMult * 150 px per 800 px of width each call. When
				// it comes within one step of the centred x1 it snaps there, plays a sound, waits
				// 3 s / speedMult, then moves on; the extra 1 px takes it below x1 so later calls
				// use the plain move.
				float x1 = (GameConstants.screenWidth - warningBanner.getWidth()) / 2.0F;
				int xx = speedMult * 150;

				if (bannerX >= x1 && bannerX - GameConstants.screenWidth * xx / 800 <= x1) {
					if (!waitingForBanner) {
						bannerX = x1;
						lastTime = System.currentTimeMillis();
						waitingForBanner = true;
						int souId = this.host.souSound;
						this.host.playSound(souId);
					} else if (System.currentTimeMillis() - lastTime > 3000
							/ speedMult) {
						if (bannerX == x1) {
							int souId = this.host.souSound;
							this.host.playSound(souId);
						}
						bannerX = bannerX - xx * GameConstants.screenWidth / 800 - 1.0F;
					}
				} else {
					bannerX -= (float) (xx * GameConstants.screenWidth / 800);
				}

				int statusX = ((Monster) targets.get(0)).drawMode;

				// The banner ends once it is past the left edge by the alarm and icon widths and
				// the last monster in the list is not on the field; then the alarm pauses and the
				// music starts.
				if (bannerX <= -(warningAnim.getIntrinsicWidth() + waveIcon
						.getIntrinsicWidth())
						&& ((Monster) targets.get(targets.size() - 1)).drawMode != 1) {

					waveActive = false;

					if (null != view.renderer.host.effectPlayer) {
						view.renderer.host.effectPlayer.pause();
					}
					if (null != view.renderer.host.musicPlayer && GameConstants.musicEnabled) {
						view.renderer.host.musicPlayer.start();
					}
				}

			}

			int ticks;

			// The cap limits a slow call to two ticks; ticks = interval / 0.1 s, so 0.15 s gives
			// one tick with 0.05 s carried.
			if (intervalSince > 200000000L) {
				intervalSince = 200000000L;
			}

			// 每 0.1 秒一次逻辑更新
			ticks = (int) (intervalSince / 100000000L);

			for (int i = 0; i < ticks; i++) {
				if (!waveActive) {
					// gameTime stands still while the banner shows, so no monster spawns then.
					gameTime += 100000000L * speedMult;
				}
				int aliveCount = targetCount;

				for (int j1 = 0; j1 < targetCount; j1++) {
					Monster target = ((Monster) targets.get(j1));

					// A waiting monster enters the field once gameTime passes its spawnTime.
					if (gameTime >= target.spawnTime
							&& target.drawMode == 0) {
						target.drawMode = 1;

						// A boss kind's first appearance posts message 208 with the kind, and its
						// preference flag is cleared so the message is shown once.
						if (target.boss) {
							SharedPreferences prefs = activity
									.getPreferences(Context.MODE_PRIVATE);
							if (prefs.getBoolean("bosszhanshi" + target.kind, true)) {
								SharedPreferences.Editor editor = prefs.edit();
								editor.putBoolean("bosszhanshi" + target.kind,
										false);
								editor.commit();
								sendMessage(208, "", target.kind);
							}

						}
					}

					// aliveCount starts at targetCount and loses one per monster in drawMode 3, so
					// it reaches 0 only at the last index when all are gone.
					if (target.drawMode == 3) {
						aliveCount--;
					}
					this.aliveCount = aliveCount;

					// The level ends only when every monster has drawMode 3 and no boss sprite is
					// active. The return ends this call even after advancing, so no further ticks
					// run against the new monster list in the same call.
					if (aliveCount <= 0 && (boss == null || boss.drawMode != 1)) {
						// With GameConstants.cellSize above 0, message 10 reports the cleared
						// level, and advancing resets the clocks and holds ticks back by
						// waveDelay; at 0, message 111 posts the count.
						if (GameConstants.cellSize > 0) {
							sendMessage(10, "" + level, 0);
							// The level counter stops at the map and difficulty entry of
							// monsterSpeedTable. Both mapId and host difficulty are 1-based here.
							if (level != GameConstants.monsterSpeedTable[mapId - 1][TNTnew.instance.difficulty - 1]) {
								level++;
								gameTime = 0L;
								effectCount = 0;
								lastTickTime = 0L;
								lastUpdateNanos = 0L;
								deadCount = 0;
								startLevel();
								nextWaveTime = GameConstants.waveDelay + System.nanoTime();
							}
							return;
						}
						sendMessage(111, String.valueOf(GameConstants.cellSize), 0);
						return;
					}
				}

				// Burn and corrode flags clear every tick, and speed returns to baseSpeed unless
				// chill or poison holds it.
				for (int i3 = 0; i3 < targetCount; i3++) {
					((Monster) targets.get(i3)).burnActive = false;
					((Monster) targets.get(i3)).corrodeActive = false;
					if (!((Monster) targets.get(i3)).chillActive && !((Monster) targets.get(i3)).poisonActive) {
						((Monster) targets.get(i3)).speed = ((Monster) targets.get(i3)).baseSpeed;
					}

					Monster toTemp3 = (Monster) targets.get(i3);
					// corrodeActive was cleared just above, so only frost or blast caps the speed
					// at baseSpeed * slowFactor here.
					if ((toTemp3.frostActive || toTemp3.blastActive
							|| toTemp3.corrodeActive) && toTemp3 != null && toTemp3.attacker != null) {
						double a = toTemp3.baseSpeed;
						toTemp3.capSpeed(a * GameConstants.slowFactor);
					}
				}

				Log.v("GameEngine Update()", "@!targetCount==" + targetCount);

				// 按已走距离排序
				sortedTargets = new ArrayList<>();
				// A selection-style pass over the first targetCount entries puts the smallest
				// distanceTravelled first.
				sortedTargets.addAll(targets);

				for (int i3 = 0; i3 < targetCount; i3++) {
					Monster t = (Monster) sortedTargets.get(i3);

					for (int j11 = i3 + 1; j11 < targetCount; j11++) {
						final Monster t2 = (Monster) sortedTargets.get(j11);
						if (t2.distanceTravelled < t.distanceTravelled) {
							sortedTargets.set(i3, t2);
							sortedTargets.set(j11, t);

							t = t2;
						}
					}
				}

				// Turrets attack after the sort, so sortedTargets matches this tick.
				for (int i1 = 0; i1 < this.turretCount; i1++) {
					turrets[i1].updateAttack();
				}
			}

			// Keeps the unused part of the interval: with 0.15 s and one tick, lastTickTime
			// becomes now minus 0.05 s.
			if (ticks > 0) {
				lastTickTime = margin - (intervalSince - 100000000L * ticks);
			}

			// Status effects and frame updates run on every call that passes the gate, even with
			// zero ticks.
			tickTargets();

			updateEffects();
			return;
		}
		// While paused or behind a card, loading, not started or before nextWaveTime, this catches the tick clock
		// up to now, so that waiting time never turns into a burst of ticks later.
		lastTickTime += intervalSince;
	}

	/**
	 * Kind 0 escapes cost nothing; others take 1 from GameConstants.cellSize and bosses take 2,
	 * floored at 0, then vibrate if enabled, start the flash and post the new count as message
	 * 111.
	 */
	public final void onTargetEscaped(Monster monster) {
		if (monster.kind != 0) {
			if (monster.boss) {
				GameConstants.cellSize -= 2;
			} else {
				GameConstants.cellSize--;
			}
			if (GameConstants.cellSize < 0) {
				GameConstants.cellSize = 0;
			}
			if (GameConstants.vibrateEnabled) {
				host.vibrator.vibrate(GameConstants.vibrateDuration);
			}
			escapeFlash = true;
			escapeTime = System.currentTimeMillis();
			sendMessage(111, String.valueOf(GameConstants.cellSize), 0);
		}
	}

	/**
	 * Clears pt's grid cell and closes the hole in one pass: each null slot pulls in its
	 * neighbour, so A, B, C without B becomes A, C, null. pt's drop count and level are zeroed and
	 * its state set to 3 even when it is not found, and turretCount drops by one, floored at 0.
	 */
	public final void removeTurret(PlantTower pt) {

		for (int i = 0;; i++) {
			pt.dropCount = 0;
			pt.speedLevel = 0;
			pt.state = 3;

			if (i < turretCount) {

				if (turrets[i] == pt) {

					Log.v("GameEngine.java  deleteTurret", "@@@"
							+ "gameGrid[" + pt.centerX + "][" + pt.centerY + "]"
							+ "==null");

					this.gameGrid[pt.centerX][pt.centerY] = null;
					turrets[i] = null;

				}

				if (turrets[i] == null) {
					turrets[i] = turrets[i + 1];
					turrets[i + 1] = null;
				}

			} else {
				break;
			}
		}

		turretCount--;
		if (turretCount < 0) {
			turretCount = 0;
		}
	}

	/**
	 * Returns to scale 1 at once.
	 */
	public final void resetZoom() {
		zoomDirection = 0;
		zoomScale = 1.0F;
	}

	/**
	 * Marks a new game, unpauses and sets the engine difficulty, which also posts it as message 9.
	 */
	public final void startGame(int difficulty) {

		this.newGame = true;
		sendMessage(3, "", 4);
		sendMessage(2, "false", 0);
		paused = false;
		System.out.println("-------------------难度==" + difficulty);
		setDifficulty(difficulty);
	}

	/**
	 * Posts the paused text (code 3) and the paused flag (code 2), then stops logic and frame
	 * updates.
	 */
	public final void pause() {
		sendMessage(3, resources.getString(R.string.paused), 0);
		sendMessage(2, "true", 0);
		paused = true;
	}

	public final void playSound(int soundId) {
		host.playSound(soundId);

	}

	/**
	 * Starts a match from level 1: speed 1, clocks, escapes, score, kills and turrets cleared,
	 * cash set to buildCosts[TNTnew.turretUpgradeB[4]], then startLevel builds the wave.
	 */
	public final void resetGame() {
		this.speedMult = 1;
		this.sendMessage(1, "fast", 0);
		this.frameCount = 0;
		gameTime = 0L;
		escapes = 0;
		sendMessage(111, "0", 0);
		// addCash takes the difference, so going from 120 to 400 adds 280, and the UI hears the
		// new total.
		this.addCash(buildCosts[TNTnew.turretUpgradeB[4]] - this.cash);
		// Turret objects stay in their slots for buildTurret to reuse; only the count drops.
		turretCount = 0;
		effectCount = 0;
		lastTickTime = 0L;
		lastUpdateNanos = 0L;
		score = 0;
		level = 1;
		deadCount = 0;

		startLevel();

		zoomDirection = 0;
		zoomScale = 1.0F;
	}

	public final void setMapId(int mapId) {
		this.mapId = mapId;
	}

	/**
	 * Cached per resource id, so callers share one AnimationDrawable with its callback, bounds and
	 * running state.
	 */
	public final AnimationDrawable getAnimation(int resId) {
		AnimationDrawable cached = (AnimationDrawable) animCache.get(resId);
		if (cached == null) {
			cached = (AnimationDrawable) resources.getDrawable(resId);
			animCache.put(resId, cached);
		}
		return cached;
	}

	// 记录成绩并存档
	public final void recordScore() {

		// Works on GameConstants.highScores in place, kept highest first.
		ArrayList scores = GameConstants.highScores;

		for (int i = 0; i < scores.size(); i++) {
			((ScoreEntry) scores.get(i)).update();
		}

		host.hasBadge = false;

		// The match total is score + 100 per remaining GameConstants.cellSize + cash * 0.1, e.g.
		// 5000 + 7 * 100 + 250 * 0.1 = 5725.
		int score = (int) (this.score + GameConstants.cellSize * 100 + cash * 0.1F);

		// The badge goes to a total above the top entry, or to any total when the table is empty.
		if (scores.size() > 0) {

			String scorescore = ((ScoreEntry) scores.get(0)).score;
			if (score > Integer.valueOf(scorescore).intValue() && null != host) {
				host.hasBadge = true;
			}
		} else if (null != host) {
			host.hasBadge = true;
		}

		// With ten or more entries the new one is inserted at index 9; the sort and the cut to ten
		// below settle its place.
		if (scores.size() > 9) {
			scores.add(9, new ScoreEntry(String.valueOf(difficulty), String
					.valueOf(mapId), String.valueOf(level), String
					.valueOf(escapes), String.valueOf(cash),
					String.valueOf(score)));
		} else {
			scores.add(new ScoreEntry(String.valueOf(difficulty), String
					.valueOf(mapId), String.valueOf(level), String
					.valueOf(escapes), String.valueOf(cash),
					String.valueOf(score)));
		}

		ScoreEntry swapSc;
		ScoreEntry[] tempArray = new ScoreEntry[scores.size()];
		for (int i = 0; i < scores.size(); i++) {
			tempArray[i] = (ScoreEntry) scores.get(i);
		}
		// Bubble sort, highest score first, parsing the scores as integers on each comparison.
		for (int j = 0; j < tempArray.length; j++) {
			for (int f = 0; f < tempArray.length - 1; f++) {
				if (Integer.parseInt(tempArray[f].score) < Integer
						.parseInt(tempArray[f + 1].score)) {
					swapSc = tempArray[f];
					tempArray[f] = tempArray[f + 1];
					tempArray[f + 1] = swapSc;
				}
			}

		}
		scores.clear();
		// Only the best ten are kept.
		for (int j = 0; j < tempArray.length && j < 10; j++) {
			scores.add(tempArray[j]);
		}
		GameConstants.highScores = scores;

		// The table entry holds the match total, while GameData stores the raw score field beside
		// the table.
		GameSaveStore ndss = GameSaveStore.getInstance(activity);
		GameData ndData = new GameData(Boolean.valueOf(newGame), String.valueOf(speedMult),
				String.valueOf(gameTime), String.valueOf(difficulty), String
						.valueOf(mapId),
				String.valueOf(level), String.valueOf(escapes), String
						.valueOf(cash), String.valueOf(this.score), String
						.valueOf(deadCount), String.valueOf(host.slowCount),
				String.valueOf(turretCount), String.valueOf(host.score),
				GameConstants.highScores);
		ndss.save(ndData);
	}

	/**
	 * Returns the drawable resource of the given ID, cached for
	 * reuse at run-time.
	 * @param resId the resource ID for the required drawable
	 * @return the required drawable
	 */
	public final Drawable getDrawable2(int resId) {
		// Callers share the cached drawable, so bounds set by one caller carry over to the next.
		Drawable cached = (Drawable) drawableCache.get(resId);
		if (cached == null) {
			cached = resources.getDrawable(resId);
			drawableCache.put(resId, cached);
		}
		return cached;
	}

	/**
	 * The first call after a new game only clears newGame; later calls rebuild the level when slot
	 * 0 of targets is null.
	 */
	public final void checkTargets() {
		if (!newGame) {
			if (null == targets.get(0)) {
				startLevel();
			}
		} else {
			newGame = false;
		}
	}

	/**
	 * Switches between pause and the same resume steps unpause uses.
	 */
	public final void togglePause() {
		if (paused) {
			sendMessage(3, "", 4);
			sendMessage(2, "false", 0);
			paused = false;
		} else {
			pause();
		}
	}

	/**
	 * Any speed other than 1, including a saved 4, goes back to 1.
	 */
	public final void toggleSpeed() {
		switch (speedMult) {
		case 1:
			speedMult = 2;
			sendMessage(1, "fastest", 0);
			break;
		default:
			speedMult = 1;
			sendMessage(1, "fast", 0);
			break;
		}
	}

	public final void unpause() {
		sendMessage(3, "", 4);
		sendMessage(2, "false", 0);
		paused = false;
	}

	public final void closeItemPrompt() {
		itemPromptShown = false;
	}

	/**
	 * Empties both caches; drawableCache is set to null, so getDrawable2 must not run afterwards.
	 */
	public final void release() {
		if (animCache != null) {
			animCache.clear();
		}

		if (drawableCache != null) {
			drawableCache.clear();
			drawableCache = null;
		}
	}

}
