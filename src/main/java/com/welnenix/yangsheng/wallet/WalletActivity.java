/*
 * Shows the user's wallet: a header with the closed-income total, avatar, VIP hint and a three-tab
 * state panel, above a pull-to-refresh list of trades. Each tab owns a TradeLoadHelper whose trade
 * list is handed to the shared TradeAdapter when that tab is selected, and whose results come back
 * through onSuccess and onFailure. Account data is fetched separately by a Volley POST whose
 * response fills mAccount, updates the income text and decides the bind-card menu entry. Every
 * pending helper task is cancelled before a tab switch, refresh or load-more, so at most the
 * latest request drives the list and loading indicators.
 */
package com.welnenix.yangsheng.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.ArrayListAdapter;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.net.CustomStringRequest;
import com.welnenix.yangsheng.util.Formatter;
import com.welnenix.yangsheng.util.UiUtils;
import com.welnenix.yangsheng.view.LoadingBar;
import com.welnenix.yangsheng.view.TabPanel;
import com.welnenix.yangsheng.wallet.bean.Account;
import com.welnenix.yangsheng.wallet.bean.BankCard;
import com.welnenix.yangsheng.wallet.bean.MenuItem;
import com.welnenix.yangsheng.wallet.bean.NoDataException;
import com.welnenix.yangsheng.wallet.bean.TradeInfo;
import com.welnenix.yangsheng.wallet.ui.BindCardHintDialog;
import com.welnenix.yangsheng.wallet.ui.MenuDialog;
import com.welnenix.yangsheng.wallet.utils.NetworkErrorHandler;
import com.welnenix.yangsheng.wallet.utils.TradeLoadHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends WalletBaseActivity 
	implements TabPanel.OnTabChangeListener, AdapterView.OnItemClickListener, 
		PullToRefreshBase.OnRefreshListener2<ListView>, TradeLoadHelper.OnResponseListener {
	/**
	 * Tab indexes compared against mStatePanel.getCurrentTab(); each switch below maps them to a
	 * helper, and any other index falls through with no action.
	 */
	public static final int TAB_SETTEL_SUCCESS = 0;
	public static final int TAB_WAITING_SETTEL = 1;
	public static final int TAB_RETURN_GOODS = 2;
	
	//显示余额的地方
	private TextView mIncome;          
	//用户头像
	private ImageView mUserIcon;
	private TextView mVipHint;
	private TextView    mHintText; //无数据时的提示
	private LoadingBar  mLoadingBar;	
	
	private TabPanel mStatePanel;
	//网络错误处理
	private NetworkErrorHandler mErrorHandler;	
	
	//分别用于从不同数据源读取数据
	private TradeLoadHelper mSettleSuccessHelper;
	private TradeLoadHelper mWaitingSettleHelper;  //待结算
	private TradeLoadHelper mReturnGoodsHelper;    //已退货
	//ListView的适配器
	private TradeAdapter 	mTradeAdapter;	
	//ListView的header，包含收入条和状态面板
	private View mHeader;	
	/**
	 * Action-bar button that opens the bank-card menu.
	 */
	private ImageView mActionHelp;
	
	private PullToRefreshListView mPullRefreshListView;
	private ListView    mTradeList;	
	private MenuDialog  mMenuDialog;  
	//代表用户银行卡信息的的bean
	private Account mAccount;
	//菜单项
	private ArrayList<MenuItem> mMenuItems;
	//加载账户信息时的进度对话框
	private Dialog mProDialog;
	//管理银行卡的请求码
	private static final int REQUEST_MANAGE_CARD = 1;

	//列表中除收入条和状态面板外的剩余高度
	private int mSpaceHeight = 0;	
	//收入条
	private View mIncomeBar;
	//是否显示提示绑定银行卡对话框
	private boolean mShowHint = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_activity_wallet);
		
		//标题
		setTitle(R.string.income);
		//读取三个帮助类
		mSettleSuccessHelper = new TradeLoadHelper(TradeInfo.TradeStatus.SETTLE_SUCCESS, this);
		mWaitingSettleHelper = new TradeLoadHelper(TradeInfo.TradeStatus.WAITING_SETTLE, this);
		mReturnGoodsHelper = new TradeLoadHelper(TradeInfo.TradeStatus.RETURN_GOODS, this);
		//错误处理类
		mErrorHandler = NetworkErrorHandler.create(this);	
		//ListView的数据来源和适配器
		mTradeAdapter = new TradeAdapter(this);
		//显示已结算收入的
		mTradeAdapter.setList(mSettleSuccessHelper.getTradeList());
		
		//是否显示提示绑定银行卡对话框
		readConfig();
		//初始化UI界面
		initViews();
		
		//加载数据
		loadAccountInfo();
		
		// The hint sits in the header, so it is shown only to users who are not VIP.
		if(!MyApp.sUserInfo.isVIP()){
			mVipHint.setVisibility(View.VISIBLE);
		}
		else{
			mVipHint.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		
		// Cancelling the Volley requests tagged with this activity keeps their callbacks from
		// touching views or dialogs after destruction.
		hideLoadingBar();
		UiUtils.dismissDialog(mProDialog);
		cancelPotentialTasks();
		ShopModule.getInstance().getRequestQueue().cancelAll(this);
		super.onDestroy();
	}

	/**
	 * The header holds the income bar, state panel, hint text and loading bar; it is attached to
	 * the list later in initViews, so these views scroll with the trades.
	 */
	private void initHeader(){
		mHeader = getLayoutInflater().inflate(R.layout.wallet_income_header, null);	
		
		mIncomeBar = mHeader.findViewById(R.id.income_bar);
		mStatePanel = (TabPanel) mHeader.findViewById(R.id.state_panel);
		
		mUserIcon = (ImageView) mHeader.findViewById(R.id.user_icon);
		mIncome = (TextView) mHeader.findViewById(R.id.total_income);
		mUserIcon.setImageDrawable(MyApp.sUserInfo.getHeadIcon());
		mVipHint = (TextView) mHeader.findViewById(R.id.vip_hint);
		//已结算收入，已退货，待结算
		mStatePanel.setOnTabChangeListener(this);
		mStatePanel.initWithData(getResources()
				.getStringArray(R.array.trade_state_list));		
		//无数据时的提示信息
		mHintText = (TextView) mHeader.findViewById(R.id.hint_text);
		mLoadingBar = (LoadingBar) mHeader.findViewById(R.id.loading_bar);		
	}
	
	
	private void initViews(){
		initHeader();
		mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.pull_refresh_view);
		mPullRefreshListView.setOnRefreshListener(this);			
		
		// Runs once after first layout, when heights are known, to centre the empty-data hint and
		// the loading bar in the space left below the header. Example: list 1200 px, income bar
		// 300, state panel 100 gives mSpaceHeight 800; a 40 px hint gets topMargin (800 - 40) / 2
		// = 380.
		ViewTreeObserver.OnGlobalLayoutListener mLayoutListener=new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout(){
				//防止重复
				mPullRefreshListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int listH = mPullRefreshListView.getMeasuredHeight();
				
				int incomeH = mIncomeBar.getMeasuredHeight();
				int stateH = mStatePanel.getMeasuredHeight();
				mSpaceHeight = listH - incomeH - stateH;
				
				//提示文字在剩余空间中垂直居中
				int hintH = mHintText.getMeasuredHeight();
				int padding = (mSpaceHeight - hintH) / 2; 
				System.out.println("padding=" + padding + " hintH=" + hintH);
				
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHintText.getLayoutParams();
				lp.topMargin = padding;				
				// Hidden only after its height was read, since a GONE view would not have been
				// measured; it becomes visible again through showHintView.
				mHintText.setVisibility(View.GONE);
				
				mHintText.setLayoutParams(lp);
				
				//设置进度条的坐标
				int loadBarH = mLoadingBar.getMeasuredHeight();
				// Same centring for the loading bar, e.g. an 80 px bar in 800 px of space gets
				// topMargin 360.
				padding = (mSpaceHeight - loadBarH) / 2;
				lp = (LinearLayout.LayoutParams) mLoadingBar.getLayoutParams();
				lp.topMargin = padding;
				mLoadingBar.setLayoutParams(lp);
			}
		};
		mPullRefreshListView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);		
		
		mTradeList = mPullRefreshListView.getRefreshableView();	
		mTradeList.setDivider(null);
		// The header is added as non-selectable, so tapping it does not produce item clicks and it
		// shifts trade rows by one list position.
		mTradeList.addHeaderView(mHeader, null, false);
		mTradeList.setAdapter(mTradeAdapter);
	}	
	
	/**
	 * Binds TradeInfo rows and reuses inflated rows through a ViewHolder stored as the view tag.
	 */
	private class TradeAdapter extends ArrayListAdapter<TradeInfo>{
		DisplayImageOptions mPitions = null;

		private class ViewHolder{
			TextView tradeTime;
			TextView buyer;
			TextView level;
			TextView tradeAmount;
			ImageView productIcon;
			TextView  productName;
		}

		public TradeAdapter(Context context) {
			super(context);
			// One shared option set: placeholder for loading, empty URL and failure, exact
			// scaling, and both memory and disk caching.
			mPitions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_empty)
			.showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_empty)
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory(true)
			.cacheOnDisk(true).build();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its child views looked up once; a recycled row reuses the
			// holder from its tag.
			ViewHolder holder = null;	
			
			if(convertView == null){
				holder = new ViewHolder();
				
				convertView = getLayoutInflater().inflate(
						R.layout.wallet_trade_item, null);
				
				holder.tradeTime = (TextView) convertView.findViewById(R.id.trade_time);
				holder.buyer = (TextView) convertView.findViewById(R.id.buyer);
				holder.level = (TextView) convertView.findViewById(R.id.level);
				holder.tradeAmount = (TextView) convertView.findViewById(R.id.trade_amount);
				holder.productIcon = (ImageView) convertView.findViewById(R.id.product_icon);
				holder.productName = (TextView) convertView.findViewById(R.id.product_name);
				
				convertView.setTag(holder);
			}
			else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			Resources res = getResources();
			TradeInfo t = (TradeInfo) getItem(position);
			
			holder.tradeTime.setText(t.getTradeTime());
			
			CharSequence s = Formatter.getStyledText(res, R.string.trade_item_buyer_format, 
					t.getBuyer());
			holder.buyer.setText(s);						
			s = Formatter.getStyledText(res, R.string.trade_item_lv_format, "lv " + t.getLevel());
			holder.level.setText(s);
			
			//收益
			double amount = t.getTradeAmount();
			if(amount >= 0){
				s = Formatter.getStyledText(res, R.string.trade_item_income_format, 
						"￥" + amount);
			}
			
			else{
				s = Formatter.getStyledText(res, R.string.trade_item_expense_format, 
						"￥" + Math.abs(amount));
			}
			
			holder.tradeAmount.setText(s);		
			
			holder.productName.setText(t.getProduct().getName());
			//加载图片
			ImageLoader.getInstance().displayImage(t.getProduct().getImageUrl(), 
					holder.productIcon, mPitions);
			
			return convertView;
		}		
	}	
	
	/**
	 * Persists whether the bind-card hint may still be shown; commit writes synchronously.
	 */
	private void saveConfig(boolean show){
		SharedPreferences pre = getSharedPreferences("prefs_wallet", 0);
		
		pre.edit().putBoolean("showHint", show)
			.commit();
	}
	
	private void readConfig(){
		SharedPreferences pre = getSharedPreferences("prefs_wallet", 0);
		
		// Defaults to true, so a first run with no saved value allows the hint once.
		mShowHint = pre.getBoolean("showHint", 
				true);
	}
	
	/**
	 * Posts the user name to fetch card and income data; showDialog is true only on the initial
	 * load, so silent refreshes never pop the bind-card hint.
	 */
	private void doAccountReq(final boolean showDialog){
		//1 = POST
		CustomStringRequest req = new CustomStringRequest(1,
				"https://fx.wallet-host.example/mobile/GetCardInfo.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String resp) {
						UiUtils.dismissDialog(mProDialog);
						System.out.println("resp=>" + resp);
						try {
							JSONObject obj = new JSONObject(resp);
							// A non-zero error code is ignored apart from the progress dialog
							// already dismissed above: mAccount and the income text stay as they
							// were.
							if(obj.getInt("error") == 0){
								mAccount = Account.createFrom(obj);
								//检查是否需要显示提示绑定银行账号
								if((mAccount == null || !mAccount.isCardBonded()) 
										&& showDialog && mShowHint){
									mShowHint = false;
									saveConfig(mShowHint);
									BindCardHintDialog d = new BindCardHintDialog(
											WalletActivity.this, getTitleBar());
									d.show();								
								}
								showIncome();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							mErrorHandler.handle(new VolleyError(e));
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UiUtils.dismissDialog(mProDialog);
						mErrorHandler.handle(error);				
					}
				});
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", MyApp.sUserInfo.mUsername);
		req.setParams(params);
		// The tag lets onDestroy cancel this request through cancelAll(this).
		req.setTag(this);
				
		ShopModule.getInstance().getRequestQueue().add(req);		
	}
	
	//"update data silently" ...
	private void refreshAccountInfo(){
		doAccountReq(false);
	}
	
	/**
	 * Any earlier progress dialog is dismissed before a new one is shown, so only one is held in
	 * mProDialog.
	 */
	private void loadAccountInfo(){
		UiUtils.dismissDialog(mProDialog);
		mProDialog = 
				UiUtils.showProgressDialog(this, R.string.loading_account);
		doAccountReq(true);
	}
	
	//根据是哪个tab传参数
	private void refresh(){
		int tab = mStatePanel.getCurrentTab();
		
		switch(tab){
			case TAB_SETTEL_SUCCESS:
			       mSettleSuccessHelper.doRefresh();
			       break;
			case TAB_WAITING_SETTEL:
				  mWaitingSettleHelper.doRefresh();
				  break;
			case TAB_RETURN_GOODS:
				  mReturnGoodsHelper.doRefresh();
				  break;
		}
	}
	
	/**
	 * Fetches the next page for the current tab's helper.
	 */
	protected void loadMore(){		
		int tab = mStatePanel.getCurrentTab();
		
		switch(tab){
			case TAB_SETTEL_SUCCESS:
			       mSettleSuccessHelper.loadMore();
			       break;
			case TAB_WAITING_SETTEL:
				  mWaitingSettleHelper.loadMore();
				  break;
			case TAB_RETURN_GOODS:
				  mReturnGoodsHelper.loadMore();
				  break;
		}
	}
	
	/**
	 * Leaves the previous text when no account has been loaded.
	 */
	private void showIncome(){
		if(mAccount != null){
			String s = "￥" + Formatter.halfUp(mAccount.getClosedAmount());
			mIncome.setText(s);
		}
	}

	@Override
	protected void onActivityResult(int req, int res, Intent data) {
		// Cancelled or failed account management changes nothing.
		if(res != RESULT_OK){
			return ;
		}
		
		switch(req){
			case REQUEST_MANAGE_CARD:{
				if(data == null || mAccount == null){
					break;
				}
				int result = data.getIntExtra("result", 0);
				// Only a bind or change success carries a card worth storing; the new card
				// replaces the one in mAccount so the next showMenu offers the right action.
				if(result == AccountManageActivity.BIND_CARD_SUCCESS
						|| result == AccountManageActivity.CHANGE_CARD_SUCCESS){
						BankCard card = (BankCard) 
								data.getSerializableExtra("bankCard");
						mAccount.setBankCard(card);
					}
				
				break;
			}
		}
	}
	

	/**
	 * Returns true after adding the menu button to the action container supplied by the base
	 * class.
	 */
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
	 * Rebuilds the menu each time from current account state: id 1 changes a bound card, id 0
	 * binds a new one; this activity receives the item clicks.
	 */
	protected void showMenu(){
		mMenuItems = new ArrayList<MenuItem>();
		
		if(mAccount != null && mAccount.isCardBonded()){
			mMenuItems.add(new MenuItem(1, "更换银行卡"));							
		}
		else{
			mMenuItems.add(new MenuItem(0, "绑定银行卡"));
		}
		
		mMenuDialog = new MenuDialog(this, getTitleBar(), mMenuItems,
				this);			
		mMenuDialog.show();		
	}	
	
	/**
	 * optMode tells AccountManageActivity whether to bind or change; the result returns through
	 * onActivityResult with REQUEST_MANAGE_CARD.
	 */
	protected void startManageAccount(int optMode){
		Intent intent = new Intent();
		intent.setClass(this, AccountManageActivity.class);
		intent.putExtra("optMode", optMode);
		startActivityForResult(intent, REQUEST_MANAGE_CARD);
	}
	
	/**
	 * 切换到其它的状态panel时，取消之前没有完成的网络请求
	 */
	private void cancelPotentialTasks(){
		// Null checks let this run from onDestroy even if onCreate never created the helpers.
		if(mSettleSuccessHelper != null){
			mSettleSuccessHelper.cancelTask();
		}
		
		if(mWaitingSettleHelper != null){
			mWaitingSettleHelper.cancelTask();
		}
		
		if(mReturnGoodsHelper != null){
			mReturnGoodsHelper.cancelTask();
		}		
	}
	
	
	//下面的函数实现OnTabChangeListener、OnItemClickListener、OnResponseListener
	@Override
	public void onTabChanged(int oldTab, int newTab) {
		// Hides the old tab's empty hint, stops its pending loads and resets any pull-to-refresh
		// indicator before switching data.
		hideHintView();
		cancelPotentialTasks();	
		
		if(mPullRefreshListView != null){
			mPullRefreshListView.onRefreshComplete();
		}
			
		switch(newTab){
			case TAB_SETTEL_SUCCESS: //已结算收入
			       // The adapter now points at this helper's own list; the first page is fetched
			       // only when the helper has not loaded yet, so returning to a tab reuses its
			       // rows.
			       mTradeAdapter.setList(mSettleSuccessHelper.getTradeList());
			       if(!mSettleSuccessHelper.isLoaded()){
			    	   showLoadingBar();
			    	   mSettleSuccessHelper.loadMore();
			       }
			       break;
			       
			case TAB_WAITING_SETTEL: //“待结算收入”
				  mTradeAdapter.setList(mWaitingSettleHelper.getTradeList());
				  if(!mWaitingSettleHelper.isLoaded()){
					  showLoadingBar();
					  mWaitingSettleHelper.loadMore();
				  }
				  break;		
				  
			case TAB_RETURN_GOODS://已退货
				  mTradeAdapter.setList(mReturnGoodsHelper.getTradeList());
				  if(!mReturnGoodsHelper.isLoaded()){
					  	showLoadingBar();
					  	mReturnGoodsHelper.loadMore();
				  }
				  break;
		}		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes mMenuItems as built by the latest showMenu call, and the item id
		// chooses the action.
		UiUtils.dismissDialog(mMenuDialog);
		int action = mMenuItems.get(position).getId();
		
		switch(action){
			case 0:{
				startManageAccount(AccountManageActivity.MODE_BIND_CARD);
				break;
			}
			
			case 1:{
				startManageAccount(AccountManageActivity.MODE_CHANGE_CARD);
				break;
			}
			
			case 2:{
				showDistRules();
				break;
			}
		}		
	}

	private void showDistRules(){
		Intent intent = new Intent();
		intent.setClass(this, DistRuleActivity.class);
		intent.putExtra("title", getString(R.string.detail_explain));
		intent.putExtra("contentUrl", "http://static-page.wallet-host.example/web/yangs/fenxiao.html");
		
		startActivity(intent);
	}	
	//上下拉刷新接口
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		System.out.println("--refresh---");		
		cancelPotentialTasks();		
		
		refreshAccountInfo();
		refresh();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		System.out.println("--load more---");		
		cancelPotentialTasks();	
		loadMore();
	}		
	
	@Override
	public void onSuccess(int type) {
		hideHintView();
		hideLoadingBar();
		
		//1 = 刷新
		if(type == TradeLoadHelper.MODE_REFRESH){
			UiUtils.showToast(this, R.string.refresh_success);
			showHintIfNoData();
		}
		
		mPullRefreshListView.onRefreshComplete();	
		mTradeAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the empty-data hint when the current tab's helper reports no data.
	 */
	public void showHintIfNoData(){
		int tab = mStatePanel.getCurrentTab();
		
		switch(tab){
			case TAB_SETTEL_SUCCESS:{
				if(!(mSettleSuccessHelper.isHasData())){
					showHintView();
				}
				break;
			}
			
			case TAB_WAITING_SETTEL:{
				if(!(mWaitingSettleHelper.isHasData())){
					showHintView();
				}
				break;
			}
			
			case TAB_RETURN_GOODS:{
				if(!(mReturnGoodsHelper.isHasData())){
					showHintView();
				}
				break;
			}		
		}		
	}
	
	@Override
	public void onFailure(VolleyError error, int type) {
		mPullRefreshListView.onRefreshComplete();
		hideLoadingBar();
		
		if(error.getCause() instanceof NoDataException){
			showHintIfNoData();			
		}
		//1 = 刷新，2 = 加载更多
		else if(type == TradeLoadHelper.MODE_REFRESH){
			UiUtils.showToast(this, R.string.refresh_fail);
		}
		else if(type == TradeLoadHelper.MODE_LOAD_MORE){
			UiUtils.showToast(this, R.string.load_more_fail);
		}
	}
	
	private void showLoadingBar(){
		if(mLoadingBar != null){
			mLoadingBar.show();
		}
	}
	
	private void hideLoadingBar(){
		if(mLoadingBar != null){
			mLoadingBar.hide();
		}
	}
	
	/**
	 * Safe to call before initViews, since the hint view may still be null.
	 */
	private void hideHintView(){
		if(mHintText != null
				&& mHintText.getVisibility() != View.GONE){
			mHintText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The message is chosen by the current tab, so it always describes the list the user sees.
	 */
	private void showHintView(){
		if(mHintText == null){
			return;
		}
		
		int tab = mStatePanel.getCurrentTab();	
		switch(tab){
			case TAB_SETTEL_SUCCESS:{
				mHintText.setText(R.string.hint_no_settled_income);
				break;
			}
			
			case TAB_WAITING_SETTEL:{
				mHintText.setText(R.string.hint_no_waiting_income);
				break;
			}
			
			case TAB_RETURN_GOODS:{
				mHintText.setText(R.string.hint_no_return_income);
				break;
			}
		}
		
		mHintText.setVisibility(View.VISIBLE);		
	}
}
