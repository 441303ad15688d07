/*
 * Shows the signed-in user's collected items in a swipe-to-refresh list, picking the kind from the
 * integer stored under MODE in the fragment arguments: 10 for questions, 11 for circle threads and
 * 13 for articles. Questions and threads are fetched by URL on a plain background thread, and the
 * result reaches the main thread through handler, where parseJson builds a MyCollectionsAdapter.
 * Articles go through CollectPresenter, which answers in onSuccess or onFail tagged with one of
 * the RESPONSE_BACK_TYPE strings. A long press asks for confirmation, removes the item through the
 * Delete runnable or the presenter, then drops the row locally.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.MyCollectionsAdapter;
import com.welnenix.yangsheng.bean.SiftArticleCollectItemEntity;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.jiuyou.JyqThreadInfoActivity;
import com.welnenix.yangsheng.jiuyou.service.WebJyqService;
import com.welnenix.yangsheng.jiuyou.util.ThreadItem;
import com.welnenix.yangsheng.model.CollectionMode;
import com.welnenix.yangsheng.mvp.controller.CollectController;
import com.welnenix.yangsheng.mvp.presenter.CollectPresenter;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.InfoFavoriteItem;
import com.welnenix.yangsheng.util.InfoItem;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.QuestionItem;
import com.other.news.NewsEntry;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 我的收藏
 */
public class CollectionsFragment extends Fragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener
,CollectController.ICollectUiView,SwipeRefreshLayout.OnRefreshListener{

    /**
     * Tags passed to the presenter and compared in onSuccess to tell a full article list load from
     * a single removal.
     */
    private static final String RESPONSE_BACK_TYPE_ARTICLE = "back_article";//文章收藏
    private static final String RESPONSE_BACK_TYPE_DEL_ARTICLE="back_del_article";

	/**
	 * Question collections for mode 10, filled by parseJson and read by row position on click.
	 */
	private List<CollectionMode> collectionList = null;
	private List<CollectionMode> circleList = null;
	/**
	 * Rows built by copyList from list for the news variant, shown with adapter mode 12.
	 */
	private List<CollectionMode> newsList = null;
	/**
	 * Article collections for mode 13; requestArticleData creates this list and onSuccess clears
	 * and refills it, so onSuccess needs requestArticleData to have run first.
	 */
	private List<SiftArticleCollectItemEntity> articleList = null;
	private MyCollectionsAdapter adapter = null;
	/**
	 * Raw news favorites from getNewsList, also indexed by position in startNewsDetails.
	 */
	private ArrayList<InfoFavoriteItem> list = null;
	public static final String MODE = "mode";
    
	// LinearLayout:没有数据时显示
	private LinearLayout layoutNoData;
	private ListView lv;
	/**
	 * Codes for messages posted to handler from background threads; NETWORK_ERROR is sent by both
	 * loading and removal.
	 */
	private final int GET_NEWS_OK = 100;
	private final int DELETE_ITEM_OK = 101;
	private final int NETWORK_ERROR = 102;
    private final int REQUEST_OK = 105;
	private int mode;
    /**
     * Never changed in the code shown, so every list request sends the page string "0".
     */
    private int pageSize=0;
	/**
	 * Holds the list position, not the id, of the article whose removal is pending; -1 means no
	 * removal has been requested yet.
	 */
	private int cancelArticleId=-1;
    private CollectPresenter mPresenter;
    private SwipeRefreshLayout mRefresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before any request path can run; onDestroyView detaches it and sets it to null.
        mPresenter=new CollectPresenter(this);
		View view = inflater.inflate(R.layout.fragment_collections, container, false);
		// Requires an arguments bundle; without one getArguments() returns null and this line
		// throws.
		mode = getArguments().getInt(MODE);
		initView(view);
		// Only modes 10 and 11 start loading here; mode 13 articles are first loaded from
		// onResume.
		switchMode(mode,""+pageSize);
		return view;
	}

    @Override
    public void onResume() {
        super.onResume();
        // Articles reload on every resume; skipping when the spinner is already running avoids a
        // second request while one is pending.
        if(mode==13 && !mRefresh.isRefreshing()){
            mRefresh.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mPresenter!=null){
            mPresenter.onDetach();
            mPresenter=null;
        }
        if(mRefresh!=null){
            // A running spinner is stopped before the reference is dropped.
            if(mRefresh.isRefreshing()){
                mRefresh.setRefreshing(false);
                mRefresh.clearAnimation();
            }
            mRefresh=null;
        }
    }

    private void initView(View parent) {
        mRefresh= (SwipeRefreshLayout) parent.findViewById(R.id.refresh);
		layoutNoData = (LinearLayout) parent.findViewById(R.id.layout_nocollect_myconllections);
		lv = (ListView) parent.findViewById(R.id.list_collection);
		lv.setOnItemClickListener(this);
		lv.setOnItemLongClickListener(this);
        mRefresh.setOnRefreshListener(CollectionsFragment.this);
	}
	
	/**
	 * 按模式加载问题或圈子的收藏数据
	 * @param mode
	 */
	private void switchMode(int mode,String pageSize){
		// MyApp.sUserInfo must be non-null here. Any mode other than 10 or 11 loads nothing, so
		// articles need requestArticleData instead.
		String username = MyApp.sUserInfo.mUsername;
		switch (mode) {
		case 10:
			String url = WebService.getQuestionCollectionList(username, pageSize, null);
			loadData(url, mode);
			break;
		case 11:
			String circleUrl = WebService.getCircleCollectionList(username, pageSize, null);
			loadData(circleUrl, mode);
			break;
		default:
			break;
		}
	}

    /**
     * 文章数据
     */
	private int requestPage;
    private void requestArticleData(){
        // The same articleList instance is kept across refreshes; onSuccess clears and refills it.
        requestPage=1;
        if(articleList==null){
            articleList=new ArrayList<>();
        }
        mPresenter.requestArticleCollect(RESPONSE_BACK_TYPE_ARTICLE);
    }
	
	/**
	 * 获取收藏的咨询列表的数据 
	 */
	@Deprecated
	private void getNewsList() {
		// Runs the blocking WebService call off the main thread; nothing is posted when the list
		// is null or on UnknownHostException.
		new Thread(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					String type = "news_collections";
					list = WebService.getInfoFavoriteList(type,-1);
					if (null != list) {
						newsList = copyList(list);
						Message msg = new Message();
						msg.what = GET_NEWS_OK;
						msg.obj = newsList;
						handler.sendMessage(msg);
					}
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Maps raw news favorites to CollectionMode rows, storing the title in the username field;
	 * null or empty input returns null, and null entries are skipped, which shifts later positions
	 * against list.
	 */
	private List<CollectionMode> copyList(ArrayList<InfoFavoriteItem> list) {
		List<CollectionMode> copyList = null;
		if (list != null && list.size() > 0) {
			copyList = new ArrayList<CollectionMode>();
			for (int i = 0; i < list.size(); i++) {
				CollectionMode mode = new CollectionMode();
				InfoFavoriteItem item = list.get(i);
				if (item != null) {
					InfoItem infoItem = item.getInfoItemItem();
					mode.setCreate_time(infoItem.getCreateTime());
					mode.setContent(infoItem.getSummary());
					mode.setPicture_url(infoItem.getImgUrl());
					mode.setUsername(infoItem.getTitle());
					copyList.add(mode);
				}
			}
		}
		return copyList;
	}

	private void loadData(final String url, final int mode) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A non-empty body posts REQUEST_OK with the string; an empty or null body
					// posts nothing, leaving the list as it was.
					String result = WebService.getRemoteRequest(url);
					if (!TextUtils.isEmpty(result)) {
						Message msg = Message.obtain();
						msg.what = REQUEST_OK;
						msg.obj = result;
						handler.sendMessage(msg);
					}
				} catch (UnknownHostException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(NETWORK_ERROR);
				}
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (mode) {
		case 13:
			if (articleList != null && articleList.size() > 0) {
				// Builds the detail URL from the article id; with a login and token the token is
				// added as a query string, so a base ending in /123 becomes /123?token=abc.
				String baseUrl = mPresenter.requestArticleDetailsUrl(String.valueOf(this.articleList.get(position).getId()),null);
				StringBuffer urlBuffer = new StringBuffer(baseUrl);
				//是否登陆
				if (MyApp.isLoginOK() && !TextUtils.isEmpty(MyApp.token)) {
					urlBuffer.append("?").append("token=").append(MyApp.token);
				}
				// Opened by an implicit action string, so the target activity is resolved from the
				// manifest rather than named here.
				Intent intent = new Intent("com.acupoint.intent.action.WebNewsActivity");
				intent.putExtra("link_url", urlBuffer.toString());
				startActivity(intent);
			}
			break;
		case 10:
			startToQuestionDetails(position);
			break;
		case 11:
			MyLog.logi("TAG", "MyCollectionsActivity.CIRCLE=11");
			startToCircleDetails(position);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 跳转新闻详情
	 * @param position
	 */
	@Deprecated
	private void startNewsDetails(int position){
		Intent intent = new Intent("com.acupoint.intent.action.WebNewsActivity");
		
		// Indexes the raw favorites by position, appends &v=2 to the link, and passes the
		// NewsEntry as an extra keyed by the package name.
		InfoItem newsEntry = list.get(position).getInfoItemItem();
		NewsEntry ne = new NewsEntry();
		ne.setLinkUrl(newsEntry.getLinkUrl() + "&v=2");
		// The id string must parse as an integer or parseInt throws.
		ne.setId(Integer.parseInt(newsEntry.getId()));
		ne.setTitle(newsEntry.getTitle());
		ne.setSummary(newsEntry.getSummary());
		
		intent.putExtra(getActivity().getPackageName(), ne);
		startActivity(intent);
	}

	private void startToCircleDetails(int position) {
		ThreadItem item = new ThreadItem();
		// With circleList null the thread activity still starts, receiving an empty ThreadItem
		// under the key "thread".
		if (circleList != null) {
			CollectionMode mode = circleList.get(position);
			item.setTitle(mode.getSubject());
			item.setCreatTime(mode.getCreated_time());
			item.setFid(mode.getFid());
			item.setHits(mode.getHits());
			item.setId(mode.getTid());
			item.setReplies(mode.getReplies());
			item.setUsername(mode.getCreated_userid());
			item.setNickname(mode.getCreated_username());
		}
		Intent intent = new Intent(getActivity(), JyqThreadInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("thread", item);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void startToQuestionDetails(int position) {
		QuestionItem item = null;
		// With collectionList null, null is handed to DetailQuestionActivity.
		if (collectionList != null) {
			item = new QuestionItem();
			CollectionMode mode = collectionList.get(position);
			// comment_num must be a decimal integer string or parseInt throws
			// NumberFormatException.
			item.setCommentNum(Integer.parseInt(mode.getComment_num()));
			item.setContent(mode.getContent());
			item.setCreatTime(mode.getCreate_time());
			item.setDoctorId(mode.getDoctor_id());
			item.setHasPicture(mode.getHaspicture());
			item.setHasRecord(mode.getHasrecord());
			item.setFixedDoctor(mode.getFixed_doctor());
			item.setHasNewComment(mode.getHasnewcomment());
			item.setPraiseNum(mode.getPraise_num());
			item.setId(mode.getId());
			item.setPictureUrl(mode.getPicture_url());
			item.setRecordUrl(mode.getRecord_url());
			item.setUsername(mode.getUsername());
			item.setmDoctorHasNewCommetn(mode.getDoctorHasNewComment());
		}
		// The item travels through a static setter rather than the intent, so it must be set
		// before startActivity.
		DetailQuestionActivity.setQuestionItem(item);
		Intent intent = new Intent(getActivity(), DetailQuestionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	private void mToast(int id) {
		// Skips the toast once the fragment is detached, because getResources would then throw.
		if(getActivity()==null)return;
		Toast.makeText(getActivity(), getResources().getString(id),Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> ad, View v, int position,long idx) {
		// id stays -1 when no removable id is found, for example mode 13 with the old-style
		// adapter; the dialog still shows but its confirm button then does nothing.
		int id = -1;
		// The adapter's style flag decides whether the row is read as an article from articleList
		// or as a CollectionMode from the list view.
		if (!adapter.getIsNewCollectStyle()) {
			ListView lv = (ListView) ad;
			CollectionMode mode = (CollectionMode) lv.getItemAtPosition(position);
			switch (this.mode) {
			case 13:
				break;
			case 10:
				MyLog.logi("TAG", "onItemLongClick:"+this.mode+"item question:"+mode.getId());
				id = mode.getId();
				break;
			case 11:
				MyLog.logi("TAG", "onItemLongClick:"+this.mode+"item question::"+mode.getTid());
				id = mode.getTid();
				break;
			default:
				break;
			}
				
		} else {
			// Article ids arrive as strings and must parse as integers.
			id = Integer.parseInt(articleList.get(position).getId());
		}

		showDialog(id, position);
		// Returning true consumes the long press, so onItemClick does not fire as well.
		return true;
	}
	private void showDialog(final int id, final int position) {
		if(getActivity()==null)return;
		MyAlertDialog dialog = new MyAlertDialog(getActivity()).builder();
		dialog.setTitle(getString(R.string.delete_remind));
		dialog.setMsg(getString(R.string.sure_to_delete));
		
		dialog.setPositiveButton(getString(R.string.dialog_sure), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: network, a real id, then login with a token; mode 13
				// removals go to the presenter with operation 2 and the delete tag, the others to
				// Delete on a new thread.
				if(MyApp.isNetworkConnected()){
					if (id != -1) {
						if (MyApp.isLoginOK() && !TextUtils.isEmpty(MyApp.token)) {
							if(mode!=13){
								new Thread(new Delete(id, position)).start();
							}else{
								//取消收藏操作
								cancelArticleId=position;
								mPresenter.requestSingleArticleOperate(String.valueOf(id), 2,RESPONSE_BACK_TYPE_DEL_ARTICLE);
							}
						} else {
							Toast.makeText(getActivity(),
									getActivity().getResources().getString(R.string.not_login_collect_del_fail),
									Toast.LENGTH_SHORT).show();
						}
					}
				}else{
					mToast(R.string.has_no_network);
				}
			}
		});
		dialog.setNegativeButton(getString(R.string.button_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		dialog.show();
	}

	/**
	 * Removes a question or circle collection off the main thread and reports through handler:
	 * DELETE_ITEM_OK with arg1 0 for success and arg2 the row position.
	 */
	private class Delete implements Runnable {
		private int position;
		private String id;

		public Delete(int id, int position) {
			this.id = "" + id;
			this.position = position;
		}

		@Override
		public void run() {
			try {
				int result = -1;
				switch (mode) {
				case 13:
					
					break;
				case 10:
					// The server's result code is used as is; only 0 counts as removed.
					result = WebService.removeQuestionFavorite(id);
					break;
				case 11:
					// The circle service answers with a string; only exactly "0" counts as
					// success, and a null answer ends the run with no message, so no toast
					// appears.
					String resultJson = WebJyqService.cancelCollectThread(MyApp.sUserInfo.mUsername, id);
					if (resultJson == null) return;
					if (resultJson.equals("0")){
						result = 0;
					}
						Log.i("TAG", "Delete Result Json:="+resultJson);
					break;
				default:
					break;
				}
				// result stays -1 when no branch set it, which handler reports as a failed
				// removal.
				Message msg = new Message();
				msg.what = DELETE_ITEM_OK;
				msg.arg1 = result;
				msg.arg2 = position;
				handler.sendMessage(msg);
			} catch (UnknownHostException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(NETWORK_ERROR);
			}
		}
	}
	
	public void notifyData(int position) {
		// Called on the main thread from handler after a confirmed removal.
		adapter.removeDataAtPosition(position);
	}

	/**
	 * Built as a field while the fragment is created on the main thread, so messages from worker
	 * threads are handled there and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_NEWS_OK:
				// Adapter mode 12 is used for the news list.
				adapter = new MyCollectionsAdapter(newsList, getActivity(), layoutNoData, 12);
				lv.setAdapter(adapter);
				break;
			case REQUEST_OK:
				String result = (String) msg.obj;
				if (result != null) {
					// Parsed by the current mode field, not by anything in the message.
					parseJson(result, mode);
				}
				break;
			case DELETE_ITEM_OK:
				if (msg.arg1 == 0) {
					notifyData(msg.arg2);
				} else {
					mToast(R.string.delete_collect_error);
				}
				break;
			case NETWORK_ERROR:
				// Shown for both failed loads and failed removals.
				mToast(R.string.delete_host_error);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * A missing error key reads as 0 via optInt. For mode 10, a non-zero error keeps the previous
	 * collectionList, possibly null, and still builds an adapter, while a JSON error gives an
	 * empty list. For mode 11 the adapter is rebuilt only when error is 0, so a bad reply leaves
	 * the old one.
	 */
	private void parseJson(String result, int mode2) {
		switch (mode2) {
		case 13:
			
			break;
		case 10:
			try {
				JSONObject json = new JSONObject(result);
				int error = json.optInt("error");
				if(error==0){
				    JSONArray array = json.getJSONArray("questionList");
				    collectionList = CollectionMode.parseJson(array);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				collectionList = new ArrayList<CollectionMode>();
			}
			adapter = new MyCollectionsAdapter(collectionList, getActivity(), layoutNoData, mode2);
			break;
		case 11:
			try {
				JSONObject json = new JSONObject(result);
				int error = json.optInt("error");
				if(error==0){
					JSONArray array = json.getJSONArray("threadList");
					circleList = CollectionMode.parseCircle(array);
					adapter = new MyCollectionsAdapter(circleList,getActivity(),layoutNoData,mode2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Attaches whichever adapter exists, which may be an older one when this call built none.
		if(adapter!=null)
			lv.setAdapter(adapter);
	}

    @Override
    public void onSuccess(int code, String note, Object tag, String data) {
        // The spinner is stopped first, so it ends even when data is empty.
        if(mRefresh!=null && mRefresh.isRefreshing()){
            mRefresh.setRefreshing(false);
        }
        if(!TextUtils.isEmpty(data) ){
            if(RESPONSE_BACK_TYPE_ARTICLE.equals(tag)){
                System.out.println("article ->"+data);
                Gson gson = new Gson();
                // Parses data as a JSON array of SiftArticleCollectItemEntity; a null or empty
                // result leaves articleList empty.
                List<SiftArticleCollectItemEntity> list = gson.fromJson(data, new TypeToken<List<SiftArticleCollectItemEntity>>() {}.getType());
                articleList.clear();
                if(list!=null && list.size()>0){
                    articleList.addAll(list);
                }
                // The first response creates the adapter; later ones refill the same articleList
                // and only notify it.
                if(adapter==null){
                    adapter = new MyCollectionsAdapter(articleList,getActivity(),layoutNoData);
                    lv.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }
            }else if(RESPONSE_BACK_TYPE_DEL_ARTICLE.equals(tag)){
                // Removes the row at the stored position, so position 2 drops the third article;
                // the reply is only checked for being non-empty.
                if(cancelArticleId!=-1){
                    articleList.remove(cancelArticleId);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.cancel_collect_success_text), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFail(int code, String note, Object tag) {
        if(mRefresh!=null && mRefresh.isRefreshing()){
            mRefresh.setRefreshing(false);
        }
        // The spinner is reset before this check, so it stops even after the fragment is detached.
        if(getActivity()==null)return;
        // Code -12 shows the server's note as is; every other code shows a generic failure text.
        if(code==-12){
            Toast.makeText(getActivity(),note,Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.operate_fail_text),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // Modes 10 and 11 load on their own thread without reporting back to the spinner, so it is
        // stopped at once; other modes leave it running until onSuccess or onFail.
        if(mode==10 || mode==11){
            switchMode(mode,""+pageSize);
            mRefresh.setRefreshing(false);
        }else{
            requestArticleData();
        }
    }
}
