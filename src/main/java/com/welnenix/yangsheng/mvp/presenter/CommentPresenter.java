/*
 * Presenter that posts a comment through CommentService, using the target id the view supplies,
 * and reports the JSON result back through ObjectDataJsonCallBack.
 */
package com.welnenix.yangsheng.mvp.presenter;

import com.welnenix.yangsheng.mvp.base.BasePresenter;
import com.welnenix.yangsheng.mvp.base.IBaseView;
import com.welnenix.yangsheng.mvp.common.ObjectDataJsonCallBack;
import com.welnenix.yangsheng.mvp.controller.CommentController;
import com.welnenix.yangsheng.service.CommentService;
import com.welnenix.yangsheng.service.RetrofitManager;

import retrofit2.Call;

public class CommentPresenter<T extends IBaseView> extends BasePresenter<T>
        implements CommentController.ICommentPresenter {

    private CommentService mService;


    public CommentPresenter(T iview) {
        super(iview);
        mService = RetrofitManager.getRetrofit().create(CommentService.class);
    }

    /**
     * Calls super first, so pending calls are cancelled before the service reference is dropped.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mService != null) {
            mService = null;
        }
    }

    @Override
    public void requestWriteComment(String content, final Object type) {
        // The target id comes from ICommentUiView, so any other view sends nothing.
        if (mIView instanceof CommentController.ICommentUiView) {
            Call<String> call = mService.putIssueComment(((CommentController.ICommentUiView) mIView).getNeedCommentId(),content);
            // Tracking the call lets onDetach cancel a post that is still in flight.
            mCallLst.add(call);
            call.enqueue(new ObjectDataJsonCallBack<String>(mIView,type) {
            });
        }
    }
}
