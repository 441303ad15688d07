package com.welnenix.yangsheng.mvp.controller;

import com.welnenix.yangsheng.mvp.base.IBaseView;

/**
 *  描述： 发现模块 - 认真学中医模块
 */

public abstract class DiscoverStudyTcmController {

    //这里的电话只使用了发现模块的视图的Ui
    public interface IStudyTcmView extends IBaseView {
        /**
         * Page number sent with the study list request.
         */
        int getPage();
    }

    /**
     * Banner, article and list calls need an IStudyTcmView, and most detail calls need an
     * IStudyTcmDetailsView; with the wrong view nothing is sent and no callback fires.
     */
    public interface IStudyTcmPresenter {

        //发现模块banner
        void requestDiscoverBanner( Object type);
        //banner 点击 广告栏 统计
        void requestDiscoverBannerStatistics( String id, Object type);
        //获取文章
        void requestDiscoverArticle(Object type);

       //请求视频列表 发现跳转
        void requestStudyTcmList(Object type);

        //获取视频的数据：键线量子场、养生堂、专家大讲堂
        void requestStudyTcmSingleDetails(Object type);

        //请求购买视频订单 若有订单信息则提交 若无则创建订单信息
        void requestStudyTcmOrder(Object type);

        //请求视频文章的链接
        String requestArticleSingleDetails(String url, Object type);
        /*
        1.登陆后再根据订单编号获取评论信息：返回的信息有分页
        2.提供调用点赞的接口

         */
        void requestStudyTcmDetailsCommentList(Object type);

        /**
         * 视频学习中讨论区的收藏操作
         * @param type
         */
        void requestStudyTcmDetailsCollect( Object type);

        //视频详情页面评论中的评论点赞
        void requestStudyTcmDetailsCommentLike(String commentId,Object type);

        /**
         * 视频课程详细的观看次数统计和播放时长,使用的是之前的记录视频观看次数的接口 但是返回的信息时转换为Object的不需要操作
         * @param type
         */
        void requestStudyTcmDetailsVideoStatistics( Object type);


        //请求动作详细：针对键线量子场课程的内容：图片和文字图说
        void requestVideoIntroduceDetail(int articleId ,Object type);

    }

    /**
     * getOperateStatus feeds both the collect request and the comment like request.
     */
    public interface IStudyTcmDetailsView extends IBaseView {


        //课程id
        String getSpecialId();
        // 用户设备 这里用的是接口不需要改变
        String getRequestForm();
        //用户的订单id,订单id 用来记录购买课程视频的情况
        String getOrderId();
        //评论对应的页数
        int getCommentPage();

        //评论：点赞 和 取消点赞：用户的更新操作
        int getOperateStatus();
    }
}
