/*
 * Lets page script open native screens: WebView JavaScript can call skip, share and appWebLogin,
 * which are marked @JavascriptInterface. skip splits a "prefix///payload" string and, by prefix,
 * opens an article, a module detail, a disease page or an acupoint page, or shows a toast when the
 * target is missing. share builds a ShareItem from a JSON payload and shows ShareDialog, and
 * appWebLogin opens the login screen. Malformed JSON in skip or share is caught and only printed,
 * so a bad call from the page opens nothing.
 */
package com.syrodex.acupoint.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.syrodex.acupoint.DiseaseDetailsActivity;
import com.syrodex.acupoint.NewXueWeiScrollActivity;
import com.syrodex.acupoint.R;
import com.syrodex.acupoint.StudyTcmDetailsActivity;
import com.syrodex.acupoint.WebNewsActivity;
import com.syrodex.acupoint.view.ShareDialog;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.activity.LoginActivity;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.share.ShareItem;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BrowseJsInterface {
    public static final String JS_OBJECT_PROTOCOL = "android_protocol";
    /**
     * Context used to start every activity, build toasts and read string resources.
     */
    private Context mContext;

    private static final String SKIP_AD = "app_ad:";
    private static final String SKIP_MODULE = "app_module:";
    private static final String SKIP_DISEASE = "app_disease:";
    private static final String SKIP_ACUPOINT = "app_acupoint:";
    private static final String SKIP_SHARED = "app_share:";
    private static final String SKIP_WEB_LOGIN = "app_login:///";
    private static final String TAG = "BrowseJsInterface";
    /**
     * Fixed thumbnail for every shared item; the page cannot set it.
     */
    private String thumbUrl = "http://data.example/logo/app.png";

    public BrowseJsInterface(Context context) {
        this.mContext = context;
    }

    /**
     * 处理网页的跳转请求，格式为 "前缀///参数"，
     * 可跳转到文章、模块、疾病页面或穴位
     */
    @JavascriptInterface
    public void skip(String data) {
        Log.i(TAG, "share: " + data);
        if (!TextUtils.isEmpty(data)) {
            String[] datas = data.split("///");
            Intent intent = null;
            try {
                if (datas != null && datas.length > 1) {
                    String url = datas[1];
                    // datas[0] must equal a prefix exactly; SKIP_SHARED and SKIP_WEB_LOGIN have no
                    // case here, so those prefixes do nothing in skip.
                    switch (datas[0]) {
                        case SKIP_AD:
                            //跳转到文章
                            JSONTokener jsonTokener = new JSONTokener(url);
                            // nextValue parses only the first JSON value; a non-object payload
                            // opens nothing here, while malformed text throws and is caught below.
                            Object jsonObject = jsonTokener.nextValue();

                            if (jsonObject != null && jsonObject instanceof JSONObject) {
                                String linkTitle = ((JSONObject) jsonObject).optString("title");
                                String linkUrl = ((JSONObject) jsonObject).optString("link_url");
                                intent = new Intent(mContext, WebNewsActivity.class);
                                StringBuffer mStringBuffer = new StringBuffer(linkUrl);
                                // The token goes only to the app's own server host.
                                String linkHost = Uri.parse(linkUrl).getHost();
                                // A link without a scheme and host gives a null host, which also
                                // leaves the token off.
                                if (!TextUtils.isEmpty(MyApp.token) && linkHost != null
                                        && linkHost.equalsIgnoreCase(Uri.parse(WebService.getMainUrl()).getHost())) {
                                    // A link already holding "?" gets "&token=", any other gets
                                    // "?token=".
                                    mStringBuffer.append(linkUrl.contains("?") ? "&token=" : "?token=").append(MyApp.token);
                                }
                                intent.putExtra("link_url", mStringBuffer.toString());
                                intent.putExtra("title", linkTitle);
                                mContext.startActivity(intent);
                            }
                            break;
                        case SKIP_MODULE:
                            jsonTokener = new JSONTokener(url);
                            jsonObject = jsonTokener.nextValue();

                            if (jsonObject != null && jsonObject instanceof JSONObject) {
                                String type = ((JSONObject) jsonObject).optString("type");
                                // Only the type "tcm" leads anywhere, opening
                                // StudyTcmDetailsActivity with the id; other non-empty types are
                                // silently ignored, and an empty type or non-object payload shows
                                // the not-found toast.
                                if (!TextUtils.isEmpty(type)) {
                                    if ("tcm".equals(type)) {
                                        String id = ((JSONObject) jsonObject).optString("id");
                                        intent = new Intent(mContext, StudyTcmDetailsActivity.class);
                                        intent.putExtra("studyTcmId", id);
                                        mContext.startActivity(intent);
                                    }
                                } else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.not_find_module), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.not_find_module), Toast.LENGTH_SHORT)
                                        .show();
                            }
                            break;
                        case SKIP_DISEASE:
                            if (TextUtils.isEmpty(url)) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.not_have_this_disease_details), Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                intent = new Intent(mContext, DiseaseDetailsActivity.class);
                                // The disease name travels as "title" inside a Bundle stored under
                                // the extra "Bundle".
                                Bundle bundle = new Bundle();
                                bundle.putString("title", url);
                                intent.putExtra("Bundle", bundle);
                                mContext.startActivity(intent);
                            }
                            break;
                        case SKIP_ACUPOINT:
                            if (TextUtils.isEmpty(url)) {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.not_have_this_acupoint_details), Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                intent = new Intent(mContext, NewXueWeiScrollActivity.class);
                                // The acupoint name is stored under an extra keyed by the app's
                                // package name.
                                intent.putExtra(mContext.getPackageName(), url);
                                mContext.startActivity(intent);
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @JavascriptInterface
    public void share(String params) {
        Log.i(TAG, "share: " + params);
        ShareItem shareItem = new ShareItem();
        try {
            if (!TextUtils.isEmpty(params)) {
                String substring = params;
                // The payload may be bare JSON or carry a "prefix///" in front; only the part
                // after the first separator is parsed.
                if (params.contains("///")) {
                    String[] split = params.split("///");
                    substring = split[1];
                }
                JSONObject json = new JSONObject(substring);
                json.optString("platform");
                String title = json.optString("title");
                String linkUrl = json.optString("link_url");
                String desc = json.optString("desc");
                shareItem.setTitle(title);
                shareItem.setLinkUrl(linkUrl);
                shareItem.setContent(desc);
                shareItem.setThumbUrl(thumbUrl);

                ShareDialog shareDialog = new ShareDialog(mContext, shareItem);
                shareDialog.showDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void appWebLogin(String parameter) {
        Log.i(TAG, "share: " + parameter);
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }
}
