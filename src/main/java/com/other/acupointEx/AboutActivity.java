/*
 * Builds an about screen with a horizontal main menu (AboutMenuSel) on top and a vertical
 * LinearLayout below whose children are rebuilt for the selected main-menu entry. AboutJxData
 * supplies the menu tree. An entry with no sub-entries shows optional image and text in a scroll
 * view. Otherwise each sub-entry becomes a ComplexReader panel, with the first expanded. Two
 * static Handlers feed selections back: mMenuSelHandler swaps the sub-menu views, and
 * mComplexReaderHandler collapses other expanded readers and sizes the chosen one to fill the free
 * height. Entries 1 and 2 also get a header image whose height comes out of that free height.
 */
package com.other.acupointEx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.other.utils.AboutJxData;
import com.other.utils.AboutMenuSel;
import com.other.utils.ComplexReader;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends Activity {

	// 背景图及标题栏的高度
	private int PRODUCTBGHEI; 
	private int CONTACTBGHEI; 
	private int TITLEBARHEI;  
	/**
	 * Holds the last index passed to CreateSubMenuView, even one out of range; RemoveSubMenuView
	 * and the reader handler read it to know which layout is showing.
	 */
	private int mSubMenuNo;
	private LinearLayout mLayout;
	
	/**
	 * Public and static, so they can be reached without a reference to this activity; assigned in
	 * onCreate and set back to null in onDestroy, so any sender has to expect null.
	 */
	public static Handler mComplexReaderHandler;
	public static Handler mMenuSelHandler;
	
	private AboutMenuSel mMenu;
	private DisplayMetrics mMetrics;
	private List<String> mAboutSubMenuList;
	/**
	 * Null until onCreate fills it; CreateSubMenuView indexes into it by main-menu position.
	 */
	private ArrayList<AboutJxData.AboutDataItem> mMainMenu = null;
	private View feedback_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		// widthPixels is handed to the menu and each reader; heightPixels is the base of every
		// expanded-reader height.
		mMetrics = new DisplayMetrics();   
        getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		
        // getDimension returns pixels as a float; the cast truncates any fraction.
        PRODUCTBGHEI = (int)getResources().getDimension(R.dimen.product_bg_hei);
        CONTACTBGHEI = (int)getResources().getDimension(R.dimen.contact_bg_hei);
        TITLEBARHEI = (int)getResources().getDimension(R.dimen.title_bar_hei);
        
        //Activity的退出按钮
        Button reBtn = (Button)findViewById(R.id.id_btn_return);
        reBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				finish();
			}
        });

        //显示版本信息
        Button feedback_btn = (Button)findViewById(R.id.id_btn_version);
        feedback_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
		        PackageManager manager = getPackageManager();  
		        PackageInfo info = null;  
		        try {  
		            info = manager.getPackageInfo(getPackageName(), 0);  
		        } catch (PackageManager.NameNotFoundException e) {   
		            e.printStackTrace();  
		        }   
		        // Shows this package's versionName with a single button that only dismisses the
		        // dialog.
		        AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this);
		        builder.setTitle(getResources().getString(R.string.version_info));
		        builder.setMessage(info.versionName);
		        builder.setPositiveButton(getResources().getString(R.string.ok_know),
		        		new DialogInterface.OnClickListener() {
		            	public void onClick(DialogInterface dialog, int which) {
		            		dialog.dismiss();
		            	}
		        });
		        builder.create().show();
			}
        });
        
        //建立主菜单
        mMainMenu = AboutJxData.getMainMenuList(this);
		ArrayList<String> mMenunameList = AboutJxData.getMenuNameList(mMainMenu);
		mMenu = (AboutMenuSel)findViewById(R.id.id_about_menu);
	    mMenu.SetMenuList(mMenunameList, mMetrics.widthPixels);
	    
	    mLayout = (LinearLayout)findViewById(R.id.id_llayout_about);
	    mLayout.setBackgroundResource(R.drawable.tilebg2);
	    
	    //建立默认子菜单View
	    CreateSubMenuView(0);
	    
	    //定义点击主菜单，跟新子菜单View的Handler
	    mMenuSelHandler = new Handler(){
    		// msg.what is the main-menu index. Removal must come first because it reads mSubMenuNo
    		// of the old menu, which CreateSubMenuView then overwrites.
    		public void handleMessage(Message msg){
    			RemoveSubMenuView();
    			CreateSubMenuView(msg.what);
    		}
	    };
	    
	    //定义用户切换或滑到某个ComplexReader时的Handler
	    mComplexReaderHandler = new Handler(){
    		// msg.what is compared with each reader's tag, which is its sub-menu position.
    		public void handleMessage(Message msg){
    			int nchildcnt;
    			View child;
    			
    			nchildcnt = mLayout.getChildCount();
    			
				for (int i=0; i<nchildcnt; i++) {
					child = mLayout.getChildAt(i);
					if (child instanceof ComplexReader) {
						// 状态1表示已展开
						if (msg.what != ((Integer)((ComplexReader)child).getTag()).intValue()) {
							// Any other reader still expanded (state 1) is collapsed and shrunk to
							// its title height plus 2 px.
							if (((ComplexReader)child).GetStrectState() == 1) {
								((ComplexReader)child).StrectInComplexReader();
		    		        	ViewGroup.LayoutParams params = child.getLayoutParams();
		    		        	params.height = ComplexReader.COMPLEXREADERTITLEHEI + 2;
		    		        	child.setLayoutParams(params);	
							}
						} else {
							if (((ComplexReader)child).GetStrectState() == 1) {
		    		        	ViewGroup.LayoutParams params = child.getLayoutParams();
		    		        	// Same formula as the first reader in CreateSubMenuView; the
		    		        	// background height is subtracted when submenu 1 or 2 is
		    		        	// shown.
		    		        	params.height = mMetrics.heightPixels - TITLEBARHEI -
									AboutMenuSel.ABOUTMENUHEI - (mAboutSubMenuList.size() - 1) *
									(ComplexReader.COMPLEXREADERTITLEHEI + 2);
		    		        	
		    		        	if (mSubMenuNo == 1) {
		    		        		params.height -= PRODUCTBGHEI;
		    		        	} else if (mSubMenuNo == 2) {
		    		        		params.height -= CONTACTBGHEI;
		    		        	}
		    		        	child.setLayoutParams(params);	
							} else {
		    		        	ViewGroup.LayoutParams params = child.getLayoutParams();
		    		        	params.height = ComplexReader.COMPLEXREADERTITLEHEI + 2;
		    		        	child.setLayoutParams(params);	
							}
						}
					}
				}
    		}
	    };
	}
	
    public void RemoveSubMenuView() {
       	// For menu 4 with a feedback_view, only feedback_view is removed and the child loop is skipped.
       	if (mSubMenuNo == 4 && feedback_view != null) {
    		mLayout.removeView(feedback_view);
    		return;
    	}
    	
		int nchildcnt;
		View child;
		
		nchildcnt = mLayout.getChildCount();
		// After each removal the later children shift down one slot, so i and the count are
		// decremented to revisit the same index.
		for (int i=0; i<nchildcnt; i++) {
			child = mLayout.getChildAt(i);
			if (child instanceof ComplexReader) {
				mLayout.removeView(child);
				--i;
				--nchildcnt;
				((ComplexReader)child).Release();
			} else if (child instanceof ImageView) {
				mLayout.removeView(child);
				--i;
				--nchildcnt;
	    	} else if (child instanceof ScrollView) {
				((ScrollView)child).removeAllViews();
				mLayout.removeView(child);
				--i;
				--nchildcnt;
	    	} else if (child instanceof FrameLayout) {
	    		mLayout.removeView(child);
	    	}
		}
    }
    
    /**
     * Records menuNo before the range check, then appends views to mLayout in order: the header
     * image for entries 1 and 2, then either one scroll view or one ComplexReader per sub-entry.
     */
    public void CreateSubMenuView(int menuNo) {
    	View child;
    	Bitmap bm;
    	String text;
    	
    	mSubMenuNo = menuNo;
    	if (mMainMenu.size() <= menuNo) {
    		return;
    	}
    	
    	AboutJxData.AboutDataItem submenuItem = mMainMenu.get(menuNo);
		mAboutSubMenuList = AboutJxData.getMenuNameList(submenuItem.mMenu);
		int bgHei;
		
		//先增加背景图
		if (menuNo == 1 || menuNo == 2) {
		    // bgHei is the height the header image takes from the first reader; it is 0 when no
		    // header is added.
		    bgHei = menuNo == 1? PRODUCTBGHEI : CONTACTBGHEI;
	        ImageView image = new ImageView(this);  
	        image.setBackgroundResource(menuNo == 1? R.drawable.product_bg : R.drawable.contact_bg);
	        RelativeLayout.LayoutParams params =
	        	new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	                                            ViewGroup.LayoutParams.WRAP_CONTENT);
	        mLayout.addView(image,params);   
		} else {
			bgHei = 0;
		}
		
		int  subMenuCnt = mAboutSubMenuList.size();
		// No sub-entries: image and text are each added only if AboutJxData returns them, so both
		// missing leaves an empty panel.
		if (subMenuCnt == 0) {
			//无子菜单时，显示图片和文字
			ScrollView sv = new ScrollView(this);  
	        LinearLayout.LayoutParams params =
	        	new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	        								  ViewGroup.LayoutParams.WRAP_CONTENT);
	        mLayout.addView(sv,params);
			LinearLayout linear = new LinearLayout(this);
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
			linear.setBackgroundResource(R.drawable.tilebg2);
			linear.setLayoutParams(params);
			linear.setOrientation(LinearLayout.VERTICAL);
			
			text = AboutJxData.loadText(this, submenuItem);
			bm = AboutJxData.loadBitmap(this, submenuItem);
			
			if (bm != null) {
				ImageView iv = new ImageView(this);  
	        	iv.setImageBitmap(bm);
	        	
	        	RelativeLayout.LayoutParams par =
	        		new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        	linear.addView(iv, par);
			}
       	
			if (text != null) {
	        	TextView tv = new TextView(this);
	        	tv.setText(text);
	        	tv.setTextSize(14);
	        	tv.setTextColor(Color.rgb(0x32,0x00,0x00));
	        	RelativeLayout.LayoutParams par =
	        		new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	        	linear.addView(tv, par);
			}
			
			sv.addView(linear);
		} else {
			for (int i=0; i<subMenuCnt; i++) {
		        //构建子菜单对应的布局
				child = new ComplexReader(this);
				// The tag is the position i; the reader handler matches it against msg.what.
				child.setTag(i);
				
				// Only the first reader fills the remaining height; the others get a title strip.
				// Example: heightPixels 800, TITLEBARHEI 50, ABOUTMENUHEI 60, title height 40,
				// three sub-entries, no header: 800-0-50-60-2*42 = 606 px, and each of the other
				// two is 42 px.
				int Ht = i==0 ? (mMetrics.heightPixels - bgHei - TITLEBARHEI -
						        AboutMenuSel.ABOUTMENUHEI - (subMenuCnt - 1) *
						        (ComplexReader.COMPLEXREADERTITLEHEI + 2)) : 
						        (ComplexReader.COMPLEXREADERTITLEHEI + 2);
				
				LinearLayout.LayoutParams params =
	        		new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, Ht);
				mLayout.addView(child , params);
				// 第一个展开(1)，其余折叠(0)
				((ComplexReader)child).setComplexReader(mMetrics.widthPixels, 
								submenuItem.mMenu.get(i), i==0?1:0);
			}
		}
    }
    
	/**
	 * Releases each reader still attached, then clears both static handlers so they no longer hold
	 * this activity and its views.
	 */
	protected void onDestroy() {
		final int nchildcnt = mLayout.getChildCount();
		View tmpview;
		
		for (int i=0; i<nchildcnt; i++) {
			tmpview = mLayout.getChildAt(i);
			if (tmpview instanceof ComplexReader) {
				((ComplexReader)tmpview).Release();
			}
		}
		
		mMenuSelHandler = null;
		mComplexReaderHandler = null;
		super.onDestroy();
	}
}
