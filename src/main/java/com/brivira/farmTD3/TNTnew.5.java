package com.brivira.farmTD3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
	public static SharedPreferences prefs2;
	public static String appKey = "YOUR_APP_KEY";
	public static String appId = "YOUR_APP_ID";
	public BitmapDrawable backgroundDrawable2;
	public BitmapDrawable backgroundDrawable3;
	public BitmapDrawable backgroundDrawable4;
	public BitmapDrawable backgroundDrawable5;
	public BitmapDrawable backgroundDrawable6;
	AnimationDrawable loadingAnimation;
	public int selectedPlantType;
	public int selectedPlantNumber;
	public ImageView backButton;
	public int gameState;
	protected int menuState;
	public TNTView gameView;
	public ImageView rechargeButton;
	public TextView trophyTotalText;
	HttpClient httpClient;
	HttpGet httpGet;
	FarmTD3_ct_Menu_View menuView;
	BitmapDrawable backDrawable;
	protected Button buyButton1;
	protected Button buyButton2;
	protected Button buyButton3;
	protected Button buyButton4;
	long requestStartTime;
	private ImageView conditionIconImage;
	private RelativeLayout upgradePanel;
	private RelativeLayout maxLevelPanel;
	private ImageView conditionBg;
	private TextView conditionLabel;
	private ImageView peanutTab;
	private ImageView cornTab;
	private ImageView tomatoTab;
	private ImageView gourdTab;
	private ImageView plantImage;
	private TextView nameText;
	private TextView nameLevelText;
	private TextView levelText;
	private TextView descText;
	private ImageView[] attackStars;
	private ImageView[] rangeStars;
	private ImageView[] speedStars;
	private ImageView[] plantSlots;
	private TextView attackTypeText;
	private RelativeLayout[] layoutRows;
	private TextView trophyCountText;
	private TextView conditionValueText;
	LinearLayout loadingLayout;
	Button mainMenuButton;
	LinearLayout mainLayout;
	private AlphaAnimation fadeAnimation;
	public int viewWidth;
	public int viewTop;
	public BitmapDrawable backgroundDrawable;
	public int mode;
	public int level;
	String[] plantNames;
	float[] attackValues;
	float[] speedValues;
	float[] rangeValues;
	String[] attackTypes;
	String[] plantDescriptions;
	int[] plantImageResIds;
	public long lastClickTime;
	int connectTimeout;
	String exchangeUrl;

	// Shows the strengthen page of one plant: its stars, texts, slot row and unlock/upgrade condition
	private void showPlantDetail(int plantType, int plantNumber) {
		switch (plantType) {
		case 0:
			gourdTab.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_hulu_2);
			break;
		case 1:
			cornTab.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_yumi_2);
			break;
		case 2:
			peanutTab.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_huasheng_2);
			break;
		case 3:
			tomatoTab.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_fanqie_2);
			break;
		default:
			break;
		}
		selectedPlantType = plantType;
		this.selectedPlantNumber = plantNumber;
		SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
		int plantLevel = preferences.getInt("qianghuazhiwutype" + plantType + "number" + plantNumber, 0);
		if (plantLevel >= 5) {
			upgradePanel.setVisibility(View.INVISIBLE);
			maxLevelPanel.setVisibility(View.VISIBLE);
		} else {
			upgradePanel.setVisibility(View.VISIBLE);
			maxLevelPanel.setVisibility(View.INVISIBLE);
		}
		int imageResId = plantImageResIds[plantType * 7 + plantNumber - 1];
		String name = plantNames[plantType * 7 + plantNumber - 1];
		String description = plantDescriptions[plantType * 7 + plantNumber - 1];
		// every strengthen level adds half a star to each value
		float attackValue = plantLevel * 0.5F + attackValues[plantType * 7 + plantNumber - 1];
		float speedValue = plantLevel * 0.5F + speedValues[plantType * 7 + plantNumber - 1];
		float rangeValue = plantLevel * 0.5F + rangeValues[plantType * 7 + plantNumber - 1];
		for (int i = 0; i < attackStars.length; i++) {
			attackStars[i].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_1);
		}
		for (int i = 1; i <= (int) attackValue; i++) {
			attackStars[i - 1].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_2);
		}
		if (plantLevel >= 5) {
			if (attackValue > (int) attackValue) {
				attackStars[(int) (attackValue + 0.5) - 1].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_3);
			}
		} else {
			// the next star blinks to show what the next level gives
			int animResId = attackValue > (int) attackValue ? com.jiangshi.nongchan3.R.anim.xing_youban
					: com.jiangshi.nongchan3.R.anim.xing_zuoban;
			AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(animResId);
			drawable.setOneShot(false);
			drawable.stop();
			attackStars[(int) attackValue].setBackgroundDrawable(drawable);
			attackStars[(int) attackValue].post(new AttackStarAnimationRunnable(this, drawable));
		}
		for (int i = 0; i < rangeStars.length; i++) {
			rangeStars[i].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_1);
		}
		for (int i = 1; i <= (int) rangeValue; i++) {
			rangeStars[i - 1].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_2);
		}
		if (plantLevel >= 5) {
			if (rangeValue > (int) rangeValue) {
				rangeStars[(int) (rangeValue + 0.5) - 1].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_3);
			}
		} else {
			int animResId = rangeValue > (int) rangeValue ? com.jiangshi.nongchan3.R.anim.xing_youban
					: com.jiangshi.nongchan3.R.anim.xing_zuoban;
			AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(animResId);
			drawable.setOneShot(false);
			drawable.stop();
			rangeStars[(int) rangeValue].setBackgroundDrawable(drawable);
			rangeStars[(int) rangeValue].post(new RangeStarAnimationRunnable(this, drawable));
		}
		for (int i = 0; i < speedStars.length; i++) {
			speedStars[i].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_1);
		}
		for (int i = 1; i <= (int) speedValue; i++) {
			speedStars[i - 1].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_2);
		}
		if (plantLevel >= 5) {
			if (speedValue > (int) speedValue) {
				speedStars[(int) (speedValue + 0.5) - 1].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.star_3);
			}
		} else {
			int animResId = speedValue > (int) speedValue ? com.jiangshi.nongchan3.R.anim.xing_youban
					: com.jiangshi.nongchan3.R.anim.xing_zuoban;
			AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(animResId);
			drawable.setOneShot(false);
			drawable.stop();
			speedStars[(int) speedValue].setBackgroundDrawable(drawable);
			speedStars[(int) speedValue].post(new SpeedStarAnimationRunnable(this, drawable));
		}
		String effectHtml = "<font color=\"#ff0000\">" + attackTypes[plantType * 7 + plantNumber - 1] + "</font>";
		attackTypeText.setText(Html.fromHtml(effectHtml));
		plantImage.setBackgroundResource(imageResId);
		nameText.setText(name);
		nameLevelText.setText(name + "    LV" + plantLevel);
		levelText.setText("LV" + plantLevel);
		descText.setText(description);
		int firstIndex = plantType * 7 + 1;
		int[] levelBackgrounds = { com.jiangshi.nongchan3.R.drawable.empty, com.jiangshi.nongchan3.R.drawable.streng_tree_back_04,
				com.jiangshi.nongchan3.R.drawable.streng_tree_back_05,
				com.jiangshi.nongchan3.R.drawable.streng_tree_back_06,
				com.jiangshi.nongchan3.R.drawable.streng_tree_back_07,
				com.jiangshi.nongchan3.R.drawable.streng_tree_back_08,
				com.jiangshi.nongchan3.R.drawable.streng_tree_back_02 };
		for (int index = firstIndex; index < (plantType + 1) * 7 + 1; index++) {
			if (!preferences.getBoolean("jiesuotype" + plantType + "number" + (index - firstIndex + 1), false) && index != firstIndex) {
				plantSlots[index - firstIndex].setBackgroundResource(plantImageResIds[index - 1]);
				// a locked plant needs the plant three places before it at full level
				int requiredNumber = index - firstIndex + 1 - 3;
				if (requiredNumber <= 0) {
					requiredNumber = 1;
				}
				if (preferences.getInt("qianghuazhiwutype" + selectedPlantType + "number" + requiredNumber, 0) >= 5) {
					AnimationDrawable drawable = (AnimationDrawable) getResources()
							.getDrawable(com.jiangshi.nongchan3.R.anim.qianghuasuoding);
					drawable.setOneShot(false);
					plantSlots[index - firstIndex].setImageDrawable(drawable);
					plantSlots[index - firstIndex].post(new LockAnimationRunnable(this, drawable));
				} else {
					plantSlots[index - firstIndex].setImageResource(com.jiangshi.nongchan3.R.drawable.streng_suo_1);
				}
				if (this.selectedPlantNumber == index - firstIndex + 1) {
					conditionBg.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_bu3);
					String cost = String.valueOf(GameSettings.unlockCosts[selectedPlantType * 7 + this.selectedPlantNumber - 1]);
					conditionValueText.setText(cost);
					conditionLabel.setText("\u89e3\u9501\u6761\u4ef6");
				}
			} else {
				int slotLevel = preferences.getInt("qianghuazhiwutype" + plantType + "number" + (index - firstIndex + 1), 0);
				BitmapDrawable drawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), levelBackgrounds[slotLevel]));
				drawable.setTargetDensity((int) GameSettings.density);
				drawable.setAlpha(255);
				plantSlots[index - firstIndex].setBackgroundDrawable(drawable);
				plantSlots[index - firstIndex].setImageResource(plantImageResIds[index - 1]);
				int costTier = 0;
				if (this.selectedPlantNumber == 1) {
					costTier = 0;
				} else if (this.selectedPlantNumber >= 2 && this.selectedPlantNumber <= 4) {
					costTier = 1;
				} else if (this.selectedPlantNumber >= 5) {
					costTier = 2;
				}
				if (this.selectedPlantNumber == index - firstIndex + 1) {
					if (plantLevel < 5) {
						String cost = String.valueOf(GameSettings.upgradeCosts[selectedPlantType][costTier][plantLevel]);
						conditionValueText.setText(cost);
					} else {
						plantSlots[index - firstIndex].setBackgroundDrawable(null);
					}
					conditionBg.setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_bu1);
					conditionLabel.setText("\u5f3a\u5316\u6761\u4ef6");
				}
			}
		}
		int requiredNumber = plantNumber - 3;
		if (requiredNumber <= 0) {
			requiredNumber = 1;
		}
		if (!preferences.getBoolean("jiesuotype" + plantType + "number" + plantNumber, false) && plantNumber != 1) {
			levelText.setVisibility(View.VISIBLE);
			conditionIconImage.setVisibility(View.VISIBLE);
			levelText.setText("LV5");
			if (preferences.getInt("qianghuazhiwutype" + selectedPlantType + "number" + requiredNumber, 0) >= 5) {
				levelText.setTextColor(-15376637);
				conditionValueText.setTextColor(-15376637);
			} else {
				levelText.setTextColor(-65536);
				conditionValueText.setTextColor(-65536);
			}
			conditionIconImage.setBackgroundResource(plantImageResIds[requiredNumber + plantType * 7 - 1]);
		} else {
			levelText.setVisibility(View.INVISIBLE);
			conditionIconImage.setVisibility(View.INVISIBLE);
			conditionValueText.setTextColor(-7845112);
		}
		String trophies = String.valueOf(Math.abs(preferences.getInt("trophyTotal", 0)));
		trophyCountText.setText(trophies);
		for (int i = 0; i < layoutRows.length; i++) {
			if (i == plantNumber - 1) {
				layoutRows[i].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_tree_back_03);
			} else {
				layoutRows[i].setBackgroundResource(com.jiangshi.nongchan3.R.drawable.streng_tree_back_01);
			}
		}
	}

	private void showPayScreen(int startTab, int mode, int level) {
		freeGameResources();
		freeMenuResources();
		if (menuView != null) {
			menuView.destroyDrawingCache();
			menuView = null;
		}
		GameResources.getInstance().releaseAll();
		freeShopResources();
		freeStrengthenResources();
		freeMapResources();
		freeHeroResources();
		freeDialogResources();
		freeEffectResources();
		gameState = 12;
		this.mode = mode;
		this.level = level;
		setContentView(com.jiangshi.nongchan3.R.layout.paydj);
		findViewById(com.jiangshi.nongchan3.R.id.chongzhianddaoju).setPadding(0, (int) (6.0F * GameSettings.unitWidth), 0, 0);
		backButton = (ImageView) findViewById(com.jiangshi.nongchan3.R.id.daoju_pay);
		rechargeButton = (ImageView) findViewById(com.jiangshi.nongchan3.R.id.chongzhi_pay);
		trophyTotalText = (TextView) findViewById(com.jiangshi.nongchan3.R.id.trophy_total_text);
		trophyTotalText.setText(String.valueOf(prefs2.getInt("trophyTotal", 0)));
		BitmapDrawable itemDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.daoju1));
		itemDrawable.setTargetDensity((int) GameSettings.density);
		backButton.setBackgroundDrawable(itemDrawable);
		backButton.setOnClickListener(new ItemShopClickListener(this, 1, startTab));
		rechargeButton.setOnClickListener(new ItemShopClickListener(this, 0, startTab));
		mainLayout = (LinearLayout) findViewById(com.jiangshi.nongchan3.R.id.main_view);
		LayoutInflater layoutInflater = getLayoutInflater();
		layoutInflater.inflate(com.jiangshi.nongchan3.R.layout.b, null);
		mainLayout.addView(layoutInflater.inflate(com.jiangshi.nongchan3.R.layout.a, null), 0);
		BitmapDrawable goldDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.buygold1));
		goldDrawable1.setTargetDensity((int) GameSettings.density);
		BitmapDrawable goldDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.buygold1_2));
		goldDrawable2.setTargetDensity((int) GameSettings.density);
		BitmapDrawable goldDrawable3 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.buygold1_3));
		goldDrawable3.setTargetDensity((int) GameSettings.density);
		BitmapDrawable goldDrawable4 = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.buygold1_4));
		goldDrawable4.setTargetDensity((int) GameSettings.density);
		mainLayout.findViewById(com.jiangshi.nongchan3.R.id.scrollview);
		BitmapDrawable rechargeDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.chongzhi2));
		rechargeDrawable.setTargetDensity((int) GameSettings.density);
		rechargeButton.setBackgroundDrawable(rechargeDrawable);
		mainLayout.setPadding(0, (int) (70.0F * GameSettings.unitWidth), 0, 0);
		buyButton1 = (Button) findViewById(com.jiangshi.nongchan3.R.id.jinbi1);
		buyButton2 = (Button) findViewById(com.jiangshi.nongchan3.R.id.jinbi2);
		buyButton3 = (Button) findViewById(com.jiangshi.nongchan3.R.id.jinbi3);
		buyButton4 = (Button) findViewById(com.jiangshi.nongchan3.R.id.jinbi4);
		buyButton1.setBackgroundDrawable(goldDrawable1);
		buyButton2.setBackgroundDrawable(goldDrawable2);
		buyButton3.setBackgroundDrawable(goldDrawable3);
		buyButton4.setBackgroundDrawable(goldDrawable4);
		mainMenuButton = (Button) findViewById(com.jiangshi.nongchan3.R.id.main_menu_button);
		buyButton1.setOnTouchListener(this);
		buyButton2.setOnTouchListener(this);
		buyButton3.setOnTouchListener(this);
		buyButton4.setOnTouchListener(this);
		if (backDrawable == null) {
			backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(com.jiangshi.nongchan3.R.drawable.back1));
			backDrawable.setAntiAlias(true);
			backDrawable.setTargetDensity((int) GameSettings.density);
		}
		mainMenuButton.setBackgroundDrawable(backDrawable);
		mainMenuButton.setOnTouchListener(this);
		if (startTab > 0) {
			backButton.performClick();
		}
	}

	private void openUnlockDialog(int plantType, int row, int column, boolean modal) {
		boolean cancelable = true;
		// ignore repeated taps within two seconds
		if (System.currentTimeMillis() - lastClickTime >= 2000L) {
			lastClickTime = System.currentTimeMillis();
			com.brivira.farmTD3.jallatro.UnlockDialog dialog = new com.brivira.farmTD3.jallatro.UnlockDialog(this);
			dialog.modal = modal;
			if (loadingAnimation != null) {
				dialog.loadingAnimation = loadingAnimation;
				loadingAnimation.start();
			}
			switch (row + 1) {
			case 1:
				if (!prefs2.getBoolean("jiesuotype" + plantType + "number1", false)) {
					dialog.setPlant(plantType, 1);
					dialog.open();
					gameView.gameWorld.dialogShowing = true;
				}
				break;
			case 2:
				if (!prefs2.getBoolean("jiesuotype" + plantType + "number" + (column + 2), false)) {
					dialog.setPlant(plantType, column + 2);
					dialog.open();
					gameView.gameWorld.dialogShowing = true;
				}
				break;
			case 3:
				if (!prefs2.getBoolean("jiesuotype" + plantType + "number" + (column + 5), false)) {
					dialog.setPlant(plantType, column + 5);
					dialog.open();
					gameView.gameWorld.dialogShowing = true;
				}
				break;
			default:
				break;
			}
			dialog.setCancelable(modal ? false : cancelable);
		}
	}

	// Marks the dialog as still showing so that the button press does not dismiss it
	private static void keepDialogOpen(DialogInterface dialog) {
		try {
			Field declaredField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			declaredField.setAccessible(true);
			declaredField.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void hideLoadingLayout(TNTnew activity) {
		activity.loadingLayout.setVisibility(View.INVISIBLE);
	}

	static void openPayScreen(TNTnew activity, int startTab, int mode, int level) {
		activity.showPayScreen(startTab, mode, level);
	}

	// Asks the exchange server what the code is worth and credits the reward
	static void redeemExchangeCode(TNTnew activity, String code, Context context, DialogInterface dialog) {
		activity.httpClient = new DefaultHttpClient();
		activity.httpClient.getParams().setParameter("http.connection.timeout", activity.connectTimeout);
		activity.httpClient.getParams().setParameter("http.socket.timeout", activity.connectTimeout);
		activity.requestStartTime = System.currentTimeMillis();
		try {
			activity.httpGet = new HttpGet(activity.exchangeUrl + "?appid=" + appId + "&gameid=" + appKey + "&paycode="
					+ URLEncoder.encode(String.valueOf(code), "UTF-8") + "&gamename=farmtd3");
			HttpEntity entity = activity.httpClient.execute(activity.httpGet).getEntity();
			if (entity != null) {
				String response = EntityUtils.toString(entity);
				SharedPreferences.Editor editor = prefs2.edit();
				try {
					JSONArray jsonArray = new JSONObject(response).getJSONArray("paycode");
					if (jsonArray.length() > 0) {
						jsonArray.getString(0);
						int amount = Integer.parseInt(jsonArray.getString(1));
						jsonArray.getString(2);
						String codeType = jsonArray.getString(3);
						if (codeType.equals("cash")) {
							editor.putInt("trophyTotal", amount + prefs2.getInt("trophyTotal", 0));
							editor.commit();
							keepDialogOpen(dialog);
							Toast.makeText(context, "\u606d\u559c\u60a8,\u60a8\u5df2\u6210\u529f\u5151\u6362", Toast.LENGTH_SHORT).show();
						} else if (codeType.equals("pay_tf")) {
							editor.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 20);
							editor.putInt("shengminghuifu", prefs2.getInt("shengminghuifu", 0) + 2);
							editor.putInt("daoju_number4", prefs2.getInt("daoju_number4", 0) + 1);
							editor.putInt("daoju_number3", prefs2.getInt("daoju_number3", 0) + 1);
							editor.putInt("daoju_number2", prefs2.getInt("daoju_number2", 0) + 1);
							editor.commit();
							keepDialogOpen(dialog);
							Toast.makeText(context, "\u606d\u559c\u60a8,\u60a8\u5df2\u6210\u529f\u5151\u6362", Toast.LENGTH_SHORT).show();
						} else if (codeType.equals("game_jh")) {
							editor.putBoolean("maplock", true);
							editor.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 20);
							editor.putInt("shengminghuifu", prefs2.getInt("shengminghuifu", 0) + 2);
							editor.putInt("daoju_number4", prefs2.getInt("daoju_number4", 0) + 1);
							editor.putInt("daoju_number3", prefs2.getInt("daoju_number3", 0) + 1);
							editor.putInt("daoju_number2", prefs2.getInt("daoju_number2", 0) + 1);
							editor.commit();
							keepDialogOpen(dialog);
							Toast.makeText(context, "\u606d\u559c\u60a8,\u60a8\u5df2\u6210\u529f\u5151\u6362", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context,
									"\u5151\u6362\u7801\u65e0\u6548,\u8bf7\u91cd\u65b0\u8f93\u5165\u5151\u6362\u7801.",
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					Toast.makeText(context,
							"\u5151\u6362\u8bbf\u95ee\u51fa\u9519,\u8bf7\u7a0d\u5019\u518d\u8bd5\u6216\u4e0e\u5ba2\u670d\u8054\u7cfb.",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			if (System.currentTimeMillis() - activity.requestStartTime < activity.connectTimeout) {
				Toast.makeText(context,
						"\u8fde\u63a5\u5151\u6362\u670d\u52a1\u5668\u5931\u8d25,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5.",
						Toast.LENGTH_SHORT).show();
			}
			e.printStackTrace();
			return;
		} finally {
			if (System.currentTimeMillis() - activity.requestStartTime >= activity.connectTimeout) {
				Toast.makeText(context,
						" \u8fde\u63a5\u670d\u52a1\u5668\u8d85\u65f6,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u6216\u7a0d\u5019\u518d\u8bd5.",
						Toast.LENGTH_SHORT).show();
			}
			activity.httpClient.getConnectionManager().shutdown();
		}
	}

	static void openTextDialog(TNTnew activity, String first, String second, String third) {
		activity.showTextDialog(first, second, third);
	}

	static void dispatchPayResult(TNTnew activity, boolean success, int value) {
		activity.handlePayResult(success, value);
	}
}
