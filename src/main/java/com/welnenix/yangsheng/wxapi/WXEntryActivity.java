/*
 * Entry activity for WeChat Open SDK callbacks. It creates an IWXAPI, passes the launching intent
 * and any later intent to it, and reacts to the result in onResp. Authorization responses are
 * rebroadcast within this package as author_ok or author_error intents carrying the returned code.
 * Other successful responses send a share-result broadcast, and a denied non-auth response shows a
 * toast. The activity finishes on success, denial or cancel.
 */
package com.welnenix.yangsheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
    public static final String WX_LOGIN_AUTHOR_OK = "author_ok"; 
    public static final String WX_LOGIN_AUTHOR_ERROR = "author_error";
    private IWXAPI api;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // The launching intent goes to the SDK with this activity as handler, which is how
        // responses reach onResp.
        api.handleIntent(getIntent(), this);
        api.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the latest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    
    /**
     * Unlike the login broadcasts, this one sets no package and always reports resultCode 0,
     * whatever the response held.
     */
    private void notifyShareResult() {
        Intent i = new Intent();
        i.setAction("com.welnenix.share.action.NOTIFY_SHARE_RESULT");
        i.putExtra("resultCode", 0);
        sendBroadcast(i);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if(resp instanceof SendAuth.Resp)
			{
				SendAuth.Resp tresp = (SendAuth.Resp)resp;
				Intent intent = new Intent(WX_LOGIN_AUTHOR_ERROR);
				// setPackage limits delivery to receivers inside this app.
				intent.setPackage(getPackageName());
				intent.putExtra("code", tresp.code);
				sendBroadcast(intent);
			}
			else
			{
				Toast.makeText(this, "认证失败", Toast.LENGTH_SHORT).show();
			}
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			Log.d("wx resp", "resp type:" + resp.getType());
			
			if(resp instanceof SendAuth.Resp)
			{
				SendAuth.Resp tresp = (SendAuth.Resp)resp;
				Intent intent = new Intent(WX_LOGIN_AUTHOR_OK);
				intent.setPackage(getPackageName());
				intent.putExtra("code", tresp.code);
				sendBroadcast(intent);
			}
			else {
			    notifyShareResult();
            }
				
			finish();
			break;
		// Any other error code leaves the activity open without a broadcast.
		default:
			break;
		}	  	
	}

}
