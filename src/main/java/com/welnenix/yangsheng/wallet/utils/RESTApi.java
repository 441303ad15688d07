/*
 * Holds the endpoint addresses as string constants. The card and bank endpoints append a path to
 * BASE_URL, the share-info endpoint builds on WebService.MAIN_URL, and the two static pages are
 * full addresses.
 */
package com.welnenix.yangsheng.wallet.utils;

import com.welnenix.yangsheng.service.WebService;

public class RESTApi {

    public static final String BASE_URL = "https://fx.wallet-api.example/";
    public static final String API_BIND_CARD= BASE_URL + "mobile/CardBind.php";
    /**
     * TradeLoadHelper posts its paged trade queries to this endpoint.
     */
    public static final String API_GRADE_LIST= BASE_URL + "mobile/GetShopInfo.php";
    public static final String API_GET_ACCOUNT_INFO= BASE_URL + "mobile/GetCardInfo.php";
    public static final String API_CHANGE_CARD= BASE_URL + "mobile/UpdateBind.php";
    public static final String API_GET_BANKS= BASE_URL + "mobile/GetBankInfo.php";


    /**
     * 获取分享信息
     */
    public static final String API_GET_SHARE_INFO= WebService.MAIN_URL + "/fx/info";


    public static final String API_DIST_RULE=  "http://static-page.pages-host.example/web/yangs/fenxiao.html";

    public static final String API_SHOW_NOTICE=  "http://static-page.pages-host.example/web/yangs/notice.html";
}
