/*
 * Shows the signed-in user's profile from MyApp.sUserInfo and lets the user edit it one field at a
 * time. onResume fills the views through loadUserInfo, and taps are routed by view id through
 * changenInfo to a text dialog, the sex list, the date wheel or another activity. Each confirmed
 * edit updates its TextView, copies every field view back into the shared UserItem, and starts
 * postUserInfo, which sends that one field and refetches the profile before the screen is redrawn.
 * A new head icon comes back from PreviewHeadIconActivity as a cropped file path, is saved to the
 * user's temp head path and is uploaded through AsyncUploadHeadIcon. onDestroy broadcasts
 * "userinfo_change".
 */
package com.welnenix.yangsheng.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.dialog.ScreenInfo;
import com.welnenix.yangsheng.dialog.WheelMain;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.service.WebUserService;
import com.welnenix.yangsheng.util.AsyncUploadHeadIcon;
import com.welnenix.yangsheng.util.ImageUtil;
import com.welnenix.yangsheng.util.UserItem;
import com.welnenix.yangsheng.view.MyWaitDialog;
import com.welnenix.yangsheng.view.RemoteImageView2;

import java.net.UnknownHostException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInformationActivity extends Base2Activity {
	
	private TextView mNicknameTextView, mBirthdayTextView, mSignTextView;
	private TextView mQQTextView, mWeChatTextView, mBindTextView;
	/**
	 * Set from MyApp.sUserInfo in loadUserInfo. changenInfo reads it, so it relies on onResume
	 * having run before any tap.
	 */
	private static UserItem userinfo;

	private WheelMain wheelMain; 
	private int mYear;
	private int month;
	private int day;
	private EditText edText;
	private String content;	
	private RemoteImageView2 user_icon;
	private TextView mTvSexInfo;
	private RelativeLayout mRlSexSelectLayout;
	private AlertDialog mSelectSexDialog;
	private String[] mSexResIds;
	
	/**
	 * Type codes that choose the input setup in the showmDialog switch.
	 */
	private final int NICKNAME=10;
	private final int SIGN=11;
	private final int QQ=12;
	private final int WECHAT=13;
	private final int TELEPHONE=14;
	
	/**
	 * Maximum input lengths, used both for the LengthFilter and for cutting the prefilled text.
	 */
	private final int NICKNAME_LENGTH=8;
	private final int SIGN_LENGTH=60;
	private final int QQ_LENGTH=11;
	private final int WECHAT_LENGTH=30;
	private final int TELEPHONE_LENGTH=13;
	
	
	/**
	 * Field keys passed to WebUserService.modifyOneUserInfo to name the field being changed.
	 */
	private final String mNICKNAME = "nickname";
	private final String mSEX = "sex";
	private final String mBIRTHDAY = "birthday";
	private final String mQQ = "qq";
	private final String mWECHAT = "weixin";
	private final String mMOBILE = "telephone";
	private final String mSIG = "sig";
	/**
	 * A stored birthday equal to this value means no date is set, so setBirthday seeds the picker
	 * with today.
	 */
	private final String DEFAULTBIRTHDAY = "0000-00-00";
	private final static int REQUEST_PREVIEW_HEADICON = 0x190;
	
	private String mImageFilePath;
	
	/**
	 * Set by loadUserInfo. A sex choice is posted only once it is true.
	 */
	private boolean tag = false;
	private boolean flag;
	
	/**
	 * Holds the label of the chosen sex, not its code. It stays null until a choice is made here.
	 */
	private String mSex = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView2(R.layout.activity_personal_information);
		
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume keeps the views in step with MyApp.sUserInfo, including after
		// the phone binding screens started from changenInfo.
		loadUserInfo();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The dialog is cancelled and cleared, so the next showSelectSexDialog builds a new one.
		cancelSelectSexDialog();
	}
	
	private void initUI() {
		setCaption(R.string.personInfo);
		mNicknameTextView = (TextView)findViewById2(R.id.text_nickname_personalIfo);
		mRlSexSelectLayout = (RelativeLayout)findViewById2(R.id.layout_sex);
		mTvSexInfo = (TextView)findViewById2(R.id.text_sex_info);
		mBirthdayTextView = (TextView)findViewById2(R.id.text_birthday_personalIfo);
		mSignTextView = (TextView)findViewById2(R.id.text_signature_personalIfo);
		mQQTextView = (TextView)findViewById2(R.id.text_qq_personalIfo);
		mWeChatTextView = (TextView)findViewById2(R.id.text_wechat_personalIfo);
		mBindTextView=(TextView)findViewById2(R.id.text_bind_or_rebind);
		user_icon=(RemoteImageView2) findViewById2(R.id.image_userIcon_personalifo);
		// This order sets the list index: 0 is man, 1 is women, 2 is secrecy. The sex dialog uses
		// it to look up the chosen label.
		mSexResIds = new String[]{
				getResources().getString(R.string.man),
				getResources().getString(R.string.women),
				getResources().getString(R.string.secrecy)
		};
		
	}

	/**
	 * Each branch is an independent id test. Current values pass through isNull, so a missing
	 * value prefills the editor as "".
	 */
	public void changenInfo(View v){
		int id=v.getId();
		
		if (id==R.id.layout_nickname) {
			showmDialog(getString(R.string.nick_text),NICKNAME,mNicknameTextView,
					isNull(userinfo.getNickname()),mNICKNAME,NICKNAME_LENGTH);
		}
		
		if (id == R.id.layout_sex) {
			showSelectSexDialog();
		}
		
		//设置生日
		if (id==R.id.layout_birthday) {
			setBirthday();
		}
		
		if (id==R.id.layout_signature) {
			showmDialog(getString(R.string.signature_text),SIGN,mSignTextView,
					isNull(userinfo.getSignature()),mSIG,SIGN_LENGTH);			
		}
		
		if (id==R.id.layout_qq) {
			showmDialog(getString(R.string.input_qq_text),QQ,mQQTextView,
					isNull(userinfo.getQQ()),mQQ,QQ_LENGTH);			
		}
		
		if (id==R.id.layout_wechat) {
			showmDialog(getString(R.string.input_wechat_text),WECHAT,mWeChatTextView,
					isNull(userinfo.getWeiXin()),mWECHAT,WECHAT_LENGTH);
		}
		
		if (id == R.id.layout_contectTel) {
			// A phone counts as bound if the user item has a non-empty mobile or MyApp.sBindPhone
			// is non-empty. loadUserInfo uses the same test for its label.
			if((MyApp.sUserInfo.getMobile() != null && MyApp.sUserInfo.getMobile().length() > 0) 
					|| !TextUtils.isEmpty(MyApp.sBindPhone)) 	{
				jumpIntent(UnbindPhoneActivity.class, null);
		} else {
				jumpIntent(BindMobileVerifyActivity.class, null);
			}
		}
	
		if (id == R.id.image_userIcon_personalifo) {
			mActivity.startActivityForResult(new Intent(this,
					PreviewHeadIconActivity.class), REQUEST_PREVIEW_HEADICON);
		}
	}
	
	
	/**
	 * Before the first save in this activity instance, the picker is seeded from the stored
	 * birthday, or from today if none is set. After a save, flag is true and the mYear, month and
	 * day fields, which then hold the saved date, are reused as they stand.
	 */
	private void setBirthday(){
		String param;
		boolean brithDay;
		if (!flag) {
			param = userinfo.getBirthday();
			brithDay = param.equals(DEFAULTBIRTHDAY);
			if (!brithDay) {
				// Fixed offsets read "yyyy-MM-dd". For example, "1990-05-07" gives mYear 1990,
				// month 4 (Calendar months start at zero) and day 7.
				mYear = Integer.parseInt(param.substring(0, 4));
				month = Integer.parseInt(param.substring(5, 7))-1;
				day = Integer.parseInt(param.substring(8));
			}else {
				Calendar calendar = Calendar.getInstance(); 
				mYear = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH); 
				day = calendar.get(Calendar.DATE);
			}
		}
		View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);  
		wheelMain = new WheelMain(timepickerview); 
		wheelMain.screenheight = screenInfo.getHeight();     
		wheelMain.initDateTimePicker(this,mYear, month ,day);
		
		MyAlertDialog dialog = new MyAlertDialog(this).builder().setView(timepickerview);		 			
		dialog.setTitle(getString(R.string.birthday_text));
		dialog.setPositiveButton(getString(R.string.save_btn_text),new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String time = wheelMain.getTime();
				// The picker text is parsed with the same offsets as the stored birthday. The
				// month is stored zero-based again, so a reopened picker shows the saved date.
				mYear = Integer.parseInt(time.substring(0, 4));
				month = Integer.parseInt(time.substring(5, 7))-1;
				day = Integer.parseInt(time.substring(8));
				mBirthdayTextView.setText(time);
				flag = true;
				commitOneInfo(mBIRTHDAY, time);
			}
		});
		
		dialog.setNegativeButton(getString(R.string.cancel_text), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		dialog.show();
	}
	
	private void showSelectSexDialog() {
		// The dialog is built once and reused until cancelSelectSexDialog clears it.
		if(mSelectSexDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this,
					AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(R.string.select_sex);
			builder.setItems(mSexResIds, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					mTvSexInfo.setText(mSexResIds[which]);
					setSex(mSexResIds[which]);
					int code;
					// The chosen label is compared with R.string.sex_man and R.string.sex_woman.
					// Any other text, including the secrecy label, becomes 'N'. The code is then
					// sent as a one-character string such as "M".
					if (TextUtils.isEmpty(mSex)) {
						code = 'N';
					}else if(mSex.equals(getString(R.string.sex_man))){
						code='M';
					}else if(mSex.equals(getString(R.string.sex_woman))){
						code='W';
					}else{
						code = 'N';
					}
					if (tag) {
						commitOneInfo(mSEX, String.valueOf((char)code));
					}
					dialog.dismiss();
				}
				
			});
			mSelectSexDialog = builder.show();
		}
		
		// Only a reused dialog can be hidden here, since builder.show already shows a new one.
		if(!mSelectSexDialog.isShowing()) {
			mSelectSexDialog.show();
		}
	}
	
	private void cancelSelectSexDialog() {
		if(mSelectSexDialog != null) {
			if(mSelectSexDialog.isShowing()) {
				mSelectSexDialog.cancel();
			}
			
			mSelectSexDialog = null;
		}
	}
	
	private void showmDialog(String captionId,final int type,final TextView mText,
							 String textNeedsChanged,final String modifyWhich,final int maxlength){

		View contentView = getLayoutInflater().inflate(R.layout.layout_edittext, null);
		MyAlertDialog dialog = new MyAlertDialog(this).builder();		
		dialog.setTitle(captionId);
		edText = (EditText)contentView.findViewById(R.id.edit_content);
		// Each type sets its own input mode, its length filter and its hint. Unknown types get a
		// plain editor with no filter.
		switch (type) {
		
		case NICKNAME:
			setHintAndLength(maxlength,getString(R.string.input_limit_8_text));
			break;

		case SIGN:
			setHintAndLength(maxlength,getString(R.string.input_limit_60_text));
			break;
			
		case QQ:
			edText.setInputType(InputType.TYPE_CLASS_NUMBER);
			setHintAndLength(maxlength,getString(R.string.input_limit_number_11_text));
			break;
			
		case WECHAT:
			// WeChat input is limited to ASCII letters, digits, underscore and hyphen.
			edText.setKeyListener(DigitsKeyListener.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_-"));
			setHintAndLength(maxlength,getString(R.string.input_limit_30_text));
			break;
			
		case TELEPHONE:
			edText.setInputType(InputType.TYPE_CLASS_PHONE);
			setHintAndLength(maxlength,getString(R.string.input_phone_number_text));
			break;

		default:
			break;
		}
		
		// The prefill is cut to fit the filter and place the cursor at its end. For example, a
		// 10-character nickname keeps its first 8 characters.
		if (textNeedsChanged.length()>maxlength) {
			textNeedsChanged=textNeedsChanged.substring(0, maxlength);
		}	
		edText.setText(textNeedsChanged);
		edText.setSelection(textNeedsChanged.length());
		dialog.setView(contentView);
		edText = (EditText)contentView.findViewById(R.id.edit_content);  
		dialog.setNegativeButton(getString(R.string.cancel_text), new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					
				}
			});
		dialog.setPositiveButton(getString(R.string.sure_text), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Any entered text, even empty, is shown and then posted under the field key.
				content = edText.getText().toString();
				if(content != null){
					mText.setText(content);
					commitOneInfo(modifyWhich, content);
				}
			}
		});
		dialog.show();
	}

	private void setHintAndLength(final int maxlength,String msg){
		// setFilters replaces any filters the EditText already had.
		edText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxlength)});
		edText.setHint(msg);
	}
	
	private void setSex(int resid){
		mSex = getString(resid);
	}
	
	private void setSex(String sex) {
		mSex = sex;
	}
	
	private void loadUserInfo(){ 
		userinfo = MyApp.sUserInfo; 
		if(MyApp.isLoginOK()){
			user_icon.setDefaultImage(R.drawable.icon_login_default_head,true);
			user_icon.setImageUrl(userinfo.getHeadIconUrl());
		}else{
			user_icon.setImageDrawable(userinfo.getDefautHeadIcon());
		}
		mNicknameTextView.setText(isNull(userinfo.getNickname()));
		mSignTextView.setText(isNull(userinfo.getSignature()));
		mBirthdayTextView.setText(isNull(userinfo.getBirthday()));
		
		char sex = userinfo.getSex();
		if(sex=='M'){
			mTvSexInfo.setText(R.string.man);
		}else if(sex=='W'){
			mTvSexInfo.setText(R.string.women);
		}else{
			mTvSexInfo.setText(R.string.secrecy);
		}
		tag = true;
		mQQTextView.setText(isNull(userinfo.getQQ()));
		mWeChatTextView.setText(isNull(userinfo.getWeiXin()));
		if((MyApp.sUserInfo.getMobile() != null && MyApp.sUserInfo.getMobile().length() > 0) 
				|| !TextUtils.isEmpty(MyApp.sBindPhone)) {
			mBindTextView.setText(R.string.update_tel);
		}else {
			mBindTextView.setText(R.string.bind_mobile);
		}
	
	}
	
	/**
	 * Maps null or empty to "" so callers can safely call setText and length().
	 */
	private String isNull(String info){
		if (TextUtils.isEmpty(info)) {
			return "";
		}else{
			return info;
		}
	}
	
	/**
	 * Copies the current text of every field view into userinfo, so the object matches the screen
	 * before a single field is posted. It always returns true.
	 */
	private boolean validateInput() {
		userinfo.setQQ(getUserInfo(mQQTextView));
		userinfo.setWeiXin(getUserInfo(mWeChatTextView));
		userinfo.setNickname(getUserInfo(mNicknameTextView));

		
		// Sex is changed only after a choice in this activity, because mSex starts null.
		if (!TextUtils.isEmpty(mSex)) {
			if(mSex.equals(getString(R.string.sex_man))){
				userinfo.setSex('M');
			}else if(mSex.equals(getString(R.string.sex_woman))){
				userinfo.setSex('W');
			}else{
				userinfo.setSex('N');
			}
		
		}
		userinfo.setBirthday(getUserInfo(mBirthdayTextView));
		userinfo.setSignature(getUserInfo(mSignTextView));

		
		return true;
	}

	private String getUserInfo(TextView tv){
		String info = tv.getText().toString();
		if(!TextUtils.isEmpty(info)){
			return info;
		}else{
			return "";
		}
	}
	
	private Bitmap mCropBmp=null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case REQUEST_PREVIEW_HEADICON:
			if(resultCode == RESULT_OK){
				// The previous bitmap is recycled before it is replaced, which frees its pixels.
				if(mCropBmp!=null)
					mCropBmp.recycle();
				mImageFilePath = data.getExtras().getString("cropFilePath");
				mCropBmp = BitmapFactory.decodeFile(mImageFilePath);
				// The cropped image is written to the user's temp head path and the icon is
				// rebuilt from it. The upload result then arrives through mUploadResult.
				String fPath = userinfo.getUserHeadTempPath();	
				ImageUtil.saveToFile(mCropBmp, fPath);
				userinfo.buildHeadIcon(true);
				new AsyncUploadHeadIcon( mContext, userinfo, mUploadResult);			
			}
			default:
				break;
		}
	}
	
	AsyncUploadHeadIcon.UploadHeadIconResult mUploadResult = new AsyncUploadHeadIcon.UploadHeadIconResult() {
		
		@Override
		public void notifyUIThread(int ret) {			
			showResultMessage(ret);			
		}
	};
	

   private void showResultMessage(int result){
	   
	    // 0 means the upload succeeded. Any other code is turned into a message by
	    // WebService.getErrorString.
	    if(result == 0){
	    	
	    	setHeadIcon();
	    		showToast(R.string.userinfo_upload_success);

	    }else{
	    	showToast(WebService.getErrorString(mContext, result));
	    	
	    }
}
	private void setHeadIcon() {
		// After loadUserInfo, userinfo and MyApp.sUserInfo are the same object, so this rewrites
		// the same temp file before showing the icon.
		String fPath = MyApp.sUserInfo.getUserHeadTempPath();	
		ImageUtil.saveToFile(mCropBmp, fPath);
		MyApp.sUserInfo.buildHeadIcon(true);
		user_icon.setImageDrawable(MyApp.sUserInfo.getHeadIcon());
	}

   
   
	private void commitOneInfo(String modifyWhich,String value) {
		if (validateInput()) {
			new postUserInfo(modifyWhich, value).execute();
		}
	}
	
	/**
	 * Sends one field/value pair, then refetches the whole profile into userinfo.
	 */
	private class postUserInfo extends AsyncTask<Void, Void, String> {
		private MyWaitDialog mWaitDialog = null;
		private String words,values;
		public postUserInfo(String words, String values) {
			super();
			this.words = words;
			this.values = values;
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The wait dialog cannot be cancelled, which blocks further edits while the request
			// runs.
			if(mWaitDialog == null) {
				mWaitDialog = new  MyWaitDialog(mContext, 0,
						R.string.wait_processing);
				mWaitDialog.setCancelable(false);
				mWaitDialog.setCanceledOnTouchOutside(false);
			}
			
			mWaitDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			String username = MyApp.sUserInfo.getJiuDFname();
			String str = null;
			try {
				// If the refetch throws, str still holds the modify response. If the modify call
				// throws, str stays null and a failure toast follows.
				str=WebUserService.modifyOneUserInfo(words,values);
				WebService.getUserInfo(username, userinfo);
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			return str;
		}
		
		@Override
		protected void onPostExecute(String str) {
			super.onPostExecute(str);
			// The views are redrawn from the refreshed userinfo before the result is reported.
			loadUserInfo();
			mWaitDialog.dismiss();
			if (str == null) {
				showToast(getString(R.string.sub_info_failure_text));
			} else {
				try {
					JSONObject json=new JSONObject(str);
					// The response is JSON whose "error" field, read as a number, is 0 on success.
					// A JSONException is only printed and shows no toast.
					int result=Integer.parseInt(json.getString("error"));
					if (result==0) {
						showToast(getString(R.string.change_success_text));
					}else{
						showToast(getString(R.string.sub_info_failure_text));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Log.i("TAG","返回来的值为："+str);

		}
		
	}

	/**
	 * 提交用户资料至web服务器
	 *
	 */
	private class UserInfoTask extends AsyncTask<UserItem, Void, Integer> {

		private MyWaitDialog mWaitDialog = null;
		private UserItem mUserInfo = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if(mWaitDialog == null) {
				mWaitDialog = new  MyWaitDialog(mContext, 0,
						R.string.wait_processing);
				mWaitDialog.setCancelable(false);
				mWaitDialog.setCanceledOnTouchOutside(false);
			}
			
			mWaitDialog.show();
		}

		@Override
		protected Integer doInBackground(UserItem... params) {
			// Starts at -1. Any exception from the request is reported as
			// WebService.ERROR_UNKNOW_HOST.
			int err = -1;
			UserItem user = params[0];
			mUserInfo = user;
			
			try {
				err = WebService.modifyUserInfo(user);
			} catch (Exception e) {
				e.printStackTrace();
				err = WebService.ERROR_UNKNOW_HOST;
			}

			return err;
		}

		@Override
		protected void onPostExecute(Integer result) {
			
			if(mWaitDialog != null && mWaitDialog.isShowing()) {
				mWaitDialog.dismiss();
			}
			
			// On success the submitted item's extra data is copied into MyApp.sUserInfo, and
			// RESULT_OK is set for the caller.
			if(result == 0) {
				showToast(R.string.commit_ok);
				MyApp.sUserInfo.copyExtra(mUserInfo);
				setResult(RESULT_OK);
			}else {
				String content = WebService.getErrorString(mContext, result);
				showToast(content);
			}
						
			super.onPostExecute(result);
		}

	}
	
	@Override
	protected void onDestroy() {
	
		// Sent each time the activity is destroyed, whether or not anything changed.
		Intent intent = new Intent();
		intent.setAction("userinfo_change");
		sendBroadcast(intent);	
		super.onDestroy();
	}

}
