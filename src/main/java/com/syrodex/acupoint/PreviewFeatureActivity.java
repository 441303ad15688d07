/*
 * Lets the user page through the tongue feature items passed in the "feature_list" extra and pick
 * one. The pager shows one PreviewFeatureFragment per item, starting at the "position" extra. The
 * toolbar title follows the current item's main_visceral. The right-hand "chose" action returns
 * the current index as "position" with RESULT_OK.
 */
package com.syrodex.acupoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syrodex.acupoint.bean.TongueBean;
import com.syrodex.acupoint.fragment.PreviewFeatureFragment;

import java.util.List;

/**
 * 舌面诊断细化类别选择
 */
public class PreviewFeatureActivity extends TongueStatisticsActivity {

    private ViewPager viewPager;
    private PreviewFeatureAdapter adapter;
    /**
     * Null when the extra is missing; the pager then has no pages and the title falls back to
     * tongue_preview.
     */
    private List<TongueBean.ClassifyListBean.ItemsBean> items;
    /**
     * Index of the current page: it starts from the extra (0 by default), follows page changes,
     * and is what the chose action returns.
     */
    private int position;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview_feature;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initWidget();
        addRightText(getString(R.string.chose), clickListener);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast, so the extra must be a serializable List of ItemsBean.
            items = (List<TongueBean.ClassifyListBean.ItemsBean>) intent.getSerializableExtra("feature_list");
            position = intent.getIntExtra("position", 0);
        }
    }

    private void initWidget() {
        setToolbarTitle(getFirstTitle());
        viewPager = findViewById(R.id.vp_container_feature_preview);
        adapter = new PreviewFeatureAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Jumps to the requested item so the first page matches the title set by getFirstTitle.
        viewPager.setCurrentItem(position);
    }

    private String getFirstTitle() {
        if (items != null) {
            // position must lie inside items, or get throws IndexOutOfBoundsException.
            return items.get(position).getMain_visceral();
        }
        return getString(R.string.tongue_preview);
    }

    private class PreviewFeatureAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds only the most recently created fragment, since getItem replaces it on every call.
         */
        private PreviewFeatureFragment fragment;

        public PreviewFeatureAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a fresh fragment with its item under "feature_item"; the state
            // adapter calls this again for pages it has destroyed.
            fragment = new PreviewFeatureFragment();
            TongueBean.ClassifyListBean.ItemsBean itemsBean = items.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("feature_item", itemsBean);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Defers to the default, so pages have no titles of their own.
            return super.getPageTitle(position);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the field in step with the pager so the chose action returns the page the user
            // is viewing.
            PreviewFeatureActivity.this.position = position;
            if (items != null) {
                String mainVisceral = items.get(position).getMain_visceral();
                setToolbarTitle(mainVisceral);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chosen index goes back under the same "position" key this activity read on
            // entry.
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
