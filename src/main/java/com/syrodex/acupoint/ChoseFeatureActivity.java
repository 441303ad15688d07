/*
 * Lets the user pick one matching feature from the classification groups of an earlier tongue
 * report, then asks the server for a refined report and hands it back to the caller.
 * getIntentExtra fills classifyList and userTongueUrl from the "data" extra. The pager adapter
 * builds one ChoseFeatureFragment per group, and tab titles come from each group's desc. The page
 * listener keeps currentIndex, which confirmChose uses to find the checked item of the visible
 * group. With nothing checked a dialog is shown; otherwise a Retrofit call runs behind a loading
 * bar, and success is returned through setResult before the screen finishes.
 */
package com.syrodex.acupoint;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syrodex.acupoint.bean.TongueBean;
import com.syrodex.acupoint.fragment.ChoseFeatureFragment;
import com.syrodex.acupoint.service.TongueApiService;
import com.syrodex.acupoint.util.FeatureChoseHelper;
import com.welnenix.yangsheng.dialog.MyAlertDialog;
import com.syrodex.acupoint.view.TongueLoadingBar;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.model.RestResponse;
import com.welnenix.yangsheng.service.RetrofitManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择体征界面
 */
public class ChoseFeatureActivity extends TongueStatisticsActivity {
    /**
     * Image URL taken from the incoming search data; it is sent with the refined request, and
     * confirmChose does nothing while it is empty.
     */
    private String userTongueUrl;
    /**
     * One group per tab and page; it stays null when the intent carried no data, and then the
     * pager shows no pages.
     */
    private List<TongueBean.ClassifyListBean> classifyList;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView tips;

    private String[] titles = {"面部", "手部","舌象","文字"};

    /**
     * Built once in onCreate and shown only while the refined-report request is in flight.
     */
    private TongueLoadingBar loadingBar;

    private String  TAG = getClass().getSimpleName();

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chose_feature;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLoadView();
        // Extras must be read before initChildView, because both the tab count and the adapter
        // size come from classifyList.
        getIntentExtra();
        setToolbarTitle(R.string.chose_feature);
        initChildView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FeatureChoseHelper.release();
    }

    /**
     * 获取intent参数
     */
    private void getIntentExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            TongueBean data = (TongueBean) intent.getSerializableExtra("data");
            if (data != null) {
                this.classifyList = data.getClassify_list();
                // Both fields are set only when the extra is present; otherwise they stay null and
                // confirmChose returns early.
                this.userTongueUrl = data.getSearch_data().getUser_tongue_image();
            }
        }
    }

    /**
     * 初始化加载view
     */
    private void initLoadView() {
        loadingBar = new TongueLoadingBar(getContext());
        loadingBar.setLoadingMsg(R.string.reporting);
    }
    /**
     * 初始化主view
     */
    private void initChildView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_chose_feature);
        mViewPager = (ViewPager) findViewById(R.id.vp_chose_feature);
        // Adds one blank tab per group before the pager is attached.
        inflaterTabs();
        FeatureFragmentAdapter mAdapter = new FeatureFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // Keeps currentIndex in step with the visible page, so confirmChose reads the group the
        // user is looking at.
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Linking the tabs to the pager makes tab labels come from the adapter's getPageTitle,
        // which is each group's desc.
        mTabLayout.setupWithViewPager(mViewPager);

        findViewById(R.id.tv_report_chose_feature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmChose();
            }
        });

        tips = (TextView) findViewById(R.id.tv_tips_chose_feature);
        // The string resource holds HTML markup, which Html.fromHtml renders as styled text.
        tips.setText(Html.fromHtml(getResources().getString(R.string.chose_matching_feature)));
    }

    private void confirmChose() {
        // Without groups or an image URL, tapping the report button has no effect.
        if (classifyList == null || classifyList.isEmpty() || TextUtils.isEmpty(userTongueUrl)) {
            return;
        }
        // Only the visible group is searched: if an item is checked on page 0 and the user swipes
        // to page 2, currentIndex is 2, no item is found there, and the tips dialog appears.
        TongueBean.ClassifyListBean classifyListBean = classifyList.get(currentIndex);
        TongueBean.ClassifyListBean.ItemsBean itemsBean =  getCheckedItem(classifyListBean);
        if (itemsBean == null) {
            showTips();
            return;
        }
        requestFurtherTongueReport(itemsBean);
    }

    /**
     * The negative button ("no matching feature") closes the dialog and finishes without setting a
     * result; the positive button only closes it so the user can choose.
     */
    private void showTips() {
        final MyAlertDialog dialog = new MyAlertDialog(getContext()).builder();
        dialog.setTitle(getString(R.string.dialog_tips));
        dialog.setMsg(getString(R.string.should_chose_feature));
        dialog.setNegativeButton(getString(R.string.no_matching_feature), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.setPositiveButton(getString(R.string.i_known), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 展示loading
     */
    public void showLoadingBar() {
        // The isShowing checks keep repeated calls from showing the bar twice or dismissing a bar
        // that is not shown.
        if (loadingBar != null && !loadingBar.isShowing()) {
            loadingBar.show();
        }
    }

    /**
     * 关闭loadingbar
     */
    public void dismissLoadingBar() {
        if (loadingBar != null && loadingBar.isShowing()) {
            loadingBar.dismiss();
        }
    }

    /**
     * 进一步舌象解析
     * @param itemsBean 传入参数
     */
    private void requestFurtherTongueReport(TongueBean.ClassifyListBean.ItemsBean itemsBean) {
        showLoadingBar();
        TongueApiService tongueApiService = RetrofitManager.getRetrofit().create(TongueApiService.class);
        // The chosen item supplies the visceral type plus the vice and main visceral values; the
        // current user name from MyApp.sUserInfo and the image URL complete the request.
        Call<RestResponse<TongueBean.SearchDataBean>> call = tongueApiService.furtherTongueReport(itemsBean.getVisceral_type(),itemsBean.getVice_visceral(),itemsBean.getMain_visceral(), MyApp.sUserInfo.mUsername,userTongueUrl);
        call.enqueue(new Callback<RestResponse<TongueBean.SearchDataBean>>() {

            @Override
            public void onResponse(Call<RestResponse<TongueBean.SearchDataBean>> call, Response<RestResponse<TongueBean.SearchDataBean>> response) {
                // The bar is hidden first in both callbacks, so it never stays on screen after the
                // request ends.
                dismissLoadingBar();
                if (response == null || response.body() == null) {
                    tips();
                    return;
                }
                RestResponse<TongueBean.SearchDataBean> restResponse = response.body();
                // Only an error code of 0 counts as success; any other code leaves the screen open
                // with no toast.
                if (restResponse.getError() ==  0) {
                    TongueBean.SearchDataBean searchDataBean = restResponse.getData();
                    setActivityResult(searchDataBean);
                }
            }

            @Override
            public void onFailure(Call<RestResponse<TongueBean.SearchDataBean>> call, Throwable t) {
                dismissLoadingBar();
                tips();
                t.printStackTrace();
            }
        });
    }

    private void tips() {
        mToast("当前网络存在异常，请稍后重试");
    }

    /**
     * 带结果返回结果页面
     * @param searchDataBean
     */
    private void setActivityResult(TongueBean.SearchDataBean searchDataBean) {
        // A null payload leaves the screen open instead of returning an empty result.
        if (searchDataBean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", searchDataBean);
        // The caller receives a "statistic" flag set to true alongside the refined data.
        intent.putExtra("statistic",true);
        setResult(RESULT_OK,intent);
        finish();
    }


    /**
     * Starts at 0 to match the pager's first page and changes only in onPageSelected.
     */
    private int currentIndex = 0;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };



    private TabLayout.BaseOnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            View view = tab.getCustomView();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            int position = tab.getPosition();
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            int position = tab.getPosition();
        }
    };


    /**
     * Each getItem call creates a fresh fragment and passes it its group as the "feature_list"
     * argument; the fragment field holds only the most recently created one.
     */
    private class FeatureFragmentAdapter extends FragmentStatePagerAdapter {

        ChoseFeatureFragment fragment ;
        public FeatureFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            fragment = new ChoseFeatureFragment();
            if (classifyList != null) {
                TongueBean.ClassifyListBean listBean = classifyList.get(i);
                Bundle bundle = new Bundle();
                bundle.putSerializable("feature_list",listBean);
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Returning 0 for a null list means getItem and getPageTitle are never asked for a
            // position.
            return classifyList == null ? 0 : classifyList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return classifyList.get(position).getDesc();
        }


    }

    /**
     * Tab views are the children of the TabLayout's first child, the strip that holds them; each
     * one gets the given margins and is laid out again.
     */
    private void setIndicatorMargin(TabLayout tabs, int start, int top, int end, int bottom){
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View view = ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(start, top, end, bottom);
            view.requestLayout();
        }
    }

    /**
     * Returns the first checked item in list order, so if several are checked the earliest wins;
     * returns null when none is checked.
     */
    private TongueBean.ClassifyListBean.ItemsBean getCheckedItem(TongueBean.ClassifyListBean classifyListBean) {
        for (TongueBean.ClassifyListBean.ItemsBean itemsBean :classifyListBean.getItems()
             ) {
            if (itemsBean.isChecked()) return itemsBean;
        }
        return null;
    }


        /**
         * 填充所有的TabLayout
         *
         */
    private void inflaterTabs(){
        // A null list adds no tabs, matching the adapter's count of 0.
        if (classifyList == null) {
            return;
        }
        for (int i = 0; i < classifyList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab());
        }
    }
}
