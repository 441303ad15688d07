/*
 * Adapts a list of strings to TextView rows inflated from one layout resource, giving each row a
 * fixed background drawable, text color and text shadow. Row clicks are forwarded through
 * ItemViewClick to one externally set OnItemClickListener. They are reported against the
 * AdapterView given at construction, with the row position and an id of 0. setDataLst replaces the
 * backing list and resets the stored selection to 0, and both it and setSelection ask attached
 * views to refresh.
 */
package com.jx;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class HaKmAdapter1 extends BaseAdapter {
	
	private Context mContext  = null;
	private ArrayList<String> mData = null;
	private int mResource = -1;
	private LayoutInflater mInflater = null;
	private int mSelection = 0 ; 
	private int maxHeight;
	private int minHeight;
	private int spacing ;
	
	/**
	 * The context must be an Activity, because its window manager is used to read display metrics;
	 * another Context type fails the cast.
	 */
	public HaKmAdapter1(Context context, ArrayList<String> data, int resource , AdapterView<?> _parent , int spacingPixels){
		mContext  = context;
		mData = data ; 
		mResource = resource ; 
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mParent = _parent ; 
		spacing = spacingPixels ;
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    maxHeight = (int)(metrics.scaledDensity * 60);
    minHeight = (int)(metrics.scaledDensity * 38);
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

	public int getSelection(){
		return mSelection ; 
	}
	public void setSelection(int position){
		mSelection = position ; 
		notifyDataSetChanged() ;
	}
	public void setDataLst(ArrayList<String> dataLst) {
		mData = dataLst;
		mSelection = 0 ;
		notifyDataSetChanged() ;
	}
	
	private AdapterView.OnItemClickListener mClickListener = null ; 
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener ){
		mClickListener = listener ; 
	}
	private AdapterView<?> mParent = null ; 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView itemView = null ;
		// Recycled views get a new listener since they may now show another position.
		if(convertView != null ){
			itemView = (TextView)convertView ;
			itemView.setOnClickListener(new ItemViewClick(position)) ;
		}else{
			convertView = mInflater.inflate(mResource, parent, false) ;
			itemView = (TextView)convertView ;
			itemView.setOnClickListener(new ItemViewClick(position)) ;
		}
		// The styling is reapplied on every bind, so a recycled view ends up with the same look
		// whatever it showed before.
		itemView.setBackgroundResource(R.drawable.km_btn_back);
		itemView.setTextColor(0xd0491919);
		itemView.setShadowLayer(1.5f, 1.2F, 1.2F, 0xb0ffffff);
		String dirName = mData.get(position);
		// A null entry keeps whatever text a recycled view already held.
		if(dirName != null){
			itemView.setText(dirName);
		}
		
		return convertView;
	}
	public class ItemViewClick implements View.OnClickListener{
		int mPos = 0 ; 
		ItemViewClick(int pos){
			mPos = pos ; 
		}
		@Override
		public void onClick(View v) {
			if(mClickListener != null ){
				mClickListener.onItemClick(mParent, v, mPos, 0) ;
			}
			
		}
		
	} 
}
