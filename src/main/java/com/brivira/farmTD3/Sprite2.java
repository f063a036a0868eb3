package com.brivira.farmTD3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

//  绘图类
public class Sprite2 {
	private Paint paint=new Paint();

	protected GameEngine view=null;

	/**
	 * The centre also serves as pivot for rotation, tilt and flip.
	 */
	protected float posX,posY;  							// 所占坐标的图片的中心坐标
	protected float z;

	// 精灵的宽度和高度
	protected int height,width;

	/**
	 * drawSprite draws only in VISIBLE mode. drawBlinking and drawTinted skip only INVISIBLE, so
	 * the default drawMode of 0 is still drawn by them.
	 */
	private static final int VISIBLE = 1;
	private static final int INVISIBLE = 3;

	// WHETHER THE TILT ANGLE IS APPLIED WHEN DRAWING
	public boolean tilted=false;

	// These values indicate the current selection state of the sprite.
	private static final int UNSELECTED = 2;
	private static final int SELECTED = 1;
	public int selectState=UNSELECTED;

	// BLINKING SPRITES PERIODICALLY CHANGE THEIR MOD COLORS
	public boolean blinking=false;
	public int frameIndex;
	public Bitmap[] frames=new Bitmap[2];
	
	public boolean hidden=false;

	private void drawHighlight(Canvas mCanvas) {
		mCanvas.setDrawFilter ( new PaintFlagsDrawFilter ( 0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG ) );

		// DRAW OVERLAY IF PRESENT
		if ( highlightImage != null )
		{
			// The overlay is centred on x,y. Its top-left corner is also stored in view.spareA and
			// view.spareB.
			int top = ( int ) ( posY - overlayHeight / 2 );
			int left = ( int ) ( posX - overlayWidth / 2 );
			view.spareA = left;
			view.spareB = top;

			mCanvas.save();
			if ( ! rotationLocked )
				mCanvas.rotate ( rotation, posX, posY );
			highlightImage.setBounds( left, top, left + overlayWidth, top + overlayHeight );
			highlightImage.draw( mCanvas );
			mCanvas.restore();
		}
	}

	/**
	 * Maps grid cells to pixels, with y measured up from row 8. For example, cellHeight 50, ya 0,
	 * row 2 gives y = offsetY + 300. The fraction is truncated before the offsets are added.
	 */
	public final void setPosition( int level, int row,
			int xa, int ya )
	{
		posX = view.offsetX + (int)(level*view.cellWidth+ xa * view.stepX );
		posY = view.offsetY + (int)(8.0*view.cellHeight-view.stepY * ya - row * view.cellHeight);
	}
	
	public void drawSprite( Canvas mCanvas ) {

		mCanvas.setDrawFilter ( new PaintFlagsDrawFilter ( 0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG ) );
		// 如果drawMode=1并且mainDrawable不为空，则开始绘制
		if ( drawMode == VISIBLE && mainDrawable != null ) {
			// DRAW HIGHLIGHT UNDERNEATH THE CHARACTER IF OVERLAY IS NOT TO BE ON TOP
			if ( ! overlayOnTop )
				drawHighlight ( mCanvas );
			// Centres the sprite on x,y, shifted by offsetX/offsetY in sprite sizes. For example,
			// w 40, x 100, offsetX 0.5 gives drawX 100.
			drawY = (int)( posY + offsetY * height - height / 2 );
			drawX = (int)(posX + offsetX * width - width / 2 );
			mCanvas.save();
			if ( ! rotationLocked )
				mCanvas.rotate ( rotation, posX, posY );
			if ( tilted )
				mCanvas.rotate ( tiltAngle, posX, posY );
			// SCALING IS CURRENTLY ONLY USED TO FLIP THE DRAWABLE
			mCanvas.scale ( flipScale, 1, posX, posY );
			
			
			//将图片画在矩形内
			mainDrawable.setBounds( drawX, drawY, drawX + width, drawY + height );
			mainDrawable.draw( mCanvas );
			
			mCanvas.restore();
			// DRAW THE OVERLAY ON TOP OF THE MAIN DRAWABLE IF NECESSARY
			if ( overlayOnTop )
				drawHighlight ( mCanvas );
		}
	}

	public final void drawBlinking(Canvas mCanvas, Drawable altDrawable) {
		mCanvas.setDrawFilter(new PaintFlagsDrawFilter( 0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG ) );

		// 如果drawMode=3||mainDrawable==null，退出
		if ( drawMode == INVISIBLE || mainDrawable == null )
			return;

		// DRAW HIGHLIGHT UNDERNEATH THE CHARACTER IF OVERLAY IS NOT TO BE ON TOP
		if ( ! overlayOnTop )
			drawHighlight ( mCanvas );
		
		// Here the sprite's bottom sits half a cell below y. For example, y 200, cellHeight 60, h
		// 80 gives top 150 and bottom 230.
		drawY = (int)( posY + offsetY * height+ view.cellHeight/2.0-height);
		drawX = (int)( posX + offsetX * width- width / 2 );
		
		mCanvas.save();
		// Cleared on every call so a filter from an earlier blink does not stay once blinking
		// stops.
		altDrawable.setColorFilter( null );
		if ( blinking )
		{
			// 每200毫秒切换一次颜色
			if( System.currentTimeMillis()-lastBlinkTime > 200)
			{
				blinkOn=!blinkOn?true:false;
				lastBlinkTime=System.currentTimeMillis();
			}


			if(blinkOn)
			{
				ColorMatrix cMatrix = new ColorMatrix();
		    	cMatrix.setSaturation(0);
		    	// set() replaces the whole matrix. Both variants zero the blue channel; this one
		    	// also subtracts 55 from green.
		    	float[] mmm =  {
						     1,0,0,0,0,
						     0,1,0,0,-55,
						     0,0,0,0,0,
						     0,0,0,1,0
						     };
		    	cMatrix.set(mmm);
		    	blinkFilter=new ColorMatrixColorFilter(cMatrix);
		    }
			else
			{
				ColorMatrix cMatrix = new ColorMatrix();
		    	cMatrix.setSaturation(0);
		    	float[] mmm =  {
		    			1,0,0,0,0,
		    			0,1,0,0,0,
		    			0,0,0,0,0,
		    			0,0,0,1,0
		    			};
		    	cMatrix.set(mmm);
		    	blinkFilter=new ColorMatrixColorFilter(cMatrix);

			}
			altDrawable.setColorFilter(blinkFilter);

		}

		// SCALING IS CURRENTLY ONLY USED TO FLIP THE DRAWABLE
		mCanvas.scale ( flipScale, 1, posX, posY );

		altDrawable.setBounds( drawX, drawY, drawX + width, drawY + height );
		altDrawable.draw( mCanvas );

		mCanvas.restore();

		// DRAW THE OVERLAY ON TOP OF THE MAIN DRAWABLE IF NECESSARY
		if ( overlayOnTop )
		{
			drawHighlight ( mCanvas );
		}
	}
	
	
	public Rect bounds;
	public final void drawTinted(Canvas mCanvas, Drawable altDrawable, Paint mPaint,int tintColor) {
		mPaint.setAntiAlias(true);
		mCanvas.setDrawFilter ( new PaintFlagsDrawFilter ( 0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG ) );

		// 如果drawMode=3||mainDrawable==null，退出
		if ( drawMode == INVISIBLE || mainDrawable == null )
			return;

		// DRAW HIGHLIGHT UNDERNEATH THE CHARACTER IF OVERLAY IS NOT TO BE ON TOP
		if ( ! overlayOnTop ) {
			drawHighlight ( mCanvas );
		}
		
		drawY = (int)( posY + offsetY * height+ view.cellHeight/2.0-height);
		drawX = (int)( posX + offsetX * width- width / 2 );
		
		
		
		
		mCanvas.save();
		// Scaling happens only when rotation is unlocked. It scales about the canvas origin, so
		// scaleX 2 also doubles drawX.
		if ( ! rotationLocked ) {
			mCanvas.rotate ( rotation, posX, posY );
			mCanvas.scale(scaleX, scaleY);
		}

		//将图片画在矩形内
		mainDrawable.setBounds( drawX, drawY, drawX + width, drawY + height );
		mainDrawable.draw(mCanvas);

		
		
		
		if(bounds==null)
			bounds=new Rect(drawX, drawY, drawX+width, drawY+height);
		else
			bounds.set(drawX, drawY, drawX+width, drawY+height);
	
		// Drawn over the main image in the same bounds at alpha 120 of 255. SRC_IN paints
		// tintColor only where altDrawable has pixels. The alpha and filter stay on the drawable
		// after this call.
		altDrawable.setBounds(bounds);
		altDrawable.setAlpha(120);
		altDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		
		altDrawable.draw(mCanvas);
		
		mCanvas.restore();
		// Drawn after restore, so the selection frame is neither rotated nor scaled.
		if ( selectionDrawable != null && selectState == SELECTED ) {
			selectionDrawable.setBounds( drawX, drawY, drawX + width, drawY + height );
			selectionDrawable.draw( mCanvas );
		}

		// DRAW THE OVERLAY ON TOP OF THE MAIN DRAWABLE IF NECESSARY
		if ( overlayOnTop ) {
			drawHighlight ( mCanvas );
		}
	}

	public Drawable altDrawable;
	public Drawable highlightDrawable;
	public Drawable glowDrawable;

	// THE IMAGES THAT WILL BE USED TO PAINT THE SPRITE'S NORMAL APPEARANCE, AND FOR OVERLAYS
	private Drawable mainDrawable,highlightImage;

	// INDICATES WHETHER THE OVERLAY IMAGE SHOULD PAINT ON TOP OF THE MAIN DRAWABLE
	private boolean overlayOnTop = false;

	// WIDTH AND HEIGHT OF THE OVERLAY IMAGE
	private int overlayWidth,overlayHeight;

	// ROTATION OF SPRITE IN DEGREES.
	public float rotation=0;
	public float tiltAngle;
	// TRACKS THE TIME AT WHICH A BLINKING MOD COLOR EFFECT WAS LAST ON OR OFF
	public long lastBlinkTime=0;
	public boolean blinkOn;  // tracks which blink color cycle of the sprite is on/off
	public ColorMatrixColorFilter blinkFilter;
	public double offsetX=0; // sprites can be instructed to draw offset from their x/y
	public double offsetY=0;
	public boolean rotationLocked = false;
	// CONTROLS WHETHER THE SPRITE WILL BE PAINTED ON THE SCREEN DURING THE DRAW CYCLE
	public int drawMode;

	private int drawX,drawY;

	public float scaleX=1.0f;
	public float scaleY=1.0f;

	public Drawable shadowDrawable;
	public Drawable secondaryDrawable;
	public Drawable tertiaryDrawable;
	
	private Drawable selectionDrawable;

	public int flipScale = 1;

	/**
	 * A null image is ignored. Otherwise it resets offsets and overlay state and takes its size
	 * from the intrinsic size.
	 */
	protected final void setImage( Drawable mImage ) {
		if ( mImage == null )
			return;
		mainDrawable = mImage;
		highlightImage = null;

		offsetX=0;
		offsetY=0;
		overlayOnTop = false;
		height = mImage.getIntrinsicHeight();
		width = mImage.getIntrinsicWidth();

		if ( highlightImage != null ) {
			overlayHeight = highlightImage.getIntrinsicWidth();
			overlayWidth = highlightImage.getIntrinsicHeight();
		}
	}
	
	public final Drawable getImage(){
		return mainDrawable;
	}

	public Sprite2( GameEngine v) {
		this.view=v;overlayOnTop = false;
	}
}
