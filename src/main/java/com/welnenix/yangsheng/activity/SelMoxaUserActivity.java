package com.welnenix.yangsheng.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnenix.yangsheng.Dimens;
import com.welnenix.yangsheng.Ids;
import com.welnenix.yangsheng.Layouts;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.Strings;
import com.welnenix.yangsheng.adapter.BaseListAdapter;
import com.welnenix.yangsheng.entity.MoxaUser;
import com.welnenix.yangsheng.net.ErrorMessages;
import com.welnenix.yangsheng.net.MoxaUserStore;
import com.welnenix.yangsheng.view.WaitDialog;

import java.net.UnknownHostException;
import java.util.ArrayList;

//选择艾灸人
public class SelMoxaUserActivity extends Base2Activity implements View.OnClickListener
{
	private static final String BROADCAST_TREATITEM="BROADCAST_TREATITEM";
	private static final int MAXOPERSUM=100;
	PullToRefreshListView mMoxaUserPullRefreshListView = null;
    private ListView mMoxaUserListView = null;
    
    MoaxUserListAdapter mAdapter = null;
    ArrayList mMoaxUserList=null;
    
    private View mLoopLayout = null;
    private TextView mLoopHint = null;
    private AnimationDrawable mLoopAnimationDrawable = null;
    
    int mCurrentPageNo = -1;
    boolean mIsDelState=false;//删除状态
    private Button mManageButton = null;
    
    private MoxaUserListServiceTask mMoxaUserListServiceTask = null;
	private static final int REQUEST_ADD_MOXAUSER = 300;
	private static final int REQUEST_START_MOXA = 301;

	ArrayList mSeldelArray=new ArrayList(100);
    ArrayList mSelRadioArray=new ArrayList(100);

    /**
     * Loads one page of moxa users in the background. A fresh load starts again at page 0 and
     * replaces the list. A load-more fetches the next page and appends it.
     */
    class MoxaUserListServiceTask extends AsyncTask<Void, Void, ArrayList>
	{
		boolean mbLoadMore = false;
		
		public MoxaUserListServiceTask(boolean loadMore)
		{
			super();
			mbLoadMore = loadMore;
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			if(!mbLoadMore)
			{
				mMoxaUserPullRefreshListView.setHasMoreData(true);
			}
			
		}
		@Override
		protected ArrayList doInBackground(Void... params)
		{
			ArrayList data = null;
			try
			{
				// The page counter changes here, on the background thread, before the request is
				// sent.
				if(!mbLoadMore)
				{
					mCurrentPageNo = 0;
				}
				else
				{
					mCurrentPageNo ++;
				}
				
				String CACHE_FILE_NAME = "moxaUserCache";
				
				Object obj = MoxaUserStore.fetchMoxaUsers(CACHE_FILE_NAME, MyApp.currentUser.mUsername, mCurrentPageNo);
				
				if(obj == null || ((ArrayList) obj).size() == 0)
				{
					// An empty or null page on load-more steps the counter back, so the next
					// pull-up asks for the same page again instead of skipping it. Page 0 never
					// goes below 0.
					if(mCurrentPageNo != 0)
					{
						mCurrentPageNo --;
					}
					
				}
				data = (ArrayList)obj;
				
			}
			catch (UnknownHostException e)
			{
				e.printStackTrace();
				// 无网络时读取本地缓存
				if(!mbLoadMore)
				{
					data = MoxaUser.loadFromCache(mContext, "moxaUserCache");
				}
				if(mCurrentPageNo != 0)
				{
					mCurrentPageNo --;
				}
			}
			return data;
		}
	
		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}
	
		protected void onPostExecute(ArrayList result) 
		{
			// Fewer than 10 rows, including a null result, counts as the last page, so pull-up
			// stops offering more. For example, a page of 7 users ends paging.
			if(result == null || result.size() < 10)
			{
				mMoxaUserPullRefreshListView.setHasMoreData(false);
			}
			
			if(result != null)
			{
				if(mbLoadMore)
				{ 
					// Appending to the list and setting it again hands the adapter the grown list.
					mMoaxUserList.addAll(result);
					setDataList(mMoaxUserList);
				}
				else
				{ 
					setDataList(result);
				}					
			}
			
			endDoTask();
			
			super.onPostExecute(result);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView2(Layouts.activitySelMoxaUser);

		initView();
		initLoopView();
		
		refreshContent();
	}
    
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	private MoxaUser getTreatItem()
	{
		return null;
	}
	private void initLoopView()
	{
		View root = findViewById2(Ids.loopLayout);
		mLoopLayout = root;
		mLoopHint = (TextView) root.findViewById(Ids.loopHint);
		mLoopAnimationDrawable = (AnimationDrawable) 
			((ImageView)root.findViewById(Ids.loopImage)).getDrawable();
	}

	private void initView()
	{
		setCaption(Strings.selectMoxaUserTitle);
		findViewById2(Ids.addMoxaUser).setOnClickListener(this);
		
		mManageButton=(Button)findViewById2(Ids.manage);
		mManageButton.setOnClickListener(this);
				
		mMoxaUserPullRefreshListView = (PullToRefreshListView) 
				findViewById2(Ids.moxaUserList);
        mMoxaUserListView = (ListView) mMoxaUserPullRefreshListView.getRefreshableView();
        mMoxaUserListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(!mIsDelState){
				// The click position is one ahead of the list index here, hence position-1.
				MoxaUser moxaUser=(MoxaUser)mMoaxUserList.get(position-1);
				 Intent intent=new Intent(BROADCAST_TREATITEM);
				 intent.putExtra("patientid", moxaUser.getPatientId());
				 intent.putExtra("relation", moxaUser.getRelation());
				 sendBroadcast(intent);
				 // The chosen user is sent as a broadcast carrying patientid and relation, then
				 // the screen closes.
				 finish();
				}				
			}
        	
        });
        
    	mMoxaUserListView.setFocusable(true);
    	mMoxaUserListView.requestFocus();
    	mMoxaUserListView.requestFocusFromTouch();
        mAdapter = new MoaxUserListAdapter(this);
        mAdapter.setListView(mMoxaUserListView);
        mMoxaUserListView.setAdapter(mAdapter);
        
        mMoxaUserPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				refreshContent();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				loadMoreContent();
			}
        });
        resetAllCheckBox(false);
        resetAllRadio(false);

	}
	
	final void refreshContent()
	{
		refreshContent(false);
	}
	
	final void loadMoreContent()
	{
		refreshContent(true);
	}
	
	private void refreshContent(boolean loadMore)
	{
		// Only one fetch runs at a time. A running one is cancelled before the new one starts, and
		// endDoTask clears the field when a fetch finishes.
		if(mMoxaUserListServiceTask != null)
		{
			mMoxaUserListServiceTask.cancel(true);
		}
		mMoxaUserListServiceTask = new MoxaUserListServiceTask(loadMore);
		mMoxaUserListServiceTask.execute();
		// The loop overlay is shown only when no pull gesture is already refreshing the list.
		if(!mMoxaUserPullRefreshListView.isRefreshing())
		{
			readyDoTask(Strings.loading, true);
		}
	}
	
	private void readyDoTask(int hintId, boolean isRefresh)
	{
		if(isRefresh)
		{
			mMoxaUserPullRefreshListView.setRefreshing(false);
		}
		mLoopLayout.setVisibility(View.VISIBLE);
		// A hintId of 0 leaves the current hint text unchanged.
		if(hintId != 0)
		{
			mLoopHint.setText(hintId);
		}
		mLoopAnimationDrawable.start();
		
	}

	final void endDoTask()
	{
		mLoopAnimationDrawable.stop();
		mLoopLayout.setVisibility(View.GONE);
		mMoxaUserPullRefreshListView.onRefreshComplete();
		
		mMoxaUserListServiceTask = null;
	}
		
	final void setDataList(ArrayList list)
	{
		mMoaxUserList  = list;
		mAdapter.setList(mMoaxUserList);
	}
	
	private void resetAllCheckBox(Boolean check){

		// The selection flags keep at least MAXOPERSUM entries, and one for each row already shown,
		// all false, so set(position) works for a shown row. The check argument is not used.
		int size = Math.max(MAXOPERSUM, mSeldelArray.size());
	    mSeldelArray.clear();
		for(int i=0; i<size; i++){
			
			mSeldelArray.add(false);			
		}
		
	}
	private void resetAllRadio(Boolean check){

		int size = Math.max(MAXOPERSUM, mSelRadioArray.size());
		mSelRadioArray.clear();
		for(int i=0; i<size; i++){
			
			mSelRadioArray.add(false);			
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_ADD_MOXAUSER)
		{
			if(resultCode == RESULT_OK)
			{
				// After a user is added, the selections are reset and the first page is reloaded.
				resetAllRadio(true);
				resetAllCheckBox(true);
				refreshContent();  
			}
		}
		else if(requestCode == REQUEST_START_MOXA)
		{
			if(resultCode == RESULT_OK)
			{
				MyApp.instance.onMoxaStarted();
			}
		}
	}

	
	class MoaxUserListAdapter extends BaseListAdapter
	{
		public MoaxUserListAdapter(Context context)
		{
			super(context);
		}
		
		class ViewHolder
		{
    		TextView name;
    		TextView relation;
    		CheckBox delsel;
    		RadioButton radionBtn;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			ViewHolder viewHolder = null;
			
			if (view == null)
			{
				view = LayoutInflater.from(mContext).inflate(
						Layouts.moxaUserItem, null);
				viewHolder = new ViewHolder();

				viewHolder.name = (TextView) view
						.findViewById(Ids.name); //姓名
				viewHolder.relation = (TextView) view
						.findViewById(Ids.relation);  //关系

				viewHolder.delsel = (CheckBox) view
						.findViewById(Ids.delSelect);  //是否选择删除
				viewHolder.delsel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked)
					{
						// The tag holds the row position written in getView, so the flag for that
						// row is the one updated.
						mSeldelArray.set(Integer.parseInt(buttonView.getTag().toString()), isChecked);						
						
					}
				});

				view.setTag(viewHolder); //为了增加速度，这里采用了缓存技术
			}
			else
			{
				viewHolder = (ViewHolder) view.getTag(); //复用时直接获取的缓存
			}
			
			
			// The tag must be set before setChecked below, because setChecked fires the listener.
			// Otherwise a reused view would write the flag of its previous row.
			viewHolder.delsel.setTag(position);
			while(mSeldelArray.size() <= position)
			{
				mSeldelArray.add(false);
			}
			while(mSelRadioArray.size() <= position)
			{
				mSelRadioArray.add(false);
			}
			
			MoxaUser moxaUser=(MoxaUser) mMoaxUserList.get(position);
			viewHolder.name.setText(moxaUser.getPatientId());
			viewHolder.relation.setText(moxaUser.getRelation());
			
			// The box is set from mSeldelArray on every bind because row views are reused.
			if((Boolean)mSeldelArray.get(position))
			{
				viewHolder.delsel.setChecked(true);
			}else{
				viewHolder.delsel.setChecked(false);
			}
	
			return view;
		}
	}

	@Override
	public void onClick(View v) {
 
		if (v.getId()==Ids.addMoxaUser){
			if(mIsDelState)
			{
				
				// Adding a user leaves delete mode first. This clears the selections, shifts the
				// list back by manageOffset to match the shift made on entering, and restores the
				// button label.
				mIsDelState=mIsDelState?false:true;	
				resetAllCheckBox(false);
				float x=mMoxaUserPullRefreshListView.getX();
			    mMoxaUserPullRefreshListView.setX(x+getResources().getDimension(Dimens.manageOffset));				    			 
			    mManageButton.setText(getResources().getString(Strings.manage));
				
			}
			
			Intent intent=new Intent();
			intent.setClass(this, AddMoxaUserActivity.class);
			startActivityForResult(intent, REQUEST_ADD_MOXAUSER);
		}
		else if (v.getId()==Ids.manage) {
			
			// With no users there is nothing to manage, so the mode does not toggle.
			if(mMoaxUserList==null||mMoaxUserList.size()==0)
				return;
			// The first press enters delete mode and shifts the list left. The second press shifts
			// it back and deletes the checked rows.
			mIsDelState=mIsDelState?false:true;

			    if(mIsDelState)
			    {
				   float x=mMoxaUserPullRefreshListView.getX();
				   mMoxaUserPullRefreshListView.setX(x-getResources().getDimension(Dimens.manageOffset));
				   mManageButton.setText(getResources().getString(Strings.delete));
				    
				    resetAllCheckBox(false);				    
			    }
			    else {
			    	mManageButton.setText(getResources().getString(Strings.manage));
			    	float x=mMoxaUserPullRefreshListView.getX();
				    mMoxaUserPullRefreshListView.setX(x+getResources().getDimension(Dimens.manageOffset));
				    
				    //删除选中项

				    delMoxaUserTask delTask=new delMoxaUserTask();
				    delTask.execute();
				
				}
			}
	}
	
	
	
	class delMoxaUserTask extends AsyncTask<Void, Void, Integer>{

		private WaitDialog mWaitDialog = null;
		private ArrayList patientIdArray=new ArrayList();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if(mWaitDialog == null)
			{
				mWaitDialog = new WaitDialog(mContext, Strings.deleting);
				mWaitDialog.setCancelable(false);
				mWaitDialog.setCanceledOnTouchOutside(false);
			
			}
			mWaitDialog.show();
				
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			
			int status = 0;
			// Slot i of the selection flags matches list index i. A failed delete sets status -101
			// but the scan continues. A successful one clears both flags for that slot.
			for(int i=0;i<mSeldelArray.size();i++){				
			    boolean b=(Boolean) mSeldelArray.get(i);
			    if(true==b)
			    { 
			    	MoxaUser moxaUser=(MoxaUser)mMoaxUserList.get(i);
					String strPatientId=moxaUser.getPatientId();
					int iPatientDbId=moxaUser.getId();
					try{
					
					if(MoxaUserStore.deleteMoxaUser(String.valueOf(iPatientDbId)))
					{
						mSeldelArray.set(i,false);
						mSelRadioArray.set(i,false);
						patientIdArray.add(strPatientId);
					
					}
					    }
					  catch(Exception e)
					  {
						status = -101;
						e.printStackTrace();
					
					  }
					
					}
			}
			
			return status;
		}
		
		@Override
		protected void onPostExecute(Integer status) {
			
			if(mWaitDialog != null && mWaitDialog.isShowing())
			{
				mWaitDialog.dismiss();
			}
			
			// Rows leave the local list only after the scan, so the indices used in the scan stay
			// aligned with the flags.
			if(patientIdArray!=null&&patientIdArray.size()!=0)
			{
				for(int i=0;i<patientIdArray.size();i++)
				{
					delMoxaUserByPatientId((String)patientIdArray.get(i));						
				}
			}
			
			if(status == 0)
			{
				mAdapter.notifyDataSetChanged();
			}
			else
			{
				mAdapter.notifyDataSetChanged();
				// A nonzero status is shown as a toast message. Status 0 refreshes the list view.
				String err = ErrorMessages.getMessage(mContext, status);
				showToast(err);
			}
			
			super.onPostExecute(status);
		}
		
		
	}
	
	final void delMoxaUserByPatientId(String patientId)
	{
		// Only the first user with a matching patient id is removed.
		for(int i=0; i<mMoaxUserList.size(); i++)
		{
			MoxaUser moxaUser = (MoxaUser) mMoaxUserList
					.get(i);
			if(moxaUser.getPatientId().compareTo(patientId) == 0)  //移除
			{
				mMoaxUserList.remove(i);
				break;
			}
		}
	}
	
}
