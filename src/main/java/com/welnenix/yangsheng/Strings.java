/*
 * Re-exports five R.string values; loading repeats the value also held by StringIds.loading.
 */
package com.welnenix.yangsheng;

/**
 * 字符串资源的别名
 */
public final class Strings {
    public static final int delete = R.string.delete;
    public static final int deleting = R.string.deleting;
    public static final int loading = R.string.loading;
    public static final int manage = R.string.manage;
    public static final int selectMoxaUserTitle = R.string.select_moxa_user_title;
}
