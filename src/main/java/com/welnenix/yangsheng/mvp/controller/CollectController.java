/*
 * Collection contract: a presenter that lists, links and updates saved articles, and a marker view
 * type that requestArticleCollect checks for.
 */
package com.welnenix.yangsheng.mvp.controller;

import com.welnenix.yangsheng.mvp.base.IBaseView;

public abstract class CollectController {

    public interface ICollectPresenter {
        //获取用户收藏的文章信息
        void requestArticleCollect(Object type);

        //请求收藏文章的链接
        String requestArticleDetailsUrl(String url, Object type);

        //操作单个收藏数据
        void requestSingleArticleOperate(String id,int status,Object type);
    }

    public interface ICollectUiView extends IBaseView {
    }
}
