/*
 * Saves a new moxibustion user for AddMoxaUserActivity off the UI thread, behind a wait dialog the
 * user cannot dismiss. The store call uses the username of MyApp.currentUser with the activity's
 * mName and mRelation. Any exception becomes code -102, which ErrorMessages turns into the toast
 * text. On success the task sets the activity's result to OK and shows a success toast; it does
 * not finish the activity.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.os.AsyncTask;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.StringIds;
import com.welnenix.yangsheng.data.ErrorMessages;
import com.welnenix.yangsheng.data.MoxaUserStore;
import com.welnenix.yangsheng.view.WaitDialog;

class createMoxaUserTask extends AsyncTask<Void, Void, Integer> {
	final AddMoxaUserActivity activity;

	private WaitDialog mWaitDialog = null;

	createMoxaUserTask(AddMoxaUserActivity act) {
		activity = act;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mWaitDialog == null) {
			mWaitDialog = new WaitDialog(activity.mContext, StringIds.pleaseWait);
			mWaitDialog.setCancelable(false);
			mWaitDialog.setCanceledOnTouchOutside(false);
		}
		mWaitDialog.show();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try {
			// 需要保存的数据
			MoxaUserStore.addMoxaUser(MyApp.currentUser.mUsername, activity.mName,
					activity.mRelation);
		} catch (Exception e) {
			e.printStackTrace();
			return -102;
		}
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (mWaitDialog != null && mWaitDialog.isShowing()) {
			mWaitDialog.dismiss();
		}

		// Only 0 counts as success. mHasDatas is set to true just before the check, so the result
		// set here is always RESULT_OK.
		if (result == 0) {
			activity.mHasDatas = true;
			activity.setResult(activity.mHasDatas ? Activity.RESULT_OK
					: Activity.RESULT_CANCELED);
			// 成功
			String msg = activity.getResources().getString(StringIds.addMoxaUserSuccess);
			activity.showToast(msg);
		} else {
			// 显示详细错误信息
			String error = ErrorMessages.getMessage(activity.mContext, result);
			activity.showToast(error);
		}
		super.onPostExecute(result);
	}
}
