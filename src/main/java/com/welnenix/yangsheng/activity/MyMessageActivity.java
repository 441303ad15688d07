/*
 * Shows the user's push messages in a list: each onResume asks the push service for the message
 * list over Retrofit, puts the result into pushList and rebuilds the list UI. pushList is the same
 * object the adapter holds, so deletes and clears change it in place and then call
 * notifyDataSetChanged. Tapping a row opens a web page, a mini program or a detail screen, and the
 * detail path marks the message read in DatabaseMessage. A long press deletes one message and the
 * header button clears them all, both after a confirm dialog.
 */
package com.welnenix.yangsheng.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.adapter.MyMessageAdapter;
import com.welnenix.yangsheng.bean.JPushData;
import com.welnenix.yangsheng.bean.MsgBean;
import com.welnenix.yangsheng.database.DatabaseMessage;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.JPushNewService;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.util.PushMessageUtils;
import com.other.acupointEx.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的消息
 */
public class MyMessageActivity extends Base2Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
	public static final String _ID = "_id";
	public static final String TAG = "tag";
	public static final String CONTENT = "content";
	/**
	 * Value stored under the TAG column when a message is marked read.
	 */
	private final boolean HASREAD = true;

	private ListView lv;
	/**
	 * Handed to the adapter by reference, so it must be changed in place rather than replaced.
	 */
	private List<JPushData> pushList;
	private MyMessageAdapter adapter;

	private DatabaseMessage db;
	private LinearLayout layout_2;
	private TextView delect;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView2(R.layout.activity_mymessage);
		pushList = new ArrayList<>();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The content view is inflated again on every resume, so the views must be looked up and
		// bound again; when an adapter already exists this shows the previous list before the new
		// request returns.
		setContentView2(R.layout.activity_mymessage);
		if (adapter != null) {
			initUI();
		}
		JPushNewService service = RetrofitManager.getRetrofit().create(JPushNewService.class);
		Call<RestResponse<List<JPushData>>> push = service.jPushData();
		push.enqueue(new Callback<RestResponse<List<JPushData>>>() {
			@Override
			public void onResponse(Call<RestResponse<List<JPushData>>> call, Response<RestResponse<List<JPushData>>> response) {
				RestResponse<List<JPushData>> body = response.body();
				if (body != null && body.getError() == 0) {
					List<JPushData> data = body.getData();
					// Clear and addAll keep the same list instance instead of assigning a new one.
					pushList.clear();
					pushList.addAll(data);
					initUI();
				}
			}

			@Override
			public void onFailure(Call<RestResponse<List<JPushData>>> call, Throwable t) {

			}
		});
	}

	private void initUI(){

		super.setCaption(R.string.my_message);
		layout_2 = (LinearLayout) findViewById2(R.id.layout_nomessage_message);
		lv = (ListView) findViewById2(R.id.lv_mymessage);
		delect = (TextView) findViewById2(R.id.referBtn);
		// The clear button is only set up when there are messages; with an empty list it keeps the
		// visibility set in the layout.
		if (pushList.size()>0) {
			delect.setVisibility(View.VISIBLE);
			delect.setText(R.string.clean_text);
			delect.setOnClickListener(this);
			}
		adapter = new MyMessageAdapter(pushList,layout_2,this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		lv.setOnItemLongClickListener(this);
		}

	private List<MsgBean> getPushList(){
		return DatabaseMessage.getInstance(mContext).getList();
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows whose root view has the id layout_item_mymessage open the message; any other view
		// falls back to the base class itemClick.
		switch (view.getId()) {
			case R.id.layout_item_mymessage:
				onAction(position);
				break;
			default:
				super.itemClick(position);
				break;
		}
	}

	private void onAction(int position) {
		// Rows are read from the adapter as string maps keyed by content_url, content and type.
		Map<String,String> row = (Map) adapter.getText().get(position);
		String url = row.get("content_url");
		String content = row.get("content");
		String type=row.get("type");
		// Type "3" opens the URL in WebViewActivity with NEW_TASK and CLEAR_TOP and does not mark
		// the message read.
		if (Objects.equals(type,"3")){
			Intent intent=new Intent(this,WebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("dataUrl",url);
			startActivity(intent);
		}else {
			MyApp app = MyApp.getInstance();
			// A non-empty URL that MyApp.isWxMiniAction accepts is launched with startMini; every
			// other URL, empty ones included, goes to the detail screen.
			if (!TextUtils.isEmpty(url) && app != null && app.isWxMiniAction(url)) {
				app.startMini(url);
			} else {
				Intent intent = new Intent(MyMessageActivity.this, MessageDetailsActivity.class);
				intent.putExtra("contentUrl",url);
				intent.putExtra("content", content);
				// The message is marked read before the detail screen starts, so the unread badge
				// is updated first.
				setReadable(position);
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		int count = pushList.size();
		switch (view.getId()) {
			case R.id.layout_item_mymessage:
				MyAlertDialog myAlertDialog = new MyAlertDialog(MyMessageActivity.this).builder();
				myAlertDialog.setTitle(getString(R.string.delete_title_tips_text));
				myAlertDialog.setMsg(getString(R.string.sure_delete_tips_text));
				myAlertDialog.setNegativeButton(getString(R.string.cancel_delete_tips_text), new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
				myAlertDialog.setPositiveButton(getString(R.string.delete_tips_text), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The id is read before the removal, because removing shifts later rows
						// down. The position is the one captured when the row was long-pressed.
						int id = pushList.get(position).getId();
						pushList.remove(position);
						db = DatabaseMessage.getInstance(mContext);
						db.delete(id);
						adapter.notifyDataSetChanged();
						dbClose(db);
					}
				});
				myAlertDialog.show();
				// Returning true consumes the long press, so no item click follows it.
				return true;
		}
		return false;
	}
	/**
	 *设置为已读
	 * @param position
	 */
	private void setReadable(int position) {
		// Sets TAG to true for the database row with this message's id. It then recounts unread
		// rows and passes that count to PushMessageUtils.notify.
		DatabaseMessage db = DatabaseMessage.getInstance(mContext);
		int size = pushList.size();
		int id = pushList.get(position).getId();
		ContentValues values = new ContentValues();
		values.put(TAG, HASREAD);
		db.update(values, id);
		int unreadMessageCount = db.unreadMessageCount();
		PushMessageUtils.notify(unreadMessageCount);
	}
	public void dbClose(DatabaseMessage db) {
		if (db!=null) {
			db.close();
		}
	}
	@Override
	public void onClick(View v) {

		MyAlertDialog alertDialog = new MyAlertDialog(MyMessageActivity.this).builder();
		alertDialog.setTitle(getString(R.string.clean_title_tips_text));
		alertDialog.setMsg(getString(R.string.sure_clean_tips_text));
		alertDialog.setNegativeButton(getString(R.string.cancel_clean_tips_text), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		alertDialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				db = DatabaseMessage.getInstance(MyMessageActivity.this);
				// Removing every element of the list from itself empties it and keeps the instance
				// the adapter holds.
				pushList.removeAll(pushList);
				db.deleteAll();
				adapter.notifyDataSetChanged();
				// Nothing is left to clear, so the button is hidden.
				delect.setVisibility(View.GONE);
			}
		});
		alertDialog.show();
	}
}
