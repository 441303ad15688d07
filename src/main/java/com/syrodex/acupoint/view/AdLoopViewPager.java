/*
 * Shows a looping banner of news entries and opens the tapped one. loadData fetches entries on a
 * worker thread for the place chosen by setType and posts them to mHandler. The handler replaces
 * the adapter's backing list, falling back to built-in default entries when nothing comes back. A
 * tap is routed by the entry's link: a WeChat marker opens WeChat, an app_module link opens a
 * course screen, and an http or https link opens a web page. setType and setActivity must be
 * called before loadData and before any tap.
 */
package com.syrodex.acupoint.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import com.syrodex.acupoint.R;
import com.syrodex.acupoint.StudyTcmDetailsActivity;
import com.welnenix.yangsheng.util.UMengUtils;
import com.other.acupointEx.WebViewActivity;
import com.other.adapter.NewsHeaderAdapter;
import com.other.news.NewsEntry;
import com.other.service.WebInfoService;
import com.other.view.LoopViewPager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 首页新闻头条显示控件 */
public class AdLoopViewPager extends LoopViewPager {
    private static final String MODEL_ACUPOINT_FIRST = "acupoint_first";
    private static final String MODEL_TOP_NEWS = "top_news";

    public static final int TYPE_FOUND = 10; // 首页头条显示广告
    public static final int TYPE_ACUPOINT_FIRST = 20; // 穴位首页头条显示广告

    /**
     * Always this view; kept as a field so the anonymous classes can call the pager methods.
     */
    private LoopViewPager mHeader;
    private NewsHeaderAdapter mHeaderAdapter;
    /**
     * Backing list shared with mHeaderAdapter; it is changed in place, and the adapter is set
     * again after each change.
     */
    private ArrayList<NewsEntry> mHeaderNews;
    private static final int READ_TOPNEWS_FINISH = 12;

    /**
     * Bound to the thread that builds the view, so messages from loadData's worker thread are
     * handled there.
     */
    final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == READ_TOPNEWS_FINISH) {
                LinkedList<NewsEntry> list = (LinkedList<NewsEntry>) msg.obj;
                Log.i("TEST AD", "handleMessage: mDefaultNews " + (mDefaultNews == null ? 0 : mDefaultNews.size()));
                // When both the fetched list and the defaults are null, the banner is left as it
                // is.
                if (list != null || mDefaultNews != null) {
                    mHeader.stop();
                    mHeader.clearDots();
                    mHeaderNews.clear();
                    // An empty fetched list counts as no data: with TYPE_ACUPOINT_FIRST and an
                    // empty result, the three default entries are shown instead.
                    if (list != null && list.size() > 0){
                        mHeaderNews.addAll(list);
                    } else {
                        if (mDefaultNews != null) {
                            mHeaderNews.addAll(mDefaultNews);
                        }
                    }
                    mHeader.setAdater(mHeaderAdapter);
                    mHeader.start();
                }
            }
        }
    };

    private Activity mActivity;
    private static final String wxAppId = "YOUR_WECHAT_APP_ID";
    private IWXAPI wxApi;
    private int mType;
    private ArrayList<NewsEntry> mDefaultNews;

    public AdLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before init, which installs the adapter through mHeader.
        mHeader = this;
        init();
    }

    /** 设置显示广告界面 */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /** 设置显示广告位置 */
    public void setType(int type) {
        mType = type;
        // The defaults are built here, so setType must come before loadData for the fallback to
        // exist.
        loadDefaultData();
    }

    private void init() {
        mHeaderNews = new ArrayList<>();
        mHeaderAdapter = new NewsHeaderAdapter(getContext(), mHeaderNews);
        mHeaderAdapter.setOnItemImageClickListener(new NewsHeaderAdapter.OnItemImageClickListener() {
            @Override
            public void onImageClick(int position, List<NewsEntry> list) {
                // The entry is taken from the pager's current index, not from the clicked position
                // argument.
                NewsEntry entry = list.get(mHeader.getCurrentIndex());
                String url = entry.getLinkUrl();
                if (url != null && url.equals("weixin")) {
                    connectToCountLink(entry.getId());
                    openWeiXin();
                } else if (url != null && url.startsWith("app_module:///")) {
                    // 微课堂推广
                    UMengUtils.advertStatistic(url,"MainBanner");
                    String replace = url.split("///")[1];
                    try {
                        JSONObject jsonObject  = new JSONObject(replace);
                        int id = jsonObject.getInt("id");
                        String type = jsonObject.getString("type");
                        if ("tcm".equals(type) || "tcmx".equals(type)) {
                            Intent intent = new Intent(mActivity, StudyTcmDetailsActivity.class);
                            intent.putExtra("studyTcmId", String.valueOf(id));
                            mActivity.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        // A malformed payload is only logged, and the tap does nothing.
                        e.printStackTrace();
                    }

                } else if (isHttpUrl(url)) {
                    UMengUtils.advertStatistic(url,"MainBanner");
                    Intent intent = new Intent();
                    intent.setClass(mActivity, WebViewActivity.class);
                    // The whole entry goes to the web page screen, keyed by the package name.
                    intent.putExtra(mActivity.getPackageName(), entry);
                    intent.putExtra("title","");
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.zzzoomin, R.anim.zzzoomout);
                }
            }
        });
        mHeader.setAdater(mHeaderAdapter);
    }

    public void startRoll() {
        if (mHeader != null) {
            mHeader.start();
        }
    }

    public void stopRoll() {
        if (mHeader != null) {
            mHeader.stop();
        }
    }

    protected void connectToCountLink(final int id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    private void openWeiXin() {
        // If WeChat cannot be opened a toast says it is not installed; otherwise a fixed text is
        // put on the clipboard.
        wxApi = WXAPIFactory.createWXAPI(mActivity, wxAppId, false);
        if (wxApi.openWXApp() == false) {
            Toast.makeText(mActivity, getResources().getString(R.string.noinstall_weixin),
                        Toast.LENGTH_SHORT).show();
        } else {
            ClipboardManager cmb = (ClipboardManager) mActivity.getApplication()
                        .getSystemService(mActivity.getApplication().CLIPBOARD_SERVICE);
            cmb.setText("welnenix");
        }
    }

    private void loadDefaultData() {
        // Only TYPE_ACUPOINT_FIRST gets defaults: three entries with ids 0 to 2, bundled banner
        // images and empty links, so tapping one matches none of the link branches.
        if (mType == TYPE_ACUPOINT_FIRST) {
            String default_url[] = {"assets://banner/01.jpg", "assets://banner/02.jpg",
                    "assets://banner/03.jpg"};
            mDefaultNews = new ArrayList<>();
            for (int i = 0; i < 3; i ++) { // 默认加载三张
                NewsEntry entry = new NewsEntry();
                entry.setId(i);
                entry.setHeadImgUrl(default_url[i]);
                entry.setLinkUrl("");
                mDefaultNews.add(entry);
            }
        }
    }

    public void loadData() {
        final Handler pHandler = mHandler;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With any type other than the two known ones newsList stays null, and the handler
                // shows the defaults if there are any.
                List<NewsEntry> newsList = null;
                try {
                    if (mType == TYPE_FOUND) {
                        newsList = WebInfoService.readTopNews(getContext(),MODEL_TOP_NEWS);
                    } else if (mType == TYPE_ACUPOINT_FIRST) {
                        newsList = WebInfoService.readAcupointFirstAd(getContext(), MODEL_ACUPOINT_FIRST);
                    }
                } catch (UnknownHostException e) {
                    // A failed fetch also leaves newsList null, so the same fallback applies.
                    com.welnenix.yangsheng.util.Log.e("load ad failed:" + e.getMessage(), e);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Both branches send the same message code; a null obj tells the handler nothing
                // was loaded.
                if (newsList == null) {
                    pHandler.sendMessage(pHandler.obtainMessage(READ_TOPNEWS_FINISH,null));
                } else {
                    // 下载完成
                    pHandler.sendMessage(pHandler.obtainMessage(READ_TOPNEWS_FINISH,newsList));
                }
            }
        }).start();
    }

    private boolean isHttpUrl(String url){
        // Null or empty counts as not a web link.
        if (TextUtils.isEmpty(url)) return false;
        return url.startsWith("http://") || url.startsWith("https://");
    }

}
