/*
 * Grid adapter that shows a list of strings as buttons inflated from a given layout. It forwards
 * each button's click to a listener as if the parent AdapterView had reported an item click at
 * that position. Each label is the string itself when HaLogoActivity.LocalLanguage is true,
 * otherwise its mapping in TypeFragment.EnglishCh. Replacing the list through setDataLst also
 * resets the stored selection to 0.
 */
package com.jx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.jx.fragment.TypeFragment;

import java.util.ArrayList;

class HaBwAdapter extends BaseAdapter {
	private Context mContext = null;
	private ArrayList<String> mData = null;
	private LayoutInflater mInflater = null;
	private int mResource = 0;
	private int mSelection = 0;
	private AdapterView.OnItemClickListener mClickListener = null;
	private AdapterView<?> mParent = null;
	public HaBwAdapter(Context context, ArrayList<String> data,int resouce,AdapterView<?> parent)
	{
		mContext = context;
		mData = data;
		mResource = resouce;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mParent = parent;
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int getSelection()
	{
		return mSelection;
	}
	
	public void setSelection(int selection)
	{
		mSelection = selection;
		notifyDataSetChanged();
	}
	
	public void setDataLst(ArrayList<String>dataLst)
	{
		mData = dataLst;
		mSelection = 0;
		notifyDataSetChanged();
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		mClickListener = listener;
	}
	
	/**
	 * Captures the position at bind time, so a recycled button reports the row it currently shows
	 * rather than the one it was created for.
	 */
	public class ItemViewClick implements View.OnClickListener
	{
		int mPos = 0;
		ItemViewClick(int pos)
		{
			mPos = pos;
		}
		@Override
		public void onClick(View v) {
			if(mClickListener != null)
			{
				// The id argument is always 0 here, not the value getItemId would return.
				mClickListener.onItemClick(mParent, v, mPos, 0);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Button itemView = null;
		// Recycled views are cast straight to Button, and the click listener is replaced on every
		// bind so its position matches the current row.
		if(convertView != null)
		{
			itemView = (Button)convertView;
			itemView.setOnClickListener(new ItemViewClick(position));
		}
		else
		{
			convertView = mInflater.inflate(mResource, parent, false);
			itemView = (Button)convertView;
			itemView.setOnClickListener(new ItemViewClick(position));
		}
		
		// When EnglishCh has no entry for the string, data is null and setText is skipped, so a
		// recycled button keeps its previous label.
		String data = HaLogoActivity.LocalLanguage  ? mData.get(position) : TypeFragment.EnglishCh.get(mData.get(position));
		
		if(data != null)
		{
			if(!HaLogoActivity.LocalLanguage)
			{
				// English labels are drawn at size 14; the size is never reset, so a recycled
				// button keeps it.
				itemView.setTextSize(14);
			}
			itemView.setText(data);
		}
		
		return convertView;
	}

}
