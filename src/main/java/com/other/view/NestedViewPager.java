/*
 * Claims horizontal drags from its parent and hands them back when it cannot use them. On down it
 * forbids parent interception, and each move is checked by shouldHandleTouch. A drag past the
 * first or last page, or a mostly vertical drag, allows the parent to intercept again. An up
 * within 10 px of the down point on both axes is reported through MyOnClickListener before the
 * normal ViewPager handling.
 */
package com.other.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NestedViewPager extends ViewPager {

    static final String TAG = "NestedViewPager";
    private int mLastX = 0;
    private int mLastY = 0;

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedViewPager(Context context) {
        super(context);
    }

    /**
     * dX > 0 means the finger moved right, toward an earlier page. Example: dX = 3 and dY = 5 is
     * mostly vertical, so the result is false. An adapter must be set, since getAdapter is called.
     */
    private boolean shouldHandleTouch(int dX, int dY) {

// 如果当前页为第一页，同时横向滑动距离大于0，说明是向后滑动，将事件交给父分发
        if((getCurrentItem() == 0) && (dX > 0)) {
            return false;
        }
// 如果当前页为最后一页，同时横向滑动距离小于0，说明是向前滑动，将事件交给父分发
        if((getCurrentItem() == getAdapter().getCount() - 1) && (dX < 0)) {
            return false;
        }
// 如果滑动轨迹在Y轴，则将事件交给父分发
        return !(Math.abs(dY) > Math.abs(dX));
    }

    /**
     * Down position used for the tap test on up.
     */
    int firstx = 1,firsty = 1;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()&MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                firstx = (int) ev.getX();
                firsty = (int) ev.getY();
                Log.d(TAG, "------ACTION_DOWN----");
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastX = (int) ev.getX();
                mLastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "------ACTION_MOVE---"+"currItem"+getCurrentItem());
                int mX ;
                int mY ;
                int dX ;
                int dY ;

                mX = (int) (ev.getX());
                mY = (int) (ev.getY());
                dX = mX - mLastX;
                dY = mY - mLastY;

                mLastX = mX;
                mLastY = mY;

                if(!shouldHandleTouch(dX, dY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    Log.d(TAG, "------滑动事件不做处理---");
                    return false;
                }

                break;
            case MotionEvent.ACTION_UP:
                //在viewpager中判断滑动事件，然后处理viewpager内容的点击问题
                int firstx1 = (int) ev.getX();
                int firsty1 = (int) ev.getY();
                if(Math.abs(firstx1-firstx)<=10&&Math.abs(firsty1-firsty)<=10){
                    myOnClick();
                }

            // Up falls through here, so both up and cancel allow the parent to intercept again.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                Log.d(TAG, "------ACTION_UP---");
                break;
        }
        return super.onTouchEvent(ev);
    }

    MyOnClickListener listener;
    public void setMyOnClickListener(MyOnClickListener listener){
        this.listener = listener;
    }
    public void myOnClick(){
        if (listener!=null){
            listener.onClick();
        }
    }

    public interface MyOnClickListener{
        void onClick();
    }
}
