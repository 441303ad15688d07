/*
 * Custom Android view that shows a body figure, front or back, with two command buttons at its
 * lower corners, and lets the user pick a body part by touch or D-pad and report it through a
 * callback. countRectLst runs from onMeasure. It fits the figure rectangle into the view, places
 * both buttons and builds an HaBwPosition, which scales the part hit-rectangles into view
 * coordinates. Touch and key handlers share mCurrSelIndex (the active one of the three
 * rectangles), mIsPress, and the HaBwPosition's side and part index. They then invalidate, so
 * onDraw repaints the buttons, the figure with the selected part's overlay, and the part name.
 * onMeasure must run before any draw or input, since mBwTool is null until then.
 */
package com.jx;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

class HaBwImageView extends View {

	
	/**
	 * View size, taken straight from the measure specs in onMeasure; countRectLst lays everything
	 * out against these.
	 */
	private int mWidth;
	private int mHeight;
	
	private ArrayList<String> mBwNameLst = null;
	/**
	 * Holds three entries after countRectLst, in the order of the index constants below: direction
	 * button, seek button, figure. checkRectLst relies on that order so a button overlapping the
	 * figure wins the hit test.
	 */
	private ArrayList<Rect> mRectLst = null; 
	/**
	 * Set between a touch down on a rectangle and its release; an up event fires an action only
	 * while this is set, and key moves clear it.
	 */
	private boolean mIsPress = false;
	private boolean mIsFocus = false;
    private HaBwIndexInt mIntCallBack = null;
    private HaBwPosition mBwTool = null;
	
    /**
     * Receives the selection when the user confirms it. Key handling passes the active slot (1 or
     * 2) as the first argument, while touch handling passes the part index; the second argument is
     * the part name from HaBwPosition.
     */
    public interface HaBwIndexInt{  
        void retrieveDirHisLayer(int index, String bwname);
    }  

    public void setHaDirHisInt(HaBwIndexInt hadhint){
    	mIntCallBack = hadhint;
    }
	
	private int mMargin = 2;
	private int mSplitW = 10;
	/**
	 * The constructor overwrites these from the styled attributes, defaulting to 70 x 100.
	 */
	private int mCommandW = 82;
	private int mCommandH = 51;
	
	/**
	 * Slots into mRectLst and the values mCurrSelIndex takes.
	 */
	final int DIRECTIONINDEX = 0;
	final int SEEKBTNINDEX = 1;
	final int BODYSELECTIONINDEX = 2;
	
	private float mTextSize = 18;
	private int mCurrSelIndex = BODYSELECTIONINDEX; // 0 direction button, 1 search button, 2 body selection 

	/**
	 * Width and height divisors for countScaleSize.
	 */
	final int[] mSize = {263,588};
	
	public HaBwImageView(Context context, AttributeSet attrs) {
		super(context,attrs);

		mBwNameLst = new ArrayList<String>();
		mRectLst = new ArrayList<Rect>();
		
        // getDimension returns pixels, so mTextSize and the button size already include screen
        // density.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HaStyle);  
        mTextSize = a.getDimension(R.styleable.HaStyle_textSize, 24);
        mCommandW = (int)a.getDimension(R.styleable.HaStyle_commandWidth, 70);
        mCommandH = (int)a.getDimension(R.styleable.HaStyle_commandHeight, 100);
        
        DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
        float density = dm.density;
        // Scales by density / 2; for example, density 3 turns the margin 2 into 3.
        mMargin = (int)(mMargin * (density/2.0));
        mSplitW = (int)(mSplitW * (density/2.0));
	}

	/**
	 * Fits a 283:588 figure inside the margins, centred, then places both buttons so each
	 * straddles a lower corner of the figure by half its width. Example with a 400 x 600 view,
	 * margin 2 and 70 x 100 buttons: 396/283 beats 596/588, so vH = 596, vW = 286, vX = 57 and vY
	 * = 2; the buttons end at (22,498)-(92,598) and (308,498)-(378,598).
	 */
	private boolean countRectLst(){

		int[] aspectRatio = new int[]{283,588};
		int vW = 0;
		int vH = 0;
		
		mRectLst.clear();
		
		// Drops the margin when the view is too small to hold it, so the inner size stays
		// positive; the field stays 0 for every later layout.
		if (mWidth <= mMargin * 2 || mHeight <= mMargin * 2)
			mMargin = 0;
		
		// Compares scale factors. If height is the tighter limit, the figure takes the full inner
		// height and its width follows from the ratio; otherwise the reverse.
		if ( (mWidth - mMargin * 2) * 1.0/aspectRatio[0] > (mHeight - mMargin * 2)*1.0/aspectRatio[1] ){
			vH = mHeight - mMargin * 2;
			vW = (int)(vH * aspectRatio[0] * 1.0 / aspectRatio[1]);
		}
		else{
			vW = mWidth - mMargin * 2;
			vH = (int)(vW * aspectRatio[1] * 1.0 / aspectRatio[0]);
		}
		
		int vX = (mWidth - vW)/2; 
		int vY = (mHeight - vH)/2;
		
		
		int offsetY = 0;
		// Buttons start in a frame whose origin is the figure's top-left. The first is centred on
		// the left edge (x = -W/2); the second's left is W/2 + (vW - W) = vW - W/2, so it is
		// centred on the right edge.
		int tempX = mCommandW* -1/2;
		int tempY = 0 + offsetY;
		int tempW = mCommandW ;
		int tempH = mCommandH;
		
		mRectLst.add(new Rect(tempX,tempY,tempX + tempW, tempY + tempH)); 
		
		tempX = mCommandW/2 + (vW - mCommandW > 0 ? vW - mCommandW : 0);
		tempY = 0 + offsetY;
		mRectLst.add(new Rect(tempX,tempY,tempX + tempW, tempY + tempH)); 
		
		
		// Shifts both buttons down so their bottoms meet the figure's bottom, then into view
		// coordinates. A button pushed off the left is slid right, keeping its width; one past the
		// right edge is pinned to the view's right side.
		offsetY += vH - (tempY + tempH);
		for (int i = 0; i < mRectLst.size() ; i++){
			Rect rMove = mRectLst.get(i);
			rMove.top += offsetY + vY;
			rMove.bottom += offsetY + vY;
			rMove.left += vX;
			rMove.right += vX;
			if (rMove.left < 0){
				rMove.right = rMove.right - rMove.left;
				rMove.left = 0;
			}	
			else if (rMove.right > mWidth){
				rMove.left = mWidth - mCommandW; 
				rMove.right = mWidth - 1; 
			}
			
		}
		
		// The figure rectangle is appended last so it sits at BODYSELECTIONINDEX.
		mRectLst.add(new Rect(vX, vY,vX + vW,vY + vH));
 		
		mBwTool = null;
		// A fresh HaBwPosition is built on each layout, so the side returns to 0 and the selection
		// to part 0, with part rectangles rescaled to the new figure bounds.
		mBwTool = new HaBwPosition(vX,vY,vW,vH);
		return true;
	}
	
	/**
	 * Returns the slot of the first rectangle containing the point, or -1 when none does or layout
	 * has not run yet.
	 */
	private int checkRectLst(int x, int y){
		
		if (mRectLst == null || mRectLst.size() == 0) return -1;
		
		int i = 0;
		while(i < mRectLst.size() && !mRectLst.get(i).contains(x, y))  i++;
		
		if (i == mRectLst.size()) return -1;
		
		return i;
	}
	
    /**
     * D-pad up and down move focus between the figure's parts and the two buttons; Enter acts on
     * the active one. On the figure, up steps to the previous part of the current side, and at the
     * first part the key falls through to super. Down steps to the next part and, from the last
     * part, moves to the direction button. Up from the direction button wraps to the figure.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Set to 1 when the key was handled; otherwise the event goes to the base View.
    	int flag = 0;
        int action = event.getAction();
        int keyevent_code = event.getKeyCode();
        
        if (action == KeyEvent.ACTION_DOWN) {
        	if (keyevent_code == KeyEvent.KEYCODE_DPAD_UP){
        		if (mCurrSelIndex == BODYSELECTIONINDEX) {
       		 		if (mBwTool.incOrDecIndex(-1) == 0){
       		 			flag = 1; 
       		 			mIsPress = false;
       		 			invalidate();
       		 		}	
        		}
        		else if (mCurrSelIndex > DIRECTIONINDEX){
        			mCurrSelIndex--;
   		 			mIsPress = false;
   					flag = 1; 
   		 			invalidate();
        		}
        		else if (mCurrSelIndex == DIRECTIONINDEX){
        			mCurrSelIndex = BODYSELECTIONINDEX;
   		 			mIsPress = false;
   					flag = 1; 
   		 			invalidate();
        		}
        		
       		}
       	 	else if (keyevent_code == KeyEvent.KEYCODE_DPAD_DOWN){
        		if (mCurrSelIndex == BODYSELECTIONINDEX) {
       		 		if (mBwTool.incOrDecIndex(1) == 0){
       		 			flag = 1; 
       		 			mIsPress = false;
       		 			invalidate();
       		 		}
       		 		else{
       		 			mCurrSelIndex = DIRECTIONINDEX;
       		 			mIsPress = false;
       		 			flag = 1; 
       		 			invalidate();
       		 		}
        		}
        		else if (mCurrSelIndex < SEEKBTNINDEX){
        			mCurrSelIndex++;
   		 			mIsPress = false;
   					flag = 1; 
   		 			invalidate();
        		}
       		}
   	 		else if (keyevent_code == KeyEvent.KEYCODE_ENTER){
   	 			if (mCurrSelIndex == BODYSELECTIONINDEX){
   	 				if (mIntCallBack != null){
   	 					int index = mBwTool.getCurrIndex();
   	 					mIntCallBack.retrieveDirHisLayer(mCurrSelIndex, mBwTool.getBwNameStr(index));
   	 				}
   	 			}	
   	 			else if (mCurrSelIndex == DIRECTIONINDEX){
   	 				mBwTool.changeDirection();
   	 				invalidate();
   	 			}
   	 			else if (mCurrSelIndex == SEEKBTNINDEX){
   	 				if (mIntCallBack != null) {
   	 					int index = mBwTool.getCurrIndex();
   	 					mIntCallBack.retrieveDirHisLayer(mCurrSelIndex, mBwTool.getBwNameStr(index));
   	 				}
   	 			}
   	 			flag = 1;
	 		}
 		}
     
        if (flag == 0)
        	return super.onKeyDown(keyCode, event);
        else
        	return true;
    }	
 
	 /**
	  * A press on a rectangle makes it active and pressed, and on the figure also selects the part
	  * under the finger. A release fires only if it lands on the same rectangle that was pressed.
	  * Any action other than down, up or move, such as cancel, drops the pressed state.
	  */
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
	    int x = (int)event.getX();   
		int y = (int)event.getY();  

		Log.v("touchevent", "action: "+event.getAction()+ " x: " + event.getX() + " y: " + event.getY());
		
		if (action == MotionEvent.ACTION_DOWN) {
			int index = checkRectLst(x,y);
			if (index != -1){
				if (index == BODYSELECTIONINDEX){
					int currIndex = mBwTool.seekIndexByPosition(x, y);
					if (currIndex != -1) mBwTool.setCurrIndex(currIndex);
				}	
				mCurrSelIndex = index; 
				mIsPress = true;
				invalidate();
			}
		 } else if (action == MotionEvent.ACTION_UP) {
			int index = checkRectLst(x,y);
			
			if (index != -1 && mIsPress && mCurrSelIndex == index){
				if (index == DIRECTIONINDEX){
					mBwTool.changeDirection();
					invalidate();
				}	
				else if (index == SEEKBTNINDEX){
					int currIndex = mBwTool.getCurrIndex();
					if (mIntCallBack != null)
						mIntCallBack.retrieveDirHisLayer(currIndex,mBwTool.getBwNameStr(currIndex));
				}	
				else if (index == BODYSELECTIONINDEX){
					int currIndex = mBwTool.seekIndexByPosition(x, y);
					if (currIndex == mBwTool.getCurrIndex() && mIntCallBack != null)
							mIntCallBack.retrieveDirHisLayer(currIndex,mBwTool.getBwNameStr(currIndex));
				}
				mIsPress = false;
				invalidate();
			}
		} else if (action == MotionEvent.ACTION_MOVE) {  
			int index = checkRectLst(x,y);
			// Moves run while the finger stays on the pressed rectangle or nothing is pressed;
			// over the figure the selection follows the finger, and a -1 from either lookup leaves
			// it alone.
			if (!mIsPress || mCurrSelIndex == index) {
				if (index == BODYSELECTIONINDEX){
					int currIndex1 = mBwTool.getCurrIndex();
					int currIndex2 = mBwTool.seekIndexByPosition(x, y);
					if (currIndex1 != -1 && currIndex2 != -1 && currIndex1 != currIndex2)
					{
						mBwTool.setCurrIndex(currIndex2);
					}
				}	 
				invalidate();
			}
		} else{
			mIsPress = false;
			invalidate();
		}
		return super.onTouchEvent(event);
	 }
	 
		@Override 
		protected void onFocusChanged( boolean gainFocus, int direction, Rect previouslyFocusedRect)
		{
			super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
			mIsFocus = gainFocus;
			invalidate();
		}
		
		/**
		 * Takes the spec sizes as-is, whatever the measure mode, and redoes the layout each pass,
		 * which also replaces mBwTool.
		 */
		@Override  
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			mWidth = MeasureSpec.getSize(widthMeasureSpec);
			mHeight = MeasureSpec.getSize(heightMeasureSpec);
			countRectLst();
			setMeasuredDimension(mWidth,mHeight);
		}
	
		/**
		 * Paints both buttons, then the figure for the current side with the selected part's
		 * overlay, then the part name. Bitmaps are decoded from resources on every draw and
		 * recycled once drawn.
		 */
		@Override  
		protected void onDraw(Canvas canvas) {
		  	super.onDraw(canvas);

			Rect r = new Rect(0,0,0,0);
			Paint tPaint = new Paint();
			tPaint.setAlpha(255);
			tPaint.setAntiAlias(true); // 消除锯齿-  
			tPaint.setTextSize(mTextSize);
			
			tPaint.setColor(0x80FFFFFF);
			Paint.FontMetrics fm = tPaint.getFontMetrics();     // 获取字体测量信息  

			int mBwIndex = mBwTool.getCurrIndex();
			
			tPaint.setAlpha(255);
		 	String commandStr;
		 	// Side 0 pairs the buwei_back label here with the front figure resources below.
		 	if (mBwTool.getDirection() == 0)  // front
		  		commandStr = getResources().getString(R.string.buwei_back);
		   	else
		  		commandStr = getResources().getString(R.string.buwei_front);
			
		 	Bitmap btmp = null;
		  	if (mIsPress && mCurrSelIndex == DIRECTIONINDEX){
				Bitmap bmpDraw = BitmapFactory.decodeResource( getResources(), R.drawable.bo_bakbtn_down);
				btmp = Bitmap.createBitmap(bmpDraw); 
		  	}
		    else {
		  		Bitmap bmpDraw = BitmapFactory.decodeResource( getResources(), R.drawable.bo_bakbtn_nor);
				btmp = Bitmap.createBitmap(bmpDraw); 
		    } 
		    // Each button rectangle is split: the icon fills a square at the top (height equal to
		    // width) and the label sits centred in a strip mTextSize high at the bottom. For a 70
		    // x 100 button at text size 24, the icon takes the top 70 px and the label the bottom
		    // 24 px.
		    r.set(mRectLst.get(DIRECTIONINDEX));
		    int ttl_h = r.bottom;
		    r.bottom = r.top + r.width();
		    canvas.drawBitmap(btmp, null, r, tPaint); 
		    r.bottom = ttl_h;
		   
		    r.top = r.bottom - (int)mTextSize; // text height is text size;
		    tPaint.setTextAlign(Paint.Align.CENTER);
		    canvas.drawText(commandStr, (r.left + r.right)/2,  r.top - fm.ascent - 2, tPaint);//文字Y坐标位置是以字体的底部为基准向上偏移  
		    btmp.recycle();
			  
		  	if (mIsPress && mCurrSelIndex == SEEKBTNINDEX){
				Bitmap bmpDraw = BitmapFactory.decodeResource( getResources(), R.drawable.bo_sebtn_down);
				btmp = Bitmap.createBitmap(bmpDraw);
		  	}
		  	else {
		  		Bitmap bmpDraw = BitmapFactory.decodeResource( getResources(), R.drawable.bo_sebtn_nor);
				btmp = Bitmap.createBitmap(bmpDraw);
		  	}	
			commandStr = getResources().getString(R.string.buwei_view);

		    r.set(mRectLst.get(SEEKBTNINDEX));
		    ttl_h = r.bottom;
		    r.bottom = r.top + r.width();
		    canvas.drawBitmap(btmp, null, r, tPaint);
		    r.bottom = ttl_h;
		   
		    r.top = r.bottom - (int)mTextSize; // text height is text size;
		    tPaint.setTextAlign(Paint.Align.CENTER);
		    canvas.drawText(commandStr, (r.left + r.right)/2+5,  r.top - fm.ascent - 2, tPaint);//文字Y坐标位置是以字体的底部为基准向上偏移  
		    btmp.recycle();
			  
	  		// body figure and selected part overlay
			if (mBwTool.getDirection() == 0){
		  		Bitmap bmpDraw = BitmapFactory.decodeResource( getResources(), R.drawable.bo_bo_fro);
				Bitmap btmp1 = Bitmap.createBitmap(bmpDraw);
		    	canvas.drawBitmap(btmp1, null, mRectLst.get(BODYSELECTIONINDEX), tPaint);
		    	
		    	btmp1.recycle();
				// The selected part's overlay, looked up by part index, is stretched over the same
				// rectangle as the base figure.
				btmp1 = Bitmap.createBitmap( BitmapFactory.decodeResource( getResources(), mBwTool.mFrontSel[mBwIndex]));
		    	canvas.drawBitmap(btmp1, null, mRectLst.get(BODYSELECTIONINDEX), tPaint);
		    	btmp1.recycle();
		  	} else{
	  			Bitmap bmpDraw = BitmapFactory.decodeResource( getResources(), R.drawable.bo_bo_bak);
				Bitmap btmp1 = Bitmap.createBitmap(bmpDraw);
			    canvas.drawBitmap(btmp1, null, mRectLst.get(BODYSELECTIONINDEX), tPaint);
			    
			    btmp1.recycle();
				btmp1 = Bitmap.createBitmap( BitmapFactory.decodeResource( getResources(), mBwTool.mBackSel[mBwIndex]));
			    canvas.drawBitmap(btmp1, null, mRectLst.get(BODYSELECTIONINDEX), tPaint);
			    btmp1.recycle();
		  	}
		    if (mBwIndex != -1){
		    	// Picks where to print the part name: the topmost of the part's rectangles and,
		    	// among those tied for the top, the one with the largest right edge. The text
		    	// starts 2 px right of that edge. For the legs, both rectangles share a top, so
		    	// the second, further right, wins.
		    	int[][] pos = mBwTool.getBwPosition(mBwIndex);
		    	int top = mRectLst.get(BODYSELECTIONINDEX).bottom;
		    	int right = 0;
		    	for(int i = 0; i < pos.length; i++){
		    		if (top > pos[i][1]){
		    			top = pos[i][1];
		    			right = pos[i][0] + pos[i][2];
		    		}	
		    		else if (top == pos[i][1]  && right <= pos[i][0] + pos[i][2]){
		    				right = pos[i][0] + pos[i][2];
		    		}	
		    	}	
			     // draw the part name beside its topmost rectangle
			    tPaint.setAlpha(255);
			    tPaint.setTextAlign(Paint.Align.LEFT);
			    canvas.drawText(mBwTool.getBwNameStr(mBwIndex), right + 2, top - fm.ascent-2, tPaint);//文字Y坐标位置是以字体的底部为基准向上偏移 
		    }
		}

    /**
     * Holds the side shown (0 or 1), the selected part index into mBwStr, and per-part hit
     * rectangles. These are converted at construction from reference coordinates into view
     * coordinates for the figure bounds passed in.
     */
    class HaBwPosition {
   		
		final String[] mBwStr = new String[]
							 		      {"头部","颈部","肩部","胸部","背部","腹部","腰部","手部","腿部","二阴部","肛门直肠部","全身"};
		/**
		 * Part indexes reachable on each side, in D-pad order. Parts 9 and 10 have identical
		 * rectangles and each side lists only one of them, so the same area maps to a different
		 * part per side; 3/4 and 5/6 are split the same way.
		 */
		final int[] mFront = new int[]{0,1,2,3,5,7,8,9,11};
		final int[] mBack = new int[]{0,1,2,4,6,7,8,10,11}; 
		
		/**
		 * Overlay drawables by part index, one for each of the 12 names in mBwStr.
		 */
		final int[] mFrontSel = new int[]
				{R.drawable.bo_bo_tou1_sel,R.drawable.bo_bo_jing1_sel,R.drawable.bo_bo_jian1_sel,R.drawable.bo_bo_xiong_sel,
				R.drawable.bo_bo_bei_sel,R.drawable.bo_bo_fu_sel,R.drawable.bo_bo_yao_sel,R.drawable.bo_bo_shou1_sel,
				R.drawable.bo_bo_tui1_sel,R.drawable.bo_bo_yin_sel,R.drawable.bo_bo_gang_sel,R.drawable.bo_bo_fro_sel};
		final int[] mBackSel = new int[]
				{R.drawable.bo_bo_tou2_sel,R.drawable.bo_bo_jing2_sel,R.drawable.bo_bo_jian2_sel,R.drawable.bo_bo_xiong_sel,
		 		R.drawable.bo_bo_bei_sel,R.drawable.bo_bo_fu_sel,R.drawable.bo_bo_yao_sel,R.drawable.bo_bo_shou2_sel,
				R.drawable.bo_bo_tui2_sel,R.drawable.bo_bo_yin_sel,R.drawable.bo_bo_gang_sel,R.drawable.bo_bo_bak_sel};
		
			final int[][][] mPosition = new int[][][]{              							//rectangles in reference size 263 x 588, scaled in countScaleSize
			{{101,12,65,65}},       							// 头部     
    		{{112,78,40,22}},      								// 颈部
    		{{88,100,88,18}},      								// 肩部
    		{{83,118,96,55}},      								// 胸部     
    		{{88,127,88,66}},										// 背部     
    		{{96,174,75,81}},      								// 腹部     
    		{{94,195,80,24}},      								// 腰部     
    		{{2,221,50,87},{36,161,40,60},{57,100,33,61},{172,100,33,61},{188,161,40,60},{211,221,50,87}},									// 手部     
    		{{73,279,47,300},{143,279,47,300}},    				// 腿部     
    		{{100,262,66,45}},									// 二阴部   
    		{{100,262,66,45}},									// 肛门直肠  
    		{																		// 全身 
	    		{101,12,65,65},      								// 头部
				{112,78,40,22},      								// 颈部
										{82,100,100,190},									// 胸部-腹部     

				{2,221,50,87},{36,164,40,60},{57,100,33,61},{172,100,33,61},{188,161,40,60},{211,221,50,87},	// 手部  		
	    		{73,279,47,300},{143,279,47,300}    				// 腿部     
    		}
		};

		/**
		 * 0 for the front figure, 1 for the back; changeDirection toggles it.
		 */
		private int mDirection = 0;
		private int mCurrIndex = 0;
		private int mX = 0;
		private int mY = 0;
		private int mxSize = 0;
		private int mySize = 0;
		
		HaBwPosition(int x, int y,int xSize,int ySize){
			
			mX = x;
			mY = y;
			mxSize = xSize;
			mySize = ySize;
			countScaleSize();
		}	
		
		void changeDirection() {
			mDirection = 1 - mDirection; 
			mCurrIndex = 0;
		}	
		
		int getDirection(){
			return mDirection;
		}	
		
		void setCurrIndex(int bindex){
			// Indexes at or beyond the part count are ignored, keeping the previous selection.
			if (bindex < mBwStr.length) mCurrIndex = bindex;
		}	
		
		int getCurrIndex(){
			return mCurrIndex;
		}	
	
		/**
		 * Steps along the current side's order list from the selected part, returning 0 after a
		 * move and -1 at either end. For example, on the front at part 3 with delta +1 it moves to
		 * 5; at 11 it returns -1. If the selection is not in the list, i ends at its length, so a
		 * step back lands on the last entry and a step forward fails.
		 */
		int incOrDecIndex(int delta){
			int[] tindex;
			if ( mDirection == 0) tindex = mFront;
			else tindex = mBack;
			int i = 0;
			while(i < tindex.length && mCurrIndex != tindex[i]) i++; 
 			if (delta > 0 && i < tindex.length - 1){
 				mCurrIndex = tindex[i+1];
 				return 0;
			}	
			
			if (delta < 0 && i > 0){
 				mCurrIndex = tindex[i-1];
 				return 0;
			}
			return -1;
		}	
		
		String getBwNameStr(int bindex){
			if (bindex < mBwStr.length)
				return mBwStr[bindex];
			return null;
		}	
		
		/**
		 * Returns the instance's own scaled rectangles, so callers get view coordinates.
		 */
		int[][] getBwPosition(int bindex){
			if (bindex < mPosition.length)
				return mPosition[bindex];
			return null;
		}	
		
		/**
		 * Rectangles are {x, y, width, height}; left and top edges count as inside, right and
		 * bottom edges as outside.
		 */
		boolean checkRectPos(int[] rPos, int x, int y){
			if (x >= rPos[0]  && 
				x < rPos[0] + rPos[2] && 
				y >= rPos[1] && 
				y < rPos[1] + rPos[3])
				return true;
			
			return false;
		}
		
		
		/**
		 * Rewrites each rectangle in place from reference to view coordinates: offset by the
		 * figure origin, sizes scaled and padded by 1. With the figure at (57,2) sized 286 x 596,
		 * xScale is 1.0875 and yScale about 1.0136, so {101,12,65,65} becomes {166,14,71,66}.
		 * Because the edit is in place, a second call would scale twice.
		 */
		void countScaleSize(){
			float xScale = (float)(mxSize * 1.0 / mSize[0]);
			float yScale = (float)(mySize * 1.0 / mSize[1]);
			
			for(int i = 0; i < mPosition.length; i++){
				int[][] pos = mPosition[i];
				for(int j = 0; j < pos.length; j++){
					int[] pos1 = pos[j];
					if (pos1.length != 4)
						Log.v("HaBwPosition","bwRect length is error");
					pos1[0] = mX +(int)(pos1[0] * xScale);
					pos1[1] = mY +(int)(pos1[1] * yScale);
					pos1[2] = (int)(pos1[2] * xScale) + 1;
					pos1[3] = (int)(pos1[3] * yScale) + 1;
				}	
			}	
		}
		
		/**
		 * Tests parts in the side's order list and returns the first whose rectangles contain the
		 * point, or -1. The whole-body entry 11 comes last, so a point on a specific part reports
		 * that part rather than the whole body.
		 */
		int seekIndexByPosition(int x, int y){
			int[] tindex;
			if ( mDirection == 0) tindex = mFront;
			else tindex = mBack;
			
			for(int i = 0; i < tindex.length; i++){
				int[][] rctpos = mPosition[tindex[i]];
				int k = 0;
				while(k < rctpos.length && !checkRectPos(rctpos[k], x, y)) k++;
				if (k == rctpos.length) continue;
				return tindex[i];
			}	
			 
			return -1;
		}
	
		
    }	
}
