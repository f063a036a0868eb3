package com.brivira.farmTD3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.BitmapUtils;
import com.brivira.farmTD3.jallatro.EncyclopediaDialog;
import com.jallatro.billing.PayManager;
import com.jallatro.net.ApiUtils;
import com.jallatro.pay.PaymentManager;

import java.util.ArrayList;

public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static SharedPreferences prefs2;

    public ViewController panelHolder;
    protected int maxWaves;
    protected int bishaCount;
    public ImageView frameView;
    protected ImageView bannerView;
    public ImageButton menuButton;
    /**
     * 已选择的塔
     */
    public PlantTower selectedTower;
    public ImageView backgroundView;
    protected Button actionButton;
    private TextView textName;
    protected int gridWidth;
    protected ImageView costIcon;
    protected ImageView levelIcon;
    protected ImageView iconSlot4;
    protected ImageView iconSlot3;
    protected ImageView iconSlot2;
    protected ImageView bannerLeft, bannerRight;
    protected ImageView enemyIcon, goldImage;
    protected Button cancelButton2, cancelButton;
    protected Button upgradeButton2;
    protected int explodeSoundId;
    public int clickSoundId2;
    public GalleryFlow levelGallery;
    ArrayList itemList = new ArrayList();
    public TNTView gameView;
    public int coinCount;
    /**
     * 玩家成绩表
     */
    private String[][] hiScores;
    private String[] lastScores;
    public SharedPreferences defaultPrefs;
    private boolean[][][] achievementFlags;
    private int[][] achievementCounts;
    private AlphaAnimation fadeAnimation2;
    private BitmapDrawable attackFrame1 = null;
    private BitmapDrawable attackFrame2 = null;
    private BitmapDrawable attackFrame3 = null;
    public int score;
    public int currentLevel3;
    protected Handler messageHandler;
    boolean dataLoaded;
    public int difficulty;

    /**
     * 向控件发送信息
     */
    public final void postText(String str) {
        Message message = messageHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("key", 100);
        b.putString("text", str);
        message.setData(b);
        messageHandler.sendMessage(message);
    }

    /**
     * 回调
     */
    public final void reportPurchase(String pointId, int payType, String currencyMoney, String channelId, String userId, String userParams) {
        SharedPreferences.Editor ca = prefs2.edit();
        if (ApiUtils.getPayChannel(this) == 1) {
            PaymentManager.instance.sendCallback(channelId, currencyMoney, payType, userId, getSubscriberOrDeviceId(this), userParams);
        } else if (ApiUtils.getPayChannel(this) == 2) {
            PayManager.instance.sendPayCallback(channelId, currencyMoney, payType, userId, getSubscriberOrDeviceId(this), userParams);
        }
        /**
         * 付费完成后，根据计费点给用户加相应的数量
         */
        if (payType == 2) {      //计费方式
            if (pointId.equals("rmb2")) {
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 20);
                ca.commit();
            } else if (pointId.equals("rmb5")) {
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 55);
                ca.commit();
            } else if (pointId.equals("rmb10")) {
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 115);
                ca.commit();
            } else if (pointId.equals("rmb20")) {
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 240);
                ca.commit();
            } else if (pointId.equals("pay_tf")) {
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 20);
                ca.putInt("shengminghuifu", prefs2.getInt("shengminghuifu", 0) + 2);
                ca.putInt("daoju_number4", prefs2.getInt("daoju_number4", 0) + 1);
                ca.putInt("daoju_number3", prefs2.getInt("daoju_number3", 0) + 1);
                ca.putInt("daoju_number2", prefs2.getInt("daoju_number2", 0) + 1);
                ca.commit();
                postMessage(211, "");
            } else if (pointId.equals("game_jh")) {
                ca.putBoolean("maplock", true);
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 20);
                ca.putInt("shengminghuifu", prefs2.getInt("shengminghuifu", 0) + 2);
                ca.putInt("daoju_number4", prefs2.getInt("daoju_number4", 0) + 1);
                ca.putInt("daoju_number3", prefs2.getInt("daoju_number3", 0) + 1);
                ca.putInt("daoju_number2", prefs2.getInt("daoju_number2", 0) + 1);
                ca.commit();
            } else if (pointId.equals("rmb5guanqiakaiqi")) {
                ca.putBoolean("maplock" + this.currentLevel3, true);
                ca.putInt("trophyTotal", prefs2.getInt("trophyTotal", 0) + 15);
                ca.commit();
                this.resetLevel(true, currentLevel3);
            } else if (pointId.equals("rmb2daoju")) {
                switch (coinCount) {
                    case 2:
                        ca.putInt("shengminghuifu", prefs2.getInt("shengminghuifu", 0) + 2);  //输入对应的道具
                        ca.commit();
                        break;
                    case 3:
                        ca.putInt("daoju_number4", prefs2.getInt("daoju_number4", 0) + 5);  //输入对应的道具
                        ca.commit();
                        break;
                    case 4:
                        ca.putInt("daoju_number3", prefs2.getInt("daoju_number3", 0) + 5);  //输入对应的道具
                        ca.commit();
                        break;
                    case 5:
                        ca.putInt("daoju_number2", prefs2.getInt("daoju_number2", 0) + 5);  //输入对应的道具
                        ca.commit();
                        break;
                }
                if (gameView != null && gameView.game != null) {
                    gameView.game.postMessage(111, String.valueOf(GameConstants.cellSize));
                }
                if (panelHolder.shopDialog == null || panelHolder.shopDialog != null && !panelHolder.shopDialog.isShowing()) {
                    gameView.game.resumeGame();
                }
            }
            if (panelHolder.shopDialog != null) {
                panelHolder.shopDialog.refresh();
            }
            refreshTrophyCount();
        }
    }

    public final void refreshGalleryItem() {
        ((MapListAdapter) levelGallery.getAdapter()).bindItemView(levelGallery.getSelectedView(), levelGallery.getSelectedItemPosition(), difficulty);
    }

    public final void showStageDialog(int currentStage) {
        if (gameView != null && gameView.game != null)
            gameView.game.paused = true;
        EncyclopediaDialog cd = new EncyclopediaDialog(this);
        cd.showPropInfo(currentStage);
        cd.showFullscreen();
    }

    /**
     * 更新图标
     */
    public final void updateSlotIcons() {
        if (gameView == null || gameView.game == null || attackFrame2 == null || cancelButton2 == null || selectedTower == null) {
            return;
        }
        if (selectedTower.level < 3) {
            String cooltime = String.valueOf(GameConstants.towerCooldownTable[selectedTower.plantType][selectedTower.level][0]);
            String[] val = new String[cooltime.length() + 1];
            for (int i = 0; i < cooltime.length(); ++i) {
                val[i + 1] = String.valueOf(cooltime.charAt(i));
            }
            val[0] = "11";
            // 设置Paint使用的颜色滤镜
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter cmcf;
            cmcf = new ColorMatrixColorFilter(cm);
            BitmapDrawable suo;
            suo = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.streng_suo_5));
            suo.setAntiAlias(true);
            suo.setTargetDensity((int) GameConstants.density);
            BitmapDrawable bILcooltime;
            bILcooltime = new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.down_yang), 11, val));
            bannerLeft.setBackgroundDrawable(suo);
            bannerLeft.setVisibility(View.GONE);
            bannerRight.setBackgroundDrawable(suo);
            bannerRight.setVisibility(View.GONE);
            enemyIcon.setBackgroundDrawable(suo);
            enemyIcon.setVisibility(View.GONE);
            if (isPlantUnlocked(selectedTower.plantType, selectedTower.level, 0)) {
                attackFrame2.setColorFilter(cmcf);
                attackFrame2.setAntiAlias(true);
                attackFrame2.setTargetDensity((int) GameConstants.density);
                cancelButton2.setBackgroundDrawable(attackFrame2);
                bannerRight.setVisibility(View.VISIBLE);
                bILcooltime.setColorFilter(cmcf);
                bILcooltime.setTargetDensity((int) GameConstants.density);
                bILcooltime.setAntiAlias(true);
                iconSlot2.setBackgroundDrawable(bILcooltime);
                Drawable cD = getPlantLevelDrawable(selectedTower.plantType, selectedTower.level, 0);
                cD.setColorFilter(cmcf);
                levelIcon.setBackgroundDrawable(cD);
            } else {
                if ((GameConstants.towerCooldownTable[selectedTower.plantType][selectedTower.level][0] > gameView.game.money)) {
                    bILcooltime.setAlpha(GameConstants.screenWidthPx);
                    bILcooltime.setTargetDensity((int) GameConstants.density);
                    bILcooltime.setAntiAlias(true);
                    bILcooltime.setColorFilter(null);
                    iconSlot2.setBackgroundDrawable(bILcooltime);
                    attackFrame2.setColorFilter(null);
                    attackFrame2.setAlpha(GameConstants.screenWidthPx);
                    attackFrame2.setAntiAlias(true);
                    attackFrame2.setTargetDensity((int) GameConstants.density);
                    cancelButton2.setBackgroundDrawable(attackFrame2);
                    Drawable cD = getPlantLevelDrawable(selectedTower.plantType, selectedTower.level, 0);
                    cD.setColorFilter(null);
                    cD.setAlpha(GameConstants.screenWidthPx);
                    levelIcon.setBackgroundDrawable(cD);
                } else {
                    bILcooltime.setAlpha(255);
                    bILcooltime.setTargetDensity((int) GameConstants.density);
                    bILcooltime.setAntiAlias(true);
                    bILcooltime.setColorFilter(null);
                    iconSlot2.setBackgroundDrawable(bILcooltime);
                    Drawable cD = getPlantLevelDrawable(selectedTower.plantType, selectedTower.level, 0);
                    cD.setColorFilter(null);
                    cD.setAlpha(255);
                    levelIcon.setBackgroundDrawable(cD);
                    attackFrame2.setColorFilter(null);
                    attackFrame2.setAlpha(255);
                    attackFrame2.setAntiAlias(true);
                    attackFrame2.setTargetDensity((int) GameConstants.density);
                    cancelButton2.setBackgroundDrawable(attackFrame2);
                }
            }
            String cooltime2 = String.valueOf(GameConstants.towerCooldownTable[selectedTower.plantType][selectedTower.level][1]);
            String[] val2 = new String[cooltime2.length() + 1];
            for (int i = 0; i < cooltime2.length(); ++i) {
                val2[i + 1] = String.valueOf(cooltime2.charAt(i));
            }
            val2[0] = "11";
            BitmapDrawable bILcooltime2;
            bILcooltime2 = new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.down_yang), 11, val2));
            if (this.isPlantUnlocked(selectedTower.plantType, selectedTower.level, 1)) {
                attackFrame1.setColorFilter(cmcf);
                attackFrame1.setAntiAlias(true);
                attackFrame1.setTargetDensity((int) GameConstants.density);
                cancelButton.setBackgroundDrawable(attackFrame1);
                bannerLeft.setVisibility(View.VISIBLE);
                bILcooltime2.setColorFilter(cmcf);
                bILcooltime2.setTargetDensity((int) GameConstants.density);
                bILcooltime2.setAntiAlias(true);
                bannerView.setBackgroundDrawable(bILcooltime2);

                Drawable cD = getPlantLevelDrawable(selectedTower.plantType, selectedTower.level, 1);
                cD.setColorFilter(cmcf);
                cD.setAlpha(255);
                iconSlot3.setBackgroundDrawable(cD);
            } else {
                if ((GameConstants.towerCooldownTable[selectedTower.plantType][selectedTower.level][1] > gameView.game.money)) {
                    bILcooltime2.setAlpha(GameConstants.screenWidthPx);
                    bILcooltime2.setTargetDensity((int) GameConstants.density);
                    bILcooltime2.setAntiAlias(true);
                    bILcooltime2.setColorFilter(null);
                    bannerView.setBackgroundDrawable(bILcooltime2);
                    Drawable cD = getPlantLevelDrawable(selectedTower.plantType, selectedTower.level, 1);
                    cD.setColorFilter(null);
                    cD.setAlpha(GameConstants.screenWidthPx);
                    iconSlot3.setBackgroundDrawable(cD);
                    attackFrame1.setColorFilter(null);
                    attackFrame1.setAlpha(GameConstants.screenWidthPx);
                    attackFrame1.setAntiAlias(true);
                    attackFrame1.setTargetDensity((int) GameConstants.density);
                    cancelButton.setBackgroundDrawable(attackFrame1);
                } else {
                    bILcooltime2.setAlpha(255);
                    bILcooltime2.setColorFilter(null);
                    bILcooltime2.setTargetDensity((int) GameConstants.density);
                    bILcooltime2.setAntiAlias(true);
                    bannerView.setBackgroundDrawable(bILcooltime2);
                    Drawable cD = getPlantLevelDrawable(selectedTower.plantType, selectedTower.level, 1);
                    cD.setColorFilter(null);
                    cD.setAlpha(255);
                    iconSlot3.setBackgroundDrawable(cD);
                    attackFrame1.setColorFilter(null);
                    attackFrame1.setAlpha(255);
                    attackFrame1.setAntiAlias(true);
                    attackFrame1.setTargetDensity((int) GameConstants.density);
                    cancelButton.setBackgroundDrawable(attackFrame1);

                }
            }
            String cooltime3 = String.valueOf(GameConstants.towerCooldownTable[selectedTower.plantType][selectedTower.level][2]);
            String[] val3 = new String[cooltime3.length() + 1];
            for (int i = 0; i < cooltime3.length(); ++i) {
                val3[i + 1] = String.valueOf(cooltime3.charAt(i));
            }
            val3[0] = "11";
            BitmapDrawable bILcooltime3;
            bILcooltime3 = new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.down_yang), 11, val3));
            if (this.isPlantUnlocked(selectedTower.plantType, selectedTower.level, 2)) {
                attackFrame3.setAntiAlias(true);
                attackFrame3.setColorFilter(cmcf);
                attackFrame3.setTargetDensity((int) GameConstants.density);
                upgradeButton2.setBackgroundDrawable(attackFrame3);
                enemyIcon.setVisibility(View.VISIBLE);
                bILcooltime3.setColorFilter(cmcf);
                bILcooltime3.setTargetDensity((int) GameConstants.density);
                bILcooltime3.setAntiAlias(true);
                goldImage.setBackgroundDrawable(bILcooltime3);

                Drawable cD = getPlantLevelDrawable(selectedTower.plantType, selectedTower.level, 2);
                cD.setColorFilter(cmcf);
                cD.setAlpha(255);
                iconSlot4.setBackgroundDrawable(cD);
            } else {
                if ((GameConstants.towerCooldownTable[selectedTower.plantType][selectedTower.level][2] > gameView.game.money)) {
                    bILcooltime3.setAntiAlias(true);
                    bILcooltime3.setColorFilter(null);
                    bILcooltime3.setAlpha(GameConstants.screenWidthPx);
                    bILcooltime3.setTargetDensity((int) GameConstants.density);
                    goldImage.setBackgroundDrawable(bILcooltime3);
                    Drawable cD = getPlantLevelDrawable(selectedTower.plantType, selectedTower.level, 2);
                    cD.setColorFilter(null);
                    cD.setAlpha(GameConstants.screenWidthPx);
                    iconSlot4.setBackgroundDrawable(cD);
                    attackFrame3.setColorFilter(null);
                    attackFrame3.setAlpha(GameConstants.screenWidthPx);
                    attackFrame3.setAntiAlias(true);
                    attackFrame3.setTargetDensity((int) GameConstants.density);
                    upgradeButton2.setBackgroundDrawable(attackFrame3);
                } else {
                    bILcooltime3.setAntiAlias(true);
                    bILcooltime3.setColorFilter(null);
                    bILcooltime3.setAlpha(255);
                    bILcooltime3.setTargetDensity((int) GameConstants.density);
                    goldImage.setBackgroundDrawable(bILcooltime3);
                    Drawable cD = getPlantLevelDrawable(selectedTower.plantType, selectedTower.level, 2);
                    cD.setColorFilter(null);
                    cD.setAlpha(255);
                    iconSlot4.setBackgroundDrawable(cD);
                    attackFrame3.setAlpha(255);
                    attackFrame3.setColorFilter(null);
                    attackFrame3.setAntiAlias(true);
                    attackFrame3.setTargetDensity((int) GameConstants.density);
                    upgradeButton2.setBackgroundDrawable(attackFrame3);
                }
            }
            if (actionButton != null && costIcon != null) {
                // 之前各级已花费的总和，没有 jinchan 时只算一半
                int selected = 0;
                if (prefs2.getBoolean("jinchan", false)) {
                    for (int i = selectedTower.level - 1; i >= 0; --i) {
                        selected += GameConstants.towerCooldownTable[selectedTower.plantType][i][selectedTower.upgradeBranch];
                    }
                } else {
                    for (int i = selectedTower.level - 1; i >= 0; --i) {
                        selected += GameConstants.towerCooldownTable[selectedTower.plantType][i][selectedTower.upgradeBranch];
                    }
                    selected /= 2;
                }

                String coolTime = String.valueOf(selected);
                String[] val4 = new String[coolTime.length() + 1];
                for (int i = 0; i < coolTime.length(); ++i) {
                    val4[i + 1] = String.valueOf(coolTime.charAt(i));
                }
                val4[0] = "11";
                BitmapDrawable bILcooltime4;
                bILcooltime4 = new BitmapDrawable(BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(this, R.drawable.down_yang), 11, val4));
                bILcooltime4.setAntiAlias(true);
                bILcooltime4.setColorFilter(null);
                bILcooltime4.setAlpha(255);
                bILcooltime4.setTargetDensity((int) GameConstants.density);
                costIcon.setBackgroundDrawable(bILcooltime4);
            }
        }
    }

    /**
     * 兑换面板
     */
    public final void showExchangeDialog(final Context pContext) {
        final EditText inputServer = new EditText(pContext);
        AlertDialog.Builder chooseBuilder = new AlertDialog.Builder(pContext);
        chooseBuilder.setTitle("金币或激活码兑换");
        chooseBuilder.setMessage("请输入您获得的正确蓝鲸游戏兑换码并点击兑换即可获得相应的道具功能.\n(温馨提示:参加渠道活动、为游戏评5星、提出改进建议等都有可能获得蓝鲸游戏兑换码，客服:010-55501234)");
        chooseBuilder.setIcon(android.R.drawable.ic_dialog_info).setView(inputServer).setNegativeButton("取消", new ForceDialogShowingListener(this));
        chooseBuilder.setPositiveButton("兑换", new ExchangeCodeClickListener(this, inputServer, pContext));
        chooseBuilder.show();
    }

    /**
     * 刷新奖杯
     */
    public final void refreshTrophyCount() {
        score = getPreferences(0).getInt("trophyTotal", 0);
        String trophyTotal = String.valueOf(Math.abs(score));
        postMessage(210, trophyTotal);
        if (gameView != null && gameView.game != null) {
            gameView.game.postMessage(209, "");
        }
    }

    public final void loadScreenSize() {
        if (defaultPrefs != null) {
            screenHeight = defaultPrefs.getInt("screenH", 0);
            screenWidth = defaultPrefs.getInt("screenW", 0);
        }
    }

    //读取存档数据
    protected final void loadSlotData(int slotIndex) {
        dataLoaded = true;
        if (prefs2 != null) {
            maxWaves = prefs2.getInt("slow" + slotIndex, 0);
            bishaCount = prefs2.getInt("bisha" + slotIndex, 0);
            achievementFlags = new boolean[7][11][101];
            achievementCounts = new int[7][11];
            for (int i = 1; i <= 6; ++i) {
                for (int j = 1; j <= 10; ++j) {
                    for (int k = 1; k < 100; ++k) {
                        achievementFlags[i][j][k] = prefs2.getBoolean("tA" + slotIndex + i + "," + j + "," + k, false);
                        if (achievementFlags[i][j][k]) {
                            int[] counts = achievementCounts[i];
                            counts[j] += j;
                        }
                    }
                }
            }
            for (int i = 0; i < 10; ++i) {
                lastScores[0] = prefs2.getString("lastScore0" + slotIndex, "");
                lastScores[1] = prefs2.getString("lastScore1" + slotIndex, "");
                lastScores[2] = prefs2.getString("lastScore2" + slotIndex, "");
                lastScores[3] = prefs2.getString("lastScore3" + slotIndex, "");
                collectTrophies(slotIndex);
                hiScores[i][0] = prefs2.getString("hiScore0_" + slotIndex + i, "");
                hiScores[i][1] = prefs2.getString("hiScore1_" + slotIndex + i, "");
                hiScores[i][2] = prefs2.getString("hiScore2_" + slotIndex + i, "");
                hiScores[i][3] = prefs2.getString("hiScore3_" + slotIndex + i, "");
            }
        }
    }
}
