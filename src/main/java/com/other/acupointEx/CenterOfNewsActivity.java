/*
 * Shows a paged news list with pull-to-refresh and load-more, topped by a looping header of top
 * news. Each load runs on a new thread that calls the web service and posts its result to a
 * Handler created on the UI thread, which then appends rows, replaces the rows, or rebuilds the
 * header. The page counter is shared by those threads and updated under a lock on the class; when
 * the network fails, a first load or refresh falls back to cached entries. Tapping a row marks it
 * read and opens a web view, and tapping a header image opens a web view or the WeChat app.
 */
package com.other.acupointEx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welnenix.common.TopApplication;
import com.other.adapter.NewsHeaderAdapter;
import com.other.news.AsyncLoadImage;
import com.other.news.NewsEntry;
import com.other.news.NewsEntryAdapter;
import com.other.news.Pull2RefreshListView;
import com.other.service.WebInfoService;
import com.other.utils.WebDatasCache;
import com.other.view.LoopViewPager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CenterOfNewsActivity extends Activity
{
	private static final String TAG = "NewsActivity";

	/**
	 * Application context kept statically so the loader thread can read cached entries without
	 * holding the activity.
	 */
	private static Context sContext;

	private List<NewsEntry> mList = new LinkedList<NewsEntry>();
	private NewsEntryAdapter _Adapter;
	private Pull2RefreshListView _ListView;
	private boolean mbLoadMore;
	/**
	 * Stays -1 until the first list load, is reset to 0 by each refresh, and goes up by one for
	 * each load-more.
	 */
	private int mCurrentPageNo = -1; // 当前加载页

	/**
	 * Preference key under which the id of the first entry of page 0 is stored after a refresh.
	 */
	public static final String LATEST_NEWS_NO = "latest_news_no";	// 最新消息
	public static final String MAX_NEWS_NO = "max_news_no";
	public static final String wxAppId = "YOUR_WX_APP_ID";		//微信AppId

	//公众号消息
	public static final String KEY_ROWID = "id";
	public static final String KEY_TITLE = "title";
	public static final String KEY_SUMMARY = "summary";
	public static final String KEY_ACTION_URL = "action_url";
	public static final String KEY_HEADIMG_URL = "headimg_url";
	public static final String KEY_LINK_URL = "link_url";
	public static final String KEY_TAG = "tag";
	public static final String READ_TAG = "read";
	public static final String NOREAD_TAG = "noread";
	public static final String NORMAL_NEWS="normal_news";
	public static final String TOP_NEWS="top_news";

	/**
	 * Message codes the loader thread posts to the UI Handler: append a page, replace the list, or
	 * rebuild the header.
	 */
	private static final int LOAD_DATA_FINISH = 10;
	private static final int REFRESH_DATA_FINISH = 11;
	private static final int READ_TOPNEWS_FINISH = 12;

	private IWXAPI wxApi;
	private LoopViewPager mHeader;
	private ImageView mTopImageView;
	private NewsHeaderAdapter mHeaderAdapter;
	private ArrayList<NewsEntry> mHeaderNews;
	private NewsEntry mTopNewsEntry;

	private File cache;
	private String mHost;
	private String mChannel;

	//新闻的SharedPreferences文件名
	public static final String NEWS_PREFERENCES = "news_perferences";

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sContext = getApplicationContext();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.center_of_news);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null)
		{
			// If there are no extras, both fields stay null, and mChannel is later sent as is when
			// a header click is counted.
			mHost = (String) bundle.getSerializable("Host");
			mChannel = (String) bundle.getSerializable("AppChannel");
		}

		// The same cache directory is passed to the list adapter and to the header image loader.
		cache = new File(TopApplication.getAppCacheDir(), "csnewscache");
		if (!cache.exists()) {
			cache.mkdirs();
		}

		initView();

		Button mBackBtn = (Button) findViewById(R.id.id_btn_return);
		mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CenterOfNewsActivity.this.finish();
			}
		});
	}

	private void initView()
	{
		mList.clear();
		_ListView = (Pull2RefreshListView) findViewById(R.id.mListView);
		_Adapter = new NewsEntryAdapter(CenterOfNewsActivity.this,
				mList, cache, _ListView);
		_ListView.setLabel("List");
		_ListView.setAdapter(_Adapter);

		final Handler _Handler = new Handler()
		{
			@Override
			public void handleMessage(Message m)
			{
				switch (m.what)
				{
				case LOAD_DATA_FINISH:
					if (_Adapter != null && m.obj != null)
					{
						// Load-more results go at the end of the list; a null result skips this
						// step but still ends the load-more spinner.
						_Adapter.getList().addAll((LinkedList<NewsEntry>) m.obj);
						_Adapter.notifyDataSetChanged();
					}
					_ListView.onLoadMoreComplete();
					break;
				case REFRESH_DATA_FINISH:
					if (_Adapter != null && m.obj != null)
					{
						// A refresh replaces the whole list with the new page instead of merging
						// it.
						_Adapter.getList().clear();
						_Adapter.getList().addAll(0, (LinkedList<NewsEntry>) m.obj);
						_Adapter.notifyDataSetChanged();

						// The newest id is recorded only when the counter is at page 0, so a list
						// whose first id is 57 stores 57 under LATEST_NEWS_NO.
						if (mCurrentPageNo == 0)
						{
							LinkedList<NewsEntry> list = (LinkedList<NewsEntry>)m.obj;
							if (!list.isEmpty())
							{
								NewsEntry entry = list.get(0);
								WebDatasCache.getInstance(null).setCacheDataInt(LATEST_NEWS_NO, entry.getId());
							}
						}
					}
					_ListView.onRefreshComplete();
				    break;
				case READ_TOPNEWS_FINISH:
					// Cleared first so that an empty result leaves no stale top entry behind.
					mTopNewsEntry = null;
					LinkedList<NewsEntry> newsEntry = (LinkedList<NewsEntry>)m.obj;

					if (newsEntry != null
							&& newsEntry.size() > 0)
					{
						mTopNewsEntry = newsEntry.get(0);
						// The header image is fetched only for a top entry that has a link; an
						// entry with an empty link loads no image.
						if (mTopNewsEntry.getLinkUrl().length() > 0) {
							new AsyncLoadImage(_ListView.getTopImageView(),
									mTopNewsEntry.getHeadImgUrl(), cache, null);
						}
					}
					else
					{
						_ListView.getTopImageView()
								.setBackgroundResource(R.drawable.topimg);
					}
					_Adapter.notifyDataSetChanged();

					if (newsEntry != null
							&& newsEntry.size() > 0) {
						mTopImageView.setVisibility(View.GONE);
						mHeader.setVisibility(View.VISIBLE);
						mHeader.stop();
						mHeader.clearDots();
						mHeaderNews.clear();
						mHeaderNews.addAll(newsEntry);
						mHeader.setAdater(mHeaderAdapter);
						mHeader.start();
					} else {
						// When no top news came back but the header already holds entries, the old
						// header stays on screen and the fallback image is not shown.
						if (mHeaderNews.size() > 0) {
							_ListView.onLoadMoreComplete();
							break;
						}
						mTopImageView.setVisibility(View.VISIBLE);
						mHeader.setVisibility(View.GONE);
						mTopImageView.setImageResource(R.drawable.topimg);
					}

					_ListView.onLoadMoreComplete();
					break;
				}
			}
		};

		_ListView.setOnRefreshListener(new Pull2RefreshListView.OnRefreshListener()
		{
			public void onRefresh()
			{
				Log.e(TAG, "onRefresh");
				mbLoadMore = false;
				loadData(0, _Handler);                              //下拉刷新自动加载新数据

				loadData(1, _Handler);								//下拉刷新自动加载头条新闻
			}
		});

		_ListView.setOnLoadListener(new Pull2RefreshListView.OnLoadMoreListener(){
			public void onLoadMore() {
				Log.e(TAG, "onLoad");
				mbLoadMore = true;
				loadData(0, _Handler);
			}
		});

		_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				Log.e(TAG, "click position:"+position);
				List<NewsEntry> preList = _Adapter.getList();
				// The adapter index is one less than the clicked position, so position 1 maps to
				// the first entry.
				NewsEntry entry = preList.get(position - 1);

				if (entry.getTag().equals(NOREAD_TAG)) // 点击后修改为已读
				{
					String tag = READ_TAG;
					entry.setTag(tag);
					_Adapter.getList().get(position - 1).setTag(tag);
					_Adapter.notifyDataSetChanged();
				}

				if (entry.getLinkUrl().length() > 0)
				{
					Intent mIntent = new Intent();
					mIntent.setClass(CenterOfNewsActivity.this, WebViewActivity.class);
					mIntent.putExtra(getPackageName(), entry);
					CenterOfNewsActivity.this.startActivity(mIntent);
					CenterOfNewsActivity.this.overridePendingTransition(
							R.anim.activity_tran_in,
							R.anim.activity_tran_out);
				}
			}
		});

		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The header is 11/24 of the screen width, capped at the screen height; a 1080-pixel-wide
        // screen gives 495 pixels.
        height = Math.min(width * 11 / 24, height);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);

        // The pager and the fallback image use the same size, so switching which one is visible
        // keeps the list from jumping.
        mHeader = _ListView.getLoopViewPager();
        mHeader.setLayoutParams(params);

        mTopImageView = _ListView.getTopImageView();
		mTopImageView.setLayoutParams(params);

        mHeaderNews = new ArrayList<NewsEntry>();

		mHeaderAdapter =  new NewsHeaderAdapter(getBaseContext(), mHeaderNews);
		mHeader.setAdater(mHeaderAdapter);
		mHeaderAdapter.setOnItemImageClickListener(new NewsHeaderAdapter.OnItemImageClickListener()
		{
			@Override
			public void onImageClick(int index, List<NewsEntry> newsEntry)
			{
				NewsEntry entry = newsEntry.get(index);
				String strUrl = entry.getLinkUrl();

				Log.d(TAG, strUrl);

				// The special link value "weixin" reports the click to the server and then opens
				// WeChat instead of a web page.
				if (strUrl != null && strUrl.equals("weixin")) {
					connectToCountLink(entry.getId());
					openWeiXin();
				} else if (isHttpUrl(strUrl)) {
					Intent mIntent = new Intent();
					mIntent.setClass(CenterOfNewsActivity.this, WebViewActivity.class);
					mIntent.putExtra(getPackageName(), entry);
					CenterOfNewsActivity.this.startActivity(mIntent);
					CenterOfNewsActivity.this.overridePendingTransition(
							R.anim.zzzoomin,
							R.anim.zzzoomout);
				}
			}
		});

		mTopImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData(1, _Handler);
			}
		});

		// Only the header is requested here; the list rows come from the refresh and load-more
		// listeners.
		loadData(1, _Handler);									//顶部图片数据自动加载

		_ListView.setCanLoadMore(true);
		_ListView.setCanRefresh(true);
		_ListView.setAutoLoadMore(true);
		_ListView.setMoveToFirstItemAfterRefresh(true);
		_ListView.setDoRefreshOnUIChanged(true);
		_ListView.setDoRefreshOnUIChanged(true);
	}

	/**
	 * The count request runs on its own thread because it is a network call, and its result is
	 * ignored.
	 */
	protected void connectToCountLink(final int id) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				WebInfoService.connShowTopInfo(id, mChannel);
			}
		}).start();
	}

	private void openWeiXin()
	{
		wxApi = WXAPIFactory.createWXAPI(this, wxAppId, false);

		// If the app cannot be opened, a toast is shown; otherwise the account name is copied to
		// the clipboard for the user to paste.
		if (!wxApi.openWXApp())
		{
			Toast.makeText(this, getResources().getString(R.string.noinstall_weixin), Toast.LENGTH_SHORT).show();
		} else {
			ClipboardManager cm = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
			String weixinNo = "news_official";
			cm.setText(weixinNo);
		}
	}

	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Type 0 loads a page of list news and type 1 loads the top news; any other type posts
	 * nothing.
	 */
	public void loadData(int pType, final Handler pHandler)
	{
		final int type = pType;
		// Captured before the thread starts, so later listener calls cannot change which kind of
		// load this thread performs.
		final boolean loadMore = mbLoadMore;
		new Thread()
		{
			public void run()
			{
				List<NewsEntry> listData = null;
				switch (type)
				{
				case 0: // 公众号文章
					// The class-wide lock makes overlapping list loads change and read the page
					// counter one at a time.
					synchronized (CenterOfNewsActivity.class) {
					// mbLoadMore is set by the refresh or load-more listener just before this
					// thread starts; its value when loadData is called picks between the next page and page 0.
					if (loadMore) // 加载更多处理
					{
						mCurrentPageNo++;
					}
					else // 首次及刷新请求
					{
						mCurrentPageNo = 0;
					}

					try
					{
						listData = WebInfoService.readInfoPage(CenterOfNewsActivity.this, NORMAL_NEWS, mCurrentPageNo);
						// An empty or null load-more page rolls the counter back so the next
						// attempt asks for the same page; an empty page 4 leaves the counter at 3.
						if ((listData == null || listData.size() == 0) && mCurrentPageNo != 0) // 修正加载出错
						{
							mCurrentPageNo--;
						}
					} catch (UnknownHostException e) {
						e.printStackTrace();
						// Only a first load or refresh falls back to cached entries; a failed
						// load-more posts null, and the Handler skips appending.
						if (!loadMore) // 首次加载时获取缓存
						{
							listData = NewsEntry.getCacheData(sContext,
									NORMAL_NEWS);
						}

						// A failed load-more rolls back one page, while page 0 stays at 0.
						if (mCurrentPageNo != 0)
						{
							mCurrentPageNo--;
						}
					} catch (IOException e) {
						e.printStackTrace();
						if (!loadMore) // 首次加载时获取缓存
						{
							listData = NewsEntry.getCacheData(sContext,
									NORMAL_NEWS);
						}

						if (mCurrentPageNo != 0)
						{
							mCurrentPageNo--;
						}
					}
					}
					break;
				case 1: //头条新闻
					try {
						listData = WebInfoService.readTopNews(
								CenterOfNewsActivity.this, TOP_NEWS);
					} catch (UnknownHostException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}

				if (listData == null && type == 1)
				{
					// A null top-news result is posted as READ_TOPNEWS_FINISH with
					// no list, so it is handled as an empty top-news result.
					pHandler.sendMessage(pHandler.obtainMessage(READ_TOPNEWS_FINISH, null));
					return;
				}

				// List results are always posted, even null, so the refresh or load-more spinner
				// is ended either way.
				if (type == 0) // 公众号消息数据
				{
					Message msg = pHandler.obtainMessage(
							loadMore ? LOAD_DATA_FINISH : REFRESH_DATA_FINISH, listData);
					pHandler.sendMessage(msg);
				}
				else if (type == 1) // 头条新闻数据
				{
					Message msg = pHandler.obtainMessage(READ_TOPNEWS_FINISH, listData);
					pHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * Puts the entry at the head of mList, the list given to the adapter when it was built, and
	 * redraws.
	 */
	public void moveToFirst(NewsEntry entry)
	{
		if (mList != null)
			mList.add(0, entry);
		_Adapter.notifyDataSetChanged();
	}

	/**
	 * Null or empty links return false, and only http and https links open the web view.
	 */
	private boolean isHttpUrl(String strUrl) {
		if (TextUtils.isEmpty(strUrl)) {
			return false;
		}

		return (strUrl.startsWith("http://") || strUrl.startsWith("https://"));
	}
}
