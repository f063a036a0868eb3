/*
 * Holds the game's tuning values and lookup tables as public static fields that are not final, so
 * any code can read them and overwrite them while the game runs. Field initializers give the
 * starting values. Fields without an initializer, such as the screen and unit sizes, stay 0 until
 * something assigns them. Most tables are nested int or float arrays with a fixed shape; for
 * example, the tower tables are four groups of three rows. Callers must index within those shapes,
 * since Java throws ArrayIndexOutOfBoundsException past the end of any row.
 */
package com.brivira.farmTD3;

import java.util.ArrayList;

/**
 * The class is final and has only static members, so it is used through the class name and no
 * instance ever holds state.
 */
public final class GameConstants
{

    /**
     * unitWidth through density have no initializer and read as 0.0 until assigned. Float division
     * by them before then yields infinity or NaN rather than an exception.
     */
    public static float unitWidth;
    public static float unitHeight;
    public static float unitSize;
    public static float scaleRatio;
    public static float scaleX;
    public static float scaleY;
    public static float density;
    public static int rowCount = 13;
    public static int colCount = 7;
    public static int cellSize = 10;
    /**
     * These also read 0 until assigned, unlike screenHeightLimit and panelHeight below, which
     * start with values.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int screenHeightLimit = 300;
    public static int panelHeight = 90;
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    public static boolean vibrateEnabled = true;
    /**
     * A raw ArrayList with no element type, so reads need a cast, and an element of the wrong type
     * only fails at that cast.
     */
    public static ArrayList highScores = new ArrayList();
    public static boolean firstLaunch = true;
    /**
     * 0x3b9aca00 is 1,000,000,000 written in hex, and the L suffix makes it a long literal.
     */
    public static long waveDelay = 0x3b9aca00L;
    public static int startLives = 1;
    public static int startGold = 1;
    public static int difficultyLevel = 1;
    public static int playerSpeed = 2;
    public static float bossScale = 1.5F;
    public static int maxUpgradeLevel = 5;
    public static int maxSellLevel = 5;
    public static int waveCount = 10;
    public static int startWave = 1;
    public static int buttonWidth = 80;
    public static int buttonHeight = 70;
    public static int maxStars = 3;
    public static float comboMultiplier = 1.5F;
    /**
     * textColorDark and textColorLight start with the same value, but they are separate fields, so
     * changing one leaves the other as it is.
     */
    public static int textColorDark = 0xff0f72b6;
    public static int textColorLight = 0xff0f72b6;
    public static int alertColor = 0xffff0000;
    public static int shadowColor = 0xffa2ff00;
    public static int overlayColor = 0xfffff220;
    public static float dampingFactor = 0.7F;
    public static float fadeFactor = 0.5F;
    public static int borderColor = 0xffb62e39;
    public static int highlightColor = 0xff469b16;
    public static int bonusTimeLimit = 5000;
    public static int menuButtonSize = 80;
    public static long vibrateDuration = 50L;
    /**
     * Cash at the start of a game. restoreGlobals sets 400, 350 or 300 by difficulty.
     */
    public static int startCash = 400;
    /**
     * Chilli bomb radius in steps of 1/30 cell: 45 is 1.5 cells, 90 px at cellHeight 60.
     */
    public static int bombRadius = 45;
    /**
     * Monster hp before the level bonus. Level 7 adds 175, giving 200 hp.
     */
    public static int baseHp = 25;
    /**
     * Speed cap, as a share of baseSpeed, while frost, blast or corrode holds a monster.
     */
    public static float slowFactor = 0.7F;
    /**
     * Seven entries, indices 0 to 6. towerSellPrice has the same length, so an index that is valid
     * in one is valid in the other.
     */
    public static int[] towerBuildCost = {
        10, 10, 2, 5, 5, 5, 1
    };
    public static int[] towerSellPrice = {
        20, 20, 20, 20, 20, 20, 60
    };
    public static int disabledAlpha = 120;
    public static int screenHeightPx = 125;
    /**
     * 28 entries made of the run 0, 5, 10, 15, 15, 20, 25 repeated four times, so entry i equals
     * entry i mod 7. For example, index 10 maps to position 3 of the run and holds 15.
     */
    public static int[] spawnDelays = {
        0, 5, 10, 15, 15, 20, 25, 0, 5, 10, 
        15, 15, 20, 25, 0, 5, 10, 15, 15, 20, 
        25, 0, 5, 10, 15, 15, 20, 25
    };
    /**
     * Shape [4][3][n]. The rows of group 0 have five entries and the rows of groups 1 to 3 have
     * six, so index 5 exists only in groups 1 to 3. Values rise along each row; group 1 row 2, for
     * example, climbs from 8 to 270.
     */
    public static int towerDamageTable[][][] = {
        {
            {1, 2, 4, 6, 8}, {4, 6, 10, 16, 24}, {7, 13, 23, 39, 63}
        }, {
            {2, 6, 10, 14, 18, 50}, {5, 11, 21, 35, 53, 125}, {8, 19, 40, 75, 128, 270}
        }, {
            {3, 9, 15, 21, 27, 75}, {6, 15, 30, 51, 78, 180}, {9, 24, 54, 105, 183, 375}
        }, {
            {4, 12, 20, 28, 36, 100}, {7, 19, 39, 67, 103, 235}, {10, 29, 68, 135, 238, 480}
        }
    };
    /**
     * Shape [4][3][3], like the range, slow, splash, cooldown and fire-rate tables below. Column 0
     * of every row here is 0.
     */
    public static int towerBonusTable[][][] = {
        {
            {0, 0, 0}, {0, 0, 3000}, {0, 0, 4000}
        }, {
            {0, 0, 0}, {0, 500, 500}, {0, 800, 1000}
        }, {
            {0, 0, 0}, {0, 500, 1500}, {0, 800, 2000}
        }, {
            {0, 0, 0}, {0, 1500, 1000}, {0, 1500, 1000}
        }
    };
    /**
     * Every entry in groups 0 and 1 is 0.0, so any lookup there returns zero whatever the row or
     * column.
     */
    public static float towerRangeTable[][][] = {
        {
            {0.0F, 0.0F, 0.0F}, {0.0F, 0.0F, 0.0F}, {0.0F, 0.0F, 0.0F}
        }, {
            {0.0F, 0.0F, 0.0F}, {0.0F, 0.0F, 0.0F}, {0.0F, 0.0F, 0.0F}
        }, {
            {1.0F, 1.0F, 1.0F}, {1.0F, 0.25F, 0.75F}, {1.25F, 0.35F, 1.0F}
        }, {
            {0.0F, 0.0F, 0.0F}, {0.0F, 2.0F, 2.0F}, {0.0F, 4F, 4F}
        }
    };
    /**
     * Row 0 of every group is all zeros, and each nonzero entry is 250.
     */
    public static int towerSlowTable[][][] = {
        {
            {0, 0, 0}, {0, 0, 250}, {0, 0, 250}
        }, {
            {0, 0, 0}, {250, 250, 250}, {250, 250, 250}
        }, {
            {0, 0, 0}, {250, 250, 250}, {250, 250, 250}
        }, {
            {0, 0, 0}, {250, 250, 250}, {250, 250, 250}
        }
    };
    /**
     * Row 0 of every group is all zeros. 1.88 and 3.13 are stored as floats, so they are close to
     * those decimals but not exact.
     */
    public static float towerSplashTable[][][] = {
        {
            {0.0F, 0.0F, 0.0F}, {0.0F, 0.0F, 1.25F}, {0.0F, 0.0F, 1.88F}
        }, {
            {0.0F, 0.0F, 0.0F}, {0.0F, 2.0F, 2.0F}, {0.0F, 5F, 5F}
        }, {
            {0.0F, 0.0F, 0.0F}, {0.0F, 7.5F, 7.5F}, {0.0F, 7.5F, 7.5F}
        }, {
            {0.0F, 0.0F, 0.0F}, {0.0F, 2.5F, 2.5F}, {0.0F, 3.13F, 3.13F}
        }
    };
    /**
     * towerCooldownTable, towerUpgradeCostTable, towerSellTable and towerRepairTable start with
     * identical values, but each is its own array, so editing one at runtime leaves the others
     * unchanged. Within each row of these four, all three columns are equal.
     */
    public static int towerCooldownTable[][][] = {
        {
            {60, 60, 60}, {110, 110, 110}, {160, 160, 160}
        }, {
            {90, 90, 90}, {160, 160, 160}, {240, 240, 240}
        }, {
            {150, 150, 150}, {250, 250, 250}, {360, 360, 360}
        }, {
            {200, 200, 200}, {400, 400, 400}, {600, 600, 600}
        }
    };
    public static int towerUpgradeCostTable[][][] = {
        {
            {60, 60, 60}, {110, 110, 110}, {160, 160, 160}
        }, {
            {90, 90, 90}, {160, 160, 160}, {240, 240, 240}
        }, {
            {150, 150, 150}, {250, 250, 250}, {360, 360, 360}
        }, {
            {200, 200, 200}, {400, 400, 400}, {600, 600, 600}
        }
    };
    public static int towerSellTable[][][] = {
        {
            {60, 60, 60}, {110, 110, 110}, {160, 160, 160}
        }, {
            {90, 90, 90}, {160, 160, 160}, {240, 240, 240}
        }, {
            {150, 150, 150}, {250, 250, 250}, {360, 360, 360}
        }, {
            {200, 200, 200}, {400, 400, 400}, {600, 600, 600}
        }
    };
    public static int towerRepairTable[][][] = {
        {
            {60, 60, 60}, {110, 110, 110}, {160, 160, 160}
        }, {
            {90, 90, 90}, {160, 160, 160}, {240, 240, 240}
        }, {
            {150, 150, 150}, {250, 250, 250}, {360, 360, 360}
        }, {
            {200, 200, 200}, {400, 400, 400}, {600, 600, 600}
        }
    };
    /**
     * Values run from 1.75 to 3.5, and the columns of a row can differ; group 0 row 1, for
     * example, is 2.75, 2.0, 2.0.
     */
    public static float towerFireRateTable[][][] = {
        {
            {2.25F, 2.25F, 2.25F}, {2.75F, 2.0F, 2.0F}, {3.5F, 2.25F, 2.25F}
        }, {
            {1.75F, 1.75F, 1.75F}, {1.75F, 1.75F, 2.0F}, {2.0F, 2.25F, 2.0F}
        }, {
            {2.0F, 2.0F, 2.0F}, {2.25F, 2.25F, 2.25F}, {2.5F, 2.5F, 2.5F}
        }, {
            {2.25F, 2.25F, 2.25F}, {2.5F, 2.25F, 2.0F}, {3.0F, 2.5F, 2.25F}
        }
    };
    /**
     * Ints from 200 to 3333. Some neighbouring columns differ a lot; group 1 row 1, for example,
     * holds 250, 1250 and 288.
     */
    public static int towerAttackIntervalTable[][][] = {
        {
            {1000, 1000, 1000}, {833, 500, 1000}, {667, 400, 833}
        }, {
            {333, 333, 333}, {250, 1250, 288}, {200, 1000, 222}
        }, {
            {1428, 1428, 1428}, {1000, 3333, 1250}, {667, 1666, 1000}
        }, {
            {571, 571, 571}, {500, 667, 800}, {333, 500, 667}
        }
    };
    /**
     * Six rows, each 10, 20, 30, so the row index never changes the value and only the column
     * does.
     */
    public static int monsterSpeedTable[][] = {
        {
            10, 20, 30
        }, {
            10, 20, 30
        }, {
            10, 20, 30
        }, {
            10, 20, 30
        }, {
            10, 20, 30
        }, {
            10, 20, 30
        }
    };
    /**
     * 19 rows of two floats. Every row is 0.8, 1.0 except index 1, which is 1.0, 1.5, and index 9,
     * which is 1.1, 1.5.
     */
    public static float monsterScaleTable[][] = {
        {
            0.8F, 1.0F
        }, {
            1.0F, 1.5F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }, {
            1.1F, 1.5F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }, {
            0.8F, 1.0F
        }
    };
    /**
     * gridScale must stay declared before levelBounds, because Java rejects a simple-name read of
     * a static field in an earlier initializer. levelBounds copies its value once at class load,
     * so changing gridScale later does not rescale levelBounds.
     */
    public static int gridScale = 4;
    /**
     * Ten pairs, each a base value times gridScale. Row 0, for example, is 10 * 4 = 40 and 907 * 4
     * = 3628.
     */
    public static int levelBounds[][] = {
        {
            gridScale * 10, gridScale * 907
        }, {
            gridScale * 20, gridScale * 437
        }, {
            gridScale * 203, gridScale * 1306
        }, {
            gridScale * 60, gridScale * 756
        }, {
            gridScale * 90, gridScale * 630
        }, {
            gridScale * 304, gridScale * 1088
        }, {
            gridScale * 135, gridScale * 525
        }, {
            gridScale * 40, gridScale * 365
        }, {
            gridScale * 250, gridScale * 1567
        }, {
            gridScale * 320, gridScale * 1881
        }
    };
    /**
     * Ten pairs, each about half the matching levelBounds base value, such as 907 and 453 or 1881
     * and 940. Halves of odd numbers are rounded either way: 203 gives 101, but 437 gives 219.
     */
    public static int pricePairs[][] = {
        {
            5, 453
        }, {
            10, 219
        }, {
            101, 653
        }, {
            30, 378
        }, {
            45, 315
        }, {
            152, 544
        }, {
            68, 262
        }, {
            20, 182
        }, {
            125, 784
        }, {
            165, 940
        }
    };
    /**
     * Shape [4][3][3] of ints between 15 and 70. Row 0 of each group repeats one value three
     * times.
     */
    public static int unitStatsTable[][][] = {
        {
            {25, 25, 25}, {30, 25, 20}, {40, 20, 25}
        }, {
            {15, 15, 15}, {20, 20, 25}, {25, 25, 30}
        }, {
            {30, 30, 30}, {35, 20, 30}, {70, 25, 40}
        }, {
            {40, 40, 40}, {50, 35, 35}, {60, 45, 45}
        }
    };
    /**
     * Each multiplier array has six entries, indices 0 to 5, the same top value as
     * maxUpgradeLevel. Index 0 holds 1.0, so multiplying by it leaves a value unchanged. This
     * array steps by 0.03 up to 1.15; the next steps by 0.1 up to 1.5, so, for example, 200 * 1.3
     * at index 3 gives 260.
     */
    public static float upgradeMultiplierA[] = {
        1.0F, 1.03F, 1.06F, 1.09F, 1.12F, 1.15F
    };
    public static float upgradeMultiplierB[] = {
        1.0F, 1.1F, 1.2F, 1.3F, 1.4F, 1.5F
    };
    public static float sellMultiplierA[] = {
        1.0F, 1.03F, 1.06F, 1.09F, 1.12F, 1.15F
    };
    public static float sellMultiplierB[] = {
        1.0F, 1.1F, 1.2F, 1.3F, 1.4F, 1.5F
    };
    public static float repairMultiplierA[] = {
        1.0F, 1.03F, 1.06F, 1.09F, 1.12F, 1.15F
    };
    /**
     * Despite the B suffix, this array holds the 0.03 steps of the A arrays, not the 0.1 steps of
     * the other B arrays.
     */
    public static float repairMultiplierB[] = {
        1.0F, 1.03F, 1.06F, 1.09F, 1.12F, 1.15F
    };
    public static float speedMultiplierA[] = {
        1.0F, 1.03F, 1.06F, 1.09F, 1.12F, 1.15F
    };
    public static float speedMultiplierB[] = {
        1.0F, 1.1F, 1.2F, 1.3F, 1.4F, 1.5F
    };
    /**
     * Each threshold array has six ascending ints starting at 0; xpThresholdsA, for example, runs
     * 0, 5, 10, 15, 30, 50.
     */
    public static int xpThresholdsA[] = {
        0, 5, 10, 15, 30, 50
    };
    public static int xpThresholdsB[] = {
        0, 20, 30, 40, 60, 120
    };
    public static int goldThresholdsA[] = {
        0, 10, 15, 20, 30, 60
    };
    public static int goldThresholdsB[] = {
        0, 15, 20, 25, 30, 70
    };
    public static int timeThresholdsA[] = {
        0, 20, 25, 30, 40, 80
    };
    public static int timeThresholdsB[] = {
        0, 5, 10, 15, 25, 50
    };
    public static int scoreThresholdsA[] = {
        0, 30, 35, 40, 50, 100
    };
    public static int scoreThresholdsB[] = {
        0, 30, 40, 50, 80, 150
    };

}
