/*
 * Shows a close-account screen whose cancel button finishes the screen and whose close button
 * opens a confirmation dialog that starts the request. closeAccount checks the login, calls
 * WebUserService.closeAccount on an IO thread and delivers the JSON reply on the main thread to
 * parse, which reads its "error" and "msg" fields. A zero error code shows a success message,
 * broadcasts the "exitApp" type and clears MyApp.sBindPhone. Any other code shows the server's
 * message. A failed lookup of the host and unparsable JSON both end in the same try-later message.
 */
package com.syrodex.acupoint;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.syrodex.acupoint.util.NoDoubleClickUtils;
import com.syrodex.acupoint.view.CloseAccountRemindDialog;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.service.WebUserService;
import com.welnenix.yangsheng.util.Log;
import com.welnenix.yangsheng.util.ToastUtil;

import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CloseAccountActivity extends BaseActivity implements
        View.OnClickListener {

    private Button mCloseAccountBtn;
    private Button mCancelBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.close_account);
        setTitle(R.string.close_account_text);
        initViews();
    }

    private void initViews() {
        mCloseAccountBtn = findViewById(R.id.close_button);
        mCloseAccountBtn.setOnClickListener(this);
        mCancelBtn = findViewById(R.id.cancel_button);
        mCancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When NoDoubleClickUtils reports a double click, the click is dropped before either
        // button is checked.
        if(NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (v == mCloseAccountBtn) {
            showCloseAccountRemindDialog();
        } else if (v == mCancelBtn) {
            finish();
        }
    }


    private void showCloseAccountRemindDialog() {
        CloseAccountRemindDialog dialog = new CloseAccountRemindDialog(this);
        dialog.setOnDialogClickListener(new CloseAccountRemindDialog.OnDialogClickListener() {
            @Override
            public void sureAction() {
                closeAccount();
            }
        });
        dialog.show();
    }

    private void closeAccount() {
        // Without a login no request is made, and the user only gets a toast.
        if (!MyApp.isLoginOK()) {
            Toast.makeText(this, R.string.not_login_now, Toast.LENGTH_SHORT).show();
            return;
        }
        Observable.create(new Observable.OnSubscribe<String>() {
            public void call(Subscriber<? super String> subscriber) {
                // Only UnknownHostException is routed to onError, which shows the try-later toast.
                try {
                    String json = WebUserService.closeAccount();
                    subscriber.onNext(json);
                    subscriber.onCompleted();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showMessage(CloseAccountActivity.this.getApplicationContext(),
                                CloseAccountActivity.this.getString(R.string.net_err_try_later));
                    }

                    @Override
                    public void onNext(String response) {
                        parse(response);
                    }
                });
    }

    private void parse(String json) {
        try {
            // A reply that arrives after the screen is destroyed is dropped, because the toasts
            // and the broadcast below use this activity.
            if (json == null || isDestroyed()) {
                return;
            }
            try {
                JSONObject jo = new JSONObject(json);
                // optInt falls back to 0 when "error" is missing, so a JSON object without that
                // field is treated as success.
                int retCode = jo.optInt("error");
                String msg = jo.optString("msg");
                if (retCode == 0) {
                    ToastUtil.showMessage(getApplicationContext(), getString(R.string.apply_close_account_success_text));
                    // sendBroadcastByType sends only when MyApp reports a network connection and
                    // otherwise shows the try-later toast, but sBindPhone is cleared either way.
                    sendBroadcastByType("exitApp");
                    MyApp.sBindPhone = null;
                } else {
                    ToastUtil.showMessage(getApplicationContext(), msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showMessage(getApplicationContext(), getString(R.string.net_err_try_later));
            }

        } catch (Resources.NotFoundException e) {
            // Resources.NotFoundException from the string lookups is only logged.
            Log.e(e);
        }
    }

    /**
     * 发送广播
     */
    private void sendBroadcastByType(String type) {
        boolean isNetworkConnected = MyApp.isNetworkConnected();
        if (isNetworkConnected) {
            Intent intent = new Intent();
            // Receivers of this action find the requested type, here "exitApp", in the "type"
            // extra.
            intent.setAction("welnenix.acupoint.action.broadcast");
            intent.putExtra("type", type);
            sendBroadcast(intent);
        } else {
            ToastUtil.showMessage(this.getApplicationContext(),
                    getString(R.string.net_err_try_later));
        }
    }
}
