/*
 * Loads the trade records for one status page by page and keeps them in a single list. doRefresh
 * fetches page 1 and replaces the list, and loadMore fetches the page after currentPage and
 * appends to it. Both first cancel the previous request, then POST to API_GRADE_LIST on the shared
 * Volley queue. The response handler reads mode when it runs, so the cancel stops an older request
 * from being handled under a newer mode. Results reach OnResponseListener together with the mode
 * that produced them.
 */
package com.welnenix.yangsheng.wallet.utils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.shop.ShopModule;
import com.welnenix.yangsheng.shop.net.CustomStringRequest;
import com.welnenix.yangsheng.wallet.bean.NoDataException;
import com.welnenix.yangsheng.wallet.bean.TradeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeLoadHelper {

    public static final int MODE_REFRESH = 1;
    public static final int MODE_LOAD_MORE = 2;
    public static final int PAGE_SIZE = 10;
    private int lastPage = 0;
    /**
     * Number of the last page merged into tradeList; it is 0 before any load and after a refresh
     * that returned nothing.
     */
    private int currentPage = 0;
    private ArrayList<TradeInfo> tradeList =  new ArrayList<>();
    private TradeInfo.TradeStatus tradeStatus;
    private OnResponseListener responseListener;
    private CustomStringRequest lastRequest;
    /**
     * Starts as load-more, so a page computed before any call is currentPage + 1 = 1.
     */
    private int mode = MODE_LOAD_MORE;

    public TradeLoadHelper(TradeInfo.TradeStatus tradeStatus, OnResponseListener responseListener) {
        this.tradeStatus = tradeStatus;
        this.responseListener = responseListener;
    }

    /**
     * True once at least one page has loaded; an empty refresh sets it back to false.
     */
    public boolean isLoaded() {
        return currentPage > 0;
    }

    public boolean isHasData() {
        return tradeList != null && !tradeList.isEmpty();
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        // MyApp.sUserInfo must be set before a request is built, because its username is read
        // here.
        params.put("uid", MyApp.sUserInfo.mUsername);
        params.put("state", String.valueOf(TradeInfo.TradeStatus.toIntValue(tradeStatus)));
        params.put("page", String.valueOf(getLoadingPage()));
        params.put("step", String.valueOf(PAGE_SIZE));
        return params;
    }

    public void cancelTask() {
        if (lastRequest != null) {
            lastRequest.cancel();
        }
        lastRequest = null;
    }

    /**
     * With currentPage 2, refresh asks for page 1 and load-more asks for page 3. The exception
     * cannot occur while mode is only ever set to the two constants.
     */
    protected final int getLoadingPage() {
        int page;
        if (mode == MODE_REFRESH) {
            page = 1;
        } else if (mode == MODE_LOAD_MORE) {
            page = currentPage + 1;
        } else {
            throw new IllegalStateException("mode is in illegal state");
        }
        return page;
    }

    public void doRefresh() {
        System.out.println("------do refresh------");
        cancelTask();
        mode = MODE_REFRESH;
        doRequest();
    }

    public void loadMore() {
        System.out.println("------load more------");
         cancelTask();
        mode = MODE_LOAD_MORE;
        doRequest();
    }

    public void  onFailure(VolleyError error) {
        if (responseListener != null) {
            responseListener.onFailure(error, mode);
        }
    }


    private void doRequest() {
        CustomStringRequest request = new CustomStringRequest(Request.Method.POST,
                RESTApi.API_GRADE_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            System.out.println("response=" + response);
                            JSONObject res = new JSONObject(response);
                            int error = res.getInt("error");
                            // A non-zero error code changes nothing and is reported through onFailure.
                            if (error == 0) {
                                ArrayList<TradeInfo> TradeInfos = TradeInfo.parseListFrom(res.getJSONArray("info"));

                                // An empty page on refresh clears the list and still counts as
                                // success. On load-more it is reported as a NoDataException
                                // failure, and the list and page stay unchanged.
                                if (TradeInfos == null || TradeInfos.isEmpty()) {
                                    System.out.println("该页没有数据");
                                    if (mode == MODE_REFRESH) {
                                        currentPage = 0;
                                        tradeList.clear();
                                        if (responseListener != null) {
                                            responseListener.onSuccess(mode);
                                        }
                                    } else if (mode == MODE_LOAD_MORE) {
                                        NoDataException e = new NoDataException();
                                        onFailure(new VolleyError(e));
                                    }

                                } else {
                                    // Refresh restarts at page 1 with only the new rows. Load-more
                                    // bumps the page, for example from 2 to 3, and appends.
                                    if (mode == MODE_REFRESH) {
                                        currentPage = 1;
                                        tradeList.clear();
                                    } else {
                                        currentPage++;
                                    }
                                    tradeList.addAll(TradeInfos);
                                    if (responseListener != null) {
                                        responseListener.onSuccess(mode);
                                    }
                                }
                            } else {
                                onFailure(new VolleyError("error=" + error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure(new VolleyError(e));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onFailure(error);
            }
        });
        request.setParams(buildParams());
        ShopModule.getInstance().getRequestQueue().add(request);
        // Kept so that the next doRefresh, loadMore or cancelTask can cancel it.
        lastRequest = request;
    }

    /**
     * Returns the live list, which later responses clear and extend in place.
     */
    public ArrayList<TradeInfo> getTradeList() {
        return tradeList;
    }

    /**
     * Appends without changing currentPage, so the next load-more still asks for the same page
     * number.
     */
    public boolean addAll(ArrayList<TradeInfo> TradeInfos) {
        return tradeList.addAll(TradeInfos);
    }

    public int getNextPage() {
        return currentPage + 1;
    }

    public void rollback() {
        currentPage = lastPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public static interface OnResponseListener {
        void onSuccess(int mode);
        void onFailure(VolleyError error, int mode);
    }
}
