/*
 * Shows the recommender number bound to this user, taken from the "BindedRecommenderNumber" intent
 * extra and put after the binded_recommendman string. If there are no extras or the number is
 * empty, the text view keeps its layout text.
 */
package com.welnenix.yangsheng.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.MyLog;

public class SeeRecommendManActivity extends WalletBaseActivity {

	private TextView tv_binded_recommend_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_see_recommend_man);
		setTitle(R.string.binder_recommender);

		// Must run before setBindedRecommenderNumber, which writes to the view found here.
		initView();

		// 如果已经绑定推荐人, 显示推荐人编号
		Bundle bundle = getIntent().getExtras();
		MyLog.logi("wallet","bundle is null?"+bundle);
		if(null == bundle) {
			return;
		}
		String id = bundle.getString("BindedRecommenderNumber", "");
		MyLog.logi("wallet","receiver:BindedRecommenderNumber="+id);

		setBindedRecommenderNumber(id);

	}
	private void setBindedRecommenderNumber(String number) {
		// An empty or missing extra leaves the view unchanged instead of showing the label with no
		// number.
		if(number == null ||TextUtils.isEmpty(number)) {
			return;
		}
		tv_binded_recommend_number.setText(getResources().getString(R.string.binded_recommendman)+number);
	}
	private void initView() {
		tv_binded_recommend_number = (TextView) findViewById(R.id.tv_binded_recommend_number);
	}


}
