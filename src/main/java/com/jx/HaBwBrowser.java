/*
 * Activity that browses part entries from the shared HaDataFactory. A HaClickTextView lists the
 * parts named in HaLogo.mBwStr, and a GridView lists the item names of the selected part. init
 * builds the lists in a fixed order (part names, then the selected part's items, then the text
 * view) before the adapter is attached. Picking a part refills mNameLst and hands it to the
 * adapter. Picking a grid item opens HaItemContent with that item's content index and name.
 */
package com.jx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.jx.fragment.TypeFragment;

import java.util.ArrayList;

public class HaBwBrowser extends Activity implements AdapterView.OnItemClickListener {
	private HaDataFactory mDataF = null;
	private GridView mDirLstLv = null;
	private HaBwAdapter mDirAdapter = null;
	private HaClickTextView mBwTv = null;
	
	private ArrayList<String> mBwNameLst = null;//所有的部位名字链表
	private ArrayList<Integer> mBwNameIndex = null;//图上出现的部位索引链表
	private ArrayList<Integer> mNameIndexLst = null;
	private ArrayList<Integer> mNameContentIndexLst = null;
	private ArrayList<String> mNameLst = null;
	private ArrayList<String> mBwLst = null;
	private String mBwName = null;
	private int mBwIndex = 0;
	
	/**
	 * Loads every part name from the factory, then keeps the factory index of each HaLogo.mBwStr
	 * entry that is found there. As a result, mBwNameIndex lists factory indexes in mBwStr order.
	 */
	private void getBuNameLst()
	{
		if (mDataF == null) return;
		mBwNameLst.clear();
		int buWeiCount = mDataF.getBuWeiCount();
		for (int i = 0; i < buWeiCount; i++) 
		{
			mBwNameLst.add(mDataF.getBuWeiName(i));
		}
		
		mBwNameIndex.clear();
		
		for(int i = 0;i < HaLogo.mBwStr.length;i++)
		{
			int index = mBwNameLst.indexOf(HaLogo.mBwStr[i]);
			if(index != -1)
			{
				mBwNameIndex.add(index);
			}
			else
			{
				Log.v("bwstr", "no found namestr: " + HaLogo.mBwStr[i]);
			}
		}
		
		// Example: if mBwName is factory part 5 and mBwNameIndex is [2,5,7], mBwIndex becomes 1.
		// If the name is null, unknown, or not among the shown parts, mBwIndex becomes 0.
		int index = mBwNameLst.indexOf(mBwName);
		if(index != -1)
		{
			index = mBwNameIndex.indexOf(index);
			if(index != -1)
			{
				mBwIndex = index;
			}
			else
			{
				mBwIndex = 0;
			}
		}
		else
		{
			mBwIndex = 0;
		}
	}
	
	private void getBuWeiInfoLst()
	{
		if (mDataF == null) return;
		mNameIndexLst.clear();
		mNameContentIndexLst.clear();
		mNameLst.clear();
		
		// mBwIndex is a position in mBwNameIndex and is translated here to a factory part index;
		// this requires at least one mBwStr name to have been found.
		int index = mBwNameIndex.get(mBwIndex);
		// The name and content index lists are filled for the same part, so grid position i maps
		// to entry i of both; onItemClick relies on this pairing.
		mDataF.getBuWeiItemsNameIndex(index, mNameIndexLst);
		mDataF.getBuWeiItemsContentIndex(index, mNameContentIndexLst);
		int size = mNameIndexLst.size();
		for(int i = 0;i < size;i++)
		{
			mNameLst.add(mDataF.getDirItemName(mNameIndexLst.get(i)));
		}
	}
	
	/**
	 * Rebuilds mBwLst with each shown part's label, either the local name or its EnglishCh
	 * mapping, and passes it to mBwTv together with a click handler and the current index.
	 */
	private void updateBwBrowerContent()
	{
		int countX = mBwNameLst.size();
		StringBuffer buffer = new StringBuffer();
		int[] startLst = new int[countX];
		int[] endLst = new int[countX];
		mBwLst.clear();
		
		for(int i = 0;i < mBwNameIndex.size();i++)
		{		
			startLst[i] = buffer.length();
			buffer.append(mBwNameLst.get(mBwNameIndex.get(i)));
			endLst[i] = buffer.length();
			if (i != countX -1 ) buffer.append(new String("  "));
			mBwLst.add(HaLogoActivity.LocalLanguage ? mBwNameLst.get(mBwNameIndex.get(i)) : TypeFragment.EnglishCh.get(mBwNameLst.get(mBwNameIndex.get(i))));
		}
		SpannableString BW = new SpannableString(buffer);

		for(int i = 0;i < mBwNameIndex.size();i++)
		{		
			if(i == mBwIndex)
			{
				CharacterStyle cs = new BackgroundColorSpan(Color.YELLOW);
				BW.setSpan(cs, startLst[i], endLst[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			else
			{
				BW.setSpan(new HaBwLink(mBwNameLst.get(mBwNameIndex.get(i)), i), startLst[i], endLst[i], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		
		mBwTv.setNodeLst1(mBwLst);
		mBwTv.setClickInt(new HaBwIntProcess());
		mBwTv.setCurrNodeIndex(mBwIndex);
	}
	
	class HaBwIntProcess implements HaClickTextView.HaClickInt
	{
		@Override
		public void processClickIndex(int index) {
			// The index from the text view is a position in mBwNameIndex. Only the item grid is
			// refilled and animated here; the text view keeps its own current index.
			mBwIndex = index;
			getBuWeiInfoLst();
			mDirAdapter.setDataLst(mNameLst);
			mDirLstLv.startLayoutAnimation();
		}
	}
	
	
	/**
	 * Link span for a part other than the selected one; it carries the part's position in
	 * mBwNameIndex.
	 */
	class HaBwLink extends URLSpan
	{
		private int mIndex = 0;
		private String mUrl = null;
		
		HaBwLink(String name, int index)
		{
			super(name);
			mIndex = index;
			mUrl = name;
		}
		
		@Override
		public void onClick(View widget) {
			// Unlike the text-view handler, this click also rebuilds the header content so the
			// highlighted part follows the selection.
			mBwIndex = mIndex;
			getBuWeiInfoLst();
			updateBwBrowerContent();
			mDirAdapter.setDataLst(mNameLst);
			mDirLstLv.startLayoutAnimation();
		}	
	}
	

	private void init()
	{
		mDirLstLv = (GridView)findViewById(R.id.list_bwbrowser_lv);
		mBwTv = (HaClickTextView)findViewById(R.id.bwbrowser_tv);
		
		Button btnReturn = (Button) findViewById(R.id.btn_return);
		btnReturn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				HaBwBrowser.this.finish();	
			}
		});
		
		// The lists are created before the loaders, which clear and refill them in place. The
		// adapter holds the same mNameLst object, so later refills reach it.
		mBwNameLst = new ArrayList<String>(100);
		mBwNameIndex = new ArrayList<Integer>(100);
		mNameIndexLst = new ArrayList<Integer>(100);
		mNameContentIndexLst = new ArrayList<Integer>(100);
		mNameLst = new ArrayList<String>(100);
		mBwLst = new ArrayList<String>(100);
		
		getBuNameLst();
		getBuWeiInfoLst();
		updateBwBrowerContent();

		mDirAdapter = new HaBwAdapter(this, mNameLst, R.layout.diritem, mDirLstLv);
		mDirAdapter.setOnItemClickListener(this);
		mDirLstLv.setAdapter(mDirAdapter);
		mDirLstLv.setOnItemClickListener(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.bwbrowser);
       	// This may return null after showing a toast; the loaders then return early and the lists
       	// stay empty.
       	mDataF = ((HaApp) this.getApplication()).getDataFactory(this, true);
       	
       	// Name of the part to preselect; a missing or unknown name selects the first shown part.
       	mBwName = getIntent().getStringExtra("com.jx.healthaadvisor.buweiname");
       	
       	init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter's button clicks also arrive here with mDirLstLv as the parent, so both paths
		// open the item.
		if (parent == mDirLstLv) {
			mDirAdapter.setSelection(position);
			int index = mNameContentIndexLst.get(position);
			String name = mNameLst.get(position);
			Intent i = new Intent(this, HaItemContent.class);
			i.putExtra("com.jx.healthaadvisor.contentIndex", index);
			i.putExtra("com.jx.healthaadvisor.contentName", name);
			startActivity(i);
			this.overridePendingTransition(R.anim.a2, R.anim.a1);
		}
	}
}
