/*
 * Lets the logged-in user bind a recommender by number. doSubmit checks that the input is not
 * blank, that the network is up and that the number is not the user's own name;
 * bindRecommenderNumber then shows a progress dialog and calls WebResService on a background
 * thread. The thread turns the JSON reply into a Message coded SUBMIT_SUCCESS, SUBMIT_FAILER or
 * SUBMIT_EXCEPTION and posts it to mHandler. On the UI thread the handler closes the dialog and
 * shows a toast; on success it opens SeeRecommendManActivity with the number and finishes.
 */
package com.welnenix.yangsheng.wallet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.util.MyLog;

import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class BindRecommendManActivity extends WalletBaseActivity implements
		View.OnClickListener {
	/** 提交成功后,跳转到查看页 */
	public static final int SUBMIT_SUCCESS = 0;
	/**
	 * These codes go into msg.what and choose the branch in mHandler.
	 */
	public static final int SUBMIT_FAILER = 1;
	public static final int SUBMIT_EXCEPTION = 2;
	private EditText et_recommender_number;
	private Button bt_bind_recommend_submit;
	private ProgressDialog mPD;
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views and dialogs.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The dialog is dismissed for every message code before the toast.
			if (mPD != null) {
				mPD.dismiss();
			}
			switch (msg.what) {
			case SUBMIT_FAILER:
				showErrorToast(msg.obj);
				break;
			case SUBMIT_SUCCESS:
				showSuccessToast(msg.obj);
				break;
			case SUBMIT_EXCEPTION:
				showExceptionToast();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_recommend_man);
		setTitle(R.string.bind_recommend_man);
		initView();
		
		// Built once here and shown again on every submit.
		mPD = new ProgressDialog(this);
		mPD.setIcon(R.drawable.icon);

		/*
		 * 创建进度条对话框的风格，有两种风格可选。 ProgressDialog.STYLE_HORIZONTAL――是水平进度条
		 * STYLE_SPINNER――是旋转的进度条
		 */
		mPD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mPD.setTitle("提交");
		mPD.setMessage("正在绑定您的推荐人...");
	}

	public void showSuccessToast(Object oj) {
		// For success, obj is the number that was submitted.
		String binderNumberStr = (String) oj;
		Toast.makeText(
				this,
				getResources().getString(
						R.string.bind_recommender_success)
						+ ":" + binderNumberStr, Toast.LENGTH_LONG).show();
		goSeeRecommendMan(binderNumberStr);

	}

	private void goSeeRecommendMan(String binderNumberStr) {
		Intent intent = new Intent(BindRecommendManActivity.this, SeeRecommendManActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("BindedRecommenderNumber", binderNumberStr);
		// The same "BindedRecommenderNumber" key string is used in the bundle put on the next
		// line.
		MyLog.logi("csl", "binder-->sender:" + "BindedRecommenderNumber" + binderNumberStr);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_tran_in, R.anim.activity_tran_out);
		// Finishing removes this form from the back stack, so back from the viewing page does not
		// return to it.
		finish();
		
	}

	public void showErrorToast(Object oj) {
		// obj is the server's msg, or "" when absent, which gives a toast ending in ":".
		String recommendManInfo = (String) oj;
		Toast.makeText(
				this,
				getResources().getString(
						R.string.bind_recommender_failer)
						+ ":" + recommendManInfo, Toast.LENGTH_LONG).show();
	}


	public void showExceptionToast() {
		Toast.makeText(
				this,
				getResources().getString(
						R.string.bind_recommender_failer), Toast.LENGTH_LONG)
				.show();
	}
	
	private void initView() {
		et_recommender_number = (EditText) findViewById(R.id.et_recommender_number);
		bt_bind_recommend_submit = (Button) findViewById(R.id.bt_bind_recommend_submit);
		bt_bind_recommend_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_bind_recommend_submit:
				doSubmit();
				break;
			default:
				break;
			}
	}

	private void doSubmit() {
		String recommenderNumber = et_recommender_number.getText().toString();
		MyLog.logi("csl", "et_recommender_number=" + recommenderNumber);
		// Whitespace-only input is rejected, but the untrimmed text is what gets compared and
		// sent, so " 123" goes out with its space.
		if (recommenderNumber == null || recommenderNumber.trim().length() == 0) {
			Toast.makeText(BindRecommendManActivity.this,
					getResources().getString(R.string.recommender_number_empty),
					Toast.LENGTH_LONG).show();
			return;
		}
		if (MyApp.isNetworkConnected()) {
			// An exact string match against the user's own name blocks self-binding.
			if (MyApp.getInstance().sUserInfo.mUsername.equals(recommenderNumber)) {
				// 推荐人不能是自己
				Toast.makeText(BindRecommendManActivity.this,
						R.string.cannot_bind_yourself,
						Toast.LENGTH_LONG).show();
			}
			else{
				bindRecommenderNumber(recommenderNumber);
			}
		} else {
			Toast.makeText(BindRecommendManActivity.this, getResources().getString(
							R.string.netconnect_failer_cannot_bind),Toast.LENGTH_LONG).show();
		}
	}
	private void bindRecommenderNumber(final String number) {
		mPD.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String bindResult = WebResService.getBindRecommender(number);
					System.out.println("bindResult="
							+ bindResult);
					JSONObject obj;
					obj = new JSONObject(bindResult);
					int resultCode = obj.getInt("error");
					// One Message is filled in for either branch and sent through mHandler.
					Message message = new Message();
					if (resultCode == 0) {
						message.what = SUBMIT_SUCCESS;
						message.obj = number;
						mHandler.sendMessage(message);
					} else {
						message.what = SUBMIT_FAILER;
						if (obj.has("msg")) {
							String msg = obj.getString("msg");
							message.obj = msg;
						}else{
							message.obj = "";
						}
						mHandler.sendMessage(message);

					}
				} catch (UnknownHostException ex) {
					mHandler.sendEmptyMessage(SUBMIT_EXCEPTION);
					ex.printStackTrace();
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(SUBMIT_EXCEPTION);
					e.printStackTrace();
				}
			}
		}).start();
	}
	

}
