/*
 * Shows the user's wallet income and the menu for bank-card and recommender actions. On create it
 * reads a stored hint flag, builds a pull-to-refresh screen around an inflated header, shows a
 * progress dialog and posts an account request. A parsed Account drives number animations that
 * write into the header's text views; pulling down repeats the request without the dialog. The
 * title-bar button builds a menu with one bank-card item, then a background thread looks up the
 * recommender and the main-thread handler appends a second item. Menu clicks open card management
 * for a result, or open the recommender and rules screens.
 */
package com.welnenix.yangsheng.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebResService;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.net.CustomStringRequest;
import com.welnenix.yangsheng.util.Formatter;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.UiUtils;
import com.welnenix.yangsheng.wallet.bean.Account;
import com.welnenix.yangsheng.wallet.bean.BankCard;
import com.welnenix.yangsheng.wallet.bean.MenuItem;
import com.welnenix.yangsheng.wallet.ui.BindCardHintDialog;
import com.welnenix.yangsheng.wallet.ui.MenuDialog;
import com.welnenix.yangsheng.wallet.ui.NumberAnimation;
import com.welnenix.yangsheng.wallet.utils.NetworkErrorHandler;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包页面主界面（收益界面）
 * 
 */
public class WalletNewActivity extends WalletBaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {
	// 未绑定推荐人
	private static final int UNBIND_RECOMMENDER = 2;
	// 绑定的是推荐人
	private static final int BINDED_RECOMMENDER = 1;
	// 获取推荐人信息失败
	private static final int BIND_RECOMMENDER_OTHERS = 3;
	// 绑定的推荐人的号
	private String bindNumber = "";
	/**
	 * Request code passed to startActivityForResult by startManageAccount and matched again in
	 * onActivityResult.
	 */
	private static final int REQUEST_MANAGE_CARD = 1;
	public static final int TAB_SETTEL_SUCCESS = 0;
	public static final int TAB_WAITING_SETTEL = 1;
	public static final int TAB_RETURN_GOODS = 2;

	/**
	 * Starts from the stored preference; once the bind-card hint dialog is shown it becomes false
	 * here and in preferences, so the hint does not come back on later launches.
	 */
	private boolean mShowHint = true;

	private TextView mTodayIncome;
	private TextView mTotalIncome;
	private TextView mCurrMonthIncome;
	private TextView mLastMonthIncome;
	private TextView mNumOfDirectCustomers;
	private TextView mNumOfIndirectCustomers;

	private ImageView mUserIcon;
	private MenuDialog mMenuDialog;
	private ArrayList<MenuItem> mMenuItems;

	/**
	 * Stays null until a response with error 0 is parsed; showMenu and onActivityResult check for
	 * null, and applyInfo is only called with a non-null account.
	 */
	private Account mAccount;

	private ImageView mActionHelp;

	private PullToRefreshScrollView mPullRefreshScrollView;
	private View mHeader;
	
	private TextView mVipHint;
	
	/**
	 * Keeps the running animations so stopAll can stop them before a refresh starts new ones, and
	 * again in onDestroy.
	 */
	private ArrayList<NumberAnimation> mAnimations = new ArrayList<NumberAnimation>();
	private Dialog mProDialog;

	private NetworkErrorHandler mErrorHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_activity_income);
		setTitle(R.string.income);

		mErrorHandler = NetworkErrorHandler.create(this);

		readConfig();
		initViews();
		loadAccountInfo();
	}

	/**
	 * The recommender lookup blocks, so it runs on a new thread and reports only through mHandler,
	 * which changes the menu list on the main thread.
	 */
	private void getBindRecommenderInfo() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// 获取推荐人数据
				try {
					String strBindRecommender = WebResService
							.getBindRecommender("");
					System.out.println(getClass().getSimpleName()
							+ ":BindRecommenderInfo=" + strBindRecommender);

					JSONObject json = new JSONObject(strBindRecommender);
					if (json.getInt("error") == 0) {
						// getString returns the text "null" when the field holds a JSON null, so
						// that value is treated as no recommender, the same as an empty string.
						if (!TextUtils.isEmpty(json.getString("referref"))
								&& !json.getString("referref").equals("null")) {
							// 已经绑定了推荐人
							bindNumber = json.getString("referref");

							mHandler.sendEmptyMessage(BINDED_RECOMMENDER);

						} else {
							// 还未绑定推荐人
							mHandler.sendEmptyMessage(UNBIND_RECOMMENDER);

						}
					} else {
						mHandler.sendEmptyMessage(BIND_RECOMMENDER_OTHERS);
					}

				} catch (UnknownHostException e) {
					mHandler.sendEmptyMessage(BIND_RECOMMENDER_OTHERS);
					e.printStackTrace();
				} catch (JSONException e) {
					mHandler.sendEmptyMessage(BIND_RECOMMENDER_OTHERS);
					e.printStackTrace();
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case BINDED_RECOMMENDER:

				if (mMenuItems.size() == 1) {

					mMenuItems.add(new MenuItem(4, "查看推荐人"));
					mMenuDialog.getAdapter().notifyDataSetChanged();

				}

				break;

			case UNBIND_RECOMMENDER:

				if (mMenuItems.size() == 1) {
					mMenuItems.add(new MenuItem(3, "绑定推荐人"));
					mMenuDialog.getAdapter().notifyDataSetChanged();

				}
				break;

			case BIND_RECOMMENDER_OTHERS:

				if (mMenuItems.size() == 1) {
					mMenuItems.add(new MenuItem(5, "绑定/查看推荐人"));

					mMenuDialog.getAdapter().notifyDataSetChanged();

				}
				break;

			default:
				break;
			}

		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UiUtils.dismissDialog(mProDialog);
		ShopModule.getInstance().getRequestQueue().cancelAll(this);
		stopAll();
		
	}

	private void initHeader() {
		// Inflated without a parent because initViews adds it to the scroll view's inner view.
		mHeader = getLayoutInflater().inflate(R.layout.wallet_income, null);
		mUserIcon = (ImageView) mHeader.findViewById(R.id.user_icon);
		mTodayIncome = (TextView) mHeader.findViewById(R.id.today_income);
		mTotalIncome = (TextView) mHeader.findViewById(R.id.total_income);

		mCurrMonthIncome = (TextView) mHeader
				.findViewById(R.id.current_month_income);
		mLastMonthIncome = (TextView) mHeader
				.findViewById(R.id.last_month_income);
		mNumOfDirectCustomers = (TextView) mHeader
				.findViewById(R.id.num_direct_customers);
		mNumOfIndirectCustomers = (TextView) mHeader
				.findViewById(R.id.num_indirect_customers);

		mUserIcon.setImageDrawable(MyApp.sUserInfo.getHeadIcon());
		
		mVipHint = (TextView)mHeader.findViewById(R.id.vip_hint);
	}

	private void initViews() {
		initHeader();
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_view);
		mPullRefreshScrollView.setOnRefreshListener(this);
		// Only pulling down triggers a refresh, which is why onPullUpToRefresh can stay empty.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshScrollView.getRefreshableView().addView(mHeader);
	}

	private void saveConfig(boolean showHint) {
		// commit writes synchronously, so the flag is stored before the hint dialog opens.
		getSharedPreferences("prefs_wallet", Context.MODE_PRIVATE).edit()
				.putBoolean("showHint", showHint).commit();
	}

	private void readConfig() {
		// Defaults to true when nothing is stored, so a first launch can show the hint.
		boolean showHint = getSharedPreferences("prefs_wallet",
				Context.MODE_PRIVATE).getBoolean("showHint", true);

		mShowHint = showHint;
	}

	/**
	 * Decides whether the last-month line shows the settled or the waiting amount. The waiting
	 * amount wins only when it is above zero and the settled one is zero or below: settled 0 and
	 * waiting 5 gives false, while settled 3 and waiting 5, or both 0, give true.
	 */
	private boolean isSettled() {
		double lastSet = mAccount.getLastSettIncome();
		double lastWait = mAccount.getLastWaitIncome();
		if (lastSet <= 0 && lastWait <= 0) {
			return true;
		}
		if (lastSet >= 0 && lastWait <= 0) {
			return true;
		}
		if (lastSet <= 0 && lastWait >= 0) {
			return false;
		}
		return true;
	}

	private void applyInfo() {
		
		final Resources res = getResources();
		
		// The VIP hint shows when today's income is zero or negative and hides otherwise.
		if(mAccount.getTodayIncome() <= 0)
			mVipHint.setVisibility(View.VISIBLE);
		else
			mVipHint.setVisibility(View.GONE);

		// Stopping first keeps animations from an earlier refresh from writing into the same text
		// views as the new ones.
		stopAll();
		NumberAnimation anim = new NumberAnimation(
				mAccount.getTodayIncome(),
				new NumberAnimation.OnValueChangeListener() {

					@Override
					public void onValueChanged(NumberAnimation anim, double value) {
						mTodayIncome.setText("￥ " + Formatter.halfUp(value));
					}
				});
		mAnimations.add(anim);
		anim.start();

		anim = new NumberAnimation(
				mAccount.getTotalClosedIncome(),
				new NumberAnimation.OnValueChangeListener() {

					@Override
					public void onValueChanged(NumberAnimation anim, double value) {
						mTotalIncome.setText(Formatter.getStyledText(res,
								R.string.total_income_format,
										Formatter.halfUp(value)));
					}
				});
		mAnimations.add(anim);
		anim.start();

		anim = new NumberAnimation(
				mAccount.getCurrMonthIncome(),
				new NumberAnimation.OnValueChangeListener() {

					@Override
					public void onValueChanged(NumberAnimation anim, double value) {
						mCurrMonthIncome.setText(Formatter.getStyledText(res,
								R.string.curr_month_income_format,
												Formatter.halfUp(value)));
					}
				});
		mAnimations.add(anim);
		anim.start();

		// Computed once and captured, so the animated amount and the chosen label text always
		// agree.
		final boolean isSett = isSettled();
		anim = new NumberAnimation(
				isSett ? mAccount.getLastSettIncome() : mAccount
						.getLastWaitIncome(),
				new NumberAnimation.OnValueChangeListener() {

					@Override
					public void onValueChanged(NumberAnimation anim, double value) {
						mLastMonthIncome
								.setText(Formatter
										.getStyledText(
												res,
												isSett ? R.string.last_sett_income_format
														: R.string.last_wait_income_format,
														Formatter.halfUp(value)));
					}
				});
		mAnimations.add(anim);
		anim.start();

		anim = new NumberAnimation(
				mAccount.getNumOfDirectCustomers(),
				new NumberAnimation.OnValueChangeListener() {

					@Override
					public void onValueChanged(NumberAnimation anim, double value) {
						// While running, the count is shown as a rounded decimal; once done it is
						// cast to int, so a final 12.0 reads "12".
						String text = anim.isDone() ? String.valueOf((int) value)
								: Formatter.halfUp(value);
						mNumOfDirectCustomers.setText(Formatter
								.getStyledText(res,
										R.string.direct_customer_format, text));
					}
				});
		mAnimations.add(anim);
		anim.start();

		anim = new NumberAnimation(
				mAccount.getNumOfIndirectCustomers(),
				new NumberAnimation.OnValueChangeListener() {

					@Override
					public void onValueChanged(NumberAnimation anim, double value) {
						String text = anim.isDone() ? String.valueOf((int) value)
								: Formatter.halfUp(value);
						mNumOfIndirectCustomers.setText(Formatter
								.getStyledText(res,
										R.string.indirect_customer_format, text));
					}
				});
		mAnimations.add(anim);
		anim.start();
	}

	private void stopAll() {
		for (NumberAnimation anim : mAnimations) {
			anim.stop();
		}

		mAnimations.clear();
	}

	/**
	 * firstLoad separates the first load from pull refreshes; only the first load may show the
	 * bind-card hint. Both callbacks dismiss the progress dialog and end the refresh before
	 * anything else.
	 */
	private void doAccountReq(final boolean firstLoad) {
		CustomStringRequest req = new CustomStringRequest(Request.Method.POST,
				"https://fx.shop.example/mobile/GetCardInfo.php", new Response.Listener<String>() {

					@Override
					public void onResponse(String resp) {
						UiUtils.dismissDialog(mProDialog);
						mPullRefreshScrollView.onRefreshComplete();
						System.out.println("resp=>" + resp);
						try {
							JSONObject root = new JSONObject(resp);
							int err = root.getInt("error");
							// A nonzero error code leaves the current account and screen as they
							// were and does not call the error handler.
							if (err == 0) {
								mAccount = Account.createFrom(root);

								// The hint covers both a missing account and one with no bound
								// card, but only on the first load while the stored flag is still
								// true.
								if (mAccount == null
										|| !mAccount.isCardBonded()) {
									if (firstLoad && mShowHint) {
										mShowHint = false;
										saveConfig(false);
										new BindCardHintDialog(
												WalletNewActivity.this,
												getTitleBar()).show();
									}
								}

								if (mAccount != null)
									applyInfo();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Parse failures are wrapped in a VolleyError so they go through the
							// same error handler as network failures.
							mErrorHandler.handle(new VolleyError(e));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError err) {
						mPullRefreshScrollView.onRefreshComplete();
						UiUtils.dismissDialog(mProDialog);
						mErrorHandler.handle(err);
					}
				});

		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", MyApp.sUserInfo.mUsername);
		req.setParams(params);
		// The tag lets onDestroy cancel this request with cancelAll(this).
		req.setTag(this);
		ShopModule.getInstance().getRequestQueue().add(req);
	}

	private void refreshAccountInfo() {
		doAccountReq(false);
	}

	private void loadAccountInfo() {
		// Any earlier dialog is dismissed before the field is replaced, so no reference to a
		// visible dialog is lost.
		UiUtils.dismissDialog(mProDialog);
		mProDialog = UiUtils.showProgressDialog(this, R.string.loading_account);

		doAccountReq(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On a bind or change success the card is stored in the local account without a new
		// request, so the next showMenu offers changing the card. A missing "result" extra reads
		// as 0.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case REQUEST_MANAGE_CARD:
				int result = data.getIntExtra("result", 0);
				if ((result == AccountManageActivity.BIND_CARD_SUCCESS || result == AccountManageActivity.CHANGE_CARD_SUCCESS) && mAccount != null) {
					BankCard bankCard = (BankCard) data
							.getSerializableExtra("bankCard");
					mAccount.setBankCard(bankCard);
				}
				break;
			}
		}
	}

	@Override
	protected boolean onCreateActionMenu(LinearLayout container) {
		mActionHelp = new ImageView(this);
		mActionHelp.setImageResource(R.drawable.wallet_ic_more);
		mActionHelp.setBackgroundResource(R.drawable.wallet_action_bg_selector);
		mActionHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMenu();
			}
		});
		container.addView(mActionHelp);
		return true;
	}

	/**
	 * A fresh list is built on every open: item 1 when a card is bound, otherwise item 0. The
	 * dialog shows right away and the recommender item is appended later by mHandler.
	 */
	protected void showMenu() {
		mMenuItems = new ArrayList<MenuItem>();
		if (mAccount != null && mAccount.isCardBonded()) {
			mMenuItems.add(new MenuItem(1, "更换银行卡"));
		} else {
			mMenuItems.add(new MenuItem(0, "绑定银行卡"));
		}
		mMenuDialog = new MenuDialog(this, getTitleBar(), mMenuItems, this);
		mMenuDialog.show();
		getBindRecommenderInfo();

	}

	protected void startManageAccount(int opt) {
		Intent intent = new Intent();
		intent.setClass(this, AccountManageActivity.class);
		intent.putExtra("optMode", opt);
		startActivityForResult(intent, REQUEST_MANAGE_CARD);
	}

	/**
	 * Items are dispatched by their id, not their position, because the recommender item is
	 * appended later by the handler.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UiUtils.dismissDialog(mMenuDialog);
		switch (mMenuItems.get(position).getId()) {
		case 0:
			startManageAccount(AccountManageActivity.MODE_BIND_CARD);
			break;
		case 1:
			startManageAccount(AccountManageActivity.MODE_CHANGE_CARD);
			break;
		case 2:
			showDistRules();
		case 3:
			goBindRecommendMan();
			break;
		case 4:
			goSeeRecommendMan();
			break;
		// Id 5 comes from a failed recommender lookup; choosing it only shows a long toast.
		case 5:
			String connectFail = getResources().getString(
					R.string.recommender_connect_fialer_tips);
			Toast.makeText(this, connectFail, Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}

	}

	private void goSeeRecommendMan() {
		// 跳转到查看推荐人界面
		Intent intent = new Intent(this, SeeRecommendManActivity.class);
		Bundle bundle = new Bundle();
		// Passes the number found by the last lookup; it is empty if no bound recommender was
		// found.
		bundle.putString("BindedRecommenderNumber", bindNumber);
		MyLog.logi("csl", "sender:BindedRecommenderNumber" + bindNumber);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void goBindRecommendMan() {
		// 跳转到绑定推荐人界面。
		Intent intent = new Intent(this, BindRecommendManActivity.class);
		startActivity(intent);
	}

	private void showDistRules() {
		Intent intent = new Intent();
		intent.setClass(this, DistRuleActivity.class);
		intent.putExtra("title", getString(R.string.detail_explain));
		intent.putExtra("contentUrl", "http://www.shop.example/web/yangs/fenxiao.html");
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		System.out.println("--refresh---");
		refresh();
	}

	private void refresh() {
		refreshAccountInfo();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}
}
