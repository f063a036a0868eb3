package com.brivira.farmTD3;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Activity that holds the game view with its panels, buttons and music players, and implements
 * both the click and touch listener interfaces.
 */
public class TNTnew extends Activity implements View.OnClickListener, View.OnTouchListener {
	public BitmapDrawable backgroundDrawable;
	protected ImageView healIcon;
	protected ImageView lightningIcon;
	protected ImageView bishaIcon;
	protected FrameLayout defaultPanel;
	protected FrameLayout altPanel;
	public FrameLayout mainPanel;
	protected ImageView pumpkinIcon;
	protected ImageButton calabashButton;
	protected ImageButton cornButton;
	protected ImageButton peanutButton;
	protected ImageButton tomatoButton;
	protected ImageView footerImage;
	protected Button actionButton;
	protected Button cancelButton;
	protected Button cancelButton2;
	protected Button upgradeButton2;
	protected ImageView bannerLeft;
	protected ImageView bannerRight;
	protected ImageView enemyIcon;
	protected ImageButton pauseMenuButton;
	protected ImageButton pauseWeaponButton;
	protected ImageButton continueButton;
	protected LinearLayout pauseBgLayout;
	protected ImageView daojuNumber1Image;
	protected ImageView daojuNumber2Image;
	protected ImageView daojuNumber3Image;
	protected ImageView daojuNumber4Image;
	protected ImageView cannonImage;
	protected ImageView levelImage;
	protected ImageView menuIcon;
	protected ImageView damageImage;
	protected ImageView armorImage;
	public TNTView gameView;
	public MediaPlayer musicPlayer;
	protected LinearLayout actionRow1;
	protected LinearLayout actionRow2;
	protected LinearLayout actionRow3;
	protected LinearLayout actionRow4;
	protected LinearLayout fangzhiFrame;
	protected LinearLayout infoPanel;
	public LinearLayout actionLayout;
	protected ImageView goldImage;
	protected ImageView iconSlot2;
	protected ImageView iconSlot3;
	protected ImageView iconSlot4;
	protected ImageView heartImage;
	protected ImageView bannerView;
	protected ImageView costIcon;
	protected LinearLayout fangzhiLayout1;
	protected LinearLayout fangzhiLayout2;
	protected LinearLayout anchorLayout;
	protected LinearLayout fangzhiLayout4;
	protected ImageButton calabashButton2;
	protected ImageButton cornButton2;
	protected ImageButton peanutButton2;
	protected ImageButton tomatoButton2;
	protected ImageView rankImageOne;
	protected ImageView rankImageTwo;
	protected ImageView huashengIconView;
	protected ImageView fanqieIconView;
	protected ImageView cashImage;
	protected ImageView iconImageTwo;
	protected ImageView iconImageThree;
	protected ImageView iconImageFour;
	protected ImageView iconImageFive;
	private FrameLayout mainFrame;
	private LinearLayout gameDownLayout;
	private LinearLayout dialogLayoutOne;
	private LinearLayout dialogLayoutTwo;
	private ImageView dialogImage;
	/**
	 * Level read from the running game by release(). It is written only when a game exists.
	 */
	public int pendingLevel;
	private LinearLayout boshuLayout;
	private LinearLayout bottomLayoutTwo;
	private MediaPlayer bgMusicPlayer;
	private MediaPlayer bgmPlayer;
	/**
	 * While true, release() pauses the background music again right after starting it.
	 */
	private boolean keepPaused;
	private TextView completedLevelText;
	private TextView interestText;
	private TextView nextLevelText;
	private TextView countText;
	private FrameLayout failFrameLayout;
	private ImageView hintImageOne;
	private ImageView gamesLifeNumImage;
	private LinearLayout infoLayoutThree;
	private LinearLayout infoLayoutFour;
	private LinearLayout infoLayoutFive;
	protected TextView hintText2;

	// Frees the game view, its sprites and all widgets, then resumes the background music.
	private void release() {
		// Every step is guarded by a null check and nulls its own field. A second call therefore
		// touches nothing but the background music.
		int i;
		// These two players are only paused here. They are neither released nor cleared, so their
		// fields stay set after release.
		if (bgMusicPlayer != null) {
			bgMusicPlayer.pause();
		}
		if (musicPlayer != null) {
			musicPlayer.pause();
		}
		
		if(gameView != null&&gameView.game != null){
			// Read the level before the game is stopped and destroyed below. Once gameView.game is
			// set to null, pendingLevel is the only copy left. With no game present it keeps its
			// earlier value.
			pendingLevel = gameView.game.level;
		}
		
		// The game is stopped before its sprite lists and cells are recycled and nulled. destroy()
		// is called only at the end, after every widget has been cleared.
		if(gameView!= null&&gameView.game != null)
			gameView.game.stop();
		
		if(gameView!= null&&gameView.game != null&&gameView.game.sprites!=null){
			// Entries are cast to Sprite, so both lists may hold only Sprite objects or null. Null
			// entries are skipped, and the list is emptied afterwards even if it held only nulls.
			for(i = 0 ; i < gameView.game.sprites.size() ; i++){
				if(gameView.game.sprites.get(i)!=null)
					((Sprite)gameView.game.sprites.get(i)).recycle();
			}
			gameView.game.sprites.clear();
			// The list field is left null rather than empty, so any code that reaches the game
			// after release must check it for null.
			gameView.game.sprites = null;
		}
		if(gameView!= null&&gameView.game != null&&gameView.game.effects!=null){
			for(i = 0 ; i < gameView.game.effects.size() ; i++){
				if(gameView.game.effects.get(i)!=null)
					((Sprite)gameView.game.effects.get(i)).recycle();
			}
			gameView.game.effects.clear();
			gameView.game.effects = null;
		}
		
		if(gameView!= null&&gameView.game != null&&gameView.game.cells!=null){
			// Null slots in cells are skipped. The array itself is dropped rather than cleared.
			for(i = 0 ; i < gameView.game.cells.length ; i++){
				if(gameView.game.cells[i]!=null)
				gameView.game.cells[i].recycle();
			}
			gameView.game.cells = null;
		}
		
		if(footerImage != null){
			// Clearing the background drops the view's reference to its drawable before the field
			// itself is nulled.
			footerImage.setBackgroundDrawable(null);
			footerImage.destroyDrawingCache();
			footerImage = null;
		}
		
		if(calabashButton != null){
			calabashButton.setBackgroundDrawable(null);
			calabashButton.destroyDrawingCache();
			calabashButton = null;
		}
		if(cornButton != null){
			cornButton.setBackgroundDrawable(null);
			cornButton.destroyDrawingCache();
			cornButton = null;
		}
		if(peanutButton != null){
			peanutButton.setBackgroundDrawable(null);
			peanutButton.destroyDrawingCache();
			peanutButton = null;
		}
		if(tomatoButton != null){
			tomatoButton.setBackgroundDrawable(null);
			tomatoButton.destroyDrawingCache();
			tomatoButton = null;
		}
		if(mainFrame != null){
			mainFrame.setBackgroundDrawable(null);
			// Removing the children detaches them from this frame, so nested views are no longer
			// held through it.
			mainFrame.removeAllViews();
			mainFrame.destroyDrawingCache();
			mainFrame = null;
		}
		if(gameDownLayout != null){
			gameDownLayout.setBackgroundDrawable(null);
			gameDownLayout.removeAllViews();
			gameDownLayout.destroyDrawingCache();
			gameDownLayout = null;
		}
		if(dialogLayoutOne != null){
			dialogLayoutOne.setBackgroundDrawable(null);
			dialogLayoutOne.clearAnimation();
			dialogLayoutOne.removeAllViews();
			dialogLayoutOne.destroyDrawingCache();
			dialogLayoutOne = null;
		}
		if(dialogLayoutTwo != null){
			dialogLayoutTwo.setBackgroundDrawable(null);
			dialogLayoutTwo.clearAnimation();
			dialogLayoutTwo.removeAllViews();
			dialogLayoutTwo.destroyDrawingCache();
			dialogLayoutTwo = null;
		}
		
		if(dialogImage != null){
			dialogImage.setBackgroundDrawable(null);
			dialogImage.clearAnimation();
			dialogImage.destroyDrawingCache();
			dialogImage = null;
		}
		
		if (this.healIcon != null) {
			this.healIcon.setBackgroundDrawable(null);
			// Image views also have their image cleared, not just the background. The field is
			// nulled whether or not the view existed.
			this.healIcon.setImageDrawable(null);
			this.healIcon.destroyDrawingCache();
		}
		this.healIcon = null;

		if (this.bishaIcon != null) {
			this.bishaIcon.setBackgroundDrawable(null);
			this.bishaIcon.setImageDrawable(null);
			this.bishaIcon.destroyDrawingCache();
		}
		this.bishaIcon = null;

		if (this.pumpkinIcon != null) {
			this.pumpkinIcon.setBackgroundDrawable(null);
			this.pumpkinIcon.setImageDrawable(null);
			this.pumpkinIcon.destroyDrawingCache();
		}
		this.pumpkinIcon = null;

		if (this.lightningIcon != null) {
			this.lightningIcon.setBackgroundDrawable(null);
			this.lightningIcon.setImageDrawable(null);
			this.lightningIcon.destroyDrawingCache();
		}
		this.lightningIcon = null;

		if(actionButton != null){
			actionButton.setBackgroundDrawable(null);
			actionButton.destroyDrawingCache();
			actionButton = null;
		}

		if (cancelButton != null) {
			cancelButton.setBackgroundDrawable(null);
			cancelButton.destroyDrawingCache();
			cancelButton.clearAnimation();
			cancelButton = null;
		}
		if (bannerLeft != null) {
			bannerLeft.setBackgroundDrawable(null);
			bannerLeft.setImageDrawable(null);
			bannerLeft.destroyDrawingCache();
			bannerLeft.clearAnimation();
			bannerLeft = null;
		}
	
		if (bannerRight != null) {
			bannerRight.setBackgroundDrawable(null);
			bannerRight.setImageDrawable(null);
			bannerRight.destroyDrawingCache();
			bannerRight.clearAnimation();
			bannerRight = null;
		}
		if (enemyIcon != null) {
			enemyIcon.setBackgroundDrawable(null);
			enemyIcon.setImageDrawable(null);
			enemyIcon.destroyDrawingCache();
			enemyIcon.clearAnimation();
			enemyIcon = null;
		}

		if (cancelButton2 != null) {
			cancelButton2.setBackgroundDrawable(null);
			cancelButton2.destroyDrawingCache();
			cancelButton2.clearAnimation();
			cancelButton2 = null;
		}
		if (upgradeButton2 != null) {
			upgradeButton2.setBackgroundDrawable(null);
			upgradeButton2.destroyDrawingCache();
			upgradeButton2.clearAnimation();
			upgradeButton2 = null;
		}

		// hintText2 is a text view, so only its background and animation are cleared, with no
		// drawing cache call.
		if (hintText2 != null) {
			hintText2.setBackgroundDrawable(null);
			hintText2.clearAnimation();
			hintText2 = null;
		}

		if (this.levelImage != null) {
			this.levelImage.setBackgroundDrawable(null);
			this.levelImage.setImageDrawable(null);
			this.levelImage.destroyDrawingCache();
		}
		this.levelImage = null;

		if (this.menuIcon != null) {
			this.menuIcon.setBackgroundDrawable(null);
			this.menuIcon.setImageDrawable(null);
			this.menuIcon.destroyDrawingCache();
		}
		this.menuIcon = null;

		if (this.cannonImage != null) {
			this.cannonImage.setBackgroundDrawable(null);
			this.cannonImage.setImageDrawable(null);
			this.cannonImage.destroyDrawingCache();
		}
		this.cannonImage = null;

		if (this.damageImage != null) {
			this.damageImage.setBackgroundDrawable(null);
			this.damageImage.setImageDrawable(null);
			this.damageImage.destroyDrawingCache();
		}
		this.damageImage = null;

		if (this.armorImage != null) {
			this.armorImage.setBackgroundDrawable(null);
			this.armorImage.setImageDrawable(null);
			this.armorImage.destroyDrawingCache();
		}
		this.armorImage = null;

		if (this.iconImageFour != null) {
			this.iconImageFour.setBackgroundDrawable(null);
			this.iconImageFour.setImageDrawable(null);
			this.iconImageFour.destroyDrawingCache();
		}
		this.iconImageFour = null;

		if (this.cashImage != null) {
			this.cashImage.setBackgroundDrawable(null);
			this.cashImage.setImageDrawable(null);
			this.cashImage.destroyDrawingCache();
		}
		this.cashImage = null;

		if (this.iconImageFive != null) {
			this.iconImageFive.setBackgroundDrawable(null);
			this.iconImageFive.setImageDrawable(null);
			this.iconImageFive.destroyDrawingCache();
		}
		this.iconImageFive = null;

		if (this.iconImageTwo != null) {
			this.iconImageTwo.setBackgroundDrawable(null);
			this.iconImageTwo.setImageDrawable(null);
			this.iconImageTwo.destroyDrawingCache();
		}
		this.iconImageTwo = null;

		if (this.iconImageThree != null) {
			this.iconImageThree.setBackgroundDrawable(null);
			this.iconImageThree.setImageDrawable(null);
			this.iconImageThree.destroyDrawingCache();
		}
		this.iconImageThree = null;
		
		if(defaultPanel != null){
			defaultPanel.setBackgroundDrawable(null);
			defaultPanel.clearAnimation();
			defaultPanel.removeAllViews();
			defaultPanel.destroyDrawingCache();
			defaultPanel = null;
		}
		if(altPanel != null){
			altPanel.setBackgroundDrawable(null);
			altPanel.clearAnimation();
			altPanel.removeAllViews();
			altPanel.destroyDrawingCache();
			altPanel = null;
		}
			
		if(fangzhiFrame != null){
			fangzhiFrame.setBackgroundDrawable(null);
			fangzhiFrame.clearAnimation();
			fangzhiFrame.removeAllViews();
			fangzhiFrame.destroyDrawingCache();
			fangzhiFrame = null;
		}
		if(infoPanel != null){
			infoPanel.setBackgroundDrawable(null);
			infoPanel.clearAnimation();
			infoPanel.removeAllViews();
			infoPanel.destroyDrawingCache();
			infoPanel = null;
		}
		
		if (calabashButton2 != null) {
			calabashButton2.setBackgroundDrawable(null);
			calabashButton2.clearAnimation();
			calabashButton2.destroyDrawingCache();
			calabashButton2 = null;
		}

		if (cornButton2 != null) {
			cornButton2.setBackgroundDrawable(null);
			cornButton2.clearAnimation();
			cornButton2.destroyDrawingCache();
			cornButton2 = null;
		}

		if (peanutButton2 != null) {
			peanutButton2.setBackgroundDrawable(null);
			peanutButton2.clearAnimation();
			peanutButton2.destroyDrawingCache();
			peanutButton2 = null;
		}

		if (tomatoButton2 != null) {
			tomatoButton2.setBackgroundDrawable(null);
			tomatoButton2.clearAnimation();
			tomatoButton2.destroyDrawingCache();
			tomatoButton2 = null;
		}

		if(actionLayout != null){
			actionLayout.setBackgroundDrawable(null);
			actionLayout.destroyDrawingCache();
			actionLayout.clearAnimation();
			actionLayout.removeAllViews();
			actionLayout = null;
		}

		if (pauseMenuButton != null) {
			pauseMenuButton.setBackgroundDrawable(null);
			pauseMenuButton.destroyDrawingCache();
			pauseMenuButton.clearAnimation();
			pauseMenuButton = null;
		}
		if (continueButton != null) {
			continueButton.setBackgroundDrawable(null);
			continueButton.destroyDrawingCache();
			continueButton.clearAnimation();
			continueButton = null;
		}
		if (pauseBgLayout != null) {
			pauseBgLayout.setBackgroundDrawable(null);
			pauseBgLayout.removeAllViews();
			pauseBgLayout = null;
		}

		if (pauseWeaponButton != null) {
			pauseWeaponButton.setBackgroundDrawable(null);
			pauseWeaponButton.destroyDrawingCache();
			pauseWeaponButton.clearAnimation();
			pauseWeaponButton = null;
		}

		if(actionRow1 != null){
			actionRow1.setBackgroundDrawable(null);
			actionRow1.destroyDrawingCache();
			actionRow1.removeAllViews();
			actionRow1.clearAnimation();
			actionRow1 = null;
		}
		if(actionRow2 != null){
			actionRow2.setBackgroundDrawable(null);
			actionRow2.destroyDrawingCache();
			actionRow2.removeAllViews();
			actionRow2.clearAnimation();
			actionRow2 = null;
		}
		if(actionRow3 != null){
			actionRow3.setBackgroundDrawable(null);
			actionRow3.destroyDrawingCache();
			actionRow3.removeAllViews();
			actionRow3.clearAnimation();
			actionRow3 = null;
		}
		if(actionRow4 != null){
			actionRow4.setBackgroundDrawable(null);
			actionRow4.destroyDrawingCache();
			actionRow4.removeAllViews();
			actionRow4.clearAnimation();
			actionRow4 = null;
		}
		if(goldImage != null){
			goldImage.setBackgroundDrawable(null);
			goldImage.destroyDrawingCache();
			goldImage.clearAnimation();
			goldImage = null;
		}
		if(bannerView != null){
			bannerView.setBackgroundDrawable(null);
			bannerView.destroyDrawingCache();
			bannerView.clearAnimation();
			bannerView = null;
		}
		if(iconSlot2 != null){
			iconSlot2.setBackgroundDrawable(null);
			iconSlot2.destroyDrawingCache();
			iconSlot2.clearAnimation();
			iconSlot2 = null;
		}
		if(heartImage != null){
			heartImage.setBackgroundDrawable(null);
			heartImage.destroyDrawingCache();
			heartImage.clearAnimation();
			heartImage = null;
		}
		if(iconSlot3 != null){
			iconSlot3.setBackgroundDrawable(null);
			iconSlot3.destroyDrawingCache();
			iconSlot3.clearAnimation();
			iconSlot3 = null;
		}

		if(iconSlot4 != null){
			iconSlot4.setBackgroundDrawable(null);
			iconSlot4.destroyDrawingCache();
			iconSlot4.clearAnimation();
			iconSlot4 = null;
		}

		if(rankImageOne != null){
			rankImageOne.setBackgroundDrawable(null);
			rankImageOne.destroyDrawingCache();
			rankImageOne.clearAnimation();
			rankImageOne = null;
		}
		if(rankImageTwo != null){
			rankImageTwo.setBackgroundDrawable(null);
			rankImageTwo.destroyDrawingCache();
			rankImageTwo.clearAnimation();
			rankImageTwo = null;
		}
		if(huashengIconView != null){
			huashengIconView.setBackgroundDrawable(null);
			huashengIconView.destroyDrawingCache();
			huashengIconView.clearAnimation();
			huashengIconView = null;
		}
		if(fanqieIconView != null){
			fanqieIconView.setBackgroundDrawable(null);
			fanqieIconView.destroyDrawingCache();
			fanqieIconView.clearAnimation();
			fanqieIconView = null;
		}
		if(costIcon != null){
			costIcon.setBackgroundDrawable(null);
			costIcon.destroyDrawingCache();
			costIcon.clearAnimation();
			costIcon = null;
		}
		if(fangzhiLayout1 != null){
			fangzhiLayout1.setBackgroundDrawable(null);
			fangzhiLayout1.destroyDrawingCache();
			fangzhiLayout1.removeAllViews();
			fangzhiLayout1.clearAnimation();
			fangzhiLayout1 = null;
		}
		if(fangzhiLayout2 != null){
			fangzhiLayout2.setBackgroundDrawable(null);
			fangzhiLayout2.destroyDrawingCache();
			fangzhiLayout2.removeAllViews();
			fangzhiLayout2.clearAnimation();
			fangzhiLayout2 = null;
		}
		if(anchorLayout != null){
			anchorLayout.setBackgroundDrawable(null);
			anchorLayout.destroyDrawingCache();
			anchorLayout.removeAllViews();
			anchorLayout.clearAnimation();
			anchorLayout = null;
		}
		if(fangzhiLayout4 != null){
			fangzhiLayout4.setBackgroundDrawable(null);
			fangzhiLayout4.destroyDrawingCache();
			fangzhiLayout4.removeAllViews();
			fangzhiLayout4.clearAnimation();
			fangzhiLayout4 = null;
		}
		if (this.daojuNumber1Image != null) {
			this.daojuNumber1Image.setBackgroundDrawable(null);
			this.daojuNumber1Image.setImageDrawable(null);
			this.daojuNumber1Image.destroyDrawingCache();
		}
		this.daojuNumber1Image = null;
		
		if (this.daojuNumber2Image != null) {
			this.daojuNumber2Image.setBackgroundDrawable(null);
			this.daojuNumber2Image.setImageDrawable(null);
			this.daojuNumber2Image.destroyDrawingCache();
		}
		this.daojuNumber2Image = null;
		
		if (this.daojuNumber3Image != null) {
			this.daojuNumber3Image.setBackgroundDrawable(null);
			this.daojuNumber3Image.setImageDrawable(null);
			this.daojuNumber3Image.destroyDrawingCache();
		}
		this.daojuNumber3Image = null;
		
		if (this.daojuNumber4Image != null) {
			this.daojuNumber4Image.setBackgroundDrawable(null);
			this.daojuNumber4Image.setImageDrawable(null);
			this.daojuNumber4Image.destroyDrawingCache();
		}
		this.daojuNumber4Image = null;
		
		if(this.mainPanel != null){
			mainPanel.setBackgroundDrawable(null);
			mainPanel.destroyDrawingCache();
			mainPanel.removeAllViews();
			mainPanel.clearAnimation();
			mainPanel = null;
		}
		if(failFrameLayout != null){
			failFrameLayout.setBackgroundDrawable(null);
			failFrameLayout.destroyDrawingCache();
			failFrameLayout.removeAllViews();
			failFrameLayout.clearAnimation();
			failFrameLayout = null;
		}
		// These text views are only dropped. No drawable, cache or animation is cleared on them.
		if(completedLevelText != null){
			completedLevelText = null;
		}
		if(interestText != null){
			interestText = null;
		}
		
		if(countText != null){
			countText = null;
		}
		
		if(nextLevelText!= null){
			nextLevelText = null;
		}
		
		if (this.hintImageOne != null) {
			this.hintImageOne.setBackgroundDrawable(null);
			this.hintImageOne.setImageDrawable(null);
			this.hintImageOne.destroyDrawingCache();
		}
		this.hintImageOne = null;
		
		if (this.gamesLifeNumImage != null) {
			this.gamesLifeNumImage.setBackgroundDrawable(null);
			this.gamesLifeNumImage.setImageDrawable(null);
			this.gamesLifeNumImage.destroyDrawingCache();
		}
		this.gamesLifeNumImage = null;
		
		if(infoLayoutThree != null){
			infoLayoutThree.setBackgroundDrawable(null);
			infoLayoutThree.destroyDrawingCache();
			infoLayoutThree.removeAllViews();
			infoLayoutThree.clearAnimation();
			infoLayoutThree = null;
		}
		if(infoLayoutFour != null){
			infoLayoutFour.setBackgroundDrawable(null);
			infoLayoutFour.destroyDrawingCache();
			infoLayoutFour.removeAllViews();
			infoLayoutFour.clearAnimation();
			infoLayoutFour = null;
		}
		if(infoLayoutFive != null){
			infoLayoutFive.setBackgroundDrawable(null);
			infoLayoutFive.destroyDrawingCache();
			infoLayoutFive.removeAllViews();
			infoLayoutFive.clearAnimation();
			infoLayoutFive = null;
		}
		
		if(boshuLayout != null){
			boshuLayout.setBackgroundDrawable(null);
			boshuLayout.destroyDrawingCache();
			boshuLayout.removeAllViews();
			boshuLayout.clearAnimation();
			boshuLayout = null;
		}
		if(bottomLayoutTwo != null){
			bottomLayoutTwo.setBackgroundDrawable(null);
			bottomLayoutTwo.destroyDrawingCache();
			bottomLayoutTwo.removeAllViews();
			bottomLayoutTwo.clearAnimation();
			bottomLayoutTwo = null;
		}
		
		// The game is destroyed only after its sprites, effects and cells have been recycled. It
		// is then detached from the view, so the view no longer refers to it.
		if(gameView != null&&gameView.game != null){
			gameView.game.destroy();
			gameView.game = null;
		}
		
		// gameView is public and becomes null here, as do mainPanel and actionLayout. Outside code
		// must check them for null after release.
		if(gameView != null){
			gameView.setBackgroundDrawable(null);
			gameView.destroyDrawingCache();
			gameView.clearAnimation();
			gameView = null;
		}

		// The background player is created on the first call only and kept in its field. Later
		// calls reuse the same instance.
		if (bgmPlayer == null) {
			bgmPlayer = MediaPlayer.create(TNTnew.this, com.jiangshi.nongchan3.R.raw.bm1);
		}

		// Loop the background music, but keep it paused while muted or sound is off.
		bgmPlayer.setLooping(true);
		// A player that is already playing is left as it is, whatever the mute state.
		if (!bgmPlayer.isPlaying()) {
			bgmPlayer.start();
			// Starting and then pausing at once leaves the player started but silent while
			// keepPaused is set or sound is off.
			if (keepPaused || !GameSettings.soundEnabled) {
				bgmPlayer.pause();
			}
		}
	}
}
