/*
 * A Gallery that draws its children with a Camera-based 3D tilt and keeps the game's
 * difficulty-selection screen in step with the selected item. For each visible child,
 * getChildStaticTransformation turns the child's distance from centerX into a Y rotation and calls
 * applyTransform. applyTransform also refreshes lock icons, button backgrounds and game.difficulty
 * when the selection changes. centerX is set in onSizeChanged. game must be supplied with setGame
 * before layout, drawing or touch, since those paths dereference it. The gallery intercepts all
 * touches and then re-dispatches them to its children.
 */
package com.brivira.farmTD3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.jiangshi.nongchan3.R;

public class GalleryFlow extends Gallery {

	/**
	 * Camera 통해서 3D효과 뷰에 적용한다.
	 */
	private Camera mCamera = new Camera();

	/**
	 * 하나의 item이 3D 회전의 범위. 30도 회전까지
	 */
	private int mRotationLimit = 30;

	/**
	 * 카메라의 기본 z 이동 거리.
	 */
	private int mZoomDepth = -30;
	
	/**
	 * Counts ACTION_MOVE events since the last ACTION_DOWN; onTouchEvent hides the game's main
	 * layout once the count passes 10.
	 */
	public long touchMoveCount = 0;
	
	
	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Needed so the framework consults getChildStaticTransformation for each child; without it
		// no 3D tilt is drawn.
		setStaticTransformationsEnabled(true);//Set whether or not to enable the static transformation mechanism for the children of this group
		// Lets getChildDrawingOrder decide the paint order, so the selected item can be drawn on
		// top.
		setChildrenDrawingOrderEnabled(true);
	}

	private TNTnew game;
	
	public GalleryFlow(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Holds the one-based position seen on the previous transform pass. It starts at 1, which
	 * matches item 0, so a first draw with item 0 selected does not trigger the difficulty
	 * refresh.
	 */
	private int lastPosition = 1;
	
	/**
	 * 전달된 View객체에 Transformation객체를 이용해 회전변환 매트릭스 적용
	 * @param child
	 * @param t
	 * @param rotationAngle 회전각도
	 */
	private void applyTransform(View child, Transformation t, int rotationAngle) {
		
		int seleted = getSelectedItemPosition();
		seleted = seleted + 1;
		
		// This block runs for every visible child on every draw pass, not only when the selection
		// changes. The lock drawable is loaded once and then cached on game.
		if(TNTnew.prefs2 != null){
			//각 난이도 플레이버튼 백그라운드에 자물쇠 그려줌
			if(game.drawableSlot6==null){
				Bitmap map = GameResources.loadScaledBitmap(R.drawable.nandu_lock);
				game.drawableSlot6 = new BitmapDrawable(map);
				game.drawableSlot6.setAntiAlias(true);
				game.drawableSlot6.setTargetDensity((int)GameConstants.density);
			}
			// With maplock unset, the first lock view shows for every item except the first, and
			// the other two locks show regardless of selection. With maplock true, all three locks
			// are hidden.
			if(!TNTnew.prefs2.getBoolean("maplock",false)&&seleted != 1){
				game.difficulty1LockView.setBackgroundDrawable(game.drawableSlot6);
				game.difficulty1LockView.setVisibility(View.VISIBLE);
			}else{
				game.difficulty1LockView.setBackgroundDrawable(null);
				game.difficulty1LockView.setVisibility(View.INVISIBLE);
			}
			if(!TNTnew.prefs2.getBoolean("maplock",false)){
				game.centerImage.setBackgroundDrawable(game.drawableSlot6);
				game.centerImage.setVisibility(View.VISIBLE);
			}else{
				game.centerImage.setBackgroundDrawable(null);
				game.centerImage.setVisibility(View.INVISIBLE);
			}
			if(!TNTnew.prefs2.getBoolean("maplock",false)){
				game.difficulty3LockView.setBackgroundDrawable(game.drawableSlot6);
				game.difficulty3LockView.setVisibility(View.VISIBLE);
			}else{
				game.difficulty3LockView.setBackgroundDrawable(null);
				game.difficulty3LockView.setVisibility(View.INVISIBLE);
			}
		}
		
		// Runs only when the selection differs from the previous pass. For example, moving from
		// item 0 to item 2 compares lastPosition 1 with 3, so difficultyLevels[2] then picks the
		// button backgrounds and game.difficulty.
		if(this.lastPosition != (this.getSelectedItemPosition()+1)){
			seleted = getSelectedItemPosition();
			seleted = seleted + 1;
			// A value of 3 or 2 in difficultyLevels maps to difficulty 3 or 2; any other value
			// falls through to difficulty 1. Each background drawable is loaded on first use and
			// reused from the game fields afterwards.
			if(game.difficultyLevels[seleted-1]==3){
				if(game.backgroundDrawable2==null){
					Bitmap map = GameResources.loadScaledBitmap(R.drawable.nandu1_image1);
					game.backgroundDrawable2 = new BitmapDrawable(map);
					game.backgroundDrawable2.setAntiAlias(true);
					game.backgroundDrawable2.setTargetDensity((int)GameConstants.density);
				}
				game.buttonBack.setBackgroundDrawable(game.backgroundDrawable2);
				
				if(game.bgDrawableA==null){
					Bitmap map = GameResources.loadScaledBitmap(R.drawable.nandu2_image1);
					game.bgDrawableA = new BitmapDrawable(map);
					game.bgDrawableA.setAntiAlias(true);
					game.bgDrawableA.setTargetDensity((int)GameConstants.density);
				}
				game.menuButton.setBackgroundDrawable(game.bgDrawableA);
				
				if(game.backgroundDrawable==null){
					Bitmap map = GameResources.loadScaledBitmap(R.drawable.nandu3_image2);
					game.backgroundDrawable = new BitmapDrawable(map);
					game.backgroundDrawable.setAntiAlias(true);
					game.backgroundDrawable.setTargetDensity((int)GameConstants.density);
				}
				game.buttonRightArrow.setBackgroundDrawable(game.backgroundDrawable);
				game.difficulty = 3;
			} else if(game.difficultyLevels[seleted-1]==2){
				if(game.backgroundDrawable2==null){
					Bitmap map = GameResources.loadScaledBitmap(R.drawable.nandu1_image1);
					game.backgroundDrawable2 = new BitmapDrawable(map);
					game.backgroundDrawable2.setAntiAlias(true);
					game.backgroundDrawable2.setTargetDensity((int)GameConstants.density);
				}
				game.buttonBack.setBackgroundDrawable(game.backgroundDrawable2);
				
				if(game.bgDrawableD==null){
					Bitmap map = GameResources.loadScaledBitmap(R.drawable.nandu2_image2);
					game.bgDrawableD = new BitmapDrawable(map);
					game.bgDrawableD.setAntiAlias(true);
					game.bgDrawableD.setTargetDensity((int)GameConstants.density);
				}
				game.menuButton.setBackgroundDrawable(game.bgDrawableD);
				
				if(game.bgDrawableB==null){
					Bitmap map = GameResources.loadScaledBitmap(R.drawable.nandu3_image1);
					game.bgDrawableB = new BitmapDrawable(map);
					game.bgDrawableB.setAntiAlias(true);
					game.bgDrawableB.setTargetDensity((int)GameConstants.density);
				}
				game.buttonRightArrow.setBackgroundDrawable(game.bgDrawableB);
				game.difficulty = 2;
			}else{
				if(game.bgDrawableC==null){
					Bitmap map = GameResources.loadScaledBitmap(R.drawable.nandu1_image2);
					game.bgDrawableC = new BitmapDrawable(map);
					game.bgDrawableC.setAntiAlias(true);
					game.bgDrawableC.setTargetDensity((int)GameConstants.density);
				}
				game.buttonBack.setBackgroundDrawable(game.bgDrawableC);
				
				if(game.bgDrawableA==null){
					Bitmap map = GameResources.loadScaledBitmap(R.drawable.nandu2_image1);
					game.bgDrawableA = new BitmapDrawable(map);
					game.bgDrawableA.setAntiAlias(true);
					game.bgDrawableA.setTargetDensity((int)GameConstants.density);
				}
				game.menuButton.setBackgroundDrawable(game.bgDrawableA);
				
				if(game.bgDrawableB==null){
					Bitmap map = GameResources.loadScaledBitmap(R.drawable.nandu3_image1);
					game.bgDrawableB = new BitmapDrawable(map);
					game.bgDrawableB.setAntiAlias(true);
					game.bgDrawableB.setTargetDensity((int)GameConstants.density);
				}
				game.buttonRightArrow.setBackgroundDrawable(game.bgDrawableB);
				game.difficulty = 1;
			}
			// Records the new zero-based selection before asking the game to refresh the gallery
			// items.
			game.currentLevel2 = this.getSelectedItemPosition();
			game.refreshGalleryItem();			
		}
		// Updated on every pass, so the block above runs once per selection change.
		this.lastPosition = this.getSelectedItemPosition()+1;
		// save and restore bracket the camera changes, so each child starts from the same camera
		// state.
		mCamera.save();
		
		final Matrix imageMatrix = t.getMatrix();
		final int imageHeight = child.getHeight();
		final int imageWidth = child.getWidth();
		final int rotation = Math.abs(rotationAngle);

		// Base depth for every child. Items turned less than the limit get a second translate of
		// rotation*1.5 + mZoomDepth. The centred item (0°) ends at -60 in total, 10° at -45, and
		// 20° or more at -30, so the nearer an item is to the centre, the larger it is drawn.
		mCamera.translate(0.0f, 0.0f, mZoomDepth);

		/**
		 * 회전각도가 mRotationLimit 미만인 경우 더 크게 줌
		 */
		if (rotation < mRotationLimit) {
			float zoomAmount = rotation * 1.5f + mZoomDepth;
			mCamera.translate(0.0f, 0.0f, zoomAmount);
		}

		// The camera writes into the transformation's own matrix, so the result is what the
		// gallery applies to this child.
		mCamera.rotateY(rotationAngle);
		mCamera.getMatrix(imageMatrix);
		// Pre-translating by minus half the size and post-translating back rotates the child
		// around its centre instead of its top-left corner.
		imageMatrix.postTranslate(imageWidth / 2, imageHeight / 2);
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		mCamera.restore();
	}

	public final void setGame(TNTnew game) {
		this.game = game;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
        // Index of the selected child among the visible children; it is negative when that child
        // has scrolled off the left side, and plain order is used then.
        int leftVisibleImage = getSelectedItemPosition() - getFirstVisiblePosition();

        // 선택된 item부터 뒤쪽 item은 역순으로 그려 선택된 item이 맨 위에 오도록 한다.
        if (leftVisibleImage >= 0 && i >= leftVisibleImage) {
            // For example, 5 children with the selected one at visible index 2 paint as 0, 1, 4,
            // 3, 2. The selected child is drawn last and sits on top of its neighbours.
            return childCount - 1 - i + leftVisibleImage;
        }

        return i;	
	}

	/**
	 * 하나의 개별 child에 대해 3D효과 적용.
	 * (onDraw에서 보이는 모든 child에 대해서 getChildStaticTransformation이 실행)
	 */
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		super.getChildStaticTransformation(child, t);
		
		// The child's centre in gallery coordinates, compared with centerX to measure how far
		// off-centre it is.
		final int childCenter = child.getLeft() + child.getWidth() / 2;
		final int imageWidth = child.getWidth();

		//회전 모션 전에 초기화.
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		if (childCenter == this.centerX) {
			applyTransform(child, t, 0);
		} else {
			/**
			 * 한 item에 대한 중앙으로 부터 거리에 비례한 회전각도
			 */
			int rotationAngle = (int) ((float) (this.centerX - childCenter) / imageWidth * mRotationLimit);
			// The angle is the offset in child widths times the limit. Half a width right of
			// centre gives -15°, one width left gives 30°, and anything beyond one width is
			// clamped to ±30.
			if (Math.abs(rotationAngle) > mRotationLimit)
			{
				rotationAngle = (rotationAngle < 0) ? -mRotationLimit : mRotationLimit;
			}
			applyTransform(child, t, rotationAngle);
		}
		// Returning true tells the framework to apply t when drawing this child.
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return super.onDown(e);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Adds anti-aliasing and bitmap filtering so the rotated children are not drawn jagged.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		super.onDraw(canvas);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Horizontal velocity is replaced with 0, so a fling carries no sideways momentum.
		return super.onFling(e1, e2, 0, velocityY);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		// The gallery takes every touch itself; onTouchEvent then forwards each event to the
		// children.
		return true;
	}
	

    /**
     * centerX 프로퍼티는 onSizeChanged에서 셋팅된다.
     */
    private int centerX=0;
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The middle of the content area. For example, width 800 with 20-pixel padding on each
		// side gives 380 + 20 = 400.
		centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    	
		// Sets the same lock icons as applyTransform, so they are already in place before the
		// first draw pass.
		if (TNTnew.prefs2 != null) {
			//각 난이도 플레이버튼 백그라운드에 자물쇠 그려줌
    		if(game.drawableSlot6==null){
    			Bitmap map = GameResources.loadScaledBitmap(R.drawable.nandu_lock);
    			game.drawableSlot6 = new BitmapDrawable(map);
    			game.drawableSlot6.setAntiAlias(true);
    			game.drawableSlot6.setTargetDensity((int)GameConstants.density);
    		}
    		if(!TNTnew.prefs2.getBoolean("maplock",false)&&(centerX+1) != 1){
    			game.difficulty1LockView.setBackgroundDrawable(game.drawableSlot6);
    			game.difficulty1LockView.setVisibility(View.VISIBLE);
    		}else{
    			game.difficulty1LockView.setBackgroundDrawable(null);
    			game.difficulty1LockView.setVisibility(View.INVISIBLE);
    		}
    		if(!TNTnew.prefs2.getBoolean("maplock",false)){
    			game.centerImage.setBackgroundDrawable(game.drawableSlot6);
    			game.centerImage.setVisibility(View.VISIBLE);
    		}else{
    			game.centerImage.setBackgroundDrawable(null);
    			game.centerImage.setVisibility(View.INVISIBLE);
    		}
    		if(!TNTnew.prefs2.getBoolean("maplock",false)){
    			game.difficulty3LockView.setBackgroundDrawable(game.drawableSlot6);
    			game.difficulty3LockView.setVisibility(View.VISIBLE);
    		}else{
    			game.difficulty3LockView.setBackgroundDrawable(null);
    			game.difficulty3LockView.setVisibility(View.INVISIBLE);
    		}
		}
    	
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			touchMoveCount = 0;
		}
		if(event.getAction()==MotionEvent.ACTION_MOVE){
			touchMoveCount = touchMoveCount + 1;
		}
		//拖动超过10次后隐藏
		if(game.layoutMain != null){
			if(event.getAction()==MotionEvent.ACTION_MOVE){
				// The 11th move after a down hides the main layout; a tap or a short drag leaves
				// it visible.
				if(touchMoveCount>10){
					game.layoutMain.setVisibility(View.INVISIBLE);
				}
			}
		}
		  
	    // The gallery handles scrolling first, then every child gets the same event, so child
	    // views still see presses despite the intercept above.
	    boolean result = super.onTouchEvent(event);     
	    //把触摸事件也分发给子控件
	    for (int i = 0; i < this.getChildCount(); i++) {  
	        this.getChildAt(i).dispatchTouchEvent(event);  
	    }     
	    return result;  
	}	
	
}
