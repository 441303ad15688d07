/*
 * Shows the shop tab of the main screen: a pull-to-refresh list of product ads plus buttons for
 * the cart, the order list and the after-sales application. Views are wired once, on the first
 * onResume, which also starts the ad request. The Volley callbacks then hide the loading bar, end
 * the refresh gesture and fill the adapter, clearing it first when mPageNo is 1. Pull gestures
 * reset or advance mPageNo and request ads again. Tapping an item picks an action from its type,
 * and the search and sort-tab handlers build a fresh ProductQueryCondition and send it to the
 * product list request.
 */
package com.welnenix.yangsheng.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.huewu.pla.lib.MultiColumnPullToRefreshListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.welnenix.yangsheng.LayoutIds;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.StringIds;
import com.welnenix.yangsheng.ViewIds;
import com.welnenix.yangsheng.util.ToastUtils;
import com.welnenix.yangsheng.shop.OrderListActivity;
import com.welnenix.yangsheng.shop.ProductDetailsActivity;
import com.welnenix.yangsheng.shop.SalesApplyActivity;
import com.welnenix.yangsheng.shop.ShoppingCartActivity;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.adapter.AdvertisePagerAdapter;
import com.welnenix.yangsheng.shop.adapter.ProductAdAdapter;
import com.welnenix.yangsheng.shop.adapter.ProductAdapter;
import com.welnenix.yangsheng.shop.model.AdvertiseResponse;
import com.welnenix.yangsheng.shop.model.ProductInfo;
import com.welnenix.yangsheng.shop.model.ProductItem;
import com.welnenix.yangsheng.shop.model.ProductPageModel;
import com.welnenix.yangsheng.shop.model.ProductQueryCondition;
import com.welnenix.yangsheng.shop.request.AdvertiseRequest;
import com.welnenix.yangsheng.shop.net.ProductCountRequest;
import com.welnenix.yangsheng.shop.request.ProductListRequest;
import com.welnenix.yangsheng.view.LoadingBar;
import com.welnenix.yangsheng.view.LoopViewPager;
import com.welnenix.yangsheng.view.SortPanel;
import com.welnenix.yangsheng.view.TabChangeListener;

import java.util.ArrayList;

/**
 * 商城主界面
 *
 */
public class MainShoppingMallPage extends MainPage implements View.OnClickListener, AdapterView.OnItemClickListener, 
    PullToRefreshBase.OnRefreshListener2<ListView>, TabChangeListener {
    private static final String LOG_TAG = "MainShoppingMallPage";

    private Button mSearchButton;

    private EditText mSearchEdit;
    
    private MultiColumnPullToRefreshListView mWaterfall;
    
    private RequestQueue mRequestQueue;

    /**
     * Guards initViews, because onResume runs on every return to this page and must wire the views
     * and start the first request only once.
     */
    private boolean isLoaded = false;
    
    PullToRefreshListView mPullRefreshListView = null;
    
    LoadingBar mLoadingBar;
    
    SortPanel mSortPanel;
    
    ProductAdAdapter mProductAdAdapter;
    
    ProductAdapter mProductAdapter;
    
    AdvertisePagerAdapter mAdvertiseAdapter;
    
    private final int PAGE_SIZE = 10;
    
    ProductPageModel mPageModel;
    
    LoopViewPager mAdvertPanel;
    
    /**
     * Fallback width, used until initViews reads the real display width; the ad image size is
     * computed from this value.
     */
    int mScreenWidth = 800;
    
    /**
     * Page counter shared by the pull handlers and the response listeners: 1 means the next
     * response replaces the list, and higher values mean it is appended.
     */
    int mPageNo = 1;
    
    private ListView mProductList;
    
    /**
     * Query sent with the latest product request; each search or tab change replaces it rather
     * than editing it.
     */
    private ProductQueryCondition mLastQueryCondition;
   
    public MainShoppingMallPage(Activity activity) {
        super(activity, LayoutIds.main_shopping_mall_page);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        initViews();        
    }
    
    private void initViews() {
        if (!isLoaded) {
            isLoaded = true;
            mRequestQueue = ShopModule.getInstance().getRequestQueue();
            mLastQueryCondition = new ProductQueryCondition();        
            DisplayMetrics dm = new DisplayMetrics();       
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels;
            
            mLoadingBar = (LoadingBar) findViewById(ViewIds.loading_bar);
            // Stays visible until a response or error listener hides it.
            mLoadingBar.show();                    
            
            mPullRefreshListView = (PullToRefreshListView) findViewById(ViewIds.product_list);            
            mPullRefreshListView.setOnRefreshListener(this);
            // Only the pull-down gesture is enabled here, so onPullDownToRefresh is the handler
            // this mode reaches.
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            
            // Listeners and the adapter go on the inner ListView, not on the pull-to-refresh
            // wrapper.
            mProductList = mPullRefreshListView.getRefreshableView();
            mProductList.setOnItemClickListener(this);
            
            mProductList.setDivider(null);
            mProductAdAdapter = new ProductAdAdapter(mContext);
            mProductList.setAdapter(mProductAdAdapter);          
            findViewById(ViewIds.shopping_cart).setOnClickListener(this);
            findViewById(ViewIds.order_list).setOnClickListener(this);
            findViewById(ViewIds.sales_apply).setOnClickListener(this);  
            
            // Runs last because its response listener writes into mProductAdAdapter, mLoadingBar
            // and mPullRefreshListView, which must already be set.
            loadProductAds();
        }
        
    }
    
    /**
     * Builds a looping pager for banner ads with 10 px padding and layout params made from
     * targetWidth, then passes it to mWaterfall.
     */
    private void addActivityHeader(int targetWidth) {
        PLA_AbsListView.LayoutParams params = new PLA_AbsListView.LayoutParams(targetWidth);
        mAdvertPanel = new LoopViewPager(getContext());
        mAdvertPanel.setPadding(10, 10, 10, 10);
        mAdvertPanel.setLayoutParams(params);
        mWaterfall.c(mAdvertPanel);
    }
    
    /**
     * Creates the sort tab panel and registers this page as its listener, so a tab change runs
     * onTabChanged and reloads the product list.
     */
    private void addSortHeader() {
        mSortPanel = new SortPanel(mContext);
        PLA_AbsListView.LayoutParams params = new PLA_AbsListView.LayoutParams(PLA_AbsListView.LayoutParams.WRAP_CONTENT);
        mSortPanel.setLayoutParams(params);
        mSortPanel.setPadding(10, 10, 10, 10);               
        mSortPanel.setOnTabChangeListener(this);
        mWaterfall.c(mSortPanel);
    }
    
    /**
     * Requests banner ads into mAdvertPanel, so the panel must exist before the response arrives;
     * a null response or an error leaves the panel as it is.
     */
    private void loadAdvertise() {
        Response.Listener<AdvertiseResponse> listener = new Response.Listener<AdvertiseResponse>() {
            
            @Override
            public void onResponse(AdvertiseResponse response) {
                if (response != null) {
                    mAdvertiseAdapter = new AdvertisePagerAdapter(mContext, response.getItems());
                    // The adapter is replaced on each response rather than updated, and auto
                    // scrolling starts after it is set.
                    mAdvertPanel.setLoopAdapter(mAdvertiseAdapter);
                    mAdvertPanel.startAutoScroll();
                }
            }
        };
        
        Response.ErrorListener elistener = new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
        
        Request<AdvertiseResponse> request = new AdvertiseRequest(elistener, listener);
        mRequestQueue.add(request);
    }
    
    /**
     * Requests the product ads shown in the list; both listeners hide the loading bar and complete
     * the refresh gesture, so the pull spinner stops whether the call succeeds or fails.
     */
    private void loadProductAds() {
        Response.Listener<AdvertiseResponse> listener = new Response.Listener<AdvertiseResponse>() {
            
            @Override
            public void onResponse(AdvertiseResponse response) {  
                mLoadingBar.hide();
                mPullRefreshListView.onRefreshComplete();
                if (response != null) {
                    // On the first page the old items are dropped and the image size is
                    // recalculated; later pages append items using the size set earlier.
                    if (mPageNo == 1) {
                        mProductAdAdapter.clearItems();
                        // scale the ad images to the screen width, keeping their aspect ratio
                        int w = mScreenWidth;
                        // Worked example: a 640x320 image gives a ratio of 0.5, so on a 1080 px
                        // wide screen the target height is ceil(1080 × 0.5) = 540.
                        float ratio = (float) response.getImageHeight() / response.getImageWidth();                
                        int targetHeight = (int)Math.ceil(w * ratio);                
                        System.out.println("target w=" + w + " ratio:" + ratio);
                        mProductAdAdapter.setImageSize(w, targetHeight);
                    }
                 
                    mProductAdAdapter.addItems(response.getItems());           
                    
                } 
            }
        };
        
        Response.ErrorListener elistener = new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadingBar.hide();
                // The failure message is shown in the same bar that was just hidden as a spinner.
                mLoadingBar.showMessage(StringIds.load_failed);
                mPullRefreshListView.onRefreshComplete();
            }
        };
        
        Request<AdvertiseResponse> request = new AdvertiseRequest(elistener, listener);
        mRequestQueue.add(request);
    }
    
    /**
     * Asks for the total product count. A count above zero clears the product adapter, builds a
     * page model from the count and selects tab 1 of the sort panel; zero or an error changes
     * nothing.
     */
    private void loadProductCount () {
        Response.Listener<Integer> listener = new Response.Listener<Integer>() {

            @Override
            public void onResponse(Integer productCount) {
                
                if (productCount > 0) {
                    if (mProductAdapter != null) {
                        mProductAdapter.clearItems();
                    }                 
                    
                    mPageModel = new ProductPageModel(productCount, (byte) 0);
                    mSortPanel.selectTab(1);
                }
            } 
        };
        
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                
            }           
        };
        Request< Integer > r = new ProductCountRequest(errorListener, listener);
        // The queue is fetched again from ShopModule here instead of using the mRequestQueue
        // field.
        RequestQueue queue = ShopModule.getInstance().getRequestQueue();
        queue.add( r);
    }
    
    /**
     * Sends condition to the product list request. A non-empty result replaces the adapter content
     * when mPageNo is 1 and is appended otherwise, while an empty or null result leaves the list
     * as it is.
     */
    private void loadProducts(ProductQueryCondition condition) {
        Response.Listener<ArrayList> listener = new Response.Listener<ArrayList>() {
            
            @Override
            public void onResponse(ArrayList list) {
                mLoadingBar.hide();
                mPullRefreshListView.onRefreshComplete();
                if (list != null && !list.isEmpty()) {                    
                    if (mPageNo == 1) {
                        mProductAdapter.clearItems();
                    }
                    mProductAdapter.addItems(list);
                }
            }
        };
        
        Response.ErrorListener elistener = new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only hide the loading bar; unlike loadProductAds, no failure message is
                // shown and the refresh gesture is not completed.
                mLoadingBar.hide();
            }
        };
        
        ProductListRequest request = new ProductListRequest(elistener, listener);
        request.setQueryCondition(condition);
        mRequestQueue.add(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The item comes from whichever adapter the clicked list holds, which initViews sets to
        // mProductAdAdapter, and it is cast to ProductItem.
        Adapter adapter = parent.getAdapter();
        ProductItem item = (ProductItem) adapter.getItem(position);
        // Type 4 opens the in-app details screen and type 5 hands the link to an external app.
        // Every other type opens the browser only for http or https links and shows a toast
        // otherwise.
        if (item.getType() == 4) {
            showProductDetails(item);               
        } else if (item.getType() == 5) {
            callTaoBao(item.getLink());
        } else { 
            if (isHttpUrl(item.getLink())) {
                callBroswer(item.getLink());
            } else {
              ToastUtils.show(getContext(), "当前版本不支持该链接");
            }
        }
    }

    @Override
    public void onClick(View v) {
        Log.d(LOG_TAG, "onClick viewId:" + v.getId());
        
        // The cart opens without a login check; the order list and after-sales screens send the
        // user to login first when MyApp reports no session.
        int viewId = v.getId();
        if (viewId == ViewIds.shopping_cart) {
            Intent shoppingCartIntent = new Intent();
            shoppingCartIntent.setClass(getContext(), ShoppingCartActivity.class);
            getContext().startActivity(shoppingCartIntent);
        } else if (viewId == ViewIds.order_list) {
            if (!MyApp.isLogin()) {            
                login();
            } else {
                Intent intent = new Intent();
                intent.setClass(getContext(), OrderListActivity.class);               
                getContext().startActivity(intent);
            }
        } else if (viewId == ViewIds.sales_apply) {
            if (!MyApp.isLogin()) {            
                login();
            } else {
                Intent intent = new Intent();
                intent.setClass(getContext(), SalesApplyActivity.class);               
                getContext().startActivity(intent);
            }
        }
        
    }
    
    /**
     * Only starts LoginActivity; nothing here reopens the requested screen after login.
     */
    protected void login() {
        Intent toLogin = new Intent();
        toLogin.setClass(getContext(), LoginActivity.class);
        getContext().startActivity(toLogin);
    }

    @Override
    public void onTabChanged(int tabIndex, int sort) {
        if (mProductAdapter != null) {
            mProductAdapter.clearItems();
        }
        
        mLoadingBar.show();        
        // Default order when sort is not 2, 3 or 4; for example, sort 0 or 1 orders by
        // last_update.
        String orderBy = "last_update" ;
        switch(sort) {
        case 2:
            orderBy = "sales_volume";
            break;
        case 3:
            orderBy = "click_count";
            break;
        case 4:
            orderBy = "shop_price";
            break;
        }
        // The new condition carries the current search text, so a tab change keeps the keyword
        // filter, and every sort is descending.
        mLastQueryCondition = new ProductQueryCondition();
        String keyword = mSearchEdit.getText().toString();
        mLastQueryCondition.setKeyword(keyword);
        mLastQueryCondition.setOrderBy(orderBy);
        mLastQueryCondition.setSortOrder("DESC");
        loadProducts(mLastQueryCondition);
    }    
    
    private void doSearch() {
        String keyword = mSearchEdit.getText().toString();
        // An empty keyword stops here with a toast, before the loading bar is shown or the list is
        // cleared.
        if(TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getContext(), "请输入搜索关键字");
            return;
        }
        
        mLoadingBar.show();        
        if (mProductAdapter != null) {
            mProductAdapter.clearItems();
        }
        
        // Unlike onTabChanged, this condition sets only the keyword, with no order field or sort
        // direction.
        mLastQueryCondition = new ProductQueryCondition();
        mLastQueryCondition.setKeyword(keyword);
        loadProducts(mLastQueryCondition);
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes the ad response clear the list before adding items.
        mPageNo = 1;
        loadProductAds();
        
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // A higher page number makes the next ad response append its items instead of clearing the
        // list.
        mPageNo++;
        loadProductAds();
   
    }
    
    /**
     * Unlike callTaoBao, this does not catch ActivityNotFoundException; onItemClick calls it only
     * after isHttpUrl accepts the link.
     */
    private void callBroswer(String url) {
        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        getContext().startActivity(intent);
    }
    
    private void callTaoBao(String url) {        
        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // When no installed app handles the link, the exception is caught and a toast is shown
        // instead.
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(getContext(), "当前版本不支持该链接");
        }
    }
    
    private void showProductDetails(ProductItem item) {
        Intent intent = new Intent();
        intent.setClass(mContext, ProductDetailsActivity.class);
        ProductInfo product = new ProductInfo();
        // Example: a link ending in ?id=123 gives product id 123; in a link with no '=',
        // lastIndexOf returns -1, so the whole link becomes the id.
        String link = item.getLink();
        System.out.println("link:" + link);
        product.setLink(link);
        // the product id is the last query parameter value of the link
        product.setProductId(link.substring(link.lastIndexOf("=") + 1));
        
        // ProductInfo is passed as an extra under the key product.
        intent.putExtra("product", product);
        mContext.startActivity(intent);
    }
    
    private boolean isHttpUrl(String url) {
        return (!TextUtils.isEmpty(url))
                && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
