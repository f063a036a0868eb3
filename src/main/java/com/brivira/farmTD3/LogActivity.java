/*
 * Splash screen that derives the global GameConstants scale factors from the display, shows the
 * logo and posts introRunnable. Static helpers move on to the tutorial or the game. The "isMMlog"
 * preference records that the tutorial was opened, and loadLogState reads it back into mmLogState,
 * defaulting to 0.
 */
package com.brivira.farmTD3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;

import com.jiangshi.nongchan3.R;

/**
 * Splash screen that derives GameConstants scaling against an 800x480 reference screen.
 */
public class LogActivity extends Activity {
	
	public SharedPreferences prefs;
	public ImageView logoView;
	
	public int mmLogState;
	
	Context context;
	
	Handler handler = new LogActivityHandler(this);

	int introCount = 0;
	
	public static boolean skipIntro;

	Runnable introRunnable = new SplashCountdown(this);

	//保存isMMlog状态并进入教学界面
	static void openTeach(LogActivity activity) {
		skipIntro = true;
		SharedPreferences.Editor editor = activity.prefs.edit();
		if (activity.prefs != null) {
			editor.putInt("isMMlog", 100001);
			editor.commit();
		}
		activity.startActivity(new Intent(activity, TeachActivity.class));
	}

	//加载菜单资源并进入游戏
	static void openGame(LogActivity activity) {
		// Menu resources are loaded before TNTnew is started, the same order TeachActivity uses.
		GameResources.getInstance2().loadMenuResources(activity);
		activity.startActivity(new Intent(activity, TNTnew.class));
	}
	
	//加载配置
	public final void loadLogState(){
		if(prefs != null){
			mmLogState = prefs.getInt("isMMlog", 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		GameConstants.density = 160.0f * dm.density;
		// Factors are relative to 800x480. On a 1280x720 screen with density 2, scaleX is 1.6,
		// unitWidth and unitHeight are 1.5, unitSize is 1.6, scaleY is about 1.33 and density
		// becomes 320.
		GameConstants.scaleX = dm.widthPixels/800f;
		GameConstants.unitHeight = GameConstants.unitWidth = dm.heightPixels/480f;
		GameConstants.unitSize = GameConstants.scaleX;
		GameConstants.scaleY = dm.density/1.5f;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.log);

		logoView = (ImageView) findViewById(R.id.startlogo);
		logoView.setBackgroundResource(R.drawable.startlogo2);
		handler.post(introRunnable);

		context = (Context) logoView.getContext();
		
		prefs = getPreferences(Activity.MODE_PRIVATE);
		
		// When the width factor is larger, as in that 1280x720 case, unitHeight takes 1.6 and
		// unitSize takes 1.5. So unitSize always ends as the smaller factor and unitHeight as the
		// larger.
		if(GameConstants.scaleX>GameConstants.unitWidth){
			GameConstants.unitHeight = GameConstants.scaleX;
			GameConstants.unitSize = GameConstants.unitWidth;
		}
		
		GameConstants.scaleRatio = dm.density/1.5f;
		GameConstants.scaleRatio = 1.0f;
		
		//屏幕参数存储
		GameConstants.screenWidth = dm.widthPixels;
		GameConstants.screenHeight = dm.heightPixels;
	}
}
