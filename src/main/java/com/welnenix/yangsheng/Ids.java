/*
 * Re-exports nine R.id values under camel-case field names, so callers read them from this class
 * instead of spelling the resource names.
 */
package com.welnenix.yangsheng;

/**
 * 控件 id 的别名
 */
public final class Ids {
    public static final int addMoxaUser = R.id.add_moxa_user;
    public static final int delSelect = R.id.del_select;
    public static final int loopHint = R.id.loop_hint;
    /**
     * Field and id names differ here: loopImage holds loop_view and loopLayout holds
     * web_loading_animation.
     */
    public static final int loopImage = R.id.loop_view;
    public static final int loopLayout = R.id.web_loading_animation;
    public static final int manage = R.id.manage;
    public static final int moxaUserList = R.id.moxa_user_list;
    public static final int name = R.id.name;
    public static final int relation = R.id.relation;
}
