package com.brivira.farmTD3;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.BitmapUtils;

/**
 * Game activity that hosts TNTView and builds the tutorial overlay, the about screen and the
 * placement bar. It receives click and touch events for its own views.
 */
public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
    BitmapDrawable guideBitmap1;
    BitmapDrawable guideBitmap2;
    BitmapDrawable guideBitmap3;
    BitmapDrawable guideBitmap4;
    BitmapDrawable handDrawable;
    BitmapDrawable bgDrawable;
    BitmapDrawable touchAreaDrawable1;
    BitmapDrawable touchAreaDrawable2;
    BitmapDrawable touchAreaDrawable3;
    AnimationDrawable handAnimation;
    AnimationDrawable guideAnimation;
    /**
     * Grid cell of the last tap; layoutPlants uses it to choose which edge case applies.
     */
    public int gridCol;
    public int gridRow;
    /**
     * Screen position of the tapped cell, in pixels. The placement bar is positioned relative to
     * it.
     */
    public double anchorX;
    public double anchorY;
    TextView statusText;
    /**
     * Values set here are 13 while the guide runs, 1 after it ends and 10 on the about screen.
     */
    public int gameState;
    protected ImageView weapon1PriceImage;
    protected ImageView weapon2PriceImage;
    protected ImageView weapon3PriceImage;
    protected ImageView weapon4PriceImage;
    public TNTView gameView;
    protected LinearLayout fangzhiFrame;
    protected LinearLayout fangzhiLayout1;
    protected LinearLayout fangzhiLayout2;
    protected LinearLayout anchorLayout;
    protected LinearLayout fangzhiLayout4;
    BitmapDrawable backDrawable;
    private FrameLayout guideFrame;
    private ImageView guideImage;
    private ImageView guideArrow;
    private RelativeLayout guideIntroLayout;
    private LinearLayout.LayoutParams introLayoutParams;
    private LinearLayout resultPanelA;
    private LinearLayout resultPanelB;
    private View overlayView;
    Button mainMenuButton;
    protected TextView hintText2;
    public ImageButton buttonBack;
    public boolean isRunning = false;
    /**
     * Resource id of the stage 6 intro background.
     */
    public int pendingBitmapId = 0;
    /**
     * Counts updateGuide calls and drives the 10-call highlight cycle.
     */
    public long tickCounter = 0L;
    private boolean loaded;
    private boolean cornTutorialEnabled;

    /**
     * Runs once per call from the game loop and drives the tutorial overlay by GameEngine.stage.
     * Stage 6 shows the intro panel, stage 5 tears the whole guide down, and every other stage
     * lazily builds the hand, highlight and tip bubble and then positions them. gameState 13 and
     * guideActive are set first, even on the stage 5 path, which then overwrites them.
     */
    private void updateGuide() {
        this.gameState = 13;
        this.gameView.scene.guideActive = true;
        // The counter also advances in stages 5 and 6 but is reset to 0 only in the highlight
        // cycle below.
        this.tickCounter += 1L;
        if (GameEngine.stage == 6) {
            // Built only while the field is null, so repeated calls in stage 6 do not reload the
            // pendingBitmapId bitmap. The stage 5 teardown clears the field so the next entry
            // rebuilds it.
            if (this.guideIntroLayout == null) {
                this.guideIntroLayout = (RelativeLayout) findViewById(R.id.guide_introduce_layout);
                this.guideIntroLayout.setVisibility(0);
                LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-2, -2);
                // The intro panel sits 4 grid units right and 1 grid unit down; for gridUnitX 40
                // and gridUnitY 48, the margins are 160 and 48 px.
                localLayoutParams1.setMargins((int) (4.0D * this.gameView.scene.gridUnitX), (int) (1.0D * this.gameView.scene.gridUnitY), 0, 0);
                BitmapDrawable localBitmapDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(this.pendingBitmapId));
                localBitmapDrawable1.setAntiAlias(true);
                // The cast truncates a fractional density before it is used as the target density.
                localBitmapDrawable1.setTargetDensity((int) GameConstants.density);
                this.guideIntroLayout.setLayoutParams(localLayoutParams1);
                this.guideIntroLayout.setBackgroundDrawable(localBitmapDrawable1);
            }
            if (this.overlayView == null) {
                this.overlayView = findViewById(R.id.teach);
            }
            if (this.overlayView != null) {
                this.overlayView.setBackgroundColor(R.drawable.backofteach);
            }
            // Stage 6 always leaves loaded false.
            this.loaded = false;
        } else if (GameEngine.stage != 5) {
            // Every view and drawable in this branch is looked up or decoded only while its field
            // is null, so per-tick calls reuse them.
            if (this.guideFrame == null) {
                this.guideFrame = ((FrameLayout) findViewById(R.id.guide_framelayout));
            }
            if (this.guideImage == null) {
                this.guideImage = ((ImageView) findViewById(R.id.guide1_id));
            }
            if (this.guideArrow == null) {
                this.guideArrow = ((ImageView) findViewById(R.id.hand_id));
            }
            if (this.guideIntroLayout == null) {
                this.guideIntroLayout = ((RelativeLayout) findViewById(R.id.guide_introduce_layout));
            }
            if (this.guideBitmap1 == null) {
                this.guideBitmap1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.guide1));
                this.guideBitmap1.setAntiAlias(true);
                this.guideBitmap1.setTargetDensity((int) GameConstants.density);
            }
            if (this.guideBitmap2 == null) {
                this.guideBitmap2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.guide2));
                this.guideBitmap2.setAntiAlias(true);
                this.guideBitmap2.setTargetDensity((int) GameConstants.density);
            }
            if (this.guideBitmap3 == null) {
                this.guideBitmap3 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.guide3));
                this.guideBitmap3.setAntiAlias(true);
                this.guideBitmap3.setTargetDensity((int) GameConstants.density);
            }
            if (this.guideBitmap4 == null) {
                this.guideBitmap4 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.guide4));
                this.guideBitmap4.setAntiAlias(true);
                this.guideBitmap4.setTargetDensity((int) GameConstants.density);
            }
            if (this.handDrawable == null) {
                this.handDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.hand));
                this.handDrawable.setAntiAlias(true);
                this.handDrawable.setTargetDensity((int) GameConstants.density);
            }
            if (this.bgDrawable == null) {
                this.bgDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.hand1));
                this.bgDrawable.setAntiAlias(true);
                this.bgDrawable.setTargetDensity((int) GameConstants.density);
            }
            if (this.touchAreaDrawable1 == null) {
                this.touchAreaDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.touch_area1));
                this.touchAreaDrawable1.setAntiAlias(true);
                this.touchAreaDrawable1.setTargetDensity((int) GameConstants.density);
            }
            if (this.touchAreaDrawable2 == null) {
                this.touchAreaDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.touch_area2));
                this.touchAreaDrawable2.setAntiAlias(true);
                this.touchAreaDrawable2.setTargetDensity((int) GameConstants.density);
            }
            if (this.touchAreaDrawable3 == null) {
                this.touchAreaDrawable3 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.touch_area3));
                this.touchAreaDrawable3.setAntiAlias(true);
                this.touchAreaDrawable3.setTargetDensity((int) GameConstants.density);
            }
            // 0 is View.VISIBLE.
            this.guideFrame.setVisibility(0);
            if (this.overlayView == null) {
                this.overlayView = findViewById(R.id.teach);
            }
            this.overlayView.setBackgroundColor(R.drawable.backofteach);
            // Cycle the touch-area highlight every 10 ticks
            if (this.tickCounter / 10L == 1L) {
                // Worked cycle: calls 10–19 show area 1, calls 20–29 show area 2, and call 30
                // shows area 3 and resets the counter. Calls 1–9 after the reset change nothing,
                // so area 3 stays up for about as long as the others. The counter is reset only
                // here.
                this.guideImage.setBackgroundDrawable(this.touchAreaDrawable1);
            }
            if (this.tickCounter / 10L == 2L) {
                this.guideImage.setBackgroundDrawable(this.touchAreaDrawable2);
            }
            if (this.tickCounter / 10L == 3L) {
                this.guideImage.setBackgroundDrawable(this.touchAreaDrawable3);
                this.tickCounter = 0L;
            }
            // Made once. The hand alternates between the hand frame for 100 ms and the hand1 frame
            // for 300 ms in a loop, and it is started only after being set as the arrow's
            // background.
            if (this.handAnimation == null) {
                this.handAnimation = new AnimationDrawable();
                this.handAnimation.addFrame(this.handDrawable, 100);
                this.handAnimation.addFrame(this.bgDrawable, 300);
                this.handAnimation.setOneShot(false);
                this.handAnimation.stop();
                this.guideArrow.setBackgroundDrawable(this.handAnimation);
                this.handAnimation.start();
            }
            // Loops guide1 to guide3 at 300 ms each, 900 ms per cycle. It is started later, once
            // it is attached to the tip figure.
            if (this.guideAnimation == null) {
                this.guideAnimation = new AnimationDrawable();
                this.guideAnimation.addFrame(this.guideBitmap1, 300);
                this.guideAnimation.addFrame(this.guideBitmap2, 300);
                this.guideAnimation.addFrame(this.guideBitmap3, 300);
                this.guideAnimation.setOneShot(false);
                this.guideAnimation.stop();
            }
            // introLayoutParams doubles as a once-only flag. The whole tip-panel setup below runs
            // only on the first call that finds it null, so later calls per tick only re-place the
            // hand and the text.
            if (this.introLayoutParams == null) {
                this.introLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.introLayoutParams.setMargins((int) (7.0D * this.gameView.scene.gridUnitX), (int) (1.0D * this.gameView.scene.gridUnitY), 0, 0);
                this.guideIntroLayout.setLayoutParams(this.introLayoutParams);
                BitmapDrawable localBitmapDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.guide4));
                localBitmapDrawable2.setAntiAlias(true);
                localBitmapDrawable2.setTargetDensity((int) GameConstants.density);
                this.resultPanelA = ((LinearLayout) findViewById(R.id.jiaoxuetishi));
                // The bubble is 201 * scaleX wide and 111 * unitWidth tall.
                LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams((int) (201.0F * GameConstants.scaleX), (int) (111.0F * GameConstants.unitWidth));
                // Centres the guide4 bubble vertically on the guide1 image. For gridUnitY 48,
                // guide1 height 100 and guide4 height 60, the top margin is 48 + 50 - 30 = 68.
                localLayoutParams2.setMargins((int) (7.0D * this.gameView.scene.gridUnitX), (int) (1.0D * this.gameView.scene.gridUnitY + this.guideBitmap1.getIntrinsicHeight() / 2 - localBitmapDrawable2.getIntrinsicHeight() / 2), 0, 0);
                this.resultPanelA.setLayoutParams(localLayoutParams2);
                this.resultPanelA.setBackgroundDrawable(localBitmapDrawable2);
                this.resultPanelB = ((LinearLayout) findViewById(R.id.jiaoxuetishirenwuback));
                LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Puts the second panel just right of the bubble, overlapping it by 20 * scaleX.
                // For gridUnitX 40, bubble width 200 and scaleX 1.5, the left margin is 280 + 200
                // - 30 = 450.
                localLayoutParams3.setMargins((int) (7.0D * this.gameView.scene.gridUnitX + localBitmapDrawable2.getIntrinsicWidth() - 20.0F * GameConstants.scaleX), (int) (1.0D * this.gameView.scene.gridUnitY), 0, 0);
                this.resultPanelB.setLayoutParams(localLayoutParams3);
                ImageView localImageView = (ImageView) findViewById(R.id.jiaoxuetishirenwu);
                localImageView.setBackgroundDrawable(this.guideAnimation);
                this.guideAnimation.start();
            }
            // Stages 1 and 3 point the hand at grid position (5, 4) in grid units. Stages 2 and 4
            // point it at the first placement slot.
            if (GameEngine.stage == 1) {
                TextView localTextView1 = (TextView) findViewById(R.id.jiaoxuetishineirong);
                localTextView1.setText("点击图示空白处，你可以种植一棵植物!");
                localTextView1.setWidth((int) (201.0F * GameConstants.scaleX));
                LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                double d1 = this.gameView.scene.gridUnitX;
                double d2 = this.gameView.scene.gridUnitY;
                localLayoutParams4.setMargins((int) (5.0D * this.gameView.scene.gridUnitX), (int) (4.0D * this.gameView.scene.gridUnitY), 0, 0);
                this.guideFrame.setLayoutParams(localLayoutParams4);
                FrameLayout.LayoutParams localLayoutParams5 = new FrameLayout.LayoutParams(-2, -2);
                this.guideArrow.setLayoutParams(localLayoutParams5);
            } else if (GameEngine.stage == 2) {
                TextView localTextView2 = (TextView) findViewById(R.id.jiaoxuetishineirong);
                localTextView2.setText("请点击手指所指图标，种植该植物~");
                LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Stages 2 and 4 point the hand at the centre of the first placement slot. That
                // position comes from getLeft(), getWidth() and getTop(), which stay 0 until the
                // placement bar has been laid out. The correction uses integer division, so
                // selectedIndex 1280 gives 1280 * 22 / 800 = 35, not 35.2.
                localLayoutParams6.setMargins(this.fangzhiLayout1.getLeft() + this.fangzhiFrame.getLeft() + this.fangzhiLayout1.getWidth() / 2 - GameConstants.selectedIndex * 22 / 800, this.fangzhiFrame.getTop() + this.fangzhiLayout1.getHeight() / 2 - GameConstants.currentLevel * 22 / 480, 0, 0);
                this.guideFrame.setLayoutParams(localLayoutParams6);
                FrameLayout.LayoutParams localLayoutParams7 = new FrameLayout.LayoutParams(-2, -2);
                this.guideArrow.setLayoutParams(localLayoutParams7);
            } else if (GameEngine.stage == 3) {
                TextView localTextView3 = (TextView) findViewById(R.id.jiaoxuetishineirong);
                localTextView3.setText("点击有升级箭头的植物，升级它!");
                LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                localLayoutParams8.setMargins((int) (5.0D * this.gameView.scene.gridUnitX), (int) (4.0D * this.gameView.scene.gridUnitY), 0, 0);
                this.guideFrame.setLayoutParams(localLayoutParams8);
                FrameLayout.LayoutParams localLayoutParams9 = new FrameLayout.LayoutParams(-2, -2);
                this.guideArrow.setLayoutParams(localLayoutParams9);
            } else if (GameEngine.stage == 4) {
                LinearLayout.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                localLayoutParams10.setMargins(this.fangzhiLayout1.getLeft() + this.fangzhiFrame.getLeft() + this.fangzhiLayout1.getWidth() / 2 - GameConstants.selectedIndex * 22 / 800, this.fangzhiFrame.getTop() + this.fangzhiLayout1.getHeight() / 2 - GameConstants.currentLevel * 22 / 480, 0, 0);
                TextView localTextView4;
                // In stage 4 the unlock hint is written only while isRunning is false.
                if (!isRunning) {
                    localTextView4 = (TextView) findViewById(R.id.jiaoxuetishineirong);
                    localTextView4.setText("植物尚未解锁,点击进入强化面板解锁!");
                }
                if (this.guideFrame != null) {
                    this.guideFrame.setLayoutParams(localLayoutParams10);
                } else {
                    localTextView4 = (TextView) findViewById(R.id.jiaoxuetishineirong);
                    localTextView4.setText("恭喜您完成引导课程~获得50勋章!");
                }
                FrameLayout.LayoutParams localLayoutParams11 = new FrameLayout.LayoutParams(-2, -2);
                if (this.guideArrow != null) {
                    this.guideArrow.setLayoutParams(localLayoutParams11);
                }
            }
        } else {
            // Stage 5 ends the guide. It restores gameState 1, hides the panels (4 is INVISIBLE),
            // empties them and drops the references. The null checks in the other branch then
            // reload every view and bitmap the next time the guide runs.
            this.gameState = 1;
            this.gameView.scene.guideActive = false;
            if (this.resultPanelA != null) {
                this.resultPanelA.setVisibility(4);
                this.resultPanelA.removeAllViews();
                this.resultPanelA.setBackgroundDrawable(null);
                this.resultPanelA = null;
            }
            if (this.resultPanelB != null) {
                this.resultPanelB.setVisibility(4);
                this.resultPanelB.removeAllViews();
                this.resultPanelB.setBackgroundDrawable(null);
                this.resultPanelB = null;
            }
            this.gameView.scene.guideHighlight = false;
            if (this.guideIntroLayout != null) {
                this.guideIntroLayout.setVisibility(4);
                this.guideIntroLayout.removeAllViews();
                this.guideIntroLayout = null;
            }
            if (this.guideFrame != null) {
                this.guideFrame.setVisibility(4);
                this.guideFrame.removeAllViews();
                this.guideFrame = null;
            }
            if (this.overlayView != null) {
                this.overlayView.setBackgroundDrawable(null);
                this.overlayView = null;
            }
            this.handDrawable = null;
            this.bgDrawable = null;
            this.guideAnimation = null;
            this.touchAreaDrawable1 = null;
            this.touchAreaDrawable2 = null;
            this.touchAreaDrawable3 = null;
            this.handDrawable = null;
            this.guideBitmap2 = null;
            this.guideBitmap1 = null;
            this.guideBitmap3 = null;
        }
    }

    /**
     * Switches the activity to the about layout. The findViewById calls must come after
     * setContentView or they find nothing from the new layout.
     */
    static void showAboutScreen(TNTnew tnew) {
        tnew.setContentView(R.layout.about);
        tnew.gameState = 10;
        tnew.mainMenuButton = (Button) tnew.findViewById(R.id.main_menu_button);
        // Cached on the activity, so repeated visits to the about screen decode back1 only once.
        if (tnew.backDrawable == null) {
            tnew.backDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.back1));
            tnew.backDrawable.setAntiAlias(true);
            tnew.backDrawable.setTargetDensity((int) GameConstants.density);
        }
        tnew.statusText = (TextView) tnew.findViewById(R.id.version);
        try {
            // If the package lookup fails, the version view keeps its layout text and only a stack
            // trace is printed.
            PackageInfo packageInfo = tnew.getPackageManager().getPackageInfo(tnew.getPackageName(), 16384);
            tnew.statusText.setText("版本号：" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        tnew.mainMenuButton.setBackgroundDrawable(tnew.backDrawable);
        // The main-menu button reports through onTouch on this activity, not onClick.
        tnew.mainMenuButton.setOnTouchListener(tnew);
    }

    /**
     * Places the four-slot placement bar next to the tapped cell at anchorX/anchorY so it stays on
     * screen. Rows 6 and up, rows 1 and below, and the remaining middle rows are each split by
     * column: left edge (2 or less), right edge, or middle. Slot sizes come from
     * getWidth()/getHeight(), so they are 0 before the first layout pass.
     */
    private void layoutPlants() {
        int i;
        LinearLayout.LayoutParams localLayoutParams12;
        if (this.gridRow >= 6) {
            if (this.gridCol <= 2) {
                this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
                localLayoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                localLayoutParams12.setMargins(0, 0, 0, 0);
                this.fangzhiLayout1.setLayoutParams(localLayoutParams12);
                this.fangzhiLayout2.setLayoutParams(localLayoutParams12);
                this.anchorLayout.setLayoutParams(localLayoutParams12);
                this.fangzhiLayout4.setLayoutParams(localLayoutParams12);
                // The left edge opens the bar to the right of the anchor and centres it
                // vertically. For anchorX 100, anchorY 200 and a 60 px slot, the bar starts at x
                // 130 and y 170.
                this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) this.anchorX + this.fangzhiLayout1.getWidth() / 2, (int) this.anchorY - this.fangzhiLayout1.getHeight() / 2));
            } else if (this.gridCol >= 11) {
                this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
                localLayoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                localLayoutParams12.setMargins(0, 0, 0, 0);
                this.fangzhiLayout1.setLayoutParams(localLayoutParams12);
                this.fangzhiLayout2.setLayoutParams(localLayoutParams12);
                this.anchorLayout.setLayoutParams(localLayoutParams12);
                this.fangzhiLayout4.setLayoutParams(localLayoutParams12);
                // The right edge ends the bar left of the anchor. For anchorX 700 and 60 px slots,
                // x = 700 - 240 - 30 = 430.
                this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) (this.anchorX - this.anchorLayout.getWidth() * 4 - this.fangzhiLayout1.getWidth() / 2), (int) this.anchorY - this.fangzhiLayout1.getHeight() / 2));
            } else {
                this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
                localLayoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                localLayoutParams12.setMargins(0, 0, 0, 0);
                this.fangzhiLayout1.setLayoutParams(localLayoutParams12);
                this.fangzhiLayout2.setLayoutParams(localLayoutParams12);
                this.anchorLayout.setLayoutParams(localLayoutParams12);
                this.fangzhiLayout4.setLayoutParams(localLayoutParams12);
                // Rows 6 and up centre the four slots horizontally on the anchor (two slot widths
                // to the left) and put the bar half a slot height below anchorY.
                this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) (this.anchorX - this.anchorLayout.getWidth() * 2), (int) (this.anchorY + this.anchorLayout.getHeight() / 2.0F)));
            }
        } else if (this.gridRow <= 1) {
            if (this.gridCol <= 2) {
                this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
                localLayoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                localLayoutParams12.setMargins(0, 0, 0, 0);
                this.fangzhiLayout1.setLayoutParams(localLayoutParams12);
                this.fangzhiLayout2.setLayoutParams(localLayoutParams12);
                this.anchorLayout.setLayoutParams(localLayoutParams12);
                this.fangzhiLayout4.setLayoutParams(localLayoutParams12);
                this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) this.anchorX + this.fangzhiLayout1.getWidth() / 2, (int) this.anchorY - this.fangzhiLayout1.getHeight() / 2));
            } else if (this.gridCol > 10) {
                this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
                localLayoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                localLayoutParams12.setMargins(0, 0, 0, 0);
                this.fangzhiLayout1.setLayoutParams(localLayoutParams12);
                this.fangzhiLayout2.setLayoutParams(localLayoutParams12);
                this.anchorLayout.setLayoutParams(localLayoutParams12);
                this.fangzhiLayout4.setLayoutParams(localLayoutParams12);
                this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) (this.anchorX - this.anchorLayout.getHeight() * 4 - this.anchorLayout.getHeight() / 2), (int) this.anchorY - this.fangzhiLayout1.getHeight() / 2));
            } else {
                this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
                localLayoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                localLayoutParams12.setMargins(0, 0, 0, 0);
                this.fangzhiLayout1.setLayoutParams(localLayoutParams12);
                this.fangzhiLayout2.setLayoutParams(localLayoutParams12);
                this.anchorLayout.setLayoutParams(localLayoutParams12);
                this.fangzhiLayout4.setLayoutParams(localLayoutParams12);
                // Rows 1 and below use the same horizontal centring as rows 6 and up. The bar sits
                // 1.5 slot heights above anchorY: for anchorY 200 and height 60, y = 110.
                this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) (this.anchorX - this.anchorLayout.getWidth() * 2), (int) (this.anchorY - this.anchorLayout.getHeight() * 1.5F)));
            }
        } else if (this.gridCol <= 2) {
            this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
            localLayoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            localLayoutParams12.setMargins(0, 0, 0, 0);
            this.fangzhiLayout1.setLayoutParams(localLayoutParams12);
            this.fangzhiLayout2.setLayoutParams(localLayoutParams12);
            this.anchorLayout.setLayoutParams(localLayoutParams12);
            this.fangzhiLayout4.setLayoutParams(localLayoutParams12);
            this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) this.anchorX + this.fangzhiLayout1.getWidth() / 2, (int) this.anchorY - this.fangzhiLayout1.getHeight() / 2));
        } else if (this.gridCol > 11) {
            this.fangzhiFrame.setOrientation(LinearLayout.HORIZONTAL);
            localLayoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            localLayoutParams12.setMargins(0, 0, 0, 0);
            this.fangzhiLayout1.setLayoutParams(localLayoutParams12);
            this.fangzhiLayout2.setLayoutParams(localLayoutParams12);
            this.anchorLayout.setLayoutParams(localLayoutParams12);
            this.fangzhiLayout4.setLayoutParams(localLayoutParams12);
            this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) (this.anchorX - this.anchorLayout.getHeight() * 4 - this.fangzhiLayout1.getWidth() / 2), (int) this.anchorY - this.fangzhiLayout1.getHeight() / 2));
        } else {
            // This is the only vertical arrangement. Slots 1, 3 and 4 are indented by
            // selectedIndex * 80 / 800 and slot 2 is not; selectedIndex 800 gives an 80 px indent.
            this.fangzhiFrame.setOrientation(LinearLayout.VERTICAL);
            localLayoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            localLayoutParams12.setMargins(GameConstants.selectedIndex * 80 / 800, 0, 0, 0);
            this.fangzhiLayout1.setLayoutParams(localLayoutParams12);
            localLayoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            localLayoutParams12.setMargins(0, 0, 0, 0);
            this.fangzhiLayout2.setLayoutParams(localLayoutParams12);
            localLayoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            localLayoutParams12.setMargins(GameConstants.selectedIndex * 80 / 800, 0, 0, 0);
            this.anchorLayout.setLayoutParams(localLayoutParams12);
            localLayoutParams12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            localLayoutParams12.setMargins(GameConstants.selectedIndex * 80 / 800, 0, 0, 0);
            this.fangzhiLayout4.setLayoutParams(localLayoutParams12);
            // The interior case centres the column on the tapped cell: anchorX minus 1.5 slot
            // widths minus half a cell. For anchorX 700, slot width 60 and cellWidth 80, x = 700 -
            // 90 - 40 = 570. getWidth() * 3 / 2 is integer arithmetic and truncates.
            this.fangzhiFrame.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, (int) (this.anchorX - this.anchorLayout.getWidth() * 3 / 2 - (int) this.gameView.scene.cellWidth / 2), (int) (this.anchorY - this.anchorLayout.getHeight() * 3 / 2 - (int) this.gameView.scene.cellHeight / 2)));
        }
        // Each price label: "11" marker followed by the price's digits
        String text = String.valueOf(GameConstants.towerCooldownTable[0][0][0]);
        String[] str_array_1 = new String[text.length() + 1];
        for (i = 0; i < text.length(); i++) {
            str_array_1[i + 1] = String.valueOf(text.charAt(i));
        }
        str_array_1[0] = "11";
        text = String.valueOf(GameConstants.towerCooldownTable[1][0][0]);
        String[] str_array_2 = new String[text.length() + 1];
        for (i = 0; i < text.length(); i++) {
            str_array_2[i + 1] = String.valueOf(text.charAt(i));
        }
        str_array_2[0] = "11";
        text = String.valueOf(GameConstants.towerCooldownTable[2][0][0]);
        String[] str_array_3 = new String[text.length() + 1];
        for (i = 0; i < text.length(); i++) {
            str_array_3[i + 1] = String.valueOf(text.charAt(i));
        }
        str_array_3[0] = "11";
        text = String.valueOf(GameConstants.towerCooldownTable[3][0][0]);
        String[] str_array_4 = new String[text.length() + 1];
        for (i = 0; i < text.length(); i++) {
            str_array_4[i + 1] = String.valueOf(text.charAt(i));
        }
        str_array_4[0] = "11";
        // down_yang is decoded again for each of the four labels instead of being reused. Each
        // join builds a new bitmap that becomes the price image's background.
        Bitmap bitmap_1 = GameResources.loadDecodedBitmap(this, R.drawable.down_yang);
        Bitmap bitmap_1_joined = BitmapUtils.joinFrames(bitmap_1, 11, str_array_1);
        BitmapDrawable bitmap_drawable_1 = new BitmapDrawable(bitmap_1_joined);
        bitmap_drawable_1.setAntiAlias(true);
        bitmap_drawable_1.setTargetDensity((int) GameConstants.density);
        this.weapon1PriceImage.setBackgroundDrawable(bitmap_drawable_1);
        bitmap_1 = GameResources.loadDecodedBitmap(this, R.drawable.down_yang);
        bitmap_1_joined = BitmapUtils.joinFrames(bitmap_1, 11, str_array_2);
        BitmapDrawable bitmap_drawable_2 = new BitmapDrawable(bitmap_1_joined);
        bitmap_drawable_2.setAntiAlias(true);
        bitmap_drawable_2.setTargetDensity((int) GameConstants.density);
        this.weapon2PriceImage.setBackgroundDrawable(bitmap_drawable_2);
        bitmap_1 = GameResources.loadDecodedBitmap(this, R.drawable.down_yang);
        bitmap_1_joined = BitmapUtils.joinFrames(bitmap_1, 11, str_array_3);
        BitmapDrawable bitmap_drawable_3 = new BitmapDrawable(bitmap_1_joined);
        bitmap_drawable_3.setAntiAlias(true);
        bitmap_drawable_3.setTargetDensity((int) GameConstants.density);
        this.weapon3PriceImage.setBackgroundDrawable(bitmap_drawable_3);
        bitmap_1 = GameResources.loadDecodedBitmap(this, R.drawable.down_yang);
        bitmap_1_joined = BitmapUtils.joinFrames(bitmap_1, 11, str_array_4);
        BitmapDrawable bitmap_drawable_4 = new BitmapDrawable(bitmap_1_joined);
        bitmap_drawable_4.setAntiAlias(true);
        bitmap_drawable_4.setTargetDensity((int) GameConstants.density);
        this.weapon4PriceImage.setBackgroundDrawable(bitmap_drawable_4);
    }
}
