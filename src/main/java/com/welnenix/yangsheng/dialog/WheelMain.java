/*
 * Puts a spinner-style DatePicker into the given view and reads the chosen date back as a
 * zero-padded string. initDateTimePicker must run before getTime, which reads the picker it
 * creates, and screenheight must be set beforehand to affect the picker's height.
 */
package com.welnenix.yangsheng.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * 生日选择：在给定的布局中放一个年、月、日的滚轮，getTime() 返回 "yyyy-MM-dd"
 */
public class WheelMain {
    private final View mView;
    private DatePicker mDatePicker;
    /** 屏幕高度，用来确定滚轮的高度 */
    public int screenheight;

    public WheelMain(View view) {
        mView = view;
    }

    /**
     * @param month 0 到 11
     */
    public void initDateTimePicker(Context context, int year, int month, int day) {
        mDatePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);   // the wheels, not the calendar
        mDatePicker.setCalendarViewShown(false);
        mDatePicker.setSpinnersShown(true);
        mDatePicker.init(year, month, day, null);
        // Dates after the moment of this call cannot be picked.
        mDatePicker.setMaxDate(System.currentTimeMillis());
        // When the view is not a ViewGroup, the picker is built but never shown, though getTime
        // still reads it.
        if (mView instanceof ViewGroup) {
            // Example: screenheight 1920 gives a 640-pixel-tall picker; 0 or less leaves the
            // height to wrap content.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    screenheight > 0 ? screenheight / 3 : ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ViewGroup) mView).addView(mDatePicker, lp);
        }
    }

    public String getTime() {
        // getMonth is 0-based, hence the + 1: month index 0 prints as "01".
        return String.format(Locale.US, "%04d-%02d-%02d", mDatePicker.getYear(),
                mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
    }
}
