package com.brivira.farmTD3;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.BitmapUtils;
import com.brivira.farmTD3.jallatro.CommonDialog;
import com.jallatro.sdk.BillingSdk;
import java.util.ArrayList;

public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Static handle to the activity. The hint timer reads gameTime through it.
     */
    public static TNTnew instance;
    public static boolean shits;
    public static boolean hintVisible;
    public static boolean showHint; // 是否显示提示
    public static SharedPreferences prefs2;
    Dialog loadingDialog;
    public long bannerStartTime;
    public long gameTime;
    public boolean adsBonus;
    public double anchorY;
    public boolean dragging;
    protected ImageView healIcon;
    protected ImageView lightningIcon;
    public TextView lastScoreLabel;
    protected ImageView bishaIcon;
    public boolean ready;
    public SharedPreferences defaultPrefs;
    public PayManager panelHolder;
    BillingSdk sdkHelper;
    public boolean bannerActive;
    // 加血音效
    protected int shengmingSound;
    public int soundStarId;
    protected int gaizhangSound;
    protected ImageView pumpkinIcon;
    protected ImageView resumeIcon;
    protected int artillerySoundId;
    protected int explodeSoundId;
    public ImageView frameView;
    protected Handler messageHandler;
    protected ImageView armorImage;
    protected int blastSoundId;
    public TNTView gameView;
    protected int gunSoundId;
    protected LinearLayout fangzhiFrame;
    protected LinearLayout infoPanel;
    public LinearLayout actionLayout;
    protected int missileSoundId;
    protected ImageView cashImage;
    protected ImageView iconImageTwo;
    protected ImageView iconImageFour;
    protected ImageView iconImageFive;
    public TextView trophyTotalText;
    private LinearLayout dialogLayoutTwo;
    public boolean autoNext;
    private int starCount;
    private TextView textName;
    /**
     * lastSoundAt0 to lastSoundAt4 hold System.nanoTime() of the last accepted gun, artillery,
     * blast, explode and missile sound, in that order. Case 15 checks them against a 100 ms
     * window.
     */
    private long lastSoundAt2;
    /**
     * Four slots filled by case 14: map title, "L" plus the third field, "D" plus the second
     * field, and the score.
     */
    private String[] lastScores;
    private long lastSoundAt0;
    private long lastSoundAt4;
    private Drawable mutedDrawable;
    private Drawable playIcon;
    Resources resources;
    private boolean keepPaused;
    private SoundPool soundPool;
    private int bonusCount;
    private long lastSoundAt1;
    private long lastSoundAt3;
    private Drawable speedIcon1;
    private Drawable speedIcon2;
    /**
     * Ten rows of four strings, kept in descending order of column 3, the score as a decimal
     * string. Column 0 is the map title, and columns 1 and 2 are the third and second fields of
     * case 14. An empty string marks an unused row.
     */
    private String[][] rankData;
    private ImageView gamesLifeNumImage;
    /**
     * Indexed [mapId][renderer difficulty][id] with ids up to 100, so the last dimension needs at
     * least 101 entries. achievementCounts shares the first two indices. mapId is used unshifted,
     * so the first dimension must exceed the largest mapId.
     */
    private boolean[][][] achievementFlags;
    private int[][] achievementCounts;
    public float scale;
    protected TextView hintText2;
    // 菜单按钮
    public ImageButton menuButton;
    public int currentLevel3;
    public boolean rewardPending;
    ArrayList itemList = new ArrayList();
    public boolean isRunning = false;
    boolean inputEnabled = true;
    public boolean hasBadge = false;
    public int loadingImageId;
    String[] plantTitles;
    String[] plantDescriptions;
    Toast toast;
    public boolean levelEnded;
    public int difficulty;
    public int score;
    public int baseScore;

    // 处理界面消息：key 为消息类型，viz 为可见性，text 为参数
    public final void handleUiMessage(Message msg) {
        int j = msg.getData().getInt("key");
        int k = msg.getData().getInt("viz");
        String obj = msg.getData().getString("text");

        if (gameView == null) {
            if (j == 100) {
                // Reusing one Toast makes rapid messages replace the shown text instead of queuing
                // new toasts.
                if (toast == null) {
                    toast = Toast.makeText(this, obj, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(obj);
                }
                toast.show();
            } else if (j == 206) {
                // loadingDialog must already exist, and only its background is swapped for
                // loadingImageId.
                BitmapDrawable bd3 = new BitmapDrawable(GameResources.loadScaledBitmap(loadingImageId));
                bd3.setAntiAlias(true);
                bd3.setTargetDensity((int) GameSettings.density);
                loadingDialog.findViewById(R.id.games_loading_drawable).setBackgroundDrawable(bd3);
            } else if (j == 210) {
                if (textName != null) {
                    textName.setText(obj);
                }
                updateCountDisplays();
                // rewardPending is cleared before the restart so each grant restarts the level
                // once. A currentLevel3 above 0 resets that level, otherwise the level screen
                // reloads.
                if (rewardPending) {
                    rewardPending = false;
                    if (currentLevel3 > 0) {
                        resetLevel(true, currentLevel3);
                    } else {
                        reloadLevelScreen();
                    }
                }
                if (trophyTotalText != null) {
                    trophyTotalText.setText(String.valueOf(prefs2.getInt("trophyTotal", 0)));
                }
            } else if (j == 211) {
                refreshShopItems();
            } else if (j == 212) {
                // 设置最后一次得分
                lastScoreLabel.setText("最后一次得分:" + obj + " (黄色标亮显示)");
            } else if (j == 213) {
                if (soundPool != null && GameSettings.musicEnabled) {
                    soundPool.play(gaizhangSound, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            }
        } else {
            // showHint clears once 1500 ms have passed since gameTime, and gameTime then restarts
            // from now. gameTime is read through instance but written on this, so instance must be
            // this activity.
            if (showHint && System.currentTimeMillis() - TNTnew.instance.gameTime >= 1500) {
                gameTime = System.currentTimeMillis();
                showHint = false;
            }
            // While bannerActive, every message unpauses the renderer before the switch runs. A
            // case below that sets paused still wins for this message. The banner hides after 5000
            // ms from bannerStartTime.
            if (bannerActive) {
                gameView.renderer.unpause();
                if (System.currentTimeMillis() - bannerStartTime >= 5000) {
                    bannerStartTime = System.currentTimeMillis();
                    bannerActive = false;
                    TipBanner.current.visible = false;
                }
            }
            switch (j) {
                case 1:
                    // 目标策略显示
                    if (obj.equals("fastest")) {
                        resumeIcon.setBackgroundDrawable(speedIcon2);
                    } else {
                        resumeIcon.setBackgroundDrawable(speedIcon1);
                    }
                    break;
                case 2:
                    // 音乐图标显示
                    if (obj.equals("false")) {

                        armorImage.setBackgroundDrawable(mutedDrawable);
                    } else {
                        armorImage.setBackgroundDrawable(playIcon);

                    }
                    break;
                case 3:
                    // 提示信息显示
                    hintText2.setVisibility(k);
                    hintText2.setText(obj);
                    break;
                case 5:
                    // 计数显示
                    iconImageFour.setVisibility(k);

                    // Each character becomes one frame key without parsing, so the text must hold
                    // only characters the strip can draw. Empty text gives an empty array.
                    String[] splitNumber5 = new String[obj.length()];
                    for (int i24 = 0; i24 < obj.length(); i24++) {
                        splitNumber5[i24] = String.valueOf(String.valueOf(obj).charAt(i24));
                    }
                    Bitmap dijigeshu = GameResources.loadDecodedBitmap(this,
                            R.drawable.game_number);
                    // 将个数连接起来
                    Bitmap mergedBitmap5 = BitmapUtils.joinFrames(dijigeshu,
                            13, splitNumber5);
                    BitmapDrawable bd5 = new BitmapDrawable(mergedBitmap5);
                    bd5.setAntiAlias(true);

                    bd5.setTargetDensity((int) GameSettings.density);

                    iconImageFour.setBackgroundDrawable(bd5);

                    break;
                case 7: // 现金显示
                    cashImage.setVisibility(k);

                    // Unlike case 12, the text is not trimmed here, so surrounding spaces throw.
                    // The sign is dropped, so -35 shows as "35".
                    String stt5 = String.valueOf(Math.abs(Integer
                            .parseInt(obj)));

                    // 设置数字
                    String[] splitNumber6 = new String[stt5.length()];
                    for (int i23 = 0; i23 < stt5.length(); i23++) {
                        splitNumber6[i23] = String.valueOf(String.valueOf(
                                stt5).charAt(i23));
                    }
                    Bitmap dijigeshu2 = GameResources.loadDecodedBitmap(this,
                            R.drawable.game_number);

                    Bitmap mergedBitmap32 = BitmapUtils.joinFrames(
                            dijigeshu2, 13, splitNumber6);

                    BitmapDrawable bd6 = new BitmapDrawable(mergedBitmap32);
                    bd6.setAntiAlias(true);

                    bd6.setTargetDensity((int) GameSettings.density);

                    cashImage.setBackgroundDrawable(bd6);

                    break;
                case 8:
                    int ddd78 = Integer.parseInt(obj.trim());

                    String sdd78 = String.valueOf(ddd78);

                    // This builds one strip holding the value, frame 11, then the target, so the
                    // array length is digits of value + 1 + digits of target. Text "7" with a
                    // target of 30 gives {"7","11","3","0"}. Both mapId and the activity's
                    // difficulty are 1-based here, and a 0 would index -1.
                    String[] splitNumber8 = new String[sdd78.length() + 1
                            + String.valueOf(GameSettings.monsterSpeedTable[gameView.renderer.mapId - 1][difficulty - 1])
                                    .length()];
                    for (int i25 = 0; i25 < sdd78.length(); i25++) {
                        splitNumber8[i25] = String.valueOf(String.valueOf(
                                sdd78).charAt(i25));
                    }
                    // "11" is a frame key, not a digit, and it separates the two numbers.
                    splitNumber8[sdd78.length()] = "11";
                    for (int i26 = 0; i26 < String
                            .valueOf(GameSettings.monsterSpeedTable[gameView.renderer.mapId - 1][difficulty - 1])
                            .length(); i26++) {
                        splitNumber8[sdd78.length() + 1 + i26] = String
                                .valueOf(String
                                        .valueOf(GameSettings.monsterSpeedTable[gameView.renderer.mapId - 1][difficulty - 1])
                                        .charAt(i26));
                    }
                    Bitmap mergedBitmap82 = GameResources
                            .loadDecodedBitmap(this, R.drawable.game_number);
                    // 将个数连接起来
                    Bitmap mergedBitmap8 = BitmapUtils.joinFrames(
                            mergedBitmap82, 13, splitNumber8);
                    BitmapDrawable bd8 = new BitmapDrawable(mergedBitmap8);
                    bd8.setAntiAlias(true);
                    bd8.setTargetDensity((int) GameSettings.density);
                    iconImageTwo.setBackgroundDrawable(bd8);

                    break;
                case 10:
                    int sumid = Integer.parseInt(obj.trim());

                    // Only ids up to 100 are recorded, and each id counts once per map and
                    // difficulty, adding renderer.difficulty to the count. At difficulty 2, ids 5,
                    // 5, 6 raise the count by 4.
                    if (sumid <= 100) {
                        if (!achievementFlags[gameView.renderer.mapId][gameView.renderer.difficulty][sumid]) {
                            achievementFlags[gameView.renderer.mapId][gameView.renderer.difficulty][sumid] = true;
                            achievementCounts[gameView.renderer.mapId][gameView.renderer.difficulty] += gameView.renderer.difficulty;
                        }
                    }
                    // 胜利条件
                    if (sumid >= GameSettings.monsterSpeedTable[gameView.renderer.mapId - 1][difficulty - 1]) {
                        // The renderer is paused before the win screen is built, so play stops
                        // behind it.
                        gameView.renderer.paused = true;

                        // score grows by renderer.difficulty per win and is redrawn into
                        // iconImageFive.
                        score += gameView.renderer.difficulty;

                        String sdd10 = String.valueOf(score);
                        // 更新分数显示
                        String[] splitNumber10 = new String[sdd10.length()];
                        for (int i27 = 0; i27 < sdd10.length(); i27++) {
                            splitNumber10[i27] = String.valueOf(String
                                    .valueOf(score).charAt(i27));
                        }
                        Bitmap mergedBitmap102 = GameResources
                                .loadDecodedBitmap(this,
                                        R.drawable.game_number);
                        Bitmap mergedBitmap10 = BitmapUtils.joinFrames(
                                mergedBitmap102, 13, splitNumber10);
                        BitmapDrawable bd10 = new BitmapDrawable(
                                mergedBitmap10);
                        bd10.setAntiAlias(true);
                        bd10.setTargetDensity((int) GameSettings.density);
                        iconImageFive.setBackgroundDrawable(bd10);

                        // Without preferences nothing is saved, but the win screen still shows.
                        if (prefs2 != null) {
                            Editor editor = prefs2.edit();
                            gameView.renderer.saveState(editor);
                            gameView.renderer.recordScore();
                        }

                        String jinbi = String
                                .valueOf(Math.abs(gameView.renderer.cash));

                        String xunzhang = String
                                .valueOf(gameView.renderer.difficulty);
                        // From here to the end of the block, difficulty names this local string,
                        // which holds mapId, not the field. It is the third argument to
                        // showWinScreen.
                        String difficulty;
                        difficulty = String.valueOf(gameView.renderer.mapId);

                        String jifen = String.valueOf(gameView.renderer.score);

                        String haohuaji = String.valueOf(sumid);
                        // This is the same sum drawn on the tally screen in case 207.
                        String heshang = String.valueOf(baseScore
                                + gameView.renderer.difficulty);

                        // 显示胜利页面
                        showWinScreen(jinbi, xunzhang, difficulty, jifen,
                                heshang);

                    }
                    break;
                case 11:
                    // 准备完毕
                    ready = true;
                    break;
                case 12:
                    // The text is trimmed and its sign dropped before the digits are split.
                    String qianqians = String.valueOf(Math.abs(Integer
                            .parseInt(obj.trim())));

                    // 金钱显示数字
                    String[] splitNumber12 = new String[qianqians.length()];
                    for (int i28 = 0; i28 < splitNumber12.length; i28++) {
                        splitNumber12[i28] = String.valueOf(qianqians
                                .charAt(i28));
                    }

                    Bitmap mergedBitmap125 = GameResources
                            .loadDecodedBitmap(this, R.drawable.game_number);

                    // 将个数连接起来
                    Bitmap mergedBitmap12 = BitmapUtils.joinFrames(
                            mergedBitmap125, 13, splitNumber12);

                    BitmapDrawable bd12 = new BitmapDrawable(mergedBitmap12);
                    bd12.setAntiAlias(true);
                    bd12.setTargetDensity((int) GameSettings.density);
                    cashImage.setBackgroundDrawable(bd12);

                    // Tower buttons refresh on every cash update, and slot icons refresh only
                    // while autoNext is set.
                    refreshTowerButtons();

                    if (autoNext)
                        updateSlotIcons();
                    break;
                case 13:
                    int df1 = Integer.parseInt(obj.trim());

                    // 游戏地图状态保存
                    Editor editor = prefs2.edit();
                    if (gameView != null) {
                        gameView.renderer.saveState(editor);
                    }

                    showRankScreen();
                    break;
                case 14:
                    // The text must be four comma-separated integers: score, second field, third
                    // field, map. Fewer fields throw ArrayIndexOutOfBoundsException. The fourth
                    // field indexes levelTitles, so it must be 1 to 6.
                    String[] split5 = obj.split(",");
                    int jifen = Integer.parseInt(split5[0]);
                    int jinbi = Integer.parseInt(split5[1]);
                    int xunzhang = Integer.parseInt(split5[2]);
                    int difficulty = Integer.parseInt(split5[3]);

                    // 游戏地图状态保存
                    if (prefs2 != null) {
                        Editor editor2 = prefs2.edit();
                        gameView.renderer.saveState(editor2);
                    }
                    showRankScreen();

                    // Slot 0 is left null so that map numbers 1 to 6 index directly.
                    String[] levelTitles = new String[7];
                    levelTitles[1] = resources
                            .getString(R.string.map1_title);
                    levelTitles[2] = resources
                            .getString(R.string.map2_title);
                    levelTitles[3] = resources
                            .getString(R.string.map3_title);
                    levelTitles[4] = resources
                            .getString(R.string.map4_title);
                    levelTitles[5] = resources
                            .getString(R.string.map5_title);
                    levelTitles[6] = resources
                            .getString(R.string.map6_title);
                    lastScores[0] = levelTitles[difficulty];
                    lastScores[1] = "L" + xunzhang;
                    lastScores[2] = "D" + jinbi;
                    lastScores[3] = String.valueOf(jifen);

                    int zz;
                    // This finds the first row that is empty or holds a strictly lower score, so a
                    // tie goes below the existing entry. zz ending at 10 means all ten rows hold
                    // equal or higher scores, and the new result is not stored.
                    for (zz = 0; zz < 10; zz++) {
                        if (rankData[zz][3] == ""
                                || jifen > Integer.parseInt(rankData[zz][3]))
                            break;
                    }
                    // 更新排行榜分数
                    if (zz != 10) {
                        // Rows are shifted from the bottom up so each one is copied before it is
                        // overwritten, and the old row 9 drops off. With scores 900, 500, 300 and
                        // a new 600, zz is 1, and 500 and 300 move down to rows 2 and 3.
                        for (int m = 9; m > zz; m--) {
                            rankData[m][0] = rankData[m - 1][0];
                            rankData[m][1] = rankData[m - 1][1];
                            rankData[m][2] = rankData[m - 1][2];
                            rankData[m][3] = rankData[m - 1][3];
                        }
                        // 设置地图名称
                        rankData[zz][0] = levelTitles[difficulty];
                        rankData[zz][1] = "" + xunzhang;
                        rankData[zz][2] = "" + jinbi;
                        rankData[zz][3] = String.valueOf(jifen);
                        // Progress is saved only when the table actually changed.
                        saveProgress(gameView.renderer.mapId);

                    }

                    break;
                case 15:
                    // 播放音效，同一音效100毫秒内只播放一次
                    String sounds5 = obj.trim();
                    int soundsID = Integer.parseInt(sounds5);
                    if (!keepPaused) {
                        if (GameSettings.musicEnabled) {
                            // nanoTime is monotonic and ignores wall-clock changes. 100000000 ns
                            // is the 100 ms window.
                            long currentTimeMS = System.nanoTime();
                            if (soundsID == gunSoundId) {
                                if (currentTimeMS - lastSoundAt0 >= 100000000) {
                                    lastSoundAt0 = currentTimeMS;
                                } else {
                                    // Returning here ends the whole method. That only drops the
                                    // sound because no code follows the switch; code added after
                                    // it would be skipped too.
                                    return;
                                }
                            } else if (soundsID == artillerySoundId) {
                                if (currentTimeMS - lastSoundAt1 >= 100000000) {
                                    lastSoundAt1 = currentTimeMS;
                                } else {
                                    return;
                                }
                            } else if (soundsID == missileSoundId) {
                                if (currentTimeMS - lastSoundAt4 >= 100000000) {
                                    lastSoundAt4 = currentTimeMS;
                                } else {
                                    return;
                                }
                            } else if (soundsID == blastSoundId) {
                                if (currentTimeMS - lastSoundAt2 >= 100000000) {
                                    lastSoundAt2 = currentTimeMS;
                                } else {
                                    return;
                                }
                            } else if (soundsID == explodeSoundId) {
                                if (currentTimeMS - lastSoundAt3 >= 100000000) {

                                    lastSoundAt3 = currentTimeMS;
                                } else {
                                    return;
                                }
                            }
                            soundPool.play(soundsID, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    }
                    break;
                case 16:
                    // Background music is gated by soundEnabled, while sound effects check
                    // musicEnabled.
                    if (GameSettings.soundEnabled) {
                        String status = obj.trim();
                        bonusCount = Integer.parseInt(status);
                        startBackgroundMusic();
                    }
                    break;
                case 17:
                    // 功能图标声音的播放
                    if (GameSettings.musicEnabled) {
                        int iu5 = Integer.parseInt(obj.trim());
                        soundPool.play(iu5, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    break;
                case 100:
                    // Toast消息
                    Toast.makeText(this, obj, Toast.LENGTH_SHORT).show();
                    break;
                case 102:
                    dialogLayoutTwo.setVisibility(View.INVISIBLE);
                    gameView.renderer.notStarted = false;
                    break;
                case 111:
                    String[] splitNumber111;
                    // cellSize is the number drawn as the life counter.
                    String str1112 = String.valueOf(GameSettings.cellSize);
                    splitNumber111 = new String[str1112.length()];
                    for (int i28 = 0; i28 < str1112.length(); i28++) {
                        splitNumber111[i28] = String
                                .valueOf(str1112.charAt(i28));
                    }

                    Bitmap mergedBitmap129 = GameResources
                            .loadDecodedBitmap(this, R.drawable.game_number);
                    // 将个数连接起来
                    Bitmap mergedBitmap129_1 = BitmapUtils.joinFrames(
                            mergedBitmap129, 13, splitNumber111);

                    BitmapDrawable bd111 = new BitmapDrawable(
                            mergedBitmap129_1);
                    bd111.setAntiAlias(true);
                    bd111.setTargetDensity((int) GameSettings.density);
                    gamesLifeNumImage.setBackgroundDrawable(bd111);
                    // This test also covers 0 and below, so on depletion the warning sound and
                    // blinking icon run before the dialog below.
                    if (GameSettings.cellSize <= 5) {

                        if (soundPool != null && GameSettings.musicEnabled) {
                            soundPool.play(shengmingSound,
                                    1.0f, 1.0f, 0, 0, 1.0f);
                        }
                        AnimationDrawable animationDrawable = gameView.renderer
                                .getAnimation(R.anim.jiaxue_animation);
                        Bitmap crowAnimation = GameResources
                                .loadScaledBitmap(R.drawable.daoju_5);

                        BitmapDrawable bd2 = new BitmapDrawable(
                                crowAnimation);
                        bd2.setAntiAlias(true);
                        bd2.setTargetDensity((int) GameSettings.density);
                        Bitmap ss = GameResources
                                .loadScaledBitmap(R.drawable.daoju_5_2);

                        BitmapDrawable bd3 = new BitmapDrawable(ss);
                        bd3.setAntiAlias(true);
                        bd3.setTargetDensity((int) GameSettings.density);

                        animationDrawable.addFrame(bd2, 120);
                        animationDrawable.addFrame(bd3, 120);
                        animationDrawable.setOneShot(false);
                        // Stopping before starting restarts the two-frame loop, 120 ms per frame,
                        // from its first frame on every message.
                        animationDrawable.stop();
                        healIcon.setBackgroundDrawable(animationDrawable);
                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                    }
                    // When life is used up, the order is: use a held refill item, else the
                    // one-time gift, else the trophy or purchase offer.
                    if (GameSettings.cellSize <= 0) {
                        if (prefs2 != null) {
                            // 检测生命复苏数量
                            if (prefs2.getInt("shengminghuifu", 0) > 0) {

                                gameView.renderer.paused = true;
                                final CommonDialog resultDialog = new CommonDialog(
                                        this);
                                resultDialog.messageIcon
                                        .setBackgroundResource(R.drawable.daoju_5);
                                resultDialog.messageIcon
                                        .setVisibility(View.VISIBLE);
                                resultDialog
                                        .setMessage(Html
                                                .fromHtml(""
                                                        + "您还有"
                                                        + "<font color=\"#01fd13\">"
                                                        + prefs2.getInt(
                                                        "shengminghuifu",
                                                        0)
                                                        + "</font>"
                                                        + "个<font color=\"#ff0000\">生命恢复</font>道具，点确认立即使用<font color=\"#01fd13\">1</font>个并回复<font color=\"#01fd13\">5</font>点生命"));

                                resultDialog
                                        .setOkListener(new HealthRefillListener(
                                                this, resultDialog));

                                resultDialog
                                        .setCancelListener(new ResultDialogListener(
                                                this, resultDialog));

                                resultDialog.showFullScreen();
                            } else {
                                // 只赠送一次
                                if (!prefs2.getBoolean(
                                        "shengminghuifuzengsong", false)) {
                                    Editor editor5 = prefs2.edit();
                                    editor5.putBoolean(
                                            "shengminghuifuzengsong", true);
                                    editor5.putInt(
                                            "shengminghuifu",
                                            prefs2.getInt(
                                                    "shengminghuifu", 0) + 1);
                                    editor5.commit();
                                    gameView.renderer.paused = true;

                                    updateCountDisplays();

                                    AnimationDrawable animationDrawable = gameView.renderer
                                            .getAnimation(R.anim.jiaxue_animation);
                                    Bitmap crowAnimation = GameResources
                                            .loadScaledBitmap(R.drawable.daoju_5);

                                    BitmapDrawable bd2 = new BitmapDrawable(
                                            crowAnimation);
                                    bd2.setAntiAlias(true);
                                    bd2.setTargetDensity((int) GameSettings.density);
                                    Bitmap ss = GameResources
                                            .loadScaledBitmap(R.drawable.daoju_5_2);

                                    BitmapDrawable bd3 = new BitmapDrawable(
                                            ss);
                                    bd3.setAntiAlias(true);
                                    bd3.setTargetDensity((int) GameSettings.density);

                                    animationDrawable.addFrame(bd2, 120);
                                    animationDrawable.addFrame(bd3, 120);
                                    animationDrawable.setOneShot(false);
                                    animationDrawable.stop();
                                    healIcon.setBackgroundDrawable(animationDrawable);
                                    if (!animationDrawable.isRunning()) {
                                        animationDrawable.start();
                                    }

                                    final CommonDialog resultDialog222 = new CommonDialog(
                                            this);
                                    resultDialog222.messageIcon
                                            .setBackgroundResource(R.drawable.daoju_5);
                                    resultDialog222.messageIcon
                                            .setVisibility(View.VISIBLE);
                                    resultDialog222
                                            .setMessage(Html
                                                    .fromHtml("生命值已耗尽!赠送："
                                                            + "<font color=\"#ff0000\">生命恢复</font>"
                                                            + "<font color=\"#01fd13\">1</font>个恢复<font color=\"#01fd13\">5</font>点生命!点确定立即<font color=\"#ff0000\">复活</font>。"));

                                    resultDialog222
                                            .setOkListener(new ResultDialogListener2(
                                                    this, resultDialog222));

                                    resultDialog222
                                            .setCancelListener(new ResultDialogListener3(
                                                    this, resultDialog222));

                                    resultDialog222.showFullScreen();

                                } else {
                                    // Only this path saves state and records the score before
                                    // showing the offer.
                                    gameView.renderer.paused = true;
                                    if (prefs2 != null) {
                                        Editor et2 = prefs2.edit();
                                        gameView.renderer.saveState(et2);
                                        gameView.renderer.recordScore();
                                    }
                                    // 勋章消耗对话框
                                    final CommonDialog resultDialog22 = new CommonDialog(
                                            this);
                                    resultDialog22.messageIcon
                                            .setBackgroundResource(R.drawable.daoju_5);
                                    resultDialog22.messageIcon
                                            .setVisibility(View.VISIBLE);
                                    // The 20-trophy threshold only picks the message text. Both
                                    // texts share the same OK and cancel listeners.
                                    if (prefs2
                                            .getInt("trophyTotal", 0) >= 20) {
                                        resultDialog22
                                                .setMessage(Html
                                                        .fromHtml("生命值已耗尽!道具都用光啦!快补充点吧!"
                                                                + "您拥有<font color=\"#01fd13\">"
                                                                + prefs2.getInt(
                                                                "trophyTotal",
                                                                0)
                                                                + "</font>"
                                                                + "勋章,点击确定消耗<font color=\"#01fd13\">20</font>勋章获得<font color=\"#01fd13\">2</font>个<font color=\"#ff0000\">生命恢复</font>!使用后立即<font color=\"#ff0000\">复活</font>并恢复<font color=\"#01fd13\">5</font>点生命。"));
                                    } else {

                                        resultDialog22
                                                .setMessage(Html
                                                        .fromHtml("生命值已耗尽!道具都用光啦!快补充点吧!"
                                                                + "您拥有<font color=\"#01fd13\">"
                                                                + prefs2.getInt(
                                                                "trophyTotal",
                                                                0)
                                                                + "</font>"
                                                                + "勋章不足"
                                                                + "<font color=\"#ff0000\">20</font>勋章，点击确定获得<font color=\"#01fd13\">2</font>个<font color=\"#ff0000\">生命恢复</font>!仅需<font color=\"#ff0000\">2元</font>。使用后立即<font color=\"#ff0000\">复活</font>并恢复<font color=\"#01fd13\">5</font>点生命。"));
                                    }
                                    resultDialog22
                                            .setOkListener(new TrophyPurchaseListener(
                                                    this, resultDialog22));

                                    resultDialog22
                                            .setCancelListener(new TrophyDialogCancelListener(
                                                    this, resultDialog22));

                                    resultDialog22.showFullScreen();

                                }
                            }
                        } else {

                            // Without preferences no refill can be offered, so the level goes
                            // straight to the fail dialog.
                            String levelString = String.valueOf(gameView.renderer.level);
                            String jinbi22 = String.valueOf(Math.abs(gameView.renderer.cash));
                            String difficulty22 = String.valueOf(gameView.renderer.difficulty);
                            String mapId22 = String.valueOf(gameView.renderer.mapId);
                            String jifen22 = String.valueOf(gameView.renderer.score);
                            String haohuakill = String.valueOf(score);

                            showFailDialog(jinbi22, mapId22, jifen22);
                        }
                    }
                    break;

                case 201:
                    updateGuide();
                    break;
                case 202:
                    // Clears selection, drag and placement state, hides both panels and sets
                    // target to 3.
                    gameView.renderer.selectionPending = false;
                    autoNext = false;
                    dragging = false;
                    gameView.renderer.target = 3;
                    shits = false;
                    adsBonus = false;
                    gameView.renderer.showSelection = false;
                    gameView.renderer.downX = 0;
                    gameView.renderer.downBitmapExtra = null;
                    if (fangzhiFrame != null) {

                        fangzhiFrame.setVisibility(View.INVISIBLE);
                    }
                    if (infoPanel != null) {
                        infoPanel.setVisibility(View.INVISIBLE);
                    }
                    gameView.renderer.host.selectedTower = null;
                    break;
                case 203:
                    // 赠送南瓜守卫道具
                    if (!prefs2.getBoolean("nanguazengsong", false)) {
                        Editor edit3 = prefs2.edit();
                        edit3.putBoolean("nanguazengsong", true);
                        edit3.putInt("daoju_number4", prefs2.getInt(
                                "daoju_number4", 0) + 1);
                        edit3.commit();
                        updateCountDisplays();
                        gameView.renderer.paused = true;
                        final CommonDialog resultDialog35 = new CommonDialog(
                                this);

                        resultDialog35.messageIcon
                                .setBackgroundResource(R.drawable.daoju_4);
                        resultDialog35.messageIcon
                                .setVisibility(View.VISIBLE);
                        resultDialog35
                                .setMessage(Html
                                        .fromHtml("危险!即将入侵!赠送："
                                                + "<font color=\"#ff0000\">南瓜守卫</font>"
                                                + "<font color=\"#01fd13\">1</font>个碾压<font color=\"#ff0000\">地面</font>所有虫虫!"
                                                + "点确定立即使用。"));

                        resultDialog35
                                .setOkListener(new PumpkinItemListener(
                                        this, resultDialog35));

                        resultDialog35
                                .setCancelListener(new DismissDialogListener(
                                        this, resultDialog35));

                        resultDialog35.showFullScreen();
                    }
                    // 南瓜动画显示

                    AnimationDrawable animationDrawable3 = gameView.renderer
                            .getAnimation(R.anim.nanguashouwei_animation);
                    Bitmap ss = GameResources
                            .loadScaledBitmap(R.drawable.daoju_4_2);

                    BitmapDrawable bd35 = new BitmapDrawable(ss);
                    bd35.setAntiAlias(true);
                    bd35.setTargetDensity((int) GameSettings.density);
                    Bitmap crowAnimation = GameResources
                            .loadScaledBitmap(R.drawable.daoju_4);

                    BitmapDrawable bd357 = new BitmapDrawable(crowAnimation);
                    bd357.setAntiAlias(true);
                    bd357.setTargetDensity((int) GameSettings.density);

                    // Five one-shot frames of 100 ms, about 500 ms in total, ending on the daoju_4
                    // frame.
                    animationDrawable3.addFrame(bd357, 100);
                    animationDrawable3.addFrame(bd35, 100);
                    animationDrawable3.addFrame(bd357, 100);
                    animationDrawable3.addFrame(bd35, 100);
                    animationDrawable3.addFrame(bd357, 100);
                    animationDrawable3.setOneShot(true);
                    animationDrawable3.stop();
                    pumpkinIcon.setBackgroundDrawable(null);
                    pumpkinIcon.setBackgroundDrawable(animationDrawable3);
                    if (!animationDrawable3.isRunning()) {
                        animationDrawable3.start();
                    }

                    break;
                case 204:
                    // 闪电风暴道具
                    if (!prefs2.getBoolean("shandianzengsong", false)) {
                        Editor edit33 = prefs2.edit();
                        edit33.putInt("daoju_number3", prefs2.getInt(
                                "daoju_number3", 0) + 1);
                        edit33.putBoolean("shandianzengsong", true);
                        edit33.commit();
                        updateCountDisplays();
                        gameView.renderer.paused = true;
                        final CommonDialog resultDialog = new CommonDialog(this);
                        resultDialog.setMessage(Html.fromHtml("危险!即将入侵!赠送："
                                + "<font color=\"#ff0000\">闪电风暴</font>"
                                + "<font color=\"#01fd13\">1</font>个秒杀<font color=\"#ff0000\">空中</font>虫虫!"
                                + "点确定立即使用。"));
                        resultDialog.messageIcon
                                .setBackgroundResource(R.drawable.daoju_3);
                        resultDialog.messageIcon.setVisibility(View.VISIBLE);
                        resultDialog
                                .setOkListener(new StormItemListener(this, resultDialog));
                        resultDialog
                                .setCancelListener(new DismissDialogListener2(this, resultDialog));
                        resultDialog.showFullScreen();

                    }
                    // 闪电动画显示

                    AnimationDrawable animationDrawable32 = gameView.renderer
                            .getAnimation(R.anim.shandianfengbao_animation);
                    Bitmap ss2 = GameResources
                            .loadScaledBitmap(R.drawable.daoju_3_2);

                    BitmapDrawable bd352 = new BitmapDrawable(ss2);
                    bd352.setAntiAlias(true);
                    bd352.setTargetDensity((int) GameSettings.density);
                    Bitmap crowAnimation2 = GameResources
                            .loadScaledBitmap(R.drawable.daoju_3);

                    BitmapDrawable bd3572 = new BitmapDrawable(crowAnimation2);
                    bd3572.setAntiAlias(true);
                    bd3572.setTargetDensity((int) GameSettings.density);

                    animationDrawable32.addFrame(bd3572, 100);
                    animationDrawable32.addFrame(bd352, 100);
                    animationDrawable32.addFrame(bd3572, 100);
                    animationDrawable32.addFrame(bd352, 100);
                    animationDrawable32.addFrame(bd3572, 100);

                    animationDrawable32.setOneShot(true);
                    animationDrawable32.stop();

                    lightningIcon.setBackgroundDrawable(animationDrawable32);
                    if (!animationDrawable32.isRunning()) {
                        animationDrawable32.start();
                    }
                    break;
                case 205:
                    // 辣椒炸弹
                    if (!prefs2.getBoolean("lajiaozhandanzengsong", false)) {
                        // Here the pause comes before the preference edit, while cases 203 and 204
                        // pause after it.
                        gameView.renderer.paused = true;
                        Editor edit2 = prefs2.edit();
                        edit2.putBoolean("lajiaozhandanzengsong", true);
                        edit2.putInt("daoju_number2",
                                prefs2.getInt("daoju_number2", 0) + 1);
                        edit2.commit();
                        updateCountDisplays();
                        final CommonDialog resultDialog34 = new CommonDialog(this);
                        resultDialog34.setMessage(Html.fromHtml("危险!即将入侵!赠送："
                                + "<font color=\"#ff0000\">辣椒炸弹</font>"
                                + "<font color=\"#01fd13\">1</font>"
                                + "个，"
                                + "<font color=\"#ff0000\">需拖动到地面使用</font>!"
                                + "点确定立即获得。"));
                        resultDialog34.messageIcon
                                .setBackgroundResource(R.drawable.daoju_2);
                        resultDialog34.messageIcon.setVisibility(View.VISIBLE);
                        resultDialog34
                                .setOkListener(new BounceListener(this, resultDialog34));
                        resultDialog34
                                .setCancelListener(new CloseDialogListener(this, resultDialog34));
                        resultDialog34.showFullScreen();
                    }
                    // 辣椒动画显示

                    AnimationDrawable animationDrawable35 = gameView.renderer
                            .getAnimation(R.anim.lajiaozhadan_animation);
                    Bitmap ss23 = GameResources
                            .loadScaledBitmap(R.drawable.daoju_2_2);

                    BitmapDrawable bd352233 = new BitmapDrawable(ss23);
                    bd352233.setAntiAlias(true);
                    bd352233.setTargetDensity((int) GameSettings.density);
                    Bitmap crowAnimation223 = GameResources
                            .loadScaledBitmap(R.drawable.daoju_2);

                    BitmapDrawable bd35722113 = new BitmapDrawable(crowAnimation223);
                    bd35722113.setAntiAlias(true);
                    bd35722113.setTargetDensity((int) GameSettings.density);

                    // Seven one-shot frames of 120 ms, 840 ms in total, ending on the daoju_2
                    // frame.
                    animationDrawable35.addFrame(bd35722113, 120);
                    animationDrawable35.addFrame(bd352233, 120);
                    animationDrawable35.addFrame(bd35722113, 120);
                    animationDrawable35.addFrame(bd352233, 120);
                    animationDrawable35.addFrame(bd35722113, 120);
                    animationDrawable35.addFrame(bd352233, 120);
                    animationDrawable35.addFrame(bd35722113, 120);
                    animationDrawable35.setOneShot(true);
                    animationDrawable35.stop();
                    bishaIcon.setBackgroundDrawable(animationDrawable35);
                    if (!animationDrawable35.isRunning()) {
                        animationDrawable35.start();
                    }
                    break;
                case 207:
                    // The tally only runs while inputEnabled is false. If it is true on entry,
                    // nothing is converted and the end branch below shows the stamp at once.
                    if (!inputEnabled) {
                        if (GameSettings.cellSize > 0) {

                            // Each tick converts two units into 200 score and lights one more
                            // star. A last single unit gives 100 and no star. With cellSize 5, the
                            // ticks go 3, 1, 0 for +200, +200, +100, and starCount rises by 2.
                            if (GameSettings.cellSize >= 2) {
                                GameSettings.cellSize -= 2;
                                gameView.renderer.score += 2 * 100;
                                if (soundPool != null && GameSettings.musicEnabled) {
                                    soundPool.play(soundStarId,
                                            1.0f, 1.0f, 0, 0, 1.0f);
                                }
                                starCount++;
                            } else {
                                GameSettings.cellSize--;
                                gameView.renderer.score += 100;
                            }

                            if (GameSettings.cellSize < 0) {
                                GameSettings.cellSize = 0;
                            }
                            ImageView zhangImageViewx1 = (ImageView) findViewById(R.id.win_star1);
                            ImageView zhangImageViewx2 = (ImageView) findViewById(R.id.win_star2);
                            ImageView zhangImageViewx3 = (ImageView) findViewById(R.id.win_star3);
                            ImageView zhangImageViewx4 = (ImageView) findViewById(R.id.win_star4);
                            ImageView zhangImageViewx5 = (ImageView) findViewById(R.id.win_star5);
                            // Only starCount values 0 to 5 change the stars. Above 5 they stay as
                            // last drawn.
                            if (starCount == 0) {
                                zhangImageViewx1
                                        .setBackgroundResource(R.drawable.win_star_l1);
                                zhangImageViewx2
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx3
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx4
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx5
                                        .setBackgroundResource(R.drawable.win_star_r1);
                            } else if (starCount == 1) {
                                zhangImageViewx1
                                        .setBackgroundResource(R.drawable.win_star_l);
                                zhangImageViewx2
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx3
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx4
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx5
                                        .setBackgroundResource(R.drawable.win_star_r1);
                            } else if (starCount == 2) {
                                zhangImageViewx1
                                        .setBackgroundResource(R.drawable.win_star_l);
                                zhangImageViewx2
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx3
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx4
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx5
                                        .setBackgroundResource(R.drawable.win_star_r1);
                            } else if (starCount == 3) {
                                zhangImageViewx1
                                        .setBackgroundResource(R.drawable.win_star_l);
                                zhangImageViewx2
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx3
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx4
                                        .setBackgroundResource(R.drawable.win_star_m1);
                                zhangImageViewx5
                                        .setBackgroundResource(R.drawable.win_star_r1);
                            } else if (starCount == 4) {
                                zhangImageViewx1
                                        .setBackgroundResource(R.drawable.win_star_l);
                                zhangImageViewx2
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx3
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx4
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx5
                                        .setBackgroundResource(R.drawable.win_star_r1);
                            } else if (starCount == 5) {
                                zhangImageViewx1
                                        .setBackgroundResource(R.drawable.win_star_l);
                                zhangImageViewx2
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx3
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx4
                                        .setBackgroundResource(R.drawable.win_star_m);
                                zhangImageViewx5
                                        .setBackgroundResource(R.drawable.win_star_r);
                            }
                        } else {
                            // 金币按档位逐步换算为积分
                            if (gameView.renderer.cash > 1000) {
                                gameView.renderer.score += 100;
                                gameView.renderer.cash -= 1000;
                            }
                            if (gameView.renderer.cash > 100) {
                                gameView.renderer.score += 10;
                                gameView.renderer.cash -= 100;
                            } else if (gameView.renderer.cash > 10) {
                                gameView.renderer.score += 1;
                                gameView.renderer.cash -= 10;
                            } else {
                                gameView.renderer.cash = 0;
                            }

                        }
                        String jifen123 = String.valueOf(gameView.renderer.score);
                        splitNumber111 = new String[jifen123.length()];
                        for (int i28 = 0; i28 < jifen123.length(); i28++) {
                            splitNumber111[i28] = String
                                    .valueOf(jifen123.charAt(i28));
                        }
                        ImageView zhangImageViewx22 = (ImageView) findViewById(R.id.win_getjifen_id);
                        ImageView zhangImageViewx23 = (ImageView) findViewById(R.id.win_getjinbin_id);
                        ImageView zhangImageViewx24 = (ImageView) findViewById(R.id.win_getxunzhang_id);
                        // win_number is always joined with 10 here, while game_number is joined
                        // with 13 elsewhere. Each image must keep the count it is used with.
                        Bitmap dijigeshu777 = GameResources
                                .loadDecodedBitmap(this,
                                        R.drawable.win_number);
                        // 将个数连接起来
                        Bitmap dijigeshu7777 = BitmapUtils.joinFrames(
                                dijigeshu777, 10, splitNumber111);
                        BitmapDrawable dd = new BitmapDrawable(dijigeshu7777);
                        dd.setAntiAlias(true);
                        dd.setTargetDensity((int) GameSettings.density);
                        zhangImageViewx22.setBackgroundDrawable(dd);

                        String jinbi22 = String.valueOf(gameView.renderer.cash);
                        splitNumber111 = new String[jinbi22.length()];
                        for (int i28 = 0; i28 < jinbi22.length(); i28++) {
                            splitNumber111[i28] = String
                                    .valueOf(jinbi22.charAt(i28));
                        }
                        Bitmap dijigeshu779 = GameResources
                                .loadDecodedBitmap(this,
                                        R.drawable.win_number);
                        // 将个数连接起来
                        Bitmap dijigeshu7799 = BitmapUtils.joinFrames(
                                dijigeshu779, 10, splitNumber111);
                        BitmapDrawable dd9 = new BitmapDrawable(dijigeshu7799);
                        dd9.setAntiAlias(true);
                        dd9.setTargetDensity((int) GameSettings.density);
                        zhangImageViewx23.setBackgroundDrawable(dd9);

                        String xunzhang22 = String.valueOf(baseScore
                                + gameView.renderer.difficulty);
                        splitNumber111 = new String[xunzhang22.length()];
                        for (int i28 = 0; i28 < xunzhang22.length(); i28++) {
                            splitNumber111[i28] = String
                                    .valueOf(xunzhang22.charAt(i28));
                        }
                        Bitmap dijigeshu7779 = GameResources
                                .loadDecodedBitmap(this,
                                        R.drawable.win_number);
                        // 将个数连接起来
                        Bitmap dijigeshu77799 = BitmapUtils.joinFrames(
                                dijigeshu7779, 10, splitNumber111);
                        BitmapDrawable dd99 = new BitmapDrawable(dijigeshu77799);
                        dd99.setAntiAlias(true);
                        dd99.setTargetDensity((int) GameSettings.density);
                        zhangImageViewx24.setBackgroundDrawable(dd99);
                    }
                    Message msg2 = messageHandler.obtainMessage();
                    Bundle bundle4 = new Bundle();
                    bundle4.putInt("key", 207);
                    bundle4.putString("text", "");
                    bundle4.putInt("viz", 0);
                    msg2.setData(bundle4);
                    // The message reschedules itself: every 500 ms while life units remain, then
                    // every 10 ms while cash remains. When both are used up, or inputEnabled was
                    // true, it stops, clears inputEnabled and shows the stamp only if hasBadge is
                    // set.
                    if (GameSettings.cellSize > 0 && inputEnabled == false) {
                        messageHandler.sendMessageDelayed(msg2, 500);
                    } else if (gameView.renderer.cash > 0 && inputEnabled == false) {
                        messageHandler.sendMessageDelayed(msg2, 10);
                    } else {
                        inputEnabled = false;
                        ImageView zhangImageViewx2 = (ImageView) findViewById(R.id.win_zhang);
                        zhangImageViewx2.setVisibility(View.GONE);
                        if (hasBadge) {
                            zhangImageViewx2.setVisibility(View.VISIBLE);
                            AnimationDrawable animation = (AnimationDrawable) getResources().getDrawable(R.anim.win_gaizhang);
                            animation.setOneShot(true);
                            zhangImageViewx2.setBackgroundDrawable(animation);
                            // 使用 post 方法确保视图已经布局完成后再启动动画
                            zhangImageViewx2.post(new AnimationThenMessage(this, animation));
                        }
                    }

                    break;

                case 208:
                    int ghostTownId = 0;
                    com.brivira.farmTD3.jallatro.EncyclopediaDialog aboutVegetablesDialog = null;
                    // viz picks the id passed to showBossInfo, and unmatched values fall back to
                    // 1.
                    switch (k) {
                        case 1:
                            ghostTownId = 8;
                            break;
                        case 2:
                            ghostTownId = 1;
                            break;
                        case 3:
                            ghostTownId = 6;
                            break;
                        case 4:
                            ghostTownId = 9;
                            break;
                        case 5:
                            ghostTownId = 7;
                            break;
                        case 6:
                            ghostTownId = 4;
                            break;
                        case 7:
                            ghostTownId = 3;
                            break;
                        case 8:
                            ghostTownId = 5;
                            break;
                        case 9:
                            ghostTownId = 2;
                            break;
                        case 10:
                            ghostTownId = 10;
                            break;
                        default:
                            ghostTownId = 1;
                            break;
                    }
                    // The renderer is paused before the encyclopedia dialog opens.
                    if (gameView != null && gameView.renderer != null) {
                        gameView.renderer.paused = true;
                    }
                    aboutVegetablesDialog = new com.brivira.farmTD3.jallatro.EncyclopediaDialog(
                            this);

                    aboutVegetablesDialog.showBossInfo(ghostTownId);
                    aboutVegetablesDialog.showFullscreen();
                    break;
                case 209:
                    if (actionLayout != null)
                        actionLayout.setVisibility(View.INVISIBLE);
                    // The sign is dropped before drawing.
                    String hao111 = String.valueOf(Math.abs(score));
                    String[] splitNumber2 = new String[hao111.length()];
                    for (int i29 = 0; i29 < hao111.length(); i29++) {
                        splitNumber2[i29] = String.valueOf(String.valueOf(
                                hao111).charAt(i29));
                    }
                    Bitmap fen = GameResources.loadDecodedBitmap(this,
                            R.drawable.game_number);
                    // 将数字按顺序连接
                    Bitmap shuzi1 = BitmapUtils.joinFrames(fen, 13,
                            splitNumber2);
                    BitmapDrawable bd2111 = new BitmapDrawable(shuzi1);
                    bd2111.setAntiAlias(true);
                    bd2111.setTargetDensity((int) GameSettings.density);
                    if (iconImageFive != null) {
                        iconImageFive.setBackgroundDrawable(bd2111);
                    }

                    if (panelHolder != null && panelHolder.storePanel != null && panelHolder.storePanel.trophyLabel != null) {
                        panelHolder.storePanel.trophyLabel.setText(String.valueOf(prefs2.getInt("trophyTotal", 0)));
                    }
                    break;
                case 210:
                    if (textName != null) {
                        textName.setText(obj);
                    }
                    if (trophyTotalText != null) {
                        trophyTotalText.setText(String.valueOf(prefs2.getInt("trophyTotal", 0)));
                    }
                    // In this branch, counts refresh after the reward restart, while the branch
                    // without gameView refreshes them before it.
                    if (rewardPending) {
                        rewardPending = false;
                        if (currentLevel3 > 0) {
                            resetLevel(true, currentLevel3);
                        } else {
                            reloadLevelScreen();
                        }
                    }
                    updateCountDisplays();
                    break;
                case 211:
                    refreshShopItems();
                    break;
                case 212:
                    // 设置最后一次得分
                    lastScoreLabel.setText("最后一次得分:" + obj + " (黄色标亮显示)");
                    break;
                case 213:
                    if (soundPool != null && GameSettings.musicEnabled) {
                        soundPool.play(gaizhangSound, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
