package com.brivira.farmTD3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brivira.farmTD3.jallatro.BitmapSprite;

/**
 * 菜单界面View
 */
public class FarmTD3_ct_Menu_View extends View{

	private String TAG = "FarmTD3_ct_Menu_View";
	public boolean running = true ;
	private TNTnew gameConfig;
	private Handler handler ;
	private Time clock ;
	private Paint paint ;
	private static boolean isPaused = false ;
	private int lastSecond ;
	/**
	 * Static, so layout runs once per process and is shared by every instance of this view. Only
	 * setting it true again repeats the layout.
	 */
	private static boolean needsLayout = true ;//是否需要重新布局
	/**
	 * Static, so the open or closed state outlives this view instance.
	 */
	private static boolean panelExpanded = false ;//设置面板是否展开
	
	public FarmTD3_ct_Menu_View(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		clock = new Time();
		lastSecond = clock.second;
	}
	
	private static boolean revealReady = false;
	private static float scrollOffsetY;//x坐标
	private static float scrollLimit;//y坐标
	private static float pillX;//退出按钮x坐标
	private static float pillY;//退出按钮y坐标
	private static float optionRowY1;//y坐标
	private static float optionRowY2;
	private static float menuBarY;
	private int frameIndex = 0;//标记索引
	private long lastFrameTime = 0;//上一次更新时间
	private static float bgScrollY1;//云截
	private static float bgScrollX1;
	private float bgAlpha1 = 1.0f;//透明度
	private float bgScrollY2 = 90.0f * GameConstants.scaleX ;//云截
	private float bgScrollA;
	private float bgAlpha2 = 1.0f;//透明度
	private static float bgScrollX0;
	private static float logoX;//logo x坐标
	private static float logoY;//logo y坐标
	private static float rightBarX;//番茄x坐标
	private static float rightBarY;//番茄y坐标
	private static float topBarX;//葫芦x坐标
	private static float topBarY;//葫芦y坐标
	private static float bottomBarX;//花生x坐标
	private static float bottomBarY;//花生y坐标
	private static float sideBarX;//玉米x坐标
	private static float sideBarY;//玉米y坐标
	private static float leftPanelX;
	private static float panelX;//草x坐标
	private static float panelY;//草y坐标
	private static float coinX;//商店x坐标
	private static float coinY;//商店y坐标
	private static float heartX;//签到x坐标
	private static float heartY;//签到y坐标
	private static float gearX;//兑换码x坐标
	private static float gearY;//兑换码y坐标
	private static float tipX;//标题x坐标
	private static float tipY;//标题y坐标
	private static float settingX;//设置按钮x坐标
	private static float settingY;//设置按钮y坐标
	private int revealAlpha = 0 ;
	private int pulseTimer = 0 ;
	private static float panelBaseX;//设置面板X坐标
	private static float panelBaseY;//设置面板Y坐标
	private static float btnX5 ;  //设置x坐标 
	private  static float btnY5 ;//设置y坐标 
	private static float btnX6 ;//关于x坐标
	private  static float btnY6 ;//关于y坐标 
	private static float btnX8 ;//帮助x坐标
	private  static float btnY8 ;//帮助y坐标 
	private static float btnX7 ;//更多x坐标
	private  static float btnY7 ;//更多y坐标 
	
	private boolean item1Selected = false ;
	private boolean item2Selected = false ;
	private boolean item3Selected = false ;
	private boolean item4Selected = false ;
	private boolean item9Selected = false ;
	private boolean item8Selected = false ;
	private boolean item5Selected = false ;
	private boolean item7Selected = false ;
	private boolean item6Selected = false ;
	private boolean item10Selected = false ;
	private boolean item11Selected = false ;
	
	private final int fadeLimit = 200 ;
	//成员变量
	private final float topBarTargetX = 670.0f * GameConstants.scaleX ;
	private final float topBarTargetY = 232.0f * GameConstants.unitWidth ;
	private final float sideTargetX = 429.0f * GameConstants.scaleX ;
	private final float sideTargetY = 252.0f * GameConstants.unitWidth ;
	private final float bottomTargetX = 580.0f * GameConstants.scaleX ;
	private final float bottomTargetY = 290.0f * GameConstants.unitWidth ;
	private final float rightTargetX = 550.0f * GameConstants.scaleX ;
	private final float rightTargetY = 200.0f * GameConstants.unitWidth ;
	
	private final float zeroA = 0.0f ;
	private final float menuHideY = 193.0f * GameConstants.unitWidth ;
	private final float marginX = 19.0f * GameConstants.scaleX ;
	
	private final float menuShowY = 190.0f * GameConstants.unitWidth ;
	private final float zeroB = 0.0f ;
	private final float bottomHideY = 386.0f * GameConstants.unitWidth ;
	private final float zeroC = 0.0f ;
	private final float zeroD = 0.0f ;
	private final float zeroE = 0.0f ;
	private final float zeroF = 0.0f ;
	
	private final float leftMargin = 20.0f * GameConstants.scaleX ;
	private final float scrollTargetY = 40.0f * GameConstants.unitWidth ;
	private final float panelTargetX = 730.0f * GameConstants.scaleX ;
	private final float panelTargetY = 415.0f * GameConstants.unitWidth ;
	
	/**
	 * Touch points are raw screen coordinates, so the view must sit at the screen origin for these
	 * boxes to line up. The touch is lifted by a quarter of the sprite height before the test,
	 * which moves the box down by that much. In menu mode the right edge is width minus 50 from
	 * the screen edge, ignoring bx. Example: a 200x80 sprite at (60,100) in menu mode takes x in
	 * (60,150) and y in (120,200).
	 */
	private static boolean hitTest(BitmapSprite bitmap, float bx, float by, float tx, float ty,boolean IsMenu) {
		if(IsMenu){
			return tx > bx && tx < bitmap.getWidth() - 50.0f && ty - bitmap.getHeight() / 4.0f > by && ty - bitmap.getHeight() / 4.0f < bitmap.getHeight() + by ;
		}
		return tx > bx && tx < bitmap.getWidth() + bx && ty - bitmap.getHeight() / 4.0f > by && ty - bitmap.getHeight() / 4.0f < bitmap.getHeight() + by ;
	}
	/**
	 * Selection is exclusive: 1 to 11 select one item, 0 clears all, and any other value leaves
	 * the state unchanged.
	 */
	public final void setSelectedItem(int i) {
		
		switch (i) {
		case 0:
			item1Selected = false ;
			item2Selected = false ;
			item3Selected = false ;
			item4Selected = false ;
			item5Selected = false ;
			item6Selected = false ;
			item7Selected = false ;
			item8Selected = false ;
			item9Selected = false ;
			item10Selected = false ;
			item11Selected = false ;
			break;


		case 1:
			item1Selected = true ;
			item2Selected = false ;
			item3Selected = false ;
			item4Selected = false ;
			item9Selected = false ;
			item8Selected = false ;
			item5Selected = false ;
			item7Selected = false ;
			item6Selected = false ;
			item10Selected = false ;
			item11Selected = false ;
			break;

		case 2:
			item1Selected = false ;
			item2Selected = true ;
			item3Selected = false ;
			item4Selected = false ;
			item5Selected = false ;
			item6Selected = false ;
			item7Selected = false ;
			item8Selected = false ;
			item9Selected = false ;
			item10Selected = false ;
			item11Selected = false ;
			break;

		case 3:
			item1Selected = false ;
			item2Selected = false ;
			item3Selected = true ;
			item4Selected = false ;
			item5Selected = false ;
			item6Selected = false ;
			item7Selected = false ;
			item8Selected = false ;
			item9Selected = false ;
			item10Selected = false ;
			item11Selected = false ;
			break;

		case 4:
			item1Selected = false ;
			item2Selected = false ;
			item3Selected = false ;
			item4Selected = true ;
			item5Selected = false ;
			item6Selected = false ;
			item7Selected = false ;
			item8Selected = false ;
			item9Selected = false ;
			item10Selected = false ;
			item11Selected = false ;
			break;
		case 5:
			item1Selected = false ;
			item2Selected = false ;
			item3Selected = false ;
			item4Selected = false ;
			item5Selected = true ;
			item6Selected = false ;
			item7Selected = false ;
			item8Selected = false ;
			item9Selected = false ;
			item10Selected = false ;
			item11Selected = false ;
			break;
		case 6:
			item1Selected = false ;
			item2Selected = false ;
			item3Selected = false ;
			item4Selected = false ;
			item5Selected = false ;
			item6Selected = true ;
			item7Selected = false ;
			item8Selected = false ;
			item9Selected = false ;
			item10Selected = false ;
			item11Selected = false ;
			break;
		case 7:
			item1Selected = false ;
			item2Selected = false ;
			item3Selected = false ;
			item4Selected = false ;
			item5Selected = false ;
			item6Selected = false ;
			item7Selected = true ;
			item8Selected = false ;
			item9Selected = false ;
			item10Selected = false ;
			item11Selected = false ;
			break;
		case 8:
			item1Selected = false ;
			item2Selected = false ;
			item3Selected = false ;
			item4Selected = false ;
			item5Selected = false ;
			item6Selected = false ;
			item7Selected = false ;
			item8Selected = true ;
			item9Selected = false ;
			item10Selected = false ;
			item11Selected = false ;
			break;
		case 9:
			item1Selected = false ;
			item2Selected = false ;
			item3Selected = false ;
			item4Selected = false ;
			item5Selected = false ;
			item6Selected = false ;
			item7Selected = false ;
			item8Selected = false ;
			item9Selected = true ;
			item10Selected = false ;
			item11Selected = false ;
			break;
		case 10:
			item1Selected = false ;
			item2Selected = false ;
			item3Selected = false ;
			item4Selected = false ;
			item5Selected = false ;
			item6Selected = false ;
			item7Selected = false ;
			item8Selected = false ;
			item9Selected = false ;
			item10Selected = true ;
			item11Selected = false ;
			break;
		case 11:
			item1Selected = false ;
			item2Selected = false ;
			item3Selected = false ;
			item4Selected = false ;
			item5Selected = false ;
			item6Selected = false ;
			item7Selected = false ;
			item8Selected = false ;
			item9Selected = false ;
			item10Selected = false ;
			item11Selected = true ;
			break;
		
		default:

			break;
		}
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}



	private IntCallback menuCallback;

	/**
	 * The listener is registered through the base setter, and the callback receives the chosen
	 * item number, or -1 for the settings toggle.
	 */
	public final void bindTouchListener(View.OnTouchListener listener, IntCallback callback) {
		this.menuCallback = callback;
		super.setOnTouchListener(listener);
	}

	public final void setGameConfig(TNTnew gameConfig) {
		this.gameConfig = gameConfig;
	}

	public final void setRunning(boolean running) {
		this.running = running;
	}
	
	
	/**
	 * 绘图
	 * 
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// When not running, nothing is drawn and invalidate is skipped, which stops the redraw
		// loop until something else invalidates.
		if(running){
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
			super.onDraw(canvas);
			//第一次布局
			if(needsLayout){
				if (GameResources.getInstance2().menuCloud1==null) {
					System.out.println("----------------null");
				}
				// Every sprite starts just off screen, below the bottom, above the top or left of
				// the left edge, and slides in during later frames.
				bgScrollY1 = 0.0f ;
				bgScrollX1 = 0.0f - GameResources.getInstance2().menuCloud1.getWidth() ;
				bgScrollY2 = 90.0f * GameConstants.scaleX ;
				bgScrollA = 0.0f - GameResources.getInstance2().menuCloud1.getWidth() ;
				bgScrollX0= 0.0f ;
				logoX= marginX ;
				logoY= menuShowY ;
				pillX = 0.0f ;
				pillY = getHeight() ;
				topBarX = topBarTargetX ;
				topBarY = getHeight() ;
				sideBarX = sideTargetX;
				sideBarY = getHeight() ;
				bottomBarX = bottomTargetX;
				bottomBarY = getHeight() ;
				rightBarX = rightTargetX; 
				rightBarY = getHeight() ;
				panelX = getWidth() - GameResources.getInstance2().menuGrass.getWidth() ;
				panelY = getHeight() ;
				leftPanelX =  0.0f ;
				menuBarY = getHeight() ;
				optionRowY1 = getHeight() + GameResources.getInstance2().menuStart1.getHeight() ;
				optionRowY2 = getHeight() + GameResources.getInstance2().menuStart1.getHeight() + GameResources.getInstance2().menuStreng1.getHeight() ;
				scrollOffsetY =  0.0f - GameResources.getInstance2().menuTitle2.getWidth();
				scrollLimit = scrollTargetY ;
				tipX = 0.0f ;
				tipY = 0.0f - GameResources.getInstance2().menuTitle1.getHeight() ;
				coinX =  getWidth()- GameResources.getInstance2().menuShop1.getWidth();
				coinY  = 0.0f - GameResources.getInstance2().menuShop1.getHeight() ;
				// Sign-in and exchange sit right to left of the shop with a 20*scaleX gap each.
				heartX =coinX - 20.0f*GameConstants.scaleX -GameResources.getInstance2().menuQiandao1.getWidth() ;
				heartY  =  0.0f - GameResources.getInstance2().menuQiandao1.getHeight() ;
				gearX =heartX- 20.0f*GameConstants.scaleX -GameResources.getInstance2().menuDuihuan1.getWidth() ;
				gearY  =  0.0f - GameResources.getInstance2().menuDuihuan1.getHeight() ;
				frameIndex = 0 ;
				revealAlpha = 0 ;
				settingX = panelTargetX ;
				settingY = panelTargetY ;
				// The panel extends left from the settings button, overlapping it by half the
				// button's height, and is centred vertically on it.
				panelBaseX = settingX - GameResources.getInstance2().menuSettingBg.getWidth() + GameResources.getInstance2().menuSetting1.getHeight() / 2.0f ;
				panelBaseY = settingY + (GameResources.getInstance2().menuSetting1.getHeight() - GameResources.getInstance2().menuSettingBg.getHeight())/2.0f  ;
				// The four panel buttons sit at 0.5, 1.5, 2.5 and 3.5 steps, a step being half of
				// a quarter panel width plus one button width. Example: a 400-wide panel and
				// 60-wide button give step 80 and offsets 40, 120, 200, 280.
				btnX5 = panelBaseX + (GameResources.getInstance2().menuSettingBg.getWidth() / 4.0f + GameResources.getInstance2().buttonSetting.getWidth())/2f * 0.5f ;
				btnY5 = panelBaseY + (GameResources.getInstance2().menuSettingBg.getHeight() - GameResources.getInstance2().buttonSetting.getHeight()) /2.0f ;
				btnX6 = panelBaseX + (GameResources.getInstance2().buttonSetting.getWidth() + (GameResources.getInstance2().menuSettingBg.getWidth() / 4.0f - GameResources.getInstance2().buttonSetting.getWidth()) / 2.0f) * 1.5f ;
				btnY6 = btnY5 ;
				btnX8 = panelBaseX + (GameResources.getInstance2().buttonSetting.getWidth() + (GameResources.getInstance2().menuSettingBg.getWidth() / 4.0f - GameResources.getInstance2().buttonSetting.getWidth()) / 2.0f) * 2.5f ;
				btnY8 = btnY5 ;
				btnX7 = panelBaseX + (GameResources.getInstance2().buttonSetting.getWidth() + (GameResources.getInstance2().menuSettingBg.getWidth() / 4.0f - GameResources.getInstance2().buttonSetting.getWidth()) / 2.0f) * 3.5f ;
				btnY7 = btnY5 ;
				
		
				needsLayout = false ;
			}
			// Movement steps are per frame, so speed follows the redraw rate. The cloud drifts
			// right until it reaches GameConstants.screenWidth, then restarts one width off the
			// left edge.
			if(bgScrollX1<GameConstants.screenWidth){
				bgScrollX1 = bgScrollX1 + 10f*GameConstants.scaleX ;
			}else{
				bgScrollX1 = 0.0f - GameResources.getInstance2().menuCloud1.getWidth() ;
			}
			// Fading 0.01 per frame also restarts the cloud after 100 frames, whichever comes
			// first.
			bgAlpha1 = bgAlpha1 -0.01f ;
			if(bgAlpha1<=0.0f){
				bgScrollX1 = 0.0f - GameResources.getInstance2().menuCloud1.getWidth() ;
				bgAlpha1 = 1.0f ;
			}
			// The second cloud moves and fades at half the rate, restarting after 200 frames.
			if(bgScrollA<GameConstants.screenWidth){
				bgScrollA = bgScrollA + 5f*GameConstants.scaleX ;
			}else{
				bgScrollA = 0.0f - GameResources.getInstance2().menuCloud1.getWidth() ;
			}
			bgAlpha2 = bgAlpha2 -0.005f ;
			if(bgAlpha2<=0.0f){
				bgScrollA = 0.0f - GameResources.getInstance2().menuCloud1.getWidth() ;
				bgAlpha2 = 1.0f ;
			}
				// This is a staged entrance. Each sprite moves its step and is clamped to its
				// target; at 300 with target 290, a step of 25 gives 275, clamped to 290. This
				// sprite starts at once and the others wait on it.
				if(topBarY>topBarTargetY){
					topBarY= topBarY- 25 * GameConstants.unitWidth ;
					if(topBarY<topBarTargetY){
						topBarY = topBarTargetY ;
					}
				}
				// The side sprite starts only once the bottom one is within 90*unitWidth of its
				// target.
				if(bottomBarY<=bottomTargetY+90.0f*GameConstants.unitWidth){
					if(sideBarY>sideTargetY){
						sideBarY= sideBarY - 25 * GameConstants.unitWidth ;
						if(sideBarY<sideTargetY){
							sideBarY = sideTargetY ;
						}
					}
				}
				// The bottom sprite starts once the top one is within 100*unitWidth of its target.
				if(topBarY>topBarTargetY+100.0f*GameConstants.unitWidth){
					
				}else{
					if(bottomBarY>bottomTargetY){
						bottomBarY= bottomBarY - 25 * GameConstants.unitWidth ;
						if(bottomBarY<bottomTargetY){
							bottomBarY = bottomTargetY ;
						}
					}
				}


				// The right sprite waits until the bottom one has fully arrived.
				if(bottomBarY>bottomTargetY){
					
				}else{
					if(rightBarY>rightTargetY){
						rightBarY= rightBarY - 25 * GameConstants.unitWidth ;
						if(rightBarY<rightTargetY){
							rightBarY = rightTargetY ;
						}
					}
				}

			
				if(panelY>getHeight()-GameResources.getInstance2().menuGrass.getHeight()){
					panelY = panelY -  10 * GameConstants.unitWidth ;
					if(panelY<getHeight()-GameResources.getInstance2().menuGrass.getHeight()){
						panelY = getHeight()-GameResources.getInstance2().menuGrass.getHeight() ;
					}
				}
			
				// The menu bar waits for the right sprite, and the two option rows are restacked
				// under it on every step.
				if(rightBarY>rightTargetY){
					
				}else{
					if(menuBarY>menuHideY){
						menuBarY = menuBarY -  30 * GameConstants.unitWidth;
						if(menuBarY<menuHideY){
							menuBarY = menuHideY ;
						}
						optionRowY1 = menuBarY + GameResources.getInstance2().menuStart1.getHeight() ;
						optionRowY2 = optionRowY1 + GameResources.getInstance2().menuStreng1.getHeight() ;
					}
				}

				// The quit button rises only after the menu bar is in place.
				if(menuBarY>menuHideY){
					
				}else{
					if(pillY>bottomHideY){
						pillY= pillY - 9 * GameConstants.unitWidth ;
						if(pillY<bottomHideY){
							pillY = bottomHideY ;
						}
					}
				}
				// The title and scroll title also wait for the menu bar.
				if(tipY<0.0f&&menuBarY<=menuHideY){
					tipY = tipY + 20 * GameConstants.unitWidth;
					if(tipY>0.0f){
						tipY = 0.0f ;
					}
				}
				if(scrollOffsetY<scrollTargetY&&menuBarY<=menuHideY){
					scrollOffsetY =  scrollOffsetY + 30 * GameConstants.unitWidth;
					if(scrollOffsetY>scrollTargetY){
						scrollOffsetY = scrollTargetY ;
					}
				}else if(menuBarY<=menuHideY){
					// Reveal begins only after the scroll title has reached its target with the
					// menu bar in place. It is never cleared, and being static it stays set for
					// later instances.
					revealReady = true ;
				}
				// The top-right icons drop in only after the scroll title has arrived.
				if(coinY<0.0f&&tipX>=0.0f&&scrollOffsetY>=scrollTargetY){
					coinY = coinY + 8 * GameConstants.unitWidth;
					if(coinY>0.0f){
						coinY = 0.0f ;
					}
				}
				if(heartY<0.0f&&tipX>=0.0f&&scrollOffsetY>=scrollTargetY){
					heartY = heartY + 8 * GameConstants.unitWidth;
					if(heartY>0.0f){
						heartY = 0.0f ;
					}
				}
				if(gearY<0.0f&&tipX>=0.0f&&scrollOffsetY>=scrollTargetY){
					gearY = gearY + 8 * GameConstants.unitWidth;
					if(gearY>0.0f){
						gearY = 0.0f ;
					}
				}
				if(revealReady){
					
					// Fades in 10 per frame and is capped at 255: 25 frames reach 250, and the
					// 26th clamps 260 to 255.
					if(revealAlpha<255){
				
						revealAlpha = revealAlpha + 10;
					}
					if(revealAlpha>255){
						revealAlpha = 255;
					}
					if(tipY>=0.0f){
						// Frames 0 to 3 play once, then 4 to the last loop, so wispFrames needs
						// more than four entries.
						if(frameIndex >= GameResources.getInstance2().wispFrames.length){
							frameIndex = 4 ;
						}
						GameResources.getInstance2().menuUnused = GameResources.getInstance2().wispFrames[frameIndex];
						// Frame changes are timed at over 200 ms, not per redraw.
						if(System.currentTimeMillis()-lastFrameTime > 200 ){
							frameIndex += 1 ;
							lastFrameTime = System.currentTimeMillis();
						}
					}
				}
				
		
			// Draw order is back to front, so later sprites cover earlier ones.
			GameResources.getInstance2().menuBg.drawPlain(canvas, 0, 0);
			GameResources.getInstance2().menuCloud1.drawScaled(canvas, (int) bgScrollX1, (int) bgScrollY1,bgAlpha1);
			GameResources.getInstance2().menuCloud1.drawScaled(canvas, (int) bgScrollA, (int) bgScrollY2,bgAlpha2);
			if(logoY<=menuShowY){
				GameResources.getInstance2().menuCorpse.drawRise(canvas, logoX, logoY);
			}else{
				GameResources.getInstance2().menuCorpse.drawPlain(canvas, logoX, logoY);
			}
			GameResources.getInstance2().menuHill1.drawPlain(canvas, 0,0);
			GameResources.getInstance2().menuLight.drawFlicker(canvas, (int) (370.0f * GameConstants.scaleX),(int) (43.0f * GameConstants.unitWidth));
		
			
			if(item1Selected) {
				GameResources.getInstance2().menuStart2.drawPlain(canvas, 0, (int) menuBarY);
			}else{
				GameResources.getInstance2().menuStart1.drawPlain(canvas, 0, (int) menuBarY);
			}
			// The start glow pulses: alpha rises 10 per frame to 255, then falls as 510 minus the
			// timer, e.g. 300 gives 210. Past 510 it resets and that frame draws no glow.
			pulseTimer = pulseTimer +10 ;
			if(pulseTimer>0xff){
				if(pulseTimer>0xff*2){
					pulseTimer = 0 ;
				}else{
					GameResources.getInstance2().menuStart2.drawWithAlpha(canvas, 0, (int) menuBarY,0xff*2-pulseTimer);
				}
				
			}else{
				GameResources.getInstance2().menuStart2.drawWithAlpha(canvas, 0, (int) menuBarY,pulseTimer);
			}
			if(item2Selected) {
				GameResources.getInstance2().menuStreng2.drawPlain(canvas, 0,(int) optionRowY1);
			}else{
				GameResources.getInstance2().menuStreng1.drawPlain(canvas, 0,(int) optionRowY1);
			}
			if(item3Selected) {
				GameResources.getInstance2().menuRanking2.drawPlain(canvas, 0,(int) optionRowY2);
			}else{
				GameResources.getInstance2().menuRanking1.drawPlain(canvas, 0,(int) optionRowY2);
			}
			// Drawn full-screen at the origin once reveal starts and a frame has been picked
			// above.
			if(revealReady&&GameResources.getInstance2().menuUnused!=null){
				GameResources.getInstance2().menuUnused.drawPlain(canvas, 0, 0);
			}
			
			GameResources.getInstance2().menuTitle1.drawPlain(canvas, (int) tipX,(int) tipY);
			GameResources.getInstance2().menuTitle2.drawPlain(canvas, (int) scrollOffsetY,(int) scrollLimit);
			if(item4Selected) {
				GameResources.getInstance2().menuQuit2.drawPlain(canvas, (int) pillX,(int)  pillY);
			}else{
				GameResources.getInstance2().menuQuit1.drawPlain(canvas,(int)  pillX, (int) pillY);
			}
			GameResources.getInstance2().menuTomato.drawSwing(canvas, (int) rightBarX, (int) rightBarY);
			GameResources.getInstance2().menuCalabash.drawBounce(canvas, (int) topBarX, (int) topBarY);
			GameResources.getInstance2().menuCorn.drawBounce(canvas, (int) sideBarX, (int) sideBarY);
			GameResources.getInstance2().menuPeanut.drawSwing(canvas,(int) bottomBarX, (int) bottomBarY);
			GameResources.getInstance2().menuGrass.drawPlain(canvas, (int) panelX, (int) panelY);
			if(item5Selected) {
				GameResources.getInstance2().menuShop2.drawPlain(canvas, (int) coinX,(int) coinY);
			}else{
				// The animation is started on first need and re-bounded each frame to follow the
				// shop's moving position. It is shown only while the shop is not pressed.
				GameResources.getInstance2().shopAnimation.setCallback(this);
				if(!GameResources.getInstance2().shopAnimation.isRunning()){
					GameResources.getInstance2().shopAnimation.start();
				}
				GameResources.getInstance2().shopAnimation.setBounds((int)coinX,(int) coinY,
						(int)(coinX+GameResources.getInstance2().shopAnimation.getIntrinsicWidth()), (int)coinY+GameResources.getInstance2().shopAnimation.getIntrinsicHeight());
				GameResources.getInstance2().shopAnimation.draw(canvas);
			}
			if(item10Selected) {
				GameResources.getInstance2().menuQiandao2.drawPlain(canvas,(int)  heartX,(int)  heartY);
			}else{
				GameResources.getInstance2().menuQiandao1.drawPlain(canvas,(int)  heartX, (int) heartY);
			}
			if(item11Selected) {
				GameResources.getInstance2().menuDuihuan2.drawPlain(canvas, (int) gearX,(int)  gearY);
			}else{
				GameResources.getInstance2().menuDuihuan1.drawPlain(canvas,(int)  gearX, (int) gearY);
			}
			// The panel background is drawn before the settings button so the button sits on top
			// of it.
			if(panelExpanded){
				GameResources.getInstance2().menuSettingBg.drawPlain(canvas, (int) panelBaseX,(int)  panelBaseY);
			}
			if(revealReady&&!panelExpanded) {
				GameResources.getInstance2().menuSetting1.drawWithAlpha(canvas, (int) settingX,(int)  settingY, revealAlpha);
			}
			if(revealReady&&panelExpanded) {
				GameResources.getInstance2().menuSetting2.drawPlain(canvas,(int)  settingX,(int)  settingY);
				if(item6Selected) {
					GameResources.getInstance2().buttonSetting1.drawPlain(canvas, (int) btnX5,(int)  btnY5);
				}else{
					GameResources.getInstance2().buttonSetting.drawPlain(canvas, btnX5, (int) btnY5);
				}
				if(item7Selected) {
					GameResources.getInstance2().buttonAbout1.drawPlain(canvas, (int) btnX6,(int)  btnY6);
				}else{
					GameResources.getInstance2().buttonAbout.drawPlain(canvas, btnX6, (int) btnY6);
				}
				if(item8Selected) {
					GameResources.getInstance2().buttonHelp1.drawPlain(canvas,(int)  btnX8,(int)  btnY8);
				}else{
					GameResources.getInstance2().buttonHelp.drawPlain(canvas, (int) btnX8, (int) btnY8);
				}
				if(item9Selected) {
					GameResources.getInstance2().buttonMore1.drawPlain(canvas,(int)  btnX7,(int)  btnY7);
				}else{
					GameResources.getInstance2().buttonMore.drawPlain(canvas, (int) btnX7, (int) btnY7);
				}
			}
			
			// Requests the next frame, since every animation here advances only on redraw.
			super.invalidate();

			}
	}

	/**
	 * 触摸事件
	 * 
	 * @param event
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//开始游戏
	    if(GameResources.getInstance2().menuQuit1!=null&&hitTest(GameResources.getInstance2().menuStart1, GameResources.getInstance2().menuQuit1.getWidth() +10,
	    		menuBarY, event.getRawX(), event.getRawY(),true)){
	    	// A press selects on down, and the action fires on up only if that item is still
	    	// selected, so a move off the button or a press started elsewhere cancels it. The
	    	// first matching branch wins, so an overlapping button goes to the earlier one.
	    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			setSelectedItem(1) ;
    		}
    		if(menuCallback != null) {
    			if (event.getAction() == MotionEvent.ACTION_UP) {
    				if(item1Selected){
        				menuCallback.onResult(1);
    				}
    			}
    		}
	    	
	    	//强化
	    }else if(GameResources.getInstance2().menuQuit1!=null&&GameResources.getInstance2().menuStreng1!=null&&hitTest(GameResources.getInstance2().menuStreng1, GameResources.getInstance2().menuQuit1.getWidth() +10,
	    		optionRowY1, event.getRawX(), event.getRawY(),true)){
	    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			setSelectedItem(2);
    		}
    		if(menuCallback != null) {
    			if (event.getAction() == MotionEvent.ACTION_UP) {
    				if(item2Selected){
        				menuCallback.onResult(2);
    				}
    			}
    		}
	    	
	    	//排行榜
	    }else if(GameResources.getInstance2().menuQuit1!=null&&GameResources.getInstance2().menuRanking1!=null&&hitTest(GameResources.getInstance2().menuRanking1, GameResources.getInstance2().menuQuit1.getWidth() +10,
	    		optionRowY2, event.getRawX(), event.getRawY(),true)){
	    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			setSelectedItem(3) ;
    		}
    		if(menuCallback != null) {
    			if (event.getAction() == MotionEvent.ACTION_UP) {
    				if(item3Selected){
        				menuCallback.onResult(3);
    				}
    			}
    		}
	    	//退出
	    }else if(GameResources.getInstance2().menuQuit1!=null&&hitTest(GameResources.getInstance2().menuQuit1, pillX,
	    		pillY, event.getRawX(), event.getRawY(),false)){
	    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			setSelectedItem(4) ;
    		}
    		if(menuCallback != null) {
    			if (event.getAction() == MotionEvent.ACTION_UP) {
    				if(item4Selected){
        				menuCallback.onResult(4);
    				}
    			}
    		}
	    	//商店
	    }else if(GameResources.getInstance2().menuShop1!=null&&hitTest(GameResources.getInstance2().menuShop1, coinX,
	    		coinY, event.getRawX(), event.getRawY(),false)){
	    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    		setSelectedItem(5) ;
    		}
    		if(menuCallback != null) {
    			if (event.getAction() == MotionEvent.ACTION_UP) {
    				if(item5Selected){
    					// Cleared before the callback so a repeated up cannot fire the shop twice.
    					item5Selected = false ;
        				menuCallback.onResult(5);
    				}
    			}
    		}
	    //签到
	    }else if(GameResources.getInstance2().menuQiandao1!=null&&hitTest(GameResources.getInstance2().menuQiandao1, heartX,
	    		heartY, event.getRawX(), event.getRawY(),false)){
	    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    		setSelectedItem(10)  ;
	    	}
	    	if(menuCallback != null) {
    			if (event.getAction() == MotionEvent.ACTION_UP) {
    				if(item10Selected){
    					item10Selected = false ;
        				menuCallback.onResult(10);
    				}
    			}
    		}
	    	//兑换
	    }else if(GameResources.getInstance2().menuDuihuan1!=null&&hitTest(GameResources.getInstance2().menuDuihuan1, gearX,
	    		gearY, event.getRawX(), event.getRawY(),false)){
	    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
	    		setSelectedItem(11) ;
	    	}
	    	if(menuCallback != null) {
    			if (event.getAction() == MotionEvent.ACTION_UP) {
    				if(item11Selected){
    					item11Selected = false ;
        				menuCallback.onResult(11);
    				}
    			}
    		}
	    }else if(GameResources.getInstance2().menuSetting1!=null&&hitTest(GameResources.getInstance2().menuSetting1, settingX ,
	    		settingY, event.getRawX(), event.getRawY(),false)&&event.getAction()==MotionEvent.ACTION_UP){
		    // Fires on up only, reports -1, then flips the panel. This button has no
		    // down-selection step.
		    if(menuCallback != null) {
		    	menuCallback.onResult(-1);
		    }
    		if(panelExpanded){
    			panelExpanded = false ;
    		}else{
    			panelExpanded = true ;
    		}
	    	
	    }else if(GameResources.getInstance2().buttonSetting!=null&&panelExpanded&&hitTest(GameResources.getInstance2().buttonSetting, btnX5 ,
	    		btnY5, event.getRawX(), event.getRawY(),false)){
	    	// The panel buttons answer only while the panel is expanded.
	    	if(event.getAction()==MotionEvent.ACTION_DOWN){
	    		setSelectedItem(6) ;
	    	}
	    	if(menuCallback != null) {
    			if (event.getAction() == MotionEvent.ACTION_UP) {
    				if(item6Selected){
        				menuCallback.onResult(6);
    				}
    			}
    		}
	    	
	    }else if(GameResources.getInstance2().buttonAbout!=null&&panelExpanded&&hitTest(GameResources.getInstance2().buttonAbout, btnX6 ,
	    		btnY6, event.getRawX(), event.getRawY(),false)){
	    	if(event.getAction()==MotionEvent.ACTION_DOWN){
	    		setSelectedItem(7) ;
    		}
    		if(menuCallback != null) {
    			if (event.getAction() == MotionEvent.ACTION_UP) {
    				if(item7Selected){
        				menuCallback.onResult(7);
    				}
    			}
    		}
	    }else if(GameResources.getInstance2().buttonHelp!=null&&panelExpanded&&hitTest(GameResources.getInstance2().buttonHelp, btnX8 ,
	    		btnY8, event.getRawX(), event.getRawY(),false)){
	    	if(event.getAction()==MotionEvent.ACTION_DOWN){
	    		setSelectedItem(8) ;
	    	}
	    	if(menuCallback != null) {
    			if (event.getAction() == MotionEvent.ACTION_UP) {
    				if(item8Selected){
        				menuCallback.onResult(8);
    				}
    			}
    		}
	    }else if(GameResources.getInstance2().buttonMore!=null&&panelExpanded&&hitTest(GameResources.getInstance2().buttonMore, btnX7 ,
	    		btnY7, event.getRawX(), event.getRawY(),false)){
	    	if(event.getAction()==MotionEvent.ACTION_DOWN){
	    		setSelectedItem(9) ;
	    	}
	    	if(menuCallback != null) {
    			if (event.getAction() == MotionEvent.ACTION_UP) {
    				if(item9Selected){
        				menuCallback.onResult(9);
    				}
    			}
    		}
	    }else if((GameResources.getInstance2().buttonMore==null||!panelExpanded||!hitTest(GameResources.getInstance2().buttonMore, btnX7 ,
	    		btnY7, event.getRawX(), event.getRawY(),false))
	    		&&(event.getAction()==MotionEvent.ACTION_MOVE||event.getAction()==MotionEvent.ACTION_CANCEL)){
	    	// Moving or cancelling outside every button clears the selection, so the following up
	    	// fires nothing. Over the more button with the panel open, the selection is kept.
	    	setSelectedItem(0) ;
	    }
		// Every event is consumed so this view keeps receiving the move and up that follow a down.
		return true;
	}

	@Override
	public boolean verifyDrawable(Drawable dr) {
		// Accepting any drawable lets the shop animation, which uses this view as its callback,
		// schedule its own redraws.
		return dr != null;
	}
	
	
}
