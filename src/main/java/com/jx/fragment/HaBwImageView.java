/*
 * Draws a body diagram that flips between front and back, with two buttons, and lets the user pick
 * a body part by touch or D-pad. onMeasure calls countRectLst, which lays out three hit rectangles
 * in mRectLst and rebuilds the HaBwPosition helper that scales part regions to the body area.
 * onDraw and the input handlers depend on both, so a measure pass must come first. Input moves
 * mCurrSelIndex between the three areas and the current part inside the helper. Confirming reports
 * through HaBwIndexInt with the part's Chinese name.
 */
package com.jx.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.jx.HaLogoActivity;
import com.jx.R;

import java.util.ArrayList;

class HaBwImageView extends View {
    /**
     * Each call passes HaBwPosition.ChineseStr as the second argument. The first is the area index
     * on key input and the part index on touch input.
     */
    public interface HaBwIndexInt {
        public void retrieveDirHisLayer(int index, String mUpdataText);
    }

    /**
     * Indices into mRectLst and values of mCurrSelIndex; countRectLst adds the rectangles in
     * exactly this order, so the constants and the list must stay in step.
     */
    final int DIRECTIONINDEX = 0;
    final int SEEKBTNINDEX = 1;
    final int BODYSELECTIONINDEX = 2;

    private ArrayList<String> mBwNameLst = null;
    private ArrayList<Rect> mRectLst = null;
    /**
     * Set when a touch goes down on an area and cleared on release, cancel or key navigation; it
     * picks the pressed button images and gates the release action.
     */
    private boolean mIsPress = false;
    private boolean mIsFocus = false;

    private int mWidth;
    private int mHeight;
    private int mMargin = 2;
    private int mSplitW = 10;
    private int mCommandW = 82;
    private int mCommandH = 51;

    private float mTextSize = 18;
    /**
     * Starts on the body area, so the D-pad first moves between body parts.
     */
    private int mCurrSelIndex = BODYSELECTIONINDEX;
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#b01f2a");

    private HaBwIndexInt mIntCallBack = null;
    private HaBwPosition mBwTool = null;

    public HaBwImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mBwNameLst = new ArrayList<String>();
        mRectLst = new ArrayList<Rect>();

        // Dimensions come back in pixels and replace the field initialisers, with 24, 70 and 100
        // as fallbacks.
        TypedArray mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.HaStyle);
        mTextSize = mTypeArray.getDimension(R.styleable.HaStyle_textSize, 24);
        mCommandW = (int) mTypeArray.getDimension(R.styleable.HaStyle_commandWidth, 70);
        mCommandH = (int) mTypeArray.getDimension(R.styleable.HaStyle_commandHeight, 100);

        // Half the display density: at density 2.0 the split width and margin keep their nominal
        // 10 and 2 pixels, at 3.0 they become 15 and 3.
        double scaleDensity = context.getResources().getDisplayMetrics().density / 2.0;
        mSplitW = (int) (mSplitW * scaleDensity);
        mMargin = (int) (mMargin * scaleDensity);
    }

    public void setHaDirHisInt(HaBwIndexInt mSetInt) {
        mIntCallBack = mSetInt;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // check and count the size of Rect
    // ///////////////////////////////////////////////////////////////////////////////////////////
    final int[] mSize = {263, 588};

    /**
     * Rebuilds the hit rectangles and the part-position helper from the current mWidth and
     * mHeight; always returns true.
     */
    private boolean countRectLst() {
        // width/height ratio used to fit the body area into the view
        int[] mRatio = {283, 588};
        int bodyW, bodyH;
        mRectLst.clear();
        // mMargin itself is overwritten, so once the view is too small for a margin on both sides,
        // the margin stays zero for later layouts too.
        if (mWidth <= mMargin * 2 || mHeight <= mMargin * 2)
            mMargin = 0;
        // Fits a 283:588 box into the padded view by comparing units per side. Example: a 566x588
        // view with no margin gives 2.0 > 1.0, so height limits it: bodyH 588, bodyW 283, centred
        // at bodyX 141, bodyY 0.
        if ((mWidth - mMargin * 2) * 1.0 / mRatio[0] > (mHeight - mMargin * 2) * 1.0 / mRatio[1]) {
            bodyH = mHeight - mMargin * 2;
            bodyW = (int) (bodyH * mRatio[0] * 1.0 / mRatio[1]);
        } else {
            bodyW = mWidth - mMargin * 2;
            bodyH = (int) (bodyW * mRatio[1] * 1.0 / mRatio[0]);
        }

        Rect mTemp;
        int bodyX = (mWidth - bodyW) / 2;
        int bodyY = (mHeight - bodyH) / 2;
        int mPlus = 0;
        // count two page selection button. it's difference with other
        mTemp = new Rect(-mCommandW / 2, 0 - 100, -mCommandW / 2 + mCommandW + 50, 0 + mCommandH);
        mRectLst.add(mTemp);
        mTemp = new Rect(bodyW - mCommandW > 0 ? bodyW - mCommandW + mCommandW / 2 : mCommandW / 2, 0 - 100,
                bodyW - mCommandW > 0 ? bodyW - mCommandW + mCommandW + mCommandW / 2 + 50 : mCommandW + mCommandW / 2 + 50,
                0 + mCommandH);
        mRectLst.add(mTemp);

        mPlus = mTemp.bottom;
        // Offset that lands the buttons' bottom edge, mCommandH, on the body's bottom edge once
        // bodyY is added.
        mPlus = bodyH - mPlus;
        for (int i = 0; i < mRectLst.size(); i++) {
            mTemp = mRectLst.get(i);
            mTemp.top += bodyY + mPlus;
            mTemp.bottom += bodyY + mPlus;
            mTemp.left += bodyX;
            mTemp.right += bodyX;
            // A button past the left edge is shifted right keeping its width; one past the right
            // edge is pinned to the last mCommandW pixels.
            if (mTemp.left < 0) {
                mTemp.right -= mTemp.left;
                mTemp.left = 0;
            } else if (mTemp.right > mWidth) {
                mTemp.left = mWidth - mCommandW;
                mTemp.right = mWidth - 1;
            }
        }

        // Added last so it sits at BODYSELECTIONINDEX, and so the buttons, searched first by
        // checkRectLst, win where they overlap the body.
        mTemp = new Rect(bodyX, bodyY, bodyX + bodyW, bodyY + bodyH);
        mRectLst.add(mTemp);

        mBwTool = null;
        // Width and height reduce to bodyW and bodyH.
        mBwTool = new HaBwPosition(bodyX, bodyY, bodyX + bodyW - bodyX, bodyY + bodyH - bodyY);

        return true;
    }

    /**
     * Returns the index of the first rectangle containing the point, or -1 when none does or the
     * list is empty; list order decides overlaps.
     */
    private int checkRectLst(int x, int y) {
        int index = -1;
        if (mRectLst != null && mRectLst.size() != 0) {
            for (index = 0; index < mRectLst.size(); index++) {
                if (mRectLst.get(index).contains(x, y)) break;
            }
            if (index == mRectLst.size())
                index = -1;
        }

        return index;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // touch or key event function
    // ///////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bIsProcess = false;

        int action = event.getAction();
        int code = event.getKeyCode();
        // Only key-down actions are handled; anything not processed, such as Up on the first part,
        // goes to the parent.
        if (action == KeyEvent.ACTION_DOWN) {
            if (code == KeyEvent.KEYCODE_DPAD_UP) {
                // Up walks the active part order backwards; at the first part incOrDecIndex
                // returns -1 and the key is passed on. From the seek button Up goes to the
                // direction button, and from the direction button it wraps to the body.
                if (mCurrSelIndex == BODYSELECTIONINDEX) {
                    if (mBwTool.incOrDecIndex(-1) == 0) {
                        mIsPress = false;
                        invalidate();
                        bIsProcess = true;
                    }
                } else if (mCurrSelIndex > DIRECTIONINDEX) {
                    mCurrSelIndex--;
                    mIsPress = false;
                    invalidate();
                    bIsProcess = true;
                } else if (mCurrSelIndex == DIRECTIONINDEX) {
                    mCurrSelIndex = BODYSELECTIONINDEX;
                    mIsPress = false;
                    invalidate();
                    bIsProcess = true;
                }
            } else if (code == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down walks the part order forwards and past the last part leaves the body for
                // the direction button. From there it moves to the seek button; Down on the seek
                // button is not handled.
                if (mCurrSelIndex == BODYSELECTIONINDEX) {
                    if (mBwTool.incOrDecIndex(1) == 0) {
                        mIsPress = false;
                        invalidate();
                    } else {
                        mCurrSelIndex = DIRECTIONINDEX;
                        mIsPress = false;
                        invalidate();
                    }
                    bIsProcess = true;
                } else if (mCurrSelIndex < SEEKBTNINDEX) {
                    mCurrSelIndex++;
                    mIsPress = false;
                    invalidate();
                    bIsProcess = true;
                }
            } else if (code == KeyEvent.KEYCODE_ENTER) {
                if (mCurrSelIndex == BODYSELECTIONINDEX) {
                    if (null != mIntCallBack) {
                        // Called for its side effect of setting ChineseStr, which must happen
                        // before ChineseStr is read for the callback.
                        int mTouchIndex = mBwTool.getCurrIndex();
                        mBwTool.getBwNameStr(mTouchIndex);
                        mIntCallBack.retrieveDirHisLayer(mCurrSelIndex, mBwTool.ChineseStr);
                    }
                } else if (mCurrSelIndex == DIRECTIONINDEX) {
                    // Flipping resets the part to 0, which starts both the front and back orders.
                    mBwTool.changeDirection();
                    invalidate();
                } else if (mCurrSelIndex == SEEKBTNINDEX) {
                    if (null != mIntCallBack) {
                        int mTouchIndex = mBwTool.getCurrIndex();
                        mBwTool.getBwNameStr(mTouchIndex);
                        mIntCallBack.retrieveDirHisLayer(mCurrSelIndex, mBwTool.ChineseStr);
                    }
                }

                bIsProcess = true;
            }
        }

        if (!bIsProcess)
            return super.onKeyDown(keyCode, event);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int act = event.getAction();

        int x = (int) event.getX();
        int y = (int) event.getY();
        Log.v("touchevent", "action: " + event.getAction() + " x: " + event.getX() + " y: " + event.getY());

        // A press selects the area under the finger and, inside the body, the touched part at
        // once.
        if (act == MotionEvent.ACTION_DOWN) {
            int index = checkRectLst(x, y);
            if (index != -1) {
                if (index == BODYSELECTIONINDEX) {
                    int touchBwNum = mBwTool.seekIndexByPosition(x, y);
                    if (touchBwNum != -1)
                        mBwTool.setCurrIndex(touchBwNum);
                }

                // press analysis
                mCurrSelIndex = index;
                mIsPress = true;

                invalidate();
            }
        } else if (act == MotionEvent.ACTION_UP) {
            int index = checkRectLst(x, y);
            // Fires only when the release lands in the same area where the press started.
            if (index != -1 && mIsPress && mCurrSelIndex == index) {
                // exec by screen touch
                if (index == DIRECTIONINDEX) {
                    mBwTool.changeDirection();
                    invalidate();
                } else if (index == SEEKBTNINDEX) {
                    int mTouchBwNum = mBwTool.getCurrIndex();
                    mBwTool.getBwNameStr(mTouchBwNum);
                    if (null != mIntCallBack) {
                        // Unlike the key path, the first argument here is the part index rather
                        // than SEEKBTNINDEX.
                        mIntCallBack.retrieveDirHisLayer(mTouchBwNum, mBwTool.ChineseStr);
                    }
                } else if (index == BODYSELECTIONINDEX) {
                    int mTouchBwNum = mBwTool.seekIndexByPosition(x, y);
                    if (mTouchBwNum != -1)
                        mBwTool.getBwNameStr(mTouchBwNum);
                    // Confirms only when released on the part that is already current. Press and
                    // move select the part under the finger, so a tap on a part both selects and
                    // confirms it; a release on no part sends nothing.
                    if (mTouchBwNum == mBwTool.getCurrIndex()) {
                        if (null != mIntCallBack) {
                            mIntCallBack.retrieveDirHisLayer(mTouchBwNum, mBwTool.ChineseStr);
                        }
                    }
                }

                mIsPress = false;
                invalidate();
            }
        } else if (act == MotionEvent.ACTION_MOVE) {
            int index = checkRectLst(x, y);
            // Tracked while nothing is pressed or while the finger stays in the pressed area;
            // dragging over the body moves the selection part by part.
            if (!mIsPress || mCurrSelIndex == index) {
                if (index == BODYSELECTIONINDEX) {
                    int orgIndex = mBwTool.getCurrIndex();
                    int moveIndex = mBwTool.seekIndexByPosition(x, y);
                    if (orgIndex != -1 && moveIndex != -1 && orgIndex != moveIndex)
                        mBwTool.setCurrIndex(moveIndex);
                }

                invalidate();
            }
        } else {
            // Any other action, such as a cancel, drops the pressed state.
            mIsPress = false;
            invalidate();
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        mIsFocus = focused;
        invalidate();
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // measure and draw view
    // ///////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever the measure mode and lays the rectangles out again on
        // every pass.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        countRectLst();

        // default logic
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // default logic
        super.onDraw(canvas);

        Rect bounds = new Rect(0, 0, 0, 0);
        Paint mPaint = new Paint();
        mPaint.setAlpha(255);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(DEFAULT_TEXT_COLOR);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();

        int mCurrIndex = mBwTool.getCurrIndex();
        mPaint.setAlpha(255);

        Bitmap newMap;
        // The image follows the pressed state and the direction: direction 0 uses the
        // btn_body_back drawables, direction 1 the btn_body_front ones.
        if (mIsPress && mCurrSelIndex == DIRECTIONINDEX) {
            if (mBwTool.getDirection() == 0)
                newMap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_body_back_pressed));
            else
                newMap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_body_front_pressed));
        } else {
            if (mBwTool.getDirection() == 0)
                newMap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_body_back_normal));
            else
                newMap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_body_front_normal));
        }

        bounds = new Rect(mRectLst.get(DIRECTIONINDEX));
        int rect_bottom = bounds.bottom;
        // The button is drawn as a square whose side is the rectangle's width, anchored at its
        // top; bounds is a copy, so mRectLst keeps the full hit height.
        bounds.bottom = bounds.top + bounds.width();
        canvas.drawBitmap(newMap, null, bounds, mPaint);
        bounds.bottom = rect_bottom;
        newMap.recycle();

        if (mIsPress && mCurrSelIndex == SEEKBTNINDEX)
            newMap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_body_demand_pressed));
        else
            newMap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_body_demand_normal));

        bounds = new Rect(mRectLst.get(SEEKBTNINDEX));
        rect_bottom = bounds.bottom;
        bounds.bottom = bounds.top + bounds.width();
        canvas.drawBitmap(newMap, null, bounds, mPaint);
        bounds.bottom = rect_bottom;
        newMap.recycle();

        // body
        if (mBwTool.getDirection() == 0) {
            // The base body image goes first, then the highlight for the current part, both
            // stretched over the body rectangle. mCurrIndex indexes the 12-entry selection arrays
            // directly.
            newMap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bo_bo_fro));
            canvas.drawBitmap(newMap, null, mRectLst.get(BODYSELECTIONINDEX), mPaint);
            newMap.recycle();

            newMap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), mBwTool.mFrontSel[mCurrIndex]));
            canvas.drawBitmap(newMap, null, mRectLst.get(BODYSELECTIONINDEX), mPaint);
        } else {
            newMap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bo_bo_bak));
            canvas.drawBitmap(newMap, null, mRectLst.get(BODYSELECTIONINDEX), mPaint);
            newMap.recycle();

            newMap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), mBwTool.mBackSel[mCurrIndex]));
            canvas.drawBitmap(newMap, null, mRectLst.get(BODYSELECTIONINDEX), mPaint);
        }

        newMap.recycle();

        // Places the label at the part's top-right: the smallest top wins, and among regions
        // sharing it the largest right edge. For part 8's unscaled regions {73,279,47,300} and
        // {143,279,47,300}, the first sets y 279 and x 120; the second ties on y and moves x to
        // 190.
        if (mCurrIndex != -1) {
            int[][] mCurr = mBwTool.getBwPosition(mCurrIndex);

            int y = mRectLst.get(BODYSELECTIONINDEX).bottom;
            int x = 0;
            for (int i = 0; i < mCurr.length; i++) {
                if (y > mCurr[i][1]) {
                    y = mCurr[i][1];
                    x = mCurr[i][0] + mCurr[i][2];
                } else if (y == mCurr[i][1] && x <= mCurr[i][0] + mCurr[i][2]) {
                    x = mCurr[i][0] + mCurr[i][2];
                }
            }
            mPaint.setAlpha(255);
            mPaint.setTextAlign(Paint.Align.LEFT);
            // Subtracting the negative ascent turns the region top into a baseline, so the text
            // top sits at about y, 2 pixels right of the edge.
            canvas.drawText(mBwTool.getBwNameStr(mCurrIndex), x + 2, y - fontMetrics.ascent - 2, mPaint);
        }
    }

    // // ///////////////////////////////////////////////////////////////////////////////////////////
    // add help class & parameter
    // // ///////////////////////////////////////////////////////////////////////////////////////////
    class HaBwPosition {
        /**
         * Names indexed by part number 0 to 11; the same number selects the drawables in mFrontSel
         * and mBackSel and the regions in mPosition.
         */
        final String[] mBwStr = {"头部", "颈部", "肩部", "胸部", "背部", "腹部", "腰部", "手部", "腿部", "二阴部", "肛门直肠部", "全身"};

        /**
         * Part numbers in D-pad order for each side; both begin with 0 and end with 11. Parts 3, 5
         * and 9 appear only on the front, and 4, 6 and 10 only on the back.
         */
        final int[] mFront = {0, 1, 2, 3, 5, 7, 8, 9, 11};
        final int[] mBack = {0, 1, 2, 4, 6, 7, 8, 10, 11};

        final int[] mFrontSel = {
                R.drawable.bo_bo_tou1_sel, R.drawable.bo_bo_jing1_sel, R.drawable.bo_bo_jian1_sel, R.drawable.bo_bo_xiong_sel,
                R.drawable.bo_bo_bei_sel, R.drawable.bo_bo_fu_sel, R.drawable.bo_bo_yao_sel, R.drawable.bo_bo_shou1_sel,
                R.drawable.bo_bo_tui1_sel, R.drawable.bo_bo_yin_sel, R.drawable.bo_bo_gang_sel, R.drawable.bo_bo_fro_sel
        };

        final int[] mBackSel = {
                R.drawable.bo_bo_tou2_sel, R.drawable.bo_bo_jing2_sel, R.drawable.bo_bo_jian2_sel, R.drawable.bo_bo_xiong_sel,
                R.drawable.bo_bo_bei_sel, R.drawable.bo_bo_fu_sel, R.drawable.bo_bo_yao_sel, R.drawable.bo_bo_shou2_sel,
                R.drawable.bo_bo_tui2_sel, R.drawable.bo_bo_yin_sel, R.drawable.bo_bo_gang_sel, R.drawable.bo_bo_bak_sel
        };

        /**
         * Per-part lists of {x, y, width, height} in the 263x588 reference size in mSize;
         * countScaleSize overwrites them with view coordinates when the helper is built.
         */
        final int[][][] mPosition = {
                // block number 1
                {{101, 12, 65, 65}},
                // block number 2
                {{112, 78, 40, 22}},
                // block number 3
                {{88, 100, 88, 18}},
                // block number 4
                {{83, 118, 96, 55}},
                // block number 5
                {{88, 127, 88, 66}},
                // block number 6
                {{96, 174, 75, 81}},
                // block number 7
                {{94, 195, 80, 24}},
                // block number 8
                {{2, 221, 50, 87}, {36, 161, 40, 60}, {57, 100, 33, 61}, {172, 100, 33, 61}, {188, 161, 40, 60}, {211, 221, 50, 87}},
                // block number 9
                {{73, 279, 47, 300}, {143, 279, 47, 300}},
                // block number 10
                {{100, 262, 66, 45}},
                // block number 11
                {{100, 262, 66, 45}},
                // front all
                {
                        {101, 12, 65, 65},
                        {112, 78, 40, 22},
                        {82, 100, 100, 190},
                        {2, 221, 50, 87}, {36, 164, 40, 60}, {57, 100, 33, 61}, {172, 100, 33, 61}, {188, 161, 40, 60}, {211, 221, 50, 87},
                        {73, 279, 47, 300},
                        {143, 279, 47, 300}
                }
        };

        private int mDirection = 0;
        private int mCurrIndex = 0;
        private int mxSize, mySize;
        private int mX, mY;

        /**
         * Chinese name of the part last passed to getBwNameStr; empty until the first call.
         */
        public String ChineseStr = "";

        HaBwPosition(int x, int y, int w, int h) {
            mX = x;
            mY = y;
            mxSize = w;
            mySize = h;

            countScaleSize();
        }

        void changeDirection() {
            mDirection = mDirection == 0 ? 1 : 0;
            mCurrIndex = 0;
        }

        int getDirection() {
            return mDirection;
        }

        void setCurrIndex(int touchBwNum) {
            // Only an upper bound is checked; the shown callers filter out the -1 miss value
            // first.
            if (touchBwNum < mBwStr.length)
                mCurrIndex = touchBwNum;
        }

        int getCurrIndex() {
            return mCurrIndex;
        }

        int incOrDecIndex(int delta) {
            // Finds the current part's position in the active order and steps one place. Returns 0
            // on a move and -1 at either end, leaving the index unchanged. On the front, part 3
            // sits at position 3, so +1 gives 5 and -1 gives 2.
            int[] mCurr = mDirection == 0 ? mFront : mBack;
            int i = 0;
            for (; i < mCurr.length; i++) {
                if (mCurrIndex == mCurr[i]) break;
            }
            if (delta > 0 && i < mCurr.length - 1) {
                mCurrIndex = mCurr[i + 1];
                return 0;
            } else if (delta < 0 && i > 0) {
                mCurrIndex = mCurr[i - 1];
                return 0;
            }
            return -1;
        }

        String getBwNameStr(int index) {
            if (index < mBwStr.length) {
                ChineseStr = mBwStr[index];
                // ChineseStr is set even when the English name is returned; the English text is
                // looked up in TypeFragment.EnglishCh keyed by the Chinese name.
                if (HaLogoActivity.LocalLanguage) {
                    return mBwStr[index];
                } else {
                    return TypeFragment.EnglishCh.get(mBwStr[index]);
                }
            } else {
                return null;
            }
        }

        int[][] getBwPosition(int index) {
            return index < mPosition.length ? mPosition[index] : null;
        }

        boolean checkRectPos(int[] rect, int x, int y) {
            // Left and top edges are inclusive, right and bottom exclusive.
            if (x >= rect[0] && x < rect[0] + rect[2] &&
                    y >= rect[1] && y < rect[1] + rect[3])
                return true;
            return false;
        }

        void countScaleSize() {
            // Example: a 526x1176 body at 141,0 gives scales 2.0 and 2.0, so {101,12,65,65}
            // becomes {343,24,131,131}. Adding one to each size means truncation never yields a
            // zero-sized region.
            float xScale = (float) (mxSize * 1.0 / mSize[0]);
            float yScale = (float) (mySize * 1.0 / mSize[1]);
            for (int i = 0; i < mPosition.length; i++) {
                int[][] mCurr = mPosition[i];
                for (int j = 0; j < mCurr.length; j++) {
                    int[] temp = mCurr[j];
                    if (temp.length != 4)
                        Log.v("HaBwPosition", "bwRect length is error");

                    temp[0] = mX + (int) (temp[0] * xScale);
                    temp[1] = mY + (int) (temp[1] * yScale);
                    temp[2] = (int) (temp[2] * xScale) + 1;
                    temp[3] = (int) (temp[3] * yScale) + 1;
                }
            }
        }

        int seekIndexByPosition(int x, int y) {
            // Parts are tested in the active order and the first hit wins, so part 11, listed
            // last, matches only where no other part does. Parts 9 and 10 share one region, but
            // each order holds only one of them.
            int[] mCurrBwLayerLst = mDirection == 0 ? mFront : mBack;
            for (int i = 0; i < mCurrBwLayerLst.length; i++) {
                int[][] mCurrRegion = mPosition[mCurrBwLayerLst[i]];
                int j = 0;
                for (; j < mCurrRegion.length; j++) {
                    if (checkRectPos(mCurrRegion[j], x, y)) break;
                }
                if (j != mCurrRegion.length)
                    return mCurrBwLayerLst[i];
            }
            return -1;
        }
    }
}
