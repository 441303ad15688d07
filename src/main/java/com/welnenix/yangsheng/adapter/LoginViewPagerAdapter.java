/*
 * Pages the login screen. Each position gets a new LoginFragment whose TYPE argument comes from
 * TYPES, so page order follows that array.
 */
package com.welnenix.yangsheng.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welnenix.yangsheng.activity.LoginFragment;

/**
 * 登录页的两页：账号密码登录、短信验证码登录（与页面上单选按钮的顺序相同）
 */
public class LoginViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index 0 is password login and index 1 is SMS code login. getCount follows this array's
     * length.
     */
    private static final int[] TYPES = {LoginFragment.COMMON_LOGIN, LoginFragment.DYNAMIC_LOGIN};

    public LoginViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager holds no fragment for the position
        // yet.
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putInt(LoginFragment.TYPE, TYPES[position]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }
}
