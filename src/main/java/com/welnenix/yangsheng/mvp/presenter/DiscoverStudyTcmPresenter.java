/*
 * Presenter for the discover module's study section, covering banners, articles, course lists and
 * details, orders, comments, likes, collection and play statistics, all through one
 * DiscoverModuleService. List-side requests run only when the view is an IStudyTcmView, and
 * detail-side requests only for an IStudyTcmDetailsView. Each request reads its parameters (page,
 * special id, order id, comment page, operate status) from that view at call time. Course list and
 * detail requests also send the user name from MyApp.sUserInfo and the fixed platform string
 * Android. Every call is tracked in mCallLst and answered through ObjectDataJsonCallBack.
 */
package com.welnenix.yangsheng.mvp.presenter;

import com.welnenix.yangsheng.MyApp;
import com.welnenix.yangsheng.mvp.base.BasePresenter;
import com.welnenix.yangsheng.mvp.base.IBaseView;
import com.welnenix.yangsheng.mvp.common.ObjectDataJsonCallBack;
import com.welnenix.yangsheng.mvp.controller.DiscoverStudyTcmController;
import com.welnenix.yangsheng.service.DiscoverModuleService;
import com.welnenix.yangsheng.service.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 *  描述： 发现模块 - 认真学中医模块
 */

public class DiscoverStudyTcmPresenter<T extends IBaseView> extends BasePresenter<T>
implements DiscoverStudyTcmController.IStudyTcmPresenter{

    private static final String TAG = "DiscoverStudyTcmPresenter";

    /**
     * Created once per presenter and cleared in onDetach.
     */
    private DiscoverModuleService mService;

    /**
     * Each presenter creates its own service proxy from the Retrofit instance that RetrofitManager
     * returns.
     */
    public DiscoverStudyTcmPresenter(T iview) {
        super(iview);
        mService = RetrofitManager.getRetrofit().create(DiscoverModuleService.class);
    }

    @Override
    public void onDetach() {
        // super cancels the tracked calls before the service is cleared; a cancelled call produces
        // no view callback.
        super.onDetach();
        if (mService != null){
            mService = null;
        }
    }


    @Override
    public void requestDiscoverBanner(final Object type) {
        // A view that is not an IStudyTcmView gets neither a request nor a callback.
        if (mIView instanceof DiscoverStudyTcmController.IStudyTcmView) {
            Call<String> call = mService.getDiscoverBanner();
            mCallLst.add(call);
            call.enqueue(new ObjectDataJsonCallBack<String>(mIView,type) {
            });
        }
    }

    /**
     * Reports a banner click by id; the reply is routed like any other result.
     */
    @Override
    public void requestDiscoverBannerStatistics(String id, Object type) {
        if (mIView instanceof DiscoverStudyTcmController.IStudyTcmView) {
            Call<String> call = mService.getDiscoverBannerStatistics(id);
            mCallLst.add(call);
            call.enqueue(new ObjectDataJsonCallBack<String>(mIView,type) {
            });
        }
    }

    @Override
    public void requestDiscoverArticle(Object type) {
        if (mIView instanceof DiscoverStudyTcmController.IStudyTcmView) {
            Call<String> call = mService.getDiscoverArticle();
            mCallLst.add(call);
            call.enqueue(new ObjectDataJsonCallBack<String>(mIView,type) {
            });
        }
    }

    @Override
    public void requestStudyTcmList( Object type) {
        // Reads the page from the view each time, so paging follows what getPage returns.
        // MyApp.sUserInfo is dereferenced here and must be non-null.
        if (mIView instanceof DiscoverStudyTcmController.IStudyTcmView) {

            Call<String> call = mService.getStudyTcmList(
                    ((DiscoverStudyTcmController.IStudyTcmView) mIView).getPage(),
                    MyApp.sUserInfo.mUsername,
                    "Android");
            mCallLst.add(call);
            call.enqueue(new ObjectDataJsonCallBack<String>(mIView,type) {
            });
        }
    }

    @Override
    public void requestStudyTcmSingleDetails(Object type) {
        // Detail requests need an IStudyTcmDetailsView, which supplies the course's special id.
        if (mIView instanceof DiscoverStudyTcmController.IStudyTcmDetailsView) {
           // android 获取版本信息 form 分为android版本和 ios版本
            Call<String> call = mService.getStudyTcmSingleDetails(
                    ((DiscoverStudyTcmController.IStudyTcmDetailsView) mIView).getSpecialId(),
                    MyApp.sUserInfo.mUsername,
                        "Android"
                );

            mCallLst.add(call);
            call.enqueue(new ObjectDataJsonCallBack<String>(mIView,type) {
            });
        }
    }

    /**
     * Order id and special id are both read from the view when the call is built.
     */
    @Override
    public void requestStudyTcmOrder(Object type) {
        if (mIView instanceof DiscoverStudyTcmController.IStudyTcmDetailsView) {
            Call<String> call = mService.getStudyTcmOrder(
                     ((DiscoverStudyTcmController.IStudyTcmDetailsView) mIView).getOrderId(),
                   ((DiscoverStudyTcmController.IStudyTcmDetailsView) mIView).getSpecialId()
            );
            mCallLst.add(call);
            call.enqueue(new ObjectDataJsonCallBack<String>(mIView,type) {
            });
        }
    }

    /**
     * Builds the article request only to read its URL. The call is tracked but never enqueued, so
     * no callback fires and type is unused.
     */
    @Override
    public String requestArticleSingleDetails(String id,Object type) {
        Map<String ,String> value = new HashMap<>();
        value.put("id",id);
        Call<String> call = mService.getArticleSingleDetails(value);
        mCallLst.add(call);
       //此部分返回链接
        String url = call.request().url().toString();

        return url;
    }

    /**
     * Comments are keyed by the course's special id and paged by getCommentPage.
     */
    @Override
    public void requestStudyTcmDetailsCommentList(Object type) {
        if (mIView instanceof DiscoverStudyTcmController.IStudyTcmDetailsView) {
            Call<String> call = mService.getStudyTcmDetailsCommentList(
                    ((DiscoverStudyTcmController.IStudyTcmDetailsView) mIView).getSpecialId(),
                    ((DiscoverStudyTcmController.IStudyTcmDetailsView) mIView).getCommentPage()
            );
            mCallLst.add(call);
            call.enqueue(new ObjectDataJsonCallBack<String>(mIView,type) {
            });
        }
    }

    /**
     * Three values are read from the view in this order: request form, special id, operate status.
     */
    @Override
    public void requestStudyTcmDetailsCollect( Object type) {
        if (mIView instanceof DiscoverStudyTcmController.IStudyTcmDetailsView) {
            Call<String> call = mService.getStudyTcmSingleDetailsCollect(
                    ((DiscoverStudyTcmController.IStudyTcmDetailsView) mIView).getRequestForm(),
                    ((DiscoverStudyTcmController.IStudyTcmDetailsView) mIView).getSpecialId(),
                    ((DiscoverStudyTcmController.IStudyTcmDetailsView) mIView).getOperateStatus()
            );
            mCallLst.add(call);
            call.enqueue(new ObjectDataJsonCallBack<String>(mIView,type) {
            });
        }
    }

    /**
     * The like state comes from the same getOperateStatus value the collect request uses, so the
     * view must set it for the action at hand before calling.
     */
    @Override
    public void requestStudyTcmDetailsCommentLike(String commentId,Object type) {
        if (mIView instanceof DiscoverStudyTcmController.IStudyTcmDetailsView) {
            Call<String> call = mService.putStudyTcmDetailsCommentLike(commentId,
                    ((DiscoverStudyTcmController.IStudyTcmDetailsView) mIView).
                            getOperateStatus());
            mCallLst.add(call);
            call.enqueue(new ObjectDataJsonCallBack<String>(mIView,type) {
            });
        }
    }

    /**
     * Only the special id is sent; any reply still passes through ObjectDataJsonCallBack and
     * reaches the view.
     */
    @Override
    public void requestStudyTcmDetailsVideoStatistics(Object type) {
        if (mIView instanceof DiscoverStudyTcmController.IStudyTcmDetailsView) {
            Call<String> call = mService.putStudyTcmDetailsVideoStatistics(
                    ((DiscoverStudyTcmController.IStudyTcmDetailsView) mIView).getSpecialId()
            );
            mCallLst.add(call);
            call.enqueue(new ObjectDataJsonCallBack<String>(mIView,type) {
            });
        }
    }

    @Override
    public void requestVideoIntroduceDetail(int articleId, Object type) {
        if (mIView instanceof DiscoverStudyTcmController.IStudyTcmDetailsView) {
            // articleId is formatted with %s, which prints an int as its decimal value, so 42
            // becomes aid=42. The full URL string is handed to the service.
            String url = String.format("https://mall.shop.example/admin/article.php?is_ajax=1&act=get_document_article_content&aid=%s",articleId);
            Call<String> call = mService.videoIntroduceDetail(
                    url
                    );
            mCallLst.add(call);
            call.enqueue(new ObjectDataJsonCallBack<String>(mIView,type) {
            });
        }
    }
}
