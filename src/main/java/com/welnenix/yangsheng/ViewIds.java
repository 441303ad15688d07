/*
 * Re-exports twenty-eight R.id values under field names; some keep the underscore spelling of the
 * resource name, the rest are camel-cased.
 */
package com.welnenix.yangsheng;

/**
 * 控件 id 的别名
 */
public final class ViewIds {
    public static final int loading_bar = R.id.loading_bar;
    /**
     * loopHint, loopImage and loopLayout repeat the three ids held by Ids, again with loopImage on
     * loop_view and loopLayout on web_loading_animation.
     */
    public static final int loopHint = R.id.loop_hint;
    public static final int loopImage = R.id.loop_view;
    public static final int loopLayout = R.id.web_loading_animation;
    public static final int nameEditView = R.id.name_edit_view;
    public static final int order_list = R.id.order_list;
    public static final int product_list = R.id.product_list;
    public static final int relationEditView = R.id.relation_edit_view;
    /**
     * Fifteen numbered relation options follow, then relationOptionCustom; each numbered field
     * maps to the id with the same number.
     */
    public static final int relationOption1 = R.id.relation_option_1;
    public static final int relationOption2 = R.id.relation_option_2;
    public static final int relationOption3 = R.id.relation_option_3;
    public static final int relationOption4 = R.id.relation_option_4;
    public static final int relationOption5 = R.id.relation_option_5;
    public static final int relationOption6 = R.id.relation_option_6;
    public static final int relationOption7 = R.id.relation_option_7;
    public static final int relationOption8 = R.id.relation_option_8;
    public static final int relationOption9 = R.id.relation_option_9;
    public static final int relationOption10 = R.id.relation_option_10;
    public static final int relationOption11 = R.id.relation_option_11;
    public static final int relationOption12 = R.id.relation_option_12;
    public static final int relationOption13 = R.id.relation_option_13;
    public static final int relationOption14 = R.id.relation_option_14;
    public static final int relationOption15 = R.id.relation_option_15;
    public static final int relationOptionCustom = R.id.relation_option_custom;
    public static final int sales_apply = R.id.sales_apply;
    public static final int shopping_cart = R.id.shopping_cart;
    public static final int submitButton = R.id.submit_button;
    public static final int webView = R.id.web_view;
}
