/*
 * Reports analytics events through MobclickAgent, using the application instance as the context.
 * Each public reporter builds a map of attributes, most often "isLogin" as the string "true" or
 * "false", and passes it with one of the event-id constants to onEventObject. That method drops
 * the event when the id is empty or the map is null. Advert reporting takes an author from the URL
 * through UriUtil.parseArgs, and tongue reporting takes sex and age from the stored user info.
 */
package com.welnenix.yangsheng.util;

import android.text.TextUtils;

import com.welnenix.common.annotation.NotConfusion;
import com.welnenix.yangsheng.MyApp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMengUtils {
    public static final String WEB_SIGN = "webSign";

    //"Home_AskDoctor" 先运行是否登录的判断，如果没有登录，穿false,如果登录了，穿true
    public final static String HOME_ASKDOCTOR = "Home_AskDoctor";

    public final static String HOME_ACUPOINTCHART = "Home_AcupointChart";

    public final static String HOME_PHYSICALFITNESSTEST = "Home_PhysicalFitnessTest";

    public final static String HOME_AITONGUEIMAGE = "Home_AITongueImage";

    public final static String HOME_SEARCH_TIME = "Home_Search_time";
    public final static String HOME_DIAGNOSIS = "Home_Diagnosis";
    public final static String HOME_DIAGNOSIS_INQUIRIES = "Home_Diagnosis_inquiries";
    public final static String HOME_DIAGNOSIS_SEARCHQUERIES = "Home_Diagnosis_SearchQueries";
    public final static String HOME_FINDACUPOINTS_ACUPOINTSINQUIRIES = "Home_Findacupoints_Acupointsinquiries";
    public final static String HOME_FINDACUPOINTS = "Home_Findacupoints";
    public final static String HOME_ASKDOCTOR_ASKQUESTION = "Home_Askdoctor_Askquestion";
    public final static String LEARNING_STARTLEARNING = "learning_startlearning";
    public final static String MINE_VIP_CLICK = "Mine_vip_click";
    public final static String VIP_BUY_CLICK = "Vip_buy_click";
    public final static String SEARCH_TYPE_XW = "XueWei";
    public final static String SEARCH_TYPE_BZ = "BingZheng";
    public final static String TYPE_VOICE="typeVoice";
    public final static String TYPE_TEXT="typeText";

    //全部问题-首页
    public final static String HOME_ASKDOCTOR_ALLQUESTIONS="Home_AskDoctor_AllQuestions";
    //问医搜索框
    public final static String HOME_ASKDOCTOR_SEARCHBOX = "Home_AskDoctor_SearchBox";
    //穴位查询
    public final static String HOME_FINDACUPOINTS_ACUPOINTSEARCHQUERIES="Home_Findacupoints_AcupointSearchQueries";
    public final static String HOME_MATERIALS_FOOD="Home_materials_food";
    public final static String HOME_MATERIALS_MEDICINE="Home_materials_medicine";
    public final static String NEW_ADV_POP="new_adv_pop";
    public final static String NEW_ADV_CLICK="new_adv_click";

    //穴位收藏
    public final static String HOME_FIND_ACUPOINTS_ACUPOINTS_ADDFAVORITES = "Home_Find_Acupoints_Acupoints_AddFavorites";
    //穴位分享
    public final static String HOME_FIND_ACUPOINTS_ACUPOINTS_SHARE = "Home_Find_acupoints_Acupoints_share";
    //穴位学习
    public final static String HOME_FIND_ACUPOINTS_ACUPOINTS_ADDLEARNING = "Home_Find_Acupoints_Acupoints_AddLearning";
    //搜穴弹出框弹出量
    public final static String DRAINAGEPOP_UPS="Drainagepop_ups";
    //搜穴弹出框点击量
    public final static String POPUP_ADDNOW="Popup_Addnow";
    //搜穴弹出框已经添加过
    public final static String POPUP_IHAVEADDED="Popup_Ihaveadded";
    //搜穴弹出框查看文章量
    public final static String ARTICLE_CLICK="Article_click";

    //舌像相关
    public final static String HOME_AITONGUEIMAGE_RESULT = "Home_AITongueImage_Result";
    public final static String HOME_AI_TONGUE_RESULTS_REPORTQUIRIES = "Home_AI_Tongue_Results_reportquiries";

    //检测
    public final static String HOME_PHYSICALFITNESSTEST_RESULTS="Home_PhysicalFitnessTest_Results";

    public final static String AD_FROM_MAIN="MainBanner";
    public final static String AD_FROM_MINE="MineBanner";
    public final static String AD_FROM_SPLASH="Splash";
    public final static String AD_FROM_DISCOVER="DiscoverBanner";

    /**
     * Event ids used by the reporters: KEY_EVENT_ADVERT by onAdvertEvent and
     * KEY_EVENT_REGION_STATISTICS by locationStatistic.
     */
    public static final String KEY_EVENT_ADVERT = "advertisement_point";
    public static final String KEY_EVENT_TONGUE_NEXT = "aitongue_nextstep";
    public static final String KEY_EVENT_TONGUE_PRELIMINARY = "aItongue_preliminary";
    public static final String KEY_EVENT_REGION_STATISTICS = "region_statistics";

    /**
     * Every reporter in this class ends here, and it returns silently for an empty or null event
     * id or a null map. Null values inside the map are passed on unchanged.
     */
    public static void onEventObject(String eventId, Map<String, Object> map) {
        if (TextUtils.isEmpty(eventId) || map == null) return;
        MobclickAgent.onEventObject(MyApp.getInstance(), eventId, map);
    }

    /**
     * Drops the event when author is null or empty, so a non-app URL without an author query
     * argument produces no advert event.
     */
    private static void onAdvertEvent(String author, String url, String from) {
        if (TextUtils.isEmpty(author)) return;

        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("from", from);
        map.put("author", author);
        onEventObject(KEY_EVENT_ADVERT, map);
    }

    /**
     * Author comes from the URL. For example, "app/home" gives author "app"; a URL ending in
     * "?author=abc&id=1" gives "abc"; a URL without an author argument gives null and is dropped
     * in onAdvertEvent. A null url returns before parsing.
     */
    public static void advertStatistic(String url, String from) {
        if (url == null) return;

        String author;
        if (url.startsWith("app")) {
            author = "app";
        } else {
            author = UriUtil.parseArgs(url).get("author");
        }
        onAdvertEvent(author, url, from);
    }

    /**
     * The key is the event id passed by the caller. Nothing is reported when no user info is
     * stored. Sex goes through String.valueOf, and tongueStatistic turns age into a string.
     */
    public static void doTongueStatistic(String key) {
        UserItem item = MyApp.getUserInfo();
        if (item != null) {
            tongueStatistic(key, String.valueOf(item.getSex()), item.getAge());
        }
    }

    private static void tongueStatistic(String key, String sex, int age) {
        Map<String, Object> map = new HashMap<>();
        map.put("sex", sex);
        map.put("age", String.valueOf(age));
        onEventObject(key, map);
    }

    /**
     * Province and city values go into the map as given, including nulls.
     */
    public static void locationStatistic(String shengfen, String chengshi) {
        Map<String, Object> map = new HashMap<>();
        map.put("shengfen", shengfen);
        map.put("chengshi", chengshi);
        onEventObject(KEY_EVENT_REGION_STATISTICS, map);
    }

    /**
     * Reports under the same HOME_SEARCH_TIME id as acupointSearchBtnClick, but without a keyword
     * attribute.
     */
    public static void homeSearchClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(HOME_SEARCH_TIME, map);
    }

    public static void askDoctorSearchClick(String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        // A null keyword is reported as the literal "Empty", while the disease and acupoint
        // reporters use "" for null names.
        map.put("keyword", keyword == null ? "Empty" : keyword);
        onEventObject(HOME_ASKDOCTOR_SEARCHBOX, map);
    }

    /**
     * Neither argument is checked, so null search types or keywords are sent as null values.
     */
    public static void newSearchStatistic(String searchType, String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("search_type", searchType);
        map.put("keyword", keyword);
        onEventObject(HOME_FINDACUPOINTS_ACUPOINTSEARCHQUERIES, map);
    }

    /**
     * 首页-点击搜索按钮
     * Home_Search_time
     */
    public static void acupointSearchBtnClick(String keyword) {
        // Shares HOME_SEARCH_TIME with homeSearchClick and adds the keyword as given, which may be
        // null.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("isLogin", getLoginStatus());
        onEventObject(HOME_SEARCH_TIME, map);
    }

    /**
     * 首页-穴位查询
     * Home_Findacupoints
     */
    public static void homeAcupointClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(HOME_FINDACUPOINTS, map);
    }

    /**
     * 首页-穴位查询-穴位值的统计
     * Home_Findacupoints_Acupointsinquiries
     */
    public static void acupointValueClick(String acupointName) {
        Map<String, Object> map = new HashMap<>();
        // The name is sent as given, with no null or whitespace handling.
        map.put("acupoint_name", acupointName);
        map.put("isLogin", getLoginStatus());
        onEventObject(HOME_FINDACUPOINTS_ACUPOINTSINQUIRIES, map);
    }

    /**
     * 首页-病症
     * Home_Diagnosis
     */
    public static void homeDiseaseClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(HOME_DIAGNOSIS, map);
    }

    /**
     * 首页-病症的搜索，上传搜索的病症名
     * Home_Diagnosis_SearchQueries
     */
    @NotConfusion
    public static void diseaseSearch(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        // Trimmed so that names differing only in surrounding spaces are counted as one keyword;
        // null becomes "".
        map.put("keyword", name == null ? "" : name.trim());
        onEventObject(HOME_DIAGNOSIS_SEARCHQUERIES, map);
    }

    /**
     * 首页-病症的各个项，上传点击的病症名
     * Home_Diagnosis_inquiries
     */
    @NotConfusion
    public static void diseaseClick(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        // Same trimming and null handling as diseaseSearch, but under the key "diseaseName".
        map.put("diseaseName", name == null ? "" : name.trim());
        onEventObject(HOME_DIAGNOSIS_INQUIRIES, map);
    }

    /**
     * 首页-问医
     * Home_AskDoctor
     */
    public static void homeAskDoctorClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(HOME_ASKDOCTOR, map);
    }

    /**
     * 首页-问医-提问，上传问医的类型
     * Home_Askdoctor_Askquestion
     */
    public static void homeAskDoctorNew(String type) {
        Map<String,Object> map=new HashMap<>();
        // The type is sent as given and may be null.
        map.put("question_type",type);
        map.put("isLogin", getLoginStatus());
        onEventObject(HOME_ASKDOCTOR_ASKQUESTION, map);
    }

//全部问题上报
    public static void homeAskDoctorAllQuestion() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(HOME_ASKDOCTOR_ALLQUESTIONS, map);
    }

    /**
     * 首页-经络图
     * Home_AcupointChart
     */
    public static void homeWallMapClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(HOME_ACUPOINTCHART, map);
    }

    /**
     * 首页-AI舌象
     * Home_AITongueImage
     */
    public static void homeAITongueClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(HOME_AITONGUEIMAGE, map);
    }

    /**
     * 首页-体质检测
     * Home_PhysicalFitnessTest
     */
    public static void homeBodyTestClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(HOME_PHYSICALFITNESSTEST, map);
    }

    /**
     * 体质检测结果
     * Home_PhysicalFitnessTest_Results
     */
    public static void homeBodyTestResult(String result) {
        Map<String, Object> map = new HashMap<>();
        // Only the result attribute is sent, with no isLogin entry.
        map.put("result", result);
        onEventObject(HOME_PHYSICALFITNESSTEST_RESULTS, map);
    }

    /**
     * 学习页-开始学习按钮
     * learning_startlearning
     */
    public static void studyBeginResult() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(LEARNING_STARTLEARNING, map);
    }

    /**
     * 穴位收藏
     * Home_Find_Acupoints_Acupoints_AddFavorites
     */
    public static void acupointCollectStatistic(String name) {
        Map<String, Object> map = new HashMap<>();
        // Null names become "", and non-null names are not trimmed, unlike diseaseSearch.
        map.put("acupoint_name", name == null ? "" : name);
        onEventObject(HOME_FIND_ACUPOINTS_ACUPOINTS_ADDFAVORITES, map);
    }


    /**
     * 穴位分享
     * Home_Find_acupoints_Acupoints_share
     */
    public static void acupointShareStatistic(String name) {
        Map<String, Object> map = new HashMap<>();
        // Same null handling as acupointCollectStatistic, under the share event id.
        map.put("acupoint_name", name == null ? "" : name);
        onEventObject(HOME_FIND_ACUPOINTS_ACUPOINTS_SHARE, map);
    }

    /**
     * 穴位学习
     * Home_Find_Acupoints_Acupoints_AddLearning
     */
    public static void acupointStudyStatistic(String name) {
        Map<String, Object> map = new HashMap<>();
        // Same null handling as acupointCollectStatistic, under the add-learning event id.
        map.put("acupoint_name", name == null ? "" : name);
        onEventObject(HOME_FIND_ACUPOINTS_ACUPOINTS_ADDLEARNING, map);
    }

    /**
     * 搜穴弹出框弹出次数
     * Drainagepop_ups
     */
    public static void acupointDialogShowTimes() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(DRAINAGEPOP_UPS, map);
    }

    /**
     * 搜穴弹出框点击“立即添加”次数
     * Popup_Addnow
     */
    public static void acupointDialogClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(POPUP_ADDNOW, map);
    }

    /**
     * 搜穴弹出框文章查看量
     * Article_click
     */
    public static void acupointArticleClickTimes(String number) {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        // The number argument is sent under the key "post_date".
        map.put("post_date", number);
        onEventObject(ARTICLE_CLICK, map);
    }

    /**
     * 首页-食材科普
     * Home_materials_food
     */
    public static void homeMaterialsFoodClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(HOME_MATERIALS_FOOD, map);
    }

    /**
     * 首页-中药科普
     * Home_materials_medicine
     */
    public static void homeMaterialsMedicineClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(HOME_MATERIALS_MEDICINE, map);
    }

    /**
     * * 我的页-我的VIP
     * Mine_vip_click
     * Mine_vip_click
     */
    public static void mineVipClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(MINE_VIP_CLICK, map);
    }

    /**
     * * 点击VIP项目
     * Vip_buy_click
     * Vip_buy_click
     */
    public static void vipBuyClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("isLogin", getLoginStatus());
        onEventObject(VIP_BUY_CLICK, map);
    }

    /**
     * advId must be non-null, because toString on a null Integer throws NullPointerException
     * before any event is sent.
     */
    public static void newAdvPop(Integer advId) {
        Map<String, Object> map = new HashMap<>();
        map.put("advId",advId.toString());
        onEventObject(NEW_ADV_POP, map);
    }

    /**
     * Same non-null requirement as newAdvPop, under the click event id.
     */
    public static void newAdvClick(Integer advId) {
        Map<String, Object> map = new HashMap<>();
        map.put("advId", advId.toString());
        onEventObject(NEW_ADV_CLICK, map);
    }
    /**
     * Gives "true" or "false" from MyApp.isLoginOK, read fresh on each call.
     */
    private static String getLoginStatus() {
        return String.valueOf(MyApp.isLoginOK());
    }

}
