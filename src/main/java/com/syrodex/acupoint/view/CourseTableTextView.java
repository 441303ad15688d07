/*
 * Draws a text table: a header row of titles from XML attributes, then data cells grouped by a
 * shared first-column value, with an optional wrapped note below the table. The cell texts come
 * from setData. onMeasure rebuilds the layout in a fixed order: it takes the width, lays out the
 * note, and then computes every cell rectangle and the view height. onDraw and the touch handlers
 * both rely on mRectLst holding the header rectangles first, then one rectangle per data item in
 * list order, so a data index is a rectangle index minus the header count. Pressing and releasing
 * on a cell whose tag equals the clickable column's title highlights that cell and reports it to
 * the listener.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.exception.LengthUnequalException;
import com.syrodex.acupoint.util.RegularUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格类
 */

public class CourseTableTextView extends AppCompatTextView {
    /**
     * 表格画笔
     */
    private Paint mPaint;
    /**
     * 表格文字画笔
     */
    private Paint mCellPaint;
    /**
     * 文字的大小
     */
    private float mTextSize;
    /**
     * 表格数据
     */
    private List<ItemData> mDataList;
    /**
     * 控件的宽高
     */
    private int mWidth, mHeight;
    /**
     * 标题的高度
     */
    private int mTabHeight;
    /**
     * 标题的最小宽度;
     */
    private int mTabMinWidth = 60;
    /**
     * 标题的文字颜色
     */
    private ColorStateList mTabTextColor;
    /**
     * 标题的文字位置
     */
    private int mTabTextGravity;
    /**
     * 标题的栏目数
     */
    private int mTabColumnNum;
    /**
     * 标题文字
     */
    private String[] mTabTitles;
    /**
     * 标题栏目权重
     */
    private int[] mTabWeights;
    /**
     * 表格的矩形存储
     */
    private List<Rect> mRectLst;
    /**
     * 行数
     */
    private int mRows = 0;
    /**
     * 分组所在的行数集合
     */
    private List<Integer> mSetList;

    /**
     * 注解的文字提示
     */
    private String mBottomMark;
    /**
     * 注解提示的布局
     */
    private StaticLayout mMarkStaticLayout;
    /**
     * 注解文字的高度
     */
    private int mMarkTextHeight;

    /**
     * 记录是否已经按下
     */
    private boolean mHasPress = false;
    /**
     * 记录当前按下的节点索引
     */
    private int mCurrNodeIndex = -1;
    private int mTabClickColumn;// 需要点击的tab栏目

    private OnTableItemClickListener mTableItemClickListener;

    public CourseTableTextView(Context context) {
        this(context, null);
    }

    public CourseTableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseTableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CourseTableTextView);
            if (typedArray != null) {
                // Height in pixels, since getDimension returns pixels and the default 45 is a raw
                // pixel value; createTableLst also uses it as the height of every data row.
                mTabHeight = (int) typedArray.getDimension(R.styleable.CourseTableTextView_headerHeight, 45);
                mTabTextColor = typedArray.getColorStateList(R.styleable.CourseTableTextView_headerTextColor);
                mTabTextGravity = typedArray.getInt(R.styleable.CourseTableTextView_headerTextGravity, 0x00000000);
                // Number of header cells createTableLst creates, each one taking its width from
                // mTabWeights at the same index.
                mTabColumnNum = typedArray.getInteger(R.styleable.CourseTableTextView_headerColumn, 1);

                String columnVal = typedArray.getString(R.styleable.CourseTableTextView_headerTextArr);
                if (!TextUtils.isEmpty(columnVal)) {
                    // A ';'-separated value is split into titles, and its count must equal
                    // headerColumn or LengthUnequalException is thrown. A value without ';' is the
                    // single title. An empty or missing value falls back to the single title "标题".
                    if (columnVal.indexOf(";") != -1) {
                        mTabTitles = columnVal.split(";");
                        // 需要判断标题数与栏目是否一致，不一致的话抛异常
                        int arrLen = mTabTitles.length;
                        if (arrLen != mTabColumnNum)
                            throw new LengthUnequalException("column and weight's length unequal");
                    } else {
                        mTabTitles = new String[]{columnVal};
                    }
                } else {
                    mTabTitles = new String[]{"标题"};
                }

                // 权重需要提前设置好数值，并且不能是负值
                String weightStr = typedArray.getString(R.styleable.CourseTableTextView_headerItemWeight);
                // The weight value is a ';'-separated list of integers whose count must equal
                // headerColumn. Each item must pass RegularUtils.strIsNumber before parseInt, or
                // NumberFormatException is thrown. For example, "1;2;1" with headerColumn 3 gives
                // {1, 2, 1}. A value without ';', or an empty one, gives the single weight {1}.
                if (!TextUtils.isEmpty(weightStr)) {
                    if (weightStr.indexOf(";") != -1) {
                        String[] weights = weightStr.split(";");

                        // 需要判断权重的总长与栏目是否一致，不一致的话抛异常
                        int arrLen = weights.length;
                        if (arrLen != mTabColumnNum)
                            throw new LengthUnequalException("column and weight's length unequal");

                        mTabWeights = new int[arrLen];
                        boolean flag = true;
                        String str;
                        for (int i = 0; i < arrLen; i++) {
                            str = weights[i];
                            // 判断当前是否是有效的数字字符
                            flag = RegularUtils.strIsNumber(str);
                            if (!flag)
                                throw new NumberFormatException("weight's index char not number");

                            mTabWeights[i] = Integer.parseInt(str);
                        }
                    } else {// 对于权重默认为1:1
                        mTabWeights = new int[]{1};
                    }
                } else {// 对于权重默认为1:1
                    mTabWeights = new int[]{1};
                }

                // Index into mTabTitles. Data cells whose tag equals this title are the clickable
                // ones and get the note colour. An index outside the title array is reset to 1, or
                // to 0 when there is only one title.
                mTabClickColumn = typedArray.getInteger(R.styleable.CourseTableTextView_tabClickColumn, 1);

                // 检测栏目点击数是否越界
                if (mTabClickColumn >= mTabTitles.length || mTabClickColumn < 0)
                    mTabClickColumn = mTabTitles.length > 1 ? 1 : 0;

                // Recycled here, and no attribute is read after this point.
                typedArray.recycle();
            }
        }

        // The TextView's own text size in pixels, shared by the cell paint and the note paint.
        mTextSize = getTextSize();
        mDataList = new ArrayList<>();
        // Outline paint for cell borders; every rectangle is stroked with it in onDraw.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(1);// 占据一个像素的位置
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);

        mCellPaint = new Paint();
        mCellPaint.setTextSize(mTextSize);
        // With CENTER alignment, the x passed to drawText is the horizontal middle of the text, so
        // onDraw passes the cell's centre x.
        mCellPaint.setTextAlign(Paint.Align.CENTER);//对齐方式
        mCellPaint.setStyle(Paint.Style.FILL);
        mCellPaint.setAntiAlias(true);
        // Until createTableLst runs, the measured height is only the header height.
        mHeight = mTabHeight;
    }

    /**
     * Stores the data only, with no layout or redraw requested, so rectangles are rebuilt at the
     * next onMeasure. dataList is copied into mDataList, while list is kept by reference. row is
     * the total number of data rows used for the height. list holds the cumulative end row of each
     * group. For example, {2, 5} means group 0 spans rows 0 to 2 and group 1 spans rows 2 to 5. It
     * needs one entry per run of equal firstTabMsg.
     */
    public void setData(List<ItemData> dataList, int row, List<Integer> list, String markHint) {
        mDataList.clear();
        if (dataList != null && dataList.size() > 0)
            mDataList.addAll(dataList);
        mRows = row;
        mSetList = list;
        setBottomMark(markHint);
    }

    /**
     * 最下方的提示文字的设置
     *
     * @param markHint 提示文字
     */
    private void setBottomMark(String markHint) {
        mBottomMark = markHint;
    }

    /**
     * 设置注解的文字样式
     */
    private void setMarkTextStyle() {
        // Wraps the note to the content width and measures its height, which createTableLst adds
        // to mHeight; this is why onMeasure calls it first. The height is the line count times
        // (bounds height + bounds bottom). For example, 2 lines with a height of 30 and a bottom
        // of 6 give 72.
        if (!TextUtils.isEmpty(mBottomMark)) {
            // 取当前可以绘制的宽度，超出宽度的文字自动换行
            int contentW = mWidth - getPaddingLeft() - getPaddingRight();

            TextPaint markPaint = new TextPaint();
            markPaint.setTextAlign(Paint.Align.LEFT);
            markPaint.setStyle(Paint.Style.FILL);
            markPaint.setAntiAlias(true);
            markPaint.setTextSize(mTextSize);

            Rect rect = new Rect();
            markPaint.getTextBounds(mBottomMark, 0, mBottomMark.length(), rect);
            mMarkStaticLayout = new StaticLayout(mBottomMark, markPaint, contentW, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            mMarkTextHeight = mMarkStaticLayout.getLineCount() * (rect.height() + rect.bottom);// 获取实际的文字提示高度

        } else {
            mMarkTextHeight = 0;
        }
    }

    public String[] getHeaderTitle() {
        return mTabTitles;
    }

    /**
     * 计算表格中所有的矩形
     *
     * @return 是否有数据
     */
    private boolean createTableLst() {
        // With no data there are no cells. If a note exists, the height becomes the note height
        // alone; otherwise the previous mHeight is kept. A false return leaves onDraw drawing only
        // the note, at the top.
        if (mDataList == null || mDataList.size() <= 0) {
            if (!TextUtils.isEmpty(mBottomMark))// 设置没有备注与页脚的最小值
                mHeight = mMarkTextHeight;
            mRectLst = null;
            return false;
        }

        mRectLst = new ArrayList<>();

        // 计算出所有的矩形的尺寸
        int paddingL = getPaddingLeft();
        int paddingT = getPaddingTop();
        int paddingR = getPaddingRight();
        int paddingB = getPaddingBottom();

        // 计算出有效的宽
        int validWidth = mWidth - paddingL - paddingR;

        // 根据比例计算出当前可独立的行与列
        int allWeight = mTabWeights.length;

        // 设置默认的字体大小与属性
        Paint cellPaint = new Paint();
        cellPaint.setTextSize(mTextSize);

        // 计算文字的宽高
        Paint.FontMetrics metrics = cellPaint.getFontMetrics();
        Math.ceil(metrics.descent - metrics.ascent);// 文字的高度

        // 权重计算
        int tW = 0;
        for (int i = 0; i < allWeight; i++)
            tW += mTabWeights[i];
        // Pixels per weight unit. For example, a width of 600 with weights {1, 2, 1} sums to 4,
        // giving 150 per unit and columns of 150, 300 and 150. Any column below mTabMinWidth (60)
        // is raised to 60. After this loop, mTabWeights holds pixel widths instead of ratios.
        float per = (validWidth * 1.0F) / tW;
        // per 权重比例
        for (int i = 0; i < allWeight; i++) {
            mTabWeights[i] = (int) (per * mTabWeights[i]);
            // 设置需要数据的权重值是当前变换过的权重值
            mTabWeights[i] = mTabWeights[i] >= mTabMinWidth ? mTabWeights[i] : mTabMinWidth;
        }

        // 生成表头的栏目
        int l = paddingL, t = paddingT;
        int r, b = paddingT + mTabHeight;
        Rect rect;

        for (int i = 0; i < mTabColumnNum; i++) {
            r = l + mTabWeights[i];
            rect = new Rect(l, t, r, b);
            l += mTabWeights[i];
            mRectLst.add(rect);
        }

        // 数据区域的起始位置
        l = paddingL;
        int baseTop = b;
        t = b;
        int curColumn = 0;
        // Items are grouped by consecutive equal firstTabMsg. The first item of a group becomes a
        // column-0 cell that spans the group's rows. Later items fill columns 1 onward, left to
        // right, and wrap to the next row.
        String firstTabMsg = mDataList.get(0).getFirstTabMsg();// 默认视为第一栏目
        // 处理完表头以后再处理数据
        int len = mDataList.size();
        // 对于每个元素开始计算矩形的位置
        int curGroup = 0;
        for (int i = 0; i < len; i++) {
            ItemData data = mDataList.get(i);
            if (firstTabMsg.equals(data.getFirstTabMsg())) {
                if (i != 0) {
                    // Moves right by the current column's width. Past the last column, it wraps to
                    // column 1 on the next row, because column 0 is taken by the group's tall
                    // cell. For example, with 3 columns, items B and C take columns 1 and 2 of row
                    // 0, and D goes to column 1 of row 1.
                    l += mTabWeights[curColumn++];
                    if (curColumn >= mTabWeights.length) {
                        curColumn = 1;
                        l = paddingL + mTabWeights[0];
                        t += mTabHeight;
                    }

                    r = l + mTabWeights[curColumn];
                    b = t + mTabHeight;
                    rect = new Rect(l, t, r, b);
                } else {
                    r = l + mTabWeights[curColumn];
                    // The first group's column-0 cell runs from the table top to the first group
                    // boundary, mSetList.get(0) rows down.
                    b = baseTop + (mSetList.get(curGroup) * mTabHeight);

                    rect = new Rect(l, t, r, b);
                }

                mRectLst.add(rect);
            } else {
                firstTabMsg = data.getFirstTabMsg();// 默认视为第一栏目
                // The new group starts at the previous boundary and ends at the next one. For
                // example, with mSetList {2, 5}, a height of 45 and baseTop 45, group 1 spans y =
                // 135 to 270.
                t = baseTop + (mSetList.get(curGroup++) * mTabHeight);
                curColumn = 0;
                l = paddingL;
                r = l + mTabWeights[curColumn];
                b = baseTop + (mSetList.get(curGroup) * mTabHeight);

                rect = new Rect(l, t, r, b);
                mRectLst.add(rect);
            }
        }

        // 计算基础的高度
        mHeight = paddingT + (mRows + 1) * mTabHeight + mMarkTextHeight + 10 + paddingB;

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(0, 0);
        // 进行文字矩阵的展开
        int left = 0, bottom = 0;
        Rect r;
        if (mRectLst != null && mRectLst.size() > 0) {
            Paint.FontMetrics metrics = mCellPaint.getFontMetrics();
            float ascent = metrics.ascent;
            float descent = metrics.descent;
            // 需要计算需要现实的文字的位置
            int size = mRectLst.size();
            for (int i = 0; i < size; i++) {
                r = mRectLst.get(i);
                canvas.drawRect(r, mPaint);
                // The first mTabTitles.length rectangles are treated as header cells, and the rest
                // are data cells in mDataList order.
                if (i < mTabTitles.length) {// 判断当前是否是表头的位置
                    // 需要计算文字的居中位置
                    canvas.drawText(mTabTitles[i], (r.left + r.right) / 2, (r.top + r.bottom) / 2 - (ascent + descent) / 2, mCellPaint);
                } else {// 其他的元素
                    left = i - mTabTitles.length;
                    ItemData itemData = mDataList.get(left);
                    // Only cells tagged with the clickable column's title respond to touch. Such a
                    // cell is drawn red while it is the pressed cell and in the note colour
                    // otherwise; every other cell is black.
                    if (mTabTitles[mTabClickColumn].equals(itemData.getTag())) {
                        if (mHasPress && mCurrNodeIndex == left)
                            mCellPaint.setColor(Color.RED);
                        else // 为注解颜色
                            mCellPaint.setColor(getContext().getResources().getColor(R.color.note_title_text_color));

                    } else
                        mCellPaint.setColor(Color.BLACK);
                    canvas.drawText(itemData.getContent(), (r.left + r.right) / 2, (r.top + r.bottom) / 2 - (ascent + descent) / 2, mCellPaint);
                }
            }
        }

        if (!TextUtils.isEmpty(mBottomMark)) {
            // 这种情况属于独立节点模式
            bottom = !(mRectLst == null || mRectLst.size() == 0) ? mHeight - mMarkTextHeight - getPaddingBottom() : 0;
            canvas.translate(getPaddingLeft(), bottom);// 这里需要设置左边距
            // mMarkStaticLayout was built in setMarkTextStyle during measure and is drawn here
            // shifted by the left padding.
            mMarkStaticLayout.draw(canvas);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so pointer-down and pointer-up actions from extra fingers reach
        // the default branch and clear the press.
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        int l;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 需要判断点击的区域是那种节点
                l = checkRectLst(x, y);
                if (l != -1) {
                    ItemData itemData = mDataList.get(l);
                    if (itemData.getTag().equals(mTabTitles[mTabClickColumn])) {
                        mHasPress = true;
                        mCurrNodeIndex = l;
                    }

                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The listener fires only when the finger lifts on the same clickable cell that
                // was pressed. The press is cleared either way.
                l = checkRectLst(x, y);
                if (l != -1) {
                    ItemData itemData = mDataList.get(l);
                    if (itemData.getTag().equals(mTabTitles[mTabClickColumn]) && mCurrNodeIndex == l) {
                        if (mTableItemClickListener != null)
                            mTableItemClickListener.onClick(l, mDataList.get(l).getContent());

                    }
                }

                // 清除按下的标记
                clearClickStatus();
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding off the pressed cell cancels the press, so a later lift elsewhere does
                // not click.
                l = checkRectLst(x, y);
                if (mHasPress && mCurrNodeIndex != l)
                    clearClickStatus();

                break;
            default:
                clearClickStatus();
                break;
        }

        // Every event is consumed so that MOVE and UP keep arriving after DOWN.
        return true;
    }

    private void clearClickStatus() {
        mCurrNodeIndex = -1;
        mHasPress = false;
        invalidate();
    }

    /**
     * Returns the data index of the first rectangle containing the point, or -1 for a header hit
     * or a miss. For example, with 3 headers, rectangle 5 maps to data index 2. Rect.contains
     * excludes the right and bottom edges, so a point on a shared edge goes to the right or lower
     * cell.
     */
    private int checkRectLst(int x, int y) {
        int c = -1;
        if (mRectLst == null || mRectLst.size() == 0)
            return -1;

        int i;
        for (i = 0; i < mRectLst.size(); i++) {
            Rect r = mRectLst.get(i);
            if (r.contains(x, y)) {
                c = i;
                break;
            }
        }

        if (i != mRectLst.size()) {// 有效的点号
            c = c - mTabTitles.length;
            if (c < 0)
                c = -1;
        }

        return c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the spec size whatever the mode. The height is whatever
        // createTableLst left in mHeight.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);// 由于高度不确定，所以这里只取宽度

        try {
            // The note must be measured before the table because the table height includes it. An
            // exception is printed, and measure then uses the last mHeight.
            setMarkTextStyle();
            createTableLst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    public void setOnTableItemClickListener(OnTableItemClickListener l) {
        mTableItemClickListener = l;
    }

    /**
     * Receives the data index of the clicked cell and its text.
     */
    public interface OnTableItemClickListener {
        public void onClick(int position, String content);
    }

    /**
     * One table cell. tag is compared with the clickable header title, firstTabMsg groups
     * consecutive items, and content is the text drawn.
     */
    public static class ItemData {
        private String tag;
        private String firstTabMsg;
        private String content;

        public ItemData(String tag, String firstTabMsg, String content) {
            this.tag = tag;
            this.firstTabMsg = firstTabMsg;
            this.content = content;
        }

        public ItemData() {
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getFirstTabMsg() {
            return firstTabMsg;
        }

        public void setFirstTabMsg(String firstTabMsg) {
            this.firstTabMsg = firstTabMsg;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "ItemData{" +
                    "tag='" + tag + '\'' +
                    ", firstTabMsg='" + firstTabMsg + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
