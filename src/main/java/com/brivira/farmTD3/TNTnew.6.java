package com.brivira.farmTD3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivira.farmTD3.jallatro.BitmapUtils;
import com.brivira.farmTD3.jallatro.CommonDialog;

/**
 * Game activity that also handles clicks and touches, and holds the action panel, fail screen and
 * audio players for a level.
 */
public class TNTnew extends Activity implements View.OnClickListener,View.OnTouchListener{
	
	/**关卡*/
	public int level;
	/**难度*/
	public int difficulty;
	public int baseScore;
	
	public TNTView gameView;
	Handler handler;
	protected ImageView bannerView;
	protected LinearLayout infoPanel,actionRow1,actionRow2,actionRow3,actionRow4;
	protected Button actionButton;
	/**
	 * Pixel origin that updateSlotLayout places the action panel around.
	 */
	public double anchorX,anchorY;
	protected LinearLayout anchorLayout;
	/**
	 * Static, so it is shared by every instance. showFailDialog uses it without a null check.
	 */
	public static SharedPreferences prefs2; 
	private SoundPool soundPool;//声音池
	public int failSound;
	/**音乐播放器*/
	private MediaPlayer bgMusicPlayer;
	public MediaPlayer musicPlayer;
	public MediaPlayer effectPlayer;
	/**选关按钮图片*/
	private BitmapDrawable winSelectDrawable;
	
	protected Button upgradeButton2;
	/**失败的*/
	private FrameLayout failFrameLayout;
	/**
	 * Grid position that selects the panel's placement and orientation in updateSlotLayout.
	 */
	public int gridRow,gridCol;
	public BitmapDrawable backgroundDrawable2;
	int restartButtonId=0;
	int restartDrawableId=0;
	public long startTime,lastTime;
	int[] values;
	
	/**
	 * Positions the action panel for plantTower around (anchorX, anchorY) and decides which rows
	 * are shown. The choice depends on gridRow, gridCol and plantTower.mode.
	 */
	private void updateSlotLayout(PlantTower plantTower) {
		// If prefs2 is null the delete button keeps its current background. The "jinchan" flag,
		// default false, picks between the two images.
		if(prefs2!=null)
		{
			boolean jinchan=prefs2.getBoolean("jinchan", false);
			if( jinchan)
			{
				
				actionButton.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.weapondel_image1);
			}
			else
			{
				actionButton.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.weapondel_image);
			}
		}
		// Rows gridRow >= 6 and gridRow <= 1 lay the panel out horizontally (orientation 0). It
		// opens right of the anchor for gridCol <= 6 and left of it otherwise. Middle rows open
		// horizontally only at gridCol <= 1 (right) or gridCol > 11 (left), and stack vertically
		// in between.
		if (gridRow >= 6) {
			if (gridCol <= 6) {
				infoPanel.setOrientation(0);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				actionRow2.setLayoutParams(layoutParams);
				actionRow3.setLayoutParams(layoutParams);
				actionRow4.setLayoutParams(layoutParams);

				// getWidth and getHeight return 0 until the rows have been laid out, so on a first
				// call the panel sits exactly at the anchor with no offset.
				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) anchorX + actionRow4.getWidth() / 2, (int) anchorY - actionRow4.getHeight() / 2));

			} else {
				infoPanel.setOrientation(0);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				actionRow2.setLayoutParams(layoutParams);
				actionRow3.setLayoutParams(layoutParams);
				actionRow4.setLayoutParams(layoutParams);

				int count;
				if (plantTower.mode != 1) {
					// count is 4 for modes 0 and 1, 2 for mode 2 and 1 for mode 3. Mode 1 is held
					// at 4 rather than 3. With rows 80 px wide and count 2, the panel's left edge
					// lands at anchorX - 200.
					count = 4 - plantTower.mode;
				} else {
					count = 4;
				}
				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) (anchorX - count * actionRow4.getWidth() - actionRow4.getWidth() / 2),
						(int) anchorY - actionRow4.getHeight() / 2));
			}
			// default is written first but still only matches modes other than 2 and 3. Mode 2
			// then branches again on getMode() rather than on the mode field.
			switch (plantTower.mode) {
			default: {
				actionRow1.setVisibility(View.VISIBLE);
				actionRow2.setVisibility(View.VISIBLE);
				actionRow3.setVisibility(View.VISIBLE);
				infoPanel.setVisibility(View.VISIBLE);
				actionRow4.setVisibility(View.VISIBLE);
				break;
			}
			case 2: {
				switch (plantTower.getMode()) {
				case 1: {
					actionRow1.setVisibility(View.VISIBLE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 0: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.VISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 2: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.VISIBLE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				default: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
				}
				}
				break;
			}
			case 3: {
				// INVISIBLE keeps the space of the three rows, so actionRow4 does not move. The
				// gridRow <= 1 branch uses GONE and collapses them instead.
				actionRow1.setVisibility(View.INVISIBLE);
				actionRow2.setVisibility(View.INVISIBLE);
				actionRow3.setVisibility(View.INVISIBLE);
				infoPanel.setVisibility(View.VISIBLE);
				actionRow4.setVisibility(View.VISIBLE);
				break;
			}
			}
		} else if (gridRow <= 1) {
			if (gridCol <= 6) {
				infoPanel.setOrientation(0);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				actionRow2.setLayoutParams(layoutParams);
				actionRow3.setLayoutParams(layoutParams);
				actionRow4.setLayoutParams(layoutParams);

				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) anchorX + actionRow4.getWidth() / 2, (int) anchorY - actionRow4.getHeight() / 2));
			} else {
				infoPanel.setOrientation(0);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				actionRow2.setLayoutParams(layoutParams);
				actionRow3.setLayoutParams(layoutParams);
				actionRow4.setLayoutParams(layoutParams);

				int count;
				if (plantTower.mode != 1) {
					count = 4 - plantTower.mode;
				} else {
					count = 4;
				}
				// The row size here comes from GameConstants, not from the measured views:
				// selectedIndex * 80 / 800. For example, 1280 gives 128, and count 4 puts the
				// panel at anchorX - 576. Multiply before dividing, because 1280 / 800 * 80 would
				// truncate to 80. The vertical offset works the same way, e.g. currentLevel 720
				// gives 120, halved to 60.
				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) (anchorX - count * (GameConstants.selectedIndex * 80 / 800)
								- (GameConstants.selectedIndex * 80 / 800) / 2),
						(int) anchorY - (GameConstants.currentLevel * 80 / 480) / 2));
			}
			switch (plantTower.mode) {
			default: {
				actionRow1.setVisibility(View.VISIBLE);
				actionRow2.setVisibility(View.VISIBLE);
				actionRow3.setVisibility(View.VISIBLE);
				infoPanel.setVisibility(View.VISIBLE);
				actionRow4.setVisibility(View.VISIBLE);
				break;
			}
			case 2: {
				switch (plantTower.getMode()) {
				case 1: {
					actionRow1.setVisibility(View.VISIBLE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 0: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.VISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 2: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.VISIBLE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				default: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
				}
				}
				break;
			}
			case 3: {
				actionRow1.setVisibility(View.GONE);
				actionRow2.setVisibility(View.GONE);
				actionRow3.setVisibility(View.GONE);
				infoPanel.setVisibility(View.VISIBLE);
				actionRow4.setVisibility(View.VISIBLE);
				break;
			}
			}
		} else {
			if (gridCol <= 1) {
				infoPanel.setOrientation(0);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				actionRow2.setLayoutParams(layoutParams);
				actionRow3.setLayoutParams(layoutParams);
				actionRow4.setLayoutParams(layoutParams);

				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) anchorX + actionRow4.getWidth() / 2, (int) anchorY - actionRow4.getHeight() / 2));

				switch (plantTower.mode) {
				default: {
					actionRow1.setVisibility(View.VISIBLE);
					actionRow2.setVisibility(View.VISIBLE);
					actionRow3.setVisibility(View.VISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 2: {
					switch (plantTower.getMode()) {
					case 1: {
						actionRow1.setVisibility(View.VISIBLE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					case 0: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.VISIBLE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					case 2: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.VISIBLE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					default: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
					}
					}
					break;
				}
				case 3: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				}
			} else if (gridCol > 11) {
				infoPanel.setOrientation(0);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				actionRow2.setLayoutParams(layoutParams);
				actionRow3.setLayoutParams(layoutParams);
				actionRow4.setLayoutParams(layoutParams);

				int count;
				if (plantTower.mode != 1) {
					count = 4 - plantTower.mode;
				} else {
					count = 4;
				}
				actionRow4.setVisibility(View.VISIBLE);
				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) (anchorX - count * (GameConstants.selectedIndex * 80 / 800)
								- (GameConstants.selectedIndex * 80 / 800) / 2),
						(int) anchorY - (GameConstants.currentLevel * 80 / 480) / 2));

				switch (plantTower.mode) {
				default: {
					actionRow1.setVisibility(View.VISIBLE);
					actionRow2.setVisibility(View.VISIBLE);
					actionRow3.setVisibility(View.VISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 2: {
					switch (plantTower.getMode()) {
					case 1: {
						actionRow1.setVisibility(View.VISIBLE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					case 0: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.VISIBLE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					case 2: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.VISIBLE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					default: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
					}
					}
					break;
				}
				case 3: {
					actionRow1.setVisibility(View.GONE);
					actionRow2.setVisibility(View.GONE);
					actionRow3.setVisibility(View.GONE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				}
			} else {
				// Orientation 1 stacks the rows vertically. Rows 1, 3 and 4 get a left margin of
				// selectedIndex * 80 / 800, and row 2 gets none.
				infoPanel.setOrientation(1);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins((GameConstants.selectedIndex * 80 / 800), 0, 0, 0);
				actionRow1.setLayoutParams(layoutParams);
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams1.setMargins(0, 0, 0, 0);
				actionRow2.setLayoutParams(layoutParams1);
				LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams2.setMargins((GameConstants.selectedIndex * 80 / 800), 0, 0, 0);
				actionRow3.setLayoutParams(layoutParams2);
				LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams3.setMargins((GameConstants.selectedIndex * 80 / 800), 0, 0, 0);
				actionRow4.setLayoutParams(layoutParams3);
				infoPanel.setVisibility(View.VISIBLE);
				// The panel is shifted up and left by one and a half anchorLayout sizes, plus half
				// of the renderer's elapsedMs and pendingAction. The (int) casts apply before the
				// halving, so the halving is integer division.
				infoPanel.setLayoutParams(new AbsoluteLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) (anchorX
								- anchorLayout.getWidth() * 3 / 2
								- (int) gameView.renderer.elapsedMs / 2),
						(int) (anchorY
								- anchorLayout.getHeight() * 3 / 2
								- (int) gameView.renderer.pendingAction / 2)));
				switch (plantTower.mode) {
				default: {
					actionRow1.setVisibility(View.VISIBLE);
					actionRow2.setVisibility(View.VISIBLE);
					actionRow3.setVisibility(View.VISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				case 2: {
					switch (plantTower.getMode()) {
					case 1: {
						actionRow1.setVisibility(View.VISIBLE);
						// INVISIBLE here, unlike GONE in the sibling cases, so rows 2 and 3 keep
						// their slots in the vertical stack.
						actionRow2.setVisibility(View.INVISIBLE);
						actionRow3.setVisibility(View.INVISIBLE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					case 0: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.GONE);
						LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams4.setMargins((GameConstants.selectedIndex * 80 / 800), 0, 0, 0);
						actionRow3.setLayoutParams(layoutParams4);
						actionRow3.setVisibility(View.VISIBLE);
						infoPanel.setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// Rows 1 and 2 are gone, so row 4 is pushed down by row 3's current
						// height. That height is 0 if row 3 has not been measured yet.
						layoutParams5.setMargins((GameConstants.selectedIndex * 80 / 800), actionRow3.getHeight(), 0,
								0);
						actionRow4.setLayoutParams(layoutParams5);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					case 2: {
						actionRow1.setVisibility(View.GONE);
						LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams4.setMargins((GameConstants.selectedIndex * 80 / 800), 0, 0, 0);
						actionRow2.setLayoutParams(layoutParams4);
						actionRow2.setVisibility(View.VISIBLE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// Same as for row 3: row 4 is pushed down by row 2's current height, which
						// is 0 before the first layout pass.
						layoutParams5.setMargins((GameConstants.selectedIndex * 80 / 800), actionRow2.getHeight(), 0,
								0);
						actionRow4.setLayoutParams(layoutParams5);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					default: {
						actionRow1.setVisibility(View.GONE);
						actionRow2.setVisibility(View.GONE);
						actionRow3.setVisibility(View.GONE);
						infoPanel.setVisibility(View.VISIBLE);
						actionRow4.setVisibility(View.VISIBLE);
						break;
					}
					}
					break;
				}
				case 3: {
					actionRow1.setVisibility(View.INVISIBLE);
					actionRow2.setVisibility(View.INVISIBLE);
					actionRow3.setVisibility(View.INVISIBLE);
					infoPanel.setVisibility(View.VISIBLE);
					actionRow4.setVisibility(View.VISIBLE);
					break;
				}
				}
			}
		}
	}

	/**
	 * Full-screen dialog showing an icon and an HTML message. OK goes to TrophyRedeemListener with
	 * index, and cancel goes to DialogCancelListener. Both listeners receive the dialog itself.
	 */
	private void showPopup(String message, final int index,int imageresid) {
		gameView.renderer.isMusicEnabled = true;
		final CommonDialog menu = new CommonDialog(this);
		menu.messageIcon.setBackgroundResource(imageresid);
		menu.messageIcon.setVisibility(View.VISIBLE);
		menu.setMessage(Html.fromHtml(message));
		TrophyRedeemListener okListener = new TrophyRedeemListener(this,index,menu);

		menu.setOkListener(okListener);
		DialogCancelListener cancelListener = new DialogCancelListener(this,menu);

		menu.setCancelListener(cancelListener);
		menu.showFullScreen();
	}
	
	
	
	/**
	 * Shows the fail screen, records the failure in prefs2 and fills in the three number images.
	 * prefs2 must be set before this runs.
	 */
	private void showFailDialog(String killString,String currentlevel,String baseScoreString) {
		int soundID = failSound;
		SoundPool soundPool2 = soundPool;
		if(soundPool2 != null && GameConstants.musicEnabled) {
			// Plays once (loop 0) at full volume and normal rate. It is skipped when the pool is
			// missing or GameConstants.musicEnabled is false.
			soundPool2.play(soundID, 1, 1, 0, 0, 1);
		}
		// Each player is paused only if it exists. None is stopped or released here.
		if(bgMusicPlayer!=null)
		bgMusicPlayer.pause();
		if(musicPlayer!=null)
		musicPlayer.pause();
		if(effectPlayer!=null)
		effectPlayer.pause();
		gameView.renderer.isMusicEnabled = true;
		gameView.renderer.levelEnded = false;
		FrameLayout obj = failFrameLayout;
		obj.setVisibility(View.VISIBLE);
		//切换到失败状态
		gameView.renderer.gameState = 2;
		SharedPreferences.Editor editor = prefs2.edit();
		// The key combines stage and difficulty, e.g. stage 3 on difficulty 1 gives
		// "fail3difficulty1". commit() writes synchronously, so the flag is stored before the
		// screen is built.
		editor.putBoolean("fail"+gameView.renderer.stageIndex+"difficulty"+difficulty, true);
		editor.commit();
	 	LinearLayout fail_bu_layout = (LinearLayout)findViewById(com.jiangshi.nongchan3.R.id.fail_bu_layout_id);
	 	
	 	ImageView fail_getjifen = (ImageView)findViewById(com.jiangshi.nongchan3.R.id.fail_getjifen_id);
	 	ImageView fail_getjinbin = (ImageView)findViewById(com.jiangshi.nongchan3.R.id.fail_getjinbin_id);
	 	ImageView fail_getxunzhang = (ImageView)findViewById(com.jiangshi.nongchan3.R.id.fail_getxunzhang_id);
	 	ImageView fail_restart_bu = (ImageView)findViewById(com.jiangshi.nongchan3.R.id.fail_restart_bu);
	 	ImageView fail_selectgrade_bu = (ImageView)findViewById(com.jiangshi.nongchan3.R.id.fail_selectgrade_bu);
	 	ImageView fail_qiangdu_bu = (ImageView)findViewById(com.jiangshi.nongchan3.R.id.fail_qiangdu_bu);
	 	// These fields are assigned before message 3 is queued. sendEmptyMessage returns at once
	 	// and the message is handled later, so anything that handling reads must already be set.
	 	restartButtonId=com.jiangshi.nongchan3.R.id.fail_restart_bu;
	 	restartDrawableId=com.jiangshi.nongchan3.R.drawable.win_restart1;
	 	handler.sendEmptyMessage(3);
	 
	 	// Built once and reused on later failures.
	 	if(winSelectDrawable == null) {
			winSelectDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.win_select1));
			winSelectDrawable.setAntiAlias(true);
			winSelectDrawable.setTargetDensity((int)GameConstants.density);
		}
	 	fail_selectgrade_bu.setBackgroundDrawable(winSelectDrawable);
	 	boolean a2=true;
	 	// a2 is true only when turretUpgradeA0 to turretUpgradeA3 are all at least 5. A missing
	 	// key counts as 0.
	 	for (int i = 0; i < 4; i++) {
	 		 int turretUpgradeA=prefs2.getInt("turretUpgradeA"+i, 0);
	 		 if( turretUpgradeA<5)
	 		 {
	 			 a2=false;
	 			 break;
	 		 }
	 	 }
	 	boolean b2=true; 
	 	// This loop runs only while a2 holds. If a2 is false, b2 stays true, but the shop test
	 	// below still fails.
	 	for (int i = 0; i < 4&&a2==true; i++) {
	 		 int turretUpgradeB=prefs2.getInt("turretUpgradeB"+i, 0);
	 		 if( turretUpgradeB<5)
	 		 {
	 			 b2=false;
	 			 break;
	 		 }
	 	 }
	 	// If all eight upgrade values are 5 or more, the button shows lost_shop with
	 	// SaveAndRestartListener. Anything less shows lost_qianghua with ContinueListener.
	 	if(b2==true&&a2==true) {
			 //商店
	 		BitmapDrawable bd = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.lost_shop));
			bd.setAntiAlias(true);
			bd.setTargetDensity((int)GameConstants.density);
		 	fail_qiangdu_bu.setBackgroundDrawable(bd);
		 	fail_qiangdu_bu.setOnClickListener(new SaveAndRestartListener(this));
	 	}
	 	else {
	 		BitmapDrawable bd = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.lost_qianghua));
			bd.setAntiAlias(true);
			bd.setTargetDensity((int)GameConstants.density);
		 	fail_qiangdu_bu.setBackgroundDrawable(bd);
		 	fail_qiangdu_bu.setOnClickListener(new ContinueListener(this));
	 	}
	 	// Bottom padding scales with selectedIndex, e.g. 1280 * 35 / 800 = 56.
	 	fail_bu_layout.setPadding(0, 0, 0,GameConstants.selectedIndex*35/800);
 		fail_restart_bu.setOnClickListener(new LevelSelectListener(this,currentlevel));
	 	fail_selectgrade_bu.setOnClickListener(new SaveGameClickListener(this));
	 	// Each character becomes its own string for joinFrames, e.g. "250" gives {"2","5","0"}. An
	 	// empty string gives an empty array.
	 	String [] str22 = new String[baseScoreString.length()];
	 	for (int x2 = 0; x2 < baseScoreString.length(); x2++) {
			str22[x2] = String.valueOf(baseScoreString.charAt(x2));
		}
		BitmapDrawable bd = new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, com.jiangshi.nongchan3.R.drawable.win_number),10, str22));
		bd.setAntiAlias(true);
		bd.setTargetDensity((int)GameConstants.density);
		fail_getjifen.setBackgroundDrawable(bd);
		//金币
		String [] str2 = new String[killString.length()];
	 	// killString is split the same way and shown in fail_getjinbin.
	 	for (int x = 0; x < killString.length(); x++) {
			str2[x] = String.valueOf(killString.charAt(x));
		}
		BitmapDrawable bd2 = new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, com.jiangshi.nongchan3.R.drawable.win_number),10, str2));
		bd2.setAntiAlias(true);
		bd2.setTargetDensity((int)GameConstants.density);
		fail_getjinbin.setBackgroundDrawable(bd2);
		
		//勋章
	 	String killString22 = String.valueOf(baseScore);
	 	
	 	// This image shows the baseScore field, not the baseScoreString parameter drawn above.
	 	String [] str223 = new String[killString22.length()];
	 	for (int x2 = 0; x2 < killString22.length(); x2++) {
			str223[x2] = String.valueOf(killString22.charAt(x2));
		}
		BitmapDrawable bd3= new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, com.jiangshi.nongchan3.R.drawable.win_number),10, str223));
		bd3.setAntiAlias(true);
		bd3.setTargetDensity((int)GameConstants.density);
		fail_getxunzhang.setBackgroundDrawable(bd3);
		
	}
}
