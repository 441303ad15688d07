/*
 * Renders a note for sharing: the author avatar, name, time and body, plus the name, summary text
 * and cover image of the item that the note targets. setNote fills all of it from a NoteBean
 * through setData, which looks up the target in JingLuoData by its type and id. getImageView and
 * getLayout expose the avatar view and the main layout to callers.
 */
package com.syrodex.acupoint.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.util.BitmapUtils;
import com.welnenix.yangsheng.model.NoteBean;
import com.welnenix.yangsheng.util.GlideManager;
import com.other.utils.JingLuoData;
import com.other.utils.ZoomImageView;

import java.util.ArrayList;

public class ShareNoteView extends FrameLayout{
	
	private TextView noteAuth;
	private TextView noteTime;
	private TextView noteContent;
	
	private TextView xwName;
	private TextView xwContent;
	
	private ImageView headIcon;
	private ImageView xwCover;
	private ScrollView mScrollView;
	private LinearLayout mLayout;
	private NoteBean notes;
	
	public ShareNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflated without a parent and added to this frame; every child lookup below runs on the
		// inflated view.
		View v = LayoutInflater.from(context).inflate(R.layout.layout_share_note, null);
		addView(v);
		
		headIcon = (ImageView)v.findViewById(R.id.image_headicon_share_note);
		xwCover = (ImageView)v.findViewById(R.id.image_cover_share_note);
		
		noteAuth = (TextView)v.findViewById(R.id.text_title_share_note);
		noteTime = (TextView)v.findViewById(R.id.text_createtime_share_note);
		noteContent = (TextView)v.findViewById(R.id.text_content_share_note);
		
		xwName = (TextView)v.findViewById(R.id.text_xwname_share_note);
		xwContent = (TextView)v.findViewById(R.id.text_xwcontent_share_note);
		
		mScrollView = (ScrollView)v.findViewById(R.id.scrollView_share_note);
		mLayout = (LinearLayout)v.findViewById(R.id.layout_main_share_note);
	}
	
	public ShareNoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareNoteView(Context context) {
        this(context,null);
    }
	
    public void setNote(NoteBean mNotes){
    	// The bean is stored in notes and the views are filled from the argument at once; a null
    	// bean leaves the views as they were.
    	this.notes = mNotes;
    	setData(mNotes);
    }
    
	private void setData(NoteBean mNotes){
		if(null == mNotes) return;
		
		GlideManager.loaderCircle(getContext(), mNotes.getAvatar(), R.drawable.icon1, R.drawable.icon1,headIcon);
		
		noteAuth.setText(getContext().getString(R.string.someone_note,mNotes.getNickname()));
		noteTime.setText(getContext().getString(R.string.createtime_note, mNotes.getCreated_at()));
		noteContent.setText(mNotes.getContent());
		
		String mName = "";
		String mContent = "";
		String mJingLuoName = "";
		// For type xw, the lookup result gives the item name at index 0 and a second name at index
		// 1, used for the cover. The summary is the first data item whose title contains the fixed
		// fragment, falling back to no_content_1. An unknown id leaves the name, content and cover
		// name empty.
		if("xw".equals(mNotes.getTarget_type())){
			String[] mttt = JingLuoData.getXueWeiNameById(mNotes.getTarget_id());
			if(null != mttt){
				mName = mttt[0];
				mJingLuoName = mttt[1];
				mContent = getParamsByName("\u4e3b\u6cbb\u75c5\u75c7",JingLuoData.getJLXueWeiItem(mName).mDataList);
				if(TextUtils.isEmpty(mContent)){
					mContent = getContext().getString(R.string.no_content_1);
				}
			}else{
				mName = "";
				mContent = "";
			}
		}else if("jingluo".equals(mNotes.getTarget_type())){
			mName = JingLuoData.getJingluoById(mNotes.getTarget_id());
			mJingLuoName = mName;
			JingLuoData.JLJingLuoItem mJItem = JingLuoData.getJLJingLuoItem(mName);
			mContent = mJItem == null ? "" : getParamsByName("\u4e3b\u6cbb\u8981\u70b9",mJItem.mDataList);
			if(TextUtils.isEmpty(mContent)){
				mContent = getContext().getString(R.string.no_content_1);
			}
		}
		xwName.setText(mName==null ? "" : mName);
		xwContent.setText(mContent);
		
		// The cover comes from the item named by mJingLuoName. With no pic entry, including when
		// the name is empty, the default picture is set as background instead. A failed decode
		// leaves the cover unchanged.
		JingLuoData.JLJingLuoItem mLItem = JingLuoData.getJLJingLuoItem(mJingLuoName);
		String resName = getTopImageRes(mLItem);
		if(!TextUtils.isEmpty(resName)){
			byte[] bytes = JingLuoData.readJPic(resName);
			Bitmap mBitmap = getBitmap(bytes);
			if(null != mBitmap){
				xwCover.setImageBitmap(mBitmap);
			}
		}else {
			xwCover.setBackgroundResource(R.drawable.default_picture);
		}
	}
	
	/**
	 * 获取图片，内存溢出时使用另一种解码方法，防止进程挂掉
	 * @param bytes 解码的byte
	 * @return 解码后的图像
	 */
	private Bitmap getBitmap(byte[] bytes){
		Bitmap mBitmap = null;
		// An OutOfMemoryError in the first decoder is caught and the bytes are decoded again with
		// ZoomImageView.byteToBitmap; other throwables propagate.
		try {
			mBitmap = BitmapUtils.decodeByteArray(bytes);
		} catch (OutOfMemoryError e) {
			mBitmap = ZoomImageView.byteToBitmap(bytes);
		}
		return mBitmap;
	}
	
	private String getTopImageRes(JingLuoData.JLJingLuoItem mLItem){
		ArrayList<JingLuoData.JLDataItem> mDataList;
		if (mLItem != null) {
			mDataList = mLItem.mDataList;
			// Returns the content of the first entry of type pic whose title equals the fixed
			// string, or empty text when the item is null or has no such entry.
			for (int i = 0; i < mDataList.size(); i++) {
				JingLuoData.JLDataItem item = mDataList.get(i);
				if (item.mType.equals("pic") && item.mTitle.equals("\u603b\u56fe"))
					return item.mContent;
			}
		}
		return "";
	}
	
	private String getParamsByName(String matchName,ArrayList<JingLuoData.JLDataItem> mDataList){
		// The first item whose non-null title contains matchName wins; a match in the second of
		// three items returns the second item's content. No match yields empty text.
		for (JingLuoData.JLDataItem mDataItem : mDataList) {
			if (mDataItem.mTitle != null && mDataItem.mTitle.contains(matchName))
				return mDataItem.mContent;
		}
		return "";
	}
	
	public View getImageView(){
		return headIcon;
	}
	
	public LinearLayout getLayout(){
		return mLayout;
	}
}
