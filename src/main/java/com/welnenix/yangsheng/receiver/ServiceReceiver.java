/*
 * Broadcast receiver that keeps the last dialed number in a static field, so getDialPhoneNum on
 * any instance returns the most recent value.
 */
package com.welnenix.yangsheng.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 记下最近一次拨出的电话号码（android.intent.action.NEW_OUTGOING_CALL），
 * 挂断后用它判断是不是打给了医生
 */
public class ServiceReceiver extends BroadcastReceiver {
    private static String sDialPhoneNum = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            // A missing extra stores an empty string instead of null, so getDialPhoneNum never
            // returns null.
            sDialPhoneNum = number == null ? "" : number;
        }
    }

    public String getDialPhoneNum() {
        return sDialPhoneNum;
    }
}
