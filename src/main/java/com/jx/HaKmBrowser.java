/*
 * Browses a tree of directories and items read through HaDataFactory, showing the current
 * directory's entries in a grid and the path from the root as a clickable trail above it.
 * getDirItemLst fills four parallel lists (name indexes, types, content addresses, names) for one
 * directory address. The same name list object is handed to the adapter, so each reload refills
 * what the grid shows before setDataLst notifies it. Tapping a directory pushes a history record
 * and loads that directory, while tapping a trail entry pops back to that record and restores its
 * saved selection. Tapping an item opens HaItemContent.
 */
package com.jx;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.fragment.TypeFragment;

import java.util.ArrayList;

public class HaKmBrowser extends Activity  implements
		AdapterView.OnItemClickListener {

	/**
	 * 新的浏览界面，包括两部分
	 * 顶层地址显示
	 * 目录阅读器
	 * */
	private RelativeLayout mRootLayout = null ;
	private HaDataFactory mDataF = null ;
	private GridView mDirLstLv = null ;
	private ArrayList<Integer> mIndexLst = null ;
	private ArrayList<String> mNameLst = null ; 
	private ArrayList<Byte> mTypeLst = null ;
	private ArrayList<Integer> mContentLst = null ; 
	/**
	 * Index 0 holds the root record added in init, and the last record is the directory currently
	 * on screen.
	 */
	private ArrayList<HaDirHistoryRecord> mDirHistoryLst = null ; 
	
	private HaDirAdapter mDirAdapter = null ;
	
	private HaClickTextView mDirHisView = null ;
	/** 启动时自动打开的条目位置，-1 表示不打开 */
	private int mStartIndex = -1 ; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent dataIt = this.getIntent() ;
		mStartIndex = dataIt.getIntExtra("com.jx.healthaadvisor.subjectIndex", -1);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestFeature has to run before setContentView; calling it afterwards throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kmbrowser);
		mDataF = ((HaApp) getApplication()).getDataFactory(this , true) ;
		init() ;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	class HaDirHistoryIntProcess implements HaClickTextView.HaClickInt{
		@Override
		public void processClickIndex(int index) {
			// Only entries before the last one react, so tapping the current directory's entry
			// does nothing. Example: with four records and index 1, records 3 and 2 are removed,
			// and directory 1 is reloaded with its saved selection.
			if(index < mDirHistoryLst.size() -1 ){
				while (mDirHistoryLst.size() - 1 > index){
					mDirHistoryLst.remove(mDirHistoryLst.size() - 1) ;
				}
				HaDirHistoryRecord record = mDirHistoryLst.get(index) ;
				setHisViewNodeLst(mDirHisView, mDirHistoryLst) ;
				mRootLayout.requestLayout() ;
				mDirHisView.invalidate() ;
				
				getDirItemLst(record.addr) ;
				// setDataLst resets the selection to 0, so the saved selection has to be applied
				// after it.
				mDirAdapter.setDataLst(mNameLst);
				mDirAdapter.setSelection(record.selection) ;
				mDirLstLv.startLayoutAnimation() ;
			}
		}		
	}
	class HaDirHistoryRecord{
		int addr = 0 ;
		int start = 0 ;
		/**
		 * The position last chosen in this directory, written when descending so that returning
		 * through the trail reselects it.
		 */
		int selection = 0 ;
		String nodeStr = null ; 
		HaDirHistoryRecord(int dirAddr , int startIndex , int selectionIndex , String str){
			addr = dirAddr ; 
			start = startIndex ; 
			selection = selectionIndex ; 
			nodeStr = str ; 
		}
	}
	private void setHisViewNodeLst(HaClickTextView view , ArrayList<HaDirHistoryRecord> lst){
		ArrayList<String> nodeLst = new ArrayList<String>() ; 
		for (int i = 0; i < lst.size(); i++) {
			nodeLst.add(lst.get(i).nodeStr); 
		}
		view.setNodeLst1(nodeLst) ;
	}
	private void getDirItemLst(int dirAddrIn) {
		if (mDataF == null)
			return;
		// When the address cannot be set, the data file at the configured path is reopened and the
		// address is tried once more. A second failure is only logged, and loading continues.
		if (mDataF.setDirAddr(dirAddrIn) == false) {
			mDataF.openResouce(HAConfigUtil.AJZBB_DATA_FILEPATH.getBytes());
			if (mDataF.setDirAddr(dirAddrIn) == false) {
				Log.e("HaKmBrowser", "mDataF.setDirAddr(addr) is false !");
			}
		}
		int count = mDataF.getDirSubItemCount();
		// Clearing all four lists before refilling keeps them aligned by position, which
		// onItemClick relies on.
		mIndexLst.clear();
		mTypeLst.clear();
		mContentLst.clear();
		mNameLst.clear();
		mDataF.getDirSubItemNameIndex(mIndexLst);
		mDataF.getDirSubItemType(mTypeLst);
		mDataF.getDirSubItemAddr(mContentLst);
		for (int i = 0; i < count; i++) {
			// The factory returns name indexes, which are resolved one by one into display
			// strings.
			int nameIndex = mIndexLst.get(i);
			String nameStr = mDataF.getDirItemName(nameIndex);
			mNameLst.add(nameStr);
		}
	}
	
	private void init() {
		mDirHisView = ((HaClickTextView) findViewById(R.id.hist_dir));
		mDirLstLv = ((GridView) findViewById(R.id.list_dir));
		mRootLayout = ((RelativeLayout)findViewById(R.id.layout_dir)) ;
		Button reButton = ((Button) findViewById(R.id.btn_return)) ;
		reButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HaKmBrowser.this.finish();
			}
		}) ;
		TextView titlesTxtv = ((TextView) findViewById(R.id.title_text)) ;
		Resources res = getResources();
		titlesTxtv.setText(res.getString(R.string.kemu_tag));
		mIndexLst = new ArrayList<Integer>(100);
		mTypeLst = new ArrayList<Byte>(100);
		mContentLst = new ArrayList<Integer>(100);
		mNameLst = new ArrayList<String>(100);
		mDirHistoryLst = new ArrayList<HaDirHistoryRecord>(10);
		int dirAddr = 0;
		getDirItemLst(dirAddr);
		HaDirHistoryRecord record = null ; 
		// The trail label is the localized root string or, when LocalLanguage is false, its
		// English mapping from TypeFragment.EnglishCh.
		if(HaLogoActivity.LocalLanguage){
			
			
				record = new HaDirHistoryRecord(dirAddr, 0, 0, getResources().getString(R.string.kemu_root));
				
		}else
			record = new HaDirHistoryRecord(dirAddr, 0, 0, TypeFragment.EnglishCh.get(getResources().getString(R.string.kemu_root)));
		mDirHistoryLst.add(record) ; 
		setHisViewNodeLst(mDirHisView, mDirHistoryLst) ;
		mDirHisView.setSpliteStr(null) ;
		mRootLayout.requestLayout() ;
		mDirHisView.invalidate() ;
		
		mDirAdapter = new HaDirAdapter(this, mNameLst, R.layout.diritem, mDirLstLv);
		mDirAdapter.setOnItemClickListener(this);
		mDirLstLv.setAdapter(mDirAdapter);
		mDirHisView.setClickInt(new HaDirHistoryIntProcess());
		mDirLstLv.setOnItemClickListener(this);
		// The start position from the intent is handled as a tap on the root grid with a null
		// view, so it must be a valid position in the root directory.
		if(mStartIndex != -1)
			onItemClick(mDirLstLv, null, mStartIndex, mStartIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only events reported against the grid are handled; this listener is registered on both
		// the grid and the directory adapter.
		if (parent == mDirLstLv) {
			mDirAdapter.setSelection(position);
			byte type = mTypeLst.get(position);
			// TYPE_DIR descends into the sub-directory at the content address. TYPE_ITEM opens
			// HaItemContent. Other types only update the selection.
			if (type == HaDataFactory.TYPE_DIR) {
				int contentAddr = mContentLst.get(position);
				String nodeStr = new String(mNameLst.get(position));
				// Stores where the user was before descending, so the trail can restore that
				// selection later.
				mDirHistoryLst.get(mDirHistoryLst.size() -1).selection = position ;
				HaDirHistoryRecord record = null ;
				if(HaLogoActivity.LocalLanguage)
					record = new HaDirHistoryRecord(contentAddr, 0, 0, nodeStr);
				else
					record=new HaDirHistoryRecord(contentAddr, 0, 0, TypeFragment.EnglishCh.get(nodeStr));
					
				mDirHistoryLst.add(record) ;
				setHisViewNodeLst(mDirHisView, mDirHistoryLst) ;
				mRootLayout.requestLayout() ;
				mDirHisView.invalidate() ;
				// The argument is read from mContentLst before getDirItemLst clears that list.
				getDirItemLst(mContentLst.get(position));
				mDirAdapter.setDataLst(mNameLst);
				mDirLstLv.startLayoutAnimation() ;
			} else if (type == HaDataFactory.TYPE_ITEM) {
				int content = mContentLst.get(position);
				String name = mNameLst.get(position);
				StatisticsReflexHelper.reflexDiseaseClick(name);
				Intent itemContentIt = new Intent(HaKmBrowser.this,
						HaItemContent.class);
				// The content address and name travel as extras under the same key prefix used for
				// the incoming start index.
				itemContentIt.putExtra("com.jx.healthaadvisor.contentIndex", content);
				itemContentIt.putExtra("com.jx.healthaadvisor.contentName", name);
				startActivity(itemContentIt);
				overridePendingTransition(R.anim.a2, R.anim.a1);
			}
		} 
	}

}
