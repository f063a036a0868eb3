package com.brivira.farmTD3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.GameSaveStore;
import java.util.ArrayList;

/**
 * Activity that switches screens by replacing its content view. gameState records the current
 * screen: 0 menu, 3 strengthen page, 4 rank list, 7 upgrade page.
 */
public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener{

	public static SharedPreferences prefs2;
	
	protected static int[] turretUpgradeA;
	protected static int[] turretUpgradeB;
	
	public BitmapDrawable bgDrawableA;
	public BitmapDrawable bgDrawableB;
	public BitmapDrawable bgDrawableC;
	public BitmapDrawable bgDrawableD;
	public BitmapDrawable backgroundDrawable2;
	
	public TextView lastScoreLabel;
	
	public int currentIndex;
	
	public int currentPage;
	
	RelativeLayout encyclopediaBackground;
	
    //游戏状态
    public int gameState;
	
	protected ImageView cornIcon;
	
	protected Handler messageHandler;
	
	FarmTD3_ct_Menu_View menuView;
	
	private Animation animation;
	
	private ImageButton closeButton;
	
	BitmapDrawable backDrawable;
	
	protected int selectedTurret;
	
	public AnimationDrawable effectAnimation;
	
	private ImageView imageOverlay;
	
	private TextView needMedalLevelText;
	
	private LinearLayout layoutPanelLeft;
	
	private RelativeLayout layoutPanelRight;
	
	private RelativeLayout layoutPanelCenter;
	
	private ImageView conditionBg;
	
	private TextView conditionLabel;
	
	private ImageView imageCoin;
	
	private ImageView cornIcon2;
	
	private ImageView imageHeart;
	
	private ImageView gourdIcon;
	
    private int menuSubState;
	
	private ImageView imageHero;
	
	private TextView nameText, levelText, lvText, descText;
	
	private ImageView[] attackStars, imageSlotsB, imageSlotsC, imageSlotsD;
	
	private TextView costText;
	
	private RelativeLayout[] layoutRows;
	
	private TextView textName, conditionValueText;
	
	private ImageView towerImage;
	
	private ImageView turretPotImage;
	
	Resources resources;
	
	private Button helpButton;
	
	Button mainMenuButton;
	
	private Button rightButton1, rightButton2;
	
	private FrameLayout overlayLayout;
	
	ImageView effectView;
	
	private Button bottomButton1, bottomButton2, bottomButton3, bottomButton4;
	
	public float scale;
	
	public ImageView difficulty3LockView;
	
	public int currentLevel3;
	
	public int currentCounty;
	
	public BitmapDrawable backgroundDrawable;
	
	ArrayList itemList = new ArrayList();
	
	public int selectedIndex = 0;
	
	public boolean isGameProcess = false;
	
	public boolean isReplay = false;
	
	String[] plantNames;
	
	float[] attackValues;
	
	float[] speedValues;
	
	float[] rangeValues;
	
	String[] attackTypes;
	
	String[] plantDescriptions;
	
	int[] plantImageResIds;
	
	String[] plantTitles;

	final void showStrengthenPage(int param)
    {
		// Views and bitmaps from whichever screen was showing are released before the new layout
		// is inflated.
		releaseMenuButton();     
        releaseControlButtons();
		if(menuView != null){
			menuView.destroyDrawingCache();
			menuView = null;
		}
		GameResources.getInstance2().releaseMenuResources();
		releaseViews();
		releaseHdButton();
		releaseHdAndIconDrawable();
		release();
		releaseGallery();
		releaseRemainingViews();
		GameResources.getInstance2().releaseMenuResources();
		final int plantCount = 7;
		this.setContentView(R.layout.qianghuayemian);		
		this.gameState = 3 ;
		this.menuSubState = param;
		// The page always opens on entry 0 of the plant tables, so every table needs at least one
		// element.
		int imageRes = plantImageResIds[0];
		String plantTitle = plantTitles[0];
		String plantName = plantNames[0];
		String plantDesc = plantDescriptions[0];
		float attack = attackValues[0];
		float speed = speedValues[0];
		float range = rangeValues[0];
		String attackType = "<font color=\"#ff0000\">" + attackTypes[0] + "</font>";
		imageHero = (ImageView)findViewById(R.id.zhanshi_image);
		imageHero.setBackgroundResource(imageRes);
		nameText = (TextView)findViewById(R.id.zhiwuname);
		final String planetName = "No.1";
		nameText.setText(planetName);
		levelText = (TextView)findViewById(R.id.mingchengdengji);
		levelText.setText(plantTitle);
		this.lvText = (TextView)findViewById(R.id.needxunzhanglevel);
		this.lvText.setText(plantName);
		descText = (TextView)findViewById(R.id.jieshao);
		descText.setText(plantDesc);

		attackStars = new ImageView[5];
		attackStars[0] = (ImageView)findViewById(R.id.gongji1);
		attackStars[1] = (ImageView)findViewById(R.id.gongji2);
		attackStars[2] = (ImageView)findViewById(R.id.gongji3);
		attackStars[3] = (ImageView)findViewById(R.id.gongji4);
		attackStars[4] = (ImageView)findViewById(R.id.gongji5);
		int attackInt = (int)attack;
		// Full stars come first. The half star below goes into the slot after the last full one.
		for(int i = 1;i <= attackInt;i++){
			int imageRes2 = R.drawable.star_2;
			attackStars[i - 1].setBackgroundResource(imageRes2);
		}
		// 小数部分显示半颗星
		if(attack > attackInt){
			// Worked example: attack 3.5 fills slots 0 to 2 with full stars, then (int)(3.5 + 0.5)
			// = 4 puts the half star in slot 3. The value must stay within 0 to 5, since only five
			// star slots exist.
			int starIndex = (int)(attack + 0.500000);
			int imageRes3 = R.drawable.star_3;
			attackStars[starIndex - 1].setBackgroundResource(imageRes3);
		}	
		this.imageSlotsB = new ImageView[5];
		this.imageSlotsB[0] = (ImageView)findViewById(R.id.fanwei1);
		this.imageSlotsB[1] = (ImageView)findViewById(R.id.fanwei2);
		this.imageSlotsB[2] = (ImageView)findViewById(R.id.fanwei3);
		this.imageSlotsB[3] = (ImageView)findViewById(R.id.fanwei4);
		this.imageSlotsB[4] = (ImageView)findViewById(R.id.fanwei5);
		
		int rangeInt = (int)range;
		for(int i = 1;i <= rangeInt;i++){	
			int imageRes2 = R.drawable.star_2;
			this.imageSlotsB[i - 1].setBackgroundResource(imageRes2);
		}
		
		if(range > rangeInt){
			// Same half-star rule as attack: range 2.5 gives full slots 0 and 1 and a half star in
			// slot 2.
			int starIndex = (int)(range + 0.500000);
			int imageRes2 = R.drawable.star_3;
			this.imageSlotsB[starIndex - 1].setBackgroundResource(imageRes2);
		}	
		
		this.imageSlotsC = new ImageView[5];
		this.imageSlotsC[0] = (ImageView)findViewById(R.id.gongsu1);
		this.imageSlotsC[1] = (ImageView)findViewById(R.id.gongsu2);
		this.imageSlotsC[2] = (ImageView)findViewById(R.id.gongsu3);
		this.imageSlotsC[3] = (ImageView)findViewById(R.id.gongsu4);
		this.imageSlotsC[4] = (ImageView)findViewById(R.id.gongsu5);
		
		this.imageSlotsD = new ImageView[7];
		this.imageSlotsD[0] = (ImageView)findViewById(R.id.zhiwu1);
		this.imageSlotsD[1] = (ImageView)findViewById(R.id.zhiwu2);
		this.imageSlotsD[2] = (ImageView)findViewById(R.id.zhiwu3);
		this.imageSlotsD[3] = (ImageView)findViewById(R.id.zhiwu4);
		this.imageSlotsD[4] = (ImageView)findViewById(R.id.zhiwu5);
		this.imageSlotsD[5] = (ImageView)findViewById(R.id.zhiwu6);
		this.imageSlotsD[6] = (ImageView)findViewById(R.id.zhiwu7);
		// plantCount must not exceed imageSlotsD.length (7) or plantImageResIds.length. Each slot
		// shows the plant picture as background with the lock image drawn over it.
		for(int i = 0;i < plantCount;i++){
			this.imageSlotsD[i + 0].setBackgroundResource(plantImageResIds[i]);
			this.imageSlotsD[i + 0].setImageResource(R.drawable.streng_suo_1);
		}
		
		this.layoutRows = new RelativeLayout[7];
		this.layoutRows[0] = (RelativeLayout)findViewById(R.id.zhiwuback1);
		this.layoutRows[1] = (RelativeLayout)findViewById(R.id.zhiwuback2);
		this.layoutRows[2] = (RelativeLayout)findViewById(R.id.zhiwuback3);
		this.layoutRows[3] = (RelativeLayout)findViewById(R.id.zhiwuback4);
		this.layoutRows[4] = (RelativeLayout)findViewById(R.id.zhiwuback5);
		this.layoutRows[5] = (RelativeLayout)findViewById(R.id.zhiwuback6);
		this.layoutRows[6] = (RelativeLayout)findViewById(R.id.zhiwuback7);
		for(int i = 0;i < this.layoutRows.length;i++){
			layoutRows[i].setOnClickListener(this);
		}
		int sealCount = 0;
		this.currentPage = 1;		
		this.currentIndex = 0;
		
		int speedInt = (int) speed;
		
		for(int i = 1;i <= speedInt;i++){	
			int imageRes3 = R.drawable.star_2;
			this.imageSlotsC[i - 1].setBackgroundResource(imageRes3);
		}
		
		if(speed > speedInt){
			// Same half-star rule, applied to attack speed.
			sealCount = (int)(speed + 0.500000);
			int imageRes3 = R.drawable.star_3;
			imageSlotsC[sealCount - 1].setBackgroundResource(imageRes3);
		}
		
		this.encyclopediaBackground = (RelativeLayout)findViewById(R.id.tujianBackGround);
		this.costText = (TextView)findViewById(R.id.jinengContent);
		this.textName = (TextView)findViewById(R.id.zongxunzhangnumber);
		this.conditionValueText = (TextView)findViewById(R.id.needxunzhangnumber);
		this.imageOverlay = (ImageView)findViewById(R.id.needxunzhangimage);
		this.needMedalLevelText = (TextView)findViewById(R.id.needxunzhanglevel);
		this.costText.setText(Html.fromHtml(attackType));
		this.layoutPanelLeft = (LinearLayout)findViewById(R.id.zhiwucanshu);
		this.layoutPanelLeft.setVisibility(View.VISIBLE);
		this.layoutPanelRight = (RelativeLayout)findViewById(R.id.qianghuaquyu);
		this.layoutPanelCenter = (RelativeLayout)findViewById(R.id.qiangmantishi);
		this.imageCoin = (ImageView)findViewById(R.id.qianghuayemianzhiwu3);
		this.cornIcon2 = (ImageView)findViewById(R.id.qianghuayemianzhiwu2);
		this.imageHeart = (ImageView)findViewById(R.id.qianghuayemianzhiwu4);
		this.gourdIcon = (ImageView)findViewById(R.id.qianghuayemianzhiwu1);
		this.imageCoin.setOnClickListener(this);
		this.cornIcon2.setOnClickListener(this);
		this.imageHeart.setOnClickListener(this);
		this.gourdIcon.setOnClickListener(this);
		this.conditionBg = (ImageView)findViewById(R.id.qianghuabutton);
		this.conditionLabel = (TextView)findViewById(R.id.qianghuatiaojian);
		this.conditionBg.setOnClickListener(this);
		this.mainMenuButton = (Button)findViewById(R.id.main_menu_button);
				
		// backDrawable is built once and reused by the strengthen, upgrade and rank screens. Only
		// the first screen to need it loads the bitmap.
		if(backDrawable == null){
			backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
			backDrawable.setAntiAlias(true);
			backDrawable.setTargetDensity((int)GameConstants.density);
		}
		this.mainMenuButton.setBackgroundDrawable(backDrawable);		
		this.closeButton = (ImageButton)findViewById(R.id.goto_shop_id);
		AnimationDrawable shopDrawable;
		shopDrawable = (AnimationDrawable) resources.getDrawable(R.anim.shop_animation);
		this.closeButton.setBackgroundDrawable(shopDrawable);
		this.mainMenuButton.setOnTouchListener(this);
		this.closeButton.setOnTouchListener(this);		
		refreshStrengthPanel(0, 1);	
    }

	/**
	 * Refills itemList from scratch with one anti-aliased drawable per entry in mapResIds, six in
	 * all. An entry whose bitmap is null is left out, so the list can end up shorter than six.
	 */
	private void loadMapBitmaps()
	  {
	    Bitmap bitmap;
	 
	    if ((this.itemList != null) && (this.itemList.size() > 0))
	      this.itemList.clear();
	    int[] mapResIds = { R.drawable.map1, R.drawable.map1, R.drawable.map1, R.drawable.map1, R.drawable.map1, R.drawable.map1 };
	    
	    for (int i = 0; i < mapResIds.length; i++) {
	      bitmap = ((BitmapDrawable)getResources().getDrawable(mapResIds[i])).getBitmap();
	      if (bitmap != null) {
	        BitmapDrawable bgDrawable = new BitmapDrawable(bitmap);
	        bgDrawable.setAntiAlias(true);
	        this.itemList.add(bgDrawable);
	      }
	    }
	  }


	/**
	 * turretType indexes turretUpgradeA and turretUpgradeB, so both arrays must be filled and long
	 * enough before this page opens.
	 */
	private void showUpgradePage(int turretType) {
		setContentView(R.layout.upgrade2);

		gameState = 7;

		selectedTurret = turretType;

		// The level-up animation is fetched on the first visit only and then kept.
		if (effectAnimation == null) {
			effectAnimation = (AnimationDrawable) getResources().getDrawable(
					R.anim.uplevel_animation);
		}

		turretPotImage = (ImageView) findViewById(R.id.turret_pot);
		
		rightButton1 = (Button) findViewById(R.id.upgrade_A_button);
		rightButton2 = (Button) findViewById(R.id.upgrade_B_button);
		helpButton = (Button) findViewById(R.id.main_menu_button);

		closeButton = (ImageButton) findViewById(R.id.goto_shop_id);
		AnimationDrawable shopDrawable1;
		shopDrawable1 = (AnimationDrawable) resources
				.getDrawable(R.anim.shop_animation);
		closeButton.setBackgroundDrawable(shopDrawable1);

		// The shop animation loops for as long as this page is shown.
		shopDrawable1.setOneShot(false);
		shopDrawable1.start();

		towerImage = (ImageView) findViewById(R.id.turret);

		overlayLayout = (FrameLayout) this
				.findViewById(R.id.turret_button_layout);

		effectView = (ImageView) this
				.findViewById(R.id.up_levelanimation_leyout_id);
		

		bottomButton2 = (Button) this.findViewById(R.id.upgrade2_lele_bu_id);
		bottomButton1 = (Button) this.findViewById(R.id.upgrade2_nuonuo_bu_id);
		bottomButton3 = (Button) this
				.findViewById(R.id.upgrade2_dingding_bu_id);
		bottomButton4 = (Button) this.findViewById(R.id.upgrade2_dudu_bu_id);

		cornIcon = (ImageView) this.findViewById(R.id.up_succeed_imageview_id);
		

		
		bottomButton1.setOnTouchListener(this);
		bottomButton2.setOnTouchListener(this);
		bottomButton3.setOnTouchListener(this);
		bottomButton4.setOnTouchListener(this);
		
		rightButton1.setOnTouchListener(this);
		rightButton2.setOnTouchListener(this);

		closeButton.setOnTouchListener(this);
		
		// A turret at upgrade level 5 or higher hides that upgrade button. Visibility 4 is
		// View.INVISIBLE, so the button keeps its layout space. Visibility 0 is View.VISIBLE.
		if (turretUpgradeA[selectedTurret] >= 5) {
			rightButton1.setVisibility(4);
		} else {
			rightButton1.setVisibility(0);
		}
		
		if (turretUpgradeB[selectedTurret] >= 5) {
			rightButton2.setVisibility(4);
		} else {
			rightButton2.setVisibility(0);
		}
		
		if(backDrawable == null){
			backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
			backDrawable.setAntiAlias(true);
			backDrawable.setTargetDensity((int)GameConstants.density);
		}
		helpButton.setBackgroundDrawable(backDrawable);
		if(helpButton != null){
			helpButton.setOnTouchListener(this);
		}		
		
		int selectedTurret2 = selectedTurret;
		findViewById(R.id.turretname);
	  	 
	  	animation=null;
		initUpgradeViews();
		
	}

	private void showMenuScreen()
	{
		releaseMenuButton();	
		releaseControlButtons();
		releaseGallery();
		releaseViews();
		releaseHdButton();
		releaseHdAndIconDrawable();
		this.release();
		releaseRemainingViews();
		// Menu resources are loaded before menu1 is inflated, so they are in place when the menu
		// view is created.
		GameResources.getInstance2().loadMenuResources(this);
		this.setContentView(R.layout.menu1);
		this.gameState = 0;
		menuView = (FarmTD3_ct_Menu_View)findViewById(R.id.my_menuview_id);		
		menuView.setGameConfig(this);
		menuView.setHandler(this.messageHandler);
		menuView.bindTouchListener(new NoOpTouchListener(this), new MenuActionHandler(this));
		// prefs2 is static and must already be assigned before the menu screen is shown.
		GameEngine.instance.restoreGlobals(prefs2);
	 }
	

	final void showRankScreen()
	{
			// gameState is set before any release call, so it already reads 4 while the old screen
			// is torn down.
			gameState = 4;
			releaseMenuButton();
			releaseControlButtons();
			if(menuView != null){
				menuView.destroyDrawingCache();
				menuView = null;
			}
			GameResources.getInstance2().releaseMenuResources();
			releaseGallery();
			releaseViews();
			releaseHdButton();
			releaseHdAndIconDrawable();
			release();
			releaseRemainingViews();
			this.setContentView(R.layout.score1);
			this.mainMenuButton  = (Button)this.findViewById(R.id.main_menu_button);
			ImageView rankTitleImage = (ImageView)this.findViewById(R.id.rank_title_id);
			// Paddings scale with GameConstants.unitWidth. With a unitWidth of 2.0, 13 units give
			// 26 px.
			this.findViewById(R.id.rank_content).setPadding(0,  (int) (13 * GameConstants.unitWidth), 0, 0);
			this.findViewById(R.id.rank_headline_content).setPadding(0, (int) (23 * GameConstants.unitWidth), 0, 0);
			BitmapDrawable rankTitleImageDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.rank_title));
			rankTitleImageDrawable.setTargetDensity((int)GameConstants.density);
			rankTitleImage.setBackgroundDrawable(rankTitleImageDrawable);
			ImageView rankHeadlineImage = (ImageView)this.findViewById(R.id.rank_headline_id);
			BitmapDrawable rankHeadlineDrawable = new BitmapDrawable(GameResources.loadBitmap(R.drawable.rank_headline));
			rankHeadlineDrawable.setTargetDensity((int)GameConstants.density);
			rankHeadlineImage.setBackgroundDrawable(rankHeadlineDrawable);
			if(backDrawable == null){
				backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
				backDrawable.setAntiAlias(true);
				backDrawable.setTargetDensity((int)GameConstants.density);
			}
			this.mainMenuButton.setBackgroundDrawable(backDrawable);
			this.mainMenuButton.setOnTouchListener(this);
			// 将“更多”图标水平居中
			View rankMoreImage = (View)this.findViewById(R.id.rank_more_id);
			// Left padding is half the space left over after the headline width. For example, 480
			// minus 300, divided by 2, gives 90 px.
			int topMargin = (int)((GameConstants.selectedIndex - rankHeadlineDrawable.getIntrinsicWidth()) / 2.0F);
			rankMoreImage.setPadding(topMargin, 0, 0, 0);
			
			ListView listView = (ListView)this.findViewById(R.id.rank_list_id);
			listView.setDividerHeight(0);
			listView.setDivider(null);
			// The adapter is attached only when saved data loads. Without saved data the list
			// stays empty, but lastScoreLabel is still looked up.
			GameData gameData = GameSaveStore.getInstance(this).load();
			lastScoreLabel = (TextView)this.findViewById(R.id.rankmyscore);
			if(gameData!=null){
			RankListAdapter listAdapter = new RankListAdapter(gameData,this);
			listView.setAdapter(listAdapter);
			}
		}
}
