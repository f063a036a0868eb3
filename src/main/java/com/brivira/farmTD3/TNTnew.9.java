package com.brivira.farmTD3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Game screen activity that receives clicks and touches and drives the tower menu on
 * gameView.board.
 */
public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
    /**
     * May be null; the sale path then uses the half refund.
     */
    public static SharedPreferences prefs2;
    protected int buildSoundId;
    protected int errorSoundId;
    protected int chanchuSound;
    public TNTView gameView;
    public ImageView backgroundView;
    public ImageView frameView;
    public ImageButton menuButton;
    /**
     * Counts ACTION_MOVE events since the last reset; it is not a menu index. Five or more at
     * release make the touch count as a drag.
     */
    public int selectedIndex = 0;
    public PlantTower selectedTower;
    /**
     * False while a new tower is being dragged onto the board. True while the menu of an already
     * placed tower is open.
     */
    public boolean autoNext;
    private SoundPool soundPool;
    protected ImageView bannerView;


    /**
     * Every path that finishes an action hides the rows and resets selectedTower, autoNext,
     * menuMode, menuShowing and selectedIndex together; a new branch must keep them in step.
     * selectedTower is dereferenced without a null check on the placement and menu paths.
     */
    private void handleTouch(View view, MotionEvent event) {
        // Runs on every event, so the menu (mode 5) stays up while the finger is down. A level 3
        // tower gets no upgrade menu.
        if (this.autoNext && this.selectedTower.level < 3) {
            this.gameView.board.menuMode = 5;
            this.gameView.board.menuShowing = true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.gameView.board.draggedItem = null;
            // Checked before any button, so a release that follows a drag never sells or upgrades,
            // even when the finger ends over a button.
            if (this.selectedIndex >= 5) {
                // 手指移动过多，视为拖动：收起菜单并复位
                this.actionButton.setVisibility(4);
                this.actionRow1.setVisibility(4);
                this.actionRow2.setVisibility(4);
                this.actionRow3.setVisibility(4);
                this.actionRow4.setVisibility(4);
                this.selectedTower = null;
                this.autoNext = false;
                this.gameView.board.menuMode = 0;
                this.gameView.board.menuShowing = false;
                this.selectedIndex = 0;
            } else if (!this.autoNext) {
                // Raw coordinates are screen based, and topOffset shifts Y into board space. If
                // placement succeeds, nothing is reset here and the tower stays selected.
                if (!this.gameView.board.placeTower(this.selectedTower, event.getRawX(),
                        event.getRawY() - this.gameView.board.topOffset)) {
                    // A failed placement drops the tower and shows the default panel again.
                    this.gameView.board.discardTower(this.selectedTower);
                    this.selectedTower = null;
                    this.defaultPanel.setVisibility(0);
                    this.altPanel.setVisibility(4);
                    this.gameView.board.menuMode = 0;
                    this.gameView.board.menuShowing = false;
                    this.selectedIndex = 0;
                }
            } else if (this.actionButton.equals(view)) {
                int soundId = this.chanchuSound;
                if (this.soundPool != null) {
                    if (GameSettings.musicEnabled) {
                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }
                // 4 is View.INVISIBLE, so the rows hide but keep their layout space.
                this.actionButton.setVisibility(4);
                this.actionRow1.setVisibility(4);
                this.actionRow2.setVisibility(4);
                this.actionRow3.setVisibility(4);
                this.actionRow4.setVisibility(4);
                // With the "jinchan" flag set, the whole spend is refunded; otherwise, or when
                // prefs2 is null, half is refunded.
                if (prefs2 != null) {
                    if (prefs2.getBoolean("jinchan", false)) {
                        int a1 = 0;
                        // Sums the entries for levels 0 to level-1, all in the tower's current
                        // mode. The upgrade branches charge index L to go from level L up, so this
                        // sum is what the tower cost to reach its level. Example: a level 2 tower
                        // with entries 100 and 150 gives 250.
                        for (int index = this.selectedTower.level - 1; index >= 0; index--) {
                            a1 += GameSettings.towerCooldownTable[this.selectedTower.type][index][this.selectedTower.mode];
                        }
                        this.gameView.board.addMoney(a1);
                    } else {
                        int a1 = 0;
                        for (int index = this.selectedTower.level - 1; index >= 0; index--) {
                            a1 += GameSettings.towerCooldownTable[this.selectedTower.type][index][this.selectedTower.mode];
                        }
                        // Integer division rounds odd totals down: 251 refunds 125.
                        this.gameView.board.addMoney(a1 / 2);
                    }
                } else {
                    int a1 = 0;
                    for (int index = this.selectedTower.level - 1; index >= 0; index--) {
                        a1 += GameSettings.towerCooldownTable[this.selectedTower.type][index][this.selectedTower.mode];
                    }
                    this.gameView.board.addMoney(a1 / 2);
                }
                this.gameView.board.removeTower(this.selectedTower);
                this.selectedTower = null;
                this.autoNext = false;
                this.gameView.board.menuMode = 0;
                this.gameView.board.menuShowing = false;
                this.selectedIndex = 0;
            } else if (this.selectedTower.level == 2) {
                switch (this.selectedTower.getMode()) {
                    case 0:
                        if (this.cancelButton2.equals(view)) {
                            // When isPlantUnlocked returns true, the buy dialog opens instead and
                            // no money is charged here.
                            if (isPlantUnlocked(this.selectedTower.type, this.selectedTower.level, 0)) {
                                openBuyDialog(this.selectedTower.type, this.selectedTower.level, 0, false);
                            } else if (this.gameView.board.money >= GameSettings.towerCooldownTable[this.selectedTower.type][this.selectedTower.level][0]) {
                                int soundId = this.buildSoundId;
                                if (this.soundPool != null) {
                                    if (GameSettings.musicEnabled) {
                                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                }
                                this.actionButton.setVisibility(4);
                                this.actionRow1.setVisibility(4);
                                this.actionRow2.setVisibility(4);
                                this.actionRow3.setVisibility(4);
                                this.actionRow4.setVisibility(4);
                                this.gameView.board.addMoney(-GameSettings.towerCooldownTable[this.selectedTower.type][this.selectedTower.level][0]);
                                this.selectedTower.setLevel(3);
                                this.selectedTower = null;
                                this.autoNext = false;
                                this.gameView.board.menuMode = 0;
                                this.gameView.board.menuShowing = false;
                                this.selectedIndex = 0;
                            } else {
                                int soundId = this.errorSoundId;
                                if (this.soundPool != null) {
                                    if (GameSettings.musicEnabled) {
                                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                }
                                // Not enough money: only the error sound, the message and
                                // resetRound happen here. The selection fields are left as they
                                // are.
                                postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
                                resetRound();
                            }
                        }
                        break;
                    case 1:
                        if (this.cancelButton.equals(view)) {
                            if (isPlantUnlocked(this.selectedTower.type, this.selectedTower.level, 1)) {
                                openBuyDialog(this.selectedTower.type, this.selectedTower.level, 1, false);
                            } else if (this.gameView.board.money >= GameSettings.towerCooldownTable[this.selectedTower.type][this.selectedTower.level][1]) {
                                int soundId = this.buildSoundId;
                                if (this.soundPool != null) {
                                    if (GameSettings.musicEnabled) {
                                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                }
                                this.actionButton.setVisibility(4);
                                this.actionRow1.setVisibility(4);
                                this.actionRow2.setVisibility(4);
                                this.actionRow3.setVisibility(4);
                                this.actionRow4.setVisibility(4);
                                this.gameView.board.addMoney(-GameSettings.towerCooldownTable[this.selectedTower.type][this.selectedTower.level][1]);
                                this.selectedTower.setLevel(3);
                                this.selectedTower = null;
                                this.autoNext = false;
                                this.gameView.board.menuMode = 0;
                                this.gameView.board.menuShowing = false;
                                this.selectedIndex = 0;
                            } else {
                                int soundId = this.errorSoundId;
                                if (this.soundPool != null) {
                                    if (GameSettings.musicEnabled) {
                                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                }
                                postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
                                resetRound();
                            }
                        }
                        break;
                    case 2:
                        if (this.upgradeButton2.equals(view)) {
                            if (isPlantUnlocked(this.selectedTower.type, this.selectedTower.level, 2)) {
                                openBuyDialog(this.selectedTower.type, this.selectedTower.level, 2, false);
                            } else if (this.gameView.board.money >= GameSettings.towerCooldownTable[this.selectedTower.type][this.selectedTower.level][2]) {
                                int soundId = this.buildSoundId;
                                if (this.soundPool != null) {
                                    if (GameSettings.musicEnabled) {
                                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                }
                                this.actionButton.setVisibility(4);
                                this.actionRow1.setVisibility(4);
                                this.actionRow2.setVisibility(4);
                                this.actionRow3.setVisibility(4);
                                this.gameView.board.addMoney(-GameSettings.towerCooldownTable[this.selectedTower.type][this.selectedTower.level][2]);
                                this.selectedTower.setLevel(3);
                                this.actionRow4.setVisibility(4);
                                this.selectedTower = null;
                                this.autoNext = false;
                                this.gameView.board.menuMode = 0;
                                this.gameView.board.menuShowing = false;
                                this.selectedIndex = 0;
                            } else {
                                int soundId = this.errorSoundId;
                                if (this.soundPool != null) {
                                    if (GameSettings.musicEnabled) {
                                        this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    }
                                }
                                postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
                                resetRound();
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (this.selectedTower.level == 1) {
                if (this.cancelButton.equals(view)) {
                    if (isPlantUnlocked(this.selectedTower.type, this.selectedTower.level, 1)) {
                        openBuyDialog(this.selectedTower.type, this.selectedTower.level, 1, false);
                    } else if (this.gameView.board.money < GameSettings.towerCooldownTable[this.selectedTower.type][this.selectedTower.level][1]) {
                        int soundId = this.errorSoundId;
                        if (this.soundPool != null) {
                            if (GameSettings.musicEnabled) {
                                this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                        postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
                        resetRound();
                    } else {
                        int soundId = this.buildSoundId;
                        if (this.soundPool != null) {
                            if (GameSettings.musicEnabled) {
                                this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                        this.selectedTower.setMode(1);
                        // Charged before setLevel(2), so the index is still the level 1 price.
                        this.gameView.board.addMoney(-GameSettings.towerCooldownTable[this.selectedTower.type][this.selectedTower.level][1]);
                        this.selectedTower.setLevel(2);
                        this.actionButton.setVisibility(4);
                        this.actionRow1.setVisibility(4);
                        this.actionRow2.setVisibility(4);
                        this.actionRow3.setVisibility(4);
                        this.actionRow4.setVisibility(4);
                        this.selectedTower = null;
                        this.autoNext = false;
                        this.gameView.board.menuMode = 0;
                        this.gameView.board.menuShowing = false;
                        this.selectedIndex = 0;
                    }
                } else if (this.cancelButton2.equals(view)) {
                    if (isPlantUnlocked(this.selectedTower.type, this.selectedTower.level, 0)) {
                        openBuyDialog(this.selectedTower.type, this.selectedTower.level, 0, false);
                    } else if (this.gameView.board.money >= GameSettings.towerCooldownTable[this.selectedTower.type][this.selectedTower.level][0]) {
                        int soundId = this.buildSoundId;
                        if (this.soundPool != null) {
                            if (GameSettings.musicEnabled) {
                                this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                        this.gameView.board.addMoney(-GameSettings.towerCooldownTable[this.selectedTower.type][this.selectedTower.level][0]);
                        this.selectedTower.setMode(0);
                        this.selectedTower.setLevel(2);
                        this.actionButton.setVisibility(4);
                        this.actionRow1.setVisibility(4);
                        this.actionRow2.setVisibility(4);
                        this.actionRow3.setVisibility(4);
                        this.actionRow4.setVisibility(4);
                        this.selectedTower = null;
                        this.autoNext = false;
                        this.gameView.board.menuMode = 0;
                        this.gameView.board.menuShowing = false;
                    } else {
                        int soundId = this.errorSoundId;
                        if (this.soundPool != null) {
                            if (GameSettings.musicEnabled) {
                                this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                        postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
                        resetRound();
                    }
                    System.out.println("第一种升级路线");
                } else if (this.upgradeButton2.equals(view)) {
                    if (isPlantUnlocked(this.selectedTower.type, this.selectedTower.level, 2)) {
                        openBuyDialog(this.selectedTower.type, this.selectedTower.level, 2, false);
                    } else if (this.gameView.board.money >= GameSettings.towerCooldownTable[this.selectedTower.type][this.selectedTower.level][2]) {
                        int soundId = this.buildSoundId;
                        if (this.soundPool != null) {
                            if (GameSettings.musicEnabled) {
                                this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                        System.out.println("第三种升级路线");
                        this.actionButton.setVisibility(4);
                        this.actionRow1.setVisibility(4);
                        this.actionRow2.setVisibility(4);
                        this.actionRow3.setVisibility(4);
                        this.actionRow4.setVisibility(4);
                        this.gameView.board.addMoney(-GameSettings.towerCooldownTable[this.selectedTower.type][this.selectedTower.level][2]);
                        this.selectedTower.setMode(2);
                        this.selectedTower.setLevel(2);
                        this.selectedTower = null;
                        this.autoNext = false;
                        this.gameView.board.menuMode = 0;
                        this.gameView.board.menuShowing = false;
                        this.selectedIndex = 0;
                    } else {
                        int soundId = this.errorSoundId;
                        if (this.soundPool != null) {
                            if (GameSettings.musicEnabled) {
                                this.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                        postText("悲剧了,钱不够!怎么花钱是个大学问呢!");
                        resetRound();
                    }
                }
            }
        }

        // Checked after the release handling. A move only raises the counter that the next release
        // reads.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            this.selectedIndex++;
        }
    }

    protected FrameLayout defaultPanel;
    protected LinearLayout actionRow1;
    protected LinearLayout actionRow2;
    protected LinearLayout actionRow3;
    protected FrameLayout altPanel;
    protected LinearLayout actionRow4;
    protected Button actionButton;
    protected Button cancelButton;
    protected Button cancelButton2;
    protected Button upgradeButton2;


    // 以 480 为基准按比例缩放
    public static int scaleToScreen(int size) {
        // Multiplies before dividing so integer rounding happens once. For example, size 60 at
        // currentLevel 800 gives 48000 / 480 = 100, and at 480 the size stays the same.
        return size * GameSettings.currentLevel / 480;
    }

    /**
     * Returns true only when there is an active network and it reports connected.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            // 网络可用就是网络已连接，所以先得到手机互联网连接信息
            ConnectivityManager connectManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = connectManager.getActiveNetworkInfo();
            // 没有活动网络时 ni 为空
            if (ni != null && ni.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            // Any exception, for instance a null service or a missing network-state permission,
            // counts as not connected.
            return false;
        }

        return false;
    }
}
