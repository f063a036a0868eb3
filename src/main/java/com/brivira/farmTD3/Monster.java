/*
 * Models one enemy walking a tower-defence route: its hit points, speed, status effects from tower
 * hits, movement through precomputed path tables, and the drawing of its sprite, effect overlays,
 * health bar and death sequence. setType reads boss and elite, so those must be set before it;
 * update reads the segment table that setRoute loads, so setRoute must come first. The
 * tower-facing apply methods store per-effect flags, start times and table values. updateEffects
 * later reads them to deal timed damage and restore speed, and drawSprite reads them to choose
 * overlays. drawMode carries the life cycle: 1 while moving, 20 on the frame after a kill, 2 while
 * the death animation plays and 3 once finished or escaped.
 */
package com.brivira.farmTD3;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.FrameAnimation;

public final class Monster extends Sprite2
{
    /**
     * Reused rectangle for both health-bar rectangles drawn each frame; release sets it to null,
     * and drawSprite then skips the bar.
     */
    private RectF hpBar;
    public boolean boss;
    public boolean elite;
    public Paint paint2;
    public boolean flipped;
    /**
     * Game time at which the death animation stops; set on entering drawMode 2 and compared with
     * view.gameTime.
     */
    private long deathEndTime;
    public static boolean muted = false;
    /**
     * Route tables: rows 0 and 1 hold per-segment values passed to setPosition, row 2 holds the
     * TableData id of each segment's step table, and route[3][0] is the number of segments walked
     * before the monster escapes.
     */
    protected int[][] route;
    public int routeIndex;
    public int stepInSegment; // simulation step counter
    /**
     * Step table of the current segment. Rows 0 and 1 hold per-step values passed to setPosition,
     * row 2 holds a per-step angle that is added to 180 for rotation, and segmentTable[3][0] is
     * the step count.
     */
    private int[][] segmentTable;
    protected long spawnTime;
    private long tickRemainder; // ns accumulated for time-based movement
    public long lastTickNanos; // start of the current jump cycle
    protected int kind; // id
    /**
     * Unslowed speed; effects lower speed relative to it, and updateEffects restores speed to it
     * once no slowing effect remains.
     */
    public double baseSpeed;
    protected double speed; // current speed
    private Paint redPaint;
    private Paint whitePaint;
    public long stunDuration=2000L;
    public long lastShotTime=0L;
    public boolean stunned = false;
    public double hp;
    public static float fps=30f;
    public double maxHp; // initial hp
    /**
     * Tower credited with the latest damage. The timed effects pass it back to takeDamage, and
     * updateEffects keeps running while it is set even when drawMode is not 1.
     */
    public PlantTower attacker;
    public long slowEndTime = 0L;
    public static float offsetX2;
    public static float offsetY2;
    public static boolean paused=false;
    public long lastFrostTick=0L;
    public long lastBurnTick=0L;
    public long lastPoisonTick=0L;
    public int hitCount=0;
    public static boolean healthBarsVisible = true;
    private int frameHeight;
    private int frameWidth;
    protected FrameAnimation frameAnimation;
    protected AnimationDrawable currentAnimation = null;
    protected AnimationDrawable spareAnimation;
    protected AnimationDrawable corrodeAnimation = null;
    protected AnimationDrawable firingAnimation = null;
    protected AnimationDrawable frozenAnimation = null;
    protected AnimationDrawable slideAnimation = null;
    protected AnimationDrawable stopAnimation = null;
    protected AnimationDrawable bigFireAnimation = null;
    protected AnimationDrawable tomatoAnimation = null;
    protected AnimationDrawable huashengjiangAnimation = null;

    public double distanceTravelled = 0.0;
    public boolean wasHit = false;
    public boolean targeted = false;
    /**
     * Points at the most recently constructed monster; _init assigns it.
     */
    public static Monster current=null;
    public boolean frostActive = false;
    public long frostStart = 0L;
    public int frostDuration = 0; // frozen slow duration
    public boolean fireActive = false;
    public long fireStart = 0L;
    public int fireDuration = 0; // damage-over-time duration
    public float fireDamage = 0; // damage amount
    public int fireInterval = 0; // tick interval
    public long lastFireTick = 0L;
    public boolean stunActive = false;
    public long stunStart = 0L;
    /**
     * Length in ms of the combined poison-and-fire phase, before it is divided by speedMult;
     * shockInterval is the gap between its hits.
     */
    public final int stunWindow=2000;
    public final float shockDamage=15.0F;

    public long lastShockTick=0L;
    public final int shockInterval=250;

    /**
     * True only inside the kind 8 boss jump window; takeDamage ignores every hit while it is set.
     */
    public boolean jumping;
    public long stepTicks;

    public boolean corrodeActive = false;
    public long corrodeStart = 0L;
    public int corrodeDuration = 0;
    public float corrodeDamage = 0;
    public int corrodeInterval = 0;
    public long lastCorrodeTick = 0L;
    public boolean blastActive = false;
    public long blastStart = 0L;
    public int blastDuration = 0;
    public float blastDamage = 0;
    public int blastInterval = 0;
    public long lastBlastTick = 0L;
    public boolean flying;
    public boolean firstTick;
    public boolean chillActive = false;
    public long chillStart = 0L;
    public int chillDuration = 0;
    public boolean poisonActive = false;
    public long poisonStart = 0L;
    public int poisonDuration = 0;
    public int stunDelay=0;
    public boolean burnActive = false;
    public long burnStart = 0L;
    public int burnDuration = 0; // burn damage-over-time duration
    /**
     * Holds a System.currentTimeMillis value, and updateEffects compares it in milliseconds.
     */
    public long lastBurnTickNanos = 0L;
    public int burnInterval = 0; // tick interval
    public float burnDamage = 0; // damage amount
    public boolean bengshuiMonstering=false;
    public boolean dead=false;
    public boolean shielded=false;
    private Projectile pathway;
    private boolean finished=false;
    public int soundId;
    public int counter; // medals dropped on death, set from the elite rank
    public int staleCount, slot;
    public boolean overlaysEnabled;
    public Paint overlayPaint;

    /**
     * Builds a monster with default paints and death animation through _init; kind, route and hit
     * points come later from setType, setRoute and initHp.
     */
    public Monster(GameEngine engine)
    {
        super(engine);
        this.paint2 = new Paint();
        this.flipped = false;
        this._init();
    }

    /**
     * Range is in cells and is scaled to pixels by cellWidth; only monsters in drawMode 1 count,
     * so dying or finished monsters are never in range. Example: range 1.5 with cellWidth 40 gives
     * 60 pixels.
     */
    private boolean isTargetInRange(Monster other, float range) {
        float scaledRange = (float) (range * this.view.cellWidth);
        return other.drawMode == 1 && PlantTower.distance(other.posX, other.posY, this.posX, this.posY) < scaledRange;
    }

    // moves ahead by 0.2 s of travel at the current speed
    private void advanceSteps() {
        // Uses the same step formula as update, with a fixed 200,000,000 ns of travel. Example:
        // speed 2 and speedMult 1 give stepNanos 16,666,666, so 12 steps are taken and 8 ns are
        // carried into tickRemainder.
        long stepNanos = (long) (1.0E9 / (30.0 * ((double) this.speed * this.view.speedMult)));
        long accumulated = this.tickRemainder + 200000000L;
        int steps = (int) (accumulated / stepNanos);
        this.tickRemainder += 200000000L - stepNanos * (long) steps;
        if (steps > 0) {
            // Only the indices change here; the position is refreshed by the next setRoutePosition
            // call. Every crossed segment is counted with the current segment's length: from step
            // 5 in a 10-step segment, 12 steps give routeIndex + 1 and stepInSegment 7.
            if (this.stepInSegment + steps >= this.segmentTable[3][0]) {
                this.routeIndex += (this.stepInSegment + steps) / this.segmentTable[3][0];
                this.stepInSegment = (this.stepInSegment + steps) % this.segmentTable[3][0];
            } else {
                this.stepInSegment += steps;
            }
        }
    }

    /**
     * Starts a TargetSearchThread for this monster and view; the thread object is not kept.
     */
    public final void spawnDeathEffect() {
        new TargetSearchThread(this, this.view);
    }

    /**
     * Lowers speed to speedCap but never raises it. baseSpeed is left unchanged, so a later
     * restore in updateEffects returns to the unslowed value.
     */
    public final void capSpeed(double speedCap) {
        if (speedCap < this.speed) {
            this.speed = speedCap;
        }
    }

    /**
     * Ignored completely while jumping. When the engine reports no targets left, the game state
     * and map progress are saved through TNTnew.prefs2 before hp is reduced.
     */
    public final void takeDamage(double damage, PlantTower attacker) {
        if (!this.jumping) {
            this.attacker = attacker;
            if (this.view.targetCount <= 0 && TNTnew.prefs2 != null) {
                SharedPreferences.Editor edit = TNTnew.prefs2.edit();
                this.view.saveState(edit);
                TNTnew.instance.saveProgress(this.view.mapId);
            }
            this.hp -= damage;
            // boss kind 2 switches to its flying form below half hp
            if (this.kind == 2 && this.boss && this.hp < this.maxHp / 2.0 && !this.flying) {
                this.flying = true;
                // A base of 0 becomes 4; otherwise the base doubles. An unslowed monster jumps to
                // the new base, while a slowed one doubles its current speed and so keeps its
                // relative slow: base 1.5 with speed 0.75 becomes base 3 with speed 1.5. The
                // flying flag stops this from happening twice.
                double newSpeed = this.baseSpeed == 0.0 ? 4.0 : this.baseSpeed * 2.0;
                if (this.speed == this.baseSpeed) {
                    this.speed = newSpeed;
                } else {
                    this.speed *= 2.0;
                }
                this.baseSpeed = newSpeed;
                // The flying form swaps in a looping flying animation.
                this.currentAnimation = this.view.getAnimation(R.anim.bike_small_arctic_boss_flying_animation);
                this.setImage(this.currentAnimation);
                this.currentAnimation.setOneShot(false);
            }
            // Kind 3 bosses swap in a six-frame explosion before the kill check below, so the
            // death sequence started in drawSprite plays this animation instead of the one chosen
            // in setType.
            if (this.kind == 3 && this.boss && this.hp <= 0.0 && this.drawMode == 1) {
                int dieAnim = R.drawable.explosion_died_demotion_1;
                int dieAnim2 = R.drawable.explosion_died_demotion_2;
                int dieAnim3 = R.drawable.explosion_died_demotion_3;
                int dieAnim4 = R.drawable.explosion_died_demotion_4;
                int dieAnim5 = R.drawable.explosion_died_demotion_5;
                int dieAnim6 = R.drawable.explosion_died_demotion_6;
                this.frameAnimation = new FrameAnimation(new int[]{dieAnim, dieAnim2, dieAnim3, dieAnim4, dieAnim5, dieAnim6}, new int[]{100, 100, 100, 100, 100, 100}, this.view);
            }
            // Requiring drawMode 1 records each kill once: after the switch to 20, further damage
            // still lowers hp but awardKill is not called again.
            if (this.hp <= 0.0 && this.drawMode == 1) {
                this.view.awardKill(this);
                this.drawMode = 20;
                this.staleCount = 3;
            }
        }
    }

    /**
     * The radius is in cells scaled by cellWidth and is measured from (cx, cy), not from this
     * monster. Every moving monster inside it, this one included when in range, takes the full
     * damage credited to source. Example: range 1 with cellWidth 48 reaches 48 pixels.
     */
    public final void splashDamage(float range, double damage, float cx, float cy, PlantTower source) {
        float splashRadius = (float) (range * this.view.cellWidth);
        for (int i = 0; i < this.view.targetCount; i++) {
            Monster target = (Monster) this.view.targets.get(i);
            if (target.drawMode == 1 && PlantTower.distance(target.posX, target.posY, cx, cy) < splashRadius) {
                ((Monster) this.view.targets.get(i)).takeDamage(damage, source);
            }
        }
    }

    /**
     * Sets full health; maxHp also drives the health-bar fraction and the coin reward at death.
     */
    public final void initHp(int hpValue) {
        this.maxHp = hpValue;
        this.hp = this.maxHp;
    }

    /**
     * Clamps both indices into the tables before positioning, so an index past the end lands on
     * the last segment or step. Example: with route[3][0] at 12, segmentIndex 15 becomes 11. route
     * must already be set.
     */
    public final void setRoutePosition(int segmentIndex, int stepIndex) {
        this.routeIndex = segmentIndex;
        this.stepInSegment = stepIndex;
        if (this.routeIndex >= this.route[3][0]) {
            this.routeIndex = this.route[3][0] - 1;
        }
        // A second clamp covers a route whose row 2 is shorter than route[3][0], and it logs both
        // values.
        if (this.routeIndex >= this.route[2].length) {
            Log.v("Target.java", "@##routePos==" + this.routeIndex + ",route[2].length==" + this.route[2].length);
            this.routeIndex = this.route[2].length - 1;
        }
        // The segment's step table has to be loaded before the step is clamped, since its length
        // comes from segmentTable[3][0].
        this.segmentTable = TableData.getTable(this.route[2][this.routeIndex]);
        if (this.stepInSegment >= this.segmentTable[3][0]) {
            this.stepInSegment = this.segmentTable[3][0] - 1;
        }
        super.setPosition(this.route[0][this.routeIndex], this.route[1][this.routeIndex], this.segmentTable[0][this.stepInSegment], this.segmentTable[1][this.stepInSegment]);
        // Rotation is the step angle turned by 180; update may add spin on top of it for some
        // kinds.
        this.rotation = (float) (180.0 + this.segmentTable[2][this.stepInSegment]);
    }

    public final void setSlowEndTime(long endTime) {
        this.slowEndTime = endTime;
    }

    @Override
    public final void drawSprite(Canvas canvas) {
        // Only modes 1, 2 and 20 draw; modes 0 and 3 draw nothing. Mode 20 lasts one frame: it
        // hands out rewards, starts the death animation and moves to 2. Mode 2 plays that
        // animation until deathEndTime and then sets 3.
        if (this.drawMode == 1 || this.drawMode == 2 || this.drawMode == 20) {
            if (this.drawMode == 2) {
                // Once game time passes deathEndTime, the monster becomes 3 and its animation
                // pauses, but this last frame is still drawn.
                if (this.deathEndTime < this.view.gameTime) {
                    this.drawMode = 3;
                    this.frameAnimation.pause();
                }
                this.frameAnimation.draw3(canvas);
            } else if (this.drawMode == 20) {
                // Death frames are centred on posX and bottom-aligned half a cell below posY,
                // using the size measured from the default animation in _init.
                int frameTop = (int) (this.posY + this.view.cellHeight / 2.0 - (float) this.frameHeight);
                int frameLeft = (int) (this.posX - this.frameWidth / 2);
                this.frameAnimation.setBounds2(frameLeft, frameTop, frameLeft + this.frameWidth, frameTop + this.frameHeight);
                // Elite kills add counter trophies to the stored trophyTotal, copy the total into
                // the host's score, raise baseScore by counter and play the medal-drop sound.
                if (this.elite) {
                    if (this.view != null && this.view.host != null && TNTnew.prefs2 != null) {
                        // Math.abs keeps the stored total non-negative before counter is added;
                        // commit writes it synchronously.
                        int trophies = Math.abs(TNTnew.prefs2.getInt("trophyTotal", 0)) + this.counter;
                        SharedPreferences.Editor edit = TNTnew.prefs2.edit();
                        edit.putInt("trophyTotal", trophies);
                        edit.commit();
                        this.view.host.score = trophies;
                        GameEngine gameEngine = this.view;
                        gameEngine.host.baseScore += this.counter;
                        this.view.sendText(209, "");
                        this.view.playSound(this.view.host.diaoluoxunzhangSound);
                    }
                    // Drops counter RotatingSprites, each given i * 200 as its last argument;
                    // these are added even when the preferences or host are missing.
                    for (int i = 0; i < this.counter; i++) {
                        this.view.bullets.add(new RotatingSprite(this.posX, this.posY, this.view, i * 200));
                    }
                }
                // Coins are maxHp truncated to an int, divided by 10 + level / 0.7, then rounded
                // by adding 0.5 and truncating. Example: maxHp 100 at level 7 gives 100 / 20 =
                // 5.0, so 5 coins.
                int coins = (int) ((int) this.maxHp / (10.0 + this.view.level / 0.7) + 0.5);
                if (this.boss) {
                    // Bosses divide maxHp by a level-based count capped at 10, then multiply the
                    // result by 5. Example at level 7: 23 / 20 + 7 / 3 = 1 + 2 = 3 in integer
                    // division, so maxHp 300 gives 100 / 20 = 5, rounded to 5, times 5 = 25 coins.
                    int baseSplit = (30 - this.view.level) / 20 + (this.view.level / 3);
                    int splitCount = baseSplit > 10 ? 10 : baseSplit;
                    coins = (int) ((int) (this.maxHp / splitCount) / (10.0 + this.view.level / 0.7) + 0.5) * 5;
                }
                this.view.explosions.add(new CoinPopup(this.posX, this.posY - (float) (this.height / 2), this.view, coins));
                this.frameAnimation.restart();
                this.frameAnimation.draw3(canvas);
                // The death sequence lasts 1,600,000,000 game-time units multiplied by speedMult;
                // the TeachTickListener is attached after the restart and receives this monster.
                this.deathEndTime = this.view.gameTime + 1600000000L * this.view.speedMult;
                this.drawMode = 2;
                this.frameAnimation.setListener(new TeachTickListener(this));
            } else {
                // AnimationDrawable advances its frames through its Callback, so a visible but
                // stopped animation is attached to the engine's view here and restarted further
                // down.
                if (this.currentAnimation != null && this.currentAnimation.isVisible() && !this.currentAnimation.isRunning()) {
                    this.currentAnimation.setCallback(this.view.view);
                }
                // The current frame's bitmap is wrapped in a fresh BitmapDrawable each frame and
                // shared by the blink draw and every tint overlay; the cast requires each frame of
                // currentAnimation to be a BitmapDrawable.
                BitmapDrawable bd = new BitmapDrawable(((BitmapDrawable) this.currentAnimation.getCurrent()).getBitmap());
                super.drawBlinking(canvas, bd);
                // Each active effect adds a colour tint and an overlay animation. The overlay is
                // centred horizontally on posX plus offsetX times width and bottom-aligned half a
                // cell below posY plus offsetY times height. Several effects can stack, and they
                // are drawn in this fixed order.
                if (this.frostActive) {
                    super.drawTinted(canvas, bd, this.paint2, GameConstants.textColorLight);
                    int yPos = (int) (this.posY + this.offsetY * this.height + this.view.cellHeight / 2.0 - this.frozenAnimation.getIntrinsicHeight());
                    int xPos = (int) (this.posX + this.offsetX * this.width - this.frozenAnimation.getIntrinsicWidth() / 2.0);
                    this.frozenAnimation.setBounds(xPos, yPos, this.frozenAnimation.getIntrinsicWidth() + xPos, this.frozenAnimation.getIntrinsicHeight() + yPos);
                    this.frozenAnimation.setCallback(this.view.view);
                    this.frozenAnimation.draw(canvas);
                    this.frozenAnimation.start();
                }
                // Corrosion shows tomatoAnimation but places and sizes it with frozenAnimation's
                // intrinsic size.
                if (this.corrodeActive) {
                    int yPos = (int) (this.posY + this.offsetY * this.height + this.view.cellHeight / 2.0 - this.frozenAnimation.getIntrinsicHeight());
                    int xPos = (int) (this.posX + this.offsetX * this.width - this.frozenAnimation.getIntrinsicWidth() / 2.0);
                    this.tomatoAnimation.setBounds(xPos, yPos, this.frozenAnimation.getIntrinsicWidth() + xPos, this.frozenAnimation.getIntrinsicHeight() + yPos);
                    this.tomatoAnimation.setCallback(this.view.view);
                    this.tomatoAnimation.draw(canvas);
                    this.tomatoAnimation.start();
                    super.drawTinted(canvas, bd, this.paint2, GameConstants.textColorLight);
                }
                if (this.fireActive) {
                    super.drawTinted(canvas, bd, this.paint2, GameConstants.alertColor);
                    int yPos = (int) (this.posY + this.offsetY * this.height + this.view.cellHeight / 2.0 - this.firingAnimation.getIntrinsicHeight());
                    int xPos = (int) (this.posX + this.offsetX * this.width - this.firingAnimation.getIntrinsicWidth() / 2.0);
                    this.firingAnimation.setBounds(xPos, yPos, this.firingAnimation.getIntrinsicWidth() + xPos, this.firingAnimation.getIntrinsicHeight() + yPos);
                    this.firingAnimation.setCallback(this.view.view);
                    this.firingAnimation.draw(canvas);
                    this.firingAnimation.start();
                }
                // Burn uses corrodeAnimation as its overlay.
                if (this.burnActive) {
                    super.drawTinted(canvas, bd, this.paint2, GameConstants.shadowColor);
                    int yPos = (int) (this.posY + this.offsetY * this.height + this.view.cellHeight / 2.0 - this.corrodeAnimation.getIntrinsicHeight());
                    int xPos = (int) (this.posX + this.offsetX * this.width - this.corrodeAnimation.getIntrinsicWidth() / 2.0);
                    this.corrodeAnimation.setBounds(xPos, yPos, this.corrodeAnimation.getIntrinsicWidth() + xPos, this.corrodeAnimation.getIntrinsicHeight() + yPos);
                    this.corrodeAnimation.setCallback(this.view.view);
                    this.corrodeAnimation.draw(canvas);
                    this.corrodeAnimation.start();
                }
                // Blast is the only overlay centred vertically: it is lifted by half its height
                // rather than its full height.
                if (this.blastActive) {
                    int yPos = (int) (this.posY + this.offsetY * this.height + this.view.cellHeight / 2.0 - this.huashengjiangAnimation.getIntrinsicHeight() / 2.0);
                    int xPos = (int) (this.posX + this.offsetX * this.width - this.huashengjiangAnimation.getIntrinsicWidth() / 2.0);
                    this.huashengjiangAnimation.setBounds(xPos, yPos, this.huashengjiangAnimation.getIntrinsicWidth() + xPos, this.huashengjiangAnimation.getIntrinsicHeight() + yPos);
                    this.huashengjiangAnimation.setCallback(this.view.view);
                    this.huashengjiangAnimation.draw(canvas);
                    this.huashengjiangAnimation.start();
                    super.drawTinted(canvas, bd, this.paint2, GameConstants.highlightColor);
                }
                // Poison uses slideAnimation as its overlay.
                if (this.poisonActive) {
                    int yPos = (int) (this.posY + this.offsetY * this.height + this.view.cellHeight / 2.0 - this.slideAnimation.getIntrinsicHeight());
                    int xPos = (int) (this.posX + this.offsetX * this.width - this.slideAnimation.getIntrinsicWidth() / 2.0);
                    this.slideAnimation.setBounds(xPos, yPos, this.slideAnimation.getIntrinsicWidth() + xPos, this.slideAnimation.getIntrinsicHeight() + yPos);
                    this.slideAnimation.setCallback(this.view.view);
                    this.slideAnimation.draw(canvas);
                    this.slideAnimation.start();
                    super.drawTinted(canvas, bd, this.paint2, GameConstants.highlightColor);
                }
                // Chill puts stopAnimation's top a full sprite height above the baseline, whatever
                // the drawable's own height.
                if (this.chillActive) {
                    super.drawTinted(canvas, bd, this.paint2, GameConstants.overlayColor);
                    int yPos = (int) (this.posY + this.offsetY * this.height + this.view.cellHeight / 2.0 - this.height);
                    int xPos = (int) (this.posX + this.offsetX * this.width - this.stopAnimation.getIntrinsicWidth() / 2.0);
                    this.stopAnimation.setBounds(xPos, yPos, this.stopAnimation.getIntrinsicWidth() + xPos, this.stopAnimation.getIntrinsicHeight() + yPos);
                    this.stopAnimation.setCallback(this.view.view);
                    this.stopAnimation.draw(canvas);
                    this.stopAnimation.start();
                }
                // The combined poison-and-fire phase uses bigFireAnimation with the alert tint.
                if (this.stunActive) {
                    super.drawTinted(canvas, bd, this.paint2, GameConstants.alertColor);
                    int yPos = (int) (this.posY + this.offsetY * this.height + this.view.cellHeight / 2.0 - this.bigFireAnimation.getIntrinsicHeight());
                    int xPos = (int) (this.posX + this.offsetX * this.width - this.bigFireAnimation.getIntrinsicWidth() / 2.0);
                    this.bigFireAnimation.setBounds(xPos, yPos, this.bigFireAnimation.getIntrinsicWidth() + xPos, this.bigFireAnimation.getIntrinsicHeight() + yPos);
                    this.bigFireAnimation.setCallback(this.view.view);
                    this.bigFireAnimation.draw(canvas);
                    this.bigFireAnimation.start();
                }
                if (this.currentAnimation != null && this.currentAnimation.isVisible() && !this.currentAnimation.isRunning()) {
                    this.currentAnimation.start();
                }
                // The health bar is 20 pixels wide and 4 high, centred on posX at half the sprite
                // height above posY: a white background, then a red fill scaled by hp / maxHp.
                // Example: hp 30 of 120 fills 5 pixels. Kind 0 gets no bar.
                int barOffset = this.height / 2;
                if (this.hpBar != null && this.kind != 0) {
                    this.hpBar.set(this.posX - 10.0F, this.posY - (float) barOffset, 10.0F + this.posX, 4.0F + (this.posY - (float) barOffset));
                    canvas.drawRect(this.hpBar, this.whitePaint);
                    this.hpBar.set(this.posX - 10.0F, this.posY - (float) barOffset, this.posX - 10.0F + 20.0F * ((float) this.hp / (float) this.maxHp), this.posY - (float) barOffset + 4.0F);
                    canvas.drawRect(this.hpBar, this.redPaint);
                }
            }
        }
    }

    /**
     * In each of three rounds, this monster moves 0.2 s of travel along its indices, and a new
     * monster is added with source's route, kind, spawn time and current segment and step. When
     * source is this monster, the copies land 0.2 s of travel apart; for any other source they all
     * share one position.
     */
    public final void spawnSplits(Monster source) {
        for (int i = 0; i < 3; i++) {
            this.advanceSteps();
            this.view.addTarget(new Monster(this.view), source.route, source.kind, source.spawnTime, source.routeIndex, source.stepInSegment, this.view.level);
        }
    }

    /**
     * Fire sets no attacker and no slow, so its damage ticks pass whatever attacker is already
     * stored.
     */
    public final void applyFire(PlantTower tower) {
        this.fireActive = true;
        // The effect tables are indexed [modeCount][speedLevel - 1][dropCount], so tower level must
        // be at least 1. towerBonusTable gives the duration, towerSlowTable the tick interval and
        // towerSplashTable the damage per tick.
        this.fireDuration = GameConstants.towerBonusTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
        this.fireStart = System.currentTimeMillis();
        // A last tick of 0 makes the first fire hit due on the next updateEffects call.
        this.lastFireTick = 0L;
        this.fireInterval = GameConstants.towerSlowTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
        this.fireDamage = GameConstants.towerSplashTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
    }

    /**
     * Does nothing while chill or poison is active, since those already hold speed at 0. Level 2
     * towers use fadeFactor and other levels dampingFactor, times baseSpeed, and speed only goes
     * down. duration is in ms and is later divided by speedMult.
     */
    public final void applyFrost(PlantTower tower, int duration) {
        if (!this.chillActive && !this.poisonActive) {
            this.attacker = tower;
            double frostMul = tower.speedLevel == 2 ? GameConstants.fadeFactor : GameConstants.dampingFactor;
            double frostSpeed = this.baseSpeed * frostMul;
            if (frostSpeed < this.speed) {
                this.speed = frostSpeed;
            }
            this.frostActive = true;
            this.frostDuration = duration;
            this.frostStart = System.currentTimeMillis();
        }
    }

    public final void setPathway(Projectile projectile) {
        this.pathway = projectile;
    }

    /**
     * Stores the route and places the monster at its first step, which also loads the first
     * segment table.
     */
    public final void setRoute(int[][] path) {
        this.route = path;
        this.setRoutePosition(0, 0);
    }

    /**
     * Reads boss and elite, so those must be set first, and needs view to fetch animations.
     * Chooses the walking animation, sound and baseSpeed for the kind, resets speed to baseSpeed,
     * sets drawMode 0 and loads the effect overlays once.
     */
    public final void setType(int typeId) {
        this.kind = typeId;
        int dieAnim = R.drawable.bigwalker_died1;
        int dieAnim2 = R.drawable.bigwalker_died2;
        int dieAnim3 = R.drawable.bigwalker_died3;
        int dieAnim4 = R.drawable.bigwalker_died4;
        int dieAnim5 = R.drawable.bigwalker_died5;
        int dieAnim6 = R.drawable.bigwalker_died6;
        // Every kind starts with the six-frame default death animation; bosses of kinds 0 and 1
        // replace it with three frames, and kind 3 bosses get theirs in takeDamage.
        this.frameAnimation = new FrameAnimation(new int[]{dieAnim, dieAnim2, dieAnim3, dieAnim4, dieAnim5, dieAnim6}, new int[]{100, 100, 100, 100, 100, 100}, this.view);
        switch (this.kind) {
            case 0:
                if (this.kind >= GameConstants.monsterScaleTable.length) {
                    this.kind = GameConstants.monsterScaleTable.length - 1;
                }
                this.baseSpeed = 8.0;
                this.currentAnimation = this.view.getAnimation(R.anim.tishi_animation);
                this.setImage(this.currentAnimation);
                if (this.boss) {
                    int dieB1 = R.drawable.big_beatles_boss_died1;
                    int dieB2 = R.drawable.big_beatles_boss_died2;
                    int dieB3 = R.drawable.big_beatles_boss_died3;
                    this.frameAnimation = new FrameAnimation(new int[]{dieB1, dieB2, dieB3}, new int[]{100, 100, 100}, this.view);
                }
                break;
            case 1:
                // Kinds from 1 upward read baseSpeed from monsterScaleTable row kind - 1, column 1
                // for bosses and 0 otherwise. In each case the animation depends at most on boss;
                // elite picks the same one.
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                this.soundId = R.raw.qingchong;
                if (this.elite) {
                    if (this.boss) {
                        this.currentAnimation = this.view.getAnimation(R.anim.bigwalker_boss_animation);
                    } else {
                        this.currentAnimation = this.view.getAnimation(R.anim.bigwalker_animation);
                    }
                } else if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.bigwalker_boss_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.bigwalker_animation);
                }
                this.setImage(this.currentAnimation);
                if (this.boss) {
                    int dieB1 = R.drawable.big_beatles_boss_died1;
                    int dieB2 = R.drawable.big_beatles_boss_died2;
                    int dieB3 = R.drawable.big_beatles_boss_died3;
                    this.frameAnimation = new FrameAnimation(new int[]{dieB1, dieB2, dieB3}, new int[]{100, 100, 100}, this.view);
                }
                break;
            case 2:
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                this.soundId = R.raw.piaochung;
                if (this.elite) {
                    if (this.boss) {
                        this.currentAnimation = this.view.getAnimation(R.anim.bike_small_arctic_boss_animation);
                    } else {
                        this.currentAnimation = this.view.getAnimation(R.anim.bike_small_arctic);
                    }
                } else if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.bike_small_arctic_boss_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.bike_small_arctic);
                }
                this.setImage(this.currentAnimation);
                break;
            case 3:
                this.soundId = R.raw.wenzi1;
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (this.elite) {
                    if (this.boss) {
                        this.currentAnimation = this.view.getAnimation(R.anim.mosquito_boss_animation);
                    } else {
                        this.currentAnimation = this.view.getAnimation(R.anim.mosquito_animation);
                    }
                } else if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.mosquito_boss_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.mosquito_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 4:
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                this.soundId = R.raw.qianzuchong;
                if (this.elite) {
                    if (this.boss) {
                        this.currentAnimation = this.view.getAnimation(R.anim.milleipede_boss_animation);
                    } else {
                        this.currentAnimation = this.view.getAnimation(R.anim.milleipede_animation);
                    }
                } else if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.milleipede_boss_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.milleipede_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 5:
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                this.soundId = R.raw.huangchong;
                if (this.elite) {
                    if (this.boss) {
                        this.currentAnimation = this.view.getAnimation(R.anim.locust_boss_animation);
                    } else {
                        this.currentAnimation = this.view.getAnimation(R.anim.locust_animation);
                    }
                } else if (this.boss) {
                    // Kind 5 bosses override the table speed with a base of 2.5.
                    if (2.5 < this.speed) {
                        this.speed = 2.5;
                    }
                    this.baseSpeed = 2.5;
                    this.currentAnimation = this.view.getAnimation(R.anim.locust_boss_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.locust_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 6:
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                this.soundId = R.raw.mifeng;
                if (this.elite) {
                    if (this.boss) {
                        this.currentAnimation = this.view.getAnimation(R.anim.chopper_boss_arctic);
                    } else {
                        this.currentAnimation = this.view.getAnimation(R.anim.chopper_small_arctic);
                    }
                } else if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.chopper_boss_arctic);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.chopper_small_arctic);
                }
                this.setImage(this.currentAnimation);
                break;
            case 7:
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                this.soundId = R.raw.woniu;
                if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.snail_boss_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.snail_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 8:
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                this.soundId = R.raw.jiakechong;
                if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.beatles_boss_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.beatles_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 9:
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                this.soundId = R.raw.douniang;
                if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.damselfly_boss_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.damselfly_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 10:
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                this.soundId = R.raw.jiangshi;
                if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.corpse_boss_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.corpse_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 11:
                double speedCap0 = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (speedCap0 < this.speed) {
                    this.speed = speedCap0;
                }
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                this.soundId = R.raw.cangying2;
                if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.cangying_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.cangying_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 12:
                this.soundId = R.raw.heiguafu;
                double speedCap1 = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (speedCap1 < this.speed) {
                    this.speed = speedCap1;
                }
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.heiguafu_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.heiguafu_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 13:
                this.soundId = R.raw.mayi;
                double speedCap2 = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (speedCap2 < this.speed) {
                    this.speed = speedCap2;
                }
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.mayi_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.mayi_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 14:
                this.soundId = R.raw.piaochung;
                double speedCap3 = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (speedCap3 < this.speed) {
                    this.speed = speedCap3;
                }
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.piaochong2_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.piaochong2_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 15:
                this.soundId = R.raw.she;
                double speedCap4 = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (speedCap4 < this.speed) {
                    this.speed = speedCap4;
                }
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.she_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.she_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 16:
                this.soundId = R.raw.woniu;
                double speedCap5 = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (speedCap5 < this.speed) {
                    this.speed = speedCap5;
                }
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.woniu2_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.woniu2_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 17:
                this.soundId = R.raw.xiezi;
                double speedCap6 = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (speedCap6 < this.speed) {
                    this.speed = speedCap6;
                }
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.xiezi_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.xiezi_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 18:
                this.soundId = R.raw.zhanglang;
                double speedCap7 = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (speedCap7 < this.speed) {
                    this.speed = speedCap7;
                }
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.zhanglang_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.zhanglang_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            case 19:
                this.soundId = R.raw.piaochong;
                double speedCap8 = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (speedCap8 < this.speed) {
                    this.speed = speedCap8;
                }
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.piaochong3_animation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.piaochong3_animation);
                }
                this.setImage(this.currentAnimation);
                break;
            // Unknown kinds take the kind 1 look and sound but still index monsterScaleTable by
            // kind - 1.
            default:
                this.soundId = R.raw.qingchong;
                this.baseSpeed = GameConstants.monsterScaleTable[this.kind - 1][this.boss ? 1 : 0];
                if (this.elite) {
                    if (this.boss) {
                        this.currentAnimation = this.view.getAnimation(R.anim.bigwalker_boss_animation);
                        this.setImage(this.currentAnimation);
                    } else {
                        this.currentAnimation = this.view.getAnimation(R.anim.bigwalker_animation);
                        this.setImage(this.currentAnimation);
                    }
                } else if (this.boss) {
                    this.currentAnimation = this.view.getAnimation(R.anim.bigwalker_boss_animation);
                    this.setImage(this.currentAnimation);
                } else {
                    this.currentAnimation = this.view.getAnimation(R.anim.bigwalker_animation);
                    this.setImage(this.currentAnimation);
                }
                break;
        }
        // Speed is reset to the full base after all per-case adjustments.
        this.speed = this.baseSpeed;
        if (this.currentAnimation != null) {
            this.currentAnimation.setOneShot(false);
        }
        // update and drawSprite both skip the monster until its drawMode becomes 1.
        this.drawMode = 0;
        // Overlay animations are fetched only when null, so calling setType again keeps the same
        // drawables.
        if (this.corrodeAnimation == null) {
            this.corrodeAnimation = this.view.getAnimation(R.anim.corrode_animation);
        }
        if (this.huashengjiangAnimation == null) {
            this.huashengjiangAnimation = this.view.getAnimation(R.anim.huashengjiang_animation);
        }
        if (this.firingAnimation == null) {
            this.firingAnimation = this.view.getAnimation(R.anim.firing_animation);
        }
        if (this.frozenAnimation == null) {
            this.frozenAnimation = this.view.getAnimation(R.anim.frozen_animation);
        }
        if (this.slideAnimation == null) {
            this.slideAnimation = this.view.getAnimation(R.anim.slide_animation);
        }
        if (this.stopAnimation == null) {
            this.stopAnimation = this.view.getAnimation(R.anim.stopmmove_naimation);
        }
        if (this.bigFireAnimation == null) {
            this.bigFireAnimation = this.view.getAnimation(R.anim.bigfire_animation);
        }
        if (this.tomatoAnimation == null) {
            this.tomatoAnimation = this.view.getAnimation(R.anim.tomato_animation);
        }
        AnimationDrawable animationDrawable = this.corrodeAnimation;
        AnimationDrawable animationDrawable2 = this.firingAnimation;
        AnimationDrawable animationDrawable3 = this.frozenAnimation;
        AnimationDrawable animationDrawable4 = this.slideAnimation;
        AnimationDrawable animationDrawable5 = this.stopAnimation;
        AnimationDrawable animationDrawable6 = this.bigFireAnimation;
        // Six of the overlays are also handed to inherited Sprite2 fields; tomatoAnimation and
        // huashengjiangAnimation are not.
        this.shadowDrawable = animationDrawable;
        this.highlightDrawable = animationDrawable2;
        this.glowDrawable = animationDrawable3;
        this.altDrawable = animationDrawable4;
        this.secondaryDrawable = animationDrawable5;
        this.tertiaryDrawable = animationDrawable6;
        if (this.frameAnimation != null) {
            this.frameAnimation.enableNotifyOnFinish();
        }
        // Every overlay loops, so it keeps playing for the whole effect.
        this.corrodeAnimation.setOneShot(false);
        this.firingAnimation.setOneShot(false);
        this.frozenAnimation.setOneShot(false);
        this.slideAnimation.setOneShot(false);
        this.stopAnimation.setOneShot(false);
        this.bigFireAnimation.setOneShot(false);
        this.tomatoAnimation.setOneShot(false);
        this.huashengjiangAnimation.setOneShot(false);
    }

    /**
     * Moves the monster along its route by elapsedNanos. Steps are whole table entries, and any
     * fraction of a step carries over in tickRemainder. Only drawMode 1 moves.
     */
    public final void update(long elapsedNanos) {
        // lastTickNanos starts on the first update rather than at construction, so the kind 8 boss
        // cycle counts from its first update.
        if (this.firstTick) {
            this.lastTickNanos = System.nanoTime();
            this.firstTick = false;
        }
        // boss kind 8 dashes at double speed for a short moment every 1.5 s
        if (this.kind == 8 && this.boss) {
            if (this.drawMode == 1) {
                // stepTicks counts 10 ms units: 1.53 s since lastTickNanos gives 153, which lies
                // inside the 151 to 157 jump window.
                this.stepTicks = (System.nanoTime() - this.lastTickNanos) / 10000000L;
                if (this.stepTicks > 150L) {
                    // For up to 70 ms after the 1.5 s mark the boss is jumping. Speed is doubled
                    // once on entering that window, and takeDamage ignores all hits.
                    if (this.stepTicks - 150L <= 7L) {
                        if (!this.jumping) {
                            this.speed *= 2.0;
                        }
                        this.jumping = true;
                    } else {
                        // Once the window has passed, the cycle restarts from now and the
                        // doubling is undone.
                        this.lastTickNanos = System.nanoTime();
                        if (this.jumping) {
                            this.speed /= 2.0;
                        }
                        this.jumping = false;
                    }
                } else {
                    // Before the 1.5 s mark, any leftover doubling is undone.
                    if (this.jumping) {
                        this.speed /= 2.0;
                    }
                    this.jumping = false;
                }
            } else {
                // A boss that is not in drawMode 1 only loses the flag and keeps its speed.
                this.jumping = false;
            }
        }
        if (this.frameAnimation != null) {
            this.frameAnimation.update();
        }
        if (this.drawMode == 1) {
            long stepNanos;
            if (!TNTnew.gamePaused) {
                // Step length in ns is 1e9 / (30 × speed × speedMult). Example: speed 3 with
                // speedMult 1 gives 11,111,111 ns, so 33,333,333 ns of elapsed time makes 3 steps.
                // A speed of 0 makes the length infinite, which the cast turns into
                // Long.MAX_VALUE, so no step is taken.
                stepNanos = (long) (1.0E9 / (30.0 * ((double) this.speed * this.view.speedMult)));
            } else {
                // While TNTnew.gamePaused, steps take twice as long. The flag clears itself once 5 s
                // have passed since TNTnew.instance.lastTimeMs.
                if (System.currentTimeMillis() - TNTnew.instance.lastTimeMs >= 5000L) {
                    TNTnew.instance.lastTimeMs = System.currentTimeMillis();
                    TNTnew.gamePaused = false;
                }
                stepNanos = (long) (1.0E9 / (30.0 * ((double) this.speed * this.view.speedMult / 2.0)));
            }
            // Kind 5 always steps at half rate, paused or not, and does not use the stepNanos
            // worked out above.
            if (this.kind == 5) {
                long locustStepNanos = (long) (1.0E9 / (30.0 * ((double) this.speed * this.view.speedMult / 2.0)));
                int steps = (int) ((this.tickRemainder + elapsedNanos) / locustStepNanos);
                this.tickRemainder += elapsedNanos - locustStepNanos * (long) steps;
                if (this.drawMode == 1 && steps > 0) {
                    // Crossing segment ends advances routeIndex by the number of whole segment
                    // lengths passed, using the current segment's length. Within the last 4
                    // segments notifyHit runs on every crossing. Reaching route[3][0] reports the
                    // escape, sets drawMode 3 and resets the position, which skips the
                    // repositioning below.
                    if (this.stepInSegment + steps >= this.segmentTable[3][0]) {
                        this.routeIndex += (this.stepInSegment + steps) / this.segmentTable[3][0];
                        if (this.routeIndex >= this.route[3][0] - 4) {
                            this.view.notifyHit(this);
                        }
                        if (this.routeIndex >= this.route[3][0]) {
                            this.view.onTargetEscaped(this);
                            this.drawMode = 3;
                            this.setRoutePosition(0, 0);
                        }
                        this.stepInSegment = (this.stepInSegment + steps) % this.segmentTable[3][0];
                    } else {
                        this.stepInSegment += steps;
                    }
                    if (this.drawMode == 1) {
                        // setRoutePosition clamps the new indices and sets rotation from the step
                        // table, so the spin below adds to that angle. Example: angle 90 with 5
                        // steps gives 180 + 90 + 100 = 370, which wraps to 10.
                        this.setRoutePosition(this.routeIndex, this.stepInSegment);
                        if (this.kind == 3 || this.kind == 6 || this.kind == 9) {
                            // Kinds 3, 6 and 9 turn rotation by 20 per step and wrap it back into
                            // the range 0 to 360.
                            this.rotation += (float) (steps * 20);
                            if (this.rotation > 360.0F) {
                                this.rotation -= 360.0F;
                            }
                        }
                    }
                }
            } else {
                // Same stepping as kind 5 but with stepNanos, which is doubled while the game is
                // paused.
                int steps = (int) ((this.tickRemainder + elapsedNanos) / stepNanos);
                this.tickRemainder += elapsedNanos - stepNanos * (long) steps;
                if (this.drawMode == 1 && steps > 0) {
                    if (this.stepInSegment + steps >= this.segmentTable[3][0]) {
                        this.routeIndex += (this.stepInSegment + steps) / this.segmentTable[3][0];
                        if (this.routeIndex >= this.route[3][0] - 4) {
                            this.view.notifyHit(this);
                        }
                        if (this.routeIndex >= this.route[3][0]) {
                            this.view.onTargetEscaped(this);
                            this.drawMode = 3;
                            this.setRoutePosition(0, 0);
                        }
                        this.stepInSegment = (this.stepInSegment + steps) % this.segmentTable[3][0];
                    } else {
                        this.stepInSegment += steps;
                    }
                    if (this.drawMode == 1) {
                        this.setRoutePosition(this.routeIndex, this.stepInSegment);
                        if (this.kind == 3 || this.kind == 6 || this.kind == 9) {
                            this.rotation += (float) (steps * 20);
                            if (this.rotation > 360.0F) {
                                this.rotation -= 360.0F;
                            }
                        }
                    }
                }
            }
            // distanceTravelled grows by speed × speedMult on every call, regardless of
            // elapsedNanos and of the number of steps taken.
            this.distanceTravelled += this.speed * this.view.speedMult;
        }
    }

    /**
     * Performs the same steps as spawnSplits.
     */
    public final void spawnSplits2(Monster source) {
        for (int i = 0; i < 3; i++) {
            this.advanceSteps();
            this.view.addTarget(new Monster(this.view), source.route, source.kind, source.spawnTime, source.routeIndex, source.stepInSegment, this.view.level);
        }
    }

    /**
     * Like applyFire, but it also records the tower as attacker; burn does not slow. The effect
     * tables are indexed by speedLevel - 1, so the tower's level must be at least 1.
     */
    public final void applyBurn(PlantTower tower) {
        this.attacker = tower;
        this.burnActive = true;
        this.burnDuration = GameConstants.towerBonusTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
        this.burnStart = System.currentTimeMillis();
        // 0 makes the first burn tick due on the next updateEffects call; the field holds
        // milliseconds.
        this.lastBurnTickNanos = 0L;
        this.burnInterval = GameConstants.towerSlowTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
        this.burnDamage = GameConstants.towerSplashTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
    }

    /**
     * Runs while an attacker is stored or the monster is moving. Every duration and interval is in
     * ms and is divided by speedMult: 3000 ms at speedMult 2 ends after 1500 ms of wall time.
     * Damage goes through takeDamage, so a kill here takes the normal kill path.
     */
    public final void updateEffects() {
        if (this.attacker != null || this.drawMode == 1) {
            if (this.frostActive && System.currentTimeMillis() - this.frostStart > (long) ((float) this.frostDuration / this.view.speedMult)) {
                // Speed returns to baseSpeed only when no other slowing effect (frost, chill,
                // poison, corrode or blast) is still active; otherwise speed stays as it is.
                if (!this.chillActive && !this.poisonActive && !this.corrodeActive && !this.blastActive) {
                    this.speed = this.baseSpeed;
                }
                this.frostActive = false;
            }
            if (this.chillActive && System.currentTimeMillis() - this.chillStart > (long) ((float) this.chillDuration / this.view.speedMult)) {
                if (!this.frostActive && !this.poisonActive && !this.corrodeActive && !this.blastActive) {
                    this.speed = this.baseSpeed;
                }
                this.chillActive = false;
            }
            if (this.poisonActive && System.currentTimeMillis() - this.poisonStart > (long) ((float) this.poisonDuration / this.view.speedMult)) {
                if (!this.frostActive && !this.chillActive && !this.corrodeActive && !this.blastActive) {
                    this.speed = this.baseSpeed;
                }
                this.poisonActive = false;
            }
            // Blast and corrode both slow and deal damage. Once the duration has passed the effect
            // ends; otherwise it hits for its tick damage whenever more than one interval has
            // passed since the last hit.
            if (this.blastActive) {
                if (System.currentTimeMillis() - this.blastStart > (long) ((float) this.blastDuration / this.view.speedMult)) {
                    if (!this.frostActive && !this.chillActive && !this.corrodeActive && !this.poisonActive) {
                        this.speed = this.baseSpeed;
                    }
                    this.blastActive = false;
                } else if (System.currentTimeMillis() - this.lastBlastTick > (long) ((float) this.blastInterval / this.view.speedMult)) {
                    this.lastBlastTick = System.currentTimeMillis();
                    this.takeDamage(this.blastDamage, this.attacker);
                }
            }
            if (this.corrodeActive) {
                if (System.currentTimeMillis() - this.corrodeStart > (long) ((float) this.corrodeDuration / this.view.speedMult)) {
                    if (!this.frostActive && !this.chillActive && !this.poisonActive && !this.blastActive) {
                        this.speed = this.baseSpeed;
                    }
                    this.corrodeActive = false;
                } else if (System.currentTimeMillis() - this.lastCorrodeTick > (long) ((float) this.corrodeInterval / this.view.speedMult)) {
                    this.lastCorrodeTick = System.currentTimeMillis();
                    this.takeDamage(this.corrodeDamage, this.attacker);
                }
            }
            // Burn and fire only deal damage and never change speed.
            if (this.burnActive) {
                if (System.currentTimeMillis() - this.burnStart > (long) ((float) this.burnDuration / this.view.speedMult)) {
                    this.burnActive = false;
                } else if (System.currentTimeMillis() - this.lastBurnTickNanos > (long) ((float) this.burnInterval / this.view.speedMult)) {
                    this.lastBurnTickNanos = System.currentTimeMillis();
                    this.takeDamage(this.burnDamage, this.attacker);
                }
            }
            if (this.fireActive) {
                if (System.currentTimeMillis() - this.fireStart > (long) ((float) this.fireDuration / this.view.speedMult)) {
                    this.fireActive = false;
                } else if (System.currentTimeMillis() - this.lastFireTick > (long) ((float) this.fireInterval / this.view.speedMult)) {
                    this.takeDamage(this.fireDamage, this.attacker);
                    this.lastFireTick = System.currentTimeMillis();
                }
            }
            // poison combined with fire starts an extra damage-over-time phase
            if (this.poisonActive && this.fireActive && !this.stunActive) {
                // The phase starts only when it is not already running, so it lasts stunWindow and
                // may restart at once if poison and fire still overlap. At speedMult 1 it deals 15
                // about every 250 ms, roughly eight hits in 2000 ms.
                this.stunActive = true;
                this.stunStart = System.currentTimeMillis();
                this.lastShockTick = 0L;
            }
            if (this.stunActive) {
                if (System.currentTimeMillis() - this.stunStart > (long) ((float) this.stunWindow / this.view.speedMult)) {
                    this.stunActive = false;
                } else if (System.currentTimeMillis() - this.lastShockTick > (long) ((float) this.shockInterval / this.view.speedMult)) {
                    this.lastShockTick = System.currentTimeMillis();
                    this.takeDamage(15.0, this.attacker);
                }
            }
        }
    }

    public final void setSpawnTime(long spawnTime) {
        this.spawnTime = spawnTime;
    }

    /**
     * Does nothing until an attacker is stored. Otherwise it appends a ProjectileSprite to the
     * engine's particles array at particleCount, places it on target, aims it at the attacker
     * tower, starts it and runs update once with 1.
     */
    public final void fireProjectile(Monster target) {
        if (this.attacker != null && this.view != null) {
            ProjectileSprite proj = new ProjectileSprite(this.view, this.attacker, target);
            this.view.particles[this.view.particleCount] = proj;
            ++this.view.particleCount;
            proj.setTarget(this.attacker);
            proj.setPosition(target.posX, target.posY);
            proj.startAnimation();
            proj.update(1L);
        }
    }

    /**
     * Starts corrosion damage ticks from the same three tables as fire, then lowers speed the same
     * way applyFrost does, to fadeFactor or dampingFactor times baseSpeed.
     */
    public final void applyCorrode(PlantTower tower) {
        this.attacker = tower;
        this.corrodeActive = true;
        this.corrodeDuration = GameConstants.towerBonusTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
        this.corrodeStart = System.currentTimeMillis();
        this.lastCorrodeTick = 0L;
        this.corrodeInterval = GameConstants.towerSlowTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
        this.corrodeDamage = GameConstants.towerSplashTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
        double corrodeMul = tower.speedLevel == 2 ? GameConstants.fadeFactor : GameConstants.dampingFactor;
        double corrodeSpeed = this.baseSpeed * corrodeMul;
        if (corrodeSpeed < this.speed) {
            this.speed = corrodeSpeed;
        }
    }

    public final void clearTarget() {
        this.targeted = false;
    }

    public final void spawnSplits3(Monster source) {
        for (int i = 0; i < 3; i++) {
            this.advanceSteps();
            this.view.addTarget(new Monster(this.view), source.route, source.kind, source.spawnTime, source.routeIndex, source.stepInSegment, this.view.level);
        }
    }

    /**
     * Blasts this monster, then spreads the same blast to every moving monster within the tower's
     * range around it, restarting their timers; this one is included when it is in drawMode 1.
     * Neighbours are given no attacker, so their ticks pass whatever attacker they already hold.
     */
    public final void applyBlast(PlantTower tower) {
        this.attacker = tower;
        this.blastActive = true;
        this.blastDuration = GameConstants.towerBonusTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
        this.blastStart = System.currentTimeMillis();
        this.lastBlastTick = 0L;
        this.blastInterval = GameConstants.towerSlowTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
        this.blastDamage = GameConstants.towerSplashTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
        double blastMul = tower.speedLevel == 2 ? GameConstants.fadeFactor : GameConstants.dampingFactor;
        double blastSpeed = this.baseSpeed * blastMul;
        if (blastSpeed < this.speed) {
            this.speed = blastSpeed;
        }
        for (int i = 0; i < this.view.targetCount; i++) {
            float range = GameConstants.towerRangeTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
            if (this.isTargetInRange((Monster) this.view.targets.get(i), range)) {
                ((Monster) this.view.targets.get(i)).blastActive = true;
                ((Monster) this.view.targets.get(i)).blastDuration = GameConstants.towerBonusTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
                ((Monster) this.view.targets.get(i)).blastStart = System.currentTimeMillis();
                ((Monster) this.view.targets.get(i)).lastBlastTick = 0L;
                ((Monster) this.view.targets.get(i)).blastInterval = GameConstants.towerSlowTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
                ((Monster) this.view.targets.get(i)).blastDamage = GameConstants.towerSplashTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
                Monster target = (Monster) this.view.targets.get(i);
                // Neighbour slows use a fixed 0.6 or 0.8 of this monster's baseSpeed rather than
                // the neighbour's own, and they only lower speed. Example: baseSpeed 2 at tower
                // level 2 caps a neighbour at 1.2.
                float radiusFactor = tower.speedLevel == 2 ? 0.6F : 0.8F;
                double splashSpeed = this.baseSpeed * radiusFactor;
                if (splashSpeed < target.speed) {
                    target.speed = splashSpeed;
                }
            }
        }
    }

    public final PlantTower getAttacker() {
        return this.attacker;
    }

    /**
     * Starts a MonsterRangeThread around source with a radius of comboMultiplier cells, converted
     * to whole pixels; the thread object is not kept.
     */
    public final void applyAreaEffect(Monster source) {
        new MonsterRangeThread(source, this.view, (int) (GameConstants.comboMultiplier * this.view.cellWidth));
    }

    /**
     * Stops the monster by setting speed to 0 for the table duration. updateEffects restores
     * baseSpeed when chill ends and no other slowing effect remains; while chill lasts, applyFrost
     * does nothing.
     */
    public final void applyChill(PlantTower tower) {
        this.attacker = tower;
        if (0.0 < this.speed) {
            this.speed = 0.0;
        }
        this.chillActive = true;
        this.chillDuration = GameConstants.towerBonusTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
        this.chillStart = System.currentTimeMillis();
    }

    /**
     * Drops this monster's animations, tables and health-bar rectangle. update and drawSprite read
     * several of these without checks, so the monster must not be updated or drawn afterwards.
     */
    public final void release() {
        if (this.frameAnimation != null) {
            this.frameAnimation.release();
        }
        this.frameAnimation = null;
        this.spareAnimation = null;
        this.currentAnimation = null;
        this.corrodeAnimation = null;
        this.firingAnimation = null;
        this.frozenAnimation = null;
        this.slideAnimation = null;
        this.stopAnimation = null;
        this.bigFireAnimation = null;
        this.tomatoAnimation = null;
        this.huashengjiangAnimation = null;
        this.segmentTable = null;
        this.route = null;
        this.hpBar = null;
    }

    /**
     * Stops this monster, and every moving monster within the tower's range around it, for the
     * table duration. Neighbours are given no attacker. A poisoned monster that is also under fire
     * enters the 15-damage phase in updateEffects.
     */
    public final void applyPoison(PlantTower tower) {
        this.attacker = tower;
        if (0.0 < this.speed) {
            this.speed = 0.0;
        }
        this.poisonActive = true;
        this.poisonDuration = GameConstants.towerBonusTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
        this.poisonStart = System.currentTimeMillis();
        for (int i = 0; i < this.view.targetCount; i++) {
            float toxicRange = GameConstants.towerRangeTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
            if (this.isTargetInRange((Monster) this.view.targets.get(i), toxicRange)) {
                ((Monster) this.view.targets.get(i)).poisonDuration = GameConstants.towerBonusTable[tower.modeCount][tower.speedLevel - 1][tower.dropCount];
                ((Monster) this.view.targets.get(i)).poisonActive = true;
                Monster neighbour = (Monster) this.view.targets.get(i);
                if (0.0 < neighbour.speed) {
                    neighbour.speed = 0.0;
                }
                ((Monster) this.view.targets.get(i)).poisonStart = System.currentTimeMillis();
            }
        }
    }

    /**
     * Sets the defaults every monster shares: health-bar paints, a translucent red overlayPaint,
     * the default death animation, drawMode 0, and current pointing at this monster.
     */
    private void _init() {
        this.jumping = false;
        this.flying = false;
        this.firstTick = true;
        this.overlaysEnabled = true;
        this.redPaint = new Paint();
        this.redPaint.setAntiAlias(true);
        this.redPaint.setARGB(255, 255, 0, 0);
        this.whitePaint = new Paint();
        this.whitePaint.setAntiAlias(true);
        this.whitePaint.setARGB(255, 255, 255, 255);
        this.hpBar = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
        this.overlayPaint = new Paint();
        this.overlayPaint.setAntiAlias(true);
        this.overlayPaint.setARGB(90, 200, 0, 0);
        int f1 = R.drawable.bigwalker_died1;
        int f2 = R.drawable.bigwalker_died2;
        int f3 = R.drawable.bigwalker_died3;
        int f4 = R.drawable.bigwalker_died4;
        int f5 = R.drawable.bigwalker_died5;
        int f6 = R.drawable.bigwalker_died6;
        this.frameAnimation = new FrameAnimation(new int[]{f1, f2, f3, f4, f5, f6}, new int[]{100, 100, 100, 100, 100, 100}, view);
        // The frame size is measured once from the default death animation, so any replacement set
        // later by setType or takeDamage is drawn at this size.
        this.frameHeight = this.frameAnimation.getHeight();
        this.frameWidth = this.frameAnimation.getWidth();
        this.drawMode = 0;
        current=this;
        this.targeted=false;
    }
}
