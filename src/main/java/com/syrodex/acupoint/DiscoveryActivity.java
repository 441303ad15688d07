/*
 * Shows a list of five entries, each with an icon, a title, a badge count starting at 0, a group
 * letter and a tag, and routes a tapped row to an activity by its tag through jump. A popup menu
 * built in initView routes four menu tags the same way. A receiver registered in onCreate and
 * unregistered in onDestroy updates the badge counts of the ZX and WDF rows from in-app
 * broadcasts. The back key must be pressed twice within 2000 ms to finish the screen.
 */
package com.syrodex.acupoint;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.syrodex.acupoint.adapter.DiscoveryAdapter;
import com.syrodex.acupoint.bean.DiscoverItem;
import com.syrodex.acupoint.bean.MenuItem;
import com.syrodex.acupoint.util.PopupWindowUtil;
import com.welnenix.yangsheng.activity.AskDoctorActivity;
import com.welnenix.yangsheng.activity.MallActivity;
import com.welnenix.yangsheng.jiuyou.JiuYouBangActivity;
import com.jx.HaLogo;
import com.other.acupointEx.CenterOfNewsActivity;
import com.other.acupointEx.WeiXinActivity;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DiscoveryActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private ListView mListView;
    private DiscoveryAdapter mAdapter;
    /**
     * Rows shown by the list; the same instance is handed to the adapter in initView, so rows are
     * added only after initView has run.
     */
    private List<DiscoverItem> mList;
    private static final String ZX = "zx";
    private static final String WDF = "wdf";
    private static final String SC = "sc";
    private static final String AJZBB = "ajzbb";
    private static final String FWZX = "fwzx";
    private static final String TS = "ts";
    private static final String SY = "sy";
    private static final String QZ = "qz";
    private static final String FX = "fx";
    /**
     * Entries of the popup menu, in display order; the popup's click handler indexes this list by
     * position.
     */
    private List<MenuItem> mMenuList;
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
        setTitle(R.string.discovery);
        // initView must come first, because it creates mList and mAdapter, which the adds below
        // use.
        initView();
        // The receiver runs on the main thread like onCreate, so no broadcast can reach refreshNum
        // before the rows below are added.
        registerReceiver();
        // Each row carries a tag that both clickProcess and refreshNum match on, so the tag must
        // stay the same as the constant used there.
        mList.add(new DiscoverItem(getResources().getDrawable(R.drawable.icon_message),
                getResources().getString(R.string.zhixun), 0, "A", ZX));
        mList.add(new DiscoverItem(getResources().getDrawable(R.drawable.icon_ask_doctor),
                getResources().getString(R.string.wendaifu), 0, "A", WDF));
        mList.add(new DiscoverItem(getResources().getDrawable(R.drawable.icon_store),
                getResources().getString(R.string.shangcheng), 0, "B", SC));
        mList.add(new DiscoverItem(getResources().getDrawable(R.drawable.icon_ajzbb),
                getResources().getString(R.string.aijiuzhibaibin), 0, "B", AJZBB));
        mList.add(new DiscoverItem(getResources().getDrawable(R.drawable.icon_service_center),
                getResources().getString(R.string.fuwuzhongxin), 0, "C", FWZX));
        // Hands the filled list to the adapter once, after all five rows are in place.
        mAdapter.updateListView(mList);
        mListView.setOnItemClickListener(this);
    }
    
    private void initView() {
        mListView = (ListView)findViewById(R.id.disc_listview);
        mList = new ArrayList<DiscoverItem>();
        mAdapter = new DiscoveryAdapter(DiscoveryActivity.this, mList);
        mListView.setAdapter(mAdapter);
        
        mMenuList = getData();
        // The popup is created once here and kept in mPopupWindow so that the click handler can
        // dismiss it.
        mPopupWindow = PopupWindowUtil.makePopupWindow(DiscoveryActivity.this, 
                mMenuList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion,
                    long id) {
                // The popup is closed before the jump so that it does not stay open over this
                // screen.
                mPopupWindow.dismiss();
                // The position is used as an index into mMenuList, so the popup must list its
                // items in the order getData returns them.
                String tag = mMenuList.get(postion).getTag();
                if (tag.equals(SY)) {
                    jump(AcupointActivity.class);
                } else if (tag.equals(WDF)) {
                    // The popup's WDF entry opens the home screen, while the list row with the same
                    // tag opens AskDoctorActivity.
                    jump(NewMainActivity.class);
                } else if (tag.equals(QZ)) {
                    // Menu tags that match no branch close the popup and do nothing else.
                    jump(JiuYouBangActivity.class);
                } else if (tag.equals(FX)){
                    jump(WeiXinActivity.class);
                }
            }
        });
    }
    /**
     * Builds the four popup entries in order SY, WDF, QZ, FX; the tags pair with the branches in
     * the popup's click handler.
     */
    private List<MenuItem> getData(){
        List<MenuItem> list = new ArrayList<MenuItem>();
        list.add(new MenuItem(SY, getString(R.string.home_page_tips_text)));
        list.add(new MenuItem(WDF, getString(R.string.ask_doctor_tips_text)));
        list.add(new MenuItem(QZ, getString(R.string.circle_tips_text)));
        list.add(new MenuItem(FX, getString(R.string.discover_tips_text)));
        return list;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from this screen's list are handled; other views that share this listener
        // are ignored.
        if (parent == mListView) {
            // The adapter position is turned into a row, and the row's tag picks the screen to
            // open.
            DiscoverItem item = (DiscoverItem)mAdapter.getItem(position);
            clickProcess(item.getTag());
        } 
    }
    /**
     * Maps a row tag to its target screen; a tag that matches no branch does nothing.
     */
    private void clickProcess(String tag) {
        if (tag.equals(ZX)) {
            jump(CenterOfNewsActivity.class);
        } else if (tag.equals(SC)) {
            jump(MallActivity.class);
        } else if (tag.equals(AJZBB)) {
            jump(HaLogo.class);
        } else if (tag.equals(TS)) {
            jump(WeiXinActivity.class);
        } else if (tag.equals(FWZX)) {
            jump(ServiceCentreActivity.class);
        } else if (tag.equals(WDF)) {
            System.out.println("wdf");
            jump(AskDoctorActivity.class);
        }
    }
    /**
     * Every navigation on this screen goes through here with a plain explicit intent, so this
     * screen stays in the back stack.
     */
    private void jump(Class<? extends Activity> clazz) {
        Intent intent = new Intent(DiscoveryActivity.this, clazz);
        startActivity(intent);
    }
    
    /**
     * Window in milliseconds in which a second back press finishes the screen.
     */
    long waitTime = 2000;
    /**
     * Time of the last back press that showed the hint; 0 at start, so the first press always
     * shows the hint.
     */
    long touchTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (KeyEvent.KEYCODE_BACK == keyCode) {
    		long currentTime = System.currentTimeMillis();
    		// Example: a first press at 10000 ms shows the hint and stores 10000; a second press
    		// at 11500 ms is 1500 ms later, under 2000, so the screen finishes. A second press at
    		// 12500 ms would show the hint again.
    		if ((currentTime - touchTime) >= waitTime) {
    			Toast.makeText(this, getText(R.string.exit_hint).toString(), Toast.LENGTH_SHORT).show();
    			touchTime = currentTime;
    		} else {
    			finish();
    		}
    		// Returning true consumes the back key, so the default handling, which would finish
    		// the screen, never runs for it.
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Extra keys and broadcast actions that senders must use for the badge updates to reach this
     * screen.
     */
    public static final String COUNT = "count";
    public static final String NO_READ_COUNT = "no_read_count";
    public static final String BROADCAST_NEWS_COUNT = "news_has_new";
    public static final String BROADCAST_NO_READ = "question_no_read";

	private MyBroadcastReceiver mMyBroadcastReciver;
    
	private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DiscoveryActivity.BROADCAST_NEWS_COUNT);
        filter.addAction(DiscoveryActivity.BROADCAST_NO_READ);
        
        mMyBroadcastReciver = new MyBroadcastReceiver();
        // On API 33 and later the flag form is used, and the receiver is marked not exported, so
        // broadcasts from other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mMyBroadcastReciver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMyBroadcastReciver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mMyBroadcastReciver);
        super.onDestroy();
    }
    private class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(BROADCAST_NEWS_COUNT)) {
				// A missing extra gives 0, which is then written as the row's count.
				int num = intent.getIntExtra(COUNT, 0);
				System.out.println("receiver broadcast num="+num);
				refreshNewsNum(num, ZX);
			} else if (action.equals(BROADCAST_NO_READ)) {
				System.out.println("actionquestion_no_read");
				int noRead = intent.getIntExtra(NO_READ_COUNT, 0);
				System.out.println("receiver broadcast noRead="+noRead);
				refreshNoReadNum(noRead, WDF);
			}
		}
    }
    
	private void refreshNewsNum(int num, String tag) {
		refreshNum(num, tag);
	}
	
	public void refreshNoReadNum(int num, String tag) {
		refreshNum(num, tag);
	}
    
	/**
	 * Searches the adapter's own list for the first row with the tag, sets its count and refreshes
	 * the view; if no row has the tag, nothing changes.
	 */
	private void refreshNum(int num, String tag) {
		List<DiscoverItem> list = mAdapter.getList();
		for (int i=0;i<list.size();i++) {
			if (list.get(i).getTag().equals(tag)) {
				list.get(i).setRedNum(num);
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
}
