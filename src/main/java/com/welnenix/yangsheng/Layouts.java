/*
 * Re-exports two R.layout values under camel-case field names for callers.
 */
package com.welnenix.yangsheng;

/**
 * 布局资源的别名
 */
public final class Layouts {
    public static final int activitySelMoxaUser = R.layout.activity_sel_moxa_user;
    public static final int moxaUserItem = R.layout.moxa_user_item;
}
