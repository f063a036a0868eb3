package com.brivira.farmTD3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.BitmapUtils;

/**
 * 游戏主界面
 */
public class TNTnew extends Activity implements
		View.OnClickListener, View.OnTouchListener {

	public static SharedPreferences prefs2;
	public int successSound;

	/** 界面布局与元素 */
	public FrameLayout mainPanel;
	protected ImageView enemyIcon;
	protected int currentLevel, currentStage, currentGrade;
	protected Handler messageHandler;

	/** 游戏视图，主要用于游戏内部 */
	public TNTView gameView;
	public MediaPlayer musicPlayer;
	public MediaPlayer effectPlayer;
	private int starCount;
	private MediaPlayer bgMusicPlayer;
	private SoundPool soundPool;
	private BitmapDrawable restartDrawable, selectGradeDrawable;
	int buttonId = 0;
	int winDrawableId = 0;
	boolean inputEnabled = true;
	/** 游戏难度 */
	public int difficulty;
	Handler handler;

	/**游戏运行到过关画面，显示过关画面及其UI元素的处理*/
	private void showWinScreen(String jinbi, String nandu, String guan,
			String jifen, String xunzhangCount) {
		int i = successSound;

		if (soundPool != null && GameConstants.musicEnabled) {

			// Full volume on both channels, no looping, normal rate.
			soundPool.play(i, 1.0f, 1.0f, 0, 0, 1.0f);
		}
		// Input is turned off and the renderer is marked as ended before the dialog is shown.
		inputEnabled = false;
		
		//修改游戏场景渲染器参数
		gameView.renderer.gameEnded = true;
		gameView.renderer.gameRunning = false;
		gameView.renderer.gameState = 1;
		
		//暂停游戏音乐与音效
		if (bgMusicPlayer != null) {
			bgMusicPlayer.pause();
		}
		if (effectPlayer != null) {
			effectPlayer.pause();
		}
		if (musicPlayer != null) {
			musicPlayer.pause();
		}
		
		//修改本地缓存数据
		SharedPreferences.Editor localEditor1 = TNTnew.prefs2.edit();
		mainPanel.setVisibility(View.VISIBLE);
		starCount = 0;
		
		//获取勋章对象并设置动画对象
		ImageView xunzhangImageView = (ImageView) ((Activity) this)
				.findViewById(R.id.win_getxunzhang_image);
		AnimationDrawable xunzhangAnimationDrawable = gameView.renderer
				.loadAnimation(com.jiangshi.nongchan3.R.anim.win_xunzhang);
		xunzhangAnimationDrawable.setOneShot(false);
		xunzhangImageView.setBackgroundDrawable(xunzhangAnimationDrawable);
		// Posted to the view's queue so the animation starts after the view is attached.
		// setOneShot(false) makes it loop.
		xunzhangImageView.post(new StartFrameAnimationOnceRunnable(this,
				xunzhangAnimationDrawable));

		LinearLayout linearlayout = (LinearLayout) findViewById(R.id.win_bu_layout_id);
		ImageView imageviewnext = (ImageView) findViewById(R.id.win_next_bu);
		ImageView imageviewselect1 = (ImageView) findViewById(R.id.win_restart_bu);
		ImageView imageviewselect = (ImageView) findViewById(R.id.win_selectgrade_bu);
		
		//根据难度设定过关窗口的重新开始按钮图片
		int restartDrawableId = R.drawable.win_restart1;
		// Difficulty 1 and 2 use lost_hard. Any other value keeps win_restart1.
		switch (difficulty) {
		case 3:
			restartDrawableId = R.drawable.win_restart1;
			break;
		case 2:
			restartDrawableId = R.drawable.lost_hard;
			break;
		case 1:
			restartDrawableId = R.drawable.lost_hard;
			break;
		}
		
		//设定过关窗口的重新开始按钮
		restartDrawable = new BitmapDrawable(GameResources.loadBitmap(restartDrawableId));
		restartDrawable.setAntiAlias(true);
		restartDrawable.setTargetDensity((int) GameConstants.density);
		
		//设定过关窗口的选择关卡按钮
		if (selectGradeDrawable == null) {
			selectGradeDrawable = new BitmapDrawable(GameResources.loadBitmap(R.drawable.win_select1));
			selectGradeDrawable.setAntiAlias(true);
			selectGradeDrawable.setTargetDensity((int) GameConstants.density);
		}
		
		//设置重新开始与选择关卡按钮的背景
		imageviewselect.setBackgroundDrawable(selectGradeDrawable);
		imageviewselect1.setBackgroundDrawable(restartDrawable);
		
		//记录下一关按钮及其图片，交由处理器处理
		buttonId = R.id.win_next_bu;
		winDrawableId = R.drawable.win_next1;
		handler.sendEmptyMessage(3);

		//调整按钮位置
		linearlayout.setPadding(0, 0, 0, GameConstants.selectedIndex * 35 / 800);

		//获取游戏过关画面的五个星星
		findViewById(R.id.win_star1);
		findViewById(R.id.win_star2);
		findViewById(R.id.win_star3);
		findViewById(R.id.win_star4);
		findViewById(R.id.win_star5);

		//根据集中的数量进行星星设置
		if (GameConstants.cellSize <= 0) {
			// Stars are stored under "winstar" + level + "difficulty" + difficulty, so level 5 on
			// difficulty 2 uses "winstar5difficulty2". The cellSize bands map to 0 to 5 stars: up
			// to 0 gives 0, up to 2 gives 1, up to 4 gives 2, up to 7 gives 3, up to 9 gives 4,
			// and up to 10 gives 5. A value above 10 stores nothing. Each band writes only when
			// the stored count is not higher, so a better earlier result is kept: cellSize 3 gives
			// 2 stars, and a stored 4 stays 4.
			int star = TNTnew.prefs2.getInt((new StringBuilder()).append(
					"winstar").append(gameView.renderer.levelNumber).append("difficulty")
					.append(difficulty).toString(), 0);
			if (star <= 0) {
				localEditor1.putInt((new StringBuilder()).append("winstar")
						.append(gameView.renderer.levelNumber).append("difficulty")
						.append(difficulty).toString(), 0);
				localEditor1.commit();
			}
		} else if (GameConstants.cellSize <= 2) {
			int star = TNTnew.prefs2.getInt((new StringBuilder()).append(
					"winstar").append(gameView.renderer.levelNumber).append("difficulty")
					.append(difficulty).toString(), 0);
			if (star <= 1) {
				localEditor1.putInt((new StringBuilder()).append("winstar")
						.append(gameView.renderer.levelNumber).append("difficulty")
						.append(difficulty).toString(), 1);
				localEditor1.commit();
			}
		} else if (GameConstants.cellSize <= 4) {
			int star = TNTnew.prefs2.getInt((new StringBuilder()).append(

					"winstar").append(gameView.renderer.levelNumber).append("difficulty")
					.append(difficulty).toString(), 0);
			if (star <= 2) {
				localEditor1.putInt((new StringBuilder()).append("winstar")
						.append(gameView.renderer.levelNumber).append("difficulty")
						.append(difficulty).toString(), 2);
				localEditor1.commit();
			}
		} else if (GameConstants.cellSize <= 7) {
			int star = TNTnew.prefs2.getInt((new StringBuilder()).append(

					"winstar").append(gameView.renderer.levelNumber).append("difficulty")
					.append(difficulty).toString(), 0);
			if (star <= 3) {
				localEditor1.putInt((new StringBuilder()).append("winstar")
						.append(gameView.renderer.levelNumber).append("difficulty")
						.append(difficulty).toString(), 3);
				localEditor1.commit();
			}
		} else if (GameConstants.cellSize <= 9) {
			int star = TNTnew.prefs2.getInt((new StringBuilder()).append(

					"winstar").append(gameView.renderer.levelNumber).append("difficulty")
					.append(difficulty).toString(), 0);
			if (star <= 4) {
				localEditor1.putInt((new StringBuilder()).append("winstar")
						.append(gameView.renderer.levelNumber).append("difficulty")
						.append(difficulty).toString(), 4);
				localEditor1.commit();
			}
		} else if (GameConstants.cellSize <= 10) {
			int star = TNTnew.prefs2.getInt((new StringBuilder()).append(

					"winstar").append(gameView.renderer.levelNumber).append("difficulty")
					.append(difficulty).toString(), 0);
			if (star <= 5) {
				localEditor1.putInt((new StringBuilder()).append("winstar")
						.append(gameView.renderer.levelNumber).append("difficulty")
						.append(difficulty).toString(), 5);
				localEditor1.commit();
			}
		}
		
		//点击下一级按钮的处理
		imageviewnext.setOnClickListener(new LevelSelectClickListener(this, guan));
		
		//点击重新开始按钮的处理
		imageviewselect1.setOnClickListener(new NextDifficultyClickListener(this, guan));
		
		//点击选择关卡按钮的处理
		imageviewselect.setOnClickListener(new ContinueGameClickListener(this));
		
		//分割得分图像并进行获得的分数的更新
		String[] jifens = new String[jifen.length()];
		for (int r = 0; r < jifen.length(); r++) {
			jifens[r] = String.valueOf(jifen.charAt(r));
		}
		ImageView imageview8 = (ImageView) findViewById(R.id.win_getjifen_id);
		ImageView imageview9 = (ImageView) findViewById(R.id.win_getjinbin_id);
		ImageView imageview10 = (ImageView) findViewById(R.id.win_getxunzhang_id);
		BitmapDrawable bitmapdrawable7 = new BitmapDrawable(BitmapUtils
				.joinFrames(GameResources.loadDecodedBitmap(this,
						R.drawable.win_number), 10, jifens));
		bitmapdrawable7.setAntiAlias(true);
		bitmapdrawable7.setTargetDensity((int) GameConstants.density);
		imageview8.setBackgroundDrawable(bitmapdrawable7);
		
		//分割并设定得到的金币数量
		String[] jinbis = new String[jinbi.length()];
		for (int r = 0; r < jinbi.length(); r++) {
			jinbis[r] = String.valueOf(jinbi.charAt(r));
		}
		bitmapdrawable7 = new BitmapDrawable(BitmapUtils.joinFrames(
				GameResources.loadDecodedBitmap(this, R.drawable.win_number),
				10, jinbis));
		bitmapdrawable7.setAntiAlias(true);
		bitmapdrawable7.setTargetDensity((int) GameConstants.density);
		imageview9.setBackgroundDrawable(bitmapdrawable7);
		
		//分割并设定勋章数量
		String[] xunzhang = new String[xunzhangCount.length()];
		for (int r = 0; r < xunzhangCount.length(); r++) {
			xunzhang[r] = String.valueOf(xunzhangCount.charAt(r));
		}
		bitmapdrawable7 = new BitmapDrawable(BitmapUtils.joinFrames(
				GameResources.loadDecodedBitmap(this, R.drawable.win_number),
				10, xunzhang));
		bitmapdrawable7.setAntiAlias(true);
		bitmapdrawable7.setTargetDensity((int) GameConstants.density);
		imageview10.setBackgroundDrawable(bitmapdrawable7);

		//更新本地存储的相关数据
		localEditor1.putBoolean((new StringBuilder()).append("win").append(
				gameView.renderer.levelNumber).append("difficulty").append(difficulty)
				.toString(), true);
		// Clearing the win on nandu "1" unlocks nandulock2 for this level, and "2" unlocks
		// nandulock3. Any other value unlocks nothing.
		if ("1".equals(nandu)) {
			localEditor1.putBoolean((new StringBuilder()).append("nandulock2").append(
					gameView.renderer.levelNumber).toString(), false);
		}
		if ("2".equals(nandu)) {
			localEditor1.putBoolean((new StringBuilder()).append("nandulock3").append(
					gameView.renderer.levelNumber).toString(), false);
		}
		localEditor1.commit();
		
		//开始执行发送消息流程
		Message message = messageHandler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("key", 207);
		bundle.putString("text", "");
		bundle.putInt("viz", 0);
		message.setData(bundle);
		// Message key 207 is delivered 100 ms later, after the win screen has been set up.
		messageHandler.sendMessageDelayed(message, 100L);
	}

}
