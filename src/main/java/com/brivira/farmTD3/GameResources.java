/*
 * Decodes raw bitmap resources for the game and holds the main-menu sprites in one shared
 * instance. Every static loader reads images through one static Activity, and only
 * loadBitmapWithActivity or loadDecodedBitmap store it. One of those two must therefore run before
 * loadBitmap, loadNumberBitmap, loadRawBitmap or loadScaledBitmap, which read it directly. Most
 * loaders share one lazily built set of decode options that maps the 240-dpi source art to the
 * screen density, capped at 240. getInstance2 hands out the instance, loadMenuResources fills any
 * null menu field, and releaseMenuResources drops them all.
 */
package com.brivira.farmTD3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.BitmapSprite;
import com.brivira.farmTD3.jallatro.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;

public final class GameResources {
	/**
	 * Shared by every loader and set only while still null. The first Activity passed to
	 * loadBitmapWithActivity or loadDecodedBitmap stays in use from then on, and later arguments
	 * are ignored.
	 */
	private static Activity activity;
	/**
	 * Created by the first getInstance2 call and returned unchanged after that.
	 */
	private static GameResources instance = null;

	// menu图片
	public BitmapSprite menuCleared;
	/**
	 * loadMenuResources fills each menu sprite only while it is null, and releaseMenuResources
	 * sets it back to null, so a null field means the image is not loaded.
	 */
	public BitmapSprite menuBg;
	public BitmapSprite menuHill1;
	public BitmapSprite menuCloud1;
	public BitmapSprite menuTitle2;
	public BitmapSprite menuTitle1;
	public BitmapSprite menuStart1;
	public BitmapSprite menuStart2;
	public BitmapSprite menuRanking1;
	public BitmapSprite menuRanking2;
	public BitmapSprite menuQuit1;
	public BitmapSprite menuQuit2;
	public BitmapSprite menuStreng1;
	public BitmapSprite menuStreng2;
	public BitmapSprite menuCorpse;
	public BitmapSprite menuSetting1;
	public BitmapSprite menuSetting2;
	public BitmapSprite menuTomato;
	public BitmapSprite menuCalabash;
	public BitmapSprite menuCorn;
	public BitmapSprite menuPeanut;
	public BitmapSprite menuGrass;
	public BitmapSprite menuShop1;
	public BitmapSprite menuShop2;
	public BitmapSprite menuQiandao1;
	public BitmapSprite menuQiandao2;
	public BitmapSprite menuDuihuan1;
	public BitmapSprite menuDuihuan2;
	/**
	 * A frame animation taken from R.anim.shop_animation rather than a bitmap; loadMenuResources
	 * sets it to loop.
	 */
	public AnimationDrawable shopAnimation;
	public BitmapSprite menuSettingBg;
	public BitmapSprite buttonMore;
	public BitmapSprite buttonMore1;
	public BitmapSprite buttonHelp;
	public BitmapSprite buttonHelp1;
	public BitmapSprite buttonAbout;
	public BitmapSprite buttonAbout1;
	public BitmapSprite buttonSetting;
	public BitmapSprite buttonSetting1;

	
	public BitmapSprite menuLight;
	
	/**
	 * Eight frames, loaded together when the array is null and released by dropping the whole
	 * array.
	 */
	public BitmapSprite[] wispFrames;
	
	public BitmapSprite menuUnused;

	/**
	 * Tag for the Log.i message that ends loadMenuResources.
	 */
	private String logTag = "GamesResource";
	/**
	 * Built by whichever loader runs first, then reused. Its target density is fixed from
	 * GameConstants.density at that moment; later changes to density do not reach it.
	 */
	private static BitmapFactory.Options decodeOptionsScaled;
	/**
	 * Built by loadDecodedBitmap with both source and target density set to 240.
	 */
	private static BitmapFactory.Options decodeOptionsNoScale;

	private GameResources() {
	};

	/**
	 * Accepts a null stream and swallows any IOException, so a failed close does not abort the
	 * load that called it.
	 */
	private static void closeStream(InputStream in) {
		try {
			if (in != null)
				in.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Decodes a raw resource and passes it to BitmapUtils.concatBitmaps with the argument 3. At
	 * density 240 or below it uses default options. Above 240 the shared options decode at 240 to
	 * 240, so at density 320 a 300-pixel-wide image stays 300 pixels wide.
	 */
	public static Bitmap loadBitmap(int resID) {
		Bitmap bm;

		// The (int) cast drops any fraction, so 213.3 becomes 213. The cap keeps the target at or
		// below the 240 source density, so art is only ever scaled down.
		if (null == decodeOptionsScaled) {
			decodeOptionsScaled = new Options();
			decodeOptionsScaled.inDensity = 240;
			decodeOptionsScaled.inTargetDensity = (int) GameConstants.density;
			if (GameConstants.density > 240.0f) {
				decodeOptionsScaled.inTargetDensity = 240;
			}
			// These flags let the platform drop decoded pixels under memory pressure and decode
			// them again from the kept input when needed.
			decodeOptionsScaled.inPurgeable = true;
			decodeOptionsScaled.inInputShareable = true;
			decodeOptionsScaled.inJustDecodeBounds = false;
		}
		
		// Reads the static activity, so this fails with a NullPointerException until one has been
		// stored.
		InputStream inputStream = activity.getResources().openRawResource(resID);
		if (GameConstants.density <= 240.0f)
			bm = BitmapUtils.concatBitmaps(null,
					BitmapFactory.decodeStream(inputStream), 3);
		else
			bm = BitmapUtils.concatBitmaps(null, BitmapFactory.decodeStream(
					inputStream, null, decodeOptionsScaled), 3);
		closeStream(inputStream);
		return bm;
	}

	/**
	 * Stores the activity only when none is held yet. Unlike loadBitmap, it always decodes through
	 * the shared scaled options. At density 160 a 300-pixel-wide image comes out 200 pixels wide,
	 * which is 160/240 of the source; above 240 it keeps its size.
	 */
	public static Bitmap loadBitmapWithActivity(Activity activity, int resID) {
		Bitmap bitmap;
		if (GameResources.activity == null)
			GameResources.activity = activity;
		InputStream inputStream = GameResources.activity.getResources().openRawResource(resID);
		if (inputStream == null)
			System.out.println("图片读取失败");
		if (null == decodeOptionsScaled) {
			decodeOptionsScaled = new Options();
			decodeOptionsScaled.inDensity = 240;
			decodeOptionsScaled.inTargetDensity = (int) GameConstants.density;
			if (GameConstants.density > 240.0f) {
				decodeOptionsScaled.inTargetDensity = 240;
			}
			decodeOptionsScaled.inPurgeable = true;
			decodeOptionsScaled.inInputShareable = true;
			decodeOptionsScaled.inJustDecodeBounds = false;
		}
		bitmap = BitmapFactory.decodeStream(inputStream, null, decodeOptionsScaled);
		closeStream(inputStream);
		// Tags the bitmap with the truncated screen density, so at density 160 it reports 160
		// after being scaled from 240-dpi art.
		bitmap.setDensity((int) GameConstants.density);
		return bitmap;
	}

	/**
	 * Creates the single GameResources on the first call, printing a notice that it was missing,
	 * and returns that same object on every later call.
	 */
	public static GameResources getInstance2() {
		if (instance == null)
			System.out.println("resource==null");
		if (instance == null)
			instance = new GameResources();
		return instance;
	}
	

	/**
	 * Follows loadBitmap's decode path, but the resource is fixed to R.drawable.game_number and
	 * concatBitmaps gets the argument 4.
	 */
	public static Bitmap loadNumberBitmap() {
		Bitmap bm;

		if (null == decodeOptionsScaled) {
			decodeOptionsScaled = new Options();
			decodeOptionsScaled.inDensity = 240;
			decodeOptionsScaled.inTargetDensity = (int) GameConstants.density;
			if (GameConstants.density > 240.0f) {
				decodeOptionsScaled.inTargetDensity = 240;
			}
			decodeOptionsScaled.inPurgeable = true;
			decodeOptionsScaled.inInputShareable = true;
			decodeOptionsScaled.inJustDecodeBounds = false;
		}
		InputStream inputStream = activity.getResources().openRawResource(R.drawable.game_number);

		if (GameConstants.density <= 240.0f)
			bm = BitmapUtils.concatBitmaps(null,
					BitmapFactory.decodeStream(inputStream), 4);
		else
			bm = BitmapUtils.concatBitmaps(null, BitmapFactory.decodeStream(
					inputStream, null, decodeOptionsScaled), 4);
		closeStream(inputStream);

		return bm;
	}
	/**
	 * Decodes as loadBitmap does, then calls concatBitmaps with the argument 1.
	 */
	public static Bitmap loadRawBitmap(int resID) {
		Bitmap bm;

		if (null == decodeOptionsScaled) {
			decodeOptionsScaled = new Options();
			decodeOptionsScaled.inDensity = 240;
			decodeOptionsScaled.inTargetDensity = (int) GameConstants.density;
			if (GameConstants.density > 240.0f) {
				decodeOptionsScaled.inTargetDensity = 240;
			}
			decodeOptionsScaled.inPurgeable = true;
			decodeOptionsScaled.inInputShareable = true;
			decodeOptionsScaled.inJustDecodeBounds = false;
		}
		InputStream inputStream = activity.getResources().openRawResource(resID);
		if (GameConstants.density <= 240.0f)
			bm = BitmapUtils.concatBitmaps(null,
					BitmapFactory.decodeStream(inputStream), 1);
		else
			bm = BitmapUtils.concatBitmaps(null, BitmapFactory.decodeStream(
					inputStream, null, decodeOptionsScaled), 1);
		closeStream(inputStream);
		return bm;
	}

	/**
	 * Performs exactly the steps of loadRawBitmap, argument 1 included.
	 */
	public static Bitmap loadScaledBitmap(int resID) {
		Bitmap bm;
		
		if (null == decodeOptionsScaled) {
			decodeOptionsScaled = new Options();
			decodeOptionsScaled.inDensity = 240;
			decodeOptionsScaled.inTargetDensity = (int) GameConstants.density;
			if (GameConstants.density > 240.0f) {
				decodeOptionsScaled.inTargetDensity = 240;
			}
			decodeOptionsScaled.inPurgeable = true;
			decodeOptionsScaled.inInputShareable = true;
			decodeOptionsScaled.inJustDecodeBounds = false;
		}
		InputStream inputStream = activity.getResources().openRawResource(resID);
		if (GameConstants.density <= 240.0f)
			bm = BitmapUtils.concatBitmaps(null,
					BitmapFactory.decodeStream(inputStream), 1);
		else
			bm = BitmapUtils.concatBitmaps(null, BitmapFactory.decodeStream(
					inputStream, null, decodeOptionsScaled), 1);
		closeStream(inputStream);

		return bm;
	}

	/**
	 * Stores activity2 only if no Activity is held yet. It then decodes with default options, so
	 * the bitmap keeps the raw file's pixel size at every density and skips concatBitmaps.
	 */
	public static Bitmap loadDecodedBitmap(Activity activity2, int resID) {
		Bitmap bitmap;
		if (activity == null)
			activity = activity2;
		InputStream inputStream = activity.getResources().openRawResource(resID);
		if (inputStream == null)
			System.out.println("图片读取失败");
		if (null == decodeOptionsNoScale) {
			decodeOptionsNoScale = new Options();
			decodeOptionsNoScale.inDensity = 240;
			decodeOptionsNoScale.inTargetDensity = 240;
			decodeOptionsNoScale.inPurgeable = true;
			decodeOptionsNoScale.inInputShareable = true;
			decodeOptionsNoScale.inJustDecodeBounds = false;
		}
		bitmap = BitmapFactory.decodeStream(inputStream);
		closeStream(inputStream);
		return bitmap;
	}
	
	/**
	 * Loads every menu bitmap that is still null through loadBitmapWithActivity, so each one is
	 * density-scaled. If no Activity is held yet, the passed one becomes the shared one. A field
	 * nulled since the last call is decoded again. This method does not assign menuCleared or
	 * menuUnused.
	 */
	public final void loadMenuResources(Activity activity) {
		System.out.println("-----------------------加载menu资源");
		if (activity == null)
			new NullPointerException("GamesResource getInstance(Activity activity) activity not null");

		// 已加载则不加载
		if (menuBg == null)
			menuBg = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_bg));
		if (menuHill1 == null)
			menuHill1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_hill_1));
		if (menuLight == null)
			menuLight = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.light));
		if (menuCloud1 == null)
			menuCloud1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_cloud1));
		if (menuTitle2 == null)
			menuTitle2 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_title2));
		if (menuTitle1 == null)
			menuTitle1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_title1));
		if (this.menuStart1 == null)
			this.menuStart1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_start1));
		if (this.menuStart2 == null)
			this.menuStart2 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_start2));
		if (this.menuRanking1 == null)
			this.menuRanking1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_ranking1));
		if (this.menuRanking2 == null)
			this.menuRanking2 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_ranking2));
		if (this.menuQuit1 == null)
			this.menuQuit1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_quit1));
		if (this.menuQuit2 == null)
			this.menuQuit2 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_quit2));
		if (this.menuStreng1 == null)
			this.menuStreng1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_streng1));
		if (this.menuStreng2 == null)
			this.menuStreng2 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_streng2));
		if (this.menuCorpse == null)
			this.menuCorpse = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_corpse));
		if (this.menuTomato == null)
			this.menuTomato = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_tomato));
		if (this.menuCalabash == null)
			this.menuCalabash = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_calabash));
		if (this.menuCorn == null)
			this.menuCorn = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_corn));
		if (this.menuPeanut == null)
			this.menuPeanut = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_peanut));
		if (this.menuGrass == null)
			this.menuGrass = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_grass));
		// The cast requires R.anim.shop_animation to inflate to an AnimationDrawable, and
		// setOneShot(false) makes it restart after its last frame.
		if (this.shopAnimation == null) {
			shopAnimation = (AnimationDrawable) activity.getResources().getDrawable(R.anim.shop_animation);
			shopAnimation.setOneShot(false);
		}
		
		if (this.menuShop1 == null)
			this.menuShop1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_shop1));
		if (this.menuShop2 == null)
			this.menuShop2 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_shop2));
		if (this.menuQiandao1 == null)
			this.menuQiandao1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_qiandao_1));
		if (this.menuQiandao2 == null)
			this.menuQiandao2 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_qiandao_2));
		if (this.menuDuihuan1 == null)
			this.menuDuihuan1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_duihuan_1));
		if (this.menuDuihuan2 == null)
			this.menuDuihuan2 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_duihuan_2));
		
		if (this.menuSetting1 == null)
			this.menuSetting1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_setting1));
		if (this.menuSetting2 == null)
			this.menuSetting2 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_setting2));
		if (this.menuSettingBg == null)
			this.menuSettingBg = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_setting_bg));
		
		if (this.buttonMore == null)
			this.buttonMore = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.button_more));
		if (this.buttonMore1 == null)
			this.buttonMore1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.button_more1));
		if (this.buttonHelp == null)
			this.buttonHelp = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.button_help));
		if (this.buttonHelp1 == null)
			this.buttonHelp1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.button_help1));
		
		if (this.buttonAbout == null)
			this.buttonAbout = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.button_about));
		if (this.buttonAbout1 == null)
			this.buttonAbout1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.button_about1));
		if (this.buttonSetting == null)
			this.buttonSetting = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.button_setting));
		if (this.buttonSetting1 == null)
			this.buttonSetting1 = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.button_setting1));
		
		// Frames wisp1 to wisp8 fill slots 0 to 7, so slot i holds frame i + 1.
		if (wispFrames == null) {
			wispFrames = new BitmapSprite[8];
			wispFrames[0] = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_will_o_the_wisp1));
			wispFrames[1] = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_will_o_the_wisp2));
			wispFrames[2] = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_will_o_the_wisp3));
			wispFrames[3] = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_will_o_the_wisp4));
			wispFrames[4] = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_will_o_the_wisp5));
			wispFrames[5] = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_will_o_the_wisp6));
			wispFrames[6] = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_will_o_the_wisp7));
			wispFrames[7] = new BitmapSprite(loadBitmapWithActivity(activity, R.drawable.menu_will_o_the_wisp8));
		}

		// Logged only after every field above has been filled.
		Log.i(logTag, "-----------------Menu Resource load over-----------------------");
	}

	/**
	 * Nulls every menu reference, including shopAnimation, the wisp array, menuCleared and
	 * menuUnused, so nothing here keeps them reachable. The next loadMenuResources call decodes
	 * them all again. The static activity and decode options are left as they are.
	 */
	public final void releaseMenuResources() {
		menuUnused = null;
		wispFrames = null;
		
		menuCleared = null;
			menuBg = null;
		menuHill1 = null;
		menuLight = null;
		menuCloud1 = null;
		menuTitle2 = null;
		menuTitle1 = null;
		menuStart1 = null;
		menuStart2 = null;
		menuRanking1 = null;
		menuRanking2 = null;
		menuQuit1 = null;
		menuQuit2 = null;
		menuStreng1 = null;
		menuStreng2 = null;
		menuCorpse = null;
		menuSetting1 = null;
		menuSetting2 = null;
		menuTomato = null;
		menuCalabash = null;
		menuCorn = null;
		menuPeanut = null;
		menuGrass = null;
		menuShop1 = null;
		
		menuQiandao1 = null;
		menuQiandao2 = null;
		menuDuihuan1 = null;
		menuDuihuan2 = null;
		
		shopAnimation = null;
		menuShop2 = null;
		
		menuSettingBg = null;
		
		buttonMore = null;
		buttonMore1 = null;
		buttonHelp = null;
		buttonHelp1 = null;
		buttonAbout = null;
		buttonAbout1 = null;
		buttonSetting = null;
		buttonSetting1 = null;
	}
}
