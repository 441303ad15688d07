/*
 * A two-tab screen. A FragmentPagerAdapter serves a fixed pair of fragments with matching titles.
 * The tab strip is then bound to the pager, so tapping tabs and swiping pages stay in sync.
 */
package com.syrodex.acupoint;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syrodex.acupoint.databinding.ActivityMyPublicBinding;
import com.syrodex.acupoint.fragment.MyCommentFragment;
import com.syrodex.acupoint.study.Activity.MyNoteFragment;

/**
 * 我的发布：“笔记”页列出自己写的穴位笔记，“评论”页列出自己发表的课程评论。
 */
public class MyPublicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMyPublicBinding binding = ActivityMyPublicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.my_public);

        // Both fragments are created once here and returned by index. titles must follow the same
        // order.
        final Fragment[] pages = {new MyNoteFragment(), new MyCommentFragment()};
        final String[] titles = {getString(R.string.my_public_notes), getString(R.string.my_public_comments)};
        binding.viewpagerMyPublic.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Builds one tab per pager page, labelled from getPageTitle.
        binding.slidingTabsMyPublic.setupWithViewPager(binding.viewpagerMyPublic);
    }
}
