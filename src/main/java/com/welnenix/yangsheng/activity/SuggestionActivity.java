/*
 * Shows either the suggestion form or the development-plan page, chosen by the "type" extra,
 * together with a list of earlier entries. On first resume, a cache file named after the type is
 * set under the app's external files folder. GetSuggestionTask shows the cached JSON list at once,
 * then fetches from WebService with kind "0" for suggestions and "1" otherwise, and replaces the
 * list only if the cache text changed. Sending goes from onClick through a login check to doSend,
 * whose SuggestTask posts the entry and reloads the list on success.
 */
package com.welnenix.yangsheng.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.SuggestionListAdapter;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.util.ToastUtil;
import com.welnenix.yangsheng.view.MyWaitDialog;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionActivity extends Base2Activity implements View.OnClickListener
																{
	private EditText mTitleEdit;
	private EditText mContentEdit;
	private SuggestionListAdapter mListAdapter;
	private ListView mListView;
	private WebView mWebView = null;
	private String mMyLocalSuggestionPath;
	private String mSuggestionText = null;
	private String mType = null;
	private boolean mIsFirst = true;

	    /** Called when the activity is first created. */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
            // The "type" extra is required, because a missing one makes the equals calls below
            // throw.
            mType = getIntent().getStringExtra("type");
	        if (mType.equals("suggestion")) {
                setContentView2(R.layout.activity_suggestion);
            }else {
                setContentView2(R.layout.activity_development_plan);
            }
	        initView();
            // The web page loads only for the exact type "development—plan", written with an em
            // dash; other non-suggestion types get the same layout without a page.
            if(mType.equals("development—plan"))
            {
                initWebView("http://static-page.example/web/development-plan/");
            }
	        setSaveButtonClickListener(this);
	        setSaveButtonText(R.string.suggestion_send);
	        
	    }
	    /**
	     * Opens the login screen with a hint when the user is not logged in.
	     */
	    private void toLogin(){
			if (!MyApp.isLoginOK()) {
				this.startActivity(new Intent(this,LoginActivity.class));
				ToastUtil.showMessage(this, R.string.login_first);
			}
		}
    private void initWebView(String url) {
        mWebView = (WebView) findViewById2(R.id.development_licence);
        mWebView.loadUrl(url);
    }
	    @Override
	    public void onResume(){
	    	super.onResume();
			// mIsFirst limits the cache setup and load to the first resume of this instance, so
			// later resumes keep the list as it is.
			if (mIsFirst) {
				mIsFirst = false;
				// 首次进入该界面做联网与离线操作
				File file = this.getExternalFilesDir(null);
				mMyLocalSuggestionPath = new File(file, getFileName()).getPath();
				new GetSuggestionTask().execute();
			}
	    }

	/**
	 * For example, type "suggestion" gives "suggestion.json" and an empty type gives "temp.json".
	 */
	private String getFileName() {
		StringBuilder sb = new StringBuilder();
		sb.append((TextUtils.isEmpty(mType) ? "temp" : mType)).append(".json");
		return sb.toString();
	}

	private class GetSuggestionTask extends AsyncTask<Void, Void, ArrayList<JSONObject>>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			/** 先从sd中取出已存好建议 */
			ArrayList<JSONObject> list = getLocalSuggestionList();
            // Only the development-plan type hides the list when it is empty; the suggestion
            // layout keeps its visibility.
            if (mType.equals("development—plan")) {
                if (list == null || list.size() == 0) {
                    mListView.setVisibility(View.GONE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                }
            }
			mListAdapter.setList(list);
		}

		@Override
		protected ArrayList<JSONObject> doInBackground(Void... params) {

			ArrayList<JSONObject> suggestionList = null;
			/** 从服务器中取出建议 */
			try {
				// An UnknownHostException leaves the result null, so onPostExecute keeps the
				// cached list.
				if (mType.equals("suggestion")) {
					suggestionList = WebService.getSuggestionList(null, mMyLocalSuggestionPath, "0");
				} else {
					suggestionList = WebService.getSuggestionList(null, mMyLocalSuggestionPath, "1");
				}

			} catch (UnknownHostException e) {
				e.printStackTrace();
			}
			return suggestionList;
		}

		@Override
		protected void onPostExecute(ArrayList<JSONObject> result) {

			if (result != null) {
				// The cache file is read again after the fetch, and the list is replaced only when
				// its text differs from the last text loaded, so an unchanged cache does not
				// redraw the list.
				String text = WebService.getLocalRequest(mMyLocalSuggestionPath);
				if (mSuggestionText == null || !mSuggestionText.equals(text)) {

					mSuggestionText = text;
                    if (mType.equals("development—plan")) {
                        if (result.size() != 0) {
                            mListView.setVisibility(View.VISIBLE);
                        } else {
                            mListView.setVisibility(View.GONE);
                        }
                    }

					mListAdapter.setList(result);
				}
			}
			super.onPostExecute(result);
		}
		
	}

	private void initView(){
		initMainView();

	}

	private void initMainView() {
		if (mType.equals("suggestion")) {
			setCaption(R.string.suggestion_title);
		} else {
			setCaption(R.string.developmentplan_title);
		}
		findViewById2(R.id.close_button).setOnClickListener(this);
		findViewById2(R.id.save_button).setOnClickListener(this);

		mTitleEdit = (EditText) findViewById2(R.id.title);
		mContentEdit = (EditText) findViewById2(R.id.body);
		mListView = (ListView) findViewById2(R.id.suggestion_list);
		mListAdapter = new SuggestionListAdapter(mContext);
		mListView.setAdapter(mListAdapter);
        
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.close_button) {
			SuggestionActivity.this.finish();
		} else if (id == R.id.save_button || id == R.id.button_save) {
            // Sending needs both a logged-in state and a non-empty token; otherwise the login
            // screen opens.
            if (MyApp.isLoginOK() && !TextUtils.isEmpty(MyApp.token)) {
                doSend();
            } else {
                jumpIntent(LoginActivity.class,null);
            }
		}
		
	}
	private void doSend(){

		String suggestionTitle = mTitleEdit.getText().toString();
		String suggestioContent = mContentEdit.getText().toString().trim();
		if (!MyApp.isNetworkConnected()) {
			Toast.makeText(mContext, R.string.check_network, Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(suggestioContent) || ("".equals(suggestioContent))){
			Toast.makeText(mContext, R.string.content_hint, Toast.LENGTH_SHORT).show();
			mContentEdit.setText("");
			mContentEdit.requestFocus();
		}else{
			new SuggestTask().execute(suggestionTitle ,suggestioContent);
		}
	}
	private class SuggestTask extends AsyncTask<String , Void, Integer> {
		private MyWaitDialog mWaitDialog = null;
	    @Override
	    protected void onPreExecute() {
	    	super.onPreExecute();
	    	mWaitDialog = new MyWaitDialog(mContext, 0, R.string.wait_processing);
	    	mWaitDialog.setCancelable(true);
	    	mWaitDialog.show();
	    }
		@Override
		protected Integer doInBackground(String... params) {
			// Parameters arrive in the order title, then content, as passed by doSend.
			String suggestionTitle = params[0];
			String suggestioContent = params[1];
			try {
				if (mType.equals("suggestion")) {
					return WebService.suggest(suggestionTitle, suggestioContent, "0");
				} else {
					return WebService.suggest(suggestionTitle, suggestioContent, "1");
				}

			} catch (UnknownHostException e) {
				e.printStackTrace();
				// A missing host is mapped to WebService.ERROR_UNKNOW_HOST, so onPostExecute can
				// show its message.
				return WebService.ERROR_UNKNOW_HOST;
			}
		
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			if (mWaitDialog != null) {
				mWaitDialog.dismiss();
			}
			
			// A result of 0 means success: the form is cleared and a new GetSuggestionTask reloads
			// the list.
			if (result == 0) {
				int msg = R.string.suggestion_ok;
				mTitleEdit.setText(null);
				mContentEdit.setText(null);
				ToastUtil.showMessage(mContext, msg);
				new GetSuggestionTask().execute();
			} else if (result == WebService.ERROR_FREQUENT_OPERATION) {
				ToastUtil.showMessage(mContext, R.string.frequent_operation);
			} else {
				String msg = WebService.getErrorString(mContext, result);
				ToastUtil.showMessage(mContext, msg);
			}
			super.onPostExecute(result);
		}
		
	}
	
	private ArrayList<JSONObject> getLocalSuggestionList() {
		// Returns null when there is no cached text or it is not a JSON array of objects;
		// otherwise it returns one JSONObject per element, in order. It also leaves
		// mSuggestionText set to the raw text.
		mSuggestionText = WebService.getLocalRequest(mMyLocalSuggestionPath);
		if (mSuggestionText == null) {
			return null;
		}

		try {

			JSONArray jsonArray = new JSONArray(mSuggestionText);
			int len = jsonArray.length();
			ArrayList<JSONObject> suggestionList = new ArrayList<JSONObject>();
			for (int i = 0; i < len; i++) {
				JSONObject obj = jsonArray.getJSONObject(i);
				suggestionList.add(obj);
			}
			return suggestionList;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

}
