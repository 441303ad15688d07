/*
 * Offers two ways to VIP status: buying, which opens the goods list and closes this screen, or
 * scanning for a device and registering the first one found. The scan path shows a cancellable
 * wait dialog and creates an OScanJDFMachineSerial with this activity as its listener. findDevice
 * then stops the scan and runs BecomeVipTask, which sends the device name to
 * WebService.setUseMachine off the main thread and marks the user VIP when the result is zero. The
 * scanner held in mScanJDF is stopped when the dialog is cancelled, when a new scan replaces it,
 * and in onDestroy.
 */
package com.welnenix.yangsheng.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.shop.AllGoodsActivity;
import com.welnenix.yangsheng.util.OScanJDFMachineSerial;
import com.welnenix.yangsheng.view.MyWaitDialog;

import java.util.ArrayList;

/**
 * 开通会员，可点击打开体验会员
 *
 */
public class BecomeVIPActivity extends Base2Activity implements View.OnClickListener,
        OScanJDFMachineSerial.scanJDFListener {
    private Button buyVIP, openVIP;
    private MyWaitDialog mWaitDialog = null;
    private OScanJDFMachineSerial mScanJDF = null;
    /**
     * Holds the device names reported during the current scan. scanStart clears it; findDevice
     * uses it to ignore repeats, and scanOver uses it to detect an empty scan.
     */
    private ArrayList<String> mBleList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView2(R.layout.activity_become_vip);
        initUI();
    }

    @Override
    protected void onDestroy() {
        if (mScanJDF != null) {
            mScanJDF.stop();
        }
        super.onDestroy();
    }

    private void initUI() {
        setCaption(R.string.apply_vip);
        buyVIP = (Button) findViewById(R.id.btn_buyvip_become_vip);
        buyVIP.setOnClickListener(this);
        openVIP = (Button) findViewById(R.id.btn_openvip_become_vip);
        openVIP.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_buyvip_become_vip) {
        	startActivity(new Intent(this, AllGoodsActivity.class));
        	finish();
        }
        if (id == R.id.btn_openvip_become_vip) {
            setVIP();
        }
    }

    private void setVIP() {
        ShowWaitDialog();
        // Any earlier scanner is stopped before the reference is overwritten.
        if (mScanJDF != null) {
            mScanJDF.stop();
        }
        mScanJDF = new OScanJDFMachineSerial(this, this);
    }

    private void ShowWaitDialog() {
        // Creates the dialog only when none exists yet, then shows it.
        if (mWaitDialog == null) {
            // Built with mContext, which Base2Activity sets in onCreate.
            mWaitDialog = new MyWaitDialog(mContext, 0, R.string.wait_processing);
            mWaitDialog.setCancelable(true);
            mWaitDialog.setCanceledOnTouchOutside(true);
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mScanJDF != null) {
                        mScanJDF.stop();
                    }
                }
            });
        }
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    private void dismissWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    private class BecomeVipTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            int ret = 0;
            try {
                ret = WebService.setUseMachine(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions map to -102, which takes the error branch and is turned into text by
                // WebService.getErrorString.
                ret = -102;
            }
            return ret;
        }
        @Override
        protected void onPostExecute(Integer result) {
            dismissWaitDialog();
            // Zero means success; any other code, including -102, shows an error message instead.
            if (result == 0) {
                MyApp.sUserInfo.setVIP();
                showToast(R.string.register_become_vip);
            } else {
                String msg = WebService.getErrorString(mContext, result);
                showToast(msg);
            }
            super.onPostExecute(result);
        }
    }
    
    @Override
    public void noBlueTooth() {
        showToast(R.string.no_bluetooth_func);
        dismissWaitDialog();
    }

    @Override
    public void findDevice(String devName) {
        // Repeated names return early, so each device name triggers at most one registration per
        // scan.
        if (!mBleList.contains(devName)) {
            mBleList.add(devName);
        } else {
            return;
        }
        
        mScanJDF.stop();
        new BecomeVipTask().execute(devName);
        return;
    }

    @Override
    public void scanOver() {
        // When a device was found, the dialog stays up until BecomeVipTask's onPostExecute
        // dismisses it.
        if (mBleList.size() == 0) {
            dismissWaitDialog();
            showToast(R.string.register_no_find_jdf);
        }
    }

    @Override
    public void scanStart() {
        mBleList.clear();
    }
}
