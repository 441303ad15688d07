/*
 * Counts a value up from 0 to a final value on a background thread and delivers each step to a
 * listener on the Handler's thread. start() reports the current value, checks that the final value
 * and the duration are positive, stops any running thread and launches a new one. run() adds
 * final/duration*INTERVAL every INTERVAL ms, clamps at the final value, and posts a message whose
 * handler reads the shared mCurrValue. mLock guards each update and isDone.
 */
package com.welnenix.yangsheng.wallet.ui;

import android.os.Handler;
import android.os.Message;

import java.math.BigDecimal;

/**
 * 数字动画控制类。
 */
public class NumberAnimation implements Runnable {
    private static final String LOG_TAG = "NumAnimation";
    /**
     * Set by stop() and checked on every loop step, so the worker ends at its next check.
     */
    private volatile boolean mQuit = false;
    private Object mLock = new Object();

    private volatile Thread mAnimateThread;
    private Handler mHandler;
    private BigDecimal mFinalValue;
    private BigDecimal mCurrValue;
    private OnValueChangeListener mListener;

    /**
     * Total animation time in ms. With INTERVAL at 100, the default gives about ten steps.
     */
    private int mDuration = DEFAULT_DURATION;

    private static final int MSG_UPDATE = 1;

    public static final int INTERVAL = 100;

    public static final int DEFAULT_DURATION = 1000;

    public interface OnValueChangeListener {
        public void onValueChanged(NumberAnimation animation, double value);
    }

    public NumberAnimation(double finalValue, OnValueChangeListener listener) {
        mCurrValue = new BigDecimal(0.0);
        mFinalValue = new BigDecimal(finalValue);
        mListener = listener;

        // Bound to the constructing thread's Looper, so the object must be built on a thread that
        // has one. All listener calls from run() happen on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_UPDATE && mListener != null) {
                    mListener.onValueChanged(NumberAnimation.this, mCurrValue.doubleValue());
                }
            }
        };
    }

    /**
     * 在线程没start之前设置终值
     * @param finalValue 终值
     */
    public void setFinalValue(double finalValue) {
        // run() computes the step size once at its start, so calling this after start() does not
        // change the step, only where the loop stops.
        mFinalValue = new BigDecimal(finalValue);
    }

    /**
     * 判断是否数字动画执行完毕
     * @return true: 执行完毕; false: 未执行完毕
     */
    public boolean isDone() {
        synchronized (mLock) {
            if (mCurrValue == null || mFinalValue == null) {
                return false;
            }
            // Compares as doubles and returns true once the clamp has set the current value to the
            // final one.
            return mCurrValue.doubleValue() >= mFinalValue.doubleValue();
        }
    }

    /**
     * 启动动画线程
     */
    public void start() {
        // Reports the current value even when the checks below fail. mCurrValue is never reset, so
        // a second start after finishing reports the final value and the new thread's loop ends at
        // once.
        if (mListener != null) {
            mListener.onValueChanged(this, mCurrValue.doubleValue());
        }

        if (!checkCondition()) {
            return;
        }

        // Stopping first keeps a single live worker. The old thread returns when it sees mQuit or
        // that it is no longer mAnimateThread.
        stop();

        mQuit = false;
        mAnimateThread = new Thread(this);
        mAnimateThread.start();
    }

    /**
     * 终止动画线程
     */
    public void stop() {
        mQuit = true;
        if (mAnimateThread != null) {
            mAnimateThread.interrupt();
            mAnimateThread = null;
        }
    }

    @Override
    public void run() {
        // For example, a final value of 50 with a duration of 1000 gives a step of 5, so about ten
        // updates of 5 each.
        double valueOfInterval = mFinalValue.doubleValue() / mDuration * INTERVAL;
        BigDecimal value = new BigDecimal(valueOfInterval);

        while (mCurrValue.doubleValue() < mFinalValue.doubleValue()) {
            if (mQuit) {
                return;
            }

            synchronized (mLock) {
                // The identity check catches an old thread that woke up after start() had already
                // reset mQuit to false for its replacement.
                if (mQuit || Thread.currentThread() != mAnimateThread) {
                    return;
                }
                mCurrValue = mCurrValue.add(value);
                // Keeps the sum from passing the final value when rounding in the step would carry
                // it over.
                if (mCurrValue.compareTo(mFinalValue) > 0) {
                    mCurrValue = mFinalValue;
                }
            }

            // Sent after leaving the lock. The handler reads mCurrValue when it runs, so it may
            // see a later value than this step's.
            mHandler.sendEmptyMessage(MSG_UPDATE);

            // An interrupt from stop() ends the sleep early. The loop then exits through the mQuit
            // check or the thread check.
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查参数是否合理
     *
     * @return 是否可以开始计算动画
     */
    private boolean checkCondition() {
        // Zero or negative targets never animate, because the loop only counts upward.
        if (mFinalValue == null || mFinalValue.doubleValue() <= 0 || mDuration <= 0) {
            return false;
        }
        return true;
    }
}
