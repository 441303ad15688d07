/*
 * Re-exports fifteen R.string values, message, title and button texts, under field names derived
 * from the resource names; load_failed keeps the underscore spelling.
 */
package com.welnenix.yangsheng;

/**
 * 字符串资源的别名
 */
public final class StringIds {
    public static final int addMoxaUserSuccess = R.string.add_moxa_user_success;
    public static final int addMoxaUserTitle = R.string.add_moxa_user_title;
    public static final int createDirFailed = R.string.create_dir_failed;
    public static final int downloadButtonText = R.string.download_button_text;
    public static final int downloadDialogMessage = R.string.download_dialog_message;
    public static final int downloadDialogTitle = R.string.download_dialog_title;
    public static final int downloadFailed = R.string.download_failed;
    public static final int downloadSuccess = R.string.download_success;
    public static final int downloadingTitle = R.string.downloading_title;
    public static final int getUrlFailed = R.string.get_url_failed;
    public static final int load_failed = R.string.load_failed;
    /**
     * Strings.loading holds the same R.string.loading value, so either alias gives the same text.
     */
    public static final int loading = R.string.loading;
    public static final int nameEmpty = R.string.name_empty;
    public static final int pleaseWait = R.string.please_wait;
    public static final int relationEmpty = R.string.relation_empty;
}
