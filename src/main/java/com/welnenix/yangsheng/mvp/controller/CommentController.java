/*
 * Comment contract: the presenter posts text, and the view supplies the id of the item being
 * commented on.
 */
package com.welnenix.yangsheng.mvp.controller;

import com.welnenix.yangsheng.mvp.base.IBaseView;

public abstract class CommentController {


    public interface ICommentPresenter {
        //发表评论
        void requestWriteComment(String content, Object type);
    }

    public interface ICommentUiView extends IBaseView {
        String getNeedCommentId();
    }
}
