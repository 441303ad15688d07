/*
 * Pages through acupoint detail fragments in a ViewPager, one page per name received in the intent
 * extras, opening at the clicked index. getExtras fills xwArray and starts a background thread
 * that looks up the pinyin of each name and, when finished, refreshes the title. setPageTitle
 * shows the current name, adding pinyin in parentheses when a pinyin exists for every name. The
 * pager adapter keeps a position-to-fragment map shared with the activity, and the video player is
 * released when the screen stops and gets first chance at back presses.
 */
package com.syrodex.acupoint;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.other.utils.JingLuoData;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewXueWeiScrollActivity extends BaseActivity {
    private ViewPager mViewPager = null;
    private List<String> list;
    private AcupointDetailFragment fragment;
    private String xwName = "", jlName = "";
    /**
     * Empty by default; getExtras either replaces it with the intent list or adds a single name to
     * it.
     */
    private ArrayList<String> xwArray = new ArrayList<String>();
    /**
     * Updated only in onPageSelected, so it stays 0 until the user changes page, even when the
     * pager opens at another index.
     */
    private int currentPosition;
    /**
     * Live fragments by page position, filled in instantiateItem and pruned in destroyItem.
     */
    private Map<Integer, Fragment> mPageReferenceMap;
    private LinearLayout pageMain;
    private List<String> pinYinArray;
    private MyFragmentPagerAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_xue_wei_scroll);
        Bundle extras = getIntent().getExtras();
        // Without extras onCreate returns before the pager is set up, leaving an empty screen.
        if (extras == null) {
            Log.e(getClass().getName(), "Bundle is empty !");
            return;
        }
        // Must run before the adapter is built, since it may replace the xwArray list the adapter
        // receives.
        int position = getExtras(extras);
        setPageTitle(position);

        pageMain = this.findViewById(R.id.page_main);
        mViewPager = (ViewPager) findViewById(R.id.vp_xuewei_scroll);
        mViewPager.setOffscreenPageLimit(1);
        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), xwArray);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(position);
        // Added after setCurrentItem, so the opening title comes from the explicit setPageTitle
        // call above.
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            setPageTitle(position);
            currentPosition = position;
            Log.d("ViewPager", "Current page index: " + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public int getActivityHeight() {
        return pageMain.getWidth();
    }

    private int getExtras(Bundle extras) {
        // With a list, clickPosition must be inside it or get throws; without one, the index still
        // goes to the pinyin lookup and is returned as the start page.
        ArrayList<String> tempList = extras.getStringArrayList("post_xwArray");
        int mCurrentNameNo = extras.getInt("clickPosition", 0);
        if (tempList != null) {
            xwName = tempList.get(mCurrentNameNo);
            xwArray = tempList;
        } else {
            // Falls back to a name stored under the package-name key, then under "jingluo_name";
            // whatever the last lookup returned becomes the only page.
            if (TextUtils.isEmpty(xwName = extras.getString(getPackageName()))) {
                if (TextUtils.isEmpty(xwName = extras.getString("jingluo_name"))) {
                    if (tempList != null && tempList.size() > mCurrentNameNo) {
                        String jlName = tempList.get(mCurrentNameNo);
                        xwName = jlName;
                    }
                }
            }
            xwArray.add(xwName);
        }
        getPinYinByArray(xwArray, mCurrentNameNo);
        return mCurrentNameNo;
    }

    private void getPinYinByArray(final ArrayList<String> xwArray, final int mCurrentNameNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (xwArray != null && xwArray.size() > 0) {
                    // Pinyin is added only for names whose looked-up item name matches exactly;
                    // with 3 names and 2 matches the list has 2 entries, so setPageTitle shows no
                    // pinyin on any page.
                    pinYinArray = new ArrayList<>(xwArray.size());
                    for (String xueWeiName : xwArray) {
                        JingLuoData.JLXueWeiItem item = JingLuoData.getJLXueWeiItem(xueWeiName);
                        if (item != null) {
                            if (TextUtils.equals(item.mName, xueWeiName)) {
                                pinYinArray.add(item.mPinYin);
                            }
                        }
                    }
                    // Once the lookup ends, the title is refreshed for the page now shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Falls back to the clicked index if the pager was never created.
                            setPageTitle(mViewPager != null ? mViewPager.getCurrentItem() : mCurrentNameNo);
                        }
                    });
                }
            }
        }).start();
    }

    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm, List<String> listPage) {
            super(fm);
            // The constructor stores the page list and a new reference map in the activity's
            // fields, which getItem and getCount then read.
            list = listPage;
            mPageReferenceMap = new HashMap<Integer, Fragment>();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            Log.d("kk", "kk");
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AcupointDetailFragment fragment = (AcupointDetailFragment) super.instantiateItem(container, position);
            // After the fragment is recorded, onStop is called directly on every tracked fragment
            // whose position differs from currentPosition.
            mPageReferenceMap.put(position, fragment);

            for (Map.Entry<Integer, Fragment> entry : mPageReferenceMap.entrySet()) {
                if (entry.getKey() != currentPosition) {
                    if (entry.getValue() != null) {
                        entry.getValue().onStop();
                    }
                }
            }

            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mPageReferenceMap.remove(position);
            for (Map.Entry<Integer, Fragment> entry : mPageReferenceMap.entrySet()) {
                if (entry.getKey() != currentPosition) {
                    if (entry.getValue() != null) {
                        entry.getValue().onStop();
                    }
                }
            }
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment carrying its name under the package-name key and type
            // 1; the fragment field always holds the most recently built one.
            fragment = new AcupointDetailFragment(getTitleBar());
            Bundle fragmentData = new Bundle();
            fragmentData.putString(getPackageName(), list.get(position));
            fragmentData.putInt("type", 1);
            fragment.setArguments(fragmentData);
            return fragment;
        }

        @Override
        public int getCount() {
            return (list == null || list.isEmpty()) ? 0 : list.size();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The video player is released whenever this screen stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // A press handled by the video player stops here and does not close the screen.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * 设置穴位的名字
     */
    private void setPageTitle(int position) {
        // Out-of-range positions leave the title unchanged; with 2 names, position 2 does nothing.
        if (xwArray != null && xwArray.size() > 0 && position < xwArray.size()) {
            String pointerNameCh = xwArray.get(position);
            if (pinYinArray != null && pinYinArray.size() == xwArray.size()) {
                String pinYinName = pinYinArray.get(position);
                if (!TextUtils.isEmpty(pinYinName)) {
                    // With a matching pinyin the title reads as the name followed by the pinyin in
                    // parentheses.
                    pointerNameCh = pointerNameCh.concat("(").concat(pinYinName).concat(")");
                }
            }
            setTitle(pointerNameCh);
        }

    }

}
