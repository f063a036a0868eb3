package com.brivira.farmTD3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;

public class TNTnew extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	public static boolean isMusicEnabled;
	public static SharedPreferences prefs2;
	public long lastToolTime;
	public boolean levelEnded;
	public boolean pumpkinUsed;
	public double anchorX;
	public double anchorY;
	public boolean dragging;
	protected ImageView healIcon;
	protected ImageView lightningIcon;
	protected ImageView bishaIcon;
	protected int errorSoundId;
	protected int lightningSlot;
	protected int bishaSlot;
	protected ImageView pumpkinIcon;
	protected ImageView resumeIcon;
	protected ImageButton calabashButton;
	protected ImageButton cornButton;
	protected ImageButton peanutButton;
	protected ImageButton tomatoButton;
	public ImageView frameView;
	protected ImageButton pauseMenuButton;
	protected ImageButton pauseWeaponButton;
	protected ImageButton continueButton;
	protected ImageView menuIcon;
	protected ImageView armorImage;
	public TNTView gameView;
	public MediaPlayer musicPlayer;
	public MediaPlayer effectPlayer;
	protected LinearLayout fangzhiFrame;
	protected LinearLayout infoPanel;
	public LinearLayout actionLayout;
	public ImageView centerImage;
	public PlantTower selectedTower;
	public boolean selectionActive;
	public int currentLevel2;
	private MediaPlayer bgMusicPlayer;
	Resources resources;
	private boolean keepPaused;
	private SoundPool soundPool;
	private GameSpeedThread pendingEffect;
	public float scale;
	public ImageButton menuButton;
	public ImageView backgroundView;
	private int pumpkinTag = 0;
	private boolean chiliBombGuideEnabled;
	public boolean lightningGuideEnabled;
	public boolean isWin;
	public boolean isLost;
	private boolean soundLoaded;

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
								gameView.renderer.updateHud(111,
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
						&& gameView.renderer.lightningActive == false) {
					Log.v("TntNew.java  7648", "???  leidian  down");
					gameView.renderer.downBitmapExtra = null;
					if (prefs2 != null) {
						if (prefs2.getInt("daoju_number3", 0) > 0) {

							// DOWN only prepares the lightning animation and arms it. Stock is
							// checked here but reduced on UP.
							if (gameView.renderer.bossAnim == null) {
								gameView.renderer.bossAnim = gameView.renderer
										.getAnimation(R.anim.lightning_and_storm_animation);
								gameView.renderer.host.flipScale = gameView.renderer.resources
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
						&& isMusicEnabled == false) {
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
								isMusicEnabled = false;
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
										gameView.renderer, PathTables.map1Path);
								gameView.renderer.boss.phase = -1;
								gameView.renderer.fireCount = -1;
							} else {
								if (gameView.renderer.boss.phase == 3) {

									gameView.renderer.boss.phase = -1;
									gameView.renderer.fireCount = -1;
								}

							}
							// Phase 0 marks the pumpkin as armed. The UP handler acts only when
							// phase is 0, then moves it to phase 1 and sets it active. A finished
							// sprite at phase 3 passes through -1 before being re-armed here.
							gameView.renderer.boss.phase = 0;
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
						gameView.renderer.setSnap(true);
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
					+ (!gameView.renderer.lightningActive));
			if (lightningIcon.equals(view)
					&& event.getAction() == MotionEvent.ACTION_UP
					&& gameView.renderer.paused == false
					&& gameView.renderer.lightningActive == false) {
				Log.v("TntNew.java  8009", "???  leidian  up");

				if (this.soundLoaded == true) {

					// Lightning is spent only when isMonsterTargetPlant is true for
					// targets.get(1). Otherwise it is disarmed with the error sound and a message.
					if (!this.isMonsterTargetPlant((Monster) gameView.renderer.targets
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
							gameView.renderer.host.flipScale = gameView.renderer.resources
									.getDrawable(R.drawable.wuyun);
							gameView.renderer.bossAnim.setCallback(gameView);

						}
						gameView.renderer.bossAnim.stop();
						gameView.renderer.host.speed = GameConstants.selectedIndex;
						gameView.renderer.host.posY = 0.0F;
						gameView.renderer.showRange = false;
						gameView.renderer.lightningActive = true;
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
						if (this.isMonsterTargetPlant((Monster) gameView.renderer.targets
								.get(1))) {

							if (gameView.renderer.bombAnim == null) {
								gameView.renderer.bombAnim = gameView.renderer
										.getAnimation(R.anim.tag_bisha);
								gameView.renderer.bombAnim.setCallback(gameView);
							}
							gameView.renderer.bombAnim.stop();
							gameView.renderer.bombMode = 3;
							isMusicEnabled = false;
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
							isMusicEnabled = true;
							levelEnded = true;
							this.playSound(bishaSlot);
							// Drop time is recorded and isMusicEnabled and levelEnded set true.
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
					isMusicEnabled = false;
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
						&& gameView.renderer.boss.phase == 0) {
					int[][] path;
					// Chooses the path from mapId and pathVariant. Maps 3 and 5 have three
					// variants and the others two. Any mapId outside 1 to 6 leaves path null.
					switch (gameView.renderer.mapId) {
					case 1:
						path = PathTables.map1Path;
						break;
					case 2:
						System.out.println("nangua_tag===" + pumpkinTag);
						path = gameView.renderer.pathVariant == 0 ? PathTables.map2PathA
								: PathTables.map2PathB;
						break;
					case 3:
						path = gameView.renderer.pathVariant == 0 ? PathTables.map3PathA
								: gameView.renderer.pathVariant == 1 ? PathTables.map3PathB
										: PathTables.map3PathC;
						break;
					case 4:
						path = gameView.renderer.pathVariant == 0 ? PathTables.map4PathA
								: PathTables.map4PathB;
						break;
					case 5:
						path = gameView.renderer.pathVariant == 0 ? PathTables.map5PathA
								: gameView.renderer.pathVariant == 1 ? PathTables.map5PathB
										: PathTables.map5PathC;
						break;
					case 6:
						if (gameView.renderer.pathVariant == 0) {
							System.out
									.println("-------------------1----nangua_tag=="
											+ pumpkinTag);
							path = PathTables.map6PathA;
							break;
						}
						System.out
								.println("-------------------2----nangua_tag=="
										+ pumpkinTag);
						path = PathTables.map6PathB;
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
							if (this.isMonsterTargetPlant((Monster) gameView.renderer.targets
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
											PathTables.map1Path);
									gameView.renderer.boss.phase = -1;
									gameView.renderer.fireCount = -1;
								} else {
									if (gameView.renderer.boss.phase == 3) {

										gameView.renderer.boss.phase = -1;
										gameView.renderer.fireCount = -1;
									}

								}
								editor1.commit();

								updateCountDisplays();

								gameView.renderer.boss.setData(path);
								gameView.renderer.boss.phase = 1;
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

			if (selectionActive == false
					&& event.getAction() == MotionEvent.ACTION_DOWN
					&& menuIcon.equals(view)) {

				if (prefs2 != null) {
					editor1 = prefs2.edit();
					gameView.renderer.saveState(editor1);
					saveProgress(gameView.renderer.mapId);
				}

				this.showStrengthenPage(1);
				handled = true;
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
				// colCount, rawX is below cellWidth * rowCount, canBuildAt accepts the point and
				// hitTest returns 0. For example, with cellHeight 40 and colCount 8, rawY must
				// fall in the open range 40 to 320.
				if ((event.getRawY() < gameView.renderer.cellHeight
						* GameConstants.colCount)
						&& (event.getRawX() < (float) gameView.renderer.cellWidth
								* GameConstants.rowCount)
						&& (event.getRawY() > gameView.renderer.cellHeight)
						&& gameView.renderer.canBuildAt(event.getRawX(),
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
											- gameView.renderer.cellHeight)) {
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
						&& gameView.renderer.canBuildAt(event.getRawX(),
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
								&& gameView.renderer.canBuildAt(
										event.getRawX(), event.getRawY())) {

							if (gameView.renderer.hitTest(event) == 0) {

								if (gameView.renderer.cash >= GameConstants.towerCooldownTable[1][0][0]) {
									selectedTower = gameView.renderer
											.buildTurret(1);
									if (gameView.renderer.snapTurret(
											selectedTower, event.getRawX(),
											event.getRawY()
													- gameView.renderer.cellHeight)) {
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
						&& gameView.renderer.canBuildAt(event.getRawX(),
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
								&& gameView.renderer.canBuildAt(
										event.getRawX(), event.getRawY())) {

							if (gameView.renderer.hitTest(event) == 0) {

								if (gameView.renderer.cash >= GameConstants.towerCooldownTable[2][0][0]) {
									selectedTower = gameView.renderer
											.buildTurret(2);
									if (gameView.renderer.snapTurret(
											selectedTower, event.getRawX(),
											event.getRawY()
													- gameView.renderer.cellHeight)) {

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
						&& gameView.renderer.canBuildAt(event.getRawX(),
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
								&& gameView.renderer.canBuildAt(
										event.getRawX(), event.getRawY())) {

							if (gameView.renderer.hitTest(event) == 0) {

								if (gameView.renderer.cash >= GameConstants.towerCooldownTable[3][0][0]) {
									selectedTower = gameView.renderer
											.buildTurret(3);
									if (gameView.renderer.snapTurret(
											selectedTower, event.getRawX(),
											event.getRawY()
													- gameView.renderer.cellHeight)) {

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
						&& gameView.renderer.lightningActive == false) {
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
					gameView.renderer.setSnap(true);
				}
				// 花生
				if (selectedTower == null && peanutButton.equals(view)) {
					anchorX = (int) event.getRawX();
					anchorY = (int) event.getRawY();
					dragging = true;
					gameView.renderer.selectedTower = 3;
					gameView.renderer.showSelection = true;
					gameView.renderer.setSnap(true);
				}
				// 玉米
				if (selectedTower == null && cornButton.equals(view)) {
					anchorX = (int) event.getRawX();
					anchorY = (int) event.getRawY();
					dragging = true;
					gameView.renderer.showSelection = true;
					gameView.renderer.selectedTower = 2;
					gameView.renderer.setSnap(true);
				}
				// 西红柿
				if (selectedTower == null && tomatoButton.equals(view)) {
					anchorX = (int) event.getRawX();
					anchorY = (int) event.getRawY();
					dragging = true;
					gameView.renderer.selectedTower = 4;
					gameView.renderer.showSelection = true;
					gameView.renderer.setSnap(true);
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

}
