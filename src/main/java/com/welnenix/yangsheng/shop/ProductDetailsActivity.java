/*
 * Shows a product page in a WebView and turns actions on that page and on the bottom bar into shop
 * requests. onCreate builds the views, sets up the WebView with a JavaScript bridge, then loads
 * the product link with channel and user parameters appended and the session headers attached. The
 * page reports the chosen attributes, the quantity and the goods details through the bridge into
 * fields that the buy-now and add-to-cart requests later read. Add-to-cart statuses, and buy-now
 * statuses other than 200, go through judgeStatus, which opens a success dialog, shows a stock
 * toast or starts a login. The start mode taken from the intent decides whether leaving the page
 * first opens the home screen.
 */
package com.welnenix.yangsheng.shop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.activity.MallActivity;
import com.welnenix.yangsheng.activity.ShareActivity;
import com.welnenix.yangsheng.model.UserBehaviorManager;
import com.welnenix.yangsheng.shop.net.AddToCartRequest;
import com.welnenix.yangsheng.shop.net.AddToCartResult;
import com.welnenix.yangsheng.shop.net.BaseResult;
import com.welnenix.yangsheng.shop.net.BuyNowRequest;
import com.welnenix.yangsheng.shop.net.CollectRequest;
import com.welnenix.yangsheng.shop.net.HttpSessionRequest;
import com.welnenix.yangsheng.shop.net.SettlementResult;
import com.welnenix.yangsheng.util.JDFStatService;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.util.ToastUtil;
import com.welnenix.yangsheng.util.UiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ProductDetailsActivity extends SettlementBaseActivity
        implements View.OnClickListener {

    /**
     * Default start mode; with START_MODE_STARTUP, goBack opens the home action before finishing,
     * and the return-to-shop link keeps this page open.
     */
    public static final int START_MODE_NORMAL = 1000;
    public static final int START_MODE_STARTUP = 1001;

    /**
     * Intent extra key read in onCreate; a missing extra means START_MODE_NORMAL.
     */
    public static final String START_MODE = "startMode";

    /**
     * Progress dialog shown while an add-to-cart request runs; it is dismissed on response, on
     * error and in onDestroy, and cancelling it cancels the request.
     */
    private Dialog mProDialog;
    /**
     * Success dialog; dismissDialog sets this back to null.
     */
    private Dialog mDialog;

    private View mBuyNow;
    private TextView mAddToCart;

    /**
     * Quantity to buy, starting at 1 and replaced by the page through changeNum;
     * doAddToShoppingCart refuses zero or negative values.
     */
    private int mPurchaseNum = 1;
    /**
     * Attribute ids from selectAttr, split from a comma-separated string; they stay null until the
     * page selects something.
     */
    private String[] mAttrIds;

    private NumberProgressBar mProgressBar;
    private WebView mWebView;
    /**
     * The latest add-to-cart request, kept so that the dialog cancel and onDestroy can cancel it
     * and the response listener can tell that it was cancelled.
     */
    private AddToCartRequest mAddCartReq;
    private TextView returnShop;
    private View mConsultButton;

    private int mStartMode = START_MODE_NORMAL;

    /**
     * goodsId, goodsParent and goodsStore are filled only from the page's JSON in parseGoodsInfo;
     * until then goodsStore is 0, so directBuy reports no stock.
     */
    private String goodsId;
    private int goodsParent;
    private int goodsStore;
    /**
     * Read by onSuccess to choose between settlement and the success dialog.
     */
    private ShoppingCartType mCartType = ShoppingCartType.CART_GENERAL;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2(R.layout.shop_activity_product_details);
        setCaption(R.string.goods_details);

        // initViews must run before applyProductInfo, which loads into the WebView configured
        // there.
        initViews();
        applyProductInfo();

        mStartMode = getIntent().getIntExtra(START_MODE, START_MODE_NORMAL);

        // Records creation with the product id; onDestroy adds the matching entry.
        UserBehaviorManager.add(this, "onCreate:id=" + getProduct().getId());
    }

    /**
     * Any key missing from the JSON falls back to "" or 0; null input does nothing, and malformed
     * JSON only logs, leaving every field as it was. For example,
     * {"id":"12","parent":3,"inv_num":5} gives goodsId "12", parent 3 and stock 5, and clears
     * name, image and share URL to "".
     */
    private void parseGoodsInfo(String goodsInfo){
        if (goodsInfo != null) {
            JSONObject object;
            try {
                object = new JSONObject(goodsInfo);
                setGoodsId(object.optString("id",""));
                setGoodsParent(object.optInt("parent",0));
                setGoodsStore(object.optInt("inv_num",0));
                getProduct().setName(object.optString("name",""));
                getProduct().setThumbUrl(object.optString("imgUrl",""));
                getProduct().setShareUrl(object.optString("shareUrl",""));
            } catch (JSONException e) {
                Log.e("welnenix","parseGoodsInfo error @ProductDetailsActivity line 98");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JDFStatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JDFStatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the pending add request here keeps its listener from acting on a destroyed
        // activity.
        UiUtils.dismissDialog(mProDialog);

        cancelAdd();

        mWebView.stopLoading();

        UserBehaviorManager.add(this, "onDestroy:id=" + getProduct().getId());
    }

    private void initViews() {
        // The title-bar link back to the shop centre, made visible and styled here.
        returnShop = (TextView) findViewById2(R.id.text_return_shop);
        returnShop.setVisibility(View.VISIBLE);
        returnShop.setText(getString(R.string.return_shop_centre));
        returnShop.setTextColor(getResources().getColor(R.color.color_top_shop_centre));
        returnShop.setOnClickListener(this);

        mWebView = (WebView) findViewById2(R.id.web_view);
        mProgressBar = (NumberProgressBar) findViewById2(R.id.progress);
        // Matches the 0–100 range that WebChromeClient reports progress in.
        mProgressBar.setMax(100);

        mAddToCart = (TextView) findViewById2(R.id.add_to_cart);
        mAddToCart.setOnClickListener(this);

        mBuyNow = findViewById2(R.id.buy_now);
        mBuyNow.setOnClickListener(this);

        mConsultButton = findViewById2(R.id.consult);
        mConsultButton.setOnClickListener(this);

        findViewById2(R.id.button_return).setOnClickListener(this);

        // Must run before applyProductInfo so the bridge and clients are set before the first
        // load.
        setupWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setupWebView() {
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus();

        WebSettings settings = mWebView.getSettings();
        settings.setSaveFormData(false);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);

        // Page scripts reach JSNativeInterface under the name "js_interface"; registering it
        // before loading makes it available from the first page.
        mWebView.addJavascriptInterface(new JSNativeInterface(), "js_interface");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Once the page reports 100 the bar is hidden, and nothing in this class shows it
                // again.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isShopUrl(url)) {
                    url = appendChannelIfNeed(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.e("welnenix", "no activity to open url");
                    }
                    return true;
                }

                // Unlike applyProductInfo, this load sends no extra session headers.
                mWebView.loadUrl(url);
                return true;
            }

        });
    }

    /**
     * The first load carries the session headers from HttpSessionRequest.
     */
    private void applyProductInfo() {
        String url = appendChannelIfNeed(getProduct().getLinkUrl());

        mWebView.loadUrl(url, HttpSessionRequest.getExtraHeaders());
    }

    /**
     * True only when both strings are non-empty and the hosts match ignoring case; with an empty
     * product link every clicked link is treated as external.
     */
    private boolean isShopUrl(String url) {
        String linkUrl = getProduct().getLinkUrl();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(linkUrl)) {
            return false;
        }

        String host = Uri.parse(linkUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * UTF-8 form encoding, so a space becomes "+"; an empty string is returned if the encoding is
     * refused.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Leaves a URL that already contains "channel=" anywhere unchanged and turns empty input into
     * "". Otherwise "p?id=5" becomes "p?id=5&channel=C&uid=U" and "p" becomes "p?channel=C&uid=U",
     * where C is the app channel and U is the encoded user name, or empty when the name is null.
     */
    private String appendChannelIfNeed(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        StringBuilder urlBuilder = new StringBuilder(url);

        if (url.contains("channel=")) {
            return url;
        }

        if (url.contains("?")) {
            urlBuilder.append("&channel=").append(MyApp.sAppChannel)
                    .append("&uid=")
                    .append(MyApp.sUserInfo.mUsername != null ? encodeParam(MyApp.sUserInfo.mUsername) : "");
        } else {
            urlBuilder.append("?channel=").append(MyApp.sAppChannel)
                    .append("&uid=")
                    .append(MyApp.sUserInfo.mUsername != null ? encodeParam(MyApp.sUserInfo.mUsername) : "");
        }

        return urlBuilder.toString();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key on release goes through goBack so that startup mode still reaches the home
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buy_now) {
            directBuy();
        } else if (id == R.id.add_to_cart) {
            addToShoppingCart();
        } else if (id == R.id.consult) {
            callConsult();
        } else if (id == R.id.text_return_shop){
            startActivity(new Intent(this, MallActivity.class));
            // In startup mode this page stays in the stack beneath the mall.
            if(mStartMode == START_MODE_NORMAL) {
                finish();
            }
        } else if (id == R.id.button_return) {
            goBack();
        }
    }

    /**
     * In startup mode the home action is sent with clear-top and single-top so that an existing
     * home instance is brought forward; the page finishes in both modes.
     */
    private void goBack() {
        if (mStartMode == START_MODE_STARTUP) {
            Intent intent = new Intent("welnenix.intent.action.ACUPOINT.HOME");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        finish();
    }

    private void callConsult() {
        Intent intent = new Intent();
        intent.setClass(this, CustomerServiceActivity.class);
        startActivity(intent);
    }

    private void gotoSettlementCenter() {
        Intent intent = new Intent();
        intent.setClass(this, ShoppingCartActivity.class);
        // Clear-top brings an existing cart screen forward and removes the activities above it,
        // including this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void gotoMallActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void gotoMainActivity() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * Both buttons close the dialog and then navigate: continue shopping goes to the mall, the
     * other goes to the cart.
     */
    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.remind);
        builder.setMessage(R.string.cart_success);
        builder.setPositiveButton(R.string.shopping_continue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int which) {
                dismissDialog();
                gotoMallActivity();
            }
        });
        builder.setNegativeButton(R.string.settlement_center, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int which) {
                dismissDialog();
                gotoSettlementCenter();
            }
        });

        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * 直接购买
     */
    private void directBuy() {

        // The stock comes from goodsStore, which the page sets; it is 0 until setGoodsInfo runs.
        if (getGoodsStore() <= 0){
            ToastUtil.showMessage(this, R.string.has_no_goods_number);
        } else {
            BuyNow();
        }
    }

    /**
     * Sends the page-reported goods id, parent and attributes with the current quantity. A 200
     * status opens order confirmation with the whole result; other statuses go to judgeStatus, and
     * a network error shows a toast.
     */
    private void BuyNow(){
        BuyNowRequest request = new BuyNowRequest(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                UiUtils.showToast(ProductDetailsActivity.this, R.string.cannot_load_data);
            }
        }, new Response.Listener<SettlementResult>() {
            @Override
            public void onResponse(SettlementResult result) {
                int status = result.getStatusCode();
                if (status == 200) {
                    confirmOrder(result);
                } else {
                    judgeStatus(status);
                }
            }
        });

        request.setGoodsid(getGoodsId());
        request.setGoodsNum(mPurchaseNum);
        request.setIds(arrayToList());
        request.setParent(getGoodsParent());

        ShopModule.getInstance().getRequestQueue().add(request);
    }

    private void confirmOrder(SettlementResult result) {
        Intent intent = new Intent(this, OrderVerifyActivity.class);
        intent.putExtra("settlementResult", result);

        startActivity(intent);
    }

    /**
     * Returns null rather than an empty list when no attributes are selected; otherwise copies the
     * ids in order.
     */
    private List<String> arrayToList() {
        if (mAttrIds != null && mAttrIds.length > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < mAttrIds.length; i++) {
                list.add(mAttrIds[i]);
            }

            return list;
        }

        return null;
    }

    private void addToShoppingCart() {
        mCartType = ShoppingCartType.CART_GENERAL;
        doAddToShoppingCart();
    }

    /**
     * Does nothing when no request exists or it is already cancelled.
     */
    protected void cancelAdd() {
        if (mAddCartReq != null && !mAddCartReq.isCanceled()) {
            mAddCartReq.cancel();
        }
    }

    /**
     * The quantity check runs before the progress dialog appears, so a rejected quantity shows
     * only a toast. The request uses the product id from getProduct rather than the page-reported
     * goodsId.
     */
    private void doAddToShoppingCart() {
        if (mPurchaseNum <= 0) {
            UiUtils.showToast(this, R.string.illegal_purchase_num);
            return;
        }

        RequestQueue requestQueue = ShopModule.getInstance().getRequestQueue();

        mProDialog = UiUtils.showProgressDialog(this, R.string.processing,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelAdd();
                    }
                });
        mAddCartReq = new AddToCartRequest(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtils.dismissDialog(mProDialog);
            }
        }, new Response.Listener<AddToCartResult>() {
            @Override
            public void onResponse(AddToCartResult result) {
                UiUtils.dismissDialog(mProDialog);
                // The response can arrive after the user cancelled the progress dialog; the check
                // drops it then.
                if (mAddCartReq != null && !mAddCartReq.isCanceled()) {
                    int status = result.getStatusCode();
                    judgeStatus(status);
                }
            }
        });

        mAddCartReq.setShoppingCartType(mCartType);
        mAddCartReq.setNumber(mPurchaseNum);
        mAddCartReq.setProuductId(getProduct().getId());
        mAddCartReq.setmAttrIds(mAttrIds);

        requestQueue.add(mAddCartReq);
    }

    /**
     * CART_DIRECT settles the cart directly; CART_GENERAL asks whether to keep shopping or go to
     * the cart.
     */
    protected void onSuccess() {
        switch (mCartType) {
            case CART_DIRECT:
                doSettlement(ShoppingCartType.CART_DIRECT);
                break;
            case CART_GENERAL:
                showSuccessDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 200 counts as success, 401 shows the stored stock count, 400 starts a login, and any other
     * status is ignored.
     */
    private void judgeStatus(int status) {
        switch (status) {
            case 200:
                onSuccess();
                break;
            case 401:
                UiUtils.showToast(this, getString(R.string.goods_not_enough, getGoodsStore()));
                break;
            case 400:
                login();
                break;
        }
    }

    private void doShare(String title, String pathString) {
        Intent intent = new Intent();
        intent.setClass(this, ShareActivity.class);
        intent.putExtra("Img_local_path", pathString);
        intent.putExtra("share_title", title);
        String url = getProduct().getShareUrl();
        // Falls back to the product link when the product has no share URL.
        intent.putExtra("share_url", TextUtils.isEmpty(url) ? getProduct()
                .getLinkUrl() : url);
        startActivity(intent);
    }

    private void doCollect(String id) {
        // When not logged in, a login starts and no request is sent.
        if (!MyApp.isLoginOK()) {
            loginWithoutResult();
            return;
        }

        CollectRequest request = new CollectRequest(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                // A toast appears only for a non-null result that reports OK.
                if (result != null && result.isResultOk()) {
                    UiUtils.showToast(ProductDetailsActivity.this, R.string.collect_success);
                }
            }

        });
        request.setGoodsId(id);

        mRequestQueue.add(request);
    }

    /**
     * Methods that page scripts call through "js_interface"; WebView runs them on its own thread,
     * not the UI thread.
     */
    public class JSNativeInterface {
        @JavascriptInterface
        public void showMoreComments(String uid) {
            Intent intent = new Intent();
            intent.setClass(ProductDetailsActivity.this, CommentListActivity.class);
            intent.putExtra("product", getProduct());
            startActivity(intent);
        }

        @JavascriptInterface
        public void selectAttr(String attr) {
            // Null or empty input keeps the earlier selection; "3,7" becomes the ids "3" and "7".
            if (TextUtils.isEmpty(attr)) {
                return;
            }

            mAttrIds = attr.split(",");
        }

        @JavascriptInterface
        public void share(String url, String title, String imgUrl) {
            // The page's image URL is passed as the share image path.
            doShare(title, imgUrl);
        }

        @JavascriptInterface
        public void collect(String url) {
            doCollect(getProduct().getId());
        }

        @JavascriptInterface
        public void changeNum(int number) {
            // Stored without a range check; doAddToShoppingCart rejects values of 0 or below.
            mPurchaseNum = number;
        }

        @JavascriptInterface
        public void setGoodsInfo(String goodsInfo) {
            // Fills the goods fields that directBuy and BuyNow read.
            parseGoodsInfo(goodsInfo);

            MyLog.log("TAG","setGoodsInfo:" + goodsInfo);
        }

        @JavascriptInterface
        public String getName() {
            // Returns a fixed string that the page can read.
            return "JsNatvieInterface";
        }
    }

    /**
     * Accessors for the page-reported goods fields that parseGoodsInfo sets.
     */
    public int getGoodsStore() {
        return goodsStore;
    }

    public void setGoodsStore(int goodsStore) {
        this.goodsStore = goodsStore;
    }

    public int getGoodsParent() {
        return goodsParent;
    }

    public void setGoodsParent(int goodsParent) {
        this.goodsParent = goodsParent;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
