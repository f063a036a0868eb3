package com.brivira.farmTD3;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.BitmapUtils;
import com.brivira.farmTD3.jallatro.CommonDialog;

public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener
{

    public BitmapDrawable shopDrawable;
    
	/**
	 * Fills the shop counters from stored item counts. The shared background drawable is built
	 * once and reused by the four item frames.
	 */
	public final void refreshShopItems(){
		if(shopDrawable==null){
			shopDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.shopping_cheng));
			shopDrawable.setAntiAlias(true);		
			shopDrawable.setTargetDensity((int) (GameSettings.density));
		}
		
		
		ImageView daojuchen2 = (ImageView) findViewById(R.id.daoju2chenghao);
		ImageView daojuShu2  = (ImageView) findViewById(R.id.daoju2shuliang);
		ImageView daojuchen3 = (ImageView) findViewById(R.id.daoju3chenghao);
		ImageView daojuShu3  = (ImageView) findViewById(R.id.daoju3shuliang);
		ImageView daojuchen4 = (ImageView) findViewById(R.id.daoju4chenghao);
		ImageView daojuShu4  = (ImageView) findViewById(R.id.daoju4shuliang);
		ImageView daojuchen5 = (ImageView) findViewById(R.id.daoju5chenghao);
		ImageView daojuShu5  = (ImageView) findViewById(R.id.daoju5shuliang);
		ImageView daojuchen6 = (ImageView) findViewById(R.id.daoju6chenghao);
		ImageView daojuShu6  = (ImageView) findViewById(R.id.daoju6shuliang);
		
		// Only daojuchen2 is checked, so the layout must contain either all of these views or none
		// of them.
		if(daojuchen2!=null){
			daojuchen2.setBackgroundDrawable(shopDrawable);
			daojuchen3.setBackgroundDrawable(shopDrawable);
			daojuchen4.setBackgroundDrawable(shopDrawable);
			daojuchen5.setBackgroundDrawable(shopDrawable);
			daojuchen6.setBackgroundDrawable(null);
			//生命恢复装备
			int daojushu=prefs2.getInt("shengminghuifu", 0);
			// The count is split into one string per digit, for example 305 becomes {"3","0","5"}
			// and 0 becomes {"0"}. These are handed to joinFrames with the number strip.
			String sssStr=String.valueOf(daojushu);
			String[] ccc=new String[sssStr.length()];
			for(int i=0;i<sssStr.length();i++){
				ccc[i]=String.valueOf(sssStr.charAt(i));
			}
			BitmapDrawable sBitd = null;
			sBitd=new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.shopping_daoju_number), 10, ccc));
			sBitd.setAntiAlias(true);
			sBitd.setTargetDensity((int) (GameSettings.density));
			daojuShu2.setBackgroundDrawable(sBitd);
			
			// Slots 3, 4 and 5 read daoju_number4, daoju_number3 and daoju_number2, in that order.
			int coinShu=prefs2.getInt("daoju_number4", 0);
			String sssStr2=String.valueOf(coinShu);
			String[] ccc2=new String[sssStr2.length()];
			for(int i2=0;i2<sssStr2.length();i2++){
				ccc2[i2]=String.valueOf(sssStr2.charAt(i2));
			}
			BitmapDrawable sBitd2 = null;
			sBitd2=new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.shopping_daoju_number), 10, ccc2));
			sBitd2.setAntiAlias(true);
			sBitd2.setTargetDensity((int) (GameSettings.density));
			daojuShu3.setBackgroundDrawable(sBitd2);
			
			int coinShu2=prefs2.getInt("daoju_number3", 0);
			String sssStr3=String.valueOf(coinShu2);
			String[] ccc3=new String[sssStr3.length()];
			for(int i3=0;i3<sssStr3.length();i3++){
				ccc3[i3]=String.valueOf(sssStr3.charAt(i3));
			}
			BitmapDrawable sBitd3 = null;
			sBitd3=new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.shopping_daoju_number), 10, ccc3));
			sBitd3.setAntiAlias(true);
			sBitd3.setTargetDensity((int) (GameSettings.density));
			daojuShu4.setBackgroundDrawable(sBitd3);
			
			int coinShu3=prefs2.getInt("daoju_number2", 0);
			String sssStr4=String.valueOf(coinShu3);
			String[] ccc4=new String[sssStr4.length()];
			for(int i4=0;i4<sssStr4.length();i4++){
				ccc4[i4]=String.valueOf(sssStr4.charAt(i4));
			}
			BitmapDrawable sBitd4 = null;
			sBitd4=new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.shopping_daoju_number), 10, ccc4));
			sBitd4.setAntiAlias(true);
			sBitd4.setTargetDensity((int) (GameSettings.density));
			daojuShu5.setBackgroundDrawable(sBitd4);
		
			
			// Slot 6 shows the bought image when the "jinchan" flag is set; otherwise it shows the
			// permanent-item image.
			int coinShu4=prefs2.getBoolean("jinchan", false)?R.drawable.yigoumai:R.drawable.shopping_yongjiu;
			BitmapDrawable sBitd5 = new BitmapDrawable(GameResources.loadScaledBitmap(coinShu4));
			sBitd5.setAntiAlias(true);
			sBitd5.setTargetDensity((int) (GameSettings.density));
			daojuShu6.setBackgroundDrawable(sBitd5);
		
			
		}
	}
	public int currentLevel2;
	protected static int[] turretUpgradeA;
	protected static int[] turretUpgradeB;
	public long gameTime;
	public int clickSoundId2;
	private Button helpButton;
	public int gameState;
	public static SharedPreferences prefs2;
	public int difficulty;
	private ImageView conditionBg;
	private ImageView imageCoin;
	private ImageView cornIcon2;
	private ImageView imageHeart;
	private ImageView gourdIcon;
	public ImageView footerImage;
	public TNTView gameView;
	protected int maxWaves;
	public float scale;
	public ImageButton menuButton;
	protected int bishaCount;
	public ImageView backgroundView;
	String[] plantNames;
	int[] plantImageResIds;
	protected ImageButton tomatoButton;
	protected ImageButton cornButton;
	protected ImageButton calabashButton;
	protected ImageButton peanutButton;
	
	protected ImageView footerImage2;

    private long lastUpgradeClickTime;
	/** Strengthen panel slot views. */
    private ImageView[] imageSlotsD;  
    
    /** 勋章总数 */
    public int score;
    public int currentIndex;
    public int currentPage;

    private SoundPool soundPool;
    
    public static String hintText;
    
	private int accumulatedTrophies; // Total accumulated trophies
	private static int pendingTrophies; // Pending trophies count

    private   boolean[][][] achievementFlags; //所有成就
	private String[] lastScores; //最后得分
	private String[][] hiScores; //排行得分

    private TextView messageText;

	/**
	 * Writes one save slot; newloadIndex is appended to every per-slot key.
	 */
	protected final void saveProgress(int newloadIndex)
	{
		SharedPreferences.Editor localEditor = prefs2.edit();
		
		/* 将缓存的最高分写到XML文件中 */
		if (prefs2 != null) {
            // 保存基本游戏数据
            localEditor.putInt("trophyTotal", score);
            // 保存难度等级

            localEditor.putInt("newGameDifficulty"+newloadIndex, difficulty);
            localEditor.putInt("slow"+newloadIndex, maxWaves);
            localEditor.putInt("bisha"+newloadIndex, bishaCount);
            // 保存升级数据
            for(int i=0;i<5;i++){
                // Both upgrade arrays must hold at least 5 entries.
                localEditor.putInt("turretUpgradeA"+i, turretUpgradeA[i]);
                localEditor.putInt("turretUpgradeB"+i, turretUpgradeB[i]);
            }

            // 保存成就数据
            for (int ii = 1; ii <= 6; ++ii) {
                for (int j = 1; j <= 10; ++j) {
                    for (int k = 1; k <= 100; ++k) {
                        // Keys are "tA" + slot + ii + "," + j + "," + k. ii is one digit, so slot
                        // and ii stay separable. The array must reach index [6][10][100], because
                        // all three loops start at 1.
                        localEditor.putBoolean(("tA" + newloadIndex) + ii + "," + j + "," + k, achievementFlags[ii][j][k]);
                    }
                }
            }
            // 保存排行榜数据
            for (int i = 0; i < 10; i++)
            {

                // i is below 10, so each key is the slot suffix followed by one digit. Slot 1, row
                // 0 gives "hiScore0_10".
                localEditor.putString("hiScore0_"+newloadIndex+i, hiScores[i][0]);
                localEditor.putString("hiScore1_"+newloadIndex+i, hiScores[i][1]);
                localEditor.putString("hiScore2_"+newloadIndex+i, hiScores[i][2]);
                localEditor.putString("hiScore3_"+newloadIndex+i, hiScores[i][3]);
            }
            localEditor.putString("lastScore0"+newloadIndex, lastScores[0]);
            localEditor.putString("lastScore1"+newloadIndex, lastScores[1]);
            localEditor.putString("lastScore2"+newloadIndex, lastScores[2]);
            localEditor.putString("lastScore3"+newloadIndex, lastScores[3]);

            
            // 提交保存的数据
            localEditor.commit();
            
            if (gameView != null) {
                gameView.renderer.saveState( localEditor);
            }
        }
	}

	/**
	 * Returns an empty string when the package lookup fails.
	 */
	public final String getVersionName() {
		PackageManager packageManager = getPackageManager();
		String versionName = "";
		try {
			versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * No sound plays when the pool is missing or music is turned off.
	 */
	public final void playSound(int id) {
		if (soundPool != null && GameSettings.musicEnabled ) {
			soundPool.play(id, 1, 1, 0, 0, 1);
		}
	}

	 @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	       switch(requestCode) {
	        case 128856:
	        	int loadIndex=gameView.renderer.saveSlot;
		        
	        	/*获得所有待处理的总分币数并累加到累加总分币数中
	        	 * */
	        	if (pendingTrophies > 0) {
	                accumulatedTrophies += pendingTrophies; // Accumulate pending trophies
	                pendingTrophies = 0; // Reset pending trophies count
	        		saveProgress(loadIndex);
	            }
				messageText.setText(hintText);
	            break;
	        }
	       
	    }

	@Override
	public void onClick(View v) {
		// The help button on state 8 opens strengthen page 1. It does not return, so the icon
		// reset below still runs.
		if(gameState==8&&v==helpButton){
			showStrengthenPage(1);
		}
		// Every click first resets the four plant icons to their _1 image, before the clicked view
		// is handled.
		if(imageCoin!=null)
		{
			imageCoin.setBackgroundResource(R.drawable.streng_huasheng_1);
		}
		if(cornIcon2!=null)
		{
			cornIcon2.setBackgroundResource(R.drawable.streng_yumi_1);
		}
		if(imageHeart!=null)
		{
			imageHeart.setBackgroundResource(R.drawable.streng_fanqie_1);
		}
		if(gourdIcon!=null)
		{
			gourdIcon.setBackgroundResource(R.drawable.streng_hulu_1);
		}
		if(v!=null)
		{
				if(conditionBg!=null && conditionBg.equals(v))
				{
					// Only the unlock and purchase-dialog paths set lastUpgradeClickTime, so only
					// those start this 1-second window. A level-up paid from trophies leaves the
					// window unchanged.
					if(System.currentTimeMillis() - lastUpgradeClickTime < 1000) {
						// Do not perform the operation if the interval is less than 1 second
						return;
					}
					SoundPool localSoundPool2 = soundPool;
					int soundId = clickSoundId2;
					if ((localSoundPool2 != null) && (GameSettings.musicEnabled)) {
						localSoundPool2.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
					SharedPreferences pref= getPreferences(MODE_PRIVATE);
					int localPlantXiaoGuoLevel =pref.getInt("qianghuazhiwutype"+currentIndex+"number"+currentPage, 0);
			
					// preIndex is the prerequisite page, clamped to 1. Page 5 gives 2, and page 2
					// gives -1, which becomes 1.
					int preIndex= currentPage-3;
					if(preIndex<=0){
						preIndex=1;
					}
					int toNextLevelNeed;
					int trophyTotal ;
					// 是否刚刚解锁，用于播放解锁动画
					boolean showDonationDialog = false;
					
						// Page 1 never needs unlocking. Any other page unlocks only if the page
						// three to the left (preIndex) is at level 5 or more and the stored
						// trophyTotal covers the price.
						if(!pref.getBoolean("jiesuotype"+currentIndex+"number"+currentPage, false)&&currentPage!=1){
							int localPlantPreLevel = pref.getInt("qianghuazhiwutype"+currentIndex+"number"+preIndex, 0);
							if(localPlantPreLevel>=5){
								trophyTotal = pref.getInt("trophyTotal", 0);
								// Each plant type owns seven consecutive entries. For example,
								// type 2 page 3 reads index 2*7+3-1 = 16.
								toNextLevelNeed = GameSettings.spawnDelays[currentIndex*7+currentPage-1];
								if(trophyTotal>=toNextLevelNeed){
									SharedPreferences.Editor localEditor6 = pref.edit();
									localEditor6.putInt("trophyTotal", trophyTotal -toNextLevelNeed);
									localEditor6.putBoolean("jiesuotype"+currentIndex+"number"+currentPage, true);
									localEditor6.commit();
									lastUpgradeClickTime = System.currentTimeMillis();
									updateSlotIcons();
									showDonationDialog=true;
								}
								else
								{
									lastUpgradeClickTime = System.currentTimeMillis();
									// The smallest tier whose bound covers the shortfall is
									// chosen. A shortfall of 20 or less gives rmb2, 21 to 55 gives
									// rmb5, 56 to 115 gives rmb10, and anything larger gives
									// rmb20.
									int  recharge= toNextLevelNeed-trophyTotal;
									String chargeSum="rmb20";
									if(recharge<=20){
										chargeSum="rmb2";
									}
									else if(recharge<=55){
										chargeSum="rmb5";
									}
									else if(recharge<=115){
										chargeSum="rmb10";
									}
									CommonDialog confirmDlg=new CommonDialog(this);
									TextPurchaseListener okListener=new TextPurchaseListener(this,chargeSum,confirmDlg);
									confirmDlg.setOkListener(okListener);
									DismissDialogClickListener cancelListener=new DismissDialogClickListener(this,confirmDlg);
									confirmDlg.setCancelListener(cancelListener);
									String message="您的当前勋章为"+trophyTotal+",还需要勋章"+recharge+",点击确定直接购买!";	       
									confirmDlg.setMessage(message);
									confirmDlg.showFullScreen();
								}
							}
							else if(pref .getInt("qianghuazhiwutype"+currentIndex+"number"+preIndex, 0)<5){
								postText("解锁条件未满足：需要"+plantNames[currentIndex*7+preIndex-1]+"强化到LV5解锁");
								currentPage=preIndex;
							}
						}
						 else if(localPlantXiaoGuoLevel<5 &&(pref.getInt("qianghuazhiwutype"+currentIndex+"number"+preIndex, 0)>=5||currentPage==1)){
							 // This picks the cost row from the page. Page 1 uses row 0, pages 2
							 // to 4 use row 1, and page 5 and above use row 2.
							 int xiaoGuog=currentPage==1?0:(currentPage==2||currentPage==3||currentPage==4)?1:(currentPage>=5)?2:0;
							 toNextLevelNeed = GameSettings.towerDamageTable[currentIndex][xiaoGuog][localPlantXiaoGuoLevel]
					                     ;
							 trophyTotal = pref.getInt("trophyTotal", 0);
								if(trophyTotal>=toNextLevelNeed){
									
									SharedPreferences.Editor localEditor6 = pref.edit();
									localEditor6.putInt("trophyTotal", trophyTotal -toNextLevelNeed);
									localEditor6.putInt("qianghuazhiwutype"+currentIndex+"number"+currentPage, localPlantXiaoGuoLevel+1);
									localEditor6.commit();
								}else{
						    		lastUpgradeClickTime = System.currentTimeMillis();
									 int  recharge= toNextLevelNeed-trophyTotal;
									 String chargeSum="rmb20";
										if(recharge<=20){
											chargeSum="rmb2";
										}
										else if(recharge<=55){
											chargeSum="rmb5";
										}
										else if(recharge<=115){
											chargeSum="rmb10";
										}
										
									CommonDialog confirmDlg=new CommonDialog(this);
									SelectItemClickListener okListener=new SelectItemClickListener(this,chargeSum,confirmDlg);
									confirmDlg.setOkListener(okListener);
									 CloseDialogClickListener cancelListener=new CloseDialogClickListener(this,confirmDlg);
									confirmDlg.setCancelListener(cancelListener);
									String message="您的当前勋章为"+trophyTotal+",还需要勋章"+recharge+",点击确定直接购买!";	       
									confirmDlg.setMessage(message);
									confirmDlg.showFullScreen();
									}
						}
							
					refreshStrengthPanel(currentIndex, currentPage);
					
					// The unlock animation plays only after a fresh unlock. It is one-shot and
					// started through post, not directly.
					if (showDonationDialog==true) {
						
					//更新背景
						imageSlotsD[currentPage-1].setBackgroundResource(this.plantImageResIds[currentIndex*7+currentPage-1]);
						
						Drawable localDrawable2 = getResources()
							.getDrawable(R.anim.qianghuajiesuo);
						((AnimationDrawable) localDrawable2).setOneShot(true);
						imageSlotsD[currentPage-1].setImageDrawable(localDrawable2);
						imageSlotsD[currentPage-1].post(new StartFrameAnimationRunnable(this, (AnimationDrawable)localDrawable2));
					}

					refreshTrophyCount();
				}
				else if(this.findSlotIndex(v))
				{
					SoundPool localSoundPool2 = soundPool;
					int soundId = clickSoundId2;
					if ((localSoundPool2 != null) && (GameSettings.musicEnabled)) {
						localSoundPool2.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
					refreshStrengthPanel(currentIndex, currentPage);
				} else if(imageCoin!=null&&v.equals(imageCoin))
				{
					SoundPool localSoundPool2 = soundPool;
					int soundId = clickSoundId2;
					if ((localSoundPool2 != null) && (GameSettings.musicEnabled)) {
						localSoundPool2.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
					refreshStrengthPanel(2, 1);
				}else if(cornIcon2!=null&&v.equals(cornIcon2))
				{
					SoundPool localSoundPool2 = soundPool;
					int soundId = clickSoundId2;
					if ((localSoundPool2 != null) && (GameSettings.musicEnabled)) {
						localSoundPool2.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
					refreshStrengthPanel(1, 1);
				}else if(imageHeart!=null&&v.equals(imageHeart))
				{
					SoundPool localSoundPool2 = soundPool;
					int soundId = clickSoundId2;
					if ((localSoundPool2 != null) && (GameSettings.musicEnabled)) {
						localSoundPool2.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
					refreshStrengthPanel(3, 1);
				}else if(gourdIcon!=null&&v.equals(gourdIcon))
				{
					SoundPool localSoundPool2 = soundPool;
					int soundId = clickSoundId2;
					if ((localSoundPool2 != null) && (GameSettings.musicEnabled)) {
						localSoundPool2.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
					refreshStrengthPanel(0, 1);
				}
		}
	}



}
