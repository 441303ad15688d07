/*
 * Requests a verification code in the background and runs a countdown on the button that triggered
 * it. getAuthCode calls WebUserService off the main thread and sends the outcome to the handler as
 * a message. On success code 0, the handler starts updateTimeRunnable, which disables the button
 * and counts down once a second. The handler also shows a toast for the outcome and tells the
 * callback. Views are updated only from the handler, so the helper must be created on the main
 * thread.
 */
package com.welnenix.yangsheng.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebUserService;

import java.net.UnknownHostException;

public class GetAuthCodeHelp {

    /**
     * Request types passed to getAuthCode and forwarded to makeVerifyCode unchanged.
     */
    public static final String BIND = "bind";
    public static final String LOGIN = "login";
    public static final String REGIST = "regist";
    public static final String CHANGE = "change";
    public static final String FORGOT = "forgot";

    private final int NETWORK_ERROR = 500;
    private Context context;
    /**
     * Used both as the what code of the success message and as the number of seconds in the
     * countdown.
     */
    private final int GET_CODE_INTERVAL = 120;
    private int currentTime = 120;
    private TextView authCodeBtn;
    private AuthCodeCallback callback;

    /**
     * Made without an explicit Looper, so it runs on the thread that created the helper. That
     * thread must have a Looper, because the button is changed from here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case GET_CODE_INTERVAL:
                    String[] results = (String[]) message.obj;
                    // results[0] is parsed here outside any try, so a non-numeric code throws on
                    // the main thread. showResult has its own catch.
                    if (Integer.parseInt(results[0]) == 0) {
                        handler.postDelayed(updateTimeRunnable, 0);
                    }
                    showResult(results);
                    if(callback != null){
                        callback.authCodeCallback(results);
                    }
                    break;
                case NETWORK_ERROR:
                    if(callback != null){
                        callback.networkError();
                    }
                    setHint(R.string.send_error_none_net);
                    break;
            }
        }
    };

    // 每秒倒计时一次，结束后恢复按钮
    private Runnable updateTimeRunnable = new Runnable() {
        public void run() {
            // Starting from 120, the first run shows 119, and one run a second lowers the number.
            // When 1 is shown, the next run finds currentTime is not above 1, so it restores the
            // button. The button is disabled for about 119 seconds.
            if (currentTime > 1) {
                currentTime--;
                authCodeBtn.setEnabled(false);
                authCodeBtn.setText(currentTime + "");
                authCodeBtn.setPadding(dp2px(30), dp2px(5), dp2px(30), dp2px(5));
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(this);
                authCodeBtn.setText(context.getString(R.string.get_dynamic_code));
                authCodeBtn.setEnabled(true);
                authCodeBtn.setPadding(dp2px(8), dp2px(5), dp2px(8), dp2px(5));
                // Reset so that the next successful request counts from the full 120 again.
                currentTime = GET_CODE_INTERVAL;
            }

        }
    };

    public GetAuthCodeHelp(AuthCodeCallback callback, TextView authCodeBtn){
        this.callback = callback;
        this.authCodeBtn = authCodeBtn;
        context = authCodeBtn.getContext();
    }

    /**
     * The network call runs on a new thread because it blocks. Only UnknownHostException becomes
     * NETWORK_ERROR; other failures send no message.
     */
    public void getAuthCode(final String type, final String mobile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] results = WebUserService.makeVerifyCode(mobile, type);
                    Message msg = Message.obtain();
                    msg.obj = results;
                    msg.what = GET_CODE_INTERVAL;
                    handler.sendMessage(msg);
                } catch (UnknownHostException e) {
                    handler.sendEmptyMessage(NETWORK_ERROR);
                }
            }
        }).start();
    }

    /**
     * Only acts while a countdown is running, that is, when currentTime is below 120. It leaves
     * the button text and currentTime as they are, so a later countdown goes on from that value.
     */
    public void stopUpdateTime() {
        if (currentTime < GET_CODE_INTERVAL) {
            handler.removeCallbacks(updateTimeRunnable);
        }
    }

    /**
     * Picks a hint from the result code: 0 means sent, -1 invalid parameter, and -100 uses the
     * server message in results[1]. Any other code gives a generic send error.
     */
    public void showResult(String[] results) {
        try {
            if (results != null) {
                if (Integer.parseInt(results[0]) == 0) {
                    setHint(R.string.send_code_ok);
                } else if (Integer.parseInt(results[0]) == -1) {
                    setHint(R.string.mobile_invalid_param);
                } else if (Integer.parseInt(results[0]) == -100) {
                    String message = results[1];
                    if (!TextUtils.isEmpty(message)) {
                        // A message containing "no money" gets its own hint instead of the raw
                        // server text.
                        if (message.contains("no money")) {
                            setHint(R.string.dynamic_send_error_cause);
                        } else if (message.contains("")) {
                            setHint(R.string.already_send);
                        } else {
                            setHint(message);
                        }
                    }
                } else
                    setHint(R.string.send_code_error);

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void setHint(int id) {
        setHint(context.getString(id));
    }

    private void setHint(String message) {
        // An empty message shows nothing, and the toast uses the application context so it does
        // not hold the screen's context.
        if (!TextUtils.isEmpty(message))
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public interface AuthCodeCallback{
        void authCodeCallback(String[] results);
        void networkError();
    }

    /**
     * Padding values are in dp and are converted to pixels through DensityUtil.
     */
    protected int dp2px(float dpValue) {
        return DensityUtil.dip2px(dpValue);
    }

}
