/*
 * Re-exports three R.layout values; one field keeps the underscore spelling of its layout name.
 */
package com.welnenix.yangsheng;

/**
 * 布局资源的别名
 */
public final class LayoutIds {
    public static final int addMoxaUserActivity = R.layout.add_moxa_user_activity;
    public static final int mainShoppingMall2Page = R.layout.main_shopping_mall2_page;
    public static final int main_shopping_mall_page = R.layout.main_shopping_mall_page;
}
