/*
 * Presenter for saved articles, built on a SimpleCollectService created from RetrofitManager's
 * Retrofit. Each request records its Call in mCallLst so onDetach can cancel it. Results reach the
 * view through ObjectDataJsonCallBack with the caller's type tag.
 */
package com.welnenix.yangsheng.mvp.presenter;

import com.welnenix.yangsheng.mvp.base.BasePresenter;
import com.welnenix.yangsheng.mvp.base.IBaseView;
import com.welnenix.yangsheng.mvp.common.ObjectDataJsonCallBack;
import com.welnenix.yangsheng.mvp.controller.CollectController;
import com.welnenix.yangsheng.service.RetrofitManager;
import com.welnenix.yangsheng.service.SimpleCollectService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class CollectPresenter<T extends IBaseView> extends BasePresenter<T>
        implements CollectController.ICollectPresenter{

    private SimpleCollectService mService;

    public CollectPresenter(T iview) {
        super(iview);
        mService = RetrofitManager.getRetrofit().create(SimpleCollectService.class);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mService != null){
            mService = null;
        }
    }

    @Override
    public void requestArticleCollect(final Object type) {
        // Only views implementing ICollectUiView trigger the request; any other view gets no call
        // and no callback.
        if (mIView instanceof CollectController.ICollectUiView) {

            Call<String> call = mService.getSiftArticle();
            mCallLst.add(call);
            System.out.println("url ->" + call.request().url().toString());
            // The empty anonymous subclass is needed because ObjectDataJsonCallBack is abstract.
            call.enqueue(new ObjectDataJsonCallBack<String>(mIView, type) {
            });
        }
    }

    /**
     * Builds but does not enqueue the detail request, and returns only its URL; type is unused
     * here.
     */
    @Override
    public String requestArticleDetailsUrl(String id,Object type) {
        Map<String, String> value = new HashMap<>();
        value.put("id", id);
        Call<String> call = mService.getArticleSingleDetails(value);
        mCallLst.add(call);
        return call.request().url().toString();
    }

    /**
     * Unlike requestArticleCollect, this runs for any attached view, with no interface check.
     */
    @Override
    public void requestSingleArticleOperate(String id, int status,Object type) {
        Call<String> call = mService.getSingleCollectArticleOperate(id,status);
        mCallLst.add(call);
        System.out.println("response url ->" + call.request().url());
        call.enqueue(new ObjectDataJsonCallBack<String>(mIView, type) {
        });
    }
}
