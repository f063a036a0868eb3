/*
 * Drives one shot fired by a PlantTower at a Monster. setType picks flight and hit frames and the
 * travel time per cell from the type and the tower's speedLevel. setPosition records the launch
 * point, setTarget resets the phase, and update advances the shot each tick. update acts only
 * while drawMode is 1 and a target is set, following one of three paths by type: homing shots that
 * damage the target and play hit frames, homing shots that finish on arrival, and beams stretched
 * from the launch point to the target. Each of these paths finishes the shot by setting drawMode
 * to 3.
 */
package com.brivira.farmTD3;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.jiangshi.nongchan3.R;

public final class Projectile extends Sprite2 {
	public PlantTower tower;
	public Monster target;
	public double damage;
	private int type;
	private long delay = 200;
	private long lastDelayTick = 0;
	public Drawable[] frames2;
	public Drawable[] hitFrames;
	public int frameIndex = 0; 
	public long lastFrameTime = 0;
	public int frameCursor = 0;
	public long lastCursorTime = 0;
	/**
	 * Elapsed time for a homing shot to cover one cellWidth; update divides speedMult times
	 * elapsed by it to get the fraction of a cell moved this tick.
	 */
	private long fireInterval;
	/**
	 * Beam countdown, set when it reads 0 and reduced by elapsed on every beam update.
	 */
	public long lifeLeft;
	/**
	 * Launch point that anchors one end of a beam; only setPosition writes it.
	 */
	private float startX;
	private float startY;
	/**
	 * Extra upward drift subtracted from posY on each move of the damaging homing types.
	 */
	public float jitter = 10;
	/**
	 * 0 while flying, 11 while hit frames play, 1 for one final tick that finishes the shot.
	 */
	private int phase = 0;
	public boolean inUse;

 	public Projectile(GameEngine gameEngine, PlantTower plantTower) {
		super(gameEngine);
		this.frameCursor = 0;
		this.lifeLeft = 0L;
		this.drawMode = 0;
		this.tower = plantTower;
	}

 	/**
 	 * Lowers the per-cell travel time to 200,000,000, so a homing shot moves faster than the usual
 	 * 333,333,333.
 	 */
 	public final void setFastReload() {
		this.fireInterval = 200000000L;
	}
 	
 	/**
 	 * Besides moving the shot, stores the point as the beam anchor.
 	 */
 	public final void setPosition(float x, float y) {
		this.posX = x;
		this.posY = y;
		this.startX = x;
		this.startY = y;
	}
	
	/**
	 * Every type starts with the six default hit frames; only type 11 replaces them. Within most
	 * types, speedLevel 1 and 2 pick their own frames and any other value picks a third set.
	 */
	public final void setType(int type) {
		this.type = type;
		this.hitFrames=new Drawable[]{this.view.getDrawable2(R.drawable.zidanbaozha1),this.view.getDrawable2(R.drawable.zidanbaozha2),this.view.getDrawable2(R.drawable.zidanbaozha3),this.view.getDrawable2(R.drawable.zidanbaozha4),this.view.getDrawable2(R.drawable.zidanbaozha5),this.view.getDrawable2(R.drawable.zidanbaozha6)};
		switch(this.type) {
			case 0: 
				//hulu
				if(tower.speedLevel==1){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.hulu)};
				}else if(tower.speedLevel==2){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.huluwang_1_1)};
				}else{
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.huluwang_2_1)};
					
				}
				this.fireInterval = 333333333L;
				break;
			case 1:
				this.frames2 = new Drawable[] {this.view.getDrawable2(R.drawable.missile)};
				this.fireInterval = 166666666L;
				break;
			case 2:
				if(tower.speedLevel==1){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.tomato_bullet_2_2_4_1_1),this.view.getDrawable2(R.drawable.tomato_bullet_2_2_4_1_2)};
				}else if(tower.speedLevel==2){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.tomato_bullet_2_2_4_1_1),this.view.getDrawable2(R.drawable.tomato_bullet_2_2_4_1_2)};
				}else{
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.tomato_bullet_2_2_4_2_1),this.view.getDrawable2(R.drawable.tomato_bullet_2_2_4_2_2)};
				}
				// Types 2 and 3 take the beam path in update, which never reads fireInterval.
				this.fireInterval = Long.MAX_VALUE;
				break;
			case 3:
				//子弹
				if(tower.speedLevel==1){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.tomato_bullet_2_3_4_1_1),this.view.getDrawable2(R.drawable.tomato_bullet_2_3_4_1_2)};
				}else if(tower.speedLevel==2){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.tomato_bullet_2_3_4_1_1),this.view.getDrawable2(R.drawable.tomato_bullet_2_3_4_1_2)};
				}else{
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.tomato_bullet_2_3_4_2_1),this.view.getDrawable2(R.drawable.tomato_bullet_2_3_4_2_2)};
				}
				this.fireInterval = Long.MAX_VALUE;
				break;
			case 4:
				//番茄
				if(tower.speedLevel==1){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.tomato_bullet_1_1_1)};
				}else if(tower.speedLevel==2){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.tomato_bullet_2_1_1)};
				}else{
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.tomato_bullet_3_1_1)};
				}
				this.fireInterval = 200000000L;
				break;
			case 5:
				 this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.bullet)};
				 this.fireInterval = 333333333L;
				break;
			case 6:
				if(tower.speedLevel==1){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.yumichuji)};
				}else if(tower.speedLevel==2){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.yumiwang_1_1)};
				}else{
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.yumiwang_2_1)};
				}
				this.fireInterval = 333333333L;
				break;
			case 7:
				 this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.bullet)};
				 this.fireInterval = 333333333L;
				break;
			case 8:
				if(tower.speedLevel==1){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.hulu)};
				}else if(tower.speedLevel==2){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.binghulu_1_1)};
				}else{
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.binghulu_2_1)};
				}
				this.fireInterval = 333333333L;
				break;
			case 9: 
				if(tower.speedLevel==1){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.hulu)};
				}else if(tower.speedLevel==2){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.yumihuoyan_1_1),this.view.getDrawable2(R.drawable.yumihuoyan_1_2)};
				}else{
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.yumihuoyan_2_1),this.view.getDrawable2(R.drawable.yumihuoyan_2_2)};
				}
				this.fireInterval = 333333333L;
				break;
			case 10:
				if(tower.speedLevel==2){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.yuminailao_1_1)};
				}else{
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.yuminailao_2_1)};
				}
				this.fireInterval = 333333333L;
				break;
			case 11:
				//boom
				if(tower.speedLevel==1){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.huashengchuji)};
				}else if(tower.speedLevel==2){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.huashengwang_1_1)};
				}else{
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.huashengwang_2_1)};
				}
				// Type 11 gets its own hit frames, which update also resizes to the tower's range.
				this.hitFrames=new Drawable[]{this.view.getDrawable2(R.drawable.huashengbaozha2),this.view.getDrawable2(R.drawable.huashengbaozha3),this.view.getDrawable2(R.drawable.huashengbaozha4),this.view.getDrawable2(R.drawable.huashengbaozha5),this.view.getDrawable2(R.drawable.huashengbaozha6),this.view.getDrawable2(R.drawable.huashengbaozha7)};
				this.fireInterval = 333333333L;
				break;
			case 12:
				if(tower.speedLevel==1){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.huashengchuji)};
				}else if(tower.speedLevel==2){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.huashengyou_1_1)};
				}else{
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.huashengyou_2_1)};
				}
				this.fireInterval = 333333333L;
				break;
			case 13:
				if(tower.speedLevel==1){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.huashengchuji)};
				}else if(tower.speedLevel==2){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.huashengjiang_1_1)};
				}else{
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.huashengjiang_2_1)};
				}
				this.fireInterval = 333333333L;
				break;
			case 14:
				//huluxiongdi
				if(tower.speedLevel==1){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.hulu)};
				}else if(tower.speedLevel==2){
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.huluxiongdi_1_1)};
				}else{
					this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.huluxiongdi_2_1)};
				}
				this.fireInterval = 333333333L;
				break;
			default: 
				 this.frames2 = new Drawable[]{this.view.getDrawable2(R.drawable.bullet)};
				 this.fireInterval = 333333333L;
				break;
		}

		this.setImage(this.frames2[0]);
		// drawMode 0 leaves the shot inert, because update and drawSprite both act only in
		// drawMode 1.
		this.drawMode = 0;
	}
	
	public final void setDelay(long delay) {
		this.delay = delay;
	}
	
	/**
	 * update stores rotation as the atan2 angle plus 90 degrees; drawing subtracts that 90 back
	 * and restores it afterwards. A target straight to the right gives rotation 90 and is drawn at
	 * 0.
	 */
	@Override
	public final void drawSprite(Canvas canvas) {
		if(this.drawMode == 1) {
			this.rotation -= 90.0F;
			super.drawSprite(canvas);
			this.rotation += 90.0F;
		}

	}

	/**
	 * Returns to the flying phase from the first frame; frameIndex and lifeLeft are left as they
	 * were.
	 */
	public final void setTarget(Monster target) {
		this.target = target;
		this.phase = 0;
		this.frameCursor = 0;
	}

	public final void update(long elapsed) {
		if(this.drawMode == 1 && this.target != null){
			if(this.tower != null && this.tower.state == 1) {
				if(this.frameCursor >= this.frames2.length) {
					this.frameCursor = 0;
				}

				if(this.frames2.length > 1) {
					this.setImage(this.frames2[this.frameCursor]);
				}

				// The sprite spins 10 degrees per update, wrapping to 0 after passing 360, only
				// for speedLevel 2 or 3 with no modeCount or dropCount on the tower; otherwise
				// tilt and scale are zeroed.
				if(this.tower.modeCount == 0&&this.tower.dropCount==0&&(this.tower.speedLevel==2||this.tower.speedLevel==3)) {
					if(this.tiltAngle > 360.0F) {
						this.tiltAngle = 0.0F;
					} else {
						this.tiltAngle += 10.0F;
					}
				} else {
					this.tiltAngle = this.scaleX = this.scaleY = 0.0F;
				}

				double distance;
				long t;
				// Hit phase: the shot sticks to the target and shows hitFrames[frameIndex]. Once
				// frameIndex passes the last frame, it moves to phase 1 and drawMode 3.
				if(this.phase > 1) {
					int currentPhase = this.phase;
					this.posX = this.target.posX;
					this.posY = this.target.posY;
					if(this.frameIndex >= this.hitFrames.length) {
						this.phase = 1;
						this.drawMode = 3;
					} else {
						this.setImage(this.hitFrames[this.frameIndex]);
						// The type 11 hit sprite is stretched to the tower's range in both
						// dimensions.
						if(type==11){//法球爆炸的单独处理
							this.height=this.tower.range;
							this.width=this.tower.range;
						}
						
					}

					// The hit frame advances every 100 / speedMult ms using integer division:
					// speedMult 2 gives 50 ms, and any value above 100 gives 0.
					if(System.currentTimeMillis() - this.lastFrameTime > (long)(100 / this.view.speedMult)) {
						++this.frameIndex;
						this.lastFrameTime = System.currentTimeMillis();
					}
				} else if(this.phase == 1) {
					this.drawMode = 3;
					this.phase = 0;
					this.frameCursor = 0;
				} else {
					// If the target left drawMode 1, the shot is marked finished; the rest of this
					// update still runs, but later ones skip it.
					if(this.target != null && this.target.drawMode != 1) {
						this.lifeLeft = 0L;
						this.phase = 0;
						this.frameCursor = 0;
						this.drawMode = 3;
					}

					// Types 2, 3 and 9 are beams; all other types home in on the target.
					if(this.type != 2 && this.type != 3&&this.type!=9) {
						if(this.type == 6 || this.type == 7 || this.type == 8 || this.type==0 || this.type==10|| this.type==4) {
							double dx = this.target.posX - this.posX;
							double dy = this.target.posY - this.posY;
							distance = Math.sqrt(dx * dx + dy * dy);
							this.rotation = (float)(Math.atan2(dy, dx) * 360.0D / 6.283185307179586D) + 90.0F;
							// For example, speedMult 1, elapsed 16,666,666 and fireInterval
							// 333,333,333 give a step of 0.05. With cellWidth 60 that is 3 pixels.
							double step = (double)((long)this.view.speedMult * elapsed) / (double)this.fireInterval;
							// The reach this tick must exceed the gap to the target's edge by 5.
							// With a 3-pixel reach, the hit happens once distance falls below
							// width / 2 − 2; then damage is applied and hit frames start.
							if((double)this.view.cellWidth * step - 5.0D > distance - (double)(this.target.width / 2)) {
								this.target.takeDamage(this.damage, this.tower);
								Log.v("Projectile.java   190","#$%  zidanbaozha");
								this.phase = 11;
								this.frameCursor = 0;
								this.frameIndex = 0;
							} else {
								// Starting from 10, jitter resets to 0, rises by 0.1 per update to
								// about 1, then creeps by 0.001, reaching 3 after roughly 2000
								// updates before resetting.
								if(this.jitter < 1.0F) {
									this.jitter = (float)((double)this.jitter + 0.1D);
								} else if(this.jitter > 3.0F) {
									this.jitter = 0.0F;
								} else {
									this.jitter += 0.001F;
								}

								// Because rotation is the target angle plus 90 degrees, sin gives
								// the cosine and minus cos gives the sine of that angle. With a
								// target straight below, rotation is 180 and posY grows. Moves are
								// rounded to whole pixels, so a reach under 0.5 pixel does not
								// move the shot.
								distance = rotation * (6.283185307179586D / 360.0D) - 0.0D;
								double offset = Math.sin(distance) * step * (double)this.view.cellWidth;
								this.posX += (float)Math.round(offset);
								offset = step * Math.cos(distance) * (double)this.view.cellHeight;
								this.posY = this.posY - Math.round(offset) - this.jitter;
							}
						} else {
							double dx = this.target.posX - this.posX;
							double dy = this.target.posY - this.posY;
							distance = Math.sqrt(dx * dx + dy * dy);
							this.rotation = (float)(Math.atan2(dy, dx) * 360.0D / 6.283185307179586D) + 90.0F;
							double step = (double)((long)this.view.speedMult * elapsed) / (double)this.fireInterval;
							// Here a hit needs no margin: type 11 switches to its hit frames, and
							// any other type simply finishes.
							if((double)this.view.cellWidth * step > distance - (double)(this.target.width / 2)) {
								if(type==11) {//法球爆炸的单独处理
									this.frameCursor = 0;
									this.frameIndex = 0;
									this.phase = 11;
								} else {
									this.drawMode = 3;
								}

								
							} else {
								dx = rotation * (6.283185307179586D / 360.0D) - 0.0D;
								dy = Math.sin(dx) * step * (double)this.view.cellWidth;
								this.posX += (float)Math.round(dy);
								dy = step * Math.cos(dx) * (double)this.view.cellHeight;
								this.posY -= (float)Math.round(dy);
							}
						}
					} else {
						// Type 9 starts its countdown at 200,000,003; the other beams start at
						// 200,000,000 times maxSellLevel.
						if(this.lifeLeft == (long)0) {
							if(type==9){
								this.lifeLeft = 200000003L;
							}else{
								this.lifeLeft =(long)(200000000L * GameConstants.maxSellLevel );
							}
						}
						this.lifeLeft -= elapsed;
						if(type==9){
							// A type 9 beam finishes and clears its image as soon as the target's
							// fireActive is false.
							if(!target.fireActive){
								this.drawMode = 3;
								this.setImage((Drawable)null);
							}else{
								t = System.currentTimeMillis();
								long lastTick = lastDelayTick;
								long mIntervalCopy = delay;
								int speedMultCopy = view.speedMult;
							}
							
						}
						// Other beams finish once the target leaves the tower's range.
						if(type!=9&& this.tower.isInRange(this.target,(int) this.tower.range)==false) {
							this.drawMode = 3;
						}
						// the beam stretches from the start point to the target
						double dx = this.target.posX - this.startX;
						double dy = this.target.posY - this.startY;
						// The sprite is centred midway and stretched to the gap. Launch (0,0) with
						// target (30,40) gives width 50, centre (15,20) and rotation about 143
						// degrees. With a zero gap, the geometry stays as it was.
						if(dx != 0.0D || dy != 0.0D) {
							distance = Math.sqrt(dx * dx + dy * dy);
							this.rotation = 90.0F + (float)(360.0D * Math.atan2(dy, dx) / 6.283185307179586D);
							this.posX = (float)(dx / 2.0D) + this.startX;
							this.posY = this.startY + (float)(dy / 2.0D);
							this.width = (int)distance;
						}
					}
					t = System.currentTimeMillis();
					// Flight frames cycle on wall-clock time, every 100 ms regardless of
					// speedMult, and only for shots with more than one frame.
					if(t - this.lastCursorTime > 100 && this.frames2.length > 1) {
						++this.frameCursor;
						this.lastCursorTime = System.currentTimeMillis();
					}
				}

			} else {
				// When the tower is missing or its state is not 1, the shot ends. The target is
				// also set to drawMode 3, has its speed capped at baseSpeed and its target
				// cleared.
				this.drawMode = 3;
				this.target.drawMode = 3;
				this.target.capSpeed(this.target.baseSpeed);
				this.target.clearTarget();
			}
		}
	}
	
}
