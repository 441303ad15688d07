/*
 * Shows the result of a WeChat Pay callback. When the user leaves after a successful payment, it
 * reopens OrderInfoActivity with the update-order action and a paid flag. The SDK hands the
 * launching or new intent to onResp, which stores the response and sets the result text.
 * isPaidSuccess checks that stored response when the user presses the back key or onBackAction is
 * called.
 */
package com.welnenix.yangsheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.shop.OrderInfoActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	public static final String ACTION_UPDATE_ORDRE = "com.welnenix.yangsheng.action.UPDATE_ORDER";
	public static final String KEY_PAID_STATUS = "isPaidSuccess";
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    private BaseResp resp;
    private TextView mPayResult;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wxpay_result);
		
		mPayResult = (TextView) findViewById(R.id.tv_result);
    	
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}
    
    public void onBackAction(View view) {
    	goBack();
    }
    
    private void setSuccessResult() {
    	Intent i = new Intent();
    	i.setClass(this, OrderInfoActivity.class);
    	i.setAction(ACTION_UPDATE_ORDRE);
    	i.putExtra(KEY_PAID_STATUS, true);
    	// With CLEAR_TOP and SINGLE_TOP, an OrderInfoActivity already in the task has the
    	// activities above it finished and receives this intent through onNewIntent, instead of a
    	// new instance being created.
    	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	startActivity(i);
    }
    
    /**
     * Success needs a stored response of pay type with errCode 0; before any callback resp is
     * null, so this returns false.
     */
    private boolean isPaidSuccess() {
    	return resp != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX
    			&& resp.errCode == 0;
    }
    
    private void goBack() {
    	if (isPaidSuccess()) {
    		setSuccessResult();
    	}
    	finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// After a successful payment the back key is consumed here so the order screen is updated;
    	// otherwise default back handling runs.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (isPaidSuccess()) {
    			setSuccessResult();
    			finish();
    			return true;
    		} else {
    			return super.onKeyUp(keyCode, event);
    		}
    	}
    	
    	return super.onKeyUp(keyCode, event);
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// The response is stored whatever its type, but only pay responses pass isPaidSuccess.
		this.resp = resp;

		// Responses of any other type leave the result text unchanged.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == 0) {
				mPayResult.setText("支付成功");
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				mPayResult.setText("取消支付");
			} else {
				mPayResult.setText("支付失败," + "错误码：" + resp.errCode);
			}
		}		
	}
}
