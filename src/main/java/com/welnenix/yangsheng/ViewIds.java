package com.welnenix.yangsheng;

/**
 * 控件 id 的别名
 */
public final class ViewIds {
    public static final int loading_bar = R.id.loading_bar;
    public static final int loopHint = R.id.loop_hint;
    public static final int loopImage = R.id.loop_image;
    public static final int loopLayout = R.id.loop_layout;
    public static final int nameEditView = R.id.name_edit_view;
    public static final int order_list = R.id.order_list;
    public static final int product_list = R.id.product_list;
    public static final int relationEditView = R.id.relation_edit_view;
    public static final int relationOption1 = R.id.relation_option1;
    public static final int relationOption2 = R.id.relation_option2;
    public static final int relationOption3 = R.id.relation_option3;
    public static final int relationOption4 = R.id.relation_option4;
    public static final int relationOption5 = R.id.relation_option5;
    public static final int relationOption6 = R.id.relation_option6;
    public static final int relationOption7 = R.id.relation_option7;
    public static final int relationOption8 = R.id.relation_option8;
    public static final int relationOption9 = R.id.relation_option9;
    public static final int relationOption10 = R.id.relation_option10;
    public static final int relationOption11 = R.id.relation_option11;
    public static final int relationOption12 = R.id.relation_option12;
    public static final int relationOption13 = R.id.relation_option13;
    public static final int relationOption14 = R.id.relation_option14;
    public static final int relationOption15 = R.id.relation_option15;
    public static final int relationOptionCustom = R.id.relation_option_custom;
    public static final int sales_apply = R.id.sales_apply;
    public static final int shopping_cart = R.id.shopping_cart;
    public static final int submitButton = R.id.submit_button;
    public static final int webView = R.id.web_view;
}
