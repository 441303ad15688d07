/*
 * Shows the storage-equipment product catalogue as a paged list with an advert pager at its top,
 * loading data with Volley through the shop module's request queue. initView first starts a
 * background task if the shop base URL is still empty. It then waits for the list's first layout
 * so it knows the list's height. At that point it adds the advert header, attaches ProductAdapter
 * and asks for the product count; a count above zero creates mPageModel and loads its current
 * page. Later pages are fetched only by pulling up from the end of the list, and tapping a product
 * opens the product details screen.
 */
package com.welnenix.yangsheng.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.service.WebService;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.adapter.AdvertiseAdapter;
import com.welnenix.yangsheng.shop.adapter.ProductAdapter;
import com.welnenix.yangsheng.shop.model.PageModel;
import com.welnenix.yangsheng.shop.model.Product;
import com.welnenix.yangsheng.shop.net.ProductCountRequest;
import com.welnenix.yangsheng.shop.net.ProductRequest;
import com.welnenix.yangsheng.view.LoopViewPager;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class MyEquipActivity extends Base2Activity
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
        android.widget.AdapterView.OnItemClickListener {
    private final static String LOG_TAG = "MainShoppingMallPage";
    private PullToRefreshListView mPullRefreshListView = null;
    // our real items to be displayed in the ListView
    private ListView mProductList;
    /**
     * Paging state built from the product count; it is null until the first count above zero
     * arrives, and pull-up loading fetches nothing while it is null.
     */
    private PageModel mPageModel;
    private RequestQueue mRequestQueue;
    private ProductAdapter mProductAdapter;
    private AdvertiseAdapter mAdvertiseAdapter;
    private View mLoadingBar;
    private LoopViewPager mAdvertPanel;

    final private int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2(R.layout.activity_my_equip);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // The advert header has no product behind it.
        Object product = parent.getItemAtPosition(position);
        if (product instanceof Product) {
            startActivity(new android.content.Intent(this, com.welnenix.yangsheng.shop.ProductDetailsActivity.class)
                    .putExtra("product", (Product) product));
        }
    }

    private void addHeader(int height) {
        AbsListView.LayoutParams params =
                new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        height);
        // The pager takes the full width and the given height, and is added as a list header so it
        // scrolls with the products.
        mAdvertPanel = new LoopViewPager(mContext);
        mAdvertPanel.setLayoutParams(params);
        mProductList.addHeaderView(mAdvertPanel);

    }

    private void initView() {
        setCaption(R.string.storage_equipment);
        mRequestQueue = ShopModule.getInstance().getRequestQueue();
        // The URL task runs while the rest of setup goes on, and it writes ShopModule.BASE_URL
        // only when it finishes.
        if (TextUtils.isEmpty(ShopModule.BASE_URL)) {
            // launch AsyncTask to load base URL
            new LoadBaseUrlTask().execute();
        }

        mLoadingBar = findViewById2(R.id.loading_bar);

        mPullRefreshListView =
                (PullToRefreshListView) findViewById2(R.id.pull_refresh_view);
        mProductList = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setOnRefreshListener(this);
        // Only pulling from the end is enabled, so onPullUpToRefresh is the only paging trigger
        // and onPullDownToRefresh stays empty.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullRefreshListView.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs once the list has been measured, since getHeight returns 0 before
                        // layout. Example: a list 1000 px tall gets a 400 px advert header.
                        int height = mPullRefreshListView.getHeight();
                        // advert panel height is 2/5 of the list height
                        addHeader(height * 2 / 5);
                        // initView adapter here
                        mProductAdapter = new ProductAdapter(mContext);
                        mProductList.setAdapter(mProductAdapter);


                        loadAdvertise();
                        loadProductCount();
                        // The listener removes itself after its first call, so the header, adapter
                        // and count request are not set up again on each later layout.
                        mPullRefreshListView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });

        // setup click listener
        mProductList.setOnItemClickListener(this);
        findViewById2(R.id.btn_shopping_cart).setOnClickListener(this);
    }

    private void loadAdvertise() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // unused method
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no count yet there is no page model to ask for the next page, so the pull animation
        // is just ended.
        int nextPage = 1;
        if (null != mPageModel) {
            nextPage = mPageModel.getNextPage();
            loadProducts(nextPage);
        } else {
            mPullRefreshListView.onRefreshComplete();
        }
    }

    private void loadProductCount() {

        ProductCountRequest productCountRequest =
                new ProductCountRequest(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a failed count request the loading bar is hidden and a long
                        // network-error toast is shown; no products are loaded.
                        hideLoadingBar();
                        Toast.makeText(mContext, R.string.error_network,
                                Toast.LENGTH_LONG).show();
                    }
                }, new Response.Listener<Integer>() {
                    @Override
                    public void onResponse(Integer response) {
                        int productCount = response;
                        if (productCount > 0) {
                            if (null != mProductAdapter) {
                                // Shown products are cleared before the page model is rebuilt from
                                // the new count, so a repeated count answer does not duplicate
                                // rows.
                                mProductAdapter.clear();
                            }
                            mPageModel = new PageModel(response);
                            loadProducts(mPageModel.getCurrentPage());
                        } else {
                            // A count of zero only hides the loading bar, which leaves the list
                            // empty and mPageModel unchanged.
                            hideLoadingBar();
                        }
                    }
                });
        ShopModule.getInstance().getRequestQueue().add(productCountRequest);
    }

    private void hideLoadingBar() {
        // Called from every response path; it changes the view only while the bar is still
        // showing.
        if (null != mLoadingBar && mLoadingBar.getVisibility() != View.GONE) {
            mLoadingBar.setVisibility(View.GONE);
        }
    }

    // load a new page of products
    private void loadProducts(final int page) {
        ProductRequest productRequest =
                new ProductRequest(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On an error the bar and the pull animation are stopped, so the user can
                        // pull again for the same page.
                        hideLoadingBar();
                        mPullRefreshListView.onRefreshComplete();
                    }
                }, new Response.Listener<ArrayList<Product>>() {
                    @Override
                    public void onResponse(ArrayList<Product> response) {
                        hideLoadingBar();
                        mPullRefreshListView.onRefreshComplete();
                        // The footer's more-data state follows mPageModel, and the new page is
                        // appended after the rows already shown.
                        mPullRefreshListView
                                .setHasMoreData(!mPageModel.isLastPage());
                        mProductAdapter.addAll(response);
                    }
                }) {
                    // The server pages the goods list by this number, from 1.
                    @Override
                    protected Map<String, String> getParams() {
                        return Collections.singletonMap("page", String.valueOf(page));
                    }
                };
        mRequestQueue.add(productRequest);
    }

    /**
     * Fetches the shop home URL off the main thread, then stores it in the static
     * ShopModule.BASE_URL on the main thread once done.
     */
    class LoadBaseUrlTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // fallback used when the host cannot be resolved
            String baseUrl = "http://shop-host.example/shop/";
            try {
                // If this lookup throws UnknownHostException, the preset fallback string is
                // returned instead.
                baseUrl = WebService.getShopHomeUrl();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            return baseUrl;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("MainShoppingPage", "base url= " + result);
            // An empty result leaves BASE_URL unset and only shows a toast, so the next initView
            // starts the task again.
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(mContext, "load shop url failure",
                        Toast.LENGTH_LONG).show();
                return;
            }
            ShopModule.BASE_URL = result;

        }

    }
}
