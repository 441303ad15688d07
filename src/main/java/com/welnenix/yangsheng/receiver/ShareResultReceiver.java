/*
 * Listens for a broadcast that carries a share result. On result code 0 it reports the share to
 * the server through WebService.shareAiJiuTaste on a new thread. The static flag
 * ShareFunction.sAddJBOnShareOk gates this: a success seen while the flag is false only sets it to
 * true and sends nothing.
 */
package com.welnenix.yangsheng.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welnenix.yangsheng.service.WebService;
import com.brimezo.demo.ShareFunction;

import java.net.UnknownHostException;

public class ShareResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which is handled like any other non-zero failure code.
        int resultCode = intent.getIntExtra("resultCode", -1);
        Log.d("ShareResultReceiver", "share result=" + resultCode);
        if (resultCode != 0)
            return;

        if (!ShareFunction.sAddJBOnShareOk) {
            ShareFunction.sAddJBOnShareOk = true;
            return;
        }

        new Thread() {
            @Override
            public void run() {
                try {
                    WebService.shareAiJiuTaste();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
