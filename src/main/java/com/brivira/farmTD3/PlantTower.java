/*
 * Runs one placeable attack tower on the game field. setType and setLevel load its mode, level and
 * branch stats from the GameConstants tables along with its frame sets, and placeAt then place put
 * it on the grid and switch it to state 1. From then on, updateAttack picks a monster from the
 * game's sortedTargets and sets the h_forX/v_forY facing quadrant. It steps a frame counter on a
 * wall-clock timer and calls fireAt, or hitTarget for the multi-target tomato branches, when that
 * counter reaches the end of the frame set. Both attack paths damage or affect a Monster and place
 * Projectile objects in the game's shared effects array through obtainProjectile. lastHitTime,
 * which rotate also moves, gates each shot against gameTime.
 */
package com.brivira.farmTD3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.jiangshi.nongchan3.R;

import java.util.ArrayList;

/**
 * Extends Sprite with targeting, firing and level setup; x, y, angle, state, speedLevel,
 * dropCount, frames, frameTime and flipH are not declared here and come from the superclass chain.
 * The private frameIndex below hides Sprite's field of the same name, so only setLevel's
 * super.frameIndex reaches the upgrade animation counter, and every other frameIndex here is the
 * attack counter.
 */
public class PlantTower extends Sprite {
   /**
    * Wall-clock time in milliseconds of the last attack-counter step; updateAttack advances
    * frameIndex only after more than frameDelay / speedMult milliseconds have passed since this
    * value.
    */
   private long frameIndexTime;
   /**
    * Monster chosen by the latest updateAttack scan, or null when none qualified; fireAt reads its
    * kind and applies effects to it, and rotate turns toward it.
    */
   private Monster target;
   /**
    * Frame sets loaded by setLevel for the current mode, level and branch; most hold three
    * drawables, while corn branch 1 at levels 2 and 3 holds four. Their length is the counter
    * value that triggers a shot, and the size of attackFrames[0] scales every projectile spawn
    * offset.
    */
   public Drawable[] attackFrames;
   public Drawable[] defaultFrames;
   /**
    * Per-hit damage, loaded from towerDamageTable by setLevel and then scaled by the mode's
    * enhancement multiplier.
    */
   public double damage;
   /**
    * Damage used in place of damage for monster kinds 3, 6, 9, 11 and 19 in mode 1 shots; setLevel
    * only multiplies it by the corn enhancement multiplier.
    */
   public double tomatoDamage;
   /**
    * Grid centre stored by placeAt and handed to setGridCell by place.
    */
   protected int centerX;
   protected int centerY;
   /**
    * Game time of the last shot. fireAt needs gameTime to be at least one past it, and setType,
    * resetTarget and updateAttack reset it to gameTime - 1 so a shot may pass at once. rotate
    * pushes it forward during large turns.
    */
   protected long lastHitTime;
   /**
    * Targeting radius in pixels: the fire-rate table value times cellWidth, truncated.
    * updateAttack only targets monsters strictly closer than this.
    */
   public int range;
   /**
    * Radius of the guide circle drawn by draw2; before enhancement it is half a cell smaller than
    * range.
    */
   public double tomatoRange;
   /**
    * Plant mode and first index into every GameConstants table; setLevel loads calabash drawables
    * for 0, corn for 1, peanut for 2 and tomato for 3.
    */
   public int modeCount;
   /**
    * Set by setLevel per mode: 200000000 for mode 0 and any unlisted mode, 500000000 for mode 1,
    * 1500000000 for mode 2 and 2000000000 for mode 3.
    */
   public long cooldown;
   public boolean enabled = false;
   public boolean usable = true;
   /**
    * Horizontal facing derived from angle: 0 when angle lies in [90, 270], otherwise 1. Together
    * with v_forY it picks the projectile spawn offset in fireAt and hitTarget.
    */
   public int h_forX = 0;
   /**
    * Vertical facing derived from angle: 0 when angle lies in [0, 180], otherwise 1.
    */
   public int v_forY = 0;
   /**
    * When true, draw2 paints the tomatoRange circle beneath the sprite.
    */
   public boolean s_showGuide = false;
   /**
    * Attack frame counter starting at 1; a shot fires when it equals the frame set length, and the
    * counter is then put back to 1, or to 0 in the multi-target branch.
    */
   private int frameIndex = 1;
   /**
    * Milliseconds between counter steps; setLevel recomputes it as the attack interval divided by
    * the attack frame count.
    */
   private long frameDelay = 150L;
   /**
    * Interval read from towerAttackIntervalTable; mode 1 branch 2 also passes it as the projectile
    * delay and stores it as the monster's lastShotTime.
    */
   private int attackInterval = 0;
   private int shotLimit = 3;
   private boolean canRemove = false;
   private long hitDelay = 200L;
   /**
    * Number of monsters hit during the current tick by the multi-target tomato branch; it is
    * capped by the towerRangeTable entry.
    */
   private int xCount = 0;
   private ArrayList hitList = new ArrayList<>();
   /**
    * Translucent red paint with alpha 100 and anti-aliasing, used for the guide circle.
    */
   private Paint rangePaint = new Paint();

   /**
    * Starts in branch 0 with no frames or stats; setType must follow, because setLevel is what
    * loads frames, range and damage.
    */
   public PlantTower(GameEngine game) {
      super(game);
      this.rangePaint.setAntiAlias(true);
      this.rangePaint.setARGB(100, 255, 0, 0);
      this.dropCount = 0;
   }

   /**
    * Returns the Euclidean distance truncated toward zero: (0,0) to (3,4) gives 5, while (0,0) to
    * (1,1) gives 1 because 1.414 truncates.
    */
   public static int distance(float x1, float y1, float x2, float y2) {
      double dx = Math.abs(x1 - x2);
      double dy = Math.abs(y1 - y2);
      return (int)Math.sqrt(dx * dx + dy * dy);
   }

   // Tomato area attack: reuses this tower's projectile for the monster if one exists.
   private void hitTarget(Monster monster) {
      // Sets the monster's slot to 1 on every call, whether or not damage lands on this tick.
      monster.slot = 1;
      int index = 0;

      Projectile projectile;
      // Linear search over the live part of effects for a projectile this tower already aimed at
      // this monster. A monster hit on every tick therefore keeps one projectile instead of
      // receiving a new one each time; obtainProjectile is the fallback.
      while(true) {
         if(index >= this.game.effectCount) {
            projectile = null;
            break;
         }

         if(this.game.effects[index].tower == this && this.game.effects[index].target == monster) {
            projectile = this.game.effects[index];
            break;
         }

         ++index;
      }

      if(projectile == null) {
         projectile = this.obtainProjectile();
      }

      // Offsets are written for an 80-pixel frame and scaled by the real attack frame size: a 120
      // by 120 frame gives scaleX = scaleY = 1.5, so an offset of 10 becomes 15 pixels.
      float scaleY = (float)this.attackFrames[0].getIntrinsicHeight() / 80.0F;
      float scaleX = (float)this.attackFrames[0].getIntrinsicWidth() / 80.0F;
      projectile.setTarget(monster);
      projectile.tower = this;
      // Sets the slow end time to the current wall-clock time and links the projectile to the
      // monster through setPathway on every call, not only on damage ticks.
      monster.setSlowEndTime(System.currentTimeMillis());
      projectile.setFastReload();
      monster.setPathway(projectile);
      // The branch picks the effect and spawn point: 1 applies burn with projectile type 2, 2
      // applies corrode with type 3, and 0 only places the projectile, shifted by (-13, +23)
      // unless the tower is at level 1.
      switch(this.dropCount) {
      case 0:
         if(this.speedLevel == 1) {
            projectile.setPosition(this.x, this.y);
         } else {
            projectile.setPosition(this.x - 13.0F, 23.0F + this.y);
         }
         break;
      case 1:
         monster.applyBurn(this);
         projectile.setType(2);
         projectile.drawMode = 1;
         // With h_forX 0 both offsets multiply by zero, so the projectile starts at the tower's
         // own position; with h_forX 1 it moves 10 scaled pixels left or right depending on
         // v_forY.
         switch(this.h_forX) {
         case 0:
            switch(this.v_forY) {
            case 0:
               projectile.setPosition(this.x - scaleX * 0.0F, this.y - scaleY * 0.0F);
               break;
            case 1:
               projectile.setPosition(this.x + scaleX * 0.0F, this.y - scaleY * 0.0F);
            }
            break;
         case 1:
            switch(this.v_forY) {
            case 0:
               projectile.setPosition(this.x - scaleX * 10.0F, this.y + scaleY * 0.0F);
               break;
            case 1:
               projectile.setPosition(this.x + scaleX * 10.0F, this.y + scaleY * 0.0F);
            }
         }
         break;
      case 2:
         projectile.setType(3);
         projectile.drawMode = 1;
         monster.applyCorrode(this);
         // Branch 2 uses the same layout; with h_forX 1 it shifts 15 scaled pixels sideways and 3
         // down.
         switch(this.h_forX) {
         case 0:
            switch(this.v_forY) {
            case 0:
               projectile.setPosition(this.x - scaleX * 0.0F, this.y - scaleY * 0.0F);
               break;
            case 1:
               projectile.setPosition(this.x + scaleX * 0.0F, this.y - scaleY * 0.0F);
            }
            break;
         case 1:
            switch(this.v_forY) {
            case 0:
               projectile.setPosition(this.x - scaleX * 15.0F, this.y + scaleY * 3.0F);
               break;
            case 1:
               projectile.setPosition(this.x + scaleX * 15.0F, this.y + scaleY * 3.0F);
            }
         }
      }

      // Damage lands only on the tick when the counter equals the default frame count.
      // updateAttack sets the counter to 0 right after its loop, so each monster in range takes
      // damage once per cycle, while the projectile and status calls above run on every tick.
      if(this.frameIndex == this.defaultFrames.length) {
         monster.takeDamage(this.damage, this);
         switch(this.dropCount) {
         case 1:
            this.game.playSound(this.game.host.tianfanqieSound);
            break;
         case 2:
            this.game.playSound(this.game.host.suanfanqieSound);
         }
      }

   }

   private void fireAt(Monster monster) {
      // A shot needs a target, at least one game-time unit since the last shot, and the monster's
      // jumping flag clear. The catch-up below sets lastHitTime to gameTime: at gameTime 500, a
      // lastHitTime of 499 becomes 500, so two shots never share one game time.
      if(monster != null && this.game.gameTime - this.lastHitTime >= 1L && !monster.jumping) {
         int elapsedTicks = (int)((this.game.gameTime - this.lastHitTime) / 1L);
         this.lastHitTime += elapsedTicks * 1L;
         // Uses the same 80-pixel offset scaling as hitTarget.
         float scaleY = (float)this.attackFrames[0].getIntrinsicHeight() / 80.0F;
         float scaleX = (float)this.attackFrames[0].getIntrinsicWidth() / 80.0F;
         // Dispatch by mode, then by branch. Each handled pair takes one projectile, positions it
         // by the h_forX/v_forY quadrant, advances it once with update(1L) and returns. Pairs with
         // no case, including mode 3 branches 1 and 2, do nothing here, because those branches are
         // driven through hitTarget.
         switch(this.modeCount) {
         case 0:
            switch(this.dropCount) {
            case 0: {
               // Mode 0 branch 0 damages the monster immediately and gives the projectile 0
               // damage, so the projectile adds nothing to the hit.
               monster.takeDamage(this.damage, this);
               Projectile projectile = this.obtainProjectile();
               projectile.setTarget(monster);
               projectile.damage = 0.0D;
               this.game.playSound(this.game.host.calabashShotSound);
               switch(this.h_forX) {
               case 0:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 15.0F, this.y - scaleY * 29.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 15.0F, this.y - scaleY * 29.0F);
                  }
                  break;
               case 1:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 10.0F, this.y + scaleY * 0.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 10.0F, this.y + scaleY * 0.0F);
                  }
               }

               projectile.setType(0);
               projectile.drawMode = 1;
               projectile.setFastReload();
               projectile.jitter = 0.0F;
               projectile.update(1L);
               // A text with code 15 and the gun sound id is sent after all three mode 0 branches
               // and after mode 1 branch 1.
               this.game.sendText(15, this.game.host.gunSoundId + "");
               return;
            }
            case 1: {
               // Branch 1 is built like branch 0, with projectile type 14, its own sound and
               // offsets, and damage applied directly after the projectile is placed.
               Projectile projectile = this.obtainProjectile();
               projectile.setTarget(monster);
               projectile.damage = 0.0D;
               this.game.playSound(this.game.host.calabashVolleySound);
               switch(this.h_forX) {
               case 0:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 20.0F, this.y - scaleY * 7.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 20.0F, this.y - scaleY * 7.0F);
                  }
                  break;
               case 1:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x + scaleX * 20.0F, this.y - scaleY * 10.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x - scaleX * 20.0F, this.y - scaleY * 10.0F);
                  }
               }

               projectile.setType(14);
               projectile.drawMode = 1;
               projectile.setFastReload();
               projectile.jitter = 0.0F;
               projectile.update(1L);
               if(monster != null) {
                  monster.takeDamage(this.damage, this);
                  this.game.sendText(15, this.game.host.gunSoundId + "");
               }
               return;
            }
            case 2: {
               // Frost strength comes from towerBonusTable at the same [mode][level - 1][branch]
               // index as the other stats; a level 2 tower in this branch reads
               // towerBonusTable[0][1][2].
               monster.applyFrost(this, GameConstants.towerBonusTable[this.modeCount][this.speedLevel - 1][this.dropCount]);
               Projectile projectile = this.obtainProjectile();
               projectile.setTarget(monster);
               this.game.playSound(this.game.host.calabashEffectSound);
               switch(this.h_forX) {
               case 0:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 6.0F, this.y - scaleY * 21.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 6.0F, this.y - scaleY * 21.0F);
                  }
                  break;
               case 1:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 10.0F, this.y - scaleY * 21.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 10.0F, this.y - scaleY * 21.0F);
                  }
               }

               projectile.setType(8);
               projectile.drawMode = 1;
               projectile.setFastReload();
               projectile.jitter = 0.0F;
               projectile.update(1L);
               monster.takeDamage(this.damage, this);
               this.game.sendText(15, this.game.host.gunSoundId + "");
               return;
            }
            default:
               return;
            }
         case 1:
            switch(this.dropCount) {
            case 0: {
               // Mode 1 shots put the damage on the projectile and call no takeDamage here.
               // Monster kinds 3, 6, 9, 11 and 19 get tomatoDamage instead of damage.
               Projectile projectile = this.obtainProjectile();
               projectile.setTarget(monster);
               // Certain monster kinds take the alternative damage value.
               if(this.target.kind != 3 && this.target.kind != 6 && this.target.kind != 9 && this.target.kind != 11 && this.target.kind != 19) {
                  projectile.damage = this.damage;
               } else {
                  projectile.damage = this.tomatoDamage;
               }

               this.game.playSound(this.game.host.yumiSound);
               switch(this.h_forX) {
               case 0:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 0.0F, this.y - scaleY * 25.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 0.0F, this.y - scaleY * 25.0F);
                  }
                  break;
               case 1:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 0.0F, this.y - scaleY * 25.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 0.0F, this.y - scaleY * 25.0F);
                  }
               }

               projectile.setType(6);
               projectile.drawMode = 1;
               projectile.setFastReload();
               projectile.jitter = 0.0F;
               projectile.update(1L);
               return;
            }
            case 1: {
               // Branch 1 adds a chill effect at fire time and otherwise builds the shot like
               // branch 0, using projectile type 10 and lower spawn offsets.
               monster.applyChill(this);
               Projectile projectile = this.obtainProjectile();
               projectile.setTarget(monster);
               if(this.target.kind != 3 && this.target.kind != 6 && this.target.kind != 9 && this.target.kind != 11 && this.target.kind != 19) {
                  projectile.damage = this.damage;
               } else {
                  projectile.damage = this.tomatoDamage;
               }

               this.game.playSound(this.game.host.yuminailaoSound);
               switch(this.h_forX) {
               case 0:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 23.0F, this.y + scaleY * 6.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 23.0F, this.y + scaleY * 6.0F);
                  }
                  break;
               case 1:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 21.0F, this.y + scaleY * 10.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 21.0F, this.y + scaleY * 10.0F);
                  }
               }

               projectile.setType(10);
               projectile.drawMode = 1;
               projectile.setFastReload();
               projectile.jitter = 0.0F;
               projectile.update(1L);
               this.game.sendText(15, this.game.host.gunSoundId + "");
               return;
            }
            case 2:
               // The fire branch acts only while the monster's fireActive flag is clear. Once
               // applyFire has run, later calls do nothing until that flag drops. It reuses this
               // tower's existing projectile for the target, searching the same way hitTarget
               // does.
               if(!monster.fireActive) {
                  monster.applyFire(this);
                  int index = 0;

                  Projectile projectile;
                  while(true) {
                     if(index >= this.game.effectCount) {
                        projectile = null;
                        break;
                     }

                     if(this.game.effects[index].tower == this && this.game.effects[index].target == this.target) {
                        projectile = this.game.effects[index];
                        break;
                     }

                     ++index;
                  }

                  if(projectile == null) {
                     projectile = this.obtainProjectile();
                  }

                  projectile.tower = this;
                  projectile.setTarget(monster);
                  if(this.target.kind != 3 && this.target.kind != 6 && this.target.kind != 9 && this.target.kind != 11 && this.target.kind != 19) {
                     projectile.damage = this.damage;
                  } else {
                     projectile.damage = this.tomatoDamage;
                  }

                  projectile.setDelay((long)this.attackInterval);
                  monster.lastShotTime = this.attackInterval;
                  // Spawns 22 scaled pixels straight above the tower, whatever the facing.
                  projectile.setPosition(this.x, this.y - scaleY * 22.0F);
                  projectile.setType(9);
                  projectile.drawMode = 1;
                  projectile.setFastReload();
                  projectile.jitter = 0.0F;
                  projectile.update(1L);
                  this.game.playSound(this.game.host.yumiHuoSound);
               }
               return;
            default:
               return;
            }
         case 2:
            switch(this.dropCount) {
            case 0: {
               // Mode 2 branch 0 gives the projectile 0 damage and deals its hit through
               // splashDamage, centred on the target's position. It passes the towerRangeTable
               // entry for this mode, level and branch together with damage.
               Projectile projectile = this.obtainProjectile();
               projectile.setTarget(monster);
               projectile.damage = 0.0D;
               this.game.playSound(this.game.host.huashengSound);
               switch(this.h_forX) {
               case 0:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 15.0F, this.y - scaleY * 22.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 15.0F, this.y - scaleY * 22.0F);
                  }
                  break;
               case 1:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 11.0F, this.y + scaleY * 7.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 11.0F, this.y + scaleY * 7.0F);
                  }
               }

               projectile.setType(11);
               projectile.drawMode = 1;
               projectile.update(1L);
               this.target.splashDamage(GameConstants.towerRangeTable[this.modeCount][this.speedLevel - 1][this.dropCount], this.damage, this.target.posX, this.target.posY, this);
               return;
            }
            case 1: {
               // Branch 1 poisons the target, gives the projectile the full damage and also calls
               // takeDamage directly.
               this.target.applyPoison(this);
               Projectile projectile = this.obtainProjectile();
               projectile.setTarget(monster);
               projectile.damage = this.damage;
               this.game.playSound(this.game.host.huashengjiangSound);
               switch(this.h_forX) {
               case 0:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 22.0F, this.y - scaleY * 15.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 22.0F, this.y - scaleY * 15.0F);
                  }
                  break;
               case 1:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 8.0F, this.y + scaleY * 3.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 8.0F, this.y + scaleY * 3.0F);
                  }
               }

               projectile.setType(12);
               projectile.drawMode = 1;
               projectile.update(1L);
               monster.takeDamage(this.damage, this);
               return;
            }
            case 2: {
               // Branch 2 applies blast; its spawn offsets are fixed pixel values, not scaled by
               // frame size, and depend only on h_forX.
               this.target.applyBlast(this);
               Projectile projectile = this.obtainProjectile();
               projectile.setTarget(monster);
               projectile.damage = this.damage;
               this.game.playSound(this.game.host.huashengYouSound);
               if(this.h_forX == 0) {
                  projectile.setPosition(this.x + 12.0F, this.y + 6.0F);
               } else {
                  projectile.setPosition(this.x - 20.0F, this.y + 10.0F);
               }

               projectile.setType(13);
               projectile.drawMode = 1;
               projectile.update(1L);
               monster.takeDamage(this.damage, this);
               return;
            }
            default:
               return;
            }
         case 3:
            switch(this.dropCount) {
            // Mode 3 fires a single projectile here only for branch 0, carrying the full damage.
            case 0: {
               Projectile projectile = this.obtainProjectile();
               projectile.setTarget(monster);
               projectile.damage = this.damage;
               this.game.playSound(this.game.host.fanqieSound);
               switch(this.h_forX) {
               case 0:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 25.0F, this.y - scaleY * 7.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 25.0F, this.y - scaleY * 7.0F);
                  }
                  break;
               case 1:
                  switch(this.v_forY) {
                  case 0:
                     projectile.setPosition(this.x - scaleX * 10.0F, this.y + scaleY * 8.0F);
                     break;
                  case 1:
                     projectile.setPosition(this.x + scaleX * 10.0F, this.y + scaleY * 8.0F);
                  }
               }

               projectile.setType(4);
               projectile.drawMode = 1;
               projectile.update(1L);
               return;
            }
            default:
               return;
            }
         default:
            return;
         }
      }
   }

   // Replaces the first inactive projectile slot, or appends a new one.
   private Projectile obtainProjectile() {
      Projectile projectile;
      int index;
      // First pass: the first slot below effectCount whose drawMode isn't 1 is overwritten with a
      // fresh Projectile, and effectCount stays the same. With slots whose drawMode values are 1,
      // 1 and 0, the third slot is replaced.
      for(index = 0; index < this.game.effectCount; ++index) {
         if(this.game.effects[index].drawMode != 1) {
            this.game.effects[index] = new Projectile(this.game, this);
            projectile = this.game.effects[index];
            return projectile;
         }
      }

      // Otherwise the slot at effectCount is used: it is created if empty, marked inUse, and
      // effectCount grows by one. effects must have an element at index effectCount, or the array
      // access throws ArrayIndexOutOfBoundsException.
      if(this.game.effects[this.game.effectCount] == null) {
         this.game.effects[this.game.effectCount] = new Projectile(this.game, this);
      }

      projectile = this.game.effects[this.game.effectCount];
      if(projectile != null) {
         projectile.inUse = true;
         ++this.game.effectCount;
      } else {
         projectile = this.game.effects[this.game.effectCount];
         projectile.inUse = true;
         ++this.game.effectCount;
      }

      return projectile;
   }

   public final int getDropCount() {
      return this.dropCount;
   }

   /**
    * Moves only x and y; centerX and centerY stay as they are, so place still registers the cell
    * given to placeAt.
    */
   public final void setPosition(float x, float y) {
      this.x = x;
      this.y = y;
   }

   public final void setDropCount(int dropCount) {
      this.dropCount = dropCount;
   }

   /**
    * Positions through Sprite's three-argument setPosition with screenHeight * 7 / 480 as the
    * third value, using integer division: a 1080-pixel screen gives 15. The centre is kept for
    * place.
    */
   public final void placeAt(int centerX, int centerY) {
      super.setPosition(centerX, centerY, GameConstants.screenHeight * 7 / 480);
      this.centerX = centerX;
      this.centerY = centerY;
   }

   // Turns the tower toward its target; the step depends on the elapsed time and game speed.
   public final void rotate(long elapsed) {
      if(this.state == 1 && this.target != null) {
         // Target bearing in degrees plus 90, taken from atan2 of tower minus target. A target
         // straight above the tower (smaller posY) gives 90 + 90 = 180, and one straight to the
         // right gives 180 + 90 = 270, so the result lies in (-90, 270].
         float targetAngle = (float)(360.0D * Math.atan2(this.y - this.target.posY, this.x - this.target.posX) / 6.283185307179586D) + 90.0F;
         // delta starts as the unsigned gap; gaps over 180 are wrapped by subtracting 360, so
         // angle 10 with target 350 gives 340 and then -20.
         float delta = Math.abs(this.angle - targetAngle);
         if(delta > 180.0F) {
            delta -= 360.0F;
         }

         if(delta < -180.0F) {
            delta += 360.0F;
         }

         // Gaps up to 60 are applied whole in one call. Gaps above 60 up to 120 are scaled by
         // elapsed / 1e8 only at speedMult 1; larger gaps get half that factor at speedMult 1 and
         // the full factor at speedMult 2. With elapsed 1.6e7 and a gap of 150 at speedMult 1, the
         // turn is 150 * 0.16 / 2 = 12 degrees.
         if(delta > 60.0F && delta < 300.0F) {
            if(delta > 120.0F && delta < 240.0F) {
               // During a large turn lastHitTime advances by elapsed, which holds back fireAt.
               // Once it passes gameTime, updateAttack resets it to gameTime - 1 and shows the
               // idle frame.
               this.lastHitTime += elapsed;
               if(this.game.speedMult == 1) {
                  delta = delta * ((float)elapsed / 1.0E8F) / 2.0F;
               }

               if(this.game.speedMult == 2) {
                  delta *= (float)elapsed / 1.0E8F;
               }
            } else if(this.game.speedMult == 1) {
               delta *= (float)elapsed / 1.0E8F;
            }
         }

         // A wrapped negative delta reverses the step, so the turn takes the short way round:
         // angle 10 toward 350 gives 10 - 350 < 0, then 10 + (-20) = -10, which wraps to 350.
         if(this.angle - targetAngle > 0.0F) {
            this.angle -= delta;
         } else {
            this.angle += delta;
         }

         // Angles above 359 lose 360 and negative angles gain 360; 370 becomes 10, and 359.5
         // becomes -0.5 and then 359.5 again.
         if(this.angle > 359.0F) {
            this.angle -= 360.0F;
         }

         if(this.angle < 0.0F) {
            this.angle += 360.0F;
         }
      }

   }

   @Override
   public final void draw2(Canvas canvas) {
      // The guide circle uses tomatoRange truncated to whole pixels and is drawn before
      // super.draw2, so the sprite paints over it.
      int radius = (int)this.tomatoRange;
      if(this.s_showGuide) {
         canvas.drawCircle(this.x, this.y, (float)radius, this.rangePaint);
      }

      super.draw2(canvas);
   }

   /**
    * True when the monster's drawMode is 1, it lies strictly inside radius, and its route measure
    * (route[3][0] - routeIndex) * 30 + stepInSegment is below 1000000. For example, route[3][0]
    * 10, routeIndex 4 and stepInSegment 5 give 185. updateAttack's single-target scan repeats the
    * same test inline against range.
    */
   public final boolean isInRange(Monster monster, int radius) {
      return monster.drawMode == 1 && (float)distance(monster.posX, monster.posY, this.x, this.y) < (float)radius && (monster.route[3][0] - monster.routeIndex) * 30 + monster.stepInSegment < 1000000;
   }

   /**
    * Registers the tower at the centre stored by placeAt and sets state 1, which rotate and
    * updateAttack require before they do anything.
    */
   public final void place() {
      this.game.setGridCell(this, this.centerX, this.centerY);
      this.state = 1;
   }

   /**
    * Loads every level-dependent value for the current modeCount and dropCount: table stats,
    * upgrade frames, idle image, attack and default frame sets, frameDelay, damage and the stored
    * enhancement. speedLevel must be at least 1, because level - 1 indexes every table, and
    * dropCount picks the branch at levels 2 and 3.
    */
   public final void setLevel(int level) {
      this.speedLevel = level;
      this.attackInterval = GameConstants.towerAttackIntervalTable[this.modeCount][this.speedLevel - 1][this.dropCount];
      // range and tomatoRange both come from the fire-rate table, measured in cells: a value of
      // 2.5 with cellWidth 80 gives range 200 and tomatoRange 160.
      this.range = (int)(GameConstants.towerFireRateTable[this.modeCount][this.speedLevel - 1][this.dropCount] * this.game.cellWidth);
      this.tomatoRange = (GameConstants.towerFireRateTable[this.modeCount][this.speedLevel - 1][this.dropCount] - 0.5D) * this.game.cellWidth;
      // plantSlot numbers the seven variants of a mode: 1 at level 1, 2 to 4 at level 2 and 5 to 7
      // at level 3, in branch order 0, 1, 2. It matches the number at the end of each one-time
      // preference key below and selects the stored enhancement level.
      int plantSlot;
      switch(this.speedLevel) {
      case 1:
         plantSlot = 1;
         break;
      case 2:
         plantSlot = this.dropCount + 2;
         break;
      case 3:
         plantSlot = this.dropCount + 5;
         break;
      default:
         plantSlot = 1;
      }

      // Three upgrade animation drawables replace Sprite's frames on every call; they play from
      // the restart below when the level is above 1.
      this.frames = new Drawable[3];
      this.frames[0] = this.game.getDrawable2(R.drawable.shengji1);
      this.frames[1] = this.game.getDrawable2(R.drawable.shengji2);
      this.frames[2] = this.game.getDrawable2(R.drawable.shengji3);
      // Each mode, level and branch shows a one-time item dialog. The flag defaults to true and is
      // set false and committed before the dialog opens, so each dialog appears once per stored
      // key. Dialog numbers run 1 to 7 for mode 0, 8 to 14 for mode 1, 15 to 21 for mode 2 and 22
      // to 28 for mode 3.
      SharedPreferences preferences = GameEngine.activity.getPreferences(Context.MODE_PRIVATE);
      SharedPreferences.Editor editor;
      // For modes 0 to 3, the image chosen in this switch is replaced by defaultFrames[0] in the
      // frame switch further down.
      switch(this.modeCount) {
      case 1:
         if(this.speedLevel != 1 && this.speedLevel != 0) {
            if(this.speedLevel == 2) {
               switch(this.dropCount) {
               case 1:
                  this.setImage(this.game.getDrawable2(R.drawable.corn_attack_2_3_1_1));
                  if(preferences.getBoolean("yumizhanshi3", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("yumizhanshi3", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(10);
                  }
                  break;
               case 2:
                  this.setImage(this.game.getDrawable2(R.drawable.corn_attack_2_2_1_1));
                  if(preferences.getBoolean("yumizhanshi4", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("yumizhanshi4", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(11);
                  }
                  break;
               default:
                  this.setImage(this.game.getDrawable2(R.drawable.corn_attack_2_1_1_1));
                  if(preferences.getBoolean("yumizhanshi2", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("yumizhanshi2", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(9);
                  }
               }
            } else if(this.speedLevel == 3) {
               switch(this.dropCount) {
               case 1:
                  this.setImage(this.game.getDrawable2(R.drawable.corn_attack_3_3_1_1));
                  if(preferences.getBoolean("yumizhanshi6", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("yumizhanshi6", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(13);
                  }
                  break;
               case 2:
                  this.setImage(this.game.getDrawable2(R.drawable.corn_attack_3_2_1_1));
                  if(preferences.getBoolean("yumizhanshi7", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("yumizhanshi7", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(14);
                  }
                  break;
               default:
                  this.setImage(this.game.getDrawable2(R.drawable.corn_attack_3_1_1_1));
                  if(preferences.getBoolean("yumizhanshi5", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("yumizhanshi5", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(12);
                  }
               }
            }
         } else {
            this.setImage(this.game.getDrawable2(R.drawable.corn_attack_1_1_1_1));
            if(preferences.getBoolean("yumizhanshi1", true)) {
               editor = preferences.edit();
               editor.putBoolean("yumizhanshi1", false);
               editor.commit();
               GameEngine.activity.showItemDialog(8);
            }
         }

         this.cooldown = 500000000L;
         break;
      case 2:
         if(this.speedLevel != 1 && this.speedLevel != 0) {
            if(this.speedLevel == 2) {
               switch(this.dropCount) {
               case 1:
                  this.setImage(this.game.getDrawable2(R.drawable.peanut_attack_2_2_1_1));
                  if(preferences.getBoolean("huashengzhanshi3", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("huashengzhanshi3", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(17);
                  }
                  break;
               case 2:
                  this.setImage(this.game.getDrawable2(R.drawable.peanut_attack_2_3_1_1));
                  if(preferences.getBoolean("huashengzhanshi4", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("huashengzhanshi4", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(18);
                  }
                  break;
               default:
                  this.setImage(this.game.getDrawable2(R.drawable.peanut_attack_2_1_1_1));
                  if(preferences.getBoolean("huashengzhanshi2", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("huashengzhanshi2", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(16);
                  }
               }
            } else if(this.speedLevel == 3) {
               switch(this.dropCount) {
               case 1:
                  this.setImage(this.game.getDrawable2(R.drawable.peanut_attack_3_2_1_1));
                  if(preferences.getBoolean("huashengzhanshi6", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("huashengzhanshi6", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(20);
                  }
                  break;
               case 2:
                  this.setImage(this.game.getDrawable2(R.drawable.peanut_attack_3_3_1_1));
                  if(preferences.getBoolean("huashengzhanshi7", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("huashengzhanshi7", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(21);
                  }
                  break;
               default:
                  this.setImage(this.game.getDrawable2(R.drawable.peanut_attack_3_1_1_1));
                  if(preferences.getBoolean("huashengzhanshi5", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("huashengzhanshi5", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(19);
                  }
               }
            }
         } else {
            this.setImage(this.game.getDrawable2(R.drawable.peanut_attack_1_1_1_1));
            if(preferences.getBoolean("huashengzhanshi1", true)) {
               editor = preferences.edit();
               editor.putBoolean("huashengzhanshi1", false);
               editor.commit();
               GameEngine.activity.showItemDialog(15);
            }
         }

         this.cooldown = 1500000000L;
         break;
      case 3:
         // Mode 3 checks only levels 1, 2 and 3, so any other level sets no image and no flag
         // here.
         if(this.speedLevel == 1) {
            this.setImage(this.game.getDrawable2(R.drawable.tomato_attack_1_1_1_1));
            if(preferences.getBoolean("fanqiezhanshi1", true)) {
               editor = preferences.edit();
               editor.putBoolean("fanqiezhanshi1", false);
               editor.commit();
               GameEngine.activity.showItemDialog(22);
            }
         } else if(this.speedLevel == 2) {
            switch(this.dropCount) {
            case 1:
               this.setImage(this.game.getDrawable2(R.drawable.tomato_attack_2_2_1_1));
               if(preferences.getBoolean("fanqiezhanshi3", true)) {
                  editor = preferences.edit();
                  editor.putBoolean("fanqiezhanshi3", false);
                  editor.commit();
                  GameEngine.activity.showItemDialog(24);
               }
               break;
            case 2:
               this.setImage(this.game.getDrawable2(R.drawable.tomato_attack_2_3_1_1));
               if(preferences.getBoolean("fanqiezhanshi4", true)) {
                  editor = preferences.edit();
                  editor.putBoolean("fanqiezhanshi4", false);
                  editor.commit();
                  GameEngine.activity.showItemDialog(25);
               }
               break;
            default:
               this.setImage(this.game.getDrawable2(R.drawable.tomato_attack_2_1_1_2));
               if(preferences.getBoolean("fanqiezhanshi2", true)) {
                  editor = preferences.edit();
                  editor.putBoolean("fanqiezhanshi2", false);
                  editor.commit();
                  GameEngine.activity.showItemDialog(23);
               }
            }
         } else if(this.speedLevel == 3) {
            switch(this.dropCount) {
            case 1:
               this.setImage(this.game.getDrawable2(R.drawable.tomato_attack_3_2_1_1));
               if(preferences.getBoolean("fanqiezhanshi6", true)) {
                  editor = preferences.edit();
                  editor.putBoolean("fanqiezhanshi6", false);
                  editor.commit();
                  GameEngine.activity.showItemDialog(27);
               }
               break;
            case 2:
               this.setImage(this.game.getDrawable2(R.drawable.tomato_attack_3_3_1_1));
               if(preferences.getBoolean("fanqiezhanshi7", true)) {
                  editor = preferences.edit();
                  editor.putBoolean("fanqiezhanshi7", false);
                  editor.commit();
                  GameEngine.activity.showItemDialog(28);
               }
               break;
            default:
               this.setImage(this.game.getDrawable2(R.drawable.tomato_attack_3_1_1_1));
               if(preferences.getBoolean("fanqiezhanshi5", true)) {
                  editor = preferences.edit();
                  editor.putBoolean("fanqiezhanshi5", false);
                  editor.commit();
                  GameEngine.activity.showItemDialog(26);
               }
            }
         }

         this.cooldown = 2000000000L;
         break;
      default:
         // Mode 0 and any mode number not listed above land here and use calabash images and
         // flags.
         if(this.speedLevel != 1 && this.speedLevel != 0) {
            if(this.speedLevel == 2) {
               switch(this.dropCount) {
               case 1:
                  this.setImage(this.game.getDrawable2(R.drawable.calabash_attack_2_1_1_1));
                  if(preferences.getBoolean("huluzhanshi3", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("huluzhanshi3", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(3);
                  }
                  break;
               case 2:
                  this.setImage(this.game.getDrawable2(R.drawable.calabash_attack_2_2_1_1));
                  if(preferences.getBoolean("huluzhanshi4", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("huluzhanshi4", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(4);
                  }
                  break;
               default:
                  this.setImage(this.game.getDrawable2(R.drawable.calabash_attack_2_3_1_1));
                  if(preferences.getBoolean("huluzhanshi2", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("huluzhanshi2", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(2);
                  }
               }
            } else if(this.speedLevel == 3) {
               switch(this.dropCount) {
               case 1:
                  this.setImage(this.game.getDrawable2(R.drawable.calabash_attack_2_1_1_1));
                  if(preferences.getBoolean("huluzhanshi6", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("huluzhanshi6", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(6);
                  }
                  break;
               case 2:
                  this.setImage(this.game.getDrawable2(R.drawable.calabash_attack_3_2_1_1));
                  if(preferences.getBoolean("huluzhanshi7", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("huluzhanshi7", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(7);
                  }
                  break;
               default:
                  this.setImage(this.game.getDrawable2(R.drawable.calabash_attack_3_3_1_1));
                  if(preferences.getBoolean("huluzhanshi5", true)) {
                     editor = preferences.edit();
                     editor.putBoolean("huluzhanshi5", false);
                     editor.commit();
                     GameEngine.activity.showItemDialog(5);
                  }
               }
            }
         } else {
            this.setImage(this.game.getDrawable2(R.drawable.calabash_attack_1_1_1_1));
            if(preferences.getBoolean("huluzhanshi1", true)) {
               editor = preferences.edit();
               editor.putBoolean("huluzhanshi1", false);
               editor.commit();
               GameEngine.activity.showItemDialog(1);
            }
         }

         this.cooldown = 200000000L;
      }

      // Restart the upgrade animation
      if(this.speedLevel > 1) {
         // super.frameIndex is Sprite's counter, not the attack counter of the same name in this
         // class; frameTime is set to the current wall-clock time so the animation starts now.
         super.frameIndex = 0;
         this.frameTime = System.currentTimeMillis();
      }

      // Loads the attack and default frame sets; updateAttack later picks between them by facing.
      // Corn branch 1 at levels 2 and 3 gets four frames, so its frameDelay below becomes a
      // quarter of the interval instead of a third.
      switch(this.modeCount) {
      case 0:
         if(this.speedLevel == 1) {
            this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_1_1_2_1), this.game.getDrawable2(R.drawable.calabash_attack_1_1_2_2), this.game.getDrawable2(R.drawable.calabash_attack_1_1_2_3)};
            this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_1_1_1_1), this.game.getDrawable2(R.drawable.calabash_attack_1_1_1_2), this.game.getDrawable2(R.drawable.calabash_attack_1_1_1_3)};
         } else if(this.speedLevel == 2) {
            switch(this.dropCount) {
            case 1:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_2_1_2_1), this.game.getDrawable2(R.drawable.calabash_attack_2_1_2_2), this.game.getDrawable2(R.drawable.calabash_attack_2_1_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_2_1_1_1), this.game.getDrawable2(R.drawable.calabash_attack_2_1_1_2), this.game.getDrawable2(R.drawable.calabash_attack_2_1_1_3)};
               break;
            case 2:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_2_2_2_1), this.game.getDrawable2(R.drawable.calabash_attack_2_2_2_2), this.game.getDrawable2(R.drawable.calabash_attack_2_2_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_2_2_1_1), this.game.getDrawable2(R.drawable.calabash_attack_2_2_1_2), this.game.getDrawable2(R.drawable.calabash_attack_2_2_1_3)};
               break;
            default:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_2_3_2_1), this.game.getDrawable2(R.drawable.calabash_attack_2_3_2_2), this.game.getDrawable2(R.drawable.calabash_attack_2_3_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_2_3_1_1), this.game.getDrawable2(R.drawable.calabash_attack_2_3_1_2), this.game.getDrawable2(R.drawable.calabash_attack_2_3_1_3)};
            }
         } else if(this.speedLevel == 3) {
            switch(this.dropCount) {
            case 1:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_3_1_2_1), this.game.getDrawable2(R.drawable.calabash_attack_3_1_2_2), this.game.getDrawable2(R.drawable.calabash_attack_3_1_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_3_1_1_1), this.game.getDrawable2(R.drawable.calabash_attack_3_1_1_2), this.game.getDrawable2(R.drawable.calabash_attack_3_1_1_3)};
               break;
            case 2:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_3_2_2_1), this.game.getDrawable2(R.drawable.calabash_attack_3_2_2_2), this.game.getDrawable2(R.drawable.calabash_attack_3_2_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_3_2_1_1), this.game.getDrawable2(R.drawable.calabash_attack_3_2_1_2), this.game.getDrawable2(R.drawable.calabash_attack_3_2_1_3)};
               break;
            default:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_3_3_2_1), this.game.getDrawable2(R.drawable.calabash_attack_3_3_2_2), this.game.getDrawable2(R.drawable.calabash_attack_3_3_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.calabash_attack_3_3_1_1), this.game.getDrawable2(R.drawable.calabash_attack_3_3_1_2), this.game.getDrawable2(R.drawable.calabash_attack_3_3_1_3)};
            }
         }

         this.setImage(this.defaultFrames[0]);
         break;
      case 1:
         if(this.speedLevel == 1) {
            this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_1_1_2_1), this.game.getDrawable2(R.drawable.corn_attack_1_1_2_2), this.game.getDrawable2(R.drawable.corn_attack_1_1_2_3)};
            this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_1_1_1_1), this.game.getDrawable2(R.drawable.corn_attack_1_1_1_2), this.game.getDrawable2(R.drawable.corn_attack_1_1_1_3)};
         } else if(this.speedLevel == 2) {
            switch(this.dropCount) {
            case 1:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_2_3_2_1), this.game.getDrawable2(R.drawable.corn_attack_2_3_2_2), this.game.getDrawable2(R.drawable.corn_attack_2_3_2_3), this.game.getDrawable2(R.drawable.corn_attack_2_3_2_4)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_2_3_1_1), this.game.getDrawable2(R.drawable.corn_attack_2_3_1_2), this.game.getDrawable2(R.drawable.corn_attack_2_3_1_3), this.game.getDrawable2(R.drawable.corn_attack_2_3_1_4)};
               break;
            case 2:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_2_2_2_1), this.game.getDrawable2(R.drawable.corn_attack_2_2_2_2), this.game.getDrawable2(R.drawable.corn_attack_2_2_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_2_2_1_1), this.game.getDrawable2(R.drawable.corn_attack_2_2_1_2), this.game.getDrawable2(R.drawable.corn_attack_2_2_1_3)};
               break;
            default:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_2_1_2_1), this.game.getDrawable2(R.drawable.corn_attack_2_1_2_2), this.game.getDrawable2(R.drawable.corn_attack_2_1_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_2_1_1_1), this.game.getDrawable2(R.drawable.corn_attack_2_1_1_2), this.game.getDrawable2(R.drawable.corn_attack_2_1_1_3)};
            }
         } else if(this.speedLevel == 3) {
            switch(this.dropCount) {
            case 1:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_3_3_2_1), this.game.getDrawable2(R.drawable.corn_attack_3_3_2_2), this.game.getDrawable2(R.drawable.corn_attack_3_3_2_3), this.game.getDrawable2(R.drawable.corn_attack_3_3_2_4)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_3_3_1_1), this.game.getDrawable2(R.drawable.corn_attack_3_3_1_2), this.game.getDrawable2(R.drawable.corn_attack_3_3_1_3), this.game.getDrawable2(R.drawable.corn_attack_3_3_1_4)};
               break;
            case 2:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_3_2_2_1), this.game.getDrawable2(R.drawable.corn_attack_3_2_2_2), this.game.getDrawable2(R.drawable.corn_attack_3_2_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_3_2_1_1), this.game.getDrawable2(R.drawable.corn_attack_3_2_1_2), this.game.getDrawable2(R.drawable.corn_attack_3_2_1_3)};
               break;
            default:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_3_1_2_1), this.game.getDrawable2(R.drawable.corn_attack_3_1_2_2), this.game.getDrawable2(R.drawable.corn_attack_3_1_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.corn_attack_3_1_1_1), this.game.getDrawable2(R.drawable.corn_attack_3_1_1_2), this.game.getDrawable2(R.drawable.corn_attack_3_1_1_3)};
            }
         }

         this.setImage(this.defaultFrames[0]);
         break;
      case 2:
         if(this.speedLevel == 1) {
            this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_1_1_2_1), this.game.getDrawable2(R.drawable.peanut_attack_1_1_2_2), this.game.getDrawable2(R.drawable.peanut_attack_1_1_2_3)};
            this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_1_1_1_1), this.game.getDrawable2(R.drawable.peanut_attack_1_1_1_2), this.game.getDrawable2(R.drawable.peanut_attack_1_1_1_3)};
         } else if(this.speedLevel == 2) {
            switch(this.dropCount) {
            case 1:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_2_2_2_1), this.game.getDrawable2(R.drawable.peanut_attack_2_2_2_2), this.game.getDrawable2(R.drawable.peanut_attack_2_2_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_2_2_1_1), this.game.getDrawable2(R.drawable.peanut_attack_2_2_1_2), this.game.getDrawable2(R.drawable.peanut_attack_2_2_1_3)};
               break;
            case 2:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_2_3_2_1), this.game.getDrawable2(R.drawable.peanut_attack_2_3_2_2), this.game.getDrawable2(R.drawable.peanut_attack_2_3_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_2_3_1_1), this.game.getDrawable2(R.drawable.peanut_attack_2_3_1_2), this.game.getDrawable2(R.drawable.peanut_attack_2_3_1_3)};
               break;
            default:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_2_1_2_1), this.game.getDrawable2(R.drawable.peanut_attack_2_1_2_2), this.game.getDrawable2(R.drawable.peanut_attack_2_1_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_2_1_1_1), this.game.getDrawable2(R.drawable.peanut_attack_2_1_1_2), this.game.getDrawable2(R.drawable.peanut_attack_2_1_1_3)};
            }
         } else if(this.speedLevel == 3) {
            switch(this.dropCount) {
            case 1:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_3_2_2_1), this.game.getDrawable2(R.drawable.peanut_attack_3_2_2_2), this.game.getDrawable2(R.drawable.peanut_attack_3_2_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_3_2_1_1), this.game.getDrawable2(R.drawable.peanut_attack_3_2_1_2), this.game.getDrawable2(R.drawable.peanut_attack_3_2_1_3)};
               break;
            case 2:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_3_3_2_1), this.game.getDrawable2(R.drawable.peanut_attack_3_3_2_2), this.game.getDrawable2(R.drawable.peanut_attack_3_3_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_3_3_1_1), this.game.getDrawable2(R.drawable.peanut_attack_3_3_1_2), this.game.getDrawable2(R.drawable.peanut_attack_3_3_1_3)};
               break;
            default:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_3_1_2_1), this.game.getDrawable2(R.drawable.peanut_attack_3_1_2_2), this.game.getDrawable2(R.drawable.peanut_attack_3_1_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.peanut_attack_3_1_1_1), this.game.getDrawable2(R.drawable.peanut_attack_3_1_1_2), this.game.getDrawable2(R.drawable.peanut_attack_3_1_1_3)};
            }
         }

         this.setImage(this.defaultFrames[0]);
         break;
      case 3:
         if(this.speedLevel == 1) {
            this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_1_1_2_1), this.game.getDrawable2(R.drawable.tomato_attack_1_1_2_2), this.game.getDrawable2(R.drawable.tomato_attack_1_1_2_3)};
            this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_1_1_1_1), this.game.getDrawable2(R.drawable.tomato_attack_1_1_1_2), this.game.getDrawable2(R.drawable.tomato_attack_1_1_1_3)};
            this.frameDelay = 500L;
         } else if(this.speedLevel == 2) {
            switch(this.dropCount) {
            case 1:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_2_2_2_1), this.game.getDrawable2(R.drawable.tomato_attack_2_2_2_2), this.game.getDrawable2(R.drawable.tomato_attack_2_2_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_2_2_1_1), this.game.getDrawable2(R.drawable.tomato_attack_2_2_1_2), this.game.getDrawable2(R.drawable.tomato_attack_2_2_1_3)};
               break;
            case 2:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_2_3_2_1), this.game.getDrawable2(R.drawable.tomato_attack_2_3_2_2), this.game.getDrawable2(R.drawable.tomato_attack_2_3_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_2_3_1_1), this.game.getDrawable2(R.drawable.tomato_attack_2_3_1_2), this.game.getDrawable2(R.drawable.tomato_attack_2_3_1_3)};
               break;
            default:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_2_1_2_1), this.game.getDrawable2(R.drawable.tomato_attack_2_1_2_2), this.game.getDrawable2(R.drawable.tomato_attack_2_1_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_2_1_1_1), this.game.getDrawable2(R.drawable.tomato_attack_2_1_1_2), this.game.getDrawable2(R.drawable.tomato_attack_2_1_1_3)};
            }
         } else if(this.speedLevel == 3) {
            switch(this.dropCount) {
            case 1:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_3_2_2_1), this.game.getDrawable2(R.drawable.tomato_attack_3_2_2_2), this.game.getDrawable2(R.drawable.tomato_attack_3_2_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_3_2_1_1), this.game.getDrawable2(R.drawable.tomato_attack_3_2_1_2), this.game.getDrawable2(R.drawable.tomato_attack_3_2_1_3)};
               break;
            case 2:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_3_3_2_1), this.game.getDrawable2(R.drawable.tomato_attack_3_3_2_2), this.game.getDrawable2(R.drawable.tomato_attack_3_3_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_3_3_1_1), this.game.getDrawable2(R.drawable.tomato_attack_3_3_1_2), this.game.getDrawable2(R.drawable.tomato_attack_3_3_1_3)};
               break;
            default:
               this.attackFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_3_1_2_1), this.game.getDrawable2(R.drawable.tomato_attack_3_1_2_2), this.game.getDrawable2(R.drawable.tomato_attack_3_1_2_3)};
               this.defaultFrames = new Drawable[]{this.game.getDrawable2(R.drawable.tomato_attack_3_1_1_1), this.game.getDrawable2(R.drawable.tomato_attack_3_1_1_2), this.game.getDrawable2(R.drawable.tomato_attack_3_1_1_3)};
            }
         }

         this.setImage(this.defaultFrames[0]);
      }

      // Splits the attack interval across the attack frames: 600 over 3 frames gives 200 ms per
      // step. updateAttack also divides by speedMult, so at speedMult 2 the counter steps once
      // more than 100 ms have passed.
      this.frameDelay = (long)(GameConstants.towerAttackIntervalTable[this.modeCount][this.speedLevel - 1][this.dropCount] / this.attackFrames.length);
      // damage is reloaded from the table on every call, so the enhancement scaling below always
      // starts from the table value.
      this.damage = GameConstants.towerDamageTable[this.modeCount][this.speedLevel - 1][this.dropCount];
      // Apply the stored enhancement level of this plant
      int enhanceLevel = preferences.getInt("qianghuazhiwutype" + this.modeCount + "number" + plantSlot, 0);
      // enhanceLevel is 0 when nothing is stored and indexes every multiplier array, so it must
      // stay within their length. Mode 0 scales range and the guide radius by upgradeMultiplierB
      // and damage by upgradeMultiplierA.
      if(this.modeCount == 0) {
         this.range = (int)((float)this.range * GameConstants.upgradeMultiplierB[enhanceLevel]);
         this.tomatoRange *= (double)GameConstants.upgradeMultiplierB[enhanceLevel];
         this.damage *= (double)GameConstants.upgradeMultiplierA[enhanceLevel];
      }

      // The corn enhancement scales both damage values.
      if(this.modeCount == 1) {
         this.tomatoDamage *= (double)GameConstants.sellMultiplierB[enhanceLevel];
         this.damage *= (double)GameConstants.sellMultiplierA[enhanceLevel];
      }

      if(this.modeCount == 2) {
         // Mode 2 shortens frameDelay by the B multiplier's excess over 1: frameDelay 200 with 1.2
         // gives 200 - 40 = 160, so the counter, and therefore the shot, comes sooner.
         this.frameDelay = (long)((float)this.frameDelay - (float)this.frameDelay * (GameConstants.repairMultiplierB[enhanceLevel] - 1.0F));
         this.damage *= (double)GameConstants.repairMultiplierA[enhanceLevel];
      }

      if(this.modeCount == 3) {
         // Mode 3 scales range and the guide radius by speedMultiplierB and damage by
         // speedMultiplierA.
         this.range = (int)((float)this.range * GameConstants.speedMultiplierB[enhanceLevel]);
         this.tomatoRange *= (double)GameConstants.speedMultiplierB[enhanceLevel];
         this.damage *= (double)GameConstants.speedMultiplierA[enhanceLevel];
      }

   }

   /**
    * Starts a tower in the given mode at level 1. modeCount must be set before setLevel, which
    * indexes the tables with it. state 0 then keeps rotate and updateAttack idle until place, and
    * gameTime - 1 leaves exactly the one-unit gap fireAt needs.
    */
   public final void setType(int mode) {
      this.modeCount = mode;
      this.noRotation = true;
      this.hidden = true;
      this.setLevel(1);
      this.state = 0;
      this.lastHitTime = this.game.gameTime - 1L;
   }

   /**
    * Per-tick attack step that runs only in state 1. It chooses a target and derives the facing
    * quadrant. It then either hits every monster in range (tomato branches 1 and 2) or steps the
    * frame counter toward a single shot, and it ends with setFacing(angle).
    */
   public final void updateAttack() {
      if(this.state == 1) {
         this.target = null;

         // Walks sortedTargets from its last entry back to its first and keeps the first monster
         // that has drawMode 1, is not kind 0, lies strictly within range and is under the route
         // limit. With targetCount 5 the order is indexes 4, 3, 2, 1, 0.
         int index = 0;
         while(index < this.game.targetCount) {
            Monster monster = (Monster)this.game.sortedTargets.get(this.game.targetCount - index - 1);
            if(monster.drawMode != 1 || monster.kind == 0 || !((float)distance(monster.posX, monster.posY, this.x, this.y) < (float)this.range) || (monster.route[3][0] - monster.routeIndex) * 30 + monster.stepInSegment >= 1000000) {
               ++index;
               continue;
            }

            int[][] route = monster.route;
            int routeIndex = monster.routeIndex;
            int stepInSegment = monster.stepInSegment;
            this.target = monster;
            break;
         }

         // Angle 200 gives h_forX 0 and v_forY 1, and angle 45 gives 1 and 0. Angles 90 and 180
         // count as 0 in both tests, and 270 gives h_forX 0 and v_forY 1.
         if(this.angle >= 90.0F && this.angle <= 270.0F) {
            this.h_forX = 0;
         } else {
            this.h_forX = 1;
         }

         if(this.angle >= 0.0F && this.angle <= 180.0F) {
            this.v_forY = 0;
         } else {
            this.v_forY = 1;
         }

         // With no target, or with a lastHitTime that rotate pushed past gameTime, the gate is
         // reset so the next fireAt can pass at once, and the idle frame is shown.
         if(this.target == null || this.lastHitTime > this.game.gameTime) {
            this.lastHitTime = this.game.gameTime - 1L;
            this.setImage(this.defaultFrames[0]);
         }

         if(this.modeCount == 3 && this.dropCount != 0) {
            // Tomato branches hit several monsters in range at once
            this.flipH = false;
            // Counter steps use wall-clock milliseconds, not gameTime: with frameDelay 200 and
            // speedMult 2, the counter steps once more than 100 ms have passed.
            if(System.currentTimeMillis() - this.frameIndexTime > this.frameDelay / this.game.speedMult) {
               this.frameIndexTime = System.currentTimeMillis();
               ++this.frameIndex;
            }

            // xCount restarts at 0 on each tick and caps hits at the towerRangeTable entry. With
            // an entry of 2, only the first two qualifying monsters in the backward scan go
            // through hitTarget.
            this.xCount = 0;
            ArrayList targets = this.game.sortedTargets;

            for(int targetIndex = 0; targetIndex < this.game.targetCount; ++targetIndex) {
               if(((Monster)targets.get(this.game.targetCount - targetIndex - 1)).drawMode == 1 && ((Monster)targets.get(this.game.targetCount - targetIndex - 1)).kind != 0 && this.isInRange((Monster)targets.get(this.game.targetCount - targetIndex - 1), this.range) && this.xCount < GameConstants.towerRangeTable[this.modeCount][this.speedLevel - 1][this.dropCount]) {
                  ++this.xCount;
                  // The displayed frame is fixed at index 2 of the attack or default set, chosen
                  // by facing; here the counter only times the damage check inside hitTarget.
                  if(this.angle > 90.0F && this.angle <= 270.0F) {
                     this.setImage(this.attackFrames[2]);
                     this.hitTarget((Monster)targets.get(this.game.targetCount - targetIndex - 1));
                     this.canRemove = true;
                     this.flipH = true;
                  } else {
                     this.setImage(this.defaultFrames[2]);
                     this.hitTarget((Monster)targets.get(this.game.targetCount - targetIndex - 1));
                     this.canRemove = true;
                     this.flipH = true;
                  }
               }
            }

            // Reset after the loop, not before: hitTarget compares the counter with the set
            // length, so the tick that reaches it damages every monster hit, and then the cycle
            // restarts from 0.
            if(this.frameIndex == this.defaultFrames.length) {
               this.frameIndex = 0;
            }

            if(!this.flipH) {
               this.setImage(this.defaultFrames[0]);
            }
         } else if(this.target != null) {
            if(System.currentTimeMillis() - this.frameIndexTime > this.frameDelay / this.game.speedMult) {
               this.frameIndexTime = System.currentTimeMillis();
               ++this.frameIndex;
            }

            // Mode 3 reaches this point only for branch 0. The displayed frame is the counter
            // modulo the set length, so with three frames, counters 1 and 2 show frames 1 and 2.
            // Counter 3 shows frame 0 while fireAt runs, and the counter drops back to 1.
            if(this.modeCount == 3) {
               if(this.dropCount == 0) {
                  if(!(this.angle > 90.0F) || !(this.angle <= 270.0F)) {
                     this.setImage(this.defaultFrames[this.frameIndex % this.defaultFrames.length]);
                     if(this.frameIndex == this.defaultFrames.length) {
                        this.fireAt(this.target);
                        this.frameIndex = 1;
                     }
                  } else {
                     this.setImage(this.attackFrames[this.frameIndex % this.attackFrames.length]);
                     if(this.frameIndex == this.attackFrames.length) {
                        this.fireAt(this.target);
                        this.frameIndex = 1;
                     }
                  }
               }
            } else if(this.angle > 90.0F && this.angle <= 270.0F) {
               // Peanut towers do not attack these monster kinds
               if(this.target != null && this.modeCount == 2 && (this.target.kind == 3 || this.target.kind == 6 || this.target.kind == 9 || this.target.kind == 11 || this.target.kind == 19)) {
                  // Holding the counter at 1 means it never reaches the set length, so no shot
                  // fires while the target is one of those kinds.
                  this.frameIndex = 1;
               } else {
                  this.setImage(this.attackFrames[this.frameIndex % this.attackFrames.length]);
                  if(this.frameIndex == this.attackFrames.length) {
                     this.fireAt(this.target);
                     this.frameIndex = 1;
                  }
               }
            } else if(this.target != null && this.modeCount == 2 && (this.target.kind == 3 || this.target.kind == 6 || this.target.kind == 9 || this.target.kind == 11 || this.target.kind == 19)) {
               this.frameIndex = 1;
            } else {
               this.setImage(this.defaultFrames[this.frameIndex % this.defaultFrames.length]);
               if(this.frameIndex == this.defaultFrames.length) {
                  this.fireAt(this.target);
                  this.frameIndex = 1;
               }
            }
         } else {
            // With no target, the counter returns to 1, so the next target starts a full cycle.
            this.frameIndex = 1;
         }

         this.setFacing(this.angle);
      }

   }

   /**
    * Clears the target, points the tower at angle 0 and reopens the shot gate with gameTime - 1.
    */
   public final void resetTarget() {
      this.target = null;
      this.angle = 0.0F;
      this.lastHitTime = this.game.gameTime - 1L;
   }

   /**
    * Drops both frame sets; setLevel must run again before updateAttack, fireAt or hitTarget,
    * which index these arrays and would otherwise throw NullPointerException.
    */
   public final void releaseFrames() {
      this.attackFrames = null;
      this.defaultFrames = null;
   }
}
