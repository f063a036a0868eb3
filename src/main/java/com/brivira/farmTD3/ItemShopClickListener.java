/*
 * Switches the shop screen between two pages when a tab is clicked, based on the mode given at
 * construction. Each click first resets both tab images to their unselected bitmaps. The chosen
 * branch then swaps the first child of the activity's mainLayout for a freshly inflated page,
 * marks its own tab selected and records the page in activity.difficulty2. Mode 0 builds the gold
 * page and binds four buy buttons to the activity's touch handling. Any other mode builds the item
 * page, fills item icons, names and digit images, attaches a listener to each item and clicks the
 * one chosen by itemIndex.
 */
package com.brivira.farmTD3;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.BitmapUtils;

public final class ItemShopClickListener implements View.OnClickListener {
	/**
	 * Page selector: 0 builds the gold page, and any other value builds the item page.
	 */
	private int mode = 0;
	public Handler handler;
	/**
	 * Which of the six items to select once the item page is built; 1 to 6 pick items one to six,
	 * and anything else falls back to item one.
	 */
	private int itemIndex;
	/**
	 * Shared activity whose views, buttons and cached drawables this listener reads and replaces;
	 * all state this listener changes lives here.
	 */
	final TNTnew activity;
	long lastTime;
	private final int duration = 500;
	/**
	 * Writes level into activity.difficulty2 at once, so the activity holds the requested page
	 * before any click; onClick later overwrites that value with 0 or 1 depending on the branch
	 * taken.
	 */
	public ItemShopClickListener(TNTnew tntNew, int level, int itemType) {
		super();
		activity = tntNew;
		handler = new GameHandler(this);
		mode = level;
		tntNew.difficulty2 = level;
		itemIndex = itemType;
	}
	@Override
	public final void onClick(View view) {
		// Inflater of the activity, used by both branches to build the replacement page.
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		
		// Both tab images are reset to their unselected bitmaps first, and the branch below
		// redraws only the chosen tab, so the other tab always ends up unselected. Each drawable
		// takes GameConstants.density, truncated to int, as its target density.
		Bitmap bitmap=GameResources.loadScaledBitmap(R.drawable.daoju1);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		int dstDensity = (int) GameConstants.density;
		drawable.setTargetDensity(dstDensity);
		activity.backButton.setBackgroundDrawable(drawable);
		
		bitmap=GameResources.loadScaledBitmap(R.drawable.chongzhi1);
		drawable = new BitmapDrawable(bitmap);
		dstDensity = (int) GameConstants.density;
		drawable.setTargetDensity(dstDensity);
		activity.backgroundView.setBackgroundDrawable(drawable);
		if (mode == 0) {
			// Only the gold branch plays the click sound.
			activity.playSound(activity.clickSoundId);
			ImageView temp = (ImageView)activity.findViewById(R.id.tishitupian);
			temp.setBackgroundResource(R.drawable.text3);
			
			bitmap=GameResources.loadScaledBitmap(R.drawable.chongzhi2);
			drawable = new BitmapDrawable(bitmap);
			dstDensity = (int) GameConstants.density;
			drawable.setTargetDensity(dstDensity);
			activity.backgroundView.setBackgroundDrawable(drawable);
			
			// The current page at index 0 is removed before the new one is inserted there, so
			// repeated clicks keep a single page in that slot instead of stacking pages.
			activity.mainLayout.removeViewAt(0);
	        activity.mainLayout.addView(layoutInflater.inflate(R.layout.a,null), 0);
	        
	        // Each of the four gold buttons gets its own bitmap, decoded fresh on every click.
	        bitmap=GameResources.loadScaledBitmap(R.drawable.buygold1);
			drawable = new BitmapDrawable(bitmap);
			dstDensity = (int) GameConstants.density;
			drawable.setTargetDensity(dstDensity);
			
			bitmap=GameResources.loadScaledBitmap(R.drawable.buygold1_2);
			BitmapDrawable drawable2 = new BitmapDrawable(bitmap);
			dstDensity = (int) GameConstants.density;
			drawable2.setTargetDensity(dstDensity);
			
			bitmap=GameResources.loadScaledBitmap(R.drawable.buygold1_3);
			BitmapDrawable drawable3 = new BitmapDrawable(bitmap);
			dstDensity = (int) GameConstants.density;
			drawable3.setTargetDensity(dstDensity);
			
			bitmap=GameResources.loadScaledBitmap(R.drawable.buygold1_4);
			BitmapDrawable drawable4 = new BitmapDrawable(bitmap);
			dstDensity = (int) GameConstants.density;
			drawable4.setTargetDensity(dstDensity);
			drawable.setTargetDensity((int) GameConstants.density);
			
			activity.mainLayout.findViewById(R.id.scrollview);
			// The buttons are looked up only after the gold layout is added, because their ids
			// belong to that inflated page; the references are stored on the activity.
			activity.buyButton1 = (Button)activity.findViewById(R.id.jinbi1);
			activity.buyButton1.setBackgroundDrawable(drawable);
			
			activity.buyButton2 = (Button)activity.findViewById(R.id.jinbi2);
			activity.buyButton2.setBackgroundDrawable(drawable2);
			activity.buyButton3 = (Button)activity.findViewById(R.id.jinbi3);
			activity.buyButton3.setBackgroundDrawable(drawable3);
			activity.buyButton4 = (Button)activity.findViewById(R.id.jinbi4);
			activity.buyButton4.setBackgroundDrawable(drawable4);
			
			// The activity handles touches on all four buttons as their OnTouchListener.
			activity.buyButton1.setOnTouchListener(activity);
			activity.buyButton2.setOnTouchListener(activity);
			activity.buyButton3.setOnTouchListener(activity);
			activity.buyButton4.setOnTouchListener(activity);
			
			// Records the gold page as current, replacing the level written by the constructor.
			activity.difficulty2 = 0;
			// prefs2 is static and may be null; the trophy count is shown only when it is set, and
			// a missing "trophyTotal" key shows 0.
			if (TNTnew.prefs2 != null) {
				activity.trophyTotalText.setText(String.valueOf(TNTnew.prefs2.getInt("trophyTotal", 0)));
			}
		}
		else {
			// Any nonzero mode builds the item page. The trophy count is refreshed as in the gold
			// branch, and difficulty2 becomes 1.
			if (TNTnew.prefs2 != null) {
				activity.trophyTotalText.setText(String.valueOf(TNTnew.prefs2.getInt("trophyTotal", 0)));
			}
			activity.difficulty2 = 1;
			ImageView temp = (ImageView)activity.findViewById(R.id.tishitupian);
			temp.setBackgroundResource(R.drawable.text2);
			
			
			// Marks the item tab selected, then swaps in the item layout with the same
			// remove-then-insert order as the gold branch.
			bitmap=GameResources.loadScaledBitmap(R.drawable.daoju2);
			drawable = new BitmapDrawable(bitmap);
			dstDensity = (int) GameConstants.density;
			drawable.setTargetDensity(dstDensity);
			activity.backButton.setBackgroundDrawable(drawable);
			activity.mainLayout.removeViewAt(0);
	        activity.mainLayout.addView(layoutInflater.inflate(R.layout.b,null), 0);
	        
	        // Every view below comes from the item layout just inserted, so these lookups must
	        // stay after addView. frameView and buyDaojuNameView are kept on the activity; the
	        // others stay local and reach the item listeners as constructor arguments.
	        ImageView daojucheng = (ImageView) activity.findViewById(R.id.daojucheng_id);
	        activity.frameView = (ImageView)activity.findViewById(R.id.daojucheng_number_id);
	        LinearLayout daoju_layout1 = (LinearLayout) activity.findViewById(R.id.daoju_layout1);
	        LinearLayout daoju_layout2 = (LinearLayout) activity.findViewById(R.id.daoju_layout2);
	        LinearLayout buydaojubg_layout = (LinearLayout) activity.findViewById(R.id.buy_daoju_bg_layout);
	        LinearLayout daojunamelayout1 = (LinearLayout) activity.findViewById(R.id.daoju_name_layout1);
	        LinearLayout daojunamelayout2 = (LinearLayout) activity.findViewById(R.id.daoju_name_layout2);
	        ImageButton buy_daoju_id = (ImageButton) activity.findViewById(R.id.buy_daoju_id);
	        ImageView xuangzhang_shuliang = (ImageView) activity.findViewById(R.id.buy_daoju_shuliangr);
	        activity.buyDaojuNameView = (ImageView) activity.findViewById(R.id.buy_daoju_name);
	        ImageView buy_daoju_image = (ImageView) activity.findViewById(R.id.buy_daoju_image);
	        TextView buy_daoju_introduce = (TextView) activity.findViewById(R.id.buy_daoju_introduce);
	        TextView buy_daoju_style = (TextView) activity.findViewById(R.id.buy_daoju_style);
	        ImageView buy_daoju1_id = (ImageView) activity.findViewById(R.id.buy_daoju1_id);
	        ImageView buy_daoju2_id = (ImageView) activity.findViewById(R.id.buy_daoju2_id);
	        ImageView buy_daoju3_id = (ImageView) activity.findViewById(R.id.buy_daoju3_id);
	        ImageView buy_daoju4_id = (ImageView) activity.findViewById(R.id.buy_daoju4_id);
	        ImageView buy_daoju5_id = (ImageView) activity.findViewById(R.id.buy_daoju5_id);
	        ImageView buy_daoju6_id = (ImageView) activity.findViewById(R.id.buy_daoju6_id);
	        ImageView buy_name_daoju1_id = (ImageView) activity.findViewById(R.id.buy_name_daoju1_id);
	        ImageView buy_name_daoju2_id = (ImageView) activity.findViewById(R.id.buy_name_daoju2_id);
	        ImageView buy_name_daoju3_id = (ImageView) activity.findViewById(R.id.buy_name_daoju3_id);
	        ImageView buy_name_daoju4_id = (ImageView) activity.findViewById(R.id.buy_name_daoju4_id);
	        ImageView buy_name_daoju5_id = (ImageView) activity.findViewById(R.id.buy_name_daoju5_id);
	        ImageView buy_name_daoju6_id = (ImageView) activity.findViewById(R.id.buy_name_daoju6_id);
	        
	        // The first name image is decoded on every click, while the next five are cached on
	        // the activity and built only while their field is null, so later visits reuse them.
	        Bitmap bm = GameResources.loadScaledBitmap(R.drawable.name_tehuilibao);
			BitmapDrawable bd = new BitmapDrawable(bm);
			bd.setAntiAlias(true);
			bd.setTargetDensity((int) GameConstants.density);
			
			
			if (activity.jiaxueDrawable == null) {
				bm = GameResources.loadScaledBitmap(R.drawable.name_jiaxue);
				activity.jiaxueDrawable = new BitmapDrawable(bm);
				activity.jiaxueDrawable.setAntiAlias(true);
				activity.jiaxueDrawable.setTargetDensity((int) GameConstants.density);
			}
			if (activity.nanguaDrawable == null) {
				bm = GameResources.loadScaledBitmap(R.drawable.name_nangua);
				activity.nanguaDrawable = new BitmapDrawable(bm);
				activity.nanguaDrawable.setAntiAlias(true);
				activity.nanguaDrawable.setTargetDensity((int) GameConstants.density);
			}
			if (activity.shadianDrawable == null) {
				bm = GameResources.loadScaledBitmap(R.drawable.name_shadian);
				activity.shadianDrawable = new BitmapDrawable(bm);
				activity.shadianDrawable.setAntiAlias(true);
				activity.shadianDrawable.setTargetDensity((int) GameConstants.density);
			}
			if (activity.lajiaoDrawable == null) {
				bm = GameResources.loadScaledBitmap(R.drawable.name_lajiao);
				activity.lajiaoDrawable = new BitmapDrawable(bm);
				activity.lajiaoDrawable.setAntiAlias(true);
				activity.lajiaoDrawable.setTargetDensity((int) GameConstants.density);
			}
			if (activity.chanziDrawable == null) {
				bm = GameResources.loadScaledBitmap(R.drawable.name_chanzi);
				activity.chanziDrawable = new BitmapDrawable(bm);
				activity.chanziDrawable.setAntiAlias(true);
				activity.chanziDrawable.setTargetDensity((int) GameConstants.density);
			}
			
			buy_name_daoju1_id.setBackgroundDrawable(bd);
			buy_name_daoju2_id.setBackgroundDrawable(activity.jiaxueDrawable);
			buy_name_daoju3_id.setBackgroundDrawable(activity.nanguaDrawable);
			buy_name_daoju4_id.setBackgroundDrawable(activity.shadianDrawable);
			buy_name_daoju5_id.setBackgroundDrawable(activity.lajiaoDrawable);
			buy_name_daoju6_id.setBackgroundDrawable(activity.chanziDrawable);
	        
	        ImageView buy_xuangzhang_number = (ImageView)activity.findViewById(R.id.buy_xuangzhang_number);
	        
	        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT. Top margins scale by
	        // unitWidth and left margins by scaleX, truncated to int; with scaleX 1.5, 300 becomes
	        // 450 and 310 becomes 465.
	        LinearLayout.LayoutParams daojuLayoutParam1 = new LinearLayout.LayoutParams( -1, -2);
			daojuLayoutParam1.topMargin =(int)( 20 * GameConstants.unitWidth);
			daojuLayoutParam1.leftMargin = (int)( 300f * GameConstants.scaleX);
			
			LinearLayout.LayoutParams daojuNameLayoutParam1 = new LinearLayout.LayoutParams(-1,- 2);
			daojuNameLayoutParam1.topMargin = (int)(10 * GameConstants.unitWidth);
			daojuNameLayoutParam1.leftMargin = (int) (310 * GameConstants.scaleX);
			
			LinearLayout.LayoutParams daojuLayoutParam2 = new LinearLayout.LayoutParams( -1, -2);
			daojuLayoutParam2.topMargin = (int) (15 * GameConstants.unitWidth);
			daojuLayoutParam2.leftMargin = (int) (300 * GameConstants.scaleX);
			
			
			LinearLayout.LayoutParams daojuNameLayoutParam2 = new LinearLayout.LayoutParams( -1, -2);
			daojuNameLayoutParam2.topMargin = (int) (13 * GameConstants.unitWidth);
			daojuNameLayoutParam2.leftMargin = (int) (310 * GameConstants.scaleX);
			
			daoju_layout1.setLayoutParams(daojuLayoutParam1);
			daoju_layout2.setLayoutParams(daojuLayoutParam2);
			
			daojunamelayout1.setLayoutParams(daojuNameLayoutParam1);
			daojunamelayout2.setLayoutParams(daojuNameLayoutParam2);
	        
	        // shopDrawable is cached like the name images, but xunzhangDrawable is rebuilt on
	        // every click and replaces the previous one on the activity.
	        if (activity.shopDrawable == null) {
				bm = GameResources.loadScaledBitmap(R.drawable.shopping_cheng);
				activity.shopDrawable = new BitmapDrawable(bm);
				activity.shopDrawable.setAntiAlias(true);
				activity.shopDrawable.setTargetDensity((int) GameConstants.density);
			}
			daojucheng.setBackgroundDrawable(activity.shopDrawable);
			bm = GameResources.loadScaledBitmap(R.drawable.tubiao_xunzhang);
			activity.xunzhangDrawable = new BitmapDrawable(bm);
			activity.xunzhangDrawable.setAntiAlias(true);
			activity.xunzhangDrawable.setTargetDensity((int) GameConstants.density);
	        xuangzhang_shuliang.setBackgroundDrawable(activity.xunzhangDrawable);

	        // 把数值拆成单个数字，用数字帧图拼出来
	        int cost = GameConstants.towerBuildCost[1];
			// towerBuildCost[1] becomes one single-character string per digit, so 150 gives
			// {"1","5","0"}; these strings and a frame count of 10 go to BitmapUtils.joinFrames
			// with the shopping_daoju_number bitmap, and the returned bitmap is shown in
			// frameView.
			String costString = String.valueOf(cost);
			String[] numberArray = new String[costString.length()];
			for (int i = 0; i < costString.length(); i++) {
				numberArray[i] = String.valueOf(costString.charAt(i));
			}
			Bitmap temp1 = GameResources.loadDecodedBitmap(activity, R.drawable.shopping_daoju_number);
			temp1 = BitmapUtils.joinFrames(temp1, 10, numberArray);
			bd = new BitmapDrawable(temp1);
			activity.frameView.setBackgroundDrawable(bd);
			
	        // The panel background and the six item icons load through loadBitmap rather than
	        // loadScaledBitmap; each one gets anti-aliasing and the GameConstants density before
	        // it is attached.
	        bm = GameResources.loadBitmap(R.drawable.daoju_bg);
			bd = new BitmapDrawable(bm);
			
			bm = GameResources.loadBitmap(R.drawable.buy_tehuilibao);
			BitmapDrawable bd1 = new BitmapDrawable(bm);
			
			bm = GameResources.loadBitmap(R.drawable.buy_jiaxue);
			BitmapDrawable bd2 = new BitmapDrawable(bm);
			
			bm = GameResources.loadBitmap(R.drawable.buy_pumpkin);
			BitmapDrawable bd3 = new BitmapDrawable(bm);
			
			bm = GameResources.loadBitmap(R.drawable.buy_lightning);
			BitmapDrawable bd4 = new BitmapDrawable(bm);
			
			bm = GameResources.loadBitmap(R.drawable.buy_hotpepper);
			BitmapDrawable bd5 = new BitmapDrawable(bm);
			
			bm = GameResources.loadBitmap(R.drawable.buy_shovel);
			BitmapDrawable bd6 = new BitmapDrawable(bm);
			
			bd.setAntiAlias(true);
			bd.setTargetDensity((int) GameConstants.density);
			bd1.setAntiAlias(true);
			bd1.setTargetDensity((int) GameConstants.density);
			bd2.setAntiAlias(true);
			bd2.setTargetDensity((int) GameConstants.density);
			bd3.setAntiAlias(true);
			bd3.setTargetDensity((int) GameConstants.density);
			bd4.setAntiAlias(true);
			bd4.setTargetDensity((int) GameConstants.density);
			bd5.setAntiAlias(true);
			bd5.setTargetDensity((int) GameConstants.density);
			bd6.setAntiAlias(true);
			bd6.setTargetDensity((int) GameConstants.density);
			
			buydaojubg_layout.setBackgroundDrawable(bd);
	        buy_daoju1_id.setBackgroundDrawable(bd1);
	        buy_daoju2_id.setBackgroundDrawable(bd2);
	        buy_daoju3_id.setBackgroundDrawable(bd3);
	        buy_daoju4_id.setBackgroundDrawable(bd4);
	        buy_daoju5_id.setBackgroundDrawable(bd5);
	        buy_daoju6_id.setBackgroundDrawable(bd6);


	        // The buy button shows a looping animation: setOneShot(false) makes it repeat, and
	        // start is called after it becomes the background.
	        AnimationDrawable loadPageAnim = (AnimationDrawable)activity.resources.getDrawable(R.anim.buy_animation);
	        loadPageAnim.setOneShot(false);
	        buy_daoju_id.setBackgroundDrawable(loadPageAnim);
	        loadPageAnim.start();
	  
	        // The detail panel starts with the buy_lightning image and the digits of
	        // towerSellPrice[1], split the same way as the cost above but joined from the
	        // buy_number bitmap; a price of 20 gives {"2","0"}.
	        bm = GameResources.loadScaledBitmap(R.drawable.buy_lightning);
			bd = new BitmapDrawable(bm);
			bd.setAntiAlias(true);
			bd.setTargetDensity((int) GameConstants.density);
        	buy_daoju_image.setBackgroundDrawable(bd);
        	
        	int cost2 = GameConstants.towerSellPrice[1];
			String costString2 = String.valueOf(cost2);
			String[] numberArray2 = new String[costString2.length()];
			for (int i = 0; i < costString2.length(); i++) {
				numberArray2[i] = String.valueOf(costString2.charAt(i));
			}
			Bitmap temp2 = GameResources.loadDecodedBitmap(activity, R.drawable.buy_number);
			temp2 = BitmapUtils.joinFrames(temp2, 10, numberArray2);
			bd = new BitmapDrawable(temp2);
			bd.setAntiAlias(true);
			bd.setTargetDensity((int) GameConstants.density);
			buy_xuangzhang_number.setBackgroundDrawable(bd);

			// refreshShopItems runs before the listeners are attached and before the initial
			// selection click below.
			activity.refreshShopItems();
			
			// The purchase listener and the six item listeners each receive this listener and the
			// same detail views, so every selection targets one shared panel.
			buy_daoju_id.setOnClickListener(new ShopPurchaseListener(this, buy_daoju_style));
			buy_daoju1_id.setOnClickListener(new ItemResetListener(this, buy_daoju_style, xuangzhang_shuliang, buy_daoju_introduce, buy_daoju_image, buy_xuangzhang_number, daojucheng));
			buy_daoju2_id.setOnClickListener(new SelectItemTwoListener(this, xuangzhang_shuliang, buy_daoju_style, buy_daoju_introduce, buy_daoju_image, buy_xuangzhang_number,daojucheng));
			buy_daoju3_id.setOnClickListener(new SelectItemThreeListener(this, xuangzhang_shuliang, buy_daoju_style, buy_daoju_introduce, buy_daoju_image, buy_xuangzhang_number,daojucheng));
			buy_daoju4_id.setOnClickListener(new SelectItemFourListener(this, xuangzhang_shuliang, buy_daoju_style, buy_daoju_introduce, buy_daoju_image, buy_xuangzhang_number,daojucheng));
			buy_daoju5_id.setOnClickListener(new SelectItemFiveListener(this, xuangzhang_shuliang, buy_daoju_style, buy_daoju_introduce, buy_daoju_image, buy_xuangzhang_number,daojucheng));
			buy_daoju6_id.setOnClickListener(new ShopItemClickListener(this, xuangzhang_shuliang, buy_daoju_style, buy_daoju_introduce, buy_daoju_image, buy_xuangzhang_number,daojucheng));
			// performClick runs the attached listener at once, which is why the listeners are set
			// first; itemIndex 1 to 6 picks that item, while 0, negatives or values above 6 select
			// item one.
			switch (this.itemIndex) {
			
			case 1:
				buy_daoju1_id.performClick();
				break;
			case 2:
				buy_daoju2_id.performClick();
				break;
			case 3:
				buy_daoju3_id.performClick();
				break;
			case 4:
				buy_daoju4_id.performClick();
				break;
			case 5:
				buy_daoju5_id.performClick();
				break;
			case 6:
				buy_daoju6_id.performClick();
				break;
			default:
				buy_daoju1_id.performClick();
				break;
			}
	        
	        
		}
	}
}
